/*
 * Pins down the byte helpers the protocol rests on: check sums, little-endian integers, UTF-16
 * text and BCD digits.
 */
package com.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The byte conversions the protocol rests on. */
public class ByteConversionUtilTest {

	@Test
	public void checkSumWrapsAndIntsAreLittleEndian() {
		// Bytes 0 through 1 are both summed and the result wrapped to a byte: 0xF0 + 0x20 = 0x110,
		// kept as 0x10.
		assertEquals(0x10, ByteConversionUtil.CheckSum(new byte[] {(byte) 0xF0, 0x20}, 0, 1));
		assertEquals(0x1234, ByteConversionUtil.ByteArray2IntWithNumber(new byte[] {0x34, 0x12}, 0, 2));
		assertEquals(0, ByteConversionUtil.ByteArray2IntWithNumber(new byte[] {1, 2, 3}, 0, 3));
	}

	@Test
	public void textRoundTripsThroughUtf16() {
		byte[] unicode = ByteConversionUtil.UTF8_TO_UNICODE("Aé中".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		// UTF-16LE gives two bytes per character, low byte first; 中 is U+4E2D, stored as 0x2D
		// 0x4E.
		assertArrayEquals(new byte[] {0x41, 0, (byte) 0xE9, 0, 0x2D, 0x4E}, unicode);
		byte[] frame = new byte[unicode.length + 2];
		System.arraycopy(unicode, 0, frame, 0, unicode.length);
		assertEquals("Aé中", ByteConversionUtil.ByteArray2String(frame, 0));
	}

	@Test
	public void bcdKeepsEveryDigitAndSkipsUnusedNibbles() {
		// The first digit goes in the low nibble. Unused nibbles stay 0xF, and BCD2String skips
		// them.
		assertArrayEquals(new byte[] {0x21, 0x43, 0x65}, ByteConversionUtil.String2BCD("123456"));
		assertArrayEquals(new byte[] {(byte) 0xF7, (byte) 0xFF, (byte) 0xFF}, ByteConversionUtil.String2BCD("7"));
		assertEquals("123", ByteConversionUtil.BCD2String(new byte[] {0x21, (byte) 0xF3, (byte) 0xFF}));
	}
}
