/*
 * Loads configs through TestLoader and writes them through TestSaver, which XmlAppletLoader.create
 * and XmlAppletSaver.create pick for TestApplet. Before each test a local HttpServer is started
 * that stores the query and body of each request in posted and replies "stored " plus the trimmed
 * body. Config files go under config/gui of a temporary folder used as the code base. A stub built
 * by TestApplet.stub records in shown the pages the applet context is asked to show. After each
 * test the applet and the server are closed.
 */
package matti.xml;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import matti.gui.MApplet;
import matti.gui.TestApplet;

/**
 * Loading configs from disk and by URL, saving them, and SaveApplet posting one to a server.
 */
public class XmlConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestApplet applet;
    private HttpServer server;
    /** What the server was sent: the query, then the body, of each POST. */
    private List<String> posted = new ArrayList<String>();
    /** What the applet context was asked to show. */
    private List<String> shown = new ArrayList<String>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; serverUrl reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            posted.add(exchange.getRequestURI().getQuery());
            posted.add(body);
            // Echoing the trimmed body lets a test check what writeConfigToURL returns from the
            // reply.
            byte[] reply = ("stored " + body.trim()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void close() {
        // applet stays null if a test fails before making one.
        if (applet != null) applet.close();
        server.stop(0);
    }

    /** An applet with no saver class beside it. */
    public static class BareApplet extends MApplet {
        protected void initialize() {
        }
    }

    private String serverUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void initFileLoadsFromDiskAndNextConfigCycles() throws Exception {
        // init_file lists both files, so init loads A; each next moves to the following entry and
        // wraps from b back to a.
        TestApplet.write(new File(folder.getRoot(), "config/gui/a.xml"), "<config value=\"A\"/>");
        TestApplet.write(new File(folder.getRoot(), "config/gui/b.xml"), "<config value=\"B\"/>");
        applet = TestApplet.start(folder.getRoot(), null, "init_file", "a.xml,b.xml");
        assertEquals("A", applet.config);
        applet.next();
        assertEquals("B", applet.config);
        applet.next();
        assertEquals("A", applet.config);
        applet.next();
        // After a third next and a new list, the next call is expected to give A.
        applet.loadConfigList("b.xml,a.xml");
        applet.next();
        assertEquals("A", applet.config);
    }

    @Test
    public void initFileLoadsByUrlWithoutCustomCodeBase() throws Exception {
        TestApplet.write(new File(folder.getRoot(), "config/gui/a.xml"), "<config value=\"by url\"/>");
        // create rather than start, so the stub is in place before init; no code base is set, so
        // the code base and init_file come from the stub and the file is read by URL.
        applet = TestApplet.create(null, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("init_file", "a.xml");
        applet.setStub(TestApplet.stub(folder.getRoot().toURI().toString(), params, shown));
        // Threaded init off makes init load the config before it returns.
        applet.setThreadedInit(false);
        applet.init();
        assertEquals("by url", applet.config);
    }

    @Test
    public void parseErrorsAreReportedAndLoadNothing() throws Exception {
        // Truncated XML; errors are printed, so System.out is captured and restored in finally
        // even when loading throws.
        TestApplet.write(new File(folder.getRoot(), "config/gui/bad.xml"), "<config value=");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured));
        try {
            applet = TestApplet.start(folder.getRoot(), null, "init_file", "bad.xml");
            XmlAppletLoader.create(applet).loadFromString("not xml");
        } finally {
            System.setOut(out);
        }
        // Neither the bad file nor the bad string reached loadApplet.
        assertEquals(0, applet.loads);
        assertTrue(captured.toString(), captured.toString().contains("Error parsing file: "));
        assertTrue(captured.toString().contains("Error parsing string: not xml"));
    }

    @Test
    public void saverWritesToStringStreamAndUrlAndRoundTrips() throws Exception {
        // The iid "saved" is the name writeConfigToURL is given below.
        applet = TestApplet.start(folder.getRoot(), null, "iid", "saved");
        applet.config = "X";
        XmlAppletSaver saver = XmlAppletSaver.create(applet);
        // Each written line ends with \r\n.
        assertEquals("<config value=\"X\"/>\r\n", saver.writeToString());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        assertTrue(saver.writeToStream(stream));
        assertEquals("<config value=\"X\"/>\r\n", stream.toString("UTF-8"));
        // writeToStream reports false when the stream throws.
        assertFalse(saver.writeToStream(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("full");
            }
        }));

        // The path and query go to the server, whose reply is returned; an iid that no applet was
        // given yields text starting with "Error".
        assertEquals("stored <config value=\"X\"/>", XmlAppletSaver.writeConfigToURL("saved", serverUrl() + "save", "file=x.xml"));
        assertEquals("file=x.xml", posted.get(0));
        assertTrue(XmlAppletSaver.writeConfigToURL("nobody", serverUrl(), null).startsWith("Error"));
        // BareApplet is given an iid but has no saver class, so saving it must also yield "Error".
        BareApplet bare = new BareApplet();
        bare.setCodeBase(folder.getRoot().toURI().toString());
        bare.addParameter("iid", "bare");
        bare.init();
        try {
            assertTrue(XmlAppletSaver.writeConfigToURL("bare", serverUrl(), null).startsWith("Error"));
        } finally {
            bare.destroy();
        }

        // testXml is expected to load what it wrote back through TestLoader: one load, and the
        // config stays X.
        XmlAppletSaver.testXml(applet);
        assertEquals(1, applet.loads);
        assertEquals("X", applet.config);
    }

    @Test
    public void saveAppletPostsTheConfigShowsTheMessageAndOpensTheNextPage() throws Exception {
        // The main applet holds the config; SaveApplet is given the same iid through its stub,
        // with the server URL as code base and "save" as save_url.
        applet = TestApplet.start(folder.getRoot(), null, "iid", "main");
        applet.config = "to save";
        Map<String, String> params = new HashMap<String, String>();
        params.put("iid", "main");
        params.put("save_url", "save");
        params.put("save_params", "file=out.xml");
        params.put("save_config_msg", "Saved!");
        params.put("next_url", "next.html");
        params.put("next_frame", "_top");
        SaveApplet save = new SaveApplet();
        save.setStub(TestApplet.stub(serverUrl(), params, shown));
        // The Frame makes the SaveApplet's components displayable; it is never shown.
        Frame frame = new Frame();
        frame.add(save);
        save.setSize(100, 30);
        frame.pack();
        try {
            save.init();
            Button button = (Button) save.getComponent(0);
            // One action event on the first component, the button, posts the config with
            // save_params as the query, asks to show next.html against the code base in frame
            // _top, and opens a MessageWindow holding "Saved!".
            button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "Save"));
            assertEquals("file=out.xml", posted.get(0));
            assertEquals("<config value=\"to save\"/>", posted.get(1).trim());
            assertEquals(serverUrl() + "next.html _top", shown.get(0));
            Dialog message = null;
            for (Window w : Window.getWindows()) if (w instanceof MessageWindow && w.isVisible()) message = (Dialog) w;
            assertNotNull(message);
            assertEquals("Saved!", ((Label) message.getComponent(0)).getText());
            message.dispose();

            // The stub reads params on each call, so changing iid here affects the next press:
            // with no applet of that iid nothing more is shown and no message window is visible.
            params.put("iid", "nobody");
            button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "Save"));
            assertEquals(1, shown.size());
            for (Window w : Window.getWindows()) assertFalse(w instanceof MessageWindow && w.isVisible());
        } finally {
            // Disposing in finally closes the frame even when an assertion fails.
            frame.dispose();
        }
    }
}
