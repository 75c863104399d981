// Stand-in for the reverse-geocode HTTP service, which is not to be had: on 127.0.0.1, a GET with
// latitude and longitude gets {"formattedAddress": "..."} built from the two numbers, and a request
// without the X-CLIENT-ID header gets 401.
package com.lorlanor.reversegeocode.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ReversegeocodeStubService implements AutoCloseable {

    private final HttpServer server;

    public ReversegeocodeStubService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUri() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/address";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length == 2 ? nameValue[1] : "");
        }
        int status = 200;
        String body = "";
        if (exchange.getRequestHeaders().getFirst("X-CLIENT-ID") == null) {
            status = 401;
        } else {
            try {
                double latitude = Double.parseDouble(query.get("latitude"));
                double longitude = Double.parseDouble(query.get("longitude"));
                body = "{\"formattedAddress\": \"Near " + latitude + ", " + longitude + "\"}";
            } catch (NullPointerException | NumberFormatException e) {
                status = 400;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
