package SCP;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class L2fwserverTest {

	@Test
	void magicWordCheckWantsAA55AA55At68() throws Exception {
		byte[] firmware = new byte[100];
		File file = File.createTempFile("firmware", ".bin");
		Files.write(file.toPath(), firmware);
		assertFalse(new L2fwserver().magic_word_check(file));
		firmware[68] = (byte) 0xAA;
		firmware[69] = 0x55;
		firmware[70] = (byte) 0xAA;
		firmware[71] = 0x55;
		Files.write(file.toPath(), firmware);
		assertTrue(new L2fwserver().magic_word_check(file));
	}
}
