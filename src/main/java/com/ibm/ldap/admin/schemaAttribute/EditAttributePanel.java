package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * Panel for the edit attribute task.
 */
public class EditAttributePanel implements ApplicationAdapterPlus, TaskActionListener {

	AttributeDefNode attrDefNode;
    UserTaskManager userTaskManager; // task manager for the panel
	UserTaskManager parentUtm; // task manager of parent.
	UserContext userContext = null; // used for task space and other
	ServerNode srvNode=null;
	Hashtable myHashtable;
	String selected = null;
	// instance variables
	private EditAttributeBean iBean = null;

	// constructors

	public EditAttributePanel() {
	}

	public EditAttributePanel(UserTaskManager parentUtm, ServerNode srvNode, String selected) {
		this.parentUtm = parentUtm;
		this.srvNode = srvNode;
		this.selected = selected;
	}

	// standard methods

	public void setUserContext(UserContext uc) {
		userContext = uc;
	}

	public UserContext getUserContext() {
		return userContext;
	}

	public void destroy() {
		if (iBean != null) {
			iBean.editAttrBeanDestroyContext();
		}
		userContext = null; // free the reference
		userTaskManager = null;
	}

	public void init() {
		try {
			// A null user context fails here, before any bean exists; the error is only logged.
			MsgConsole console = new MsgConsole(userContext.getLocale());
			
			// The bean must exist before the task manager, which is built with it as the only data
			// bean.
			iBean = new EditAttributeBean(srvNode, selected);
			userTaskManager =
				new UserTaskManager("com.ibm.ldap.admin.schemaAttribute.EditAttributePanel",
                                    "Main",
                                    new DataBean[] { iBean },
                                    null,
                                    parentUtm);

			userTaskManager.addTaskActionListener(iBean);
			userTaskManager.addCancelListener(this);
			userTaskManager.addCommitListener(this);
			
			
            iBean.setUC(userContext);
			iBean.setUTM(userTaskManager);
			iBean.setParentUTM(parentUtm);
		 
			// Parameters must be set before init; a missing table throws NullPointerException,
			// which the outer catch logs.
			iBean.setApplicationParms(myHashtable);
   		    iBean.setTaskName((String)myHashtable.get("task-name"));

			// populate values
			try {
				// The task manager, context and task name must be set on the bean before this
				// call, since logon and status reporting use them.
				iBean.populateValues();
			} catch (DMTException e) {
				//cancel and disp panel
				userTaskManager.dispose();
				// On failure the manager is disposed and the error goes to the parent's console
				// instead.
				console.writeMsg(console.msgString("ATTRGETERROR", "", ""), MsgConsole.ERROR,parentUtm);
				return;   
			}
			userTaskManager.invoke();
		} catch (TaskManagerException e) {

			IDSTrace.logError(e);
		} catch (Exception e) {
		IDSTrace.logError(e);
		}
	}

	
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    }
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }
	
	/**
	 * performs the action
	 * @param e the task action event
	 * handle what happens on complete and cancel on user actions
	   implements TaskActionListener if any button action is performed on UI
	 */
	public void actionPerformed(TaskActionEvent e) {
		// Completion and cancel both release the bean's server context through destroy.
		if (e.getActionCommand().compareTo("COMPLETE") == 0) {
			destroy();
			return;
		}
		if (e.getActionCommand().compareTo("CANCEL") == 0) {
			destroy();
			return;
		}
	} //end actionPerformed()

} //end class EditAttributePanel
