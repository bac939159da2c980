/*
 * Base for Renderable items drawn by a Component. Subclasses supply draw, and the visible flag,
 * true by default, lets paintChildren skip them.
 */
package matti.gui;

import matti.Element;

public abstract class VisibleElement extends Element implements Renderable {

    protected boolean visible;

    public abstract void draw(Painter painter);

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean flag) {
        visible = flag;
    }

    public VisibleElement() {
        visible = true;
    }
}
