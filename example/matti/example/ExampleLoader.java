/*
 * Sets the applet's slider value and text from the attributes of the loaded document's root
 * element.
 */
package matti.example;

import org.w3c.dom.Element;

import matti.gui.MApplet;
import matti.xml.XmlAppletLoader;

/**
 * Reads the example's config: &lt;example value="2.5" text="Hello"/&gt;.
 */
public class ExampleLoader extends XmlAppletLoader {

    /**
     * The cast requires the loader's applet to be an ExampleApplet.
     */
    protected void loadApplet() {
        Element root = document.getDocumentElement();
        ((ExampleApplet) applet).setState(Double.parseDouble(root.getAttribute("value")), root.getAttribute("text"));
    }

    public ExampleLoader(MApplet applet) {
        super(applet);
    }
}
