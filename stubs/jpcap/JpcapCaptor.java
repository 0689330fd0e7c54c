/*
 * Stand-in for jpcap's captor (see stubs/jpcap/NetworkInterface.java): a UDP socket that joins the
 * hub ("J") and receives every frame the adapters send, until it leaves ("L") on close. The
 * interfaces are the MACs listed in the setting "jpcap.devices" (comma-separated; default one
 * made-up, locally administered MAC). Of a filter only the "ether src" term is applied.
 */
package jpcap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jpcap.packet.EthernetPacket;
import jpcap.packet.Packet;

public class JpcapCaptor {

	private DatagramSocket socket;
	private byte[] srcFilter;

	public static NetworkInterface[] getDeviceList() {
		String[] macs = System.getProperty("jpcap.devices", "02:00:00:00:00:01").split(",");
		NetworkInterface[] devices = new NetworkInterface[macs.length];
		for (int i = 0; i < macs.length; i++) {
			devices[i] = new NetworkInterface("eth" + i, mac(macs[i]));
		}
		return devices;
	}

	static byte[] mac(String sMac) {
		String[] parts = sMac.trim().split(":");
		byte[] bMac = new byte[6];
		for (int i = 0; i < 6; i++)
			bMac[i] = (byte) Integer.parseInt(parts[i], 16);
		return bMac;
	}

	public static JpcapCaptor openDevice(NetworkInterface device, int snaplen, boolean promisc, int to_ms) throws IOException {
		JpcapCaptor captor = new JpcapCaptor();
		captor.socket = new DatagramSocket();
		captor.socket.setSoTimeout(to_ms > 0 ? to_ms : 1000);
		captor.control("J");
		return captor;
	}

	private void control(String command) throws IOException {
		socket.send(new DatagramPacket(command.getBytes(), command.length(), JpcapSender.hub()));
	}

	public void setFilter(String condition, boolean optimize) throws IOException {
		Matcher m = Pattern.compile("ether src ([0-9A-Fa-f:]{17})").matcher(condition);
		srcFilter = m.find() ? mac(m.group(1)) : null;
	}

	/** The next frame that passes the filter, or null when none comes within the timeout. */
	public Packet getPacket() {
		byte[] buffer = new byte[65536];
		DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
		try {
			while (true) {
				socket.receive(datagram);
				if (datagram.getLength() < 14)
					continue;
				EthernetPacket ether = new EthernetPacket();
				ether.dst_mac = Arrays.copyOfRange(buffer, 0, 6);
				ether.src_mac = Arrays.copyOfRange(buffer, 6, 12);
				ether.frametype = (short) (((buffer[12] & 0xff) << 8) | (buffer[13] & 0xff));
				if (srcFilter != null && !Arrays.equals(srcFilter, ether.src_mac))
					continue;
				Packet packet = new Packet();
				packet.datalink = ether;
				packet.data = Arrays.copyOfRange(buffer, 14, datagram.getLength());
				return packet;
			}
		} catch (SocketTimeoutException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	public void close() {
		try {
			control("L");
		} catch (IOException e) {
		}
		socket.close();
	}
}
