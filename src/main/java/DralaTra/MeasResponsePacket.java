/*
 * Splits one received datagram into its 28-byte measurement header, the 40-byte PHY monitor header
 * when the sequence number is 1, and the remaining bytes as payload. The header getters each read
 * a 32-bit little-endian field from measureHdr at offsets 0, 4, 8, 12, 16, 20 and 24. MeasResponse
 * and MeasClient use the sequence number and payload length to decide how much data to keep and
 * when to stop.
 */
package DralaTra;

public class MeasResponsePacket {
	
	public byte[] measureHdr = new byte[28];
	public byte[] phyMonHdr = new byte[40];
	public byte[] measPayload = new byte[1472];

	public MeasResponsePacket(byte[] packet) {
		super();
		int headLength = measureHdr.length;
		// The header must be copied first because getSQNum on the next line reads it.
		System.arraycopy(packet, 0, measureHdr, 0, measureHdr.length);
		// Only the first packet of a measurement carries the PHY monitor header
		if (getSQNum() == 1) {						
			System.arraycopy(packet, measureHdr.length, phyMonHdr, 0, phyMonHdr.length);			
			headLength += phyMonHdr.length;
			
		}
		// Copies everything after the headers: a 1472-byte datagram yields 1404 bytes after a
		// first packet and 1444 after any other, so it fits the 1472-byte payload array; input
		// shorter than the headers throws.
		System.arraycopy(packet, headLength, measPayload, 0, packet.length-headLength);						
	}
	
	public byte[] getMeasureHdr() {		
		return measureHdr;
	}
	
	public byte[] getPhyMonHdr() {
		return phyMonHdr;
	}
	
	public byte[] getMeasPayload() {
		return measPayload;
	}
	
	public int getSQNum() {
		return ((((measureHdr[3] & 0xff) << 24) | ((measureHdr[2] & 0xff) << 16) | ((measureHdr[1] & 0xff) << 8) | (measureHdr[0] & 0xff))); 
	}
	
	public int getPID() {
		return ((((measureHdr[7] & 0xff) << 24) | ((measureHdr[6] & 0xff) << 16) | ((measureHdr[5] & 0xff) << 8) | (measureHdr[4] & 0xff))); 
	}

	public int getTimeStamp() {
		return ((((measureHdr[11] & 0xff) << 24) | ((measureHdr[10] & 0xff) << 16) | ((measureHdr[9] & 0xff) << 8) | (measureHdr[8] & 0xff))); 
	}
	
	public int getDID() {
		return ((((measureHdr[15] & 0xff) << 24) | ((measureHdr[14] & 0xff) << 16) | ((measureHdr[13] & 0xff) << 8) | (measureHdr[12] & 0xff))); 
	}
	
	public int getMetric() {
		return ((((measureHdr[19] & 0xff) << 24) | ((measureHdr[18] & 0xff) << 16) | ((measureHdr[17] & 0xff) << 8) | (measureHdr[16] & 0xff))); 
	}

	public int getPayloadLength() {
		return ((((measureHdr[23] & 0xff) << 24) | ((measureHdr[22] & 0xff) << 16) | ((measureHdr[21] & 0xff) << 8) | (measureHdr[20] & 0xff))); 
	}
	
	public int getError() {
		return ((((measureHdr[27] & 0xff) << 24) | ((measureHdr[26] & 0xff) << 16) | ((measureHdr[25] & 0xff) << 8) | (measureHdr[24] & 0xff))); 
	}

}
