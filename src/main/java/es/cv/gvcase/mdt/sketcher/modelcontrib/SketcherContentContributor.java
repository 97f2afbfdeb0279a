/*
 * Holds one extension's name, id and contributor object for the registry.
 */
package es.cv.gvcase.mdt.sketcher.modelcontrib;

public class SketcherContentContributor {
	public String name = "";
	public String id = "";
	public Object contributorClass = null;	
}
