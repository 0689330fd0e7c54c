/*
 * Builds a Swing panel that reads and writes modem parameters through the GhnModem passed to the
 * constructor, which every listener keeps. "Get All Parameters Values" calls refreshModemAllInfo
 * and, on a zero result, fills the get and post combos with the same ordered parameter list.
 * refresh then shows the selected get-combo parameter in the read-only text area and puts a fresh
 * listener on that combo, so later selections show their values. Update sends a typed value for
 * the post-combo parameter through setParameters, and Load config file passes a chosen file to
 * confFileLoad; each re-reads all modem data when it succeeds.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * This is the panel Advanced
 * After having updated all parameters of the modem, the user can change any parameter value from this panel.
 * It is also possible to load a configuration file on the modem.
 * Called panels:
 * - None
 */

public class JPanelAdvanced extends JPanel 
{
	
	/**
	 * String to display when a value is not available
	 */		
	private String sNotAvailable="Not Available";	
	
	/**
	 * GET: Advanced Tab: Combo with list of parameters to retrieve
	 */	
	private JComboBox comboBoxGet;
	
	/**
	 * GET: Advanced Tab: Label Value to update
	 */		
	private JLabel lblConfigurationParameter1;
	
	/**
	 * Advanced Tab: Button to update a parameter to modify
	 */	
	private JButton buttonUpdate;
	
	/**
	 * POST: Advanced Tab: Combo with list of parameters to set
	 */		
	private JComboBox comboBoxPost;	
	
	/**
	 * POST: Advanced Tab: Label to update a parameter to set
	 */		
	private JLabel lblConfigurationParameter2;	
	
	/**
	 * GET: Advanced Tab: Text area showing the value of the selected parameter
	 */		
	private JTextArea textArea;
	
	/**
	 * GET: Advanced Tab: Label Show L2 parameter value
	 */	
	private JLabel lblGetParameterValue;
	
	/**
	 * POST: Advanced Tab: Label Post L2 parameter value
	 */		
	private JLabel lblPostParameterValue;
	
	/**
	 * Value returned from refresh of all modem parameters
	 */		
	private int iErrorGetAll=1;
	
	/**
	 * Selected index in the parameter combo
	 */		
	private int iComboSelectedIndex;
	
	/**
	 * List of available values to choose from a parameter
	 */		
	private String [] sValueList;	
	
	/**
	 * Advanced Tab: Button to load a config file
	 */	
	private JButton buttonLoad;	
	
	/**
	 * Advanced Tab: Label of the file chooser of config file
	 */	
	private JLabel lblPostConfFile;	
	
	/**
	 * Last directory used by the file chooser of config file
	 */		
	private File pathFileChooser = new File(System.getProperty("user.home"));			
	

