/*
 * Derives the key that signs a write from a password: the SHA-256 digest of its UTF-8 bytes. The
 * adapter compares it with the same digest of its own password.
 */
package SCP;

import java.security.MessageDigest;

public class HashGenerator {

	public byte[] hashGenerator(String password) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
	}
}
