/*
 * Backs a group-management panel for an LDAP directory. initBean logs on to the server, sets up a
 * UserAdminNode, and loads either every realm (entries matching objectclass=ibm-realm) or, in
 * search mode, one realm. It then lists the groupOfNames entries under that realm's group
 * container. actionPerformed handles the panel buttons: it opens group, search or ACL panels or
 * deletes an entry, and after the group-changing actions it refreshes the group list. Realms and
 * groups are kept in parallel Vectors that share an index, and the UI reads them through the
 * *ListList descriptor methods. setUC, setUTM and setApplicationParms must run before load and
 * initBean, which dereference their values.
 */
package com.ibm.ldap.admin.usrgrp;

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
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

/**
 * This class is the data for manage group panel
 */
public class ManageGroupsBean implements DataBean, TaskActionListener {
  /**
   * Filled from the logged-on IDSUser in serverLogon.
   */
  private String userName = "";
  private int userType = 0;

  // variables
  private String m_sRealmList;
  /**
   * Rebuilt on every getRealmListList call, one descriptor per RealmObject in vecRealms.
   */
  private ValueDescriptor m_cdRealmList[];

  /**
   * Selected group name without its "cn=" prefix; getSelected and editGroups match it against
   * "cn=" plus this text.
   */
  private String m_sGroupsList;
  private ValueDescriptor m_cdGroupsList[];

  protected UserTaskManager m_utm;
  protected UserContext user;
  protected ServerNode serverNode;
  protected LDAPServer ldapServer;
  protected Hashtable myHashtable = null;
  protected IDSStatusManager statman;
  protected IDSUserManagement userMgmt;
  protected IDSSchemaDataManager schemaManager;
  protected IDSServerInfo IDSServer;
  protected IDSUser userInfo;
  protected UtResourceLoader resLoader;
  protected UtResourceLoader tmpLoader;
  protected UtResourceLoader resLoader1;
  protected UtResourceLoader msgLoader;
  protected Locale locale;
  protected String strTaskName;
  protected UserAdminNode usrAdminNode;
  
  /**
   * RealmObjects from usrAdminNode.getObjectList; vecRealmsName holds their names at the same
   * indexes, so a name's index selects the realm.
   */
  protected Vector vecRealms;
  protected Vector vecRealmsName;
  /**
   * GroupObjects built by getGroupsListList; refreshGroupsList clears it before the list is
   * redrawn.
   */
  protected Vector vecGroups;
  /**
   * Group DN strings and their Name RDNs from usrAdminNode, kept index-aligned so a match in
   * vecGroupsRdn gives the DN at the same position.
   */
  protected Vector vecGroupsDN;
  protected Vector vecGroupsRdn;
  protected RealmObject realmObject;
  protected GroupObject groupObject;

  protected NameParser ldapParser;
  /**
   * Search filter passed to usrAdminNode.getObjectList to find realm entries.
   */
  protected static String REALMFILTER = "objectclass=ibm-realm";

  private String m_sStrFilter;
  private String m_sStrRealm;
  /**
   * Set only by setSearchInfo; when true, group filters AND m_sStrFilter with groupOfNames, and
   * initBean resolves a single realm from m_sStrRealm instead of loading all realms.
   */
  private boolean searchFlag = false;
  protected LdapContext ctx;  
  protected SchemaDnNode schemaDnNode;
  
  //
  // accessor for UTM
  //
  public UserTaskManager getUTM() {
    return m_utm;
  }

  public void setUTM (UserTaskManager utm) {
    m_utm = utm;
  }  

  //
  // accessor for GetUserContext
  //
  public UserContext getUC() {
    return user;
  }

  public void setUC (UserContext uc) {
    user = uc;
  }  

  //
  // accessor for StoredApplicationparms
  //
  public Hashtable getApplicationParms() {
    return myHashtable;
  }

  public void setApplicationParms(Hashtable aht) {
    myHashtable = aht;
    // aht must be non-null; the "task-name" value becomes the key for status-manager updates in
    // initBean.
    strTaskName = (String)myHashtable.get ("task-name");
  }
  
