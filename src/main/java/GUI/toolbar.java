/*
 * Provides a toolbar of three icon buttons, refresh, help and quit, and acts as their shared
 * ActionListener, telling them apart by event source. The buttons exist only after addButtons is
 * called. Refresh reloads the network view through the application's shared main-window object and
 * then writes a status message.
 */
package GUI;

import images.CustomResource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import main.InitApp;

//
// Implements the toolbar of the system
//

public class toolbar extends JToolBar implements ActionListener, FocusListener
{
	JButton jbRefresh=null;
	JButton jbHelp=null;
	JButton jbQuit=null;
	
	public toolbar() {
	}


	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == jbRefresh)        
		{ 
			// The cursor is set on the toolbar itself, so the wait cursor shows while the pointer
			// is over it during the synchronous refresh.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			InitApp.frame.refreshMainWindow();
			InitApp.frame.writeLblMessage("Refresh network done  ");
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		if (e.getSource() == jbHelp) 
		{
			CustomResource index = new CustomResource("index.html");
			new HelpWindow("Fabrikam Config Tool - Help",index.getURL());
		}

		if (e.getSource() == jbQuit) 
		{
			CustomResource ciExit = new CustomResource("exit.gif");
			ImageIcon iiExit = ciExit.getImageIcon(); 
			// The toolbar is the dialog's parent; only "Yes", option 0, ends the process.
			int selection = JOptionPane.showOptionDialog(this,
                    "Quit EoC Config Tool?",
                    "Quit",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    iiExit,
                    new Object[] { "Yes", "No" },
                    "No");
			
			if (selection == 0)
				System.exit(0);
		} 
	} 
	
	public void addButtons() {
		
		CustomResource ciRefresh = new CustomResource ("refresh.gif");
		ImageIcon iiRefresh = ciRefresh.getImageIcon();
		
		CustomResource ciExit = new CustomResource("exit.gif");
		ImageIcon iiExit = ciExit.getImageIcon(); 
		
		CustomResource ciHelp = new CustomResource("help.gif");
		ImageIcon iiHelp = ciHelp.getImageIcon();
	
		jbRefresh = new JButton(iiRefresh);
		jbRefresh.setToolTipText("Refresh network");
		jbRefresh.setName("jbRefresh");
		// Each button is listened to by this object, and the buttons appear in the order they are
		// added.
		jbRefresh.addActionListener(this); //it was not listened by default
		this.add(jbRefresh);
		jbHelp = new JButton(iiHelp);
		jbHelp.setToolTipText("Help");
		jbHelp.setName("jbHelp");
		jbHelp.addActionListener(this);
		this.add(jbHelp);
		jbQuit = new JButton(iiExit);
		jbQuit.setToolTipText("Quit application");
		jbQuit.setName("jbQuit");
		jbQuit.addActionListener(this); //it was not listened by default
		this.add(jbQuit);
		
	}
	
	/**
	 * Focus events are ignored; both handlers are empty.
	 */
	@Override
	public void focusGained(FocusEvent e) 
	{
	}


	@Override
	public void focusLost(FocusEvent e) 
	{
	}

}
