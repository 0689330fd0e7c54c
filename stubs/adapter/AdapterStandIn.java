/*
 * Stand-in for the G.hn/EoC adapters, which cannot be attached here. It is a program of its own,
 * started before the tool: a hub that the jpcap stand-in (stubs/jpcap) sends Ethernet frames to as
 * UDP datagrams, plus the adapters described by the data files (*.txt) of a folder, each played by
 * an Adapter. Settings: "adapter.port" (default 40100, the jpcap stand-in's default hub port) and
 * "adapter.data" (default stubs/adapter). The tool's own code never calls it.
 *
 * A datagram shorter than an Ethernet header is a captor joining ("J") or leaving ("L"); any other
 * is a frame from the computer, handed to the adapter it is addressed to (a broadcast only to the
 * local adapter). Every frame an adapter sends goes to all joined captors.
 */
package adapter;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdapterStandIn {

	/** The adapters by data file name (without ".txt"). */
	public final TreeMap<String, Adapter> adapters = new TreeMap<String, Adapter>();
	private final DatagramSocket socket;
	private final Set<SocketAddress> captors = new CopyOnWriteArraySet<SocketAddress>();

	public AdapterStandIn(int port, File data) throws Exception {
		socket = new DatagramSocket(port);
		File[] files = data.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.getName().endsWith(".txt"))
				adapters.put(file.getName().replace(".txt", ""), new Adapter(this, file));
		}
		Thread hub = new Thread(new Runnable() {
			public void run() {
				serve();
			}
		}, "hub");
		hub.setDaemon(true);
		hub.start();
	}

	public static void main(String[] args) throws Exception {
		AdapterStandIn standIn = new AdapterStandIn(Integer.getInteger("adapter.port", 40100),
				new File(System.getProperty("adapter.data", "stubs/adapter")));
		System.out.println("Adapter stand-in on UDP port " + standIn.getPort() + " with adapters " + standIn.adapters.keySet());
		Thread.currentThread().join();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() {
		socket.close();
		for (Adapter adapter : adapters.values())
			adapter.stop();
	}

	private void serve() {
		byte[] buffer = new byte[65536];
		while (!socket.isClosed()) {
			DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(datagram);
				if (datagram.getLength() < 14) {
					if (buffer[0] == 'J')
						captors.add(datagram.getSocketAddress());
					else
						captors.remove(datagram.getSocketAddress());
					continue;
				}
				byte[] dst = Arrays.copyOfRange(buffer, 0, 6);
				byte[] src = Arrays.copyOfRange(buffer, 6, 12);
				short type = (short) (((buffer[12] & 0xff) << 8) | (buffer[13] & 0xff));
				byte[] data = Arrays.copyOfRange(buffer, 14, datagram.getLength());
				boolean broadcast = Arrays.equals(dst, new byte[] { -1, -1, -1, -1, -1, -1 });
				for (Adapter adapter : adapters.values()) {
					if (broadcast ? adapter.isLocal() : Arrays.equals(dst, adapter.getMac()))
						adapter.receive(src, type, data);
				}
			} catch (Exception e) {
				if (!socket.isClosed())
					e.printStackTrace();
			}
		}
	}

	/** Sends a frame from an adapter to every joined captor. */
	void send(byte[] dst, byte[] src, short type, byte[] data) {
		ByteBuffer frame = ByteBuffer.allocate(14 + data.length);
		frame.put(dst).put(src).putShort(type).put(data);
		for (SocketAddress captor : captors) {
			try {
				socket.send(new DatagramPacket(frame.array(), frame.capacity(), captor));
			} catch (Exception e) {
				captors.remove(captor);
			}
		}
	}
}
