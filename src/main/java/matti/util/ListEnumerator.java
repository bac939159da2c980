/*
 * Enumerates a ComponentList from its last element to its first; index starts at size - 1 and
 * stops once below 0.
 */
package matti.util;

public class ListEnumerator implements ComponentEnumeration {

    private int index;
    private ComponentList list;

    public boolean hasMoreElements() {
        return index > -1;
    }

    public Object nextElement() {
        return list.elementAt(index--);
    }

    ListEnumerator(ComponentList list) {
        this.list = list;
        index = list.size()-1;
    }
}
