/*
 * A serializable holder for one attribute's schema details: its syntax, display name, attribute
 * name, and multi-valued, binary, boolean and required flags. It also holds the attribute's values
 * as a single string, a boolean string, a vector of values or a vector of binary values. Every
 * property is a plain getter and setter with no validation.
 */
package com.ibm.ldap.admin.usrAdmin;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
* Holds the schema details and values of a single attribute.
*/

public class AttributeInfo implements Serializable
{
    /**
     * A fixed serialization identifier; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    static final long serialVersionUID = 3668290765634395571L;

	Hashtable       hashTabs;
    /**
     * The string fields start as empty strings rather than null, so each getter returns "" until
     * its setter is called.
     */
    String          strSingleVal = "";
    String          strBoolValue = "";
    String          strSyntax = "";
    String          strDisplayName = "";
    String          strAttributeName = "";
    boolean         boolMultiVal = false;
    boolean         boolIsBinary = false;
    boolean         boolIsBool = false;
    boolean         boolIsMust = false;
    /**
     * Both vectors start empty. Their setters replace the reference, so a null argument makes the
     * matching getter return null.
     */
    Vector          vecMultiVal = new Vector();
    Vector          vecBinaryValues = new Vector();

	public AttributeInfo()
	{
	}

	public void setHashTabs(Hashtable ht)
	{
		hashTabs = ht;
	}

    public void setSyntax(String syntax)
    {
        strSyntax = syntax;
    }

    public String getSyntax()
    {
        return strSyntax;
    }

    public void setDisplayName(String displayName)
    {
        strDisplayName = displayName;
    }

    public String getDisplayName()
    {
        return strDisplayName;
    }

    public void setAttributeName(String attName)
    {
        strAttributeName = attName;
    }

    public String getAttributeName()
    {
        return strAttributeName;
    }

    public void setMultivalued(boolean isMultivalued)
    {
        boolMultiVal = isMultivalued;
    }

    public boolean getMultiValued()
    {
        return boolMultiVal;
    }

    public void setMultipleValues(Vector vecMult)
    {
        // This stores the caller's vector itself rather than a copy, so later changes by either
        // side are visible to both.
        vecMultiVal = vecMult;
    }

    public Vector getMultipleValues()
    {
        return vecMultiVal;
    }

    public void setSingleValue(String singleValue)
    {
        strSingleVal = singleValue;
    }

    public String getSingleValue()
    {
        return strSingleVal;
    }

    public void setIsBinary(boolean isBinary)
    {
        boolIsBinary = isBinary;
    }

    public boolean getIsBinary()
    {
        return boolIsBinary;
    }

    public void setIsBool(boolean isBool)
    {
        boolIsBool = isBool;
    }

    public boolean getIsBool()
    {
        return boolIsBool;
    }

    public void setBoolValue(String boolValue)
    {
        strBoolValue = boolValue;
    }

    public String getBoolValue()
    {
        return strBoolValue;
    }

    public void setBinaryValues(Vector binaryValues)
    {
        vecBinaryValues = binaryValues;
    }

    public Vector getBinaryValues()
    {
        return vecBinaryValues;
    }

    public void setIsMust(boolean must)
    {
        boolIsMust = must;
    }

    public boolean getIsMust()
    {
        return boolIsMust;
    }

    public static void main(String[] args)
    {
    }
}
