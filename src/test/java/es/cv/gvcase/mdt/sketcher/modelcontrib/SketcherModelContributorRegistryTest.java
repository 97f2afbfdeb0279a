/*
 * Checks how SketcherModelContributorRegistry merges the contributors declared under its extension
 * point. Before any test runs, a private registry receives the registry's own plugin.xml and four
 * contributor elements, and is installed as the default. The proxy contributors answer with
 * elements named after the class and the query that produced them, so the tests can read order and
 * choice directly from the results.
 */
package es.cv.gvcase.mdt.sketcher.modelcontrib;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.BeforeClass;
import org.junit.Test;

public class SketcherModelContributorRegistryTest {
	private static final Object token = new Object();
	/**
	 * Shared by the whole class, so contributions made in one test stay visible to the other.
	 */
	private static final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
	private static final SketcherModelContributorRegistry instance = SketcherModelContributorRegistry.instance;

	/** Its contributor answers each query with an element named after the class and the query; First gives no names. */
	public static class First implements IExecutableExtensionFactory {
		public Object create() {
			String tag = getClass().getSimpleName();
			// getSimpleName is read from the runtime class, so Second and Third tag their answers
			// with their own names.
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ISketcherModelContributor.class }, (contributor, query, input) -> {
				// For a String query such as getElementName, First always returns null and the
				// others return their tag only for named elements. Any other query gets a
				// one-element list; for example, Second answering getAllEntities gives an EClass
				// named Second.getAllEntities.
				if ( query.getReturnType() == String.class )
					return tag.equals("First") || !(input[0] instanceof ENamedElement) ? null : tag;
				ENamedElement answer = EcoreFactory.eINSTANCE.createEClass();
				answer.setName(tag + "." + query.getName());
				return List.of(answer);
			});
		}
	}
	public static class Second extends First {}
	public static class Third extends First {}

	private static void contribute(String contributor, String... classes) {
		String xml = "<plugin><extension point=\"" + SketcherModelContributorRegistry.ExtensionPointId + "\">";
		for ( String name : classes )
			xml += "<SketcherContentContributor id=\"" + name + "\" name=\"" + name + "\" contributorClass=\"" + SketcherModelContributorRegistryTest.class.getName() + "$" + name + "\"/>";
		registry.addContribution(new ByteArrayInputStream((xml + "</extension></plugin>").getBytes()),
				ContributorFactorySimple.createContributor(contributor), false, contributor, null, token);
	}

	@BeforeClass
	public static void platform() throws Exception {
		registry.addContribution(First.class.getResourceAsStream("/plugin.xml"),
				ContributorFactorySimple.createContributor("es.cv.gvcase.mdt.sketcher.modelcontrib"), false, "plugin.xml", null, token);
		// Missing has no nested class, so its element cannot be instantiated, and the expected
		// lists below leave it out.
		contribute("tests", "First", "Missing", "Second", "Third");
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
	}

	@Test
	public void firstNonNullElementNameWins() {
		assertEquals("Second", instance.getElementName(EcorePackage.Literals.ECLASS));
		// An EAnnotation has no name, so every contributor returns null and the registry is
		// expected to fall back to the empty string.
		assertEquals("", instance.getElementName(EcoreFactory.eINSTANCE.createEAnnotation()));
	}

	@Test
	public void eachQueryMergesItsOwnAnswersInRegistrationOrderAndSeesLaterContributions() throws Exception {
		for ( Method query : ISketcherModelContributor.class.getMethods() ) {
			if ( query.getReturnType() != Collection.class )
				continue;
			List<String> names = new ArrayList<>();
			for ( Object answer : (Collection<?>) query.invoke(instance, EcorePackage.Literals.ECLASS) )
				names.add(((ENamedElement) answer).getName());
			String asked = "." + query.getName();
			assertEquals(List.of("First" + asked, "Second" + asked, "Third" + asked), names);
		}
		// A late First adds a fourth answer. Because First never names anything, the name test
		// still passes whichever test runs first.
		contribute("late", "First");
		assertEquals(4, instance.getAllEntities(EcorePackage.Literals.ECLASS).size());
	}
}
