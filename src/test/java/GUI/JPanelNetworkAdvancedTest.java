package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Network.GhnModem;
import adapter.Adapter;
import main.mainWindow;
import support.Rig;

class JPanelNetworkAdvancedTest {

	static final String XPUT = "CLDRIVER.BCASTSUP.XPUT";
	JPanel panel;
	Map<String, String> a, b;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("My Network");
		panel = Rig.find(mainWindow.jfFrame, "NetworkAdvancedPanel");
		a = Rig.adapter("A").values;
		b = Rig.adapter("B").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String click(String name) {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, name)).doClick();
		return Rig.messages.isEmpty() ? null : Rig.messages.get(Rig.messages.size() - 1);
	}

	JComboBox<?> combo(String name) {
		return Rig.find(panel, name);
	}

	/** The table's rows as MAC=value, in MAC order. */
	String shown() {
		JTable table = Rig.find(panel, "jtParameterValues");
		Map<Object, Object> rows = new TreeMap<Object, Object>();
		for (int row = 0; row < table.getRowCount(); row++)
			if (table.getValueAt(row, 0) != null)
				rows.put(table.getValueAt(row, 0), table.getValueAt(row, 1));
		return rows.toString();
	}

	/** Posts a value of XPUT to all nodes, answering the dialogs with the value and then the passwords given. */
	String post(String... answers) {
		combo("comboBoxPost").setSelectedItem(XPUT);
		Rig.answer(answers);
		return click("buttonUpdate");
	}

	@Test
	void parametersAreListedOnceAndShownForEveryNode() {
		click("btnGetAllParameters");
		click("btnGetAllParameters");
		assertEquals(a.size(), combo("comboBoxGet").getItemCount());
		assertEquals(a.size(), combo("comboBoxPost").getItemCount());
		combo("comboBoxGet").setSelectedItem(XPUT);
		assertEquals("{001A2B00000A=1000, 001A2B00000B=1000}", shown());
		b.put(XPUT, "300");
		click("buttonRefresh");
		click("buttonRefresh");
		assertEquals("{001A2B00000A=1000, 001A2B00000B=300}", shown());
		// one table reload per selection, however often the panel was refreshed
		assertEquals(1, combo("comboBoxGet").getActionListeners().length);
	}

	@Test
	void postReachesEveryNodeAndARefusalByARemoteNodeIsReported() {
		click("btnGetAllParameters");
		// B, an End Point, refuses the mistyped password; A, asked next, takes the default
		assertEquals("Post order aborted or failed", post("250", "paterno"));
		assertEquals("250 1000", a.get(XPUT) + " " + b.get(XPUT));
		// the same when B is the Domain Master
		a.put("NODE.GENERAL.NODE_TYPE", "END_POINT");
		b.put("NODE.GENERAL.NODE_TYPE", "DOMAIN_MASTER");
		click("buttonRefresh");
		assertEquals("Post order aborted or failed", post("260", "paterno"));
		assertEquals("260 1000", a.get(XPUT) + " " + b.get(XPUT));
		assertEquals("Post order sent to all nodes", post("270"));
		assertEquals("270 270", a.get(XPUT) + " " + b.get(XPUT));
	}

	@Test
	@Timeout(90)
	void updateEndsWhenANodeStopsAnsweringAfterThePost() throws Exception {
		click("btnGetAllParameters");
		// B is unplugged once it has taken the value: when A's password is asked, after the
		// value and B's password
		Adapter unplugged = Rig.adapter("B");
		Thread unplug = new Thread(() -> {
			try {
				while (Rig.messages.size() < 3)
					Thread.sleep(20);
				Rig.standIn.adapters.remove("B");
			} catch (InterruptedException e) {
			}
		});
		Rig.messages.clear();
		unplug.start();
		assertEquals("Post order sent to all nodes", post("250"));
		Rig.standIn.adapters.put("B", unplugged); // plugged back, so that the rig stops it
		assertEquals("250 250", a.get(XPUT) + " " + b.get(XPUT));
		// the unplugged node keeps the values last read: the tree can still show it
		JPanelTree tree = Rig.find(mainWindow.jfFrame, "NetworkTreePanel");
		assertEquals("HOME", ((GhnModem) tree.modemSet.get("001A2B00000B")).getDomainName());
	}
}
