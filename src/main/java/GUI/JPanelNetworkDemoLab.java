/*
 * Shows one YES/NO choice that switches the TX gain of the local modem and of every peer in the
 * network's MAC set, and keeps that choice in step with the local modem. The constructor builds
 * the labels, the combo box and the Update button and lays them out. The Update handler writes the
 * gain to each peer, then to the local modem, and on success waits on a separate thread for the
 * nodes to answer before calling refresh. refresh reads the local modem's gain back into the combo
 * box.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class JPanelNetworkDemoLab extends JPanel {
	private JLabel lblTab;
	private JLabel lblNoteNoAttValue;
	/**
	 * Index 0 holds "NO" and index 1 "YES"; the Update handler reads the choice and refresh writes
	 * it back from the local modem.
	 */
	private JComboBox comboBox;
	private JLabel labelNoAtt;
	private JButton buttonUpdate;

	
	/**
	 * mnMyNetwork supplies the MAC strings to configure, hModemSet maps each of them to its modem
	 * object, and locModem is the local node; all three are captured by the Update handler.
	 */
	public JPanelNetworkDemoLab(final marvellNet mnMyNetwork,final Hashtable hModemSet, final GhnModem locModem) {
		setPreferredSize(new Dimension(900, 700));
		
		lblTab = new JLabel("Same power strip demo");
		lblTab.setName("lblTab");
		lblTab.setForeground(Color.BLUE);
		lblTab.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblTab.setHorizontalAlignment(SwingConstants.LEFT);

		labelNoAtt = new JLabel("Enable no attenuation setup configuration");
		labelNoAtt.setName("labelNoAtt");
		labelNoAtt.setFont(new Font("Tahoma", Font.BOLD, 11));

		lblNoteNoAttValue = new JLabel("Note: No attenuation setup is only for same power strip tests. Disable it for normal operation");
		lblNoteNoAttValue.setName("lblNoteNoAttValue");
		lblNoteNoAttValue.setFont(new Font("Tahoma", Font.PLAIN, 11));

		String[] sNoAttEnable = { "NO", "YES" };
		comboBox = new JComboBox(sNoAttEnable);
		comboBox.setName("comboBox");

		// Replaces the model built from sNoAttEnable with one holding the same two items, so index
		// 0 (NO) stays selected until refresh runs.
		comboBox.setModel(new DefaultComboBoxModel(new String[] { "NO", "YES"}));

		buttonUpdate = new JButton("Update");
		buttonUpdate.setName("buttonUpdate");
		buttonUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// The wait cursor stays on until either the error branch or the background thread
				// resets it.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				
				//Get all the peer MAC addresses from the history of this node
				Set macSet = mnMyNetwork.getMacSet();
				Iterator macSetIterator = macSet.iterator();
				int errorCode = 0;
				// Stops at the first peer whose setTXGain returns a non-zero code, so later peers
				// and the local modem are left untouched.
				while(macSetIterator.hasNext() && errorCode == 0){
					String sPeerMac = (String)macSetIterator.next();
					// Skips the local modem; its MAC carries colons, so they are removed before
					// the case-insensitive compare, e.g. "AA:BB" becomes "AABB".
					if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))){
						if (comboBox.getSelectedItem() == "YES"){
							// YES writes gain 1 and NO writes gain 4; refresh later maps a reading
							// containing "1" back to YES.
							errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setTXGain(1);
						}else{
							errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setTXGain(4);
						}
					}
				}
				
				//Set TX gain of local PLC
				if (errorCode == 0){
					if (comboBox.getSelectedItem() == "YES"){
						errorCode = locModem.setTXGain(1);
					}else{
						errorCode = locModem.setTXGain(4);
					}
				}
				
				// ERROR MANAGEMENT. If error code is not zero, requested order was not applied
				if (errorCode == 0){
					// The nodes are waited for on a thread of their own, so the window stays responsive
					Thread t = new Thread(new Runnable() {
						public void run() {
							// Walks the same MAC set again, this time without skipping the local
							// MAC, so every entry is looked up in hModemSet.
							Iterator macSetIterator = macSet.iterator();
							int iCounter;
							while(macSetIterator.hasNext()){
								String sPeerMac = (String)macSetIterator.next();
								iCounter=10;
								// Each node is polled until refreshModemAllInfo returns 0; with
								// iCounter at 10 that is at most 11 calls and 10 one-second
								// sleeps, about 10 s per node, and a node that never answers is
								// passed over with no error shown.
								while((((GhnModem)hModemSet.get(sPeerMac)).refreshModemAllInfo()!=0)&&(iCounter>0)){
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									iCounter--;
								}
							}
							// The success dialog appears after the wait whether or not every node
							// answered in time.
							setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							JOptionPane.showMessageDialog(lblNoteNoAttValue, "New TX Gain successfully configured", "INFO", JOptionPane.INFORMATION_MESSAGE);
							refresh(locModem);
						}
					});
					t.start();
					// Returning here keeps the refresh at the end from reading the gain before the
					// nodes are back; the thread calls refresh itself when done.
					return;
				}else{
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(lblNoteNoAttValue, "Error in update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				
				// Reached only on error, this resets the combo box to the gain the local modem
				// reports, discarding the user's choice.
				refresh(locModem);
				
			}
		});
		GroupLayout groupLayout = new GroupLayout(this);
		// All components sit in one column 42 px from the left; the second row places label, combo
		// box and button side by side.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(42)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblTab, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(labelNoAtt, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
						.addComponent(lblNoteNoAttValue, GroupLayout.PREFERRED_SIZE, 568, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(290, Short.MAX_VALUE))
		);
		// Top to bottom: 30 px margin, title, 23 px, the control row aligned on baseline, 18 px,
		// then the note at a fixed 38 px height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(30)
					.addComponent(lblTab)
					.addGap(23)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(labelNoAtt)
						.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(buttonUpdate))
					.addGap(18)
					.addComponent(lblNoteNoAttValue, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(553, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
	}

	/**
	 * Selects YES when the gain string contains the character 1 anywhere, e.g. "1"; any other
	 * reading, such as "4", selects NO.
	 */
	public void refresh(GhnModem modem){
		
		if (modem.getTXGain().contains("1")){
			comboBox.setSelectedItem("YES");
		}else{
			comboBox.setSelectedItem("NO");
		}	
	}
}
