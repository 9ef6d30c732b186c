/*
 * Starts the Add Entry wizard by building an AddBean from the server node, object node and
 * application parameters, then opening the AddEntry panel under the parent task manager, or under
 * the user context when none was set. The bean becomes the panel's action listener, cancel
 * listener and state machine only after initBean succeeds; a DMTException there disposes the panel
 * unseen.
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

/**
 * The Add Entry wizard: a structural class and auxiliary classes, then the editor of their
 * attributes; the entry is created under the given object node.
 */
public class Add implements ApplicationAdapterPlus {
	private ServerNode serverNode;
	private ObjectNode objectNode;
	private boolean show;
	private UserTaskManager parentUTM;
	private UserTaskManager add_utm;
	private UserContext uc;
	private Hashtable myHashtable;
	private AddBean db;

	public void setServerNode(ServerNode sn) { serverNode = sn; }
	public void setObjectNode(ObjectNode on) { objectNode = on; }
	public void setShow(boolean b) { show = b; }
	public void setParentUTM(UserTaskManager u) { parentUTM = u; }
	public void setUserContext(UserContext u) { uc = u; }
	public UserContext getUserContext() { return uc; }
	public void setApplicationParms(Hashtable h) { myHashtable = h; }
	public Hashtable getApplicationParms() { return myHashtable; }

	public void init() {
		try {
			db = new AddBean();
			// Left unset when no server node was supplied, which is the case destroy checks before
			// releasing the bean's context.
			if (serverNode != null)
				db.setServerNode(serverNode);
			db.setObjectNode(objectNode);
			// The parameter table must be set before init; a null table throws here and is only
			// logged by the outer catch.
			db.setTaskName((String) myHashtable.get("task-name"));
			add_utm = parentUTM != null
					? new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "AddEntry", new DataBean[] {db}, null, parentUTM)
					: new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "AddEntry", new DataBean[] {db}, null, uc);
			// The manager is created around the bean, then handed back to it, so the bean and the
			// panel refer to each other.
			db.setUTM(add_utm);
			db.setUC(uc);
			db.setShow(show);
			db.setApplicationParams(myHashtable);
			db.setParentUTM(parentUTM);
			try {
				db.initBean();
			} catch (DMTException e) {
				// The panel is disposed before it is shown, and no listeners are attached.
				add_utm.dispose();
				return;
			}
			// Registered only after initBean succeeds, so events never reach a bean that failed to
			// initialise.
			add_utm.addTaskActionListener(db);
			add_utm.addCancelListener(db);
			add_utm.setStateMachine(db);
			add_utm.invoke();
		} catch (Exception e) {
			IDSTrace.logError("Error in Add.init " + e);
		}
	}

	public void destroy() {
		// A wizard started without a server node logged on by itself and owns that connection.
		if (serverNode == null && db != null)
			db.destroyContext();
		add_utm = null;
	}
}