  /**
   * Must be called before initBean to take effect, since initBean branches on searchFlag; the
   * server given here is replaced when serverLogon succeeds.
   */
  public void setSearchInfo (String sFilter, String sRealm, ServerNode server) {
    m_sStrFilter = sFilter;
    m_sStrRealm = sRealm;
    searchFlag = true;
    serverNode = server;
  }

  //
  // accessor for StrFilter
  //
  public void setStrFilter(String sValue) {
    m_sStrFilter = sValue;
  }
  
  public String getStrFilter() {
    return m_sStrFilter;
  }  

  //
  // accessor for StrRealm
  //
  public void setStrRealm(String sValue) {
    m_sStrRealm = sValue;
  }
  
  public String getStrRealm() {
    return m_sStrRealm;
  }
  
  //
  // accessor for capabilities
  //
  public Capabilities getCapabilities() {
    return null;
  }

  //
  // accessors for display values
  //
  public String getRealmList() {
    return m_sRealmList;
  }

  public void setRealmList(String sValue) throws IllegalUserDataException {
    m_sRealmList = sValue; 
  }
  
  /**
   * Builds the realm choices, using each realm's DN as the first ValueDescriptor argument and its
   * name as the second, and attaches the RealmObject as the user object. Each realm name is also
   * appended to vecRealmsName, which the View, Delete, Search and Add actions search with indexOf.
   */
  public ValueDescriptor[] getRealmListList() {
	Object userObj = null;
	RealmObject realm = null;
	String realmDN = null;
	String realmName = null;  
	int i;  

	// Sized before the loop; if an exception stops the loop, the remaining slots stay null and the
	// array is still returned.
	m_cdRealmList = new ValueDescriptor[vecRealms.size()];
	try {
	  for (i = 0; i < vecRealms.size(); i++) {
		realm = (RealmObject)vecRealms.elementAt(i);
		realmName = realm.getRealmName();
		realmDN = realm.getRealmDN();
		vecRealmsName.add(realmName);
		m_cdRealmList[i] = new ValueDescriptor(realmDN, realmName);
		((AbstractDescriptor)m_cdRealmList[i]).setUserObject(realm);		
	  }
	}
	catch (Exception e) {
	  IDSTrace.logError("Error in ManageGroupsBean.getRealmListList " + e.getMessage());
	}
	return m_cdRealmList;
  }


  public String getGroupsList() {
    return m_sGroupsList;
  }

  public void setGroupsList(String sValue) throws IllegalUserDataException {
    m_sGroupsList = sValue; 
  }

  /**
   * Rebuilds group descriptors from the index-aligned vecGroupsDN and vecGroupsRdn; realmObject
   * must already be set, since each group records that realm's DN.
   */
  public ValueDescriptor[] getGroupsListList() {
	Object userObj = null;
    GroupObject groupObj = null;
	String groupDN = null;
	Name groupRDN = null;
	String groupName = null;
	int i;

	m_cdGroupsList = new ValueDescriptor[vecGroupsRdn.size()];
	for (i = 0; i < vecGroupsRdn.size(); i++) {
	  groupObj = new GroupObject();
	  groupDN = (String)vecGroupsDN.elementAt(i);
	  groupRDN = (Name)vecGroupsRdn.elementAt(i);
	  groupName = groupRDN.toString();
	  // Keeps the text after the first '=', so the RDN "cn=admins" gives "admins"; with no '=',
	  // indexOf yields -1 and the whole string is kept.
	  groupName = groupName.substring(groupName.indexOf("=") + 1);	
      groupObj.setGroupName(groupName);
      groupObj.setGroupDN(groupDN);
      groupObj.setGroupRealm(realmObject.getRealmDN());
	  m_cdGroupsList[i] = new ValueDescriptor(groupName, groupName);
	  ((AbstractDescriptor)m_cdGroupsList[i]).setUserObject(groupObj);
	  vecGroups.add(groupObj);
	}
	return m_cdGroupsList;
  }

  //
  // Load the bean for the first time after system initialization.
  //
  public void load()
  {
    // Creates empty vectors so the list getters work before any data is loaded; user must already
    // be set.
    locale = user.getLocale();
    resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
    vecRealms = new Vector();
    vecRealmsName = new Vector();
    vecGroups = new Vector();
    vecGroupsDN = new Vector();
    vecGroupsRdn = new Vector();
  }


