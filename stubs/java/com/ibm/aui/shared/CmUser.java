// Stand-in for the console's logged-in user, for running this project (written from its callers).
package com.ibm.aui.shared;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;

import java.util.Locale;

/**
 * Logs in the way the console does: builds the session from the system properties ldap.server
 * (host:port, default localhost:1389), ldap.user (cn=root) and ldap.password (secret). The
 * credentials are not checked here; a wrong password shows when a task's bean connects.
 */
public class CmUser implements UserContext {
    private final IDSUserManagement session = new IDSUserManagement();

    public CmUser() {
        String server = System.getProperty("ldap.server", "localhost:1389");
        int colon = server.lastIndexOf(':');
        String host = colon < 0 ? server : server.substring(0, colon);
        int port = colon < 0 ? 389 : Integer.parseInt(server.substring(colon + 1));
        String key = host + ":" + port;

        IDSServerInfo info = new IDSServerInfo(host, port);
        IDSServersInfo servers = new IDSServersInfo();
        servers.addServer(key, info);
        IDSUser user = new IDSUser(key, System.getProperty("ldap.user", "cn=root"),
                System.getProperty("ldap.password", "secret"), 0, false);
        IDSSchemaDataManager schemas = new IDSSchemaDataManager();
        schemas.loggedIn(info);

        session.putObject("IDSUser", user);
        session.putObject("IDSServersInfo", servers);
        session.putObject("IDSStatusManager", new IDSStatusManager());
        session.putObject("IDSSchemaDataManager", schemas);
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    /** The session's IDSUserManagement. */
    public Object getUserObject() {
        return session;
    }
}
