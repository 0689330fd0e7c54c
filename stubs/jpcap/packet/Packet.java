/*
 * Stand-in for jpcap's packet (see stubs/jpcap/NetworkInterface.java): the frame's payload and its
 * Ethernet header.
 */
package jpcap.packet;

public class Packet {

	public byte[] data;
	public EthernetPacket datalink;
}
