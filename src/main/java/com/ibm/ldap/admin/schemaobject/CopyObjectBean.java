/*
 * Backs the copy-object-class dialog. It logs on, fills the form from an existing object class,
 * and then blanks the name and OID so the user enters new ones. verifyChanges adds the result on
 * the server as a new object class. It uses the locale, status manager and resource loader fields
 * inherited from SchemaObjectBean.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

public class CopyObjectBean extends SchemaObjectBean {

	private Hashtable myHashtable = null;
	private String strTaskName = null;

	private static String KEY = "CAPTION_COPYPANEL";

	public CopyObjectBean(ServerNode node, String strObjName) {
		super(node);
		this.strObjName = strObjName;
	}

	//This method prepares the schema information to be displayed in the GUI
	void populateData() {

		// Select copy mode: only FORCOPY is true.
		FORADD = false;
		FOREDIT = false;
		FORCOPY = true;

		locale = this.user.getLocale();
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		userMgmt = (IDSUserManagement) this.user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

		//Attempt to connect to the server
		int retVal = 0;
		try {
			retVal = serverLogon();
			if (retVal != 0) {
				throw (new DMTException());
			}
		} catch (DMTException ex) {
			// Code 1 posts a connection error status and code 2 is only traced; every nonzero code
			// rethrows.
			if (retVal == 1) {
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			} else {
				if (retVal == 2) {
					IDSTrace.logError("This entry is not present on server.");
				}
			}
			throw (new DMTException());
		}

		statman.putReady(strTaskName, "");

		super.populateData(FOREDIT);

		// The form now holds the source class named by strObjName; clearing name and OID keeps the
		// copy from reusing its identity.
		m_stb_Name = "";
		m_stb_OID = "";
		return;

	}

	public void load() {
		// load fills the form again before setting the caption, so name and OID are cleared once
		// more before display.
		populateData();
		m_utm3.setCaptionText("Main", resBundle.getString(KEY));
	}

	//Adds the copied object class on the server
	public void verifyChanges() {
		String oc = getNewObjClass();
		// Any nonzero result throws IllegalUserDataException; success posts no status message.
		if (servernode.addObjClass(oc, m_utm3) != 0) {
			throw new IllegalUserDataException();
		}

	}

	public void save() {

	}

	public void setApplicationParms(Hashtable myHashtable) {
		this.myHashtable = myHashtable;
	}

	public Hashtable getApplicationParms() {

		return this.myHashtable;
	}

	public void setTaskName(String strTaskName) {

		this.strTaskName = strTaskName;
	}

	public void copyObjBeanDestroyContext() {

		super.destroyContext();
	}
}
