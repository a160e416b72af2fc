/*
 * Parses a date and time text, then reads the year back from the static field that the parse
 * fills.
 */
package com.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Date and time text split into its fields. */
public class KYDateTimeUtilTest {

	@Test
	public void parsedDateGivesTheCalendarYear() {
		KYDateTimeUtil.DateTimeParse("2026-03-07 08:05:09", "yyyy-MM-dd HH:mm:ss");
		assertEquals("2026", KYDateTimeUtil.mYear);
	}
}
