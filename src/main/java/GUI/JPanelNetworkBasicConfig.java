/*
 * Shows basic facts about the network as seen from the local modem and offers two actions that
 * write one value to every node. refresh copies the MAC, node count, domain name, getDMmac value,
 * PHY mode, band, medium and MIMO into labels, using the local modem and the network's MAC set.
 * The PHY-mode and password buttons walk the network's MAC set, look up each peer's GhnModem in
 * the hashtable by MAC and call its setter, then set the local modem last. The first nonzero error
 * code stops the walk. A successful PHY change also rereads every modem in the set before the
 * labels are refreshed.
 */
package GUI;

import Network.GhnModem;
import Network.marvellNet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

@SuppressWarnings("serial")
public class JPanelNetworkBasicConfig extends JPanel {

	/**
	 * The value labels show "New label" until the first refresh call replaces their text.
	 */
	private JLabel lblLocalMacValue;
	private JLabel lblNumNodesValue;
	private JLabel lblDomainNameValue;
	private JLabel lblDMmacValue;
	private JLabel lblBandValue;
	private JLabel lblMediumValue;
	private JLabel lblMIMOValue;
	private JComboBox comboBoxPhyMode;
	private JTextField jtfConfigPassword;
	
	// PHY mode ids that getBand knows
	String[] sPhyModes = { "1", "2", "3", "4", "5", "6", "7", "9", "10", "11", "12", "14", "15", "16", "17", "18", "19", "20", "22", "23", "24" };

