/*
 * Models one remote modem, addressed by interface index and MAC address, and keeps a local copy of
 * all its parameters so the UI can read and change them. Reads go through getScpParams, which
 * fills htModemAllParamAns with name-to-value strings and htModemParamTypesAns with the type of
 * each parameter. The getters only read that cached table, so the constructor or a refresh must
 * have loaded it first. Writes go through setParameters, which asks once for the configuration
 * password and calls postScpParams; each setter then copies the accepted value into the cache so
 * later reads see it without a refetch. Reboot, factory reset, configuration-file load and flash
 * upgrade use the same client, and the long waits run on background threads behind progress
 * dialogs.
 */
package Network;

import GUI.CursorToolkitTwo;

import SCP.HashGenerator;
import SCP.L2fwserver;
import SCP.ScpClient;

import conversion.convert;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class GhnModem 
{
	//Modem parameters decoded
	private String sTxGain1;
	private String sDomainName, sPairingPasswordString;
	
	/**
	 * Keyed by uppercase, colon-free remote MAC and holding the TX and RX rate strings. Only
	 * getDIDSTable fills these, so getTxSpeed and getRxSpeed return null until it has run and
	 * stale maps until it runs again.
	 */
	private Hashtable htTxSpeed, htRxSpeed;
	/**
	 * Remote MAC to network id string, rebuilt on every getNetIdString call.
	 */
	private Hashtable htNetIdString; 
	private Hashtable htDIDS;
	/**
	 * Filled only by getNotches with its own separate read; the getNotchesValues getters do not
	 * use it.
	 */
	private Hashtable htNotches;
	/**
	 * sPhyMode is cached by getPhyMode and is the only input of getBand, getMedium and getMIMO,
	 * which use it without calling getPhyMode again.
	 */
	private String sMedium, sBand, sPhyMode, sMIMO;

	private String sMacAddress;
	private String sSerialNumber;
	private String sHWProduct;
	private String sHWRevision;
	private String sAsic, sChipset, sFwVersion, sAPIVersion;
	private String sDeviceID;
	private String sDMmac;
	/**
	 * Each getter creates a new tokenizer and also keeps it here, so a caller that consumes tokens
	 * does not affect the next call, which starts again from the cached string.
	 */
	private StringTokenizer stkNeighbours,  stkLocalDevices;
	
	private String sIpv4Address;
	private String sNetmask;
	private String sDefaultGw;
	private String sDnsIpv4Address;
	
	/**
	 * Request list for the last read: null for a full refresh, an explicit ";"-joined list for the
	 * basic and notch reads.
	 */
	private String sModemParamsReq;
	/**
	 * Cache of every parameter the last read returned, name to value string. A refresh sets it to
	 * null before it reads, so after a failed refresh it stays null and most getters throw
	 * NullPointerException. Only getMacAddr, getValue and the two parameter-list methods check for
	 * null.
	 */
	private Hashtable htModemAllParamAns;
	/**
	 * Type of each parameter from the last successful read. postScpParams looks up every parameter
	 * it writes in this table, so a write needs a read to have run first.
	 */
	private Hashtable htModemParamTypesAns;
	
	private String sNodeType;
	private String sNtpClientStatus, sNtpResynchTime, sNtpServerIpAddress;
	private String sNDIMStatus, sDOD;
	private String sIGMPStatus, sIGMPRanges;
	private String sLogFileStatus, sLogFileDataInterval, sLogFileFtpUrl, sLogFileFtpLogin, sLogFileFtpPw, sLogFileFtpInterval, sKeysRx;
	/**
	 * Passed as the NetCard argument of every ScpClient and L2fwserver call.
	 */
	private int iIfaceIndex;
	/**
	 * Target address in byte form, parsed once in the constructor and used by every request.
	 */
	private byte[] bMacAddr;
	/**
	 * Configuration password used to sign writes. It starts as a built-in default, is replaced by
	 * the dialog in setParameters or fwUpgrade, and is null after the user cancels that dialog.
	 */
	private String sPasswd;	
	/**
	 * Outcome of construction, read through errorCodeGhnModem: 0 when the parameters loaded, 2
	 * when the node could not be reached.
	 */
	private int iError;
	private String sEthASpeed, sEthBSpeed, sEthAMode, sEthBMode, sEthADuplex, sEthBDuplex, sEthAType, sEthBType,  sEthAInternalPhy, sEthBInternalPhy, sEthBoot;
	private String sSystemUpTime;
	private StringTokenizer stkPowerMask;
	private String sPairingEncryptionStatus;
	
	private JFrame frame;
	/**
	 * True once the password dialog has been shown in this session. It is cleared after a failed
	 * or cancelled write, a password change and a reboot, so the next write asks for the password
	 * again.
	 */
	private boolean bFirstSet;

	private String sDhcpIpv4ClientStatus;
	private String sDropAllowedStatus;
	private String sMLDStatus;
	
	private String sAsicVersion;
	
	private String sPWSavingStatus;
	private String sPWSavingTimer;
	
	private String sRegNotchesStatus, sVendorNotchesStatus, sUserNotchesStatus;
	private String sRawPowerMask;
	
	private String sCVLANStatus;
	private String sCVLANethAvalue, sCVLANethBvalue, sCVLANfwvalue, sCVLANplcvalue, sCVLANsdiovalue, sCVLANtrunk;
	private StringTokenizer stkCVLANtrunk;
	
	private String sBcastSuppression;
	
	private String sPacketDetector;
	private StringTokenizer stkPacketDetector;
	private String sClassifier;
	private StringTokenizer stkClassifier;
	private String sClassifierPrios;
	private StringTokenizer stkClassifierPrios;
	private String sDefaultPrio;
	private String sQoSEnabled, s8021pEnabled;
	private StringTokenizer stk8021pPrios;
	private String s8021pPrios;
	
	/**
	 * Upgrade kind for the non-firmware path of upgrade: 1 for RAW, 2 for file-based sections, 0
	 * for the rest, -1 before any upgrade. The progress thread reads it later to choose the
	 * success message.
	 */
	private int iRaw = -1;
	
	private String sEthALink;
	private String sEthBLink;
	
	private String sDhcpIpv6ClientStatus;
	private String sDnsIpv6Address;
	private String sIpv6Address;
	private String sLocalIpv6Address;
	private String sManualIpv6Address;

	private String sQoSFrametype;

	/**
	 * Passed as-is to scpPostStart for every write. setPhyMode and setNDIM set it to 0 for their
	 * own request and then set it back to 2.
	 */
	private int num_rep = 2;
	
	private String sSystemTime;
	private String sSystemTimeZone;
	
	private StringTokenizer stkNotchesReg, stkNotchesVendor, stkNotchesUser;
	
	private String sTR069url;
	private String sTR069username;
	private String sTR069password;
	private String sTR069periodicEnable;
	private String sTR069periodicInterval;
	private String sTR069periodicTime;
	
	private String sStunEnable;
	private String sStunServer;
	private String sStunUsername;
	private String sStunPassword;
	private String sStunMaxKeepAlive;
	private String sStunMinKeepAlive;
	private String sStunPort;
	
	private String sForceNodeType;
	private String sLogFileDestination;
	
	private String sUpgradeExternal;
	private String sIpv4AddressAdd;
	private String sNetmaskAdd;
	private String sIpv6SlaacAddress;
	private String sManualIpv6Prefix;
	private String sIpv6SlaacPrefix;
	private String sLocalIpv6Prefix;
	private String sGWIpv6Address;
	private String sIpv6Prefix;

	
	/**
	 * Loads all parameters at once, so a usable object always starts with a full cache. macAddr
	 * must be a hex MAC string that convert.macHexStringToByteArray accepts.
	 */
	public GhnModem(JFrame inputFrame, String macAddr, int ifaceIndex)
	{
		
		bMacAddr = convert.macHexStringToByteArray(macAddr);
		iIfaceIndex = ifaceIndex;
		frame = inputFrame;
		bFirstSet = false;
		// A built-in default password is kept until the first write asks the user for one.
		sPasswd = "paterna";			//Default configuration password
		
		// Up to three full reads are tried in a row. After the third failure an error dialog names
		// the node and the object is marked with code 2.
		iError = refreshModemAllInfo();
		if(iError!=0)
		{
			iError = refreshModemAllInfo();
			if(iError!=0)
			{
				iError = refreshModemAllInfo();
				if(iError!=0)
				{
					JOptionPane.showMessageDialog(inputFrame, "No access to node " + macAddr, "ERROR", JOptionPane.ERROR_MESSAGE);
					iError=2;
				}
			}
		}
		// getPhyMode fills sPhyMode. Skipping it leaves that field null, and getBand, getMedium
		// and getMIMO would then throw.
		if(iError != 2)
			getPhyMode();
	}
	
	/**
	 * Callers should check for 0 before calling the getters, because with code 2 the cache may be
	 * null.
	 */
	public int errorCodeGhnModem()
	{
		return iError;
	}
	
	/**
	 * Writes one or more parameters in one request. sParams and sValues are parallel lists split
	 * by ";", for example "NTP.GENERAL.ENABLED;NTP.GENERAL.HOST" with "YES;host". Returns 0 only
	 * when the result for every parameter starts with "OK", and 1 on cancel, on a failed request
	 * or on the first parameter that was refused. A wait cursor covers the request.
	 */
	public int setParameters(String sParams, String sValues)
	{
		int errorCode = -1;
		// The dialog is shown only on the first write after construction or after bFirstSet was
		// cleared, and it offers the default password as the initial value. Later writes reuse
		// sPasswd without asking.
		if(!bFirstSet)
		{	
			//Set Password to perform any configuration
			sPasswd = (String)JOptionPane.showInputDialog(
					frame,
					"Enter current configuration password and accept:\n",
                    "Configuration password of node " + convert.macInBytesToString(bMacAddr),
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    null,
                    "paterna");
			bFirstSet = true;
		}
		// showInputDialog returns null on cancel. In that case nothing is sent, 1 is returned and
		// bFirstSet is cleared so the next write asks again.
		if(sPasswd!=null)	//if the user set a password
		{
			CursorToolkitTwo.startWaitCursor(frame.getRootPane());
			Hashtable htSetResult = postScpParams(iIfaceIndex, sParams, sValues, sPasswd, bMacAddr, num_rep);
			
			//Tenemos k saber la cantidad de parametros k se han puesto
			String sParam = sParams;
			// Counts the parameters as the number of ";" plus one, so "A;B;C" gives 3. A string
			// with no ";" counts as one parameter.
			int iNumberOfParams = 1;
			while(sParam.indexOf(";")!=-1)
			{
				sParam = sParam.substring(sParam.indexOf(";")+1);
				iNumberOfParams++;
			}
			if(htSetResult!=null)
			{	
				// Takes the names off the front of sParams in the order they were sent. Every name
				// sent must be a key of the returned table, because a missing key gives null and
				// startsWith would throw.
				for(int i=0; i< iNumberOfParams; i++)
				{
					int positionP = sParams.indexOf(";");
					if(positionP!=-1)
					{
						sParam = sParams.substring(0,positionP);
						sParams = sParams.substring(positionP+1,sParams.length());
					}
					else
						sParam=sParams;

					if(((String)htSetResult.get(sParam)).startsWith("OK"))
					{
						errorCode = 0;
					}
					else
					{
						errorCode = 1;
						// Forcing i to the count ends the loop at the first refused parameter, so
						// a later "OK" cannot turn errorCode 1 back into 0.
						i = iNumberOfParams;	//parar bucle
					}
				}
			}
			else
			{
				// A null table means the whole request failed or its response was not "OK". The
				// password is asked for again on the next write.
				errorCode = 1;
				bFirstSet = false;
			}
			CursorToolkitTwo.stopWaitCursor(frame.getRootPane());
		}
		else
		{
			errorCode = 1;
			bFirstSet = false;
		}
		return errorCode;
	}

	/**
	 * The getters from here on read one key from the cache and also keep the value in a field.
	 * They return null when the device did not report the key, and they throw when the last
	 * refresh failed and left the cache null.
	 */
	public String getNodeType()
	{
		sNodeType = (String)htModemAllParamAns.get("NODE.GENERAL.NODE_TYPE");
		return sNodeType;
	}
	
	public String getForceNodeType()
	{
		sForceNodeType = (String)htModemAllParamAns.get("MASTERSELECTION.GENERAL.FORCE_NODE");
		return sForceNodeType;
	}
	
	public String getHWProduct()
	{
		sHWProduct = (String)htModemAllParamAns.get("SYSTEM.PRODUCTION.HW_PRODUCT");
		return sHWProduct;
	}
	
	public String getHWRevision()
	{
		sHWRevision = (String)htModemAllParamAns.get("SYSTEM.PRODUCTION.HW_REVISION");
		return sHWRevision;
	}
	
	public String getAsic()
	{
		sAsic = (String)htModemAllParamAns.get("SYSTEM.GENERAL.ASIC");
		return sAsic;
	}
	
	public String getChipset()
	{
		sChipset = (String)htModemAllParamAns.get("SYSTEM.GENERAL.CHIPSET");
		return sChipset;
	}
	
	public String getAsicVersion()
	{
		sAsicVersion = (String)htModemAllParamAns.get("SYSTEM.GENERAL.ASIC_REV");
		return sAsicVersion;
	}
	
	public String getFwVersion()
	{
		sFwVersion = (String)htModemAllParamAns.get("SYSTEM.GENERAL.FW_VERSION");
		return sFwVersion;
	}
	
	public String getAPIVersion()
	{
		sAPIVersion = (String)htModemAllParamAns.get("SYSTEM.GENERAL.API_VERSION");
		return sAPIVersion;
	}
	
	public String getEthASpeed()
	{
		sEthASpeed = (String)htModemAllParamAns.get("ETHPHYCONF.ETHA.SPEED");
		return sEthASpeed;
	}
	
	public String getEthBSpeed()
	{
		sEthBSpeed = (String)htModemAllParamAns.get("ETHPHYCONF.ETHB.SPEED");
		return sEthBSpeed;
	}
	
	public String getEthAMode()
	{
		sEthAMode = (String)htModemAllParamAns.get("ETHIFDRIVER.ETHA.MODE");
		return sEthAMode;
	}
	
	public String getEthBMode()
	{
		sEthBMode = (String)htModemAllParamAns.get("ETHIFDRIVER.ETHB.MODE");
		return sEthBMode;
	}
	
	public String getEthADuplex()
	{
		sEthADuplex = (String)htModemAllParamAns.get("ETHPHYCONF.ETHA.DUPLEX");
		return sEthADuplex;
	}
	
	public String getEthBDuplex()
	{
		sEthBDuplex = (String)htModemAllParamAns.get("ETHPHYCONF.ETHB.DUPLEX");
		return sEthBDuplex;
	}
	
	public String getEthAType()
	{
		sEthAType = (String)htModemAllParamAns.get("ETHIFDRIVER.ETHA.IFACE_TYPE");
		return sEthAType;
	}
	
	public String getEthBType()
	{
		sEthBType = (String)htModemAllParamAns.get("ETHIFDRIVER.ETHB.IFACE_TYPE");
		return sEthBType;
	}
	
	public String getEthAInternalPhy()
	{
		sEthAInternalPhy = (String)htModemAllParamAns.get("ETHIFDRIVER.ETHA.INTERNAL_PHY");
		return sEthAInternalPhy;
	}
	
	public String getEthBInternalPhy()
	{
		sEthBInternalPhy = (String)htModemAllParamAns.get("ETHIFDRIVER.ETHB.INTERNAL_PHY");
		return sEthBInternalPhy;
	}
	
	public String getEthALink()
	{
		sEthALink = (String)htModemAllParamAns.get("ETHPHYCONF.ETHA.LINK");
		return sEthALink;
	}
	
	public String getEthBLink()
	{
		sEthBLink = (String)htModemAllParamAns.get("ETHPHYCONF.ETHB.LINK");
		return sEthBLink;
	}
	
	public String getEthBoot()
	{
		sEthBoot = (String)htModemAllParamAns.get("SYSTEM.GENERAL.FORCE_ETH_BOOT");
		return sEthBoot;
	}
	
	public String getSystemUpTime()
	{
		sSystemUpTime = (String)htModemAllParamAns.get("SYSTEM.GENERAL.UPTIME");
		return sSystemUpTime;
	}
	
	/**
	 * Builds the list of neighbour MACs from DIDMNG.GENERAL.MACS, reading at most NUM_DIDS entries
	 * and skipping this node's own MAC. Colons are removed and the result is uppercased. For
	 * example, with MACS "00:11:22:33:44:55,AA:BB:CC:DD:EE:FF" and NUM_DIDS 2, where the first
	 * entry is the own MAC, the result is the single token "AABBCCDDEEFF". Returns null when
	 * NUM_DIDS is 0 or less. NUM_DIDS must be numeric or parseInt throws.
	 */
	public StringTokenizer getRemoteNodes()
	{
		String sMacList = (String)htModemAllParamAns.get("DIDMNG.GENERAL.MACS");
		StringTokenizer stkAuxNeighbours = new StringTokenizer(sMacList,",");
		String sDIDnum = (String)htModemAllParamAns.get("DIDMNG.GENERAL.NUM_DIDS");
		int iDIDnum  = Integer.parseInt(sDIDnum);
		String sMacs = "";
		if(iDIDnum > 0)
		{
			// The count goes down for every entry read, the own MAC included, so entries after the
			// first NUM_DIDS are never looked at.
			while(stkAuxNeighbours.hasMoreTokens() && iDIDnum > 0)
			{
				//Omitir caso de ser la propia MAC la de getMacAddr y el resto son neighbours
				String sMacNeighbor = stkAuxNeighbours.nextToken();
				// The comparison uses the raw colon form from SYSTEM.PRODUCTION.MAC_ADDR, so it
				// matches only if both values use the same format and case.
				if(!sMacNeighbor.equals(getMacAddr()))
				{
					// The comma is left off only on the last counted entry. If the own MAC is that
					// last one, a trailing comma remains, and StringTokenizer skips the empty
					// token this leaves.
					if(iDIDnum>1)
					{
						sMacs = sMacs.concat(sMacNeighbor.replace(":", ""));
						sMacs = sMacs.concat(",");	
					}
					else
						sMacs = sMacs.concat(sMacNeighbor.replace(":", ""));
				}
				iDIDnum--;
			}
			stkNeighbours = new StringTokenizer(sMacs.toUpperCase(),",");
		}
		else
			stkNeighbours = null;
		
		return stkNeighbours;
	}
	
	public StringTokenizer getLocalDevices()
	{
		String sLocalMacs = (String)htModemAllParamAns.get("BFT.GENERAL.LOCAL_MACS");
		stkLocalDevices = new StringTokenizer(sLocalMacs,",");
		return stkLocalDevices;
	}
	
	public String getDeviceID()
	{
		sDeviceID = (String)htModemAllParamAns.get("NODE.GENERAL.DEVICE_ID");
		return sDeviceID;
	}
	
	public String getPairingEncryptionStatus()
	{
		sPairingEncryptionStatus = (String)htModemAllParamAns.get("PAIRING.GENERAL.ENCRYPTION_ENABLED");
		return sPairingEncryptionStatus;
	}
	
	
	public String getKeysRx()
	{
		sKeysRx = (String)htModemAllParamAns.get("PAIRING.GENERAL.SECURED");
		return sKeysRx;
		
	}
	
	public String getPairingPasswordString()
	{
		sPairingPasswordString = (String)htModemAllParamAns.get("PAIRING.GENERAL.PASSWORD");
		return sPairingPasswordString;
	}
	
	public String getPWSavingStatus()
	{
		sPWSavingStatus = (String)htModemAllParamAns.get("POWERSAVING.GENERAL.MODE");
		return sPWSavingStatus;
	}
	
	public String getPWSavingTimer()
	{
		sPWSavingTimer = (String)htModemAllParamAns.get("POWERSAVING.GENERAL.IDLE_TIME");
		return sPWSavingTimer;
	}
	
	/**
	 * Sends a separate read for the three notch lists and stores the result only in htNotches. The
	 * main cache is left alone, but getScpParams replaces htModemParamTypesAns with the types from
	 * this smaller reply.
	 */
	public void getNotches()
	{
		sModemParamsReq = "POWERMASK.REGULATION.NOTCHES;POWERMASK.VENDOR.NOTCHES;POWERMASK.USER.NOTCHES";
		htNotches = getScpParams(iIfaceIndex, sModemParamsReq, bMacAddr);
	}
	
	/**
	 * The three notch getters split the cached comma list into tokens. Tokens come in triples that
	 * are read as start, stop and depth, the layout that addNotch and removeNotch write.
	 */
	public StringTokenizer getNotchesValuesReg()
	{
		String sNotchesReg = (String)htModemAllParamAns.get("POWERMASK.REGULATION.NOTCHES");
		stkNotchesReg = new StringTokenizer(sNotchesReg,",");
		
		return stkNotchesReg;
	}
	
	public StringTokenizer getNotchesValuesVendor()
	{
		String sNotchesVendor = (String)htModemAllParamAns.get("POWERMASK.VENDOR.NOTCHES");
		stkNotchesVendor = new StringTokenizer(sNotchesVendor,",");
		
		return stkNotchesVendor;
	}
	
	public StringTokenizer getNotchesValuesUser()
	{
		String sNotchesUser = (String)htModemAllParamAns.get("POWERMASK.USER.NOTCHES");
		stkNotchesUser = new StringTokenizer(sNotchesUser,",");
		
		return stkNotchesUser;
	}
	
	public String getRegNotchesStatus()
	{
		sRegNotchesStatus = (String)htModemAllParamAns.get("POWERMASK.REGULATION.NOTCHES_ENABLE");
		return sRegNotchesStatus;
	}
	
	public String getVendorNotchesStatus()
	{
		sVendorNotchesStatus = (String)htModemAllParamAns.get("POWERMASK.VENDOR.NOTCHES_ENABLE");
		return sVendorNotchesStatus;
	}
	
	public String getUserNotchesStatus()
	{
		sUserNotchesStatus = (String)htModemAllParamAns.get("POWERMASK.USER.NOTCHES_ENABLE");
		return sUserNotchesStatus;
	}
	
	public String getRawPowerMask()
	{
		sRawPowerMask = (String)htModemAllParamAns.get("POWERMASK.GENERAL.RAW_POWERMASK");
		return sRawPowerMask;
	}
	
	/**
	 * Uses sRawPowerMask as getRawPowerMask last set it, so that getter must run first or this
	 * throws NullPointerException. An empty mask returns the tokenizer from the previous call,
	 * which is null the first time.
	 */
	public StringTokenizer getRawPowerMaskValues()
	{
		if(!(sRawPowerMask.isEmpty()))
			stkPowerMask = new StringTokenizer(sRawPowerMask,",");
		
		return stkPowerMask;
		
	}
	
	/**
	 * Pairs remote MACs with their entries in three parallel lists: DIDS, TX_BPS and RX_BPS. All
	 * three tokenizers move forward together, but a MAC is used only when the DID is neither "0"
	 * nor this node's own DEVICE_ID. With DIDS "1,0,3", own id "1" and remote MACs "AA", position
	 * 0 is skipped as own, position 1 as zero, and position 2 maps AA to DID 3 together with the
	 * third TX and RX values. The lists must hold at least as many qualifying entries as there are
	 * remote MACs, or nextToken throws.
	 */
	public Hashtable getDIDSTable()
	{
		String sDids = (String)htModemAllParamAns.get("DIDMNG.GENERAL.DIDS");
		StringTokenizer stkDIDS = new StringTokenizer(sDids,",");
		
		htDIDS = new Hashtable();
		String sTxBpsList = (String)htModemAllParamAns.get("DIDMNG.GENERAL.TX_BPS");
		StringTokenizer txPhys = new StringTokenizer(sTxBpsList,",");
		
		htTxSpeed = new Hashtable();
		String sRxBpsList = (String)htModemAllParamAns.get("DIDMNG.GENERAL.RX_BPS");
		StringTokenizer rxPhys = new StringTokenizer(sRxBpsList,",");
		
		htRxSpeed = new Hashtable();
		
		// getRemoteNodes applies the NUM_DIDS limit and the own-MAC filter, so the loop ends after
		// the last neighbour even if more DIDs follow.
		StringTokenizer aux = getRemoteNodes();
		if(aux!=null)
		{		
			while(aux.hasMoreTokens())
			{
				String sDID = stkDIDS.nextToken();
				String sTxBps = txPhys.nextToken();
				String sRxBps = rxPhys.nextToken();
				
				if(!sDID.equals("0"))
				{
					if(!sDID.equals(getDeviceID()))	//Did is not the own DeviceID
					{	
						String sRemoteMac = aux.nextToken();
						htDIDS.put(sRemoteMac, sDID);
						htTxSpeed.put(sRemoteMac, sTxBps);
						htRxSpeed.put(sRemoteMac, sRxBps);
					}
				}
			}	
		}
				
		return htDIDS;
	}
	
	public Hashtable getTxSpeed()
	{
		return htTxSpeed;
	}
	
	public Hashtable getRxSpeed()
	{
		return htRxSpeed;
	}
	
	/**
	 * Maps each neighbour MAC from getRemoteNodes to a network id string taken from
	 * NODE.GENERAL.DOMAIN_NAME. A non-empty name is given to every neighbour as the same value.
	 * The empty-name branch parses a quoted list, where "''" marks an empty id.
	 */
	public Hashtable getNetIdString()
	{
	
		String sDomainNameValue =  (String)htModemAllParamAns.get("NODE.GENERAL.DOMAIN_NAME");
		
		if(getDomainName().length() <= 0 )
		{
			htNetIdString = new Hashtable();
			
			StringTokenizer aux = getRemoteNodes();
			
			while(aux!=null && aux.hasMoreTokens())
			{
				// An empty id at the front takes three characters, the two quotes and a separator,
				// so the substring starts at 3. Otherwise the text between the first quote and the
				// next quote is taken, and the quote and the separator after it are skipped.
				if(sDomainNameValue.contains("''"))	//Cuando hay varios netid s y uno de ellos es vacio
				{
					int position = sDomainNameValue.indexOf("''");
					if(position == 0)	//netid vacio, primer caso
					{
						htNetIdString.put(aux.nextToken(), "");
						if(sDomainNameValue.length()>2)
							sDomainNameValue = sDomainNameValue.substring(3, sDomainNameValue.length());
						else
							sDomainNameValue = "";
					}
					else
					{
						if(sDomainNameValue.length()>0)
						{
							htNetIdString.put(aux.nextToken(), sDomainNameValue.substring(1,sDomainNameValue.indexOf("'",1)));
							sDomainNameValue = sDomainNameValue.substring(sDomainNameValue.indexOf("'",1)+2, sDomainNameValue.length());
						}
					}
				}
				else
				{
					//Resto de casos, aqi habria que leer hasta la comilla cerrada
					//Cojo el inicial y voy sucesivamente cogiendo netid s hasta que sdomainname sea vacio
					if(sDomainNameValue.length()>0)
					{
						String sFirstNetId = sDomainNameValue.substring(1, sDomainNameValue.indexOf("'",1));
						htNetIdString.put(aux.nextToken(), sFirstNetId);
						if(sDomainNameValue.length()>(sFirstNetId.length()+2))
							sDomainNameValue = sDomainNameValue.substring(sDomainNameValue.indexOf("'",1)+2, sDomainNameValue.length());
					}
					else
						htNetIdString.put(aux.nextToken(), "");
				}
			}
		}
		else
		{
			// When the node has its own domain name, every neighbour gets that same name. When
			// there are no neighbours the table stays empty instead of null.
			htNetIdString = new Hashtable();
			
			StringTokenizer aux = getRemoteNodes();
			if(aux!=null)
			{
				while(aux.hasMoreTokens())
				{
					htNetIdString.put(aux.nextToken(),sDomainNameValue);
				}
			}
		}
		
		return htNetIdString;
	}

	/**
	 * The only getter that accepts a missing cache and returns null instead of throwing.
	 * getRemoteNodes calls it once for each MAC it compares.
	 */
	public String getMacAddr()
	{
		if(htModemAllParamAns!=null)
			sMacAddress = (String)htModemAllParamAns.get("SYSTEM.PRODUCTION.MAC_ADDR");
		else
			sMacAddress = null;
		return sMacAddress;
	}
	
	public String getSerialNumber()
	{
		sSerialNumber = (String)htModemAllParamAns.get("SYSTEM.PRODUCTION.SERIAL_NUMBER");
		return sSerialNumber;
	}
	
	public String getDHCPIpv4ClientStatus()
	{
		sDhcpIpv4ClientStatus = (String)htModemAllParamAns.get("DHCP.GENERAL.ENABLED_IPV4");
		return sDhcpIpv4ClientStatus;
	}
	
	public String getDHCPIpv6ClientStatus()
	{
		sDhcpIpv6ClientStatus = (String)htModemAllParamAns.get("DHCP.GENERAL.ENABLED_IPV6");
		return sDhcpIpv6ClientStatus;
	}
	
	/**
	 * Reads the DHCP address into the same field as the DHCP status, so both getters share that
	 * field.
	 */
	public String getDHCPIpv6ClientAddress()
	{
		sDhcpIpv6ClientStatus = (String)htModemAllParamAns.get("TCPIP.IPV6.DHCP_ADDRESS");
		return sDhcpIpv6ClientStatus;
	}
	
	public String getIpv4Address()
	{
		if(htModemAllParamAns.containsKey("TCPIP.IPV4.IP_ADDRESS"))
			sIpv4Address = (String)htModemAllParamAns.get("TCPIP.IPV4.IP_ADDRESS");
		else
			sIpv4Address = (String)htModemAllParamAns.get("TCPIP.IPV4.IP");
		return sIpv4Address;
	}
	
	public String getSubnetMask()
	{
		if(htModemAllParamAns.containsKey("TCPIP.IPV4.IP_NETMASK"))
			sNetmask = (String)htModemAllParamAns.get("TCPIP.IPV4.IP_NETMASK");
		else
			sNetmask = (String)htModemAllParamAns.get("TCPIP.IPV4.NETMASK");
		return sNetmask;
	}
	
	/**
	 * Different firmware reports the gateway under different keys. GATEWAY_IP is used when
	 * present, otherwise GATEWAY. setIpConfigFixed writes to the matching key set, so the two stay
	 * in step.
	 */
	public String getdefaultGw()
	{
		if(htModemAllParamAns.containsKey("TCPIP.IPV4.GATEWAY_IP"))
			sDefaultGw = (String)htModemAllParamAns.get("TCPIP.IPV4.GATEWAY_IP");
		else
			sDefaultGw = (String)htModemAllParamAns.get("TCPIP.IPV4.GATEWAY");
		return sDefaultGw;
	}
	
	public String getIpv4AddressAdd()
	{
		sIpv4AddressAdd = (String)htModemAllParamAns.get("TCPIP.IPV4.ADDITIONAL_IP_ADDRESS");
		return sIpv4AddressAdd;
		
	}
	
	public String getSubnetMaskAdd()
	{
		sNetmaskAdd = (String)htModemAllParamAns.get("TCPIP.IPV4.ADDITIONAL_IP_NETMASK");
		return sNetmaskAdd;
	}
	
	public String getDnsIpv4Address()
	{
		sDnsIpv4Address = (String)htModemAllParamAns.get("DNS.GENERAL.IPV4");
		return sDnsIpv4Address;
	}
	
	public String getDnsIpv6Address()
	{
		sDnsIpv6Address = (String)htModemAllParamAns.get("DNS.GENERAL.IPV6");
		return sDnsIpv6Address;
	}
	
	/**
	 * Same fallback rule as the IPv4 gateway: the newer key is used if the device reports it,
	 * otherwise the older DHCP address key.
	 */
	public String getIpv6Address()
	{
		if(htModemAllParamAns.containsKey("TCPIP.IPV6.IP_ADDRESS"))
			sIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.IP_ADDRESS");
		else
			sIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.DHCP_ADDRESS");
		return sIpv6Address;
	}
	
	public String getIpv6Prefix()
	{
		sIpv6Prefix = (String)htModemAllParamAns.get("TCPIP.IPV6.IP_PREFIX");
		return sIpv6Prefix;
	}
	
	public String getGWIpv6Address()
	{
		sGWIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.GATEWAY");
		return sGWIpv6Address;
	}
	
	public String getIpv6SlaacAddress()
	{
		sIpv6SlaacAddress = (String)htModemAllParamAns.get("TCPIP.IPV6.SLAAC_IP_ADDRESS");
		return sIpv6SlaacAddress;
		
	}
	
	public String getIpv6SlaacPrefix()
	{
		sIpv6SlaacPrefix = (String)htModemAllParamAns.get("TCPIP.IPV6.SLAAC_IP_PREFIX");
		return sIpv6SlaacPrefix;
	}
	
	/**
	 * Prefers the LINK_LOCAL_IP_ADDRESS key and falls back to LINK_LOCAL_ADDRESS on devices that
	 * report only that one.
	 */
	public String getLocalIpv6Address()
	{
		if(htModemAllParamAns.containsKey("TCPIP.IPV6.LINK_LOCAL_IP_ADDRESS"))
			sLocalIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.LINK_LOCAL_IP_ADDRESS");
		else
			sLocalIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.LINK_LOCAL_ADDRESS");
		return sLocalIpv6Address;
	}
	
	public String getLocalIpv6Prefix()
	{
		sLocalIpv6Prefix = (String)htModemAllParamAns.get("TCPIP.IPV6.LINK_LOCAL_IP_PREFIX");
		return sLocalIpv6Prefix;
	}
	
	/**
	 * The key chosen here matches the branch setManualIpv6 takes: ADDITIONAL_IP_ADDRESS when
	 * present, otherwise MANUAL_ADDRESSES.
	 */
	public String getManualIpv6Address()
	{
		if(htModemAllParamAns.containsKey("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS"))
			sManualIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS");
		else
			sManualIpv6Address = (String)htModemAllParamAns.get("TCPIP.IPV6.MANUAL_ADDRESSES");
		return sManualIpv6Address;
		
	}
	
	public String getManualIpv6Prefix()
	{
		sManualIpv6Prefix = (String)htModemAllParamAns.get("TCPIP.IPV6.ADDITIONAL_IP_PREFIX");
		return sManualIpv6Prefix;
	}

	public String getNtpClientStatus()
	{
		sNtpClientStatus =  (String)htModemAllParamAns.get("NTP.GENERAL.ENABLED");
		return sNtpClientStatus;
	}
	
	public String getNtpResynchTime()
	{
		sNtpResynchTime =  (String)htModemAllParamAns.get("NTP.GENERAL.RESYNC_TIME");
		return sNtpResynchTime;
	}
	
	public String getNtpServerIpAddress()
	{
		sNtpServerIpAddress =  (String)htModemAllParamAns.get("NTP.GENERAL.HOST");
		return sNtpServerIpAddress;
	}
	
	/**
	 * Also refreshes the sPhyMode field that the band, medium and MIMO getters use. setPhyMode and
	 * setNDIM change only the cache, so call this again after them to update those derived values.
	 */
	public String getPhyMode()
	{
		sPhyMode =  (String)htModemAllParamAns.get("PHYMNG.GENERAL.RUNNING_PHYMODE_ID");
		return sPhyMode;
	}
	
	/**
	 * Turns the mode id into a label by exact string match. Ids that are not listed, such as "8",
	 * "13", "21" or anything above "24", give "Unknown". Several ids share a label, for example
	 * "4" and "5". With "17" the result is "PLC 50MHz MIMO".
	 */
	public String getBand()
	{
		
		if(sPhyMode.equals("1"))
			sBand = "PLC 100MHz";
		else if (sPhyMode.equals("2"))
			sBand = "PLC 28MHz MIMO";
		else if (sPhyMode.equals("3"))
			sBand = "PLC 39MHz MIMO";
		else if (sPhyMode.equals("4"))
			sBand = "PLC 50MHz";
		else if (sPhyMode.equals("5"))
			sBand= "PLC 50MHz";
		else if(sPhyMode.equals("6"))
			sBand="PLC 50MHz SHIFT";
		else if(sPhyMode.equals("7"))
			sBand="PLC 50MHz SHIFT MIMO";
		else if(sPhyMode.equals("9"))
			sBand="COAX 100MHz";
		else if(sPhyMode.equals("10"))
			sBand="PHONE 100MHz";
		else if(sPhyMode.equals("11"))
			sBand="G.NOW PROFILE 11";
		else if(sPhyMode.equals("12"))
			sBand="PLC 50MHz MIMO MDU";
		else if(sPhyMode.equals("14"))
			sBand="PLC 25MHz";
		else if(sPhyMode.equals("15"))
			sBand="PLC 100MHz over COAX";
		else if(sPhyMode.equals("16"))
			sBand="PLC 50MHz MIMOV";
		else if(sPhyMode.equals("17"))
			sBand="PLC 50MHz MIMO";
		else if(sPhyMode.equals("18"))
			sBand="PLC 39MHz MIMOV";
		else if(sPhyMode.equals("19"))
			sBand="PLC 39MHz MIMO";
		else if(sPhyMode.equals("20"))
			sBand="PLC 50MHz MIMO";
		else if(sPhyMode.equals("22"))
			sBand="PLC 50MHz MIMO Boost";
		else if(sPhyMode.equals("23"))
			sBand="PLC 100MHz Boost";
		else if(sPhyMode.equals("24"))
			sBand="G.NOW PROFILE 24";
		else //PHY mode unknown
			sBand = "Unknown";
		return sBand;
	}
	
	public String getMedium()
	{
		// Only ids "9" and "15" count as coax and "10" as phone. Every other value, unknown ids
		// included, is reported as PLC.
		if(sPhyMode.equals("9") || sPhyMode.equals("15"))
			sMedium = "COAX";
		else if(sPhyMode.equals("10"))
			sMedium = "PHONE";
		else
			sMedium = "PLC";
		
		return sMedium;
	}
	
	public String getMIMO()
	{
		// Returns "Y" only for the nine ids listed here and "N" for all others.
		if(sPhyMode.equals("2") || sPhyMode.equals("3") || sPhyMode.equals("7") || sPhyMode.equals("12") || sPhyMode.equals("16") || sPhyMode.equals("17") || sPhyMode.equals("18") || sPhyMode.equals("19") || sPhyMode.equals("20"))
			sMIMO = "Y";
		else
			sMIMO = "N";
		return sMIMO;
	}
	
	public String getDomainName()
	{
		sDomainName =  (String)htModemAllParamAns.get("NODE.GENERAL.DOMAIN_NAME");
		return sDomainName;
	}
	
	public String getDMmac()
	{
		sDMmac=  (String)htModemAllParamAns.get("NODE.GENERAL.DOMAIN_MASTER_MAC_ADDR");
		return sDMmac;
	}
	
	public String getDOD()
	{
		sDOD = (String)htModemAllParamAns.get("NODE.GENERAL.DOMAIN_ID");
		return sDOD;
	}
	
	public String getNDIMStatus()
	{
		sNDIMStatus = (String)htModemAllParamAns.get("NODE.GENERAL.DOMAIN_ID_MODE");
		return sNDIMStatus;
	}
	
	public String getTXGain()
	{
		sTxGain1 = (String)htModemAllParamAns.get("AGC.GENERAL.TX_GAIN_CH1");
		return sTxGain1;
	}
	
	/**
	 * The presence checks only test that the key exists, so a device that reports the key with an
	 * empty value still counts as supporting the feature.
	 */
	public boolean getIGMPpresence()
	{
		return htModemAllParamAns.containsKey("MCAST.GENERAL.IGMP_ENABLE");
	}
	
	public String getIGMPStatus()
	{
		sIGMPStatus = (String)htModemAllParamAns.get("MCAST.GENERAL.IGMP_ENABLE");
		return sIGMPStatus;
	}
	
	public String getDropAllowedStatus()
	{
		sDropAllowedStatus = (String)htModemAllParamAns.get("MCAST.GENERAL.REPORT_BROADCAST_ALLOWED");
		return sDropAllowedStatus;
	}
	
	public String getMLDStatus()
	{
		sMLDStatus = (String)htModemAllParamAns.get("MCAST.GENERAL.MLD_ENABLE");
		return sMLDStatus;
	}
	
	/**
	 * Returns the zero-based index-th entry of the comma list in MCAST.GENERAL.IGMP_IP_RANGES_DEF.
	 * With "a,b,c" and index 1, "a" is skipped and "b" is returned. When index is past the end or
	 * negative the loop runs out and "" is returned.
	 */
	public String getIGMPRange(int index)
	{
		sIGMPRanges = (String)htModemAllParamAns.get("MCAST.GENERAL.IGMP_IP_RANGES_DEF");
		String sRangeValue = "";
		StringTokenizer stkRanges = new StringTokenizer(sIGMPRanges, ",");

		int counter = 0;
		boolean bNotFound = true;
		while(stkRanges.hasMoreTokens() && bNotFound)
		{
			if(counter == index)
			{
				sRangeValue = stkRanges.nextToken();
				bNotFound = false;
			}
			else
			{
				stkRanges.nextToken();
				counter++;
			}
		}
		return sRangeValue;
	}
	
	public String getLogFileStatus()
	{
		sLogFileStatus = (String)htModemAllParamAns.get("LOGFILE.GENERAL.ENABLE");
		return sLogFileStatus;
	}
	
	public String getLogFileDataInterval()
	{
		sLogFileDataInterval = (String)htModemAllParamAns.get("LOGFILE.GENERAL.DATA_INTERVAL");
		return sLogFileDataInterval;
	}
	
	public String getLogFileFtpUrl()
	{
		sLogFileFtpUrl = (String)htModemAllParamAns.get("LOGFILE.FTPSERVER.HOST");
		return sLogFileFtpUrl;
	}
	
	public String getLogFileFtpLogin()
	{
		sLogFileFtpLogin = (String)htModemAllParamAns.get("LOGFILE.FTPSERVER.LOGIN");
		return sLogFileFtpLogin;
	}
	
	public String getLogFileFtpPw()
	{
		sLogFileFtpPw = (String)htModemAllParamAns.get("LOGFILE.FTPSERVER.PASSWORD");
		return sLogFileFtpPw;
	}
	
	public String getLogFileFtpInterval()
	{
		sLogFileFtpInterval = (String)htModemAllParamAns.get("LOGFILE.GENERAL.UPLOAD_INTERVAL");
		return sLogFileFtpInterval;
	}
	
	public String getLogFileDestination()
	{
		sLogFileDestination = (String)htModemAllParamAns.get("LOGFILE.GENERAL.DESTINATION");
		return sLogFileDestination;
	}
	
	
	public boolean getCVLANpresence()
	{
		return htModemAllParamAns.containsKey("VLAN.CVLAN.ENABLE");
	}
	
	public String getCVLANstatus()
	{
		sCVLANStatus = (String)htModemAllParamAns.get("VLAN.CVLAN.ENABLE");
		return sCVLANStatus;
	}
	
	public String getCVLANEthAValue()
	{
		sCVLANethAvalue = (String)htModemAllParamAns.get("VLAN.CVLAN.TAG_ETHA");
		return sCVLANethAvalue;
	}
	
	public String getCVLANEthBValue()
	{
		sCVLANethBvalue = (String)htModemAllParamAns.get("VLAN.CVLAN.TAG_ETHB");
		return sCVLANethBvalue;
	}
	
	public String getCVLANFWValue()
	{
		sCVLANfwvalue = (String)htModemAllParamAns.get("VLAN.CVLAN.TAG_MGMT_INTERFACE");
		return sCVLANfwvalue;
	}
	
	public String getCVLANPLCValue()
	{
		sCVLANplcvalue = (String)htModemAllParamAns.get("VLAN.CVLAN.TAG_GHN_INTERFACE");
		return sCVLANplcvalue;
	}
	
	public String getCVLANSDIOValue()
	{
		sCVLANsdiovalue = (String)htModemAllParamAns.get("VLAN.CVLAN.TAG_SDIO");
		return sCVLANsdiovalue;
	}
	
	/**
	 * The tokens are the trunk-mode entries in device order. The setCVLANtrunk setters address
	 * single entries as TRUNK_MODE.n.
	 */
	public StringTokenizer getCVLANTrunkMode()
	{
		sCVLANtrunk = (String)htModemAllParamAns.get("VLAN.CVLAN.TRUNK_MODE");
		stkCVLANtrunk = new StringTokenizer(sCVLANtrunk, ",");
		
		return stkCVLANtrunk;
	}
	
	public String getBcastSuppression()
	{
		sBcastSuppression = (String)htModemAllParamAns.get("CLDRIVER.BCASTSUP.XPUT");
		return sBcastSuppression;
	}
	
	public boolean getQoSpresence()
	{
		return htModemAllParamAns.containsKey("PACKETCLASSIFIER.GENERAL.MATCHING_RULES");
	}
	
	public StringTokenizer getQoSPacketDetector()
	{
		sPacketDetector = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.MATCHING_RULES");
		stkPacketDetector = new StringTokenizer(sPacketDetector, ",");
		
		return stkPacketDetector;
		
	}
	
	public StringTokenizer getQoSClassifierRule()
	{
		sClassifier = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.CLASSIFY_RULES");
		stkClassifier = new StringTokenizer(sClassifier, ",");
		
		return stkClassifier;
	}
	
	public StringTokenizer getQoSClassifierPrios()
	{
		sClassifierPrios = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.TYPE_CLASS_MAP");
		stkClassifierPrios = new StringTokenizer(sClassifierPrios, ",");
		
		return stkClassifierPrios;
	}
	
	public String getQoSDefaultPrio()
	{
		sDefaultPrio = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.DEFAULT_CLASS");
		return sDefaultPrio;
	}
	
	public String getQoSEnabled()
	{
		sQoSEnabled = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.TYPE_CLASS_MAP_EN");
		return sQoSEnabled;
	}
	
	public String getQoSFrameType()
	{
		sQoSFrametype = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.FRAME_TYPE");
		return sQoSFrametype;
	}
	
	public String get8021pEnabled()
	{
		s8021pEnabled = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.VLAN_CLASS_MAP_EN");
		return s8021pEnabled;
	}
	
	public StringTokenizer get8021pClassifierPrios()
	{
		s8021pPrios = (String)htModemAllParamAns.get("PACKETCLASSIFIER.GENERAL.VLAN_CLASS_MAP");
		stk8021pPrios = new StringTokenizer(s8021pPrios, ",");
		
		return stk8021pPrios;
	}
	
	public String getSytemClockTime()
	{
		sSystemTime = (String)htModemAllParamAns.get("CLOCK.GENERAL.TIME");
		return sSystemTime;
	}
	
	public String getSytemTimeZone()
	{
		sSystemTimeZone = (String)htModemAllParamAns.get("CLOCK.GENERAL.TIME_ZONE");
		return sSystemTimeZone;
	}
	
	public String getTR069Url()
	{
		sTR069url = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.URL");
		return sTR069url;
	}
	
	public String getTR069Username()
	{
		sTR069username = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.USERNAME");
		return sTR069username;
	}
	
	public String getTR069Password()
	{
		sTR069password = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.PASSWORD");
		return sTR069password;
	}
	
	public String getTR069PeriodicEnable()
	{
		sTR069periodicEnable = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.PERIODIC_INF_ENABLED");
		return sTR069periodicEnable;
	}
	
	public String getTR069PeriodicInterval()
	{
		sTR069periodicInterval = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.PERIODIC_INF_INTERVAL");
		return sTR069periodicInterval;
	}
	
	public String getTR069PeriodicTime()
	{
		sTR069periodicTime = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.PERIODIC_INF_TIME");
		return sTR069periodicTime;
	}
	
	public String getStunEnable()
	{
		sStunEnable = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_ENABLED");
		return sStunEnable;
	}
	
	public String getStunAddress()
	{
		sStunServer = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_SERVER_ADDRESS");
		return sStunServer;
	}
	public String getStunPort()
	{
		sStunPort= (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_SERVER_PORT");
		return sStunPort;
	}
	
	public String getStunUsername()
	{
		sStunUsername = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_USERNAME");
		return sStunUsername;
	}
	
	public String getStunPassword()
	{
		sStunPassword = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_PASSWORD");
		return sStunPassword;
	}
	
	public String getStunMaxKeepAlive()
	{
		sStunMaxKeepAlive = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_MAX_KEEP_ALIVE");
		return sStunMaxKeepAlive;
	}
	
	public String getStunMinKeepAlive()
	{
		sStunMinKeepAlive = (String)htModemAllParamAns.get("TR069.MANAGEMENTSERVER.STUN_MIN_KEEP_ALIVE");
		return sStunMinKeepAlive;
	}
	
	/**
	 * Devices without this key are reported as "NO", so callers never get null here.
	 */
	public String getUpgradeExternalManaged()
	{
		if(htModemAllParamAns.containsKey("FLUPGRADE.GENERAL.ONLY_EXTERNAL_MANAGED"))
			sUpgradeExternal = (String)htModemAllParamAns.get("FLUPGRADE.GENERAL.ONLY_EXTERNAL_MANAGED");
		else
			sUpgradeExternal = "NO";
		
		return sUpgradeExternal;
	}
	
	/**
	 * The setters from here follow one pattern: write through setParameters, and only on 0 copy
	 * the same value into the cache so the getters show it without a refresh. On failure the cache
	 * keeps the old value.
	 */
	public int setPairingPW(String sPW)
	{
		int iErrorCode;
		iErrorCode = setParameters("PAIRING.GENERAL.PASSWORD", sPW);
		if(iErrorCode == 0)
			htModemAllParamAns.put("PAIRING.GENERAL.PASSWORD", sPW);
		
		return iErrorCode;
	}
	
	/**
	 * Uses whichever start key the device reports, PRESS_BUTTON first. When neither key is in the
	 * cache, nothing is sent and 1 is returned.
	 */
	public int setPairing()
	{
		int iErrorCode = 1;
		
		if(htModemAllParamAns.containsKey("PAIRING.GENERAL.PRESS_BUTTON"))
		{
			iErrorCode = setParameters("PAIRING.GENERAL.PRESS_BUTTON", "1");
			if(iErrorCode == 0)
				htModemAllParamAns.put("PAIRING.GENERAL.PRESS_BUTTON", "1");
 
		}
		else if(htModemAllParamAns.containsKey("PAIRING.GENERAL.PROCESS_START"))
		{
			iErrorCode = setParameters("PAIRING.GENERAL.PROCESS_START", "1");
			if(iErrorCode == 0)
				htModemAllParamAns.put("PAIRING.GENERAL.PROCESS_START", "1");
		}
		
		return iErrorCode;
	}
	
	public int setUnpairing()
	{
		int iErrorCode;

		iErrorCode = setParameters("PAIRING.GENERAL.LEAVE_SECURE_DOMAIN", "1");
		if(iErrorCode==0)
			htModemAllParamAns.put("PAIRING.GENERAL.LEAVE_SECURE_DOMAIN", "1");
			
		return iErrorCode;
	}
		
	public int setPowersaving(int iPWSavingMode, String sPWSavingTimer)
	{
			
		int iErrorCode;
		// Mode and idle time go out in one request, so both are accepted or the call returns 1.
		// The int mode is sent as its decimal string.
		iErrorCode = setParameters("POWERSAVING.GENERAL.MODE" + ";" + "POWERSAVING.GENERAL.IDLE_TIME" , 
				Integer.toString(iPWSavingMode) + ";" + sPWSavingTimer);
		if(iErrorCode==0)
		{
			htModemAllParamAns.put("POWERSAVING.GENERAL.MODE", Integer.toString(iPWSavingMode));
			htModemAllParamAns.put("POWERSAVING.GENERAL.IDLE_TIME", sPWSavingTimer);
		}
		
		return iErrorCode;
	}
	
	/**
	 * Writes one user notch into the first free slot and turns on user notches in the same
	 * request. Tokens of the cached list are counted until the first "0", starting from 1. If that
	 * count is above 1, the slot is count/3+1. With "100,200,40,0,0,0" three non-zero tokens give
	 * 4, so 4/3+1 puts the notch in slot 2. An empty list, or one that starts with "0", gives slot
	 * 1.
	 */
	public int addNotch(String sStartFreq, String sStopFreq, String sDepth)
	{
		int errorCode = 0;
		String sUserNotches = (String) htModemAllParamAns.get("POWERMASK.USER.NOTCHES");
		StringTokenizer stkUND = new StringTokenizer(sUserNotches, ",");
		
		int counter = 1;
		boolean bEmpty = true;
		while(stkUND.hasMoreTokens() && bEmpty)
		{
			if(!stkUND.nextToken().equals("0"))
				counter++;
			else
				bEmpty = false;
		}
		
		// Integer division drops any partial triple before the +1.
		if(counter > 1)
			counter = counter/3 + 1;
		
		// The depth argument is doubled before it is sent, so an input of 30 goes out as 60. A
		// non-numeric depth makes parseInt throw.
		sDepth = String.valueOf(Integer.parseInt(sDepth)*2);
		
		// Only slots 1 to 10 and a doubled depth of 200 or less, so an input depth of up to 100,
		// are sent. Anything else returns 1 without a request. The cache is not changed here, so
		// the next slot count reflects the last refresh.
		if(	counter < 11 && Integer.parseInt(sDepth) < 201)
		{
			// The slot key ends in ".<slot>.0". postScpParams strips both parts to find the type
			// of POWERMASK.USER.NOTCHES. NOTCHES_UPDATE is written last in the same request.
			errorCode = setParameters("POWERMASK.USER.NOTCHES." + counter + ".0;" + "POWERMASK.USER.NOTCHES_ENABLE;" + "POWERMASK.GENERAL.NOTCHES_UPDATE", 
				sStartFreq + "," + sStopFreq + "," + sDepth + ";" + "YES;" + "1");
		}
		else
			errorCode=1;
		
		return errorCode;
	}
	
	/**
	 * Clears a slot by writing the triple "0,0,0" and requests a notch update. Only slots 1 to 10
	 * are accepted. A non-numeric argument makes parseInt throw.
	 */
	public int removeNotch(String sNotchNumber)
	{
		int errorCode = 0;
		
		if(Integer.parseInt(sNotchNumber) <= 10 && Integer.parseInt(sNotchNumber) > 0)
		{
			errorCode = setParameters("POWERMASK.USER.NOTCHES." + sNotchNumber + ".0;" + "POWERMASK.GENERAL.NOTCHES_UPDATE", 
				"0,0,0;" + "1");
		}
		else
			errorCode=1;
		
		return errorCode;
	}
	
	public int setDnsIpv4Address(String value)
	{
		int errorCode = setParameters("DNS.GENERAL.IPV4", value);
		if(errorCode==0)
			htModemAllParamAns.put("DNS.GENERAL.IPV4", value);
		return errorCode;
	}
	
	public int setDnsIpv6Address(String value)
	{
		int errorCode = setParameters("DNS.GENERAL.IPV6", value);
		if(errorCode==0)
			htModemAllParamAns.put("DNS.GENERAL.IPV6", value);
		return errorCode;
	}
	
	public int setDhcpIpv4Config(String value)
	{
		int errorCode = setParameters("DHCP.GENERAL.ENABLED_IPV4", value);
		if(errorCode==0)
			htModemAllParamAns.put("DHCP.GENERAL.ENABLED_IPV4", value);
		return errorCode;
	}
	
	public int setDhcpIpv6Config(String value)
	{
		int errorCode = setParameters("DHCP.GENERAL.ENABLED_IPV6", value);
		if(errorCode==0)
			htModemAllParamAns.put("DHCP.GENERAL.ENABLED_IPV6", value);
		return errorCode;
	}
	
	/**
	 * Writes up to four extra IPv6 addresses. They must be filled from the first slot on, and
	 * empty trailing slots are padded with an all-zero address so exactly four are always sent.
	 * The device layout is chosen by whether the cache has ADDITIONAL_IP_ADDRESS. That layout also
	 * sends address, gateway, prefixes and main prefix in one request; the older layout sends only
	 * MANUAL_ADDRESSES.
	 */
	public int setManualIpv6(String additionalAddr1, String additionalAddr2, String additionalAddr3, String additionalAddr4, String ipAddr, String gateway, String additionalPrefix1, String additionalPrefix2, String additionalPrefix3, String additionalPrefix4, String ipPrefix)
	{
		int errorCode=1;
		
		if(htModemAllParamAns.containsKey("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS"))
		{
			// A gap, such as slot 1 empty and slot 2 filled, matches none of these branches.
			// errorCode then stays 1 and nothing is sent.
			if(!additionalAddr1.isEmpty() && !additionalAddr2.isEmpty() && !additionalAddr3.isEmpty() && !additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.IP_ADDRESS;TCPIP.IPV6.GATEWAY;TCPIP.IPV6.ADDITIONAL_IP_PREFIX;TCPIP.IPV6.IP_PREFIX;TCPIP.IPV6.ADDITIONAL_IP_ADDRESS",
						ipAddr + ";" + gateway + ";" + additionalPrefix1 + "," + additionalPrefix2 + "," + additionalPrefix3 + "," + additionalPrefix4 + ";" + ipPrefix + ";" + additionalAddr1 + "," + additionalAddr2 + "," + additionalAddr3 + "," + additionalAddr4);	
			}
			else if(!additionalAddr1.isEmpty() && !additionalAddr2.isEmpty() && !additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.IP_ADDRESS;TCPIP.IPV6.GATEWAY;TCPIP.IPV6.ADDITIONAL_IP_PREFIX;TCPIP.IPV6.IP_PREFIX;TCPIP.IPV6.ADDITIONAL_IP_ADDRESS",
						ipAddr + ";" + gateway + ";" + additionalPrefix1 + "," + additionalPrefix2 + "," + additionalPrefix3 + "," + additionalPrefix4 + ";" + ipPrefix + ";" + additionalAddr1 + "," + additionalAddr2 + "," + additionalAddr3 + ",0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			else if(!additionalAddr1.isEmpty() && !additionalAddr2.isEmpty() && additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.IP_ADDRESS;TCPIP.IPV6.GATEWAY;TCPIP.IPV6.ADDITIONAL_IP_PREFIX;TCPIP.IPV6.IP_PREFIX;TCPIP.IPV6.ADDITIONAL_IP_ADDRESS",
						ipAddr + ";" + gateway + ";" + additionalPrefix1 + "," + additionalPrefix2 + "," + additionalPrefix3 + "," + additionalPrefix4 + ";" + ipPrefix + ";" + additionalAddr1 + "," + additionalAddr2 + ",0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			else if(!additionalAddr1.isEmpty() && additionalAddr2.isEmpty() && additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.IP_ADDRESS;TCPIP.IPV6.GATEWAY;TCPIP.IPV6.ADDITIONAL_IP_PREFIX;TCPIP.IPV6.IP_PREFIX;TCPIP.IPV6.ADDITIONAL_IP_ADDRESS",
						ipAddr + ";" + gateway + ";" + additionalPrefix1 + "," + additionalPrefix2 + "," + additionalPrefix3 + "," + additionalPrefix4 + ";" + ipPrefix + ";" + additionalAddr1 + ",0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			else if(additionalAddr1.isEmpty() && additionalAddr2.isEmpty() && additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.IP_ADDRESS;TCPIP.IPV6.GATEWAY;TCPIP.IPV6.ADDITIONAL_IP_PREFIX;TCPIP.IPV6.IP_PREFIX;TCPIP.IPV6.ADDITIONAL_IP_ADDRESS",
						ipAddr + ";" + gateway + ";" + additionalPrefix1 + "," + additionalPrefix2 + "," + additionalPrefix3 + "," + additionalPrefix4 + ";" + ipPrefix + ";" + "0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			
			if(errorCode == 0)
			{
				// The cache gets the raw inputs joined by commas, so empty slots appear as empty
				// fields, such as "a,,,", instead of the zero padding that was sent.
				htModemAllParamAns.put("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS", additionalAddr1 + "," + additionalAddr2 + "," + additionalAddr3 + "," + additionalAddr4);
				htModemAllParamAns.put("TCPIP.IPV6.IP_ADDRESS", ipAddr);
				htModemAllParamAns.put("TCPIP.IPV6.GATEWAY", gateway);
				htModemAllParamAns.put("TCPIP.IPV6.ADDITIONAL_IP_PREFIX", additionalPrefix1 + "," + additionalPrefix2 + "," + additionalPrefix3 + "," + additionalPrefix4);
				htModemAllParamAns.put("TCPIP.IPV6.IP_PREFIX", ipPrefix);
			}
		}
		else
		{
			if(!additionalAddr1.isEmpty() && !additionalAddr2.isEmpty() && !additionalAddr3.isEmpty() && !additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.MANUAL_ADDRESSES", additionalAddr1 + "," + additionalAddr2 + "," + additionalAddr3 + "," + additionalAddr4);	
			}
			else if(!additionalAddr1.isEmpty() && !additionalAddr2.isEmpty() && !additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.MANUAL_ADDRESSES", additionalAddr1 + "," + additionalAddr2 + "," + additionalAddr3 + ",0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			else if(!additionalAddr1.isEmpty() && !additionalAddr2.isEmpty() && additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.MANUAL_ADDRESSES", additionalAddr1 + "," + additionalAddr2 + ",0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			else if(!additionalAddr1.isEmpty() && additionalAddr2.isEmpty() && additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.MANUAL_ADDRESSES", additionalAddr1 + ",0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			else if(additionalAddr1.isEmpty() && additionalAddr2.isEmpty() && additionalAddr3.isEmpty() && additionalAddr4.isEmpty())
			{
				errorCode = setParameters("TCPIP.IPV6.MANUAL_ADDRESSES", "0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000,0000:0000:0000:0000:0000:0000:0000:0000" );	
			}
			
			if(errorCode == 0)
				htModemAllParamAns.put("TCPIP.IPV6.MANUAL_ADDRESSES", additionalAddr1 + "," + additionalAddr2 + "," + additionalAddr3 + "," + additionalAddr4);
		}
		
		return errorCode;
	}
	
	/**
	 * The newer key set, detected by TCPIP.IPV4.IP_ADDRESS, carries two extra addresses and masks
	 * joined with commas. The older set has only IP, NETMASK and GATEWAY_IP, and the four extra
	 * arguments are ignored there.
	 */
	public int setIpConfigFixed(String ip, String netmask, String gateway, String additionalIp1, String additionalIp2, String additionalNetmask1, String additionalNetmask2)
	{
		int iErrorCode = 1;
		
		if(htModemAllParamAns.containsKey("TCPIP.IPV4.IP_ADDRESS"))
		{
			iErrorCode = setParameters("TCPIP.IPV4.IP_ADDRESS;TCPIP.IPV4.IP_NETMASK;TCPIP.IPV4.GATEWAY;TCPIP.IPV4.ADDITIONAL_IP_ADDRESS;TCPIP.IPV4.ADDITIONAL_IP_NETMASK", 
				ip + ";" + netmask + ";" + gateway + ";" + additionalIp1 + "," + additionalIp2 + ";" + additionalNetmask1 + "," + additionalNetmask2);
			if(iErrorCode==0)
			{
				htModemAllParamAns.put("TCPIP.IPV4.IP_ADDRESS", ip);
				htModemAllParamAns.put("TCPIP.IPV4.IP_NETMASK", netmask);
				htModemAllParamAns.put("TCPIP.IPV4.GATEWAY", gateway);
				htModemAllParamAns.put("TCPIP.IPV4.ADDITIONAL_IP_ADDRESS", additionalIp1 + "," + additionalIp2);
				htModemAllParamAns.put("TCPIP.IPV4.ADDITIONAL_IP_NETMASK", additionalNetmask1 + "," + additionalNetmask2);

			}
		}
		else
		{
			iErrorCode = setParameters("TCPIP.IPV4.IP;TCPIP.IPV4.NETMASK;TCPIP.IPV4.GATEWAY_IP", ip + ";" + netmask + ";" + gateway);
			if(iErrorCode==0)
			{
				htModemAllParamAns.put("TCPIP.IPV4.IP", ip);
				htModemAllParamAns.put("TCPIP.IPV4.NETMASK", netmask);
				htModemAllParamAns.put("TCPIP.IPV4.GATEWAY_IP", gateway);

			}
		}
		return iErrorCode;
	}
	
	public int setNtpClientStatus(String value)
	{
		int iErrorCode=setParameters("NTP.GENERAL.ENABLED", value);
		if(iErrorCode==0)
			htModemAllParamAns.put("NTP.GENERAL.ENABLED", value);
		
		return iErrorCode;
	}
	
	public int setNtpResynchTime(String value)
	{
		int iErrorCode=setParameters("NTP.GENERAL.RESYNC_TIME", value);
		if(iErrorCode==0)
			htModemAllParamAns.put("NTP.GENERAL.RESYNC_TIME", value);
		return iErrorCode;
	}
	
	public int setNtpServerIpAddress(String value)
	{
		
		int iErrorCode=setParameters("NTP.GENERAL.HOST", value);
		if(iErrorCode==0)
			htModemAllParamAns.put("NTP.GENERAL.HOST", value);
		return iErrorCode;
	}
	
	/**
	 * All three NTP settings go in one request, so they are accepted together or the call returns
	 * 1 and the cache is left unchanged.
	 */
	public int setNtpClientAll(String enabled, String resyncTime, String host)
	{
		int errorCode = setParameters("NTP.GENERAL.ENABLED;NTP.GENERAL.RESYNC_TIME;NTP.GENERAL.HOST", enabled + ";" + resyncTime + ";" + host);
		if(errorCode==0)
		{
			htModemAllParamAns.put("NTP.GENERAL.ENABLED", enabled);
			htModemAllParamAns.put("NTP.GENERAL.RESYNC_TIME", resyncTime);
			htModemAllParamAns.put("NTP.GENERAL.HOST", host);
			
		}
		return errorCode;
		
	}
	
	/**
	 * The write is signed with the current password. Only when it succeeds is the new value kept
	 * in sPasswd and bFirstSet cleared, so the next write shows the dialog again with the default
	 * suggested. Returns the result of setParameters.
	 */
	public int setConfigurationPassword(String value)
	{
		int errorCode = setParameters("SYSTEM.GENERAL.PASSWORD_CONFIG", value);
		if(errorCode==0)
		{
			sPasswd = value;
			bFirstSet = false;
		}
		
		return errorCode;

	}
	
	/**
	 * The argument shadows the sPhyMode field, so the field used by getBand, getMedium and getMIMO
	 * keeps its old value until getPhyMode runs. num_rep is 0 only for this request and set back
	 * to 2 afterwards.
	 */
	public int setPhyMode(String sPhyMode)
	{
		num_rep = 0;
		int iErrorCode=setParameters("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", sPhyMode);
		if(iErrorCode==0)
			htModemAllParamAns.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", sPhyMode);
		
		num_rep = 2;
		
		return iErrorCode;
	}
	
	public int setDomainName(String sDomainNameInput)
	{
		int iErrorCode= setParameters("NODE.GENERAL.DOMAIN_NAME", sDomainNameInput);
		if(iErrorCode==0)
			htModemAllParamAns.put("NODE.GENERAL.DOMAIN_NAME", sDomainNameInput);

		return iErrorCode;
	}
	
	public int setNodeType(String value)
	{
		int errorCode = setParameters("MASTERSELECTION.GENERAL.FORCE_NODE", value);
		if(errorCode == 0)
			htModemAllParamAns.put("MASTERSELECTION.GENERAL.FORCE_NODE", value);
		return errorCode;
	}
	
	/**
	 * Sends the domain-id mode, domain name and PHY mode in one request, with num_rep 0 for this
	 * call. Only mode "0" also writes the domain id; any other mode leaves it out of the request
	 * and out of the cache.
	 */
	public int setNDIM(String sNDIMSt, String sDN, String sDod, String sPhyModeR)
	{	
		int iErrorCode = -1;
		num_rep = 0;
		if(sNDIMSt.equals("0"))
		{
			iErrorCode = setParameters("NODE.GENERAL.DOMAIN_ID_MODE" + ";" + "NODE.GENERAL.DOMAIN_NAME" + ";" + "NODE.GENERAL.DOMAIN_ID" + ";"+ "PHYMNG.GENERAL.RUNNING_PHYMODE_ID", 
					sNDIMSt + ";" + sDN + ";" + sDod + ";" + sPhyModeR);
			if(iErrorCode==0)
			{
				htModemAllParamAns.put("NODE.GENERAL.DOMAIN_ID_MODE", sNDIMSt);
				htModemAllParamAns.put("NODE.GENERAL.DOMAIN_NAME", sDN);
				htModemAllParamAns.put("NODE.GENERAL.DOMAIN_ID", sDod);
				htModemAllParamAns.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", sPhyModeR);
			}
		}
		else
		{
			iErrorCode = setParameters("NODE.GENERAL.DOMAIN_ID_MODE" + ";" + "NODE.GENERAL.DOMAIN_NAME" + ";"+ "PHYMNG.GENERAL.RUNNING_PHYMODE_ID", 
					sNDIMSt + ";" + sDN	+ ";" + sPhyModeR);
			if(iErrorCode==0)
			{
				htModemAllParamAns.put("NODE.GENERAL.DOMAIN_ID_MODE", sNDIMSt);
				htModemAllParamAns.put("NODE.GENERAL.DOMAIN_NAME", sDN);
				htModemAllParamAns.put("PHYMNG.GENERAL.RUNNING_PHYMODE_ID", sPhyModeR);

			}

		}

		num_rep = 2;
		return iErrorCode;
	}
	
	public int setTXGain(int iGain)
	{
		int errorCode;
		// The same gain value goes to channel 1 and channel 2 in one request.
		errorCode = setParameters("AGC.GENERAL.TX_GAIN_CH1;AGC.GENERAL.TX_GAIN_CH2", iGain + ";" + iGain);
		if(errorCode==0)
		{
			htModemAllParamAns.put("AGC.GENERAL.TX_GAIN_CH1", Integer.toString(iGain));
			htModemAllParamAns.put("AGC.GENERAL.TX_GAIN_CH2", Integer.toString(iGain));

		}
		return errorCode;
	}
	
	public int setMacAddr(String value)
	{
		int errorCode=setParameters("SYSTEM.PRODUCTION.MAC_ADDR", value);
		if(errorCode==0)
		{
			htModemAllParamAns.put("SYSTEM.PRODUCTION.MAC_ADDR", value);
		}
		return errorCode;

	}
	
	/**
	 * setMcast1 and setMcast2 write the same three keys and differ only in whether IGMP or MLD
	 * comes first in the request.
	 */
	public int setMcast1(String igmpEnable, String mldEnable,  String broadcastAllowed)
	{
		int errorCode = setParameters("MCAST.GENERAL.IGMP_ENABLE;MCAST.GENERAL.MLD_ENABLE;MCAST.GENERAL.REPORT_BROADCAST_ALLOWED",
				igmpEnable + ";" + mldEnable + ";" + broadcastAllowed);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("MCAST.GENERAL.IGMP_ENABLE", igmpEnable);
			htModemAllParamAns.put("MCAST.GENERAL.MLD_ENABLE", mldEnable);
			htModemAllParamAns.put("MCAST.GENERAL.REPORT_BROADCAST_ALLOWED", broadcastAllowed);
		}
		return errorCode;
	}
	
	public int setMcast2(String mldEnable, String igmpEnable, String broadcastAllowed)
	{
		int errorCode = setParameters("MCAST.GENERAL.MLD_ENABLE;MCAST.GENERAL.IGMP_ENABLE;MCAST.GENERAL.REPORT_BROADCAST_ALLOWED",
				mldEnable + ";" + igmpEnable + ";" + broadcastAllowed);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("MCAST.GENERAL.MLD_ENABLE", mldEnable);
			htModemAllParamAns.put("MCAST.GENERAL.IGMP_ENABLE", igmpEnable);
			htModemAllParamAns.put("MCAST.GENERAL.REPORT_BROADCAST_ALLOWED", broadcastAllowed);
		}
		return errorCode;
	}
	
	/**
	 * Only the result of the range write is returned; the two enable writes around it are not
	 * checked. IGMP is set to YES afterwards even if it was disabled before.
	 */
	public int setIGMPRange(String range)
	{
		//IGMP is disabled while the ranges are written
		setParameters("MCAST.GENERAL.IGMP_ENABLE", "NO");
		int errorCode = setParameters("MCAST.GENERAL.IGMP_IP_RANGES_DEF", range);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("MCAST.GENERAL.IGMP_IP_RANGES_DEF", range);
		}
		setParameters("MCAST.GENERAL.IGMP_ENABLE", "YES");
		
		return errorCode;
	}
	
	public int setLogFile(String selectedItem, String dataInterval, String ftpHost, String ftpLogin, String ftpPassword, String uploadInterval, String destination)
	{
		int errorCode = 1;
		// DESTINATION is written only when the device already reports it, so older devices get the
		// six-parameter request.
		if(htModemAllParamAns.containsKey("LOGFILE.GENERAL.DESTINATION"))
		{
			errorCode = setParameters("LOGFILE.GENERAL.ENABLE;LOGFILE.GENERAL.DATA_INTERVAL;LOGFILE.FTPSERVER.HOST;LOGFILE.FTPSERVER.LOGIN;LOGFILE.FTPSERVER.PASSWORD;LOGFILE.GENERAL.UPLOAD_INTERVAL;LOGFILE.GENERAL.DESTINATION", 
					selectedItem + ";" + dataInterval + ";" + ftpHost + ";" + ftpLogin + ";" + ftpPassword + ";" + uploadInterval + ";" + destination);
			if(errorCode == 0)
			{
				htModemAllParamAns.put("LOGFILE.GENERAL.ENABLE", selectedItem);
				htModemAllParamAns.put("LOGFILE.GENERAL.DATA_INTERVAL", dataInterval);
				htModemAllParamAns.put("LOGFILE.FTPSERVER.HOST", ftpHost);
				htModemAllParamAns.put("LOGFILE.FTPSERVER.LOGIN", ftpLogin);
				htModemAllParamAns.put("LOGFILE.FTPSERVER.PASSWORD", ftpPassword);
				htModemAllParamAns.put("LOGFILE.GENERAL.UPLOAD_INTERVAL", uploadInterval);
				htModemAllParamAns.put("LOGFILE.GENERAL.DESTINATION", destination);
			}
		}
		else
		{
			errorCode = setParameters("LOGFILE.GENERAL.ENABLE;LOGFILE.GENERAL.DATA_INTERVAL;LOGFILE.FTPSERVER.HOST;LOGFILE.FTPSERVER.LOGIN;LOGFILE.FTPSERVER.PASSWORD;LOGFILE.GENERAL.UPLOAD_INTERVAL", 
					selectedItem + ";" + dataInterval + ";" + ftpHost + ";" + ftpLogin + ";" + ftpPassword + ";" + uploadInterval);
			if(errorCode == 0)
			{
				htModemAllParamAns.put("LOGFILE.GENERAL.ENABLE", selectedItem);
				htModemAllParamAns.put("LOGFILE.GENERAL.DATA_INTERVAL", dataInterval);
				htModemAllParamAns.put("LOGFILE.FTPSERVER.HOST", ftpHost);
				htModemAllParamAns.put("LOGFILE.FTPSERVER.LOGIN", ftpLogin);
				htModemAllParamAns.put("LOGFILE.FTPSERVER.PASSWORD", ftpPassword);
				htModemAllParamAns.put("LOGFILE.GENERAL.UPLOAD_INTERVAL", uploadInterval);
			}
		}
		return errorCode;
	}
	
	public int setCVLAN(String value)
	{
		int errorCode = setParameters("VLAN.CVLAN.ENABLE", value);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("VLAN.CVLAN.ENABLE", value);
		}
		return errorCode; 
	}
	
	public int setCVLANtag(String tagEthA, String tagEthB, String tagMgmt, String tagGhn, String tagSdio)
	{
		int errorCode = setParameters("VLAN.CVLAN.TAG_ETHA;VLAN.CVLAN.TAG_ETHB;VLAN.CVLAN.TAG_MGMT_INTERFACE;VLAN.CVLAN.TAG_GHN_INTERFACE;VLAN.CVLAN.TAG_SDIO",
				tagEthA + ";" + tagEthB + ";" + tagMgmt + ";" + tagGhn + ";" + tagSdio);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("VLAN.CVLAN.TAG_ETHA", tagEthA);
			htModemAllParamAns.put("VLAN.CVLAN.TAG_ETHB", tagEthB);
			htModemAllParamAns.put("VLAN.CVLAN.TAG_MGMT_INTERFACE", tagMgmt);
			htModemAllParamAns.put("VLAN.CVLAN.TAG_GHN_INTERFACE", tagGhn);
			htModemAllParamAns.put("VLAN.CVLAN.TAG_SDIO", tagSdio);
		}
		return errorCode;
	}
	
	/**
	 * These single-entry setters address TRUNK_MODE.1 to .4, mapped to SDIO, ETHA, ETHB and FW as
	 * shown.
	 */
	public int setCVLANtrunkSDIO(String value)		
	{
		int errorCode = setParameters("VLAN.CVLAN.TRUNK_MODE.1", value);
		if(errorCode==0)
			htModemAllParamAns.put("VLAN.CVLAN.TRUNK_MODE.1", value);
		return errorCode;
	}
	
	public int setCVLANtrunkETHA(String value)	
	{
		int errorCode = setParameters("VLAN.CVLAN.TRUNK_MODE.2", value);
		if(errorCode==0)
			htModemAllParamAns.put("VLAN.CVLAN.TRUNK_MODE.2", value);
		return errorCode;
	}
	
	public int setCVLANtrunkETHB(String value)	
	{
		int errorCode = setParameters("VLAN.CVLAN.TRUNK_MODE.3", value);
		if(errorCode==0)
			htModemAllParamAns.put("VLAN.CVLAN.TRUNK_MODE.3", value);
		return errorCode;
	}
	
	public int setCVLANtrunkFW(String value)	
	{
		int errorCode = setParameters("VLAN.CVLAN.TRUNK_MODE.4", value);
		if(errorCode==0)
			htModemAllParamAns.put("VLAN.CVLAN.TRUNK_MODE.4", value);
		return errorCode;
	}
	
	/**
	 * Writes the same value to every trunk entry from 7 to 87 in four requests: 7–27, 28–47, 48–67
	 * and 68–87, which is 81 entries in all. Only the result of the last batch is returned, and
	 * the cache is not updated.
	 */
	public int setCVLANtrunkPLC(String value)
	{
		int errorCode=1;
		String sOrderParam = "";
		String sOrderValue = "";
		for(int i=7 ; i<27 ; i++)
		{
			sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE." + i + ";");
			sOrderValue = sOrderValue.concat(value + ";");
		}
		sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE.27");
		sOrderValue = sOrderValue.concat(value);
		setParameters(sOrderParam, sOrderValue);

		sOrderParam = "";
		sOrderValue = "";
		for(int i=28 ; i<47 ; i++)
		{
			sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE." + i + ";");
			sOrderValue = sOrderValue.concat(value + ";");
		}
		sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE.47");
		sOrderValue = sOrderValue.concat(value);
		setParameters(sOrderParam, sOrderValue);
		
		sOrderParam = "";
		sOrderValue = "";
		for(int i=48 ; i<67 ; i++)
		{
			sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE." + i + ";");
			sOrderValue = sOrderValue.concat(value + ";");
		}
		sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE.67");
		sOrderValue = sOrderValue.concat(value);
		setParameters(sOrderParam, sOrderValue);
		
		sOrderParam = "";
		sOrderValue = "";
		for(int i=68 ; i<87 ; i++)
		{
			sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE." + i + ";");
			sOrderValue = sOrderValue.concat(value + ";");
		}
		sOrderParam = sOrderParam.concat("VLAN.CVLAN.TRUNK_MODE.87");
		sOrderValue = sOrderValue.concat(value);
		errorCode=setParameters(sOrderParam, sOrderValue);
		
		return errorCode;
	}
	
	public int setBcastSuppression(String value)
	{
		int errorCode =setParameters("CLDRIVER.BCASTSUP.XPUT", value);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("CLDRIVER.BCASTSUP.XPUT", value);
		}
		return errorCode;
	}
	
	public int setQoSPacketDetector(String offset1, String bitmask1, String pattern1, String enable1,
			String offset2, String bitmask2, String pattern2, String enable2)
	{
		// Two rules, each packed as offset, bitmask, pattern and enable, go out as one comma list
		// of eight values.
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.MATCHING_RULES", 
				offset1 + "," + bitmask1 + "," + pattern1 + "," + enable1 + "," + offset2 + "," + bitmask2 + "," + pattern2 + "," + enable2);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.MATCHING_RULES", 
					offset1 + "," + bitmask1 + "," + pattern1 + "," + enable1 + "," + offset2 + "," + bitmask2 + "," + pattern2 + "," + enable2);
		}
		return errorCode;
	}
	
	public int setQoSClassifierRule(String offset1, String bitmask1, String pattern1, String enable1,
			String offset2, String bitmask2, String pattern2, String enable2, String offset3, String bitmask3, String pattern3, String enable3,
			String offset4, String bitmask4, String pattern4, String enable4, String offset5, String bitmask5, String pattern5, String enable5, 
			String offset6, String bitmask6, String pattern6, String enable6, String offset7, String bitmask7, String pattern7, String enable7, 
			String offset8, String bitmask8, String pattern8, String enable8)
	{
		// Eight rules of four fields give 32 comma-separated values, in the order offset, bitmask,
		// pattern, enable for rules 1 to 8.
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.CLASSIFY_RULES", 
			offset1 + "," + bitmask1 + "," + pattern1 + "," + enable1 + "," + offset2 + "," + bitmask2 + "," + pattern2 + "," + enable2 + "," + 
			offset3 + "," + bitmask3 + "," + pattern3 + "," + enable3 + "," + offset4 + "," + bitmask4 + "," + pattern4 + "," + enable4 + "," + 
			offset5 + "," + bitmask5 + "," + pattern5 + "," + enable5 + "," + offset6 + "," + bitmask6 + "," + pattern6 + "," + enable6 + "," + 
			offset7 + "," + bitmask7 + "," + pattern7 + "," + enable7 + "," + offset8 + "," + bitmask8 + "," + pattern8 + "," + enable8);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.CLASSIFY_RULES", 
					offset1 + "," + bitmask1 + "," + pattern1 + "," + enable1 + "," + offset2 + "," + bitmask2 + "," + pattern2 + "," + enable2 + "," 
					+ offset3 + "," + bitmask3 + "," + pattern3 + "," + enable3 + "," + offset4 + "," + bitmask4 + "," + pattern4 + "," + enable4 + "," + 
					offset5 + "," + bitmask5 + "," + pattern5 + "," + enable5 + "," + offset6 + "," + bitmask6 + "," + pattern6 + "," + enable6 + "," +
					offset7 + "," + bitmask7 + "," + pattern7 + "," + enable7 + "," + offset8 + "," + bitmask8 + "," + pattern8 + "," + enable8);
		}
		return errorCode;
	}
	
	public int setQoSClassifierPrios(String prio1, String prio2, String prio3, String prio4, String prio5, String prio6, String prio7, String prio8)
	{
		// Eight priorities in slot order, joined by commas into one value.
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.TYPE_CLASS_MAP", 
				prio1 + "," + prio2 + "," + prio3 + "," + prio4 + "," + prio5 + "," + prio6 + "," + prio7 + "," + prio8);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.TYPE_CLASS_MAP", 
					prio1 + "," + prio2 + "," + prio3 + "," + prio4 + "," + prio5 + "," + prio6 + "," + prio7 + "," + prio8);
		}
		return errorCode;
	}
	
	public int setQoSDefaultPrio(String sDprio)
	{
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.DEFAULT_CLASS", sDprio);
		if(errorCode == 0)
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.DEFAULT_CLASS", sDprio);
		return errorCode;
	}
	
	public int setQoSEnable(String sEnable)
	{
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.TYPE_CLASS_MAP_EN", sEnable);
		if(errorCode == 0)
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.TYPE_CLASS_MAP_EN", sEnable);
		return errorCode;
	}
	
	public int setQoS8021p(String sEnable)
	{
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.VLAN_CLASS_MAP_EN", sEnable);
		if(errorCode == 0)
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.VLAN_CLASS_MAP_EN", sEnable);
		return errorCode;
	}
	
	public int set8021pClassifierPrios(String prio1, String prio2, String prio3, String prio4, String prio5,  String prio6, String prio7, String prio8)
	{
		int errorCode = setParameters("PACKETCLASSIFIER.GENERAL.VLAN_CLASS_MAP", 
				prio1 + "," + prio2 + "," + prio3 + "," + prio4 + "," + prio5 + "," + prio6 + "," + prio7 + "," + prio8);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.VLAN_CLASS_MAP", 
					prio1 + "," + prio2 + "," + prio3 + "," + prio4 + "," + prio5 + "," + prio6 + "," + prio7 + "," + prio8);
		}
		return errorCode;
	}
	
	public int setQoSFrameType(String value)
	{
		int errorCode =setParameters("PACKETCLASSIFIER.GENERAL.FRAME_TYPE", value);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("PACKETCLASSIFIER.GENERAL.FRAME_TYPE", value);
		}
		return errorCode;
	}
	
	public int setSytemClockTime(String value)
	{
		int errorCode = setParameters("CLOCK.GENERAL.TIME", value);
		if(errorCode==0)
			htModemAllParamAns.put("CLOCK.GENERAL.TIME", value);
		return errorCode;
	}
	
	public int setSytemTimeZone(String value)
	{
		int errorCode = setParameters("CLOCK.GENERAL.TIME_ZONE", value);
		if(errorCode==0)
			htModemAllParamAns.put("CLOCK.GENERAL.TIME_ZONE", value);
		return errorCode;
	}
	
	public int setTR069Config(String selectedItem, String url, String username, String password, String periodicInterval)
	{
		int errorCode = setParameters("TR069.MANAGEMENTSERVER.URL;TR069.MANAGEMENTSERVER.USERNAME;TR069.MANAGEMENTSERVER.PASSWORD;TR069.MANAGEMENTSERVER.PERIODIC_INF_ENABLED;TR069.MANAGEMENTSERVER.PERIODIC_INF_INTERVAL", 
				url + ";" + username + ";" + password + ";" + selectedItem + ";" + periodicInterval);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.URL", url);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.USERNAME", username);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.PASSWORD", password);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.PERIODIC_INF_ENABLED", selectedItem);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.PERIODIC_INF_INTERVAL", periodicInterval);
		}
		return errorCode;
	}
	
	public int setSTUNConfig(String selectedItem, String server, String port, String username, String password, String maxKeepAlive, String minKeepAlive)
	{
		int errorCode = setParameters("TR069.MANAGEMENTSERVER.STUN_ENABLED;TR069.MANAGEMENTSERVER.STUN_SERVER_ADDRESS;TR069.MANAGEMENTSERVER.STUN_SERVER_PORT;TR069.MANAGEMENTSERVER.STUN_USERNAME;TR069.MANAGEMENTSERVER.STUN_PASSWORD;TR069.MANAGEMENTSERVER.STUN_MAX_KEEP_ALIVE;TR069.MANAGEMENTSERVER.STUN_MIN_KEEP_ALIVE", 
				selectedItem + ";" + server + ";" + port + ";" + username + ";" + password + ";" + maxKeepAlive + ";" + minKeepAlive);
		if(errorCode == 0)
		{
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_ENABLED", selectedItem);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_SERVER_ADDRESS", server);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_SERVER_PORT", port);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_USERNAME", username);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_PASSWORD", password);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_MAX_KEEP_ALIVE", maxKeepAlive);
			htModemAllParamAns.put("TR069.MANAGEMENTSERVER.STUN_MIN_KEEP_ALIVE", minKeepAlive);
			
		}
		return errorCode;
	}

	/**
	 * Returns the cached parameter names in the order the Hashtable enumerates them, which is not
	 * sorted and not stable. Returns null when the cache is null.
	 */
	public String[] getParameterList()
	{
		
		
		if(htModemAllParamAns!=null)
		{
			String[] sParameterList = new String[htModemAllParamAns.size()];
			int i = 0;
            Enumeration eParameterList = htModemAllParamAns.keys();
			//The enumeration will contain all parameters in a random order
			while(eParameterList.hasMoreElements())
			{
				sParameterList[i] = (String)eParameterList.nextElement();
				i++;
			}
			return sParameterList;
		}
		else
			return null;
	}
	
	/**
	 * Same names as getParameterList, sorted in String natural order, then copied back into the
	 * same array. With uppercase keys, "AGC.GENERAL..." comes before "CLOCK.GENERAL...". Returns
	 * null when the cache is null.
	 */
	public String[] getOrderedParameterList()
	{
		if(htModemAllParamAns!=null)
		{
			String[] sParameterList = new String[htModemAllParamAns.size()];
			int i = 0;
            Enumeration eParameterList = htModemAllParamAns.keys();
			//The enumeration will contain all parameters in a random order
			while(eParameterList.hasMoreElements())
			{
				sParameterList[i] = (String)eParameterList.nextElement();
				i++;
			}
			//Ordering parameters with ArrayList
			ArrayList aParameterList = new ArrayList();
			for(int index = 0; index<sParameterList.length;index++)
			{
				aParameterList.add(sParameterList[index]);
			}
			Collections.sort(aParameterList);
			
			int sortedIndex = 0;
			Iterator sortedIterator = aParameterList.iterator();
			
			while(sortedIterator.hasNext())
			{
				sParameterList[sortedIndex] = (String)sortedIterator.next();
				sortedIndex++;
			}
			return sParameterList;
		}
		else
			return null;
		
	}
	
	/**
	 * Values in Hashtable order. Unlike the name lists this throws when the cache is null, and
	 * every value must be a String for the array copy.
	 */
	public String[] getValueList()
	{
		Collection cValueList = htModemAllParamAns.values();
		String[] sValueList = (String[])(cValueList.toArray(new String[0]));
		return sValueList;
	}
	
	/**
	 * Returns "" when the cache is null and null when the name is not in it.
	 */
	public String getValue(String parameterName)
	{
		String sValue;
		if(htModemAllParamAns!=null)
			sValue=(String)htModemAllParamAns.get(parameterName);
		else
			sValue="";
		
		return sValue;
	}
	
	/**
	 * Requests a hardware reset and, only when that write returns 0, shows a non-modal dialog and
	 * starts a thread. The thread waits five seconds and then repeats a full refresh once a
	 * second. The loop ends only when a refresh succeeds, which also reloads the cache. bFirstSet
	 * is cleared so the next write asks for the password again.
	 */
	public void reboot()
	{
		int iErrorCode = setParameters("SYSTEM.GENERAL.HW_RESET", "1");
		if (iErrorCode == 0)
		{
			final JDialog dlg1 = new JDialog(frame, "HW RESET", false);
			JLabel jlRebooting = new JLabel("   Rebooting adapter...");
		
			Font fJL = new Font("Algerian", Font.PLAIN, 12);
			
			jlRebooting.setFont(fJL);	
			dlg1.getContentPane().setLayout(new BorderLayout());
			dlg1.getContentPane().add("North", jlRebooting);
			dlg1.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dlg1.setSize(200,60);
			dlg1.setLocationRelativeTo(frame);
			
			// The waiting runs on its own thread so the calling thread can return while the
			// adapter restarts.
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CursorToolkitTwo.startWaitCursor(frame.getRootPane());
					dlg1.setVisible(true);
					try 
					{
						Thread.sleep(5000);
					} 
					catch (InterruptedException e1) 
					{
						e1.printStackTrace();
					}
					int iErrorCodeReboot = 1;
					//Wait until the adapter answers again
					while((iErrorCodeReboot = refreshModemAllInfo()) != 0)
					{
						try 
						{
							Thread.sleep(1000);
						} 
						catch (InterruptedException e1) 
						{
							e1.printStackTrace();
						}
					}
					dlg1.setVisible(false);
					if(iErrorCodeReboot == 0)
					{	
						JOptionPane.showMessageDialog(frame, "Reboot successfully executed", "INFO", JOptionPane.INFORMATION_MESSAGE);
					}
					else
						JOptionPane.showMessageDialog(frame, "Reboot failed", "ERROR", JOptionPane.ERROR_MESSAGE);
					CursorToolkitTwo.stopWaitCursor(frame.getRootPane());
				}
			});
			t.start();
			bFirstSet = false;
		}
		else
			JOptionPane.showMessageDialog(frame, "Reboot failed or cancelled", "ERROR", JOptionPane.ERROR_MESSAGE);
	
	}
	
	/**
	 * Blocking version of reboot, with no dialog. After the reset write it waits five seconds,
	 * then tries up to ten refreshes one second apart. Returns 0 as soon as one succeeds,
	 * otherwise the last error, so a full failure takes about fifteen seconds.
	 */
	public int rebootIP()
	{
		int iErrorCode = setParameters("SYSTEM.GENERAL.HW_RESET", "1");
		try 
		{
			Thread.sleep(5000);
		} 
		catch (InterruptedException e1) 
		{
			e1.printStackTrace();
		}
		if (iErrorCode == 0)
		{
			for(int iCounter = 10; iCounter > 0; iCounter--)
			{
				try 
				{
					Thread.sleep(1000);
				} 
				catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
				iErrorCode = refreshModemAllInfo();
				if(iErrorCode==0)
				{
					iErrorCode=0;
					// Setting the counter to 1 lets the loop decrement end it right after the
					// first successful refresh.
					iCounter = 1;
				}
			}
		}
		
		return iErrorCode;
	}
	
	/**
	 * Waits a fixed fifteen seconds after the reset write and never refreshes, so the cache keeps
	 * the values from before the reboot. bFirstSet is cleared whether or not the write succeeded.
	 */
	public void rebootMac()
	{
		int iErrorCode = setParameters("SYSTEM.GENERAL.HW_RESET", "1");
		try 
		{
			Thread.sleep(5000);
		} 
		catch (InterruptedException e1) 
		{
			e1.printStackTrace();
		}
		if (iErrorCode == 0)
		{
			for(int iCounter = 10; iCounter > 0; iCounter--)
			{
				try 
				{
					Thread.sleep(1000);
				} 
				catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
			}
			
		}
		bFirstSet = false;
	}

	/**
	 * Uses the password given by the caller, not sPasswd, and shows no dialog.
	 */
	public int factoryReset(String sFactory)
	{
		int iErrorCode = factory(iIfaceIndex, sFactory, bMacAddr, num_rep);
		
		return iErrorCode;
	}
	
	/**
	 * Applies a text file of NAME=VALUE lines as one write. Names and values are split at the
	 * first "=", so values may contain "=", and they are joined with ";" for setParameters. A file
	 * with "A=1" and "B=2" gives params "A;B" and values "1;2". Returns 1 without sending when the
	 * file is missing, a read fails, or any line lacks "=".
	 */
	public int confFileLoad(File file)
	{
		int iLinesNumber = 0;
		String sLine;
		String sParams = "";
		String sValues = "";
		int iErrorCode = 1;
		
		if(file.exists())
		{
			try 
			{
				int i;
				FileReader firstReader = new FileReader(file);
				BufferedReader firstBuffered = new BufferedReader(firstReader);
				
				//Read the file in order to know its number of lines
				while((sLine = firstBuffered.readLine()) != null)
				{
					// The first pass only counts non-empty lines to size the array for the second
					// pass.
					if(sLine.length()>0)
						iLinesNumber++;
					
				}
				firstBuffered.close();

				String[] sLines = new String[iLinesNumber];
				FileReader secondReader = new FileReader(file);
				BufferedReader secondBuffered = new BufferedReader(secondReader);
				
				for(i = 0; i< iLinesNumber; i++)
				{
					sLine = secondBuffered.readLine();
					while(sLine.length()==0)	//blank lines were not counted
						sLine = secondBuffered.readLine();
					sLines[i] = sLine;	
				}
				secondBuffered.close();
				
				for(int lineIndex = 0; lineIndex < iLinesNumber; lineIndex++)
				{
					String sParam = "";
					String sValue = "";
					// Every line but the last adds a ";" after its name and value, so the joined
					// lists have no trailing separator.
					if(lineIndex < iLinesNumber - 1)
					{
						int iEqual = sLines[lineIndex].indexOf("=");
						if(iEqual != -1)	//The line has an =
						{
							sParam = sLines[lineIndex].substring(0, iEqual);
							sValue = sLines[lineIndex].substring(iEqual + 1, sLines[lineIndex].length());
							sParams = sParams.concat(sParam).concat(";");	//Params are separated by ;
							sValues = sValues.concat(sValue).concat(";");	//Values too
						}
						else	//If exists a line or more without =, procedure error
						{
							iErrorCode = 1;
							return iErrorCode;
						}
					}
					else
					{
						//Last Line of the file may not have a ;
						int iEqual = sLines[lineIndex].indexOf("=");
						if(iEqual != -1)	//The line has an =
						{
							sParam = sLines[lineIndex].substring(0, iEqual);
							sValue = sLines[lineIndex].substring(iEqual + 1, sLines[lineIndex].length());
							sParams = sParams.concat(sParam);	
							sValues = sValues.concat(sValue);	
						}
						else	//If exists a line or more without =, procedure error
						{
							iErrorCode = 1;
							return iErrorCode;
						}
					}
				}
				
				iErrorCode = setParameters(sParams, sValues);
				
			}
			
			catch(IOException e)
			{
				iErrorCode = 1;
				return iErrorCode;
				
			}
		}
		else
		{
			iErrorCode = 1;
			return iErrorCode;
		}
		
		return iErrorCode;
	}
	
	/**
	 * Uses the same one-time password dialog as setParameters, then calls upgrade. Cancelling
	 * shows an abort message, and bFirstSet stays true.
	 */
	public void fwUpgrade(File file, int iSelectedSection)	//iSelectedSection represent the option selected by the user
	{
		if(!bFirstSet)
		{	
			//Set Password
			sPasswd = (String)JOptionPane.showInputDialog(
					frame,
	                "Enter current configuration password and click OK:\n",
	                "Configuration password of node " + convert.macInBytesToString(bMacAddr),
	                JOptionPane.PLAIN_MESSAGE,
	                null,
	                null,
	                "paterna");
			bFirstSet = true;
		}
		if(sPasswd!=null)	//if the user set a password
		{
			upgrade(iIfaceIndex, file, iSelectedSection, sPasswd, bMacAddr, num_rep);
		}
		else
			JOptionPane.showMessageDialog(frame,"Upgrade aborted" , "ERROR", JOptionPane.ERROR_MESSAGE);

		
	}
	
	/**
	 * Replaces the cache with a full read: the request list is null, unlike the explicit list in
	 * refreshModemBasicInfo. Returns 0 on success and 1 when getScpParams returns null, which
	 * leaves the cache as it was.
	 */
	public int refreshModemAllInfo()
	{
	
		int iErrorCode = 1;
		Hashtable htLastParamAns = htModemAllParamAns;	// kept when the node does not answer
		sModemParamsReq = null;
		htModemAllParamAns = getScpParams(iIfaceIndex, sModemParamsReq, bMacAddr);
		if(htModemAllParamAns == null)
		{	
			htModemAllParamAns = htLastParamAns;
			iErrorCode = 1;
		}
		else
		{
			iErrorCode = 0;

		}
		return iErrorCode;
	}

	/**
	 * Replaces the whole cache with only the listed basic keys. Getters for any other key then
	 * return null until a full refresh runs again.
	 */
	public int refreshModemBasicInfo()
	{
		htModemAllParamAns = null;
		int iErrorCode;
		sModemParamsReq = "SYSTEM.GENERAL.FW_VERSION;PHYMNG.GENERAL.RUNNING_PHYMODE_ID;DIDMNG.GENERAL.MACS;DIDMNG.GENERAL.NUM_DIDS;NODE.GENERAL.DOMAIN_NAME;" +
				"BFT.GENERAL.LOCAL_MACS;NODE.GENERAL.DOMAIN_ID_MODE;POWERMASK.REGULATION.NOTCHES;POWERMASK.VENDOR.NOTCHES;POWERMASK.USER.NOTCHES;AGC.GENERAL.TX_GAIN_CH1";

		htModemAllParamAns = getScpParams(iIfaceIndex, sModemParamsReq, bMacAddr);
		if(htModemAllParamAns == null)
		{
			iErrorCode = 1;
		}
		else
		{
			iErrorCode = 0;
		}
		return iErrorCode;
	}
	
	/**
	 * Starts a read and polls readParameters every 200 ms for as long as it returns an empty
	 * string. There is no timeout. A reply starting with "ERROR" gives null. Otherwise the value
	 * table is returned and the type table is stored as a side effect. A null address sends
	 * nothing and returns an empty table, which callers count as success.
	 */
	private Hashtable getScpParams(int NetCard, String Parameter, byte[] Addr)
	{
		Hashtable result = new Hashtable();
		ScpClient scpclient = new ScpClient();
		if(Addr != null)
		{
			scpclient.scpGetStart(NetCard, Parameter, Addr);

			String modemResponse;
			
			while((modemResponse = scpclient.readParameters()) == "")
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
			if(modemResponse.startsWith("ERROR"))
			{
				result = null;
			}
			else
			{
				result = scpclient.readParametersHashtable();
				htModemParamTypesAns = scpclient.readParametersTypeHashtable();
				
			}
		}
		
		return result;
	}
	
	/**
	 * Signs and sends a write, then polls readResponse every 200 ms. Returns the per-parameter
	 * result table when the reply starts with "OK", and null otherwise. A null address sends
	 * nothing and returns an empty table. The key is derived from the password by HashGenerator;
	 * if that fails the stack trace is printed and the request is sent with a null key.
	 */
	private Hashtable postScpParams(int NetCard, String Parameters, String ParameterValue, String Passwd, byte[] Addr, int num_rep)
	{
		
		Hashtable resultSet = new Hashtable();
		String response;
		ScpClient scpclient = new ScpClient();
		
		HashGenerator keyGen = new HashGenerator();
		byte key1[] = null;
		try
		{
			key1 = keyGen.hashGenerator(Passwd);
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
		}
		
		if(Addr!=null)
		{
			//We have to add the type and ; to each parameter
			String sTypeOfParams = "";
			String sParamsAux = Parameters;
			String sType = "";
			//Check if more than one parameter
			while(sParamsAux.length()>0)
			{
				int iSemicolon = sParamsAux.indexOf(";");
				if(iSemicolon!=-1)
				{	//More parameters follow
					String sParamInput = sParamsAux.substring(0, iSemicolon);
					
					// Indexed element names are reduced to their base name for the type lookup.
					// "POWERMASK.USER.NOTCHES.3.0" loses its last two segments and becomes
					// "POWERMASK.USER.NOTCHES".
					if(sParamInput.contains(".0"))
					{
						int indexOfZero = sParamInput.lastIndexOf(".");
						sParamInput = sParamInput.substring(0,indexOfZero);

						indexOfZero = sParamInput.lastIndexOf(".");
						sParamInput = sParamInput.substring(0,indexOfZero);

					}
					else if(sParamInput.substring(sParamInput.length()-3, sParamInput.length()).contains(".") &&(!sParamInput.contains("IP")))
					{
						int indexOfZero = sParamInput.lastIndexOf(".");
						sParamInput = sParamInput.substring(0,indexOfZero);
					}
					
					sType = (String)htModemParamTypesAns.get(sParamInput);
					sParamsAux = sParamsAux.substring(iSemicolon+1, sParamsAux.length());
					sTypeOfParams = sTypeOfParams.concat(sType).concat(";");
				}
				else
				{
					String sParamInput = sParamsAux;
					
					if(sParamInput.contains(".0"))
					{
						int indexOfZero = sParamInput.lastIndexOf(".");
						sParamInput = sParamInput.substring(0,indexOfZero);
						
						indexOfZero = sParamInput.lastIndexOf(".");
						sParamInput = sParamInput.substring(0,indexOfZero);

					}
					else if(sParamInput.substring(sParamInput.length()-3, sParamInput.length()).contains(".") && !sParamInput.contains("IP"))	//we do not consider ip+port parameters
					{
						int indexOfZero = sParamInput.lastIndexOf(".");
						sParamInput = sParamInput.substring(0,indexOfZero);
					}
					
					sType = (String)htModemParamTypesAns.get(sParamInput);
					sParamsAux = "";
					sTypeOfParams = sTypeOfParams.concat(sType);
				}
			}

			// Only the type list is derived here. The names and values go out exactly as the
			// caller joined them.
			scpclient.scpPostStart(NetCard, Parameters, ParameterValue, sTypeOfParams, Passwd, key1, Addr, num_rep);
	
			while((response = scpclient.readResponse()) == "")	//Response carries the result of the application of the PIBs
			{
				//Reading answer
				try
				{
					Thread.sleep(200);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}

			}
			if(response.startsWith("OK"))
			{
				resultSet = scpclient.readSetParametersHashtable();
			}
			else
			{
				resultSet = null;
			}
		}
		
		return resultSet;
	}
	
	/**
	 * Posts FORCE_RESET with value "1" and a fixed type string, signed with the given password.
	 * Returns 0 when the reply starts with "OK", -1 for any other reply, and 1 when there is no
	 * address.
	 */
	private int factory(int NetCard, String Fpassword, byte[] Addr, int num_rep) 
	{
		int iErrorCode = -1;
		String response;

		ScpClient scpclient = new ScpClient();

		if (Addr != null) 
		{
			HashGenerator keyGen = new HashGenerator();
			byte key1[] = null;
			try 
			{
				key1 = keyGen.hashGenerator(Fpassword);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			scpclient.scpPostStart(NetCard,
					"FACTORYRESET.GENERAL.FORCE_RESET", "1", "2",
					Fpassword, key1, Addr, num_rep);
			while ((response = scpclient.readResponse())== "")
			{
				
				try 
				{
					Thread.sleep(200);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}

			}
			if (response.startsWith("OK"))
			{
				iErrorCode = 0;
			}
				
		} 
		else 
		{
			iErrorCode = 1;
		}
		return iErrorCode;
	}

	/**
	 * Chooses the values for SOURCE, SECTION and START from the menu index; unknown indexes fall
	 * back to the OS section. Firmware runs a file check first. Every other section goes to the
	 * second path, which records iRaw for the final message. In both paths the L2fwserver is
	 * started before the request, the reply is polled every 200 ms, and an "OK" reply starts a
	 * thread that shows progress. The method then returns while the transfer goes on.
	 */
	private void upgrade(int NetCard, File file, int iSelectedIndex, String Passwd, byte[] Addr, int num_rep)
	{ 	
		
		String l2parameterspost = "FLUPGRADE.GENERAL.SOURCE;FLUPGRADE.GENERAL.SECTION;FLUPGRADE.GENERAL.START"; // general to all upgrades at parameters level
		String l2parametersvalue = "L2;Firmware;1";	//Default assignation
		
		switch(iSelectedIndex)
		{
		case 0:
			//OS
			l2parametersvalue = "L2;osup;1";
			break;
		case 1:
			//Firmware
			l2parametersvalue = "L2;Firmware;1";
			break;
		case 2:
			//Loader
			l2parametersvalue = "L2;Loader;1";
			break;
		case 3:
			//PARAM
			l2parametersvalue = "L2;Params_update;1";
			break;
		case 4:
			//CONFIG
			l2parametersvalue = "L2;Config;1";
			break;
		case 5:
			//Full_Flash
			l2parametersvalue = "L2;factory;1";
			break;
		case 6:
			//Swap_bank/Alt_FW
			l2parametersvalue = "L2;flash;1";
			break;
		case 7:
			//LOGFile
			l2parameterspost = "FLUPGRADE.GENERAL.SOURCE;FLUPGRADE.GENERAL.SECTION;FLUPGRADE.GENERAL.MODEMFILENAME;FLUPGRADE.GENERAL.START";
			l2parametersvalue = "L2;file;logfile/logfile.cfg;Ok";
			break;
		case 8:
			//WiFi configuration file
			l2parameterspost = "FLUPGRADE.GENERAL.SOURCE;FLUPGRADE.GENERAL.SECTION;FLUPGRADE.GENERAL.MODEMFILENAME;FLUPGRADE.GENERAL.START";
			l2parametersvalue = "L2;file;wifi/" + file.getName() + ";Ok";
			break;
		case 9:
			//RAW
			l2parametersvalue = "L2;RAW;1";
			break;
		default:
			//OS
			l2parametersvalue = "L2;osup;1";
			break;
		}
	 
		String response;
		ScpClient scpclient = new ScpClient();
		
		if(Addr != null && file !=null)
		{
			if(l2parametersvalue.contains("Firmware"))	//only for Firmware upgrade the file is checked first
			{
				final L2fwserver l2fwserver = new L2fwserver();
				final JDialog dlg1 = new JDialog(frame, "UPGRADE PROCESS", false);
				// A firmware file that fails magic_word_check is refused with an error dialog
				// before anything is sent.
				if(l2fwserver.magic_word_check(file))
				{
					//It is a valid file
					
					l2fwserver.l2fwserverStart(NetCard, Addr, file, null,1);
					
					HashGenerator keyGen = new HashGenerator();
					byte key1[] = null;
					try 
					{
						key1 = keyGen.hashGenerator(Passwd);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
					response = "";
					
					//Petition of the upgrade process to the adapter
					scpclient.scpPostStart(NetCard, l2parameterspost, l2parametersvalue, "12;10;0", Passwd, key1, Addr, num_rep);
					while(true)
					{
						if((response = scpclient.readResponse()) != "")	//response carries the result of the application of the PIBs
						{
							if(response.startsWith("OK"))
							{
								Hashtable resultSet = scpclient.readSetParametersHashtable();
								//Checking the validity of the data
								if(resultSet.toString().contains("ERROR"))
								{
									JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
									return;
								}
								
								// The total frame count becomes the bar maximum, and the
								// percentage is computed from it. With 250 of 1000 frames sent,
								// the bar is at 250 and the label shows 25%.
								final long lTotalFramesToTrx = l2fwserver.readTotalFrames();
								
								final JProgressBar dpb1 = new JProgressBar(0, (int)lTotalFramesToTrx);
								final JLabel jlPercentage = new JLabel("Please, wait until upgrade starts..."); 
								
								dlg1.getContentPane().setLayout(new BorderLayout());
								dlg1.getContentPane().add("Center", dpb1);
								dlg1.getContentPane().add("North", jlPercentage);
								dlg1.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
								dlg1.setSize(300,75);
								dlg1.setLocationRelativeTo(frame);
								
								Thread t = new Thread(new Runnable()
									{
										public void run()
										{
											CursorToolkitTwo.startWaitCursor(frame.getRootPane());
											dlg1.setVisible(true);
											dpb1.setValue(0);
											try
											{
												Thread.sleep(1000);
											}
											catch(InterruptedException e1)
											{
												e1.printStackTrace();
											}
											// The bar is updated once a second for as long as the
											// server response is "INIT" and not all frames have
											// been sent. The final response is read after another
											// five seconds.
											while(l2fwserver.readResponse() == "INIT" && l2fwserver.readCurrentFrames() <  lTotalFramesToTrx)
											{
												//Not until the progress bar has been filled
												
												try
												{
													Thread.sleep(1000);
												}
												catch(InterruptedException e1)
												{
													e1.printStackTrace();
												}
												int iCurrentFrames = (int) l2fwserver.readCurrentFrames();
												
												dpb1.setValue(iCurrentFrames);	
												int iPercentage = (iCurrentFrames * 100) / (int) lTotalFramesToTrx;
												
												jlPercentage.setText("Progress... " + iPercentage + "%");
												
											}
											try
											{
												Thread.sleep(5000);
											}
											catch(InterruptedException e1)
											{
												e1.printStackTrace();
											}
											dlg1.setVisible(false);
											String result = l2fwserver.readResponse();
											// Only a response containing "SUCCESSFUL" or "ERROR"
											// shows a dialog; any other response closes without a
											// message. initResponse resets the server state at the
											// end.
											if(result.contains("SUCCESSFUL"))	//If not Aborted
												JOptionPane.showMessageDialog(frame, "Firmware upgrade successfully done\nOrder a reboot", "INFO", JOptionPane.INFORMATION_MESSAGE);
											else if(result.contains("ERROR"))
												JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
											
											CursorToolkitTwo.stopWaitCursor(frame.getRootPane());
											l2fwserver.initResponse();
										}
									});
								
								t.start();								
								return;
							
							}
							
							else
							{
								//This indicates an error
								JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
								return;
							}
						}

						//Reading answer
						try
						{
							Thread.sleep(200);
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					//If it is not the correct file, an error comes up
					JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
				}
			}
			
			else if(l2parametersvalue.contains("Firmware"))
			{
				JOptionPane.showMessageDialog(frame, "Upgrade failed: firmware file is not correct", "ERROR", JOptionPane.ERROR_MESSAGE);
				return;
			}

			else	//CONFIG
			{
				// RAW records type 1, the file-based sections (log and Wi-Fi) type 2, and every
				// other section type 0. The progress thread uses this type to choose its success
				// message.
				if(l2parametersvalue.contains("RAW"))
					setUpgradeType(1);
				else if(l2parametersvalue.contains("file"))	//It may be the following: WIFI, LOGFILE, DATAFILE
					setUpgradeType(2);
				else
					setUpgradeType(0);
				
				
				final L2fwserver l2fwserver2 = new L2fwserver();
			
				final JDialog dlg2 = new JDialog(frame, "UPGRADE PROCESS", false);
				l2fwserver2.l2fwserverStart(NetCard, Addr, file, null,1);
				//Petition of the upgrade process to the adapter
				HashGenerator keyGen = new HashGenerator();
				byte key1[] = null;
				try 
				{
					key1 = keyGen.hashGenerator(Passwd);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
				response = "";
	
				scpclient.scpPostStart(NetCard, l2parameterspost, l2parametersvalue, "12;10;0", Passwd, key1, Addr, num_rep);
			
				while(true)
				{
					if((response = scpclient.readResponse()) != "")	//Response carries the result of the application of the PIBs
					{
						if(response.startsWith("OK"))
						{
							Hashtable resultSet = scpclient.readSetParametersHashtable();
							//Checking the validity of the data
							if(resultSet.toString().contains("ERROR"))
							{
								JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
								return;
							}
							
							final long lTotalFramesToTrx = l2fwserver2.readTotalFrames();
							
							final JProgressBar dpb2 = new JProgressBar(0, (int)lTotalFramesToTrx);
							final JLabel jlPercentage = new JLabel("Please, wait until upgrade starts..."); 
							
							dlg2.getContentPane().setLayout(new BorderLayout());
							dlg2.getContentPane().add("Center", dpb2);
							dlg2.getContentPane().add("North", jlPercentage);
							dlg2.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
							dlg2.setSize(300,75);
							dlg2.setLocationRelativeTo(frame);
							
							Thread t = new Thread(new Runnable()
								{
									public void run()
									{
										CursorToolkitTwo.startWaitCursor(frame.getRootPane());
										dlg2.setVisible(true);
										dpb2.setValue(0);
										try
										{
											Thread.sleep(1000);
										}
										catch(InterruptedException e1)
										{
											e1.printStackTrace();
										}
										boolean bWait = true;
										while(l2fwserver2.readResponse() == "INIT" && l2fwserver2.readCurrentFrames() < lTotalFramesToTrx)
										{
											//Not until the progress bar has been filled
											
											try
											{
												Thread.sleep(1000);
											}
											catch(InterruptedException e1)
											{
												e1.printStackTrace();
											}
											int iCurrentFrames = (int) l2fwserver2.readCurrentFrames();
											
											dpb2.setValue(iCurrentFrames);	
											int iPercentage = (iCurrentFrames * 100) / (int) lTotalFramesToTrx;
											
											// Until the first percent is reached the label
											// alternates each second between two spinner marks
											// while the flash is erased, using the bWait toggle.
											if(iPercentage > 0)	//Indicating erase is already done
												jlPercentage.setText("Progress... " + iPercentage + "%");
											else
											{
												if(bWait)
												{
													jlPercentage.setText("Be patient. Erasing flash memory... --");
												}
												else
												{
													jlPercentage.setText("Be patient. Erasing flash memory... |");
												}
												bWait = !bWait; 
											}	
											
										}
										try
										{
											Thread.sleep(5000);
										}
										catch(InterruptedException e1)
										{
											e1.printStackTrace();
										}
										dlg2.setVisible(false);
										String result = l2fwserver2.readResponse();
										if(result.contains("SUCCESSFUL"))
										{
											// Type 0 asks for a reboot, type 2 reports the log
											// configuration file update, and any other type shows
											// the full-flash message asking for the MAC address to
											// be set.
											if(getUpgradeType()==0)
												JOptionPane.showMessageDialog(frame, "Upgrade successfully done\nOrder a reboot", "INFO", JOptionPane.INFORMATION_MESSAGE);
											else if(getUpgradeType()==2)
												JOptionPane.showMessageDialog(frame, "Log config file successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
											else
												JOptionPane.showMessageDialog(frame, "Full Flash upgrade successfully done\nSet MAC address and reboot", "INFO", JOptionPane.INFORMATION_MESSAGE);
										}
										else if(result.contains("ERROR"))
											JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
										
										CursorToolkitTwo.stopWaitCursor(frame.getRootPane());
										l2fwserver2.initResponse();
									}
								});
							
							t.start();										
							return;
						}
						else
						{
							//This indicates an error
							JOptionPane.showMessageDialog(frame, "Upgrade failed", "ERROR", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}

					//Reading answer
					try
					{
						Thread.sleep(200);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			JOptionPane.showMessageDialog(frame,"Upgrade failed: upgrade not ordered" , "ERROR", JOptionPane.ERROR_MESSAGE);

		}
	}
	
	/**
	 * Kept in a field because the progress thread reads the type after upgrade has already
	 * returned.
	 */
	private void setUpgradeType(int type)
    {
           iRaw = type;
    }
    
    private int getUpgradeType()
    {
           return iRaw;
    }
}
