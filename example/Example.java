/*
 * Builds a standalone extension registry in place of the running platform, then prints what the
 * sketcher registry reports for each class in Ecore's own package. main loads the registry's own
 * plugin.xml from the classpath and the contributions in example/plugin.xml, installs that
 * registry as the default, and only then queries. EcoreContributor implements every query over
 * Ecore models, and names turns each answer into a bracketed list of the names the registry gives.
 */
import es.cv.gvcase.mdt.sketcher.modelcontrib.ISketcherModelContributor;
import es.cv.gvcase.mdt.sketcher.modelcontrib.SketcherModelContributorRegistry;

import java.io.FileInputStream;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** Plays the platform's part, then runs every query on Ecore's own model. */
public class Example {
	/** A contributor as another plug-in hands it in, over Ecore models. */
	public static class EcoreContributor implements ISketcherModelContributor {
		public String getElementName(EObject element) { return element instanceof ENamedElement ? ((ENamedElement) element).getName() : null; }
		/**
		 * Climbs the containment chain to the enclosing EPackage, so the element must lie inside
		 * one; the result keeps only that package's EClass classifiers and leaves out data types
		 * and enums.
		 */
		public Collection<EObject> getAllEntities(EObject element) {
			while ( !(element instanceof EPackage) )
				element = element.eContainer();
			return EcoreUtil.getObjectsByType(((EPackage) element).getEClassifiers(), EcorePackage.Literals.ECLASS);
		}
		public Collection<EObject> getAllHierarchy(EObject entity) { return List.copyOf(((EClass) entity).getEAllSuperTypes()); }
		public Collection<EObject> getTopHierarchy(EObject entity) { return List.copyOf(((EClass) entity).getESuperTypes()); }
		/**
		 * Finds direct subclasses only inside the same package: for EClassifier that gives EClass
		 * and EDataType, since each lists it among its own supertypes.
		 */
		public Collection<EObject> getBottomHierarchy(EObject entity) {
			return getAllEntities(entity).stream().filter(other -> ((EClass) other).getESuperTypes().contains(entity)).toList();
		}
		public Collection<EObject> getEntityAttributes(EObject entity) { return List.copyOf(((EClass) entity).getEAttributes()); }
		public Collection<EObject> getEntityOperations(EObject entity) { return List.copyOf(((EClass) entity).getEOperations()); }
		public Collection<EObject> getAssociations(EObject entity) { return List.copyOf(((EClass) entity).getEReferences()); }
		public Collection<EObject> getAssociationEntities(EObject association) {
			// Always two elements: the class that owns the reference first, then the class it
			// points to.
			return List.of(((EReference) association).getEContainingClass(), ((EReference) association).getEReferenceType());
		}
	}

	private static final SketcherModelContributorRegistry sketcher = SketcherModelContributorRegistry.instance;

	private static String names(Collection<EObject> elements) {
		// Names come from the registry rather than from EcoreContributor, so they show what the
		// merged contributors answer.
		return elements.stream().map(sketcher::getElementName).toList().toString();
	}

	public static void main(String[] args) throws Exception {
		Object token = new Object();
		// The same token must be passed to every addContribution, because it is the key this
		// registry was created with.
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		registry.addContribution(SketcherModelContributorRegistry.class.getResourceAsStream("/plugin.xml"),
				ContributorFactorySimple.createContributor("es.cv.gvcase.mdt.sketcher.modelcontrib"), false, "plugin.xml", null, token);
		registry.addContribution(new FileInputStream("example/plugin.xml"), ContributorFactorySimple.createContributor("example"), false, "example", null, token);
		// Installed before the first query, so any lookup through RegistryFactory.getRegistry, as
		// ExtensionPointParser does, finds these contributions.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		for ( EObject entity : sketcher.getAllEntities(EcorePackage.eINSTANCE) ) {
			System.out.println(sketcher.getElementName(entity) + ": all " + names(sketcher.getAllHierarchy(entity)) + ", top " + names(sketcher.getTopHierarchy(entity))
					+ ", bottom " + names(sketcher.getBottomHierarchy(entity)) + ", attributes " + names(sketcher.getEntityAttributes(entity))
					+ ", operations " + names(sketcher.getEntityOperations(entity)));
			for ( EObject association : sketcher.getAssociations(entity) )
				System.out.println("  " + sketcher.getElementName(association) + " joins " + names(sketcher.getAssociationEntities(association)));
		}
	}
}
