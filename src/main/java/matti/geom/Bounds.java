package matti.geom;

/**
 * A rectangle in pixels. It covers x to x + width - 1 and y to y + height - 1.
 */
public class Bounds {

    public int x, y, width, height;

    public boolean contains(Point p) {
        return p.x >= x && p.y >= y && p.x < x + width && p.y < y + height;
    }

    /**
     * True when the two rectangles share at least one pixel.
     */
    public boolean intersects(Bounds b) {
        return b.x < x + width && x < b.x + b.width && b.y < y + height && y < b.y + b.height;
    }

    public Point getPosition() {
        return new Point(x, y);
    }

    public Bounds() {
        this(0, 0, 0, 0);
    }

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bounds(Point position, int width, int height) {
        this(position.x, position.y, width, height);
    }

    /**
     * The corners may be given in any order; the rectangle spans from one to the other.
     */
    public Bounds(Point corner, Point otherCorner) {
        this(Math.min(corner.x, otherCorner.x), Math.min(corner.y, otherCorner.y),
                Math.abs(otherCorner.x - corner.x), Math.abs(otherCorner.y - corner.y));
    }

    public Bounds(Bounds b) {
        this(b.x, b.y, b.width, b.height);
    }
}
