/*
 * Runs a polling loop on its own thread that, about once a second, sends a measurement request to
 * one modem and hands the reply to a chart panel. The constructor supplies the request settings
 * and the target address. The reply's phy metric picks SNR or CFR plotting, and the profile number
 * picks the single or MIMO chart. The loop ends when performMeas becomes false, either from the
 * frame's close listener or after a failed measurement; in the second case the frame is disposed
 * and an error dialog is shown.
 */
package GUI;

import MelnoLin.MeasClient;

import DralaTra.MeasRequest;
import DralaTra.MeasResponse;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

/**
 * class to execute measurement requests
 */

public class SNRCFRThread extends Thread 
{
	
	private MeasRequest		measRequest			= null;
	private MeasResponse	measResponse;
	private MeasClient		measClient;

	/**
	 * Written by the window-closing handler on the event thread and read by this loop; volatile
	 * makes that write visible here.
	 */
	private volatile boolean	performMeas;
	private int 			iDID;
	private int 			iMeasType;
	private int 			iFreqAvg;
	private int				iAskProbe;
	private String 			sModemIP;
	private JPanelChart		jpChart;
	private JPanelChartMIMO	jpChartMIMO;
	private int 			iProfile;
	private Frame			fSNR;
	/* **constructor **/
	public SNRCFRThread(Frame fSNRInput, boolean performMeasInput, int iDIDInput, int iMeasTypeInput, int iAskProbeinput, int iFreqAvgInput, String sModemIPInput,int iProfileInput, JPanelChart jpChartInput, JPanelChartMIMO jpChartMIMOInput) throws Exception
	{
		iDID  				= iDIDInput;
		iMeasType 			= iMeasTypeInput;
		iAskProbe 			= iAskProbeinput;
		iFreqAvg 			= iFreqAvgInput;
		sModemIP			= sModemIPInput;
		iProfile			= iProfileInput;
		performMeas 		= performMeasInput;
		fSNR 				= fSNRInput;
		jpChart 			= jpChartInput;
		jpChartMIMO 		= jpChartMIMOInput;
			
	}
	
	/* **measurement request thread run method **/
	public void run() 
	{
		measClient 		= new MeasClient();
		int iRetriesCounter = 0;
		boolean bCloseListener = false;
		while (performMeas)
		{
			if (performMeas)
			{
				measResponse = new MeasResponse();
				measRequest = new MeasRequest();
				InetAddress ModemIP = null;
				measRequest.setPID(112211);				//MEAS PACKET ID
				measRequest.setTimeStamp(555);			
				measRequest.setDID(iDID);				//DEVICE ID TO ASK	
				measRequest.setTimeAvg(4);				//TIME AVG
				measRequest.setAskProbe(iAskProbe);		//ASK PROBE INFO
				measRequest.setRemoveAGC(0);			//REMOVE AGC OFFSET	
				measRequest.setBandReq(0);				//NOT IN USE
				measRequest.setMeasType(iMeasType);		//TYPE OF MEAS: SNR PER BIT, SNR PER TONE, CFR
				measRequest.setFreqAvg(iFreqAvg);		//FREQ AVG
				
					
				try 
				{
					ModemIP = InetAddress.getByName(sModemIP);
				} 
				catch (UnknownHostException e1) 
				{
					e1.printStackTrace();
					performMeas=false;
				}
					
				// getMeas is called only when the address resolved; its reply is stored in
				// measResponse before the error code is compared with 0.
				if (ModemIP != null && (measResponse = measClient.getMeas(ModemIP, measRequest)).getErrorMeas()==0)
				{	
					// A good reply resets the count, so the retry limit counts consecutive
					// failures only.
					iRetriesCounter = 0;
					// Metrics 0 and 1 both plot SNR; 3 plots CFR on the single chart and 4 on the
					// MIMO chart; any other metric plots nothing.
					if (measResponse.getPhyMetric()==0)
					{
						// Profiles 3, 12, 16, 17, 18, 19, 20 and 22 go to the MIMO chart; every
						// other profile uses the single chart, with the profile passed along.
						if (iProfile == 19 || iProfile == 3 || iProfile == 18 || iProfile == 12 || iProfile == 17 || iProfile == 16 || iProfile == 20 || iProfile == 22)
							jpChartMIMO.plotsnr(measResponse);
						else
							jpChart.plotsnr(measResponse,iProfile);
						
					}
					else if (measResponse.getPhyMetric()==1)
					{
						if (iProfile == 19 || iProfile == 3 || iProfile == 18 || iProfile == 12 || iProfile == 17 || iProfile == 16 || iProfile == 20 || iProfile == 22)
							jpChartMIMO.plotsnr(measResponse);
						else
							jpChart.plotsnr(measResponse,iProfile);
					}
					else if (measResponse.getPhyMetric()==3)
					{
						jpChart.plotcfr(measResponse,iProfile);
					}
					else if (measResponse.getPhyMetric()==4)
					{
						jpChartMIMO.plotcfr(measResponse);
					}

				}	
				else 
				{
					// Error -2 is retried. Each retry waits one second here plus the loop's
					// one-second pause, so attempts are about two seconds apart. Counter values 0
					// to 4 allow five retries; a sixth consecutive -2, or any other error, stops
					// the loop.
					if ((measResponse.getErrorMeas()==-2) && (iRetriesCounter < 5))
					{
						try 
						{							
							sleep(1000);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
						iRetriesCounter++;	
					}
					else
					{
						performMeas=false;
						fSNR.dispose();
						JOptionPane.showMessageDialog(null, "Error in measurement (timeout).\nCheck IP connectivity between computer and this G.hn node.\n" +
								"All G.hn nodes' IP addresses should be also different", "ERROR", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}	
			}
			if (iProfile == 19 || iProfile == 3 || iProfile == 18 || iProfile == 12 || iProfile == 17 || iProfile == 16 || iProfile == 20 || iProfile == 22)
			{
				jpChart.setVisible(false);
				jpChartMIMO.setVisible(true);
			}
			else
			{
				jpChart.setVisible(true);
				jpChartMIMO.setVisible(false);
			}
			
			// The close listener is registered once, on the first pass; closing the frame clears
			// performMeas, so the loop exits after its current pause.
			if (!bCloseListener)
				fSNR.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						fSNR.dispose();
						performMeas=false;
					}
				});
			bCloseListener = true;
			
			try 
			{							
				// Sets the polling rate: one request per second plus the time the request takes.
				sleep(1000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
