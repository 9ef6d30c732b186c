/*
 * Launches the edit-object-class dialog around an EditObjectBean. init builds a task manager under
 * the parent using the AddObjectPanel definition, wires the bean to it and fills it, then
 * registers listeners and invokes the dialog. If the bean cannot be filled, an error goes to the
 * parent's message console and the dialog is never shown. Commit and cancel both call destroy.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class EditObjectPanel implements com.ibm.ui.application.ApplicationAdapterPlus, com.ibm.ui.framework.TaskActionListener {
	protected UserTaskManager m_utm;
	protected UserTaskManager parentUTM;

	public UserTaskManager getParentUTM() {
		return this.parentUTM;
	}

	public void setParentUTM(UserTaskManager utm) {
		this.parentUTM = utm;
	}

	protected UserContext user;
	private ServerNode serverNode = null;
	private String strObjName = null;
	private Hashtable myHashtable;
	private EditObjectBean eobject = null;

	public EditObjectPanel(ServerNode serverNode, String strObjName) {
		this.serverNode = serverNode;
		this.strObjName = strObjName;
	}

	public void init() {

		try {
			// user must be set before init; the console uses its locale on the error path.
			MsgConsole console = new MsgConsole(user.getLocale());
			eobject = new EditObjectBean(serverNode, strObjName);
			m_utm = new UserTaskManager("com.ibm.ldap.admin.schemaobject.AddObjectPanel", "Main", new DataBean[] { eobject }, null, this.parentUTM);

			eobject.setUTM(m_utm);
			eobject.setUC(this.user);
			eobject.setApplicationParms(myHashtable);
			// setApplicationParms must precede init, else this dereferences null.
			eobject.setTaskName((String) myHashtable.get("task-name"));
			try {
				eobject.populateData();
			} catch (com.ibm.ldap.admin.debug.DMTException ex) {
				m_utm.dispose();
				console.writeMsg(console.msgString("ATTRGETERROR", "", ""), MsgConsole.ERROR, parentUTM);
				return;
			}
			m_utm.initializeDataBeans();
			// Both the bean and the panel listen for task actions; commit and cancel reach the
			// panel.
			m_utm.addTaskActionListener(eobject);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);
			m_utm.invoke();
		} catch (com.ibm.ui.framework.TaskManagerException ex) {
			IDSTrace.logError("Error in EditObjectPanel.init() ", ex);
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
		if (eobject != null) {
			eobject.editObjBeanDestroyContext();
		}
		user = null;

	}

	public void actionPerformed(com.ibm.ui.framework.TaskActionEvent te) {

		// Only COMPLETE and CANCEL are handled; each releases the bean's context and the user
		// reference.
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
