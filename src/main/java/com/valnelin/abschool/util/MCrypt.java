/*
 * Encrypts UTF-8 text with AES in CBC mode under a fixed key and IV, and returns the raw cipher
 * bytes. Decryption takes hex text and returns raw bytes. The cipher runs with NoPadding, so
 * padString pads input to whole blocks before encryption. bytesToHex turns the encrypted bytes
 * into the hex that decrypt expects.
 */
package com.valnelin.abschool.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC between the app and its servers: text is padded with spaces to whole blocks (callers
 * trim the decrypted text) and travels as hex.
 */
public class MCrypt {
	private static final String IV = "vn8Sorum3iv2013x";
	private static final String KEY = "vn8Sorum3key2013";
	private static final int BLOCK = 16;

	/**
	 * The IV and key are 16 ASCII bytes each, which gives AES-128.
	 */
	private final IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII));
	private final SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES");

	public byte[] encrypt(String text) throws Exception {
		// Empty input throws instead of producing zero blocks.
		if (text == null || text.length() == 0) throw new Exception("Empty string");
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(padString(text.getBytes(StandardCharsets.UTF_8)));
	}

	public byte[] decrypt(String code) throws Exception {
		if (code == null || code.length() == 0) throw new Exception("Empty string");
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		// The hex must decode to a multiple of 16 bytes, or doFinal throws. The output still ends
		// in the pad spaces.
		return cipher.doFinal(hexToBytes(code));
	}

	public static String bytesToHex(byte[] data) {
		if (data == null) return null;
		StringBuilder str = new StringBuilder();
		for (byte b : data) {
			// The mask gives the unsigned value, so byte -1 prints as "ff".
			str.append(String.format("%02x", b & 0xff));
		}
		return str.toString();
	}

	private static byte[] hexToBytes(String str) {
		// An odd last hex digit is dropped, and a non-hex pair throws NumberFormatException.
		byte[] buffer = new byte[str.length() / 2];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return buffer;
	}

	private static byte[] padString(byte[] source) {
		// Rounds up to the next multiple of 16: 5 bytes become 16, 16 stay 16 and 17 become 32.
		int length = (source.length + BLOCK - 1) / BLOCK * BLOCK;
		byte[] padded = new byte[length];
		System.arraycopy(source, 0, padded, 0, source.length);
		for (int i = source.length; i < length; i++) padded[i] = ' ';
		return padded;
	}
}
