package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * The same flow as AclWarning2Panel, on the "Aclwarning" panel, with errors sent to IDSTrace.
 */
public class AclWarningPanel implements ApplicationAdapterPlus,
		TaskActionListener {
	UserTaskManager utm;
	UserContext uc;
	UserTaskManager modalUTM;
	EditAclBean eAcl;
	Hashtable myHashtable;

	public AclWarningPanel(EditAclBean editAcl, UserTaskManager utm) {
		eAcl = editAcl;
		modalUTM = utm;
	}

	public void setUserContext(UserContext context) {
		uc = context;
	}

	public UserContext getUserContext() {
		return uc;
	}

	public void setApplicationParms(Hashtable table) {
		myHashtable = table;
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/**
	 * This only clears references; closing is left to the button handlers.
	 */
	public void destroy() {
		utm = null;
		uc = null;
	}

	public void init() {
		try {
			// Opens the "Aclwarning" panel modal to the caller's task manager; a failure is only
			// logged, so no dialog appears.
			utm = new UserTaskManager("com.ibm.ldap.admin.dit.aclEntry",
					"Aclwarning", null, null, modalUTM);
			utm.addTaskActionListener(this);
			utm.invoke();
		} catch (Exception e) {

			IDSTrace.logError("Error in AclWarningPanel " + e);

		}
	}

	/**
	 * Element names are compared exactly and case-sensitively.
	 */
	public void actionPerformed(TaskActionEvent tae) {

		// Inherit marks the bean to inherit the ACL, and both buttons close the dialog; other
		// elements are ignored.
		if (tae.getElementName().compareTo("btnInherit") == 0) {
			eAcl.bInheritAcl = true;
			utm.dispose();
		} else if (tae.getElementName().compareTo("btnCancel") == 0) {
			utm.dispose();
		}
	}
}
