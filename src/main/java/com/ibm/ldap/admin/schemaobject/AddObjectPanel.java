/*
 * Launches the add-object-class dialog. init creates an AddObjectBean, builds a task manager
 * around it, fills the bean through populateData and then shows the dialog. The task manager is
 * rooted at the user context when no server node is given, and otherwise under the parent task
 * manager. Before init the caller must supply the user context and the application parameters
 * holding a task-name entry, plus the parent task manager when a server node is used. Commit and
 * cancel both end in destroy, which frees the bean's context.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class AddObjectPanel implements com.ibm.ui.application.ApplicationAdapterPlus, com.ibm.ui.framework.TaskActionListener {

	public com.ibm.ui.framework.UserTaskManager m_utm;
	public com.ibm.ui.framework.UserTaskManager parentUTM;

	private com.ibm.aui.UserContext m_uc;

	private ServerNode serverNode = null;
	private Hashtable myHashtable;
	private String strObjName; // New object class name

	public com.ibm.ui.framework.UserTaskManager getParentUTM() {
		return this.parentUTM;
	}

	public void setParentUTM(com.ibm.ui.framework.UserTaskManager utm) {
		this.parentUTM = utm;
	}

	protected UserContext user = null;
	private AddObjectBean aobj = null;

	public AddObjectPanel() {
	}

	public AddObjectPanel(ServerNode serverNode, String strObjName) {
		this.serverNode = serverNode;
		this.strObjName = strObjName;
	}

	public void init() {
		// setUTM and setUC come before populateData because it reads the user context.
		aobj = new AddObjectBean(this.serverNode, this.strObjName);
		try {
			if (serverNode == null) {
				m_utm = new UserTaskManager("com.ibm.ldap.admin.schemaobject.AddObjectPanel", "Main", new DataBean[] { aobj }, null, this.user);
			} else {
				m_utm = new UserTaskManager("com.ibm.ldap.admin.schemaobject.AddObjectPanel", "Main", new DataBean[] { aobj }, null, this.parentUTM);
			}
			aobj.setUTM(m_utm);
			aobj.setUC(this.user);
			aobj.setApplicationParms(myHashtable);
			// myHashtable must have been set before init or this throws NullPointerException; a
			// missing task-name entry yields a null task name.
			aobj.setTaskName((String) myHashtable.get("task-name"));
			try {
				aobj.populateData();
			} catch (com.ibm.ldap.admin.debug.DMTException ex) {
				m_utm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
			}
			m_utm.initializeDataBeans();

			// Both the bean and the panel receive task actions; the panel reacts only to COMPLETE
			// and CANCEL.
			m_utm.addTaskActionListener(aobj);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);

			//Invoke task
			m_utm.invoke();
		} catch (com.ibm.ui.framework.TaskManagerException ex) {
			IDSTrace.logError(ex);
		}
	}

	public UserContext getUserContext() {
		return this.user;
	}

	public void setUserContext(UserContext user) {
		this.user = user;
	}

	public void setApplicationParms(Hashtable myHashtable) {
		this.myHashtable = myHashtable;
	}

	public Hashtable getApplicationParms() {
		return this.myHashtable;
	}

	public void destroy() {
		if (aobj != null) {
			aobj.addObjBeanDestroyContext();
		}
		user = null;
	}

	public void actionPerformed(com.ibm.ui.framework.TaskActionEvent te) {
		// Both outcomes release the bean's context and clear the user reference; other commands
		// are ignored.
		if (te.getActionCommand().compareTo("COMPLETE") == 0) {
			//Changes commited
			destroy();
			return;
		} else if (te.getActionCommand().compareTo("CANCEL") == 0) {
			//Changes cancelled
			destroy();
			return;
		}
	}

}
