package com.ibm.ldap.admin.usrgrp;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.usrAdmin.RealmObject;
import com.ibm.ldap.admin.usrAdmin.UserAdminNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.NameParser;
import javax.naming.NamingException;

/*
* The FindGroupsBean class lets a user search for groups by name
* within a selected realm.
*/
public class FindGroupsBean implements DataBean, TaskActionListener
{
	/** Current user name as given by the IDSUser object */
	private String		userName	= new String("");
	/** Current user type as given by the IDSUser object */
	private int			userType	= 0;
	/** The UserTaskManager driving the panel */
	protected UserTaskManager	m_utm;
	/** Variable holding an instance of the user's UserContext */
	protected UserContext		user;
	/** Variable containing instance of the ServerNode class */
	protected ServerNode		serverNode;
	/** The hashtable member variable carrying the task data */
	protected Hashtable			myHashtable	= null;
	/** Status manager on current selected directory tree branch */
	protected IDSStatusManager	statman;
	/** Instance of the IDSUserManagement class */
	protected IDSUserManagement	userMgmt;
	/** Instance of the user's authorized credentials */
	protected IDSUser			userInfo;
	/** Instance of the IDSSchemaDataManager class */
	protected IDSSchemaDataManager schemaManager;
	protected IDSServerInfo		IDSServer;
	LDAPServer					ldapServer;

	/** resource loader for console messages */
	protected UtResourceLoader	resLoader1;
	/** resource loader for status messages */
	protected UtResourceLoader	resLoader;
	protected UtResourceLoader	msgLoader;

	protected Locale			locale;
	/** String holding the task name of the action being performed */
	protected String			strTaskName;

	// The following data members are placed within the Find panel

	/** Member variable to hold the entered GroupName request by the user */
	protected String			m_sGroupName;
	/** Member variable used to hold the entered RealmList request by the user */
	private String				m_sRealmList;
	/** Member variable used to hold Realm list base objects */
	private ValueDescriptor		m_cdRealmList[];

	/** Member variable used to look up the realm objects */
	protected UserAdminNode		usrAdminNode;
	/** Member variable used to store the list of realms */
	protected Vector			vecRealms;
	/** Member variable used to store the names of the realms */
	protected Vector			vecRealmsName;
	/** Member variable used to hold the selected realm object */
	protected RealmObject		realmObject;
	/** Member variable used to hold the name parser of the server's directory context */
	protected NameParser		ldapParser;
	/** Static variable used to search for the realm objectclass */
	protected static String		REALMFILTER	= "objectclass=ibm-realm";

	/**
	 * This method returns the UserTaskManager variable
	 *
	 * @return UserTaskManager object that holds the variable
	 *
	 * @see UserTaskManager
	 *
	 */
	public UserTaskManager getUTM()
	{
		return m_utm;
	}

	/**
	 * This method sets the UserTaskManager variable
	 *
	 * @param m_utm the variable
	 *
	 * @see UserTaskManager
	 *
	 */
	public void setUTM(UserTaskManager m_utm)
	{
		this.m_utm = m_utm;
	}

	/**
	 * This method returns the UserContext variable
	 *
	 * @return UserContext object that holds the variable
	 *
	 * @see UserContext
	 *
	 */
	public UserContext getUC()
	{
		return user;
	}

	/**
	 * This method sets the UserContext variable
	 *
	 * @param user the variable
	 *
	 * @see UserContext
	 *
	 */
	public void setUC(UserContext user)
	{
		this.user = user;
	}

	/**
	 * This method returns the Hashtable variable
	 *
	 * @return Hashtable object that holds the variable
	 *
	 * @see Hashtable
	 *
	 */
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	/**
	 * This method sets the Hashtable variable and reads the task name from it
	 *
	 * @param myHashtable the variable
	 *
	 * @see Hashtable
	 *
	 */
	public void setApplicationParms(Hashtable myHashtable)
	{
		this.myHashtable = myHashtable;
		// Reads the task name used when posting status for this task; the table must not be null
		// here.
		strTaskName = (String) this.myHashtable.get("task-name");
	}

	/**
	 * This method sets the ServerNode variable
	 *
	 * @param serverNode the variable
	 *
	 * @see ServerNode
	 *
	 */
	public void setServerNode(ServerNode serverNode)
	{
		this.serverNode = serverNode;
	}

	/**
	 * This method sets the GroupName attribute variable entered into
	 * this bean
	 *
	 * @param m_sGroupName the group's name
	 *
	 */
	public void setGroupName(String m_sGroupName)
	{
		this.m_sGroupName = m_sGroupName;
	}

	/**
	 * This method returns the GroupName attribute variable entered into
	 * this bean
	 *
	 * @return String object that holds the group name
	 *
	 */
	public String getGroupName()
	{
		return m_sGroupName;
	}

