/*
 * Shows one directly connected user device: a bold blue heading with fixed text and a MAC address
 * line, laid out with a GroupLayout that places them from the top-left. The constructor only
 * builds the components, and refresh is the sole way to change what is shown, by rewriting the MAC
 * value label.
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
 * Panel affichée pour les<br>
 * connexions matérielles directes<br>
 * users<br>
 */
public class JPanelEndUserDevice extends JPanel 
{
	private JLabel lblMacAddr;
	private JLabel lblMacAddrValue;
	private JLabel lblUserDevice;
	
	/**
	 * Constructeur<br>
	 * crée l'objet java JPanel
	 * prêt à être affiché à l'écran
	 */
	public JPanelEndUserDevice() 
	{
		// 900x700 matches the preferred size of the G.hn network panel.
		this.setPreferredSize(new java.awt.Dimension(900, 700));
		
		lblMacAddr = new JLabel("MAC Address:");
		lblMacAddr.setName("lblMacAddr");
		lblMacAddr.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblMacAddr.setHorizontalAlignment(SwingConstants.LEFT);
		
		// The "New label" placeholder stays visible until refresh is first called.
		lblMacAddrValue = new JLabel("New label");
		lblMacAddrValue.setName("lblMacAddrValue");
		lblMacAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
		lblMacAddrValue.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		// This heading text is fixed; refresh never changes it.
		lblUserDevice = new JLabel("User Device: Not accesible");
		lblUserDevice.setName("lblUserDevice");
		lblUserDevice.setForeground(Color.BLUE);
		lblUserDevice.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblUserDevice.setHorizontalAlignment(SwingConstants.LEFT);
		
		GroupLayout groupLayout = new GroupLayout(this);
		// Columns start 81 px from the left edge; the MAC value label may grow without bound
		// (default 621 px) and so takes up any extra width, while the caption stays at 119 px.
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGap(81)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
										.addComponent(lblUserDevice, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
										.addContainerGap())
										.addGroup(groupLayout.createSequentialGroup()
												.addComponent(lblMacAddr, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(lblMacAddrValue, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
												.addGap(73)))));
		// Rows sit 84 px from the top with 33 px between them; the 453 px trailing gap fills the
		// height below the MAC line.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGap(84)
						.addComponent(lblUserDevice)
						.addGap(33)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblMacAddr)
								.addComponent(lblMacAddrValue))
								.addGap(453)));
		this.setLayout(groupLayout);
	}
	
	/**
	 * Rafraichit le contenu de l'affichage
	 * @param sMacAddr MAC Address de device
	 */
	public void refresh(String sMacAddr) 
	{
		// A null address is shown as "Unknown"; any other string, including an empty one, is shown
		// as given.
		if (sMacAddr != null)
			lblMacAddrValue.setText(sMacAddr);
		else
			lblMacAddrValue.setText("Unknown");
	}
}