  public void actionPerformed(TaskActionEvent event) {

    Name dn = null;

    String actionName = event.getElementName();
    int grpIndex = -1;
    int realmIndex = 0;
    String groupContainer = null;
    Delete del = null;
    String strGroupDN = null;
    // Chosen once on entry; with search filter "(cn=a*)" it becomes
    // "(&(objectClass=groupOfNames)(cn=a*))".
    String filter = searchFlag ? "(&(objectClass=groupOfNames)" + m_sStrFilter + ")" : "(objectClass=groupOfNames)";

    if (actionName.compareTo("View") == 0) {
      // Stores the RealmList element so m_sRealmList reflects the panel selection before it is
      // looked up.
      m_utm.storeElement("RealmList");
      // If the name is not in vecRealmsName, indexOf returns -1 and elementAt throws
      // ArrayIndexOutOfBoundsException.
      realmIndex = vecRealmsName.indexOf(m_sRealmList);
      realmObject = (RealmObject)vecRealms.elementAt(realmIndex);
      // A realm without a template only produces a message; the group listing still proceeds.
      if (realmObject.getTemplateDN().length() == 0) {
        new TaskMessage(m_utm, msgLoader.format("NO_TEMPLATE"), 2).invoke();
      }
      groupContainer = realmObject.getGrpCntr();
      try {
        // On a parse failure dn stays null and is still passed to refreshGroupsList.
        dn = ldapParser.parse(groupContainer);
      }
      catch (NamingException e) {
    	IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
      }
      refreshGroupsList(dn, filter);
    }
    else if (actionName.compareTo("Edit") == 0) {
      editGroups(false);
    }
    else if (actionName.compareTo("Copy") == 0) {
      editGroups(true);
    }
    else if (actionName.compareTo("Delete") == 0) {
      if (!vecGroupsDN.isEmpty()){
    	// Returns -1 when no listed RDN matches the selection, which makes the delete a no-op.
    	grpIndex = getSelected();
  	    if (grpIndex >= 0) {
  	      strGroupDN = (String)vecGroupsDN.elementAt(grpIndex);
  	      try {
  	        dn = ldapParser.parse(strGroupDN);
  	      }
  	      catch (NamingException e) {
    	    IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
  	      }
  	      // The Delete helper gets the connection, the task manager and the parser; tmpLoader
  	      // supplies its message texts.
  	      del = new Delete(ldapServer, dn, m_utm, ldapParser);
  	      del.setUT(tmpLoader);
  	      del.deleteObject(dn);
  	      // In search mode realmObject stays the realm resolved in initBean instead of following
  	      // the realm list selection.
  	      if (!searchFlag) {
            realmIndex = vecRealmsName.indexOf(m_sRealmList);
            realmObject = (RealmObject)vecRealms.elementAt(realmIndex);
  	      }
  	      groupContainer = realmObject.getGrpCntr();
  	      try {
  	        dn = ldapParser.parse(groupContainer);
  	      }
  	      catch (NamingException e) {
    	    IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
  	      }
  	      refreshGroupsList(dn, filter);
  	    }
      }
    }
    else if (actionName.compareTo("Search") == 0) {
        // Opens the find dialog; once init returns, the list is refreshed with the filter computed
        // at entry to this method.
        FindGroupsPanel panel = new FindGroupsPanel(serverNode);
        panel.setApplicationParms(myHashtable);
        panel.setUserContext(user);
        panel.setParentUTM(m_utm);
        panel.init();
        realmIndex = vecRealmsName.indexOf(m_sRealmList);
        realmObject = (RealmObject)vecRealms.elementAt(realmIndex);
        groupContainer = realmObject.getGrpCntr();
        try {
          dn = ldapParser.parse(groupContainer);
        }
        catch (NamingException e) {
    	  IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
        }
        refreshGroupsList(dn, filter);		
    }
    else if (actionName.compareTo("Add") == 0) {
	  // Opens the add-group panel for the server, then reloads the current realm's groups so a new
	  // group appears.
	  GroupPanel panel = new GroupPanel();
	  panel.setParentUTM(m_utm);
	  panel.setUserContext(user);
	  panel.setApplicationParms(myHashtable);
	  panel.setServerNode(serverNode);
	  panel.init();
      realmIndex = vecRealmsName.indexOf(m_sRealmList);
      realmObject = (RealmObject)vecRealms.elementAt(realmIndex);
      groupContainer = realmObject.getGrpCntr();
      try {
        dn = ldapParser.parse(groupContainer);
      }
      catch (NamingException e) {
    	IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
      }
      refreshGroupsList(dn, filter);
    }
    else if (actionName.compareTo("ACL") == 0) {
      // Opens the ACL editor for the selected group; nothing happens when no groups are listed or
      // none matches the selection.
      Name groupDN = null;
      if (!vecGroupsDN.isEmpty()){
        grpIndex = getSelected();
   	    if (grpIndex >= 0) {
   	      strGroupDN = (String)vecGroupsDN.elementAt(grpIndex);
   	      try {
   	        groupDN = ldapParser.parse(strGroupDN);
   	      }
   	      catch (NamingException e) {
  	    	IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
   	      }
   	      if (groupDN != null) {
   	        ObjectNode groupNode = new ObjectNode(groupDN);
   	        if (groupNode != null) {
   	          EditAclPanel aclPanel = new EditAclPanel(groupNode);
   	          aclPanel.setParentUTM(m_utm);
   	          aclPanel.setUserContext(user);
   	          aclPanel.setApplicationParms(myHashtable);
   	          aclPanel.setServerParameters(serverNode, schemaDnNode);
   	          aclPanel.init();
   	        }
   	      }
   	    }
      }
    }
  }
  