	/**
	 * hModemSet is keyed by the MAC strings of mnMyNetwork's MAC set, and its values are cast to
	 * GhnModem. locModem's MAC is compared with those keys after its colons are stripped.
	 */
	public JPanelNetworkBasicConfig(final marvellNet mnMyNetwork, final Hashtable hModemSet, final GhnModem locModem) {
		
		this.setPreferredSize(new Dimension(900, 700));
		
		JLabel lblNetworkSummary = new JLabel("Network basic information");
		lblNetworkSummary.setName("lblNetworkSummary");
		lblNetworkSummary.setForeground(Color.BLUE);
		lblNetworkSummary.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblLocalMac = new JLabel("Local node MAC Address:");
		lblLocalMac.setName("lblLocalMac");
		lblLocalMac.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblLocalMacValue = new JLabel("New label");
		lblLocalMacValue.setName("lblLocalMacValue");
		lblLocalMacValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblNumNodes = new JLabel("Number of nodes:");
		lblNumNodes.setName("lblNumNodes");
		lblNumNodes.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblNumNodesValue = new JLabel("New label");
		lblNumNodesValue.setName("lblNumNodesValue");
		lblNumNodesValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblDomainName = new JLabel("Domain Name:");
		lblDomainName.setName("lblDomainName");
		lblDomainName.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblDomainNameValue = new JLabel("New label");
		lblDomainNameValue.setName("lblDomainNameValue");
		lblDomainNameValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblDMmac = new JLabel("Domain Master:");
		lblDMmac.setName("lblDMmac");
		lblDMmac.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblDMmacValue = new JLabel("New label");
		lblDMmacValue.setName("lblDMmacValue");
		lblDMmacValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblBand = new JLabel("Band:");
		lblBand.setName("lblBand");
		lblBand.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblBandValue = new JLabel("New label");
		lblBandValue.setName("lblBandValue");
		lblBandValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblMedium = new JLabel("Medium:");
		lblMedium.setName("lblMedium");
		lblMedium.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblMediumValue = new JLabel("New label");
		lblMediumValue.setName("lblMediumValue");
		lblMediumValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblMIMO = new JLabel("MIMO:");
		lblMIMO.setName("lblMIMO");
		lblMIMO.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblMIMOValue = new JLabel("New label");
		lblMIMOValue.setName("lblMIMOValue");
		lblMIMOValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		final JLabel lblPhyModeConfiguration = new JLabel("PHY mode configuration");
		lblPhyModeConfiguration.setName("lblPhyModeConfiguration");
		lblPhyModeConfiguration.setForeground(Color.BLUE);
		lblPhyModeConfiguration.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblPhyMode = new JLabel("PHY mode of all nodes:");
		lblPhyMode.setName("lblPhyMode");
		lblPhyMode.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Selection starts on "1", the first id, until refresh selects the local modem's mode.
		comboBoxPhyMode = new JComboBox(sPhyModes);
		comboBoxPhyMode.setName("comboBoxPhyMode");
		
		JButton btnUpdatePhyMode = new JButton("Update");
		btnUpdatePhyMode.setName("btnUpdatePhyMode");
		btnUpdatePhyMode.addActionListener(new ActionListener() {
			// All modem calls, writes and rereads alike, run inside this click handler before the
			// dialog appears.
			public void actionPerformed(ActionEvent arg0) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				String sPhyMode = (String)comboBoxPhyMode.getSelectedItem();
				Set macSet = mnMyNetwork.getMacSet();
				Iterator macSetIterator = macSet.iterator();
				// errorCode stays 0 while every call succeeds; the loop condition stops at the
				// first nonzero code, so peers later in the set's iteration order keep their old
				// mode.
				int errorCode = 0;
				
				while (macSetIterator.hasNext() && errorCode == 0) {
					String sPeerMac = (String) macSetIterator.next();
					// Skips the local node. A colon-separated MAC from getMacAddr matches a key
					// with the same hex digits, no colons and any letter case.
					if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))) {
						errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setPhyMode(sPhyMode);
					}
				}
				if (errorCode == 0) {
					// The local modem is changed only after every peer has accepted the mode.
					errorCode = locModem.setPhyMode(sPhyMode);
				}
				if (errorCode == 0) {
					// Retry refreshing each modem up to 10 times, then update its band, medium and MIMO
					macSetIterator = macSet.iterator();
					while (macSetIterator.hasNext()) {
						GhnModem modModem = (GhnModem)hModemSet.get(macSetIterator.next());
						// refreshModemAllInfo is called before the counter is tested, so a modem
						// that keeps returning nonzero is asked 11 times as the counter goes from
						// 10 to 0; a zero return ends the loop at once.
						for (int iCounter = 10; modModem.refreshModemAllInfo() != 0 && iCounter > 0; iCounter--);
						modModem.getPhyMode();
					}
					// The section title label is the dialog's parent component.
					JOptionPane.showMessageDialog(lblPhyModeConfiguration, "PHY mode successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(lblPhyModeConfiguration, "Error in PHY mode update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				// The cursor is reset only after the dialog is dismissed, and refresh runs after
				// success and failure alike.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refresh(mnMyNetwork, locModem);
			}
		});
		
		final JLabel lblPasswordConfiguration = new JLabel("Configuration password");
		lblPasswordConfiguration.setName("lblPasswordConfiguration");
		lblPasswordConfiguration.setForeground(Color.BLUE);
		lblPasswordConfiguration.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblConfigPassword = new JLabel("New password of all nodes:");
		lblConfigPassword.setName("lblConfigPassword");
		lblConfigPassword.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfConfigPassword = new JTextField();
		jtfConfigPassword.setName("jtfConfigPassword");
		jtfConfigPassword.setColumns(20);
		
		JButton btnUpdatePassword = new JButton("Update");
		btnUpdatePassword.setName("btnUpdatePassword");
		btnUpdatePassword.addActionListener(new ActionListener() {
			// Same walk as the PHY update: peers first, local modem last, stopping at the first
			// nonzero code. No reread or refresh follows, and the text field keeps what was typed.
			public void actionPerformed(ActionEvent arg0) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Removes only one leading Unicode space separator; an empty field sends an empty
				// string.
				String sPassword = jtfConfigPassword.getText().replaceAll("^[\\p{Z}]", "");
				Iterator macSetIterator = mnMyNetwork.getMacSet().iterator();
				int errorCode = 0;
				
				while (macSetIterator.hasNext() && errorCode == 0) {
					String sPeerMac = (String) macSetIterator.next();
					if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))) {
						errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setConfigurationPassword(sPassword);
					}
				}
				if (errorCode == 0) {
					errorCode = locModem.setConfigurationPassword(sPassword);
				}
				// Unlike the PHY handler, this one resets the cursor before the dialog opens.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if (errorCode == 0) {
					JOptionPane.showMessageDialog(lblPasswordConfiguration, "Configuration password successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(lblPasswordConfiguration, "Error in configuration password update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		// Three columns: captions at 180 px, values at 200 px (the PHY combo at 79 px) and buttons
		// at 90 px; the section titles span 307 px in the caption column, 42 px from the left
		// edge.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(42)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNetworkSummary, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblPhyModeConfiguration, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblPasswordConfiguration, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblLocalMac, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblNumNodes, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDomainName, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDMmac, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblBand, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMedium, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMIMO, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblPhyMode, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblConfigPassword, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblLocalMacValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblNumNodesValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDomainNameValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDMmacValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblBandValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMediumValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMIMOValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
								.addComponent(comboBoxPhyMode, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfConfigPassword, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(btnUpdatePhyMode, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
								.addComponent(btnUpdatePassword, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(290, Short.MAX_VALUE))
		);
		// From the top: the summary title, seven label/value rows 12 px apart, then the PHY
		// section and the password section, each 30 px below the block above it.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(30)
					.addComponent(lblNetworkSummary)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblLocalMac)
						.addComponent(lblLocalMacValue))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNumNodes)
						.addComponent(lblNumNodesValue))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDomainName)
						.addComponent(lblDomainNameValue))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDMmac)
						.addComponent(lblDMmacValue))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblBand)
						.addComponent(lblBandValue))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblMedium)
						.addComponent(lblMediumValue))
					.addGap(12)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblMIMO)
						.addComponent(lblMIMOValue))
					.addGap(30)
					.addComponent(lblPhyModeConfiguration)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPhyMode)
						.addComponent(comboBoxPhyMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnUpdatePhyMode))
					.addGap(30)
					.addComponent(lblPasswordConfiguration)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblConfigPassword)
						.addComponent(jtfConfigPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnUpdatePassword))
					.addContainerGap(300, Short.MAX_VALUE))
		);
		this.setLayout(groupLayout);
	}
	
	/**
	 * Each call reads every value again; only the node count comes from the network object, as the
	 * size of its MAC set, and the rest comes from the local modem.
	 */
	public void refresh(marvellNet mnNetwork, GhnModem locModem) {
		lblLocalMacValue.setText(locModem.getMacAddr());
		lblNumNodesValue.setText(Integer.toString(mnNetwork.getMacSet().size()));
		lblDomainNameValue.setText(locModem.getDomainName());
		lblDMmacValue.setText(locModem.getDMmac());
		// The combo is not editable, so a PHY mode missing from sPhyModes leaves the previous
		// selection unchanged.
		comboBoxPhyMode.setSelectedItem(locModem.getPhyMode());
		lblBandValue.setText(locModem.getBand());
		lblMediumValue.setText(locModem.getMedium());
		lblMIMOValue.setText(locModem.getMIMO());
	}
	
}
