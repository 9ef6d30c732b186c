/*
 * Opens the attribute-management panel for a server. init creates a ManageAttribute bean and a
 * UserTaskManager for "pnl_test" rooted in the user context, then gives the bean its context,
 * parameters, task name and manager. It registers this panel for actions and commit, then loads
 * data with load followed by fetchData. If loading throws DMTException, the manager is disposed
 * and an error panel shown. Otherwise the bean is added as an action listener and the panel
 * invoked. A COMPLETE action destroys the panel, and setApplicationParms must precede init.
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
import java.util.Vector;

/**
 * This class basically creates UTMs for parent and listens to action events
 * for actions like cancel and complete.
  */
public class AttributeSchemaPanel implements ApplicationAdapterPlus, TaskActionListener {

    private UserTaskManager utm;
    private UserContext user;
    private ServerNode serverNode = null;
    private Vector attVector = null;
    private Hashtable myHashtable;
	
    /**
     * Bean created in init; destroy releases its context when it exists.
     */
    private ManageAttribute mBean = null;

    public AttributeSchemaPanel(){}
    
    public AttributeSchemaPanel(ServerNode serverNode)
    {
    	this.serverNode = serverNode;
    }

    public void setUserContext(UserContext user) {
        this.user = user;
    }
	
    public UserContext getUserContext(){
        return user;
    }

    public void destroy() {
        if (mBean != null) {
            mBean.destroyContext();
        }
        utm = null;
        user = null;
    }

    /**
     * basically creates utms and adds listener
     */
    public void init()
    {
        try {
            mBean = new ManageAttribute(serverNode);
            // Rooted in the user context rather than a parent task manager.
            utm = new UserTaskManager("com.ibm.ldap.admin.schemaAttribute.AttributeSchemaPanel", "pnl_test", new DataBean[] {mBean}, null, user);
            mBean.setUserContext(user);
            mBean.setApplicationParms(myHashtable);
            // Reads "task-name" from the table, so parameters must be set before init.
            mBean.setTaskName((String)myHashtable.get("task-name"));           
            mBean.setUserTaskManager(utm);
            utm.addTaskActionListener(this);
            utm.addCommitListener(this);
            
            // populate data
            try {
                // load runs before fetchData; a DMTException from either aborts the panel.
                mBean.load();
                mBean.fetchData();
            }
            catch(DMTException e){
                //cancel and disp panel
                utm.dispose();
                ErrorPanel.callErrorPanel(user);
                return;   
              }
            // The bean is added as a listener only after loading succeeds, just before the panel
            // is shown.
            utm.addTaskActionListener(mBean);
            utm.invoke();          
        } catch( Exception e ) {
    		// Any other exception is logged and the panel is not invoked.
    		IDSTrace.logError( e );
        }
    }
	
    /**
     * Destroys the panel when the task completes.
     * @param event the task action event
     */
    public void actionPerformed(TaskActionEvent event) {
        // Only COMPLETE is handled; this panel registers no cancel listener.
        if (event.getActionCommand().compareTo("COMPLETE")== 0) {
            destroy();
            return;
        }
    }
    
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    }
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }

} //end class AttributeSchemaPanel
