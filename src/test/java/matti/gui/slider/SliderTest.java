/*
 * Builds one slider of the kind named, inside a TestApplet, and drives it with synthetic mouse
 * events and direct calls, then checks its value, thumb geometry, pixels and cursor. Each listener
 * callback appends one letter, d for dragged, v for value changed and r for released, so heard
 * records their order. The assertions expect a fresh slider to hold 0 in a range of -10 to 10.
 * close() disposes the frame after each test.
 */
package matti.gui.slider;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import matti.gui.MColor;
import matti.gui.TestApplet;
import matti.gui.WrappedImage;

/**
 * Horizontal, vertical and ticked sliders driven by the mouse and by setValue.
 */
public class SliderTest {

    private TestApplet applet;
    private AbstractSlider slider;
    private StringBuilder heard = new StringBuilder();

    @After
    public void close() {
        applet.close();
    }

    /**
     * Horizontal and ticked sliders are 220x30 at 10,10; the vertical one is 30x120.
     */
    private void start(final String kind) {
        applet = TestApplet.start(null, a -> {
            if (kind.equals("vertical")) {
                slider = new VerticalSlider(a);
                slider.setBounds(10, 10, 30, 120);
            } else {
                slider = kind.equals("ticked") ? new TickedSlider(a) : new HorizontalSlider(a);
                slider.setBounds(10, 10, 220, 30);
            }
            slider.addListener(new SliderListener() {
                public void sliderDragged(AbstractSlider s) { heard.append("d"); }
                public void sliderReleased(AbstractSlider s) { heard.append("r"); }
                public void sliderValueChanged(AbstractSlider s) { heard.append("v"); }
            });
        });
    }

    @Test
    public void draggingTheThumbChangesTheValueAndTellsTheListeners() {
        start("horizontal");
        assertEquals(0, slider.getCurrentValue(), 0);
        // x 120 is the middle of the 220-pixel slider, where the thumb sits at 0; dragging 50
        // pixels moves the value to 5, and the listeners hear d, v, then r.
        applet.press(120, 25);
        applet.drag(170, 25);
        applet.release(170, 25);
        assertEquals(5, slider.getCurrentValue(), 0);
        assertEquals("dvr", heard.toString());
        // A drag with no press before it leaves the value alone.
        applet.drag(300, 25);
        assertEquals(5, slider.getCurrentValue(), 0);

        // A click near the left end is expected to give -2 and to add r, v, r.
        applet.click(20, 25);
        assertEquals(-2, slider.getCurrentValue(), 0);
        assertEquals("dvrrvr", heard.toString());
        // Resizing keeps the value, not the thumb's pixel position.
        slider.setSize(420, 30);
        assertEquals(-2, slider.getCurrentValue(), 0);
    }

    @Test
    public void setValueKeepsToTheRange() {
        start("horizontal");
        // Values past an end are pulled back to it (100 gives 10); the empty range 5 to 5 is
        // refused and the minimum stays -10; the range 0 to 100 takes 25.
        slider.setValue(-10);
        assertEquals(-10, slider.getCurrentValue(), 0);
        slider.setValue(100);
        assertEquals(10, slider.getCurrentValue(), 0);
        slider.setRange(5, 5);
        assertEquals(-10, slider.getMin(), 0);
        slider.setRange(0, 100);
        slider.setValue(25);
        assertEquals(25, slider.getCurrentValue(), 0);
    }

    @Test
    public void verticalSliderHasItsMaximumAtTheTop() {
        start("vertical");
        // Value 5 is expected to put the thumb at y 25.
        slider.setValue(5);
        assertEquals(25, slider.thumb.y);
        // The press is 30 pixels into the slider; dragging to 5 pixels from its top gives the
        // maximum 10, and dragging far below it gives the minimum -10.
        applet.press(25, 10 + 30);
        applet.drag(25, 10 + 5);
        assertEquals(10, slider.getCurrentValue(), 0);
        applet.drag(25, 10 + 200);
        assertEquals(-10, slider.getCurrentValue(), 0);
        applet.release(25, 10 + 200);

        // A click at the slider's last row, from -9, is expected to give -10.
        slider.setValue(-9);
        applet.click(25, 10 + 119);
        assertEquals(-10, slider.getCurrentValue(), 0);
    }

    @Test
    public void tickedSliderSnapsToTicksUnlessLocked() {
        start("ticked");
        // In the range 0 to 100 a click 130 pixels into the slider snaps to 70, with the thumb at
        // 140; once locked, a click leaves 70.
        slider.setRange(0, 100);
        applet.click(10 + 130, 25);
        assertEquals(70, slider.getCurrentValue(), 0);
        assertEquals(140, ((TickedSlider) slider).getThumbPosition());
        slider.setLocked(true);
        applet.click(10 + 30, 25);
        assertEquals(70, slider.getCurrentValue(), 0);
    }

    @Test
    public void tickedSliderValueKeepsToItsRange() {
        start("ticked");
        // The ticked slider must accept both range ends as given.
        slider.setValue(-10);
        assertEquals(-10, slider.getCurrentValue(), 0);
        slider.setValue(10);
        assertEquals(10, slider.getCurrentValue(), 0);
    }

    @Test
    public void thumbColourSizeImageAndCursor() {
        start("horizontal");
        // The thumb at value 0 covers (120, 20) and must show green.
        slider.setThumbColor(MColor.green);
        slider.repaint();
        assertEquals(0x00ff00, applet.pixel(120, 20));
        ((HorizontalSlider) slider).setThumbSize(40);
        // After setThumbSize(40) and a resize the thumb is 40 wide, so green also reaches (145,
        // 20).
        slider.setSize(240, 30);
        assertEquals(40, slider.thumb.width);
        assertEquals(0x00ff00, applet.pixel(145, 20));

        BufferedImage red = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.red);
        g.fillRect(0, 0, 30, 20);
        // A red image on the thumb replaces its colour at (120, 20).
        slider.thumb.setImage(new WrappedImage(red));
        slider.repaint();
        assertEquals(0xff0000, applet.pixel(120, 20));

        // The cursor is a hand over the thumb and the default one well below the slider.
        applet.move(120, 20);
        assertEquals(Cursor.HAND_CURSOR, applet.getCursor().getType());
        applet.move(120, 100);
        assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
    }
}
