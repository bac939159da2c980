/*
 * Blocks the caller until a MediaTracker reports the image loaded, then repaints the component it
 * was built with, or the applet when built without one; the component constructor reaches the
 * applet through component.getApplet().
 */
package matti.util;

import java.awt.MediaTracker;

import matti.gui.Component;
import matti.gui.MApplet;
import matti.gui.WrappedImage;

/**
 * Waits for an image to load, then repaints the applet or component it was loaded for.
 */
public class ImageLoader {

    private WrappedImage image;
    private MApplet applet;
    private Component component;

    public void load() {
        MediaTracker tracker = new MediaTracker(applet);
        tracker.addImage(image.getImage(), 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            // An interrupted wait returns here, so nothing is repainted for this image.
            return;
        }
        if (component != null) component.repaint(); else applet.repaint();
    }

    public ImageLoader(WrappedImage image, MApplet applet) {
        this.image = image;
        this.applet = applet;
    }

    public ImageLoader(WrappedImage image, Component component) {
        this(image, component.getApplet());
        this.component = component;
    }
}
