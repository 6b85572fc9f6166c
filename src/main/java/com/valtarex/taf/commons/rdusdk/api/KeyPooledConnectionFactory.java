/*
 * Holds one PooledConnection per string key in a concurrent map. Callers register an endpoint
 * once, then connect or fetch it by key, and release closes and drops every entry.
 */
package com.valtarex.taf.commons.rdusdk.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KeyPooledConnectionFactory {
    private final Map<String, PooledConnection> connectionPool = new ConcurrentHashMap<>();

    public void createConnection(String key, String ipString, int port, int readTimeout){
        connectionPool.putIfAbsent(key, new PooledConnection(ipString, port, readTimeout));
    }

    public PooledConnection getPooledConnection(String key){
        return connectionPool.get(key);
    }

    public boolean connect(String key) {
        // An unregistered key makes get return null, so this call throws NullPointerException.
        return connectionPool.get(key).connect();
    }

    public synchronized void release() {
        connectionPool.values().forEach(connection -> connection.closeSocket());
        connectionPool.clear();
    }
}
