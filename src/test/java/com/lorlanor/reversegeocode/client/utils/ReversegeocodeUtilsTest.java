/*
 * Checks address ids and rounding while the default locale is German, and restores the earlier
 * locale after all cases.
 */
package com.lorlanor.reversegeocode.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReversegeocodeUtilsTest {

    /**
     * This is read when the class loads, before the change, so the original locale can be put
     * back.
     */
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();

    // The formatter is built when the class loads, so the decimal-comma locale comes before any case.
    @BeforeAll
    static void useADecimalCommaLocale() {
        Locale.setDefault(Locale.GERMANY);
    }

    @AfterAll
    static void restoreTheLocale() {
        Locale.setDefault(DEFAULT_LOCALE);
    }

    @Test
    void getAddressIdHashesThePointRoundedToThreeDecimals() {
        assertEquals("de75d4fe797918cd2771606ddea88508", ReversegeocodeUtils.getAddressId(12.34567, 77.5));
        // Both points round to 12.346 and 77.500, so they share one id.
        assertEquals(ReversegeocodeUtils.getAddressId(12.34567, 77.5), ReversegeocodeUtils.getAddressId(12.3461, 77.4996));
        // Joined with no separator, both pairs would read "12.345.67", so different ids show that
        // the two numbers are kept apart.
        assertNotEquals(ReversegeocodeUtils.getAddressId(12.3, 45.67), ReversegeocodeUtils.getAddressId(12.34, 5.67));
    }

    @Test
    void trimDoubleRoundsHalfUp() {
        // Rounding half up gives 0.063, where half-even rounding would give 0.062.
        assertEquals(0.063, ReversegeocodeUtils.trimDouble(0.0625));
    }
}
