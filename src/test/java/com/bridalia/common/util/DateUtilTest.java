package com.bridalia.common.util;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

/** The shared date formats that the order, calendar and message screens rest on. */
public class DateUtilTest {

	@Test
	public void parsingATimeAloneOrAFavouriteDateLeavesFormatWithItsDateAndSeconds() {
		Date day = DateUtil.parse("2026-05-10 21:00:05");
		assertNotNull(DateUtil.parse("18:30:00")); // a time alone still parses
		assertEquals("2026-05-10 21:00:05", DateUtil.format(day));
		DateUtil.getFavoriteDate("2026-05-10 21:00");
		assertEquals("2026-05-10 21:00:05", DateUtil.format(day));
		assertEquals(day, DateUtil.parse("2026-05-10 21:00:05"));
	}

	@Test
	public void aDateThatDoesNotParseIsNotToday() {
		assertFalse(DateUtil.isToday("not a date"));
	}
}