	/**
	 * Class constructor
	 */
	public JPanelAdvanced(final GhnModem modModem) 
	{
		/**
		 * Define basic configuration of the panel
		 */			
		setPreferredSize(new Dimension(900,700));			
		
		

		/**
		 *  Draw the label indicating this panel
		 */						
		
		lblConfigurationParameter1 = new JLabel("Configuration parameter");
	    lblConfigurationParameter1.setName("lblConfigurationParameter1");
	    lblConfigurationParameter1.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Sits on the same row as the Refresh button, above the text area.
		JLabel lblValueOutput = new JLabel("Current Value :");		
		lblValueOutput.setName("lblValueOutput");
		lblValueOutput.setFont(new Font("Tahoma", Font.BOLD, 11));		
		
		
		// The area stays editable until the first call to refresh sets it read-only.
		textArea = new JTextArea();
		textArea.setWrapStyleWord(true);
		textArea.setRows(2);
		textArea.setName("textArea");
		textArea.setLineWrap(true);
		textArea.setBackground(Color.WHITE);
		textArea.setForeground(Color.BLACK);
		
	    
	    final JButton btnGetAllParameters = new JButton("Get All Parameters Values");
	    btnGetAllParameters.setName("buttonGetAllParamsValue");
	    //Button to fetch all parameter values and fill the parameter combos
		btnGetAllParameters.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
			{
				// The wait cursor is set on the whole panel before the blocking fetch and is reset
				// further down whatever the result.
				setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
				
				// Zero means the fetch worked; any other value skips the combo rebuild, so both
				// combos keep whatever items they already had.
				iErrorGetAll = modModem.refreshModemAllInfo();
				
				if (iErrorGetAll == 0)
				{
					// The list needs at least one entry, because setSelectedIndex(0) below throws
					// an IllegalArgumentException on a combo with no items.
					String [] sOrderedList = modModem.getOrderedParameterList();
					//New empty lists: removeAllItems would call the get combo's listener with no parameter
					comboBoxGet.setModel(new DefaultComboBoxModel());
					comboBoxPost.setModel(new DefaultComboBoxModel());

					// Both combos get the same names in the same order, so an index means the same
					// parameter in either combo.
					for (int i=0; i<sOrderedList.length; i++)
					{	
						comboBoxGet.addItem(sOrderedList[i]);	
						comboBoxPost.addItem(sOrderedList[i]);		 
				    }
								
					// Selecting index 0 fires the get combo's listener if an earlier refresh added
					// one. The post combo is left with no selection until the user picks an item.
					comboBoxGet.setSelectedIndex(0);
					comboBoxPost.setSelectedIndex(-1);
				}	
				
				setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
				// Runs even after a failed fetch; with nothing selected in the get combo the text
				// area only gets cleared.
				refresh(modModem);
			}
		});
		
		// The combos are created after the get-all listener is registered, which works because the
		// listener reads these fields only when it is clicked.
		comboBoxGet = new JComboBox();
		comboBoxGet.setName("comboBoxGet");
		comboBoxGet.setSelectedIndex(-1);

		comboBoxPost = new JComboBox();
		comboBoxPost.setName("comboBoxPost");
		comboBoxPost.setSelectedIndex(-1);
		
		buttonUpdate = new JButton("Update");
		buttonUpdate.setName("buttonUpdate");
	    
	    lblConfigurationParameter2 = new JLabel("Configuration parameter");
	    lblConfigurationParameter2.setName("lblConfigurationParameter2");
	    lblConfigurationParameter2.setFont(new Font("Tahoma", Font.BOLD, 11));	    
	    
	    lblGetParameterValue = new JLabel("Show L2 parameter value");			
	    lblGetParameterValue.setName("lblGetParameterValue");					
	    lblGetParameterValue.setForeground(Color.BLUE);
	    lblGetParameterValue.setFont(new Font("Tahoma", Font.BOLD, 12));			
		
	    lblPostParameterValue = new JLabel("Post L2 parameter value");			
	    lblPostParameterValue.setName("lblPostParameterValue");					
	    lblPostParameterValue.setForeground(Color.BLUE);
	    lblPostParameterValue.setFont(new Font("Tahoma", Font.BOLD, 12));		
	    			
		buttonUpdate.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
			{
				// processUpdate returns 0 when the write succeeds, 1 for an empty entry or no
				// selected parameter, and 2 when the dialog is cancelled. Any other value returned
				// by setParameters also lands in the final branch.
				int iErrorCode=0;
				String sGetPostParameter = (String)comboBoxPost.getSelectedItem();
				iErrorCode = processUpdate(sGetPostParameter);
				
				if (iErrorCode == 0)
				{
					// Dialogs are parented to a label on this panel, so they open centred over it.
					JOptionPane.showMessageDialog(lblConfigurationParameter1,"Post order successfully executed","INFO",JOptionPane.INFORMATION_MESSAGE);
					// Re-reads all values so the refresh below shows the value that was just
					// written.
					modModem.refreshModemAllInfo();
				}					
				else if (iErrorCode == 1)
				{
					JOptionPane.showMessageDialog(lblConfigurationParameter1,"Wrong value entered","ERROR",JOptionPane.ERROR_MESSAGE);					
				}	
				else
				{
					JOptionPane.showMessageDialog(lblConfigurationParameter1,"Post order aborted or failed","ERROR",JOptionPane.ERROR_MESSAGE);
				}				
				
				// Resets the wait cursor that processUpdate sets just before calling
				// setParameters; when no call was made it changes nothing.
				setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR)); 
				refresh(modModem);				
			}
			
			private int processUpdate(String sGetPostParameter) 
			{			
				String sNewValuePost;
				int iErrorCode=1;   

				// With no parameter chosen, no dialog opens and the default 1 is returned, which
				// the caller reports as a wrong value.
				if (sGetPostParameter != null && !sGetPostParameter.isEmpty())
				{
					// The parameter name is passed as the dialog title. The call returns null when
					// the user cancels or closes the dialog.
					sNewValuePost = JOptionPane.showInputDialog(lblConfigurationParameter1, "Enter new value and click OK:\n",sGetPostParameter, JOptionPane.PLAIN_MESSAGE); 
					if ((sNewValuePost != null) && (sNewValuePost.length() > 0)) 
					{
						setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));	
						iErrorCode=modModem.setParameters(sGetPostParameter, sNewValuePost);
					}
					else if((sNewValuePost != null) && sNewValuePost.isEmpty()) 
					{
						iErrorCode=1;   				
					}			  
					else   
					{ 
						// Only a null result, meaning cancel or close, ends up here.
						iErrorCode=2;
					}		
				}
				return iErrorCode;			
			}
		});
		
	    final JButton buttonRefresh = new JButton("Refresh");
	    buttonRefresh.setName("buttonRefresh");
		// The result of refreshModemAllInfo is ignored, so the text area is redrawn from whatever
		// values the modem object holds.
		buttonRefresh.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
			{
				setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR)); 
				modModem.refreshModemAllInfo();	
				refresh(modModem);   
				
				setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR)); 
			}
		});	    		
		
		buttonLoad = new JButton("Load config file");
		buttonLoad.setName("buttonLoad");
	    
	    buttonLoad.addActionListener(new ActionListener() 
	    {
	    	public void actionPerformed(ActionEvent e) 
	    	{
	    		File file = null; 
	    		int iErrorCode=1;
	    		
	    		//Create a file chooser
	    		final JFileChooser fcConfFile = new JFileChooser(pathFileChooser);
	    		int returnVal = fcConfFile.showOpenDialog(buttonLoad);

	    		// If the user cancels, nothing else runs and the cursor is never changed.
	    		if (returnVal == JFileChooser.APPROVE_OPTION) 
	    		{
	    			file = fcConfFile.getSelectedFile();
	    			// Stores the directory so the next Load opens there.
	    			pathFileChooser=fcConfFile.getCurrentDirectory();
	    			
    				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
    				// A return of zero means the file was loaded; any other value is reported as
    				// aborted or failed.
    				iErrorCode = modModem.confFileLoad(file);
    				
    				if (iErrorCode == 0)
     				{
     					JOptionPane.showMessageDialog(lblConfigurationParameter1,"Loading of config file successfully executed","INFO",JOptionPane.INFORMATION_MESSAGE);
     					// Re-reads all modem data after a successful load.
     					modModem.refreshModemAllInfo();
     				}
     				else
     				{
     					JOptionPane.showMessageDialog(lblConfigurationParameter1,"Loading of config file aborted or failed","ERROR",JOptionPane.ERROR_MESSAGE);
     				}	    					
    				
	    			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	    				    				
	    		} 
	     	}
	    });
	    buttonLoad.setFont(new Font("Tahoma", Font.PLAIN, 12));
	 
	    lblPostConfFile = new JLabel("Post configuration file");			
	    lblPostConfFile.setName("lblPostConfFile");					
	    lblPostConfFile.setForeground(Color.BLUE);
	    lblPostConfFile.setFont(new Font("Tahoma", Font.BOLD, 12));	    
	    

		// All components share one left-aligned column 44 px from the edge. Only the Refresh
		// button sits beside its label, and the Update button is pushed 251 px to the right.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addGap(44)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
							.addComponent(lblPostConfFile, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)
							.addComponent(textArea, GroupLayout.PREFERRED_SIZE, 586, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblPostParameterValue, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblConfigurationParameter2, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
							.addComponent(comboBoxPost, GroupLayout.PREFERRED_SIZE, 586, GroupLayout.PREFERRED_SIZE)
							.addComponent(comboBoxGet, GroupLayout.PREFERRED_SIZE, 586, GroupLayout.PREFERRED_SIZE)
							.addGroup(groupLayout.createSequentialGroup()
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(lblValueOutput, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(buttonRefresh, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
							.addGroup(groupLayout.createSequentialGroup()
								.addGap(251)
								.addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
							.addComponent(lblGetParameterValue)
				.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
								.addComponent(btnGetAllParameters, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(lblConfigurationParameter1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
							.addComponent(buttonLoad, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
						.addGap(270))
		);
		// Top to bottom: get-all button, the get section (label, combo, value row, text area), the
		// post section (label, combo, Update), then the config-file label and Load button.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addGap(48)
						.addComponent(btnGetAllParameters)
						.addGap(37)
						.addComponent(lblGetParameterValue)
						.addGap(18)
						.addComponent(lblConfigurationParameter1)
						.addGap(13)
						.addComponent(comboBoxGet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
							.addComponent(lblValueOutput)
							.addComponent(buttonRefresh))
						.addGap(18)
						.addComponent(textArea, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(28)
						.addComponent(lblPostParameterValue, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addGap(21)
						.addComponent(lblConfigurationParameter2)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(comboBoxPost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(buttonUpdate)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(lblPostConfFile, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(buttonLoad, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addGap(205))
		);
		setLayout(groupLayout);	
		
	}
	
	/**
	 * Refresh the panel
	 */		
	public void refresh(final GhnModem modModem)
	{ 
		
		//Refresh the value text area.
	   
		textArea.setForeground(Color.DARK_GRAY);	
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		// Starts with a single space and then appends. For a stored value "42" the area shows "
		// 42", while the listener below shows "42" after a later selection.
		textArea.setText(" ");
		// An index of -1, before any successful fetch, leaves only the space and adds no listener.
		if (comboBoxGet.getSelectedIndex() != -1)
		{
			textArea.append(modModem.getValue((String)comboBoxGet.getSelectedItem()));
			//Refresh runs after every button: only the newest listener stays
			for (ActionListener alOld : comboBoxGet.getActionListeners())
				comboBoxGet.removeActionListener(alOld);
			// The new listener holds the same modModem and fires on every change of selection,
			// including setSelectedIndex(0) during a later get-all.
			comboBoxGet.addActionListener(new ActionListener() 
			{
				   public void actionPerformed(ActionEvent e) 
				   {
				       //Show the value of the newly selected parameter
					   textArea.setText("");
					   textArea.append(modModem.getValue((String)comboBoxGet.getSelectedItem()));           
				   }
			});

		}
		
	}
}
