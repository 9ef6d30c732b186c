/*
 * Opens the Delete Auxiliary Object Class dialog for one entry. init builds a DeleteAuxiliaryBean
 * from the server node and entry, and gives it the new task manager, the user context and the
 * caller's return vector. The dialog is shown only if the bean's initBean succeeds. Every setter
 * must run before init, because init reads the parameter table, parent manager and return vector
 * they store.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The Delete Auxiliary Object Class task of an entry. When the entry has no auxiliary class the
 * bean puts a reason into the return vector and no dialog opens.
 */
public class DeleteAuxiliaryPanel implements ApplicationAdapterPlus {
	private final ServerNode serverNode;
	private final ObjectNode on;
	private UserTaskManager del_utm;
	private UserTaskManager parentUTM;
	private UserContext uc;
	private Hashtable myHashtable;
	private Vector vecRet;

	public DeleteAuxiliaryPanel(ServerNode serverNode, ObjectNode on) {
		this.serverNode = serverNode;
		this.on = on;
	}

	public void setUserContext(UserContext u) { uc = u; }
	public UserContext getUserContext() { return uc; }
	public void setApplicationParms(Hashtable h) { myHashtable = h; }
	public Hashtable getApplicationParms() { return myHashtable; }
	public void setParentUTM(UserTaskManager u) { parentUTM = u; }
	public void setReturnVec(Vector v) { vecRet = v; }

	public void init() {
		try {
			DeleteAuxiliaryBean bean = new DeleteAuxiliaryBean(serverNode, on);
			// The parameter table must be set. A null table throws here, and the outer catch only
			// logs it, so no dialog opens.
			bean.setTaskName((String) myHashtable.get("task-name"));
			del_utm = new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "DeleteAuxiliaryObjectClass",
					new DataBean[] {bean}, null, parentUTM);
			bean.setUTM(del_utm);
			bean.setUC(uc);
			bean.setReturnVec(vecRet);
			bean.load();
			try {
				bean.initBean();
			} catch (DMTException e) {
				// On a DMTException the manager is disposed before it is ever shown, and init
				// returns without logging anything.
				del_utm.dispose();
				return;
			}
			// The bean is registered as a listener only after initBean has passed, so a refused
			// start never receives task events.
			del_utm.addTaskActionListener(bean);
			del_utm.invoke();
		} catch (Exception e) {
			IDSTrace.logError("Error in DeleteAuxiliaryPanel.init " + e);
		}
	}

	public void destroy() {
		del_utm = null;
	}
}
