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
* The FindUsersBean class lets a user search for users by the naming
* attribute of a selected realm.
*/
public class FindUsersBean implements DataBean, TaskActionListener
{
	/** Current user name as given by the IDSUser object */
	private String				userName		= new String("");
	/** Current user type as given by the IDSUser object */
	private int					userType		= 0;
	/** Instance of the user's authorized credentials */
	protected IDSUser			userInfo;
	/** The UserTaskManager driving the panel */
	protected UserTaskManager	m_utm;
	/** Variable holding an instance of the user's UserContext */
	protected UserContext		user;
	/** Variable containing instance of the ServerNode class */
	protected ServerNode		serverNode;
	/** The hashtable member variable carrying the task data */
	protected Hashtable			myHashtable		= null;
	/** Status manager on current selected directory tree branch */
	protected IDSStatusManager	statman;
	/** Instance of the IDSUserManagement class */
	protected IDSUserManagement userMgmt;
	/** Instance of the IDSSchemaDataManager class */
	protected IDSSchemaDataManager schemaManager;
	protected IDSServerInfo		IDSServer;
	protected UtResourceLoader	resLoader1;
	protected UtResourceLoader	resLoader;
	LDAPServer					ldapServer;

	protected Locale			locale;
	/** String holding the task name of the action being performed */
	protected String			strTaskName;


	// The following data members are placed within the Find panel

	private String				m_sRealmList;
	private String				m_sNamingAttrVal;
	private String				strNamingAttr;

	protected UserAdminNode usrAdminNode;
	protected Vector vecRealms;
	protected Vector vecRealmsName;
	protected RealmObject realmObject;
	protected NameParser ldapParser;

	private ValueDescriptor m_cdRealmList[];
	protected static String REALMFILTER = "objectclass=ibm-realm";
	protected static UtResourceLoader msgLoader;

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
	 * This method sets the ServerNode variable
	 *
	 * @param sNode the variable
	 *
	 * @see ServerNode
	 *
	 */
	public void setServerNode(ServerNode sNode)
	{
		serverNode = sNode;
	}

	/**
	 * This method gets the Hashtable variable
	 *
	 * @return Hashtable object that holds the variable
	 *
	 * @see Hashtable
	 *
	 */
	public Hashtable getApplicationParms()
	{
		return (myHashtable);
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
		this.strTaskName = (String) this.myHashtable.get("task-name");
	}

	/**
	 * This method returns the NamingAttrVal variable that corresponds to a value
	 * which may incorporate wild cards for name filtering purposes
	 *
	 * @return String holding the named attribute value
	 *
	 */
	public String getNamingAttrVal()
	{
		return (m_sNamingAttrVal);
	}

	/**
	 * This method sets the NamingAttrVal variable that contains a name
	 * attribute value that can span all users or limit the search to a subset
	 * of users
	 *
	 * @param val the value used to filter the search of directory
	 * entries for users
	 *
	 */
	public void setNamingAttrVal(String val)
	{
		m_sNamingAttrVal = val;
	}

	/**
	 * This method returns the selected realm name
	 *
	 * @return String holding the RealmList
	 *
	 */
	public String getRealmList()
	{
		return (m_sRealmList);
	}

	/**
	 * This method sets the selected realm name
	 *
	 * @param val the realm name
	 *
	 * @exception IllegalUserDataException thrown if the value passed in is not
	 * allowable
	 *
	 */
	public void setRealmList(String val) throws IllegalUserDataException
	{
		m_sRealmList = val;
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
		String strRealmDN = null;
		String strRealmName = null;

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
			IDSTrace.logError("Error in FindUsersBean.getRealmListList " + e.getMessage());
		}

