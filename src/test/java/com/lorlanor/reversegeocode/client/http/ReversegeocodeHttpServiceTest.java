/*
 * Checks the HTTP bean against the local geocode service, both before and after init, in one
 * shared setup.
 */
package com.lorlanor.reversegeocode.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lorlanor.reversegeocode.client.ReversegeocodeTestSetup;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReversegeocodeHttpServiceTest {

    private static ReversegeocodeTestSetup setup;

    @BeforeAll
    static void start() throws IOException {
        setup = new ReversegeocodeTestSetup("");
    }

    @AfterAll
    static void stop() {
        setup.close();
    }

    @Test
    void getAddressReadsTheServiceOnceInitialised() {
        ReversegeocodeHttpService service = setup.getBean(ReversegeocodeHttpService.class);
        // Before init the request has no X-CLIENT-ID header: the service refuses it, which gives null.
        assertNull(service.getAddress(12.9716, 77.5946));
        // init changes the shared bean, so every later call in this context carries the client id.
        service.init();
        // The local service builds the text from the parsed doubles, so 12.9716 and 77.5946 come
        // back as written.
        assertEquals("Near 12.9716, 77.5946", service.getAddress(12.9716, 77.5946));
        assertEquals("Near 48.8584, 2.2945", service.getAddress(48.8584, 2.2945));
        assertNull(service.getAddress(0, 77.5));
    }
}
