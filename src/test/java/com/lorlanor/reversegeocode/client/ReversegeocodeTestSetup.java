/*
 * Brings up, in one process, a Hazelcast member bound to loopback with multicast off, the local
 * geocode HTTP service, and a Spring context over the client and HTTP packages with settings aimed
 * at both. Tests take beans through getBean once the constructor returns. close stops the context
 * while the service and member it talks to are still running.
 */
package com.lorlanor.reversegeocode.client;

import com.hazelcast.config.Config;
import com.hazelcast.config.NetworkConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.lorlanor.reversegeocode.stub.ReversegeocodeStubService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * Starts a Hazelcast member and the stand-in reverse-geocode service on 127.0.0.1, then the Spring
 * context over the library as an application builds it, with the settings pointing at them.
 */
public class ReversegeocodeTestSetup implements AutoCloseable {

    private final HazelcastInstance member;
    /**
     * Field initialisers run before the constructor body, so this server is already listening
     * before the member starts.
     */
    private final ReversegeocodeStubService service = new ReversegeocodeStubService();
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();

    /**
     * otherHosts are cache addresses named before the member's, each followed by a space.
     */
    public ReversegeocodeTestSetup(String otherHosts) throws IOException {
        // These are set before the member is created, since Hazelcast reads them when it starts.
        System.setProperty("hazelcast.phone.home.enabled", "false");
        System.setProperty("hazelcast.logging.type", "slf4j");
        Config config = new Config();
        config.getGroupConfig().setName("dev").setPassword("dev-pass");
        config.setProperty("hazelcast.socket.bind.any", "false");
        NetworkConfig network = config.getNetworkConfig();
        network.getJoin().getMulticastConfig().setEnabled(false);
        network.getInterfaces().setEnabled(true).addInterface("127.0.0.1");
        member = Hazelcast.newHazelcastInstance(config);

        Map<String, Object> settings = new HashMap<>();
        settings.put("reverse.geocode.cache.server.ips",
                otherHosts + "127.0.0.1:" + member.getCluster().getLocalMember().getAddress().getPort());
        settings.put("reverse.geocode.api.uri", service.getUri());
        settings.put("google.service.client.id", "example-client");
        // addFirst puts these settings ahead of every other property source, so they win over any
        // other source that has the same names.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("settings", settings));
        context.scan("com.lorlanor.reversegeocode.client", "com.lorlanor.http.client");
        // The scan has to come before refresh, and the beans exist only once refresh returns.
        context.refresh();
    }

    public <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }

    @Override
    public void close() {
        context.close();
        service.close();
        member.shutdown();
    }
}
