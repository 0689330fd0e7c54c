/*
 * One simulated G.hn adapter of the adapter stand-in (see AdapterStandIn): its parameter table,
 * loaded from its data file, and its side of the SCP exchange (the message layout is described in
 * src/main/java/SCP/ScpClient.java). Writes are applied only when the key is the SHA-256 digest of
 * its configuration password (of its factory-reset password for FACTORYRESET.GENERAL.FORCE_RESET).
 *
 * Data file lines: "TYPE NAME=VALUE" a parameter, "TYPE NAME" a write-only parameter,
 * "@local=YES" the adapter attached to this computer, "@password=..." and "@factory_password=...".
 */
package adapter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class Adapter {

	static final short SCP_FRAMETYPE = (short) 0x88B5;
	private static final int HEADER = 11;
	private static final int PIECE = 1400;

	/** Parameter values and types, as the adapter holds them now. */
	public final Hashtable<String, String> values = new Hashtable<String, String>();
	public final Hashtable<String, String> types = new Hashtable<String, String>();
	private final Map<String, String> meta = new HashMap<String, String>();
	private final AdapterStandIn hub;
	private final File file;
	private byte[] mac;
	private long silentUntil;
	private byte[] pc;
	private FirmwareTransfer transfer;
	private final Map<Integer, byte[][]> pending = new HashMap<Integer, byte[][]>();
	private final MeasResponder responder;

	Adapter(AdapterStandIn hub, File file) throws Exception {
		this.hub = hub;
		this.file = file;
		load();
		responder = new MeasResponder(this);
	}

	/** Reads the data file: the values it gives are the factory values. */
	private void load() throws Exception {
		values.clear();
		types.clear();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.startsWith("@")) {
				meta.put(line.substring(1, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			} else if (!line.trim().isEmpty() && !line.startsWith("#")) {
				String type = line.substring(0, line.indexOf(' '));
				String rest = line.substring(line.indexOf(' ') + 1);
				int equal = rest.indexOf('=');
				String name = equal < 0 ? rest : rest.substring(0, equal);
				types.put(name, type);
				if (equal >= 0)
					values.put(name, rest.substring(equal + 1));
			}
		}
		reader.close();
		mac = mac(values.get("SYSTEM.PRODUCTION.MAC_ADDR"));
	}

	static byte[] mac(String sMac) {
		byte[] bMac = new byte[6];
		for (int i = 0; i < 6; i++)
			bMac[i] = (byte) Integer.parseInt(sMac.substring(3 * i, 3 * i + 2), 16);
		return bMac;
	}

	public byte[] getMac() {
		return mac;
	}

	public boolean isLocal() {
		return "YES".equals(meta.get("local"));
	}

	void stop() {
		responder.stop();
	}

	/** A frame from the computer addressed to this adapter. */
	synchronized void receive(byte[] src, short type, byte[] data) throws Exception {
		if (System.currentTimeMillis() < silentUntil)
			return;
		if (transfer != null)
			transfer.receive(data);
		if (type == SCP_FRAMETYPE && data.length >= HEADER && data[0] == 'S' && data[1] == 'C' && data[2] == 'P') {
			byte[] piece = Arrays.copyOfRange(data, HEADER, data.length);
			if (!Arrays.equals(Arrays.copyOfRange(data, 7, HEADER), crc(piece)))
				return;
			int id = (data[3] & 0xff) << 8 | (data[4] & 0xff);
			byte[][] pieces = pending.get(id);
			if (pieces == null || pieces.length != (data[6] & 0xff))
				pending.put(id, pieces = new byte[data[6] & 0xff][]);
			pieces[(data[5] & 0xff) % pieces.length] = piece;
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			for (byte[] p : pieces) {
				if (p == null)
					return;
				message.write(p);
			}
			pending.remove(id);
			byte[] from = mac;
			pc = src;
			String reply = answer(new String(message.toByteArray(), "UTF-8"));
			send(src, from, id, reply.getBytes("UTF-8"));
		}
	}

	private void send(byte[] dst, byte[] from, int id, byte[] message) throws Exception {
		int count = Math.max(1, (message.length + PIECE - 1) / PIECE);
		for (int i = 0; i < count; i++) {
			byte[] piece = Arrays.copyOfRange(message, i * PIECE, Math.min(message.length, (i + 1) * PIECE));
			byte[] data = new byte[HEADER + piece.length];
			data[0] = 'S';
			data[1] = 'C';
			data[2] = 'P';
			data[3] = (byte) (id >> 8);
			data[4] = (byte) id;
			data[5] = (byte) i;
			data[6] = (byte) count;
			System.arraycopy(crc(piece), 0, data, 7, 4);
			System.arraycopy(piece, 0, data, HEADER, piece.length);
			hub.send(dst, from, SCP_FRAMETYPE, data);
		}
	}

	/** The same CRC-32 as SCP.CRC32ForByteArray: no final inversion, most significant byte first. */
	static byte[] crc(byte[] piece) {
		CRC32 crc = new CRC32();
		crc.update(piece);
		long value = ~crc.getValue() & 0xffffffffL;
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	private String answer(String request) throws Exception {
		String[] lines = request.split("\n", -1);
		StringBuilder reply = new StringBuilder();
		if (lines[0].equals("GET")) {
			reply.append("OK");
			for (String name : lines[1].isEmpty() ? values.keySet().toArray(new String[0]) : lines[1].split(";")) {
				if (values.containsKey(name))
					reply.append("\nV\t").append(name).append('\t').append(values.get(name));
			}
			for (Map.Entry<String, String> type : types.entrySet())
				reply.append("\nT\t").append(type.getKey()).append('\t').append(type.getValue());
			return reply.toString();
		}
		if (!lines[0].equals("SET") || lines.length < 5)
			return "ERROR unknown request";
		String[] names = lines[1].split(";", -1);
		String[] newValues = lines[2].split(";", -1);
		boolean factory = Arrays.asList(names).contains("FACTORYRESET.GENERAL.FORCE_RESET");
		if (!lines[4].equals(key(meta.get(factory ? "factory_password" : "password"))))
			return "ERROR wrong key";
		reply.append("OK");
		for (int i = 0; i < names.length; i++)
			reply.append("\nR\t").append(names[i]).append('\t').append(write(names[i], i < newValues.length ? newValues[i] : ""));
		return reply.toString();
	}

	static String key(String password) throws Exception {
		StringBuilder key = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")))
			key.append(String.format("%02X", b));
		return key.toString();
	}

	/** Applies one write; the result starts with OK or ERROR. */
	private String write(String name, String value) throws Exception {
		Matcher slot = Pattern.compile("(.+)\\.(\\d+)\\.0").matcher(name);
		Matcher element = Pattern.compile("(.+)\\.(\\d+)").matcher(name);
		if (name.equals("FACTORYRESET.GENERAL.FORCE_RESET")) {
			load();
		} else if (name.equals("SYSTEM.GENERAL.HW_RESET")) {
			silentUntil = System.currentTimeMillis() + 2000;
			// a new MAC is taken now, and every adapter of the stand-in lists it instead of the old one
			String old = String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			for (Adapter adapter : hub.adapters.values())
				for (String list : new String[] { "DIDMNG.GENERAL.MACS", "NODE.GENERAL.DOMAIN_MASTER_MAC_ADDR" })
					if (adapter.values.containsKey(list))
						adapter.values.put(list, adapter.values.get(list).replace(old, values.get("SYSTEM.PRODUCTION.MAC_ADDR")));
			mac = mac(values.get("SYSTEM.PRODUCTION.MAC_ADDR"));
		} else if (name.equals("FLUPGRADE.GENERAL.START")) {
			transfer = new FirmwareTransfer(hub, this, pc);
		} else if (name.equals("SYSTEM.GENERAL.PASSWORD_CONFIG")) {
			meta.put("password", value);
		} else if (name.equals("SYSTEM.PRODUCTION.MAC_ADDR")) {
			// answered on from the next HW_RESET
			if (!value.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}"))
				return "ERROR wrong value";
			values.put(name, value);
		} else if (values.containsKey(name) || types.containsKey(name)) {
			if ("2".equals(types.get(name)) && !value.matches("-?\\d+"))
				return "ERROR wrong value";
			if (values.containsKey(name))
				values.put(name, value);
			// a forced role is taken as the current role too
			if (name.equals("MASTERSELECTION.GENERAL.FORCE_NODE") && value.matches("DOMAIN_MASTER|END_POINT"))
				values.put("NODE.GENERAL.NODE_TYPE", value);
		} else if (slot.matches() && values.containsKey(slot.group(1))) {
			// user notch slot n (from 1) of a list of comma triples
			String[] list = values.get(slot.group(1)).split(",");
			String[] triple = value.split(",");
			int n = Integer.parseInt(slot.group(2)) - 1;
			if (n < 0 || 3 * n + 2 >= list.length || triple.length != 3)
				return "ERROR wrong index";
			System.arraycopy(triple, 0, list, 3 * n, 3);
			values.put(slot.group(1), join(list));
		} else if (element.matches() && values.containsKey(element.group(1))) {
			// element n (from 0) of a comma list
			String[] list = values.get(element.group(1)).split(",");
			int n = Integer.parseInt(element.group(2));
			if (n >= list.length)
				return "ERROR wrong index";
			list[n] = value;
			values.put(element.group(1), join(list));
		} else {
			return "ERROR unknown parameter";
		}
		return "OK";
	}

	private static String join(String[] list) {
		StringBuilder joined = new StringBuilder();
		for (String item : list)
			joined.append(joined.length() > 0 ? "," : "").append(item);
		return joined.toString();
	}
}
