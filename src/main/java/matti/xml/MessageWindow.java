package matti.xml;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A small window that shows a message, with an OK button that closes it.
 */
public class MessageWindow extends Dialog implements ActionListener
{
	/**
	 * Shows the text; a modal window blocks the caller until it is closed.
	 */
	public static void showMessage(String text, boolean modal)
	{
		new MessageWindow(text, modal).setVisible(true);
	}



	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}



	private MessageWindow(String text, boolean modal)
	{
		super((Frame) null, modal);

		add(new Label(text, Label.CENTER), BorderLayout.CENTER);

		Button okButton = new Button("OK");
		okButton.addActionListener(this);

		Panel buttons = new Panel();
		buttons.add(okButton);
		add(buttons, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});

		pack();
	}

} // End class MessageWindow
