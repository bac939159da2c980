/*
 * Tests run the applet against a temporary folder used as its code base, for parameters, messages,
 * images and sounds. TestApplet.start runs the whole life cycle, while create plus init lets a
 * test choose threaded or direct init. Timers are fed Ticks listeners whose counters the test
 * reads from its own thread. A test that closes the applet itself sets the field to null so the
 * After method does not close it again.
 */
package matti.gui;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import matti.util.Stoppable;
import matti.util.TickListener;

/**
 * Starting and stopping an applet, its parameters, messages, images, sounds and timers.
 */
public class MAppletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestApplet applet;

    @After
    public void close() {
        if (applet != null) applet.close();
    }

    /**
     * count rises as each tick begins and done is set when it ends, after the busy wait; both are
     * volatile because the timer's thread writes them and the test thread reads them.
     */
    private static class Ticks implements TickListener {
        volatile int count = 0;
        volatile int done = 0;
        int stopAt = -1;
        long busy = 0;

        public void tick(Stoppable timer) {
            // A tick whose count reaches stopAt stops its own timer; the default -1 is never
            // reached.
            if (++count == stopAt) timer.stop();
            for (long end = System.currentTimeMillis() + busy; System.currentTimeMillis() < end; );
            done = count;
        }
    }

    /**
     * The red box covers 20 to 69 by 20 to 59, so 40,40 is red and 0,100 outside it is expected
     * white after paint.
     */
    @Test
    public void startPaintsComponentsAndBorderThenDestroyStopsEverything() throws Exception {
        final Component[] box = new Component[1];
        applet = TestApplet.start(folder.getRoot(), a -> {
            box[0] = new Component(a);
            box[0].setBounds(20, 20, 50, 40);
            box[0].setBackgroundColor(MColor.red);
        }, "iid", "first");
        assertTrue(applet.isStarted());
        assertTrue(box[0].isInitialized());
        assertEquals(0xff0000, applet.pixel(40, 40));
        applet.paint(applet.getGraphics());
        assertEquals(0xffffff, applet.pixel(0, 100));
        assertSame(applet, MApplet.findInstance("first"));

        Ticks ticks = new Ticks();
        applet.createTimerWithDelay(ticks, 10);
        // close must uninitialise components, drop the iid from findInstance and stop timers; the
        // tick count must not change over the next 100 ms.
        applet.close();
        applet = null;
        assertFalse(box[0].isInitialized());
        assertNull(MApplet.findInstance("first"));
        int count = ticks.count;
        Thread.sleep(100);
        assertEquals(count, ticks.count);
    }

    @Test
    public void threadedInitStartsOnItsOwnThread() throws Exception {
        final Thread[] builtOn = new Thread[1];
        applet = TestApplet.create(folder.getRoot(), a -> builtOn[0] = Thread.currentThread());
        applet.init();
        // Polls up to 100 times every 50 ms, about 5 seconds, for the background init to finish.
        for (int i = 0; i < 100 && !applet.isStarted(); i++) Thread.sleep(50);
        assertTrue(applet.isStarted());
        assertNotSame(Thread.currentThread(), builtOn[0]);
    }

    @Test
    public void initWithoutThreadPaintsTheBufferOverTheLoadingMessage() throws Exception {
        // The check covers every pixel of the 300 by 200 area, comparing applet.pixel with what
        // the screen shows.
        applet = TestApplet.create(folder.getRoot(), null);
        applet.setLoadingMessage("Loading...");
        applet.settle();
        applet.setThreadedInit(false);
        applet.init();
        applet.settle();
        BufferedImage screen = applet.screen();
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 300; x++) assertEquals(applet.pixel(x, y), screen.getRGB(x, y) & 0xffffff);
    }

    @Test
    public void parametersAndInstancesWithoutBrowser() {
        // The size parameter is given twice and the first value, 3, is returned.
        applet = TestApplet.start(folder.getRoot(), null, "iid", "one", "size", "3", "size", "4");
        TestApplet other = TestApplet.start(folder.getRoot(), null, "iid", "two");
        try {
            assertEquals(folder.getRoot().toURI().toString(), applet.getCodeBase().toString());
            assertEquals("3", applet.getParameter("size"));
            assertNull(applet.getParameter("missing"));
            assertSame(applet, MApplet.findInstance("one"));
            assertSame(other, MApplet.findInstance("two"));
            assertNull(MApplet.findInstance("three"));
        } finally {
            // Closed here because the After method only closes applet.
            other.close();
        }
    }

    @Test
    public void messagesFileTranslatesAndFormats() throws Exception {
        // The messages file is written in UTF-16.
        java.nio.file.Files.write(new File(folder.getRoot(), "msgs.properties").toPath(),
                "score=Score {0} of {1}\ntitle=Titre\nsum=Sum: {0}\n".getBytes("UTF-16"));
        final matti.gui.shape.TextLabel label = new matti.gui.shape.TextLabel();
        // The label gets its key before the applet exists; once started it shows the translated
        // text.
        label.setTextWithInt("sum", 5);
        applet = TestApplet.start(folder.getRoot(), a -> new Component(a).addChild(label), "msgs_file", "msgs.properties");
        assertEquals("Titre", applet.translate("title"));
        // An unknown key is returned as is, and the same goes for a text used as a pattern: Score
        // {0} points with 5 gives Score 5 points. Missing arguments leave their placeholder empty,
        // as in Score x of, and an unclosed brace gives Score 5.
        assertEquals("unknown", applet.translate("unknown"));
        assertEquals("Score 5 of 7", applet.formatTranslatedInts("score", 5, 7));
        assertEquals("Sum: 5", applet.formatTranslatedInt("sum", 5));
        assertEquals("Score x of ", applet.formatTranslatedString("score", "x"));
        assertEquals("Score 5 points", applet.formatTranslatedInt("Score {0} points", 5));
        assertEquals("Score 5", applet.formatTranslatedInt("Score {0 points", 5));
        assertEquals("Sum: 5", label.getText());
        assertTrue(applet.isLeftToRight());
    }

    @Test
    public void languageAndCountryPickTheMessagesNumberFormatAndDirection() throws Exception {
        File messages = new File(folder.getRoot(), "msgs/fr_ca/gui.properties");
        messages.getParentFile().mkdirs();
        java.nio.file.Files.write(messages.toPath(), "title=Titre\n".getBytes("UTF-16"));
        // language fr and country ca select msgs/fr_ca/gui.properties and the locale fr_CA, so
        // numbers use a decimal comma both in formatting and parsing; text_direction rtl makes
        // isLeftToRight false.
        applet = TestApplet.start(folder.getRoot(), null, "language", "fr", "country", "ca", "text_direction", "rtl");
        assertEquals("Titre", applet.translate("title"));
        assertEquals("fr_CA", applet.getLocale().toString());
        assertEquals("1,5", applet.formatNumber(1.5));
        // formatDecimals pads to two places, giving 2,50, while formatDecimalsOptional with false
        // gives 2,5.
        assertEquals("2,50", applet.formatDecimals(2.5, 2));
        assertEquals("2,5", applet.formatDecimalsOptional(2.5, 2, false));
        assertEquals("0,5", applet.formatPattern(0.5, "#.##"));
        assertEquals(2.5, applet.parseNumber("2,5"), 0);
        assertFalse(applet.isLeftToRight());
    }

    @Test
    public void imagesAreQueuedUntilStartAndSoundsLoad() throws Exception {
        File images = new File(folder.getRoot(), "resources/gui");
        images.mkdirs();
        ImageIO.write(new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB), "gif", new File(images, "pic.gif"));
        final WrappedImage[] image = new WrappedImage[1];
        // The name asked for differs in case from the file pic.gif, and the test still expects the
        // 5 by 7 image.
        applet = TestApplet.start(folder.getRoot(), a -> image[0] = a.loadImage("PIC.gif"));
        assertEquals(5, image[0].getImageWidth());
        assertEquals(7, image[0].getImageHeight());
        assertNull(applet.loadImage("missing.gif"));

        Painter painter = new WrappedImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)).createGraphics();
        assertTrue(painter.isValid());

        // Writes a WAVE file of 800 zero bytes as 8000 Hz, 8-bit, mono, signed audio for the sound
        // loaders.
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(
                new java.io.ByteArrayInputStream(new byte[800]),
                new javax.sound.sampled.AudioFormat(8000, 8, 1, true, false), 800),
                javax.sound.sampled.AudioFileFormat.Type.WAVE, new File(folder.getRoot(), "beep.wav"));
        assertNotNull(applet.loadSound("BEEP.wav"));
        assertNotNull(applet.loadSoundFrom(folder.getRoot().toURI().toString(), "beep.wav"));
        // A base that is not a URL gives null.
        assertNull(applet.loadSoundFrom("no url", "beep.wav"));
    }

    @Test
    public void timerTicksUntilStoppedAndShutdownStopsTheRest() throws Exception {
        applet = TestApplet.start(folder.getRoot(), null);
        Ticks own = new Ticks();
        // own stops itself on its third tick, so 400 ms later its count is exactly 3.
        own.stopAt = 3;
        applet.createTimerWithDelay(own, 5);
        Ticks other = new Ticks();
        applet.createTimer(other);
        Thread.sleep(400);
        assertEquals(3, own.count);
        assertTrue(other.count > 0);

        // slow's tick runs 200 ms; the timer is stopped while its first tick is still running, and
        // 300 ms later done is still 1, so that tick finished and no second one started.
        Ticks slow = new Ticks();
        slow.busy = 200;
        Stoppable timer = applet.createTimerWithDelay(slow, 1);
        while (slow.count == 0) Thread.sleep(1);
        timer.stop();
        Thread.sleep(300);
        assertEquals(1, slow.done);
        // close must also stop other, which was never stopped: its count stays fixed over 250 ms.
        applet.close();
        applet = null;
        int count = other.count;
        Thread.sleep(250);
        assertEquals(count, other.count);
    }
}
