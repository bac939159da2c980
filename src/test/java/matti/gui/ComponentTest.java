/*
 * Each test starts a TestApplet whose setup callback builds the components, then drives them and
 * checks single pixels through applet.pixel or the screen image. Most tests use one white box at
 * 20,20 sized 100 by 80, so it covers x 20 to 119 and y 20 to 99, and shapes added to it are
 * placed relative to its corner. The fields applet and box are shared per test, and the After
 * method closes whatever applet was started.
 */
package matti.gui;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import matti.geom.Point;
import matti.gui.control.Event2;
import matti.gui.shape.FramedRect;

/**
 * Component painting, layout, listeners and scrolling.
 */
public class ComponentTest {

    /**
     * Colours are compared as 24-bit RGB, so screen reads mask off the alpha byte; SILVER is what
     * the tests expect wherever no component covers the applet.
     */
    private static final int RED = 0xff0000, BLUE = 0x0000ff, SILVER = 0xc0c0c0;

    private TestApplet applet;
    private Component box;

    /**
     * applet stays null when a test fails before starting one, hence the check.
     */
    @After
    public void close() {
        if (applet != null) applet.close();
    }

    /**
     * Filled with no outline, so a pixel check inside the rectangle sees only the fill colour.
     */
    private static FramedRect filled(int x, int y, int w, int h, MColor color) {
        FramedRect r = new FramedRect(x, y, w, h);
        r.setFilled(true);
        r.setOutlined(false);
        r.setFillColor(color);
        return r;
    }

    /**
     * The border is passed in, but every test here calls this with Border.NONE and may change the
     * border afterwards.
     */
    private void startBox(final Border border) {
        applet = TestApplet.start(null, a -> {
            box = new Component(a);
            box.setBounds(20, 20, 100, 80);
            box.setBorder(border);
            box.setBackgroundColor(MColor.white);
        });
    }

    @Test
    public void offscreenDrawingIsFlushedToTheScreen() throws Exception {
        // The rectangle sits at box 10,10 to 39,39, which is screen 30,30 to 59,59, so screen
        // 40,40 is red and screen 100,80 is the box's white background.
        startBox(Border.NONE);
        box.addChild(filled(10, 10, 30, 30, MColor.red));
        box.repaint();
        BufferedImage screen = applet.screen();
        assertEquals(RED, screen.getRGB(40, 40) & 0xffffff);
        assertEquals(0xffffff, screen.getRGB(100, 80) & 0xffffff);
    }

    @Test
    public void bordersDrawTheirEdges() {
        startBox(Border.NONE);
        // Top left pixel, bottom right pixel, and the one inside the top left corner.
        int w = 0xffffff, k = 0x000000;
        // Rows follow the order of borders below; columns are the pixels at screen 20,20, 119,99
        // and 21,21, the last being 20 plus 100 minus 1 and 20 plus 80 minus 1 for the bottom
        // right.
        int[][] expected = {{w, w, w}, {k, k, w}, {w, k, w}, {0x808080, w, k}, {k, k, k}};
        Border[] borders = {Border.NONE, Border.FLAT, Border.RAISED, Border.SUNKEN, Border.OUTLINE};
        for (int i = 0; i < borders.length; i++) {
            box.setBorder(borders[i]);
            box.repaint();
            assertEquals("type " + i, expected[i][0], applet.pixel(20, 20));
            assertEquals("type " + i, expected[i][1], applet.pixel(119, 99));
            assertEquals("type " + i, expected[i][2], applet.pixel(21, 21));
        }
    }

