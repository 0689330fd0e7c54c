/*
 * Draws each tree row with the default renderer, then, when the row's label names a node held in
 * the network's modem map, swaps in a modem icon and a multi-line HTML tooltip built from that
 * modem's settings. Labels are read as a key, optionally followed by " - " and a device type. A
 * type containing "User" gets a fixed tooltip and no icon.
 */
package GUI;

import Network.GhnModem;
import Network.marvellNet;

import images.CustomResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/* **Renderer for showing icons **/
class MyRenderer extends DefaultTreeCellRenderer 
{
	/**
	 * Network whose modem map is looked up by key on every render.
	 */
	marvellNet rnetwork;
	public MyRenderer(marvellNet network) 
	{
		rnetwork = network;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
	{
		// The superclass sets text, colours and the default icon first; the code below only
		// overrides the icon and tooltip.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value != null)
		{
			if (value instanceof DefaultMutableTreeNode) 
			{
				Object o = ((DefaultMutableTreeNode)value).getUserObject();
				int iIndex = o.toString().indexOf(" - ");
				String sNodeMac = "";
				String sDeviceType = "";
				// Example: the label "n1 - User PC" gives key "n1" and type "User PC", because
				// index+3 skips the three-character separator. A label without the separator is
				// used whole as the key and leaves the type empty.
				if (iIndex != -1)
				{
					sNodeMac 		= o.toString().substring(0,iIndex);
					sDeviceType		= o.toString().substring(iIndex+3,o.toString().length());
				}
				else
					sNodeMac		= o.toString();
				
				if (rnetwork.getModemSet().containsKey(sNodeMac))
				{
					CustomResource ciDW360F = new CustomResource ("dw360fi.ico");
					ImageIcon iiDW360F = ciDW360F.getImageIcon();
					setIcon(iiDW360F);
					GhnModem modModem = (GhnModem) rnetwork.getModemSet().get(sNodeMac);
					String sModem	 = modModem.getMacAddr();
					String sTipText = "<html>MAC address: "+sModem+"<br>"+
					"Domain Name: "+modModem.getDomainName()+"<br>"+
					"Node Secured: "+modModem.getKeysRx()+"<br>"+
					"Encryption Password: "+modModem.getPairingPasswordString()+"<br>"+
					"Node Type: "+modModem.getNodeType()+"<br>"+
					"IPv4 Address: " + modModem.getIpv4Address()+"<br>"+
					"FW version: " + modModem.getFwVersion()+"</html>";
					setToolTipText(sTipText);
				}
				else if (sDeviceType.contains("User"))
				{
					setToolTipText ("User Device");
					setIcon(null);
				}
				else
					setToolTipText(null);
					

			}
		} 
		// One shared component paints every row, which is why each branch above sets the tooltip
		// again rather than keeping the previous row's value.
		return this;
	}
}
