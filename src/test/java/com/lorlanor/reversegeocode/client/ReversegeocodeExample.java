/*
 * Runs the client's two services end to end against a local cache member and a local geocode
 * service, with no other cache hosts. The HTTP bean has to be initialised before the first lookup.
 * The serial numbers are collected so that the later loops touch only the keys this run wrote.
 */
package com.lorlanor.reversegeocode.client;

import com.lorlanor.reversegeocode.client.cache.service.LastKnownLocationCacheService;
import com.lorlanor.reversegeocode.client.http.ReversegeocodeHttpService;
import com.lorlanor.reversegeocode.client.utils.ReversegeocodeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Does a caller's part. Arguments are triples "serial latitude longitude": each point's address id
 * and address are printed and the address cached under the serial number, then read back and removed.
 */
public class ReversegeocodeExample {

    public static void main(String[] args) throws IOException {
        List<String> serialNumbers = new ArrayList<>();
        try (ReversegeocodeTestSetup setup = new ReversegeocodeTestSetup("")) {
            ReversegeocodeHttpService httpService = setup.getBean(ReversegeocodeHttpService.class);
            LastKnownLocationCacheService cache = setup.getBean(LastKnownLocationCacheService.class);
            // Before init, requests carry no X-CLIENT-ID header, so the local service refuses them
            // and getAddress gives null, as the HTTP service test shows.
            httpService.init();
            // The bound i + 2 < args.length takes whole triples only: with seven arguments, i runs
            // through 0 and 3, and the seventh argument is ignored.
            for (int i = 0; i + 2 < args.length; i += 3) {
                double latitude = Double.parseDouble(args[i + 1]);
                double longitude = Double.parseDouble(args[i + 2]);
                String address = httpService.getAddress(latitude, longitude);
                System.out.printf("%s: id %s, address %s%n", args[i], ReversegeocodeUtils.getAddressId(latitude, longitude), address);
                cache.setAddress(args[i], address);
                serialNumbers.add(args[i]);
            }
            for (String serialNumber : serialNumbers) {
                System.out.printf("%s: cached address %s%n", serialNumber, cache.getAddress(serialNumber));
                // Removal is asynchronous, so the last loop may still print an address for some
                // serials.
                cache.removeAsync(serialNumber);
            }
            for (String serialNumber : serialNumbers) {
                System.out.printf("%s: after removal %s%n", serialNumber, cache.getAddress(serialNumber));
            }
        }
    }
}
