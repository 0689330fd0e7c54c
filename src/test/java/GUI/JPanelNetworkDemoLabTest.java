/*
 * Tests set the TX gain of every node from the demo lab panel of "My Network" and read it back
 * from adapters A and B. The update helper picks the combo item, clicks Update and takes the
 * outcome from Rig.result for the panel class. Choosing YES writes gain 1 on both channels, and NO
 * writes 4.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Network.GhnModem;
import main.mainWindow;
import support.Rig;

class JPanelNetworkDemoLabTest {

	JPanel panel;
	Map<String, String> a, b;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Network");
		panel = Rig.find(mainWindow.jfFrame, "NetworkDemoLab");
		a = Rig.adapter("A").values;
		b = Rig.adapter("B").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String update(String noAttenuation) throws InterruptedException {
		((JComboBox<?>) Rig.find(panel, "comboBox")).setSelectedItem(noAttenuation);
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "buttonUpdate")).doClick();
		return Rig.result(JPanelNetworkDemoLab.class);
	}

	/** TX gain of both channels of a node. */
	static String gain(Map<String, String> node) {
		return node.get("AGC.GENERAL.TX_GAIN_CH1") + " " + node.get("AGC.GENERAL.TX_GAIN_CH2");
	}

	@Test
	void noAttenuationSetsTheTxGainOfAllNodes() throws InterruptedException {
		assertEquals("New TX Gain successfully configured", update("YES"));
		assertEquals("1 1", gain(a));
		assertEquals("1 1", gain(b));
		assertEquals("YES", ((JComboBox<?>) Rig.find(panel, "comboBox")).getSelectedItem());
		assertEquals("New TX Gain successfully configured", update("NO"));
		assertEquals("4 4", gain(a));
		assertEquals("4 4", gain(b));
	}

	@Test
	void aRefusedWriteIsReported() throws InterruptedException {
		// Both nodes get a wrong answer, so the update is refused and A's gain stays at its
		// initial 0 on both channels.
		Rig.answer("wrong", "wrong");
		assertEquals("Error in update order", update("YES"));
		assertEquals("0 0", gain(a));
	}

	@Test
	void aNodeWrittenBeforeTheLocalOneRefusesKeepsItsGainReadable() throws InterruptedException {
		// B is written first and accepts the first answer, so its gain becomes 1; the local node A
		// then refuses, and the tree's modem for B still reports the gain that was written.
		Rig.answer("paterna", "wrong");
		assertEquals("Error in update order", update("YES"));
		assertEquals("1 1", gain(b));
		JPanelTree tree = Rig.find(mainWindow.jfFrame, "NetworkTreePanel");
		assertEquals("1", ((GhnModem) tree.modemSet.get("001A2B00000B")).getTXGain());
	}
}
