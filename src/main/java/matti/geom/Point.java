package matti.geom;

/**
 * A point in pixels. offset and scale return a new point and leave this one as it is.
 */
public class Point {

    public int x, y;

    /**
     * Returns this point moved by dx and dy.
     */
    public Point offset(int dx, int dy) {
        return new Point(x + dx, y + dy);
    }

    /**
     * Returns this point with both coordinates multiplied by factor, so scale(-1) gives the
     * opposite shift.
     */
    public Point scale(int factor) {
        return new Point(x * factor, y * factor);
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