  /**
   * Finds the selected group by comparing each RDN's text case-insensitively with "cn=" plus the
   * selection, so "CN=Admins" matches "admins". It then opens a GroupPanel in edit mode or, when
   * isCopy is true, in copy mode, and refreshes the list afterwards.
   */
  public void editGroups(boolean isCopy) {
    int grpIndex = -1;
    Name dn = null;
    String filter = searchFlag ? "(&(objectClass=groupOfNames)" + m_sStrFilter + ")" : "(objectClass=groupOfNames)";

    try {
      if (!vecGroupsRdn.isEmpty()){
    	// If storing the selection throws IllegalUserDataException, the catch below logs it and no
    	// panel opens.
    	m_utm.storeElement("GroupList");
        for (int i = 0; i < vecGroupsRdn.size(); i++) {
          if (((Name)vecGroupsRdn.elementAt(i)).toString().equalsIgnoreCase("cn=" + m_sGroupsList)) {
            grpIndex = i;
            break;
          }
        }
        Name groupName = null;

        if (grpIndex != -1) {
  	      String groupDN = (String)vecGroupsDN.elementAt(grpIndex);
  	      groupObject = new GroupObject();
  	      groupObject.setGroupDN(groupDN);
  	      groupObject.setGroupName(m_sGroupsList);
  	      // The realm here is the realm list selection, while the panel's realm DN comes from
  	      // realmObject.
  	      groupObject.setGroupRealm(m_sRealmList);
  	      GroupPanel panel = new GroupPanel();
  	      panel.setGroupObject(groupObject);
  	      panel.setRealmDN(realmObject.getRealmDN());
  	      panel.setParentUTM(m_utm);
  	      panel.setUserContext(user);
  	      panel.setApplicationParms(myHashtable);
  	      panel.setServerNode(serverNode);
  	      panel.setCopyFlag(isCopy);
  	      panel.init();

  	      String groupContainer = realmObject.getGrpCntr();
  	      try {
  	        dn = ldapParser.parse(groupContainer);
  	      }
  	      catch (NamingException e) {
      	    IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
  	      }
  	      refreshGroupsList(dn, filter);
        }
      }
    } catch (IllegalUserDataException e){
      IDSTrace.logError("Error in ManageGroupsBean.actionPerformed " + e.getMessage());
    }
  }


