/*
 * Builds the navigation tree of a discovered network and offers a right-click action that lists
 * one modem's L2 parameters in a separate window. The constructor takes MAC strings and GhnModem
 * objects from the marvellNet and nests the local modem, every other modem as a remote, the user
 * devices each one reports, and any neighbouring networks under a "My Computer" root. Modem labels
 * are built as "MAC - Type", and actionPerformed later splits them on " - " to find the modem
 * again in modemSet, so the label format and the map keys have to stay in step. Selection changes
 * go to the mainWindow listener, while the popup is driven by the inner PopupListener.
 */
package GUI;

import Network.GhnModem;
import Network.marvellNet;

import images.CustomResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import main.mainWindow;

public class JPanelTree extends JPanel implements ActionListener {

	Set macSet; //Network Nodes
	Set macNeighborSet;
	Iterator macSetIterator;
	Iterator macSetNeighborIterator;
	JTree tree;
	/**
	 * Maps a MAC string to its GhnModem; the constructor and actionPerformed both look modems up
	 * here by the MAC part of a node label.
	 */
	Hashtable modemSet;
	/**
	 * Assigned only when the network reports neighbours, so it stays null otherwise.
	 */
	Hashtable modemNeighborSet;

	JPopupMenu popup;
	
	public JPanelTree(marvellNet network, mainWindow inputFrame) {
		
		setPreferredSize(new Dimension(300, 373));
		setLayout(new BorderLayout(0, 0));
		

		// Create Nodes as space holders
		DefaultMutableTreeNode MyPC = new DefaultMutableTreeNode("My Computer");
		DefaultMutableTreeNode MyNetwork = new DefaultMutableTreeNode("My Network");
		this.macSet = network.getMacSet();
		this.modemSet=network.getModemSet();

		//my computer
		String sLocalMac=network.getDiscoveredLocalNode();
		String sLocalNode=sLocalMac+" - Local";
		DefaultMutableTreeNode LocalNode = new DefaultMutableTreeNode(sLocalNode);
		MyPC.add(MyNetwork);
		MyNetwork.add(LocalNode);		// add local network
		
		//My local devices attach to Master
		GhnModem localModem = (GhnModem) this.modemSet.get(sLocalMac);
		// The result is cast and used without a null check, so the discovered local MAC must be a
		// key of modemSet.
		StringTokenizer localDevices=localModem.getLocalDevices();
		while (localDevices.hasMoreTokens()) {
			String sLocalDevice=localDevices.nextToken();
			// Device entries equal to the all-zero address literal are not added as User leaves.
			if (!sLocalDevice.equals("00:00:00:00:00:00")){
				LocalNode.add(new DefaultMutableTreeNode(sLocalDevice+" - User"));
			}
		}
					
		// add Remote Network
		macSetIterator=macSet.iterator();
		while (macSetIterator.hasNext()) {
			String node=(String) macSetIterator.next();
			// The local MAC already has its own node, so it is skipped here; every other key
			// becomes a Remote sibling under My Network.
			if (!node.equals(sLocalMac)){
				DefaultMutableTreeNode RemoteNode = new DefaultMutableTreeNode(node+" - Remote");
				MyNetwork.add(RemoteNode);

				//remote devices attach to each Slaves
				GhnModem remoteModem = (GhnModem) this.modemSet.get(node);
				StringTokenizer remoteDevices=remoteModem.getLocalDevices();
				while (remoteDevices.hasMoreTokens()) {
					String sLocalDevice=remoteDevices.nextToken();
					if (!sLocalDevice.equals("00:00:00:00:00:00")){
						RemoteNode.add(new DefaultMutableTreeNode(sLocalDevice+" - User"));
					}
				}
			}
		}

		// add neighbor Networks
		if (!network.getModemNeighborSet().isEmpty()){
			DefaultMutableTreeNode NeighborNetwork = new DefaultMutableTreeNode("Neighboring Networks");
			MyPC.add(NeighborNetwork);
			macNeighborSet=network.getModemNeighborSet().keySet();
			modemNeighborSet=network.getModemNeighborSet();
			macSetNeighborIterator=macNeighborSet.iterator();
			while (macSetNeighborIterator.hasNext()) {
				String node=(String) macSetNeighborIterator.next();
				String domain=(String) network.getModemNeighborSet().get(node);
				NeighborNetwork.add(new DefaultMutableTreeNode(node+"-"+domain));
			}
		}
		
		// Set tree
		tree = new JTree(MyPC);
		tree.setName("TreeNetwork");
		ToolTipManager.sharedInstance().registerComponent(tree);
		CustomResource ciDW360F = new CustomResource("dw360fi.ico");
		ImageIcon iiDW360F = ciDW360F.getImageIcon();
		
		// MyRenderer is installed only when the icon resource loads; otherwise the JTree default
		// renderer and icons stay in use.
		if(iiDW360F != null ) {
			MyRenderer renderer = new MyRenderer(network);
            renderer.setLeafIcon(iiDW360F);
            tree.setCellRenderer(renderer);
		}
		tree.setEditable(false);
		tree.setPreferredSize(new Dimension(100, 16));
		tree.addTreeSelectionListener(inputFrame);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Row 0 is the root and row 1 is My Network, its first child, so this opens the branch
		// holding the Local and Remote nodes.
		tree.expandRow(1);

		// Set scroll pane
		JScrollPane treeView = new JScrollPane(tree);
		treeView.setPreferredSize(new Dimension(100, 324));
		add(treeView, BorderLayout.CENTER);

		// Config popup menu
	    popup = new JPopupMenu();
	    JMenuItem menuItem = new JMenuItem("Get All L2 Parameters");
	    menuItem.addActionListener(this);
	    popup.add(menuItem);
	    
	    MouseListener popupListener = new PopupListener();
	    tree.addMouseListener(popupListener);

		
	}

