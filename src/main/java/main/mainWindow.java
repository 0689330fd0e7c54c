/*
 * Builds and drives the main Swing window of a configuration tool for EoC modem networks, with a
 * node tree on the left of a split pane and a tabbed set of panels for the current selection on
 * the right. createMainWindow must run first. It creates the shared network object mnNetwork,
 * reads its modem map and local node, builds the network-level panels and the status bar, and
 * shows the frame only when a local node MAC is present. Tree selections arrive in valueChanged,
 * which parses the selected label, looks up the modem by MAC and swaps the right side of the split
 * pane for freshly built panels. refreshMainWindow and getMoreNodesInfo reuse the same fields to
 * rebuild the network view or to read notch data from every known node.
 */
package main;

import GUI.CursorToolkitTwo;
import GUI.JPanelAdvanced;
import GUI.JPanelBasicConfig;
import GUI.JPanelBasicConfigRemote;
import GUI.JPanelBasicNeighborNetwork;
import GUI.JPanelBasicNeighborNode;
import GUI.JPanelEndUserDevice;
import GUI.JPanelGhnNetwork;
import GUI.JPanelHWInfo;
import GUI.JPanelIpConfig;
import GUI.JPanelIpv6Config;
import GUI.JPanelLogFileConfig;
import GUI.JPanelNTPConfig;
import GUI.JPanelNeighborConfig;
import GUI.JPanelNetworkAdvanced;
import GUI.JPanelNetworkBasicConfig;
import GUI.JPanelNetworkDemoLab;
import GUI.JPanelNetworkIGMP;
import GUI.JPanelNetworkNeighborConfig;
import GUI.JPanelNetworkNotches;
import GUI.JPanelNodeSNR;
import GUI.JPanelNotches;
import GUI.JPanelPowerMask;
import GUI.JPanelQoSConfig;
import GUI.JPanelTR069Config;
import GUI.JPanelTrafficFiltering;
import GUI.JPanelTree;
import GUI.JPanelVLANConfig;
import GUI.menu;
import GUI.toolbar;

import Network.GhnModem;
import Network.marvellNet;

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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Serves as the tree's selection listener and owns every panel; the frame shown on screen is the
 * separate jfFrame built in createMainWindow, not this object.
 */
public class mainWindow extends JFrame implements ActionListener, TreeSelectionListener {

	/**
	 * Static, so every instance and getFrame share one window; it stays null until
	 * createMainWindow runs.
	 */
	public static JFrame jfFrame = null;
	protected Container cPane = null;
	/**
	 * Network model shared with the tree and the network-wide panels; it is created once in
	 * createMainWindow and later re-read in place by refreshMainWindow.
	 */
	marvellNet mnNetwork;
	/**
	 * Modem whose panels are on screen; it starts as the local node and is replaced by each node
	 * selection in valueChanged.
	 */
	GhnModem modSelectedModem;
	/**
	 * MAC strings read by getMoreNodesInfo; each one is used as a key into hModemSet.
	 */
	Set setMacSet;
	/**
	 * Map from MAC string to modem, fetched again from mnNetwork at startup and on every refresh;
	 * lookups cast each value to GhnModem.
	 */
	Hashtable hModemSet;
	Hashtable hModemNeighborSet;
	/**
	 * MAC of the local node, used as the key that fetches the modem bound to the network-wide
	 * panels.
	 */
	String sLocalNode;
	JPanelTree jpNetworkTreePanel;
	JPanelEndUserDevice jpEndUserDevice;
	JPanelBasicConfig jpBasicConfigPanel;
	JPanelBasicConfigRemote jpBasicConfigPanelRemote;
	JPanelIpConfig jpIpConfigPanel;
	JPanelIpv6Config jpIpv6ConfigPanel;
	JPanelGhnNetwork jpGhnNetworkPanel;
	JPanelNotches jpNotchesPanel;
	JPanelAdvanced jpAdvancedPanel;
	JPanelHWInfo jpHWInfoPanel;
	JPanelPowerMask jpPowerMask;
	JPanelNeighborConfig jpNeighborConfig;
	
	JPanelNetworkBasicConfig jpNetworkBasicConfigPanel;
	JPanelNetworkIGMP jpNetworkIGMPPanel;
	JPanelNetworkAdvanced jpNetworkAdvancedPanel;
	JPanelNetworkNeighborConfig jpNetworkNeighborPanel;
	JPanelBasicNeighborNode jpBasicNeighborNode;
	JPanelBasicNeighborNetwork jpBasicNeighborNetwork;
	JPanelNetworkDemoLab jpNetworkDemoLab;
	JPanelNodeSNR jpNodeSNR;
	JPanelTrafficFiltering jpTrafficFiltering;
	JPanelLogFileConfig jpLogFilePanel;
	JPanelVLANConfig jpNodeVLAN;
	JPanelQoSConfig jpNodeQoS;
	JPanelNTPConfig jpNodeNTP;
	JPanelTR069Config jpNodeTR069;
		
