package matti.gui;

import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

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
        return applet;
    }

    /** Loads the next config of init_file, as a caller's subclass does. */
    public void next() {
        nextConfig();
    }

    public void close() {
        destroy();
        frame.dispose();
    }

    public static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** The colour at x, y of the offscreen buffer that the components draw into. */
    public int pixel(int x, int y) {
        return ((BufferedImage) offscreenImage).getRGB(x, y) & 0xffffff;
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
