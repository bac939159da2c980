/*
 * Draws a small clickable logo of two polygons, two vertical strokes and stroked lettering, and on
 * mouse release opens a fixed web address in a browser frame named nlvm. setupComponent must run
 * before draw. It matches the background to the parent or applet, then either hides the component
 * when the applet's code base contains the site's host name or builds the polygons that draw
 * fills. mouseEntered and mouseExited set hovered and repaint, and draw reads that flag to switch
 * to navy.
 */
package matti.gui;

import java.net.URL;

import matti.geom.Point;
import java.awt.Polygon;

public class NlvmLink extends BaseMouseComponent
{
    private Polygon rightShape;
    private Polygon leftShape;
    private MColor fillColor = new MColor(245, 240, 170);
    private boolean hovered = false;

    /**
     * Each polygon is filled and then outlined in a contrasting color so the edge shows over the
     * fill; both shapes stay null until setupComponent builds them.
     */
    public void draw(Painter painter)
    {        
        painter.setColor(fillColor);
        painter.fillShape(leftShape);
        painter.setColor(MColor.cornflowerBlue);
        painter.drawShape(leftShape);
        
        painter.setColor(hovered ? MColor.navy : MColor.darkGrey);
        painter.fillShape(rightShape);
        painter.setColor(fillColor);
        painter.drawShape(rightShape);
        
        painter.setColor(hovered ? MColor.navy : MColor.darkGrey);
        painter.drawLine(7,10,7,0);
        painter.drawLine(17,11,17,0);
        
        // lettering under the logo
        int bottom = 29;
        // The strokes spell N, L, V and M between y 23 and 29, with left advancing past each
        // letter: N covers x 0 to 4, L covers 7 to 11, V covers 12 to 16 and M covers 18 to 24.
        int top = bottom - 6;
        int left = 0;
        
        int width = 3;
        int space = 3;
        
        painter.setColor(hovered ? MColor.navy : MColor.black);
        
        painter.drawLine(left, bottom, left, top);
        painter.drawLine(left, top, left + width + 1, bottom);
        
        left += width + 1;
        painter.drawLine(left, bottom, left, top);
        
        left += space;
        painter.drawLine(left, top,left, bottom);
        painter.drawLine(left, bottom, left + width + 1, bottom);
        
        left += width + 1 + (space - 2);
        painter.drawLine(left, top, left + 2, bottom);
        left += 2;
        painter.drawLine(left, bottom, left + 2, top);
        
        left += 2 + (space - 1);
        painter.drawLine(left, bottom, left, top);
        left++;
        painter.drawLine(left, top, left + 2, bottom);
        
        left += 2;
        painter.drawLine(left, bottom, left + 2, top);
        left += 3;
        painter.drawLine(left, top, left, bottom);
    }

    public void mouseEntered(Point p)
    {
        hovered = true;
        repaint();
    }
    
    public void mouseExited(Point p)
    {
        hovered = false;
        repaint();
    }
    
    public void mouseReleased(Point p)
    {
        // Any exception, whether from building the URL or from the applet context, is swallowed,
        // so a failed click does nothing.
        try
        {
            getApplet().getAppletContext().showDocument(
            new URL("http://library.example/nlvm/"), "nlvm");
        }
        catch (Exception e) { };
    }

    public void setupComponent()
    {
        Component parent = getParent();
        setBackgroundColor(parent == null ? 
            applet.getBackgroundColor() : parent.getBackgroundColor());
        setBorder(Border.NONE);

        try
        {
            // A match sets homeSite, which keeps the component hidden; if reading the code base
            // throws, setup falls through to the homeSite check.
            if (getApplet().getCodeBase().toString().indexOf("library.example") != -1)
            {
                homeSite = true;
                setShown(false);
                return;
            }
        }
        catch (Exception e) { };
        
        if (homeSite)
        {
            setShown(false);
            return;
        }

        // With x 1 and y 11 the left hexagon spans x 1 to 23 and y 11 to 30; y then becomes 31 and
        // the eight-point rightShape is measured upward from it, covering y 0 to 20.
        int x = 1, y = 11;
        
        leftShape = new Polygon();
        leftShape.addPoint(x + 6, y);
        leftShape.addPoint(x + 16, y);
        leftShape.addPoint(x + 22, y + 9);
        leftShape.addPoint(x + 16, y + 19);
        leftShape.addPoint(x + 6, y + 19);
        leftShape.addPoint(x, y + 9);
        leftShape.addPoint(x + 6, y);  
        
        y += 20;
        
        rightShape = new Polygon();
        rightShape.addPoint(x + 1, y - 11);        
        rightShape.addPoint(x + 6, y - 19);
        rightShape.addPoint(x + 16, y - 19);
        rightShape.addPoint(x + 22, y - 11);
        rightShape.addPoint(x + 22, y - 21);
        rightShape.addPoint(x + 16, y - 31);
        rightShape.addPoint(x + 6, y - 31);
        rightShape.addPoint(x + 1, y - 21);    
        rightShape.addPoint(x + 1, y - 11);
    }

    private boolean homeSite = false;
    
    public NlvmLink(MApplet applet)
    {
        super(applet);
    }

    public NlvmLink(Component parent)
    {
        super(parent);
    }
}
