package matti.gui;

/**
 * Something a component can draw among its children.
 */
public interface Renderable {

    void draw(Painter painter);

    boolean isVisible();
}
