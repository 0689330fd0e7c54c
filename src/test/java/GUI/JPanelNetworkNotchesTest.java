/*
 * Tests add, remove and refresh user notches from the network notches panel of "My Network",
 * checking the stored notch list on adapters A and B and the rows of the panel's table. The stored
 * list holds ten notches of start, stop and depth. The table shows one notch per row in six
 * columns, with user notches from row 3 on. click returns null when a click reports nothing, so
 * Refresh can be clicked even if it shows no message.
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

class JPanelNetworkNotchesTest {

	/** Eight free user notch slots. */
	static final String FREE = ",0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
	JPanel panel;
	Map<String, String> a, b;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Network");
		panel = Rig.find(mainWindow.jfFrame, "NetworkNotchesPanel");
		a = Rig.adapter("A").values;
		b = Rig.adapter("B").values;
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
	void userNotchIsAddedAndRemovedOnAllNodes() {
		assertEquals("1 USER 10100 10150 40 YES", row(3));
		type("jtfStartFrequency", "12000");
		type("jtfStopFrequency", "12500");
		type("jtfDepth", "30");
		assertEquals("User Notch added", click("btnAdd"));
		// The depth 30 typed in the table is stored as 60, and the existing notch's 40 is stored
		// as 80: the list holds twice the depth that is shown.
		assertEquals("10100,10150,80,12000,12500,60" + FREE, a.get("POWERMASK.USER.NOTCHES"));
		assertEquals("10100,10150,80,12000,12500,60" + FREE, b.get("POWERMASK.USER.NOTCHES"));
		assertEquals("2 USER 12000 12500 30 YES", row(4));

		type("jtfNotchNumber", "1");
		assertEquals("User Notch removed", click("btnRemove"));
		// Removing notch 1 zeros its slot in place rather than moving notch 2 forward.
		assertEquals("0,0,0,12000,12500,60" + FREE, a.get("POWERMASK.USER.NOTCHES"));
		assertEquals("0,0,0,12000,12500,60" + FREE, b.get("POWERMASK.USER.NOTCHES"));
		assertEquals("1 USER 0 0 0 YES", row(3));

		// A list changed on the adapter shows only after Refresh, and a stored depth of 200 is
		// displayed as Max.
		a.put("POWERMASK.USER.NOTCHES", "5000,5100,200,0,0,0" + FREE);
		click("btnRefresh");
		assertEquals("1 USER 5000 5100 Max YES", row(3));
	}

	@Test
	void wrongValuesAreRefused() {
		type("jtfStartFrequency", "12500");
		type("jtfStopFrequency", "12000");
		type("jtfDepth", "30");
		assertEquals("Error adding notch. Values are not correct", click("btnAdd"));
		// 11 is beyond the ten slots, so it is refused.
		type("jtfNotchNumber", "11");
		assertEquals("Error removing user notch. Value is not correct", click("btnRemove"));
		// a number followed by a space is refused too, and the fields are emptied
		type("jtfStartFrequency", "12000 ");
		type("jtfStopFrequency", "12500");
		type("jtfDepth", "30");
		assertEquals("Error adding notch. Values are not correct", click("btnAdd"));
		assertEquals("", ((JTextField) Rig.find(panel, "jtfStopFrequency")).getText());
		type("jtfNotchNumber", "1 ");
		assertEquals("Error removing user notch. Value is not correct", click("btnRemove"));
		assertEquals("", ((JTextField) Rig.find(panel, "jtfNotchNumber")).getText());
		// None of the refused inputs changed the stored list.
		assertEquals("10100,10150,80" + FREE + ",0,0,0", a.get("POWERMASK.USER.NOTCHES"));
	}

	@Test
	void aNodeRefusingTheChangeIsReported() {
		// the remote node B is written first: a wrong password makes it refuse
		Rig.answer("wrong");
		type("jtfStartFrequency", "12000");
		type("jtfStopFrequency", "12500");
		type("jtfDepth", "30");
		// The values themselves passed the check, so the message lacks the "Values are not
		// correct" part.
		assertEquals("Error adding notch", click("btnAdd"));
		assertEquals("10100,10150,80" + FREE + ",0,0,0", b.get("POWERMASK.USER.NOTCHES"));
		Rig.answer("wrong");
		type("jtfNotchNumber", "1");
		assertEquals("Error removing user notch", click("btnRemove"));
		assertEquals("10100,10150,80" + FREE + ",0,0,0", b.get("POWERMASK.USER.NOTCHES"));
	}
}
