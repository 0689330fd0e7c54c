/*
 * Lets the user set the neighboring-network mode, domain name and domain ID (DOD) on the local
 * modem and every peer in the network's MAC set at once. The constructor builds the form, and an
 * item listener on the mode box enables the DOD field only in Manual mode. The Update handler
 * validates the input, calls setNDIM on each peer and then on the local modem, and on success
 * waits on a separate thread for every node to answer before refreshing. refresh loads domain
 * name, DOD and mode from the given modem into the form and runs after every Update attempt.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.SwingConstants;

public class JPanelNetworkNeighborConfig extends JPanel {
	private JLabel lblHWInfoNode;
	private JTextField textDN;
	private JTextField textDOD;
	private JLabel lblNoteDodValue;
	/**
	 * Index 0 is Manual and 1 Automatic; the index, sent as "0" or "1", is what setNDIM receives
	 * and what refresh compares getNDIMStatus against.
	 */
	private JComboBox comboBox;
	private JLabel labelDN;
	private JLabel lblNDIMStatus;
	private JButton buttonUpdate;
	
	public JPanelNetworkNeighborConfig(final marvellNet mnMyNetwork,final Hashtable hModemSet, final GhnModem locModem) {
		setPreferredSize(new Dimension(900, 700));
		
		lblHWInfoNode = new JLabel("Neighboring Network Configuration");
		lblHWInfoNode.setName("lblHWInfoNode");
		lblHWInfoNode.setForeground(Color.BLUE);
		lblHWInfoNode.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblHWInfoNode.setHorizontalAlignment(SwingConstants.LEFT);

		labelDN = new JLabel("Domain Name:");
		labelDN.setName("labelDN");
		labelDN.setFont(new Font("Tahoma", Font.BOLD, 11));

		textDN = new JTextField();
		textDN.setName("textDN");
		textDN.setColumns(20);

		JLabel lblDOD = new JLabel("Domain ID (DOD):");
		lblDOD.setName("lblDOD");
		lblDOD.setFont(new Font("Tahoma", Font.BOLD, 11));

		textDOD = new JTextField();
		textDOD.setName("textDOD");
		textDOD.setColumns(20);

		lblNoteDodValue = new JLabel("Note: new DOD value from 1 to 15 (default is 0)");
		lblNoteDodValue.setName("lblNoteDodValue");
		lblNoteDodValue.setFont(new Font("Tahoma", Font.PLAIN, 11));

		String[] sNDIMEnable = { "Manual", "Automatic" };
		comboBox = new JComboBox(sNDIMEnable);
		comboBox.setName("comboBox");
		// Fires on each selection change, including those made by refresh through
		// setSelectedIndex, so the DOD field's enabled state follows the box.
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (comboBox.getSelectedIndex()==0){
					textDOD.setEnabled(true);
				}else{
					textDOD.setEnabled(false);
				}
			}
		});

		lblNDIMStatus = new JLabel("NDIM mode:");
		lblNDIMStatus.setName("lblNDIMStatus");
		lblNDIMStatus.setFont(new Font("Tahoma", Font.BOLD, 11));

		buttonUpdate = new JButton("Update");
		buttonUpdate.setName("buttonUpdate");
		buttonUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// Each text read removes only one leading space separator, since the anchored
				// pattern matches a single character: "  7" becomes " 7". The DOD text must pass
				// isInteger.check before anything else is tried.
				if (isInteger.check(textDOD.getText().replaceAll("^[\\p{Z}]",""))){
					
					// Domain name and DOD must be non-empty and the DOD below 16, e.g. "15" passes
					// and "16" is rejected.
					if ((textDN.getText().replaceAll("^[\\p{Z}]","").length()>0) && (textDOD.getText().replaceAll("^[\\p{Z}]","").length()>0) &&(Integer.parseInt(textDOD.getText().replaceAll("^[\\p{Z}]",""))<16)){
						
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						
						//Get all the peer MAC addresses from the history of this node
						Set macSet = mnMyNetwork.getMacSet();
						Iterator macSetIterator = macSet.iterator();
						int errorCode = 0;
						// The first non-zero code from a peer stops the loop, leaving the
						// remaining peers and the local modem unchanged.
						while(macSetIterator.hasNext() && errorCode == 0){
							String sPeerMac = (String)macSetIterator.next();
							
							// Skips the local modem by comparing against its MAC with the colons
							// removed, ignoring case.
							if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))){
								// Each peer's own PHY mode is read here and passed to setNDIM
								// alongside the new mode, name and DOD.
								String sPhyModeR = ((GhnModem)hModemSet.get(sPeerMac)).getPhyMode();
								
								//Set NDIM configuration
								errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setNDIM(Integer.toString(comboBox.getSelectedIndex()),textDN.getText().replaceAll("^[\\p{Z}]",""),textDOD.getText().replaceAll("^[\\p{Z}]",""),sPhyModeR);
							}
						}
						
						//Set Local NDIM configuration
						String sPhyMode = locModem.getPhyMode();
						if (errorCode == 0){
							// The local modem gets the same mode, name and DOD with its own PHY
							// mode, and only when every peer returned 0.
							errorCode = locModem.setNDIM(Integer.toString(comboBox.getSelectedIndex()),textDN.getText().replaceAll("^[\\p{Z}]",""),textDOD.getText().replaceAll("^[\\p{Z}]",""),sPhyMode);
						}
				
						// ERROR MANAGEMENT. If error code is not zero, requested order was not applied
						if (errorCode == 0){
							// The nodes are waited for on a thread of their own, so the window stays responsive
							Thread t = new Thread(new Runnable() {
								public void run() {
									// Iterates all MAC entries, the local one included, so the
									// wait covers every node in the set.
									Iterator macSetIterator = macSet.iterator();
									int iCounter;
									while(macSetIterator.hasNext()){
										String sPeerMac = (String)macSetIterator.next();
										iCounter=10;
										// Polls each node with 5-second pauses: at most 11
										// refreshModemAllInfo calls and 10 sleeps, about 50 s per
										// node, then moves on with no error shown.
										while((((GhnModem)hModemSet.get(sPeerMac)).refreshModemAllInfo()!=0)&&(iCounter>0)){
											try {
												Thread.sleep(5000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											iCounter--;
										}
									}
									// The success dialog appears after the wait whether or not
									// every node answered in time.
									setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
									JOptionPane.showMessageDialog(lblNDIMStatus, "NDIM Configuration successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
									refresh(locModem);
								}
							});
							t.start();
							// Returning here skips the refresh at the end; the thread calls
							// refresh once the nodes have been waited for.
							return;
						}else{
							setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							JOptionPane.showMessageDialog(lblNDIMStatus, "Error in NDIM update order", "ERROR", JOptionPane.ERROR_MESSAGE);
						}
					}else{
						// Reached when a field is empty or the DOD is 16 or more; no modem is
						// contacted.
						JOptionPane.showMessageDialog(lblNDIMStatus, "Error in NDIM update order. Values are not correct", "ERROR", JOptionPane.ERROR_MESSAGE);
					}
				}else{
					// Reached when isInteger.check rejects the DOD text; no modem is contacted.
					JOptionPane.showMessageDialog(lblNDIMStatus, "Error in NDIM update order. Values are not correct", "ERROR", JOptionPane.ERROR_MESSAGE);
				}

				// On every error path this reloads the local modem's values, so the rejected input
				// in both text fields is overwritten.
				refresh(locModem);
				
			}
		});
		GroupLayout groupLayout = new GroupLayout(this);
		// Labels sit in one column 42 px from the left; the domain name field, the mode box with
		// its button, and the DOD field with its note stack in a second column.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(42)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblDOD, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblHWInfoNode, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(lblNDIMStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(labelDN, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(textDN, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(textDOD, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
									.addGap(28)
									.addComponent(lblNoteDodValue, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)))))
					.addGap(553))
		);
		// Top to bottom: 30 px margin, title, 23 px, domain row, 21 px, mode row, 18 px, DOD row,
		// each row aligned on baseline.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(30)
					.addComponent(lblHWInfoNode)
					.addGap(23)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(labelDN)
						.addComponent(textDN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(21)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNDIMStatus)
						.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(buttonUpdate))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDOD)
						.addComponent(textDOD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblNoteDodValue))
					.addContainerGap(530, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}
	
	public void refresh(GhnModem modem){
		
		textDN.setText(modem.getDomainName());
		
		// Only "1" and "0" are handled; any other status leaves the mode box and DOD field as they
		// were, though the domain name is still reloaded.
		if (modem.getNDIMStatus().equals("1")){
			// In automatic mode, DOD value is not defined by the user
			textDOD.setText(modem.getDOD());
			textDOD.setEnabled(false);
			// When this changes the selection, the item listener fires and disables the DOD field
			// as well.
			comboBox.setSelectedIndex(1);
			
		}else if(modem.getNDIMStatus().equals("0")){
			textDOD.setEnabled(true);
			textDOD.setText(modem.getDOD());
			comboBox.setSelectedIndex(0);
		}	
	}
}
