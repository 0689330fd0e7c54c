/*
 * Shows a modem's G.hn/EoC node details and a table of its links to remote nodes, filled from a
 * GhnModem. The constructor builds the labels, a read-only centered table backed by a shared
 * DefaultTableModel, and a Refresh button. Clicking Refresh asks the modem to reload everything
 * and then calls RefreshPanel. RefreshPanel rebuilds the table rows from the modem's per-peer
 * tables and rewrites the node labels. Until RefreshPanel first runs, the value labels read "New
 * label" and the table shows 32 blank rows.
 */
package GUI;

import Network.GhnModem;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel affichée pour les<br>
 * connexions matérielles indirectes<br>
 * remote<br>
 */
public class JPanelGhnNetwork extends JPanel 
{
	/**
	 * Initial backing rows for the table model, so the table starts with 32 empty rows.
	 */
	private Object [][] data = new Object[32][6];
	private JScrollPane spScrollPane;
	private JButton btnRefresh;
	private JLabel  lblMac;
	/**
	 * Five headers, giving column indices 0 to 4; the renderer loop and the setValueAt calls in
	 * RefreshPanel depend on this order.
	 */
	private String [] columnNames = {"Device ID", "Remote Node MAC", "TX Speed(Mbps)", "RX Speed(Mbps)", "EoC Profile"};
	/**
	 * This model is the only link between the constructor's local JTable and RefreshPanel, which
	 * changes the table only through it.
	 */
	private DefaultTableModel defaultjtblConnections = new DefaultTableModel(data, columnNames);
	private JLabel lblGhnConnections;
	private JLabel lblDIDValue;
	private JLabel lblDNValue;
	private JLabel lblNTValue;
	private JLabel lblDODValue;
	private JLabel lblDomainID;
	
