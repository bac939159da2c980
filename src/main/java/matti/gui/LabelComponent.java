/*
 * Component that shows a single line of text through a TextLabel model added as its child. The
 * setters update that model and repaint once the component is initialized. setupComponent sizes
 * the label to fill the component from 0,0 before the first paint.
 */
package matti.gui;

import matti.gui.shape.TextLabel;

public class LabelComponent extends Component {
    private TextLabel labelModel = new TextLabel();

    public void alignRight() {
        labelModel.applyAlignment();
        if (isInitialized()) {
            repaint();
        }
    }

    public void alignLeft() {
        labelModel.applyInvertedAlignment();
        if (isInitialized()) {
            repaint();
        }
    }

    public void alignCenter() {
        labelModel.clearPendingAlignment();
        if (isInitialized()) {
            repaint();
        }
    }

    /**
     * Unlike the other setters it does not repaint; the new colour appears on the next paint.
     */
    public void setTextColor(MColor c) {
        labelModel.setTextColor(c);
    }

    public void setText(String s) {
        labelModel.setText(s);
        if (isInitialized()) {
            repaint();
        }
    }

    public void setTextStyle(String s, int style) {
        labelModel.setTextWithInt(s, style);
        if (isInitialized()) {
            repaint();
        }
    }

    public void setTextWithPadding(String s, int h, int v) {
        labelModel.setTextWithInts(s, h, v);
        if (isInitialized()) {
            repaint();
        }
    }

    public void setTextWithTitle(String s, String title) {
        labelModel.setTextWithString(s, title);
        if (isInitialized()) {
            repaint();
        }
    }

    /**
     * Runs during initialize, when the component's width and height are set, so the label covers
     * the full area.
     */
    protected void setupComponent() {
        labelModel.width = getWidth();
        labelModel.height = getHeight();
        labelModel.x = 0;
        labelModel.y = 0;
        repaint();
    }

    public LabelComponent(MApplet applet) {
        this(applet, "");
    }

    public LabelComponent(MApplet applet, String text) {
        super(applet);
        setBackgroundColor(MColor.silver);
        // Labels default to a silver background and no border, replacing Component's raised
        // default.
        setBorder(Border.NONE);
        addChild(labelModel);
        labelModel.setText(text);
    }

    public LabelComponent(Component c) {
        this(c, "");
    }

    public LabelComponent(Component c, String text) {
        super(c);
        setBackgroundColor(MColor.silver);
        setBorder(Border.NONE);
        addChild(labelModel);
        labelModel.setText(text);
    }
}
