/*
 * Builds a form for one modem's IPv4 settings and writes them back to it. The constructor lays out
 * captions and fields in a titled sub-panel but fills in no values. refresh(modem) reads the mode,
 * address, mask, gateway, two extra address/mask pairs and DNS from the modem and puts them in the
 * fields. The update button sends the form to the same modem as a fixed sequence of calls, stops
 * at the first nonzero error code and calls rebootIP when every step succeeds. It then shows one
 * result dialog and calls refresh again, so the form shows what the modem now reports.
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

public class JPanelIpConfig extends JPanel {
	//CREATE SERVICE PANELS FOR IPv4
    JPanel jpIPv4Service;
    private JComboBox cbIpv4Mode;
    private JTextField jtfIpv4Address;
    private JTextField jtfSubnetMask;
    private JTextField jtfDefaultGw;
    private JTextField jtfDnsv4Address;
    private JTextField jtfIpv4AddressAdd1;
    private JTextField jtfIpv4AddressAdd2;
    private JTextField jtfSubnetMaskAdd1;
    private JTextField jtfSubnetMaskAdd2;
    private JButton btnIPv4Update;
    /**
     * Text put into any field whose modem getter returned null.
     */
    private String sNotAvailable = "N/A";
    /**
     * Order matters: refresh selects index 1 when the modem reports DHCP and index 0 otherwise,
     * while the update handler looks for the text DHCP in the chosen item.
     */
    private String[] sIpConfigOptions = {"Fixed","DHCP"};
    
	public JPanelIpConfig(final GhnModem modem) {
		setPreferredSize(new Dimension(900, 700));
		
		jpIPv4Service = new JPanel();
		jpIPv4Service.setBorder(new TitledBorder(null, "IPv4 Configuration", TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12), Color.BLUE));
		// Outer layout: the sub-panel sits 27 px from the left and 20 px from the top, at a fixed
		// width of 579 px and its preferred height; the trailing container gaps take up any extra
		// space.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(27)
					.addComponent(jpIPv4Service, GroupLayout.PREFERRED_SIZE, 579, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(294, Short.MAX_VALUE))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(20)
					.addComponent(jpIPv4Service, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(168, Short.MAX_VALUE))
		);
		
		//IPv4 Panel
		JLabel lblIpv4Mode = new JLabel("IP Configuration");
		lblIpv4Mode.setName("lblIpv4Mode");
		lblIpv4Mode.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Starts on the first option, Fixed, until refresh selects what the modem reports.
		cbIpv4Mode = new JComboBox(sIpConfigOptions);
		cbIpv4Mode.setName("cbIpv4Mode");
		
		JLabel lblIpv4Address = new JLabel("IPv4 Address");
		lblIpv4Address.setName("lblIpv4Address");
		lblIpv4Address.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv4Address = new JTextField();
		jtfIpv4Address.setName("jtfIpv4Address");
		jtfIpv4Address.setColumns(10);
		
		JLabel lblSubnetMask = new JLabel("Subnet Mask");
		lblSubnetMask.setName("lblSubnetMask");
		lblSubnetMask.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfSubnetMask = new JTextField();
		jtfSubnetMask.setName("jtfSubnetMask");
		jtfSubnetMask.setColumns(10);
		
		JLabel lblDefaultGw = new JLabel("Default Gateway");
		lblDefaultGw.setName("lblDefaultGw");
		lblDefaultGw.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfDefaultGw = new JTextField();
		jtfDefaultGw.setName("jtfDefaultGw");
		jtfDefaultGw.setColumns(10);
		
		JLabel lblDnsv4Address = new JLabel("DNS");
		lblDnsv4Address.setName("lblDnsv4Address");
		lblDnsv4Address.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfDnsv4Address = new JTextField();
		jtfDnsv4Address.setName("jtfDnsv4Address");
		jtfDnsv4Address.setColumns(10);
		
		JSeparator separator = new JSeparator();
		
		JLabel lblIpv4AddressAdd1 = new JLabel("Additional Address/Mask 1");
		lblIpv4AddressAdd1.setName("lblIpv4AddressAdd1");
		lblIpv4AddressAdd1.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv4AddressAdd1 = new JTextField();
		jtfIpv4AddressAdd1.setName("jtfIpv4AddressAdd1");
		jtfIpv4AddressAdd1.setColumns(10);
		
		// The mask fields of the two extra pairs go in the third column, on the same rows as their
		// address fields.
		jtfSubnetMaskAdd1 = new JTextField();
		jtfSubnetMaskAdd1.setName("jtfSubnetMaskAdd1");
		jtfSubnetMaskAdd1.setColumns(10);
		
		JLabel lblIpv4AddressAdd2 = new JLabel("Additional Address/Mask 2");
		lblIpv4AddressAdd2.setName("lblIpv4AddressAdd2");
		lblIpv4AddressAdd2.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfIpv4AddressAdd2 = new JTextField();
		jtfIpv4AddressAdd2.setName("jtfIpv4AddressAdd2");
		jtfIpv4AddressAdd2.setColumns(10);
		
		jtfSubnetMaskAdd2 = new JTextField();
		jtfSubnetMaskAdd2.setName("jtfSubnetMaskAdd2");
		jtfSubnetMaskAdd2.setColumns(10);
		
		//Update button
		btnIPv4Update = new JButton("Update & Reboot");
		btnIPv4Update.setName("btnIPv4Update");
		// All modem calls run inside this click handler, one after another, and the result dialog
		// appears only after the last call made has returned.
		btnIPv4Update.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// setCursor here is the panel's own method, so the wait cursor covers only this
				// panel; it is reset after the dialog is dismissed, because showMessageDialog
				// blocks until then.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				//Get selected IP configuration mode
				String sSelectedMode =(String) cbIpv4Mode.getSelectedItem();
				//Take action on selected mode DHCP/Fixed
				if(sSelectedMode.contains("DHCP")){
					//Set DHCP enable
					int errorCode=modem.setDhcpIpv4Config("YES");
					// DHCP path has two calls: enable DHCP, then rebootIP. The reboot is skipped
					// when enabling returns nonzero, and either failure shows the same error text.
					if(errorCode==0){//ok
						int iErrorCodeReboot=modem.rebootIP();
						if(iErrorCodeReboot == 0){
							// The DNS field is the parent component, which ties the dialog to this
							// panel's window.
							JOptionPane.showMessageDialog(jtfDnsv4Address, "IPv4 configuration successfully updated", "INFO",JOptionPane.INFORMATION_MESSAGE);
						}else{//error
							JOptionPane.showMessageDialog(jtfDnsv4Address, "Error in IPv4 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
						}
					}else{//error
						JOptionPane.showMessageDialog(jtfDnsv4Address, "Error in IPv4 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
					}
				}else{
					//Disable DHCP Configuration
					int errorCode=modem.setDhcpIpv4Config("NO");
					// Fixed path, taken for any choice without DHCP in its text: DHCP off, then
					// DNS, then the address set, then rebootIP. Each call runs only if the one
					// before returned 0, so a failure leaves the later settings unsent.
					if(errorCode==0){//ok
						//Send DNS Address
						int errorCodeDns = modem.setDnsIpv4Address(jtfDnsv4Address.getText().replaceAll("^[\\p{Z}]", ""));
						if(errorCodeDns==0){
							// Arguments go in this order: address, mask, gateway, both extra
							// addresses, then both extra masks, rather than as address/mask pairs.
							int errorCodeFixed = modem.setIpConfigFixed(
									jtfIpv4Address.getText().replaceAll("^[\\p{Z}]", ""),
									jtfSubnetMask.getText().replaceAll("^[\\p{Z}]", ""),
									jtfDefaultGw.getText().replaceAll("^[\\p{Z}]", ""),
									jtfIpv4AddressAdd1.getText().replaceAll("^[\\p{Z}]", ""),
									jtfIpv4AddressAdd2.getText().replaceAll("^[\\p{Z}]", ""),
									jtfSubnetMaskAdd1.getText().replaceAll("^[\\p{Z}]", ""),
									jtfSubnetMaskAdd2.getText().replaceAll("^[\\p{Z}]", "")
									);
							if(errorCodeFixed==0){
								//Reboot
								int errorCodeReboot = modem.rebootIP();
								if(errorCodeReboot==0){
									JOptionPane.showMessageDialog(jtfDnsv4Address, "IPv4 configuration successfully updated", "INFO",JOptionPane.INFORMATION_MESSAGE);
								}else{//error
									JOptionPane.showMessageDialog(jtfDnsv4Address, "Error in IPv4 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
								}
							}else{//error
								JOptionPane.showMessageDialog(jtfDnsv4Address, "Error in IPv4 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
							}
						}else{//error
							JOptionPane.showMessageDialog(jtfDnsv4Address, "Error in IPv4 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
						}
					}else{//error
						JOptionPane.showMessageDialog(jtfDnsv4Address, "Error in IPv4 configuration update order", "ERROR",JOptionPane.ERROR_MESSAGE);
					}
				}
				// Runs after every outcome, so even after a failed step the fields are reread from
				// the modem and what the user typed is replaced.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refresh(modem);
			}
		});
		
		// Inner layout has three columns: captions at 175 px, fields at 170 px, then the update
		// button and the two extra mask fields. The separator spans the full width below the DNS
		// row.
		GroupLayout gl_jpIPv4Service = new GroupLayout(jpIPv4Service);
		gl_jpIPv4Service.setHorizontalGroup(
			gl_jpIPv4Service.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpIPv4Service.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_jpIPv4Service.createSequentialGroup()
							.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.LEADING)
								.addComponent(lblIpv4Mode, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblIpv4Address, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblSubnetMask, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDefaultGw, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDnsv4Address, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblIpv4AddressAdd1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblIpv4AddressAdd2, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.LEADING)
								.addComponent(cbIpv4Mode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfIpv4Address, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfSubnetMask, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfDefaultGw, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfDnsv4Address, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfIpv4AddressAdd1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfIpv4AddressAdd2, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.LEADING)
								.addComponent(btnIPv4Update, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfSubnetMaskAdd1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfSubnetMaskAdd2, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)))
						.addComponent(separator, GroupLayout.PREFERRED_SIZE, 515, Short.MAX_VALUE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Rows from the top: mode with the button, address, mask, gateway, DNS, the separator,
		// then the two extra pairs; fixed 18 px gaps space the first rows evenly.
		gl_jpIPv4Service.setVerticalGroup(
			gl_jpIPv4Service.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpIPv4Service.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblIpv4Mode)
						.addComponent(cbIpv4Mode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnIPv4Update))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblIpv4Address)
						.addComponent(jtfIpv4Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblSubnetMask)
						.addComponent(jtfSubnetMask, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDefaultGw)
						.addComponent(jtfDefaultGw, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDnsv4Address)
						.addComponent(jtfDnsv4Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(17)
					.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblIpv4AddressAdd1)
						.addComponent(jtfIpv4AddressAdd1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfSubnetMaskAdd1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpIPv4Service.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblIpv4AddressAdd2)
						.addComponent(jtfIpv4AddressAdd2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfSubnetMaskAdd2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(103, Short.MAX_VALUE))
		);
		jpIPv4Service.setLayout(gl_jpIPv4Service);
		setLayout(groupLayout);

	}
	/**
	 * Makes one getter call per field group; a null result means the value is not available and
	 * puts N/A into the fields it affects.
	 */
	public void refresh(GhnModem modModem) {
		// Refresh DHCP Ipv4 client status
		String sIpv4DHCPClientStatus = modModem.getDHCPIpv4ClientStatus();
		if (sIpv4DHCPClientStatus != null){
			// Any status containing YES selects DHCP, and any other non-null text selects Fixed.
			if (sIpv4DHCPClientStatus.contains("YES")){
				cbIpv4Mode.setSelectedItem(sIpConfigOptions[1]);
			} else {
				cbIpv4Mode.setSelectedItem(sIpConfigOptions[0]);
			}
		} else {
			// N/A is appended to the choices but not selected, because the combo already holds
			// items, so the previous selection stays.
			cbIpv4Mode.addItem(sNotAvailable);
		}
		
		//Refresh IPv4 address
		String sIpv4Address = modModem.getIpv4Address();
		if (sIpv4Address != null){
			jtfIpv4Address.setText(sIpv4Address);
		} else {
			// The address and mask fields stay editable even while they show N/A; only the
			// gateway, DNS and extra-pair fields are made read-only on null.
			jtfIpv4Address.setText(sNotAvailable);
		}
		
		//Subnet mask
		String sSubnetMask = modModem.getSubnetMask();
		if (sSubnetMask != null){
			jtfSubnetMask.setText(sSubnetMask);
		} else {
			jtfSubnetMask.setText(sNotAvailable);
		}
		
		//Default gateway
		String sDefaultGw = modModem.getdefaultGw();
		if (sDefaultGw != null){
			jtfDefaultGw.setText(sDefaultGw);
		} else {
			jtfDefaultGw.setText(sNotAvailable);
			// No code in this class makes the field editable again, so after one refresh with a
			// null gateway it stays read-only through later refreshes.
			jtfDefaultGw.setEditable(false);
		}
		
		//Additional addresses and masks, two of each joined with commas
		String sAdditionalAddresses = modModem.getIpv4AddressAdd();
		String sAdditionalMasks = modModem.getSubnetMaskAdd();
		// Both lists must be non-null; if either is null, all four extra fields show N/A and
		// become read-only.
		if (sAdditionalAddresses != null && sAdditionalMasks != null){
			// one more comma, so a single value still gives two fields
			String[] sArrayAddress = (sAdditionalAddresses + ",").split(",", -1);
			String[] sArrayMask = (sAdditionalMasks + ",").split(",", -1);
			jtfIpv4AddressAdd1.setText(sArrayAddress[0]);
			jtfIpv4AddressAdd2.setText(sArrayAddress[1]);
			jtfSubnetMaskAdd1.setText(sArrayMask[0]);
			jtfSubnetMaskAdd2.setText(sArrayMask[1]);
		} else {
			jtfIpv4AddressAdd1.setText(sNotAvailable);
			jtfIpv4AddressAdd2.setText(sNotAvailable);
			jtfSubnetMaskAdd1.setText(sNotAvailable);
			jtfSubnetMaskAdd2.setText(sNotAvailable);
			jtfIpv4AddressAdd1.setEditable(false);
			jtfIpv4AddressAdd2.setEditable(false);
			jtfSubnetMaskAdd1.setEditable(false);
			jtfSubnetMaskAdd2.setEditable(false);
		}
		
		//DNS address
		String sDNSAddress = modModem.getDnsIpv4Address();
		// Read last; as with the gateway, a null result makes the field read-only for later
		// refreshes too.
		if (sDNSAddress != null){
			jtfDnsv4Address.setText(sDNSAddress);
		} else {
			jtfDnsv4Address.setText(sNotAvailable);
			jtfDnsv4Address.setEditable(false);
		}
	}
}
