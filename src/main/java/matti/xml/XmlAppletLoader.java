package matti.xml;

import java.io.InputStream;
import java.lang.reflect.Constructor;

import matti.gui.MApplet;

/**
 * Subclasses are found by name. Each needs a public constructor taking exactly an MApplet, since
 * create looks it up with getConstructor.
 */
public abstract class XmlAppletLoader extends XmlParser
{
	/**
	 * The fully qualified name of the loader class is derived from the full class name of the matti.gui.MApplet
	 * subclass that is passed as argument to this method.
	 * 
	 * @param	applet	The matti.gui.MApplet object that is the owner of this loader.
	 */

	public static XmlAppletLoader create(MApplet applet)
	{
		try
		{
			String className = applet.getClass().getName();

			// The last "Applet" counts, e.g. matti.demo.ChartApplet gives matti.demo.ChartLoader.
			// A name without it makes substring throw, and null is returned.
			int index = className.lastIndexOf("Applet");

			String name = className.substring(0, index);

			Class loader = Class.forName(name + "Loader");
			Constructor c = loader.getConstructor(new Class[] {Class.forName("matti.gui.MApplet")});
			return (XmlAppletLoader) c.newInstance(new Object[] {applet});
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

	protected MApplet applet;



	/**
	 * Returns a reference to the MApplet object that was set as owner of the loader.
	 */

	public MApplet getMApplet()
	{
		return applet;
	}



	/**
	 * Called only after the source was parsed successfully.
	 */
	protected abstract void loadApplet();



	/**
	 * Failures are printed, never thrown, so callers cannot tell whether loadApplet ran.
	 */
	public final void loadFromDiskFile(String fileName)
	{
		try
		{
			// Reads as UTF-8, whereas loadFromFile defaults to ISO-8859-1.
			boolean success = parseFile
					(
					fileName, "utf8");

			if (success)
			{
				loadApplet();
			}
			else
			{
				System.out.println("Error parsing file: " + fileName + (errorText== null ? "" : "\n" + errorText));
			}
		}
		catch (Exception err)
		{
			System.out.println
					(
					"XMLAppletLoader.loadFromDiskFile failed while processing " + fileName + "\n" + err.toString());
		}
	}



	public void loadFromFile(String fileName)
	{
		loadFromFile(fileName, "ISO-8859-1");
	}



	public void loadFromFile(String fileName, String charsetName)
	{
		try
		{
			boolean success = parseFile(fileName, charsetName);

			if (success)
			{
				loadApplet();
			}
			else
			{
				System.out.println("Error parsing file: " + fileName + (errorText== null ? "" : "\n" + errorText));
			}
		}
		catch (Exception err)
		{
			System.out.println("XMLAppletLoader.loadFromFile failed while processing " + fileName + "\n" + err.toString());
		}
	}



	public final void loadFromString(String data)
	{
		try
		{
			boolean success = parseString(data);

			if (success)
				loadApplet();
			else
				System.out.println("Error parsing string: " + data + (errorText== null ? "" : "\n" + errorText));
		}
		catch (Exception err)
		{
			// The whole input is echoed on failure, so a large string gives large output.
			System.out.println("XMLAppletLoader.loadFromString failed while processing " + data + "\n" + err.toString());
		}
	}



	public void loadFromStream(InputStream in)
	{
		try
		{
			boolean success = parseStream(in);

			if (success)
			{
				loadApplet();
			}
			else
			{
				System.out.println("Error parsing xml" + (errorText== null ? "" : "\n" + errorText));
			}
		}
		catch (Exception err)
		{
			System.out.println("XMLAppletLoader.loadFromStream failed while processing\n" + err.toString());
		}
	}



	public void reset()
	{
		/* base implementation does nothing */
	}



	public XmlAppletLoader(MApplet applet)
	{
		this.applet = applet;
	}

} // End class XmlAppletLoader
