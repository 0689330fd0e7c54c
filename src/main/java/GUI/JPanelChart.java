/*
 * Draws SNR or CFR/PSD traces from measurement responses onto a single JFreeChart line plot, with
 * the display mode chosen by two checkboxes. The constructor builds the chart through
 * plotBaseGraph, so plot and chartpanel exist before any plot call. plotsnr and plotcfr each
 * decode a payload byte array into frequency/level points, fold them into running min/max series
 * kept in fields between calls, and place datasets into numbered plot slots. lastPlotSNR records
 * which kind was drawn last, so switching kind clears the plot first. clearBaseGraph empties the
 * slots and resets the min/max counters, and both checkboxes call it when toggled.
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

@SuppressWarnings("serial")
public class JPanelChart extends JPanel {

	public JFreeChart chart;
	public ChartPanel chartpanel;
	private XYPlot plot;
	private NumberAxis freqAxis;
	private NumberAxis snrAxis;
	private NumberAxis cfrAxis;
	private JCheckBox chckbxHistory;
	private JCheckBox chckbxMinMax;
	
	/**
	 * Next plot slot used in history mode for each kind; each cycles 0..numHistoryPlots-1 and is
	 * not reset by clearBaseGraph, so history resumes at the slot where it stopped.
	 */
	private int counterSNR=0;
	private int counterCFR=0;
	/**
	 * Upper bound on history slots and the number of slots clearBaseGraph empties; with 10, the
	 * eleventh history trace overwrites slot 0.
	 */
	private int numHistoryPlots=10;
	/**
	 * True when the last trace drawn was SNR; the two plot methods compare it to decide whether to
	 * clear before drawing.
	 */
	private boolean lastPlotSNR=true;
	
	/**
	 * While zero, the next min/max pass seeds min and max with the current values instead of
	 * comparing; it only grows in min/max mode and is reset by clearBaseGraph.
	 */
	private int counterSNRMinMax=0;
	/**
	 * Hold the min/max series from the previous call; each plot call replaces them by reference
	 * with the series it just built.
	 */
	private XYSeries snrMinPrevious = new XYSeries("SNR Min Previous", false, true);
	private XYSeries snrMaxPrevious = new XYSeries("SNR Max Previous", false, true);
	private int counterCFRMinMax=0;
	private XYSeries cfrMinPrevious = new XYSeries("CFR Min Previous", false, true);
	private XYSeries cfrMaxPrevious = new XYSeries("CFR Max Previous", false, true);

	/**
	 * Aqu√≠ se grafica el SNR.
	 * 
	 */
	public void plotsnr(MeasResponse measResponse, int iProfile){

		byte[] measPayload =  measResponse.getMeasPayload();
		int measNValues = measResponse.getNValues();
		// Each payload byte stands for 2^freqAvg adjacent carriers; for example freqAvg 2 gives 4
		// points per byte, all with the same level.
		int fAverage = (int) Math.pow(2.0, measResponse.getFreqAvg());
		
		XYSeries snr = new XYSeries("SNR", false, false);
		XYSeries snrMin = new XYSeries("SNR Min", false, false);
		XYSeries snrMax = new XYSeries("SNR Max", false, false);
				
		double dStartFreq;
		double dCarrierSpacing;
		
		// The profile picks the start frequency and carrier spacing in MHz; any profile not listed
		// uses the same values as profile 1.
		switch(iProfile)
		{
		case 1: //U15TONE
			dStartFreq = 1.831112;
			dCarrierSpacing = 0.024414;
			break;
		case 9: //DDBS TOMA DE DATOS PROCESADO
			dStartFreq = 2.148224;
			dCarrierSpacing = 0.195312;
			break;
		case 10: //DDBS VELOCIDAD TOMA 48MHz ADC 48MHz
		case 11: //DDBS VELOCIDAD TOMA 48MHz ADC 48MHz (DECIMA 1/2)
		case 24: //DDBS VELOCIDAD TOMA 48MHz (ADC 96MHz con decimaci√≥n a 24MHz)
			dStartFreq = 3.564928;
			dCarrierSpacing = 0.048828;
			break;
		default:
			dStartFreq = 1.831112;
			dCarrierSpacing = 0.024414;
			break;
		}
		
		for (int i = 0; i<measNValues; i++){
			for (int j = 0; j<fAverage; j++){
				// x is the carrier index i*fAverage+j times the spacing plus the start; for
				// profile 1 with fAverage 2, i=3, j=1 gives 1.831112+7*0.024414 = 2.002010. y
				// reads the byte as unsigned, so 0xC8 (200) gives 200*0.25-10 = 40 dB.
				snr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - 10);
				
				/***** PLOT MIN/MAX ***************/
				
				if (counterSNRMinMax==0 || snrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
					// Seeding case: on the first pass after a reset, or when this frequency is not
					// in the previous series (for example after the profile or averaging changed),
					// min and max both start at the current level.
					snrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - 10);
					snrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - 10);
				}else{

					// The x values are computed the same way on every call, so the lookup finds
					// the matching carrier while profile and averaging stay the same; the new
					// extreme is the min/max of the current level and the stored one.
					int iIndexMinPrevious = snrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
					int iIndexMaxPrevious = snrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
					snrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - 10,(double) snrMinPrevious.getY(iIndexMinPrevious)));
					snrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - 10,(double) snrMaxPrevious.getY(iIndexMaxPrevious)));
				}
				/*********************************/
			}
		}

		// The series built in this call become the reference for the next call, whether or not
		// min/max mode is on.
		snrMinPrevious = snrMin;
		snrMaxPrevious = snrMax;
			
		// Coming from a CFR trace, the slots and min/max counters are cleared so SNR and CFR
		// traces never share the plot.
		if(lastPlotSNR==false){
			clearBaseGraph();
			lastPlotSNR = true;
		}
		
		// Dataset y renderer para SNR
		DefaultTableXYDataset dataplotsnr = new DefaultTableXYDataset();
		dataplotsnr.addSeries(snr);
		XYItemRenderer renderersnr = new StandardXYItemRenderer();
		renderersnr.setSeriesPaint(0, Color.green);
		
		//Dataset y renderer para SNR MIN
		DefaultTableXYDataset dataplotsnrMin = new DefaultTableXYDataset();
		dataplotsnrMin.addSeries(snrMin);
		XYItemRenderer rendererMinsnr = new StandardXYItemRenderer();
		rendererMinsnr.setSeriesPaint(0, Color.red);
				
		//Dataset y renderer para SNR MAX
		DefaultTableXYDataset dataplotsnrMax = new DefaultTableXYDataset();
		dataplotsnrMax.addSeries(snrMax);
		XYItemRenderer rendererMaxsnr = new StandardXYItemRenderer();
		rendererMaxsnr.setSeriesPaint(0, Color.yellow);
					
				
		// History mode writes each new trace into the next rotating slot, so up to numHistoryPlots
		// traces stay visible; Min/Max is disabled so the two modes do not fight over slots 0 to
		// 2.
		if (chckbxHistory.isSelected()) {
			chckbxMinMax.setEnabled(false);
			
			plot.setRenderer(counterSNR, renderersnr);
			plot.setDataset(counterSNR, dataplotsnr);
			plot.mapDatasetToRangeAxis(counterSNR, 0);
			counterSNR++;
			if (counterSNR == numHistoryPlots) {
				counterSNR = 0;
			}
		}
			
		// Min/max mode always uses slot 0 for the live trace, 1 for min (red) and 2 for max
		// (yellow), all on range axis 0.
		if (chckbxMinMax.isSelected()) {
			
			chckbxHistory.setEnabled(false);

			plot.setRenderer(0, renderersnr);
			plot.setDataset(0, dataplotsnr);
			plot.mapDatasetToRangeAxis(0, 0);
			
			plot.setRenderer(1, rendererMinsnr);
			plot.setDataset(1, dataplotsnrMin);
			plot.mapDatasetToRangeAxis(1, 0);

			plot.setRenderer(2, rendererMaxsnr);
			plot.setDataset(2, dataplotsnrMax);
			plot.mapDatasetToRangeAxis(2, 0);
			
			// Moving the counter off zero makes the next call compare against the stored series
			// instead of reseeding.
			counterSNRMinMax++;
			
		}else if (!chckbxHistory.isSelected()) {
			// With neither mode selected, only the latest trace is shown, replacing whatever was
			// in slot 0.
			plot.setRenderer(0, renderersnr);
			plot.setDataset(0, dataplotsnr);
			plot.mapDatasetToRangeAxis(0, 0);
		}
	}

	/**
	 * Builds CFR/PSD traces the same way plotsnr builds SNR traces, but the level also subtracts a
	 * per-profile correction and an AGC term, and the default profile splits the payload between
	 * two AGC readings.
	 */
	public void plotcfr(MeasResponse measResponse, int iProfile){
		
		byte[] measPayload =  measResponse.getMeasPayload();
		int measNValues = measResponse.getNValues();
		int fAverage = (int) Math.pow(2.0, measResponse.getFreqAvg());
		
		XYSeries cfr = new XYSeries("CFR", false, false);
		XYSeries cfrMin = new XYSeries("CFR Min", false, false);
		XYSeries cfrMax = new XYSeries("CFR Max", false, false);
		
		double dStartFreq;
		double dCarrierSpacing;
		double iCorrectionFactor;
		
		switch(iProfile)
		{
		case 9: //DDBS TOMA DE DATOS PROCESADO
			dStartFreq = 2.148224;
			dCarrierSpacing = 0.195312;
			iCorrectionFactor = 120.3;
			for (int i = 0; i<measNValues; i++){
				for (int j = 0; j<fAverage; j++){
					// Level is unsigned byte*0.25 minus the correction minus 3*(AGC1-6); for byte
					// 100 with AGC1 8 on profile 9: 25-120.3-6 = -101.3 dB.
					cfr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					if (counterCFRMinMax==0 || cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
						cfrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
						cfrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					}else{

						int iIndexMinPrevious = cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						int iIndexMaxPrevious = cfrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						cfrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMinPrevious.getY(iIndexMinPrevious)));
						cfrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMaxPrevious.getY(iIndexMaxPrevious)));
					}

				}
			}
			break;
		case 10: //DDBS VELOCIDAD TOMA 48MHz ADC 48MHz			
			dStartFreq = 3.564928;
			dCarrierSpacing = 0.048828;
			iCorrectionFactor = 126;
			for (int i = 0; i<measNValues; i++){
				for (int j = 0; j<fAverage; j++){
					cfr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					if (counterCFRMinMax==0 || cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
						cfrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
						cfrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					}else{

						int iIndexMinPrevious = cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						int iIndexMaxPrevious = cfrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						cfrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMinPrevious.getY(iIndexMinPrevious)));
						cfrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMaxPrevious.getY(iIndexMaxPrevious)));
					}

				}
			}			
			break;
		case 11: //DDBS VELOCIDAD TOMA 48MHz ADC 48MHz (DECIMA 1/2)
			/* Plot CFR*/
			dStartFreq = 3.564928;
			dCarrierSpacing = 0.048828;
			iCorrectionFactor = 126;
			for (int i = 0; i<measNValues; i++){
				for (int j = 0; j<fAverage; j++){
					cfr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					if (counterCFRMinMax==0 || cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
						cfrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
						cfrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					}else{

						int iIndexMinPrevious = cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						int iIndexMaxPrevious = cfrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						cfrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMinPrevious.getY(iIndexMinPrevious)));
						cfrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMaxPrevious.getY(iIndexMaxPrevious)));
					}

				}
			}				
			break;
		case 24: //DDBS VELOCIDAD TOMA 48MHz (ADC 96MHz con decimaci√≥n a 24MHz)			
			dStartFreq = 3.564928;
			dCarrierSpacing = 0.048828;
			iCorrectionFactor = 126;
			for (int i = 0; i<measNValues; i++){
				for (int j = 0; j<fAverage; j++){
					cfr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					if (counterCFRMinMax==0 || cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
						cfrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
						cfrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					}else{

						int iIndexMinPrevious = cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						int iIndexMaxPrevious = cfrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						cfrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMinPrevious.getY(iIndexMinPrevious)));
						cfrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMaxPrevious.getY(iIndexMaxPrevious)));
					}

				}
			}			
			break;			
		default:
			dStartFreq = 1.831112;
			dCarrierSpacing = 0.024414;
			iCorrectionFactor = 122.5;
			// The first 1317 values are corrected with AGC1, the remaining ones with AGC2
			for (int i = 0; i<Math.min(1317, measNValues); i++){
				for (int j=0;j<fAverage;j++){
					cfr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					
					/***** PLOT MIN/MAX ***************/

					if (counterCFRMinMax==0 || cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
							cfrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
							cfrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6));
					}else{

						int iIndexMinPrevious = cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						int iIndexMaxPrevious = cfrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						cfrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMinPrevious.getY(iIndexMinPrevious)));
						cfrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC1()-6),(double) cfrMaxPrevious.getY(iIndexMaxPrevious)));
						
					}

					/*********************************/
				}
			}
			// Starts where the previous loop stopped and does nothing when measNValues is 1317 or
			// less; same seeding and min/max rules as above, with AGC2 in the level.
			for (int i = 1317; i<measNValues; i++){
				for (int j=0;j<fAverage;j++){
					cfr.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC2()-6));
								
					/***** PLOT MIN/MAX ***************/
								
					if (counterCFRMinMax==0 || cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing) < 0) {
						cfrMin.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC2()-6));
						cfrMax.add(dStartFreq+(i*fAverage+j)*dCarrierSpacing, (0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC2()-6));
					}else{
									
						int iIndexMinPrevious = cfrMinPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						int iIndexMaxPrevious = cfrMaxPrevious.indexOf(dStartFreq+(i*fAverage+j)*dCarrierSpacing);
						cfrMin.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.min((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC2()-6),(double) cfrMinPrevious.getY(iIndexMinPrevious)));
						cfrMax.addOrUpdate(dStartFreq+(i*fAverage+j)*dCarrierSpacing, Math.max((0xFF & measPayload[i])*0.25 - iCorrectionFactor - 3*(measResponse.getAGC2()-6),(double) cfrMaxPrevious.getY(iIndexMaxPrevious)));
									
					}

					/*********************************/
				}
			}
			break;
		//Agregar casos de ser necesario
		}
		
		// Stored as the reference for the next CFR call, as in plotsnr.
		cfrMinPrevious = cfrMin;
		cfrMaxPrevious = cfrMax;

			// Coming from an SNR trace, the plot is cleared before the first CFR trace is drawn.
			if(lastPlotSNR==true){
				clearBaseGraph();
				lastPlotSNR = false;	
			}
			
			//Dataset y renderer para CFR
			DefaultTableXYDataset dataplotcfr = new DefaultTableXYDataset();
			dataplotcfr.addSeries(cfr);
			XYItemRenderer renderercfr = new StandardXYItemRenderer();
			renderercfr.setSeriesPaint(0, Color.cyan);
			
			
			//Dataset y renderer para CFR MIN
			DefaultTableXYDataset dataplotcfrMin = new DefaultTableXYDataset();
			dataplotcfrMin.addSeries(cfrMin);
			XYItemRenderer rendererMincfr = new StandardXYItemRenderer();
			rendererMincfr.setSeriesPaint(0, Color.red);
				
			//Dataset y renderer para CFR MAX
			DefaultTableXYDataset dataplotcfrMax = new DefaultTableXYDataset();
			dataplotcfrMax.addSeries(cfrMax);
			XYItemRenderer rendererMaxcfr = new StandardXYItemRenderer();
			rendererMaxcfr.setSeriesPaint(0, Color.yellow);
					
					
			// Same rotating history slots as SNR, but with a separate counter.
			if (chckbxHistory.isSelected()) {
				
				chckbxMinMax.setEnabled(false);
				
				plot.setRenderer(counterCFR, renderercfr);
				plot.setDataset(counterCFR, dataplotcfr);
				plot.mapDatasetToRangeAxis(counterCFR, 0);
				counterCFR++;
				if (counterCFR == numHistoryPlots) {
					counterCFR = 0;
				}
			}
				
			// Same slot layout as SNR min/max mode: 0 live (cyan), 1 min, 2 max.
			if (chckbxMinMax.isSelected()) {
				
				chckbxHistory.setEnabled(false);

				plot.setRenderer(0, renderercfr);
				plot.setDataset(0, dataplotcfr);
				plot.mapDatasetToRangeAxis(0, 0);
				
				plot.setRenderer(1, rendererMincfr);
				plot.setDataset(1, dataplotcfrMin);
				plot.mapDatasetToRangeAxis(1, 0);
	
				plot.setRenderer(2, rendererMaxcfr);
				plot.setDataset(2, dataplotcfrMax);
				plot.mapDatasetToRangeAxis(2, 0);
				
				counterCFRMinMax++;
				
			}else if (!chckbxHistory.isSelected()) {
				// With neither mode selected, the single CFR trace is placed in slot 1 rather than
				// slot 0.
				plot.setRenderer(1, renderercfr);
				plot.setDataset(1, dataplotcfr);
				plot.mapDatasetToRangeAxis(1, 0);
			}
				
	}
	
	/**
	 * Create the panel.
	 */
	public JPanelChart(String sTypeOfMeas) {
		// Absolute positioning: the chart and checkboxes are placed with fixed bounds, the
		// checkboxes at y=491 just below the 484-pixel-high chart.
		setLayout(null);
		
		// Must run before the next lines, since it creates chartpanel and plot, which everything
		// else here and in the plot methods uses.
		plotBaseGraph(sTypeOfMeas);
		chartpanel.setLocation(0, 0);
		chartpanel.setBackground(Color.GRAY);
		
		chckbxHistory = new JCheckBox("History");
		// Toggling either checkbox clears the plot and resets min/max, so a new mode always starts
		// from an empty plot with fresh extremes.
		chckbxHistory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				clearBaseGraph();
			}
		});
		chckbxHistory.setBounds(10, 491, 97, 23);
		add(chckbxHistory);
		
		chckbxMinMax = new JCheckBox("Min/Max");
		chckbxMinMax.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				clearBaseGraph();
			}
		});
		chckbxMinMax.setBounds(120, 491, 97, 23);
		add(chckbxMinMax);
		
	}
	
	
	public void plotBaseGraph(String sTypeOfMeasurement) {
		
		// Created without a dataset; the plot methods fill numbered dataset slots later.
		chart = ChartFactory.createXYLineChart(
				sTypeOfMeasurement, ////Title
				"frequency (MHz)",  // x-axis Label
	            null,               // y-axis Label
	            null,   			// Dataset (leave empty)
	            PlotOrientation.VERTICAL, // Plot Orientation
	            false, 				// Show Legend
	            true,               // Use tooltips
	            false               // Configure chart to generate URLs?
	            );
		chart.setBackgroundPaint(new Color(212,208,200));
		
		plot = chart.getXYPlot();
		plot.setBackgroundPaint(Color.black);
		plot.setDomainGridlinePaint(Color.WHITE);
		plot.setDomainGridlineStroke(new BasicStroke((float) 0.2));
		plot.setRangeGridlinePaint(Color.WHITE);
		plot.setRangeGridlineStroke(new BasicStroke((float) 0.2));
		//Configuraci¾n Eje X
		freqAxis =(NumberAxis) plot.getDomainAxis();
		freqAxis.setTickUnit(new NumberTickUnit(5));
		freqAxis.setAutoRangeIncludesZero(true);
		freqAxis.setAutoRange(true);

		// The measurement type string picks the y axis: any type containing "PSD_RX" gets an
		// auto-ranged PSD axis, everything else a fixed SNR axis.
		if (!sTypeOfMeasurement.contains("PSD_RX")) {
			//Configuraci¾n Eje Y
			snrAxis = new NumberAxis("SNR (dB)");
			snrAxis.setTickUnit(new NumberTickUnit(5));
			// Fixed SNR range that covers every value plotsnr can produce: byte 0 gives -10 dB and
			// byte 255 gives 53.75 dB.
			snrAxis.setRange(-10, 60);
			//Asignaci¾n Datasets a Ejes
			plot.setRangeAxis(0, snrAxis);
			plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);
		}else {
			//Configuraci¾n Eje Y
			cfrAxis = new NumberAxis("PSD_RX (dB)");
			cfrAxis.setTickUnit(new NumberTickUnit(5));
			// CFR levels are strongly negative (around -100 dB in the example above), so including
			// zero in the auto range would squeeze the traces flat.
			cfrAxis.setAutoRangeIncludesZero(false);
			cfrAxis.setAutoRange(true);
			//Asignaci¾n Datasets a Ejes
			plot.setRangeAxis(0, cfrAxis);
			plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);			
		}
		
		setLayout(null);
		// Mouse wheel and drag zoom are enabled; the fixed bounds match the null layout set on
		// this panel.
		chartpanel = new ChartPanel(chart);
		chartpanel.setMouseWheelEnabled(true);
		chartpanel.setMouseZoomable(true);
		chartpanel.setBounds(0, 0, 973, 484);
		add(chartpanel);
		chartpanel.setLayout(null);
	}
	
	/**
	 * Empties dataset slots 0..numHistoryPlots-1, which covers the history slots and the min/max
	 * slots 0 to 2; renderers stay attached but draw nothing without data.
	 */
	public void clearBaseGraph() {
		
		for(int i=0; i<numHistoryPlots; i++) {
			plot.setDataset(i, null);
		}
		
		// Both modes become selectable again until the next plot call disables one of them.
		chckbxHistory.setEnabled(true);
		chckbxMinMax.setEnabled(true);
		
		// Zero counters make the next plot call seed min and max from its own values instead of
		// the stored series.
		counterSNRMinMax = 0;
		counterCFRMinMax = 0;
	}
}
