/*
 * Builds and shows a configuration window made of the no-detection variants of the tree, detail,
 * menu and toolbar components. createMainWindowNoDetection creates a separate JFrame rather than
 * showing this object, stores it in the static jfFrame and its content pane in cPane, and lays out
 * a toolbar on top, a split pane in the centre and a status bar at the bottom. getFrame and
 * getPanel return null until that method has run. This object is passed to the tree panel as its
 * listener, but both handlers are empty, so any event sent to it is ignored.
 */
package main;

import GUI.JPanelNoDetection;
import GUI.JPanelTreeNoDetection;
import GUI.menuNoDetection;
import GUI.toolbarNoDetection;

import images.CustomResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class mainWindowNoDetection extends JFrame implements ActionListener, TreeSelectionListener {

	public static JFrame jfFrame = null;
	protected Container cPane = null;
	JPanelTreeNoDetection jpNetworkTreePanelNoDetection; 
	JPanelNoDetection jpNoDetection; 
	JSplitPane spSplitPane;

	
	/**
	 * Get JFrame
	 * @return MainWindow's JFrame
	 */
	public JFrame getFrame() {
		return jfFrame;
	}

	/**
	 * Get the JFrame's content pane
	 * @return Container
	 */
	public Container getPanel() {
		return cPane;
	}

	menuNoDetection mApplication;

	public void createMainWindowNoDetection() {

		// Decoration applies only to frames created after this call, so it must come before the
		// JFrame below.
		JFrame.setDefaultLookAndFeelDecorated(true);

		jfFrame = new JFrame("Fabrikam EoC Configuration Tool");

		CustomResource ciConfig = new CustomResource("rosca.gif");
		jfFrame.setIconImage(ciConfig.getImage());

		cPane = jfFrame.getContentPane();
		cPane.setLayout(new BorderLayout());

		jfFrame.setDefaultCloseOperation(EXIT_ON_CLOSE);

		int width = 800;
		int height = 650;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame: on a 1920x1080 screen x = (1920 - 800) / 2 = 560 and y = (1080 - 650)
		// / 2 = 215; on a screen smaller than 800x650 these go negative.
		int x = (screen.width - width) / 2;
		int y = (screen.height - height) / 2;
		jfFrame.setBounds(x, y, width, height);
		jfFrame.setSize(width, height);

		// Exits with status 0 from the listener itself, so closing ends the process whatever the
		// default close operation does.
		jfFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// Create status bar.
		CustomResource ciLogo = new CustomResource("marvell_logo_45_25.gif");
		JLabel lIcon = new JLabel(ciLogo.getImageIcon());

		JLabel lblMarvell = new JLabel("  Northwind Devices  ");
		lblMarvell.setForeground(Color.BLACK);
		lblMarvell.setFont(new Font("Times New Roman", Font.PLAIN, 14));
		
		JLabel lblMessage = new JLabel("EOC Modem Bulunamadı   ");
		lblMessage.setForeground(Color.BLACK);
		lblMessage.setFont(new Font("Times New Roman", Font.PLAIN, 14));

		jpNetworkTreePanelNoDetection = new JPanelTreeNoDetection(this);
		jpNetworkTreePanelNoDetection.setName("NetworkTreePanelNoDetection");
		jpNoDetection = new JPanelNoDetection();
		jpNoDetection.setName("NoDetection");
		spSplitPane = new JSplitPane();

		cPane.add(spSplitPane, BorderLayout.CENTER);

		spSplitPane.setLeftComponent(jpNetworkTreePanelNoDetection);
		spSplitPane.setRightComponent(jpNoDetection);

		// The same 800x650 size is the split pane's preferred size and the frame's minimum, so the
		// window cannot be shrunk below its starting size.
		Dimension minimumSize = new Dimension(width, height);
		// A minimum width of 150 matches the divider position, so dragging the divider cannot make
		// the tree narrower than its start.
		jpNetworkTreePanelNoDetection.setMinimumSize(new Dimension(150, 0));
		spSplitPane.setDividerLocation(150);
		spSplitPane.setPreferredSize(minimumSize);
		// When the window grows, 85% of the extra width goes to the left tree panel and 15% to the
		// right panel.
		spSplitPane.setResizeWeight(0.85);

		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(lblMarvell, BorderLayout.CENTER);
		statusPanel.add(lIcon, BorderLayout.WEST);
		statusPanel.add(lblMessage, BorderLayout.EAST);

		// The menu and toolbar are given the inner jfFrame, not this object, so they work against
		// the frame that is actually shown.
		mApplication = new menuNoDetection(jfFrame);
		jfFrame.setJMenuBar(mApplication.createJMenuBar());

		toolbarNoDetection tbButtons = new toolbarNoDetection(jfFrame);
		tbButtons.addButtons();

		cPane.add(tbButtons, BorderLayout.NORTH);
		cPane.add(statusPanel, BorderLayout.SOUTH);

		jfFrame.setMinimumSize(minimumSize);
		// Shown last so the frame appears with the menu, toolbar, split pane and status bar
		// already in place.
		jfFrame.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	}

	@Override
	public void valueChanged(TreeSelectionEvent arg0) {
	}


}
