/*
 * Stand-in for jpcap's Ethernet header (see stubs/jpcap/NetworkInterface.java).
 */
package jpcap.packet;

public class EthernetPacket {

	public byte[] src_mac;
	public byte[] dst_mac;
	public short frametype;
}
