/*
 * Tests that pin StrUtils rules. isMobileNum accepts eleven digits with the prefixes 138, 145 and
 * 177, and refuses 128, 179, ten digits and twelve digits. isEmpty counts null, whitespace only
 * and the exact word "null" as empty, but not " null " with spaces or "0".
 */
package com.bridalia.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules that the login, register and order screens rest on. */
public class InputRulesTest {

	@Test
	public void mobileNumbersNeedAKnownPrefixAndElevenDigits() {
		assertTrue(StrUtils.isMobileNum("13812345678"));
		assertTrue(StrUtils.isMobileNum("14512345678"));
		assertTrue(StrUtils.isMobileNum("17712345678"));
		assertFalse(StrUtils.isMobileNum("12812345678"));
		assertFalse(StrUtils.isMobileNum("17912345678"));
		assertFalse(StrUtils.isMobileNum("1381234567"));
		assertFalse(StrUtils.isMobileNum("138123456789"));
	}

	@Test
	public void blankAndTheWordNullCountAsEmpty() {
		assertTrue(StrUtils.isEmpty(null));
		assertTrue(StrUtils.isEmpty("  "));
		assertTrue(StrUtils.isEmpty("null"));
		assertFalse(StrUtils.isEmpty(" null "));
		assertFalse(StrUtils.isEmpty("0"));
	}
}
