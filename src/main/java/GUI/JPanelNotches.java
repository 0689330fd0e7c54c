/*
 * Lists the notches read from a GhnModem in a read-only table and lets the user add or remove user
 * notches. The constructor builds the widgets, attaches three button listeners and installs a
 * GroupLayout; the table stays blank until RefreshPanel runs. Add and Remove check the text
 * fields, call the modem, then retry refreshModemAllInfo up to ten times before redrawing, while
 * Refresh makes a single attempt. RefreshPanel pulls three token lists from the modem, turns each
 * run of three tokens into one row of the shared 72-row model, and clears the input fields.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows all the notches configured in the modem (regulation,
 * vendor and user) and allows the user to
 * set up a new notch or to delete an existing one. 
 * However, any vendor or regulation defined notch can
 * not be modified.
 * There is a Refresh button to reload the modem information.
 */
public class JPanelNotches extends JPanel {
	
	/**
	 * Text field with the start frequency of the new user notch.
	 */
	private JTextField jtfStartFrequency;
	/**
	 * Text field with the stop frequency of the new user notch.
	 */
	private JTextField jtfStopFrequency;
	/**
	 * Two dimensional array with the results to be shown in the table of current notches.
	 */
	private Object [][] data = new Object [72][6];	
	/**
	 * Scroll pane of the table of all the configured notches.
	 */
	private JScrollPane spScrollPane;
	/**
	 * Button to add a new user notch.
	 */
	private JButton btnAdd;
	/**
	 * Button to refresh the modem information and the notches table.
	 */
	private JButton btnRefresh;
	/**
	 * Column names of the table of current notches.
	 */
	private String [] columnNames = {"Notch number",
        "Type of notch",
        "Start Freq (KHz)",
        "Stop Freq (KHz)",
        "Depth (dB)",
        "Enabled"};
	/**
	 * Table of all the current notches set in the modem.
	 */
	private DefaultTableModel defaultjtblNotches = new DefaultTableModel(data, columnNames);
	/**
	 * Text field with the depth of the new user notch.
	 */
	private JTextField jtfDepth;
	/**
	 * Text field with the number of the user notch to be deleted.
	 */
	private JTextField jtfNotchNumber;
	/**
	 * List of all the regulation notches of the modem.
	 */
	private StringTokenizer htNotchesReg;
	/**
	 * List of all the vendor notches of the modem.
	 */
	private StringTokenizer htNotchesVendor;
	/**
	 * List of all the user notches of the modem.
	 */
	private StringTokenizer htNotchesUser;
	
