package matti.gui;

import java.applet.Applet;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * An applet that discards the mouse, motion and wheel listeners passed to it.
 */
public class NoMouseApplet extends Applet
{
    /**
     * The empty body means the listener is never registered.
     */
    public synchronized void addMouseListener(MouseListener l)
    {
    }
    
    public synchronized void addMouseMotionListener(MouseMotionListener l)
    {
    }
    
    public synchronized void addMouseWheelListener(MouseWheelListener l)
    { 
    }
}
