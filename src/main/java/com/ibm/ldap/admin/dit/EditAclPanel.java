/*
 * Opens the ACL editor dialog of one entry. init copies the server node, schema node, user
 * context, parent manager and parameter table into a new EditAclBean, builds the task manager
 * around it and shows it. setServerParameters and the other setters must run before init. A
 * DMTException from initBean disposes the manager before it is shown, and any other exception is
 * only logged.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * The ACL editor of one entry: its ACLs, filter ACLs, owners and what it inherits. EditAclBean
 * writes the changes when the dialog is committed.
 */
public class EditAclPanel implements ApplicationAdapterPlus {
	private final ObjectNode objectNode;
	private UserTaskManager utm;
	private UserTaskManager parentUTM;
	private UserContext uc;
	private Hashtable myHashtable;
	private ServerNode serverNode;
	private SchemaDnNode schemaDnNode;

	public EditAclPanel(ObjectNode objectNode) {
		this.objectNode = objectNode;
	}

	public void setUserContext(UserContext u) { uc = u; }
	public UserContext getUserContext() { return uc; }
	public void setApplicationParms(Hashtable h) { myHashtable = h; }
	public Hashtable getApplicationParms() { return myHashtable; }
	public void setParentUTM(UserTaskManager u) { parentUTM = u; }

	public void setServerParameters(ServerNode sn, SchemaDnNode schema) {
		serverNode = sn;
		schemaDnNode = schema;
	}

	public void init() {
		try {
			EditAclBean bean = new EditAclBean(objectNode);
			bean.setServerParameters(serverNode, schemaDnNode);
			bean.setUserContext(uc);
			bean.setParentUTM(parentUTM);
			bean.setApplicationParms(myHashtable);
			// Needs the parameter table. A null table ends init in the outer catch, which logs the
			// error and opens nothing.
			bean.setTaskName((String) myHashtable.get("task-name"));
			utm = new UserTaskManager("com.ibm.ldap.admin.dit.aclEntry", "editACL",
					new DataBean[] {bean}, null, parentUTM);
			bean.setUserTaskManager(utm);
			try {
				bean.initBean();
			} catch (DMTException e) {
				utm.dispose();
				return;
			}
			// The entry's name is added after the caption, so a caption "Edit ACL" and entry
			// cn=x,o=y give "Edit ACL cn=x,o=y". The caption is set only after initBean succeeds,
			// so a refused start changes nothing.
			utm.setCaptionText("editACL", utm.getCaptionText("editACL") + " " + objectNode.getName());
			utm.addTaskActionListener(bean);
			utm.invoke();
		} catch (Exception e) {
			IDSTrace.logError("Error in EditAclPanel.init " + e);
		}
	}

	public void destroy() {
		utm = null;
	}
}
