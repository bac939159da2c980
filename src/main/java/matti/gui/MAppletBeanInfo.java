/*
 * Introspection data for MApplet; inherited SimpleBeanInfo defaults return null throughout.
 */
package matti.gui;

import java.beans.SimpleBeanInfo;

class MAppletBeanInfo extends SimpleBeanInfo {
	public MAppletBeanInfo() { }
}
