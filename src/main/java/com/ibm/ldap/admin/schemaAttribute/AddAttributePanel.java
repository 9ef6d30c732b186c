/*
 * Opens the add-attribute form. init builds an AddAttributeBean and wraps it in a UserTaskManager
 * for the "Main" panel. It registers the bean as action listener and this panel for cancel and
 * commit, then gives the bean its context, managers, parameters and task name. It loads values and
 * invokes the form, or disposes the manager and shows an error panel if loading fails. COMPLETE or
 * CANCEL calls destroy, which frees the bean's context and drops references. setApplicationParms
 * must be called before init, which reads "task-name" from the table.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * Panel for the add attribute task.
 */
public class AddAttributePanel implements ApplicationAdapterPlus, TaskActionListener {

	UserTaskManager userTaskManager; // task manager for the panel
	UserTaskManager parentUtm; // task manager of parent.
	UserContext userContext = null; // used for task space and other
	ServerNode srvNode=null;
	/**
	 * Application parameters; init reads its "task-name" entry.
	 */
	Hashtable myHashtable = null; 
	String selected = null;
	// instance variables
	private AddAttributeBean iBean = null;

	// constructors

	public AddAttributePanel() {
	}

	/**
	 * Used when opened from another task; the parent manager, node and selected attribute name are
	 * passed on to the bean in init.
	 */
	public AddAttributePanel(UserTaskManager parentUtm, ServerNode srvNode, String selected) {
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

	/**
	 * The null check lets destroy run even when init never created the bean.
	 */
	public void destroy() {
		if (iBean != null) {
			iBean.addAttrBeanDestroyContext();
		}
		userContext = null; // free the reference
		userTaskManager = null;
	}

	public void init() {
		try {
			
			iBean = new AddAttributeBean(srvNode, selected);
			// Without a server node the task manager is rooted in the user context; otherwise it
			// is nested under the parent task manager.
			if(srvNode == null)
				userTaskManager =
				new UserTaskManager("com.ibm.ldap.admin.schemaAttribute.AddAttributePanel",
                               "Main",
                               new DataBean[] { iBean },
                               null,
                               userContext);
			else
				userTaskManager =
					new UserTaskManager("com.ibm.ldap.admin.schemaAttribute.AddAttributePanel", 
					                    "Main", 
					                    new DataBean[] { iBean }, 
					                    null, 
					                    parentUtm);
			userTaskManager.addTaskActionListener(iBean);
			userTaskManager.addCancelListener(this);
			userTaskManager.addCommitListener(this);
			
			
            // Context and managers are set before populateValues, which reads them.
            iBean.setUC(userContext);
			iBean.setUTM(userTaskManager);
			iBean.setParentUTM(parentUtm);
   		    iBean.setApplicationParms(myHashtable);
   		    iBean.setTaskName((String)myHashtable.get("task-name"));
          try { 
	    	  	iBean.populateValues();
			}
			catch (DMTException e) {
				// On load failure the manager is disposed and an error panel shown; the return
				// skips invoke.
				userTaskManager.dispose();
				ErrorPanel.callErrorPanel(userContext);
				return;
			}
			// The form is shown only after its values are loaded.
			userTaskManager.invoke();
		} catch (TaskManagerException e) {
			// Exceptions are only printed, so init returns normally and nothing is shown.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} //end init()

	public void actionPerformed(TaskActionEvent e) {
		// compareTo equal to 0 is an exact, case-sensitive match; other commands are ignored.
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
} //end class AddAttributePanel
