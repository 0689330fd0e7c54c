/*
 * Builds the fixed 88-byte measurement request that MeasClient sends. Each setter writes its value
 * at a fixed offset, 32-bit fields in little-endian order and small settings as single bytes;
 * bytes 22 and 23 are never written and stay zero. getPayload hands out the backing array itself,
 * so setters called afterwards still change what is sent.
 */
package DralaTra;

import java.nio.ByteBuffer;

public class MeasRequest {

	private byte[] measRequestPacket = new byte[88];
	public MeasRequest() {
		super();
	}
	
	public void setPID(int pid) {
		// ByteBuffer writes big-endian, so copying its bytes in reverse gives little-endian:
		// 0x01020304 becomes 04 03 02 01 at offsets 0 to 3.
		byte[] wordArray = ByteBuffer.allocate(4).putInt(pid).array();
		measRequestPacket[0] = wordArray[3];
		measRequestPacket[1] = wordArray[2];
		measRequestPacket[2] = wordArray[1];
		measRequestPacket[3] = wordArray[0];
	}
	
	public void setTimeStamp(int timestamp) {
		byte[] wordArray = ByteBuffer.allocate(4).putInt(timestamp).array();
		measRequestPacket[4] = wordArray[3];
		measRequestPacket[5] = wordArray[2];
		measRequestPacket[6] = wordArray[1];
		measRequestPacket[7] = wordArray[0];
	}
	
	public void setDID(int did) {
		byte[] wordArray = ByteBuffer.allocate(4).putInt(did).array();
		measRequestPacket[8] = wordArray[3];
		measRequestPacket[9] = wordArray[2];
		measRequestPacket[10] = wordArray[1];
		measRequestPacket[11] = wordArray[0];
	}
	
	
	public void setMeasType(int meastype) {
		byte[] wordArray = ByteBuffer.allocate(4).putInt(meastype).array();
		measRequestPacket[12] = wordArray[3];
		measRequestPacket[13] = wordArray[2];
		measRequestPacket[14] = wordArray[1];
		measRequestPacket[15] = wordArray[0];
	}
	
	
	public void setFreqAvg(int freqavg) {
		// Only the low 8 bits survive the cast; 300 is stored as 44.
		measRequestPacket[16] = (byte)freqavg;
	}
	
	public void setTimeAvg(int timeavg) {
		measRequestPacket[17] = (byte)timeavg;
	}
	
	public void setAskProbe(int askprobe) {
		measRequestPacket[18] = (byte)askprobe;
	}
	
	public void setRemoveAGC(int remagc) {
		measRequestPacket[19] = (byte)remagc;
	}
	
	public void setBandReq(int bandreq) {
		measRequestPacket[20] = (byte)bandreq;
	}
	
	public void setBandWidth(int bandwidth) {
		measRequestPacket[21] = (byte)bandwidth;
	}
	
	public void setBandStarts(int[] bandStarts) {
		// Needs at least 16 entries or an ArrayIndexOutOfBoundsException is thrown; entry i lands
		// at 24 + 4i, so the last one fills bytes 84 to 87.
		for (int i=0; i<16; i++) {
			byte[] wordArray = ByteBuffer.allocate(4).putInt(bandStarts[i]).array();
			measRequestPacket[24 + 4 * i    ] = wordArray[3];
			measRequestPacket[24 + 4 * i + 1] = wordArray[2];
			measRequestPacket[24 + 4 * i + 2] = wordArray[1];
			measRequestPacket[24 + 4 * i + 3] = wordArray[0];
		}
	}
	
	
	public byte[] getPayload() {
		return measRequestPacket;
	}
	
}
