/*
 * Builds the task manager for the template management panel, wires the shared ManageTemplateBean
 * in as data bean and listener, initializes the bean, and shows the panel. init must be called
 * after setUserContext and setApplicationParms, because both values are passed to the bean. If the
 * bean cannot log on, the task manager is disposed and an error panel is shown instead. main runs
 * the panel on its own with an empty parameter table.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.aui.shared.CmUser;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * This ManageTemplatePanel creates the Session and displays the Manage Template panel.
 */
public class ManageTemplatePanel
  implements ApplicationAdapterPlus, TaskActionListener
{
  /** ManageTemplatePanel auiml file name */
  protected String           	AUIML_FILE_NAME  = "com.ibm.ldap.admin.usrAdmin.ManageTemplate";
  /** ManageTemplate panel */	  
  protected String           	AUIML_MAIN_PANEL = "Main";
  
  /** Web mode */
  public static boolean      	webMode          = true;

  /** User context */
  protected UserContext      	userContext      = null;

  /** User task manager */
  protected UserTaskManager  	userTaskManager;
  
  /**
   * Single bean created with the panel; it is the task manager's data bean, action listener and
   * cancel listener.
   */
  private ManageTemplateBean 	mtBean = new ManageTemplateBean();  
  
  Hashtable myHashtable ;

  ServerNode serverNode;
  LDAPServer ldapServer;

  public void setApplicationParms(Hashtable hash)
  {
    myHashtable = hash;
  }
  public Hashtable getApplicationParms()
  {
    return myHashtable;
  }

 /**
  * Sets the user context.
  *
  * @param  userContext  UserContext
  */
  public void setUserContext( UserContext userContext )
  {
    this.userContext = userContext;
  }
  
  public UserContext getUserContext()
  {
    return userContext;
  }
  
 /**
  * Destroys this ManageTemplatePanel.
  */
  public void destroy()
  {  		
		// Closes the bean's LDAP connection before the context and task manager references are
		// dropped.
		if ( mtBean != null )
		{
			mtBean.destroyContext();
		}  
	  this.userContext      = null;	  
	  this.userTaskManager  = null;  
  }

 /**
  * Respond to the end (complete) of the ManageTemplatePanel.
  *
  * @param  e  TaskActionEvent
  */
  public void actionPerformed( TaskActionEvent e )
  {  	  	
    // Only the Complete command, matched without regard to case, tears the panel down; the bean,
    // registered as a listener too, handles the button commands.
    if ( e.getActionCommand().equalsIgnoreCase( "Complete" ) ) {
      this.destroy();
    }
  }
  
 /**
  * Intializes this ManageTemplatePanel.
  */
  public void init()
  {  
    try
    {    	    	
		  this.userTaskManager = new UserTaskManager( this.AUIML_FILE_NAME,
												  this.AUIML_MAIN_PANEL,
												  new DataBean[] {mtBean},
												  null,
												  this.userContext);
		  // The bean receives element actions and cancel events, while this panel listens for
		  // commits and actions so that it can react to Complete.
		  this.userTaskManager.addTaskActionListener( this.mtBean );
		  this.userTaskManager.addCancelListener( this.mtBean );
		  this.userTaskManager.addCommitListener( this );
	      this.userTaskManager.addTaskActionListener( this );
	      // The bean gets its context, task manager and parameters, and load runs, before
	      // initBean, which reads all of them.
	      mtBean.setUC(this.userContext);
		  mtBean.setUTM(this.userTaskManager);	      
	      mtBean.setApplicationParms(myHashtable);
		  mtBean.load();
		  try
		  {
			mtBean.initBean();
		  }
		  catch(DMTException dmte)
		  {
			// Dispose the UserTaskManager
			this.userTaskManager.dispose();
		
			// On logon failure the panel is never invoked; the error panel is shown for the same
			// user context instead.
			ErrorPanel.callErrorPanel(userContext);
			return;
		  }		      	  	
		  this.userTaskManager.invoke();
    }
    catch( TaskManagerException whyMe )
    {
      	IDSTrace.logError("Error is ManageTemplatePanel.init "+whyMe);
    } catch (Exception e)
    {
		IDSTrace.logError("Error is ManageTemplatePanel.init "+e);
    }
  }

 /**
  * Main method to initiate stand-alone application.
  */
  public static void main( String[] args )
  {
    // The flag is static, so clearing it affects every instance in this process.
    ManageTemplatePanel.webMode = false;

    CmUser myUser = new CmUser();
    ManageTemplatePanel mtmp = new ManageTemplatePanel();
    mtmp.setUserContext( myUser );
    mtmp.setApplicationParms( new Hashtable() );
    mtmp.init();
  }
}