	/**
	 * This method returns the selected realm name
	 *
	 * @return String holding the RealmList
	 *
	 */
	public String getRealmList()
	{
		return m_sRealmList;
	}

	/**
	 * This method sets the selected realm name
	 *
	 * @param m_sRealmList the realm name
	 *
	 * @exception IllegalUserDataException thrown if the value passed in is not
	 * allowable
	 *
	 */
	public void setRealmList(String m_sRealmList) throws IllegalUserDataException
	{
		this.m_sRealmList = m_sRealmList;
	}

	/**
	 * This method is used to populate the list boxes of existing realm names for this server.
	 *
	 * @see ValueDescriptor
	 *
	 * @return ValueDecriptor[] the array containing all the realm names for this server
	 *
	 */
	public ValueDescriptor[] getRealmListList()
	{
		String		strRealmDN = null;
		String		strRealmName = null;

		// The array is sized from vecRealms, so initBean must have loaded the realms before the
		// panel asks for this list.
		m_cdRealmList = new ValueDescriptor[vecRealms.size()];

		try
		{
			for (int nIndex = 0; nIndex < vecRealms.size(); nIndex++)
			{
				realmObject = (RealmObject) vecRealms.elementAt(nIndex);

				strRealmName = realmObject.getRealmName();
				strRealmDN = realmObject.getRealmDN();

				// Add realm name to vector.
				vecRealmsName.add(strRealmName);

				// Store parsed name into data bean variable.
				m_cdRealmList[nIndex] = new ValueDescriptor(strRealmDN, strRealmName);

				// Store associated RealmObject to get access to all related
				// fields in vecRealms.
				((AbstractDescriptor) m_cdRealmList[nIndex]).setUserObject(realmObject);
			}
		}
		catch (Exception e)
		{
			// On a failure the array is still returned, and slots from the failed realm onward
			// stay null.
			IDSTrace.logError("Error in ManageUsersBean.getRealmListList " + e.getMessage());
		}

		return m_cdRealmList;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * This method serves as the action listener for the AUIML based panel.
	 * The add button needs no handling here.
	 *
	 * @param evt the calling event
	 *
	 * @see TaskActionEvent
	 *
	 */
	public void actionPerformed(TaskActionEvent evt)
	{
		if (evt.getElementName().compareTo("bn_add") == 0)
			return;
	}

	/**
	 * This method looks up the selected realm, checks that it has a template
	 * and opens ManageGroupsPanel with a cn filter built from the entered
	 * group name, which can contain wildcards.
	 *
	 * @exception IllegalUserDataException thrown if the selected realm has no
	 * template; otherwise always thrown after ManageGroupsPanel is invoked to
	 * prevent the UTM from using the values passed into this bean.
	 *
	 */
	public void verifyChanges()
	{
		String		strRealmDN = null;
		String		ldapFilter = null;
		ManageGroupsPanel manageGroupsPanel = null;

		//
		// commit all changes
		//
		m_utm.storeAllElements();
		m_sGroupName = (String) m_utm.getValue("GroupName");
		// The selection is a realm name. If it matches no loaded realm (none were loaded), the
		// panel stays open without a search.
		int nIndex = vecRealmsName.indexOf(m_sRealmList);
		if (nIndex < 0)
			throw new IllegalUserDataException();

		realmObject = (RealmObject) vecRealms.elementAt(nIndex);
		strRealmDN = realmObject.getRealmDN();

		// A realm without a template is rejected before any search is started.
		if (realmObject.getTemplateDN().length() == 0)
		{
			new TaskMessage(m_utm, msgLoader.format("NO_TEMPLATE"), 2).invoke();
			throw new IllegalUserDataException();
		}

		// Only the group name is escaped, and '*' passes through as a wildcard. For example, a(b*
		// becomes (cn=a\28b*). A null name gives the text "null".
		ldapFilter = "(cn=" + escapeFilterValue(m_sGroupName) + ")";
		manageGroupsPanel = new ManageGroupsPanel(serverNode);
		manageGroupsPanel.setUserContext(user);
		manageGroupsPanel.setApplicationParms(myHashtable);
		manageGroupsPanel.setSearchInfo(ldapFilter, strRealmDN, m_utm);
		manageGroupsPanel.init();

		// This throw is always reached, so the task manager treats the panel as not committed and
		// keeps it open after the results panel is shown.
		throw new IllegalUserDataException();	 // must not retrieve groups from server!
	}

	/**
	 * Escapes the filter special characters of a value, keeping '*' as a wildcard.
	 */
	private static String escapeFilterValue(String value)
	{
		if (value == null)
			return null;
		// Each special character becomes a backslash and its two hex digits, matching the LDAP
		// filter escape form, so the output can only grow.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\5c"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void save()
	{
		return;
	}

	public void load()
	{
		// get locale and resource bundle
		locale = user.getLocale();
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);

		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrgrp.message", user.getLocale());

		// These start empty so that getRealmListList and isEmpty work even if loadRealms fails and
		// leaves them unchanged.
		vecRealms = new Vector();
		vecRealmsName = new Vector();
	}

	/**
	 * This method tests the LDAP connection and creates an instance of ServerNode.
	 * It also loads the realm list for use by the panel.
	 *
	 * @see		#serverLogon()
	 * @see		#loadRealms()
	 *
	 */
	public void initBean()
		throws DMTException
	{
		int nLDAPConnect = 0;

		// The user object of the context is expected to be an IDSUserManagement that supplies the
		// status manager and the server objects.
		userMgmt = (IDSUserManagement) user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", user.getLocale());

		try
		{
			// cache the server node
			if (serverNode == null)
			{
				nLDAPConnect = serverLogon();

				// serverLogon returns 2 for safe mode; any other nonzero code is turned into a
				// DMTException so the catch block reports it.
				if (nLDAPConnect != 0)
				{
					throw new DMTException();
				}
			}
		}
		catch (DMTException de)
		{
			// 2 means the server is in safe (config) mode
			if (nLDAPConnect == 2)
			{
				statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
				IDSTrace.logError("Server is running in config mode so not all operations are available.");
			}
			else
			{
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				IDSTrace.logError("Error in FindGroupsBean.initBean Cannot connect to server");
			}

			// The failure is rethrown after its status is posted, so the panel can dispose of
			// itself and show the error panel.
			throw new DMTException();
		}

		// tell the status panel we are ready
		statman.putReady(strTaskName, "");
		usrAdminNode = new UserAdminNode();
		usrAdminNode.setUTM(m_utm);
		usrAdminNode.setServerNode(serverNode);
		usrAdminNode.init();

		try
		{
			// If this fails, ldapParser stays null and the method carries on.
			ldapParser = serverNode.getLDAPServer().getDirCtx().getNameParser("");
		}
		catch (NamingException ne)
		{
			IDSTrace.logError("Error in FindGroupsBean.initBean " + ne.getMessage());
		}

		// loadRealms runs after usrAdminNode.init, because it queries through that node.
		loadRealms();

		// The first realm is the default selection. If no realms are found, m_sRealmList stays
		// null.
		if (!vecRealms.isEmpty())
		{
			realmObject = (RealmObject) vecRealms.elementAt(0);
			m_sRealmList = realmObject.getRealmName();
		}
	}

	/**
	 * This method loads the entries of the ibm-realm objectclass through the
	 * UserAdminNode.
	 *
	 * @see		#REALMFILTER
	 * @see		UserAdminNode#getObjectList(String)
	 *
	 */
	public void loadRealms()
	{
		try
		{
			vecRealms = usrAdminNode.getObjectList(REALMFILTER);
		}
		catch (Exception e)
		{
			IDSTrace.logError("Error in ManageUsersBean.loadRealms " + e.getMessage());
		}
	}

	/**
	 * Logs on to the LDAP server of the current user and creates the ServerNode.
	 *
	 * @return int result code:  zero for successful; 2 if the server is in safe mode
	 *
	 * @exception DMTException thrown if no context can be created with the LDAPServer
	 * object
	 *
	 */
	protected int serverLogon()
		throws DMTException
	{
		// 1 is the default code. Every path either returns 0 or 2, or throws.
		int nConct = 1;

		userInfo = (IDSUser) userMgmt.getObject("IDSUser");
		userName = userInfo.getUserName();
		userType = userInfo.getUserType();
		IDSServersInfo serverList = (IDSServersInfo) userMgmt.getObject("IDSServersInfo");

		schemaManager = (IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");
		IDSServer = serverList.getServer(userInfo.getLDAPHostName());

		ldapServer = new LDAPServer(userInfo, IDSServer, user.getLocale());

		if (ldapServer.getDirCtx() != null)
		{
			// Server running in safe (config) mode
			if (ldapServer.getLDAPConnect().isSafeMode() == 1)
			{
				nConct = 2;

				// In safe mode no ServerNode is created, but ldapServer stays open, so
				// destroyContext can still close it.
				return nConct;
			}
			else
			{
				nConct = 0;
			}
		}
		else
		{
			IDSTrace.logError("Error: cannot connect to LDAP Server");
			throw new DMTException();
		}

		serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);

		// Continue if the connection was successful.
		return nConct;
	}

	/**
	 * called by FindGroupsPanel.destroy, which is whenever panel is to
	 * be finished with; this method closes the applications context on the server
	 * as soon as the application is finished
	 *
	 */
	public void destroyContext()
	{
		try
		{
			// ldapServer is only set by serverLogon, so a bean given a server node by its caller
			// closes nothing here.
			if (ldapServer != null)
				ldapServer.close();
		}
		catch (Exception e)
		{
			IDSTrace.logError("Error: cannot close the context");
		}

	}
}
