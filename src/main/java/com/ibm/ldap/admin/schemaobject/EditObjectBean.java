/*
 * Backs the edit-object-class dialog. populateData logs on and fills the form in edit mode from
 * the class named by strObjName. load locks name and OID, and for classes on two fixed lists it
 * also disables the type and attribute controls. verifyChanges sends the modified definition to
 * the server together with the current OID. Class names are matched against those lists
 * case-insensitively.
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

public class EditObjectBean extends SchemaObjectBean {

	private Hashtable myHashtable = null;
	private String strTaskName = null;

	private static String KEY = "CAPTION_EDITPANEL";

	/**
	 * Names checked by isObjClassRestricted; a match makes load disable most controls of the form.
	 */
	String[] objClassesRestricted =
		{ "accessGroup", "accessRole", "alias", "referral", "replicaObject", "top" };
	/**
	 * Server configuration class names checked by isObjClassConfiguration; a match disables the
	 * same controls as the restricted list.
	 */
	String[] objClassesConf =
		{
			"ibm-slapdAdmin",
			"ibm-slapdAdminGroupMember",
			"ibm-slapdConfigBackend",
			"ibm-slapdConfigEntry",
			"ibm-slapdConnectionManagement",
			"ibm-slapdCRL",
			"ibm-slapdDigest",
			"ibm-slapdEventNotification",
			"ibm-slapdFrontEnd",
			"ibm-slapdKerberos",
			"ibm-slapdLdcfBackend",
			"ibm-slapdPendingMigration",
			"ibm-slapdRdbmBackend",
			"ibm-slapdReferral",
			"ibm-slapdReplication",
			"ibm-slapdSchema",
			"ibm-slapdSSL",
			"ibm-slapdSupplier",
			"ibm-slapdTop",
			"ibm-slapdTransaction" };

	public EditObjectBean(ServerNode node, String strObjName) {
		super(node);
		this.strObjName = strObjName;
	}

	//This method prepares the schema information to be displayed in the GUI
	void populateData() throws DMTException {

		// Select edit mode: only FOREDIT is true.
		FORADD = false;
		FOREDIT = true;
		FORCOPY = false;

		locale = this.user.getLocale();
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		userMgmt = (IDSUserManagement) this.user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

		//try and connect to server
		int retVal = 0;
		try {
			retVal = serverLogon();
			if (retVal != 0) {
				throw (new DMTException());
			}
		} catch (DMTException ex) {
			// Code 1 posts a connection error and code 2 is only traced; all nonzero codes rethrow
			// DMTException to the panel.
			if (retVal == 1) {
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			} else {
				if (retVal == 2) {
					IDSTrace.logError("This entry is not present on server.");
				}
			}
			throw (new DMTException());
		}

		// The task is set ready only after a successful logon.
		statman.putReady(strTaskName, "");

		super.populateData(FOREDIT);

		return;

	}

	public void load() {
		// Name and OID are locked for every class, and verifyChanges passes m_stb_OID to
		// modifyObjClass. Only listed classes also lose the other controls; for example,
		// strObjName "TOP" matches "top" and gets the disabled form.
		if (isObjClassRestricted() || isObjClassConfiguration()) {
			m_utm3.setReadOnly("General.tb_Name", true);
			m_utm3.setReadOnly("General.tb_OID", true);
			// The caption is the resource text with the class name appended directly, with no
			// separator.
			m_utm3.setCaptionText("Main", resBundle.getString(KEY) + strObjName);
			disableControls();
		} else {
			m_utm3.setReadOnly("General.tb_Name", true);
			m_utm3.setReadOnly("General.tb_OID", true);
			m_utm3.setCaptionText("Main", resBundle.getString(KEY) + strObjName);
		}
	}

	public boolean isObjClassRestricted() {
		// Linear case-insensitive scan; a null strObjName throws NullPointerException.
		for (int i = 0; i < objClassesRestricted.length; i++) {
			if (this.strObjName.equalsIgnoreCase(objClassesRestricted[i]))
				return true;
		}
		return false;
	}

	public boolean isObjClassConfiguration() {
		for (int i = 0; i < objClassesConf.length; i++) {
			if (this.strObjName.equalsIgnoreCase(objClassesConf[i]))
				return true;
		}
		return false;
	}

	/**
	 * Turns off the class type, available attributes, both add buttons and three groups; the
	 * control names must match the panel definition.
	 */
	public void disableControls() {
		m_utm3.setEnabled("General.Group2", false);
		m_utm3.setEnabled("General.ObjectClassType", false);
		m_utm3.setEnabled("Attributes.cb_AvailableAttrs", false);
		m_utm3.setEnabled("Attributes.bn_ReqdAdd", false);
		m_utm3.setEnabled("Attributes.bn_OptionalAdd", false);
		m_utm3.setEnabled("Attributes.Group5", false);
		m_utm3.setEnabled("Attributes.Group7", false);
		m_utm3.setEnabled("Attributes.Group6", false);
	}

	public void verifyChanges() {
		String oc = getNewObjClass();

		// Any nonzero result throws IllegalUserDataException; success posts no status message.
		if (servernode.modifyObjClass(m_stb_OID, oc, m_utm3) != 0) {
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

	public void editObjBeanDestroyContext() {
		super.destroyContext();
	}
}