  /**
   * Returns the index of the first RDN matching "cn=" plus the stored selection, or -1 when none
   * matches or the store fails.
   */
  public int getSelected() {
    int grpIndex = -1;
    m_utm.storeElement("GroupList");
    try{
      for (int i = 0; i < vecGroupsRdn.size(); i++) {
        if (((Name)vecGroupsRdn.elementAt(i)).toString().equalsIgnoreCase("cn=" + m_sGroupsList)) {
          return i;
        }
      }
	} catch (IllegalUserDataException e){
      IDSTrace.logError("Error in ManageGroupsBean.getSelected " + e.getMessage());
    }
	return grpIndex;  
  }


  /**
   * Reruns the group search under rdn with groupFilter and refreshes the GroupList element.
   * getRdns is read only after getRealmInfo, so the RDNs come from the same search as the DNs. An
   * empty result clears the old RDNs and disables Edit, Copy and Delete.
   */
  public void refreshGroupsList(Name rdn, String groupFilter) {
    vecGroupsDN = usrAdminNode.getRealmInfo(rdn, groupFilter);
    try {
      if (vecGroupsDN.isEmpty()){
    	vecGroupsRdn.clear();
    	m_utm.setEnabled("Edit",false);
    	m_utm.setEnabled("Copy",false);
    	m_utm.setEnabled("Delete",false);
      } else {
	    vecGroupsRdn = usrAdminNode.getRdns();
	    m_utm.setEnabled("Edit",true);
	    m_utm.setEnabled("Copy",true);
	    m_utm.setEnabled("Delete",true);
      }
    } catch (TaskDefinitionException e){
      IDSTrace.logError("Error in ManageGroupsBean.refreshGroupsList" + e.getMessage());
    }
    // Emptied before the refresh because getGroupsListList adds to vecGroups on each call.
    vecGroups.clear();
    m_utm.refreshElement("GroupList");
  }


  //
  // Task execution methods
  //
  public void verifyChanges() {
  }

  public void save() {
  }
  
