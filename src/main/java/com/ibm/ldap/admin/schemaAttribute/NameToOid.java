package com.ibm.ldap.admin.schemaAttribute;

/**
 * A syntax or matching rule name with its OID.
 */
public class NameToOid
{
    /**
     * name has no getter; only the OID is read through a method.
     */
    String name;
    String oid;

    public NameToOid(String name, String oid)
    {
        this.name = name;
        this.oid = oid;
    }

    public String getOID()
    {
        return oid;
    }
}
