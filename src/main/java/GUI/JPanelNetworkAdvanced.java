/*
 * Lets the user read one configuration parameter across every node of the network and write a new
 * value for a parameter to all nodes. Each node's modem is looked up in the MAC-keyed hModemSet
 * using the MACs from mnMyNetwork.getMacSet(); locModem is the local node and supplies the
 * parameter names. Both combos start empty: only a fully successful Get All fills them, after
 * which refresh fills the table and installs the listener that reloads it on each new selection.
 * Refresh and Update re-read every node's information before refresh redraws the table.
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

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JPanelNetworkAdvanced extends JPanel {

	private JComboBox comboBoxGet;
	private JLabel lblConfigurationParameter;
	private JButton buttonUpdate; 	
	private JComboBox comboBoxPost;
	private JLabel lblConfigurationParameterPost;
	private JLabel lblGetParameterValue;
	private JLabel lblPostParameterValue;
	private JTable jtParameterValues;
	private String[] columnNames = { "NODE MAC ADDRESS", "L2 PARAMETER VALUE" };
	/**
	 * The model starts with 16 empty rows; refresh resizes it to one row per node.
	 */
	private Object[][] data = new Object[16][2];
	DefaultTableModel defaultjtblParameterValues = new DefaultTableModel(data, columnNames);
	private JScrollPane spScrollPane;
	/**
	 * Holds the OR of every node's refreshModemAllInfo code from the last Get All click and is
	 * reset to 0 at the start of each click, so it is 0 only when every node reported 0.
	 */
	private int iErrorGetAll = 1;
	private JButton btnGetAllParameters;
	private ActionListener alComboBoxGet; // reloads the table on a new selection; replaced at each refresh
	
	public JPanelNetworkAdvanced(marvellNet mnMyNetwork, Hashtable hModemSet, GhnModem locModem) {
		setPreferredSize(new Dimension(900, 700)); // Set panel size to 900x700 px
		
		lblConfigurationParameter = new JLabel("Configuration parameter");
		lblConfigurationParameter.setName("lblConfigurationParameter");
        lblConfigurationParameter.setFont(new Font("Tahoma", Font.BOLD, 11));
        
        JLabel lblValueOutput = new JLabel("Current Values");
        lblValueOutput.setName("lblValueOutput");
        lblValueOutput.setFont(new Font("Tahoma", Font.BOLD, 11));

        btnGetAllParameters = new JButton("Get All Parameters Values");
        btnGetAllParameters.setName("btnGetAllParameters");
		// Queries every node first and rebuilds the parameter lists only when all of them returned
		// 0; on any failure the combos keep their previous contents, though refresh still redraws
		// the table for the current selection.
		btnGetAllParameters.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Set macSet = mnMyNetwork.getMacSet();
				Iterator macSetIterator = macSet.iterator();
				iErrorGetAll = 0;
				while(macSetIterator.hasNext())
				{
					// Obtain the mac address of the next network node
					String sPeerMac = (String) macSetIterator.next();
					// Bitwise OR keeps any non-zero bit, so one failing node among many leaves the
					// result non-zero. Example: codes 0, 2, 0 give 2.
					iErrorGetAll |= ((GhnModem) hModemSet.get(sPeerMac)).refreshModemAllInfo(); 
				}
				if(iErrorGetAll == 0)
				{
					// Populate the comboBoxes with parameter names, in place of those of an earlier click.
					comboBoxGet.removeAllItems();
					// Clearing and refilling comboBoxGet fires its action listener if one is
					// installed; that listener returns early while the selection is null.
					comboBoxPost.removeAllItems();
					// The names come from the local modem only, in its order, and both combos
					// receive the same list.
					String[] sOrderedList = locModem.getOrderedParameterList(); 
					for (int i = 0; i< sOrderedList.length; i++)
					{
						comboBoxGet.addItem(sOrderedList[i]);
						comboBoxPost.addItem(sOrderedList[i]);
					}
					// Selecting index 0 gives refresh a parameter to show; the Post combo is left
					// with no selection, so Update reports "Wrong value entered" until a parameter
					// is picked there.
					comboBoxGet.setSelectedIndex(0);
					comboBoxPost.setSelectedIndex(-1);
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refresh(mnMyNetwork);
			}
		});
        
        comboBoxGet = new JComboBox();
        comboBoxGet.setName("comboBoxGet");
        // With no items and index -1, refresh does nothing and installs no listener until Get All
        // fills this combo.
        comboBoxGet.setSelectedIndex(-1);
        
        comboBoxPost = new JComboBox();
        comboBoxPost.setName("comboBoxPost");
        comboBoxPost.setSelectedIndex(-1); 
        
		buttonUpdate = new JButton("Update");
		buttonUpdate.setName("buttonUpdate");
        
        lblConfigurationParameterPost = new JLabel("Configuration parameter");
        lblConfigurationParameterPost.setName("lblConfigurationParameterPost");
        lblConfigurationParameterPost.setFont(new Font("Tahoma", Font.BOLD, 11));

		lblGetParameterValue = new JLabel("Show L2 parameter value of all network nodes");
		lblGetParameterValue.setName("lblGetParameterValue");
        lblGetParameterValue.setForeground(Color.BLUE);
        lblGetParameterValue.setFont(new Font("Tahoma", Font.BOLD, 12));
       
        lblPostParameterValue = new JLabel("Post L2 parameter value to all network nodes");
        lblPostParameterValue.setName("lblPostParameterValue");
        lblPostParameterValue.setForeground(Color.BLUE);
        lblPostParameterValue.setFont(new Font("Tahoma", Font.BOLD, 12));
        
        // Rows are written only by refresh and the combo listener through setValueAt on this
        // table, which passes the values on to defaultjtblParameterValues.
        jtParameterValues = new JTable(defaultjtblParameterValues);
        jtParameterValues.setName("jtParameterValues");
        jtParameterValues.setEnabled(false); // Disable current JTable to prevent the user from editing parameter values
        jtParameterValues.setRowSelectionAllowed(false);
        jtParameterValues.setFillsViewportHeight(true); 
        jtParameterValues.getTableHeader().setReorderingAllowed(false);
        jtParameterValues.getTableHeader().setResizingAllowed(false);

		// Center the MAC column and render long parameter values over several lines
		TableCellLongTextRenderer longTextRenderer = new TableCellLongTextRenderer();
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn firstColumn = jtParameterValues.getColumnModel().getColumn(0);
		firstColumn.setCellRenderer(centerRenderer);
		firstColumn.setPreferredWidth(50);

		TableColumn secondColumn = jtParameterValues.getColumnModel().getColumn(1);
		secondColumn.setCellRenderer(longTextRenderer);
		secondColumn.setPreferredWidth(300);

		// Align the table header to the left
		TableCellRenderer headerRenderer = jtParameterValues.getTableHeader().getDefaultRenderer();
		((JLabel) headerRenderer).setHorizontalAlignment(SwingConstants.LEFT);
		jtParameterValues.getTableHeader().setDefaultRenderer(headerRenderer);

		spScrollPane = new JScrollPane(jtParameterValues);
		spScrollPane.setName("spScrollPane");
		// The layout below fixes the scroll pane at 556 x 114 px, so this viewport size does not
		// decide the visible area.
		jtParameterValues.setPreferredScrollableViewportSize(new Dimension(500, 70));
		add(spScrollPane);



		// Outcome codes from processUpdate: 0 re-reads every node, ignoring their return codes,
		// then confirms; 1 covers no Post selection, an empty entry or a local write returning 1;
		// any other code means Cancel or a failed write. Every branch resets the cursor and
		// redraws the table.
		buttonUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String sGetPostParameter = (String) comboBoxPost.getSelectedItem();
				int iErrorCode = processUpdate(sGetPostParameter);
				if (iErrorCode == 0) {
					// refresh values in Value column
					Set macSet = mnMyNetwork.getMacSet();
					Iterator macSetIterator = macSet.iterator();
					while(macSetIterator.hasNext()) {
						// Obtain the mac address of the next network node
						String sPeerMac = (String) macSetIterator.next();
						((GhnModem) hModemSet.get(sPeerMac)).refreshModemAllInfo();
					}	
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(lblPostParameterValue, "Post order sent to all nodes", "INFO", JOptionPane.INFORMATION_MESSAGE);
					refresh(mnMyNetwork);
				} else if (iErrorCode == 1){
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(lblConfigurationParameter, "Wrong value entered", "ERROR", JOptionPane.ERROR_MESSAGE); 
					refresh(mnMyNetwork);
				} else {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(lblConfigurationParameter, "Post order aborted or failed", "ERROR", JOptionPane.ERROR_MESSAGE);
					refresh(mnMyNetwork);
				}
			}

			// Prompts only when a Post parameter is selected and sets the wait cursor only when a
			// value was entered, so Cancel or an empty entry never shows it.
			private int processUpdate(String sGetPostParameter) {
				int iErrorCode = 1; // error code by default
				
				if (sGetPostParameter != null && !sGetPostParameter.isEmpty()) { // Check if Post parameter has been selected from the comboBox
					String sNewValue = JOptionPane.showInputDialog(lblConfigurationParameter, "Enter new value and click OK:\n", sGetPostParameter ,JOptionPane.PLAIN_MESSAGE);
					if (sNewValue != null && sNewValue.length() > 0) { // Check if user has entered something on the input dialog
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						iErrorCode = networkOrder(sGetPostParameter, sNewValue);	
					} else if (sNewValue != null && sNewValue.isEmpty()) {
						iErrorCode = 1;
					} else { // User pressed Cancel or Escape
						iErrorCode = 2;
					}
				} // else Post value to be updated was not selected from the comboBox.
				return iErrorCode;
			}

			// Writes the value to remote END_POINT nodes as they are met, then to the kept remote
			// DOMAIN_MASTER, then to the local modem last; nodes of any other type are skipped. A
			// remote failure becomes 2 and is returned only when the local write returns 0.
			// Example: local 0 with one failing end point gives 2; a non-zero local code is
			// returned whatever the remote results.
			private int networkOrder(String sGetPostParameter, String sGetPostValue) {
				// Order parameter update to all nodes.
				int iErrorCodeLocal = 1; // Local update error code.
				int iErrorCodeRemote = 0; // 2 when a remote node failed the update
				String sDMRemoteMac = null; // MAC of the remote Domain Master, updated after the end points
				
				// Order parameter update to all remote nodes first
				Set macSet = mnMyNetwork.getMacSet();
				Iterator macSetIterator = macSet.iterator();
				while (macSetIterator.hasNext()) {
					// Obtain the mac address of the next network node
					String sPeerMac = (String) macSetIterator.next();
					// The local node is recognised by comparing its MAC, with colons removed and
					// case ignored, against the set's keys, so those keys are expected without
					// colons.
					if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))
							&& ((GhnModem) hModemSet.get(sPeerMac)).getNodeType().equals("END_POINT")) {
						if (((GhnModem) hModemSet.get(sPeerMac)).setParameters(sGetPostParameter, sGetPostValue) != 0)
							iErrorCodeRemote = 2;
					} else if (!sPeerMac.equalsIgnoreCase(locModem.getMacAddr().replaceAll(":", ""))
							&& ((GhnModem) hModemSet.get(sPeerMac)).getNodeType().equals("DOMAIN_MASTER")) {
						// If several remote nodes report DOMAIN_MASTER, only the last one met is
						// kept and updated.
						sDMRemoteMac = sPeerMac; // Store the peer ID of the remote Domain Master to later update it
					}
				}
				
				// Trigger the domain master update if it was the case only after all other nodes' updates
				if (sDMRemoteMac != null && ((GhnModem) hModemSet.get(sDMRemoteMac)).setParameters(sGetPostParameter, sGetPostValue) != 0)
					iErrorCodeRemote = 2;
				
				// Order parameter update to local node.
				iErrorCodeLocal = locModem.setParameters(sGetPostParameter, sGetPostValue);

				return iErrorCodeLocal != 0 ? iErrorCodeLocal : iErrorCodeRemote;
			}

		});
	
        JButton buttonRefresh = new JButton("Refresh");
        buttonRefresh.setName("buttonRefresh");
		// Re-reads every node, ignoring failures, then redraws the table for the current Get
		// selection; the combos are not rebuilt, so parameter names change only after Get All.
		buttonRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				
				Set macSet = mnMyNetwork.getMacSet();
				Iterator macSetIterator = macSet.iterator();
				while(macSetIterator.hasNext())
				{
					// Obtain the mac address of the next network node
					String sPeerMac = (String) macSetIterator.next();
					((GhnModem) hModemSet.get(sPeerMac)).refreshModemAllInfo();
				}
				
				refresh(mnMyNetwork);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		
		// Persetting position of spawning panel elements
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(44)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblConfigurationParameter, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblGetParameterValue)
						.addComponent(comboBoxGet, GroupLayout.PREFERRED_SIZE, 501, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblValueOutput, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblConfigurationParameterPost, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
						.addComponent(comboBoxPost, GroupLayout.PREFERRED_SIZE, 520, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblPostParameterValue)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(210)
							.addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
						.addComponent(btnGetAllParameters, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(197)
							.addComponent(buttonRefresh, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
						.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 556, GroupLayout.PREFERRED_SIZE))
					.addGap(300))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(39)
					.addComponent(btnGetAllParameters)
					.addGap(37)
					.addComponent(lblGetParameterValue)
					.addGap(19)
					.addComponent(lblConfigurationParameter)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(comboBoxGet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(31)
					.addComponent(lblValueOutput)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(buttonRefresh)
					.addGap(31)
					.addComponent(lblPostParameterValue, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addGap(21)
					.addComponent(lblConfigurationParameterPost)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(comboBoxPost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(buttonUpdate)
					.addContainerGap(168, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		
	}
	
	/**
	 * Does nothing until comboBoxGet has a selection. Otherwise it reads the modem table from
	 * mnMyNetwork rather than from the constructor's hModemSet, writes one row per MAC in the
	 * set's iteration order, and re-registers the selection listener.
	 */
	public void refresh(marvellNet mnMyNetwork)
	{
		if(comboBoxGet.getSelectedIndex() != -1)
		{
			String sParameterName = (String) comboBoxGet.getSelectedItem();
			// Fill the table with the selected parameter's value for each network node
			Set macSet = mnMyNetwork.getMacSet();
			Hashtable hModemSet = mnMyNetwork.getModemSet();
			Iterator macSetIterator = macSet.iterator();
			int iRows = macSet.size();
			String[][] dataNode = new String[iRows][2];
			int counter = 0;
			// The row count follows the node count: with 3 nodes setRowCount(3) drops the other
			// initial empty rows, and a larger network adds rows.
			defaultjtblParameterValues.setRowCount(iRows);
			while(macSetIterator.hasNext())
			{
				String sPeerMac = (String) macSetIterator.next();
				String sParameterValue = ((GhnModem) hModemSet.get(sPeerMac)).getValue(sParameterName);
				String[] sRow = { sPeerMac, sParameterValue };
				// dataNode is local and only stages each row before it is copied into the table.
				dataNode[counter] = sRow; 
				// Set new table values for this node
				jtParameterValues.setValueAt(dataNode[counter][0], counter, 0);
				jtParameterValues.setValueAt(dataNode[counter][1], counter, 1);
				counter++;
			}

			// Update the JTable upon new combo box parameter selection
			comboBoxGet.removeActionListener(alComboBoxGet);
			comboBoxGet.addActionListener(alComboBoxGet = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String sParameterName = (String) comboBoxGet.getSelectedItem();
					if (sParameterName == null)
						return; // the list is being refilled
					// Same fill as refresh but for the newly chosen parameter, using the
					// mnMyNetwork passed to the refresh call that installed this listener.
					Set macSet = mnMyNetwork.getMacSet();
					Hashtable hModemSet = mnMyNetwork.getModemSet();
					Iterator macSetIterator = macSet.iterator();
					int iRows = macSet.size();
					String[][] dataNode = new String[iRows][2];
					int counter = 0;
					defaultjtblParameterValues.setRowCount(iRows);
					while(macSetIterator.hasNext())
					{
						String sPeerMac = (String) macSetIterator.next();
						String sParameterValue = ((GhnModem) hModemSet.get(sPeerMac)).getValue(sParameterName);
						String[] sRow = { sPeerMac, sParameterValue };
						dataNode[counter] = sRow; 
						// Set new table values for this node
						jtParameterValues.setValueAt(dataNode[counter][0], counter, 0);
						jtParameterValues.setValueAt(dataNode[counter][1], counter, 1);
						counter++;
					}
				}						
			});
		}
	}
	
}
