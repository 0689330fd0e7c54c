/*
 * Checks the NTP and clock panel of the local node: the NTP settings and a set clock reach adapter
 * A, and a year outside the allowed range is refused. type fills a text field; click clears the
 * messages, presses a button and returns the last message.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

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

class JPanelNTPConfigTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "NodeNTP");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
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
	void ntpAndClockUpdatesReachTheNode() {
		((JComboBox<?>) Rig.find(panel, "cbNtpClient")).setSelectedItem("YES");
		type("jtfResynchTime", "120");
		type("jtfServerIpAddress", "127.0.0.124");
		assertEquals("NTP Service successfully updated", click("btnNtpUpdate"));
		// Enabled flag, resync time and host are stored as selected and typed.
		assertEquals("YES 120 127.0.0.124", a.get("NTP.GENERAL.ENABLED") + " " + a.get("NTP.GENERAL.RESYNC_TIME") + " " + a.get("NTP.GENERAL.HOST"));

		((JComboBox<?>) Rig.find(panel, "comboBoxDayOfMonth")).setSelectedItem("5");
		((JComboBox<?>) Rig.find(panel, "comboBoxMonth")).setSelectedItem("Mar");
		((JComboBox<?>) Rig.find(panel, "comboBoxTimeZone")).setSelectedItem("GMT-3");
		type("jtfYearValue", "2030");
		type("jtfHourValue", "08");
		type("jtfMinutesValue", "09");
		type("jtfSecondsValue", "10");
		// Clock values are sent only when the clock button is pressed, separately from the NTP
		// update.
		assertEquals("System Clock Time successfully updated", click("btnClockUpdate"));
		assertEquals("Mon Mar 5 08:09:10 2030", a.get("CLOCK.GENERAL.TIME"));
		// GMT-3 is stored as -180, minus three times 60.
		assertEquals("-180", a.get("CLOCK.GENERAL.TIME_ZONE"));
		// The current-time label shows the new time right after the update.
		assertEquals("Mon Mar 5 08:09:10 2030", ((JLabel) Rig.find(panel, "lblCurrentTimeValue")).getText());
	}

	@Test
	void yearOutsideTheRangeIsRefused() {
		// 1969 lies below the range and 20x6 is not a number; both give the same range message.
		for (String year : new String[] { "1969", "20x6" }) {
			type("jtfYearValue", year);
			assertEquals("Error in year. Range from 1970 until 2035", click("btnClockUpdate"));
		}
		// The stored clock keeps its starting time after both refusals.
		assertEquals("Fri Dec 18 10:30:00 2026", a.get("CLOCK.GENERAL.TIME"));
	}
}
