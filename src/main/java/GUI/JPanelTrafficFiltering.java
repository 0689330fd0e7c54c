/*
 * Panel that shows one modem's broadcast throughput limit and lets the user change it through a
 * text field and an Update button. The constructor builds the widgets, lays them out with
 * GroupLayout and attaches the button handler, which checks the typed text, sends it to the
 * GhnModem passed in through setBcastSuppression, reports the outcome in a dialog and then calls
 * refresh. refresh reads the limit back from the modem into the field, so after any click the
 * field shows the modem's value rather than what was typed. The constructor does not call refresh
 * itself, so the field stays empty until a caller or a button press does.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class JPanelTrafficFiltering extends JPanel {

	/**
	 * Create the panel.
	 */
	
	
	
	private String sNotAvailable="Not Available";
	/**
	 * Shared by the button handler, which reads it, and refresh, which overwrites it.
	 */
	private JTextField tfBcastLimit;
	/**
	 * The modem parameter is captured by the anonymous listener below, so every Update click talks
	 * to this same modem.
	 */
	public JPanelTrafficFiltering( GhnModem modem) {
	
		setPreferredSize(new Dimension(900, 700));
		
		JLabel lblBroadcastSuppression = new JLabel("Broadcast suppression configuration");
		lblBroadcastSuppression.setName("lblBroadcastSuppression");
		lblBroadcastSuppression.setForeground(Color.BLUE);
		lblBroadcastSuppression.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JLabel lblBroadcastXputLimit = new JLabel("Broadcast xput limit (Mbps):");
		lblBroadcastXputLimit.setName("lblBroadcastXputLimit");
		lblBroadcastXputLimit.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		tfBcastLimit = new JTextField();
		tfBcastLimit.setName("tfBcastLimit");
		tfBcastLimit.setColumns(20);
		
		final JButton button = new JButton("Update");
		button.setName("button");
		button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// The pattern removes at most one leading Unicode space separator, because ^
				// anchors a single-character class: " 12" becomes "12" but "  12" becomes " 12".
				// The same stripping is repeated before the length test and the modem call, so all
				// three see the same string.
				if (isInteger.check(tfBcastLimit.getText().replaceAll("^[\\p{Z}]", ""))){
					
					// The empty string is turned away here whatever isInteger.check returned for
					// it.
					if  ( (tfBcastLimit.getText().replaceAll("^[\\p{Z}]", "")).length()>0)
					{
						// The wait cursor covers the modem call; it is reset only after the modal
						// result dialog is dismissed.
						JPanelTrafficFiltering.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						int errorCode;
						errorCode=modem.setBcastSuppression(tfBcastLimit.getText().replaceAll("^[\\p{Z}]", ""));	
						// A return of 0 is treated as success and any other code as a failed
						// update.
						if (errorCode==0){
							JOptionPane.showMessageDialog(tfBcastLimit, "Broadcast suppression limit successfully updated","INFO",JOptionPane.INFORMATION_MESSAGE);
						}
						else{
							JOptionPane.showMessageDialog(tfBcastLimit,"Error in update order","ERROR",JOptionPane.ERROR_MESSAGE);
						}
						JPanelTrafficFiltering.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						// Reloads the field from the modem so it shows the value the modem
						// actually holds after the attempt.
						refresh(modem);
					}
					else
					{
						JOptionPane.showMessageDialog(tfBcastLimit, "Error in Broadcast suppression limit","ERROR",JOptionPane.ERROR_MESSAGE);
						refresh(modem);
					}
				}
				else
				{
					
					// Rejected input is discarded as well, since refresh overwrites the field with
					// the modem's current value.
					JOptionPane.showMessageDialog(tfBcastLimit, "Error in Broadcast suppression limit","ERROR",JOptionPane.ERROR_MESSAGE);
					refresh(modem);
				}
				
			}
			
		});
		
		JLabel lblNoteMeans = new JLabel("Note: 0 means no broadcast suppression");
		lblNoteMeans.setName("lblNoteMeans");
		lblNoteMeans.setFont(new Font("Tahoma", Font.PLAIN, 11));
		
		// Horizontally, the title and the limit row sit 48 px from the left edge, with the note
		// under the field and button; vertically, the label, field and button share a baseline row
		// under the title.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(48)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblBroadcastSuppression, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblBroadcastXputLimit, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblNoteMeans, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(tfBcastLimit, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
									.addGap(18)
									.addComponent(button, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))))
					.addGap(362))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(41)
					.addComponent(lblBroadcastSuppression, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addGap(22)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblBroadcastXputLimit)
						.addComponent(tfBcastLimit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(button))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblNoteMeans)
					.addContainerGap(572, Short.MAX_VALUE))
		);
		setLayout(groupLayout);
		

	
	}

	/**
	 * A null result from getBcastSuppression shows "Unknown" instead of leaving the previous text
	 * in place.
	 */
	public void refresh(GhnModem modModem) {
		
		String sBcastLimit;
		
		sBcastLimit=modModem.getBcastSuppression();
		if (sBcastLimit!=null){
			tfBcastLimit.setText(sBcastLimit);
		}else{
			tfBcastLimit.setText("Unknown");
		}
		
	}
	
}