	/**
	 * Creator of the Jpanel with the selected modem.
	 * @param modModem Selected modem or device.
	 */
	public JPanelNotches(final GhnModem modModem) {
		// The panel asks for 900 by 700 pixels; the GroupLayout installed at the end positions
		// every child inside that area using fixed gaps and widths.
		setPreferredSize(new Dimension(900, 700));
		
		
		JLabel lblStartFreq = new JLabel("Start frequency (KHz)");
		lblStartFreq.setName("lblStartFreq");
		lblStartFreq.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblStopFreq = new JLabel("Stop Frequency (KHz)");
		lblStopFreq.setName("lblStopFreq");
		lblStopFreq.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblDepth = new JLabel("Depth (dB)");
		lblDepth.setName("lblDepth");
		lblDepth.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// The input fields are instance fields rather than locals because the Add listener and
		// RefreshPanel read and clear them after the constructor returns.
		jtfStartFrequency = new JTextField();
		jtfStartFrequency.setName("jtfStartFrequency"); //$NON-NLS-1$
		jtfStartFrequency.setColumns(20);
		
		jtfStopFrequency = new JTextField();
		jtfStopFrequency.setName("jtfStopFrequency"); //$NON-NLS-1$
		jtfStopFrequency.setColumns(20);
		
		jtfDepth = new JTextField();
		jtfDepth.setName("jtfDepth");
		jtfDepth.setColumns(20);
		
		btnAdd = new JButton("Add");
		btnAdd.setName("btnAdd");
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The conditions run left to right with short-circuit &&, so Integer.parseInt is
				// reached only once the text is non-empty and isInteger.check has accepted it.
				// Each read strips only one leading Unicode space-separator character, because the
				// regex is anchored with ^ and has no quantifier. The accepted ranges are: start
				// shorter than 6 characters, stop shorter than 7, start strictly below stop, and
				// depth from 1 to 40 or exactly 100. For example, 2000, 3000, 20 passes, 3000,
				// 2000, 20 fails on start < stop, and depth 41 fails.
				if (jtfStartFrequency.getText().replaceAll("^[\\p{Z}]", "").length() > 0 
						&& jtfStopFrequency.getText().replaceAll("^[\\p{Z}]", "").length() > 0 
						&& jtfDepth.getText().replaceAll("^[\\p{Z}]", "").length() > 0 
						&& isInteger.check(jtfStartFrequency.getText().replaceAll("^[\\p{Z}]", ""))
						&& isInteger.check(jtfStopFrequency.getText().replaceAll("^[\\p{Z}]", ""))
						&& isInteger.check(jtfDepth.getText().replaceAll("^[\\p{Z}]", ""))
						&& Integer.parseInt(jtfStartFrequency.getText().replaceAll("^[\\p{Z}]", "")) < Integer.parseInt(jtfStopFrequency.getText().replaceAll("^[\\p{Z}]", ""))
						&& jtfStartFrequency.getText().replaceAll("^[\\p{Z}]", "").length() < 6 
						&& jtfStopFrequency.getText().replaceAll("^[\\p{Z}]", "").length() < 7 
						&& Integer.parseInt(jtfDepth.getText().replaceAll("^[\\p{Z}]", "")) > 0 
						&& (Integer.parseInt(jtfDepth.getText().replaceAll("^[\\p{Z}]", "")) < 41 
								|| Integer.parseInt(jtfDepth.getText().replaceAll("^[\\p{Z}]", "")) == 100)) {
					// The wait cursor stays on until a dialog is about to appear. Each branch
					// below restores the default cursor first, because showMessageDialog is modal
					// and blocks here until it is dismissed.
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// The modem receives the same stripped strings that were validated, not the
					// parsed ints; a return of 0 counts as success and any other value as failure.
					int errorCode = modModem.addNotch(jtfStartFrequency.getText().replaceAll("^[\\p{Z}]", ""), 
							jtfStopFrequency.getText().replaceAll("^[\\p{Z}]", ""), 
							jtfDepth.getText().replaceAll("^[\\p{Z}]", ""));
					if (errorCode == 0) {
						// This allows up to ten refresh attempts. The loop stops at the first call
						// that returns 0, so iCounter ends at 0 only if all ten attempts failed.
						// For example, if the third call returns 0, iCounter is left at 8 and the
						// success branch runs.
						int iCounter = 10;
						while ((iCounter > 0) && (modModem.refreshModemAllInfo() != 0)) {
							iCounter--;
						}
						if (iCounter == 0) {
							setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							JOptionPane.showMessageDialog(btnAdd, "Adapter is not responding", "ERROR",
								    JOptionPane.ERROR_MESSAGE);
						} else {
							setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							JOptionPane.showMessageDialog(btnAdd, "User Notch added", "INFO",
								    JOptionPane.INFORMATION_MESSAGE);
							// RefreshPanel runs only after refreshModemAllInfo has returned 0.
							RefreshPanel(modModem);
						}
						
					} else {						
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						JOptionPane.showMessageDialog(btnAdd, "Error adding notch", "ERROR",
							    JOptionPane.ERROR_MESSAGE);
					}
				} else {
					// Invalid input shows an error without contacting the modem, and all three
					// fields are cleared, so every value must be typed again.
					JOptionPane.showMessageDialog(btnAdd, "Error adding notch. Values are not correct", "ERROR",
						    JOptionPane.ERROR_MESSAGE);
					jtfStartFrequency.setText("");
					jtfStopFrequency.setText("");
					jtfDepth.setText("");
				}
		    }
		});
		
		btnRefresh = new JButton("Refresh");
		btnRefresh.setName("btnRefresh");
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Refresh makes one attempt with no retry, unlike Add and Remove; on a non-zero
				// return the table keeps its previous contents.
				if (modModem.refreshModemAllInfo() != 0) {
					JOptionPane.showMessageDialog(btnRefresh, "Adapter is not responding", "ERROR",
						    JOptionPane.ERROR_MESSAGE);
				} else {
					RefreshPanel(modModem);
				}
				// The cursor is restored on both paths, after the dialog closes or after the table
				// has been redrawn.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		
		final JTable jtblNotches = new JTable(defaultjtblNotches);
		jtblNotches.setName("jtblNotches");
		// A disabled table takes no edits or selection from the user, so the model changes only
		// through RefreshPanel.
		jtblNotches.setEnabled(false);
		jtblNotches.setRowSelectionAllowed(false);
		jtblNotches.setFillsViewportHeight(true);
		jtblNotches.getTableHeader().setReorderingAllowed(false);
		jtblNotches.getTableHeader().setResizingAllowed(false);
		
		// One centered renderer instance is shared by all six columns; the loop bound of 5 must
		// follow the length of columnNames.
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i = 0; i <= 5; i++) {
			TableColumn col = jtblNotches.getColumnModel().getColumn(i);
			col.setCellRenderer(dtcr);
		}
		
		// The cast assumes the header's default renderer is a JLabel, which holds for the standard
		// Swing header renderer; after centering, the same renderer object is set back on the
		// header.
		TableCellRenderer tcr = jtblNotches.getTableHeader().getDefaultRenderer();
		((JLabel) tcr).setHorizontalAlignment(SwingConstants.CENTER);
		jtblNotches.getTableHeader().setDefaultRenderer(tcr);
		
		spScrollPane = new JScrollPane(jtblNotches);
		spScrollPane.setName("spScrollPane");
		// The vertical group below fixes the scroll pane at 174 pixels high, so this 70-pixel
		// viewport hint does not set its height there.
		jtblNotches.setPreferredScrollableViewportSize(new Dimension(500, 70));
		add(spScrollPane);
		
		JLabel lblCurrentNotches = new JLabel("Current notches table");
		lblCurrentNotches.setName("lblCurrentNotches");
		lblCurrentNotches.setForeground(Color.BLUE);
		lblCurrentNotches.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblAddNewNotch = new JLabel("Add a new User Notch");
		lblAddNewNotch.setName("lblAddNewNotch");
		lblAddNewNotch.setForeground(Color.BLUE);
		lblAddNewNotch.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblDepth_1 = new JLabel("Maximum notch depth = 40dB. For complete carrier removal set to 100.");
		lblDepth_1.setName("lblDepth_1");
		lblDepth_1.setFont(new Font("Tahoma", Font.PLAIN, 11));
		
		JLabel lblRemoveANotch = new JLabel("Remove a User Notch");
		lblRemoveANotch.setName("lblRemoveANotch");
		lblRemoveANotch.setForeground(Color.BLUE);
		lblRemoveANotch.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		// The range shown in this label matches the 1 to 10 range the Remove listener enforces.
		JLabel lblRemove = new JLabel("Notch number (1 to 10)");
		lblRemove.setName("lblRemove");
		lblRemove.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		jtfNotchNumber = new JTextField();
		jtfNotchNumber.setName("jtfNotchNumber");
		jtfNotchNumber.setColumns(20);
		
		JButton btnRemove = new JButton("Remove");
		btnRemove.setName("btnRemove");
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// This uses the same single leading-separator strip and short-circuit order as
				// Add; only whole numbers 1 through 10 pass, so 0 and 11 are rejected.
				if (jtfNotchNumber.getText().replaceAll("^[\\p{Z}]", "").length() > 0 
						&& isInteger.check(jtfNotchNumber.getText().replaceAll("^[\\p{Z}]", ""))
						&& Integer.parseInt(jtfNotchNumber.getText().replaceAll("^[\\p{Z}]", "")) > 0 
						&& Integer.parseInt(jtfNotchNumber.getText().replaceAll("^[\\p{Z}]", "")) < 11) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// The error code is kept but checked only after the refresh loop, so the modem
					// is refreshed even when the removal fails.
					int errorCode = modModem.removeNotch(jtfNotchNumber.getText().replaceAll("^[\\p{Z}]", ""));
					int iCounter = 10;
					while ((iCounter > 0) && (modModem.refreshModemAllInfo() != 0)) {
						iCounter-=1;
					}
					// A failed refresh is reported first and hides any removal error; the dialogs
					// in this listener are anchored on btnAdd, not btnRemove.
					if (iCounter == 0) {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						JOptionPane.showMessageDialog(btnAdd, "Adapter is not responding", "ERROR",
							    JOptionPane.ERROR_MESSAGE);
					} else if (errorCode != 0) {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						JOptionPane.showMessageDialog(btnAdd, "Error removing user notch", "ERROR",
							    JOptionPane.ERROR_MESSAGE);
					} else {
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						JOptionPane.showMessageDialog(btnAdd, "User Notch removed", "INFO",
							    JOptionPane.INFORMATION_MESSAGE);
						RefreshPanel(modModem);
					}
				} else {
					JOptionPane.showMessageDialog(btnAdd, "Error removing user notch. Value is not correct", "ERROR",
						    JOptionPane.ERROR_MESSAGE);
					// Only the notch number field is cleared; the Add fields keep their text.
					jtfNotchNumber.setText("");
				}
			}
		});
		// GroupLayout needs every component in both the horizontal and the vertical group; a
		// component placed on only one axis makes layout fail with an exception.
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, everything sits in one leading column after a 31-pixel left gap. The depth
		// field and Add button share a row, and the start and stop fields sit in a column beside
		// the labels that can stretch to that row's width.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(31)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(lblAddNewNotch)
						.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 640, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblRemove, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(jtfNotchNumber, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
							.addGap(18)
							.addComponent(btnRemove, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
						.addComponent(lblRemoveANotch, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblCurrentNotches, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
							.addGap(60)
							.addComponent(btnRefresh))
						.addComponent(lblStopFreq, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(129)
							.addComponent(lblDepth_1, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblStartFreq, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDepth, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(jtfDepth, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
									.addGap(44)
									.addComponent(btnAdd, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
								.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
									.addComponent(jtfStopFrequency, Alignment.TRAILING, 0, 0, Short.MAX_VALUE)
									.addComponent(jtfStartFrequency, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)))))
					.addGap(229))
		);
		// Vertically, the rows stack in their on-screen order, and BASELINE groups align each
		// label with its field and button.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(22)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblCurrentNotches, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnRefresh))
					.addGap(18)
					.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
					.addGap(59)
					.addComponent(lblAddNewNotch, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStartFreq)
						.addComponent(jtfStartFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblStopFreq)
						.addComponent(jtfStopFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(14)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDepth)
						.addComponent(jtfDepth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnAdd))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblDepth_1)
					.addGap(29)
					.addComponent(lblRemoveANotch, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblRemove)
						.addComponent(jtfNotchNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnRemove))
					.addGap(180))
		);
		setLayout(groupLayout);
	}	
	/**
	 * Reloads the notches table from the modem and clears the input fields.
	 * @param modModem Selected modem or device.
	 */
	public void RefreshPanel(GhnModem modModem) {
		// The getters are called on every refresh because a StringTokenizer can be walked only
		// once, and the loops below exhaust all three.
		htNotchesReg = modModem.getNotchesValuesReg();
		htNotchesVendor = modModem.getNotchesValuesVendor();
		htNotchesUser = modModem.getNotchesValuesUser();
		// Cleaning the values from the table.
		for (int i = 0; i < 72; i++) {
			// All 72 rows are blanked first, so rows left over from a longer earlier list do not
			// remain on screen.
			defaultjtblNotches.setValueAt("", i, 0);
			defaultjtblNotches.setValueAt("", i, 1);
			defaultjtblNotches.setValueAt("", i, 2);
			defaultjtblNotches.setValueAt("", i, 3);
			defaultjtblNotches.setValueAt("", i, 4);
			defaultjtblNotches.setValueAt("", i, 5);
		}
		// Each notch takes three tokens (start, stop, depth), so the token total divided by three
		// is the row count. For example, 2 regulation, 1 vendor and 3 user notches give 18 tokens
		// and 6 rows. countTokens must be read before any nextToken call, since afterwards it
		// counts only the tokens that remain.
		int iRows = htNotchesReg.countTokens() + htNotchesVendor.countTokens() + htNotchesUser.countTokens();					
		String [][] dataNode = new String [iRows/3][6];
		
		// counter indexes both dataNode and the table model across all three lists and must stay
		// below 72. counterVendor and counterUser restart the displayed number at 1 for their own
		// type. Regulation uses counter+1, which gives the same numbering because its rows come
		// first.
		int counter = 0;
		int counterVendor = 0;
		int counterUser = 0;
		// typeOfData cycles 0, 1, 2 for start, stop and depth and is not reset between the three
		// loops. Each list is therefore expected to hold whole triples; otherwise the phase
		// carries over into the next list.
		int typeOfData = 0;
		
		// These hold the start and stop tokens until the depth token completes a row.
		String sStartFreq = "";
		String sStopFreq = "";
		String sDepth = "";
		//REGULATION NOTCHES
		while(htNotchesReg.hasMoreTokens()) {
			String sNotchValue = htNotchesReg.nextToken();
			String sNotchNumber = Integer.toString(counter+1);
			// The status is fetched once per token rather than once per row, and the same value
			// appears in every regulation row.
			String sNotchStatus = modModem.getRegNotchesStatus();
			if (typeOfData==0) {
				sStartFreq = sNotchValue.trim();
			} else if (typeOfData==1) {
				sStopFreq = sNotchValue.trim();
			}else if (typeOfData==2) {
				sDepth = sNotchValue.trim();
				// For display, a depth token containing 200 shows as Max, 0 stays 0, and any other
				// value is halved by integer division. For example, 60 shows as 30 and 41 shows as
				// 20.
				if (sDepth.contains("200")) {
					sDepth = "Max";
				} else if (!sDepth.equals("0")) {
					sDepth = String.valueOf(Integer.parseInt(sDepth)/2);
				}
				
				String [] sRow = {sNotchNumber, "REGULATION", sStartFreq, sStopFreq, sDepth, sNotchStatus};
				// The row is stored at index counter and then copied cell by cell into the model;
				// each setValueAt call fires a table update.
				dataNode[counter] = sRow;
				defaultjtblNotches.setValueAt(dataNode[counter][0], counter,  0);
				defaultjtblNotches.setValueAt(dataNode[counter][1], counter,  1);
				defaultjtblNotches.setValueAt(dataNode[counter][2], counter,  2);
				defaultjtblNotches.setValueAt(dataNode[counter][3], counter,  3);
				defaultjtblNotches.setValueAt(dataNode[counter][4], counter,  4);
				defaultjtblNotches.setValueAt(dataNode[counter][5], counter,  5);
				// The row index advances only on the depth token, so it moves once per complete
				// triple.
				counter++;

			}
			// The phase advances after every token and wraps from 2 back to 0.
			if (typeOfData<2) {
				typeOfData++;
			} else {
				typeOfData=0;
			}
		}
		//VENDOR NOTCHES
		while(htNotchesVendor.hasMoreTokens()) {
			String sNotchValue = htNotchesVendor.nextToken();				
			String sNotchNumber = Integer.toString(counterVendor+1);
			// Vendor rows take their status from getVendorNotchesStatus and continue at the row
			// after the last regulation notch.
			String sNotchStatus = modModem.getVendorNotchesStatus();
			if (typeOfData==0) {
				sStartFreq = sNotchValue.trim();
			} else if (typeOfData==1) {
				sStopFreq = sNotchValue.trim();
			}else if (typeOfData==2) {
				sDepth = sNotchValue.trim();
				// This is the same depth conversion as for regulation notches: Max for 200, 0
				// kept, anything else halved.
				if (sDepth.contains("200")) {
					sDepth = "Max";
				} else if (!sDepth.equals("0")) {
					sDepth = String.valueOf(Integer.parseInt(sDepth)/2);
				}
				String [] sRow = {sNotchNumber, "VENDOR", sStartFreq, sStopFreq, sDepth, sNotchStatus};
				dataNode[counter] = sRow;
				defaultjtblNotches.setValueAt(dataNode[counter][0], counter,  0);
				defaultjtblNotches.setValueAt(dataNode[counter][1], counter,  1);
				defaultjtblNotches.setValueAt(dataNode[counter][2], counter,  2);
				defaultjtblNotches.setValueAt(dataNode[counter][3], counter,  3);
				defaultjtblNotches.setValueAt(dataNode[counter][4], counter,  4);
				defaultjtblNotches.setValueAt(dataNode[counter][5], counter,  5);
				counter++;
				counterVendor++;				

			}
			if (typeOfData<2) {
				typeOfData++;
			} else {
				typeOfData=0;
			}
		}
		//USER NOTCHES
		while(htNotchesUser.hasMoreTokens()) {
			String sNotchValue = htNotchesUser.nextToken();	
			// User numbering restarts at 1 and is independent of the table row, which continues
			// after the vendor rows.
			String sNotchNumber = Integer.toString(counterUser+1);
			String sNotchStatus = modModem.getUserNotchesStatus();
			if (typeOfData==0) {
				sStartFreq = sNotchValue.trim();
			} else if (typeOfData==1) {
				sStopFreq = sNotchValue.trim();
			}else if (typeOfData==2) {
				sDepth = sNotchValue.trim();
				if (sDepth.contains("200")) {
					sDepth = "Max";
				} else if (!sDepth.equals("0")) {
					sDepth = String.valueOf(Integer.parseInt(sDepth)/2);
				}
				String [] sRow = {sNotchNumber, "USER", sStartFreq, sStopFreq, sDepth, sNotchStatus};
				dataNode[counter] = sRow;
				defaultjtblNotches.setValueAt(dataNode[counter][0], counter,  0);
				defaultjtblNotches.setValueAt(dataNode[counter][1], counter,  1);
				defaultjtblNotches.setValueAt(dataNode[counter][2], counter,  2);
				defaultjtblNotches.setValueAt(dataNode[counter][3], counter,  3);
				defaultjtblNotches.setValueAt(dataNode[counter][4], counter,  4);
				defaultjtblNotches.setValueAt(dataNode[counter][5], counter,  5);
				counter++;
				counterUser++;		
			}
			if (typeOfData<2) {
				typeOfData++;
			} else {
				typeOfData=0;
			}
		}
		// The input fields are cleared last, so they are empty after every successful add, remove
		// or refresh.
		jtfNotchNumber.setText("");
		jtfStartFrequency.setText("");
		jtfStopFrequency.setText("");
		jtfDepth.setText("");
	}	
}
