package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;

/**
 * One ibmattributetypes value: ( oid [DBNAME ( 'table' 'column' )] [ACCESS-CLASS c] [LENGTH n]
 * [EQUALITY] [ORDERING] [APPROX] [SUBSTR] [REVERSE] ). SchemaDnNode attaches it to the
 * AttributeDefNode with the same OID, which answers for it.
 */
public class IbmAttributeDefNode extends SchemaNode
{
    Hashtable fields;

    public IbmAttributeDefNode(String def, SyntaxContainerNode syntaxes)
    {
        super(def);
        // Index keywords take no value. DBNAME, ACCESS-CLASS and LENGTH take one value or a list.
        fields = AttributeDefNode.parseDef(def, " EQUALITY ORDERING APPROX SUBSTR REVERSE ");
        oid = AttributeDefNode.first(fields, "");
        // Named by its OID, which is what pairs it with an AttributeDefNode.
        name = oid;
    }
}
