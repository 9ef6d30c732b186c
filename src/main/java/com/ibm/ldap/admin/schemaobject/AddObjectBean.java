/*
 * Backs the add-object-class dialog. populateData marks the task ready, logs on to the server and,
 * on success, fills the form through the superclass in add mode. verifyChanges then sends the
 * built object class definition to the server. The status manager and console resource loader are
 * fetched in populateData and used again in verifyChanges, so populateData must run first. Logon
 * failures are posted to the status manager under the task name and surface to the caller as
 * DMTException.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;

public class AddObjectBean extends SchemaObjectBean {

	/**
	 * Key under which every status message of this bean is filed, so setTaskName must be called
	 * before populateData.
	 */
	private String strTaskName = null;
	private Hashtable myHashtable = null;
	private ServerNode node = null;

	/**
	 * Resource key for the dialog caption set in load.
	 */
	private static String KEY = "CAPTION_ADDPANEL";

	private UtResourceLoader consoleResLoader;

	Locale locale;
	UtResourceLoader resLoader;
	IDSStatusManager statman;
	IDSUserManagement userMgmt;
	IDSSchemaDataManager schemaManager;
	IDSServerInfo IDSServer;

	public AddObjectBean(ServerNode node, String strObjName) {
		super(node);
		this.strObjName = strObjName;
		this.node = node;

	}

	//This method prepares the schema information to be displayed in the GUI
	public void populateData() throws DMTException {
		// Select add mode: only FORADD is true.
		FORADD = true;
		FOREDIT = false;
		FORCOPY = false;

		int retVal = 0;
		locale = this.user.getLocale();

		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		consoleResLoader = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", locale);

		userMgmt = (IDSUserManagement) this.user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		// The task is marked ready before logon, so a logon failure below replaces this status
		// with an error completion.
		statman.putReady(strTaskName, "");
		// Try to connect to the server
		try {
			// A nonzero code is turned into DMTException so that every failure goes through the
			// one handler below.
			retVal = serverLogon();
			if (retVal != 0) {
				throw (new DMTException());
			}
		} catch (DMTException ex) {
			// Code 3 gets config-mode messages, worded by whether a server node was passed to the
			// constructor; any other nonzero code falls through to the generic connection error.
			if (retVal == 3) {
				if (node == null) {
					statman.putErrorCompletion(strTaskName, consoleResLoader.format("STATUS_MSG_CANNOT_CFG_MODE"));
					IDSTrace.logError("Server is running in config mode. This task cannot be initialized.");
				} else {
					statman.putErrorCompletion(strTaskName, consoleResLoader.format("STATUS_MSG_SERVER_CFG_MODE"));
					IDSTrace.logError("Server is running in config mode so not all operations are available.");
				}
				throw (new DMTException());
			}
			statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in ManageObject Cannot connect to server");
			throw (new DMTException());
		}

		// With no schema node the method returns normally without filling the form, so the caller
		// still goes on to show the dialog.
		schDnNode = servernode.getSchemaNode();
		if (schDnNode == null) {
			IDSTrace.logInformation("SchemaDnNode is null.");
			IDSTrace.logError("SchemaDnNode is null.");
			return;
		}
		super.populateData(FORADD);
		return;

	}

	public void load() {

		m_utm3.setCaptionText("Main", resBundle.getString(KEY));

	}

	//Adds the new object class on the server
	public void verifyChanges() {
		String newObjClass = getNewObjClass();
		// Zero posts a success completion; any other value throws IllegalUserDataException back to
		// the task framework.
		int retval = servernode.addObjClass(newObjClass, m_utm3);

		if (retval == 0) {
			statman.putSuccessCompletion(strTaskName, consoleResLoader.format("STATUS_MSG_SUCCESS"));
		} else if (retval != 0) {
			throw new IllegalUserDataException();
		}

	}

	public void save() {

	}

	public void setTaskName(String strTaskName) {
		this.strTaskName = strTaskName;
	}

	public void setApplicationParms(Hashtable myHashtable) {
		this.myHashtable = myHashtable;
	}

	public Hashtable getApplicationParms() {
		return this.myHashtable;
	}

	/**
	 * Releases the context held by the superclass; the panel calls this from destroy.
	 */
	public void addObjBeanDestroyContext() {
		super.destroyContext();
	}

}
