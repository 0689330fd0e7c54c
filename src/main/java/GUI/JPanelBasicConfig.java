/*
 * Builds a Swing panel that shows a modem's identity, role, security and firmware details, and
 * offers controls to force the node role, set the domain name and encryption password, pair or
 * unpair, upgrade a flash section, reboot and factory reset. The constructor creates every
 * component, attaches listeners that capture the GhnModem passed in, and places everything with a
 * GroupLayout. It reads no values itself, so the value labels show "New label" until refresh is
 * called. Most handlers confirm or validate input, set a wait cursor around the modem call, report
 * the returned code in a dialog (0 counts as success) and then call refresh to reread the modem.
 * Apart from the widgets, the only state kept between actions is the last folder used by the
 * firmware file chooser.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Most caption labels have a matching value label beside them. refresh writes those value labels
 * and the two text fields, while the constructor only creates them.
 */
public class JPanelBasicConfig extends JPanel {
	private JLabel lblMacAddr;
	private JLabel lblMacAddrValue;
	private JLabel lblHWProduct;
	private JLabel lblHWProductValue;
	private JLabel lblFwVersion;
	private JLabel lblFwVersionValue;
	private JButton btnUpgradeFw;
	private JButton btnReboot;
	private JButton btnFactory;
	/**
	 * A raw JComboBox. The Upgrade handler sends its selected index to the modem, not its text.
	 */
	private JComboBox comboBoxSection;
	private JLabel lblNodeType;
	private JRadioButton radioButtonDM;
	private JRadioButton radioButtonEP;
	private JRadioButton rdbtnAutomatic;
	/**
	 * Holds the three role radio buttons, so only one of them can be selected at a time.
	 */
	private ButtonGroup bgNodeType;
	private JLabel lblNodeBasicInformation;
	private JLabel lblFirmwareUpdate;
	private JLabel lblRebootNode;
	private JLabel lblFactoryResetNode;
	/**
	 * Editable fields that refresh fills with the modem's stored domain name and pairing password.
	 * The two Update buttons read them back.
	 */
	private JTextField jtfDomainName;
	private JTextField jtfPairingPW;
	private JButton btnUpdatePW;
	private JButton btnUpdateDN;
	private JLabel lblApiVersion;
	private JLabel lblAPIVersionValue;
	private JLabel lblSecuredAnswer;
	private JLabel lblSecured;
	private JLabel lblCurrentRole;
	private JLabel lblRoleValue;
	
		/**
		 * Starting folder for the firmware file chooser. It begins at the user's home directory
		 * and is replaced by the chooser's current directory after each approved pick, so the next
		 * upgrade opens where the last file was chosen.
		 */
		private File pathFileChooser = new File(System.getProperty("user.home"));


