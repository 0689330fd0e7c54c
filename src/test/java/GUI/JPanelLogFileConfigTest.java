/*
 * Checks the log file panel of the local node: its settings reach adapter A together, and an
 * update with an empty field is refused without writing anything. type fills a text field; update
 * clears the messages, presses the update button and returns the last message.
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

class JPanelLogFileConfigTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "LogFilePanel");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	void type(String name, String text) {
		((JTextField) Rig.find(panel, name)).setText(text);
	}

	String update() {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "buttonUpdate")).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void logFileSettingsAreSet() {
		// The host field is filled from the adapter when the panel is built.
		assertEquals("127.0.0.21", ((JTextField) Rig.find(panel, "jtfFtpUrl")).getText());
		((JComboBox<?>) Rig.find(panel, "comboBox1")).setSelectedItem("YES");
		((JComboBox<?>) Rig.find(panel, "comboBox2")).setSelectedItem("LOCAL");
		type("jftDataInterval", "30");
		type("jtfFtpUrl", "127.0.0.22");
		type("jtfServerInterval", "1800");
		assertEquals("Log File Configuration successfully updated", update());
		// Login and password are not typed in this test, yet must be in the stored values after
		// the update together with what was typed.
		assertEquals("YES 30 127.0.0.22 logger logpass 1800 LOCAL", a.get("LOGFILE.GENERAL.ENABLE") + " " + a.get("LOGFILE.GENERAL.DATA_INTERVAL")
				+ " " + a.get("LOGFILE.FTPSERVER.HOST") + " " + a.get("LOGFILE.FTPSERVER.LOGIN") + " " + a.get("LOGFILE.FTPSERVER.PASSWORD")
				+ " " + a.get("LOGFILE.GENERAL.UPLOAD_INTERVAL") + " " + a.get("LOGFILE.GENERAL.DESTINATION"));
	}

	@Test
	void emptyFieldsAreRefused() {
		// Fields emptied in earlier passes are not refilled by the test, so from the second pass
		// on more than one field is empty.
		for (String name : new String[] { "jtfServerInterval", "jftDataInterval", "jtfFtpUrl" }) {
			type(name, "");
			assertEquals("Error in Log File update order. Values are not correct", update());
		}
		// No refused update changed the stored intervals or host.
		assertEquals("3600 60 127.0.0.21", a.get("LOGFILE.GENERAL.UPLOAD_INTERVAL") + " " + a.get("LOGFILE.GENERAL.DATA_INTERVAL") + " " + a.get("LOGFILE.FTPSERVER.HOST"));
		// The server interval field was emptied, yet it shows the node's value again after the
		// refusals, so the panel refills it from the node.
		assertEquals("3600", ((JTextField) Rig.find(panel, "jtfServerInterval")).getText());
	}
}
