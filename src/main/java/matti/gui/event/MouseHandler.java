package matti.gui.event;

import matti.geom.Point;
import matti.gui.BaseMouseComponent;

/**
 * Turns mouse messages into calls on one component. Messages come in the component's own
 * coordinates, before scrolling; the component is given points in its scrolled content.
 */
public class MouseHandler {

    private BaseMouseComponent component;
    private boolean inside = false;

    public void handleMouse(MouseMessage m) {
        Point scroll = component.getScrollOffset();
        Point p = new Point(m.x - scroll.x, m.y - scroll.y);
        switch (m.type) {
            case 1:
                component.mousePressed(p);
                return;
            case 2:
                component.mouseReleased(p);
                return;
            case 4:
            case 8:
                component.mouseClicked(p);
                return;
        }
        // Moves, drags, enter and exit tell when the pointer crosses the component's edge.
        boolean over = m.type != 7 && m.x >= 0 && m.y >= 0
                && m.x < component.getWidth() && m.y < component.getHeight();
        if (over != inside) {
            inside = over;
            if (over) component.mouseEntered(p); else component.mouseExited(p);
        }
        if (m.type == 3) component.mouseDragged(p);
        else if (m.type == 5 && over) component.mouseMoved(p);
    }

    public MouseHandler(BaseMouseComponent component) {
        this.component = component;
    }
}
