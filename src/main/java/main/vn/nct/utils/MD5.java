/*
 * Computes the MD5 digest in plain Java. digest pads the message, runs the 64-step compression
 * over each 64-byte block and returns the 16 digest bytes; asHex turns those bytes into text. The
 * shift and constant tables are filled once when the class loads and are only read afterwards.
 */
package main.vn.nct.utils;

/**
 * MD5 message digest (RFC 1321), for phones that have no java.security.
 */
public class MD5 {
	private static final int[] S = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16,
			23, 6, 10, 15, 21 };
	private static final int[] K = new int[64];
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	static {
		// K[i] = floor(abs(sin(i + 1)) * 2^32)
		for (int i = 0; i < 64; i++) {
			// The value goes through long because the products reach beyond Integer.MAX_VALUE. A
			// direct double-to-int cast would clamp them, while the long-to-int cast keeps the low
			// 32 bits.
			K[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
		}
	}

	private static byte[] digest(byte[] input) {
		// Makes room for the message, the 0x80 byte and the 8-byte length, rounded up to whole
		// 64-byte blocks. An empty input needs one block, 55 bytes still fit in one, and 56 bytes
		// need two.
		int blocks = ((input.length + 8) >>> 6) + 1;
		byte[] padded = new byte[blocks << 6];
		System.arraycopy(input, 0, padded, 0, input.length);
		padded[input.length] = (byte) 0x80;
		// The length in bits is written low byte first into the last 8 bytes. The bytes between
		// the 0x80 marker and the length stay zero.
		long bits = (long) input.length << 3;
		for (int i = 0; i < 8; i++) {
			padded[padded.length - 8 + i] = (byte) (bits >>> (8 * i));
		}
		int a0 = 0x67452301, b0 = 0xefcdab89, c0 = 0x98badcfe, d0 = 0x10325476;
		int[] m = new int[16];
		for (int block = 0; block < blocks; block++) {
			for (int j = 0; j < 16; j++) {
				int p = (block << 6) + (j << 2);
				// Each 32-bit message word is read little-endian from four padded bytes.
				m[j] = (padded[p] & 0xff) | ((padded[p + 1] & 0xff) << 8)
						| ((padded[p + 2] & 0xff) << 16)
						| ((padded[p + 3] & 0xff) << 24);
			}
			int a = a0, b = b0, c = c0, d = d0;
			for (int i = 0; i < 64; i++) {
				int f, g;
				if (i < 16) {
					f = (b & c) | (~b & d);
					g = i;
				} else if (i < 32) {
					f = (d & b) | (~d & c);
					g = (5 * i + 1) & 15;
				} else if (i < 48) {
					f = b ^ c ^ d;
					g = (3 * i + 5) & 15;
				} else {
					f = c ^ (b | ~d);
					g = (7 * i) & 15;
				}
				int t = d;
				d = c;
				c = b;
				int x = a + f + K[i] + m[g];
				// Each round of 16 steps cycles through its own four shifts. For i = 17, the index
				// is 4 + 1 = 5, which gives S[5] = 9.
				int s = S[(i >> 4 << 2) + (i & 3)];
				b = b + ((x << s) | (x >>> (32 - s)));
				a = t;
			}
			a0 += a;
			b0 += b;
			c0 += c;
			d0 += d;
		}
		byte[] out = new byte[16];
		int[] h = { a0, b0, c0, d0 };
		for (int i = 0; i < 16; i++) {
			// The digest is a0, b0, c0 and d0 in that order, each written low byte first.
			out[i] = (byte) (h[i >> 2] >>> (8 * (i & 3)));
		}
		return out;
	}

	/**
	 * The MD5 digest of input as 32 lower case hex digits.
	 */
	public static String asHex(byte[] input) {
		byte[] hash = digest(input);
		StringBuffer sb = new StringBuffer(32);
		for (int i = 0; i < hash.length; i++) {
			// Masking after the shift drops the sign extension of negative bytes.
			sb.append(HEX[(hash[i] >> 4) & 0xf]).append(HEX[hash[i] & 0xf]);
		}
		return sb.toString();
	}
}
