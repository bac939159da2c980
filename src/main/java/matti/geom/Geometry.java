package matti.geom;

/**
 * Static helpers for world-unit geometry.
 */
public class Geometry {

    private Geometry() {}

    /**
     * The slope of the line through a and b, or NaN when the line is vertical.
     */
    public static double slope(Segment a, Segment b) {
        if (a.x == b.x) return Double.NaN;
        return (b.y - a.y) / (b.x - a.x);
    }
}
