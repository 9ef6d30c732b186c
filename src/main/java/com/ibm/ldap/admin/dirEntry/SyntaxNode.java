package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;

/**
 * One ldapsyntaxes value: ( oid [DESC 'text'] ... ). Its name, shown as the syntax, is the DESC
 * (the OID when there is none).
 */
public class SyntaxNode extends SchemaNode
{
    public SyntaxNode(String def)
    {
        super(def);
        Hashtable fields = AttributeDefNode.parseDef(def, " OBSOLETE ");
        oid = AttributeDefNode.first(fields, "");
        String desc = AttributeDefNode.first(fields, "DESC");
        // Without a DESC, the OID doubles as the display and sort name.
        name = (desc != null) ? desc : oid;
    }
}
