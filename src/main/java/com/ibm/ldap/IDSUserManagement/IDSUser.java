package com.ibm.ldap.IDSUserManagement;

/**
 * The user logged in to the console: the server it is bound to and its credentials.
 */
public class IDSUser {

    private String ldapHostName;
    /**
     * Volatile so that a name or password set on one thread is seen by other threads reading it.
     * IDSLDAPConnect copies both when it is created.
     */
    private volatile String userName;
    private volatile String userPasswd;
    private int userType;
    private boolean z390Server;

    /**
     * @param ldapHostName The key of the server in IDSServersInfo ("host:port").
     * @param userName The bind DN.
     * @param userPasswd The password.
     * @param userType The kind of user (0 = directory administrator).
     * @param z390Server True when the server runs on z/OS.
     */
    public IDSUser(String ldapHostName, String userName, String userPasswd, int userType, boolean z390Server) {
        // This value is the key passed to IDSServersInfo.getServer, which ignores case.
        this.ldapHostName = ldapHostName;
        this.userName = userName;
        this.userPasswd = userPasswd;
        this.userType = userType;
        this.z390Server = z390Server;
    }

    public String getLDAPHostName() {
        return ldapHostName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPasswd() {
        return userPasswd;
    }

    public void setUserPasswd(String userPasswd) {
        this.userPasswd = userPasswd;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isZ390Server() {
        return z390Server;
    }
}
