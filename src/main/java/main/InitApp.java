/*
 * Starts the program: main applies the system look and feel, probes for the jpcap.JpcapCaptor
 * class and exits after an OS-dependent dialog if it cannot be loaded, then constructs InitApp,
 * which keeps a splash screen up while initialize builds the mainWindow into the static frame.
 */
package main;

import GUI.SplashScreen;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class InitApp {

	public static mainWindow frame = null;

	public InitApp() {
		SplashScreen splash = new SplashScreen();
		splash.showSplash();
		initialize();
		splash.dispose();
	}

	public static void main(String[] args) {
		
		try {
	         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
		
		// Only the class lookup is attempted here; nothing from the library is used until the main
		// window is built.
		try {
            Class.forName("jpcap.JpcapCaptor");
        } catch (ClassNotFoundException e) {
        	String osName = System.getProperty("os.name");
        	if(osName.contains("Windows")) 
        		JOptionPane.showMessageDialog(null, "Jpcap bulunamadı. Lütfen programı çalıştırmadan önce WinPcap ve Jpcap'i indirip yükleyiniz!");
        	else if (osName.contains("Mac")) 
        		JOptionPane.showMessageDialog(null, "Jpcap bulunamadı. Lütfen programı çalıştırmadan önce WinPcap ve Jpcap'i indirip yükleyiniz!");
        	else
        		JOptionPane.showMessageDialog(null, "Jpcap bulunamadı. Lütfen programı çalıştırmadan önce Jpcap'i indirip yükleyiniz!");
			// Exits with status 0 before any window or splash is created.
			System.exit(0);
        }
		
		new InitApp();
	}

	public void initialize() {
		frame = new mainWindow();
		frame.createMainWindow();
	}
}
