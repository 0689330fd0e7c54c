/*
 * Tests that the power mask panel of local node A plots the adapter's raw power mask, one point
 * per stored value, and redraws it from a changed value after Refresh.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelPowerMaskTest {

	JPanel panel;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "PowerMask");
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	/** The plotted mask: one point per carrier, y the attenuation in dB. */
	XYDataset plot() {
		// Returns the dataset of the first chart found directly in the panel, or null if there is
		// none.
		for (Component c : panel.getComponents())
			if (c instanceof ChartPanel)
				return ((ChartPanel) c).getChart().getXYPlot().getDataset();
		return null;
	}

	@Test
	void rawPowerMaskIsPlottedAndRefreshed() {
		assertEquals(20, plot().getItemCount(0));
		assertEquals(-(1 * 6 + 28 * 0.19), plot().getYValue(0, 0), 1e-9);
		Rig.adapter("A").values.put("POWERMASK.GENERAL.RAW_POWERMASK", "255,0,64");
		for (Component c : panel.getComponents())
			if (c instanceof JButton && "Refresh".equals(((JButton) c).getText()))
				((JButton) c).doClick();
		// Three raw values give three points: 255 plots -100 dB and 64 plots -12 dB.
		assertEquals(3, plot().getItemCount(0));
		assertEquals(-100, plot().getYValue(0, 0), 1e-9);
		assertEquals(-12, plot().getYValue(0, 2), 1e-9);
	}
}
