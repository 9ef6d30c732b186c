package com.ibm.ldap.admin.usrgrp;

/**
 * A user of a realm as listed by ManageUsersBean: its DN, its naming-attribute value and the DN of
 * its realm.
 */
public class UserObject
{
	/**
	 * Fields start as empty strings and stay non-null unless a setter is given null.
	 */
	private String strUserDN = "";
	private String strNamingAttrValue = "";
	private String strRealmDN = "";

	public UserObject()
	{
	}

	public void setUserDN(String dn)
	{
		strUserDN = dn;
	}

	public void setUserNamingAttributeValue(String value)
	{
		strNamingAttrValue = value;
	}

	public void setUserRealmDN(String dn)
	{
		strRealmDN = dn;
	}
}
