package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelTreeTest {

	static JPanelTree panel;
	static JTree tree;

	@BeforeAll
	static void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Computer");
		panel = Rig.find(mainWindow.jfFrame, "NetworkTreePanel");
		tree = panel.getTree();
	}

	@AfterAll
	static void stop() {
		Rig.stop();
	}

	/** The mouse event of the given kind over the row whose text contains part. */
	static MouseEvent over(String part, int id, boolean popupTrigger) {
		// getRowCount covers only visible rows, so a row under a collapsed parent is not found.
		for (int row = 0; row < tree.getRowCount(); row++)
			if (tree.getPathForRow(row).getLastPathComponent().toString().contains(part)) {
				Rectangle r = tree.getRowBounds(row);
				// The event is placed 5 px inside the row bounds. For a right-click the button-3
				// mask, the popup-trigger flag and the button are set together, as a real press
				// would deliver them.
				return new MouseEvent(tree, id, System.currentTimeMillis(), popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : 0, r.x + 5, r.y + 5,
						1, popupTrigger, popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.NOBUTTON);
			}
		throw new AssertionError("no tree item " + part);
	}

	static boolean popupShownOver(String part) {
		// The popup is hidden first, so that isVisible afterwards reflects only this press.
		panel.popup.setVisible(false);
		tree.dispatchEvent(over(part, MouseEvent.MOUSE_PRESSED, true));
		return panel.popup.isVisible();
	}

	@Test
	void nodesShowTheirDetailsAsTooltip() {
		assertEquals("<html>MAC address: 00:1A:2B:00:00:0A<br>Domain Name: HOME<br>Node Secured: YES<br>Encryption Password: HomeNetwork1<br>"
				+ "Node Type: DOMAIN_MASTER<br>IPv4 Address: 127.0.0.10<br>FW version: v9.2.1</html>",
				tree.getToolTipText(over("001A2B00000A - Local", MouseEvent.MOUSE_MOVED, false)));
		assertTrue(tree.getToolTipText(over("001A2B00000B - Remote", MouseEvent.MOUSE_MOVED, false)).contains("IPv4 Address: 127.0.0.11"));
		assertEquals("User Device", tree.getToolTipText(over("00:50:56:C0:00:01 - User", MouseEvent.MOUSE_MOVED, false)));
		// The root "My Network" row has no tooltip.
		assertEquals(null, tree.getToolTipText(over("My Network", MouseEvent.MOUSE_MOVED, false)));
	}

	@Test
	void getAllL2ParametersListsEveryParameterSorted() {
		Rig.select("001A2B00000B - Remote"); // another node than the one right-clicked
		assertTrue(popupShownOver("001A2B00000A - Local"));
		((AbstractButton) panel.popup.getComponent(0)).doClick();
		Frame window = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals("L2 Parameters of 001A2B00000A"))
				window = f;
		// The window's first component is a scroll pane around an editor pane that holds one
		// parameter per line.
		List<String> lines = Arrays.asList(((JEditorPane) ((JScrollPane) window.getComponent(0)).getViewport().getView()).getText().split("\n"));
		List<String> sorted = new ArrayList<String>(lines);
		Collections.sort(sorted);
		assertEquals(sorted, lines);
		// There is one line for every parameter adapter A holds.
		assertEquals(Rig.adapter("A").values.size(), lines.size());
		assertTrue(lines.contains("NODE.GENERAL.DOMAIN_NAME = HOME"));
		// The window is disposed so that a later lookup among showing frames does not find it.
		window.dispose();
	}

	@Test
	void popupIsOfferedOnlyOnNetworkNodes() {
		assertFalse(popupShownOver("My Computer"));
		assertFalse(popupShownOver("00:50:56:C0:00:01 - User"));
		// A neighbouring-network node gets no popup, unlike a node of this network.
		assertFalse(popupShownOver("001A2B00000C-OFFICE"));
		assertTrue(popupShownOver("001A2B00000B - Remote"));
	}
}
