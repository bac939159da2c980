package matti.geom;

/**
 * A point in world units. plus and offset return a new point and leave this one as it is.
 */
public class Segment {

    public double x, y;

    public Segment plus(Segment s) {
        return new Segment(x + s.x, y + s.y);
    }

    public Segment offset(double dx, double dy) {
        return new Segment(x + dx, y + dy);
    }

    public Segment(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
