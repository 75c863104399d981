// Stand-in for the maker's HTTP client library (com.lorlanor.http.client), which is not to be had:
// only what the reverse-geocode client calls, sent through Spring's RestTemplate.
package com.lorlanor.http.client;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class HttpCallTemplate {

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * Sends a GET with the config's headers; an error status throws, as RestTemplate does.
     */
    public <T> ResponseEntity<T> get(String url, Class<T> responseType, Config config) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAll(config.getHeaders());
        return restTemplate.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), responseType);
    }
}
