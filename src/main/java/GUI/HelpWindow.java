/*
 * Opens a 640 by 480 frame centred on the screen that loads the given URL into a read-only editor
 * pane inside a scroll pane and shows it at once. If loading throws IOException, the pane shows a
 * short notice instead.
 */
package GUI;

import images.CustomResource;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A window that shows a help page.
 */
public class HelpWindow extends JFrame {

	public HelpWindow(String title, URL page) {
		super(title);
		setIconImage(new CustomResource("rosca.gif").getImage());
		JEditorPane epHelp = new JEditorPane();
		epHelp.setName("epHelp");
		epHelp.setEditable(false);
		try {
			epHelp.setPage(page);
		} catch (IOException e) {
			epHelp.setText("Help page not found");
		}
		getContentPane().add(new JScrollPane(epHelp));
		setSize(640, 480);
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
