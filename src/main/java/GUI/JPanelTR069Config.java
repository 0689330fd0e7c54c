/*
 * Builds a Swing form that shows and edits a modem's TR069 settings (ACS url, credentials,
 * periodic inform) and its STUN settings, and sends each group with its own button. Each button
 * handler trims the typed text and passes the values to the matching GhnModem setter. It reports
 * success only when the setter returns 0, then calls refresh. refresh reads every value back
 * through the modem's getters into the fields and combo boxes. The constructor only creates and
 * lays out the components, so the fields stay empty and both combos show YES until refresh is
 * first called. The modem is not kept in a field; only the two listener closures capture it.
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
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The text fields and combo boxes are fields because refresh writes to them after construction.
 * Most labels are locals of the constructor, because nothing reads them again once they are laid
 * out.
 */
public class JPanelTR069Config extends JPanel {
	private JLabel lblTR069config;
	private JTextField jftACSurl;
	/**
	 * Holds YES or NO. Its selected string is sent unchanged to setTR069Config as the periodic
	 * inform enable value. refresh can select the modem's value only when it equals one of those
	 * two strings exactly.
	 */
	private JComboBox comboBoxPeriodic;
	/**
	 * Same YES/NO choice for the STUN enable flag; its selected string is the first argument of
	 * setSTUNConfig.
	 */
	private JComboBox comboBoxStun;
	private JButton buttonUpdate;
	/**
	 * The credentials are plain text fields, so they show what is typed and are read with getText
	 * like every other field.
	 */
	private JTextField jtfUsername;
	private JTextField jtfPassword;
	/**
	 * The interval travels to the modem as text. Nothing in this panel checks that it is a number;
	 * lblSeconds1 marks it as seconds.
	 */
	private JTextField jtfPeriodicInterval;
	private JTextField jtfStunserveraddress;
	private JTextField jtfStunserverport;
	private JTextField jtfStunusername;
	private JTextField jtfStunpassword;
	/**
	 * The keep-alive periods are also sent as raw text. This panel does not compare them, so a
	 * maximum below the minimum reaches the modem unchanged.
	 */
	private JTextField jtfStunmaximumkeepaliveperiod;
	private JTextField jtfStunminimumkeepaliveperiod;
	/**
	 * Option list shared by both combo boxes; index 0 ("YES") is the default each combo shows
	 * before refresh.
	 */
	private String[] sEnable = new String[] {
			"YES", "NO"
	};
	/**
	 * The three "seconds" unit labels: 1 follows the inform interval, 2 the max keep-alive field
	 * and 3 the min keep-alive field.
	 */
	private JLabel lblSeconds1;
	private JLabel lblSeconds2;
	private JLabel lblSeconds3;
	private JButton btnUpdateStunConfig;
	private JLabel lblSTUNconfig;

