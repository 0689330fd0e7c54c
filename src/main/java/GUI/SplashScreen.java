/*
 * Builds and shows a borderless start-up window with a title image, a "Detecting nodes..."
 * message, an animated progress bar, a Quit button and a logo, framed by a dark red border.
 * showSplash does all the work, so nothing appears until it is called.
 */
package GUI;

import images.CustomResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import main.mainWindowNoDetection;

public class SplashScreen extends JWindow {
	public static mainWindowNoDetection frame = null;

	public void showSplash() {
		JPanel content = (JPanel) getContentPane();
		content.setBackground(Color.white);

		// Set the window's bounds, centering the window
		int width = 450;
		int height = 300;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window: on a 1920×1080 screen, x = (1920−450)/2 = 735 and y = (1080−300)/2 =
		// 390.
		int x = (screen.width - width) / 2;
		int y = (screen.height - height) / 2;
		setBounds(x, y, width, height);

		// Build the splash screen
		CustomResource ciLogo = new CustomResource("marvell_logo_200.gif");
		JLabel lIcon = new JLabel("Acme Devices Ltd", ciLogo.getImageIcon(), SwingConstants.CENTER);
		lIcon.setVerticalTextPosition(SwingConstants.BOTTOM);
		lIcon.setHorizontalTextPosition(SwingConstants.CENTER);
		
		CustomResource ciConfig = new CustomResource("rosca.gif");
		JLabel lSCT = new JLabel("EoC Configuration Tool",ciConfig.getImageIcon(),SwingConstants.CENTER);
		lSCT.setVerticalTextPosition(SwingConstants.TOP);
		lSCT.setHorizontalTextPosition(SwingConstants.CENTER);
		
		JLabel lMessage = new JLabel("    Detecting nodes...     ", SwingConstants.CENTER);
		JLabel lNull = new JLabel("   ", SwingConstants.CENTER);
		JPanel jpDectection = new JPanel(new BorderLayout(20,0));
		
		JProgressBar bProgressBar = new JProgressBar(0, 100);
		// Indeterminate mode animates without a value, so the 0–100 range is never shown as
		// progress.
		bProgressBar.setIndeterminate(true);
		
		JButton bCancel = new JButton("Quit");
		bCancel.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						CustomResource ciExit = new CustomResource("exit.gif");
						ImageIcon iiExit = ciExit.getImageIcon();
						int selection = JOptionPane.showOptionDialog(content,
								"Quit Tool?",
								"Quit",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE,
								iiExit,
								new Object[] { "Yes", "No" },
								"No");
						
						// The dialog returns the chosen option's index, so 0 is "Yes". "No" is the
						// default, and closing the dialog returns -1, which leaves the tool
						// running.
						if (selection == 0) {
							System.exit(0);
						}

					}
				}
		);
		jpDectection.setBackground(Color.white);
		jpDectection.add(bProgressBar,BorderLayout.WEST);
		jpDectection.add(bCancel,BorderLayout.CENTER);
		lSCT.setFont(new Font("Arial",Font.BOLD,24));
		lMessage.setFont(new Font("Arial",Font.BOLD,16));
		// Gaps are 10 pixels horizontally and 50 vertically; the blank east label only takes up
		// space opposite the message on the west.
		content.setLayout(new BorderLayout(10,50));
		content.add(lSCT,BorderLayout.NORTH);
		content.add(lMessage,BorderLayout.WEST);
		content.add(lIcon,BorderLayout.SOUTH);
		content.add(jpDectection,BorderLayout.CENTER);
		content.add(lNull,BorderLayout.EAST);
		Color oraRed = new Color(156, 20, 20,  255);
		content.setBorder(BorderFactory.createLineBorder(oraRed, 3));

		// Display it
		setVisible(true);
		// pack resizes the already shown window to its contents' preferred size, and
		// setLocationRelativeTo(null) then centres it again at that size.
		pack();
		setLocationRelativeTo(null);
	} 	// ends showSplash
} 	// ends class