	JPanelNetworkNotches jpNetworkNotchesPanel;
	/**
	 * Rebuilt on every node selection. Its last selected index carries over to the next node's
	 * pane, so both node branches must add the same tabs in the same order.
	 */
	JTabbedPane jtNodeTabbedPane;
	JTabbedPane jtNetworkTabbedPane;
	JTabbedPane jtNeighborNodeTabbedPane;
	JTabbedPane jtNeighborNetworkTabbedPane;
	JTabbedPane jtEndUserDevice;
	JSplitPane spSplitPane;
	menu mApplication;
	/**
	 * Status text on the right of the status bar; it is created only when a local node is found,
	 * and writeLblMessage and the tree handler depend on that.
	 */
	JLabel lblMessage;
	
	public JFrame getFrame(){
		return jfFrame;
	}

	public Container getPanel(){
		return cPane;
	}
	/** create the main application window */
	public void createMainWindow() {

		// Add decoration to frames
		JFrame.setDefaultLookAndFeelDecorated(true);

		// create a JFrame
		jfFrame = new JFrame("Examplecom EoC Configuration Tool");
		// Window icon loaded through CustomResource by its file name.
		CustomResource ciConfig = new CustomResource("rosca.gif");
		jfFrame.setIconImage(ciConfig.getImage());

		// content panel of GUI window
		cPane  = jfFrame.getContentPane();
		cPane.setLayout(new BorderLayout());

		jfFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		int width = 900;
		int height = 750;		

		// position the main app frame in the middle of the desktop
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame on the screen: on a 1920 by 1080 screen, x = (1920 - 900) / 2 = 510
		// and y = (1080 - 750) / 2 = 165; a screen smaller than the frame gives negative offsets.
		int x = (screen.width - width) / 2;
		int y = (screen.height - height) / 2;

		jfFrame.setBounds(x, y, width, height);
		jfFrame.setSize(width, height);	

		// window is closing adapter
		jfFrame.addWindowListener(
				new WindowAdapter(){
					// Ends the JVM when the window closes; EXIT_ON_CLOSE set above has the same
					// effect, so either path stops the program.
					public void windowClosing(WindowEvent e){
						System.exit(0);
					}
				}
		);

		// The network object is given the frame. The rest of the window is built only when it
		// reports a local node MAC; otherwise the method returns with no visible frame and with
		// the panel fields left null.
		mnNetwork = new marvellNet(jfFrame);		
		if(mnNetwork.getLocalNodeMacString() != ""){		
			hModemSet = mnNetwork.getModemSet();
			sLocalNode = mnNetwork.getLocalNodeMacString();
			hModemNeighborSet = mnNetwork.getModemNeighborSet();
			// The network-wide panels all start out bound to the local node's modem.
			modSelectedModem = (GhnModem)hModemSet.get(sLocalNode);
			jpNetworkTreePanel = new JPanelTree(mnNetwork, this);			
			jpNetworkTreePanel.setName("NetworkTreePanel");
			jpNetworkBasicConfigPanel = new JPanelNetworkBasicConfig(mnNetwork, hModemSet, modSelectedModem);
			// Each panel is constructed and then refreshed with the current modem before it is
			// added; setName tags each component with a fixed name that getName returns.
			jpNetworkBasicConfigPanel.refresh(mnNetwork, modSelectedModem);
			jpNetworkBasicConfigPanel.setName("NetworkBasicConfigPanel");
			jpNetworkIGMPPanel = new JPanelNetworkIGMP(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkIGMPPanel.refresh(mnNetwork, modSelectedModem);
			jpNetworkIGMPPanel.setName("NetworkIGMPPanel");	
			jpNetworkNeighborPanel = new JPanelNetworkNeighborConfig(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkNeighborPanel.refresh(modSelectedModem);
			jpNetworkNeighborPanel.setName("NetworkNeighborPanel");
			jpNetworkNotchesPanel = new JPanelNetworkNotches(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkNotchesPanel.refreshPanel(modSelectedModem);
			jpNetworkNotchesPanel.setName("NetworkNotchesPanel");
			jpNetworkAdvancedPanel = new JPanelNetworkAdvanced(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkAdvancedPanel.refresh(mnNetwork);
			jpNetworkAdvancedPanel.setName("NetworkAdvancedPanel");
			jpNetworkDemoLab = new JPanelNetworkDemoLab(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkDemoLab.refresh(modSelectedModem);
			jpNetworkDemoLab.setName("NetworkDemoLab");
			
			// Tab order here sets the indexes of the network view, with Basic Configuration first
			// at index 0.
			jtNetworkTabbedPane = new JTabbedPane();
			jtNetworkTabbedPane.addTab("Basic Configuration", jpNetworkBasicConfigPanel);			
			jtNetworkTabbedPane.addTab("MCAST Configuration", jpNetworkIGMPPanel);
			jtNetworkTabbedPane.addTab("NDIM Configuration", jpNetworkNeighborPanel);
			jtNetworkTabbedPane.addTab("Notches Configuration", jpNetworkNotchesPanel);
			jtNetworkTabbedPane.addTab("Advanced Configuration", jpNetworkAdvancedPanel);
			jtNetworkTabbedPane.addTab("Demo Configuration",jpNetworkDemoLab);
			jtNetworkTabbedPane.setName("NetworkTabbedPane");

			CustomResource ciLogo = new CustomResource("marvell_logo_45_25.gif");
			JLabel lIcon = new JLabel(ciLogo.getImageIcon());
			JLabel lblMarvell = new JLabel("  Sample Electronics Ltd  ");
			lblMessage = new JLabel();

			lblMarvell.setForeground(Color.BLACK);
			lblMarvell.setFont(new Font("Times New Roman",Font.PLAIN,14));

			lblMessage.setForeground(Color.BLACK);
			lblMessage.setFont(new Font("Times New Roman",Font.PLAIN,14));

			spSplitPane = new JSplitPane();
			cPane.add(spSplitPane, BorderLayout.CENTER);
			spSplitPane.setLeftComponent(jpNetworkTreePanel);
			spSplitPane.setRightComponent(jtNetworkTabbedPane);
			// One 900 by 750 size serves as the minimum for the tree, the basic panel and the
			// frame and as the split pane's preferred size; the divider starts 200 pixels from the
			// left.
			Dimension d = new Dimension(width,height);
			jpNetworkTreePanel.setMinimumSize(d);
			jpNetworkBasicConfigPanel.setMinimumSize(d);
			spSplitPane.setDividerLocation(200);
			spSplitPane.setPreferredSize(d);

			// Status bar layout: logo on the west, the name label in the centre, and the changing
			// message on the east.
			JPanel statusPanel = new JPanel();
			statusPanel.setLayout(new BorderLayout());
			statusPanel.add(lblMarvell, BorderLayout.CENTER);
			statusPanel.add(lIcon, BorderLayout.WEST);
			statusPanel.add(lblMessage, BorderLayout.EAST);

			// Menu bar is built against the same frame, so menu dialogs share it as their parent.
			mApplication = new menu(jfFrame);
			jfFrame.setJMenuBar(mApplication.createJMenuBar());

			toolbar tbButtons = new toolbar();
			tbButtons.addButtons();

			cPane.add(tbButtons, BorderLayout.NORTH);
			cPane.add(statusPanel, BorderLayout.SOUTH);

			// set the minimum window size
			jfFrame.setMinimumSize(d);

			// display modified frame
			jfFrame.setVisible(true);
			
			// Runs after setVisible, so the frame is on screen before the tree changes its
			// selection to row 1; the same row is chosen again when "My Computer" is clicked.
			jpNetworkTreePanel.setSelectedTreeItem(1);
		}
	}

	
	public void actionPerformed(ActionEvent e) {
		}
	
	/**
	 * Re-reads the network with the frame as parent; any result other than 1 triggers a full
	 * rebuild of the network view. It reuses spSplitPane, so createMainWindow must already have
	 * built the window.
	 */
	public void refreshMainWindow(){
		
		
		if(mnNetwork.refreshMarvellNet(jfFrame) != 1){
			hModemSet = mnNetwork.getModemSet();
			sLocalNode = mnNetwork.getLocalNodeMacString();
			hModemNeighborSet = mnNetwork.getModemNeighborSet();
			modSelectedModem = (GhnModem)hModemSet.get(sLocalNode);
			// The tree and every network panel are created anew, and the split pane drops the old
			// tree and tabbed pane instead of updating them.
			jpNetworkTreePanel = new JPanelTree(mnNetwork, this);
			jpNetworkTreePanel.setName("NetworkTreePanel");
			jpNetworkBasicConfigPanel = new JPanelNetworkBasicConfig(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkBasicConfigPanel.refresh(mnNetwork, modSelectedModem);
			jpNetworkBasicConfigPanel.setName("NetworkBasicConfigPanel");
			jpNetworkIGMPPanel = new JPanelNetworkIGMP(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkIGMPPanel.refresh(mnNetwork, modSelectedModem);
			jpNetworkIGMPPanel.setName("NetworkIGMPPanel");	
			jpNetworkNeighborPanel = new JPanelNetworkNeighborConfig(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkNeighborPanel.refresh(modSelectedModem);
			jpNetworkNeighborPanel.setName("NetworkNeighborPanel");
			jpNetworkNotchesPanel = new JPanelNetworkNotches(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkNotchesPanel.refreshPanel(modSelectedModem);
			jpNetworkNotchesPanel.setName("NetworkNotchesPanel");
			jpNetworkAdvancedPanel = new JPanelNetworkAdvanced(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkAdvancedPanel.refresh(mnNetwork);
			jpNetworkAdvancedPanel.setName("NetworkAdvancedPanel");
			jpNetworkDemoLab = new JPanelNetworkDemoLab(mnNetwork, hModemSet, modSelectedModem);
			jpNetworkDemoLab.refresh(modSelectedModem);
			jpNetworkDemoLab.setName("NetworkDemoLab");
			// Same six tabs in the same order as at startup, so tab indexes match between the
			// first build and a refresh.
			jtNetworkTabbedPane = new JTabbedPane();
			jtNetworkTabbedPane.addTab("Basic Configuration", jpNetworkBasicConfigPanel);			
			jtNetworkTabbedPane.addTab("MCAST Configuration", jpNetworkIGMPPanel);
			jtNetworkTabbedPane.addTab("NDIM Configuration", jpNetworkNeighborPanel);
			jtNetworkTabbedPane.addTab("Notches Configuration", jpNetworkNotchesPanel);
			jtNetworkTabbedPane.addTab("Advanced Configuration", jpNetworkAdvancedPanel);
			jtNetworkTabbedPane.addTab("Demo Configuration",jpNetworkDemoLab);
			jtNetworkTabbedPane.setName("NetworkTabbedPane");
			spSplitPane.setLeftComponent(jpNetworkTreePanel);
			spSplitPane.setRightComponent(jtNetworkTabbedPane);
			// Sizes here are 900 by 700, while startup uses 900 by 750 for the same minimum sizes.
			Dimension d = new Dimension(900,700);
			jpNetworkTreePanel.setMinimumSize(d);
			jpNetworkBasicConfigPanel.setMinimumSize(d);
			spSplitPane.setDividerLocation(200);
			spSplitPane.setPreferredSize(new Dimension (900,700));
			// Selects row 1 again so the view starts from the same item as at startup.
			jpNetworkTreePanel.setSelectedTreeItem(1);
		}
	}
	
	/**
	 * Runs only when a local node MAC is present. It holds a wait cursor on the root pane while
	 * getNotches is called on the modem of every MAC in the set, then restores the cursor and the
	 * status text. Every MAC in the set must have an entry in hModemSet for the loop to go on.
	 */
	public void getMoreNodesInfo(){
		if(mnNetwork.getLocalNodeMacString() != ""){
			CursorToolkitTwo.startWaitCursor(jfFrame.getRootPane());
			setMacSet = mnNetwork.getMacSet();		
			Iterator macSetIterator = setMacSet.iterator();
			// Wait message shown while the loop reads from the modems; it is replaced once all
			// nodes have been read.
			lblMessage.setText("Modemden bilgiler okunuyor lütfen bekleyiniz...  ");
			while(macSetIterator.hasNext()){
				String sPeerMac = (String)macSetIterator.next();
				GhnModem modModem = (GhnModem)hModemSet.get(sPeerMac);
				modModem.getNotches();
			}
			CursorToolkitTwo.stopWaitCursor(jfFrame.getRootPane());
			lblMessage.setText("Ağ Konfigürasyonu   ");
		}
	}
	
	/**
	 * Lets other code put text in the status bar; it needs lblMessage, which exists only after the
	 * startup path found a local node.
	 */
	public void writeLblMessage(String sMessage){
		lblMessage.setText(sMessage);
	}
		
	/**
	 * Dispatches on the text of the selected tree item. The fixed labels "My Computer", "My
	 * Network" and "Neighboring Networks" are tested first, then labels containing "Local",
	 * "Remote" or "User", and any other label is treated as a neighboring node. A label is handled
	 * by the first branch that matches, so the order of tests decides which view opens.
	 */
	public void valueChanged(TreeSelectionEvent arg0) {
			
		// Remembers the tab open on the previous node pane, 0 before any node has been shown, so
		// switching nodes keeps the same tab: SNR at index 11 on one node opens SNR on the next.
		int iTabbedPaneIndex = 0;
		String sSelectedItem = jpNetworkTreePanel.getSelectedTreeItem();
		if(jtNodeTabbedPane != null){
			iTabbedPaneIndex = jtNodeTabbedPane.getSelectedIndex();
		}

		if(sSelectedItem != null) {
			// Not a configurable item, so an info dialog appears and the selection moves back to
			// row 1.
			if(sSelectedItem == "My Computer"){
				JOptionPane.showMessageDialog(jfFrame, "Click on a EoC node or network" , "INFO", JOptionPane.INFORMATION_MESSAGE);
				jpNetworkTreePanel.setSelectedTreeItem(1);
			}
			else if(sSelectedItem == "My Network"){
				lblMessage.setText("Network configuration   ");
				// Puts back the network tabbed pane from startup or the last refresh and refreshes
				// its panels with the local node's modem, not with the last selected node.
				spSplitPane.setRightComponent(jtNetworkTabbedPane);
				spSplitPane.setDividerLocation(200);
				spSplitPane.setPreferredSize(new Dimension (900,700));
				jpNetworkBasicConfigPanel.refresh(mnNetwork, (GhnModem)hModemSet.get(sLocalNode));
				jpNetworkIGMPPanel.refresh(mnNetwork, (GhnModem)hModemSet.get(sLocalNode));
				jpNetworkAdvancedPanel.refresh(mnNetwork);
				jpNetworkNeighborPanel.refresh((GhnModem)hModemSet.get(sLocalNode));
				jpNetworkNotchesPanel.refreshPanel((GhnModem)hModemSet.get(sLocalNode));
				jpNetworkDemoLab.refresh((GhnModem)hModemSet.get(sLocalNode));
			}
			else if(sSelectedItem == "Neighboring Networks"){
				lblMessage.setText("Neighboring EoC network information   ");
				// Built fresh on each selection from the neighbor set read at startup or on
				// refresh.
				jpBasicNeighborNetwork = new JPanelBasicNeighborNetwork();
				jpBasicNeighborNetwork.RefreshPanel(hModemNeighborSet);
				jpBasicNeighborNetwork.setName("BasicNeighborNetwork");
				jtNeighborNetworkTabbedPane = new JTabbedPane();
				jtNeighborNetworkTabbedPane.addTab("Neighboring networks", jpBasicNeighborNetwork);
				jtNeighborNetworkTabbedPane.setName("NeighborNetworkTabbedPane");
				spSplitPane.setRightComponent(jtNeighborNetworkTabbedPane);
				spSplitPane.setDividerLocation(200);
				spSplitPane.setPreferredSize(new Dimension (900,700));
			}			
			else if(sSelectedItem.contains("Local")){
				// Node labels have the MAC before " - ": "AA:BB:CC:DD:EE:FF - Local" gives
				// "AA:BB:CC:DD:EE:FF"; a label with no " - " is used whole as the key.
				int iIndex = sSelectedItem.indexOf(" - ");
				String sNodeMac;
				if (iIndex != -1){
					sNodeMac = sSelectedItem.substring(0, iIndex);
				}
				else {
					sNodeMac = sSelectedItem;				
				}
				// Looked up in the map mnNetwork returns now rather than the cached hModemSet; the
				// MAC must be present there, because the result is used on the next line.
				modSelectedModem = (GhnModem)mnNetwork.getModemSet().get(sNodeMac);
				// A modem with no MAC address is taken to mean the adapter is not answering, so an
				// error dialog is shown and the current panels stay.
				if (modSelectedModem.getMacAddr() != null){
					lblMessage.setText("EoC Node configuration   ");		
					// Every node panel is created anew for the selected modem and refreshed before
					// it is added; the power mask panel is the only one not refreshed here.
					jpBasicConfigPanel = new JPanelBasicConfig(modSelectedModem);
					jpBasicConfigPanel.refresh(modSelectedModem);
					jpGhnNetworkPanel = new JPanelGhnNetwork(modSelectedModem);
					jpGhnNetworkPanel.RefreshPanel(modSelectedModem);
					jpIpConfigPanel = new JPanelIpConfig(modSelectedModem);
					jpIpConfigPanel.refresh(modSelectedModem);
					jpIpv6ConfigPanel = new JPanelIpv6Config(modSelectedModem);
					jpIpv6ConfigPanel.refresh(modSelectedModem);
					jpAdvancedPanel = new JPanelAdvanced(modSelectedModem);
					jpAdvancedPanel.refresh(modSelectedModem);
					jpNotchesPanel = new JPanelNotches(modSelectedModem);
					jpNotchesPanel.RefreshPanel(modSelectedModem);
					jpHWInfoPanel = new JPanelHWInfo(modSelectedModem, jfFrame);
					jpHWInfoPanel.refresh(modSelectedModem);
					jpPowerMask = new JPanelPowerMask(modSelectedModem);
					jpNeighborConfig = new JPanelNeighborConfig(modSelectedModem);
					jpNeighborConfig.refresh(modSelectedModem);
					jpLogFilePanel = new JPanelLogFileConfig(modSelectedModem);
					jpLogFilePanel.refresh(modSelectedModem);
					jpTrafficFiltering = new JPanelTrafficFiltering(modSelectedModem);
					jpTrafficFiltering.refresh(modSelectedModem);
					jpNodeSNR = new JPanelNodeSNR(modSelectedModem);
					jpNodeSNR.refresh(modSelectedModem);
					jpNodeVLAN = new JPanelVLANConfig(modSelectedModem);
					jpNodeVLAN.refresh(modSelectedModem);
					jpNodeQoS = new JPanelQoSConfig(modSelectedModem);
					jpNodeQoS.refresh(modSelectedModem);
					jpNodeNTP = new JPanelNTPConfig(modSelectedModem);
					jpNodeNTP.refresh(modSelectedModem);
					jpNodeTR069 = new JPanelTR069Config(modSelectedModem);
					jpNodeTR069.refresh(modSelectedModem);
					// Sixteen tabs, Basic Config at 0 through TR069 Config at 15, in the same
					// order as the remote branch so a saved index means the same tab in both.
					jtNodeTabbedPane = new JTabbedPane();
					jtNodeTabbedPane.addTab("Basic Config",jpBasicConfigPanel);	
					jtNodeTabbedPane.addTab("EoC Connections",jpGhnNetworkPanel);			
					jtNodeTabbedPane.addTab("IPv4 Config",jpIpConfigPanel);
					jtNodeTabbedPane.addTab("Advanced Config",jpAdvancedPanel);
					jtNodeTabbedPane.addTab("IPv6 Config",jpIpv6ConfigPanel);
					jtNodeTabbedPane.addTab("Notches",jpNotchesPanel);
					jtNodeTabbedPane.addTab("HW Info",jpHWInfoPanel);
					jtNodeTabbedPane.addTab("Power Mask",jpPowerMask);
					jtNodeTabbedPane.addTab("NDIM Config",jpNeighborConfig);
					jtNodeTabbedPane.addTab("Log File",jpLogFilePanel);
					jtNodeTabbedPane.addTab("Traffic Filtering",jpTrafficFiltering);
					jtNodeTabbedPane.addTab("SNR",jpNodeSNR);
					jtNodeTabbedPane.addTab("VLAN Config",jpNodeVLAN);
					jtNodeTabbedPane.addTab("QoS Config",jpNodeQoS);
					jtNodeTabbedPane.addTab("NTP Config",jpNodeNTP);
					jtNodeTabbedPane.addTab("TR069 Config",jpNodeTR069);
					jpBasicConfigPanel.setName("BasicConfigPanel");
					jpGhnNetworkPanel.setName("GhnNetworkPanel");
					jpNodeSNR.setName("NodeSNR");
					jpIpConfigPanel.setName("IpConfigPanel");
					jpIpv6ConfigPanel.setName("Ipv6ConfigPanel");
					jpNodeTR069.setName("TR069ConfigPanel");
					jpNodeNTP.setName("NodeNTP");
					jpNotchesPanel.setName("NotchesPanel");
					jpPowerMask.setName("PowerMask");
					jpNeighborConfig.setName("NeighborConfig");
					jpNodeQoS.setName("NodeQoS");
					jpLogFilePanel.setName("LogFilePanel");
					jpHWInfoPanel.setName("HWInfoPanel");
					jpNodeVLAN.setName("NodeVLAN");
					jpTrafficFiltering.setName("TrafficFiltering");
					jpAdvancedPanel.setName("AdvancedPanel");
					spSplitPane.setRightComponent(jtNodeTabbedPane);				
					// Restores the tab from the previous node pane; any index from 0 to 15 is
					// valid because both node branches add sixteen tabs.
					jtNodeTabbedPane.setSelectedIndex(iTabbedPaneIndex);
					// Node views lower the tree's minimum size to 100 by 50, replacing the
					// 900-wide minimum set for the network view.
					Dimension d = new Dimension(100,50);				
					jpNetworkTreePanel.setMinimumSize(d);
					spSplitPane.setDividerLocation(200);
					spSplitPane.setPreferredSize(new Dimension (900,700));
				}
				else {
					JOptionPane.showMessageDialog(jfFrame, "Adapter is not responding" , "ERROR", JOptionPane.ERROR_MESSAGE);
				}
			}
			else if(sSelectedItem.contains("Remote")){
				// Same parsing and panel set as the local branch, except that the first tab uses
				// the remote variant of the basic configuration panel.
				int iIndex = sSelectedItem.indexOf(" - ");
				String sNodeMac;
				if (iIndex != -1){
					sNodeMac = sSelectedItem.substring(0, iIndex);
				}
				else {
					sNodeMac = sSelectedItem;				
				}
				// The MAC must be a key in the map mnNetwork returns, because the modem is used
				// right away.
				modSelectedModem = (GhnModem)mnNetwork.getModemSet().get(sNodeMac);
				if (modSelectedModem.getMacAddr() != null){
					lblMessage.setText("EoC Node configuration   ");	
					// Only this panel differs from the local branch; all the other tabs are built
					// the same way.
					jpBasicConfigPanelRemote = new JPanelBasicConfigRemote(modSelectedModem);
					jpBasicConfigPanelRemote.refresh(modSelectedModem);
					jpGhnNetworkPanel = new JPanelGhnNetwork(modSelectedModem);
					jpGhnNetworkPanel.RefreshPanel(modSelectedModem);
					jpIpConfigPanel = new JPanelIpConfig(modSelectedModem);
					jpIpConfigPanel.refresh(modSelectedModem);
					jpIpv6ConfigPanel = new JPanelIpv6Config(modSelectedModem);
					jpIpv6ConfigPanel.refresh(modSelectedModem);
					jpAdvancedPanel = new JPanelAdvanced(modSelectedModem);
					jpAdvancedPanel.refresh(modSelectedModem);
					jpNotchesPanel = new JPanelNotches(modSelectedModem);
					jpNotchesPanel.RefreshPanel(modSelectedModem);
					jpHWInfoPanel = new JPanelHWInfo(modSelectedModem, jfFrame);
					jpHWInfoPanel.refresh(modSelectedModem);
					jpPowerMask = new JPanelPowerMask(modSelectedModem);
					jpNeighborConfig = new JPanelNeighborConfig(modSelectedModem);
					jpNeighborConfig.refresh(modSelectedModem);
					jpLogFilePanel = new JPanelLogFileConfig(modSelectedModem);
					jpLogFilePanel.refresh(modSelectedModem);
					jpTrafficFiltering = new JPanelTrafficFiltering(modSelectedModem);
					jpTrafficFiltering.refresh(modSelectedModem);
					jpNodeSNR = new JPanelNodeSNR(modSelectedModem);
					jpNodeSNR.refresh(modSelectedModem);
					jpNodeVLAN = new JPanelVLANConfig(modSelectedModem);
					jpNodeVLAN.refresh(modSelectedModem);
					jpNodeQoS = new JPanelQoSConfig(modSelectedModem);
					jpNodeQoS.refresh(modSelectedModem);
					jpNodeNTP = new JPanelNTPConfig(modSelectedModem);
					jpNodeNTP.refresh(modSelectedModem);
					jpNodeTR069 = new JPanelTR069Config(modSelectedModem);
					jpNodeTR069.refresh(modSelectedModem);
					jtNodeTabbedPane = new JTabbedPane();
					// Tab order matches the local branch exactly, which keeps the saved tab index
					// meaningful when moving between local and remote nodes.
					jtNodeTabbedPane.addTab("Basic Config",jpBasicConfigPanelRemote);	
					jtNodeTabbedPane.addTab("EoC Connections",jpGhnNetworkPanel);
					jtNodeTabbedPane.addTab("IPv4 Config",jpIpConfigPanel);
					jtNodeTabbedPane.addTab("Advanced Config",jpAdvancedPanel);
					jtNodeTabbedPane.addTab("IPv6 Config",jpIpv6ConfigPanel);
					jtNodeTabbedPane.addTab("Notches",jpNotchesPanel);
					jtNodeTabbedPane.addTab("HW Info",jpHWInfoPanel);
					jtNodeTabbedPane.addTab("Power Mask",jpPowerMask);
					jtNodeTabbedPane.addTab("NDIM Config",jpNeighborConfig);
					jtNodeTabbedPane.addTab("Log File",jpLogFilePanel);
					jtNodeTabbedPane.addTab("Traffic Filtering",jpTrafficFiltering);
					jtNodeTabbedPane.addTab("SNR",jpNodeSNR);
					jtNodeTabbedPane.addTab("VLAN Config",jpNodeVLAN);
					jtNodeTabbedPane.addTab("QoS Config",jpNodeQoS);
					jtNodeTabbedPane.addTab("NTP Config",jpNodeNTP);
					jtNodeTabbedPane.addTab("TR069 Config",jpNodeTR069);
					jpBasicConfigPanelRemote.setName("BasicConfigPanelRemote");
					jpGhnNetworkPanel.setName("GhnNetworkPanel");
					jpNodeSNR.setName("NodeSNR");
					jpIpConfigPanel.setName("IpConfigPanel");
					jpIpv6ConfigPanel.setName("Ipv6ConfigPanel");
					jpNodeTR069.setName("TR069ConfigPanel");
					jpNodeNTP.setName("NodeNTP");
					jpNotchesPanel.setName("NotchesPanel");
					jpPowerMask.setName("PowerMask");
					jpNeighborConfig.setName("NeighborConfig");
					jpNodeQoS.setName("NodeQoS");
					jpLogFilePanel.setName("LogFilePanel");
					jpHWInfoPanel.setName("HWInfoPanel");
					jpNodeVLAN.setName("NodeVLAN");
					jpTrafficFiltering.setName("TrafficFiltering");
					jpAdvancedPanel.setName("AdvancedPanel");
					spSplitPane.setRightComponent(jtNodeTabbedPane);
					jtNodeTabbedPane.setSelectedIndex(iTabbedPaneIndex);
					Dimension d = new Dimension(100,50);				
					jpNetworkTreePanel.setMinimumSize(d);
					spSplitPane.setDividerLocation(200);
					spSplitPane.setPreferredSize(new Dimension (900,700));
				}
				else {
					JOptionPane.showMessageDialog(jfFrame, "Adapter is not responding" , "ERROR", JOptionPane.ERROR_MESSAGE);
				}
			}
			else if(sSelectedItem.contains("User")){
				lblMessage.setText("User device information   ");
				jpEndUserDevice = new JPanelEndUserDevice();
				// User device labels carry the MAC before the first dash: "AA:BB:CC:DD:EE:FF-User"
				// gives "AA:BB:CC:DD:EE:FF". The label must contain a dash.
				int iIndex = sSelectedItem.indexOf("-");
				String sEndUserMac = sSelectedItem.substring(0 , iIndex);
				jpEndUserDevice.refresh(sEndUserMac);
				jpEndUserDevice.setName("EndUserDevice");
				jtEndUserDevice = new JTabbedPane();
				jtEndUserDevice.addTab("User Device", jpEndUserDevice);
				jtEndUserDevice.setName("EndUserDeviceTabbedPane");
				spSplitPane.setRightComponent(jtEndUserDevice);
				spSplitPane.setDividerLocation(200);
				spSplitPane.setPreferredSize(new Dimension (900,700));
			}
			else {
				// neighboring node items are "<mac>-<domain>"
				lblMessage.setText("Neighboring EoC node information   ");
				jpBasicNeighborNode = new JPanelBasicNeighborNode();
				// Splits at the first dash: "AA:BB:CC:DD:EE:FF-2" gives MAC "AA:BB:CC:DD:EE:FF"
				// and domain "2"; everything after that dash, further dashes included, becomes the
				// domain.
				int iIndex = sSelectedItem.indexOf("-");
				String sNeighborMac = sSelectedItem.substring(0 , iIndex);
				String sNeighborDomain = sSelectedItem.substring(iIndex + 1, sSelectedItem.length());
				jpBasicNeighborNode.refresh(sNeighborMac, sNeighborDomain);
				jpBasicNeighborNode.setName("BasicNeighborNode");
				jtNeighborNodeTabbedPane = new JTabbedPane();
				jtNeighborNodeTabbedPane.addTab("Neighboring node", jpBasicNeighborNode);
				jtNeighborNodeTabbedPane.setName("NeighborNodeTabbedPane");
				// Neighbor node view is a single-tab pane that replaces whatever was on the right
				// of the split pane.
				spSplitPane.setRightComponent(jtNeighborNodeTabbedPane);
				spSplitPane.setDividerLocation(200);
				spSplitPane.setPreferredSize(new Dimension (900,700));
			}
		}
	}
}
