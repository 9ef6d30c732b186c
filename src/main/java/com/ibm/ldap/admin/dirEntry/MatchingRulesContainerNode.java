/*
 * Holds a schema's matching rules; setDefaults fills the container from fixed definition strings,
 * each parsed into a MatchingRulesNode and added through addAttributeNode.
 */
package com.ibm.ldap.admin.dirEntry;

/**
 * The matching rules of a schema, keyed by rule name.
 */
public class MatchingRulesContainerNode extends SchemaNode
{
    // RFC 4517 rules for servers that publish none
    static final String[] DEFAULTS = {
        "( 2.5.13.0 NAME 'objectIdentifierMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.38 )",
        "( 2.5.13.1 NAME 'distinguishedNameMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.12 )",
        "( 2.5.13.2 NAME 'caseIgnoreMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
        "( 2.5.13.3 NAME 'caseIgnoreOrderingMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
        "( 2.5.13.4 NAME 'caseIgnoreSubstringsMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.58 )",
        "( 2.5.13.5 NAME 'caseExactMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
        "( 2.5.13.14 NAME 'integerMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.27 )",
        "( 2.5.13.17 NAME 'octetStringMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.40 )",
        "( 2.5.13.27 NAME 'generalizedTimeMatch' SYNTAX 1.3.6.1.4.1.1466.115.121.1.24 )",
        "( 1.3.6.1.4.1.1466.109.114.2 NAME 'caseIgnoreIA5Match' SYNTAX 1.3.6.1.4.1.1466.115.121.1.26 )" };

    public MatchingRulesContainerNode(String name)
    {
        super(name);
    }

    /**
     * The given syntaxes are kept by each rule so that getSyntax shows a display name; with null
     * the rule's getSyntax gives the raw syntax OID.
     */
    public void setDefaults(SyntaxContainerNode syntaxes)
    {
        // Each of the ten strings becomes one node named by its NAME, e.g. caseIgnoreMatch with
        // OID 2.5.13.2.
        for (int i = 0; i < DEFAULTS.length; i++)
            addAttributeNode(new MatchingRulesNode(DEFAULTS[i], syntaxes));
    }
}
