package com.ibm.ldap.admin.usrgrp;

/**
 * A group of a realm as listed by ManageGroupsBean: its DN, its name (the cn of its RDN) and its
 * realm.
 */
public class GroupObject
{
	/**
	 * Fields start as empty strings, so an unset DN, name or realm reads as "" rather than null.
	 */
	private String strGroupDN = "";
	private String strGroupName = "";
	private String strGroupRealm = "";

	public GroupObject()
	{
	}

	public void setGroupDN(String dn)
	{
		strGroupDN = dn;
	}

	public String getGroupDN()
	{
		return strGroupDN;
	}

	public void setGroupName(String name)
	{
		strGroupName = name;
	}

	public String getGroupName()
	{
		return strGroupName;
	}

	public void setGroupRealm(String realm)
	{
		strGroupRealm = realm;
	}
}
