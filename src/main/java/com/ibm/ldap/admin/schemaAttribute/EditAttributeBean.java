/*
 * Loads an existing attribute into the edit form and locks protected ones. populateValues sets
 * edit mode and logs on, reporting status 1 or 2 before throwing DMTException. It fills the form,
 * titles it with the edit caption plus the attribute name, and writes name, OID and, on IBM
 * servers, table and column names into the fields. It then disables most controls if the access
 * class is System or restricted, or if the selected name is an operational, schema-definition,
 * root DSE, configuration or user-application attribute. verifyChanges saves in "edit" mode.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Bean for the edit attribute task.
 */
public class EditAttributeBean extends SchemaAttributeBean {

	Hashtable myHashtable = null;
	String strTaskName = null;
	/**
	 * Resource key for the caption prefix, looked up in resBundle.
	 */
	private static String KEY = "CAPTION_EDITPANEL";
	/**
	 * Root DSE attribute names; isRootDSEAttr compares against them ignoring case.
	 */
	String[] attrRootDSE = {"altServer","ibm-effectiveReplicationModel","ibm-enabledCapabilities","ibm-serverId","ibm-supportedCapabilities","ibm-supportedReplicationModels","namingContexts"};
	/**
	 * User-application names, including alias pairs such as cn and commonName so either spelling
	 * of the selected name matches.
	 */
	String[] attrUserApp = {"businessCategory","cn","commonName","changeNumber","changes","changeTime","changeType","deleteOldRdn","description","dn","distinguishedName","member","name","newSuperior","o","organizationName","organization","objectClass","ou","organizationalUnit","organizationalUnitName","owner","ref","seeAlso","targetDN"};
	/**
	 * Schema-definition attribute names checked by isSchemaDefAttr.
	 */
	String[] attrSchemaDef = {"attributeTypes","ditContentRules","ditStructureRules","IBMAttributetypes","ldapSyntaxes","matchingRules","matchingRuleUse","nameForms","objectClasses","supportedExtension","supportedLDAPVersion","supportedSASLMechanisms"};
	// constructors
	public EditAttributeBean(ServerNode node, String selected) {
		super(node);
		// selected is the name every is*Attr check compares against; the list checks call
		// equalsIgnoreCase on it, so it must be non-null.
		this.selected = selected;
	}

	void populateValues() throws DMTException {
		FORADD = false;
		FOREDIT = true;
		FORCOPY = false;
		// Starts at 0, so a logon exception before assignment is rethrown with no report.
		int stat = 0;
		//connect to the server
		try {
			stat = serverLogon();
			if (stat != 0) {
				throw new DMTException();
			}
		} catch (DMTException e) {
			if (stat == 1) {
				//unable to connect to server.
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			} else if (stat == 2) {
				IDSTrace.logError("This entry is not present on server.");
			}
			throw new DMTException();
		}
		// populate values
		populateValues(m_utm,  selected, FORADD);
		//for title
		m_utm.setCaptionText("Main", resBundle.getString(KEY)+": " + name);
		
		//set values for attribute n oid
		m_utm.setValue("General.attribute", name);
		// Name and OID are written back after the inherited fill so the edit form shows the
		// existing identifiers, unlike the copy bean, which blanks them.
		m_utm.setValue("General.oid",oid);
		if(srvNode.isIBMServer()) {
			m_utm.setValue("IBMExtensions.tableName",tblName);
			m_utm.setValue("IBMExtensions.colName",colName);
		}
		// protected attributes cannot be modified
		if(accessClass.equalsIgnoreCase("System") || accessClass.equalsIgnoreCase("restricted") 
				||isOperationalAttr() || isSchemaDefAttr() ||isRootDSEAttr() || isConfigurationAttr() ||isUserAppAttribute() )			
						disableControls();
	} //end populateValues
	
	
	/**
	 * Exact, case-sensitive lookup in the schema node's operational-attribute vector; a null
	 * vector counts as no match.
	 */
	public boolean isOperationalAttr() {
		Vector v = schDnNode.getOpAttrs();
		if(v!=null) {
			if (v.contains(selected))
				return true;
			else
				return false;
		} else
			return false;
	}
	
	/**
	 * Linear, case-insensitive scan; for example "NamingContexts" matches "namingContexts" and
	 * returns true.
	 */
	public boolean isRootDSEAttr() {
		for(int i=0; i< attrRootDSE.length;i++){
			if(selected.equalsIgnoreCase(attrRootDSE[i]))
				return true;
		}
		return false;
	}

	public boolean isSchemaDefAttr() {
		for(int i=0; i< attrSchemaDef.length;i++){
			if(selected.equalsIgnoreCase(attrSchemaDef[i]))
				return true;
		}
		return false;
	}

	/**
	 * Same lookup as isOperationalAttr but against the configuration-attribute vector.
	 */
	public boolean isConfigurationAttr() {
		Vector v = schDnNode.getConfAttrs();
		if(v!=null) {
			if (v.contains(selected))
				return true;
			else
				return false;
		} else
			return false;
	}
	
	/**
	 * Case-insensitive, so "CN" matches "cn".
	 */
	public boolean isUserAppAttribute() {
		for(int i=0; i< attrUserApp.length;i++){
			if(selected.equalsIgnoreCase(attrUserApp[i]))
				return true;
		}
		return false;
	}

	/**
	 * The General.attribute and General.oid fields are not in this list and stay enabled.
	 */
	public void disableControls() {
		m_utm.setEnabled("General.Group1", false);
		m_utm.setEnabled("General.superior", false);
		m_utm.setEnabled("General.syntax", false);
		m_utm.setEnabled("General.length", false);
		m_utm.setEnabled("General.mValue", false);
		m_utm.setEnabled("IBMExtensions.tableName",false);
		m_utm.setEnabled("IBMExtensions.colName",false);
		m_utm.setEnabled("IBMExtensions.security", false);
		
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
		// Saves in "edit" mode; the returned status is not inspected.
		saveChanges(m_utm,"edit");
	} //end verifyChanges

	public void save() {
	} //end save()
	
	public void setTaskName(String str) {
		strTaskName = str;
	} //end setTaskName()
	
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    } //end setApplicationParms
    
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    } //end getApplicationParms()
    
    /**
     * Public wrapper the edit panel's destroy uses to release the inherited context.
     */
    public void editAttrBeanDestroyContext() {
    	destroyContext();
    } //end editAttrBeanDestroyContext()

} //end class EditAttributeBean
