/*
 * Abstract base that turns an MApplet's state into text: subclasses implement write() and emit
 * output through writeLine and writeText into the shared writer field. Each of writeToString,
 * writeToURL and writeToStream installs a fresh writer before calling write(). Concrete savers are
 * found by reflection from the applet's class name. writeConfigToURL looks up a registered applet
 * by id and posts its output, returning the server's reply or an error text.
 */
package matti.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;

import matti.gui.MApplet;
import matti.util.MathUtils;
import matti.util.UrlFetcher;

public abstract class XmlAppletSaver
{
	/**
	 * Cuts the class name at its last "Applet", so matti.foo.ChartApplet maps to
	 * matti.foo.ChartSaver; a name without "Applet" makes substring throw and the method returns
	 * null.
	 */
	public static XmlAppletSaver create(MApplet applet)
	{
		try
		{
			String className = applet.getClass().getName();
			int index = className.lastIndexOf("Applet");
			String name = className.substring(0, index);

			return create(name + "Saver", applet);
		}
		catch (Throwable err)
		{
			if (applet.debug)
			{
				System.out.println(err.toString());
			}

			return null;
		}
	}



	/**
	 * The class needs a public constructor taking exactly an MApplet; any failure yields null and
	 * is printed only when debug is set.
	 */
	public static XmlAppletSaver create(String saverClassName, MApplet applet)
	{
		try
		{
			Class saver = Class.forName(saverClassName);
			Constructor c = saver.getConstructor(new Class[] {Class.forName("matti.gui.MApplet")});
			return (XmlAppletSaver) c.newInstance(new Object[] {applet});
		}
		catch (Throwable err)
		{
			if (applet.debug)
				System.out.println(err.toString());

			return null;
		}
	}



	/**
	 * Round trip: writes the state, prints it, then parses it back with the matching loader, so
	 * saver and loader output can be compared.
	 */
	public static void testXml(MApplet applet)
	{
		XmlAppletSaver saver = create(applet);
		if (saver == null)
			return;
		String xml = saver.writeToString();
		System.out.println(xml);

		XmlAppletLoader loader = XmlAppletLoader.create(applet);

		if (loader != null)
			loader.loadFromString(xml);
	}

	private MApplet	applet;

	/**
	 * Replaced by every public write method, so one saver instance must not run two writes at
	 * once.
	 */
	protected Writer	writer;

	protected MApplet getApplet()
	{
		return applet;
	}



	/**
	 * Lines end with CRLF on every platform.
	 */
	protected final void writeLine(String text)
	{
		try
		{
			writer.write(text);
			writer.write("\r\n");
		}
		catch (Exception e)
		{
			// Failures go to MathUtils.logException instead of the caller, so output may be left partial.
			MathUtils.logException(e);
		}
	}



	protected abstract void write();



	protected final void writeText(String text)
	{
		try
		{
			writer.write(text);
		}
		catch (Exception e)
		{
			MathUtils.logException(e);
		}
	}



	public String writeToString()
	{
		writer = new StringWriter();
		write();
		return writer.toString();
	}



	/**
	 * Yields the server reply, null when posting failed, or an "Error:" text; SaveApplet treats
	 * both null and "Error:" as failure.
	 */
	public static String writeConfigToURL(String iid, String url, String saveParams)
	{
		MApplet rootApplet = MApplet.findInstance(iid);

		if (rootApplet == null)
		{
			// Returns an error text, not null, when MApplet.findInstance finds nothing for iid.
			return "Error: no static reference to an applet is available.";
		}

		XmlAppletSaver saver = XmlAppletSaver.create(rootApplet);

		if (saver == null)
		{
			return "Error: no saver is available for the applet.";
		}

		return saver.writeToURL(url, saveParams);
	}



	public String writeToURL(String requestUrl, String saveParams)
	{
		String response = null;

		try
		{
			UrlFetcher httpPost = new UrlFetcher();
			OutputStream out = httpPost.openPost(requestUrl, saveParams);

			// The body goes into the POST stream, and the reply is read only after the writer is
			// closed and checkError shows the send succeeded.
			writer = new PrintWriter(out);
			write();
			writer.flush();
			writer.close();
			if (((PrintWriter) writer).checkError())
				throw new IOException("the request body could not be sent");
			response = httpPost.readReply();
		}
		catch (MalformedURLException err)
		{
			System.out.println("Invalid URL: " + requestUrl + "\n" + err);
		}
		catch (IOException err)
		{
			System.out.println("Failed to communicate with servlet: " + requestUrl + "\n" + err);
		}

		// Stays null on a malformed URL or a communication failure.
		return response;
	}



	public boolean writeToStream(OutputStream out)
	{
		boolean success = false;

		try
		{
			// Closing this PrintWriter also closes out, so the caller cannot write to the stream
			// afterwards.
			writer = new PrintWriter(out);
			write();
			writer.flush();
			writer.close();
			// PrintWriter keeps the stream's failures to itself until asked.
			if (((PrintWriter) writer).checkError())
				throw new IOException("the stream failed");
			success = true;
		}
		catch (IOException err)
		{
			System.out.println("Failed to write config to stream!\n" + err);
		}

		return success;
	}



	public XmlAppletSaver(MApplet applet)
	{
		this.applet = applet;
	}

} // End class XmlAppletSaver
