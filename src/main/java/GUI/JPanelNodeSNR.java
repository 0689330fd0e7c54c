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
	
	private JPanelChart jpChart;
	private JPanelChartMIMO jpChartMIMO;
	
	private boolean performMeas = false;
	private String sModemIP = "";
	private int iDID;
	private int iFreqAvg;
	private int iMeasType;
	private int iProfile;
	private int iAskProbe;
	private Frame fSNR;
	private String[] sDIDNode;
	
	/**
	* Show SNR graph of selected node
	* @param selectedModem Selected modem inside interface properties
	*/
	public JPanelNodeSNR(GhnModem selectedModem)
	{
		setPreferredSize(new Dimension(900, 700));
		final JPanelNodeSNR jPanelNodeSNR = this;
		
		final GhnModem modModem = selectedModem;
		
		jPanelNodeSNR.lblTab = new javax.swing.JLabel();
		jPanelNodeSNR.lblTab.setName("lblTab");
		jPanelNodeSNR.lblTab.setForeground(Color.BLUE);
		jPanelNodeSNR.lblTab.setFont(new java.awt.Font("Tahoma", 1, 12)); 
        jPanelNodeSNR.lblTab.setHorizontalAlignment(SwingConstants.LEFT);
		jPanelNodeSNR.lblTab.setText("Choose TX Node and type of measurement to show");
	    		
		jPanelNodeSNR.lblTXNode = new javax.swing.JLabel();
		jPanelNodeSNR.lblTXNode.setName("lblTXNode");
		jPanelNodeSNR.lblTXNode.setFont(new java.awt.Font("Tahoma", 1, 11)); 		
		jPanelNodeSNR.lblTXNode.setText("TX Node");
		
		jPanelNodeSNR.lblRxNode = new javax.swing.JLabel();
		jPanelNodeSNR.lblRxNode.setName("lblRxNode");
		jPanelNodeSNR.lblRxNode.setFont(new java.awt.Font("Tahoma", 1, 11)); 		
		jPanelNodeSNR.lblRxNode.setText("RX Node");
		      
        String[] sGraphType = {"SNR_PROBE", "SNR_DATA", "PSD_RX"};
		jPanelNodeSNR.comboBoxGraph = new JComboBox(sGraphType);							
		jPanelNodeSNR.comboBoxGraph.setName("comboBoxGraph");
		jPanelNodeSNR.comboBoxGraph.setModel(new javax.swing.DefaultComboBoxModel(sGraphType));
        
		jPanelNodeSNR.lblRXMac = new javax.swing.JLabel();
		jPanelNodeSNR.lblRXMac.setName("lblRXMac");
		jPanelNodeSNR.lblRXMac.setHorizontalAlignment(SwingConstants.LEFT);
		jPanelNodeSNR.lblRXMac.setFont(new java.awt.Font("Tahoma", 0, 12)); 
		jPanelNodeSNR.lblRXMac.setText(modModem.getMacAddr().replace(":", "").toUpperCase());
		
		jPanelNodeSNR.sModemIP = modModem.getIpv4Address();
		jPanelNodeSNR.iProfile = Integer.parseInt(modModem.getPhyMode());
				
		// Load MAC TX table
		Hashtable htTxSpeed = modModem.getTxSpeed();
		Hashtable htDIDS	= modModem.getDIDSTable();
		Set macSet = htTxSpeed.keySet();
		Iterator macSetIterator = macSet.iterator();
	    	    		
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
		
		jPanelNodeSNR.comboBoxTX = new JComboBox(sMacNode);
		jPanelNodeSNR.comboBoxTX.setName("comboBoxTX");
		jPanelNodeSNR.comboBoxTX.setFont(new java.awt.Font("Tahoma", 0, 12));
        	        
		jPanelNodeSNR.buttonView = new javax.swing.JButton();
		jPanelNodeSNR.buttonView.setName("buttonView");
		jPanelNodeSNR.buttonView.setText("View");
		
		jPanelNodeSNR.buttonView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
			// Performance request
			jPanelNodeSNR.performMeas = true;		
								
			if (sDIDNode.length > 0)
			{
			  	// Do the performance measures						
				jPanelNodeSNR.iDID = Integer.parseInt(sDIDNode[jPanelNodeSNR.comboBoxTX.getSelectedIndex()]);
						
				jPanelNodeSNR.fSNR = new Frame(jPanelNodeSNR.comboBoxGraph.getSelectedItem() + " from node " + jPanelNodeSNR.comboBoxTX.getSelectedItem() + " to node " + modModem.getMacAddr().toUpperCase().replace(":", ""));
				int width = 980;
				int height = 580;
				Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
				int x = (screen.width-width)/2;
				int y = (screen.height-height)/2;
				jPanelNodeSNR.fSNR.setBounds(x,y,width, height);
				jPanelNodeSNR.fSNR.setSize(width, height);
		    	
				CustomResource ciConfig = new CustomResource("rosca.gif");
		    	jPanelNodeSNR.fSNR.setIconImage(ciConfig.getImage());
		    	jPanelNodeSNR.fSNR.setResizable(false);
						
				jPanelNodeSNR.jpChart = new JPanelChart((String)jPanelNodeSNR.comboBoxGraph.getSelectedItem());
				jPanelNodeSNR.jpChart.setBounds(2,26,973,518);
				jPanelNodeSNR.jpChart.setName("Chart");
				
				jPanelNodeSNR.jpChartMIMO = new JPanelChartMIMO((String)jPanelNodeSNR.comboBoxGraph.getSelectedItem());
				jPanelNodeSNR.jpChartMIMO.setBounds(2,26,973,518);
				jPanelNodeSNR.jpChartMIMO.setName("ChartMIMO");
						
				// SNR_PROBE, SNR_DATA or PSD_RX measop selected
				if (jPanelNodeSNR.comboBoxGraph.getSelectedIndex() == 0){ // SNR_Probe
					jPanelNodeSNR.iMeasType = 0;
					jPanelNodeSNR.iAskProbe = 1; // Ask PLC Probe						
					jPanelNodeSNR.iFreqAvg  = 1; // Show SNR graph frequency averaging					
				}						
				else if (jPanelNodeSNR.comboBoxGraph.getSelectedIndex() == 1){ // SNR_Data
					jPanelNodeSNR.iMeasType = 1;
					jPanelNodeSNR.iAskProbe = 0; // NON PLC Probe
					jPanelNodeSNR.iFreqAvg  = 1; // Show SNR graph frequency averaging
				}
				else { // PSD_RX Data
					// These PHY profiles use a different PSD measurement type
					if(jPanelNodeSNR.iProfile==19 || jPanelNodeSNR.iProfile==3 || jPanelNodeSNR.iProfile==18 ||
					   jPanelNodeSNR.iProfile==12 || jPanelNodeSNR.iProfile==17 || jPanelNodeSNR.iProfile==16 ||
					   jPanelNodeSNR.iProfile==20 || jPanelNodeSNR.iProfile==22){
							jPanelNodeSNR.iMeasType = 4;
					}
					else	
						jPanelNodeSNR.iMeasType = 3;
					
					jPanelNodeSNR.iAskProbe = 1; // Ask PLC Probe						
					jPanelNodeSNR.iFreqAvg  = 0; // Don't show SNR graph frequency averaging
				}
						
				jPanelNodeSNR.fSNR.add(jPanelNodeSNR.jpChart);
				jPanelNodeSNR.fSNR.add(jPanelNodeSNR.jpChartMIMO);
										
				SNRCFRThread snrThread = null;
			    try {
			    	snrThread = new SNRCFRThread(jPanelNodeSNR.fSNR,							   			
								   			     jPanelNodeSNR.performMeas,
								   			     jPanelNodeSNR.iDID, 
								   			     jPanelNodeSNR.iMeasType,
								   			     jPanelNodeSNR.iAskProbe,
								   			     jPanelNodeSNR.iFreqAvg,
								   			     jPanelNodeSNR.sModemIP, 
								   			     jPanelNodeSNR.iProfile,
								   			     jPanelNodeSNR.jpChart,
								   			     jPanelNodeSNR.jpChartMIMO);				
			    } 
			    catch (Exception ex) {
				        ex.printStackTrace();
				}
				snrThread.start();
				jPanelNodeSNR.fSNR.setVisible(true);
                } 
            	else
            	{
					// Deactivate request flag
            	    jPanelNodeSNR.performMeas = false;
    			    JOptionPane.showMessageDialog(jPanelNodeSNR.lblRXMac,
    				   "Incorrect link combination", "ERROR",JOptionPane.ERROR_MESSAGE);
    			}            
            }
	    });
        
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
		
		this.comboBoxTX.setModel(new javax.swing.DefaultComboBoxModel(sMacNode));
		
	}
	
	
 

}