		return (m_cdRealmList);
	}

	/**
	 * No capabilities are provided by this bean.
	 *
	 */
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
	 * and opens ManageUsersPanel with a filter built from the realm's naming
	 * attribute and the entered value.
	 *
	 * @exception IllegalUserDataException thrown if the selected realm has no
	 * template; otherwise always thrown after ManageUsersPanel is invoked to
	 * prevent the UTM from using the values passed into this bean.
	 *
	 */
	public void verifyChanges()
	{
		//
		// commit all changes
		//
		m_utm.storeAllElements();
		m_sNamingAttrVal = (String) m_utm.getValue("NamingAttrVal");
		// The selection is a realm name; vecRealmsName is filled only by getRealmListList. If it
		// matches no loaded realm (none were loaded), the panel stays open without a search.
		int nIndex = vecRealmsName.indexOf(m_sRealmList);
		if (nIndex < 0)
			throw new IllegalUserDataException();

		realmObject = (RealmObject) vecRealms.elementAt(nIndex);
		String strRealmDN = realmObject.getRealmDN();

		if (realmObject.getTemplateDN().length() == 0)
		{
			new TaskMessage(m_utm, msgLoader.format("NO_TEMPLATE"), 2).invoke();
			throw new IllegalUserDataException();
		}

		// The attribute name comes from the realm and is used unescaped. Only the entered value is
		// escaped. For example, with the attribute uid and the value j(o* the filter is
		// (uid=j\28o*).
		strNamingAttr = realmObject.getNamingAttrs();
		String strLDAPFilter = "(" + strNamingAttr + "=" + escapeFilterValue(m_sNamingAttrVal) + ")";
		ManageUsersPanel manageUsersPanel = new ManageUsersPanel(serverNode);
		manageUsersPanel.setUserContext(user);
		manageUsersPanel.setApplicationParms(myHashtable);
		manageUsersPanel.setSearchInfo(strLDAPFilter, strRealmDN, m_utm);
		manageUsersPanel.init();

		// This throw is always reached, so the task manager does not commit this panel after the
		// results panel opens.
		throw new IllegalUserDataException(); // must not retrieve users from server!
	}

	/**
	 * Escapes the filter special characters of a value, keeping '*' as a wildcard.
	 */
	private static String escapeFilterValue(String value)
	{
		if (value == null)
			return null;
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
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", user.getLocale());
		// msgLoader is static, so each load call replaces it for every FindUsersBean instance.
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrgrp.message", user.getLocale());

		vecRealms = new Vector();
		vecRealmsName = new Vector();
	}

	/**
	 * This method tests the LDAP connection and creates an instance of ServerNode.
	 * It also loads the realm list for use by the panel.
	 *
	 * @see		#serverLogon()
	 * @see		#loadRealms()
	 */
	public void initBean()
		throws DMTException
	{
		int nLDAPConnect = 0;

		userMgmt = (IDSUserManagement) user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", user.getLocale());

		try
		{
			// cache the server node
			if (serverNode == null)
			{
				nLDAPConnect = serverLogon();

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
				IDSTrace.logError("Error in FindUsersPanel.initBean Cannot connect to server");
			}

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
			ldapParser = serverNode.getLDAPServer().getDirCtx().getNameParser("");
		}
		catch (NamingException ne)
		{
			IDSTrace.logError("Error in FindUsersBean.initBean " + ne.getMessage());
		}

		loadRealms();

		// The first realm is the default selection. If the list is empty, m_sRealmList stays null
		// until the user picks a realm.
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
			IDSTrace.logError("Error in FindUsersBean.loadRealms " + e.getMessage());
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

				// Safe mode returns before the ServerNode is created, while ldapServer stays open
				// for destroyContext to close.
				return (nConct);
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
		return (nConct);
	}

	/**
	 * called by FindUsersPanel.destroy, which is whenever panel is to
	 * be finished with; this method closes the applications context on the server
	 * as soon as the application is finished
	 *
	 */
	public void destroyContext()
	{
		try
		{
			if (ldapServer != null)
				ldapServer.close();
		}
		catch (Exception e)
		{
			IDSTrace.logError("Error: cannot close the context");
		}

	}
}
