/*
 * Stand-in for the jpcap library (JNI over libpcap), which no registry serves: only the members
 * this project calls. Ethernet frames travel as UDP datagrams on loopback to the adapter stand-in's
 * hub (stubs/adapter). A network interface here is a name and the MAC address this computer uses.
 */
package jpcap;

public class NetworkInterface {

	public String name;
	public byte[] mac_address;

	NetworkInterface(String name, byte[] mac_address) {
		this.name = name;
		this.mac_address = mac_address;
	}
}
