/*
 * Launches the Add Auxiliary Object Class task for a directory entry by building an AuxBean around
 * a given server node and entry, wrapping it in a UserTaskManager and invoking it. The caller
 * supplies the user context, the parent task manager and the application parameters through
 * setters; init then wires the bean and the manager together before showing the panel.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

public class Auxiliary implements  ApplicationAdapterPlus {

	
	ServerNode serverNode;
	Vector	vecSuffix;
	LDAPServer	myServer;
	Hashtable myHashtable;
	UserTaskManager aux_utm;
	UserContext aux_uc;
	UserTaskManager dit_utm;
	ObjectNode on;
  /**
  * Creates the Add Auxiliary Object Class task for the given server and entry.
  */
  
	public Auxiliary (ServerNode serverNode, ObjectNode on) {
		// Kept until init, where they are handed to the AuxBean that backs the task.
		this.serverNode=serverNode;	
		this.on = on;
	}
	
        public void setUserContext(UserContext u) {
                this.aux_uc = u;
        }
        
	public UserContext getUserContext() {
		return aux_uc;
	}

	public void setUTM(UserTaskManager u) {
		this.aux_utm = u;
	}
	public void destroy() {
		aux_utm = null;
	}
	public void setParentUTM(UserTaskManager u) {
		this.dit_utm = u;
	}
	public UserTaskManager getParentUTM() {
		return dit_utm;
	}

	/**
	 * setApplicationParms must be called first, because the task name is read from myHashtable; a
	 * null table ends in a NullPointerException, which the broad catch below only logs.
	 */
	public void init() {
		try {
			// set the databean array for this UTM
			AuxBean db = new AuxBean();
			db.setServerNode(serverNode);
			db.setObjectNode(on);
			db.setTaskName((String)myHashtable.get("task-name"));


			// The new task manager is a child of dit_utm and has the AuxBean as its only data
			// bean.
			aux_utm = new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry",
								"AddAuxiliaryObjectClass",
								new DataBean[] {db},  
								(String)null, 
								dit_utm) ;

                        // set the copy flag to false
                        db.setCopyFlag (false);

                        // set the prefix
                        db.setAuimlPrefix("editAttributes.");
			db.setApplicationParms(myHashtable);
                        db.setUserContext(aux_uc);
                        // populate the data bean variables
                        db.setUserTaskManager(aux_utm);
                        db.setUTM (aux_utm);
			db.setUC(aux_uc);
                        // load binds the panel controls and fills the available class list;
                        // initBean then creates the message loaders and logs on if no server node
                        // was given.
                        db.load();
			try { 
				db.initBean(); 
			}
			catch(DMTException ex) { aux_utm.dispose(); return;  }
                        // The bean is registered as action listener, cancel listener and state
                        // machine before invoke.
                        aux_utm.addTaskActionListener (db);

			//add listener for cancel
                        aux_utm.addCancelListener(db);

			aux_utm.setStateMachine(db);
			aux_utm.invoke();

                }

                catch (TaskManagerException ex) {
                        IDSTrace.logError("Error in Auxillary.init "+ex);
                }
		catch (Exception ex) {
			IDSTrace.logError("Error in Auxillary.init "+ex);
		}

	}
	public void setApplicationParms(Hashtable h) {
		this.myHashtable = h;
	}
	
	public Hashtable getApplicationParms() {
		return this.myHashtable;
	}

	}
