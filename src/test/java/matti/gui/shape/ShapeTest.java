/*
 * Draws shapes into a Plot that maps world coordinates -10 to 10 on both axes onto 200x200 pixels
 * with y upwards, then reads the applet's offscreen buffer at world points through that same
 * mapping. Each test starts a TestApplet whose code base is a temporary folder, where the trash
 * test places its images. draw replaces the plot's only child and repaints before any pixel is
 * read. Colours compare as 24-bit RGB: 0 is black and 0xffffff is the white background.
 */
package matti.gui.shape;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import matti.geom.Bounds;
import matti.geom.DoubleRect;
import matti.geom.Point;
import matti.geom.Segment;
import matti.gui.Border;
import matti.gui.Component;
import matti.gui.Interactive;
import matti.gui.MApplet;
import matti.gui.MColor;
import matti.gui.TestApplet;

/**
 * Shapes drawn by a component that shows world coordinates from -10 to 10 on both axes over
 * 200x200 pixels, y upwards.
 */
public class ShapeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestApplet applet;
    private Plot plot;

    /**
     * A fixed world range, no border and a white background, so any drawn pixel differs from
     * 0xffffff.
     */
    static class Plot extends Component implements Interactive {
        public double getMinX() { return -10; }
        public double getMaxX() { return 10; }
        public double getMinY() { return -10; }
        public double getMaxY() { return 10; }

        public Point toScreenPoint(Segment p) {
            // Screen x is (x + 10) * 10 and screen y is (10 - y) * 10, rounded; world (5, -5)
            // gives (150, 150), (0, 0) gives (100, 100) and y = 10 gives row 0.
            return new Point((int) Math.round((p.x + 10) * 10), (int) Math.round((10 - p.y) * 10));
        }

        /**
         * Since y flips, a world rectangle's top-left on screen is its (minX, maxY) corner and its
         * bottom-right is (maxX, minY).
         */
        public Bounds toScreenRect(DoubleRect r) {
            return new Bounds(toScreenPoint(new Segment(r.getMinX(), r.getMaxY())),
                    toScreenPoint(new Segment(r.getMaxX(), r.getMinY())));
        }

        Plot(MApplet applet) {
            super(applet);
            setBounds(0, 0, 200, 200);
            setBorder(Border.NONE);
            setBackgroundColor(MColor.white);
        }
    }

    @After
    public void close() {
        applet.close();
    }

    private void start() {
        applet = TestApplet.start(folder.getRoot(), a -> plot = new Plot(a));
    }

    /**
     * For example at(-9.5, 0) reads pixel (5, 100).
     */
    private int at(double x, double y) {
        Point p = plot.toScreenPoint(new Segment(x, y));
        return applet.pixel(p.x, p.y);
    }

    private void draw(matti.gui.Renderable shape) {
        // Clearing first keeps one shape per check, so a pixel cannot come from an earlier shape.
        plot.clearChildren();
        plot.addChild(shape);
        plot.repaint();
    }

    @Test
    public void axesAndLinesAreDrawnInWorldUnits() {
        start();
        // Axes given the plot are black along both axes: (0, 5) is pixel (100, 50) and (-9.5, 0)
        // is pixel (5, 100).
        draw(new Axes(plot));
        assertEquals(0, at(0, 5));
        assertEquals(0, at(-9.5, 0));
        // With Axes(2, 3) the x axis must be drawn at x = 1 but not at x = 5.
        draw(new Axes(2, 3));
        assertEquals(0, at(1, 0));
        assertEquals(0xffffff, at(5, 0));

        // The line with slope 1 and intercept 0 passes (5, 5) and misses (5, 0).
        draw(new LinearFunctionPlot(1, 0));
        assertEquals(0, at(5, 5));
        assertEquals(0xffffff, at(5, 0));
        // The segment is black at its middle (-5, 0); with point size 1 the test expects blue at
        // (-5.5, 5.5), pixel (45, 45), five pixels up and left of the end point at (50, 50).
        LineSegment segment = new LineSegment(new Segment(-5, -5), new Segment(-5, 5));
        segment.setPointSize(1);
        draw(segment);
        assertEquals(0, at(-5, 0));
        assertEquals(0x0000ff, at(-5.5, 5.5));
        // Expected blue at the centre point (150, 150) and black at (5, -7), 20 pixels below it.
        ArrowLine circle = new ArrowLine(new Segment(5, -5), 2);
        draw(circle);
        assertEquals(0x0000ff, at(5, -5));
        assertEquals(0, at(5, -7));
    }

    /**
     * True if any pixel in x0 to x1 by y0 to y1, ends excluded, is pure black.
     */
    private boolean darkIn(int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++) if (applet.pixel(x, y) == 0) return true;
        return false;
    }

    @Test
    public void axesWithATargetReachItsEdgesAndKeepTheirLabelsInside() {
        start();
        Axes axes = new Axes(plot);
        draw(axes);
        // The first box sits at the right edge just below the x axis on row 100 and the second at
        // the top edge just right of the y axis on column 100; each must hold black within the
        // plot.
        assertTrue(darkIn(185, 102, 200, 120));
        assertTrue(darkIn(102, 0, 125, 20));
        // origin is set as a field, so a repaint is needed before reading; the x axis then runs at
        // y = -3 out to x = -9.5 and the y axis at x = 4 up to y = 9.5.
        axes.origin = new Segment(4, -3);
        plot.repaint();
        assertEquals(0, at(-9.5, -3));
        assertEquals(0, at(4, 9.5));
    }

    @Test
    public void linearFunctionPlotsThroughPointsAndVertical() {
        start();
        // Through (0, 1) and (1, 3): slope (3 - 1) / (1 - 0) = 2 and intercept 1.
        LinearFunctionPlot line = new LinearFunctionPlot(new Segment(0, 1), new Segment(1, 3));
        assertEquals(2, line.getSlope(), 0);
        assertEquals(1, line.getIntercept(), 0);
        // Two points with the same x give a NaN slope, and the intercept then holds that x, 3.
        LinearFunctionPlot vertical = new LinearFunctionPlot(new Segment(3, 0), new Segment(3, 5));
        assertTrue(Double.isNaN(vertical.getSlope()));
        assertEquals(3, vertical.getIntercept(), 0);
        draw(vertical);
        assertEquals(0, at(3, 8));
        // An infinite slope keeps the line vertical, with the intercept moved to -4.
        vertical.setSlopeIntercept(Double.POSITIVE_INFINITY, -4);
        assertEquals(-4, vertical.getIntercept(), 0);
    }

    @Test
    public void framedRectAndTextLabelFramesAndMarkers() {
        start();
        // These corners are screen pixels, not world points; the corner must be black and the
        // inside at (30, 30) white, so only the frame is drawn.
        FramedRect rect = new FramedRect(new Point(10, 10), new Point(50, 40));
        draw(rect);
        assertEquals(0, applet.pixel(10, 10));
        assertEquals(0xffffff, applet.pixel(30, 30));

        TextLabel label = new TextLabel("Hi", 10, 10, 80, 20);
        label.setBorderless(false);
        label.setFrameColor(MColor.yellow);
        label.useFillMarker();
        // With the fill marker the corner (10, 10) is black and (12, 12) yellow; once the marker
        // is cleared the corner shows the yellow frame colour.
        draw(label);
        assertEquals(0, applet.pixel(10, 10));
        assertEquals(0xffff00, applet.pixel(12, 12));
        label.clearMarker();
        plot.repaint();
        assertEquals(0xffff00, applet.pixel(10, 10));
    }

    @Test
    public void trashIconShowsItsImagesAndTestsHits() throws Exception {
        // Two 31x31 GIFs, green for trash_n and red for trash_d, are written under resources/gui
        // of the code base before the applet starts.
        File images = new File(folder.getRoot(), "resources/gui");
        images.mkdirs();
        for (String name : new String[] {"trash_n", "trash_d"}) {
            BufferedImage image = new BufferedImage(31, 31, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(name.endsWith("n") ? java.awt.Color.green : java.awt.Color.red);
            g.fillRect(0, 0, 31, 31);
            ImageIO.write(image, "gif", new File(images, name + ".gif"));
        }
        // A one-element array lets the set-up lambda hand the icon back to the test.
        final TrashIcon[] trash = new TrashIcon[1];
        applet = TestApplet.start(folder.getRoot(), a -> {
            plot = new Plot(a);
            trash[0] = new TrashIcon(plot);
        });
        // Pixel (180, 180) shows the green image, and the red one once hovered.
        assertEquals(0x00ff00, applet.pixel(180, 180));
        trash[0].setHovered(true);
        plot.repaint();
        assertEquals(0xff0000, applet.pixel(180, 180));

        // Screen (170, 170) and world (8, -8), which maps to (180, 180), are expected to hit the
        // icon, while (100, 100), the origin and the box from (0, 0) to (160, 160) are not.
        assertTrue(trash[0].isOverMouse(new Point(170, 170)));
        assertFalse(trash[0].isOverMouse(new Point(100, 100)));
        assertTrue(trash[0].isOverPoint(new Segment(8, -8)));
        assertFalse(trash[0].isOverPoint(new Segment(0, 0)));
        assertTrue(trash[0].isOverShape(new DoubleRect(6, -10, 7, -6)));
        assertFalse(trash[0].isOverRect(new Bounds(0, 0, 160, 160)));
    }
}
