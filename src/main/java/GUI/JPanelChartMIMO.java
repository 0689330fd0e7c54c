/*
 * Draws two side-by-side JFreeChart line charts, one per channel, from measurement data decoded
 * out of MeasResponse payloads. Check boxes choose the display: a single current trace, a rolling
 * history of traces, or the current trace plus a running minimum and maximum. The constructor
 * builds both charts through plotBaseGraph and then adds the check boxes. plotsnr and plotcfr each
 * turn payload bytes into dB values on a frequency grid, update per-point min/max series kept in
 * fields between calls, and install datasets on both plots at slots chosen by the selected mode.
 * clearBaseGraph empties the plots, re-enables both boxes and restarts min/max tracking; it runs
 * when either box is toggled and when incoming data switches between SNR and CFR, which
 * lastPlotSNR tracks.
 */
package GUI;

import DralaTra.MeasResponse;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYSeries;

/**
 * Includes the chart for MIMO measurements.
 * 
 */
public class JPanelChartMIMO extends JPanel {
	public JFreeChart chartch1;
	public ChartPanel chartPanelCH1;
	/**
	 * Plot inside chartch1; plotsnr and plotcfr install datasets on it by slot index, and
	 * clearBaseGraph empties slots 0 to numHistoryPlots - 1.
	 */
	private XYPlot plotch1;	
	
	public JFreeChart chartch2;
	public ChartPanel chartPanelCH2;
	private XYPlot plotch2;
	
	private NumberAxis freqAxisCh1;
	private NumberAxis snrAxisCh1;
	private NumberAxis cfrAxisCh1;
	
	private NumberAxis freqAxisCh2;
	private NumberAxis snrAxisCh2;
	private NumberAxis cfrAxisCh2;
	
	private JCheckBox chckbxHistory;
	private JCheckBox chckbxMinMax;
	
	/**
	 * Next dataset slot used by History mode for SNR traces; it cycles through 0..numHistoryPlots
	 * - 1, so the eleventh trace overwrites the first.
	 */
	private int counterSNR = 0;
	private int counterCFR = 0;
	/**
	 * Sets both the number of history slots and the number of slots clearBaseGraph empties, so
	 * every history slot is still cleared if this changes.
	 */
	private int numHistoryPlots = 10;
	/**
	 * True when the last plotted data was SNR; a change of kind triggers clearBaseGraph so SNR and
	 * CFR traces are not left on the same plots.
	 */
	private boolean lastPlotSNR = true;
	
	/**
	 * Counts Min/Max-mode SNR plots since the last clear; zero makes plotsnr seed min and max from
	 * the current values instead of comparing with the previous series.
	 */
	private int counterSNRMinMax = 0;
	/**
	 * Running SNR extremes per frequency from the previous plotsnr call, looked up by exact x
	 * value; each call replaces all four with the series it has just built.
	 */
	private XYSeries snrch1MinPrevious = new XYSeries("SNRCH1 Min Previous", false, true);
	private XYSeries snrch1MaxPrevious = new XYSeries("SNRCH1 Max Previous", false, true);
	private XYSeries snrch2MinPrevious = new XYSeries("SNRCH2 Min Previous", false, true);
	private XYSeries snrch2MaxPrevious = new XYSeries("SNRCH2 Max Previous", false, true);
	
	/**
	 * Same role for CFR as counterSNRMinMax and the SNR previous series, updated by plotcfr.
	 */
	private int counterCFRMinMax = 0;
	private XYSeries cfrch1MinPrevious = new XYSeries("CFRCH1 Min Previous", false, true);
	private XYSeries cfrch1MaxPrevious = new XYSeries("CFRCH1 Max Previous", false, true);
	private XYSeries cfrch2MinPrevious = new XYSeries("CFRCH2 Min Previous", false, true);
	private XYSeries cfrch2MaxPrevious = new XYSeries("CFRCH2 Max Previous", false, true); 
	

