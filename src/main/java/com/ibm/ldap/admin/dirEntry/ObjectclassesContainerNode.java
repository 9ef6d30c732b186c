package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;

/**
 * The object classes of a schema, keyed by lower-cased name.
 */
public class ObjectclassesContainerNode extends SchemaNode
{
    public ObjectclassesContainerNode(String name)
    {
        super(name);
    }

    // case-insensitive; blanks and quotes around the name (as in SUP 'top') are ignored
    public ObjectClassNode getObjectClass(String className)
    {
        if (className == null)
            return null;
        return (ObjectClassNode) getFromHashtable(stripQuotes(className.trim()).trim());
    }

    /**
     * Returns the table itself rather than a copy, so any change made through it changes this
     * schema's object classes.
     */
    public Hashtable getObjectClassHashtable()
    {
        return attrs;
    }
}
