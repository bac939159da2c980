package matti.xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses XML from a file, a string or a stream with the JDK's parser. Each parse returns whether
 * it worked; the document is kept for the subclass, and the last error's text in errorText.
 */
public abstract class XmlParser
{
	/**
	 * The last document parsed, or null.
	 */
	protected Document	document;

	/**
	 * The text of the last parse error, or null when the last parse worked.
	 */
	protected String	errorText;



	/**
	 * Reads the file in the named charset.
	 */
	public boolean parseFile(String fileName, String charsetName)
	{
		try
		{
			InputStreamReader reader = new InputStreamReader(new FileInputStream(fileName), charsetName);

			try
			{
				return parse(new InputSource(reader));
			}
			finally
			{
				reader.close();
			}
		}
		catch (Exception err)
		{
			errorText = err.toString();
			return false;
		}
	}



	public boolean parseString(String data)
	{
		return parse(new InputSource(new StringReader(data)));
	}



	public boolean parseStream(InputStream in)
	{
		return parse(new InputSource(in));
	}



	private final boolean parse(InputSource source)
	{
		try
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
			errorText = null;
			return true;
		}
		catch (Exception err)
		{
			errorText = err.toString();
			return false;
		}
	}

} // End class XmlParser
