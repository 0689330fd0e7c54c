/*
 * The EoC network seen from this computer. Discovery sends an SCP read to the broadcast MAC on
 * each interface; only the adapter attached to this computer answers it. That local node and every
 * node its DID table lists get a GhnModem: nodes of the local node's domain make up the network,
 * nodes of another domain the neighbouring networks. Keys are 12 uppercase hex digits.
 */
package Network;

import GUI.SplashScreen;

import SCP.ScpClient;

import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import jpcap.JpcapCaptor;

import main.mainWindowNoDetection;

public class marvellNet
{
	private Hashtable hModemSet = new Hashtable();
	private Hashtable hModemNeighborSet = new Hashtable();
	/**
	 * The literal "" while no node answered.
	 */
	private String sLocalNode = "";

	/**
	 * Discovers the network; when no node answers, the no-detection window opens.
	 */
	public marvellNet(JFrame frame)
	{
		if(discover(frame) != 0)
		{
			SplashScreen.frame = new mainWindowNoDetection();
			SplashScreen.frame.createMainWindowNoDetection();
		}
	}

	/**
	 * Discovers again. Returns 1 and keeps the previous network when no node answered, 0 otherwise.
	 */
	public int refreshMarvellNet(JFrame frame)
	{
		return discover(frame);
	}

	private int discover(JFrame frame)
	{
		int iDevices = JpcapCaptor.getDeviceList().length;
		for(int iIface = 0; iIface < iDevices; iIface++)
		{
			ScpClient scpclient = new ScpClient();
			scpclient.scpGetStart(iIface, "SYSTEM.PRODUCTION.MAC_ADDR", new byte[]{-1, -1, -1, -1, -1, -1});
			String response;
			while((response = scpclient.readParameters()) == "")
			{
				try
				{
					Thread.sleep(200);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if(response.startsWith("ERROR"))
				continue;
			String sLocalMac = ((String)scpclient.readParametersHashtable().get("SYSTEM.PRODUCTION.MAC_ADDR")).replace(":", "").toUpperCase();
			GhnModem localModem = new GhnModem(frame, sLocalMac, iIface);
			if(localModem.errorCodeGhnModem() != 0)
				continue;
			Hashtable hModems = new Hashtable();
			Hashtable hNeighbors = new Hashtable();
			hModems.put(sLocalMac, localModem);
			StringTokenizer stkRemotes = localModem.getRemoteNodes();
			while(stkRemotes != null && stkRemotes.hasMoreTokens())
			{
				String sRemoteMac = stkRemotes.nextToken();
				GhnModem remoteModem = new GhnModem(frame, sRemoteMac, iIface);
				if(remoteModem.errorCodeGhnModem() != 0)
					continue;
				if(remoteModem.getDomainName().equals(localModem.getDomainName()))
					hModems.put(sRemoteMac, remoteModem);
				else
					hNeighbors.put(sRemoteMac, remoteModem.getDomainName());
			}
			hModemSet = hModems;
			hModemNeighborSet = hNeighbors;
			sLocalNode = sLocalMac;
			return 0;
		}
		return 1;
	}

	public Hashtable getModemSet()
	{
		return hModemSet;
	}

	public Set getMacSet()
	{
		return hModemSet.keySet();
	}

	public Hashtable getModemNeighborSet()
	{
		return hModemNeighborSet;
	}

	public String getLocalNodeMacString()
	{
		return sLocalNode;
	}

	public String getDiscoveredLocalNode()
	{
		return sLocalNode;
	}
}
