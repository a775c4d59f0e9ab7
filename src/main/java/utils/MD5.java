/*
 * Hashes a byte array with the platform's MD5 and spells the 16-byte digest as hex.
 */
package utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the bytes as 32 lower-case hex digits.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(buffer);
			char[] str = new char[digest.length * 2];
			int k = 0;
			for (byte b : digest) {
				// High nibble first; the mask after >>> drops the sign-extended bits, so byte 0xA5
				// (negative in Java) gives 'a' then '5'.
				str[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
				str[k++] = HEX_DIGITS[b & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Null only when the runtime has no MD5.
			return null;
		}
	}
}
