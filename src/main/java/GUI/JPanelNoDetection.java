/*
 * Builds a white panel telling the user that no adapters were found, using a bold headline and
 * three hint lines about help, the Ethernet cable and refreshing the network. Each hint carries
 * its own icon, and an illustration image sits between the hints, all placed by a GroupLayout. The
 * refresh method accepts a MAC string but changes nothing, so the panel looks the same for its
 * whole life.
 */
package GUI;

import images.CustomResource;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JPanelNoDetection extends JPanel {

    /**
     * Only the headline label is kept as a field; every other label is local to the constructor,
     * so nothing else can be reached after construction.
     */
    private javax.swing.JLabel lblMessage;

	/**
	 * Initialization. Set the layout and draw the components.
	 */
	public JPanelNoDetection() 
	{
		// Set before any component is placed, so gaps left by the layout are painted white too,
		// matching the illustration label's white colours.
		setBackground(Color.WHITE);
		
		// No detection                                                            
        lblMessage = new javax.swing.JLabel("No Astracom EoC adapters connected to the computer:");
        lblMessage.setForeground(Color.BLUE);
        // Style 1 is Font.BOLD at 18 points; the hint labels use style 0, Font.PLAIN, at 14
        // points, so the headline stands out.
        lblMessage.setFont(new java.awt.Font("Times New Roman", 1, 18)); 
        lblMessage.setHorizontalAlignment(SwingConstants.LEFT);
                
		// DetecciÃ³n de red o HELP
		CustomResource ciHelp = new CustomResource("help.gif");
		// Each hint label takes its icon from a CustomResource built from an image file name, with
		// SwingConstants.LEFT aligning the icon-and-text pair to the left.
		javax.swing.JLabel lblEReview = new javax.swing.JLabel(" Check \"Help\" information of EoC Config Tool ", ciHelp.getImageIcon(), SwingConstants.LEFT);
		lblEReview.setForeground(Color.BLACK);
		lblEReview.setFont(new java.awt.Font("Times New Roman", 0, 14));
				
		CustomResource ciLan = new CustomResource("lan.png");
		javax.swing.JLabel  lblPleaseReview = new javax.swing.JLabel ("  Review Ethernet connection between computer and EoC adapter", ciLan.getImageIcon(), SwingConstants.LEFT);
		lblPleaseReview.setHorizontalAlignment(SwingConstants.LEFT);
		lblPleaseReview.setForeground(Color.BLACK);
		lblPleaseReview.setFont(new java.awt.Font("Times New Roman", 0, 14));
		
		CustomResource ciRefresh = new CustomResource("refresh.gif");
		javax.swing.JLabel  lblOnceA= new javax.swing.JLabel (" \"Refresh network\" once a EoC node is correctly connected to the computer", ciRefresh.getImageIcon(), SwingConstants.LEFT);
		lblOnceA.setHorizontalAlignment(SwingConstants.LEFT);
		lblOnceA.setForeground(Color.BLACK);
		lblOnceA.setFont(new java.awt.Font("Times New Roman", 0, 14));
				
		CustomResource ciIcon = new CustomResource("intro.png");
		// Image-only label; the horizontal layout fixes its width at 500 pixels while its height
		// follows the image.
		final javax.swing.JLabel  lblIcon = new javax.swing.JLabel (ciIcon.getImageIcon());
		lblIcon.setBackground(Color.WHITE);
		lblIcon.setForeground(Color.WHITE);
				
		// Colocar los tags definidos antes de mostrar nada 
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally there are two columns: the headline and help hint are indented 25 pixels,
		// and the illustration, Ethernet hint and refresh hint are indented 24. The headline is
		// fixed at 453 pixels, the text hints may stretch, and addContainerGap leaves the default
		// right margin.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(25)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblEReview, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(24)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblIcon, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblPleaseReview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblOnceA))))
					.addContainerGap())
		);
		// Vertically all five labels stack: the headline sits 25 pixels from the top, then the
		// help, Ethernet, illustration and refresh labels follow with 18-pixel gaps. The three
		// text hints are fixed at 22 pixels high, and a trailing gap of at least 31 pixels grows
		// to absorb extra height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(25)
					.addComponent(lblMessage)
					.addGap(18)
					.addComponent(lblEReview, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(lblPleaseReview, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(lblIcon)
					.addGap(18)
					.addComponent(lblOnceA, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(31, Short.MAX_VALUE))
		);
		// The layout was built against this panel, so it must be installed on the same one; the
		// groups above also add the labels to the panel.
		setLayout(groupLayout);
		
	}
	
	/**
	* Does nothing; this panel has no data to refresh
	*/
	public void refresh(String sMacAddr)
	{
		
	}
	

}