	/**
	 * Constructeur<br>
	 * crée l'objet java JPanel
	 * prêt à être affiché à l'écran
	 */
	public JPanelGhnNetwork(final GhnModem modModem) 
	{
		this.setPreferredSize(new java.awt.Dimension(900, 700));
		
		btnRefresh = new JButton("Refresh");
		btnRefresh.setName("btnRefresh");
		
		btnRefresh.addActionListener (new ActionListener() 
	    {
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				// The wait cursor covers both the modem reload and the redraw, and is reset after
				// both calls return.
				JPanelGhnNetwork.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// The modem is reloaded first so that RefreshPanel reads fresh values from it.
				modModem.refreshModemAllInfo();
				RefreshPanel(modModem);
				
				JPanelGhnNetwork.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		
		final JTable jtblConnections = new JTable(defaultjtblConnections);
		jtblConnections.setShowGrid(false);
		jtblConnections.setFont(new Font("Tahoma", Font.PLAIN, 10));
		jtblConnections.setName("jtblConnections");
		jtblConnections.setBackground(Color.WHITE);
		// Disabling the table and turning off row selection make it display-only.
		jtblConnections.setEnabled(false);
		jtblConnections.setRowSelectionAllowed(false);
		jtblConnections.setFillsViewportHeight(true);
		jtblConnections.getTableHeader().setReorderingAllowed(false);
		jtblConnections.getTableHeader().setResizingAllowed(false);
		
		//Center-Align the Table Contents and the Column Headers
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		// The upper bound 4 must match the last column index; a sixth header would need this loop
		// widened to be centered.
		for (int i = 0; i <= 4; i++)
		{
			TableColumn col = jtblConnections.getColumnModel().getColumn(i);
			col.setCellRenderer(dtcr);
		}
		// The header's default renderer is cast to JLabel and centered in place, so every header
		// cell is centered.
		TableCellRenderer tcr = jtblConnections.getTableHeader().getDefaultRenderer();
		((JLabel)tcr).setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		jtblConnections.getTableHeader().setDefaultRenderer(tcr);
		
		spScrollPane = new JScrollPane(jtblConnections);
		spScrollPane.setName("spScrollPane");
		// This viewport size only sets the scroll pane's own preference; the layout below fixes
		// the pane at 653x274.
		jtblConnections.setPreferredScrollableViewportSize(new Dimension(500, 70));
		add(spScrollPane);
		
		lblGhnConnections = new JLabel("EoC connections of node");
		lblGhnConnections.setName("lblGhnConnections");
		lblGhnConnections.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblGhnConnections.setForeground(Color.BLUE);

		// Gets the modem's MAC on refresh and sits on the same baseline as the heading.
		lblMac = new JLabel("New label");
		lblMac.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblMac.setForeground(Color.BLUE);
		
		JLabel lblDeviceId = new JLabel("Device ID:");
		lblDeviceId.setName("lblDeviceId");
		lblDeviceId.setHorizontalAlignment(SwingConstants.LEFT);
		lblDeviceId.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblDIDValue = new JLabel("New label");
		lblDIDValue.setName("lblDIDValue");
		lblDIDValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblDIDValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblDomainName = new JLabel("Domain Name:");
		lblDomainName.setName("lblDomainName");
		lblDomainName.setHorizontalAlignment(SwingConstants.LEFT);
		lblDomainName.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblDNValue = new JLabel("New label");
		lblDNValue.setName("lblDNValue");
		lblDNValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblDNValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		JLabel lblNodeType = new JLabel("Node Type:");
		lblNodeType.setName("lblNodeType");
		lblNodeType.setHorizontalAlignment(SwingConstants.LEFT);
		lblNodeType.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblNTValue = new JLabel("New label");
		lblNTValue.setName("lblNTValue");
		lblNTValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblNTValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		lblDODValue = new JLabel("New label");
		lblDODValue.setName("lblDODValue");
		lblDODValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblDODValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		lblDomainID = new JLabel("Domain ID (DOD):");
		lblDomainID.setName("lblDomainID");
		lblDomainID.setHorizontalAlignment(SwingConstants.LEFT);
		lblDomainID.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		GroupLayout groupLayout = new GroupLayout(this);
		// Captions share a column (96 to 114 px) 18 px left of the value labels; the button sits
		// 289 px in, and the table is fixed at 653 px wide.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(40)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblGhnConnections)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblMac, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
						.addGroup(groupLayout.createSequentialGroup()
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblDomainName, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDeviceId, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblNodeType, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDomainID, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblNTValue, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addComponent(lblDNValue, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addComponent(lblDODValue, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDIDValue))))
					.addContainerGap(273, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(289)
					.addComponent(btnRefresh)
					.addContainerGap(540, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 653, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(237, Short.MAX_VALUE))
		);
		// From the top: heading row, then device ID, domain name, DOD and node type rows, then the
		// 274 px table and the button, with 219 px or more left below.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(30)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblGhnConnections)
						.addComponent(lblMac))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblDIDValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblDeviceId)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblDNValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDomainName))))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblDODValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblDomainID))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNTValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblNodeType))
					.addGap(18)
					.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(btnRefresh)
					.addContainerGap(219, Short.MAX_VALUE))
		);
		this.setLayout(groupLayout);
	}
	
	/**
	 * Rafraichit le contenu de l'affichage
	 */
	public void RefreshPanel(GhnModem modModem) 
	{
		String sDID;
		String sTxSpeed; 
		String sRxSpeed; 
		String sPeerMac;
		String sProfile;
		
		// All three tables are keyed by peer MAC; the TX table decides which peers get a row.
		Hashtable<String, String> htDIDS = modModem.getDIDSTable();
		Hashtable<String, String> htTxSpeed = modModem.getTxSpeed();
		Hashtable<String, String> htRxSpeed = modModem.getRxSpeed();
		// The key set is a raw Set, so each key is cast to String as it is read.
		Set macSet = htTxSpeed.keySet();
		Iterator macSetIterator = macSet.iterator();
		int iRows;
		int counter = 0;
		iRows = htTxSpeed.size();
		String [][] dataNode = new String[iRows][6];
		String [] sRow;
		//Empty the rows of the previous refresh, keeping a row for each peer (32 at least)
		defaultjtblConnections.setRowCount(0);
		// At least 32 rows always stay, for example 3 peers give 3 filled rows and 29 blank ones.
		defaultjtblConnections.setRowCount(Math.max(iRows, 32));
		
		while(macSetIterator.hasNext()) 
		{
			sPeerMac = (String) macSetIterator.next();
	    	sDID = htDIDS.get(sPeerMac);
	    	// The raw rate is multiplied by 32 and divided by 1000 using integer division: "31250"
	    	// gives 1000, and "40" gives 1 (1280/1000). A value that is not an integer makes
	    	// parseInt throw.
	    	sTxSpeed = String.valueOf(Integer.parseInt(htTxSpeed.get(sPeerMac))*32/1000);
	    	sRxSpeed = String.valueOf(Integer.parseInt(htRxSpeed.get(sPeerMac))*32/1000);
	    	modModem.getPhyMode();
	    	// The profile comes from the modem as a whole, so every row gets the same band text.
	    	sProfile = modModem.getBand();
	    	// A peer missing from the DIDS table gets a null Device ID cell.
	    	sRow = new String[]{sDID, sPeerMac, sTxSpeed, sRxSpeed, sProfile};
	    	dataNode[counter] = sRow;
	    	
			// Rows are filled in the key set's iteration order, not sorted by MAC or ID.
			defaultjtblConnections.setValueAt(dataNode[counter][0], counter, 0);
			defaultjtblConnections.setValueAt(dataNode[counter][1], counter, 1);
			defaultjtblConnections.setValueAt(dataNode[counter][2], counter, 2);
			defaultjtblConnections.setValueAt(dataNode[counter][3], counter, 3);
			defaultjtblConnections.setValueAt(dataNode[counter][4], counter, 4);
			counter++;
		}
		
		// The node labels are set after the table, from modem-wide getters.
		lblMac.setText(modModem.getMacAddr());
		lblDIDValue.setText(modModem.getDeviceID());
		lblDNValue.setText(modModem.getDomainName());
		lblNTValue.setText(modModem.getNodeType());
		lblDODValue.setText(modModem.getDOD());
	}
}
