package matti.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

import matti.geom.Bounds;
import matti.geom.Circle;
import matti.geom.DoubleRect;
import matti.geom.Point;
import matti.geom.Segment;

/**
 * Draws into a java.awt.Graphics, which may be null; isValid says whether there is one. Pixel
 * methods draw as Graphics does. World-unit methods map through interactive when it is set, and
 * otherwise take a world unit to be a pixel.
 */
public class Painter {

    /**
     * The component whose world coordinates the world-unit methods use, or null.
     */
    public Interactive interactive = null;

    private Graphics graphics;
    private MColor background = MColor.silver;
    private boolean leftToRight = true;

    public boolean isValid() {
        return graphics != null;
    }

    public void setLeftToRight(boolean flag) {
        leftToRight = flag;
    }

    public void setBackgroundColor(MColor color) {
        background = color;
    }

    /**
     * Fills the area in the background colour; the drawing colour is kept.
     */
    public void fill(Bounds b) {
        Color old = graphics.getColor();
        graphics.setColor(background.toAwtColor());
        graphics.fillRect(b.x, b.y, b.width, b.height);
        graphics.setColor(old);
    }

    /**
     * Draws a raised or sunken frame along the inside of the area.
     */
    public void drawFrame(Bounds b, boolean raised) {
        Color old = graphics.getColor();
        graphics.setColor(Color.lightGray);
        graphics.draw3DRect(b.x, b.y, b.width - 1, b.height - 1, raised);
        graphics.setColor(old);
    }

    public void setColor(MColor color) {
        graphics.setColor(color.toAwtColor());
    }

    public void setFont(DefaultFamilyFont font) {
        graphics.setFont(font);
    }

    public DefaultFamilyFont getFont() {
        Font f = graphics.getFont();
        if (f == null || f instanceof DefaultFamilyFont) return (DefaultFamilyFont) f;
        return new DefaultFamilyFont(f.getName(), f.getStyle(), f.getSize());
    }

    public int getFontHeight() {
        return graphics.getFontMetrics().getHeight();
    }

    public int getAscent() {
        return graphics.getFontMetrics().getAscent();
    }

    public int getDescent() {
        return graphics.getFontMetrics().getDescent();
    }

    public int stringWidth(String s) {
        return graphics.getFontMetrics().stringWidth(s);
    }

    public void drawString(String s, int x, int y) {
        graphics.drawString(s, x, y);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public void fillRect(Bounds b) {
        graphics.fillRect(b.x, b.y, b.width, b.height);
    }

    /**
     * Outlines the pixels the area covers, so width 100 at x 0 reaches x 99.
     */
    public void drawOutline(Bounds b) {
        graphics.drawRect(b.x, b.y, b.width - 1, b.height - 1);
    }

    public void draw3DRect(Bounds b, boolean raised) {
        graphics.draw3DRect(b.x, b.y, b.width - 1, b.height - 1, raised);
    }

    public void fill3DRect(int x, int y, int width, int height, boolean raised) {
        graphics.fill3DRect(x, y, width, height, raised);
    }

    /**
     * A null image draws nothing, as with Graphics.drawImage.
     */
    public void drawImage(WrappedImage image, Point p) {
        if (image != null) graphics.drawImage(image.getImage(), p.x, p.y, null);
    }

    public void fillShape(Polygon shape) {
        graphics.fillPolygon(shape);
    }

    public void drawShape(Polygon shape) {
        graphics.drawPolygon(shape);
    }

    /**
     * Moves the origin by p, as Graphics.translate does.
     */
    public void translate(Point p) {
        graphics.translate(p.x, p.y);
    }

    public void drawWorldLine(Segment a, Segment b) {
        Point p = toScreen(a), q = toScreen(b);
        graphics.drawLine(p.x, p.y, q.x, q.y);
    }

    /**
     * Draws the line width pixels thick.
     */
    public void drawStrokedLine(Segment a, Segment b, int width) {
        if (!(graphics instanceof Graphics2D)) {
            drawWorldLine(a, b);
            return;
        }
        Graphics2D g2 = (Graphics2D) graphics;
        Stroke old = g2.getStroke();
        g2.setStroke(new BasicStroke(width));
        drawWorldLine(a, b);
        g2.setStroke(old);
    }

    public void fillCircle(Circle c) {
        Point p = toScreen(c.center);
        int r = (int) Math.round(c.radius / getWorldPerPixel());
        graphics.fillOval(p.x - r, p.y - r, 2 * r, 2 * r);
    }

    public void drawCircle(Circle c) {
        Point p = toScreen(c.center);
        int r = (int) Math.round(c.radius / getWorldPerPixel());
        graphics.drawOval(p.x - r, p.y - r, 2 * r, 2 * r);
    }

    /**
     * The text's baseline starts at the point. A label that would cross the right or top edge of
     * the viewport is moved left or down to lie inside it.
     */
    public void drawLabel(String text, Segment p) {
        Point q = toScreen(p);
        DoubleRect v = getViewport();
        Point a = toScreen(new Segment(v.getMinX(), v.getMinY()));
        Point b = toScreen(new Segment(v.getMaxX(), v.getMaxY()));
        int x = Math.min(q.x, Math.max(a.x, b.x) - stringWidth(text));
        int y = Math.max(q.y, Math.min(a.y, b.y) + getAscent());
        graphics.drawString(text, x, y);
    }

    /**
     * How many world units one pixel spans along x.
     */
    public double getWorldPerPixel() {
        if (interactive == null) return 1;
        Point min = interactive.toScreenPoint(new Segment(interactive.getMinX(), 0));
        Point max = interactive.toScreenPoint(new Segment(interactive.getMaxX(), 0));
        return (interactive.getMaxX() - interactive.getMinX()) / Math.abs(max.x - min.x);
    }

    /**
     * The visible world limits; without interactive, the pixels of the clip area.
     */
    public DoubleRect getViewport() {
        if (interactive != null)
            return new DoubleRect(interactive.getMinX(), interactive.getMinY(), interactive.getMaxX(), interactive.getMaxY());
        Rectangle r = graphics.getClipBounds();
        if (r == null) return new DoubleRect(0, 0, 0, 0);
        return new DoubleRect(r.x, r.y, r.x + r.width, r.y + r.height);
    }

    private Point toScreen(Segment s) {
        if (interactive != null) return interactive.toScreenPoint(s);
        return new Point((int) Math.round(s.x), (int) Math.round(s.y));
    }

    public Painter(Graphics graphics) {
        this.graphics = graphics;
    }
}