  /**
   * Steps run in a fixed order: message loaders, logon, the ready status, the UserAdminNode on the
   * new serverNode, the name parser, realm selection and the group load. A logon failure ends the
   * method with DMTException before any later step runs.
   */
  public void initBean() throws DMTException {
    int state = 0;

    tmpLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", user.getLocale());
    userMgmt = (IDSUserManagement)user.getUserObject();
    statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");
    msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrgrp.message", user.getLocale());
    resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", user.getLocale());
    resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", user.getLocale());
    try {
      // serverLogon returns 0 on success and 2 in safe mode; if it throws instead, state keeps 0
      // and the connect-error branch below reports the failure.
      state = serverLogon();
      if (state != 0) {
        throw new DMTException();
      }
    } catch (DMTException e) {
  	  if (state == 2) {
        statman.putErrorCompletion(strTaskName,resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
        IDSTrace.logError("Server is running in config mode so not all operations are available.");

  	  } else {
        statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
        IDSTrace.logError("Error in ManageGroupsBean.initBean Cannot connect to server");
  	  }
  	  throw new DMTException();
    }
    statman.putReady(strTaskName,"");

    usrAdminNode = new UserAdminNode();
    usrAdminNode.setUTM(m_utm);
    usrAdminNode.setServerNode(serverNode);
    usrAdminNode.init();

    try {
      // Parser from the directory context, used to turn the DN strings of group containers and
      // groups into Name objects.
      ldapParser = serverNode.getLDAPServer().getDirCtx().getNameParser("");
    }
    catch (NamingException e) {
      IDSTrace.logError("Error in ManageUsersBean.initBean " + e.getMessage());
    }
    if (!searchFlag) {
      loadRealms();
      if (!vecRealms.isEmpty()) {
        // Preselects the first realm so its groups load immediately.
        realmObject = (RealmObject)vecRealms.elementAt(0);
        m_sRealmList = realmObject.getRealmName();
      }
     }
    else {
      // In search mode m_sStrRealm first names a realm entry, and getRealmObject must find it; it
      // is then replaced by that realm's display name for the StrRealm field.
      realmObject = usrAdminNode.getRealmObject(m_sStrRealm);
      int indx = m_sStrRealm.indexOf("=");
      m_sStrRealm = m_sStrRealm.substring(indx + 1);
      m_sStrRealm = realmObject.getRealmName();
      m_utm.refreshElement ("StrFilter");
      m_utm.refreshElement ("StrRealm");
    }

    try {
      loadGroups();
    }
    catch (Exception e) {
      IDSTrace.logError("Error in ManageGroupsBean.initBean " + e.toString());
    }
    // Clears any group selection so Edit, Copy, Delete and ACL match nothing until the user picks
    // a group.
    m_sGroupsList ="";
    schemaDnNode = serverNode.getSchemaNode();
  }
  
  
  /**
   * Enables all six actions only when at least one realm exists, and disables them all otherwise.
   */
  public void loadRealms() {
    vecRealms = usrAdminNode.getObjectList(REALMFILTER);
    try {
      if (vecRealms.isEmpty()){
      	m_utm.setEnabled("View",false);
    	m_utm.setEnabled("Search",false);
    	m_utm.setEnabled("Add",false);
      	m_utm.setEnabled("Edit",false);
        m_utm.setEnabled("Copy",false);
        m_utm.setEnabled("Delete",false);
      } else {
        m_utm.setEnabled("View",true);
        m_utm.setEnabled("Search",true);
        m_utm.setEnabled("Add",true);
        m_utm.setEnabled("Edit",true);
        m_utm.setEnabled("Copy",true);
        m_utm.setEnabled("Delete",true);
      }
    } catch (TaskDefinitionException e){
      IDSTrace.logError("Error in ManageGroupsBean.loadRealms " + e.getMessage());
    }
  }
  
  
  /**
   * Does nothing when realmObject is null, for example when no realm was found. Unlike
   * refreshGroupsList, it does not clear vecGroups or refresh the GroupList element.
   */
  public void loadGroups() {
    Name dn = null;
    String filter = "(objectClass=groupOfNames)";
    if (realmObject != null) {
      if (searchFlag) {
        filter = "(&" + filter + m_sStrFilter + ")";
        setStrRealm(realmObject.getRealmName());
      }
      String groupContainer = realmObject.getGrpCntr();
      try {
        dn = ldapParser.parse(groupContainer);
      }
      catch (NamingException e) {
        IDSTrace.logError("Error in ManageGroupsBean.loadGroups " + e.getMessage());
      }

      vecGroupsDN = usrAdminNode.getRealmInfo(dn, filter);
      vecGroupsRdn = usrAdminNode.getRdns();
      try {
    	if (vecGroupsDN.isEmpty()){
    	  m_utm.setEnabled("Edit",false);
    	  m_utm.setEnabled("Copy",false);
    	  m_utm.setEnabled("Delete",false);
    	} else {
    	  m_utm.setEnabled("Edit",true);
    	  m_utm.setEnabled("Copy",true);
    	  m_utm.setEnabled("Delete",true);
    	}
      } catch (TaskDefinitionException e){
        IDSTrace.logError("Error in ManageGroupsBean.loadGroups " + e.getMessage());
      }
    }
  }

  /**
   * Returns 0 when connected in normal mode and 2 when the server reports safe mode; it throws
   * DMTException when no directory context could be opened. serverNode is replaced only in the
   * normal-mode case.
   */
  protected int serverLogon() throws DMTException {
    int serverStatus = 1;


   userInfo = (IDSUser)userMgmt.getObject("IDSUser");
   userName = userInfo.getUserName();
   userType = userInfo.getUserType();


   IDSServersInfo serverList = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");
   schemaManager = (IDSSchemaDataManager)userMgmt.getObject("IDSSchemaDataManager");


   // then get the server
   IDSServer = serverList.getServer(userInfo.getLDAPHostName());


   // create LDAPServer object
   ldapServer = new LDAPServer(userInfo, IDSServer, user.getLocale());

   if (ldapServer.getDirCtx() == null)
   {
     // error connecting to LDAP server
     IDSTrace.logError("Error: cannot connect to LDAP Server");
     throw new DMTException();
   }

   // server is running in config mode
   if (ldapServer.getLDAPConnect().isSafeMode() == 1)
   {
     return 2;
   }

   // create new tree model
   serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);

   return 0;
     
  }

  
  /**
   * Closes the LDAP connection if one was made; any exception is logged and not rethrown.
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
     IDSTrace.logError ("Error: cannot close the context");
   }
  }
}
