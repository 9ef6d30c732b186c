package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;

/**
 * The syntaxes of a schema, keyed by display name, with an OID -> syntax table.
 */
public class SyntaxContainerNode extends SchemaNode
{
    // RFC 4517 syntaxes for servers that publish none
    static final String[] DEFAULTS = {
        "( 1.3.6.1.4.1.1466.115.121.1.5 DESC 'Binary' )",
        "( 1.3.6.1.4.1.1466.115.121.1.7 DESC 'Boolean' )",
        "( 1.3.6.1.4.1.1466.115.121.1.12 DESC 'DN' )",
        "( 1.3.6.1.4.1.1466.115.121.1.15 DESC 'Directory String' )",
        "( 1.3.6.1.4.1.1466.115.121.1.24 DESC 'Generalized Time' )",
        "( 1.3.6.1.4.1.1466.115.121.1.26 DESC 'IA5 String' )",
        "( 1.3.6.1.4.1.1466.115.121.1.27 DESC 'INTEGER' )",
        "( 1.3.6.1.4.1.1466.115.121.1.38 DESC 'OID' )",
        "( 1.3.6.1.4.1.1466.115.121.1.40 DESC 'Octet String' )",
        "( 1.3.6.1.4.1.1466.115.121.1.50 DESC 'Telephone Number' )" };

    /**
     * Keys are stored exactly as the nodes give their OIDs. Lookups trim the query, but stored
     * keys are never trimmed.
     */
    Hashtable byOid = new Hashtable();

    public SyntaxContainerNode(String name)
    {
        super(name);
    }

    public void addAttributeNode(AttributeNode node)
    {
        super.addAttributeNode(node);
        // A later syntax with the same OID replaces the earlier one in byOid.
        byOid.put(((SchemaNode) node).getOID(), node);
    }

    // display name for a syntax OID; the OID itself when the syntax is unknown
    public String oidToSyntax(String oid)
    {
        Object node = (oid == null) ? null : byOid.get(oid.trim());
        // An unknown OID comes back exactly as passed, untrimmed, and null stays null.
        return (node != null) ? node.toString() : oid;
    }

    public void setDefaults()
    {
        // Adds to whatever syntaxes are already present.
        for (int i = 0; i < DEFAULTS.length; i++)
            addAttributeNode(new SyntaxNode(DEFAULTS[i]));
    }
}
