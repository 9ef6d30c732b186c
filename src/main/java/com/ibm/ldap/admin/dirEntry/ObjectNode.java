package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

/**
 * A directory entry, known by its DN, read through the given server (if any). toString() is the DN.
 */
public class ObjectNode
{
    Name dn;
    LDAPServer server;

    public ObjectNode(Name dn)
    {
        this(dn, null);
    }

    public ObjectNode(Name dn, LDAPServer server)
    {
        this.dn = dn;
        this.server = server;
    }

    public Name getName()
    {
        return dn;
    }

    /**
     * The entry's user attributes (0 and 1 alike: the editor, copy and group updates write what 1
     * returns back to the server, so it holds no operational ones). Null when the entry cannot be read.
     */
    public Attributes getObjectAttributes(int type)
    {
        DirContext ctx = (server == null) ? null : server.getDirCtx();
        if (ctx == null)
            return null;
        try
        {
            return ctx.getAttributes(dn);
        }
        catch (Exception e)
        {
            IDSTrace.logError("Cannot read " + dn, e);
            return null;
        }
    }

    // true when a one-level search finds at least one entry below this one
    public boolean hasChildren()
    {
        DirContext ctx = (server == null) ? null : server.getDirCtx();
        if (ctx == null)
            return false;
        SearchControls sc = new SearchControls(SearchControls.ONELEVEL_SCOPE, 1, 0, new String[] {"1.1"}, false, false);
        try
        {
            NamingEnumeration en = ctx.search(dn, "(objectClass=*)", sc);
            boolean found = en.hasMore();
            en.close();
            return found;
        }
        catch (javax.naming.SizeLimitExceededException e)
        {
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public String toString()
    {
        return dn.toString();
    }
}
