/*
 * Tests drive the multicast panel of "My Network": the snooping type, broadcast reports and the
 * IGMP address ranges, each checked on adapters A and B. A click clears Rig's messages and returns
 * the last one. mcast joins the IGMP, MLD and broadcast-report flags in that order, so "NO YES
 * YES" reads as MLD on with broadcast reports allowed.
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

class JPanelNetworkIGMPTest {

	JPanel panel;
	Map<String, String> a, b;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Network");
		panel = Rig.find(mainWindow.jfFrame, "NetworkIGMPPanel");
		a = Rig.adapter("A").values;
		b = Rig.adapter("B").values;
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

	/** IGMP, MLD and broadcast-report settings of a node. */
	static String mcast(Map<String, String> node) {
		return node.get("MCAST.GENERAL.IGMP_ENABLE") + " " + node.get("MCAST.GENERAL.MLD_ENABLE") + " " + node.get("MCAST.GENERAL.REPORT_BROADCAST_ALLOWED");
	}

	@Test
	void snoopingTypeAndRangesGoToAllNodes() {
		JComboBox<?> type = Rig.find(panel, "comboBoxType");
		assertEquals("IGMP", type.getSelectedItem());
		assertEquals("239", ((JTextField) Rig.find(panel, "jtfRange15")).getText());
		type.setSelectedItem("MLD");
		((JComboBox<?>) Rig.find(panel, "comboBoxBcastAllowed")).setSelectedItem("YES");
		assertEquals("MLD Configuration successfully enabled", click("btnUpdateIGMP"));
		// Choosing MLD turns IGMP off, and the YES chosen in the broadcast combo is written along
		// with it.
		assertEquals("NO YES YES", mcast(a));
		assertEquals("NO YES YES", mcast(b));

		type.setSelectedItem("NONE");
		assertEquals("Multicast Configuration successfully disabled", click("btnUpdateIGMP"));
		// NONE switches both protocols off but leaves the broadcast flag as it was.
		assertEquals("NO NO YES", mcast(a));
		assertEquals("NO NO YES", mcast(b));

		type.setSelectedItem("IGMP");
		assertEquals("IGMP Configuration successfully enabled", click("btnUpdateIGMP"));
		// With IGMP chosen, the broadcast flag is written back as NO.
		assertEquals("YES NO NO", mcast(a));
		assertEquals("YES NO NO", mcast(b));

		((JTextField) Rig.find(panel, "jtfRange21")).setText("232");
		((JTextField) Rig.find(panel, "jtfRange25")).setText("232");
		((JTextField) Rig.find(panel, "jtfRange26")).setText("10");
		assertEquals("IGMP Range Configuration successfully updated", click("btnUpdateRanges"));
		// The ranges are kept as one list of 16 comma-separated values; the three edited fields
		// show up in it as 232, 232 and 10.
		assertEquals("224,0,239,255,232,0,232,10,0,0,0,0,0,0,0,0", a.get("MCAST.GENERAL.IGMP_IP_RANGES_DEF"));
		assertEquals("224,0,239,255,232,0,232,10,0,0,0,0,0,0,0,0", b.get("MCAST.GENERAL.IGMP_IP_RANGES_DEF"));
		// Writing the ranges leaves IGMP enabled.
		assertEquals("YES", b.get("MCAST.GENERAL.IGMP_ENABLE"));
	}

	@Test
	void aRefusedWriteIsReported() {
		((JComboBox<?>) Rig.find(panel, "comboBoxType")).setSelectedItem("NONE");
		// A single wrong answer gets the disable refused, and both nodes keep IGMP on, MLD off and
		// broadcast reports off.
		Rig.answer("wrong");
		assertEquals("Error in update order", click("btnUpdateIGMP"));
		assertEquals("YES NO NO", mcast(a));
		assertEquals("YES NO NO", mcast(b));
	}
}
