/*
 * A Swing panel that shows a G.hn modem's hardware and Ethernet details and lets the user change
 * the Ethernet power-saving mode and the MAC address. The constructor builds caption/value label
 * pairs, two configuration rows and their button listeners, then places everything with a
 * GroupLayout. The constructor never calls refresh(modem), so every value label reads "New label"
 * until the owner calls refresh. refresh(modem) copies each modem getter into the widgets and
 * shows "Unknown" for null. Both button handlers call back into the same GhnModem; the
 * power-saving handler always re-reads it through refresh afterwards, and the MAC handler does so
 * only when setMacAddr reports an error.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import main.InitApp;

/**
 * Holds only Swing widgets, not the modem. The modem and the owning frame reach the listeners as
 * captured constructor parameters, so refresh must be handed the modem again on each call.
 */
public class JPanelHWInfo extends JPanel {
	/**
	 * Each caption label ("lbl" + name) has a matching "...Value" label. refresh writes to the
	 * value label and never changes the caption.
	 */
	private JLabel lblMacAddr;
    private JLabel lblMacAddrValue;
    private JLabel lblHWInfoNode;
    private JLabel lblSerialNumber;
    private JLabel lblSNValue;
    private JLabel lblHwProduct;
    private JLabel lblHWProductValue;
    private JLabel lblHwRevision;
    private JLabel lblHWRevisionValue;
    private JLabel lblAsic;
    private JLabel lblAsicValue;
    private JLabel lblChipset;
    private JLabel lblChipsetValue;
    private JLabel lblEthernetAInformation;
    private JLabel lblSpeedA;
    private JLabel lblSpeedAValue;
    private JLabel lblDuplexA;
    private JLabel lblDuplexAValue;
    private JLabel lblInterfaceTypeA;
    private JLabel lblInterfaceTypeAValue;
    private JLabel lblModeA;
    private JLabel lblModeAValue;
    private JLabel lblInternalA;
    private JLabel lblInternalAValue;
    /**
     * Caption for the chip generation. Its value label never shows the raw ASIC version string;
     * refresh maps it to "v1", "v2" or "Unknown".
     */
    private JLabel lblVersion;
    private JLabel lblVersionValue;
    private JLabel lblPowersavingConfiguration;
    private JLabel lblEnablePowersaving;
    /**
     * The item index, not the item text, is what the code reads and writes. It is passed as the
     * mode number to setPowersaving, and refresh chooses it from the status string the modem
     * reports.
     */
    private JComboBox comboBoxPowerSaving;
    private JButton btnPowerSaving;
    private JLabel lblPowersavingTimer;
    /**
     * Free text for the power-saving timer. It is sent to the modem without any numeric check, and
     * refresh fills it with "N/A" when the modem has no value.
     */
    private JTextField tfTimer;
    /**
     * Prefilled by refresh with the modem's current MAC, or "Unknown". Its edited text is what the
     * "Update and Reboot" button sends.
     */
    private JTextField tfMacAddressConfig;
    /**
     * Kept as a field, unlike its caption lblLink, because refresh must write the link state into
     * it.
     */
    private JLabel lblLinkValue;
	/**
	 * Create the panel.
	 */
	public JPanelHWInfo(GhnModem modem, JFrame frameMenu) {
		// Requests a 900 by 700 pixel area from the enclosing container. The GroupLayout below
		// computes its own minimum and preferred sizes from the component sizes.
		setPreferredSize(new Dimension(900, 700));
		
		// Font style 0 is plain and 1 is bold. The blue bold labels are the section headings, and
		// the plain 12-point labels are captions and values.
		lblMacAddr = new JLabel("MAC Address:");
        lblMacAddr.setName("lblMacAddr");
        lblMacAddr.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblMacAddr.setHorizontalAlignment(SwingConstants.LEFT);

        // "New label" is placeholder text that stays visible until refresh replaces it.
        lblMacAddrValue = new JLabel("New label");
        lblMacAddrValue.setName("lblMacAddrValue");
        lblMacAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblMacAddrValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblHWInfoNode = new JLabel("Basic HW Information");
        lblHWInfoNode.setName("lblHWInfoNode");
        lblHWInfoNode.setForeground(Color.BLUE);
        lblHWInfoNode.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblHWInfoNode.setHorizontalAlignment(SwingConstants.LEFT);

        lblSerialNumber = new JLabel("Serial Number:");
        lblSerialNumber.setName("lblSerialNumber");
        lblSerialNumber.setHorizontalAlignment(SwingConstants.LEFT);
        lblSerialNumber.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblSNValue = new JLabel("New label");
        lblSNValue.setName("lblSNValue");
        lblSNValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblSNValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblHwProduct = new JLabel("HW Product:");
        lblHwProduct.setName("lblHwProduct");
        lblHwProduct.setHorizontalAlignment(SwingConstants.LEFT);
        lblHwProduct.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblHWProductValue = new JLabel("New label");
        lblHWProductValue.setName("lblHWProductValue");
        lblHWProductValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblHWProductValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblHwRevision = new JLabel("HW Revision:");
        lblHwRevision.setName("lblHwRevision");
        lblHwRevision.setHorizontalAlignment(SwingConstants.LEFT);
        lblHwRevision.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblHWRevisionValue = new JLabel("New label");
        lblHWRevisionValue.setName("lblHWRevisionValue");
        lblHWRevisionValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblHWRevisionValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblAsic = new JLabel("ASIC:");
        lblAsic.setName("lblAsic");
        lblAsic.setHorizontalAlignment(SwingConstants.LEFT);
        lblAsic.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblAsicValue = new JLabel("New label");
        lblAsicValue.setName("lblAsicValue");
        lblAsicValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblAsicValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblChipset = new JLabel("Chipset:");
        lblChipset.setName("lblChipset");
        lblChipset.setHorizontalAlignment(SwingConstants.LEFT);
        lblChipset.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblChipsetValue = new JLabel("New label");
        lblChipsetValue.setName("lblChipsetValue");
        lblChipsetValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblChipsetValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblEthernetAInformation = new JLabel("Ethernet Information");
        lblEthernetAInformation.setName("lblEthernetAInformation");
        lblEthernetAInformation.setHorizontalAlignment(SwingConstants.LEFT);
        lblEthernetAInformation.setForeground(Color.BLUE);
        lblEthernetAInformation.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N

        lblSpeedA = new JLabel("Speed:");
        lblSpeedA.setName("lblSpeedA");
        lblSpeedA.setHorizontalAlignment(SwingConstants.LEFT);
        lblSpeedA.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblSpeedAValue = new JLabel("New label");
        lblSpeedAValue.setName("lblSpeedAValue");
        lblSpeedAValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblSpeedAValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblDuplexA = new JLabel("Duplex:");
        lblDuplexA.setName("lblDuplexA");
        lblDuplexA.setHorizontalAlignment(SwingConstants.LEFT);
        lblDuplexA.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblDuplexAValue = new JLabel("New label");
        lblDuplexAValue.setName("lblDuplexAValue");
        lblDuplexAValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblDuplexAValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblInterfaceTypeA = new JLabel("Interface Type:");
        lblInterfaceTypeA.setName("lblInterfaceTypeA");
        lblInterfaceTypeA.setHorizontalAlignment(SwingConstants.LEFT);
        lblInterfaceTypeA.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblInterfaceTypeAValue = new JLabel("New label");
        lblInterfaceTypeAValue.setName("lblInterfaceTypeAValue");
        lblInterfaceTypeAValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblInterfaceTypeAValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblModeA = new JLabel("Mode:");
        lblModeA.setName("lblModeA");
        lblModeA.setHorizontalAlignment(SwingConstants.LEFT);
        lblModeA.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblModeAValue = new JLabel("New label");
        lblModeAValue.setName("lblModeAValue");
        lblModeAValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblModeAValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblInternalA = new JLabel("Internal Phy:");
        lblInternalA.setName("lblInternalA");
        lblInternalA.setHorizontalAlignment(SwingConstants.LEFT);
        lblInternalA.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblInternalAValue = new JLabel("New label");
        lblInternalAValue.setName("lblInternalAValue");
        lblInternalAValue.setHorizontalAlignment(SwingConstants.LEFT);
        lblInternalAValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        lblVersion = new JLabel("Version:");
        lblVersion.setName("lblVersion");
        lblVersion.setHorizontalAlignment(SwingConstants.LEFT);
        lblVersion.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

            lblVersionValue = new JLabel("New label");
            lblVersionValue.setName("lblVersionValue");
            lblVersionValue.setHorizontalAlignment(SwingConstants.LEFT);
            lblVersionValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

            lblPowersavingConfiguration = new JLabel("Ethernet Powersaving configuration");
            lblPowersavingConfiguration.setName("lblPowersavingConfiguration");
            lblPowersavingConfiguration.setHorizontalAlignment(SwingConstants.LEFT);
            lblPowersavingConfiguration.setForeground(Color.BLUE);
            lblPowersavingConfiguration.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N

        lblEnablePowersaving = new JLabel("Powersaving mode:");
        lblEnablePowersaving.setName("lblEnablePowersaving");
        lblEnablePowersaving.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N

        // The order of these three strings fixes the meaning of indexes 0, 1 and 2. That order
        // must stay in step with setPowersaving's mode argument and with the digit tests in
        // refresh.
        String[] sPWOptions={"Disabled","Enabled based on ETH link","Enabled based on ETH activity"};
        comboBoxPowerSaving = new JComboBox(sPWOptions);
        comboBoxPowerSaving.setName("comboBoxPowerSaving");

        lblPowersavingTimer = new JLabel("Powersaving timer:");
        lblPowersavingTimer.setName("lblPowersavingTimer");
        lblPowersavingTimer.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N

            tfTimer = new JTextField();
            tfTimer.setName("tfTimer");
            tfTimer.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
            tfTimer.setColumns(20);

        btnPowerSaving = new JButton("Update");
        btnPowerSaving.setName("btnPowerSaving");
        btnPowerSaving.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Only ASIC version strings "0", "15" and "16" are allowed to change power saving;
            	// refresh also labels exactly this set as "v2". A null version fails all three
            	// equals calls, so it falls through to the "not supported" message without calling
            	// the modem.
            	if("0".equals(modem.getAsicVersion()) || "15".equals(modem.getAsicVersion()) || "16".equals(modem.getAsicVersion()))
            	{
            		int errorCode;
            		// setCursor here resolves to the enclosing panel's method, so only this panel
            		// shows the wait cursor. The modem call that follows blocks the listener until
            		// it returns.
            		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            		// The regex is anchored at the start and matches one separator character, so
            		// it strips at most one leading space. For example, "  30 " is sent as " 30 ",
            		// and trailing spaces are never removed.
            		errorCode=modem.setPowersaving(comboBoxPowerSaving.getSelectedIndex(), tfTimer.getText().replaceAll("^[\\p{Z}]", ""));
            		// The handler treats only a return code of 0 as success. Any other value,
            		// positive or negative, produces the error dialog.
            		if (errorCode==0)
            		{
            			JOptionPane.showMessageDialog(lblPowersavingConfiguration, "Powersaving Configuration successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
            		}
            		else
            		{
            			JOptionPane.showMessageDialog(lblPowersavingConfiguration, "Error in Powersaving update order", "ERROR", JOptionPane.ERROR_MESSAGE);
            		}
            		// Runs after the modal dialog closes, so the wait cursor stays on while the
            		// message is shown.
            		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            		// Re-reads the modem whether the update succeeded or failed, so the combo box
            		// and timer field show what the device reports and not what was typed.
            		refresh(modem);
            	}
            	else
            	{
            		// Nothing is sent to the modem in this branch, and the panel's widgets keep
            		// whatever the user entered.
            		JOptionPane.showMessageDialog(lblPowersavingConfiguration, "Feature not supported by this IC version","ERROR", JOptionPane.ERROR_MESSAGE);
            	}
            } 
            });
            
            		tfMacAddressConfig = new JTextField();
            		tfMacAddressConfig.setName("tfMacAddressConfig");
            		tfMacAddressConfig.setColumns(10);
            		
            		// Local variable, not a field. It is referenced only by the layout below, so
            		// code outside the constructor cannot reach it.
            		JLabel lblMacAddressConfig = new JLabel("MAC Address");
            		lblMacAddressConfig.setName("lblMacAddressConfig");
            		lblMacAddressConfig.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N

            // Heading for the MAC section. Like the other section headings it is blue, bold and
            // 12-point.
            JLabel lblMacAddressConfiguration = new JLabel("MAC address configuration");
        		lblMacAddressConfiguration.setName("lblMacAddressConfiguration");
        		lblMacAddressConfiguration.setHorizontalAlignment(SwingConstants.LEFT);
        		lblMacAddressConfiguration.setForeground(Color.BLUE);
        		lblMacAddressConfiguration.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N

        		// Local button. Its listener uses frameMenu, which it captured, to show progress
        		// and to close the window on success.
        		JButton btnUpdateReboot = new JButton("Update and Reboot");
        		btnUpdateReboot.setName("btnUpdateReboot");
        		btnUpdateReboot.addActionListener(new ActionListener() {
        				public void actionPerformed(ActionEvent event)
        				{
        					int errorCode;
        					// Unlike the power-saving handler, this one sets the wait cursor on
        					// the whole owning frame. Every exit path below restores the default
        					// cursor.
        					frameMenu.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        					try
        					{
        						// Leading-character trimming works as in the power-saving handler.
        						// If the field still holds "Unknown" from refresh, that text is
        						// what setMacAddr receives.
        						errorCode=modem.setMacAddr(tfMacAddressConfig.getText().replaceAll("^[\\p{Z}]", ""));
        						// A return of 0 is the only case that reboots and replaces the
        						// window. Any other code keeps the current window open.
        						if (errorCode==0)
        						{
        							// The reboot result is not checked. The steps then run in
        							// order: create a fresh main window through InitApp.frame,
        							// restore the cursor, and dispose of the current frame, which
        							// also disposes of this panel.
        							modem.rebootMac();
        							InitApp.frame.createMainWindow();
        							frameMenu.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        							frameMenu.dispose();

        							
        							// The parent is null because frameMenu has just been disposed.
        							// Swing then shows the dialog on its shared default frame,
        							// usually centred on the screen.
        							JOptionPane.showMessageDialog(null, "MAC address successfully fixed", "INFO", JOptionPane.INFORMATION_MESSAGE);
        						}
        						else
        						{
        							// On failure the frame stays open, and the cursor is restored
        							// before the modal message appears.
        							frameMenu.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        							JOptionPane.showMessageDialog(lblPowersavingConfiguration, "MAC address cannot be changed", "INFO", JOptionPane.INFORMATION_MESSAGE);
        							// Refreshing overwrites tfMacAddressConfig with the MAC the
        							// modem reports, so the rejected text the user typed is
        							// discarded.
        							refresh(modem);
        						}
        					}
        					catch(java.lang.NullPointerException e)
        					{
        						// Here the dialog is shown before the cursor is restored, the
        						// reverse of the else branch. No refresh follows, so the typed
        						// text stays in the field.
        						JOptionPane.showMessageDialog(lblPowersavingConfiguration, "MAC address typed is not correct", "INFO", JOptionPane.INFORMATION_MESSAGE);
        						frameMenu.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        					}
        				}
        		});
        		
        		// Local caption, since refresh never changes it. It is paired with the
        		// lblLinkValue field in both layout groups.
        		JLabel lblLink = new JLabel("LINK:");
                lblLink.setName("lblLink");
                lblLink.setHorizontalAlignment(SwingConstants.LEFT);
                lblLink.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

                lblLinkValue = new JLabel("New label");
                lblLinkValue.setName("lblLinkValue");
                lblLinkValue.setHorizontalAlignment(SwingConstants.LEFT);
                lblLinkValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        		
        		// GroupLayout needs every component in both the horizontal and the vertical group,
        		// or it throws IllegalStateException during layout. Any component added here must
        		// therefore be placed in both calls below. The horizontal group starts 42 pixels
        		// from the left edge and puts the hardware captions and values beside the Ethernet
        		// captions and values. The configuration rows are below them and stretch across
        		// the width.
        		GroupLayout groupLayout = new GroupLayout(this);
        		groupLayout.setHorizontalGroup(
        			groupLayout.createParallelGroup(Alignment.LEADING)
        				.addGroup(groupLayout.createSequentialGroup()
        					.addGap(42)
        					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        						.addGroup(groupLayout.createSequentialGroup()
        							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        								.addComponent(lblHWInfoNode, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
        								.addGroup(groupLayout.createSequentialGroup()
        									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
        										.addComponent(lblChipset, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblAsic, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblHwRevision, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblHwProduct, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblMacAddr, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblVersion, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        										.addComponent(lblHWProductValue, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblMacAddrValue, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblHWRevisionValue, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblAsicValue, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
        										.addComponent(lblChipsetValue, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblVersionValue, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))))
        							.addPreferredGap(ComponentPlacement.RELATED)
        							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblLink, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblLinkValue, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblModeA, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblModeAValue, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblDuplexA, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblDuplexAValue, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblSpeedA, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblSpeedAValue, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
        								.addComponent(lblEthernetAInformation, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblInterfaceTypeA, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblInterfaceTypeAValue, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblInternalA, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblInternalAValue, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))))
        						.addGroup(groupLayout.createSequentialGroup()
        							.addPreferredGap(ComponentPlacement.RELATED)
        							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
        								.addComponent(lblPowersavingConfiguration, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
        								.addComponent(lblMacAddressConfiguration, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblSerialNumber, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(lblSNValue, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE))
        								.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
        									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        										.addComponent(lblEnablePowersaving, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
        										.addComponent(lblPowersavingTimer, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
        									.addGap(18)
        									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
        										.addComponent(tfTimer, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
        										.addGroup(groupLayout.createSequentialGroup()
        											.addComponent(comboBoxPowerSaving, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
        											.addPreferredGap(ComponentPlacement.RELATED)
        											.addComponent(btnPowerSaving, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)))
        									.addGap(181))
        								.addGroup(groupLayout.createSequentialGroup()
        									.addComponent(lblMacAddressConfig, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(ComponentPlacement.RELATED)
        									.addComponent(tfMacAddressConfig, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
        									.addGap(18)
        									.addComponent(btnUpdateReboot, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)))
        							.addPreferredGap(ComponentPlacement.RELATED)))
        				.addGap(183))
        		);
        		// Rows are separated by 18-pixel gaps, and each hardware row shares a baseline
        		// with one Ethernet row: MAC/Speed, Product/Duplex, Revision/Interface, ASIC/Mode.
        		// After that, Internal Phy and Link stack beside Version and Chipset, followed by
        		// the serial number, power saving and MAC configuration. The closing gap of 626
        		// pixels pads the area below the last row.
        		groupLayout.setVerticalGroup(
        			groupLayout.createParallelGroup(Alignment.LEADING)
        				.addGroup(groupLayout.createSequentialGroup()
        					.addGap(30)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblHWInfoNode)
        						.addComponent(lblEthernetAInformation, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblMacAddr)
        						.addComponent(lblMacAddrValue)
        						.addComponent(lblSpeedA, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblSpeedAValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblDuplexAValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblDuplexA, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblHWProductValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblHwProduct, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblInterfaceTypeA, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblInterfaceTypeAValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblHWRevisionValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblHwRevision, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        						.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        							.addComponent(lblModeA, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        							.addComponent(lblAsicValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        							.addComponent(lblAsic, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        						.addComponent(lblModeAValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
        						.addGroup(groupLayout.createSequentialGroup()
        							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        								.addComponent(lblInternalA, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        								.addComponent(lblInternalAValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        							.addGap(18)
        							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        								.addComponent(lblLink, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        								.addComponent(lblLinkValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)))
        						.addGroup(groupLayout.createSequentialGroup()
        							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        								.addComponent(lblVersion, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        								.addComponent(lblVersionValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        							.addGap(18)
        							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        								.addComponent(lblChipsetValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        								.addComponent(lblChipset, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblSerialNumber, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblSNValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        					.addGap(43)
        					.addComponent(lblPowersavingConfiguration, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        					.addGap(17)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(comboBoxPowerSaving, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblEnablePowersaving)
        						.addComponent(btnPowerSaving))
        					.addGap(18)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblPowersavingTimer)
        						.addComponent(tfTimer, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
        					.addGap(17)
        					.addComponent(lblMacAddressConfiguration, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        					.addGap(20)
        					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblMacAddressConfig)
        						.addComponent(tfMacAddressConfig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        						.addComponent(btnUpdateReboot))
        					.addGap(626))
        		);
        // The GroupLayout was built with this panel as its host, so it must be installed on this
        // same panel and no other container.
        setLayout(groupLayout);
        
	}
	 /** 
     * Refresh default values with values read by modem information
     */
    public void refresh(GhnModem modem)
    {
        
        // Each modem getter is called once, and a null result is shown as "Unknown". The method
        // can be called again at any time; each call overwrites every value widget and the combo
        // selection.
        String sMacAddr=modem.getMacAddr();
        if (sMacAddr != null)
        {
        	lblMacAddrValue.setText(sMacAddr);
        	// The editable MAC field is reset along with the label. Any unsent edit is lost on
        	// every refresh, including the one the power-saving button triggers.
        	tfMacAddressConfig.setText(sMacAddr);
        }
        else
        {
        	lblMacAddrValue.setText("Unknown");
        	// Puts the literal word "Unknown" into the editable field. The MAC button would send
        	// this text unless the user replaces it.
        	tfMacAddressConfig.setText("Unknown");
        }
        
        String sSerialNumber=modem.getSerialNumber();
        if(sSerialNumber!=null)
        {
            lblSNValue.setText(sSerialNumber);
        }   
        else
        {
            lblSNValue.setText("Unknown");
        } 
        
        String sHWProductValue=modem.getHWProduct();
        if(sHWProductValue!=null)
        {
            lblHWProductValue.setText(sHWProductValue);
        }
        else
        {
            lblHWProductValue.setText("Unknown");
        } 
        
        String sHWRevisionValue=modem.getHWRevision();
        if(sHWRevisionValue!=null)
        {
            lblHWRevisionValue.setText(sHWRevisionValue);
        }
        else
        {
            lblHWRevisionValue.setText("Unknown");
        }
        
        String sAsicValue=modem.getAsic();
        if(sAsicValue!=null)
        {
            lblAsicValue.setText(sAsicValue);
        }
        else
        {
            lblAsicValue.setText("Unknown");
        }
        
        // The raw ASIC version string is never displayed; only its mapped generation appears.
        String sVersionValue=modem.getAsicVersion();
        if(sVersionValue!=null)
        {
            // Mapping: "2" shows "v1"; "0", "15" and "16" show "v2"; any other string or null
            // shows "Unknown". The "v2" set is the same one the power-saving button accepts.
            if(sVersionValue.equals("2"))
            {
                lblVersionValue.setText("v1");
            }
            else if(sVersionValue.equals("0") || sVersionValue.equals("15") || sVersionValue.equals("16"))
            {
                lblVersionValue.setText("v2");
            }
            else
            {
                lblVersionValue.setText("Unknown");
            }
        }
        else
        {
            lblVersionValue.setText("Unknown");
        }
        
        // Chipset and the Ethernet fields below follow the same null-to-"Unknown" pattern, each
        // writing into its own value label.
        String sChipset=modem.getChipset();
        if(sChipset!=null)
        {
        	lblChipsetValue.setText(sChipset);
        }
        else
        {
        	lblChipsetValue.setText("Unknown");
        }
        
        String sEthASpeed=modem.getEthASpeed();
        if (sEthASpeed != null) 
        {
        	lblSpeedAValue.setText(sEthASpeed);
        }
        else
        {
        	lblSpeedAValue.setText("Unknown");
        }
        
        String sEthAMode=modem.getEthAMode();
        if (sEthAMode != null) 
        {
        	lblModeAValue.setText(sEthAMode);
        }
        else
        {
        	lblModeAValue.setText("Unknown");
        }
        
        String sEthADuplex=modem.getEthADuplex();
        if (sEthADuplex != null) 
        {
        	lblDuplexAValue.setText(sEthADuplex);
        }
        else
        {
        	lblDuplexAValue.setText("Unknown");
        }
        
        String sEthAInterfaceType=modem.getEthAType();
        if (sEthAInterfaceType != null) 
        {
        	lblInterfaceTypeAValue.setText(sEthAInterfaceType);
        }
        else
        {
        	lblInterfaceTypeAValue.setText("Unknown");
        }
        
        String sEthAInternal=modem.getEthAInternalPhy();
        if (sEthAInternal != null) 
        {
        	lblInternalAValue.setText(sEthAInternal);
        }
        else
        {
        	lblInternalAValue.setText("Unknown");
        }
        
        // Fills the link value label. It is the only Ethernet value whose caption is a local
        // variable rather than a field.
        String sEthALink=modem.getEthALink();
        if (sEthALink != null) 
        {
        	lblLinkValue.setText(sEthALink);
        }
        else
        {
        	lblLinkValue.setText("Unknown");
        }
        
        // The status is matched by substring, not by equality, and "0" is tested first. For
        // example, "10" selects index 0, "12" selects 1, "2" selects 2, and "abc" or null falls
        // back to 0 (Disabled).
        String sPWSavingStatus=modem.getPWSavingStatus();
        if (sPWSavingStatus != null) 
        {
        	if(sPWSavingStatus.contains("0"))
        	{
        		comboBoxPowerSaving.setSelectedIndex(0);
        	}
        	else if (sPWSavingStatus.contains("1"))
        	{
        		comboBoxPowerSaving.setSelectedIndex(1);
        	}
        	else if (sPWSavingStatus.contains("2"))
        	{
        		comboBoxPowerSaving.setSelectedIndex(2);
        	}
        	else
        	{
        		// Any status without a 0, 1 or 2 digit resets the combo box to "Disabled". The
        		// panel then shows a mode the modem did not report.
        		comboBoxPowerSaving.setSelectedIndex(0);
        	}
        }
        else
        {
        	comboBoxPowerSaving.setSelectedIndex(0);
        }
        
        // The timer string is copied into the field as reported. No unit or range is applied.
        String sPWSavingTimer=modem.getPWSavingTimer();
        if (sPWSavingTimer != null) 
        {
        	tfTimer.setText(sPWSavingTimer);
        }
        else
        {
        	// "N/A" stays in the field, and pressing Update without editing sends the string "N/A"
        	// to setPowersaving.
        	tfTimer.setText("N/A");
        }
    }
}
