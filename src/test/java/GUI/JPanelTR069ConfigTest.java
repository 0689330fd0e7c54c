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

class JPanelTR069ConfigTest {

	JPanel panel;
	Map<String, String> b;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000B - Remote");
		panel = Rig.find(mainWindow.jfFrame, "TR069ConfigPanel");
		b = Rig.adapter("B").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	void type(String name, String text) {
		((JTextField) Rig.find(panel, name)).setText(text);
	}

	/** Clicks the button with the given text (both update buttons are named "buttonUpdate"). */
	String click(String text) {
		Rig.messages.clear();
		// Only the panel's direct children are searched, and by their label, because a lookup by
		// name would always return the first of the two equally named buttons.
		Arrays.stream(panel.getComponents()).filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				.forEach(c -> ((AbstractButton) c).doClick());
		// The message of the last dialog the watcher answered; if the click showed no dialog the
		// list is empty and get(-1) throws, which fails the test.
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void tr069AndStunUpdatesReachTheNode() {
		type("jftACSurl", "http://127.0.0.2:7547/acs");
		type("jtfUsername", "acs");
		type("jtfPassword", "acspass");
		((JComboBox<?>) Rig.find(panel, "comboBoxPeriodic")).setSelectedItem("NO");
		type("jtfPeriodicInterval", "600");
		assertEquals("TR069 Basic Configuration successfully updated", click("Update TR069 config"));
		// All five values are joined with spaces, so one assertion reports every field that did
		// not reach the node.
		assertEquals("http://127.0.0.2:7547/acs acs acspass NO 600", b.get("TR069.MANAGEMENTSERVER.URL") + " " + b.get("TR069.MANAGEMENTSERVER.USERNAME") + " "
				+ b.get("TR069.MANAGEMENTSERVER.PASSWORD") + " " + b.get("TR069.MANAGEMENTSERVER.PERIODIC_INF_ENABLED") + " " + b.get("TR069.MANAGEMENTSERVER.PERIODIC_INF_INTERVAL"));

		((JComboBox<?>) Rig.find(panel, "comboBoxStun")).setSelectedItem("YES");
		type("jtfStunserveraddress", "127.0.0.3");
		type("jtfStunserverport", "3479");
		type("jtfStunusername", "stun2");
		type("jtfStunpassword", "stunpass2");
		type("jtfStunmaximumkeepaliveperiod", "120");
		type("jtfStunminimumkeepaliveperiod", "20");
		assertEquals("TR069 STUN Configuration successfully updated", click("Update STUN config"));
		assertEquals("YES 127.0.0.3 3479 stun2 stunpass2 120 20", b.get("TR069.MANAGEMENTSERVER.STUN_ENABLED") + " " + b.get("TR069.MANAGEMENTSERVER.STUN_SERVER_ADDRESS") + " "
				+ b.get("TR069.MANAGEMENTSERVER.STUN_SERVER_PORT") + " " + b.get("TR069.MANAGEMENTSERVER.STUN_USERNAME") + " " + b.get("TR069.MANAGEMENTSERVER.STUN_PASSWORD") + " "
				+ b.get("TR069.MANAGEMENTSERVER.STUN_MAX_KEEP_ALIVE") + " " + b.get("TR069.MANAGEMENTSERVER.STUN_MIN_KEEP_ALIVE"));
		// After the update the panel is refilled from the node, and the field still shows the
		// address that was written.
		assertEquals("127.0.0.3", ((JTextField) Rig.find(panel, "jtfStunserveraddress")).getText());
	}

	@Test
	void aRefusedWriteIsReported() {
		type("jftACSurl", "http://127.0.0.2:7547/acs");
		// The watcher types "wrong" into the password prompt; its SHA-256 digest does not match
		// the adapter's key, so adapter B answers with an error and writes nothing.
		Rig.answer("wrong");
		assertEquals("Error in TR069 update order", click("Update TR069 config"));
		// The URL keeps the factory value from adapter B's data file.
		assertEquals("http://127.0.0.1:7547/acs", b.get("TR069.MANAGEMENTSERVER.URL"));
	}
}
