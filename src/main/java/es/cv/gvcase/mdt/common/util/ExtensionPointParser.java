/*
 * Turns the configuration elements of one extension point, read from the default registry, into
 * plain objects: each element becomes an instance of every given class whose simple name matches
 * the element's name.
 */
package es.cv.gvcase.mdt.common.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Makes an object of each class for the elements of its simple name, its public fields filled from their attributes.
 */
public class ExtensionPointParser {
	private String extensionPointId;
	private Class<?>[] classes;

	public ExtensionPointParser(String extensionPointId, Class<?>[] classes) {
		this.extensionPointId = extensionPointId;
		this.classes = classes;
	}

	public Collection<Object> parseExtensionPoint() {
		Collection<Object> result = new ArrayList<Object>();
		for ( IConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(extensionPointId) ) {
			for ( Class<?> clazz : classes ) {
				if ( !clazz.getSimpleName().equals(element.getName()) )
					continue;
				try {
					Object object = clazz.getDeclaredConstructor().newInstance();
					// Public fields, inherited ones included, are filled by name: a String field
					// takes the attribute value, which is null when absent, and any other field
					// takes the object the registry creates from the class named in that
					// attribute.
					for ( Field field : clazz.getFields() ) {
						field.set(object, field.getType() == String.class ? element.getAttribute(field.getName())
								: element.createExecutableExtension(field.getName()));
					}
					result.add(object);
				} catch ( Exception e ) {
					System.err.println("Cannot read " + element.getName() + " on " + extensionPointId + ": " + e);
				}
			}
		}
		return result;
	}
}
