/*
 * Shows and edits an adapter's CVLAN settings through a GhnModem: the CVLAN on/off status, a tag
 * for each interface and a trunk mode for each interface. Each of the three buttons writes one
 * group to the modem, reports success or error in a dialog, and then calls refresh. refresh reads
 * every value back from the modem, so the controls show the modem's state rather than what was
 * typed. The arrays sInterfaces, jtfTags, cbTrunks and iTrunkElements are indexed alike, so index
 * i is the same interface in each.
 */
package GUI;

import Network.GhnModem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class JPanelVLANConfig extends JPanel {

	/**
	 * The order is fixed: tag i becomes argument i of setCVLANtag, and trunk i is read from token
	 * iTrunkElements[i]. For example, "PLC" at index 3 reads token 7.
	 */
	private String[] sInterfaces = {"ETH A", "ETH B", "FW", "PLC", "SDIO"};
	// element of VLAN.CVLAN.TRUNK_MODE that holds each interface's trunk mode
	private int[] iTrunkElements = {2, 3, 4, 7, 1};
	private JComboBox cbCVLAN;
	private JTextField[] jtfTags = new JTextField[5];
	private JComboBox[] cbTrunks = new JComboBox[5];

	/**
	 * Create the panel.
	 */
	public JPanelVLANConfig(final GhnModem modem) {
		setPreferredSize(new Dimension(900, 700));

		cbCVLAN = JPanelQoSConfig.combo("cbCVLAN");
		JButton btnCVLANUpdate = JPanelQoSConfig.button("btnCVLANUpdate");
		btnCVLANUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// setCVLAN returns 0 on success, and any other value shows the error dialog.
				if (modem.setCVLAN((String) cbCVLAN.getSelectedItem()) == 0)
					JOptionPane.showMessageDialog(cbCVLAN, "CVLAN status successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(cbCVLAN, "Error in CVLAN status update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				// Runs after success and after failure, so a rejected choice is replaced by the
				// modem's current value.
				refresh(modem);
			}
		});

		JButton btnTagsUpdate = JPanelQoSConfig.button("btnTagsUpdate");
		btnTagsUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String[] sTags = new String[jtfTags.length];
				boolean bValid = true;
				for (int i = 0; i < jtfTags.length; i++) {
					// The pattern strips one leading Unicode space separator, so " 12" becomes
					// "12". Any other surrounding space still fails the integer check.
					sTags[i] = jtfTags[i].getText().replaceAll("^[\\p{Z}]", "");
					// A single field that is empty or not an integer sets bValid to false, and
					// then nothing is sent to the modem.
					bValid = bValid && isInteger.check(sTags[i]);
				}
				if (!bValid)
					JOptionPane.showMessageDialog(cbCVLAN, "Error in CVLAN tags update order. Values are not correct", "ERROR", JOptionPane.ERROR_MESSAGE);
				else if (modem.setCVLANtag(sTags[0], sTags[1], sTags[2], sTags[3], sTags[4]) == 0)
					JOptionPane.showMessageDialog(cbCVLAN, "CVLAN tags successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(cbCVLAN, "Error in CVLAN tags update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				refresh(modem);
			}
		});

		JButton btnTrunksUpdate = JPanelQoSConfig.button("btnTrunksUpdate");
		btnTrunksUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// && stops at the first non-zero result, and the setters run in interface order.
				// If PLC fails, ETH A, ETH B and FW may already be changed, SDIO is not sent, and
				// the error dialog shows.
				if (modem.setCVLANtrunkETHA((String) cbTrunks[0].getSelectedItem()) == 0 && modem.setCVLANtrunkETHB((String) cbTrunks[1].getSelectedItem()) == 0
						&& modem.setCVLANtrunkFW((String) cbTrunks[2].getSelectedItem()) == 0 && modem.setCVLANtrunkPLC((String) cbTrunks[3].getSelectedItem()) == 0
						&& modem.setCVLANtrunkSDIO((String) cbTrunks[4].getSelectedItem()) == 0) {
					JOptionPane.showMessageDialog(cbCVLAN, "CVLAN trunk mode successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
					// the trunk setters leave the cached list as it was
					modem.refreshModemAllInfo();
				} else {
					JOptionPane.showMessageDialog(cbCVLAN, "Error in CVLAN trunk mode update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				refresh(modem);
			}
		});

		Component[][] tagRows = new Component[sInterfaces.length][];
		Component[][] trunkRows = new Component[sInterfaces.length][];
		for (int i = 0; i < sInterfaces.length; i++) {
			// Removing the space gives component names such as "jtfTagETHA" and "lblTrunkETHA" for
			// "ETH A".
			String sName = sInterfaces[i].replace(" ", "");
			jtfTags[i] = JPanelQoSConfig.field("jtfTag" + sName, 6);
			cbTrunks[i] = JPanelQoSConfig.combo("cbTrunk" + sName);
			tagRows[i] = new Component[] {JPanelQoSConfig.label(sInterfaces[i], "lblTag" + sName), jtfTags[i]};
			trunkRows[i] = new Component[] {JPanelQoSConfig.label(sInterfaces[i], "lblTrunk" + sName), cbTrunks[i]};
		}
		JPanel jpCVLAN = JPanelQoSConfig.section("CVLAN Configuration", new Component[][] {{JPanelQoSConfig.label("Enable CVLAN", "lblCVLAN"), cbCVLAN}}, btnCVLANUpdate);
		JPanel jpTags = JPanelQoSConfig.section("CVLAN Tags", tagRows, btnTagsUpdate);
		JPanel jpTrunks = JPanelQoSConfig.section("Trunk Mode", trunkRows, btnTrunksUpdate);

		GroupLayout groupLayout = new GroupLayout(this);
		// The CVLAN section sits on top, with tags and trunks side by side below it. The trailing
		// container gaps can grow to Short.MAX_VALUE, so the sections keep their preferred sizes
		// at the top left.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGap(27)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(jpCVLAN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(jpTags, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jpTrunks, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createSequentialGroup()
				.addGap(20)
				.addComponent(jpCVLAN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(jpTags, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jpTrunks, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		setLayout(groupLayout);
	}

	public void refresh(GhnModem modModem) {
		// When the modem reports no CVLAN, every child section is hidden and no value is read.
		boolean bPresent = modModem.getCVLANpresence();
		for (Component c : getComponents())
			c.setVisible(bPresent);
		if (bPresent) {
			cbCVLAN.setSelectedItem(modModem.getCVLANstatus());
			String[] sTags = {modModem.getCVLANEthAValue(), modModem.getCVLANEthBValue(), modModem.getCVLANFWValue(), modModem.getCVLANPLCValue(), modModem.getCVLANSDIOValue()};
			// The trunk modes arrive as one token list and are copied into an array so each
			// interface can pick its token by index. The list needs at least eight tokens, because
			// index 7 is read for PLC.
			StringTokenizer stkTrunks = modModem.getCVLANTrunkMode();
			String[] sTrunks = new String[stkTrunks.countTokens()];
			for (int i = 0; i < sTrunks.length; i++)
				sTrunks[i] = stkTrunks.nextToken();
			for (int i = 0; i < sInterfaces.length; i++) {
				jtfTags[i].setText(sTags[i]);
				// setSelectedItem on a value the combo does not hold leaves the selection
				// unchanged.
				cbTrunks[i].setSelectedItem(sTrunks[iTrunkElements[i]]);
			}
		}
	}
}
