/*
 * Checks the neighbour configuration panel of the local node: a domain name and DOD are set in
 * manual and automatic mode, and bad input is refused. update fills both text fields, clears the
 * messages, presses the update button and returns the last message.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelNeighborConfigTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "NeighborConfig");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String update(String domainName, String dod) {
		((JTextField) Rig.find(panel, "textDN")).setText(domainName);
		((JTextField) Rig.find(panel, "textDOD")).setText(dod);
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "buttonUpdate")).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void domainNameAndDodAreSet() {
		// The name field is filled from the adapter when the panel is built.
		assertEquals("HOME", ((JTextField) Rig.find(panel, "textDN")).getText());
		assertEquals("NDIM Configuration successfully updated", update("LAB", "7"));
		// Manual mode is stored as 0, the name and DOD as typed, and the phy-mode key must read 1
		// after the update.
		assertEquals("0 LAB 7 1", a.get("NODE.GENERAL.DOMAIN_ID_MODE") + " " + a.get("NODE.GENERAL.DOMAIN_NAME") + " "
				+ a.get("NODE.GENERAL.DOMAIN_ID") + " " + a.get("PHYMNG.GENERAL.RUNNING_PHYMODE_ID"));
		// The DOD field shows the value that was sent.
		assertEquals("7", ((JTextField) Rig.find(panel, "textDOD")).getText());
	}

	@Test
	void automaticModeIgnoresTheDisabledDod() {
		((JComboBox<?>) Rig.find(panel, "comboBox")).setSelectedIndex(1);
		assertEquals("NDIM Configuration successfully updated", update("LAB", "0"));
		// The DOD of 0 is not stored: the ID keeps its value of 1.
		assertEquals("1 LAB 1", a.get("NODE.GENERAL.DOMAIN_ID_MODE") + " " + a.get("NODE.GENERAL.DOMAIN_NAME") + " "
				+ a.get("NODE.GENERAL.DOMAIN_ID"));
	}

	@Test
	void wrongDodOrEmptyDomainNameIsRefused() {
		// 16 is refused, x is not a number, and an empty name is refused even with a valid DOD.
		String[][] inputs = { { "LAB", "16" }, { "LAB", "x" }, { "", "7" } };
		for (String[] input : inputs)
			assertEquals("Error in NDIM update order. Values are not correct", update(input[0], input[1]));
		// No refused update changed the stored name or ID.
		assertEquals("HOME 1", a.get("NODE.GENERAL.DOMAIN_NAME") + " " + a.get("NODE.GENERAL.DOMAIN_ID"));
	}
}
