/*
 * Runs one program for all tests. It checks the node tab set, the help window opened from both the
 * Help menu and the toolbar, and the About dialog.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import GUI.HelpWindow;
import support.Rig;

class HelpAndTabsTest {

	@BeforeAll
	static void start() throws Exception {
		Rig.start();
		Rig.startProgram();
	}

	@AfterAll
	static void stop() {
		Rig.stop();
	}

	static JPopupMenu helpMenu() {
		// The second menu of the menu bar holds the help items.
		return mainWindow.jfFrame.getJMenuBar().getMenu(1).getPopupMenu();
	}

	@Test
	void localAndRemoteNodesShowSixteenTabs() {
		Rig.select("Local");
		// Tab index 15, the last of the sixteen, is TR069 Config.
		assertEquals(16, InitApp.frame.jtNodeTabbedPane.getTabCount());
		assertEquals("TR069 Config", InitApp.frame.jtNodeTabbedPane.getTitleAt(15));
		Rig.select("Remote");
		assertEquals(16, InitApp.frame.jtNodeTabbedPane.getTabCount());
	}

	@Test
	void helpFromMenuAndToolbarShowsThePage() throws Exception {
		for (AbstractButton help : new AbstractButton[] { Rig.find(helpMenu(), "jmHelp"), Rig.find(mainWindow.jfFrame, "jbHelp") }) {
			// on the Swing thread: the window built from here raced the Swing thread's layout
			SwingUtilities.invokeAndWait(help::doClick);
			HelpWindow window = null;
			// The last showing HelpWindow in the window list is taken; if none is showing, window
			// stays null and the lookup below fails.
			for (Window w : Window.getWindows())
				if (w instanceof HelpWindow && w.isShowing())
					window = (HelpWindow) w;
			JEditorPane page = Rig.find(window, "epHelp");
			// The page fills in after the window shows, so its text is polled for up to five
			// seconds.
			long end = System.currentTimeMillis() + 5000;
			while (!page.getDocument().getText(0, page.getDocument().getLength()).contains("The node tabs") && System.currentTimeMillis() < end)
				Thread.sleep(50);
			assertTrue(page.getDocument().getText(0, page.getDocument().getLength()).contains("The node tabs"));
			// Disposed so that the next button's window is the only HelpWindow showing.
			window.dispose();
		}
	}

	@Test
	void aboutShowsItsDialog() throws Exception {
		((AbstractButton) Rig.find(helpMenu(), "jmAbout")).doClick();
		// The watcher records the About dialog's message and presses its first button.
		Rig.waitMessage("Version 1.0", 5000);
	}
}