    /**
     * Screen 60,60 is box 40,40, inside both the red rectangle at 10 to 49 and the blue one at 30
     * to 69. Blue, added last, shows on top; after registerChild(blue) the test expects red there,
     * and hiding red shows blue again.
     */
    @Test
    public void childrenDrawInOrderAndNestedComponentsOnTop() {
        startBox(Border.NONE);
        FramedRect red = filled(10, 10, 40, 40, MColor.red), blue = filled(30, 30, 40, 40, MColor.blue);
        box.addChild(red);
        box.addChild(blue);
        box.repaint();
        assertEquals(BLUE, applet.pixel(60, 60));
        box.registerChild(blue);
        box.repaint();
        assertEquals(RED, applet.pixel(60, 60));
        red.setVisible(false);
        box.repaint();
        assertEquals(BLUE, applet.pixel(60, 60));

        // The inner component covers screen 80 to 109 by 60 to 89 and the red square at box 70,50
        // covers screen 90 to 99 by 70 to 79, so 95,75 lies in both: green until drawAfterChildren
        // is set, red after.
        Component inner = new Component(box);
        inner.setBounds(60, 40, 30, 30);
        inner.setBorder(Border.NONE);
        inner.setBackgroundColor(MColor.green);
        inner.initialize();
        box.addChild(filled(70, 50, 10, 10, MColor.red));
        box.repaint();
        assertEquals(0x00ff00, applet.pixel(95, 75));
        box.setDrawAfterChildren(true);
        box.repaint();
        assertEquals(RED, applet.pixel(95, 75));
    }

    @Test
    public void hidingMovingAndResizing() {
        // Counts onResize calls; an array so the anonymous subclass can change it.
        final int[] resized = {0};
        applet = TestApplet.start(null, a -> {
            box = new Component(a) {
                protected void onResize() {
                    resized[0]++;
                }
            };
            box.setBounds(20, 20, 100, 80);
            box.setBackgroundColor(MColor.white);
        });
        box.setShown(false);
        assertEquals(SILVER, applet.pixel(60, 60));
        box.setShown(true);
        assertEquals(0xffffff, applet.pixel(60, 60));
        // Moving to x 150 spans 150 to 249, so 200,60 turns white, the old spot turns silver, and
        // onResize is not called for a move.
        box.setPosition(new Point(150, 20));
        assertEquals(0, resized[0]);
        assertEquals(SILVER, applet.pixel(60, 60));
        assertEquals(0xffffff, applet.pixel(200, 60));
        // At 50 by 50 the box ends at x 199 and y 69, so 230,90 falls outside it.
        box.setSize(50, 50);
        assertEquals(1, resized[0]);
        assertEquals(SILVER, applet.pixel(230, 90));
    }

    /**
     * Inner at box 10,10 sits at screen 30 to 59, so hiding it shows the box's white at 40,40;
     * after the box moves to 150,100 the inner one covers 160 to 189 by 110 to 139, which includes
     * 175,125.
     */
    @Test
    public void nestedComponentsHideOnTheScreenAndMoveWithTheirParent() throws Exception {
        final Component[] inner = new Component[1];
        applet = TestApplet.start(null, a -> {
            box = new Component(a);
            box.setBounds(20, 20, 100, 80);
            box.setBackgroundColor(MColor.white);
            inner[0] = new Component(box);
            inner[0].setBounds(10, 10, 30, 30);
            inner[0].setBackgroundColor(MColor.red);
        });
        inner[0].setShown(false);
        assertEquals(0xffffff, applet.screen().getRGB(40, 40) & 0xffffff);
        inner[0].setShown(true);
        box.setPosition(new Point(150, 100));
        assertEquals(RED, applet.pixel(175, 125));
        assertEquals(SILVER, applet.pixel(40, 40));
    }