	/**
	 * Builds and wires every component without reading the modem. The listeners capture modem, so
	 * every action goes to the instance given here.
	 */
	public JPanelBasicConfig(GhnModem modem) 
	{
	
		// Sets only the preferred size; the GroupLayout at the end positions the components inside
		// it.
		this.setPreferredSize(new Dimension(900, 700));
	
		
		
		lblMacAddr = new JLabel("MAC Address:");
		lblMacAddr.setName("lblMacAddr");
		lblMacAddr.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblMacAddr.setHorizontalAlignment(SwingConstants.LEFT);
		
		// The placeholder text stays until refresh writes the MAC address here.
		lblMacAddrValue = new JLabel("New label");
		lblMacAddrValue.setName("lblMacAddrValue");
		lblMacAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblMacAddrValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		lblHWProduct = new JLabel("HW Product:");
		lblHWProduct.setName("lblHWProduct");
		lblHWProduct.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblHWProduct.setHorizontalAlignment(SwingConstants.LEFT);
		
		lblHWProductValue = new JLabel("New label");
		lblHWProductValue.setName("lblHWProductValue");
		lblHWProductValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblHWProductValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		lblNodeType = new JLabel("Force Node Role:");
		lblNodeType.setName("lblNodeType");
		lblNodeType.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		radioButtonDM = new JRadioButton("Domain Master");
		radioButtonDM.setName("radioButtonDM");
		
		radioButtonEP = new JRadioButton("End Point");
		radioButtonEP.setName("radioButtonEP");
		
		rdbtnAutomatic = new JRadioButton("Automatic");
		rdbtnAutomatic.setName("rdbtnAutomatic");
		
		// group the radio buttons.
		bgNodeType = new ButtonGroup();
		// Once the buttons are in one group, selecting any of them clears the other two.
		bgNodeType.add(radioButtonDM);
		bgNodeType.add(radioButtonEP);		
		bgNodeType.add(rdbtnAutomatic);
		
		// A click selects the button before this listener runs, so the new role already looks
		// chosen while the user is asked to confirm.
		radioButtonDM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				// With No, or if the dialog is closed, no modem call is made and only the refresh
				// at the end runs.
				int iChoice = JOptionPane.showConfirmDialog(radioButtonDM, "Force node type to Domain Master?",
						"Confirmation", JOptionPane.YES_NO_OPTION);		
				if (iChoice == JOptionPane.YES_OPTION)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Sends the same token that refresh later searches for in getForceNodeType to
					// decide that this button should be selected.
					int iErrorCode = modem.setNodeType("DOMAIN_MASTER");
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					if (iErrorCode == 0)
					{
						JOptionPane.showMessageDialog(radioButtonDM, "Node type changed to DM correctly", "INFO", JOptionPane.INFORMATION_MESSAGE);				

						// Reloads the modem's information so the refresh below reads values from
						// after the role change.
						modem.refreshModemAllInfo();
					}
					else
						JOptionPane.showMessageDialog(radioButtonDM, "Change of node type failed", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				
				// Runs whether the user confirmed, declined or the call failed. It resets the
				// buttons from the modem's stored forced role, which undoes the click's selection
				// when nothing changed.
				refresh(modem);
			}
		});
		radioButtonEP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				int iChoice = JOptionPane.showConfirmDialog(radioButtonDM, "Force node type to End Point?",
						"Confirmation", JOptionPane.YES_NO_OPTION);
				if (iChoice == JOptionPane.YES_OPTION)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// END_POINT is the first token refresh checks when choosing which button to
					// select.
					int iErrorCode = modem.setNodeType("END_POINT");
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					if (iErrorCode == 0)
					{
						JOptionPane.showMessageDialog(radioButtonEP, "Node type changed to EP correctly", "INFO", JOptionPane.INFORMATION_MESSAGE);
						modem.refreshModemAllInfo();
					}
					else
						JOptionPane.showMessageDialog(radioButtonEP, "Change of node type failed", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				// After a declined or failed change, this puts the selection back to the role the
				// modem still reports.
				refresh(modem);
			}
		});	
		
		rdbtnAutomatic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				int iChoice = JOptionPane.showConfirmDialog(rdbtnAutomatic, "Force node to automatic configuration?",
						"Confirmation", JOptionPane.YES_NO_OPTION);
				if (iChoice == JOptionPane.YES_OPTION)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// NONE contains neither token that refresh looks for, so after this change
					// refresh reaches its last branch and selects Automatic.
					int iErrorCode = modem.setNodeType("NONE");
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					if (iErrorCode == 0)
					{
						JOptionPane.showMessageDialog(rdbtnAutomatic, "Node configuration changed to automatic correctly", "INFO", JOptionPane.INFORMATION_MESSAGE);
						modem.refreshModemAllInfo();
					}
					else
						JOptionPane.showMessageDialog(rdbtnAutomatic, "Change of configuration to automatic failed", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				// Also runs after a No answer, restoring the button for the role that was forced
				// before the click.
				refresh(modem);
			}
		});			
		
		btnReboot = new JButton("Reboot");
		btnReboot.setName("btnReboot");
		btnReboot.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Reboot asks for no confirmation and does not check or report the result. The
				// panel is not refreshed afterwards.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				modem.reboot();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			}
		});
		
		btnFactory = new JButton("Factory Reset");
		btnFactory.setName("btnFactory");
		btnFactory.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Asks for the reset password in a dialog prefilled with a default value.
				// showInputDialog returns null on cancel or close, and otherwise the typed text,
				// which may be empty.
				String sFactoryPassword = (String)JOptionPane.showInputDialog(
		                jtfPairingPW,
		                "Factory Reset Password:\n",
		                "Enter password and press OK",
		                JOptionPane.PLAIN_MESSAGE,
		                null,
		                null,
		                "betera");
				
				// Cancel and an empty answer both end with the "aborted" message and no modem
				// call.
				if (sFactoryPassword != null)
				{
					if (sFactoryPassword.length() > 0)
					{
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// Sends the password exactly as typed, with no trimming. A nonzero code is
						// reported to the user as a likely wrong password.
						int iErrorCode =modem.factoryReset(sFactoryPassword);

						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						if (iErrorCode == 0)
							JOptionPane.showMessageDialog(jtfPairingPW, "Factory reset successfully ordered", "INFO", JOptionPane.INFORMATION_MESSAGE);

						else
							JOptionPane.showMessageDialog(jtfPairingPW, "Factory reset failed. Check password", "ERROR", JOptionPane.ERROR_MESSAGE);

						// Refreshes after any attempt, whether it succeeded or failed, but not
						// after an abort.
						refresh(modem);
					}
					else
					{
						JOptionPane.showMessageDialog(jtfPairingPW, "Factory reset aborted", "ERROR", JOptionPane.ERROR_MESSAGE);
					}
				}
				else
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Factory reset aborted", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
	
			}
		});
		// Minimum, maximum and preferred sizes are pinned to one value. The horizontal layout
		// below gives this button its own preferred width of 141, which is the width used there.
		btnFactory.setMinimumSize(new Dimension(50, 23));
		btnFactory.setMaximumSize(new Dimension(50, 23));
		btnFactory.setPreferredSize(new Dimension(50, 23));
		
		lblFwVersion = new JLabel("FW Version loaded:");
		lblFwVersion.setName("lblFwVersion");
		lblFwVersion.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblFwVersion.setHorizontalAlignment(SwingConstants.LEFT);
		
		lblFwVersionValue = new JLabel("New label");
		lblFwVersionValue.setName("lblFwVersionValue");
		lblFwVersionValue.setFont(new Font("Tahoma", Font.PLAIN, 12));

		
		// The order of this array defines the index sent to fwUpgrade. For example, Firmware sends
		// 1, Full Flash sends 6 and RAW sends 9. Inserting or reordering entries changes what each
		// choice sends and moves RAW away from the index the handler checks.
		String[] sFlashSection = { "OneStepUpgrade", "Firmware", "Loader", "Params_update", "Config Settings", "Factory Settings", "Full Flash", "Log config file", "WIFI config file", "RAW"};
		comboBoxSection = new JComboBox(sFlashSection);		
		comboBoxSection.setName("comboBoxSection");

		btnUpgradeFw = new JButton("Upgrade");
		btnUpgradeFw.setName("btnUpgradeFw");
		btnUpgradeFw.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// When the modem reports upgrades as externally managed ("YES"), the button only
				// shows a notice and goes no further.
				if (modem.getUpgradeExternalManaged().equals("YES"))
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Upgrade operation is only available using TR069", "INFO", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					// Stays 0 to go ahead with the upgrade, and is set to 1 to abort the RAW
					// upgrade.
					int iRaw = 0;
					
					// "RAW" is the last entry of the flash section list
					if (comboBoxSection.getSelectedIndex() == 9)
					{
					    // The custom options array makes the returned index 0 for No and 1 for
					    // Yes, with No as the default choice.
					    int selection = JOptionPane.showOptionDialog(jtfPairingPW, 
					    		"RAW upgrade implies overwriting sector 0 information\nContinue?",
					                "Control",
					                JOptionPane.YES_NO_OPTION,
					                JOptionPane.QUESTION_MESSAGE,
					                null,
					                new Object[]{"No", "Yes"},
					                "No");
					    // Any answer other than Yes aborts, including closing the dialog, which
					    // returns -1.
					    if (selection != 1) 
						    iRaw = 1;
					}
						
					
					if (iRaw == 0)
					{
						File file = null;
						// Opens in the folder remembered from the previous approved selection.
						JFileChooser fcFirmwareFile = new JFileChooser(pathFileChooser);
						
						int returnVal = fcFirmwareFile.showOpenDialog(btnUpgradeFw);
						if (returnVal == JFileChooser.APPROVE_OPTION) 
						{
							file = fcFirmwareFile.getSelectedFile();
							// Remembers this folder so the next upgrade starts here.
							pathFileChooser = fcFirmwareFile.getCurrentDirectory();
			            
			    			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    			// Passes the chosen file and the section's index, not its name. The
			    			// result is not reported, and the panel is not refreshed afterwards.
			    			modem.fwUpgrade(file, comboBoxSection.getSelectedIndex()) ;									
			    			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					}
				}
			}
		});
		btnUpgradeFw.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblFlashSection = new JLabel("Flash section to upgrade:");
		lblFlashSection.setName("lblFlashSection");
		lblFlashSection.setHorizontalAlignment(SwingConstants.LEFT);
		lblFlashSection.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		
		
		
		
		// Blue bold labels like this one serve as section headings; none of them has a value or a
		// listener.
		lblNodeBasicInformation = new JLabel("Node basic information");
		lblNodeBasicInformation.setName("lblNodeBasicInformation");
		lblNodeBasicInformation.setForeground(Color.BLUE);
		lblNodeBasicInformation.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		lblFirmwareUpdate = new JLabel("Firmware update");
		lblFirmwareUpdate.setName("lblFirmwareUpdate");
		lblFirmwareUpdate.setForeground(Color.BLUE);
		lblFirmwareUpdate.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		
		lblRebootNode = new JLabel("Reboot");
		lblRebootNode.setName("lblRebootNode");
		lblRebootNode.setForeground(Color.BLUE);
		lblRebootNode.setFont(new Font("Tahoma", Font.BOLD, 12));

		lblFactoryResetNode = new JLabel("Factory reset");
		lblFactoryResetNode.setName("lblFactoryResetNode");
		lblFactoryResetNode.setForeground(Color.BLUE);
		lblFactoryResetNode.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblNodeSecurity = new JLabel("Node security configuration");
		lblNodeSecurity.setName("lblNodeSecurity");
		lblNodeSecurity.setForeground(Color.BLUE);
		lblNodeSecurity.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		
		JLabel lblDN = new JLabel("Domain Name:");
		lblDN.setName("lblDN");
		lblDN.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// setColumns only sets a preferred width. The horizontal layout overrides it with 280
		// pixels for this field.
		jtfDomainName = new JTextField();
		jtfDomainName.setName("jtfDomainName");
		jtfDomainName.setColumns(20);
		
		JLabel lblPWString = new JLabel("Encryption Password:");
		lblPWString.setName("lblPWString");
		lblPWString.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfPairingPW = new JTextField();
		jtfPairingPW.setName("jtfPairingPW");
		jtfPairingPW.setColumns(20);
		
		btnUpdateDN = new JButton("Update");
		btnUpdateDN.setName("btnUpdateDN");
		btnUpdateDN.addActionListener(new ActionListener() 
		{
			// Removes every leading Unicode separator (\p{Z}, which includes spaces) but keeps
			// trailing ones, then accepts 1 to 32 remaining characters. For example, "  lab"
			// becomes "lab" (length 3) and is sent, while a field of only spaces becomes empty and
			// is rejected. The stripped text is computed again for the call itself.
			public void actionPerformed(ActionEvent e) 
			{
				//remove the leading space separators
				if ((jtfDomainName.getText().replaceAll("^[\\p{Z}]+", "").length() > 0) && (jtfDomainName.getText().replaceAll("^[\\p{Z}]+", "").length() < 33))
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// The default cursor comes back only after the result dialog is closed, so the
					// wait cursor stays while the message is shown.
					int errorCodeDomainName = modem.setDomainName(jtfDomainName.getText().replaceAll("^[\\p{Z}]+", ""));
					if (errorCodeDomainName == 0)
					{
						JOptionPane.showMessageDialog(jtfDomainName, "Domain Name successfully updated", "INFO" , JOptionPane.INFORMATION_MESSAGE);
					}
					else
					{
						JOptionPane.showMessageDialog(jtfDomainName, "Error in update order", "ERROR", JOptionPane.ERROR_MESSAGE);
					}
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Rewrites the field from the modem, so the field shows the name the modem
					// actually stores.
					refresh(modem);
				}
				else
				{
					JOptionPane.showMessageDialog(jtfDomainName, "Domain Name string length must be from 1 up to 32 characters", "ERROR" , JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		btnUpdatePW = new JButton("Update");
		btnUpdatePW.setName("btnUpdatePW");
		btnUpdatePW.addActionListener(new ActionListener() 
		{
			// Unlike the domain name, only one leading separator is removed here. For example, "
			// key" becomes " key" (length 4). The check accepts 1 to 12 remaining characters, so
			// 13 or more are rejected before any modem call.
			public void actionPerformed(ActionEvent e) 
			{
				//remove a leading space separator
				if ((jtfPairingPW.getText().replaceAll("^[\\p{Z}]", "").length() > 0) && (jtfPairingPW.getText().replaceAll("^[\\p{Z}]", "").length() < 13))
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Sends the same stripped text that passed the length check.
					int errorCode = modem.setPairingPW(jtfPairingPW.getText().replaceAll("^[\\p{Z}]", ""));
					if (errorCode == 0)
					{
						JOptionPane.showMessageDialog(jtfPairingPW, "Encryption Configuration successfully updated", "INFO" , JOptionPane.INFORMATION_MESSAGE);
					}
					else
					{
						JOptionPane.showMessageDialog(jtfPairingPW, "Error in Encryption update order", "ERROR", JOptionPane.ERROR_MESSAGE);
					}
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// refresh writes the modem's stored pairing password back into the field.
					refresh(modem);
				}
				else
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Encryption key string length must be from 1 up to 16 bytes", "ERROR" , JOptionPane.ERROR_MESSAGE);
				}
				
			}
		});
		
		lblApiVersion = new JLabel("API Version:");
		lblApiVersion.setName("lblApiVersion");
		lblApiVersion.setHorizontalAlignment(SwingConstants.LEFT);
		lblApiVersion.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblAPIVersionValue = new JLabel("New label");
		lblAPIVersionValue.setName("lblAPIVersionValue");
		lblAPIVersionValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		lblSecured = new JLabel("Node Secured:");
		lblSecured.setName("lblSecured");
		lblSecured.setHorizontalAlignment(SwingConstants.LEFT);
		lblSecured.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblSecuredAnswer = new JLabel("New label");
		lblSecuredAnswer.setName("lblSecuredAnswer");
		lblSecuredAnswer.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JButton btnPair = new JButton("PAIRING");
		btnPair.setName("btnPair");
		btnPair.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				// Pairing needs no confirmation or input. Whether it succeeded or not, the modem's
				// information is reloaded and the panel refreshed, and the default cursor returns
				// only after that refresh.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int errorCode = modem.setPairing();	
				if (errorCode == 0)
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Pairing successfully ordered", "INFO", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Error in pairing order", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				modem.refreshModemAllInfo();
				refresh(modem);	
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		btnPair.setToolTipText("Pair button starts pairing procedure");
		
		JButton btnUnpair = new JButton("UNPAIRING");
		btnUnpair.setName("btnUnpair");
		btnUnpair.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Follows the same order as pairing, calling setUnpairing instead, with the same
				// reload and refresh after any result.
				int errorCode = modem.setUnpairing();
				if (errorCode == 0)
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Unpairing successfully ordered", "INFO", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(jtfPairingPW, "Error in Unpairing order", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
				modem.refreshModemAllInfo();
				refresh(modem);	
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		btnUnpair.setToolTipText("Unpair button returns security configuration to its defaults");
		
		lblCurrentRole = new JLabel("Current Node Role:");
		lblCurrentRole.setName("lblCurrentRole");
		lblCurrentRole.setHorizontalAlignment(SwingConstants.LEFT);
		lblCurrentRole.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblRoleValue = new JLabel("New label");
		lblRoleValue.setName("lblRoleValue");
		lblRoleValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblRoleValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		// GroupLayout needs every component placed in both the horizontal and the vertical group.
		// A component added to only one of them makes layout throw an IllegalStateException.
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, most rows are sequential groups inside one leading-aligned column indented
		// 56 pixels. The pairing buttons sit in a separate row indented 149 pixels, and a
		// 279-pixel gap closes the right side.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(56)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(btnReboot, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
											.addGap(76))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(lblRebootNode, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
											.addGap(18)))
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblFactoryResetNode, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnFactory, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)))
								.addComponent(lblFirmwareUpdate, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblApiVersion, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
									.addGap(18)
									.addComponent(lblAPIVersionValue, GroupLayout.PREFERRED_SIZE, 449, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblFwVersion)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(lblFwVersionValue, GroupLayout.PREFERRED_SIZE, 449, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblFlashSection)
									.addGap(18)
									.addComponent(comboBoxSection, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(btnUpgradeFw, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblPWString, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblDN, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
									.addGap(18)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(jtfPairingPW)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(btnUpdatePW))
										.addGroup(groupLayout.createSequentialGroup()
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(jtfDomainName, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(btnUpdateDN))))
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblSecured, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(lblSecuredAnswer, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
								.addComponent(lblNodeBasicInformation, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblNodeSecurity, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(lblNodeType, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(rdbtnAutomatic, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
											.addGap(10)
											.addComponent(radioButtonDM, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(lblMacAddr, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(lblMacAddrValue, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(lblHWProduct, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
										.addGroup(groupLayout.createSequentialGroup()
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(lblCurrentRole, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(lblRoleValue, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)))
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(radioButtonEP, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblHWProductValue, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)))))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(149)
							.addComponent(btnPair, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
							.addGap(60)
							.addComponent(btnUnpair, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)))
					.addGap(279))
		);
		// Vertically, the rows run top to bottom: basic information, current role, forced role,
		// security fields, then the secured state beside the pairing buttons (offset 18 and 59),
		// versions, flash section, and finally reboot and factory reset. Each BASELINE group
		// aligns the text of one row.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(27)
					.addComponent(lblNodeBasicInformation, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblMacAddr)
						.addComponent(lblMacAddrValue)
						.addComponent(lblHWProduct)
						.addComponent(lblHWProductValue))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblCurrentRole)
						.addComponent(lblRoleValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNodeType)
						.addComponent(rdbtnAutomatic)
						.addComponent(radioButtonDM)
						.addComponent(radioButtonEP))
					.addGap(12)
					.addComponent(lblNodeSecurity, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDN)
						.addComponent(jtfDomainName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnUpdateDN))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPWString)
						.addComponent(btnUpdatePW)
						.addComponent(jtfPairingPW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblSecured)
								.addComponent(lblSecuredAnswer, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
							.addGap(73)
							.addComponent(lblFirmwareUpdate, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(59)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(btnUnpair)
								.addComponent(btnPair))))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblApiVersion)
						.addComponent(lblAPIVersionValue, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblFwVersion)
						.addComponent(lblFwVersionValue, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblFlashSection, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
						.addComponent(comboBoxSection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnUpgradeFw, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addGap(25)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblRebootNode, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblFactoryResetNode, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(btnReboot))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(11)
							.addComponent(btnFactory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(150, Short.MAX_VALUE))
		);
		
		
		// The layout is installed only after both axis groups are complete.
		this.setLayout(groupLayout);
	}
	
	/**
	 * Reads each value from the modem and writes it into the matching widget. The action handlers
	 * call it after their changes. It is public, and the constructor does not fill the widgets
	 * itself.
	 */
	public void refresh(GhnModem modem)
	{
			
			String sMacAddr = modem.getMacAddr(); 
			// A null value shows fallback text instead of leaving the previous value on screen.
			if (sMacAddr != null)
				lblMacAddrValue.setText(sMacAddr);
			else
				lblMacAddrValue.setText("Unknown");

			String sHWProduct = modem.getHWProduct();
			if (sHWProduct != null)
				lblHWProductValue.setText(sHWProduct);
			else
				lblHWProductValue.setText("Unknown");		

			String sNodeRole = modem.getNodeType();
			if (sNodeRole != null)
				lblRoleValue.setText(sNodeRole);
			else
				lblRoleValue.setText("Unknown");		
			
			// Checks the forced role for END_POINT first, then DOMAIN_MASTER, and anything else,
			// such as NONE, selects Automatic. setSelected does not fire ActionListeners, so this
			// does not reopen the confirmation dialogs.
			String sDomainMasterEp = modem.getForceNodeType();
			if(sDomainMasterEp.contains("END_POINT"))
			{
				radioButtonDM.setSelected(false);
				radioButtonEP.setSelected(true);
				rdbtnAutomatic.setSelected(false);
			}
			else if (sDomainMasterEp.contains("DOMAIN_MASTER"))
			{
				radioButtonDM.setSelected(true);
				radioButtonEP.setSelected(false);
				rdbtnAutomatic.setSelected(false);
			}
			else
			{
				radioButtonDM.setSelected(false);
				radioButtonEP.setSelected(false);
				rdbtnAutomatic.setSelected(true);
			}

			String sFwVersion = modem.getFwVersion();
			if (sFwVersion != null)
				lblFwVersionValue.setText(sFwVersion);
			else
				lblFwVersionValue.setText("Unknown)");
			String sAPIVersion = modem.getAPIVersion();
			if (sAPIVersion != null)
				lblAPIVersionValue.setText(sAPIVersion);
			else
				lblAPIVersionValue.setText("Unknown)");

			// The value from getKeysRx is shown as the answer to "Node Secured".
			String sPairing = modem.getKeysRx();
			if (sPairing != null)
				lblSecuredAnswer.setText(sPairing);
			else
				lblSecuredAnswer.setText("Not supported)");
			
			// Replaces any unsent edits in both text fields with the values the modem currently
			// stores.
			jtfDomainName.setText(modem.getDomainName());

			jtfPairingPW.setText(modem.getPairingPasswordString());
	}

}
