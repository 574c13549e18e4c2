/*
 * Encodes bytes three at a time into four characters of the standard alphabet and pads the last
 * group with '='.
 */
package com.system.o2o.pay;

/**
 * Base64 编码 (标准字母表, 不换行)
 */
public class Base64 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encode(byte[] data) {
		// The output length is exactly ceil(n/3)*4, so the builder never grows. An empty array
		// gives "", and a null array throws.
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			// Example for "Ma" (0x4D, 0x61): 77>>2 = 19 gives 'T', (1<<4)|6 = 22 gives 'W',
			// (1<<2)|0 = 4 gives 'E', and the last slot is '=' because there is no third byte, so
			// the result is "TWE=".
			sb.append(ALPHABET[b0 >> 2]);
			sb.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			sb.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			sb.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
		}
		return sb.toString();
	}
}
