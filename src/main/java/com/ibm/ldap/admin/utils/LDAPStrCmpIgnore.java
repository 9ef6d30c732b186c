package com.ibm.ldap.admin.utils;

import java.util.Comparator;

/**
 * Orders objects by their toString() text, ignoring case.
 */
public class LDAPStrCmpIgnore implements Comparator
{
    public int compare(Object a, Object b)
    {
        // A null element throws NullPointerException. "Abc" and "abc" compare as 0.
        return a.toString().compareToIgnoreCase(b.toString());
    }
}
