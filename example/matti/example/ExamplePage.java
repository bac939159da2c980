/*
 * Runs the example outside a browser: main reads a code base URL and name=value parameters, places
 * an ExampleApplet above a SaveApplet in a Frame, and serves as stub and context for both. Each
 * applet is registered through hold before the frame is shown. After that, init and start run in
 * the order of registration. Closing the window stops and destroys them in that same order, then
 * exits the process.
 */
package matti.example;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import matti.xml.SaveApplet;

/**
 * The example page, doing a browser's part and no more: it holds an ExampleApplet above a
 * SaveApplet in a Frame and gives both the same code base and parameters.
 * Arguments: the code base URL, then name=value parameters.
 */
public class ExamplePage implements AppletStub, AppletContext {

    private URL codeBase;
    private Hashtable<String, String> parameters = new Hashtable<String, String>();
    private Vector<Applet> applets = new Vector<Applet>();

    public static void main(String[] args) throws Exception {
        final ExamplePage page = new ExamplePage();
        // The first argument must be present and form a valid URL, or main throws before any
        // window opens.
        page.codeBase = new URL(args[0]);
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            // The split is at the first '=', so "a=b=c" gives name "a" and value "b=c". An
            // argument without '=' makes eq -1, and substring then throws.
            page.parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }

        final Frame frame = new Frame("matti example");
        frame.add(page.hold(new ExampleApplet(), 400, 300), BorderLayout.CENTER);
        frame.add(page.hold(new SaveApplet(), 400, 30), BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                for (Applet applet : page.applets) {
                    applet.stop();
                    applet.destroy();
                }
                frame.dispose();
                System.exit(0);
            }
        });
        // Packing before showing sizes the frame from the preferred sizes set in hold. The applets
        // are initialized only once the frame is visible.
        frame.pack();
        frame.setVisible(true);
        for (Applet applet : page.applets) {
            applet.init();
            applet.start();
        }
    }

    /**
     * Each applet sits at the top left of its own panel, as in a browser.
     */
    private Panel hold(Applet applet, int width, int height) {
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(width, height));
        // This list sets the order of init, start, stop and destroy, and of getApplets.
        applets.add(applet);
        Panel panel = new Panel(new BorderLayout());
        panel.add(applet);
        return panel;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        // There is no separate page URL, so the document base is the code base.
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        // A name not given on the command line yields null. A repeated name keeps its last value.
        return parameters.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        // Lookup by name always gives null; getApplets lists the applets instead.
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return applets.elements();
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        // No document is opened; the request is only printed.
        System.out.println("showDocument: " + url + " in " + target);
    }

    public void showStatus(String status) {
        System.out.println("showStatus: " + status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return null;
    }
}
