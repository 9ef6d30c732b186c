/*
 * Serializable holder for one template's settings: its name, the selected structural class, the
 * selected object classes, the naming attribute, a tab table and an index vector. Setters replace
 * the stored reference and getters return that same object, so changing a returned Hashtable or
 * Vector changes the container's state.
 */
package com.ibm.ldap.admin.usrAdmin;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class TemplateContainer implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps already serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	static final long serialVersionUID=3734178553292263588L;
	
	/**
	 * The collections start empty, so the getters return null only after a setter has been passed
	 * null.
	 */
	Hashtable  hashTabs=new Hashtable();
	Vector vecIndex=new Vector();
	Vector vecSelObjClass=new Vector();
	String strTemplateName="", strSelStructClass="", strNamingAttr="";


	public void setHashTabs(Hashtable hashTabs)
	{
		this.hashTabs=hashTabs;
	}
	public Hashtable getHashTabs()
	{
		return this.hashTabs;
	}
	
	public void setVecIndex(Vector vecIndex)
	{
		this.vecIndex=vecIndex;
	}		
	public Vector getVecIndex()
	{
		return this.vecIndex;
	}

	public void setTemplateName(String strTemplateName)
	{
		this.strTemplateName=strTemplateName;
	}
	public String getTemplateName()
	{
		return this.strTemplateName;
	}

	public void setSelObjClass(Vector vecSelObjClass)
	{
		this.vecSelObjClass=vecSelObjClass;
	}
	public Vector getSelObjClass()
	{
		return this.vecSelObjClass;
	}

	public void setSelStructClass(String strSelStructClass)
	{
		this.strSelStructClass=strSelStructClass;
	}
	public String getSelStructClass()
	{
		return this.strSelStructClass;
	}
	
	public void setNamingAttr(String strNamingAttr)
	{
		this.strNamingAttr=strNamingAttr;
	}
	public String getNamingAttr()
	{
		return this.strNamingAttr;
	}
	
}
