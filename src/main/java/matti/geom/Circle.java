package matti.geom;

/**
 * A circle in world units. The default circle sits at the origin with radius 0.
 */
public class Circle {

    public Segment center;
    public double radius;

    public Circle() {
        this(new Segment(0, 0), 0);
    }

    public Circle(Segment center, double radius) {
        this.center = center;
        this.radius = radius;
    }
}
