/*
 * Shows a second ACL warning dialog as a child of the caller's task manager and reports the user's
 * choice through the shared EditAclBean. The constructor keeps the bean and parent manager, init
 * builds and opens the panel with this object as its action listener, and actionPerformed sets the
 * bean's inherit flag or just closes the dialog.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.MessageLog;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class AclWarning2Panel implements ApplicationAdapterPlus,
		TaskActionListener {
	UserTaskManager utm;
	UserContext uc;
	UserTaskManager modalUTM;
	EditAclBean eAcl;
	Hashtable myHashtable;

	/**
	 * ORed into each debug level so the log entry carries this file's bit as well as the level;
	 * level 4 becomes 512 | 4 = 516.
	 */
	static final int FileMask = 512;

	public AclWarning2Panel(EditAclBean editAcl, UserTaskManager utm) {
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

	void DebugPrint(int level, String message) {
		MessageLog.DebugPrint(FileMask | level, message);
	}

	/**
	 * Only drops the references; the dialog is disposed by actionPerformed, not here.
	 */
	public void destroy() {
		utm = null;
		uc = null;
	}

	public void init() {
		try {
			// Opens the "Aclwarning2" panel from the aclEntry resource as a child of modalUTM;
			// failures are only logged.
			utm = new UserTaskManager("com.ibm.ldap.admin.dit.aclEntry",
					"Aclwarning2", null, null, modalUTM);
			utm.addTaskActionListener(this);
			utm.invoke();
		} catch (Exception e) {
			DebugPrint(1, e.toString());
			DebugPrint(1, "Error occured in AclWarning2Show");
		}
	}

	public void actionPerformed(TaskActionEvent tae) {
		// Every element event is logged at level 4 before it is matched against the two buttons.
		DebugPrint(4, tae.getElementName());

		// Only "btnInherit" changes the ACL bean, by setting bInheritAcl; any other element
		// leaves the dialog open.
		if (tae.getElementName().compareTo("btnInherit") == 0) {
			eAcl.bInheritAcl = true;
			utm.dispose();
		} else if (tae.getElementName().compareTo("btnCancel") == 0) {
			utm.dispose();
		}
	}
}
