/*
 * Launches the syntax table task. init() creates a SyntaxBean, loads its defaults, and builds a
 * UserTaskManager on the "Main" panel with that bean as its only data bean. It registers the bean
 * and the panel as listeners, passes the application parameters and task name, then populates. If
 * populate fails, the manager is disposed and the error panel is shown instead of the task. A
 * CANCEL action calls destroy(), which closes the bean's LDAP context.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class SyntaxPanel implements ApplicationAdapterPlus, TaskActionListener {
	private UserTaskManager utm;

	private UserContext user;

	private ServerNode serverNode = null;

	private Hashtable myHashtable = null;

	private SyntaxBean tBean = null;

	public SyntaxPanel() {

	}

	public SyntaxPanel(ServerNode serverNode) {
		this.serverNode = serverNode;
	}

	public void setUserContext(UserContext user) {
		this.user = user;
	}

	public UserContext getUserContext() {
		return user;
	}

	/**
	 * Clearing utm and user drops the panel's references after the connection is closed.
	 */
	public void destroy() {
		/**
		 * need to destroy the SyntaxBean instance for the added LDAPServer
		 * instance.
		 */
		if (tBean != null) {
			tBean.destroyContext();
		}
		utm = null;
		user = null;
	}

	public void init() {

		try {
			tBean = new SyntaxBean(serverNode);
			tBean.load();
			utm = new UserTaskManager(
					"com.ibm.ldap.admin.schemaAttribute.SyntaxPanel", "Main",
					new DataBean[] { tBean }, null, user);
			tBean.setUserContext(user);
			tBean.setUserTaskManager(utm);
			utm.addTaskActionListener(tBean);
			
			utm.addTaskActionListener(this);
			utm.addCancelListener(this);
			tBean.setApplicationParms(myHashtable);
			// setApplicationParms must have been called first. A null table throws here, and the
			// outer catch only logs the exception, so the task never appears.
			tBean.setTaskName((String) myHashtable.get("task-name"));
			try {
				tBean.populate();
			} catch (DMTException de) {
				// The manager is disposed and init returns before invoke, so no table is shown
				// after a failed populate.
				utm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
			}
			utm.invoke();
		} catch (Exception e) {
			IDSTrace.logError(e);    
		}
	}

	public void actionPerformed(TaskActionEvent event) {

		String actionCommand = event.getActionCommand();

		// Matched case-sensitively; every other command is ignored here, since the bean handles
		// paging and sorting.
		if (actionCommand.compareTo("CANCEL") == 0) {

			destroy();

		}
	}

	// method added to pass a value in the application Object
	public void setApplicationParms(Hashtable parms) {
		myHashtable = parms;
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}
}
