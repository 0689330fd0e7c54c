/*
 * Stand-in for jpcap's sender (see stubs/jpcap/NetworkInterface.java): each frame goes out as one
 * UDP datagram dst(6) src(6) frametype(2, big-endian) data to the hub named by the setting
 * "jpcap.hub" (host:port, default 127.0.0.1:40100).
 */
package jpcap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import jpcap.packet.Packet;

public class JpcapSender {

	private DatagramSocket socket;

	public static JpcapSender openDevice(NetworkInterface device) throws IOException {
		JpcapSender sender = new JpcapSender();
		sender.socket = new DatagramSocket();
		return sender;
	}

	static InetSocketAddress hub() {
		String[] hub = System.getProperty("jpcap.hub", "127.0.0.1:40100").split(":");
		return new InetSocketAddress(hub[0], Integer.parseInt(hub[1]));
	}

	public void sendPacket(Packet packet) {
		ByteBuffer frame = ByteBuffer.allocate(14 + packet.data.length);
		frame.put(packet.datalink.dst_mac).put(packet.datalink.src_mac).putShort(packet.datalink.frametype).put(packet.data);
		try {
			socket.send(new DatagramPacket(frame.array(), frame.capacity(), hub()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		socket.close();
	}
}
