package Network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Hashtable;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Rig;

class GhnModemTest {

	JFrame frame = new JFrame();

	@BeforeEach
	void start() throws Exception {
		Rig.start();
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	@Test
	void loadsAllParametersAndWritesWithThePassword() {
		GhnModem modem = new GhnModem(frame, "001A2B00000A", 0);
		assertEquals(0, modem.errorCodeGhnModem());
		assertEquals("HOME", modem.getDomainName());
		assertEquals("PLC 100MHz", modem.getBand());
		// Queued for the password prompt of the write below.
		Rig.answer("paterna");
		assertEquals(0, modem.setDomainName("LIVING"));
		assertEquals("LIVING", Rig.adapter("A").values.get("NODE.GENERAL.DOMAIN_NAME"));
	}

	@Test
	void wrongPasswordLeavesTheAdapterUnchanged() {
		GhnModem modem = new GhnModem(frame, "001A2B00000A", 0);
		Rig.answer("wrong");
		assertEquals(1, modem.setDomainName("LIVING"));
		assertEquals("HOME", Rig.adapter("A").values.get("NODE.GENERAL.DOMAIN_NAME"));
	}

	@Test
	void nodeThatDoesNotAnswerEndsWithErrorTwo() throws Exception {
		assertEquals(2, new GhnModem(frame, "001A2B0000FF", 0).errorCodeGhnModem());
		Rig.waitMessage("No access to node 001A2B0000FF", 1000);
	}

	@Test
	void emptyDomainNameGivesEachNeighbourAnEmptyNetworkId() {
		Rig.adapter("A").values.put("NODE.GENERAL.DOMAIN_NAME", "");
		GhnModem modem = new GhnModem(frame, "001A2B00000A", 0);
		// A timeout guards the call, so a loop that never ends on an empty name fails the test
		// instead of hanging it.
		Hashtable ids = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> modem.getNetIdString());
		assertEquals(2, ids.size());
		assertEquals("", ids.get("001A2B00000B"));
		assertEquals("", ids.get("001A2B00000C"));
		// With no neighbours listed, the refresh leaves the table empty.
		Rig.adapter("A").values.put("DIDMNG.GENERAL.NUM_DIDS", "0");
		assertEquals(0, modem.refreshModemAllInfo());
		assertTrue(modem.getNetIdString().isEmpty());
	}
}
