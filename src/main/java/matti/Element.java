package matti;

/**
 * Common base of the toolkit's objects: components, drawable elements and images.
 */
public class Element {
}
