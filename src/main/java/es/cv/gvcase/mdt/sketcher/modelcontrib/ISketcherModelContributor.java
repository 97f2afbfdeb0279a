/*
 * Contract for plugins that answer questions about a model: an element's display name, the
 * entities under an element, an entity's hierarchy, attributes, operations and associations, and
 * the entities an association links.
 */
package es.cv.gvcase.mdt.sketcher.modelcontrib;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

public interface ISketcherModelContributor {
	/**
	 * The registry treats a null return as no answer and asks the next contributor.
	 */
	String getElementName(EObject element);
	Collection<EObject> getAllEntities(EObject element);
	Collection<EObject> getAllHierarchy(EObject entity);
	Collection<EObject> getTopHierarchy(EObject entity);
	Collection<EObject> getBottomHierarchy(EObject entity);
	Collection<EObject> getEntityAttributes(EObject entity);
	Collection<EObject> getEntityOperations(EObject entity);
	Collection<EObject> getAssociations(EObject entity);
	Collection<EObject> getAssociationEntities(EObject association);
	
}
