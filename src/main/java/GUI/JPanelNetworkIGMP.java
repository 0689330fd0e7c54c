/*
 * Swing panel that edits multicast snooping settings on the local modem and on every peer modem
 * listed by the network object. It offers a mode combo box (IGMP, MLD, NONE), a broadcast-reports
 * combo box and sixteen text fields that hold four minimum/maximum address pairs. The mode combo's
 * item listener enables or disables the range fields and the ranges Update button, and it resets
 * the broadcast choice. Each Update button writes to the peers first, stopping at the first
 * non-zero result code, then writes to the local modem, re-reads every modem with bounded retries
 * and shows a modal dialog. Both handlers end with refresh, which reloads the widgets from the
 * local modem.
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

/**
 * The panel keeps no modem state of its own; everything shown comes from the GhnModem passed to
 * refresh, and everything written goes out through the handlers built in the constructor.
 */
@SuppressWarnings("serial")
public class JPanelNetworkIGMP extends JPanel {

	/**
	 * Applies the mode chosen in comboBoxType and the broadcast choice in comboBoxBcastAllowed to
	 * all modems; it is laid out on the same row as the mode combo box.
	 */
	private JButton btnUpdateIGMP;

	// Members declaration for IGMP filtering rules
	private JTextField jtfRange11;
	/**
	 * Bold blue heading above the mode and broadcast rows.
	 */
	private JLabel lblIGMPConfiguration;
	/**
	 * Heading above the range grid; it is also the parent component passed to every JOptionPane
	 * dialog in both handlers, so the dialogs are positioned relative to it.
	 */
	private JLabel lblRangesConfiguration;
	/**
	 * Fixed "0" labels shown after the two editable minimum-address fields of row 1; their text is
	 * never read or sent.
	 */
	private JLabel lblRange13;
	private JLabel lblRange14;

	private JLabel lblMcastType;
	/**
	 * Items come from sMcastType, and the code branches on the selected index (0, 1, anything
	 * else), so the array order is part of the behaviour.
	 */
	private JComboBox comboBoxType;
	
	/**
	 * Range widgets follow the pattern RangeNM, where N is the row (1 to 4). M 1 and 2 are
	 * editable minimum-address fields and M 3 and 4 are labels showing 0. M 5 and 6 are editable
	 * maximum-address fields and M 7 and 8 are labels showing 255. Only the sixteen text fields
	 * are read or written.
	 */
	private JTextField jtfRange12;
	private JLabel lblMaxIP;
	/**
	 * Editable maximum-address fields of row 1; they sit under the "Maximum IP address" heading in
	 * the layout.
	 */
	private JTextField jtfRange15;
	private JTextField jtfRange16;
	private JLabel lblRange17;
	private JLabel lblRange18;
	private JTextField jtfRange21;
	private JTextField jtfRange22;
	private JLabel lblRange23;
	private JLabel lblRange24;
	private JTextField jtfRange25;
	private JTextField jtfRange26;
	private JLabel lblRange27;
	private JLabel lblRange28;
	private JTextField jtfRange31;
	private JTextField jtfRange32;
	private JLabel lblRange33;
	private JLabel lblRange34;
	private JTextField jtfRange35;
	private JTextField jtfRange36;
	private JLabel lblRange37;
	private JLabel lblRange38;
	private JLabel lblRange48;
	private JLabel lblRange47;
	private JTextField jtfRange46;
	private JTextField jtfRange45;
	private JLabel lblRange44;
	private JLabel lblRange43;
	private JTextField jtfRange42;
	private JTextField jtfRange41;
	
	/**
	 * Caption for comboBoxBcastAllowed.
	 */
	private JLabel lblEnableDroppingIgmp;

	/**
	 * Holds "NO" or "YES" from sBroadcastReport; the selected string is passed unchanged as the
	 * third argument of setMcast1/setMcast2, and refresh sets it from the local modem's
	 * drop-allowed status.
	 */
	private JComboBox comboBoxBcastAllowed;
	
