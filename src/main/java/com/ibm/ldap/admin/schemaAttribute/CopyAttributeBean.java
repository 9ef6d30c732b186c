/*
 * Fills the copy-attribute form from an existing attribute and saves it as a new one.
 * populateValues sets copy mode and logs on. On failure it reports status 1 or 2 and throws
 * DMTException. Otherwise it fills the form from the selected attribute and blanks the name and
 * OID, plus table and column names on IBM servers, so the copy needs new identifiers.
 * verifyChanges saves in "copy" mode.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Hashtable;

/**
 * Bean for the copy attribute task; extends SchemaAttributeBean.
 */


public class CopyAttributeBean extends SchemaAttributeBean {

	Hashtable myHashtable = null;
	String strTaskName = null;
	// constructors

	public CopyAttributeBean(ServerNode srvNode, String selected) {
		super(srvNode);
		this.srvNode = srvNode;
		this.selected = selected;
	}

	public CopyAttributeBean() {
		
	} //end CopyAttributeBean()

	public void setTaskName(String str) {
		strTaskName = str;
	}
	
	public void populateValues() {
		FORADD = false;
		FOREDIT = false;
		FORCOPY = true;
		// Starts at 0: if serverLogon throws, neither branch below matches and the exception is
		// rethrown without a report.
		int stat = 0;
		//connect to the server
		try {
			stat = serverLogon();
			if (stat != 0) {
				throw new DMTException();
			}
		} catch (DMTException e) {
			// Status 1 posts a connection error, status 2 only logs a missing entry, and other
			// nonzero values are rethrown without a report.
			if (stat == 1) {
				//unable to connect to server.
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			} else if (stat == 2) {
				IDSTrace.logError("This entry is not present on server.");
			}
			throw new DMTException();
		}
		// populate values for copy
		populateValues(m_utm,  selected, FORADD);
		//make name n oid blank again
		m_utm.setValue("General.attribute", "");
		m_utm.setValue("General.oid","");
		// Table and column fields are cleared only for IBM servers, the same fields the edit bean
		// fills.
		if(srvNode.isIBMServer()) {
			m_utm.setValue("IBMExtensions.tableName","");
			m_utm.setValue("IBMExtensions.colName","");
		}
	} //end populateValues

	@Override
	public void verifyChanges() throws IllegalUserDataException {
		// Saves in "copy" mode; the status saveChanges returns is not inspected.
		saveChanges(m_utm,"copy");
	}

	public void save() {
	}
	
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    }
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }

    public void copyAttrBeanDestroyContext() {
    	destroyContext();
    }

} //end class CopyAttributeBean