	public JTree getTree() {
		return this.tree;
	}

	/**
	 * Checks both press and release because platforms differ in which of the two events is the
	 * popup trigger.
	 */
	class PopupListener extends MouseAdapter {

	    public void mousePressed(MouseEvent e) {
	        maybeShowPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
	        maybeShowPopup(e);
	    }

	    private void maybeShowPopup(MouseEvent e) {
	        if (e.isPopupTrigger()) {
	        	int x = e.getX();
	            int y = e.getY();
	            TreePath path = tree.getPathForLocation(x, y);
	            if (path != null) {
	                // A path of three is root, branch and modem node; requiring "My Network" in
	                // the path limits the menu to Local and Remote modems, leaving User leaves
	                // (four deep) and neighbour entries out. The node is selected first so
	                // actionPerformed can read it through getSelectedTreeItem.
	                if ((path.getPathCount() == 3)) {
	                    if (path.toString().contains("My Network")) {
	                        tree.setSelectionPath(path);
	                        popup.show(e.getComponent(),
	                                e.getX(), e.getY());

	                }
	            }
	        }
	    }
	}
	}
	
	/**
	 * Returns the selected node's label, or null when nothing is selected.
	 */
	public String getSelectedTreeItem() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.tree.getLastSelectedPathComponent();
		if (node == null)
			// Nothing is selected.
			return null;
		Object nodeInfo = node.getUserObject();
		return nodeInfo.toString();
	}

	public void setSelectedTreeItem(int row) {
		// getPathForRow returns null for a row outside the visible rows.
		TreePath path = this.tree.getPathForRow(row);
		this.tree.setSelectionPath(path);
	}

	public void actionPerformed(ActionEvent event) {
		
		
		// The popup selects the node before it shows, so a selected label exists here. For
		// "AA:BB:CC:DD:EE:FF - Remote" iIndex is 17, sNodeMac is "AA:BB:CC:DD:EE:FF" and sNodeType
		// is "Remote"; a label without " - " keeps the whole text as MAC and an empty type, so
		// nothing is shown.
		int iIndex=this.getSelectedTreeItem().indexOf(" - ");
		String sNodeMac;
		String sNodeType="";
		if (iIndex!=-1){
			sNodeMac=this.getSelectedTreeItem().substring(0,iIndex);
			sNodeType=this.getSelectedTreeItem().substring(iIndex+3,this.getSelectedTreeItem().length());
		}else{
			sNodeMac=this.getSelectedTreeItem();
		}
		
		if (sNodeType.contains("Local") || (sNodeType.contains("Remote"))){
			GhnModem modSelectedModem;
			modSelectedModem=(GhnModem) this.modemSet.get(sNodeMac);
			// Refreshes the modem before the loop so the listed values come from this read.
			modSelectedModem.refreshModemAllInfo();
			String[] sGetAllParameters;
			sGetAllParameters=new String [modSelectedModem.getParameterList().length];
			
			ArrayList aParameterList = new ArrayList();
			for (int index=0;index<modSelectedModem.getParameterList().length;index++){
				aParameterList.add(modSelectedModem.getParameterList()[index]);
			}
			// Sorts the names in String natural order, which is case-sensitive, so uppercase names
			// come before lowercase ones.
			Collections.sort(aParameterList);
			
			JEditorPane editorPane = new JEditorPane();
			editorPane.setEditable(false);
			String sParameterName;
			int j=0;
			final Frame fGetAllParameters = new Frame("L2 Parameters of " + sNodeMac);
			Iterator parameterIterator = aParameterList.iterator();
			
			StringBuffer sb = new StringBuffer();
			while (parameterIterator.hasNext()) {
				sParameterName=(String) parameterIterator.next();
				// Each line has the form "name = value", and j keeps the array index in step with
				// the sorted iterator.
				sGetAllParameters[j]=sParameterName+" = "+modSelectedModem.getValue(sParameterName);
				sb.append(sGetAllParameters[j]+"\n");
				j++;
			}
			editorPane.setText(sb.toString());
			fGetAllParameters.setSize(700, 500);
			CustomResource ciConfig = new CustomResource("rosca.gif");
			// Load main window icon
			fGetAllParameters.setIconImage(ciConfig.getImage());
			
			JScrollPane editorScrollPane = new JScrollPane(editorPane);
            editorScrollPane.setVerticalScrollBarPolicy(
                            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			editorScrollPane.setPreferredSize(new Dimension(250, 145));
			editorScrollPane.setMinimumSize(new Dimension(10, 10));
			fGetAllParameters.add(editorScrollPane);
			
			fGetAllParameters.setVisible(true);	
			// An AWT Frame does nothing on its close button by default, so this listener is what
			// lets the user close and release the window.
			fGetAllParameters.addWindowListener(new WindowAdapter() {
		        public void windowClosing(WindowEvent e) {
		        	fGetAllParameters.dispose();
		        }
		    });
		}  


}
}
