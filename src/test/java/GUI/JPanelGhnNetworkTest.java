/*
 * Checks the links table that the network panel shows for the local node, and that refresh
 * rebuilds it from adapter A's current values. Setup only starts the rig and the program; the test
 * selects the node itself. row finds a peer by the MAC in column 1 and joins five columns into one
 * string, so one assertion covers a whole row.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelGhnNetworkTest {

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	/** The table row of the peer: device ID, MAC, TX and RX Mbps, profile. */
	static String row(JTable table, String mac) {
		// Rows are scanned in order and the first one whose MAC cell matches is returned.
		for (int row = 0; row < table.getRowCount(); row++)
			if (mac.equals(table.getValueAt(row, 1)))
				return table.getValueAt(row, 0) + " " + mac + " " + table.getValueAt(row, 2) + " " + table.getValueAt(row, 3) + " "
						+ table.getValueAt(row, 4);
		// null when no row holds the MAC, which lets a test prove a peer has left.
		return null;
	}

	@Test
	void linksAreListedAndRefreshed() {
		Rig.select("001A2B00000A - Local");
		JPanel panel = Rig.find(mainWindow.jfFrame, "GhnNetworkPanel");
		JTable table = Rig.find(panel, "jtblConnections");
		// Each row reads as device ID, MAC, TX, RX and profile.
		assertEquals("2 001A2B00000B 480 448 PLC 100MHz", row(table, "001A2B00000B"));
		assertEquals("3 001A2B00000C 288 256 PLC 100MHz", row(table, "001A2B00000C"));
		// Only the TX list changes, so after refresh B's TX column goes from 480 to 640 while RX
		// stays 448.
		Rig.adapter("A").values.put("DIDMNG.GENERAL.TX_BPS", "0,20000,9000");
		((AbstractButton) Rig.find(panel, "btnRefresh")).doClick();
		assertEquals("2 001A2B00000B 640 448 PLC 100MHz", row(table, "001A2B00000B"));
		// C leaves A's links: the second row is emptied
		Rig.adapter("A").values.put("DIDMNG.GENERAL.MACS", "00:1A:2B:00:00:0A,00:1A:2B:00:00:0B");
		// All the parallel lists shrink together to two entries, the node itself and B, and the ID
		// count drops to 2.
		Rig.adapter("A").values.put("DIDMNG.GENERAL.NUM_DIDS", "2");
		Rig.adapter("A").values.put("DIDMNG.GENERAL.DIDS", "1,2");
		Rig.adapter("A").values.put("DIDMNG.GENERAL.TX_BPS", "0,20000");
		Rig.adapter("A").values.put("DIDMNG.GENERAL.RX_BPS", "0,14000");
		((AbstractButton) Rig.find(panel, "btnRefresh")).doClick();
		assertEquals("2 001A2B00000B 640 448 PLC 100MHz", row(table, "001A2B00000B"));
		assertNull(row(table, "001A2B00000C"));
		// Row index 1 still exists, but its MAC cell is null: the emptied row is kept and cleared,
		// not removed.
		assertNull(table.getValueAt(1, 1));
	}
}
