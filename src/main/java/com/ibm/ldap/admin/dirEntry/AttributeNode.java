package com.ibm.ldap.admin.dirEntry;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A named value, built from "id : value" text (e.g. "namingcontexts : o=sample", " SUP :top $ person")
 * or from a bare attribute name. The whole trimmed text is the name; getID() is the part before the
 * first ':' and get() the part after it (the whole text when there is no ':').
 */
public class AttributeNode extends DirectoryNode
{
    // SchemaNode sets this to the full definition
    String value;

    public AttributeNode(String s)
    {
        super(s.trim());
        int idx = name.indexOf(':');
        value = (idx < 0) ? name : name.substring(idx + 1).trim();
    }

    public String get()
    {
        return value;
    }

    public String getID()
    {
        int idx = name.indexOf(':');
        return (idx < 0) ? name : name.substring(0, idx).trim();
    }

    // the '$'-separated parts of get(), trimmed, in a new vector
    public Vector getVec()
    {
        Vector vec = new Vector();
        // " SUP :top $ person" gives [top, person]. Empty parts are dropped.
        StringTokenizer tok = new StringTokenizer(get(), "$");
        while (tok.hasMoreTokens())
        {
            String s = tok.nextToken().trim();
            if (s.length() > 0)
                vec.addElement(s);
        }
        return vec;
    }
}
