/*
 * Tests write the NDIM settings, a domain name and a DOD, from the neighbor panel of "My Network"
 * to adapters A and B. update types both fields, clicks Update and fetches the outcome through
 * Rig.result for the panel class. ndim also reads each node's running PHY mode, which the update
 * leaves as it was.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelNetworkNeighborConfigTest {

	JPanel panel;
	Map<String, String> a, b;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Network");
		panel = Rig.find(mainWindow.jfFrame, "NetworkNeighborPanel");
		a = Rig.adapter("A").values;
		b = Rig.adapter("B").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String update(String domainName, String dod) throws InterruptedException {
		((JTextField) Rig.find(panel, "textDN")).setText(domainName);
		((JTextField) Rig.find(panel, "textDOD")).setText(dod);
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "buttonUpdate")).doClick();
		return Rig.result(JPanelNetworkNeighborConfig.class);
	}

	/** NDIM mode, domain name, DOD and PHY mode of a node. */
	static String ndim(Map<String, String> node) {
		return node.get("NODE.GENERAL.DOMAIN_ID_MODE") + " " + node.get("NODE.GENERAL.DOMAIN_NAME") + " " + node.get("NODE.GENERAL.DOMAIN_ID") + " "
				+ node.get("PHYMNG.GENERAL.RUNNING_PHYMODE_ID");
	}

	@Test
	void ndimGoesToAllNodes() throws InterruptedException {
		assertEquals("HOME", ((JTextField) Rig.find(panel, "textDN")).getText());
		assertEquals("NDIM Configuration successfully updated", update("LAB", "5"));
		assertEquals("0 LAB 5 1", ndim(a));
		// Both nodes take the same NDIM values while keeping their own PHY modes, 1 on A and 17 on
		// B.
		assertEquals("0 LAB 5 17", ndim(b));
		assertEquals("5", ((JTextField) Rig.find(panel, "textDOD")).getText());
	}

	@Test
	void wrongDodIsRefused() throws InterruptedException {
		// A DOD of 16 and a non-number are both refused, and the nodes keep mode 0, HOME and DOD
		// 1.
		assertEquals("Error in NDIM update order. Values are not correct", update("LAB", "16"));
		assertEquals("Error in NDIM update order. Values are not correct", update("LAB", "x"));
		assertEquals("0 HOME 1 1", ndim(a));
		assertEquals("0 HOME 1 17", ndim(b));
	}
}
