/*
 * Part of the adapter stand-in (see AdapterStandIn): the measurement side of one simulated adapter.
 * It answers MeasClient's 88-byte requests on UDP port 40004 of the adapter's own IPv4 address with
 * the datagrams DralaTra.MeasResponse reassembles: a 28-byte header (SQ from 1, PID, timestamp,
 * DID, metric, payload length, error; little-endian), on SQ 1 the 40-byte PHY monitor header, then
 * one byte a value (0.25 dB steps). The values come from the adapter's parameters: one per carrier of
 * its PHY mode (averaged over 2^FreqAvg carriers), the received level falling with frequency and
 * lowered by the depth of the enabled notches (POWERMASK.*.NOTCHES, kHz, depth * 2) that hold it.
 */
package adapter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

class MeasResponder implements Runnable {

	private static final int PORT = 40004;
	private static final int MAX = 1472;
	/** The PHY modes SNRCFRThread plots with two channels. */
	private static final List<String> MIMO = Arrays.asList("3", "12", "16", "17", "18", "19", "20", "22");
	/** The AGC reported; at 6 the charts add no correction. */
	private static final int AGC = 6;

	private final Adapter adapter;
	private final Random noise = new Random();
	private DatagramSocket socket;

	MeasResponder(Adapter adapter) {
		this.adapter = adapter;
		String ip = adapter.values.containsKey("TCPIP.IPV4.IP_ADDRESS") ? adapter.values.get("TCPIP.IPV4.IP_ADDRESS")
				: adapter.values.get("TCPIP.IPV4.IP");
		try {
			socket = new DatagramSocket(new InetSocketAddress(ip, PORT));
		} catch (Exception e) {
			System.out.println("No measurements on " + ip + ":" + PORT + ": " + e);
			return;
		}
		Thread thread = new Thread(this, "measurements " + ip);
		thread.setDaemon(true);
		thread.start();
	}

	void stop() {
		if (socket != null)
			socket.close();
	}

	public void run() {
		byte[] request = new byte[88];
		while (!socket.isClosed()) {
			DatagramPacket datagram = new DatagramPacket(request, request.length);
			try {
				socket.receive(datagram);
				ByteBuffer fields = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
				answer(datagram.getSocketAddress(), fields.getInt(0), fields.getInt(4), fields.getInt(8), fields.getInt(12),
						request[16] & 7, request[17] & 7);
			} catch (Exception e) {
				if (!socket.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void answer(SocketAddress to, int pid, int timestamp, int did, int metric, int freqAvg, int timeAvg) throws Exception {
		byte[] values = values(metric, freqAvg);
		ByteBuffer phy = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
		phy.putShort(28, (short) (metric & 0x1f | AGC << 5 | freqAvg << 10 | timeAvg << 13));
		phy.putInt(32, AGC | values.length << 11);
		for (int sq = 1, sent = 0;; sq++) {
			int header = sq == 1 ? 28 + 40 : 28;
			int length = Math.min(values.length - sent, MAX - header);
			ByteBuffer packet = ByteBuffer.allocate(header + length).order(ByteOrder.LITTLE_ENDIAN);
			packet.putInt(sq).putInt(pid).putInt(timestamp).putInt(did).putInt(metric).putInt(header - 28 + length).putInt(0);
			if (sq == 1)
				packet.put(phy.array());
			packet.put(values, sent, length);
			socket.send(new DatagramPacket(packet.array(), packet.capacity(), to));
			sent += length;
			// MeasClient ends at a first packet under 1364 data bytes or a later one under 1444
			if (length < MAX - header - (sq == 1 ? 40 : 0))
				return;
		}
	}

	/**
	 * SNR (metrics 0, 1: dB + 10) or received level (CFR, metrics 3, 4: dB + 122.5), in 0.25 dB.
	 * A MIMO mode gives SNR as the CH1 values then the CH2 values; metric 4 gives one 2x2 channel
	 * matrix (CH1, two crossed paths, CH2) a value, for every second carrier.
	 */
	private byte[] values(int metric, int freqAvg) {
		String mode = adapter.values.get("PHYMNG.GENERAL.RUNNING_PHYMODE_ID");
		// carriers and grid (kHz) of the mode, as JPanelPowerMask and JPanelChart draw them
		int carriers = mode.equals("1") ? 3201 : mode.equals("4") ? 1974 : mode.equals("9") ? 471 : 1884;
		double start = mode.equals("9") ? 2148.224 : mode.matches("10|11|24") ? 3564.928 : 1831.112;
		double spacing = mode.equals("9") ? 195.312 : mode.matches("10|11|24") ? 48.828 : 24.414;
		double[] depth = new double[carriers];
		for (String list : new String[] { "REGULATION", "VENDOR", "USER" }) {
			if (!"YES".equals(adapter.values.get("POWERMASK." + list + ".NOTCHES_ENABLE")))
				continue;
			String[] notch = adapter.values.get("POWERMASK." + list + ".NOTCHES").split(",");
			for (int n = 0; n + 2 < notch.length; n += 3)
				for (int k = 0; k < carriers; k++)
					if (start + k * spacing >= Double.parseDouble(notch[n]) && start + k * spacing <= Double.parseDouble(notch[n + 1]))
						depth[k] = Math.max(depth[k], Double.parseDouble(notch[n + 2]) / 2);
		}
		int step = (metric == 4 ? 2 : 1) << freqAvg;
		int count = (carriers + step - 1) / step;
		int paths = metric == 4 ? 4 : metric < 3 && MIMO.contains(mode) ? 2 : 1;
		byte[] values = new byte[count * paths];
		for (int p = 0; p < paths; p++) {
			// CH2 3 dB below CH1, the crossed paths 10 dB
			double loss = p == 0 ? 0 : p == paths - 1 ? 3 : 10;
			for (int i = 0; i < count; i++) {
				double sum = 0;
				int k = i * step;
				for (; k < Math.min(carriers, (i + 1) * step); k++)
					sum += -70 - 30.0 * k / carriers - depth[k];
				// SNR: the level above a noise floor of -120 dB
				double dB = sum / (k - i * step) - loss + noise.nextGaussian() * 0.5 + (metric < 3 ? 120 + 10 : 122.5);
				values[metric == 4 ? 4 * i + p : p * count + i] = (byte) Math.max(0, Math.min(255, Math.round(dB * 4)));
			}
		}
		return values;
	}
}
