/*
 * Shows a modem's per-carrier power mask as a line chart of negated dB against frequency, with a
 * Refresh button above it. The constructor and refresh follow the same path: read the modem's raw
 * power mask tokens and PHY mode, turn the tokens into an XYSeries with createDataset, and build a
 * chart with createChart. createDataset converts each token with getPowerMaskValueIndB. The
 * tokenizer, dataset and chart fields hold the latest build, and refresh swaps the new chart into
 * the existing ChartPanel.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class JPanelPowerMask extends JPanel{

	private XYDataset dataset;
	private JFreeChart chart;
	private ChartPanel chartPanel;
	private StringTokenizer stkPowerMask;
	
	
	public JPanelPowerMask (GhnModem selectedModem){
		
		
		setPreferredSize(new Dimension(900, 700));
		// The return value is discarded; the Refresh handler makes the same call before refresh,
		// so it runs before the values are read.
		selectedModem.getRawPowerMask();
		
		stkPowerMask = selectedModem.getRawPowerMaskValues();
		
		// The PHY mode string must parse as an int, or NumberFormatException stops the panel from
		// being built.
		int iProfile = Integer.parseInt(selectedModem.getPhyMode());
		
		dataset = createDataset(stkPowerMask,iProfile);		
		// If createChart throws, the exception is swallowed and chart keeps its previous value,
		// null here, which then goes to the ChartPanel.
		try {
			chart = createChart(dataset);
		} catch (Exception e) {
		}
		chartPanel = new ChartPanel(chart);
		chartPanel.setDisplayToolTips(false);
        chartPanel.setEnforceFileExtensions(false);
        chartPanel.setDomainZoomable(false);
        chartPanel.setFillZoomRectangle(false);
        chartPanel.setRangeZoomable(false);
        chartPanel.setMouseZoomable(false);
		chartPanel.setPreferredSize(new Dimension(450, 400));
		
		JButton button = new JButton("Refresh");
		// Runs on the Swing event thread, so the modem refresh blocks the UI while the wait cursor
		// shows; the default cursor is restored only after the chart is rebuilt.
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				
				JPanelPowerMask.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				selectedModem.refreshModemAllInfo();
				selectedModem.getRawPowerMask();
				refresh(selectedModem);
				JPanelPowerMask.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}		
		});
		
		
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addGap(29)
						.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(button, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
							.addComponent(chartPanel, GroupLayout.PREFERRED_SIZE, 631, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(240, Short.MAX_VALUE))
			);
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(button)
						.addGap(9)
						.addComponent(chartPanel, GroupLayout.PREFERRED_SIZE, 474, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(183, Short.MAX_VALUE))
			);
		setLayout(groupLayout);
	}
	
	
	 /**
	  * The profile picks the start frequency, the carrier spacing and the maximum number of
	  * points. Every token is consumed and parsed, but those past the cap are dropped. The y value
	  * is negated dB, so attenuation plots downward. For example, in profile 1 token index 10
	  * lands at 1.831112 + 10*0.024414 = 2.075252.
	  */
	 private XYDataset createDataset(StringTokenizer stkPowerMask,int iProfile) {
	        final XYSeries series = new XYSeries("Power Mask");
	        int iNumTokens;
	        int iCarrierNumber =0;
	        
	        if(iProfile == 1){
	        	iNumTokens = 3201;
	        	while (stkPowerMask.hasMoreTokens()){
	        	String sPowerMaskValue = stkPowerMask.nextToken();
	        	final double dPowerMaskValue = getPowerMaskValueIndB(sPowerMaskValue);
	        	// Parsing happens before this check, so a malformed token past the cap still
	        	// throws.
	        	if(iCarrierNumber<iNumTokens){
	        		series.add(1.831112+(iCarrierNumber++*0.024414), 0-dPowerMaskValue);	
	        	}
	        	
	        	}
	        }
	        else if(iProfile == 5){
	        	iNumTokens = 1884;
	        	while (stkPowerMask.hasMoreTokens()){
		        	String sPowerMaskValue = stkPowerMask.nextToken();
		        	final double dPowerMaskValue = getPowerMaskValueIndB(sPowerMaskValue);
		        	if(iCarrierNumber<iNumTokens){
		        		series.add(1.831112+(iCarrierNumber++*0.024414), 0-dPowerMaskValue);	
		        	}
		        	
		        	}
	        }
	        else if(iProfile == 4){
	        	iNumTokens = 1974;
	        	while (stkPowerMask.hasMoreTokens()){
		        	String sPowerMaskValue = stkPowerMask.nextToken();
		        	final double dPowerMaskValue = getPowerMaskValueIndB(sPowerMaskValue);
		        	if(iCarrierNumber<iNumTokens){
		        		series.add(1.831112+(iCarrierNumber++*0.024414), 0-dPowerMaskValue);	
		        	}
		        	
		        	}
	        }
	        else if(iProfile == 9){
	        	iNumTokens = 471;
	        	while (stkPowerMask.hasMoreTokens()){
		        	String sPowerMaskValue = stkPowerMask.nextToken();
		        	final double dPowerMaskValue = getPowerMaskValueIndB(sPowerMaskValue);
		        	if(iCarrierNumber<iNumTokens){
		        		// The spacing here is 8*0.024414 = 0.195312, so index 1 sits at 2.343536.
		        		series.add(2.148224+((iCarrierNumber++*0.024414)*8), 0-dPowerMaskValue);	
		        	}
		        	
		        	}
	        }
	        else if((iProfile == 10)||(iProfile==11)){
	        	iNumTokens = 1884;
	        	while (stkPowerMask.hasMoreTokens()){
		        	String sPowerMaskValue = stkPowerMask.nextToken();
		        	final double dPowerMaskValue = getPowerMaskValueIndB(sPowerMaskValue);
		        	if(iCarrierNumber<iNumTokens){
		        		// The spacing here is doubled to 0.048828, starting from 3.564928.
		        		series.add(3.564928+((iCarrierNumber++*0.024414)*2), 0-dPowerMaskValue);	
		        	}
		        	
		        	}
	        }
	        else{
	        	iNumTokens = 3769;
	        	while (stkPowerMask.hasMoreTokens()){
		        	String sPowerMaskValue = stkPowerMask.nextToken();
		        	final double dPowerMaskValue = getPowerMaskValueIndB(sPowerMaskValue);
		        	// Integer division caps this default case at 3769/2 = 1884 points.
		        	if(iCarrierNumber<iNumTokens/2){
		        		series.add(1.831112+(iCarrierNumber++*0.024414), 0-dPowerMaskValue);	
		        	}
		        }
	        	
	        }
	        
	       	        
	        final XYSeriesCollection dataset = new XYSeriesCollection();
	        dataset.addSeries(series);
	                  
	        return dataset;
	        
	    }
	 
	 /**
	  * Tooltips are requested in the chart but disabled on the ChartPanel.
	  */
	 private JFreeChart createChart(final XYDataset dataset) throws Exception {
	        
		 JFreeChart chart = ChartFactory.createXYLineChart("Raw Power Mask", "frequency (MHz)", "dB", dataset, PlotOrientation.VERTICAL, true, true, false);
	       
	        chart.setBackgroundPaint(Color.white);
	        XYPlot plot = chart.getXYPlot();
	        plot.setBackgroundPaint(Color.lightGray);
	        plot.setDomainGridlinePaint(Color.white);
	        plot.setRangeGridlinePaint(Color.white);
	                  
	        final XYItemRenderer renderer = new StandardXYItemRenderer();
	        renderer.setSeriesPaint(0,Color.blue);
	        plot.setRenderer(renderer);
	        NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
	        // The fixed range runs from -100 to 10, so masked carriers, which plot at -100, sit on
	        // the bottom edge.
	        rangeAxis.setRange(-100,10);
	        
	        return chart;
	        
	    }
	 
	 // Upper 3 bits give coarse 6 dB steps, lower 5 bits fine steps; 255 marks a masked carrier.
	 private double getPowerMaskValueIndB(String sPowerMaskValue){
		 
		 double dCoarsePM = 0;
		 double dFinePM = 0;
		 int iPowerMaskValue = Integer.parseInt(sPowerMaskValue);
		 // For example, 69 gives coarse (69 & 0xE0) >> 5 = 2, or 12 dB, and fine 69 & 0x1F = 5, or
		 // 0.95 dB, for 12.95 dB in total. The largest unmasked value, 254, gives 42 + 5.7 = 47.7
		 // dB.
		 if(iPowerMaskValue!=255){
			 
			 // Only the low 8 bits are read, so higher bits in a larger number are ignored.
			 int iCoarsePM = (iPowerMaskValue & 0xE0)>>5;
			 int iFinePM = (iPowerMaskValue & 0x1F);
			 dCoarsePM = iCoarsePM * 6;
             dFinePM = iFinePM * 0.19;
		 }
		 else{
			 dCoarsePM = 100;
			 dFinePM = 0;
		 }
		
		 return (dCoarsePM+dFinePM); 
	 }
	 
	 /**
	  * Does not call getRawPowerMask itself, so callers such as the Refresh handler must call it
	  * first for new values.
	  */
	 public void refresh(final GhnModem selectedModem){
		 
		 stkPowerMask = selectedModem.getRawPowerMaskValues();
		 int iProfile = Integer.parseInt(selectedModem.getPhyMode());
		 dataset = createDataset(stkPowerMask,iProfile);
		 try {
				chart = createChart(dataset);
			} catch (Exception e) {
			}
		 // If createChart failed, this passes the chart from the last successful build, or null if
		 // there was none.
		 chartPanel.setChart(chart);
	 }
}
