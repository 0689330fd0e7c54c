package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Network.GhnModem;
import adapter.Adapter;
import main.mainWindow;
import support.Rig;

/** SNR tab View -> SNRCFRThread -> MeasClient over UDP -> the stand-in adapter's answer -> chart. */
class JPanelNodeSNRTest {

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
	}

	@AfterEach
	void stop() {
		// closing the measurement window, as a user does, ends its measurements
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getTitle().contains(" from node "))
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		Rig.stop();
	}

	@Test
	void sisoSnrIsPlotted() throws Exception {
		Rig.select("001A2B00000A - Local");
		Frame window = view("001A2B00000B", "SNR_PROBE");
		// phy mode 1: 3201 carriers averaged in pairs (FreqAvg 1), each value drawn at both carriers
		assertEquals(Arrays.asList(3202), series(window, 1));
	}

	@Test
	void mimoCfrIsPlotted() throws Exception {
		Rig.select("001A2B00000B - Remote");
		Frame window = view("001A2B00000A", "PSD_RX");
		// phy mode 17: 1884 carriers, a 2x2 channel matrix every second carrier: CH1 and CH2
		assertEquals(Arrays.asList(942, 942), series(window, 2));
	}

	@Test
	void noAnswerShowsTimeout() throws Exception {
		Rig.select("001A2B00000A - Local");
		Rig.standIn.stop();
		view("001A2B00000B", "SNR_DATA");
		// the message comes after five retries (about 13 s)
		Rig.waitMessage("Error in measurement (timeout)", 20000);
	}

	@Test
	void snrMinMaxFollowsMoreValues() throws Exception {
		Rig.select("001A2B00000A - Local");
		// the adapter runs PHY mode 4 (1974 carriers) at first, then mode 1 (3201): new carriers
		Rig.adapter("A").values.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", "4");
		Frame window = view("001A2B00000B", "SNR_DATA");
		minMax(window);
		assertEquals(Arrays.asList(1974, 1974, 1974), series(window, Arrays.asList(1974, 1974, 1974)));
		Rig.adapter("A").values.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", "1");
		assertEquals(Arrays.asList(3202, 3202, 3202), series(window, Arrays.asList(3202, 3202, 3202)));
	}

	@Test
	void cfrMinMaxFollowsMoreValues() throws Exception {
		Rig.select("001A2B00000A - Local");
		// mode 9 gives 471 values, fewer than the 1317 the default grid corrects with AGC1; mode 1 then 3201
		Rig.adapter("A").values.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", "9");
		Frame window = view("001A2B00000B", "PSD_RX");
		minMax(window);
		assertEquals(Arrays.asList(471, 471, 471), series(window, Arrays.asList(471, 471, 471)));
		Rig.adapter("A").values.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", "1");
		assertEquals(Arrays.asList(3201, 3201, 3201), series(window, Arrays.asList(3201, 3201, 3201)));
	}

	@Test
	void closingTheWindowEndsTheMeasurements() throws Exception {
		Rig.select("001A2B00000A - Local");
		Set<Thread> before = snrThreads();
		Frame window = view("001A2B00000B", "SNR_PROBE");
		series(window, 1);
		Set<Thread> started = snrThreads();
		started.removeAll(before);
		assertEquals(1, started.size());
		// the thread listens for the window's closing only once it has plotted: close until it has heard
		Thread thread = started.iterator().next();
		for (int tries = 0; tries < 5 && thread.isAlive(); tries++) {
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			thread.join(1000);
		}
		assertFalse(thread.isAlive());
	}

	@Test
	void refreshTakesTheChangedPeerList() throws Exception {
		Rig.select("001A2B00000A - Local");
		// B has left A's network and C has another DID
		Adapter a = Rig.adapter("A");
		a.values.put("DIDMNG.GENERAL.MACS", "00:1A:2B:00:00:0A,00:1A:2B:00:00:0C");
		a.values.put("DIDMNG.GENERAL.NUM_DIDS", "2");
		a.values.put("DIDMNG.GENERAL.DIDS", "1,5");
		a.values.put("DIDMNG.GENERAL.TX_BPS", "0,9000");
		a.values.put("DIDMNG.GENERAL.RX_BPS", "0,8000");
		JPanelNodeSNR panel = Rig.find(mainWindow.jfFrame, "NodeSNR");
		panel.refresh(new GhnModem(mainWindow.jfFrame, "001A2B00000A", 0));
		JComboBox<?> tx = Rig.find(panel, "comboBoxTX");
		assertEquals(1, tx.getItemCount());
		assertEquals("001A2B00000C", tx.getItemAt(0));
		view("001A2B00000C", "SNR_PROBE");
		Field did = JPanelNodeSNR.class.getDeclaredField("iDID");
		did.setAccessible(true);
		assertEquals(5, did.getInt(panel));
	}

	/** Picks the TX node and graph in the selected node's SNR tab, clicks View: the measurement window. */
	private static Frame view(String tx, String graph) {
		JPanelNodeSNR panel = Rig.find(mainWindow.jfFrame, "NodeSNR");
		Rig.<JComboBox<?>>find(panel, "comboBoxTX").setSelectedItem(tx);
		Rig.<JComboBox<?>>find(panel, "comboBoxGraph").setSelectedItem(graph);
		Rig.<JButton>find(panel, "buttonView").doClick();
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getTitle().startsWith(graph + " from node " + tx))
				return frame;
		throw new AssertionError("no measurement window");
	}

	/** Item counts of the series plotted in the window's charts, once there are at least n. */
	private static List<Integer> series(Container window, int n) throws InterruptedException {
		List<Integer> counts = new ArrayList<Integer>();
		for (int tries = 0; tries < 100 && counts.size() < n; tries++) {
			Thread.sleep(100);
			counts.clear();
			collect(window, counts);
		}
		return counts;
	}

	/** Item counts of the series plotted in the window's charts, once they are the expected ones. */
	private static List<Integer> series(Container window, List<Integer> expected) throws InterruptedException {
		List<Integer> counts = new ArrayList<Integer>();
		for (int tries = 0; tries < 100 && !counts.equals(expected); tries++) {
			Thread.sleep(100);
			counts.clear();
			collect(window, counts);
		}
		return counts;
	}

	/** Checks Min/Max in the window's single-channel chart. */
	private static void minMax(Container window) {
		for (Component c : Rig.<JPanelChart>find(window, "Chart").getComponents())
			if (c instanceof JCheckBox && ((JCheckBox) c).getText().equals("Min/Max"))
				((JCheckBox) c).doClick();
	}

	private static Set<Thread> snrThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof SNRCFRThread && thread.isAlive())
				threads.add(thread);
		return threads;
	}

	private static void collect(Container container, List<Integer> counts) {
		for (Component c : container.getComponents()) {
			if (c instanceof ChartPanel) {
				for (XYDataset dataset : ((ChartPanel) c).getChart().getXYPlot().getDatasets().values())
					for (int s = 0; dataset != null && s < dataset.getSeriesCount(); s++)
						counts.add(dataset.getItemCount(s));
			}
			if (c instanceof Container)
				collect((Container) c, counts);
		}
	}
}
