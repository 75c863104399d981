/*
 * Shared string keys for the cache map name, the response field and the request header.
 */
package com.lorlanor.reversegeocode.client.constant;

public class ReversegeocodeConstant {

    public static final String LAST_KNOWN_LOCATION_PREFIX_MAP = "last-known-location";
    public static final String FORMATTED_ADDRESS = "formattedAddress";
    public static final String X_CLIENT_ID = "X-CLIENT-ID";

}
