/*
 * Reassembles a measurement from the packets MeasClient passes to addMeasPacket one at a time. The
 * first packet (sequence number 1) supplies the 40-byte PHY monitor header and its data; later
 * packets append their data in measPayload, with indexPayload counting the bytes filled. A packet
 * that would not fit is dropped and sets errorMeas to -1, which MeasClient may overwrite with a
 * receive error. The getters from getFrameTime on decode little-endian bit fields of the stored
 * PHY monitor header.
 */
package DralaTra;

public class MeasResponse {
    
    public MeasResponsePacket[] measResponsePacketList = new MeasResponsePacket[5];
    public byte[] measureHdr = new byte[28];
    public byte[] phyMonHdr = new byte[40];
    public byte[] measPayload = new byte[4025];
    public int numRxPackets = 0;
    public int indexPayload = 0;
    public int errorMeas = 0;

    public void addMeasPacket(MeasResponsePacket measPacket) {
        if (numRxPackets < measResponsePacketList.length) {
            measResponsePacketList[numRxPackets] = measPacket;
        }
        // Always reflects the most recent packet's header, even when its data is rejected.
        measureHdr = measPacket.getMeasureHdr();
        if (measPacket.getSQNum() == 1) {
            // The first packet's length field counts the 40-byte PHY header, so only length - 40
            // bytes are data: a length of 1404 copies 1364 bytes.
            if (fitsPayload(measPacket, measPacket.getPayloadLength() - phyMonHdr.length)) {
                // Set rather than incremented, so the first packet counts as one; indexPayload is
                // left as it was.
                numRxPackets = 1;
                phyMonHdr = measPacket.getPhyMonHdr();
                System.arraycopy(measPacket.getMeasPayload(), 0, 
                                 measPayload, indexPayload, measPacket.getPayloadLength() - phyMonHdr.length);
                indexPayload += (measPacket.getPayloadLength() - phyMonHdr.length);
            }
            else {
                errorMeas = -1;
            }
        }
        else {
            // Later packets are refused once five have been counted or when their data would
            // overrun the 4025-byte buffer.
            if (numRxPackets < measResponsePacketList.length
                    && fitsPayload(measPacket, measPacket.getPayloadLength())) {
                numRxPackets++;
                System.arraycopy(measPacket.getMeasPayload(), 0, measPayload, indexPayload, measPacket.getPayloadLength());
                indexPayload += measPacket.getPayloadLength();
            }
            else {
                errorMeas = -1;
            }
        }
    }

    private boolean fitsPayload(MeasResponsePacket measPacket, int length) {
        // Rejects negative lengths, lengths beyond the packet's payload array and lengths beyond
        // the room left: with indexPayload at 3000 only 1025 more bytes fit.
        return length >= 0
                && length <= measPacket.getMeasPayload().length
                && length <= measPayload.length - indexPayload;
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
    
    public int getNumRxPackets() {
        return numRxPackets;
    }
    
    public int getMeasPayloadLength() {
        return indexPayload;
    }
    
    public MeasResponsePacket getLastMeasPacket() {
        // Needs at least one accepted packet; with numRxPackets at 0 the index is -1 and throws.
        return measResponsePacketList[numRxPackets-1];
    }    

    public int getErrorMeas() {
        return errorMeas;
    }
    
    public void setErrorMeas(int error) {
        this.errorMeas = error;
    }
    
    public int getFrameTime() {
        return (((phyMonHdr[3] & 0xff) << 24) | ((phyMonHdr[2] & 0xff) << 16) | ((phyMonHdr[1] & 0xff) << 8) | (phyMonHdr[0] & 0xff));       
    }
    
    public int getPhyMetric() {
        return (phyMonHdr[28] & 0x1f);        
    }
    
    public int getAGC1() {
        // Bytes 28 and 29 form a 16-bit little-endian word: bits 0-4 feed getPhyMetric, 5-9
        // getAGC1, 10-12 getFreqAvg and 13-15 getTimeAvg.
        return ((((phyMonHdr[29] & 0xff) << 8 ) | (phyMonHdr[28] & 0xff)) >> 5  & 0x1f);
    }
    
    public int getFreqAvg() {
        return ((((phyMonHdr[29] & 0xff) << 8 ) | (phyMonHdr[28] & 0xff)) >> 10 & 0x7);
    }

    public int getTimeAvg() {
        return ((((phyMonHdr[29] & 0xff) << 8 ) | (phyMonHdr[28] & 0xff)) >> 13 & 0x7);
    }
    
    public int getBandSize() {
       return (phyMonHdr[30] & 0x7);
    }
    
    public int getNBands() {
        // Bytes 30 and 31 pack the band size in bits 0-2, the band count in bits 3-8 and the band
        // processing flag in bit 9.
        return ((((phyMonHdr[31] & 0xff) << 8 ) | (phyMonHdr[30] & 0xff)) >> 3 & 0x3f);
    }

    public int getBandProc() {
        return ((((phyMonHdr[31] & 0xff) << 8 ) | (phyMonHdr[30] & 0xff)) >> 9 & 0x1);
    }

    public int getAGC2(){
        return (phyMonHdr[32] & 0x1f);
    }

    public int getNCaptures(){
        return ((((phyMonHdr[33] & 0xff) << 8 ) | (phyMonHdr[32] & 0xff)) >> 5 & 0x3f);
    }
    
    public int getNValues() {
        // Bytes 32 to 35 hold one packed word: AGC2 in bits 0-4, captures in 5-10, values in 11-22
        // (spanning three bytes) and band captures in 23-31.
        return ((((phyMonHdr[34] & 0xff) << 16 ) | ((phyMonHdr[33] & 0xff) << 8 ) | (phyMonHdr[32] & 0xff)) >> 11 & 0xfff);
    }
    
    public int getNBandCaps() {
        return ((((phyMonHdr[35] & 0xff) << 8 ) | (phyMonHdr[34] & 0xff)) >> 7 & 0x1ff);
    }

}
