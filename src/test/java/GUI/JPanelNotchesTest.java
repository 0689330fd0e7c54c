/*
 * Tests add, remove and refresh user notches from the notches panel of the local node A and check
 * the stored list and the table rows. Rows 0 and 2 hold regulation and vendor notches, and user
 * notches start at row 3. The stored user list is ten notches of start, stop and depth, with each
 * depth stored at twice the value shown. click yields null when a click reports no message.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelNotchesTest {

	/** Eight free user notch slots. */
	static final String FREE = ",0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "NotchesPanel");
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
		return Rig.messages.isEmpty() ? null : Rig.messages.get(Rig.messages.size() - 1);
	}

	/** A row of the notches table, its cells joined by spaces. */
	String row(int row) {
		JTable table = Rig.find(panel, "jtblNotches");
		StringBuilder cells = new StringBuilder();
		for (int column = 0; column < 6; column++)
			cells.append(column > 0 ? " " : "").append(table.getValueAt(row, column));
		return cells.toString();
	}

	@Test
	void userNotchIsAddedRemovedAndRefreshed() {
		assertEquals("1 REGULATION 1800 2000 30 YES", row(0));
		assertEquals("1 VENDOR 7000 7300 20 YES", row(2));
		type("jtfStartFrequency", "12000");
		type("jtfStopFrequency", "12500");
		type("jtfDepth", "30");
		assertEquals("User Notch added", click("btnAdd"));
		assertEquals("10100,10150,80,12000,12500,60" + FREE, a.get("POWERMASK.USER.NOTCHES"));
		assertEquals("2 USER 12000 12500 30 YES", row(4));

		type("jtfNotchNumber", "1");
		assertEquals("User Notch removed", click("btnRemove"));
		assertEquals("0,0,0,12000,12500,60" + FREE, a.get("POWERMASK.USER.NOTCHES"));
		assertEquals("1 USER 0 0 0 YES", row(3));

		// Disabling user notches on the adapter shows up after Refresh as NO in the enabled
		// column.
		a.put("POWERMASK.USER.NOTCHES_ENABLE", "NO");
		click("btnRefresh");
		assertEquals("2 USER 12000 12500 30 NO", row(4));
	}

	@Test
	void wrongValuesAreRefused() {
		// A start above the stop, a depth of 41 and a non-numeric start are each refused.
		String[][] notches = { { "12500", "12000", "30" }, { "12000", "12500", "41" }, { "12k", "12500", "30" } };
		for (String[] notch : notches) {
			type("jtfStartFrequency", notch[0]);
			type("jtfStopFrequency", notch[1]);
			type("jtfDepth", notch[2]);
			assertEquals("Error adding notch. Values are not correct", click("btnAdd"));
		}
		// There are ten user slots, so 11 is refused, and so is a non-number.
		type("jtfNotchNumber", "11");
		assertEquals("Error removing user notch. Value is not correct", click("btnRemove"));
		type("jtfNotchNumber", "x");
		assertEquals("Error removing user notch. Value is not correct", click("btnRemove"));
		// the configuration password dialog is cancelled: nothing is removed
		type("jtfNotchNumber", "1");
		// Answering the prompt with Cancel makes the removal fail without the "Value is not
		// correct" part.
		Rig.answer("Cancel");
		assertEquals("Error removing user notch", click("btnRemove"));
		// After all the refusals, the list still holds only the first notch.
		assertEquals("10100,10150,80" + FREE + ",0,0,0", a.get("POWERMASK.USER.NOTCHES"));
	}
}
