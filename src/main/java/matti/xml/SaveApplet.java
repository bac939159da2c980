/*
 * Shows one button that fills the applet and, when pressed, saves the applet instance named by the
 * "iid" parameter by posting its XML to save_url (with save_params) through
 * XmlAppletSaver.writeConfigToURL. On a successful reply it shows save_config_msg and, if next_url
 * is set, asks the browser to open that page in next_frame. init must run first, since it reads
 * every parameter and registers the button listener.
 */
package matti.xml;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public class SaveApplet extends Applet implements ActionListener
{
	private Button	saveButton;
	private String	label;
	private String	saveUrl;
	private String	saveParams;
	private String	nextUrl;
	private String	nextFrame;
	private String	saveMessage	= "Your work was saved.";



	/**
	 * Falls back to defaultValue both when the parameter is absent and when reading it throws,
	 * such as before the applet is fully attached.
	 */
	public String getParameter(String param, String defaultValue)
	{
		try
		{
			String value = getParameter(param);
			return (value == null ? defaultValue : value);
		}
		catch (Throwable err)
		{
			return defaultValue;
		}
	}



	public void init()
	{
		// With no layout manager the button keeps the bounds set below and covers the whole applet
		// area.
		this.setLayout(null);

		label = getParameter("label", "Save");

		saveButton = new Button(label);

		this.add(saveButton);

		saveButton.setBounds(bounds());
		saveButton.addActionListener(this);

		saveUrl = getParameter("save_url", null);
		saveParams = getParameter("save_params", null);
		nextUrl = getParameter("next_url", null);
		nextFrame = getParameter("next_frame", null);

		saveMessage = getParameter("save_config_msg", saveMessage);
	}



	public void actionPerformed(ActionEvent e)
	{
		// A Button's action command defaults to its label, so this matches presses of saveButton;
		// without save_url a press does nothing.
		if (label.equals(e.getActionCommand()) && saveUrl != null)
		{
			save();
		}
	}



	private final void save()
	{
		String instanceId = getParameter("iid");

		if (instanceId != null)
		{
			// save_url is appended to the codebase as text, so it must be relative.
			String reply = XmlAppletSaver.writeConfigToURL(instanceId, getCodeBase() + saveUrl, saveParams);

			// A failed save shows no message and does not open next_url, so the work stays on the
			// page.
			if (reply == null || reply.startsWith("Error:"))
			{
				System.out.println("Unable to save: " + reply);
				return;
			}

			MessageWindow.showMessage(saveMessage, false);

			// next_url is also joined to the codebase as text, so a codebase ending in "/" plus
			// "done.html" gives a page beside the applet.
			URL mainBaseUrl = getCodeBase();

			// Stored in the field, so later saves reuse "_self" too.
			if (nextFrame == null)
				nextFrame = "_self";

			if (nextUrl != null)
			{
				AppletContext context = getAppletContext();

				try
				{
					if (context != null)
						context.showDocument(new URL(mainBaseUrl.toString() + nextUrl), nextFrame);
					else
					{
						System.out.println("Unable to get applet context");
					}
				}
				catch (Exception ex)
				{
					System.out.println("Malformed URL: " + nextUrl);
				}
			}
		}
		else
		{
			System.out.println("No instance id was specified.");
		}
	}

} // End class SaveApplet
