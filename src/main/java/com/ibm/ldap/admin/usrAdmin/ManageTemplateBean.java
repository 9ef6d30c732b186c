/*
 * Backs the template management panel. It logs on to the current user's LDAP server and lists the
 * entries that getObjectList returns for the template-container javaclassname filter in a
 * one-column table. It sends the add, edit, delete and ACL-edit button commands to helpers.
 * initBean must run after setUC, setUTM and setApplicationParms, because it reads the locale from
 * both and the task name from the parameters. The table getters read vecTemplateList and
 * iVecTemplateSize, which getTemplates refreshes after every change. Adding and editing go through
 * the shared EditTemplatePanel, ACL changes through EditAclPanel, and deletion through Delete
 * after a check that no realm still points at the template.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.dit.Delete;
import com.ibm.ldap.admin.dit.EditAclPanel;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

public class ManageTemplateBean implements DataBean, TaskActionListener
{
	 	/**
	 	 * Task manager of the panel this bean serves; the handlers read table selections from it,
	 	 * and getTemplates enables buttons and refreshes the table through it.
	 	 */
	 	protected UserTaskManager utmManageTemplate; 
	 	protected UserTaskManager parentUTM;
	    protected UserContext userContext;
	    protected ServerNode serverNode;
	    /**
	     * Application parameters; setApplicationParms reads the task-name key from them, and they
	     * are passed on to the template and ACL editors.
	     */
	    protected Hashtable myHashtable = null;
	    protected IDSStatusManager statman;
	    protected IDSUserManagement userMgmt;
	    protected IDSSchemaDataManager schemaManager;
	    protected IDSServerInfo IDSServer;
	    protected UtResourceLoader resLoader1;
        protected UtResourceLoader resLoader;
        protected UtResourceLoader tmpLoader;
	    protected Locale locale;         
	    /**
	     * Key under which this task posts ready and error states to the status manager.
	     */
	    protected String strTaskName;	 
	    private UtResourceLoader msgLoader;	
	    /**
	     * Turns a selected template DN into a JNDI Name for the delete and ACL actions; stays null
	     * if initBean cannot get it from the directory context.
	     */
	    protected NameParser ldapParser;
	    /**
	     * Connection opened by serverLogon and closed by destroyContext.
	     */
	    protected LDAPServer ldapServer; 
	    private  SchemaDnNode schemaDnNode;
	    private ItemDescriptor[] idTemplateList;
	    private ColumnDescriptor[] cdTemplateListStructure; 
	    private int[] iTemplateListSelection; 	    
	    /**
	     * Row count reported to the table; zeroed and then recomputed by getTemplates after each
	     * change.
	     */
	    int iVecTemplateSize = 0;
	    /**
	     * DN of the row last acted on, as held in the row descriptor's name.
	     */
	    String strSelectedName = "";	    	    		
	    String strSelStructClassList = "";
	    String strHostName = " ";
	    String strUserName = " ";
	    String strUserPasswd = " ";
    
	    Vector vecTemplateDn = new Vector() ;
	    /**
	     * Template entries from UserAdminNode.getObjectList; the row getter casts each element to
	     * String.
	     */
	    Vector vecTemplateList = new Vector();
	    Vector vecSelClassList = new Vector();
	    Vector vecTabList = new Vector();
		/**
		 * Attributes of the template last loaded for editing; the same table is also handed to the
		 * editor when adding.
		 */
		Hashtable hashTemp = new Hashtable();
		Hashtable hashDN = new Hashtable();	    	    

		/**
		 * Helper that queries the directory for templates, realms and template details; initBean
		 * configures and initializes it before the first getTemplates.
		 */
		UserAdminNode usrAdminNode = new UserAdminNode();
		/**
		 * Single editor reused for both adding and editing; each call sets its mode through
		 * setIsEditTemplate.
		 */
		EditTemplatePanel etp = new EditTemplatePanel() ;     
	    
	    public Hashtable getApplicationParms()
	    {
		  return myHashtable;
	    }
	  
	  	public void setApplicationParms(Hashtable myHashtable)
	  	{
		  this.myHashtable = myHashtable ;    
		  strTaskName = (String) this.myHashtable.get("task-name");		 			 			 
	  	}
	  	
	  public UserTaskManager getParentUTM()
	  {
		return parentUTM;
	  }
	  
	  public void setParentUTM(UserTaskManager utm)
	  {
		this.parentUTM = utm;
	  }
	  
	  public UserTaskManager getUTM()
	  {
	    return utmManageTemplate;
	  }
	  public void setUTM(UserTaskManager utm)
	  {
	      utmManageTemplate = utm;
	  }
	  public UserContext getUC()
	  {
	    return userContext;
	  }
	  public void setUC(UserContext uc)
	  {
	      userContext = uc;
	  }
		  
	  public Capabilities getCapabilities()
	  {
	    return null;
	  }
	  
	  public void verifyChanges() throws IllegalUserDataException
	  {
	  }
	  public void save()
	  {
	  }
	  
	  public void destroy()
	  {
	  	utmManageTemplate = null;
	  }
	      
	  public ColumnDescriptor[] getTemplateListRowStructure()
	  {
	     return cdTemplateListStructure;
	  }
	  
	  /**
	   * A fixed status code is reported for the whole table, whatever its content.
	   */
	  public int getTemplateListRowStatus()
	  {
	      return 3;
	  }
	  
	  public int getTemplateListRowCount()
	  {
		  return iVecTemplateSize;
	  }
	  
	  /**
	   * Builds a new one-item descriptor for the row and uses the template string as both title
	   * and name, so the handlers can read the DN back through getName.
	   */
	  public ItemDescriptor[] getTemplateListRowAt(int row)
	  {
			idTemplateList = new ItemDescriptor[1];
			idTemplateList[0] = new ItemDescriptor();  
			String Row = (String) vecTemplateList.elementAt(row);
			String strDisplayTemplateName = Row;
			( (AbstractDescriptor) idTemplateList[0] ).setTitle( strDisplayTemplateName );
			( (AbstractDescriptor) idTemplateList[0] ).setName(Row);
		    return idTemplateList;
	  }
	  
	  /**
	   * Keeps the descriptors the framework hands back without touching vecTemplateList, so table
	   * content still comes only from the directory.
	   */
	  public void setTemplateListRowAt(int row, ItemDescriptor[] item) throws IllegalUserDataException
	  {
		  idTemplateList = item;
	  }

	  public int[] getTemplateListSelection()
	  {
	    return iTemplateListSelection;
	  }
	  
	  public void setTemplateListSelection(int[] iSelection)      
	         throws IllegalUserDataException
	  {
		  iTemplateListSelection = iSelection;
	  }
	  
	  /**
	   * Sets the table state to empty arrays; the panel calls this before initBean fills the list.
	   */
	  public void load()
	  {
		  idTemplateList = new ItemDescriptor[0];
	      cdTemplateListStructure = new ColumnDescriptor[0];
	      iTemplateListSelection = new int[0];
	  } 
	    
	    /**
	     * Loads the message bundles and takes the user management and status manager objects from
	     * the user context. It then logs on, gets a name parser, marks the task ready and loads
	     * the template list. Any logon failure posts an error completion and ends in DMTException,
	     * so the caller can stop before showing the panel.
	     */
	    public void initBean() throws DMTException {			
			int status = 0;
			
			// Get the messages resource bundles
			tmpLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", userContext.getLocale());
			resLoader =new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", utmManageTemplate.getLocale());

			msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", 
		   	                    utmManageTemplate.getLocale());

			userMgmt = (IDSUserManagement)userContext.getUserObject();
			statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");		
			resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", userContext.getLocale());
			try
			{
				status = serverLogon();
				// A nonzero code becomes DMTException so that the catch below handles it together
				// with exceptions thrown by serverLogon; in that second case status is still 0, so
				// the connect-error message is used.
				if(status != 0)
				{
					throw new DMTException();
				}
			}
			catch(DMTException e) 
			{
				// 2 means the server is running in configuration mode
				if(status == 2)
				{
					statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
					IDSTrace.logError( "Server is running in config mode so not all operations are available.");
				}
				else
				{
					statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
					IDSTrace.logError("Error in ManageGroupsBean.initBean Cannot connect to server");
				}
				// Rethrown after reporting, so initBean stops before it uses serverNode, which
				// serverLogon creates only on success.
				throw new DMTException();
			}

			try
			{
				// A NamingException is only logged, which leaves ldapParser null.
				ldapParser  = serverNode.getLDAPServer().getDirCtx().getNameParser("");
			} 
			catch (NamingException ne)
			{
				IDSTrace.logError("Error in ManageTemplateBean.initBean "+ne.getMessage());
			}
	
			serverNode = this.serverNode ;			
			statman.putReady(strTaskName , "");									

			// The helper gets the task manager, user context and server node before init, and init
			// runs before getTemplates queries through it.
			usrAdminNode.setUTM(utmManageTemplate);
			usrAdminNode.setUC(userContext);
			usrAdminNode.setServerNode(this.serverNode);
			usrAdminNode.init();
			getTemplates();
		}	    

	/**
	 * Builds an LDAPServer for the current user's host from the user management objects. It
	 * returns 2 when the connection reports safe mode, and otherwise creates serverNode and
	 * returns 0. A null directory context throws DMTException instead of returning a code.
	 */
	private int serverLogon()
	{
		IDSUser currUser;

		// open the directory context outside root context
		currUser = (IDSUser) userMgmt.getObject( "IDSUser");
		IDSServersInfo serverList = (IDSServersInfo) userMgmt.getObject("IDSServersInfo");
		schemaManager = (IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");
		IDSServer = serverList.getServer(currUser.getLDAPHostName());
		ldapServer = new LDAPServer(currUser,IDSServer,userContext.getLocale());
		// check the status of directory context
		if(ldapServer.getDirCtx() == null)
		{
			IDSTrace.logError("Error: cannot connect to LDAP Server");
			throw new DMTException();
		}        			
		// isSafeMode equal to 1 maps to status 2, which initBean reports as configuration mode;
		// serverNode is not created on that path.
		if ((ldapServer.getLDAPConnect()).isSafeMode()==1)
		{
			return 2;
		}
		else
		{
			serverNode = new ServerNode(this.ldapServer, IDSServer, schemaManager);			
			return 0;
		}       
    }
     
    /**
     * Queries the directory again for template containers and updates the row count. Edit, Delete
     * and Edit ACL are enabled only when at least one template exists. The table is refreshed last
     * so it picks up the new count.
     */
    private void getTemplates()
    {
		vecTemplateList = usrAdminNode.getObjectList("javaclassname=com.ibm.ldap.admin.usrAdmin.TemplateContainer");		
		iVecTemplateSize = vecTemplateList.size();
		if (iVecTemplateSize < 1)
		{
			utmManageTemplate.setEnabled("btnEdit", false);
			utmManageTemplate.setEnabled("btnDelete", false);
			utmManageTemplate.setEnabled("btnEditAcl", false);			
		}
		else
		{
		  	utmManageTemplate.setEnabled("btnEdit", true);
			utmManageTemplate.setEnabled("btnDelete", true);			
			utmManageTemplate.setEnabled("btnEditAcl", true);
		}
		utmManageTemplate.refreshElement("tblTemplate"); 
    }
            
	/**
	 * Takes the DN of the first selected row. If any realm's template DN matches it, the method
	 * shows the in-use message and throws IllegalUserDataException; otherwise it deletes the entry
	 * and reloads the list.
	 */
	private void deleteTemplate() throws IllegalUserDataException
	{
		ItemDescriptor[] id = new ItemDescriptor[1];
		Vector vecVal = new Vector();
 		RealmObject robjRealm;
 		Vector vecRealms ;
 		String strRealm = "";
 			 
 		// Only the first selected row is used, so the selection must not be empty.
 		int[] iselected = utmManageTemplate.getSelectedRows("tblTemplate");
 		id = utmManageTemplate.getRow("tblTemplate",iselected[0]);
		AbstractDescriptor abd = (AbstractDescriptor) id[0] ; 		  
	    strSelectedName = abd.getName() ;

		vecRealms = usrAdminNode.getObjectList("objectclass=ibm-realm");
 		for(int i=0;i<vecRealms.size();i++)
 		{
 			robjRealm = (RealmObject) vecRealms.elementAt(i) ;
 			strRealm = robjRealm.getTemplateDN() ;
 			
 			// The match ignores case, so a realm that stores the DN with different capitalization
 			// still blocks the delete.
 			if( strRealm.equalsIgnoreCase(strSelectedName) )
 			{
				// the template is still referenced by a realm
				TaskMessage dmsg = new TaskMessage(utmManageTemplate,msgLoader.format("TEMPLATE_IN_USE"),2);
				dmsg.invoke();			
 				throw new IllegalUserDataException();
 			}
 		}
 		
		Name dn = null;
		try
		{
			dn = ldapParser.parse(strSelectedName);			
		} 
		catch (NamingException ne)
		{
			IDSTrace.logError("Error in ManageRealmBean.deleteRealm"+ne.getMessage());			
		}				

		Delete del = new Delete(this.ldapServer,dn,utmManageTemplate, ldapParser);
	    del.setUT(tmpLoader);
		del.deleteObject(dn);
		
		// The row count is zeroed before the reload, which recomputes it from the directory.
		vecTemplateDn.clear() ;
		iVecTemplateSize = 0;												
		getTemplates();				
	}
	
	/**
	 * Refreshes the list so the editor sees the current templates, opens the shared editor in add
	 * mode, and reloads and redraws the table once init returns.
	 */
	private void addTemplate()
	{		
		getTemplates();
		etp.setApplicationParms( this.myHashtable );
	    etp.setparentUTM( utmManageTemplate );
	    etp.setUserContext( this.userContext );
	    etp.setIsEditTemplate( false );
	    etp.setVecTemplateList( this.vecTemplateList );
		etp.setHashTabs( hashTemp );
		etp.setIsEditTemplate( false ) ;
		etp.setIsManagePanel( true );
    	etp.init() ;
		vecTemplateDn.clear() ;
		iVecTemplateSize = 0;
		getTemplates();
		utmManageTemplate.refreshElement("tblTemplate");
	}
	
	/**
	 * Loads the selected template's attributes, object class lists, tab list and naming attribute
	 * through the helper. It opens the shared editor in edit mode with that data, then reloads the
	 * list and redraws every element.
	 */
	private void editTemplate()
	{
	    String strDN = "";
	    ItemDescriptor[] id = new ItemDescriptor[1];	    
	    String strName = "";
 		int[] iselected = utmManageTemplate.getSelectedRows("tblTemplate");
 		id = utmManageTemplate.getRow("tblTemplate",iselected[0]);
		AbstractDescriptor abd = (AbstractDescriptor) id[0] ; 		 	    	    

	   	strName = abd.getTitle() ;
		strSelectedName = abd.getName();
	   	hashTemp = usrAdminNode.retrieveObject( strSelectedName );
		vecSelClassList = usrAdminNode.getVecSelClassList() ;
		strSelStructClassList = usrAdminNode.getStrSelStructClass();
		vecTabList = usrAdminNode.getTabIndex();
		String strNamingAttr = usrAdminNode.getNamingAttr(); 
		// The parent DN is everything after the first comma: for cn=t1,cn=tpl,o=x the editor gets
		// cn=tpl,o=x. A DN with no comma is passed whole, because indexOf returns -1 and the
		// substring starts at 0.
		strDN = strSelectedName.substring(strSelectedName.indexOf(",")+1);
  										
		getTemplates();
		etp.setApplicationParms( this.myHashtable );
        etp.setparentUTM( utmManageTemplate );
        etp.setUserContext( this.userContext );		
        etp.setParentDn( strDN );        
        etp.setVecTemplateList( this.vecTemplateList );
        etp.setVecTabList( this.vecTabList );
        etp.setHashTabs( hashTemp );
        etp.setVecSel( this.vecSelClassList );			    
		etp.setEditTemplateName( strSelectedName );
		etp.setStrSelStructClassList( strSelStructClassList );
		etp.setNamingAttr( strNamingAttr );
		etp.setIsEditTemplate( true );
		etp.setIsManagePanel( true );
		etp.init();
		vecTemplateDn.clear() ;
		iVecTemplateSize = 0;
		getTemplates();
		utmManageTemplate.refreshAllElements();		
	}
	
    
    /**
     * Returns the DN held as the name of the first selected row; the Edit, Delete and Edit ACL
     * handlers call it before checkTemplate.
     */
    public String getSelElement()
    {
    	String strName = "";
    	ItemDescriptor[] id = new ItemDescriptor[1];    	    
 		int[] iselected = utmManageTemplate.getSelectedRows("tblTemplate");
 		id = utmManageTemplate.getRow("tblTemplate",iselected[0]);
		AbstractDescriptor abd = (AbstractDescriptor) id[0] ; 
      	
		strName = abd.getName() ;
		return strName;
    }

    /**
     * Passes the DN to checkRealmDn. A null result shows the template-location message, reloads
     * the list and returns -1; any other result returns 1.
     */
    public int checkTemplate(String strTemplateDn)
    {
		Object strRootDN = usrAdminNode.checkRealmDn(strTemplateDn);				
		if (strRootDN == null)
		{
			TaskMessage dmsg = new TaskMessage(utmManageTemplate,msgLoader.format("TEMPLATE_LOCATION"),2);
			dmsg.invoke();
			getTemplates();
			return -1;
		}
		return 1;		
    }

	/**
	 * Dispatches on the action command. Edit, Delete and Edit ACL each read the selected DN and go
	 * on only when checkTemplate does not return -1.
	 */
	public void actionPerformed(TaskActionEvent e)
	{
		String strelement = e.getActionCommand();
		if(strelement.equals("btnAdd"))	
		{
		   addTemplate();	
		}			
		else if(strelement.equals("btnEdit"))
		{
			strSelectedName = getSelElement();		
			if (checkTemplate(strSelectedName) != -1)	
				editTemplate();
		}						
		else if(strelement.equals("btnDelete"))
		{
			strSelectedName = getSelElement();	
			if (checkTemplate(strSelectedName) != -1)
			{	
				try
				{
					// deleteTemplate throws IllegalUserDataException after it has shown the in-use
					// message, so the exception ends the action here without further handling.
					deleteTemplate();				
				}
				catch(IllegalUserDataException ie ) {}
			}  
		}
	    else if (strelement.compareTo("btnEditAcl")==0)
		{
			strSelectedName = getSelElement();	
			if (checkTemplate(strSelectedName) != -1)
			{									
				Name dn = null; 	
				try
				{
					dn = ldapParser.parse(strSelectedName);					
				} 
				catch (NamingException ne)
				{
					IDSTrace.logError("Error in ManageTemplateBean.actionPerformed"+ne.getMessage());
				}								    
				// The ACL editor gets a node built from the parsed DN and the same connection,
				// plus the server node and its schema node.
				ObjectNode objNode = new ObjectNode(dn, this.ldapServer);
				if( objNode != null )
				{
					schemaDnNode = serverNode.getSchemaNode();					
					EditAclPanel aclPanel = new EditAclPanel(objNode);
					aclPanel.setParentUTM(this.utmManageTemplate);
					aclPanel.setUserContext(this.userContext);
					aclPanel.setApplicationParms(this.myHashtable);
					aclPanel.setServerParameters(this.serverNode, this.schemaDnNode);																		
					aclPanel.init();
				}else
					return;  
			} 
		} 		
	}
	
    /**
     * Closes the connection opened at logon. Any exception is logged and not rethrown, so the
     * panel's destroy goes on to clear its references.
     */
    public void destroyContext()
    {
		try
		{
			if(this.ldapServer != null)
			{
	    		ldapServer.close();
			}
		} catch (Exception e) {
        IDSTrace.logError("Error: cannot close the context");
		}
    }	
    	
}
