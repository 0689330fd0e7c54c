package GUI;

import images.CustomResource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import main.InitApp;
import main.mainWindow;

//
// Implements the toolbar of the system
//

public class toolbarNoDetection extends JToolBar implements ActionListener, FocusListener
{
	JButton j1=null;
	JButton j2=null;
	JButton j3=null;
	
	JFrame frameMenu=null;
	
	public toolbarNoDetection(JFrame frameIn) 
	{
		new JToolBar();
		frameMenu = frameIn;
	}


	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == j1)        
		{ 
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			mainWindow frame=null;
			InitApp.frame.createMainWindow();
			frameMenu.dispose();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		if (e.getSource() == j2) 
		{
			CustomResource index = new CustomResource("index.html");
			HelpWindow hw = new HelpWindow("Zenlink Configuration Tool - Help",index.getURL());
		}

		if (e.getSource() == j3) 
		{
			CustomResource ciExit = new CustomResource("exit.gif");
			ImageIcon iiExit = ciExit.getImageIcon(); 
			int selection = JOptionPane.showOptionDialog(this,
                    "Quit Tool?",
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
	
		j1 = new JButton(iiRefresh);
		j1.setToolTipText("Refresh network");
		j1.setName("jbRefresh");
		j1.addActionListener(this); //it was not listened by default
		this.add(j1);
		j2 = new JButton(iiHelp);
		j2.setToolTipText("Help");
		j2.setName("jbHelp");
		j2.addActionListener(this);
		this.add(j2);
		j3 = new JButton(iiExit);
		j3.setToolTipText("Quit application");
		j3.setName("jbQuit");
		j3.addActionListener(this); //it was not listened by default
		this.add(j3);
		
	}
	
	@Override
	public void focusGained(FocusEvent e) 
	{
	}


	@Override
	public void focusLost(FocusEvent e) 
	{
	}

}
