package matti.util;

import java.util.Enumeration;

/**
 * Walks the items of a ComponentList.
 */
public interface ComponentEnumeration extends Enumeration<Object> {
}
