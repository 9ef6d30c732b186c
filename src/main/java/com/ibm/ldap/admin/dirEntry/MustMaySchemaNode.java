package com.ibm.ldap.admin.dirEntry;

/**
 * The MUST or MAY list of an object class: lower-cased attribute name -> AttributeNode.
 */
public class MustMaySchemaNode extends SchemaNode
{
    public MustMaySchemaNode(String heading)
    {
        // Adds nothing to SchemaNode. Only the type marks a MUST or MAY list.
        super(heading);
    }
}
