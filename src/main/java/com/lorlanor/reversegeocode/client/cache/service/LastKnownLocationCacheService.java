/*
 * Stores and reads each device's last known address in one distributed map, keyed by the serial
 * number as a string. Writes and removals are sent asynchronously without waiting for them. Reads
 * wait up to one second. The setAddress and getAddress wrappers catch and log every exception, so
 * callers get null or nothing instead of an error, while get passes its exceptions on.
 */
package com.lorlanor.reversegeocode.client.cache.service;

import com.hazelcast.core.HazelcastInstance;
import com.lorlanor.reversegeocode.client.constant.ReversegeocodeConstant;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LastKnownLocationCacheService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LastKnownLocationCacheService.class);
    @Autowired
    private HazelcastInstance reversegeocodeHazelcastInstance;

    public void setAddress( Object serialNumber, String address) {
        try {
            set(serialNumber, address);
        } catch (Exception e) {
            LOGGER.error("Exception occurred while setting last known location for serial number [{}]", serialNumber, e);
        }
    }

    public String getAddress( Object serialNumber) {
        try {
            // String.valueOf turns a null serial number into the literal key "null".
            return get(String.valueOf(serialNumber));
        } catch (Exception e) {
            LOGGER.error("Exception occurred while getting last known location [{}] ", serialNumber, e);
        }
        return null;
    }

    private void set(Object serialNumber,String address) {

        try {
            // A null serial number or address skips the write and only logs a warning.
            if (serialNumber != null && address!=null) {
                // The future from setAsync is not awaited, so a write that fails on the cluster is
                // not seen here; the catch below only covers errors raised while issuing the call.
                reversegeocodeHazelcastInstance.<String, String>getMap(ReversegeocodeConstant.LAST_KNOWN_LOCATION_PREFIX_MAP).setAsync(String.valueOf(serialNumber), address);
            } else {
                LOGGER.warn("serialNumber is [{}]  for last location with address [{}]", serialNumber, address);
            }
        } catch (Exception e) {
            LOGGER.error("Exception occurred while setting last known location for SN [{}] with address [{}]", serialNumber, address, e);
        }

    }

    public String get(String key) throws InterruptedException, ExecutionException, TimeoutException {
        // Blocks for at most one second; a slower reply throws TimeoutException, which getAddress
        // logs and turns into null. A missing key also gives null.
        return reversegeocodeHazelcastInstance.<String, String>getMap(ReversegeocodeConstant.LAST_KNOWN_LOCATION_PREFIX_MAP).getAsync(key).get(1, TimeUnit.SECONDS);
    }


    public void removeAsync(String key) {
        try {
            // The returned future is not awaited, so the entry may still be present right after
            // this returns.
            reversegeocodeHazelcastInstance.<String, String>getMap(ReversegeocodeConstant.LAST_KNOWN_LOCATION_PREFIX_MAP).removeAsync(key);
        }
        catch (Exception e){
            LOGGER.error("Exception occurred while deleting entry from the reversegeocde "+key,e);
        }
    }
}
