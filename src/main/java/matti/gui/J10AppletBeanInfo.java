/*
 * Adds nothing to SimpleBeanInfo, whose null defaults leave introspection to reflection.
 */
package matti.gui;

import java.beans.SimpleBeanInfo;

class J10AppletBeanInfo extends SimpleBeanInfo {

    public J10AppletBeanInfo() {
    }
}
