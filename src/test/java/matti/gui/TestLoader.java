package matti.gui;

import matti.xml.XmlAppletLoader;

/**
 * The loader that XmlAppletLoader.create finds for TestApplet: reads the config's "value".
 */
public class TestLoader extends XmlAppletLoader {

    protected void loadApplet() {
        ((TestApplet) applet).config = document.getDocumentElement().getAttribute("value");
        ((TestApplet) applet).loads++;
    }

    public TestLoader(MApplet applet) {
        super(applet);
    }
}
