package matti.gui.event;

import java.util.Enumeration;

import matti.geom.Point;
import matti.gui.Component;
import matti.gui.control.Viewport;
import matti.util.ComponentList;

/**
 * Routes mouse messages through the tree of components. Each component has one; the applet's
 * root has no owner. A message comes in the owner's own coordinates (the applet's for the root)
 * and goes to the shown child component under the pointer, moved by the child's location, or
 * else to the owner's handlers. Drags and the release stay with whoever got the press; moves
 * reach every shown child, so each can tell when the pointer leaves it.
 */
public class Coordinator {

    private Component owner;
    private ComponentList handlers = new ComponentList();
    private ComponentList children = new ComponentList();
    private Viewport viewport = null;
    private boolean autoRedraw = false;
    /** Who got the last press: a child Coordinator, this one, or null. */
    private Coordinator pressed = null;
    private boolean scrolling = false;

    public void add(MouseHandler handler) {
        handlers.add(handler);
    }

    /**
     * A child added again keeps its first place.
     */
    public void addChild(Coordinator child) {
        if (!children.contains(child)) children.add(child);
    }

    public void setViewport(Viewport viewport) {
        this.viewport = viewport;
    }

    /**
     * When set, the owner is repainted after its handlers take a message.
     */
    public void setAutoRedraw(boolean flag) {
        autoRedraw = flag;
    }

    public void handleMouse(MouseMessage m) {
        Point p = new Point(m.x, m.y);
        switch (m.type) {
            case 1:
                if (viewport != null && viewport.startDrag(p)) {
                    scrolling = true;
                    return;
                }
                pressed = childAt(p);
                if (pressed == null) pressed = this;
                deliver(pressed, m);
                return;
            case 2:
            case 3:
                if (scrolling) {
                    if (m.type == 2) scrolling = false;
                    else viewport.dragTo(p);
                    owner.repaint();
                    return;
                }
                Coordinator target = pressed;
                if (m.type == 2) pressed = null;
                if (target != null) deliver(target, m);
                else if (m.type == 3) moveOver(m);
                return;
            case 5:
            case 6:
            case 7:
                moveOver(m);
                return;
            default:
                Coordinator child = childAt(p);
                deliver(child == null ? this : child, m);
        }
    }

    /**
     * The topmost shown child component under the point: the last one added.
     */
    private Coordinator childAt(Point p) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Coordinator child = (Coordinator) children.elementAt(i);
            if (child.owner.isShown() && child.owner.hitTest(p)) return child;
        }
        return null;
    }

    private void moveOver(MouseMessage m) {
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            Coordinator child = (Coordinator) e.nextElement();
            if (child.owner.isShown()) deliver(child, m);
        }
        handle(m);
    }

    private void deliver(Coordinator target, MouseMessage m) {
        if (target == this) {
            handle(m);
            return;
        }
        Point at = target.owner.getLocation();
        target.handleMouse(new MouseMessage(m.x - at.x, m.y - at.y, m.shift, m.control, m.type));
    }

    private void handle(MouseMessage m) {
        if (owner == null || handlers.isEmpty()) return;
        Enumeration e = handlers.elements();
        while (e.hasMoreElements()) ((MouseHandler) e.nextElement()).handleMouse(m);
        if (autoRedraw) owner.repaint();
    }

    public Coordinator(Component owner) {
        this.owner = owner;
    }
}
