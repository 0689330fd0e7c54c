/*
 * Checks the broadcast suppression limit of the Traffic Filtering panel on local node 001A2B00000A
 * against adapter A's table. A valid number is written, while a non-numeric value or a refused
 * password changes neither the node nor the field.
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

class JPanelTrafficFilteringTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "TrafficFiltering");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	/**
	 * Sets the limit field, presses the update button and returns the message of the last dialog
	 * shown.
	 */
	String update(String limit) {
		((JTextField) Rig.find(panel, "tfBcastLimit")).setText(limit);
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "button")).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void broadcastLimitIsSet() {
		assertEquals("1000", ((JTextField) Rig.find(panel, "tfBcastLimit")).getText());
		assertEquals("Broadcast suppression limit successfully updated", update("250"));
		assertEquals("250", a.get("CLDRIVER.BCASTSUP.XPUT"));
	}

	@Test
	void nonNumericLimitOrWrongPasswordIsRefused() {
		// "25O" ends in the letter O, so the value is not a number.
		assertEquals("Error in Broadcast suppression limit", update("25O"));
		Rig.answer("wrong");
		assertEquals("Error in update order", update("250"));
		assertEquals("1000", a.get("CLDRIVER.BCASTSUP.XPUT"));
		// The field shows the node's value again, not the refused text.
		assertEquals("1000", ((JTextField) Rig.find(panel, "tfBcastLimit")).getText());
	}
}
