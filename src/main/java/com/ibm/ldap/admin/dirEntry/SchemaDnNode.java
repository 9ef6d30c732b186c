package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.admin.utils.LDAPUtilities;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A whole subschema: its syntaxes, matching rules, attribute types (also kept in this node's own
 * table, by first name) and object classes, with the schema entry's modifyTimestamp.
 */
public class SchemaDnNode extends SchemaNode
{
    AttributeContainerNode attributeNodes;
    ObjectclassesContainerNode objectClassNodes;
    MatchingRulesContainerNode mRulesNode;
    SyntaxContainerNode syntaxesNode;
    /**
     * Stays 0 until setTimestamp is called, and resetAll leaves it as it is.
     */
    long timestamp = 0;

    public SchemaDnNode(String name)
    {
        super(name);
        resetAll();
    }

    // empties the schema; the collator is set up first so that the sorted views come out in order
    public void resetAll()
    {
        LDAPUtilities.init();
        attrs.clear();
        // The sorted views are cached behind the have-flags. Clearing both makes them rebuild from
        // the emptied table.
        alphaAttrNodes = null;
        haveAlphaNodes = false;
        stringAlphaAttrNodes = null;
        haveStringAlphaNodes = false;
        // These are fresh containers, so containers fetched through the getters before a reset
        // still hold the old schema.
        attributeNodes = new AttributeContainerNode("attributetypes");
        objectClassNodes = new ObjectclassesContainerNode("objectclasses");
        mRulesNode = new MatchingRulesContainerNode("matchingrules");
        syntaxesNode = new SyntaxContainerNode("ldapsyntaxes");
    }

    // attribute types, matching rules and syntaxes
    public void addNode(SchemaNode node)
    {
        // An attribute type is stored twice, in attributeNodes and in this node's own table. Any
        // SchemaNode that is not one of these three kinds is ignored.
        if (node instanceof AttributeDefNode)
        {
            attributeNodes.addAttributeNode(node);
            addAttributeNode(node);
        }
        else if (node instanceof MatchingRulesNode)
            mRulesNode.addAttributeNode(node);
        else if (node instanceof SyntaxNode)
            syntaxesNode.addAttributeNode(node);
    }

    /**
     * The overload is chosen by the argument's static type, so callers must hold the node as an
     * ObjectClassNode.
     */
    public void addNode(ObjectClassNode node)
    {
        objectClassNodes.addAttributeNode(node);
    }

    // attached to the attribute type with the same OID; dropped when there is none
    public void addNode(IbmAttributeDefNode node)
    {
        // The attribute types have to be loaded first, because an IBM part read before its
        // attribute type is dropped.
        AttributeDefNode def = attributeNodes.getAttributeDefNode(node.getOID());
        if (def != null)
            def.ibm = node;
    }

    public void setTimestamp(long time)
    {
        timestamp = time;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public AttributeContainerNode getAttributeNodes()
    {
        return attributeNodes;
    }

    public ObjectclassesContainerNode getObjectClassNode()
    {
        return objectClassNodes;
    }

    public MatchingRulesContainerNode getMRulesNode()
    {
        return mRulesNode;
    }

    public SyntaxContainerNode getSyntaxesNode()
    {
        return syntaxesNode;
    }

    public AttributeDefNode getAttributeDefNode(String attrName)
    {
        return attributeNodes.getAttributeDefNode(attrName);
    }

    public ObjectClassNode getObjectClassNode(String className)
    {
        return objectClassNodes.getObjectClass(className);
    }

    public Hashtable getObjectClassHashtable()
    {
        return objectClassNodes.getObjectClassHashtable();
    }

    public Vector getAlphaSyntaxes()
    {
        return syntaxesNode.getAlphaNodes();
    }

    public Vector getAlphaMatchingRules()
    {
        return mRulesNode.getAlphaNodes();
    }

    public Vector getStringAlphaAttrNodes()
    {
        return attributeNodes.getStringAlphaNodes();
    }

    public Vector getStringAlphaObjectClassNodes()
    {
        return objectClassNodes.getStringAlphaNodes();
    }
}
