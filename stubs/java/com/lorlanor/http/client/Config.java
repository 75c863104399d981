// Stand-in for the maker's HTTP client library (com.lorlanor.http.client), which is not to be had:
// only what the reverse-geocode client calls.
package com.lorlanor.http.client;

import java.util.Map;

public class Config {

    private final Map<String, String> headers;

    public Config(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
