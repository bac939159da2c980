/*
 * Describes a component border by one of five type codes and paints it into the component's area
 * with a Painter. The shared instances are created once in the static block. The inset getters
 * look up the type's row in a per-type table, so the constructor must reject codes outside 0 to 4
 * to keep those lookups in range. Component uses the insets to clamp points, and it calls paint
 * after drawing its own content so the border lies on top.
 */
package matti.gui;

import matti.geom.Bounds;

public class Border {
    private int type;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FLAT = 1;
    public static final int TYPE_RAISED = 2;
    public static final int TYPE_SUNKEN = 3;
    public static final int TYPE_OUTLINE = 4;
    private static final int COLUMN_LEFT = 0;
    private static final int COLUMN_TOP = 1;
    private static final int COLUMN_RIGHT = 2;
    private static final int COLUMN_BOTTOM = 3;
    /**
     * Rows are indexed by type code and columns by the COLUMN_ constants in left, top, right,
     * bottom order. For example, raised has insets of 1 on the left and top and 2 on the right and
     * bottom, matching its two-pixel shadow on those sides.
     */
    private static final int INSETS_TABLE[][];
    public static final Border NONE;
    public static final Border FLAT;
    public static final Border RAISED;
    public static final Border SUNKEN;
    public static final Border OUTLINE;

    static {
        INSETS_TABLE = (new int[][] {
                {
                        0, 0, 0, 0
                }, {
                1, 1, 1, 1
        }, {
                1, 1, 2, 2
        }, {
                2, 2, 2, 2
        }, {
                2, 2, 2, 2
        }
        });
        NONE = new Border(TYPE_NONE);
        FLAT = new Border(TYPE_FLAT);
        RAISED = new Border(TYPE_RAISED);
        SUNKEN = new Border(TYPE_SUNKEN);
        OUTLINE = new Border(TYPE_OUTLINE);
    }

    /**
     * Draws in the component's local coordinates from 0,0, so the painter must already be
     * translated to the component. TYPE_NONE matches no case and draws nothing.
     */
    public void paint(Painter g, Component component) {
        Bounds cb = component.getBounds();
        switch (type) {
            case TYPE_FLAT:
                g.setColor(component.getBorderColor());
                g.drawRect(0, 0, cb.width - 1, cb.height - 1);
                return;

            // White highlight on the left and top, a black outer and gray inner shadow on the
            // right and bottom. For a 10x5 component the black lines run at x=9 and y=4, the gray
            // ones at x=8 and y=3.
            case TYPE_RAISED:
                g.setColor(MColor.white);
                g.drawLine(0, 0, 0, cb.height);
                g.drawLine(0, 0, cb.width, 0);
                g.setColor(MColor.black);
                g.drawLine(cb.width - 1, 0, cb.width - 1, cb.height - 1);
                g.drawLine(0, cb.height - 1, cb.width - 1, cb.height - 1);
                g.setColor(MColor.gray);
                g.drawLine(cb.width - 2, 1, cb.width - 2, cb.height - 2);
                g.drawLine(1, cb.height - 2, cb.width - 2, cb.height - 2);
                return;

            // Reverses the raised scheme: gray outer and black inner lines on the left and top,
            // white outer and silver inner lines on the right and bottom.
            case TYPE_SUNKEN:
                g.setColor(MColor.gray);
                g.drawLine(0, 0, 0, cb.height - 1);
                g.drawLine(0, 0, cb.width - 1, 0);
                g.setColor(MColor.black);
                g.drawLine(1, 1, 1, cb.height - 2);
                g.drawLine(1, 1, cb.width - 2, 1);
                g.setColor(MColor.white);
                g.drawLine(cb.width - 1, 0, cb.width - 1, cb.height - 1);
                g.drawLine(0, cb.height - 1, cb.width - 1, cb.height - 1);
                g.setColor(MColor.silver);
                g.drawLine(cb.width - 2, 1, cb.width - 2, cb.height - 2);
                g.drawLine(1, cb.height - 2, cb.width - 2, cb.height - 2);
                return;

            // Two nested rectangles one pixel apart form the two-pixel outline that the insets
            // table records for this type.
            case TYPE_OUTLINE:
                g.setColor(component.getBorderColor());
                g.drawRect(0, 0, cb.width - 1, cb.height - 1);
                g.drawRect(1, 1, cb.width - 3, cb.height - 3);
                return;
        }
    }

    public int getBottomInset() {
        return INSETS_TABLE[type][COLUMN_BOTTOM];
    }

    public int getLeftInset() {
        return INSETS_TABLE[type][COLUMN_LEFT];
    }

    public int getRightInset() {
        return INSETS_TABLE[type][COLUMN_RIGHT];
    }

    public int getTopInset() {
        return INSETS_TABLE[type][COLUMN_TOP];
    }

    public int getType() {
        return type;
    }

    /**
     * Only the five codes 0 to 4 are accepted because they index INSETS_TABLE; any other value
     * throws IllegalArgumentException.
     */
    protected Border(int i) {
        type = TYPE_RAISED;
        if (i < TYPE_NONE || i > TYPE_OUTLINE) {
            throw new IllegalArgumentException("Invalid type check the docs or the src!");
        } else {
            type = i;
            return;
        }
    }
}
