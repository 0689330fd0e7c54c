/*
 * Part of the adapter stand-in (see AdapterStandIn): the adapter's side of the L2 firmware transfer
 * that SCP.L2fwserver serves, started by a write of FLUPGRADE.GENERAL.START. It invites the computer
 * until its start frame (SOT) comes, answers it once with CLIENT_READY, acknowledges every DATA frame
 * (1024 file bytes from byte 38, the last one padded) and, after the end frame (EOT), accepts the image
 * with END_TX_OK or refuses it with END_TX_K0 when a firmware or OS image fails the magic-word rule
 * (longer than 72 bytes, AA 55 AA 55 at bytes 68..71). The number of bytes received goes to FLUPGRADE.GENERAL.RECEIVED_BYTES.
 */
package adapter;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

class FirmwareTransfer {

	private static final byte[] HEADER = { (byte) 0xAA, (byte) 0xAA, 0x03, 0x00, 0x13, (byte) 0x9D, 0x0B };
	private static final byte[] MAGIC_WORD = { (byte) 0xAA, 0x55, (byte) 0xAA, 0x55 };
	private final AdapterStandIn hub;
	private final Adapter adapter;
	private final byte[] pc;
	private final ByteArrayOutputStream image = new ByteArrayOutputStream();
	private volatile boolean started;

	FirmwareTransfer(AdapterStandIn hub, Adapter adapter, byte[] pc) {
		this.hub = hub;
		this.adapter = adapter;
		this.pc = pc;
		Thread invitations = new Thread(new Runnable() {
			public void run() {
				invite();
			}
		}, "firmware transfer");
		invitations.setDaemon(true);
		invitations.start();
	}

	/** INVITATION every 100 ms until SOT comes (the server's thread opens late), for at most 10 s. */
	private void invite() {
		for (int i = 0; i < 100 && !started; i++) {
			send((byte) 0x00);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A frame from the computer; frames without the L2 firmware header are not for the transfer. */
	void receive(byte[] data) {
		if (data.length < 8 || !Arrays.equals(Arrays.copyOf(data, 7), HEADER))
			return;
		if (data[7] == 0x01 && !started) {
			started = true;
			send((byte) 0x02);
		} else if (data[7] == 0x03 && started) {
			image.write(data, 38, data.length - 38);
			send((byte) 0x04, data[8], data[9]);
		} else if (data[7] == 0x05 && started) {
			byte[] received = image.toByteArray();
			adapter.values.put("FLUPGRADE.GENERAL.RECEIVED_BYTES", String.valueOf(received.length));
			boolean accepted = !Arrays.asList("Firmware", "osup").contains(adapter.values.get("FLUPGRADE.GENERAL.SECTION"))
					|| received.length > 72 && Arrays.equals(Arrays.copyOfRange(received, 68, 72), MAGIC_WORD);
			send(accepted ? (byte) 0x07 : (byte) 0x08);
		}
	}

	/** Sends header, subtype and rest from the adapter to the computer (type field = frame length). */
	private void send(byte subtype, byte... rest) {
		byte[] data = Arrays.copyOf(HEADER, 8 + rest.length);
		data[7] = subtype;
		System.arraycopy(rest, 0, data, 8, rest.length);
		hub.send(pc, adapter.getMac(), (short) data.length, data);
	}
}
