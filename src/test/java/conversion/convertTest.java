/*
 * Checks that a MAC given as twelve hex digits, with or without colons, becomes the same six
 * bytes, and that those bytes print back in colon form.
 */
package conversion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class convertTest {

	@Test
	void macRoundTripsWithAndWithoutColons() {
		byte[] mac = { 0x00, 0x1A, 0x2B, (byte) 0xC0, (byte) 0xFF, 0x0A };
		assertArrayEquals(mac, convert.macHexStringToByteArray("001A2BC0FF0A"));
		assertArrayEquals(mac, convert.macHexStringToByteArray("00:1A:2B:C0:FF:0A"));
		assertEquals("00:1A:2B:C0:FF:0A", convert.macInBytesToString(mac));
	}
}
