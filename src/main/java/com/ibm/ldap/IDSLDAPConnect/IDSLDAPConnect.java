package com.ibm.ldap.IDSLDAPConnect;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.utils.IDSTrace;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * One connection of a user to a directory server. The JNDI context is created on first use and the
 * same context is returned by every later call, so that settings made on it (referral mode,
 * request controls) stay until they are cleared.
 */
public class IDSLDAPConnect {

    /** Root DSE attribute that is TRUE while the server runs in configuration-only (safe) mode. */
    public static final String SAFE_MODE_ATTR = "ibm-configurationonlymode";

    private static final String PAGED_RESULTS_OID = "1.2.840.113556.1.4.319";

    private String host;
    private int port;
    private String bindDn;
    private String passwd;
    private LdapContext ctx = null;
    private Properties env = new Properties();

    /**
     * @param user The user whose DN and password are used to bind.
     * @param serverInfo The server to connect to (may be null: getDirCtx then fails).
     */
    public IDSLDAPConnect(IDSUser user, IDSServerInfo serverInfo) {
        // Without a server, host stays null and initCtx refuses to connect.
        if (serverInfo != null) {
            host = serverInfo.getHostName();
            port = serverInfo.getPort();
        }
        // The DN and password are copied now, so later changes on the IDSUser do not reach this
        // connection.
        if (user != null) {
            bindDn = user.getUserName();
            passwd = user.getUserPasswd();
        }
    }

    /**
     * @param serverName "ldap://host:port", "host:port" or "host" (port 389).
     * @param bindDn The bind DN.
     * @param passwd The password.
     */
    public IDSLDAPConnect(String serverName, String bindDn, String passwd) {
        String s = serverName.startsWith("ldap://") ? serverName.substring(7) : serverName;
        int colon = s.lastIndexOf(':');
        host = colon < 0 ? s : s.substring(0, colon);
        port = colon < 0 ? 389 : Integer.parseInt(s.substring(colon + 1));
        this.bindDn = bindDn;
        this.passwd = passwd;
    }

    /**
     * @return The cached context, created and bound on first use.
     * @throws NamingException When the server can't be reached or the bind fails.
     */
    public synchronized LdapContext getDirCtx() throws NamingException {
        if (ctx == null)
            initCtx();
        return ctx;
    }

    /**
     * Builds the environment and binds a new context, closing any previous one.
     *
     * @throws NamingException When the server can't be reached or the bind fails.
     */
    public synchronized void initCtx() throws NamingException {
        // Closed first so a re-init never leaves the old context open. If a later step throws, ctx
        // stays null and the next getDirCtx tries again.
        close();
        if (host == null)
            throw new NamingException("No directory server given");
        // A fresh environment, so getEnv shows only the settings of the latest connection.
        env = new Properties();
        env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
        env.put("java.naming.provider.url", "ldap://" + host + ":" + port);
        // Referrals returned by the server are not followed.
        env.put("java.naming.referral", "ignore");
        env.put("java.naming.ldap.version", "3");
        env.put("java.naming.factory.control", "com.sun.jndi.ldap.ctl.ResponseControlFactory");
        // A null or empty DN binds anonymously, and no principal or credentials are set.
        if (bindDn == null || bindDn.length() == 0) {
            env.put("java.naming.security.authentication", "none");
        } else {
            env.put("java.naming.security.authentication", "simple");
            env.put("java.naming.security.principal", bindDn);
            env.put("java.naming.security.credentials", passwd == null ? "" : passwd);
        }
        // This must be a PagingContext so that paged searches on this connection get the control
        // class they read.
        ctx = new PagingContext(env);
    }

    /**
     * The next context binds anonymously.
     */
    public synchronized void bindAnon() throws NamingException {
        // Cleared before close so the next getDirCtx builds an anonymous environment.
        bindDn = null;
        passwd = null;
        close();
    }

    /**
     * Closes the cached context; a later getDirCtx opens a new one.
     */
    public synchronized void close() {
        if (ctx != null) {
            try {
                ctx.close();
            } catch (NamingException e) {
                IDSTrace.logError("Cannot close the connection to " + getName(), e);
            }
            // Dropped even when close failed, so the next getDirCtx opens a new context.
            ctx = null;
        }
    }

    public String getBindDn() {
        return bindDn;
    }

    /**
     * @return A copy of the JNDI environment, without the password.
     */
    public Properties getEnv() {
        // Cloned so callers can't change the settings kept here. It is empty until initCtx has
        // run.
        Properties copy = (Properties) env.clone();
        copy.remove("java.naming.security.credentials");
        return copy;
    }

    /**
     * @return "host:port".
     */
    public String getName() {
        return host + ":" + port;
    }

    /**
     * @return 1 when the server's root DSE says it runs in configuration-only mode, else 0.
     */
    public int isSafeMode() {
        try {
            Attributes attrs = getDirCtx().getAttributes("", new String[] {SAFE_MODE_ATTR});
            Attribute attr = attrs.get(SAFE_MODE_ATTR);
            // Any value other than TRUE (any case), a missing attribute or a read failure counts
            // as not safe mode (0).
            if (attr != null && "TRUE".equalsIgnoreCase(String.valueOf(attr.get())))
                return 1;
        } catch (NamingException e) {
            IDSTrace.logError("Cannot read " + SAFE_MODE_ATTR, e);
        }
        return 0;
    }

    /**
     * The JDK turns the paged results response into its own control class; the paging code reads
     * the ldapbp class, so this context hands that one back.
     */
    static class PagingContext extends InitialLdapContext {

        PagingContext(Hashtable env) throws NamingException {
            // No connection request controls are set.
            super(env, null);
        }

        public Control[] getResponseControls() throws NamingException {
            Control[] controls = super.getResponseControls();
            for (int i = 0; controls != null && i < controls.length; i++) {
                Control c = controls[i];
                // Only a paged results control of another class is rebuilt from its encoded value.
                // All other controls are returned as they are.
                if (PAGED_RESULTS_OID.equals(c.getID())
                        && !(c instanceof com.sun.jndi.ldap.ctl.PagedResultsResponseControl)) {
                    try {
                        controls[i] = new com.sun.jndi.ldap.ctl.PagedResultsResponseControl(
                                c.getID(), c.isCritical(), c.getEncodedValue());
                    } catch (java.io.IOException e) {
                        // A value that can't be decoded fails the whole call, with the IOException
                        // as root cause.
                        NamingException ne = new NamingException("Bad paged results control");
                        ne.setRootCause(e);
                        throw ne;
                    }
                }
            }
            return controls;
        }
    }
}
