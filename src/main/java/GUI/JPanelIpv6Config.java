/*
 * Shows a G.hn modem's IPv6 settings in a Swing panel and lets the user send a new configuration
 * back to the modem. The constructor builds a titled inner panel of labels, text fields and a
 * DHCPv6 yes/no combo box, and wires the update button to a chain of modem calls. When DHCPv6 is
 * set to "YES", the chain enables DHCPv6 and reboots. Otherwise it disables DHCPv6, then sends the
 * DNS address, then the manual addresses and prefixes, then reboots, and each step runs only if
 * the one before returned 0. refresh(modem) reads every value back from the modem into the same
 * fields, showing "N/A" for values the modem does not report. The button handler calls refresh at
 * its end, so the fields show what the modem reports after each update.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

public class JPanelIpv6Config extends JPanel {
	//CREATE SERVICE PANELS FOR IPv6
    JPanel jpIPv6Service;
    private JLabel lblIpv6DHCPClient;
    private JLabel lblIPv6address;
    private JLabel lblLinkLocalAddress;
    /**
     * Offers "NO" and "YES"; refresh may append an "N/A" entry when the modem reports no DHCPv6
     * status.
     */
    private JComboBox cbIpv6DHCPClient;
    private JTextField jtfIPv6Address;
    private JTextField jtfLinkLocalAddress;
    /**
     * Placeholder written by refresh for null modem values; the update handler turns a field
     * holding exactly this text into an empty string before sending it.
     */
    private String sNotAvailable = "N/A";
    private JButton btnIPv6Update;
    private String[] sIpConfigOptions = {"Fixed","DHCP"};
    private JTextField jtfIpv6ManualAddress1;
    private JTextField jtfIpv6ManualAddress2;
    private JTextField jtfIpv6ManualAddress3;
    private JTextField jtfIpv6ManualAddress4;
    private JLabel lblDnsv6ManualAddress;
    private JTextField jtfDnsAddress;
    /**
     * Prefix for the main IPv6 address; refresh makes it editable only when the modem reported a
     * prefix.
     */
    private JTextField jtfPrefix1;
    private JTextField jtfDGWAddress;
    /**
     * Read-only, like jtfPrefix2 and jtfPrefix3 below; refresh fills all three, and the update
     * handler never sends them.
     */
    private JTextField jtfSlaacAddress;
    private JTextField jtfPrefix2;
    private JTextField jtfPrefix3;
    /**
     * jtfPrefixA1 to jtfPrefixA4 hold the prefixes paired by position with additional addresses 1
     * to 4.
     */
    private JTextField jtfPrefixA1;
    private JTextField jtfPrefixA2;
    private JTextField jtfPrefixA3;
    private JTextField jtfPrefixA4;
    
	public JPanelIpv6Config(final GhnModem modem) {
		setPreferredSize(new Dimension(900, 700));
		
		jpIPv6Service = new JPanel();
		jpIPv6Service.setBorder(new TitledBorder(null, "IPv6 Configuration", TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12), Color.BLUE));
		// The outer layout keeps the inner panel 27 pixels from the left and 20 from the top, and
		// the trailing container gaps absorb any extra space.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(27)
					.addComponent(jpIPv6Service, GroupLayout.PREFERRED_SIZE, 579, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(294, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(20)
					.addComponent(jpIPv6Service, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(168, Short.MAX_VALUE))
		);
		
		//IPv6 Panel
		lblIpv6DHCPClient = new JLabel("Enable DHCPv6");
		lblIpv6DHCPClient.setName("lblIpv6DHCPClient");
		lblIpv6DHCPClient.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblIPv6address = new JLabel("IPv6 address/Prefix");
		lblIPv6address.setName("lblIPv6address");
		lblIPv6address.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblLinkLocalAddress = new JLabel("IPv6 link-local Address");
		lblLinkLocalAddress.setName("lblLinkLocalAddress");
		lblLinkLocalAddress.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		String[] sIpv6Options ={"NO","YES"};
		// "NO" is selected by default until refresh sets the modem's value.
		cbIpv6DHCPClient = new JComboBox(sIpv6Options);
		cbIpv6DHCPClient.setName("cbIpv6DHCPClient");
		
		jtfIPv6Address = new JTextField();
		jtfIPv6Address.setName("jtfIPv6Address");
		jtfIPv6Address.setColumns(10);
		
		jtfLinkLocalAddress = new JTextField();
		jtfLinkLocalAddress.setName("jtfLinkLocalAddress");
		// Read-only because the link-local address is only displayed and is never part of the
		// update sent to the modem.
		jtfLinkLocalAddress.setEditable(false);
		jtfLinkLocalAddress.setColumns(10);
		
		JLabel lblIpv6ManualAddress1 = new JLabel("Additional Address 1");
		lblIpv6ManualAddress1.setName("lblIpv6ManualAddress1");
		lblIpv6ManualAddress1.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv6ManualAddress1 = new JTextField();
		jtfIpv6ManualAddress1.setName("jtfIpv6ManualAddress1");
		jtfIpv6ManualAddress1.setColumns(10);
		
		JLabel lblIpv6ManualAddress2 = new JLabel("Additional Address 2");
		lblIpv6ManualAddress2.setName("lblIpv6ManualAddress2");
		lblIpv6ManualAddress2.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv6ManualAddress2 = new JTextField();
		jtfIpv6ManualAddress2.setName("jtfIpv6ManualAddress2");
		jtfIpv6ManualAddress2.setColumns(10);
		
		JLabel lblIpv6ManualAddress3 = new JLabel("Additional Address 3");
		lblIpv6ManualAddress3.setName("lblIpv6ManualAddress3");
		lblIpv6ManualAddress3.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv6ManualAddress3 = new JTextField();
		jtfIpv6ManualAddress3.setName("jtfIpv6ManualAddress3");
		jtfIpv6ManualAddress3.setColumns(10);
		
		JLabel lblIpv6ManualAddress4 = new JLabel("Additional Address 4");
		lblIpv6ManualAddress4.setName("lblIpv6ManualAddress4");
		lblIpv6ManualAddress4.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv6ManualAddress4 = new JTextField();
		jtfIpv6ManualAddress4.setName("jtfIpv6ManualAddress4");
		jtfIpv6ManualAddress4.setColumns(10);
		
		lblDnsv6ManualAddress = new JLabel("DNS");
		lblDnsv6ManualAddress.setName("lblDnsv6ManualAddress");
		lblDnsv6ManualAddress.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfDnsAddress = new JTextField();
		jtfDnsAddress.setName("jtfDnsAddress");
		jtfDnsAddress.setColumns(10);
		
		//Update button
		btnIPv6Update = new JButton("Update & Reboot");
		btnIPv6Update.setName("btnIPv6Update");
		// Runs on the Swing event thread, so each blocking modem call keeps the window
		// unresponsive until it returns.
		btnIPv6Update.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The wait cursor is set on this panel and restored after whichever branch ran.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				//Get selected DHCPv6 status
				String sSelectedStatus =(String) cbIpv6DHCPClient.getSelectedItem();
				//Take action on selected DHCPv6 status yes/no
				if(sSelectedStatus.contains("YES")){
					//Set DHCP enable
					int errorCode=modem.setDhcpIpv6Config("YES");
					// A return value of 0 means success, and any other value leads to the error
					// dialog.
					if(errorCode==0){//ok
						int iErrorCodeReboot=modem.rebootIP();
						if(iErrorCodeReboot == 0){
							// Dialogs use the DNS field as their parent component, which places
							// them over this panel.
							JOptionPane.showMessageDialog(jtfDnsAddress, "IPv6 configuration successfully updated", "INFO",JOptionPane.INFORMATION_MESSAGE);
						}else{//error
							JOptionPane.showMessageDialog(jtfDnsAddress, "Error in IPv6 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
						}
					}else{//error
						JOptionPane.showMessageDialog(jtfDnsAddress, "Error in IPv6 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
					}
				}else{
					//Disable/Forget DHCP Configuration
					int errorCode=modem.setDhcpIpv6Config("NO");
					if(errorCode==0){//ok
						//Send DNS Address
						int errorCodeDns = modem.setDnsIpv6Address(jtfDnsAddress.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$|^N/A$", ""));
						if(errorCodeDns==0){
							// Arguments go in this order: the four additional addresses, the main
							// address, the gateway, the four additional prefixes, then the main
							// prefix. The additional fields are only trimmed, since refresh never
							// writes "N/A" into them.
							int errorCodeManual = modem.setManualIpv6(
									jtfIpv6ManualAddress1.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfIpv6ManualAddress2.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfIpv6ManualAddress3.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfIpv6ManualAddress4.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfIPv6Address.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$|^N/A$", ""),
									jtfDGWAddress.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$|^N/A$", ""),
									jtfPrefixA1.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfPrefixA2.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfPrefixA3.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfPrefixA4.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""),
									jtfPrefix1.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$|^N/A$", "")
									);
							if(errorCodeManual==0){
								//Reboot
								int errorCodeReboot = modem.rebootIP();
								if(errorCodeReboot==0){
									JOptionPane.showMessageDialog(jtfDnsAddress, "IPv6 configuration successfully updated", "INFO",JOptionPane.INFORMATION_MESSAGE);
									// Only this success path calls refreshModemAllInfo, before the
									// refresh(modem) call at the end reads the values back.
									modem.refreshModemAllInfo();
								}else{//error
									// This message text differs from the others, which lets a
									// reboot failure in the manual path be told apart.
									JOptionPane.showMessageDialog(jtfDnsAddress, "Error in IPv6 configuration KK update order", "ERROR",JOptionPane.ERROR_MESSAGE);
								}
							}else{//error
								// This message text differs from the others, which lets a rejected
								// manual-address request be told apart.
								JOptionPane.showMessageDialog(jtfDnsAddress, "Error in IPv6 configuration update OO order", "ERROR",JOptionPane.ERROR_MESSAGE);
							}
						}else{//error
							JOptionPane.showMessageDialog(jtfDnsAddress, "Error in IPv6 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
						}
					}else{//error
						JOptionPane.showMessageDialog(jtfDnsAddress, "Error in IPv6 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
					}
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Runs after every outcome and overwrites every field with what the modem reports,
				// so any edits not sent are lost.
				refresh(modem);
			}
		});
		
		// Created after the listener, but the listener reads this field only when clicked, and by
		// then it is assigned.
		jtfPrefix1 = new JTextField();
		jtfPrefix1.setName("jtfPrefix1");
		jtfPrefix1.setColumns(10);
		
		JLabel lblDefaultGateway = new JLabel("Default Gateway");
		lblDefaultGateway.setName("lblDefaultGateway");
		lblDefaultGateway.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfDGWAddress = new JTextField();
		jtfDGWAddress.setName("jtfDGWAddress");
		jtfDGWAddress.setColumns(10);
		
		JSeparator separator = new JSeparator();
		
		
		// SLAAC address row, shown below the link-local row and paired with the read-only
		// jtfPrefix3.
		JLabel lblIpvSlaacAddress = new JLabel("IPv6 SLAAC Address");
		lblIpvSlaacAddress.setName("lblIpvSlaacAddress");
		lblIpvSlaacAddress.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfSlaacAddress = new JTextField();
		jtfSlaacAddress.setName("jtfSlaacAddress");
		jtfSlaacAddress.setEditable(false);
		jtfSlaacAddress.setColumns(10);
		
		jtfPrefix2 = new JTextField();
		jtfPrefix2.setName("jtfPrefix2");
		jtfPrefix2.setEditable(false);
		jtfPrefix2.setColumns(10);
		
		jtfPrefix3 = new JTextField();
		jtfPrefix3.setName("jtfPrefix3");
		jtfPrefix3.setEditable(false);
		jtfPrefix3.setColumns(10);
		
		JSeparator separator_1 = new JSeparator();
		
		jtfPrefixA1 = new JTextField();
		jtfPrefixA1.setName("jtfPrefixA1");
		jtfPrefixA1.setColumns(10);
		
		jtfPrefixA2 = new JTextField();
		jtfPrefixA2.setName("jtfPrefixA2");
		jtfPrefixA2.setColumns(10);
		
		jtfPrefixA3 = new JTextField();
		jtfPrefixA3.setName("jtfPrefixA3");
		jtfPrefixA3.setColumns(10);
		
		jtfPrefixA4 = new JTextField();
		jtfPrefixA4.setName("jtfPrefixA4");
		jtfPrefixA4.setColumns(10);
		
		GroupLayout gl_jpIPv6Service = new GroupLayout(jpIPv6Service);
		// Horizontal layout: a label column, a wide field column, and a 37-pixel prefix column.
		// The additional-address block has its own 133-pixel label column so its four rows line
		// up.
		gl_jpIPv6Service.setHorizontalGroup(
			gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpIPv6Service.createSequentialGroup()
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_jpIPv6Service.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING, false)
								.addGroup(gl_jpIPv6Service.createSequentialGroup()
									.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
										.addComponent(lblDnsv6ManualAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(Alignment.TRAILING, gl_jpIPv6Service.createSequentialGroup()
											.addComponent(lblIpv6DHCPClient, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(cbIpv6DHCPClient, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addComponent(lblDefaultGateway, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblIPv6address, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
										.addComponent(jtfDGWAddress)
										.addComponent(btnIPv6Update, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
										.addComponent(jtfDnsAddress)
										.addComponent(jtfIPv6Address, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(jtfPrefix1, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_jpIPv6Service.createSequentialGroup()
									.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING, false)
										.addComponent(lblIpv6ManualAddress1, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
										.addComponent(lblIpv6ManualAddress3, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
										.addComponent(lblIpv6ManualAddress2, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
										.addComponent(lblIpv6ManualAddress4, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
										.addComponent(jtfIpv6ManualAddress4)
										.addComponent(jtfIpv6ManualAddress3)
										.addComponent(jtfIpv6ManualAddress2)
										.addComponent(jtfIpv6ManualAddress1, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.TRAILING)
										.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.TRAILING, false)
											.addComponent(jtfPrefixA3, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
											.addComponent(jtfPrefixA2, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
											.addComponent(jtfPrefixA1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
										.addComponent(jtfPrefixA4, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
							.addGroup(Alignment.TRAILING, gl_jpIPv6Service.createSequentialGroup()
								.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.TRAILING)
									.addGroup(gl_jpIPv6Service.createSequentialGroup()
										.addComponent(lblLinkLocalAddress, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jtfLinkLocalAddress, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE))
									.addGroup(gl_jpIPv6Service.createSequentialGroup()
										.addComponent(lblIpvSlaacAddress, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(jtfSlaacAddress)))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.TRAILING)
									.addComponent(jtfPrefix3, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
									.addComponent(jtfPrefix2, Alignment.LEADING, 0, 0, Short.MAX_VALUE)))))
						.addComponent(separator_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(separator, GroupLayout.PREFERRED_SIZE, 515, Short.MAX_VALUE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Vertical layout: the update button shares the top row with the DHCPv6 combo, and each
		// later row aligns its label and fields on their text baseline.
		gl_jpIPv6Service.setVerticalGroup(
			gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpIPv6Service.createSequentialGroup()
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
						.addComponent(btnIPv6Update)
						.addGroup(gl_jpIPv6Service.createSequentialGroup()
							.addContainerGap()
							.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblIpv6DHCPClient)
								.addComponent(cbIpv6DHCPClient, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblIPv6address)
						.addComponent(jtfIPv6Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfPrefix1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDefaultGateway)
						.addComponent(jtfDGWAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(17)
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
						.addComponent(jtfDnsAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblDnsv6ManualAddress))
					.addGap(17)
					.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_jpIPv6Service.createSequentialGroup()
							.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
								.addComponent(jtfIpv6ManualAddress1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblIpv6ManualAddress1))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblIpv6ManualAddress2)
								.addComponent(jtfIpv6ManualAddress2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblIpv6ManualAddress3)
								.addComponent(jtfIpv6ManualAddress3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblIpv6ManualAddress4)
								.addComponent(jtfIpv6ManualAddress4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGap(23)
							.addComponent(separator_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_jpIPv6Service.createSequentialGroup()
							.addComponent(jtfPrefixA1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(jtfPrefixA2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(jtfPrefixA3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(jtfPrefixA4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblLinkLocalAddress)
						.addComponent(jtfLinkLocalAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfPrefix2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_jpIPv6Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblIpvSlaacAddress)
						.addComponent(jtfSlaacAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfPrefix3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(103, Short.MAX_VALUE))
		);
		// The inner panel gets its layout before the outer panel installs the layout that
		// positions it.
		jpIPv6Service.setLayout(gl_jpIPv6Service);
		setLayout(groupLayout);

	}
	/**
	 * Copies each modem value into its field, or "N/A" when the getter returns null. For the main
	 * prefix, gateway and DNS, a null value also makes the field read-only, so the user edits only
	 * values the modem reported.
	 */
	public void refresh(GhnModem modModem) {
		// Refresh DHCP Ipv6 client status
		String sIpv6DHCPClientStatus = modModem.getDHCPIpv6ClientStatus();
		if (sIpv6DHCPClientStatus != null){
			// The getter is called a second time here, and that result is used. Because the combo
			// is not editable, a value other than exactly "NO" or "YES" leaves the current
			// selection unchanged.
			cbIpv6DHCPClient.setSelectedItem(modModem.getDHCPIpv6ClientStatus());
		} else {
			// Removing before adding keeps a single "N/A" entry across repeated refreshes; no
			// other code removes it when a status later becomes available.
			cbIpv6DHCPClient.removeItem(sNotAvailable);
			cbIpv6DHCPClient.addItem(sNotAvailable);
		}
		
		//Refresh IPv6 address
		String sIPv6address = modModem.getIpv6Address();
		if (sIPv6address != null){
			jtfIPv6Address.setText(sIPv6address);
		} else {
			jtfIPv6Address.setText(sNotAvailable);
		}
		
		//IPv6 Prefix
		String sIPv6prefix = modModem.getIpv6Prefix();
		if (sIPv6prefix != null){
			jtfPrefix1.setText(sIPv6prefix);
			// The field is made editable again when a prefix appears after an earlier null value.
			jtfPrefix1.setEditable(true);
		} else {
			jtfPrefix1.setText(sNotAvailable);
			jtfPrefix1.setEditable(false);
		}
		
		//IPv6 GW address
		String sIPv6GW = modModem.getGWIpv6Address();
		if (sIPv6GW != null){
			jtfDGWAddress.setText(sIPv6GW);
			// The gateway follows the same rule: it is editable only when the modem reports one.
			jtfDGWAddress.setEditable(true);
		} else {
			jtfDGWAddress.setText(sNotAvailable);
			jtfDGWAddress.setEditable(false);
		}
		
				
		//Link local address
		String sLinkLocalAddress = modModem.getLocalIpv6Address();
		// The link-local address and its prefix are display-only, so only the text changes here.
		if (sLinkLocalAddress != null){
				jtfLinkLocalAddress.setText(sLinkLocalAddress);
		} else {
			jtfLinkLocalAddress.setText(sNotAvailable);
		}
				
		//Link local prefix
		String sLinkLocalPrefix = modModem.getLocalIpv6Prefix();
		if (sLinkLocalPrefix != null){
			jtfPrefix2.setText(sLinkLocalPrefix);
		} else {
			jtfPrefix2.setText(sNotAvailable);
		}
				
		//Slaac address
		String sSlaacAddress = modModem.getIpv6SlaacAddress();
		// The SLAAC address and its prefix are also display-only and follow the same null-to-"N/A"
		// rule.
		if (sSlaacAddress != null){
			jtfSlaacAddress.setText(sSlaacAddress);
		} else {
			jtfSlaacAddress.setText(sNotAvailable);
		}
				
		//Slaac prefix
		String sSlaacPrefix = modModem.getIpv6SlaacPrefix();
		if (sSlaacPrefix != null){
			jtfPrefix3.setText(sSlaacPrefix);
		} else {
			jtfPrefix3.setText(sNotAvailable);
		}
				
		//Additional addresses
		String sAdditionalAddresses = modModem.getManualIpv6Address();
		// The modem reports the additional addresses and their prefixes as parallel
		// comma-separated lists. The prefix list must hold at least as many entries as the address
		// list, because each branch below reads it at the same positions.
		String sAdditionalPrefix = modModem.getManualIpv6Prefix();
		// When the modem reports no additional addresses, all eight additional fields keep their
		// current text.
		if (sAdditionalAddresses != null){
			if(sAdditionalAddresses.contains(",")){
				// String.split drops trailing empty entries. For example,
				// "2001:db8::1,2001:db8::2," yields two entries, and "," yields none, which
				// matches no branch below and leaves only address 1 and prefix A1 untouched.
				String[] sArrayManualAddress = sAdditionalAddresses.split(",");
				String[] sArrayManualPrefix = sAdditionalPrefix.split(",");
				//Fields the modem no longer reports are cleared
				jtfIpv6ManualAddress2.setText("");
				jtfIpv6ManualAddress3.setText("");
				jtfIpv6ManualAddress4.setText("");
				jtfPrefixA2.setText("");
				jtfPrefixA3.setText("");
				jtfPrefixA4.setText("");
				// With more than four entries, only the first four are shown. For example, "a,b"
				// with prefixes "64,48" fills rows 1 and 2, while rows 3 and 4 stay cleared from
				// the lines above.
				if(sArrayManualAddress.length >= 4){
					jtfIpv6ManualAddress1.setText(sArrayManualAddress[0]);
					jtfIpv6ManualAddress2.setText(sArrayManualAddress[1]);
					jtfIpv6ManualAddress3.setText(sArrayManualAddress[2]);
					jtfIpv6ManualAddress4.setText(sArrayManualAddress[3]);
				//Additional Prefix
					jtfPrefixA1.setText(sArrayManualPrefix[0]);
					jtfPrefixA2.setText(sArrayManualPrefix[1]);
					jtfPrefixA3.setText(sArrayManualPrefix[2]);
					jtfPrefixA4.setText(sArrayManualPrefix[3]);
				} else if(sArrayManualAddress.length >=3){
					jtfIpv6ManualAddress1.setText(sArrayManualAddress[0]);
					jtfIpv6ManualAddress2.setText(sArrayManualAddress[1]);
					jtfIpv6ManualAddress3.setText(sArrayManualAddress[2]);
				//Additional Prefix
					jtfPrefixA1.setText(sArrayManualPrefix[0]);
					jtfPrefixA2.setText(sArrayManualPrefix[1]);
					jtfPrefixA3.setText(sArrayManualPrefix[2]);
				} else if(sArrayManualAddress.length >=2){
					jtfIpv6ManualAddress1.setText(sArrayManualAddress[0]);
					jtfIpv6ManualAddress2.setText(sArrayManualAddress[1]);
				//Additional Prefix
					jtfPrefixA1.setText(sArrayManualPrefix[0]);
					jtfPrefixA2.setText(sArrayManualPrefix[1]);
				} else if(sArrayManualAddress.length >=1){
					// A single entry only reaches this branch when the list had a trailing comma,
					// as in "2001:db8::1,".
					jtfIpv6ManualAddress1.setText(sArrayManualAddress[0]);
				//Additional Prefix
					jtfPrefixA1.setText(sArrayManualPrefix[0]);
				}
			} else {
				// No comma means a single address, so the whole string goes to row 1, and the
				// getters are called again for the values.
				jtfIpv6ManualAddress1.setText(modModem.getManualIpv6Address());
				//Additional Prefix
				jtfPrefixA1.setText(modModem.getManualIpv6Prefix());
				jtfIpv6ManualAddress2.setText("");
				jtfIpv6ManualAddress3.setText("");
				jtfIpv6ManualAddress4.setText("");
				jtfPrefixA2.setText("");
				jtfPrefixA3.setText("");
				jtfPrefixA4.setText("");
			}
		}
		
		//DNS address
		String sDNSAddress = modModem.getDnsIpv6Address();
		// DNS follows the editable-only-when-reported rule, and its null case writes "N/A", which
		// the update handler empties before sending.
		if (sDNSAddress != null){
			jtfDnsAddress.setText(sDNSAddress);
			jtfDnsAddress.setEditable(true);
		} else {
			jtfDnsAddress.setText(sNotAvailable);
			jtfDnsAddress.setEditable(false);
		}
		
		
	}
}
