/*
 * Holds the settings of a directory realm as plain strings and turns them into a JNDI attribute
 * set for creating the realm entry. The setters and getters only store and return fields.
 * getAttributes reads the fields at call time, so every value must be set before it is called.
 * Fields start as empty strings, so a value that was never set still produces its attribute, with
 * an empty value, instead of being left out.
 */
package com.ibm.ldap.admin.usrAdmin;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

public class RealmObject extends Object
{
	/**
	 * All fields default to "" rather than null. As a result, getAttributes always includes the
	 * template attributes unless setTemplateDN(null) is called explicitly.
	 */
	String strAdminGrp="", strUserCntr="", strGrpCntr="";
	String strUsrSrchFilter="", strTemplateDN="";
	String strRealmName="", strRealmDN="";
	String strTemplateUserObjectClass="";
	String strNamingAttrs="";
	

	public void setNamingAttrs(String strNamingAttrs)
	{
		this.strNamingAttrs=strNamingAttrs;
	}

	public String getNamingAttrs()
	{
		return strNamingAttrs;
	}

	public void setTemplateUserObjectClass(String strTemplateUserObjectClass)
	{
		this.strTemplateUserObjectClass=strTemplateUserObjectClass;
	}
	
	public String getTemplateUserObjectClass()
	{
		return strTemplateUserObjectClass;
	}

	public void setAdminGrp(String strAdminGrp)
	{
		this.strAdminGrp=strAdminGrp;
	}
	
	public String getAdminGrp()
	{
		return strAdminGrp;
	}

	public void setUserCntr(String strUserCntr)
	{
		this.strUserCntr=strUserCntr;
	}
	
	public String getUserCntr()
	{
		return strUserCntr;
	}

	public void setGrpCntr(String strGrpCntr)
	{
		this.strGrpCntr=strGrpCntr;
	}
	
	public String getGrpCntr()
	{
		return strGrpCntr;	
	}

	public void setUsrSrchFilter(String strUsrSrchFilter)
	{
		this.strUsrSrchFilter=strUsrSrchFilter;
	}
	
	public String getUsrSrchFilter()
	{
		return strUsrSrchFilter;
	}

	public void setTemplateDN(String strTemplateDN)
	{
		this.strTemplateDN=strTemplateDN;
	}

	public String getTemplateDN()
	{
		return strTemplateDN;
	}

	public void setRealmName(String strRealmName)
	{
		this.strRealmName=strRealmName;
	}
	
	public String getRealmName()
	{
		return strRealmName;
	}

	public void setRealmDN(String strRealmDN)
	{
		this.strRealmDN=strRealmDN;
	}

	public String getRealmDN()
	{
		return strRealmDN;
	}
	
	/**
	 * Builds a new BasicAttributes on each call with the realm object classes ibm-realm,
	 * ibm-staticGroup and top, then adds the admin group, user container and group container, each
	 * as one value.
	 */
	public Attributes getAttributes()
	{
		BasicAttributes attributeList=new BasicAttributes();
		
		Attribute attrib = new BasicAttribute("objectclass");
		attrib.add("ibm-realm");
		attrib.add("ibm-staticGroup");
		attrib.add("top");
		attributeList.put(attrib);
		
		Attribute attribAdminGrp=new BasicAttribute("ibm-realmAdminGroup");
		attribAdminGrp.add(strAdminGrp);
		attributeList.put(attribAdminGrp);

		Attribute attribUserCntr=new BasicAttribute("ibm-realmUserContainer");
		attribUserCntr.add(strUserCntr);
		attributeList.put(attribUserCntr);

		Attribute attribGroupCntr=new BasicAttribute("ibm-realmGroupContainer");
		attribGroupCntr.add(strGrpCntr);
		attributeList.put(attribGroupCntr);



		// The template and the search filter are added only together, and only when strTemplateDN
		// is non-null. A filter set without a template DN is therefore dropped once
		// setTemplateDN(null) has been called.
		if ( strTemplateDN != null)
		{
			Attribute attribUserTemplate=new BasicAttribute("ibm-realmUserTemplate");
			attribUserTemplate.add(strTemplateDN);
			attributeList.put(attribUserTemplate);

			Attribute attribUserSrchFilter=new BasicAttribute("ibm-realmUserSearchFilter");
			attribUserSrchFilter.add(strUsrSrchFilter);
			attributeList.put(attribUserSrchFilter);
		}

		return attributeList;		
	}
}
