/*
 * Pins down RegexUtils' phone and email checks by example. The simple phone check accepts any
 * eleven digits that start with 1, so 12000000000 passes it. The exact check rejects that number,
 * as well as prefixes such as 154 and any twelfth digit. Empty and null inputs give false rather
 * than throwing.
 */
package com.talbenex.firegod.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegexUtilsTest {

    @Test
    public void simpleCheckTakesAnyElevenDigitsStartingWithOne() {
        assertTrue(RegexUtils.isMobileSimple("13800138000"));
        assertTrue(RegexUtils.isMobileSimple("12000000000"));
        assertFalse(RegexUtils.isMobileSimple("1380013800"));
        assertFalse(RegexUtils.isMobileSimple("23800138000"));
        assertFalse(RegexUtils.isMobileSimple("1380013800a"));
        assertFalse(RegexUtils.isMobileSimple(""));
        assertFalse(RegexUtils.isMobileSimple(null));
    }

    @Test
    public void exactCheckTakesOnlyRealPrefixes() {
        assertTrue(RegexUtils.isMobileExact("13800138000"));
        assertTrue(RegexUtils.isMobileExact("15912345678"));
        assertTrue(RegexUtils.isMobileExact("19912345678"));
        assertFalse(RegexUtils.isMobileExact("12000000000"));
        assertFalse(RegexUtils.isMobileExact("15412345678"));
        assertFalse(RegexUtils.isMobileExact("138001380001"));
    }

    @Test
    public void emailNeedsNameAtDomainDotSuffix() {
        assertTrue(RegexUtils.isEmail("user.name@example.com"));
        // A domain without a dot and a suffix is rejected.
        assertFalse(RegexUtils.isEmail("user@example"));
        assertFalse(RegexUtils.isEmail("userexample.com"));
        assertFalse(RegexUtils.isEmail(null));
    }
}
