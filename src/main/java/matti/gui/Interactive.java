package matti.gui;

import matti.geom.Bounds;
import matti.geom.DoubleRect;
import matti.geom.Point;
import matti.geom.Segment;

/**
 * A component that shows world coordinates. The toolkit's caller implements it; a Painter for
 * such a component maps world units to pixels through it.
 */
public interface Interactive {

    /** The visible world limits. */
    double getMinX();

    double getMaxX();

    double getMinY();

    double getMaxY();

    Point toScreenPoint(Segment p);

    Bounds toScreenRect(DoubleRect r);
}
