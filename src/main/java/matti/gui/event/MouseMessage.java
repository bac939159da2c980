package matti.gui.event;

/**
 * One mouse event. The type is 1 press, 2 release, 3 drag, 4 click, 5 move, 6 enter, 7 exit or
 * 8 double click.
 */
public class MouseMessage {

    public final int x, y, type;
    public final boolean shift, control;

    public MouseMessage(int x, int y, boolean shift, boolean control, int type) {
        this.x = x;
        this.y = y;
        this.shift = shift;
        this.control = control;
        this.type = type;
    }
}
