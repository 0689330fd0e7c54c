package conversion;

/**
 * MAC address conversions: "AABBCCDDEEFF" or "AA:BB:CC:DD:EE:FF" to six bytes, and six bytes to
 * "AA:BB:CC:DD:EE:FF".
 */
public class convert {

	public static byte[] macHexStringToByteArray(String sMac) {
		String sHex = sMac.replace(":", "");
		byte[] bMac = new byte[sHex.length() / 2];
		for (int i = 0; i < bMac.length; i++) {
			bMac[i] = (byte) Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16);
		}
		return bMac;
	}

	public static String macInBytesToString(byte[] bMac) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bMac.length; i++) {
			if (i > 0)
				sb.append(":");
			sb.append(String.format("%02X", bMac[i]));
		}
		return sb.toString();
	}
}
