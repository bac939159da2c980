package matti.gui;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Stands for the toolkit's caller in the tests: an MApplet that runs a given set-up in
 * initialize(), held in a displayable Frame and run without a browser. Its "config" is what
 * TestLoader reads and TestSaver writes.
 */
public class TestApplet extends MApplet {

    public interface Setup {
        void build(TestApplet applet);
    }

    public Frame frame;
    public String config = "";
    public int loads = 0;
    private Setup setup;
    private long clock = 1000000;

    protected void initialize() {
        if (setup != null) setup.build(this);
    }

    /**
     * A 300x200 applet in a shown Frame, not yet started. Parameters come as name, value pairs.
     */
    public static TestApplet create(File codeBase, Setup setup, String... params) {
        TestApplet applet = new TestApplet();
        applet.setup = setup;
        if (codeBase != null) applet.setCodeBase(codeBase.toURI().toString());
        for (int i = 0; i < params.length; i += 2) applet.addParameter(params[i], params[i + 1]);
        applet.frame = new Frame();
        applet.setSize(300, 200);
        applet.frame.add(applet);
        applet.frame.pack();
        applet.frame.setVisible(true);
        return applet;
    }

    /**
     * As create, then init() on this thread.
     */
    public static TestApplet start(File codeBase, Setup setup, String... params) {
        TestApplet applet = create(codeBase, setup, params);
        applet.setThreadedInit(false);
        applet.init();
        applet.settle();
        return applet;
    }

    /**
     * Waits until the focus events that asking for the focus brought have been handled.
     */
    public void settle() {
        try {
            for (int i = 0; i < 3; i++) {
                Thread.sleep(20);
                java.awt.EventQueue.invokeAndWait(() -> {});
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Loads the next config of init_file, as a caller's subclass does. */
    public void next() {
        nextConfig();
    }

    public void close() {
        destroy();
        frame.dispose();
    }

    /**
     * An applet stub as a browser gives one: code base, parameters, and a context that writes
     * each page it is asked to show, with its target, into shown.
     */
    public static AppletStub stub(final String codeBase, final Map<String, String> params, final List<String> shown) {
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(TestApplet.class.getClassLoader(),
                new Class[] {AppletContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDocument")) shown.add(args[0] + " " + args[1]);
                    return null;
                });
        return (AppletStub) Proxy.newProxyInstance(TestApplet.class.getClassLoader(), new Class[] {AppletStub.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCodeBase":
                        case "getDocumentBase": return new URL(codeBase);
                        case "getParameter": return params.get(args[0]);
                        case "getAppletContext": return context;
                        case "isActive": return true;
                        default: return null;
                    }
                });
    }

    public static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** The colour at x, y of the offscreen buffer that the components draw into. */
    public int pixel(int x, int y) {
        return ((BufferedImage) offscreenImage).getRGB(x, y) & 0xffffff;
    }

    /** What the display shows of the 300x200 applet, read back with a Robot. */
    public BufferedImage screen() throws Exception {
        java.awt.Point at = getLocationOnScreen();
        return new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(at.x, at.y, 300, 200));
    }

    /**
     * Sends a mouse event as AWT would; each event is a second after the last, so no two make a
     * double click unless gap says so.
     */
    public void mouse(int id, int x, int y, long gap, int modifiers) {
        clock += gap;
        dispatchEvent(new MouseEvent(this, id, clock, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
    }

    public void press(int x, int y) {
        mouse(MouseEvent.MOUSE_PRESSED, x, y, 1000, InputEvent.BUTTON1_DOWN_MASK);
    }

    public void drag(int x, int y) {
        mouse(MouseEvent.MOUSE_DRAGGED, x, y, 10, InputEvent.BUTTON1_DOWN_MASK);
    }

    public void release(int x, int y) {
        mouse(MouseEvent.MOUSE_RELEASED, x, y, 10, 0);
    }

    public void move(int x, int y) {
        mouse(MouseEvent.MOUSE_MOVED, x, y, 1000, 0);
    }

    public void click(int x, int y) {
        press(x, y);
        release(x, y);
        settle();
    }

    public void key(int keyCode, char c, int modifiers) {
        dispatchEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, clock++, modifiers, keyCode, c));
    }

    public void type(String text) {
        for (char c : text.toCharArray()) key(KeyEvent.getExtendedKeyCodeForChar(c), c, 0);
    }

    public void focus(boolean gained) {
        dispatchEvent(new FocusEvent(this, gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST));
    }
}
