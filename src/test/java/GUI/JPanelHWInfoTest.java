/*
 * Checks the hardware panel: the shown hardware data, power saving, and changing a node's MAC
 * address, which rebuilds the main window. click clears the messages, presses a button and returns
 * the last message; type only fills a text field. The MAC tests look the panel up again after each
 * tree selection, since a selection shows another panel instance.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelHWInfoTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "HWInfoPanel");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String label(String name) {
		return ((JLabel) Rig.find(panel, name)).getText();
	}

	void type(String name, String text) {
		((JTextField) Rig.find(panel, name)).setText(text);
	}

	String click(String name) {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, name)).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void hardwareIsShownAndPowersavingIsSet() {
		// Four labels are joined so one assertion covers product, version, speed and duplex.
		assertEquals("EOC-200 v2 1000 FULL", label("lblHWProductValue") + " " + label("lblVersionValue") + " " + label("lblSpeedAValue") + " " + label("lblDuplexAValue"));
		((JComboBox<?>) Rig.find(panel, "comboBoxPowerSaving")).setSelectedIndex(2);
		type("tfTimer", "120");
		assertEquals("Powersaving Configuration successfully updated", click("btnPowerSaving"));
		// The mode is stored as the chosen index, 2, and the idle time as typed.
		assertEquals("2 120", a.get("POWERSAVING.GENERAL.MODE") + " " + a.get("POWERSAVING.GENERAL.IDLE_TIME"));
	}

	@Test
	void newMacAddressRebootsIntoANewMainWindow() {
		// Kept so the test can prove this frame was disposed after the change.
		JFrame before = mainWindow.jfFrame;
		type("tfMacAddressConfig", "00:1A:2B:00:00:1A");
		assertEquals("MAC address successfully fixed", click("btnUpdateReboot"));
		assertEquals("00:1A:2B:00:00:1A", a.get("SYSTEM.PRODUCTION.MAC_ADDR"));
		// The old frame is no longer displayable and a new main window is showing.
		assertFalse(before.isDisplayable());
		assertTrue(mainWindow.jfFrame.isShowing());
		// Rebuilding the window must not report a lost connection to the node.
		assertFalse(Rig.messages.toString().contains("No access"));
		// The local node is now listed under its new MAC, and B's stored domain-master MAC holds
		// the new address.
		Rig.select("001A2B00001A - Local");
		assertEquals("00:1A:2B:00:00:1A", Rig.adapter("B").values.get("NODE.GENERAL.DOMAIN_MASTER_MAC_ADDR"));
	}

	@Test
	void remoteNodeKeepsItsPlaceUnderItsNewMac() {
		Rig.select("001A2B00000B - Remote");
		// Looked up again: the field still refers to the local node's panel.
		panel = Rig.find(mainWindow.jfFrame, "HWInfoPanel");
		type("tfMacAddressConfig", "00:1A:2B:00:00:3C");
		assertEquals("MAC address successfully fixed", click("btnUpdateReboot"));
		assertFalse(Rig.messages.toString().contains("No access"));
		// The remote node is now listed under its new MAC in the tree, and its panel shows that
		// MAC.
		Rig.select("001A2B00003C - Remote");
		panel = Rig.find(mainWindow.jfFrame, "HWInfoPanel");
		assertEquals("00:1A:2B:00:00:3C", label("lblMacAddrValue"));
	}

	@Test
	void powersavingOnAnOlderAsicOrMacWithWrongPasswordIsRefused() {
		type("tfMacAddressConfig", "00:1A:2B:00:00:1A");
		// A wrong password refuses the change and the stored MAC stays as it was.
		Rig.answer("wrong");
		assertEquals("MAC address cannot be changed", click("btnUpdateReboot"));
		assertEquals("00:1A:2B:00:00:0A", a.get("SYSTEM.PRODUCTION.MAC_ADDR"));
		// A MAC with characters that are not hexadecimal is refused as well.
		type("tfMacAddressConfig", "ZZ:1A:2B:00:00:1A");
		assertEquals("MAC address cannot be changed", click("btnUpdateReboot"));
		assertEquals("00:1A:2B:00:00:0A", a.get("SYSTEM.PRODUCTION.MAC_ADDR"));
		Rig.select("001A2B00000B - Remote");
		panel = Rig.find(mainWindow.jfFrame, "HWInfoPanel");
		// B reports version v1, for which power saving is refused and its mode stays 0.
		assertEquals("v1", label("lblVersionValue"));
		assertEquals("Feature not supported by this IC version", click("btnPowerSaving"));
		assertEquals("0", Rig.adapter("B").values.get("POWERSAVING.GENERAL.MODE"));
	}
}