    @Test
    public void backgroundImageFillsTheComponent() {
        startBox(Border.NONE);
        // The image is the box's own size, so it covers the whole box and 60,60 reads blue.
        BufferedImage image = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.blue);
        g.fillRect(0, 0, 100, 80);
        box.setBackgroundImage(new WrappedImage(image));
        box.repaint();
        assertEquals(BLUE, applet.pixel(60, 60));
        box.resetBackground();
        box.repaint();
        assertEquals(0xffffff, applet.pixel(60, 60));
    }

    /**
     * Each of print, renderTo and renderToImage is expected to show the red square at 40,40;
     * renderTo is called while the box is hidden and still draws it, and 150,150 lies outside the
     * box.
     */
    @Test
    public void printRenderToAndRenderToImageDrawTheComponents() {
        startBox(Border.NONE);
        box.addChild(filled(10, 10, 20, 20, MColor.red));
        BufferedImage printed = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        applet.print(printed.getGraphics());
        assertEquals(RED, printed.getRGB(40, 40) & 0xffffff);
        assertEquals(SILVER, printed.getRGB(150, 150) & 0xffffff);

        box.setShown(false);
        BufferedImage rendered = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        box.renderTo(rendered.getGraphics());
        assertEquals(RED, rendered.getRGB(40, 40) & 0xffffff);

        box.setShown(true);
        BufferedImage image = (BufferedImage) applet.renderToImage().getImage();
        assertEquals(RED, image.getRGB(40, 40) & 0xffffff);
    }

    /**
     * flushApplet is expected to fire the dirty listener exactly once.
     */
    @Test
    public void dirtyAndComponentListeners() {
        startBox(Border.NONE);
        final int[] dirty = {0};
        applet.addDirtyListener(() -> dirty[0]++);
        box.flushApplet();
        assertEquals(1, dirty[0]);

        // handleEvent returns true only when some listener does: the first listener always
        // declines, and fives accepts id 5 only, so 5 gives true, 6 gives false, and 5 gives false
        // again once fives is removed.
        assertFalse(box.handleEvent(new Event2(5)));
        matti.gui.control.Listener fives = event -> event.id == 5;
        box.addListener(event -> false);
        box.addListener(fives);
        assertTrue(box.handleEvent(new Event2(5)));
        assertFalse(box.handleEvent(new Event2(6)));
        box.removeListener(fives);
        assertFalse(box.handleEvent(new Event2(5)));
    }

    /**
     * A view of 300 by 200 is larger than the 100 by 80 box, so the box gets a viewport. The red
     * square at content 150,100 shifted by -140,-90 lands at box 10,10, screen 30 to 49, so 35,35
     * is red; the two pixels near the bottom edge are expected in two other colours.
     */
    @Test
    public void scrollingShowsTheContentAtTheOffsetAndClampsIt() {
        startBox(Border.NONE);
        box.setViewSize(300, 200);
        assertTrue(box.hasViewport());
        box.addChild(filled(150, 100, 20, 20, MColor.red));
        box.setScrollOffset(new Point(-140, -90));
        box.repaint();
        assertEquals(RED, applet.pixel(35, 35));
        assertEquals(0xe0e0e0, applet.pixel(50, 95));
        assertEquals(0x808080, applet.pixel(75, 95));

        // Out-of-range offsets are clamped: -1000 becomes -210 and a positive y becomes 0.
        box.setScrollOffset(new Point(-1000, 5));
        assertEquals(-210, box.getScrollOffset().x);
        assertEquals(0, box.getScrollOffset().y);
        box.scrollClamped(new Point(-150, -100));
        assertEquals(-100, box.getScrollOffset().x);
        assertEquals(-60, box.getScrollOffset().y);
        box.resetScroll();
        assertEquals(0, box.getScrollOffset().x);
        // A view smaller than the box removes the viewport.
        box.setViewSize(50, 50);
        assertFalse(box.hasViewport());
    }

    @Test
    public void draggingABarScrollsAndMousePointsMapToTheContent() {
        // Holds the Recorder built inside the setup callback so the test can read it afterwards.
        final EventTest.Recorder[] view = new EventTest.Recorder[1];
        applet = TestApplet.start(null, a -> {
            view[0] = new EventTest.Recorder(a, 20, 20, 100, 80);
            view[0].setBorder(Border.NONE);
            view[0].setViewSize(300, 200);
        });
        // The press at 25,95 and a 63 pixel drag along the bottom strip bring x to its -210 limit
        // and reach the Recorder as no calls at all. The later press at screen 30,30 is box 10,10;
        // subtracting the -210 offset gives content point 220,10.
        applet.press(25, 95);
        applet.drag(25 + 63, 95);
        applet.release(25 + 63, 95);
        assertEquals(-210, view[0].getScrollOffset().x);
        assertEquals("[]", view[0].calls.toString());
        applet.press(30, 30);
        assertEquals("[pressed 220,10]", view[0].calls.toString());
    }

    /** The leftmost and rightmost dark columns of the area y 10 to 39, x 10 to 209. */
    private int[] darkSpan(int color) {
        // span[0] is set only by the first match because x is the outer loop, while span[1] moves
        // to each later match; both stay -1 when the colour never appears.
        int[] span = {-1, -1};
        for (int x = 10; x < 210; x++)
            for (int y = 10; y < 40; y++)
                if (applet.pixel(x, y) == color) {
                    if (span[0] == -1) span[0] = x;
                    span[1] = x;
                }
        return span;
    }

    @Test
    public void labelAlignsItsTextAndMirrorsItRightToLeft() throws Exception {
        final LabelComponent[] label = new LabelComponent[1];
        // Kept in a variable so the same setup builds the label again for the right-to-left
        // applet.
        TestApplet.Setup setup = a -> {
            label[0] = new LabelComponent(a, "Hi");
            label[0].setBounds(10, 10, 200, 30);
        };
        applet = TestApplet.start(null, setup);
        // The label spans x 10 to 209; left text must start before 15, right text must end past
        // 200, and centred text must stay between 80 and 140.
        label[0].alignLeft();
        assertTrue(darkSpan(0)[0] < 15);
        label[0].alignRight();
        assertTrue(darkSpan(0)[1] > 200);
        label[0].alignCenter();
        assertTrue(darkSpan(0)[0] > 80 && darkSpan(0)[1] < 140);
        // Closed by hand because a second applet is started below; the After method closes that
        // one.
        applet.close();

        java.io.File folder = java.nio.file.Files.createTempDirectory("rtl").toFile();
        java.nio.file.Files.write(new java.io.File(folder, "m.properties").toPath(), "a=b\n".getBytes("UTF-16"));
        // With text_direction set to rtl the alignments are mirrored: alignRight puts the text at
        // the left edge and alignLeft at the right.
        applet = TestApplet.start(folder, setup, "msgs_file", "m.properties", "text_direction", "rtl");
        label[0].alignRight();
        assertTrue(darkSpan(0)[0] < 15);
        label[0].alignLeft();
        assertTrue(darkSpan(0)[1] > 200);
    }

    @Test
    public void labelShowsTranslatedAndFormattedTextInItsColour() throws Exception {
        java.io.File folder = java.nio.file.Files.createTempDirectory("label").toFile();
        java.nio.file.Files.write(new java.io.File(folder, "m.properties").toPath(),
                "title=Titre\nscore=Score {0}\n".getBytes("UTF-16"));
        // Labels are stacked 40 pixels apart. The loop compares row 0, the key title, with row 1,
        // the literal Titre, and row 2, score formatted with 7, with row 3, the literal Score 7;
        // row i starts at y 10 plus 40 times i, so row i plus 1 starts at 50 plus 40 times i.
        final LabelComponent[] labels = new LabelComponent[4];
        applet = TestApplet.start(folder, a -> {
            for (int i = 0; i < 4; i++) {
                labels[i] = new LabelComponent(a);
                labels[i].setBounds(10, 10 + 40 * i, 200, 30);
            }
        }, "msgs_file", "m.properties");
        labels[0].setText("title");
        labels[1].setText("Titre");
        labels[2].setTextStyle("score", 7);
        labels[3].setText("Score 7");
        for (int i = 0; i < 4; i += 2)
            for (int x = 10; x < 210; x++)
                for (int y = 0; y < 30; y++)
                    assertEquals(applet.pixel(x, 10 + 40 * i + y), applet.pixel(x, 50 + 40 * i + y));
        // darkSpan scans y 10 to 39, the first label only: no red pixel until its text colour is
        // set to red and it is repainted.
        assertEquals(-1, darkSpan(0xff0000)[0]);
        labels[0].setTextColor(MColor.red);
        labels[0].repaint();
        assertTrue(darkSpan(0xff0000)[0] > 0);
    }
}