	/**
	 * Constructor. Creates the charts of both channels and the History and Min/Max check boxes.
	 * 
	 * @param sTypeOfMeas	String with name of the chart to be shown.
	 */
	public JPanelChartMIMO(String sTypeOfMeas) {
		// With no layout manager, each child shows only at the bounds set on it, which
		// plotBaseGraph and the check box setup below supply.
		setLayout(null);		
		// Must run first: it creates chartPanelCH1 and chartPanelCH2, which the next lines use.
		plotBaseGraph(sTypeOfMeas);
		
		chartPanelCH1.setLocation(0, 0);
		/* Changes color of the outer of the chart */
		chartPanelCH1.setBackground(Color.GRAY);
		
		chartPanelCH2.setBackground(Color.GRAY);
		
		chckbxHistory = new JCheckBox("History");
		// Toggling either mode empties both plots and re-enables both boxes, so traces from the
		// old mode do not stay in slots the new mode leaves unused.
		chckbxHistory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				clearBaseGraph();				
			}
		});
		// Placed just under the chart panels, which end at y = 519.
		chckbxHistory.setBounds(10, 520, 97, 23);
		add(chckbxHistory);
		
		chckbxMinMax = new JCheckBox("Min/Max");
		chckbxMinMax.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent arg0) {
				clearBaseGraph();				
			}
		});
		chckbxMinMax.setBounds(120, 520, 97, 23);
		add(chckbxMinMax);		
	}
	
	/**
	 * Processes payload of a MeasurePackets with SNR data and creates the dataset to be shown in the chart.
	 * 
	 * @param measResponse			MeasResponse with data of interest on the payload.
	 * 
	 * @see MeasResponse
	 */
	public void plotsnr(MeasResponse measResponse) {
		byte[] measPayload = measResponse.getMeasPayload();
		int measNValues = measResponse.getNValues();
		// Each payload value covers 2^freqAvg adjacent frequency points; with freqAvg 2 every
		// value is drawn at four consecutive x positions.
		int fAverage = (int) Math.pow(2, measResponse.getFreqAvg());
				
		// These series reject duplicate x values; every k = i * fAverage + j is distinct within
		// one call, so add never meets a repeat.
		XYSeries snrch1 = new XYSeries("SNRCH1", false, false);
		XYSeries snrch2 = new XYSeries("SNRCH2", false, false);
		XYSeries snrch1Min = new XYSeries("SNRCH1 Min", false, false);
		XYSeries snrch1Max = new XYSeries("SNRCH1 Max", false, false);
		XYSeries snrch2Min = new XYSeries("SNRCH2 Min", false, false);
		XYSeries snrch2Max = new XYSeries("SNRCH2 Max", false, false);
		
		// The payload holds both channels back to back: CH1 in the first half and CH2 in the
		// second, so CH2's value for index i sits at i + half.
		measNValues = measNValues / 2;		
		for (int i = 0; i < measNValues; i++) {
			// Point k lies at 1.831112 + k * 0.024414 MHz. For byte 200 at i = 1 with fAverage 2
			// and j = 1: k = 3, x = 1.904354, y = 200 * 0.25 - 10 = 40 dB; masking with 0xFF reads
			// the byte as 0..255, so SNR spans -10 to 53.75 dB.
			for (int j = 0; j < fAverage; j++) {
				/* SNR conversion: 0.25 dB per char, offset by -10 dB */
				snrch1.add(1.831112 + (i * fAverage + j) * 0.024414, (measPayload[i] & 0xFF) * 0.25 - 10.0);
				snrch2.add(1.831112 + (i * fAverage + j) * 0.024414, (measPayload[i + measNValues] & 0xFF) * 0.25 - 10.0);
				// Seeds min and max from the current value on the first Min/Max plot after a
				// clear, or where the previous grid has no point at this x, as after freqAvg
				// changes the spacing. All four previous series are built over the same x values
				// in one call, so checking the CH1 minimum stands for all of them.
				if (counterSNRMinMax == 0 || snrch1MinPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414) < 0) {
					snrch1Min.add(1.831112 + (i * fAverage + j) * 0.024414, (measPayload[i] & 0xFF) * 0.25 - 10.0);
					snrch1Max.add(1.831112 + (i * fAverage + j) * 0.024414, (measPayload[i] & 0xFF) * 0.25 - 10.0);
					snrch2Min.add(1.831112 + (i * fAverage + j) * 0.024414, (measPayload[i + measNValues] & 0xFF) * 0.25 - 10.0);
					snrch2Max.add(1.831112 + (i * fAverage + j) * 0.024414, (measPayload[i + measNValues] & 0xFF) * 0.25 - 10.0);
				} else {
					// Matching is by exact double equality on x; the same formula with the same i,
					// j and fAverage reproduces the same value.
					int iIndexch1MinPrevious = snrch1MinPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414);
					int iIndexch1MaxPrevious = snrch1MaxPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414);
					snrch1Min.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414, 
							Math.min(((measPayload[i] & 0xFF) * 0.25 - 10.0),
									(Double)snrch1MinPrevious.getY(iIndexch1MinPrevious)));
					snrch1Max.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414, 
							Math.max(((measPayload[i] & 0xFF) * 0.25 - 10.0),
									(Double)snrch1MaxPrevious.getY(iIndexch1MaxPrevious)));
					int iIndexch2MinPrevious = snrch2MinPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414);
					int iIndexch2MaxPrevious = snrch2MaxPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414);
					snrch2Min.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414, 
							Math.min(((measPayload[i + measNValues] & 0xFF) * 0.25 - 10.0),
									(Double)snrch2MinPrevious.getY(iIndexch2MinPrevious)));
					snrch2Max.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414, 
							Math.max(((measPayload[i + measNValues] & 0xFF) * 0.25 - 10.0),
									(Double)snrch2MaxPrevious.getY(iIndexch2MaxPrevious)));
				}
			}
		}
		// Replaced on every call, whatever mode is selected, so the next comparison is against
		// this measurement's running extremes.
		snrch1MinPrevious = snrch1Min;
		snrch1MaxPrevious = snrch1Max;
		snrch2MinPrevious = snrch2Min;
		snrch2MaxPrevious = snrch2Max;
				
		// Switching from CFR to SNR clears all slots and resets both min/max counters before the
		// new datasets go in.
		if (lastPlotSNR == false) {
			clearBaseGraph();
			lastPlotSNR = true;
		}
		
		DefaultTableXYDataset dataplotsnrch1 = new DefaultTableXYDataset();
		DefaultTableXYDataset dataplotsnrch2 = new DefaultTableXYDataset();		
		dataplotsnrch1.addSeries(snrch1);
		dataplotsnrch2.addSeries(snrch2);
		XYItemRenderer renderersnr = new StandardXYItemRenderer();
		renderersnr.setSeriesPaint(0, Color.green);
		
		DefaultTableXYDataset dataplotsnrch1Min = new DefaultTableXYDataset();
		DefaultTableXYDataset dataplotsnrch2Min = new DefaultTableXYDataset();		
		dataplotsnrch1Min.addSeries(snrch1Min);
		dataplotsnrch2Min.addSeries(snrch2Min);
		XYItemRenderer renderersnrMin = new StandardXYItemRenderer();
		renderersnrMin.setSeriesPaint(0, Color.red);
		
		DefaultTableXYDataset dataplotsnrch1Max = new DefaultTableXYDataset();
		DefaultTableXYDataset dataplotsnrch2Max = new DefaultTableXYDataset();		
		dataplotsnrch1Max.addSeries(snrch1Max);
		dataplotsnrch2Max.addSeries(snrch2Max);
		XYItemRenderer renderersnrMax = new StandardXYItemRenderer();
		renderersnrMax.setSeriesPaint(0, Color.yellow);
		
		// History: each trace takes the next of numHistoryPlots slots, so up to ten stay visible
		// and the oldest is overwritten when the index wraps; Min/Max stays disabled until
		// clearBaseGraph re-enables it.
		if (chckbxHistory.isSelected()) {
			chckbxMinMax.setEnabled(false);
			plotch1.setRenderer(counterSNR, renderersnr);
			plotch1.setDataset(counterSNR, dataplotsnrch1);
			plotch1.mapDatasetToRangeAxis(counterSNR, 0);
			plotch2.setRenderer(counterSNR, renderersnr);
			plotch2.setDataset(counterSNR, dataplotsnrch2);
			plotch2.mapDatasetToRangeAxis(counterSNR, 0);
			counterSNR++;
			if (counterSNR == numHistoryPlots) {
				counterSNR = 0;
			}
		}
		// Min/Max: slot 0 holds the current trace, slot 1 the running minimum and slot 2 the
		// maximum, all on range axis 0; incrementing the counter makes later calls compare rather
		// than seed.
		if (chckbxMinMax.isSelected()) {
			chckbxHistory.setEnabled(false);
			plotch1.setRenderer(0, renderersnr);
			plotch1.setDataset(0, dataplotsnrch1);
			plotch1.mapDatasetToRangeAxis(0, 0);
			plotch1.setRenderer(1, renderersnrMin);
			plotch1.setDataset(1, dataplotsnrch1Min);
			plotch1.mapDatasetToRangeAxis(1, 0);
			plotch1.setRenderer(2, renderersnrMax);
			plotch1.setDataset(2, dataplotsnrch1Max);
			plotch1.mapDatasetToRangeAxis(2, 0);
			plotch2.setRenderer(0, renderersnr);
			plotch2.setDataset(0, dataplotsnrch2);
			plotch2.mapDatasetToRangeAxis(0, 0);
			plotch2.setRenderer(1, renderersnrMin);
			plotch2.setDataset(1, dataplotsnrch2Min);
			plotch2.mapDatasetToRangeAxis(1, 0);
			plotch2.setRenderer(2, renderersnrMax);
			plotch2.setDataset(2, dataplotsnrch2Max);
			plotch2.mapDatasetToRangeAxis(2, 0);
			counterSNRMinMax++;
		} else if (!chckbxHistory.isSelected()) {
			plotch1.setRenderer(0, renderersnr);
			plotch1.setDataset(0, dataplotsnrch1);
			plotch1.mapDatasetToRangeAxis(0, 0);
			plotch2.setRenderer(0, renderersnr);
			plotch2.setDataset(0, dataplotsnrch2);
			plotch2.mapDatasetToRangeAxis(0, 0);
		}		
	}
	
	/**
	 * Processes payload of a MeasurePackets with CFR data and creates the dataset to be shown in the chart.
	 * 
	 * @param measResponse			MeasResponse with data of interest on the payload.
	 * 
	 * @see MeasResponse
	 */
	public void plotcfr(MeasResponse measResponse) {
		byte[] measPayload = measResponse.getMeasPayload();
		int measNValues = measResponse.getNValues();
		// Same frequency averaging as plotsnr: each value is repeated 2^freqAvg times along x.
		int fAverage = (int) Math.pow(2, measResponse.getFreqAvg());
		/* CFR conversion: 0.25 dB per char, minus a fixed correction factor and 3 dB per AGC step above 6 */
		double iCorrectionFactor = 122.5;
		
		XYSeries cfrch1 = new XYSeries("CFRCH1", false, false);
		XYSeries cfrch2 = new XYSeries("CFRCH2", false, false);		
		XYSeries cfrch1Min = new XYSeries("CFRCH1 Min", false, false);
		XYSeries cfrch1Max = new XYSeries("CFRCH1 Max", false, false);
		XYSeries cfrch2Min = new XYSeries("CFRCH2 Min", false, false);
		XYSeries cfrch2Max = new XYSeries("CFRCH2 Max", false, false);
		
		// Steps through the payload four bytes at a time, taking CH1 from byte i and CH2 from byte
		// i + 3; the payload must reach index i + 3 for the last i below measNValues.
		for (int i = 0; i < measNValues; i = i + 4) {
			for (int j = 0; j < fAverage; j++) {				
				// x uses half the SNR step, k * 0.012207 MHz. With fAverage 1, i = 4, byte 200 and
				// AGC1 = 8: x = 1.831112 + 0.048828 = 1.879940 and y = 50 - 122.5 - 3 * 2 = -78.5
				// dB.
				cfrch1.add(1.831112 + (i * fAverage + j) * 0.024414 / 2, (measPayload[i] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC1() - 6));
				
				cfrch2.add(1.831112 + (i * fAverage + j) * 0.024414 / 2, (measPayload[i + 3] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC2() - 6));
				
				// Same seeding rule as plotsnr, driven by counterCFRMinMax and the CFR previous
				// series.
				if (counterCFRMinMax == 0 || cfrch1MinPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414 / 2) < 0) {
					cfrch1Min.add(1.831112 + (i * fAverage + j) * 0.024414 / 2, (measPayload[i] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC1() - 6));
					cfrch1Max.add(1.831112 + (i * fAverage + j) * 0.024414 / 2, (measPayload[i] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC1() - 6));
					cfrch2Min.add(1.831112 + (i * fAverage + j) * 0.024414 / 2, (measPayload[i + 3] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC2() - 6));
					cfrch2Max.add(1.831112 + (i * fAverage + j) * 0.024414 / 2, (measPayload[i + 3] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC2() - 6));
				} else {
					int iIndexch1MinPrevious = cfrch1MinPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414 / 2);
					int iIndexch1MaxPrevious = cfrch1MaxPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414 / 2);
					cfrch1Min.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414 / 2, 
							Math.min(((measPayload[i] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC1() - 6)),
									(Double)cfrch1MinPrevious.getY(iIndexch1MinPrevious)));
					cfrch1Max.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414 / 2, 
							Math.max(((measPayload[i] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC1() - 6)),
									(Double)cfrch1MaxPrevious.getY(iIndexch1MaxPrevious)));
					int iIndexch2MinPrevious = cfrch2MinPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414 / 2);
					int iIndexch2MaxPrevious = cfrch2MaxPrevious.indexOf(1.831112 + (i * fAverage + j) * 0.024414 / 2);
					cfrch2Min.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414 / 2, 
							Math.min(((measPayload[i + 3] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC2() - 6)),
									(Double)cfrch2MinPrevious.getY(iIndexch2MinPrevious)));
					cfrch2Max.addOrUpdate(1.831112 + (i * fAverage + j) * 0.024414 / 2, 
							Math.max(((measPayload[i + 3] & 0xFF) * 0.25 - iCorrectionFactor - 3 * (measResponse.getAGC2() - 6)),
									(Double)cfrch2MaxPrevious.getY(iIndexch2MaxPrevious)));
				}
			}
		}		
		cfrch1MinPrevious = cfrch1Min;
		cfrch1MaxPrevious = cfrch1Max;
		cfrch2MinPrevious = cfrch2Min;
		cfrch2MaxPrevious = cfrch2Max;
		
		// Switching from SNR to CFR clears the slots and min/max counters, mirroring the check in
		// plotsnr.
		if (lastPlotSNR == true) {
			clearBaseGraph();
			lastPlotSNR = false;
		}
				
		DefaultTableXYDataset dataplotcfrch1 = new DefaultTableXYDataset();
		DefaultTableXYDataset dataplotcfrch2 = new DefaultTableXYDataset();		
		dataplotcfrch1.addSeries(cfrch1);
		dataplotcfrch2.addSeries(cfrch2);		
		XYItemRenderer renderercfr = new StandardXYItemRenderer();
		renderercfr.setSeriesPaint(0, Color.cyan);		

		DefaultTableXYDataset dataplotcfrch1Min = new DefaultTableXYDataset();
		DefaultTableXYDataset dataplotcfrch2Min = new DefaultTableXYDataset();		
		dataplotcfrch1Min.addSeries(cfrch1Min);
		dataplotcfrch2Min.addSeries(cfrch2Min);
		XYItemRenderer renderercfrMin = new StandardXYItemRenderer();
		renderercfrMin.setSeriesPaint(0, Color.red);
		
		DefaultTableXYDataset dataplotcfrch1Max = new DefaultTableXYDataset();
		DefaultTableXYDataset dataplotcfrch2Max = new DefaultTableXYDataset();		
		dataplotcfrch1Max.addSeries(cfrch1Max);
		dataplotcfrch2Max.addSeries(cfrch2Max);
		XYItemRenderer renderercfrMax = new StandardXYItemRenderer();
		renderercfrMax.setSeriesPaint(0, Color.yellow);
				
		// History mode as in plotsnr, with its own slot counter counterCFR.
		if (chckbxHistory.isSelected()) {
			chckbxMinMax.setEnabled(false);
			plotch1.setRenderer(counterCFR, renderercfr);
			plotch1.setDataset(counterCFR, dataplotcfrch1);	
			plotch1.mapDatasetToRangeAxis(counterCFR, 0);
			plotch2.setRenderer(counterCFR, renderercfr);
			plotch2.setDataset(counterCFR, dataplotcfrch2);
			plotch2.mapDatasetToRangeAxis(counterCFR, 0);
			counterCFR++;
			if (counterCFR == numHistoryPlots) {
				counterCFR = 0;
			}
		}
		if (chckbxMinMax.isSelected()) {
			chckbxHistory.setEnabled(false);
			plotch1.setRenderer(0, renderercfr);
			plotch1.setDataset(0, dataplotcfrch1);
			plotch1.mapDatasetToRangeAxis(0, 0);
			plotch1.setRenderer(1, renderercfrMin);
			plotch1.setDataset(1, dataplotcfrch1Min);
			plotch1.mapDatasetToRangeAxis(1, 0);
			plotch1.setRenderer(2, renderercfrMax);
			plotch1.setDataset(2, dataplotcfrch1Max);
			plotch1.mapDatasetToRangeAxis(2, 0);
			plotch2.setRenderer(0, renderercfr);
			plotch2.setDataset(0, dataplotcfrch2);
			plotch2.mapDatasetToRangeAxis(0, 0);
			plotch2.setRenderer(1, renderercfrMin);
			plotch2.setDataset(1, dataplotcfrch2Min);
			plotch2.mapDatasetToRangeAxis(1, 0);
			plotch2.setRenderer(2, renderercfrMax);
			plotch2.setDataset(2, dataplotcfrch2Max);
			plotch2.mapDatasetToRangeAxis(2, 0);
			counterCFRMinMax++;
		} else if (!chckbxHistory.isSelected()) {
			// Neither mode: the CFR trace goes into dataset slot 1 on each plot, whereas plotsnr
			// uses slot 0.
			plotch1.setRenderer(1, renderercfr);
			plotch1.setDataset(1, dataplotcfrch1);
			plotch1.mapDatasetToRangeAxis(1, 0);
			plotch2.setRenderer(1, renderercfr);
			plotch2.setDataset(1, dataplotcfrch2);
			plotch2.mapDatasetToRangeAxis(1, 0);
		}
	}
	
	/**
	 * Creates the base charts of both channels and adds them to the panel.
	 *  
	 * @param sTypeOfMeasurement 	String with the measurement type. This string is displayed in the chart title.
	 */
	public void plotBaseGraph(String sTypeOfMeasurement) {

		// No dataset is passed, so the plot starts empty until plotsnr or plotcfr sets one; legend
		// off, tooltips on, URLs off.
		chartch1 = ChartFactory.createXYLineChart(sTypeOfMeasurement + " CH1", "frequency (MHz)", null, null,
				PlotOrientation.VERTICAL, false, true, false);
		/* Changes color of the area around the plot */
		chartch1.setBackgroundPaint(new Color(212, 208, 200));
		plotch1 = (XYPlot) chartch1.getPlot();
		plotch1.setBackgroundPaint(Color.black);
		plotch1.setDomainGridlinePaint(Color.WHITE);
		plotch1.setDomainGridlineStroke(new BasicStroke(0.2f));
		plotch1.setRangeGridlinePaint(Color.WHITE);
		plotch1.setRangeGridlineStroke(new BasicStroke(0.2f));		
		freqAxisCh1 = (NumberAxis) plotch1.getDomainAxis();
		freqAxisCh1.setTickUnit(new NumberTickUnit(5));
		// Including zero starts the frequency axis at 0 MHz, below the first point at about 1.83
		// MHz.
		freqAxisCh1.setAutoRangeIncludesZero(true);
		freqAxisCh1.setAutoRange(true);
		/* Sets range (y) */
		if (sTypeOfMeasurement.contains("PSD_RX") == false) {
			snrAxisCh1 = new NumberAxis("SNR (dB)");
			snrAxisCh1.setTickUnit(new NumberTickUnit(5));
			snrAxisCh1.setRange(-10, 60);
			plotch1.setRangeAxis(0, snrAxisCh1);
			/* Sets the range axis location */
			plotch1.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);

		} else {
			cfrAxisCh1 = new NumberAxis("PSD_RX (dB)");
			cfrAxisCh1.setTickUnit(new NumberTickUnit(5));
			cfrAxisCh1.setAutoRangeIncludesZero(false);
			cfrAxisCh1.setAutoRange(true);
			plotch1.setRangeAxis(0, cfrAxisCh1);
			/* Sets the range axis location */
			plotch1.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);

		}

		// CH2 chart is configured the same way as CH1.
		chartch2 = ChartFactory.createXYLineChart(sTypeOfMeasurement + " CH2", "frequency (MHz)", null, null,
				PlotOrientation.VERTICAL, false, true, false);
		/* Changes color of the area around the plot */
		chartch2.setBackgroundPaint(new Color(212, 208, 200));
		plotch2 = (XYPlot) chartch2.getPlot();	
		plotch2.setBackgroundPaint(Color.black);
		plotch2.setDomainGridlinePaint(Color.WHITE);
		plotch2.setDomainGridlineStroke(new BasicStroke(0.2f));
		plotch2.setRangeGridlinePaint(Color.WHITE);
		plotch2.setRangeGridlineStroke(new BasicStroke(0.2f));		
		freqAxisCh2 = (NumberAxis) plotch2.getDomainAxis();
		freqAxisCh2.setTickUnit(new NumberTickUnit(5));
		freqAxisCh2.setAutoRangeIncludesZero(true);
		freqAxisCh2.setAutoRange(true);
		/* Sets range (y) */
		if (sTypeOfMeasurement.contains("PSD_RX") == false) {
			snrAxisCh2 = new NumberAxis("SNR (dB)");
			snrAxisCh2.setTickUnit(new NumberTickUnit(5));
			snrAxisCh2.setRange(-10, 60);
			plotch2.setRangeAxis(0, snrAxisCh2);
			/* Sets the range axis location */
			plotch2.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);

		} else {
			cfrAxisCh2 = new NumberAxis("PSD_RX (dB)");
			cfrAxisCh2.setTickUnit(new NumberTickUnit(5));
			cfrAxisCh2.setAutoRangeIncludesZero(false);
			cfrAxisCh2.setAutoRange(true);
			plotch2.setRangeAxis(0, cfrAxisCh2);
			/* Sets the range axis location */
			plotch2.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);
		}
		
		// Panels measure 487 by 519 and sit side by side at x 0 and 489; each call adds two new
		// panels and replaces the chart and plot fields.
		chartPanelCH1 = new ChartPanel(chartch1);
		chartPanelCH1.setMouseWheelEnabled(true);
		chartPanelCH1.setMouseZoomable(true);
		chartPanelCH1.setBounds(0, 0, 487, 519);		
		add(chartPanelCH1);
		chartPanelCH1.setLayout(null);
		
		chartPanelCH2 = new ChartPanel(chartch2);
		chartPanelCH2.setMouseWheelEnabled(true);
		chartPanelCH2.setMouseZoomable(true);
		chartPanelCH2.setBounds(489, 0, 487, 519);		
		add(chartPanelCH2);
		chartPanelCH2.setLayout(null);			
	
	}
	
	/**
	 * Empties dataset slots 0 to numHistoryPlots - 1 on both plots, which covers the history ring
	 * and the Min/Max slots 0 to 2.
	 */
	public void clearBaseGraph() {
		for (int i = 0; i < numHistoryPlots; i++) {
			plotch1.setDataset(i, null);
			plotch2.setDataset(i, null);
		}
		// Re-enabled because entering History or Min/Max disables the other box.
		chckbxHistory.setEnabled(true);
		chckbxMinMax.setEnabled(true);
		// Zeroed so the next Min/Max plot seeds from its own values; counterSNR and counterCFR are
		// left as they are, so History resumes at its current slot.
		counterSNRMinMax = 0;
		counterCFRMinMax = 0;
	}
}
