/*
 * Builds the main window's menu bar and answers its four items itself. It is registered as the
 * ActionListener of each item and tells them apart by comparing the event source with the item
 * fields, which createJMenuBar fills in. Refresh reloads the network view through the shared
 * main-window object, Exit asks for confirmation, Help opens the bundled help page and About shows
 * version information.
 */
package GUI;

import images.CustomResource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import main.InitApp;

public class menu implements ActionListener 
{
	JTextArea jtAreaOutput;
	JScrollPane jspPane;

	JMenuItem jMenuItemRefresh;
	JMenuItem jMenuItemQuit;
	JMenuItem jMenuItemHelp;
	JMenuItem jMenuItemAbout;
	
	/**
	 * Parent for the dialogs, and the window whose cursor changes during a refresh.
	 */
	JFrame frameMenu = null;

	int 		iSelectedItem;
	
	JMenuBar 	mainMenuBar;
	JMenu 		menu1;
	JMenu 		menu2;



	public menu (JFrame frameIn) {
		this.frameMenu = frameIn;
	}


	public JMenuBar createJMenuBar() {

		mainMenuBar = new JMenuBar();
		/* Create the menu */
		this.menu1 = new JMenu("EoC");
		this.menu1.setMnemonic(KeyEvent.VK_M);
		mainMenuBar.add(menu1);

		jMenuItemRefresh = new JMenuItem("Refresh network",KeyEvent.VK_T);
		jMenuItemRefresh.setName("jmRefresh");
		jMenuItemRefresh.addActionListener(this); //it was not listened by default
		this.menu1.add(jMenuItemRefresh);
		this.menu1.addSeparator();
	
		jMenuItemQuit = new JMenuItem("Exit",KeyEvent.VK_T);
		jMenuItemQuit.setName("jmQuit");
		jMenuItemQuit.addActionListener(this); //it was not listened by default
		this.menu1.add(jMenuItemQuit);

		this.menu2 = new JMenu("Help");
		this.menu2.setMnemonic(KeyEvent.VK_H);
		mainMenuBar.add(menu2);

		jMenuItemHelp = new JMenuItem("Help",KeyEvent.VK_H);
		jMenuItemHelp.setName("jmHelp");
		jMenuItemHelp.addActionListener(this);
		this.menu2.add(jMenuItemHelp);

		jMenuItemAbout = new JMenuItem("About",KeyEvent.VK_A);
		jMenuItemAbout.setName("jmAbout");
		jMenuItemAbout.addActionListener(this);
		this.menu2.add(jMenuItemAbout);

		return mainMenuBar;
	}


	public void actionPerformed(ActionEvent e) 
	{
		// These are independent ifs rather than else-ifs; the source matches at most one item, so
		// one branch runs per event.
		if (e.getSource() == jMenuItemRefresh)        
		{ 
			// The refresh runs synchronously between the two cursor changes, so the wait cursor
			// covers it, and the status message is written only after the refresh returns.
			frameMenu.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			InitApp.frame.refreshMainWindow();
			InitApp.frame.writeLblMessage("Refresh network done  ");
			frameMenu.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		if (e.getSource() == jMenuItemQuit) 
		{ 
			CustomResource ciExit = new CustomResource("exit.gif");
			ImageIcon iiExit = ciExit.getImageIcon(); 
			int selection = JOptionPane.showOptionDialog(frameMenu,
                    "Quit?",
                    "Quit",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    iiExit,
                    new Object[] { "Yes", "No" },
                    "No");
			
			// Index 0 is "Yes"; "No" (index 1) and closing the dialog (-1) both return without
			// exiting.
			if (selection == 0)
				System.exit(0);
		}

		if (e.getSource() == jMenuItemHelp) 
		{
			CustomResource index = new CustomResource("index.html");
			new HelpWindow("Fabrikam Config Tool - Help",index.getURL());
		}

		if (e.getSource() == jMenuItemAbout) 
		{       	
			CustomResource ciConfig = new CustomResource("rosca_sm.gif");
			// The supplied icon replaces the default icon of the message type.
			JOptionPane.showMessageDialog(frameMenu,
					"EOC Config Tool\nVersion 1.0\n Acme Devices Ltd - 2015\n",
					"About EOC",
					JOptionPane.ERROR_MESSAGE,ciConfig.getImageIcon());
		}



	} //finish action performed


}
