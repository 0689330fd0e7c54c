package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This is the panel Basic Neighbor Network
 * This panel permits to visualize neighbor MAC addresses and their domains
 * Called panels:
 * - None
 */
public class JPanelBasicNeighborNetwork extends JPanel
{	
	
	/**
	 * Initial rows of the table
	 */	
    private Object[][] data = new Object[16][2];

	/**
	 * Scroll pane holding the table of neighbors
	 */	
	private JScrollPane spScrollPane;
	
	/**
	 * String object with table definition
	 */		
	private String[] columnNames = {"Neighboring Node MAC","Neighboring network"};
	
	/**
	 * Creates default model for table
	 */	
    private DefaultTableModel defaultjtblConnections = new DefaultTableModel(data, columnNames);

	/**
	 * Class constructor
	 */	
	public JPanelBasicNeighborNetwork()
	{
		/**
		 * Define basic configuration of the panel
		 */			
		setPreferredSize(new Dimension(900,700));	
		
		/**
		 * Show table with all connections to neighbouring nodes
		 */			
        JTable jtblConnections = new JTable(defaultjtblConnections);
        jtblConnections.setEnabled(false);
        jtblConnections.setRowSelectionAllowed(false);
        jtblConnections.setFillsViewportHeight(true);
        
        // Create and set up column alignment
        
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        dtcr.setHorizontalAlignment(SwingConstants.CENTER);
        
        // all cell text centered EXCEPT the header
        for (int i = 0; i <= 1; i++)
        {
        	TableColumn col = jtblConnections.getColumnModel().getColumn(i);
        	col.setCellRenderer(dtcr);
        }
        
        // Header renderer
        TableCellRenderer tcr = jtblConnections.getTableHeader().getDefaultRenderer();
        ((JLabel) tcr).setHorizontalAlignment(SwingConstants.CENTER);
        jtblConnections.getTableHeader().setDefaultRenderer(tcr);
        
		spScrollPane = new JScrollPane(jtblConnections);
		spScrollPane.setName("spScrollPane");
		jtblConnections.setPreferredScrollableViewportSize(new Dimension(500, 70));
        add(spScrollPane);
		
        /**
		 * Draw the label indicating this panel
		 */	
		
		JLabel lblNeighboringNetworks = new JLabel("Neighboring nodes list");
		lblNeighboringNetworks.setName("lblNeighboringNetworks");
		lblNeighboringNetworks.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblNeighboringNetworks.setForeground(Color.BLUE);
		
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(35)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 620, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblNeighboringNetworks, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE))
					.addGap(245))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(59)
					.addComponent(lblNeighboringNetworks)
					.addGap(18)
					.addComponent(spScrollPane, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(485, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	
	}
	
	 /**
	 * Fetches data from selected node to visualize it
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void RefreshPanel(Hashtable hNeighboringNetwork)
	{
		String sMacAddress = null;
		String sDomain = null;
		
		Set macNeighborSet = hNeighboringNetwork.keySet();
        Iterator macSetIterator = macNeighborSet.iterator();
       
        int iRows=0;
        int counter=0;
        
        iRows=hNeighboringNetwork.size();
        String[][] dataNode = new String [iRows][2];
        defaultjtblConnections.setRowCount(iRows); // one row per neighbor, none left from earlier data
        
        while(macSetIterator.hasNext())
        {
        	sMacAddress = (String) macSetIterator.next();
        	sDomain = (String) hNeighboringNetwork.get(sMacAddress);
        	String[] sRow ={sMacAddress,sDomain};
        	dataNode[counter]=sRow;
        	defaultjtblConnections.setValueAt(dataNode[counter][0], counter, 0);  
        	defaultjtblConnections.setValueAt(dataNode[counter][1], counter, 1); 
        	counter=counter+1;
        }	
	}

}