	/**
	 * Create the panel.
	 */
	public JPanelTR069Config(GhnModem modem) {
		// setPreferredSize fixes the panel's preferred size at 900x700, whatever width and height
		// the GroupLayout below would compute from its gaps.
		setPreferredSize(new Dimension(900, 700));

		lblTR069config = new JLabel("TR069 Configuration");
		lblTR069config.setName("lblTR069config");
		lblTR069config.setForeground(Color.BLUE);
		lblTR069config.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblTR069config.setHorizontalAlignment(SwingConstants.LEFT);

		JLabel lblACSURL = new JLabel("ACS url:");
		lblACSURL.setName("lblACSURL");
		lblACSURL.setFont(new Font("Tahoma", Font.BOLD, 11));

		jftACSurl = new JTextField();
		jftACSurl.setName("jftACSurl");
		jftACSurl.setColumns(20);

		JLabel lblUsername = new JLabel("Username:");
		lblUsername.setName("lblUsername");
		lblUsername.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfUsername = new JTextField();
		jtfUsername.setName("jtfUsername");
		jtfUsername.setColumns(20);

		JLabel lblPassword = new JLabel("Password:");
		lblPassword.setName("lblPassword");
		lblPassword.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfPassword = new JTextField();
		jtfPassword.setName("jtfPassword");
		jtfPassword.setColumns(20);

		JLabel lblPeriodicInformStatus = new JLabel("PeriodicInformEnable:");
		lblPeriodicInformStatus.setName("lblPeriodicInformStatus");
		lblPeriodicInformStatus.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfPeriodicInterval = new JTextField();
		jtfPeriodicInterval.setName("jtfPeriodicInterval");
		jtfPeriodicInterval.setColumns(20);

		// Index 0 selects "YES", so an untouched form that is submitted before refresh sends YES.
		comboBoxPeriodic = new JComboBox(sEnable);
		comboBoxPeriodic.setSelectedIndex(0);
		comboBoxPeriodic.setName("comboBoxPeriodic");

		JLabel lblPeriodicinforminterval = new JLabel("PeriodicInformInterval:");
		lblPeriodicinforminterval.setName("lblPeriodicinforminterval");
		lblPeriodicinforminterval.setFont(new Font("Tahoma", Font.BOLD, 11));

		JLabel lblStunserveraddress = new JLabel("STUNServerAddress:");
		lblStunserveraddress.setName("lblStunserveraddress");
		lblStunserveraddress.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfStunserveraddress = new JTextField();
		jtfStunserveraddress.setName("jtfStunserveraddress");
		jtfStunserveraddress.setColumns(20);

		JLabel lblStunenable = new JLabel("STUNEnable:");
		lblStunenable.setName("lblStunenable");
		lblStunenable.setFont(new Font("Tahoma", Font.BOLD, 11));

		comboBoxStun = new JComboBox(sEnable);
		comboBoxStun.setSelectedIndex(0);
		comboBoxStun.setName("comboBoxStun");

		JLabel lblStunserverport = new JLabel("STUNServerPort:");
		lblStunserverport.setName("lblStunserverport");
		lblStunserverport.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfStunserverport = new JTextField();
		jtfStunserverport.setName("jtfStunserverport");
		jtfStunserverport.setColumns(20);

		JLabel lblStunusername = new JLabel("STUNUsername:");
		lblStunusername.setName("lblStunusername");
		lblStunusername.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfStunusername = new JTextField();
		jtfStunusername.setName("jtfStunusername");
		jtfStunusername.setColumns(20);

		JLabel lblStunpassword = new JLabel("STUNPassword:");
		lblStunpassword.setName("lblStunpassword");
		lblStunpassword.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfStunpassword = new JTextField();
		jtfStunpassword.setName("jtfStunpassword");
		jtfStunpassword.setColumns(20);

		JLabel lblStunmaximumkeepaliveperiod = new JLabel("STUNMaxKeepAlivePeriod:");
		lblStunmaximumkeepaliveperiod.setName("lblStunmaximumkeepaliveperiod");
		lblStunmaximumkeepaliveperiod.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfStunmaximumkeepaliveperiod = new JTextField();
		jtfStunmaximumkeepaliveperiod.setName("jtfStunmaximumkeepaliveperiod");
		jtfStunmaximumkeepaliveperiod.setColumns(20);

		JLabel lblStunminimumkeepaliveperiod = new JLabel("STUNMinKeepAlivePeriod:");
		lblStunminimumkeepaliveperiod.setName("lblStunminimumkeepaliveperiod");
		lblStunminimumkeepaliveperiod.setFont(new Font("Tahoma", Font.BOLD, 11));

		jtfStunminimumkeepaliveperiod = new JTextField();
		jtfStunminimumkeepaliveperiod.setName("jtfStunminimumkeepaliveperiod");
		jtfStunminimumkeepaliveperiod.setColumns(20);

		buttonUpdate = new JButton("Update TR069 config");
		buttonUpdate.setName("buttonUpdate");
		// Runs on the event-dispatch thread, so the panel cannot take other input until the modem
		// call and the dialog have returned.
		buttonUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actEvent) {
				// The wait cursor stays for the whole setTR069Config call; the same pattern is
				// used in the STUN handler.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int errorCode = modem.setTR069Config(((String) comboBoxPeriodic.getSelectedItem()), jftACSurl.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), jtfUsername.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), jtfPassword.getText().replaceAll("^[\\p{Z}]",""), jtfPeriodicInterval.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""));
				// A return of 0 is the only code treated as success; any other value, negative or
				// positive, shows the error dialog. The combo box is the dialog's parent, so the
				// dialog is placed relative to this panel's window.
				if (errorCode == 0)
					JOptionPane.showMessageDialog(comboBoxPeriodic, "TR069 Basic Configuration successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(comboBoxPeriodic, "Error in TR069 update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				// This line is reached only when the setter returns normally. If it throws, the
				// wait cursor stays and refresh is skipped.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Reloads every field from the modem on both success and failure. Values the user
				// typed are replaced by what the getters now return, and this includes the STUN
				// fields.
				refresh(modem);
			}
		});
	
		lblSeconds1 = new JLabel("seconds");
		lblSeconds1.setName("lblSeconds1");
		lblSeconds1.setFont(new Font("Tahoma", Font.BOLD, 11));

		lblSeconds2 = new JLabel("seconds");
		lblSeconds2.setName("lblSeconds2");
		lblSeconds2.setFont(new Font("Tahoma", Font.BOLD, 11));

		lblSeconds3 = new JLabel("seconds");
		lblSeconds3.setName("lblSeconds3");
		lblSeconds3.setFont(new Font("Tahoma", Font.BOLD, 11));

		btnUpdateStunConfig = new JButton("Update STUN config");
		// Same pattern as the TR069 handler: wait cursor, send trimmed values, show a dialog by
		// error code, restore the cursor, then refresh.
		btnUpdateStunConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Arguments in order: enable flag, server address, port, username, password, max
				// keep-alive, min keep-alive. Every value except the password loses leading and
				// trailing separators. The password only loses its first leading separator, so "
				// s3 " is sent as " s3 ".
				int errorCode = modem.setSTUNConfig(((String) comboBoxStun.getSelectedItem()), jtfStunserveraddress.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), jtfStunserverport.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), jtfStunusername.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), jtfStunpassword.getText().replaceAll("^[\\p{Z}]",""), jtfStunmaximumkeepaliveperiod.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), jtfStunminimumkeepaliveperiod.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""));
				// As for TR069, only an error code of 0 counts as success.
				if (errorCode == 0)
					JOptionPane.showMessageDialog(comboBoxStun, "TR069 STUN Configuration successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(comboBoxStun, "Error in STUN update order", "ERROR", JOptionPane.ERROR_MESSAGE);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Refresh shows the modem's current STUN values, and the TR069 ones too, so any
				// unsent edits in the TR069 fields are lost here.
				refresh(modem);
			}
		});
		btnUpdateStunConfig.setName("buttonUpdate");
		
		lblSTUNconfig = new JLabel("STUN Configuration");
		lblSTUNconfig.setName("lblSTUNconfig");
		lblSTUNconfig.setHorizontalAlignment(SwingConstants.LEFT);
		lblSTUNconfig.setForeground(Color.BLUE);
		lblSTUNconfig.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		// GroupLayout needs every component to appear in both the horizontal and the vertical
		// group. A component that is added to only one of them makes layout fail with an
		// IllegalStateException, so any new field must be placed in both.
		GroupLayout groupLayout = new GroupLayout(this);
		// Columns start after a 42-pixel left margin. The STUN address, password and username
		// fields have no label in their own horizontal row. They are pushed right by a fixed 166
		// gap, so they begin about 42 + 166 = 208 pixels from the left edge. Their labels sit in
		// other rows, and the vertical group lines them up. Sizes like 386 or 383 pin field
		// widths; Short.MAX_VALUE lets a label stretch.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(42)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblSTUNconfig, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblTR069config, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
										.addGroup(groupLayout.createSequentialGroup()
											.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
												.addGroup(groupLayout.createSequentialGroup()
													.addComponent(lblStunmaximumkeepaliveperiod, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
													.addGap(27))
												.addGroup(groupLayout.createSequentialGroup()
													.addComponent(lblStunminimumkeepaliveperiod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addPreferredGap(ComponentPlacement.RELATED)))
											.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(jtfStunmaximumkeepaliveperiod, 0, 0, Short.MAX_VALUE)
												.addComponent(jtfStunminimumkeepaliveperiod, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addComponent(lblSeconds2, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblSeconds3, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(lblStunpassword, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
											.addGap(18)
											.addComponent(jtfStunpassword, GroupLayout.PREFERRED_SIZE, 383, GroupLayout.PREFERRED_SIZE)))
									.addPreferredGap(ComponentPlacement.RELATED))
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
										.addGroup(groupLayout.createSequentialGroup()
											.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
												.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
													.addComponent(lblUsername, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
													.addComponent(lblPassword, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
												.addComponent(lblPeriodicInformStatus, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblStunserveraddress))
											.addPreferredGap(ComponentPlacement.RELATED))
										.addGroup(groupLayout.createSequentialGroup()
											.addComponent(lblStunenable, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(ComponentPlacement.RELATED)))
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(comboBoxPeriodic, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
										.addGroup(groupLayout.createSequentialGroup()
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(comboBoxStun, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
										.addGroup(groupLayout.createSequentialGroup()
											.addGap(42)
											.addComponent(lblPeriodicinforminterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addPreferredGap(ComponentPlacement.UNRELATED)
											.addComponent(jtfPeriodicInterval, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
										.addGroup(groupLayout.createSequentialGroup()
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(btnUpdateStunConfig, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)))
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(lblSeconds1, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
									.addGap(100))
								.addGroup(groupLayout.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(lblACSURL, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(jftACSurl, GroupLayout.PREFERRED_SIZE, 386, GroupLayout.PREFERRED_SIZE)
									.addGap(153))
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(166)
									.addComponent(jtfStunserveraddress, 386, 386, 386)
									.addGap(139))
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(166)
									.addComponent(jtfPassword, GroupLayout.PREFERRED_SIZE, 386, GroupLayout.PREFERRED_SIZE)
									.addGap(139))
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(166)
									.addComponent(jtfUsername, GroupLayout.PREFERRED_SIZE, 386, GroupLayout.PREFERRED_SIZE)
									.addGap(139))
								.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
										.addGroup(groupLayout.createSequentialGroup()
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(lblStunusername, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
										.addComponent(lblStunserverport, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addGap(18)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(jtfStunserverport, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
										.addComponent(jtfStunusername, GroupLayout.PREFERRED_SIZE, 383, GroupLayout.PREFERRED_SIZE))
									.addGap(156)))
							.addGap(348)))
					.addGap(1151))
		);
		// Rows run top to bottom: TR069 title, its update button, then url, username, password and
		// the periodic row, then the STUN title and the STUN enable row with its button, then
		// address, port, username, password, max and min keep-alive. BASELINE groups align each
		// label's text with its field.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(20)
					.addComponent(lblTR069config)
					.addGap(18)
					.addComponent(buttonUpdate)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblACSURL)
						.addComponent(jftACSurl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(9)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblUsername)
						.addComponent(jtfUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPassword)
						.addComponent(jtfPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPeriodicInformStatus, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
						.addComponent(comboBoxPeriodic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfPeriodicInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblSeconds1)
						.addComponent(lblPeriodicinforminterval))
					.addGap(26)
					.addComponent(lblSTUNconfig, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStunenable)
						.addComponent(comboBoxStun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnUpdateStunConfig))
					.addGap(17)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jtfStunserveraddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblStunserveraddress))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStunserverport)
						.addComponent(jtfStunserverport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStunusername)
						.addComponent(jtfStunusername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStunpassword)
						.addComponent(jtfStunpassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStunmaximumkeepaliveperiod)
						.addComponent(jtfStunmaximumkeepaliveperiod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblSeconds2))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(15)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jtfStunminimumkeepaliveperiod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblSeconds3)))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(18)
							.addComponent(lblStunminimumkeepaliveperiod)))
					.addContainerGap(150, Short.MAX_VALUE))
		);
		// The layout is set only after both groups are fully built.
		setLayout(groupLayout);

	}

	//update all info on the panel
	public void refresh(GhnModem modem) {
		// Copies each value from the modem's getters into its matching field, in the same grouping
		// the two setters use. It can be called again at any time to discard edits and show the
		// modem's current state.
		jftACSurl.setText(modem.getTR069Url());
		jtfUsername.setText(modem.getTR069Username());
		jtfPassword.setText(modem.getTR069Password());
		// For a non-editable JComboBox, setSelectedItem ignores any value that is not in the list.
		// A getter result other than exactly "YES" or "NO", such as "yes", leaves the previous
		// selection in place.
		comboBoxPeriodic.setSelectedItem(modem.getTR069PeriodicEnable());
		jtfPeriodicInterval.setText(modem.getTR069PeriodicInterval());
		// Same matching rule as above applies to the STUN enable flag.
		comboBoxStun.setSelectedItem(modem.getStunEnable());
		jtfStunserveraddress.setText(modem.getStunAddress());
		jtfStunserverport.setText(modem.getStunPort());
		jtfStunusername.setText(modem.getStunUsername());
		// The STUN password is shown as plain text, just like the TR069 password above.
		jtfStunpassword.setText(modem.getStunPassword());
		jtfStunmaximumkeepaliveperiod.setText(modem.getStunMaxKeepAlive());
		jtfStunminimumkeepaliveperiod.setText(modem.getStunMinKeepAlive());		
	}
}
