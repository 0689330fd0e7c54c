package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adapter.AdapterStandIn;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import GUI.SplashScreen;
import support.Rig;

class mainWindowTest {

	@BeforeEach
	void start() throws Exception {
		Rig.start();
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	static List<String> treeItems() {
		JTree tree = Rig.find(mainWindow.jfFrame, "TreeNetwork");
		// getRowCount is read again on each pass, so rows that an expansion uncovers are expanded
		// in turn.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		List<String> items = new ArrayList<String>();
		for (int row = 0; row < tree.getRowCount(); row++)
			items.add(tree.getPathForRow(row).getLastPathComponent().toString());
		return items;
	}

	@Test
	void startShowsTheNetworkTreeAndTabs() {
		// The full start, including the splash, unlike Rig.startProgram.
		new InitApp();
		assertTrue(mainWindow.jfFrame.isShowing());
		assertTrue(treeItems().containsAll(java.util.Arrays.asList("My Computer", "My Network", "001A2B00000A - Local",
				"00:50:56:C0:00:01 - User", "001A2B00000B - Remote", "00:50:56:C0:00:02 - User", "Neighboring Networks",
				"001A2B00000C-OFFICE")), treeItems().toString());
		// The number of network view tabs.
		assertEquals(6, ((JTabbedPane) Rig.find(mainWindow.jfFrame, "NetworkTabbedPane")).getTabCount());
	}

	@Test
	void eachTreeItemShowsItsView() throws Exception {
		Rig.startProgram();
		Rig.select("My Computer");
		// Selecting My Computer shows a dialog rather than a node view.
		Rig.waitMessage("Click on a EoC node or network", 5000);
		Rig.select("Local");
		assertEquals("Basic Config", ((JTabbedPane) Rig.find(mainWindow.jfFrame, "BasicConfigPanel").getParent()).getTitleAt(0));
		Rig.select("Remote");
		assertNotNull(Rig.find(mainWindow.jfFrame, "BasicConfigPanelRemote"));
		Rig.select("00:50:56:C0:00:02 - User");
		assertNotNull(Rig.find(mainWindow.jfFrame, "EndUserDevice"));
		Rig.select("Neighboring Networks");
		assertNotNull(Rig.find(mainWindow.jfFrame, "BasicNeighborNetwork"));
		Rig.select("001A2B00000C-OFFICE");
		assertNotNull(Rig.find(mainWindow.jfFrame, "BasicNeighborNode"));
		Rig.select("My Network");
		assertNotNull(Rig.find(mainWindow.jfFrame, "NetworkTabbedPane"));
	}

	@Test
	void withNoAdapterTheNoDetectionWindowOpensAndItsRefreshFindsTheNetwork() throws Exception {
		Rig.standIn.stop();
		Rig.startProgram();
		assertTrue(mainWindowNoDetection.jfFrame.isShowing());
		assertNotNull(Rig.find(mainWindowNoDetection.jfFrame, "NoDetection"));
		Rig.standIn = new AdapterStandIn(0, new File("stubs/adapter"));
		System.setProperty("jpcap.hub", "127.0.0.1:" + Rig.standIn.getPort());
		((AbstractButton) Rig.find(SplashScreen.frame.getFrame(), "jbRefresh")).doClick();
		assertTrue(mainWindow.jfFrame.isShowing());
		assertTrue(treeItems().contains("001A2B00000A - Local"));
	}

	@Test
	void refreshNetworkRebuildsTheTreeAndKeepsItWhenNothingAnswers() throws Exception {
		Rig.startProgram();
		// Adapter B now reports the domain OFFICE, so after the refresh it is listed in the
		// "-OFFICE" form rather than as a remote node of this network.
		Rig.adapter("B").values.put("NODE.GENERAL.DOMAIN_NAME", "OFFICE");
		((AbstractButton) Rig.find(mainWindow.jfFrame.getJMenuBar().getMenu(0).getPopupMenu(), "jmRefresh")).doClick();
		assertTrue(treeItems().contains("001A2B00000B-OFFICE"), treeItems().toString());
		Object tree = Rig.find(mainWindow.jfFrame, "NetworkTreePanel");
		Rig.standIn.stop();
		((AbstractButton) Rig.find(mainWindow.jfFrame, "jbRefresh")).doClick();
		// The same panel object shows that the tree was kept rather than rebuilt.
		assertSame(tree, Rig.find(mainWindow.jfFrame, "NetworkTreePanel"));
	}

	@Test
	void quitAsksAndExitsOnYes() throws Exception {
		Rig.startProgram();
		AbstractButton quit = Rig.find(mainWindow.jfFrame, "jbQuit");
		// Answering No to the confirmation keeps the window up.
		Rig.answer("No");
		quit.doClick();
		assertTrue(mainWindow.jfFrame.isShowing());
		// Allows every permission but turns System.exit into a SecurityException, so the Yes
		// answer can be observed without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Rig.answer("Yes");
			assertThrows(SecurityException.class, quit::doClick);
		} finally {
			// Removed in finally, so later tests run without it even when the assertion fails.
			System.setSecurityManager(null);
		}
	}
}
