package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;

/**
 * One matchingrules value: ( oid NAME 'name' [DESC 'text'] [OBSOLETE] SYNTAX oid ). Its name is
 * the first NAME (the OID when there is none).
 */
public class MatchingRulesNode extends SchemaNode
{
    SyntaxContainerNode syntaxes;
    String syntaxOid;

    public MatchingRulesNode(String def, SyntaxContainerNode syntaxes)
    {
        super(def);
        this.syntaxes = syntaxes;
        // OBSOLETE is a flag, so it takes no value and a SYNTAX after it is still read.
        Hashtable fields = AttributeDefNode.parseDef(def, " OBSOLETE ");
        oid = AttributeDefNode.first(fields, "");
        String first = AttributeDefNode.first(fields, "NAME");
        name = (first != null) ? first : oid;
        // Null when SYNTAX is absent, in which case getSyntax gives "".
        syntaxOid = AttributeDefNode.first(fields, "SYNTAX");
    }

    // display name of the rule's syntax
    public String getSyntax()
    {
        if (syntaxOid == null)
            return "";
        return (syntaxes != null) ? syntaxes.oidToSyntax(syntaxOid) : syntaxOid;
    }
}
