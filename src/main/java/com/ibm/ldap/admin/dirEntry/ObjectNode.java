package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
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
        // No server or no context gives null, the same as an unreadable entry.
        DirContext ctx = (server == null) ? null : server.getDirCtx();
        if (ctx == null)
            return null;
        try
        {
            Attributes attrs = ctx.getAttributes(dn);
            // The entry is read again only when ids were newly named binary. Those names stay in
            // the context's environment for later reads too.
            return nameBinaryWithOptions(ctx, attrs) ? ctx.getAttributes(dn) : attrs;
        }
        catch (Exception e)
        {
            IDSTrace.logError("Cannot read " + dn, e);
            return null;
        }
    }

    /**
     * JNDI reads a value as bytes only for an attribute id it knows to be binary, and an id with
     * options (jpegPhoto;lang-fr) it does not know: such ids of Binary syntax that came back as text
     * are named to the context, so that a second read gives their bytes.
     */
    private static boolean nameBinaryWithOptions(DirContext ctx, Attributes attrs) throws NamingException
    {
        StringBuilder ids = new StringBuilder();
        DirContext schema = null;
        for (NamingEnumeration<String> e = attrs.getIDs(); e.hasMore();)
        {
            String id = e.next();
            int semi = id.indexOf(';');
            // Only ids with options whose value arrived as text need naming. Plain ids and values
            // already read as bytes are skipped.
            if (semi < 0 || !(attrs.get(id).get() instanceof String))
                continue;
            // The schema is read at most once per call, and only when needed.
            if (schema == null)
                schema = ctx.getSchema("");
            Attribute syntax = schema.getAttributes("AttributeDefinition/" + id.substring(0, semi)).get("SYNTAX");
            // Matches the OID alone or followed by a length, e.g. "...1.5{64}". The dots are
            // escaped so they match only a dot.
            if (syntax != null && String.valueOf(syntax.get()).matches("1\\.3\\.6\\.1\\.4\\.1\\.1466\\.115\\.121\\.1\\.5(\\{.*)?"))
                ids.append(' ').append(id);
        }
        if (ids.length() == 0)
            return false;
        Object known = ctx.getEnvironment().get("java.naming.ldap.attributes.binary");
        // The property is a space-separated list. Ids are appended to it, e.g. "
        // jpegPhoto;lang-fr", keeping the ones already named.
        ctx.addToEnvironment("java.naming.ldap.attributes.binary", (known == null ? "" : known) + ids.toString());
        return true;
    }

    // true when a one-level search finds at least one entry below this one
    public boolean hasChildren()
    {
        DirContext ctx = (server == null) ? null : server.getDirCtx();
        if (ctx == null)
            return false;
        // Asks for at most one entry with attribute list "1.1" (no attributes), so only existence
        // is tested.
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
            // The limit of one was reached, so there is at least one child.
            return true;
        }
        catch (Exception e)
        {
            // Any other failure is reported as no children.
            return false;
        }
    }

    public String toString()
    {
        return dn.toString();
    }
}
