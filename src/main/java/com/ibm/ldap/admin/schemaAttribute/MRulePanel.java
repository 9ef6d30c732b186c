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

/**
 * this panel will display matching rule list
 *
 */
public class MRulePanel implements ApplicationAdapterPlus, TaskActionListener 
{
   private UserTaskManager utm;
   private UserContext user;
   private ServerNode serverNode = null; 
   private Hashtable myHashtable = null;
   private MRuleBean tBean = null;

   public MRulePanel() {
   }

   public MRulePanel(ServerNode serverNode) 
   {
      this.serverNode = serverNode;    	  
   }

   /**
    * This method sets the application user context
    * @param source
    * @return void
    */
   public void setUserContext(UserContext source)
   {   
      user=source;
   }

   /**
    * @return UserContext
    */

   public UserContext getUserContext()
   {   
      return user;
   }

   /**
    * This method destroys the application
    * @return void
    */
   public void destroy()
   {       
       // tBean is null when init() never ran or failed before creating it.
       if (tBean != null) {
          tBean.destroyContext();
      }
	  utm=null;
      user = null;
   }
   /**
    * This method initializes the panel
    * @return void
    */      
   public void init()  {
               
	try {        	
        tBean = new MRuleBean(serverNode);
        // load() has to come before the UserTaskManager is built, because the framework reads the
        // bean's arrays.
        tBean.load();
        utm = new UserTaskManager("com.ibm.ldap.admin.schemaAttribute.MatchingRulePanel","Main",new DataBean[] { tBean },
                                  null, user);
        tBean.setUserContext(user);
        tBean.setUserTaskManager(utm);
      
        // Registered as both a task action listener and a cancel listener, so CANCEL reaches
        // actionPerformed and releases the connection.
        utm.addTaskActionListener(tBean);
        utm.addTaskActionListener(this);
        utm.addCancelListener(this);    
		    
		// pass the application parameters and task name to the bean
        tBean.setApplicationParms(myHashtable); 
		// Needs setApplicationParms() to have been called first; a null table throws here, and the
		// outer catch only logs it.
		tBean.setTaskName((String)(myHashtable.get("task-name"))); 
		try {
			tBean.populate();        
		} catch (DMTException e) {
			// kill the UTM because the populate was unsuccessful
			utm.dispose();
			ErrorPanel.callErrorPanel(user);
			return;
		}       
	    utm.invoke();

    } catch(Exception e) {
        IDSTrace.logError (e);
    }
   }

   /** 
    * handle the user action
    */
   public void actionPerformed(TaskActionEvent event) 
   {
    // CANCEL is matched with case, unlike the bean's element names.
    if (event.getActionCommand().compareTo("CANCEL") == 0) {
        destroy();  
    }
   }

   /*
    * Save the application parameters
    */
   public void setApplicationParms(Hashtable ht)
   {
      myHashtable = ht;
   }
   /*
    * Retrieve the application parameters
    */
   public Hashtable getApplicationParms()
   {
      return myHashtable;
   }

}
