/*
 * Tests the cache bean against a live member, reached through an address list whose first entry
 * has no listener. One setup is shared by both cases: it is built once before them and closed
 * after them. Writes are awaited by polling, since they may not be visible at once.
 */
package com.lorlanor.reversegeocode.client.cache.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lorlanor.reversegeocode.client.ReversegeocodeTestSetup;

import java.io.IOException;
import java.util.Objects;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LastKnownLocationCacheServiceTest {

    private static ReversegeocodeTestSetup setup;
    private static LastKnownLocationCacheService cache;

    @BeforeAll
    static void start() throws IOException {
        // No member listens on port 1, so the client has to go on to the member's address.
        setup = new ReversegeocodeTestSetup("127.0.0.1:1 ");
        cache = setup.getBean(LastKnownLocationCacheService.class);
    }

    @AfterAll
    static void stop() {
        setup.close();
    }

    @Test
    void keepsReadsAndRemovesEachSerialNumbersAddress() throws Exception {
        // The serial 42 is passed as a number but awaited and read with get under "42", so the
        // test expects serials to be keyed by their text.
        cache.setAddress(42, "Near 12.9716, 77.5946");
        cache.setAddress("SN-2", "Near 48.8584, 2.2945");
        awaitAddress("42", "Near 12.9716, 77.5946");
        awaitAddress("SN-2", "Near 48.8584, 2.2945");
        assertEquals("Near 12.9716, 77.5946", cache.get("42"));
        cache.removeAsync("42");
        // This is awaited with the number 42, so the removal has to be seen under either form of
        // the key.
        awaitAddress(42, null);
        assertEquals("Near 48.8584, 2.2945", cache.getAddress("SN-2"));
    }

    @Test
    void storesNothingWithoutAnAddressOrASerialNumber() {
        cache.setAddress("SN-3", null);
        cache.setAddress(null, "Near 1.0, 2.0");
        // Reads of a key follow this client's earlier writes to it.
        assertNull(cache.getAddress("SN-3"));
        assertNull(cache.getAddress(null));
        assertNull(cache.getAddress("SN-absent"));
    }

    /**
     * Polls every 20 ms for up to 5000 ms, then asserts once more, so a timeout fails showing the
     * last value read.
     */
    private static void awaitAddress(Object serialNumber, String expected) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!Objects.equals(expected, cache.getAddress(serialNumber)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(expected, cache.getAddress(serialNumber));
    }
}
