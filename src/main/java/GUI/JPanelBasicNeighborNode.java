/*
 * Shows one neighboring node's MAC address and network as two label and value rows under a fixed
 * blue header. The value labels show placeholder text until refresh sets them. refresh writes each
 * argument into its own value label, or "Unknown" when that argument is null.
 */
package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * This is the panel Basic Neighbor Node
 * This panel permits to visualize neighbor MAC address and its domain
 * Called panels:
 * - None
 */

public class JPanelBasicNeighborNode extends JPanel
{
	
	/**
	 * Label indicating the MAC address
	 */		
	private JLabel lblMacAddr;	
	
	/**
	 * Value of neighbor's MAC address
	 */		
	private JLabel lblMacAddrValue;	
	
	/**
	 * Label indicating header of neighboring node
	 */		
	private JLabel lblNeighNode;	
	
	/**
	 * Label indicating neighbor domain
	 */		
	private JLabel lblNeighborDomain;	
	
	/**
	 * Value of neighbor domain
	 */		
	private JLabel lblDomainNeighborValue;	
	
	/**
	 * Class constructor
	 */	
	public JPanelBasicNeighborNode()
	{
		// Uses the same 900 by 700 preferred size as the other panels shown.
		setPreferredSize(new Dimension(900,700));		
		
		lblMacAddr = new JLabel("MAC Address:");
		lblMacAddr.setName("lblMacAddr");
		lblMacAddr.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblMacAddr.setHorizontalAlignment(SwingConstants.LEFT);
		
		// Placeholder text, shown until refresh is first called.
		lblMacAddrValue = new JLabel("New label");
		lblMacAddrValue.setName("lblMacAddrValue");
		lblMacAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblMacAddrValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		// refresh never changes this header, so it always reads "Not accesible".
		lblNeighNode = new JLabel("Neighboring node: Not accesible");
		lblNeighNode.setName("lblNeighNode");
		lblNeighNode.setForeground(Color.BLUE);
		lblNeighNode.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblNeighNode.setHorizontalAlignment(SwingConstants.LEFT);
		
		lblNeighborDomain = new JLabel("Neighbor network:");
		lblNeighborDomain.setName("lblNeighborDomain");
		lblNeighborDomain.setHorizontalAlignment(SwingConstants.LEFT);
		lblNeighborDomain.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		// Placeholder text, replaced on the first refresh.
		lblDomainNeighborValue = new JLabel("New label");
		lblDomainNeighborValue.setName("lblDomainNeighborValue");
		lblDomainNeighborValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblDomainNeighborValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		// Both rows start 81 px from the left edge, with 119 px name labels followed by value
		// labels about 521 px wide.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(81)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblNeighborDomain, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblDomainNeighborValue, GroupLayout.PREFERRED_SIZE, 521, GroupLayout.PREFERRED_SIZE)
							.addGap(73))
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
							.addGroup(groupLayout.createSequentialGroup()
								.addComponent(lblNeighNode, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
								.addContainerGap())
							.addGroup(groupLayout.createSequentialGroup()
								.addComponent(lblMacAddr, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(lblMacAddrValue, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE)
								.addGap(73)))))
		);
		// The header sits 84 px from the top, the MAC row 33 px below it and the network row 26 px
		// further down, with the network row's two labels aligned on their baseline.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(84)
					.addComponent(lblNeighNode)
					.addGap(33)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblMacAddr)
						.addComponent(lblMacAddrValue))
					.addGap(26)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNeighborDomain, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblDomainNeighborValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
					.addGap(412))
		);
		setLayout(groupLayout);			
	}
	
	 /**
	 * Fetches data from selected node to visualize it
	 */	
	public void refresh(String sMacAddr, String sDomain)
	{
		// Only null is replaced: refresh(null, "net1") shows "Unknown" for the MAC and "net1" for
		// the network.
		if (sMacAddr != null)
		{
			lblMacAddrValue.setText(sMacAddr);
		}
		else
		{
			lblMacAddrValue.setText("Unknown");
		}	
		
		// Checked apart from the MAC argument, so a null in one never affects the other label.
		if (sDomain != null)
		{
			lblDomainNeighborValue.setText(sDomain);
		}
		else
		{
			lblDomainNeighborValue.setText("Unknown");
		}			
	}
}
