/*
 * Builds the Hazelcast client that backs the reverse-geocode cache. A Spring bean method creates
 * the client from a ClientConfig. That config combines group credentials and network settings,
 * both read from properties. Hosts come from one space-separated property, and the username and
 * password fall back to dev values when unset. The client is started and connected when the bean
 * is created.
 */
package com.lorlanor.reversegeocode.client.cache.config;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ClientNetworkConfig;
import com.hazelcast.config.GroupConfig;
import com.hazelcast.core.HazelcastInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ReversegeocodeCacheConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReversegeocodeCacheConfig.class);

    @Value("${reverse.geocode.cache.server.ips}")
    private String hosts;
    @Value("${reverse.geocode.cache.username:dev}")
    private String username;
    @Value("${reverse.geocode.cache.password:dev-pass}")
    private String password;

    @Bean
    public HazelcastInstance reversegeocodeHazelcastInstance() {
        // Creating the client connects to the cluster, so an unreachable cluster delays or fails
        // application startup for as long as the retry settings below allow.
        return HazelcastClient.newHazelcastClient(getClientConfig());
    }

    private ClientConfig getClientConfig() {
        ClientConfig config = new ClientConfig();
        config.setInstanceName("reversegeocode");
        config.setGroupConfig(getGroupConfig());
        config.setNetworkConfig(buildNetwork());
        return config;
    }

    private GroupConfig getGroupConfig() {
        GroupConfig groupConfig = new GroupConfig();
        groupConfig.setName(username);
        groupConfig.setPassword(password);
        return groupConfig;
    }

    private ClientNetworkConfig buildNetwork() {
        LOGGER.info("Building network configuration for HazelCast.....");
        ClientNetworkConfig network = new ClientNetworkConfig();
        // Each space-separated token becomes one member address, e.g. "hostA:5701 hostB:5701"
        // gives two addresses.
        network.addAddress(hosts.split(" "));
        // Each attempt times out after 5000 ms, and up to 30 attempts are made 5000 ms apart,
        // which is roughly 150 seconds of attempt periods before the client gives up.
        network.setConnectionTimeout(5000);
        network.setConnectionAttemptLimit(30);
        network.setConnectionAttemptPeriod(5000);
        return network;
    }
}
