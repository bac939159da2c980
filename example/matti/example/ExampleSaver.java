/*
 * Writes the slider value and text as one example element, with the text escaped for XML.
 */
package matti.example;

import matti.gui.MApplet;
import matti.xml.XmlAppletSaver;

/**
 * Writes the example's config in the form ExampleLoader reads.
 */
public class ExampleSaver extends XmlAppletSaver {

    protected void write() {
        ExampleApplet applet = (ExampleApplet) getApplet();
        // The ampersand is replaced first, so the entities added after it are not escaped again.
        String text = applet.getText().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
        writeLine("<example value=\"" + applet.getValue() + "\" text=\"" + text + "\"/>");
    }

    public ExampleSaver(MApplet applet) {
        super(applet);
    }
}
