/*
 * Checks the IPv6 panel of the local node: additional manual addresses with their prefixes, DNS
 * and the DHCPv6 client reach adapter A, and what the panel shows follows what the adapter
 * reports. The four additional-address slots are stored as one comma-separated list and their
 * prefixes as another, in slot order. update clears the messages, presses the IPv6 update button
 * and returns the last message. field looks up a text field by name in the current panel.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelIpv6ConfigTest {

	/**
	 * The form the panel writes for an additional-address slot left empty, as the update
	 * assertions check.
	 */
	static final String ZERO = "0000:0000:0000:0000:0000:0000:0000:0000";
	/**
	 * An address typed into slot 2 by two tests.
	 */
	static final String SECOND = "fd00:0000:0000:0002:0000:0000:0000:000a";
	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "Ipv6ConfigPanel");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	JTextField field(String name) {
		return Rig.find(panel, name);
	}

	String update() {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, "btnIPv6Update")).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	@Test
	void manualAddressesThenDhcpv6AreSetWithReboot() {
		// Both fields are filled from the adapter when the panel is built.
		assertEquals("fd00:0000:0000:0000:0000:0000:0000:000a", field("jtfIPv6Address").getText());
		assertEquals("fe80:0000:0000:0000:021a:2bff:fe00:000a", field("jtfLinkLocalAddress").getText());
		field("jtfIpv6ManualAddress2").setText(SECOND);
		field("jtfPrefixA2").setText("48");
		field("jtfDnsAddress").setText("fd00:0000:0000:0000:0000:0000:0000:0053");
		assertEquals("IPv6 configuration successfully updated", update());
		// Slot 1 keeps the address it already had, slot 2 takes the typed one, and slots 3 and 4
		// go out as ZERO.
		assertEquals("fd00:0000:0000:0001:0000:0000:0000:000a," + SECOND + "," + ZERO + "," + ZERO, a.get("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS"));
		// The prefix list follows the same slots: 64 kept, 48 typed, 0 for the empty slots.
		assertEquals("64,48,0,0", a.get("TCPIP.IPV6.ADDITIONAL_IP_PREFIX"));
		assertEquals("fd00:0000:0000:0000:0000:0000:0000:0053", a.get("DNS.GENERAL.IPV6"));
		// After the update the field still shows the address that was sent.
		assertEquals(SECOND, field("jtfIpv6ManualAddress2").getText());

		((JComboBox<?>) Rig.find(panel, "cbIpv6DHCPClient")).setSelectedItem("YES");
		assertEquals("IPv6 configuration successfully updated", update());
		assertEquals("YES", a.get("DHCP.GENERAL.ENABLED_IPV6"));
	}

	@Test
	void additionalAddressesWithAGapAreRefused() {
		// Emptying slot 1 while slot 2 is filled leaves a gap, which the panel refuses.
		field("jtfIpv6ManualAddress1").setText("");
		field("jtfIpv6ManualAddress2").setText(SECOND);
		assertEquals("Error in IPv6 configuration update OO order", update());
		// The stored list is unchanged: slot 1 keeps its address and the others stay ZERO.
		assertEquals("fd00:0000:0000:0001:0000:0000:0000:000a," + ZERO + "," + ZERO + "," + ZERO, a.get("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS"));
	}

	@Test
	void placeholdersOfValuesTheAdapterDidNotReportAreNotSent() {
		// The three keys are removed so the adapter stops reporting them; their values are kept to
		// put back later.
		String dns = a.remove("DNS.GENERAL.IPV6");
		String gateway = a.remove("TCPIP.IPV6.GATEWAY");
		String prefix = a.remove("TCPIP.IPV6.IP_PREFIX");
		((JComboBox<?>) Rig.find(panel, "cbIpv6DHCPClient")).setSelectedItem("YES");
		assertEquals("IPv6 configuration successfully updated", update());
		// A value the adapter does not report is shown as N/A.
		assertEquals("N/A", field("jtfDnsAddress").getText());
		// the adapter reports them again: what the update sends is kept
		a.put("DNS.GENERAL.IPV6", dns);
		a.put("TCPIP.IPV6.GATEWAY", gateway);
		a.put("TCPIP.IPV6.IP_PREFIX", prefix);
		((JComboBox<?>) Rig.find(panel, "cbIpv6DHCPClient")).setSelectedItem("NO");
		// All three keys come back empty, so the N/A text shown in the fields is never posted as a
		// value.
		assertEquals("IPv6 configuration successfully updated", update());
		assertEquals(" |  | ", a.get("DNS.GENERAL.IPV6") + " | " + a.get("TCPIP.IPV6.GATEWAY") + " | " + a.get("TCPIP.IPV6.IP_PREFIX"));
	}

	@Test
	void addressesTheAdapterNoLongerReportsAreCleared() {
		// Four reported addresses fill all four slots after the next update reads them back.
		a.put("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS", "fd00::1,fd00::2,fd00::3,fd00::4");
		a.put("TCPIP.IPV6.ADDITIONAL_IP_PREFIX", "64,48,56,60");
		((JComboBox<?>) Rig.find(panel, "cbIpv6DHCPClient")).setSelectedItem("YES");
		assertEquals("IPv6 configuration successfully updated", update());
		assertEquals("fd00::4", field("jtfIpv6ManualAddress4").getText());
		// The adapter now reports only two addresses and prefixes.
		a.put("TCPIP.IPV6.ADDITIONAL_IP_ADDRESS", "fd00::1,fd00::2");
		a.put("TCPIP.IPV6.ADDITIONAL_IP_PREFIX", "64,48");
		assertEquals("IPv6 configuration successfully updated", update());
		// After the update slot 2 keeps its address, while slots 3 and 4 and their prefixes are
		// cleared instead of keeping stale values.
		assertEquals("fd00::2||||", field("jtfIpv6ManualAddress2").getText() + "|" + field("jtfIpv6ManualAddress3").getText() + "|"
				+ field("jtfIpv6ManualAddress4").getText() + "|" + field("jtfPrefixA3").getText() + "|" + field("jtfPrefixA4").getText());
	}
}
