package com.ibm.ldap.IDSConfiguration;

/**
 * A directory server the console knows: its host and port.
 */
public class IDSServerInfo {

    private String hostName;
    private int port;

    /**
     * No check is made here: a null host or any port value is kept as given.
     */
    public IDSServerInfo(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }
}
