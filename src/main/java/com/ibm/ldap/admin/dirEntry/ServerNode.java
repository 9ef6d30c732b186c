package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapName;

/**
 * One logged-on directory server: its connection, root DSE (read through a SchemaHelper, whose
 * connection is closed after each read) and schema (from the IDSSchemaDataManager cache). The
 * schema writes modify the subschema entry through LDAPServer.modify, which reports errors on the
 * task; they return 0 on success and reload the cached schema.
 */
public class ServerNode
{
    LDAPServer ldapServer;
    IDSServerInfo serverInfo;
    IDSSchemaDataManager schemaManager;
    SchemaHelper helper;

    public ServerNode(LDAPServer ldapServer, IDSServerInfo serverInfo, IDSSchemaDataManager schemaManager)
    {
        this.ldapServer = ldapServer;
        this.serverInfo = serverInfo;
        this.schemaManager = schemaManager;
        helper = new SchemaHelper(serverInfo, ldapServer.getIDSUser());
        // Reading the root DSE here fills the suffixes and server properties once the node is
        // built. The return code is ignored.
        getRootDSE();
    }

    public LDAPServer getLDAPServer()
    {
        return ldapServer;
    }

    // the cached schema, reloaded when the server's copy changed; null on failure
    public SchemaDnNode getSchemaNode()
    {
        return schemaManager.getSchemaDnNode(serverInfo, ldapServer.getIDSUser());
    }

    // reads the root DSE again: 0 on success
    public int getRootDSE()
    {
        int rc = helper.getRootDSE();
        // The helper's connection is closed whatever rc says.
        helper.ldapCon.close();
        return rc;
    }

    public int setRootDSEAttributes()
    {
        // Refreshing just means reading the root DSE again.
        return getRootDSE();
    }

    public boolean isIBMServer()
    {
        return helper.isIBMServer();
    }

    public boolean isCompatibleLevel(String level)
    {
        return helper.isCompatibleLevel(level);
    }

    // naming contexts (Name), without the schema and configuration entries
    public Vector getSuffixes()
    {
        return helper.suffixes;
    }

    // root DSE attribute id -> AttributeNode("id : v1, v2")
    public Hashtable getServerProps()
    {
        return helper.serverProps;
    }

    // no system suffix of that kind is known for this server
    public Name getOS400DnName()
    {
        return null;
    }

    public String toString()
    {
        return ldapServer.getName();
    }

    public int addAttribute(String attrType, String ibmAttrType, UserTaskManager utm)
    {
        Vector mods = new Vector();
        // Both values go in one modify, and LDAP applies a modify's items together or not at all.
        mods.addElement(mod(DirContext.ADD_ATTRIBUTE, "attributetypes", attrType));
        if (ibmAttrType != null)
            mods.addElement(mod(DirContext.ADD_ATTRIBUTE, "ibmattributetypes", ibmAttrType));
        return write(mods, utm);
    }

    // replaces the definition with that OID (and its IBM part, when given)
    public int modifyAttribute(String oid, String attrType, String ibmAttrType, UserTaskManager utm)
    {
        Vector mods = new Vector();
        // The old value is named only as "( oid )". It comes before the add in the same modify, so
        // the old and new definitions never exist side by side.
        mods.addElement(mod(DirContext.REMOVE_ATTRIBUTE, "attributetypes", "( " + oid + " )"));
        mods.addElement(mod(DirContext.ADD_ATTRIBUTE, "attributetypes", attrType));
        if (ibmAttrType != null)
        {
            // The cached schema shows whether an IBM part exists. Removing a value that is not
            // there would fail the whole modify.
            SchemaDnNode schema = getSchemaNode();
            AttributeDefNode old = (schema == null) ? null : schema.getAttributeDefNode(oid);
            if (old != null && old.ibm != null)
                mods.addElement(mod(DirContext.REMOVE_ATTRIBUTE, "ibmattributetypes", "( " + oid + " )"));
            mods.addElement(mod(DirContext.ADD_ATTRIBUTE, "ibmattributetypes", ibmAttrType));
        }
        return write(mods, utm);
    }

    public int deleteSchemaEntry(AttributeDefNode node, UserTaskManager utm)
    {
        // A null node writes nothing and returns 1 without putting a message on the task.
        if (node == null)
            return 1;
        Vector mods = new Vector();
        mods.addElement(mod(DirContext.REMOVE_ATTRIBUTE, "attributetypes", "( " + node.getOID() + " )"));
        return write(mods, utm);
    }

    public int deleteSchemaEntry(ObjectClassNode node, UserTaskManager utm)
    {
        if (node == null)
            return 1;
        Vector mods = new Vector();
        mods.addElement(mod(DirContext.REMOVE_ATTRIBUTE, "objectclasses", "( " + node.getOID() + " )"));
        return write(mods, utm);
    }

    public int addObjClass(String objClass, UserTaskManager utm)
    {
        Vector mods = new Vector();
        mods.addElement(mod(DirContext.ADD_ATTRIBUTE, "objectclasses", objClass));
        return write(mods, utm);
    }

    public int modifyObjClass(String oid, String objClass, UserTaskManager utm)
    {
        Vector mods = new Vector();
        mods.addElement(mod(DirContext.REMOVE_ATTRIBUTE, "objectclasses", "( " + oid + " )"));
        mods.addElement(mod(DirContext.ADD_ATTRIBUTE, "objectclasses", objClass));
        return write(mods, utm);
    }

    ModificationItem mod(int op, String attr, String value)
    {
        // Each item carries exactly one value of the named attribute.
        return new ModificationItem(op, new BasicAttribute(attr, value));
    }

    // one modify of the subschema entry; on success the cached schema is reloaded
    int write(Vector mods, UserTaskManager utm)
    {
        ModificationItem[] items = new ModificationItem[mods.size()];
        mods.copyInto(items);
        Name dn = helper.schemaDnName;
        try
        {
            // Falls back to cn=schema when the root DSE named no subschema entry. A parse failure
            // returns 1 with no message.
            if (dn == null)
                dn = new LdapName("cn=schema");
        }
        catch (Exception e)
        {
            return 1;
        }
        int rc = ldapServer.modify(items, dn, utm);
        // The cache is reloaded only on success, so after a failure it keeps the old schema.
        if (rc == 0)
            schemaManager.refreshSchemaDnNode(serverInfo, ldapServer.getIDSUser());
        return rc;
    }
}
