package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The attribute types of a schema, keyed by first name; lookups also accept any other NAME and
 * the OID, case-insensitively, with or without quotes.
 */
public class AttributeContainerNode extends SchemaNode
{
    Hashtable aliases = new Hashtable();

    public AttributeContainerNode(String name)
    {
        super(name);
    }

    public void addAttributeNode(AttributeNode node)
    {
        super.addAttributeNode(node);
        AttributeDefNode def = (AttributeDefNode) node;
        for (int i = 0; i < def.names.size(); i++)
            aliases.put(((String) def.names.elementAt(i)).toLowerCase(Locale.ENGLISH), def);
        aliases.put(def.getOID().toLowerCase(Locale.ENGLISH), def);
    }

    public AttributeDefNode getAttributeDefNode(String attrName)
    {
        if (attrName == null)
            return null;
        // Normalised like the keys, so " 'CN' " and "cn" look up the same entry. Locale.ENGLISH
        // keeps the result independent of the default locale.
        String key = stripQuotes(attrName.trim()).trim().toLowerCase(Locale.ENGLISH);
        Object node = attrs.get(key);
        // The node's own table is asked first, so it wins over an alias.
        return (AttributeDefNode) ((node != null) ? node : aliases.get(key));
    }
}
