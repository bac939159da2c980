package matti.geom;

/**
 * A straight line between two points in world units.
 */
public class Line {

    private Segment start, end;

    public Segment getStart() {
        return start;
    }

    public Segment getEnd() {
        return end;
    }

    public Line(Segment start, Segment end) {
        this.start = start;
        this.end = end;
    }
}
