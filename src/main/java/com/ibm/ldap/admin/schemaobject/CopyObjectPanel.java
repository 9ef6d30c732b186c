/*
 * Launches the copy-object-class dialog around a CopyObjectBean. init builds a task manager under
 * the parent task manager, reusing the AddObjectPanel panel definition, then fills the bean and
 * shows the dialog. If populateData fails, init disposes the task manager and writes an error
 * through the message console to the parent. The user context, the application parameters and the
 * parent task manager must all be set before init. Commit or cancel both lead to destroy.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class CopyObjectPanel implements com.ibm.ui.application.ApplicationAdapterPlus, com.ibm.ui.framework.TaskActionListener {

	public com.ibm.ui.framework.UserTaskManager m_utm;
	public com.ibm.ui.framework.UserTaskManager parentUTM;

	public com.ibm.ui.framework.UserTaskManager getParentUTM() {
		return this.parentUTM;
	}

	public void setParentUTM(com.ibm.ui.framework.UserTaskManager utm) {
		this.parentUTM = utm;
	}

	protected UserContext user;

	private ServerNode serverNode;

	private String strObjName;
	private Hashtable myHashtable;

	private CopyObjectBean cobject = null;

	public CopyObjectPanel(ServerNode serverNode, String strObjName) {
		this.serverNode = serverNode;
		this.strObjName = strObjName;
	}

	public void init() {

		try {
			// user must already be set; the console is created first so the error path can use the
			// user's locale.
			MsgConsole console = new MsgConsole(user.getLocale());
			cobject = new CopyObjectBean(this.serverNode, this.strObjName);
			// Same panel definition as the add dialog, always created as a child of parentUTM.
			m_utm = new UserTaskManager("com.ibm.ldap.admin.schemaobject.AddObjectPanel", "Main", new DataBean[] { cobject }, null, this.parentUTM);

			cobject.setUTM(m_utm);
			cobject.setUC(this.user);
			cobject.setApplicationParms(myHashtable);
			// Status messages in the bean are filed under this task name; myHashtable must be set
			// before init.
			cobject.setTaskName((String) myHashtable.get("task-name"));
			try {
				cobject.populateData();
			} catch (com.ibm.ldap.admin.debug.DMTException ex) {
				m_utm.dispose();
				console.writeMsg(console.msgString("ATTRGETERROR", "", ""), MsgConsole.ERROR, parentUTM);
				return;
			}
			m_utm.initializeDataBeans();
			m_utm.addTaskActionListener(cobject);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);
			m_utm.invoke();
		} catch (com.ibm.ui.framework.TaskManagerException ex) {
			IDSTrace.logError("Error in CopyObjectPanel.init() ", ex);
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
		if (cobject != null) {
			cobject.copyObjBeanDestroyContext();
		}
		user = null;
	}

	public void actionPerformed(com.ibm.ui.framework.TaskActionEvent te) {
		// COMPLETE and CANCEL release the bean's context and drop the user; other commands are
		// ignored.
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
