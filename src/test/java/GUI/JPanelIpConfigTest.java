/*
 * Checks the IPv4 panel of the local node: a fixed address reaches adapter A and shows in a
 * rebuilt panel, and a refused write changes nothing. update clears the messages, presses the IPv4
 * update button and returns the last message.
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

class JPanelIpConfigTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "IpConfigPanel");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String update() {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "btnIPv4Update")).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void fixedAddressShowsAfterTheReboot() {
		((JTextField) Rig.find(panel, "jtfIpv4Address")).setText("127.0.0.20");
		assertEquals("IPv4 configuration successfully updated", update());
		// The address is stored on the node as typed.
		assertEquals("127.0.0.20", a.get("TCPIP.IPV4.IP_ADDRESS"));
		// a new panel, built from what the node answered after the reboot
		Rig.select("My Network");
		Rig.select("001A2B00000A - Local");
		// Looked up again, as the old reference points to the panel shown before.
		panel = Rig.find(mainWindow.jfFrame, "IpConfigPanel");
		assertEquals("127.0.0.20", ((JTextField) Rig.find(panel, "jtfIpv4Address")).getText());
		// The mask is read back as well, although the test never typed one.
		assertEquals("255.0.0.0", ((JTextField) Rig.find(panel, "jtfSubnetMask")).getText());
	}

	@Test
	void aRefusedWriteIsReported() {
		((JTextField) Rig.find(panel, "jtfIpv4Address")).setText("127.0.0.20");
		// A wrong password answer makes the update fail, and the stored address keeps its starting
		// value.
		Rig.answer("wrong");
		assertEquals("Error in IPv4 configuration update order", update());
		assertEquals("127.0.0.10", a.get("TCPIP.IPV4.IP_ADDRESS"));
	}
}
