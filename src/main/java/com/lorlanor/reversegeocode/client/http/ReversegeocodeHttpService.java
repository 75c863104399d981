/*
 * Calls an external reverse-geocode HTTP API with latitude and longitude as query parameters. It
 * returns the formattedAddress field of the JSON body, or null. The client id header map stays
 * empty until init is called, so init must run before getAddress for requests to carry
 * X-CLIENT-ID.
 */
package com.lorlanor.reversegeocode.client.http;

import com.lorlanor.http.client.Config;
import com.lorlanor.http.client.HttpCallTemplate;
import com.lorlanor.reversegeocode.client.constant.ReversegeocodeConstant;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;

@Configuration
@Service
public class ReversegeocodeHttpService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReversegeocodeHttpService.class);
    @Value("${reverse.geocode.api.uri:#{null}}")
    private String apiUri;
    @Value("${google.service.client.id}")
    private String clientId;
    private Map<String, String> clientHeader = new HashMap<>();

    @Autowired
    private HttpCallTemplate httpCallTemplate;

    public void init() {
        clientHeader.put(ReversegeocodeConstant.X_CLIENT_ID, clientId);
    }

    public String getAddress(double latitude, double longitude) {
        // A coordinate of exactly zero on either axis skips the request, e.g. (0, 77.5) returns
        // null without any call.
        if (0 != latitude && 0 != longitude) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> response = httpCallTemplate.get(apiUri + "?latitude=" + latitude + "&longitude=" + longitude, Map.class, new Config(clientHeader)).getBody();
                if (null == response) {
                    return null;
                }
                // A non-string value for the field throws ClassCastException inside the try, so it
                // also ends in null.
                return (String) response.get(ReversegeocodeConstant.FORMATTED_ADDRESS);
            } catch (Exception e) {
                LOGGER.error("Exception occurred while making API call to reverse geocode service", e);
            }
        }
        return null;
    }
}
