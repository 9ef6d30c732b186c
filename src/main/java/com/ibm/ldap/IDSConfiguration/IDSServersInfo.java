package com.ibm.ldap.IDSConfiguration;

import java.util.Hashtable;

/**
 * The servers the console knows, by their key ("host:port"), matched ignoring case.
 */
public class IDSServersInfo {

    private Hashtable servers = new Hashtable();

    public void addServer(String key, IDSServerInfo server) {
        // Keys are lower-cased here and in getServer, so "Host:389" and "host:389" name the same
        // server. A repeated key replaces the earlier server.
        servers.put(key.toLowerCase(), server);
    }

    /**
     * @param key The server's key, as IDSUser.getLDAPHostName() gives it.
     * @return The server, or null when the key is unknown.
     */
    public IDSServerInfo getServer(String key) {
        // A null key gives null instead of the Hashtable's NullPointerException.
        return key == null ? null : (IDSServerInfo) servers.get(key.toLowerCase());
    }
}
