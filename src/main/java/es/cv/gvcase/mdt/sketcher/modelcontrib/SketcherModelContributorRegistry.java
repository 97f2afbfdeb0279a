/*
 * Gives one entry point that answers every ISketcherModelContributor query by asking all
 * contributors declared at the extension point. Each query first calls getModelContributors, which
 * parses the extension point again, so nothing is cached between calls. The name query stops at
 * the first contributor with a non-null answer. Every collection query concatenates all
 * contributors' results in their listed order.
 */
package es.cv.gvcase.mdt.sketcher.modelcontrib;

import es.cv.gvcase.mdt.common.util.ExtensionPointParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;

public class SketcherModelContributorRegistry implements ISketcherModelContributor {
	public static String ExtensionPointId = "es.cv.gvcase.mdt.sketcher.modelcontrib.sketcherContentContrib";
	/**
	 * The class keeps no state, so this shared instance answers the same as any new one.
	 */
	public static SketcherModelContributorRegistry instance = new SketcherModelContributorRegistry();
	
	/**
	 * Each parsed element is cast to SketcherContentContributor and its contributorClass to
	 * ISketcherModelContributor, so every extension must supply an object implementing the
	 * interface. The list keeps the parser's order.
	 */
	private  Collection<ISketcherModelContributor> getModelContributors() {
		Collection<ISketcherModelContributor> contributors = new ArrayList<ISketcherModelContributor>();
		// The class array tells the parser which type to build for each configuration element.
		ExtensionPointParser parser = new ExtensionPointParser(ExtensionPointId, new Class<?>[] { SketcherContentContributor.class });
		Collection<?> elements =  parser.parseExtensionPoint();
		Iterator<?> it = elements.iterator();
		SketcherContentContributor contrib;
		while ( it.hasNext() ) {
			contrib = (SketcherContentContributor)it.next();
			contributors.add((ISketcherModelContributor)contrib.contributorClass);
		}
		return contributors;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getElementName(EObject element) {
		// Contributor order decides the answer: if two contributors name the same element, the
		// earlier one wins.
		Iterator<ISketcherModelContributor> contribs = getModelContributors().iterator();
		String elementName;
		while ( contribs.hasNext() ) {
			elementName = contribs.next().getElementName(element);
			if ( elementName != null )
				return elementName;
		}
		// With no contributors, or all answering null, the result is an empty string, never null.
		return "";
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getAllEntities(EObject element) {
		// Results are appended without removing duplicates, so contributors returning [A] and [A,
		// B] yield [A, A, B]. Each contributor must return a non-null collection, since addAll of
		// null throws.
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getAllEntities(element) );
		}
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getAllHierarchy(EObject entity) {
		// Same merge as getAllEntities: one pass over the contributors, appending in order.
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getAllHierarchy(entity) );
		}
		return result;
}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getTopHierarchy(EObject entity) {
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getTopHierarchy(entity) );
		}
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getBottomHierarchy(EObject entity) {
		// An empty list is returned when no contributor is registered.
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getBottomHierarchy(entity) );
		}
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getEntityAttributes(EObject entity) {
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getEntityAttributes(entity) );
		}
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getEntityOperations(EObject entity) {
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getEntityOperations(entity) );
		}
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getAssociations(EObject entity) {
		// Associations found by several contributors appear once per contributor.
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getAssociations(entity) );
		}
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<EObject> getAssociationEntities(EObject association) {
		// The association is passed unchanged to every contributor; each decides whether it
		// recognises it.
		Collection<EObject> result = new ArrayList<EObject>();
		for( ISketcherModelContributor  contrib : getModelContributors() ) {
			result.addAll( contrib.getAssociationEntities( association) );
		}
		return result;
	}

}
