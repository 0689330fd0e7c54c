package SCP;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import jpcap.JpcapCaptor;
import jpcap.packet.Packet;

class L2fwserverTest {

	@Test
	void magicWordCheckWantsAA55AA55At68() throws Exception {
		byte[] firmware = new byte[100];
		File file = File.createTempFile("firmware", ".bin");
		Files.write(file.toPath(), firmware);
		assertFalse(new L2fwserver().magic_word_check(file));
		firmware[68] = (byte) 0xAA;
		firmware[69] = 0x55;
		firmware[70] = (byte) 0xAA;
		firmware[71] = 0x55;
		Files.write(file.toPath(), firmware);
		assertTrue(new L2fwserver().magic_word_check(file));
	}

	/**
	 * Loader upgrade (frame_type 2): the loader goes in 208-byte frames, then every chunk of the firmware
	 * file in segments of at most 1024 bytes after its NEW_CHUNK. The adapter's answers are played in
	 * order by the captor; the frames the server sends are read from a socket standing for the hub.
	 */
	@Test
	void loaderUpgradeSendsEachChunkInItsOwnSegments() throws Exception {
		byte[][] chunks = { bytes(600, 1), bytes(1024, 2), bytes(1500, 3) };
		ByteBuffer fw = ByteBuffer.allocate(80 + 3 * 8 + 600 + 1024 + 1500 + 16).order(ByteOrder.LITTLE_ENDIAN);
		fw.put(68, (byte) 0xAA).put(69, (byte) 0x55).put(70, (byte) 0xAA).put(71, (byte) 0x55).position(80);
		for (byte[] chunk : chunks)
			fw.putInt(chunk.length / 4 + 2 | 0x80000000).putInt(0x1000).put(chunk); // stored, not compressed
		fw.putInt(2); // a chunk of size 0 ends the table
		File loader = Files.write(File.createTempFile("loader", ".bin").toPath(), bytes(300, 4)).toFile();
		File firmware = Files.write(File.createTempFile("firmware", ".bin").toPath(), fw.array()).toFile();
		final byte[] answers = { 0, 2, 4, 4, 7, 0, 2, 15, 4, 15, 4, 15, 4, 4, 17, 7 };
		JpcapCaptor adapter = new JpcapCaptor() {
			int next = 0;

			@Override
			public Packet getPacket() {
				if (next == answers.length)
					return null;
				Packet packet = new Packet();
				packet.data = new byte[] { (byte) 0xAA, (byte) 0xAA, 3, 0, 0x13, (byte) 0x9D, 0x0B, answers[next++], 0, 0 };
				return packet;
			}

			@Override
			public void close() {
			}
		};
		String hub = System.getProperty("jpcap.hub");
		try (DatagramSocket frames = new DatagramSocket()) {
			System.setProperty("jpcap.hub", "127.0.0.1:" + frames.getLocalPort());
			L2fwserver server = new L2fwserver();
			server.txrxProcess(0, loader, firmware, new byte[] { 0, 0x1A, 0x2B, 0, 0, 0x0A }, adapter, 2);
			assertTrue(server.readResponse().contains("SUCCESSFUL"), server.readResponse());
			// the data frames after the first NEW_CHUNK carry the chunks, each from its own first byte
			ByteArrayOutputStream segments = new ByteArrayOutputStream();
			boolean chunkPhase = false;
			frames.setSoTimeout(500);
			byte[] buffer = new byte[2000];
			try {
				while (true) {
					DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
					frames.receive(datagram);
					chunkPhase |= buffer[14 + 7] == 0x0E;
					if (chunkPhase && buffer[14 + 7] == 0x03)
						segments.write(buffer, 14 + 38, datagram.getLength() - 14 - 38);
				}
			} catch (SocketTimeoutException e) {
			}
			ByteArrayOutputStream expected = new ByteArrayOutputStream();
			for (byte[] chunk : chunks)
				expected.write(chunk);
			assertArrayEquals(expected.toByteArray(), segments.toByteArray());
		} finally {
			if (hub == null)
				System.clearProperty("jpcap.hub");
			else
				System.setProperty("jpcap.hub", hub);
		}
	}

	private static byte[] bytes(int length, int seed) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
			bytes[i] = (byte) (i * seed % 251);
		return bytes;
	}
}
