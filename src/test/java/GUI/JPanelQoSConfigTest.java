/*
 * Tests update the QoS and packet classifier settings of local node A from its QoS panel and read
 * them back from the adapter's keys, which all start with the prefix P. Each section has its own
 * Update button, and each click is judged by the last message it produced. Lists such as the
 * matching rules and the priority maps are stored as one comma-separated string.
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

class JPanelQoSConfigTest {

	static final String P = "PACKETCLASSIFIER.GENERAL.";
	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "NodeQoS");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	void type(String name, String text) {
		((JTextField) Rig.find(panel, name)).setText(text);
	}

	void choose(String name, String item) {
		((JComboBox<?>) Rig.find(panel, name)).setSelectedItem(item);
	}

	String click(String name) {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, name)).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void qosSettingsAndPrioritiesReachTheNode() {
		choose("cbQoSEnable", "NO");
		type("jtfDefaultPrio", "3");
		choose("cb8021p", "YES");
		assertEquals("QoS Configuration successfully updated", click("btnQoSUpdate"));
		// QoS enable NO is stored as TYPE_CLASS_MAP_EN and the 802.1p choice as VLAN_CLASS_MAP_EN,
		// next to frame type ETH and default class 3.
		assertEquals("NO ETH 3 YES", a.get(P + "TYPE_CLASS_MAP_EN") + " " + a.get(P + "FRAME_TYPE") + " " + a.get(P + "DEFAULT_CLASS") + " " + a.get(P + "VLAN_CLASS_MAP_EN"));

		type("jtfDetectorPattern2", "86DD");
		choose("cbDetectorEnable2", "YES");
		assertEquals("Packet Detector successfully updated", click("btnDetectorUpdate"));
		// Each detector takes four values; only the second detector's pattern and enable changed,
		// to 86DD and YES.
		assertEquals("12,FFFF,8100,YES,14,FFFF,86DD,YES", a.get(P + "MATCHING_RULES"));

		type("jtfClassifierOffset8", "4");
		assertEquals("Classifier Rules successfully updated", click("btnClassifierUpdate"));
		// The last nine characters are the eighth classifier rule, now with offset 4.
		assertEquals("4,FF,8,NO", a.get(P + "CLASSIFY_RULES").substring(a.get(P + "CLASSIFY_RULES").length() - 9));

		type("jtfClassifierPrio8", "2");
		assertEquals("Classifier Priorities successfully updated", click("btnClassifierPriosUpdate"));
		// The eighth priority field sets the last entry of the type map.
		assertEquals("0,1,2,3,4,5,6,2", a.get(P + "TYPE_CLASS_MAP"));

		type("jtf8021pPrio1", "7");
		assertEquals("802.1p Priorities successfully updated", click("btn8021pUpdate"));
		// Priority field 1 sets the first entry of the 802.1p map.
		assertEquals("7,1,2,3,4,5,6,7", a.get(P + "VLAN_CLASS_MAP"));
		assertEquals("7", ((JTextField) Rig.find(panel, "jtf8021pPrio1")).getText());
	}

	@Test
	void valuesThatAreNotCorrectAreRefused() {
		type("jtfDefaultPrio", "high");
		assertEquals("Error in QoS Configuration update order. Values are not correct", click("btnQoSUpdate"));
		type("jtfDetectorOffset1", "x");
		assertEquals("Error in Packet Detector update order. Values are not correct", click("btnDetectorUpdate"));
		type("jtfClassifierBitmask3", "");
		assertEquals("Error in Classifier Rules update order. Values are not correct", click("btnClassifierUpdate"));
		type("jtf8021pPrio4", "");
		assertEquals("Error in 802.1p Priorities update order. Values are not correct", click("btn8021pUpdate"));
		// Every refused update left these three settings at their defaults.
		assertEquals("0 12,FFFF,8100,YES,14,FFFF,0800,NO 0,1,2,3,4,5,6,7", a.get(P + "DEFAULT_CLASS") + " " + a.get(P + "MATCHING_RULES") + " " + a.get(P + "VLAN_CLASS_MAP"));
	}
}
