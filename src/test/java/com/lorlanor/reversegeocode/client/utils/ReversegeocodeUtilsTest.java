package com.lorlanor.reversegeocode.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ReversegeocodeUtilsTest {

    @Test
    void getAddressIdHashesThePointRoundedToThreeDecimals() {
        assertEquals("54e739bdeb3901fbb36f2995dd0a1444", ReversegeocodeUtils.getAddressId(12.34567, 77.5));
        assertEquals(ReversegeocodeUtils.getAddressId(12.34567, 77.5), ReversegeocodeUtils.getAddressId(12.3461, 77.4996));
    }

    @Test
    void trimDoubleRoundsHalfUp() {
        assertEquals(0.063, ReversegeocodeUtils.trimDouble(0.0625));
    }
}
