/*
 * Turns a latitude/longitude pair into a stable id. Each coordinate is rounded half-up to three
 * decimals, the two are joined with a comma, and the result is MD5-hashed to hex. Nearby points
 * that round alike share one id.
 */
package com.lorlanor.reversegeocode.client.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.DigestUtils;

public class ReversegeocodeUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReversegeocodeUtils.class);
    private static final String FORMATTER_PATTERN = "#.###";
    /**
     * Locale.ROOT fixes the decimal separator to '.', so parseDouble can read the output whatever
     * the default locale is.
     */
    private static final DecimalFormat REVERSE_GEOCODE_FORMAT = new DecimalFormat(FORMATTER_PATTERN, DecimalFormatSymbols.getInstance(Locale.ROOT));

    static {
        REVERSE_GEOCODE_FORMAT.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Synchronized because the single shared DecimalFormat is not thread-safe. For example,
     * 12.3456 formats as "12.346", and 77.5000 formats as "77.5" since '#' drops trailing zeros.
     */
    public static synchronized double trimDouble(double input) {
        return Double.parseDouble(REVERSE_GEOCODE_FORMAT.format(input));
    }

    public static String getAddressId(double latitude,double longitude){
        latitude= trimDouble(latitude);
        longitude= trimDouble(longitude);
        // Points that round to the same values share an id. For example, 12.346 and 77.5 give the
        // key "12.346,77.5".
        String key =latitude+","+longitude;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Latlon Hashing key is [{}]", key);
        }
        return DigestUtils.md5DigestAsHex(key.getBytes());
    }

}
