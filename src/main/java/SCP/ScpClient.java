/*
 * One SCP exchange with an adapter over raw Ethernet frames: a read of parameters (scpGetStart) or
 * a signed write (scpPostStart). The request runs on its own thread; readParameters and
 * readResponse return the literal "" while it is pending, then the first line of the reply, "OK..."
 * or "ERROR...". With no answer the request is sent again numRep times and then ends with "ERROR".
 *
 * A message is UTF-8 text cut into numbered frames of type SCP_FRAMETYPE. Each frame carries
 * "SCP", the message id (2 bytes), its index and the frame count (1 byte each), the CRC-32 of its
 * piece (4 bytes) and the piece. Requests: "GET\n<names or empty for all>" and
 * "SET\n<names>\n<values>\n<types>\n<key in hex>". Reply lines after the first: "V\tname\tvalue",
 * "T\tname\ttype" and "R\tname\tresult".
 */
package SCP;

import conversion.convert;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;

import jpcap.JpcapCaptor;
import jpcap.JpcapSender;
import jpcap.NetworkInterface;
import jpcap.packet.EthernetPacket;
import jpcap.packet.Packet;

public class ScpClient {

	public static final short SCP_FRAMETYPE = (short)0x88B5;
	private static final int HEADER = 11;
	private static final int PIECE = 1400;
	private static final int ANSWER_TIMEOUT = 2000;

	private volatile String sResponse = "";
	private Hashtable htValues = new Hashtable();
	private Hashtable htTypes = new Hashtable();
	private Hashtable htSetResults = new Hashtable();

	public void scpGetStart(int netCard, String names, byte[] mac)
	{
		start(netCard, "GET\n" + (names == null ? "" : names), mac, 1);
	}

	public void scpPostStart(int netCard, String names, String values, String types, String password, byte[] key, byte[] mac, int numRep)
	{
		StringBuilder sKey = new StringBuilder();
		for(int i = 0; key != null && i < key.length; i++)
			sKey.append(String.format("%02X", key[i]));
		start(netCard, "SET\n" + names + "\n" + values + "\n" + types + "\n" + sKey, mac, numRep);
	}

	public String readParameters()
	{
		return sResponse;
	}

	public String readResponse()
	{
		return sResponse;
	}

	public Hashtable readParametersHashtable()
	{
		return htValues;
	}

	public Hashtable readParametersTypeHashtable()
	{
		return htTypes;
	}

	public Hashtable readSetParametersHashtable()
	{
		return htSetResults;
	}

	private void start(final int netCard, final String message, final byte[] mac, final int numRep)
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				sResponse = exchange(netCard, message, mac, numRep);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private String exchange(int netCard, String message, byte[] mac, int numRep)
	{
		JpcapCaptor captor = null;
		JpcapSender sender = null;
		try
		{
			NetworkInterface device = JpcapCaptor.getDeviceList()[netCard];
			captor = JpcapCaptor.openDevice(device, 65535, false, 100);
			// A broadcast is answered by an adapter whose address is not known yet
			if(!Arrays.equals(mac, new byte[]{-1, -1, -1, -1, -1, -1}))
				captor.setFilter("not stp and not arp and ether src " + convert.macInBytesToString(mac), true);
			sender = JpcapSender.openDevice(device);
			int id = new Random().nextInt(0x10000);
			byte[] bMessage = message.getBytes("UTF-8");
			int count = Math.max(1, (bMessage.length + PIECE - 1) / PIECE);
			for(int attempt = 0; attempt <= numRep; attempt++)
			{
				for(int i = 0; i < count; i++)
				{
					Packet packet = new Packet();
					packet.data = frame(id, i, count, Arrays.copyOfRange(bMessage, i * PIECE, Math.min(bMessage.length, (i + 1) * PIECE)));
					EthernetPacket ether = new EthernetPacket();
					ether.frametype = SCP_FRAMETYPE;
					ether.src_mac = device.mac_address;
					ether.dst_mac = mac;
					packet.datalink = ether;
					sender.sendPacket(packet);
				}
				byte[] reply = receive(captor, id);
				if(reply != null)
					return parse(new String(reply, "UTF-8"));
			}
			return "ERROR no answer from node " + convert.macInBytesToString(mac);
		}
		catch(Exception e)
		{
			return "ERROR " + e;
		}
		finally
		{
			if(captor != null)
				captor.close();
			if(sender != null)
				sender.close();
		}
	}

	private static byte[] frame(int id, int index, int count, byte[] piece) throws Exception
	{
		byte[] data = new byte[HEADER + piece.length];
		data[0] = 'S';
		data[1] = 'C';
		data[2] = 'P';
		data[3] = (byte)(id >> 8);
		data[4] = (byte)id;
		data[5] = (byte)index;
		data[6] = (byte)count;
		System.arraycopy(new CRC32ForByteArray().crc32ForByteArray(piece), 0, data, 7, 4);
		System.arraycopy(piece, 0, data, HEADER, piece.length);
		return data;
	}

	/** Gathers the frames of the reply to message id; null when it is not complete in time. */
	private static byte[] receive(JpcapCaptor captor, int id) throws Exception
	{
		byte[][] pieces = null;
		int missing = -1;
		long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT;
		while(System.currentTimeMillis() < deadline && missing != 0)
		{
			Packet packet = captor.getPacket();
			if(packet == null || packet.datalink.frametype != SCP_FRAMETYPE || packet.data.length < HEADER)
				continue;
			byte[] d = packet.data;
			byte[] piece = Arrays.copyOfRange(d, HEADER, d.length);
			if(d[0] != 'S' || d[1] != 'C' || d[2] != 'P' || ((d[3] & 0xff) << 8 | (d[4] & 0xff)) != id
					|| !Arrays.equals(Arrays.copyOfRange(d, 7, HEADER), new CRC32ForByteArray().crc32ForByteArray(piece)))
				continue;
			if(pieces == null)
			{
				pieces = new byte[d[6] & 0xff][];
				missing = pieces.length;
			}
			int index = d[5] & 0xff;
			if(index < pieces.length && pieces[index] == null)
			{
				pieces[index] = piece;
				missing--;
			}
		}
		if(missing != 0)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for(byte[] piece : pieces)
			out.write(piece);
		return out.toByteArray();
	}

	private String parse(String reply)
	{
		String[] lines = reply.split("\n");
		for(int i = 1; i < lines.length; i++)
		{
			String[] fields = lines[i].split("\t", -1);
			if(fields.length < 3)
				continue;
			if(fields[0].equals("V"))
				htValues.put(fields[1], fields[2]);
			else if(fields[0].equals("T"))
				htTypes.put(fields[1], fields[2]);
			else if(fields[0].equals("R"))
				htSetResults.put(fields[1], fields[2]);
		}
		return lines[0];
	}
}
