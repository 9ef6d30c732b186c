package com.ibm.ldap.admin.dirEntry;

import java.util.Vector;

/**
 * One entry found by a search: its DN and, optionally, attribute values as rows [attrId, value].
 * Ordered by DN, ignoring case.
 */
public class DirectorySearchResults implements Comparable
{
    String dn;
    Vector attrVals = new Vector();

    public DirectorySearchResults(String dn)
    {
        this.dn = dn;
    }

    public String getDn()
    {
        return dn;
    }

    public void addValue(String attrId, String value)
    {
        Vector row = new Vector(2);
        row.addElement(attrId);
        row.addElement(value);
        attrVals.addElement(row);
    }

    public Vector getAttrVals()
    {
        // The live vector, so changes made by the caller show in this entry.
        return attrVals;
    }

    public int compareTo(Object other)
    {
        // Case is ignored, so "CN=A" and "cn=a" sort as equal. A null DN or an argument of another
        // class throws.
        return dn.compareToIgnoreCase(((DirectorySearchResults) other).dn);
    }
}
