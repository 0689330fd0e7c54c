/*
 * Computes a CRC-32 over a byte array bit by bit with the reflected polynomial 0xedb88320,
 * starting from all ones, and returns the register as it stands after the last byte as four bytes,
 * most significant first. hexStringToByteArray performs that conversion from an eight-digit hex
 * string.
 */
package SCP;

public class CRC32ForByteArray {

	public byte[] crc32ForByteArray (byte[] input) throws Exception {
		byte[] bCRC = new byte[4];	
		int crc = 0xffffffff;
		int temp;
		int poly = 0xedb88320;	

		for(byte b : input) {			
			// Masking with 0xff drops the sign extension of b, so only one byte is shifted through
			// the eight rounds.
			temp=(crc^b) & 0xff;
			for(int i=0;i<8;i++) {
				if((temp&1)==1) {
					temp=(temp>>>1)^poly;
				} else {
					temp>>>=1;
				}
			}
			crc=(crc>>>8)^temp;
		}
		// Pad the hex string to 8 digits so it converts to exactly 4 bytes
		String sCRC = Integer.toHexString(crc); 
		// Integer.toHexString drops leading zeros, so 0x00ab1234 gives six digits and is padded
		// back to "00ab1234", yielding 00 AB 12 34.
		if (sCRC.length() == 8) {
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 7) {
			sCRC = "0" + sCRC;
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 6) {
			sCRC = "00" + sCRC;			
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 5) {
			sCRC = "000" + sCRC;
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 4) {
			sCRC = "0000" + sCRC;
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 3) {
			sCRC = "00000" + sCRC;
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 2) {
			sCRC = "000000" + sCRC;
			bCRC = hexStringToByteArray(sCRC);
		} else if (sCRC.length() == 1) {
			sCRC = "0000000" + sCRC;
			bCRC = hexStringToByteArray(sCRC);
		}
		return bCRC;
	}
	
	public static byte[] hexStringToByteArray(String s) {		
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			// Each pair of hex digits becomes one byte; an odd-length string would read past its
			// end.
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));			
		}
		return data;
	}	
}
