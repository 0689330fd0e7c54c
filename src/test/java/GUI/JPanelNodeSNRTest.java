package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

/** Job 29: SNR tab View -> SNRCFRThread -> MeasClient over UDP -> the stand-in adapter's answer -> chart. */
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
