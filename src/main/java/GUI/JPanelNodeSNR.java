/*
 * Builds a panel where the user picks a peer MAC address as TX node and a measurement type,
 * SNR_PROBE, SNR_DATA or PSD_RX, for links ending at the given modem, whose MAC is shown as the RX
 * node. The constructor and refresh both fill the TX combo box and the parallel sDIDNode array
 * from the modem's TX speed table keys, looking up each peer's DID in the DIDS table, so combo
 * index i matches sDIDNode[i]. Pressing View turns the chosen index into a DID and derives
 * measurement-type, probe and averaging codes. It then opens a fixed-size AWT Frame holding two
 * chart panels and starts an SNRCFRThread that receives them with the modem IP and PHY profile.
 */
package GUI;

import Network.GhnModem;

import images.CustomResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class JPanelNodeSNR extends javax.swing.JPanel {

	private javax.swing.JLabel lblTab;
	private javax.swing.JComboBox comboBoxGraph;
	private javax.swing.JComboBox comboBoxTX;	
	private javax.swing.JLabel lblTXNode;
	private javax.swing.JLabel lblRxNode;
	private javax.swing.JButton buttonView;
	private javax.swing.JLabel lblRXMac;
	
	/**
	 * Both chart panels are recreated on every View press and handed to the thread together.
	 */
	private JPanelChart jpChart;
	private JPanelChartMIMO jpChartMIMO;
	
	/**
	 * Set true at the start of each View press and back to false when there are no peers; the
	 * thread constructor receives the true value.
	 */
	private boolean performMeas = false;
	private String sModemIP = "";
	/**
	 * These measurement fields are recomputed on each View press from the graph combo box and
	 * iProfile, then passed to SNRCFRThread.
	 */
	private int iDID;
	private int iFreqAvg;
	private int iMeasType;
	private int iProfile;
	private int iAskProbe;
	private Frame fSNR;
	/**
	 * DIDs in the same order as the TX combo entries; refresh replaces the array, so the View
	 * handler always indexes the latest one.
	 */
	private String[] sDIDNode;
	
	/**
	* Show SNR graph of selected node
	* @param selectedModem Selected modem inside interface properties
	*/
	public JPanelNodeSNR(GhnModem selectedModem)
	{
		setPreferredSize(new Dimension(900, 700));
		
		// Copied into a final local so the anonymous View listener can read it; the listener
		// therefore keeps using this modem even after refresh is called with another.
		final GhnModem modModem = selectedModem;
		
		lblTab = new javax.swing.JLabel();
		lblTab.setName("lblTab");
		lblTab.setForeground(Color.BLUE);
		lblTab.setFont(new java.awt.Font("Tahoma", 1, 12)); 
        lblTab.setHorizontalAlignment(SwingConstants.LEFT);
		lblTab.setText("Choose TX Node and type of measurement to show");
	    		
		lblTXNode = new javax.swing.JLabel();
		lblTXNode.setName("lblTXNode");
		lblTXNode.setFont(new java.awt.Font("Tahoma", 1, 11)); 		
		lblTXNode.setText("TX Node");
		
		lblRxNode = new javax.swing.JLabel();
		lblRxNode.setName("lblRxNode");
		lblRxNode.setFont(new java.awt.Font("Tahoma", 1, 11)); 		
		lblRxNode.setText("RX Node");
		      
        // Combo index 0, 1 and 2 map to SNR_PROBE, SNR_DATA and PSD_RX; the View handler branches
        // on the index, so reordering this array changes the measurement requested.
        String[] sGraphType = {"SNR_PROBE", "SNR_DATA", "PSD_RX"};
		comboBoxGraph = new JComboBox(sGraphType);							
		comboBoxGraph.setName("comboBoxGraph");
		comboBoxGraph.setModel(new javax.swing.DefaultComboBoxModel(sGraphType));
        
		lblRXMac = new javax.swing.JLabel();
		lblRXMac.setName("lblRXMac");
		lblRXMac.setHorizontalAlignment(SwingConstants.LEFT);
		lblRXMac.setFont(new java.awt.Font("Tahoma", 0, 12)); 
		// Shown in upper case without colons, e.g. 00:1a:2b:3c:4d:5e becomes 001A2B3C4D5E.
		lblRXMac.setText(modModem.getMacAddr().replace(":", "").toUpperCase());
		
		sModemIP = modModem.getIpv4Address();
		// Integer.parseInt throws NumberFormatException when the PHY mode string is not a plain
		// integer, which ends construction.
		iProfile = Integer.parseInt(modModem.getPhyMode());
				
		// Load MAC TX table
		Hashtable htTxSpeed = modModem.getTxSpeed();
		Hashtable htDIDS	= modModem.getDIDSTable();
		Set macSet = htTxSpeed.keySet();
		Iterator macSetIterator = macSet.iterator();
	    	    		
	    // Arrays are sized to the key count, so the loop fills every slot, in the Hashtable's
	    // iteration order rather than any sorted order.
	    int iRows = htTxSpeed.size();
		String[] sMacNode = new String[iRows];
		sDIDNode = new String[iRows];
		int counter = 0;
		while(macSetIterator.hasNext()){
		   String sPeerMac = (String)macSetIterator.next();
		   String sDID = (String)htDIDS.get(sPeerMac);
		   sMacNode[counter] = sPeerMac;
		   sDIDNode[counter] = sDID;
		   counter++;
		}
		
		comboBoxTX = new JComboBox(sMacNode);
		comboBoxTX.setName("comboBoxTX");
		comboBoxTX.setFont(new java.awt.Font("Tahoma", 0, 12));
        	        
		buttonView = new javax.swing.JButton();
		buttonView.setName("buttonView");
		buttonView.setText("View");
		
		// Reads the combo selections at click time, so each frame reflects the choices made just
		// before the press.
		buttonView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
			// Performance request
			performMeas = true;		
								
			// With an empty peer table both arrays are empty, so this check routes to the error
			// dialog instead of indexing them; otherwise the selected index picks the matching
			// DID, parsed as an integer.
			if (sDIDNode.length > 0)
			{
			  	// Do the performance measures						
				iDID = Integer.parseInt(sDIDNode[comboBoxTX.getSelectedIndex()]);
						
				fSNR = new Frame(comboBoxGraph.getSelectedItem() + " from node " + comboBoxTX.getSelectedItem() + " to node " + modModem.getMacAddr().toUpperCase().replace(":", ""));
				// Centres the frame on screen: on a 1920x1080 screen x = (1920-980)/2 = 470 and y
				// = (1080-580)/2 = 250.
				int width = 980;
				int height = 580;
				Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
				int x = (screen.width-width)/2;
				int y = (screen.height-height)/2;
				fSNR.setBounds(x,y,width, height);
				fSNR.setSize(width, height);
		    	
				CustomResource ciConfig = new CustomResource("rosca.gif");
		    	fSNR.setIconImage(ciConfig.getImage());
		    	fSNR.setResizable(false);
						
				// Both chart panels are built for the chosen graph name with identical bounds, 2
				// pixels in and 26 down.
				jpChart = new JPanelChart((String)comboBoxGraph.getSelectedItem());
				jpChart.setBounds(2,26,973,518);
				jpChart.setName("Chart");
				
				jpChartMIMO = new JPanelChartMIMO((String)comboBoxGraph.getSelectedItem());
				jpChartMIMO.setBounds(2,26,973,518);
				jpChartMIMO.setName("ChartMIMO");
						
				// SNR_PROBE, SNR_DATA or PSD_RX measop selected
				if (comboBoxGraph.getSelectedIndex() == 0){ // SNR_Probe
					// Index 0, SNR_PROBE, gives type 0 with probe and averaging on; index 1,
					// SNR_DATA, gives type 1 without probe but with averaging.
					iMeasType = 0;
					iAskProbe = 1; // Ask PLC Probe						
					iFreqAvg  = 1; // Show SNR graph frequency averaging					
				}						
				else if (comboBoxGraph.getSelectedIndex() == 1){ // SNR_Data
					iMeasType = 1;
					iAskProbe = 0; // NON PLC Probe
					iFreqAvg  = 1; // Show SNR graph frequency averaging
				}
				else { // PSD_RX Data
					// These PHY profiles use a different PSD measurement type
					if(iProfile==19 || iProfile==3 || iProfile==18 ||
					   iProfile==12 || iProfile==17 || iProfile==16 ||
					   iProfile==20 || iProfile==22){
							// For PSD_RX, profiles 3, 12, 16, 17, 18, 19, 20 and 22 select type 4
							// and any other selects type 3; e.g. profile 18 gives 4 and profile 2
							// gives 3.
							iMeasType = 4;
					}
					else	
						iMeasType = 3;
					
					// PSD_RX requests the probe but turns frequency averaging off.
					iAskProbe = 1; // Ask PLC Probe						
					iFreqAvg  = 0; // Don't show SNR graph frequency averaging
				}
						
				// The charts are placed in the frame before the thread is built, so the thread
				// receives panels that are already inside it.
				fSNR.add(jpChart);
				fSNR.add(jpChartMIMO);
										
				SNRCFRThread snrThread = null;
			    try {
			    	snrThread = new SNRCFRThread(fSNR,							   			
								   			     performMeas,
								   			     iDID, 
								   			     iMeasType,
								   			     iAskProbe,
								   			     iFreqAvg,
								   			     sModemIP, 
								   			     iProfile,
								   			     jpChart,
								   			     jpChartMIMO);				
			    } 
			    catch (Exception ex) {
				        ex.printStackTrace();
				}
				snrThread.start();
				// Shown after the thread starts; every press opens a separate frame with its own
				// thread.
				fSNR.setVisible(true);
                } 
            	else
            	{
					// Deactivate request flag
            	    performMeas = false;
    			    // Parented on the RX MAC label, so the dialog appears over this panel.
    			    JOptionPane.showMessageDialog(lblRXMac,
    				   "Incorrect link combination", "ERROR",JOptionPane.ERROR_MESSAGE);
    			}            
            }
	    });
        
        // Horizontally there is a 42-pixel left margin, then the title above a row made of the TX
        // label over a 149-pixel TX combo box, then the RX label over the 142-pixel MAC label, the
        // 121-pixel graph box and the 79-pixel View button.
        GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
								.addGap(42)
								.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblTab, GroupLayout.PREFERRED_SIZE, 388, GroupLayout.PREFERRED_SIZE)
										.addGroup(groupLayout.createSequentialGroup()
												.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
														.addComponent(lblTXNode)
														.addComponent(comboBoxTX, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
																.addGroup(groupLayout.createSequentialGroup()
																		.addGap(18)
																		.addComponent(lblRXMac, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
																			.addPreferredGap(ComponentPlacement.RELATED)
																			.addComponent(comboBoxGraph, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(ComponentPlacement.RELATED)
																				.addComponent(buttonView, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
																				.addGroup(groupLayout.createSequentialGroup()
																				.addGap(20)
																				.addComponent(lblRxNode, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)))))
						.addContainerGap(347, Short.MAX_VALUE))
		);
		// Vertically the title sits at 30 pixels, then the TX column beside the RX label above the
		// baseline-aligned button, graph box and 15-pixel MAC label. A fixed 589-pixel gap below
		// keeps everything near the top of the 700-pixel preferred height.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
								.addGap(30)
								.addComponent(lblTab)
									.addGap(23)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
											.addGroup(groupLayout.createSequentialGroup()
													.addComponent(lblTXNode)
													.addPreferredGap(ComponentPlacement.RELATED)
													.addComponent(comboBoxTX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
													.addGroup(groupLayout.createSequentialGroup()
													.addPreferredGap(ComponentPlacement.RELATED)
													.addComponent(lblRxNode)
													.addPreferredGap(ComponentPlacement.RELATED)
													.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
														.addComponent(buttonView)
														.addComponent(comboBoxGraph, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(lblRXMac, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))))
									.addGap(589))
		);
		setLayout(groupLayout);
				
	}
	
	/** 
	* Collects the modem's peer MAC addresses and their DIDs and passes them to the TX node selector
	*/
	public void refresh(GhnModem locModem)
	{		
		
		// Load MAC TX table
		Hashtable htDIDS	= locModem.getDIDSTable();
		// Rebuilds both arrays with the constructor's MAC-key and DID-lookup steps, replacing
		// sDIDNode together with the combo model so indexes stay aligned.
		Hashtable htTxSpeed = locModem.getTxSpeed();
		Set macSet = htTxSpeed.keySet();
		Iterator macSetIterator = macSet.iterator();
	    
	    int iRows = htTxSpeed.size();
		String[] sMacNode = new String[iRows];
		sDIDNode = new String[iRows];
		int counter = 0;
		while(macSetIterator.hasNext()){
		   String sPeerMac = (String)macSetIterator.next();
		   sMacNode[counter] = sPeerMac;
		   sDIDNode[counter] = (String)htDIDS.get(sPeerMac);
		   counter++;
		}
		
		// Only the TX list changes; the RX MAC label, modem IP, profile and the modem captured by
		// the View listener still come from the constructor's modem.
		this.comboBoxTX.setModel(new javax.swing.DefaultComboBoxModel(sMacNode));
		
	}
	
	
 

}
