package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * Panel for the copy attribute task.
 */

public class CopyAttributePanel implements ApplicationAdapterPlus, TaskActionListener {

	UserTaskManager userTaskManager; // task manager for the panel
	UserTaskManager parentUtm; // task manager of parent.
	UserContext userContext = null; // used for task space and other
	ServerNode srvNode=null;
	Hashtable myHashtable;
	String selected = null;
	// instance variables
	private CopyAttributeBean iBean = null;
	
	
	// constructors

	public CopyAttributePanel() {
	}

	public CopyAttributePanel(UserTaskManager parentUtm, ServerNode srvNode, String selected) {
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
			iBean.copyAttrBeanDestroyContext();
		}
		userContext = null; // free the reference
		userTaskManager = null;
	}

	public void init() {
		try {
			// Uses userContext at once, so setUserContext must be called before init.
			MsgConsole console = new MsgConsole(userContext.getLocale());
			
			iBean = new CopyAttributeBean(srvNode, selected);
			userTaskManager =
				new UserTaskManager("com.ibm.ldap.admin.schemaAttribute.CopyAttributePanel",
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
		    // The task name is read before the parameters are passed to the bean; a null table
		    // fails here and is caught below.
		    iBean.setTaskName((String)myHashtable.get("task-name"));
     		iBean.setApplicationParms(myHashtable);
   	    
			// populate values
			try {
				iBean.populateValues();
			} catch (DMTException e) {
				//cancel and disp panel
				userTaskManager.dispose();
				// A failed copy load is reported through the parent manager's message console,
				// since this panel is never invoked.
				console.writeMsg(console.msgString("ATTRGETERROR", "", ""), MsgConsole.ERROR,parentUtm);
				return;   
			}
			userTaskManager.invoke();
		} catch (TaskManagerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * performs the action
	 * @param e the task action event
	 * handle what happens on complete and cancel on user actions
	   implements TaskActionListener if any button action is performed on UI
	 */
	public void actionPerformed(TaskActionEvent e) {
		// Completion and cancel both release the bean's server context.
		if (e.getActionCommand().compareTo("COMPLETE") == 0) {
			destroy();
			return;
		}
		if (e.getActionCommand().compareTo("CANCEL") == 0) {
			destroy();
			return;
		}
	} //end actionPerformed()
    
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    }
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }

} //end class CopyAttributePanel
