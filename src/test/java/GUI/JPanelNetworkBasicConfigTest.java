/*
 * Tests drive the network-wide basic configuration panel of "My Network" through its Swing
 * components and check what reaches adapters A, B and C. Each test starts the rig and the program,
 * selects the tree node and looks the panel up by its component name, and Rig.stop runs after each
 * test. Every click is judged by the last message Rig collected while it ran.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelNetworkBasicConfigTest {

	JPanel panel;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Network");
		panel = Rig.find(mainWindow.jfFrame, "NetworkBasicConfigPanel");
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	/**
	 * Clears the collected messages first, so the returned message belongs to this click; the
	 * click is expected to report at least one message.
	 */
	String click(String name) {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, name)).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	static String phyMode(String adapter) {
		return Rig.adapter(adapter).values.get("PHYMNG.GENERAL.RUNNING_PHYMODE_ID");
	}

	@Test
	void phyModeReachesEveryNode() {
		((JComboBox<?>) Rig.find(panel, "comboBoxPhyMode")).setSelectedItem("9");
		assertEquals("PHY mode successfully updated", click("btnUpdatePhyMode"));
		// All three nodes report mode 9, so the update went to every node, not only the selected
		// one.
		assertEquals("9 9 1", phyMode("A") + " " + phyMode("B") + " " + phyMode("C"));
		assertEquals("COAX 100MHz", ((JLabel) Rig.find(panel, "lblBandValue")).getText());
		assertEquals("COAX", ((JLabel) Rig.find(panel, "lblMediumValue")).getText());
	}

	@Test
	void configurationPasswordOfAllNodes() {
		((JTextField) Rig.find(panel, "jtfConfigPassword")).setText("secret");
		assertEquals("Configuration password successfully updated", click("btnUpdatePassword"));
		// the next write with the old password is refused, with the new one accepted
		assertEquals("Error in PHY mode update order", click("btnUpdatePhyMode"));
		Rig.answer("secret", "secret");
		assertEquals("PHY mode successfully updated", click("btnUpdatePhyMode"));
	}

	@Test
	void refusedConfigurationPasswordIsReported() {
		((JTextField) Rig.find(panel, "jtfConfigPassword")).setText("secret");
		Rig.answer("wrong");
		assertEquals("Error in configuration password update order", click("btnUpdatePassword"));
	}
}