    /**
     * Order matters: index 0 is IGMP, 1 is MLD and 2 is NONE. The item listener, btnUpdateIGMP and
     * refresh all rely on these positions.
     */
    String[] sMcastType = { "IGMP", "MLD", "NONE"};
	
	/**
	 * Index 0 ("NO") is the value the listener forces for IGMP and MLD, and index 1 ("YES") is the
	 * value it forces for NONE.
	 */
	String[] sBroadcastReport = { "NO", "YES" };

	/**
	 * Sends the sixteen range fields as one comma-separated order; it is enabled only while IGMP
	 * (index 0) is selected.
	 */
	private JButton btnUpdateRanges;

	/**
	 * Builds every widget, wires the three listeners and lays them out. It does not read any
	 * modem, so the fields stay empty until refresh is called. mnMyNetwork supplies the MAC set
	 * iterated by both buttons, hModemSet maps those MAC strings to GhnModem objects, and locModem
	 * is written last and read back by refresh. The handlers cast hModemSet.get results straight
	 * to GhnModem, so every MAC from getMacSet is expected to be a key in hModemSet.
	 */
	public JPanelNetworkIGMP(final marvellNet mnMyNetwork, final Hashtable hModemSet, final GhnModem locModem) {
		
		// Requests a 900 by 700 panel; the GroupLayout gaps below, such as the trailing 196 and
		// 327, pad the content out toward that size.
		this.setPreferredSize(new Dimension(900, 700));
		
		lblIGMPConfiguration = new JLabel("Multicast configuration");
		lblIGMPConfiguration.setName("lblIGMPConfiguration");
		lblIGMPConfiguration.setForeground(Color.BLUE);
		lblIGMPConfiguration
				.setFont(new Font("Tahoma", Font.BOLD, 12));

		lblRangesConfiguration = new JLabel("IGMP Multicast ranges configuration");
		lblRangesConfiguration.setName("lblRangesConfiguration");
		lblRangesConfiguration.setForeground(Color.BLUE);
		lblRangesConfiguration
				.setFont(new Font("Tahoma", Font.BOLD, 12));

		// The 20-column setting only sets the field's own preferred width; the layout later pins
		// each range field to a fixed 54-pixel width (min, preferred and max all set).
		jtfRange11 = new JTextField();
		jtfRange11.setName("jtfRange11");
		jtfRange11.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange11.setColumns(20);

		jtfRange12 = new JTextField();
		jtfRange12.setName("jtfRange12");
		jtfRange12.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange12.setColumns(20);

		// The placeholder text is overwritten right away by setText("0"), so only "0" is ever
		// shown.
		lblRange13 = new JLabel("New label");
		lblRange13.setName("lblRange13");
		lblRange13.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange13.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange13.setText("0");

		lblRange14 = new JLabel("New label");
		lblRange14.setName("lblRange14");
		lblRange14.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange14.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange14.setText("0");

		// Heading for the right-hand column (fields 5 and 6 of each row).
		lblMaxIP = new JLabel("Maximum IP address");
		lblMaxIP.setName("lblMaxIP");
		lblMaxIP.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfRange15 = new JTextField();
		jtfRange15.setName("jtfRange15");
		jtfRange15.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange15.setColumns(20);

		jtfRange16 = new JTextField();
		jtfRange16.setName("jtfRange16");
		jtfRange16.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange16.setColumns(20);

		lblRange17 = new JLabel("New label");
		lblRange17.setName("lblRange17");
		lblRange17.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange17.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// Labels ending in 7 and 8 show "255", mirroring the "0" labels after the minimum fields.
		lblRange17.setText("255");

		lblRange18 = new JLabel("New label");
		lblRange18.setName("lblRange18");
		lblRange18.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange18.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange18.setText("255");

		jtfRange21 = new JTextField();
		jtfRange21.setName("jtfRange21");
		jtfRange21.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange21.setColumns(20);

		jtfRange22 = new JTextField();
		jtfRange22.setName("jtfRange22");
		jtfRange22.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange22.setColumns(20);

		lblRange23 = new JLabel("New label");
		lblRange23.setName("lblRange23");
		lblRange23.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange23.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange23.setText("0");

		lblRange24 = new JLabel("New label");
		lblRange24.setName("lblRange24");
		lblRange24.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange24.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange24.setText("0");

		jtfRange25 = new JTextField();
		jtfRange25.setName("jtfRange25");
		jtfRange25.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange25.setColumns(20);

		jtfRange26 = new JTextField();
		jtfRange26.setName("jtfRange26");
		jtfRange26.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange26.setColumns(20);

		lblRange27 = new JLabel("New label");
		lblRange27.setName("lblRange27");
		lblRange27.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange27.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange27.setText("255");

		lblRange28 = new JLabel("New label");
		lblRange28.setName("lblRange28");
		lblRange28.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange28.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange28.setText("255");

		jtfRange31 = new JTextField();
		jtfRange31.setName("jtfRange31");
		jtfRange31.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange31.setColumns(20);

		jtfRange32 = new JTextField();
		jtfRange32.setName("jtfRange32");
		jtfRange32.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange32.setColumns(20);

		lblRange33 = new JLabel("New label");
		lblRange33.setName("lblRange33");
		lblRange33.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange33.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange33.setText("0");

		lblRange34 = new JLabel("New label");
		lblRange34.setName("lblRange34");
		lblRange34.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange34.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange34.setText("0");

		jtfRange35 = new JTextField();
		jtfRange35.setName("jtfRange35");
		jtfRange35.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange35.setColumns(20);

		jtfRange36 = new JTextField();
		jtfRange36.setName("jtfRange36");
		jtfRange36.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange36.setColumns(20);

		lblRange37 = new JLabel("New label");
		lblRange37.setName("lblRange37");
		lblRange37.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange37.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange37.setText("255");

		lblRange38 = new JLabel("New label");
		lblRange38.setName("lblRange38");
		lblRange38.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange38.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange38.setText("255");

		lblRange48 = new JLabel("New label");
		lblRange48.setName("lblRange48");
		lblRange48.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange48.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange48.setText("255");

		lblRange47 = new JLabel("New label");
		lblRange47.setName("lblRange47");
		lblRange47.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange47.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange47.setText("255");

		jtfRange46 = new JTextField();
		jtfRange46.setName("jtfRange46");
		jtfRange46.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange46.setColumns(20);

		jtfRange45 = new JTextField();
		jtfRange45.setName("jtfRange45");
		jtfRange45.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange45.setColumns(20);

		lblRange44 = new JLabel("New label");
		lblRange44.setName("lblRange44");
		lblRange44.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange44.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange44.setText("0");

		lblRange43 = new JLabel("New label");
		lblRange43.setName("lblRange43");
		lblRange43.setHorizontalAlignment(SwingConstants.LEFT);
		lblRange43.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblRange43.setText("0");

		jtfRange42 = new JTextField();
		jtfRange42.setName("jtfRange42");
		jtfRange42.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange42.setColumns(20);

		jtfRange41 = new JTextField();
		jtfRange41.setName("jtfRange41");
		jtfRange41.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jtfRange41.setColumns(20);

		// Pushes the IGMP ranges to all modems. The button is enabled only when the mode index is
		// 0, because the listener disables it for MLD and NONE.
		btnUpdateRanges = new JButton("Update");
		btnUpdateRanges.setName("btnUpdateRanges");
		btnUpdateRanges.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
				// The whole handler runs on the event dispatch thread, so the panel stays busy
				// until every modem call and the modal dialog return; the wait cursor marks that
				// span.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// Joins the sixteen fields into one comma-separated order, in the sequence
				// 11,12,15,16 / 21,22,25,26 / 31,32,35,36 / 41,42,45,46, which is the same order
				// refresh reads with getIGMPRange(0) to (15). The regex trims only leading and
				// trailing Unicode space separators (\p{Z}), not tabs. For example, " 224", "1 ",
				// "239", "255" in row 1 become "224,1,239,255,". An empty field leaves an empty
				// slot such as ",,". The code does no range or numeric check here.
				String sRangeOrder = jtfRange11
						.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", "").concat(",")
						.concat(jtfRange12.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange15.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange16.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange21.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange22.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange25.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange26.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange31.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange32.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange35.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange36.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange41.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange42.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange45.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""))
						.concat(",")
						.concat(jtfRange46.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""));
				
				// The same set is iterated twice, once to write and once to re-read, so the order
				// of modems in both passes follows the set's iterator.
				Set macSet = mnMyNetwork.getMacSet();
				Iterator macSetIterator = macSet.iterator();
				int errorCode = 0;

				// The loop stops at the first non-zero code, so peers after the failing one are
				// not written and the local modem is skipped. Peers already written are not
				// reverted by this code.
				while (macSetIterator.hasNext() && errorCode == 0) {
					String sPeerMac = (String) macSetIterator.next();
					// Skips the local modem inside the peer loop by comparing MACs
					// case-insensitively after removing colons from the local address. For
					// example, "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E" and matches a set entry
					// "001a2b3c4d5e".
					if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))) {
						errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setIGMPRange(sRangeOrder);
					}
				}
				// The local modem is written last, and only when every peer returned 0.
				if (errorCode ==0 ) {
					errorCode = locModem.setIGMPRange(sRangeOrder);
				}
				if (errorCode == 0) {
					// Retry refreshing each modem up to 10 times
					macSetIterator = macSet.iterator();
					while (macSetIterator.hasNext()) {
						String sPeerMac = (String) macSetIterator.next();
						// The refresh call sits to the left of the counter test, so it runs before
						// iCounter is checked. Starting at 10, a modem that keeps returning
						// non-zero is refreshed at iCounter 10, 9, …, 0, which is 11 calls. The
						// loop stops at the first call that returns 0. The loop body is empty, and
						// these refresh codes never change the dialog that follows.
						for (int iCounter = 10; ((GhnModem)hModemSet.get(sPeerMac)).refreshModemAllInfo() != 0 && iCounter > 0; iCounter--);
					}
					// showMessageDialog is modal, so the cursor reset and refresh below run only
					// after the user closes the dialog.
					JOptionPane.showMessageDialog(lblRangesConfiguration,
							"IGMP Range Configuration successfully updated",
							"INFO", JOptionPane.INFORMATION_MESSAGE);


				} else {
					JOptionPane.showMessageDialog(lblRangesConfiguration, "Error in IGMP Range update order", "ERROR",
							JOptionPane.ERROR_MESSAGE);
				}
				// Reached on both success and error; refresh then overwrites the fields with what
				// the local modem reports, so values the modem did not accept do not stay on
				// screen.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refresh(mnMyNetwork, locModem);
				}
			});

		JLabel lblMinIP = new JLabel("Minimum IP address");
		lblMinIP.setName("lblMinIP");
		lblMinIP.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblMcastType = new JLabel("Multicast Snooping type:");
		lblMcastType.setName("lblMcastType");
		lblMcastType.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// The default selection is index 0 (IGMP), and no ItemEvent fires for that initial state,
		// so the range fields start enabled.
		comboBoxType = new JComboBox(sMcastType);
		comboBoxType.setName("comboBoxType");
		
		// The listener reads getSelectedIndex rather than the event, so it behaves the same for
		// the deselect and select events that each change produces. It refers to
		// comboBoxBcastAllowed, which is created further down; it only runs on a selection change,
		// and none happens before that assignment.
		comboBoxType.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					// IGMP: the range fields and their Update button are usable, and the broadcast
					// choice is reset to "NO".
					if (comboBoxType.getSelectedIndex() == 0) {
						jtfRange11.setEnabled(true);
						jtfRange12.setEnabled(true);
						jtfRange15.setEnabled(true);
						jtfRange16.setEnabled(true);
						jtfRange21.setEnabled(true);
						jtfRange22.setEnabled(true);
						jtfRange25.setEnabled(true);
						jtfRange26.setEnabled(true);
						jtfRange31.setEnabled(true);
						jtfRange32.setEnabled(true);
						jtfRange35.setEnabled(true);
						jtfRange36.setEnabled(true);
						jtfRange41.setEnabled(true);
						jtfRange42.setEnabled(true);
						jtfRange45.setEnabled(true);
						jtfRange46.setEnabled(true);
						btnUpdateRanges.setEnabled(true);
						// This also runs when refresh changes the mode, which is why refresh sets
						// comboBoxBcastAllowed only after setting the mode.
						comboBoxBcastAllowed.setSelectedItem(sBroadcastReport[0]);
					} else if (comboBoxType.getSelectedIndex() == 1) {
						// MLD: ranges are IGMP-only here, so all sixteen fields and the ranges
						// button are disabled, and the broadcast choice is reset to "NO".
						jtfRange11.setEnabled(false);
						jtfRange12.setEnabled(false);
						jtfRange15.setEnabled(false);
						jtfRange16.setEnabled(false);
						jtfRange21.setEnabled(false);
						jtfRange22.setEnabled(false);
						jtfRange25.setEnabled(false);
						jtfRange26.setEnabled(false);
						jtfRange31.setEnabled(false);
						jtfRange32.setEnabled(false);
						jtfRange35.setEnabled(false);
						jtfRange36.setEnabled(false);
						jtfRange41.setEnabled(false);
						jtfRange42.setEnabled(false);
						jtfRange45.setEnabled(false);
						jtfRange46.setEnabled(false);
						btnUpdateRanges.setEnabled(false);
						comboBoxBcastAllowed.setSelectedItem(sBroadcastReport[0]);
					} else {
						// NONE (index 2): the range inputs are disabled as for MLD.
						jtfRange11.setEnabled(false);
						jtfRange12.setEnabled(false);
						jtfRange15.setEnabled(false);
						jtfRange16.setEnabled(false);
						jtfRange21.setEnabled(false);
						jtfRange22.setEnabled(false);
						jtfRange25.setEnabled(false);
						jtfRange26.setEnabled(false);
						jtfRange31.setEnabled(false);
						jtfRange32.setEnabled(false);
						jtfRange35.setEnabled(false);
						jtfRange36.setEnabled(false);
						jtfRange41.setEnabled(false);
						jtfRange42.setEnabled(false);
						jtfRange45.setEnabled(false);
						jtfRange46.setEnabled(false);
						btnUpdateRanges.setEnabled(false);
						// Unlike the other two modes, NONE preselects "YES" for broadcast reports;
						// the user can still change it before pressing Update.
						comboBoxBcastAllowed.setSelectedItem(sBroadcastReport[1]);
					}
				}
			});				
			
			lblEnableDroppingIgmp = new JLabel("Broadcast IGMP/MLD reports allowed:");
			lblEnableDroppingIgmp.setName("lblEnableDroppingIgmp");
			lblEnableDroppingIgmp.setFont(new Font("Tahoma", Font.BOLD, 11));

		// Built after the mode listener is registered; see the ordering note on that listener.
		comboBoxBcastAllowed = new JComboBox(sBroadcastReport);
		comboBoxBcastAllowed.setName("comboBoxBcastAllowed");
		// The tooltip gives "NO" as the default, which matches index 0 forced by the IGMP and MLD
		// branches of the mode listener.
		comboBoxBcastAllowed.setToolTipText(
				"Reports will be broadcasted (or not) until video source node is detected and multicast video stream "
						+ "will be sent as broadcast traffic. Recommended default value is NO");

		// Three branches follow. They differ only in the setter called, its second argument and
		// the dialog texts, and each uses the same peers-first, local-last, refresh-with-retry
		// sequence as the ranges button.
		btnUpdateIGMP = new JButton("Update");
		btnUpdateIGMP.setName("btnUpdateIGMP");
		btnUpdateIGMP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// IGMP branch: every modem receives setMcast2("NO", "YES", broadcast choice).
				if (comboBoxType.getSelectedIndex() == 0) {
						// IGMP selected
					Set macSet = mnMyNetwork.getMacSet();
					Iterator macSetIterator = macSet.iterator();
					int errorCode = 0;
					
					// As in the ranges handler, the first non-zero code ends the peer loop and the
					// local modem is then left unchanged.
					while (macSetIterator.hasNext() && errorCode == 0) {
						String sPeerMac = (String) macSetIterator.next();
						if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))) {
							errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setMcast2("NO", "YES", (String)comboBoxBcastAllowed.getSelectedItem());
						}
					}
					if (errorCode ==0 ) {
						// The local modem is written only after all peers succeed.
						errorCode = locModem.setMcast2("NO", "YES", (String)comboBoxBcastAllowed.getSelectedItem());
					}
					if (errorCode == 0) {
						macSetIterator = macSet.iterator();
						while (macSetIterator.hasNext()) {
							String sPeerMac = (String) macSetIterator.next();
							// Same bounded re-read as in the ranges handler: at most 11
							// refreshModemAllInfo calls per MAC in the set.
							for (int iCounter = 10; ((GhnModem)hModemSet.get(sPeerMac)).refreshModemAllInfo() != 0 && iCounter > 0; iCounter--);
						}
						JOptionPane.showMessageDialog(lblRangesConfiguration,
								"IGMP Configuration successfully enabled",
								"INFO", JOptionPane.INFORMATION_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(lblRangesConfiguration, "Error in IGMP update order", "ERROR",
								JOptionPane.ERROR_MESSAGE);
					}
				} else if (comboBoxType.getSelectedIndex() == 1) {
						// MLD selected
					Set macSet = mnMyNetwork.getMacSet();
					Iterator macSetIterator = macSet.iterator();
					int errorCode = 0;
					
					while (macSetIterator.hasNext() && errorCode == 0) {
						String sPeerMac = (String) macSetIterator.next();
						if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))) {
							// MLD branch: every modem receives setMcast1("NO", "YES", broadcast
							// choice).
							errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setMcast1("NO", "YES", (String)comboBoxBcastAllowed.getSelectedItem());
						}
					}
					if (errorCode ==0 ) {
						errorCode = locModem.setMcast1("NO", "YES", (String)comboBoxBcastAllowed.getSelectedItem());
					}
					if (errorCode == 0) {
						macSetIterator = macSet.iterator();
						while (macSetIterator.hasNext()) {
							String sPeerMac = (String) macSetIterator.next();
							// Re-reads each modem with the same 11-call limit before the success
							// dialog.
							for (int iCounter = 10; ((GhnModem)hModemSet.get(sPeerMac)).refreshModemAllInfo() != 0 && iCounter > 0; iCounter--);
						}
						JOptionPane.showMessageDialog(lblRangesConfiguration,
								"MLD Configuration successfully enabled",
								"INFO", JOptionPane.INFORMATION_MESSAGE);
	
	
					} else {
						JOptionPane.showMessageDialog(lblRangesConfiguration, "Error in MLD update order", "ERROR",
								JOptionPane.ERROR_MESSAGE);
					}
				} else { // NONE selected ==> both IGMP and MLD are disabled
					Set macSet = mnMyNetwork.getMacSet();
					Iterator macSetIterator = macSet.iterator();
					int errorCode = 0;
					
					while (macSetIterator.hasNext() && errorCode == 0) {
						String sPeerMac = (String) macSetIterator.next();
						if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))) {
							// NONE branch: setMcast1 is called with "NO" as both first and second
							// arguments, together with the broadcast choice.
							errorCode = ((GhnModem)hModemSet.get(sPeerMac)).setMcast1("NO" , "NO", (String)comboBoxBcastAllowed.getSelectedItem());
						}
					}
					if (errorCode ==0 ) {
						errorCode = locModem.setMcast1("NO", "NO", (String)comboBoxBcastAllowed.getSelectedItem());
					}
					if (errorCode == 0) {
						macSetIterator = macSet.iterator();
						while (macSetIterator.hasNext()) {
							String sPeerMac = (String) macSetIterator.next();
							// Re-reads each modem with the same 11-call limit before the success
							// dialog.
							for (int iCounter = 10; ((GhnModem)hModemSet.get(sPeerMac)).refreshModemAllInfo() != 0 && iCounter > 0; iCounter--);
						}
						JOptionPane.showMessageDialog(lblRangesConfiguration,
								"Multicast Configuration successfully disabled",
								"INFO", JOptionPane.INFORMATION_MESSAGE);
	
	
					} else {
						JOptionPane.showMessageDialog(lblRangesConfiguration, "Error in update order", "ERROR",
								JOptionPane.ERROR_MESSAGE);
					}
					
				}
				// Shared exit for all three branches. refresh re-selects the mode from the local
				// modem's status, which in turn re-runs the mode listener and re-enables or
				// disables the range fields.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refresh(mnMyNetwork, locModem);
			}

		});

		// GroupLayout places the widgets in a fixed grid: the mode and broadcast rows at the top,
		// then four rows of range fields, with the minimum column on the left and the maximum
		// column on the right. Every component must appear in both the horizontal and the vertical
		// group.
		GroupLayout groupLayout = new GroupLayout(this);
		// The left column holds the headings, the minimum fields and the ranges button. A second
		// column, separated by a 21-pixel gap, holds the maximum fields and, 34 pixels in,
		// btnUpdateIGMP.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(56)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(btnUpdateRanges, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(jtfRange21, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(6)
											.addComponent(jtfRange22, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(10)
											.addComponent(lblRange23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(jtfRange11, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(jtfRange12, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(10)
											.addComponent(lblRange13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addComponent(lblMinIP, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblRange24, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblRange14, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)))
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(jtfRange41, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(6)
											.addComponent(jtfRange42, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(10)
											.addComponent(lblRange43, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(jtfRange31, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(6)
											.addComponent(jtfRange32, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addGap(10)
											.addComponent(lblRange33, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblRange34, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblRange44, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)))
								.addGroup(groupLayout.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblIGMPConfiguration, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
										.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
											.addGroup(groupLayout.createSequentialGroup()
												.addComponent(lblMcastType, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
												.addGap(18)
												.addComponent(comboBoxType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
											.addGroup(groupLayout.createSequentialGroup()
												.addComponent(lblEnableDroppingIgmp, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(comboBoxBcastAllowed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(21)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblMaxIP, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(jtfRange45, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(jtfRange46, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(lblRange47, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(lblRange48, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
										.addGroup(groupLayout.createSequentialGroup()
											.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addGroup(groupLayout.createSequentialGroup()
													.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(jtfRange15, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
														.addComponent(jtfRange25, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
													.addPreferredGap(ComponentPlacement.UNRELATED)
													.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
														.addGroup(groupLayout.createSequentialGroup()
															.addComponent(jtfRange16, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
															.addPreferredGap(ComponentPlacement.UNRELATED)
															.addComponent(lblRange17, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
														.addGroup(groupLayout.createSequentialGroup()
															.addComponent(jtfRange26, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
															.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
															.addComponent(lblRange27, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
												.addGroup(groupLayout.createSequentialGroup()
													.addComponent(jtfRange35, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(ComponentPlacement.UNRELATED)
													.addComponent(jtfRange36, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(ComponentPlacement.UNRELATED)
													.addComponent(lblRange37)))
											.addPreferredGap(ComponentPlacement.RELATED)
											.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addComponent(lblRange38, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblRange28, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblRange18, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)))))
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(34)
									.addComponent(btnUpdateIGMP, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))))
						.addComponent(lblRangesConfiguration, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE))
					.addGap(196))
		);
		// Rows top to bottom: heading, mode row with btnUpdateIGMP, broadcast row, ranges heading,
		// min/max captions, then range rows 1 to 4 and btnUpdateRanges. The range rows are aligned
		// by baseline groups with gaps of 18 to 28 pixels.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(23)
					.addComponent(lblIGMPConfiguration, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addGap(7)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblMcastType)
						.addComponent(comboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnUpdateIGMP))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblEnableDroppingIgmp)
						.addComponent(comboBoxBcastAllowed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(13)
					.addComponent(lblRangesConfiguration, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblMinIP)
								.addComponent(lblMaxIP))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jtfRange15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfRange16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange17, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange18, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(28)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jtfRange11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfRange12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange13, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange14, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(21)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(lblRange23, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblRange24, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
								.addComponent(jtfRange21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfRange22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGap(21)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(jtfRange31, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfRange32, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(lblRange33, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblRange34, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
									.addComponent(jtfRange35, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(jtfRange36, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblRange37, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblRange38, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jtfRange25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfRange26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange27, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange28, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(3)
									.addComponent(jtfRange41, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(3)
									.addComponent(jtfRange42, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(jtfRange45, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(jtfRange46, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblRange47, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblRange48, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
							.addGap(18)
							.addComponent(btnUpdateRanges))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(21)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblRange43, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblRange44, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
					.addGap(327))
		);
		// Installs the layout on the panel; components are added to the panel through the groups
		// above rather than by add calls.
		this.setLayout(groupLayout);
	}
	
	/**
	 * Copies the local modem's multicast state into the widgets; peer modems are never read here.
	 * When getIGMPpresence is false, nothing on the panel changes.
	 */
	public void refresh (marvellNet mnNetwork, GhnModem locModem) {
		if (locModem.getIGMPpresence()) {
			// The statuses are matched with contains, so any string holding "YES" or "NO" counts.
			// IGMP YES with MLD NO selects IGMP. MLD YES with IGMP NO selects MLD. Both NO selects
			// NONE.
			if (locModem.getIGMPStatus().contains("YES") && locModem.getMLDStatus().contains("NO")) {
				comboBoxType.setSelectedItem(sMcastType[0]);
			} else if (locModem.getMLDStatus().contains("YES") && locModem.getIGMPStatus().contains("NO")) {
				comboBoxType.setSelectedItem(sMcastType[1]);
			} else if (locModem.getMLDStatus().contains("NO") && locModem.getIGMPStatus().contains("NO")) {
				comboBoxType.setSelectedItem(sMcastType[2]);
			} else {
				// Every other combination, such as both containing "YES" or neither containing
				// either word, falls back to IGMP. For example, IGMP "YES" and MLD "YES" show
				// IGMP.
				comboBoxType.setSelectedItem(sMcastType[0]);
			}
			// Must come after the mode selection, because a mode change fires the listener and
			// forces "NO" or "YES". Setting the broadcast choice here restores the modem's actual
			// value. A string not in sBroadcastReport leaves the listener's choice in place, since
			// the combo box is not editable.
			comboBoxBcastAllowed.setSelectedItem(locModem.getDropAllowedStatus());
			// Fills the fields in the same order that btnUpdateRanges joins them, so index k here
			// is slot k of the comma-separated order; the two lists must change together.
			jtfRange11.setText(locModem.getIGMPRange(0));
			jtfRange12.setText(locModem.getIGMPRange(1));
			jtfRange15.setText(locModem.getIGMPRange(2));
			jtfRange16.setText(locModem.getIGMPRange(3));
			jtfRange21.setText(locModem.getIGMPRange(4));
			jtfRange22.setText(locModem.getIGMPRange(5));
			jtfRange25.setText(locModem.getIGMPRange(6));
			jtfRange26.setText(locModem.getIGMPRange(7));
			jtfRange31.setText(locModem.getIGMPRange(8));
			jtfRange32.setText(locModem.getIGMPRange(9));
			jtfRange35.setText(locModem.getIGMPRange(10));
			jtfRange36.setText(locModem.getIGMPRange(11));
			jtfRange41.setText(locModem.getIGMPRange(12));
			jtfRange42.setText(locModem.getIGMPRange(13));
			jtfRange45.setText(locModem.getIGMPRange(14));
			jtfRange46.setText(locModem.getIGMPRange(15));
		}

	}
	
}
