/*
 * Prepares and saves the add-attribute form. populateValues switches the inherited mode flags to
 * add and loads two message bundles for the user's locale. It gets the status manager from the
 * user object and logs on to the server. If the logon fails, it reports config mode or a
 * connection error and throws DMTException. Otherwise it reads the schema node's matching-rule,
 * syntax and attribute containers, fills the form and sets the superior field. verifyChanges saves
 * in "add" mode and posts success, and setTaskName must run before populateValues because every
 * status call is keyed by strTaskName.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

/**
 * Bean for the add attribute task.
 */

public class AddAttributeBean extends SchemaAttributeBean {

	/**
	 * Key for every status message this bean posts; stays null until setTaskName is called.
	 */
	private String strTaskName = null;
	private Hashtable myHashtable = null;
	/**
	 * Copy of the constructor's node; in populateValues its null check decides which config-mode
	 * message is posted.
	 */
	private ServerNode node = null;
	/**
	 * Console message bundle, used for the config-mode and success texts; the inherited resLoader
	 * holds the status-message bundle.
	 */
	private UtResourceLoader resLoader1 ;
	// constructors

	public AddAttributeBean(ServerNode srvNode, String selected) {
		super(srvNode);
		this.srvNode = srvNode;
		this.selected = selected;
		node = srvNode;
	}

	/**
	 * Reads m_uc and m_utm, so the user context and task manager must be handed to the bean before
	 * this call.
	 */
	public void populateValues() throws DMTException {
		FORADD = true;
		FOREDIT = false;
		FORCOPY = false;
		// Starts at 1 rather than 0, so if serverLogon throws before assigning, the catch treats
		// it as a connection failure, not config mode.
		int stat = 1;
		locale = this.m_uc.getLocale();
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", locale);
		userMgmt = (IDSUserManagement)this.m_uc.getUserObject(); 
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		// Registers the task as ready under strTaskName before the logon, so either completion
		// call below refers to an existing task entry.
		statman.putReady(strTaskName, "");
		try {
			stat = serverLogon();
			// Any nonzero status is forced into the catch so all failure reporting happens in one
			// place.
			if (stat != 0) {
				throw new DMTException();
			}
		} catch (DMTException e) {
			// Status 3 is config mode: with node null it posts STATUS_MSG_CANNOT_CFG_MODE,
			// otherwise STATUS_MSG_SERVER_CFG_MODE; either way the exception is rethrown below.
			if (stat == 3) {
				if(node == null ) {
					statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE")); 
					IDSTrace.logError("Server is running in config mode. This task cannot be initialized.");
				}
				else {
					statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_SERVER_CFG_MODE")); 
					IDSTrace.logError("Server is running in config mode so not all operations are available.");
				}
			}
			else {
				//unable to connect to server.
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				IDSTrace.logError("Error in ManageObject Cannot connect to server");
			}
			// Rethrown after reporting so the panel disposes its task manager and shows its error
			// panel instead of invoking the form.
			throw new DMTException();
		}
		//get all syntax and mr
		Object info=null;
		schDnNode = srvNode.getSchemaNode();
		// With no schema node the method returns normally with the form unfilled, so the panel
		// still invokes it.
		if(schDnNode == null)
		{
			IDSTrace.logInformation("SchemaDnNode is null.");
			IDSTrace.logError("SchemaDnNode is null.");
			return;
		}
		// The containers are stored in inherited fields before the inherited populateValues fills
		// the form.
		mRuleContNode = schDnNode.getMRulesNode();
		syntaxContNode = schDnNode.getSyntaxesNode();
		attConNode = schDnNode.getAttributeNodes();
        //set values on text fields
		populateValues(m_utm, selected, FORADD);
		//set correct superior value
		m_utm.setValue("General.superior", name);
	} //end populateValues()


	@Override
	public void verifyChanges() throws IllegalUserDataException {
	     // Status 0 posts STATUS_MSG_SUCCESS; any other value throws IllegalUserDataException.
	     int status = saveChanges(m_utm,"add"); 
        if(status == 0)
        	statman.putSuccessCompletion(strTaskName, resLoader1.format("STATUS_MSG_SUCCESS"));
        else if(status != 0)
        	throw new IllegalUserDataException();
	}

	public void save() {
	}

	/**
	 * The panel passes the "task-name" entry of its application parameters here.
	 */
	public void setTaskName(String str) {
		strTaskName = str;
	}
	
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    }
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }
    
    /**
     * Public wrapper the panel's destroy uses to release the inherited context.
     */
    public void addAttrBeanDestroyContext() {
    	this.destroyContext();
    }
	
} //end class  AddAttributeBean
