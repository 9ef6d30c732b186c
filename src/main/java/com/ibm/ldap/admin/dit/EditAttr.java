package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

/**
 * 
 * This application allows user to view the attributes and their values. It can
 * also be used to edit  the attributes of a ldap entry.
 *  
 */

public class EditAttr implements ApplicationAdapterPlus {

  protected UserContext userContext = null;
  protected UserTaskManager userTaskManager = null;
  protected UserTaskManager ditUtm = null;
  
  private ObjectNode objectNode = null;
  private ServerNode serverNode = null;
  
  private LDAPServer ldapServer = null;
  private SchemaDnNode schemaNode = null;
  
  private boolean boolFlag = false;
  private boolean showFlag = false;
  
  private Hashtable myHashtable;
  
  private UtResourceLoader msgLoader;

  /* constructor
   */
  public EditAttr(ServerNode server, ObjectNode object)
  {
    serverNode = server;
    objectNode = object;
  }

  /* This method is used to set the flag showFlag
   * which is passed on to the editAttrBean
   */

  public void setShow(boolean show)
  {
  	  showFlag = show;
  }

  /* This method sets the copy flag which is passed
   * on to the editAttrBean; when it is set the
   * edit caption is not applied
   */

  public void setCopyFlag(boolean copyFlag)
  {
  	  this.boolFlag = copyFlag;
   }

  /* This method sets the user context
   */
  public void setUserContext(UserContext c)
  {
    userContext = c;
  }

  /*
   * getter method for user context
   */
  public UserContext getUserContext()
  {
    return userContext;
  }

  /* setter method to set the parent taskManager
   */
  public void setParentUTM(UserTaskManager parentUTM) 
  {
  	ditUtm = parentUTM;
  } 

  /*
   * This method clears the usercontext and userTaskManager
   */
  public void destroy()
  {
    userContext = null;
    userTaskManager = null;
  }

  /*
   * This method initialise dataBean and create the userTaskManager
   * Finally the userTaskManager is invoked     
   */

  public void init()
  { 
	msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message",userContext.getLocale());
	
  	try{
  		
  		Integer returnCode = new Integer(0);
  		EditAttrBean editAttrBean = new EditAttrBean();
  		
	    editAttrBean.setServerNode(serverNode);
	    editAttrBean.setObjectNode(objectNode);    
	    editAttrBean.setUserContext(userContext);
	    // myHashtable has to be set before init. Without it this line throws, and the outer catch
	    // only logs the error.
	    editAttrBean.setTaskName((String)myHashtable.get("task-name"));
	    editAttrBean.setApplicationParms(myHashtable);
	    editAttrBean.setCopyFlag(boolFlag);
	    editAttrBean.setShow(showFlag);
	    // The display table is set up before the task manager is created, ahead of the steps that
	    // build panels.
	    editAttrBean.setAttrDispTable(); 

	    userTaskManager = new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry","editAttributes", new DataBean[]{editAttrBean},null,ditUtm); 			
	  			
		// The bean gets its task manager only after construction, because the manager is built
		// from the bean.
		editAttrBean.setUserTaskManager(userTaskManager);
    	
		try
  		{  
	   		editAttrBean.initBean();
	  	}
	  	catch(DMTException de)
	  	{
	  		// If the bean fails to initialize, the task manager is disposed and init returns
	  		// without showing anything.
	  		userTaskManager.dispose();
	  		return; 
	  	}


	    editAttrBean.removePasswordUserSame();
		// Panels are built and groups added before display parameters and captions, so that those
		// elements exist when the captions are set.
		editAttrBean.createPanels();
   	
	    userTaskManager.addTaskActionListener(editAttrBean);
   	
	    editAttrBean.addGroupsToUtm();
	  
   	    editAttrBean.setDisplayParams();
        userTaskManager.setCaptionText("String1",msgLoader.format("CLICK_OK"));
      
        
        // In copy mode the caption from the task definition is kept, and only edit mode gets the
        // edit caption.
        if(!boolFlag)
        {
	        userTaskManager.setCaptionText("editAttributes",msgLoader.format("EDIT_ATTR"));
	    }
	    
	    try
	    {
	        // Data is loaded last, just before invoke. A load failure disposes the task manager so
	        // that no half-filled dialog appears.
	        editAttrBean.load();     
        }
        catch(DMTException de)
        {
        	userTaskManager.dispose();
	  		return;     
        }
   		userTaskManager.invoke();

  	}
  	catch(TaskDefinitionException tde)
  	{
  		IDSTrace.logError("Error in EditAttr.init "+tde);
  	}
  	catch(TaskManagerException tme)
  	{
  		IDSTrace.logError("Error in EditAttr.init "+tme);
  	}
  	catch(Exception e)
  	{
  		IDSTrace.logError("Error in EditAttr.init "+e );
  	}
  }

  public void setApplicationParms(Hashtable h)
  {
	myHashtable = h;	
  }

  public Hashtable getApplicationParms()
  {
  	return myHashtable;	
  }

}
