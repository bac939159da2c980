package matti.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An ordered list of the toolkit's objects, walked in insertion order or, for drawing, from the
 * last item to the first.
 */
public class ComponentList extends Vector<Object> {

    public ComponentEnumeration enumerate() {
        final Enumeration<Object> e = elements();
        return new ComponentEnumeration() {
            public boolean hasMoreElements() {
                return e.hasMoreElements();
            }

            public Object nextElement() {
                return e.nextElement();
            }
        };
    }

    public ComponentEnumeration drawOrder() {
        return new ListEnumerator(this);
    }
}
