package matti.gui;

import matti.xml.XmlAppletSaver;

/**
 * The saver that XmlAppletSaver.create finds for TestApplet: writes its config as "value".
 */
public class TestSaver extends XmlAppletSaver {

    protected void write() {
        writeLine("<config value=\"" + ((TestApplet) getApplet()).config + "\"/>");
    }

    public TestSaver(MApplet applet) {
        super(applet);
    }
}
