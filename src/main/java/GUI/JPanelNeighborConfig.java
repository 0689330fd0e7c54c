/*
 * Shows and edits the modem's neighboring-network (NDIM) settings: domain name, domain ID (DOD)
 * and Manual/Automatic mode. The constructor builds the widgets and a GroupLayout but loads no
 * values, so refresh(modem) must be called to fill the fields from the modem. The mode combo and
 * the DOD field are kept in step: selecting Manual enables the DOD field and Automatic disables
 * it. Update checks the typed values, writes them with modem.setNDIM, reports the result in a
 * dialog and then reloads every field from the modem through refresh, which discards what was
 * typed.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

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

public class JPanelNeighborConfig extends JPanel {

	private JLabel lblHWInfoNode;
    private JTextField textDN;
    private JTextField textDOD;
    private JLabel lblNoteDodValue;
    /**
     * Its selected index doubles as the NDIM mode code: index 0 (Manual) is sent as "0" and index
     * 1 (Automatic) as "1", matching the status strings refresh reads back.
     */
    private JComboBox comboBox;
    private JLabel labelDN;
    private JLabel lblNDIMStatus;
    private JButton buttonUpdate;
    
    public JPanelNeighborConfig(GhnModem modem) {
		setPreferredSize(new Dimension(900, 700)); // Set panel size to 900x700 px

        
        lblHWInfoNode = new JLabel("Neighboring Network Configuration");
        lblHWInfoNode.setName("lblHWInfoNode");
        lblHWInfoNode.setForeground(Color.BLUE);
        lblHWInfoNode.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblHWInfoNode.setHorizontalAlignment(SwingConstants.LEFT);

        labelDN = new JLabel("Domain Name:");
        labelDN.setName("labelDN");
        labelDN.setFont(new Font("Tahoma", Font.BOLD, 11));

        textDN = new JTextField();
        textDN.setName("textDN");
        textDN.setColumns(20);

        JLabel lblDOD = new JLabel("Domain ID (DOD):");
        lblDOD.setName("lblDOD");
        lblDOD.setFont(new Font("Tahoma", Font.BOLD, 11));

        textDOD = new JTextField();
        textDOD.setName("textDOD");
        textDOD.setColumns(20);

        lblNoteDodValue = new JLabel("Note: new DOD value from 1 to 15 (default is 0)");
        lblNoteDodValue.setName("lblNoteDodValue");
        lblNoteDodValue.setFont(new Font("Tahoma", Font.PLAIN, 11));

        String[] sNDIMEnable = {"Manual", "Automatic"};
        comboBox = new JComboBox(sNDIMEnable);
        comboBox.setName("comboBox");
        // Fires on every selection change, including the setSelectedIndex calls in refresh, so the
        // enabled state of textDOD follows the mode wherever the mode is set.
        comboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (comboBox.getSelectedIndex() == 0 )
					textDOD.setEnabled(true);						
				else
					textDOD.setEnabled(false);

			}
		});
        
        lblNDIMStatus = new JLabel("NDIM mode:");
        lblNDIMStatus.setName("lblNDIMStatus");
        lblNDIMStatus.setFont(new Font("Tahoma", Font.BOLD, 11));

		buttonUpdate = new JButton("Update");
		buttonUpdate.setName("buttonUpdate");
		buttonUpdate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each replaceAll here strips at most one leading Unicode separator character,
				// because ^ only matches at the start of the text; trailing spaces are kept. A DOD
				// that isInteger.check rejects ends in the error dialog whatever the mode.
				if (isInteger.check((textDOD.getText().replaceAll("^[\\p{Z}]", "")))) {// Check if DOD enter value is a number
					// && binds tighter than ||, so the test reads: domain name and DOD non-empty,
					// and either Automatic mode or a DOD from 1 to 15. Example: Manual with DOD
					// "16" fails and shows the error; Automatic with DOD "0" passes and is sent as
					// typed.
					if (textDN.getText().replaceAll("^[\\p{Z}]","").length() > 0 && textDOD.getText().replaceAll("^[\\p{Z}]","").length() > 0
							&& (comboBox.getSelectedIndex() == 1 || (Integer.parseInt(textDOD.getText().replaceAll("^[\\p{Z}]","")) > 0)
							&& (Integer.parseInt(textDOD.getText().replaceAll("^[\\p{Z}]","")) < 16))) // Check if DOD value
																									// is in accepted
																									// range
					{

						// The wait cursor covers both blocking modem calls and is reset only after
						// the result dialog is closed.
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// Obtain the selected node's PHY mode
						String sPhyMode = modem.getPhyMode(); 
						// Request writing the updated NDIM information.
						int errorCode = modem.setNDIM(Integer.toString(comboBox.getSelectedIndex()),
								textDN.getText().replaceAll("^[\\p{Z}]",""), textDOD.getText().replaceAll("^[\\p{Z}]",""),
								sPhyMode);
						// setNDIM returns 0 on success; any other code gets the same generic error
						// dialog, and its value is not shown.
						if (errorCode == 0)
							JOptionPane.showMessageDialog(lblNDIMStatus, "NDIM Configuration successfully updated", "INFO",
									JOptionPane.INFORMATION_MESSAGE);
						else
							JOptionPane.showMessageDialog(lblNDIMStatus, "Error in NDIM update order", "ERROR",
									JOptionPane.ERROR_MESSAGE);
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						// Reloading from the modem shows what it holds after the write rather than
						// what was typed.
						refresh(modem);
					} else {
						// Rejected input is also followed by a reload from the modem, so the
						// invalid text is lost.
						JOptionPane.showMessageDialog(lblNDIMStatus, "Error in NDIM update order. Values are not correct",
								"ERROR", JOptionPane.ERROR_MESSAGE);
						refresh(modem);
					}
				} else {
					JOptionPane.showMessageDialog(lblNDIMStatus, "Error in NDIM update order. Values are not correct",
							"ERROR", JOptionPane.ERROR_MESSAGE);
					refresh(modem);
				}
			}
		});
		
		// Persetting position of spawning panel elements
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontal layout: a 42 px left margin, a column of the three labels 129 px wide, then a
		// column holding the DOD field with its note, the domain-name field, and the mode combo
		// beside the Update button.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(42)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblHWInfoNode, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
								.addComponent(lblNDIMStatus, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
								.addComponent(labelDN, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
								.addComponent(lblDOD, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(textDOD, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
									.addGap(36)
									.addGap(18)
									.addComponent(lblNoteDodValue, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE))
								.addComponent(textDN, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
							.addGap(418)))
					.addGap(338))
		);
		// Vertical layout: the title, then the domain-name row; below it two branches start at the
		// same height, the mode/Update row after 18 px and the DOD row after 56 px, so the mode
		// row sits above the DOD row.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(30)
					.addComponent(lblHWInfoNode)
					.addGap(23)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(labelDN)
						.addComponent(textDN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(56)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblDOD)
								.addComponent(textDOD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblNoteDodValue)))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblNDIMStatus)
								.addComponent(buttonUpdate))))
					.addContainerGap(536, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
	}
    
    /**
     * Copies the modem's domain name, DOD and NDIM status into the panel. Status "1" selects
     * Automatic with the DOD field disabled and "0" selects Manual with it enabled; any other
     * status leaves the combo and the DOD field as they were, and only the domain name is updated.
     */
    public void refresh(GhnModem modem)
	{
		
		// Update Panel content
		textDN.setText(modem.getDomainName());
		if (modem.getNDIMStatus().equals("1")) // In case of NDIM on automatic
														// mode
		{
			textDOD.setText(modem.getDOD());
			textDOD.setEnabled(false);
			comboBox.setSelectedIndex(1); 
		} 
		else if (modem.getNDIMStatus().equals("0")) {
			textDOD.setEnabled(true);
			textDOD.setText(modem.getDOD());
			comboBox.setSelectedIndex(0); 
		}
		
	}

}
