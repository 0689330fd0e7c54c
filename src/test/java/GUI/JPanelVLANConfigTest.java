/*
 * Tests the VLAN panel of local node 001A2B00000A. The CVLAN enable, tag and trunk-mode buttons
 * each show a success message and write their values into adapter A. A tag that is not a number is
 * refused, and both the node and the field stay unchanged. Every press goes through click, which
 * returns the last dialog message after the named button is pressed.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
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

class JPanelVLANConfigTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "NodeVLAN");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String click(String name) {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, name)).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void cvlanTagAndTrunkModeReachTheNode() {
		((JComboBox<?>) Rig.find(panel, "cbCVLAN")).setSelectedItem("YES");
		assertEquals("CVLAN status successfully updated", click("btnCVLANUpdate"));
		assertEquals("YES", a.get("VLAN.CVLAN.ENABLE"));

		((JTextField) Rig.find(panel, "jtfTagFW")).setText("300");
		assertEquals("CVLAN tags successfully updated", click("btnTagsUpdate"));
		// Only the FW tag field was changed, to 300; the other four tags keep adapter A's values.
		assertEquals("10 20 300 40 50", a.get("VLAN.CVLAN.TAG_ETHA") + " " + a.get("VLAN.CVLAN.TAG_ETHB") + " " + a.get("VLAN.CVLAN.TAG_MGMT_INTERFACE") + " "
				+ a.get("VLAN.CVLAN.TAG_GHN_INTERFACE") + " " + a.get("VLAN.CVLAN.TAG_SDIO"));

		((JComboBox<?>) Rig.find(panel, "cbTrunkSDIO")).setSelectedItem("YES");
		((JComboBox<?>) Rig.find(panel, "cbTrunkPLC")).setSelectedItem("YES");
		assertEquals("CVLAN trunk mode successfully updated", click("btnTrunksUpdate"));
		// TRUNK_MODE is a single comma list. The assertion reads its first nine elements and
		// element 87, so the list needs at least 88 elements or the index throws.
		String[] trunk = a.get("VLAN.CVLAN.TRUNK_MODE").split(",");
		assertEquals("NO YES YES NO NO NO NO YES YES YES", String.join(" ", Arrays.copyOf(trunk, 9)) + " " + trunk[87]);
		// The combo still shows YES after the panel is refilled from the node.
		assertEquals("YES", ((JComboBox<?>) Rig.find(panel, "cbTrunkSDIO")).getSelectedItem());
	}

	@Test
	void aTagThatIsNoNumberIsRefused() {
		((JTextField) Rig.find(panel, "jtfTagETHB")).setText("2O");
		// "2O" ends in the letter O, so the tag is not a number.
		assertEquals("Error in CVLAN tags update order. Values are not correct", click("btnTagsUpdate"));
		assertEquals("20", a.get("VLAN.CVLAN.TAG_ETHB"));
		assertEquals("20", ((JTextField) Rig.find(panel, "jtfTagETHB")).getText());
	}
}
