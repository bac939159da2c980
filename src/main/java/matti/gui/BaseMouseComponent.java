/*
 * Gives Component a set of mouse callbacks with empty bodies, each taking a Point, so subclasses
 * override only the events they need. Both constructors set a pale gray background and add a
 * MouseHandler built around this component to the inherited coordinator.
 */
package matti.gui;

import matti.geom.Point;
import matti.gui.event.MouseHandler;

public class BaseMouseComponent extends Component
{
    public void mouseClicked(Point p)
    {
    }
    
    public void mouseWheelMoved(Point p)
    {
    }
    
    public void mouseDragged(Point p)
    {
    }
    
    public void mouseEntered(Point p)
    {
    }

    public void mouseExited(Point p)
    {
    }    
    
    public void mouseMoved(Point p)
    {
    }

    public void mousePressed(Point p)
    {
    }

    public void mouseReleased(Point p)
    {
    }   
    
    public BaseMouseComponent(MApplet applet)
    {
        super(applet);
        setBackgroundColor(MColor.paleGray);
        coordinator.add(new MouseHandler(this));
    }

    public BaseMouseComponent(Component parent)
    {
        super(parent);
        setBackgroundColor(MColor.paleGray);
        coordinator.add(new MouseHandler(this));
    }
}
