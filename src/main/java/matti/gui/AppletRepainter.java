/*
 * Starts a new thread on construction that resets the given applet and then repaints it.
 */
package matti.gui;

class AppletRepainter implements Runnable {
    private MApplet applet;

    public void run() {
        applet.reset();
        applet.repaint();
    }

    AppletRepainter(MApplet applet) {
        this.applet = applet;
        new Thread(this).start();
    }
}
