package matti.example;

import matti.geom.Segment;
import matti.gui.Component;
import matti.gui.LabelComponent;
import matti.gui.MApplet;
import matti.gui.MColor;
import matti.gui.NlvmLink;
import matti.gui.TextInput;
import matti.gui.shape.FramedRect;
import matti.gui.shape.LineSegment;
import matti.gui.shape.TextLabel;
import matti.gui.shape.TrashIcon;
import matti.gui.slider.AbstractSlider;
import matti.gui.slider.HorizontalSlider;
import matti.gui.slider.SliderListener;
import matti.util.Stoppable;
import matti.util.TickListener;

/**
 * The toolkit's example applet: a title, a text input, a slider whose value a second label shows,
 * a drawing with a few shapes and a trash icon, and the NLVM link. Its config, read by
 * ExampleLoader and written by ExampleSaver, holds the slider's value and the text.
 */
public class ExampleApplet extends MApplet implements SliderListener, TickListener {

    private TextInput input;
    private HorizontalSlider slider;
    private LabelComponent valueLabel;

    protected void initialize() {
        LabelComponent title = new LabelComponent(this, "matti example");
        title.setBounds(10, 10, 380, 30);

        input = new TextInput(this);
        input.setBounds(10, 50, 220, 28);

        slider = new HorizontalSlider(this);
        slider.setBounds(10, 90, 220, 30);
        slider.addListener(this);
        valueLabel = new LabelComponent(this, "Value: 0");
        valueLabel.setBounds(240, 90, 150, 30);
        valueLabel.alignLeft();

        Component drawing = new Component(this);
        drawing.setBounds(10, 130, 300, 160);
        drawing.setBackgroundColor(MColor.white);
        FramedRect rect = new FramedRect(20, 40, 80, 50);
        rect.setFilled(true);
        drawing.addChild(rect);
        drawing.addChild(new TextLabel("Shapes", 10, 5, 120, 25));
        drawing.addChild(new LineSegment(new Segment(20, 140), new Segment(250, 30)));
        new TrashIcon(drawing);

        new NlvmLink(this).setBounds(350, 250, 30, 35);

        // TextInput leaves the caret's blinking to its caller.
        createTimerWithDelay(this, 500);
    }

    public void tick(Stoppable timer) {
        if (input.isFocused()) input.blinkCaret();
    }

    public void sliderDragged(AbstractSlider s) {
    }

    public void sliderReleased(AbstractSlider s) {
    }

    public void sliderValueChanged(AbstractSlider s) {
        valueLabel.setText("Value: " + formatDecimals(slider.getCurrentValue(), 1));
    }

    public double getValue() {
        return slider.getCurrentValue();
    }

    public String getText() {
        return input.hasText() ? input.getText() : "";
    }

    /**
     * Shows a loaded config.
     */
    public void setState(double value, String text) {
        slider.setValue(value);
        sliderValueChanged(slider);
        input.setText(text);
    }
}
