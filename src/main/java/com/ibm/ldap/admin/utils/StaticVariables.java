/*
 * Holds shared string constants: display names for attribute syntaxes, syntax OIDs, and the names
 * of directory attributes, permission classes, ACL subject types and user object classes. The
 * fields are static but not final, so any code can reassign them and every reader sees the new
 * value.
 */
package com.ibm.ldap.admin.utils;

public class StaticVariables {
	// masks to be displayed with associated with attributes, attribute
	// values, and attribute value types (dn, string, etc).
	public static String caseInsensitiveString = "Directory String syntax";
	public static String caseIgnoreMatchString = "IA5 String syntax";
	public static String binaryString = "Binary - octet string";
	public static String dnString = "DN - distinguished name";
	public static String telephoneString = "Telephone Number syntax";
	public static String integerString = "Integer syntax - integral number";
	/**
	 * Syntax OIDs, kept alongside the display names above.
	 */
	public static String booleanOID = "1.3.6.1.4.1.1466.115.121.1.7";
	public static String directoryStringOID = "1.3.6.1.4.1.1466.115.121.1.15";
	public static String binaryOID = "1.3.6.1.4.1.1466.115.121.1.5";
	
	//ACEI attributes
	public static String ACLPROP = "aclpropagate";
	public static String OWNPROP = "ownerpropagate";
	public static String ACLSRC = "aclsource";
	public static String OWNSRC = "ownersource";
	public static String ACLENTRY = "aclentry";
	public static String ENTRYOWN = "entryOwner";
	public static String FILTERACLENTRY = "ibm-filterAclEntry";
	public static String FILTERACLINHERIT = "ibm-filterAclInherit";
	public static String EFFECTIVEACL = "ibm-effectiveAcl";
	
	//action group string constants
	public static String OBJECTPERM = "object";
	public static String NORMALPERM = "normal";
	public static String SENSITIVEPERM = "sensitive";
	public static String CRITICALPERM = "critical";
	public static String RESTRICTPERM = "restricted";
	public static String SYSTEMPERM = "system";
	
	//language tag support strings
	public static String LANGTAGSUPPORT = "ibm-supportedcapabilities";
	public static String LANGTAGENABLE = "ibm-enabledcapabilities";
	
	//acl constants
	public static String ACCESSIDSTR = "access-id";
	public static String GROUPSTR = "group";
	public static String ROLESTR = "role";
	
	/**
	 * Object class names for user entries.
	 */
	public static String userObjectClass = "ePerson";
	public static String structuralUserObjectClass = "inetOrgPerson";
	
	//ACI attribute
	public static String SYSRESATTR = "ibm-supportedACIMechanisms";
	
	
	
	/**
	 * Empty; calling it only forces class initialization, which assigns the fields above.
	 */
	public static void init() {

	}

}
