/*
 * Runs a wizard-style task that creates, edits or copies an LDAP user entry from its realm's user
 * template and changes which groups the user belongs to. initBean connects to the server. In add
 * mode it then loads the realms; in edit or copy mode it loads the user's memberships, naming
 * value, template and stored attribute values. getRealmData reads the template into hashTemplate,
 * a table from tab name to a Vector of AttributeInfo, and readData turns that table into AUIML
 * tabs added to the task manager, while populateData fills the fields and records each attribute's
 * element path. The group tab moves names between an available and a selected list and records
 * pending additions and removals. verifyChanges calls saveUser, which builds the entry from
 * hashSingle, hashTemp and hashBool, writes it, and then applies the pending group changes.
 */
package com.ibm.ldap.admin.usrgrp;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.DirectoryNode;
import com.ibm.ldap.admin.dirEntry.DirectorySearchResultsPanel;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.dit.BinaryData;
import com.ibm.ldap.admin.dit.BinaryValue;
import com.ibm.ldap.admin.dit.MultipleValues;
import com.ibm.ldap.admin.usrAdmin.AttributeInfo;
import com.ibm.ldap.admin.usrAdmin.AttributesPanelCreator;
import com.ibm.ldap.admin.usrAdmin.RealmObject;
import com.ibm.ldap.admin.usrAdmin.UserAdminNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.Rdn;

/**
 * This Bean creates, edits or copies an LDAP user and
 * manages its memberships in groups
 *
 * @see	com.ibm.ui.framework.DataBean
 * @see	com.ibm.ui.framework.TaskActionListener
 * @see	com.ibm.ui.framework.StateMachine
 * @see	com.ibm.ui.framework.TaskSelectionListener
 */
public class UserBean implements DataBean, TaskActionListener, StateMachine, TaskSelectionListener 
{

	/**
	 * Value of the Naming field in edit mode, bound through getNamingAttr and setNamingAttr.
	 * saveUser compares it with strOriginalRDN to decide whether the entry must be renamed.
	 */
	private String m_sNamingAttr = new String();
	/**
	 * Display text of the group picked in the available list. addGroupToSel looks this text up in
	 * vecGroupName to find the group's position.
	 */
	private String m_sAllGroupList;
	private ValueDescriptor[] m_cdAllGroupList;
	/**
	 * Display text of the group picked in the selected list. removeGroupFromSel looks this text up
	 * in vecSelGroupName.
	 */
	private String m_sSelGroupList;
	private ValueDescriptor[] m_cdSelGroupList;
	/**
	 * Name of the chosen realm. getRealmData finds its position in vecRealmsName and uses that
	 * index in vecRealms.
	 */
	private String m_sRealmList;
	private ValueDescriptor[] m_cdRealmList;
	private String userName="";
	private int userType =0;
	protected IDSUser userInfo;
	protected UserTaskManager m_utm;
	protected UserContext user; 
	protected ServerNode serverNode;
	/**
	 * Parameters passed in through setApplicationParms; the only entry read here is "task-name".
	 */
	protected Hashtable myHashtable =null; 
	protected IDSStatusManager statman;
	protected IDSUserManagement userMgmt;  
	protected IDSSchemaDataManager schemaManager;
	protected IDSServerInfo IDSServer;
	protected UtResourceLoader resLoader1;  
	protected UtResourceLoader resLoader;
	private UtResourceLoader msgLoader;
	private UtResourceLoader strLoader;
	protected Locale locale;
	protected String strTaskName;
	/**
	 * RealmObjects found by loadRealms. vecRealmsName holds their names at the same positions, and
	 * getRealmData relies on that.
	 */
	protected Vector vecRealms;
	protected Vector vecRealmsName;
	protected RealmObject realmObject;
	protected UserAdminNode usrAdminNode;
	/**
	 * Search filter loadRealms passes to the user admin node to find realm entries.
	 */
	protected static String REALMFILTER="objectclass=ibm-realm";
	protected static final int REALM_NAME=0;


	/**
	 * Directory context of the connected server, set by getContext and used by createHashTable to
	 * read the stored entry.
	 */
	LdapContext ctx = null;
	LDAPServer myServer = null;
	/**
	 * Turns DN strings into Names for the server calls; it stays null until getContext succeeds.
	 */
	protected NameParser ldapParser = null;
	private Boolean boolMultipleValueOK = new Boolean ("false");
	boolean boolAddUser = false;
	/**
	 * Edit mode. A copy sets both boolEditUser and boolCopyUser, so code that tests only
	 * boolEditUser treats a copy like an edit, while saveUser creates a new entry for it. Add mode
	 * is the case where boolEditUser is false.
	 */
	boolean boolEditUser = false;
	boolean boolCopyUser = false;
	boolean boolManageUser=false;
	/**
	 * Template attributes keyed by tab name, each value a Vector of AttributeInfo. The key equal
	 * to the last entry of vecTabList is never built into a tab.
	 */
	Hashtable hashTemplate = new Hashtable();
	/**
	 * Tab names reported by the template. addTabs includes them in this order, so a tab's index
	 * here is also its index in the tabbed pane.
	 */
	Vector vecTabList = new Vector();

	/**
	 * Name under which the attribute tabs are added to the task manager; it is also the first part
	 * of every attribute element path.
	 */
	protected final String NEW_TABBEDPANE_GROUPNAME = "NewTabGroup";
	protected String REQUIRED = "";
	protected String NOT_DISPLAYED="";
	protected String MULTIPLE = "Multiple";
	protected String BINARY ="Binary";
	protected String GROUP_TITLE_CAPTION ="";
	private StringReader strTabReader = null;
	private Properties auimlReqdAttrProperties = null;
	private ValueDescriptor[] m_cdMultiVal;
	/**
	 * AUIML text built by readData, addDataGroup and addTabs. addGroupsToUtm parses it and then
	 * empties it, so the next readData starts a fresh document.
	 */
	private StringBuffer strAuiml = new StringBuffer();
	boolean boolAddGroup = false;
	/**
	 * True until the first template has been loaded by getRealmData.
	 */
	boolean boolFirst = true;
	/**
	 * Realm whose template is shown. getRealmData rebuilds the tabs only when the chosen realm
	 * differs from it.
	 */
	String strCurRealm = "";
	String strAttrName = "";
	String attrSyntax = "";
	String attrDisplayName="";
	String strTemplateName="";
	String strBooleanVal = "";
	String strStructClassSel = "";
	String strSelectedRealm = "";
	/**
	 * Full DN of the entry being created in add or copy mode. updateGroup uses it as the member
	 * value.
	 */
	String strNewResDN = "";
	/**
	 * Current wizard page. verifyChanges refuses to save in add mode while it is 0.
	 */
	int iCurrentGroup = 0;
	String strNamingString = "";


	/**
	 * Object classes selected in the template. saveUser adds the structural class to this list
	 * before writing the objectclass attribute.
	 */
	Vector vecSel = new Vector();
	Vector vecTempMulVal = new Vector();
	/**
	 * Group DN strings and their RDNs as returned for the realm's group container, in matching
	 * order.
	 */
	Vector vecGroupsDN = new Vector();
	Vector vecGroupsRdn = new Vector();
	/**
	 * Groups the user is not in, as Names; vecAllGroupsRdn and vecGroupName hold their RDNs and
	 * display texts at the same positions.
	 */
	Vector vecAllGroups = new Vector();
	/**
	 * Groups the user is in, as Names; vecSelGroupsRdn and vecSelGroupName are kept parallel to
	 * it.
	 */
	Vector vecSelGroups = new Vector();
	Vector vecAllGroupsRdn = new Vector();
	Vector vecSelGroupsRdn = new Vector();
	Vector vecGroupName = new Vector();
	Vector vecSelGroupName = new Vector();
	/**
	 * Memberships still to be written by saveMemeberships: Names of groups to join and groups to
	 * leave.
	 */
	Vector vecAddGroup = new Vector();
	Vector vecRemoveGroup = new Vector();
	Vector vecTabs = new Vector();
	/**
	 * Template names of binary attributes seen by populateData. saveUser checks it to decide how
	 * to read an attribute's values.
	 */
	Vector vecBinaryAttrs = new Vector();
	boolean boolMulVal,boolIsBinary,boolMultiVal ;
	Vector vecUsersDN, vecUsersRDn;
	/**
	 * Multi-valued attribute name to value Vector, filled by populateData. hashMulti is set to the
	 * same table object as hashTemplate.
	 */
	Hashtable hashMulti = new Hashtable();
	Hashtable hashTemp = new Hashtable();
	/**
	 * Single-valued attribute name to value Vector. Keys keep any leading '*' from the template
	 * name.
	 */
	Hashtable hashSingle = new Hashtable();
	/**
	 * Attribute name without its '*' prefix mapped to its element path, such as
	 * "NewTabGroup.General.cn".
	 */
	Hashtable hashAttrTabPath = new Hashtable();
	/**
	 * Boolean attribute name mapped to the value shown when the tabs were built.
	 */
	Hashtable hashBool = new Hashtable();


	/**
	 * AUIML properties collected from every tab panel and passed to the task manager with the
	 * tabs.
	 */
	Properties prop = new Properties();
	/**
	 * DN of the entry being edited or copied. createHashTable may wrap it in double quotes, and
	 * the code that later parses it strips them again.
	 */
	protected String strUserDN="";
	/**
	 * Naming value the entry had when it was loaded. It is used in the group tab title and to
	 * detect a rename.
	 */
	protected String strOriginalRDN="";

	MultipleValues multipleValuesPanel = new MultipleValues();
	BinaryData binDat = new BinaryData();


	/**
	 * Leaving page 0 first sets iCurrentGroup to 1, then getRealmData decides the page. With a
	 * realm that has no template it resets iCurrentGroup to 0 and returns 0. In add mode with a
	 * template it raises iCurrentGroup to 2 and returns 1. Any other page is returned unchanged.
	 */
	public int getNextGroup(int group) {

		iCurrentGroup = group + 1;
		switch (group) {
			case 0:
				// 0 if the realm has no template, 1 otherwise
				return getRealmData();
			default: return group;
		}

	}




	/**
	 * Every position maps to itself.
	 */
	public int getGroupPosition(int position) {

		switch(position) {
			default: return position;
		}
	}



	/**
	 * Get the UserTaskManager for this task.
	 *<p>The UserTaskManager is the data structure that contains all the information about the user interface for this task.
	 * @return the UserTaskManager
	 */
	public UserTaskManager getUTM() {
		return m_utm;
	}



	/**	
	* Set the UserTaskManager for this task.
	*<p> The UserTaskManager is the data structure that contains all the information about the user interface for this task.
	* @param utm the UserTaskManager
	*/
	public void setUTM(UserTaskManager utm)
	{
		m_utm = utm;
	}



	/** Get the UserContext for this bean.
	*<p>The UserContext is the interface through which this bean can communicate with the rest of the AUI system.
	* it contains Locale, user Id, and other system information.  
	* @return the UserContext
	*/
	public UserContext getUC()  {
		return user;
	}

	  

	/** Set the UserContext for this bean.
	* <p>The UserContext is the interface through which this bean can communicate with the rest of the AUI system.
	* @param user the UserContext
	**/
	public void setUC(UserContext user) {
		this.user = user;
	}  

	 

	/** Get the parameters passed to this bean.
	* @return application parameters
	*/
	public Hashtable getApplicationParms() {

		return myHashtable;
	}

	  

	/** Set the parameters global to this bean and read the task name from them.
	* 
	* @param targetHashtable new application parameters 
	*/  
	public void setApplicationParms(Hashtable targetHashtable) {

		 this.myHashtable = targetHashtable;
		 // The task name read here labels every status message this bean sends, so the table must
		 // be set and contain "task-name" before initBean runs.
		 strTaskName = (String) myHashtable.get("task-name");
	}




	public String getRealmList()
	{
		return m_sRealmList;
	}

	public void setRealmList(String m_sRealmList)
		throws IllegalUserDataException
	{
		this.m_sRealmList = m_sRealmList;
	}

	/**
	 * Realm of the entry in edit or copy mode. getRealmData, loadGroups and saveUser read it
	 * instead of picking a realm from the list.
	 */
	public void setRealmObject(RealmObject realmObject){

		this.realmObject = realmObject;
	}

	/**
	* sets the dn of the user for EDIT or COPY mode
	*/

	public void setUserDN(String strDN){

		// initBean looks this DN up in vecUsersDN, so it must equal one of its entries.
		strUserDN = strDN;
	}


	public void setIsEdit(boolean boolAdd){

		boolEditUser = boolAdd;
	}

	public void setIsCopy(boolean boolAdd){

		boolCopyUser = boolAdd;
	}

	/**
	 * DNs and RDNs of the listed users, in matching order. initBean reads the RDN at the same
	 * index as strUserDN.
	 */
	public void setVecUsersDN(Vector vecUsersDN){
		this.vecUsersDN = vecUsersDN;
	}

	public void setVecUsersRDn(Vector vecUsersRDn){

		this.vecUsersRDn = vecUsersRDn;
	}

	public void setSelectedRealm(String strSelectedRealm){

		this.strSelectedRealm = strSelectedRealm;
	}

	public void setBoolManageUser(boolean bool){

		boolManageUser = bool;
	}

	public void clearAuiml() {


	}




	/**
	 * Builds one descriptor per realm, with the DN as its value, the name as its label and the
	 * RealmObject attached. Each call appends the names to vecRealmsName again. getRealmData uses
	 * indexOf, which returns the first match, so lookups still give the right index into
	 * vecRealms. realmObject is left pointing at the last realm.
	 */
	public ValueDescriptor[] getRealmListList()
	{		
		Object ob = null;
		String namingString = null;
		m_cdRealmList = new ValueDescriptor[vecRealms.size()];
		for (int i = 0; i < vecRealms.size(); i++) {
			realmObject = (RealmObject)vecRealms.elementAt(i);
			String strRealmName = realmObject.getRealmName();
			String strRealmDN = realmObject.getRealmDN();
			vecRealmsName.add(strRealmName);
			m_cdRealmList[i] = new ValueDescriptor(strRealmDN,strRealmName);
			m_cdRealmList[i].setUserObject(realmObject);

		}
		return m_cdRealmList;
	}

	/**
	 * Get the TaskCapabilities object, or null if no capabilities are supported.
	 *
	 * @return null
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	   
	/** Set the serverNode for this Bean
	  *	@param thenode serverNode*/      		
	public void setServerNode( ServerNode thenode) {
		this.serverNode = thenode;
	}




	/**
	 * Take action when an event occurs in the user interface.
	 * @param evt a Task Action Event
	 */
	public void actionPerformed(TaskActionEvent evt) 
	{
		// Handles the group tab's Add and Remove buttons and the buttons beside attribute fields.
		// An attribute element name has the form "NewTabGroup.<tab>.<attribute>". For example,
		// "NewTabGroup.General.mail" gives strAttrName "mail", strTabName "NewTabGroup.General"
		// and strTab "General". The element's localized caption decides whether the
		// multiple-values or the binary-data panel opens.
		String eltName = evt.getElementName();

		if (eltName.compareTo("GroupTab.btnAddGrp") == 0) {
			// With nothing selected, a warning is shown and the event ends, so addGroupToSel never
			// looks up an empty selection.
			if(m_utm.getSelectedRows("GroupTab.AvailGroup").length == 0) {
				TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("SELECT_ADD_GROUP"), 2);
				tskMsg.invoke();
				return;
			}

			addGroupToSel();
		}
		else if (eltName.compareTo("GroupTab.btnRemoveGrp") == 0) {
			if(m_utm.getSelectedRows("GroupTab.SelGroup").length == 0) {
				TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("SELECT_REMOVE_GROUP"), 2);
				tskMsg.invoke();
				return;
			}

			removeGroupFromSel();
		}
		else if (!evt.getActionCommand().equals("ACTIVATED")) {
			String caption= m_utm.getCaptionText(eltName); // get the Caption 
			int index = eltName.lastIndexOf(".");
			String strAttrName = eltName.substring(index+1); //part after the last .
			String strTabName = eltName.substring(0, index );
			int index1 = strTabName.lastIndexOf(".");
			String strTab = strTabName.substring(index1+1); 
			if ( caption.compareTo(resLoader.format("MULTIPLEVALUES"))==0)  {  //if you get this caption them call multiple val panel
				callMultipleValuePanel(strAttrName, strTabName, strTab);
				// The panel call rebuilds the tabs, so the tab holding the attribute is selected
				// again by its position in vecTabList.
				int idx = 0 ;
				int iArray[] = new int[1];
				idx = vecTabList.indexOf(strTab);
				iArray[0] = idx; 
				try {
					m_utm.setSelectedRows("NewTabGroup.TabbedPane1",iArray);  //highlight the tab which contains the above attribute
				} catch (TaskDefinitionException e) {
				}
			} else if ( caption.compareTo(resLoader.format("BINARYVALUES"))==0)  {
				{

					//caption is BinaryValues
					callBinaryDataPanel(strAttrName, strTabName, strTab); 
					int idx = 0 ;
					int iArray[] = new int[1];
					idx = vecTabList.indexOf(strTab);
					iArray[0] = idx; 
					try {
						m_utm.setSelectedRows("NewTabGroup.TabbedPane1",iArray);  //highlight the tab which contains the above attribute
					} catch (TaskDefinitionException e) {
					}
				}
			}
		}
	}

    
   
  	/**
  	 * Runs when the task commits. In add mode on the first page there is no template data yet, so
  	 * the user is told to press Next and the commit is refused by throwing
  	 * IllegalUserDataException. Otherwise the entry is written; saveUser throws the same exception
  	 * when a server write fails.
  	 */
  	public void verifyChanges()  
  	{

		if (!boolEditUser){  //check for Add Mode
			if(iCurrentGroup == 0) {
				TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("PRESS_NEXT"), 2);
				tskMsg.invoke();
				throw new IllegalUserDataException();
			} else {

				saveUser();          //save the user object to the ldap server
			}
		} else {
		
			saveUser( );         //save the user object to the ldap server
		}
	}




	/**
	 * Nothing is done here; the entry and its memberships are written from verifyChanges.
	 */
	public void save()
	{	        
		
	}

     

	/**
	 * Resolves the realm and loads its template into the tabs, returning 1 to move on or 0 to stay
	 * on the realm page. In add mode the chosen name is read from the RealmName page, copied to
	 * the Edit page's realm field and looked up in vecRealmsName. In edit mode realmObject must
	 * already be set. A realm with no template DN shows NO_TEMPLATE and returns 0.
	 */
	public int getRealmData()
	{
		int namingPos = 0;
		Object ob = null;
		String templateDN = "";
		String filter="";
		String realmObj ="";

		if (!boolEditUser) {  //check for add user mode
			try {   

				// storeElement passes the list's value to setRealmList, which is how m_sRealmList
				// gets the user's choice.
				m_utm.storeElement("RealmName.NewRealm");
				m_utm.setValue("Edit.RealmName", m_sRealmList);

			} catch (TaskDefinitionException e) {
                
				IDSTrace.logError("Error in UserBean.getRealmData "+((Throwable)e).getMessage());
			}

			// The realm is looked up by the name selected in the list; vecRealmsName must follow
			// the order of vecRealms. With no realm loaded the wizard stays on the first page.
			int idx = vecRealmsName.indexOf(m_sRealmList);
			if (idx < 0) {
				iCurrentGroup = 0;
				return 0;
			}
			realmObject = (RealmObject)vecRealms.elementAt(idx);         
			if (realmObject.getTemplateDN().length() == 0) {

				TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("NO_TEMPLATE"), 2);
				tskMsg.invoke();
				iCurrentGroup = 0;
				return 0;

			} else  {

				// The group lists depend on the realm, so they are reloaded each time the page is
				// passed with a valid realm.
				iCurrentGroup ++;
				loadGroups();  //load the groups of the realm
				m_utm.setMandatory("Edit.Naming", true);
			}
		} else {
			m_utm.setMandatory("Naming", true);
			m_utm.setValue("RealmName", realmObject.getRealmName());
		}

		if (realmObject.getTemplateDN().length() == 0) {

			TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("NO_TEMPLATE"), 2);
			tskMsg.invoke();
			iCurrentGroup = 0;
			return 0;

		} else {

			templateDN = realmObject.getTemplateDN();
			filter = "(objectClass=" + (realmObject.getTemplateUserObjectClass()) + ")";
			realmObj = realmObject.getRealmDN();

		}
		// First pass: a tab group left over from an earlier build is removed before the template
		// is read. Later passes rebuild only when the realm changed. Returning to the same realm
		// instead copies the fields' current values into hashTemplate, keeping the user's edits.
		if (boolFirst) {

			strCurRealm = realmObject.getRealmName();
			if (boolAddGroup){
				m_utm.removeGroup(NEW_TABBEDPANE_GROUPNAME);
				boolAddGroup = false;
			}
			getSelectedTemplateData(templateDN);
			boolFirst = false;

		}
		else {
			if (!realmObject.getRealmName().equalsIgnoreCase(strCurRealm)){

				if(boolAddGroup){
					m_utm.removeGroup(NEW_TABBEDPANE_GROUPNAME);
				}

				strCurRealm = realmObject.getRealmName();	        	
				getSelectedTemplateData(templateDN);
			} else {
				m_utm.storeAllElements();
				storeValues(hashTemplate);

			}
		}
		return 1;

	}
	
	
    	
	/**
	 * Asks the user admin node to read the template entry at dn; it then provides the attribute
	 * table, selected object classes, structural class, tab list and naming attribute. In add mode
	 * the tabs are built at once from the template's defaults. In edit mode createHashTable builds
	 * them after merging the stored values. The naming attribute's name becomes the Naming field's
	 * caption, and saveUser uses that caption as the RDN type.
	 */
	public void getSelectedTemplateData(String dn) {

		String capName="";
		Object obj = null;
		hashTemplate = usrAdminNode.retrieveObject(dn);	        
		vecSel = usrAdminNode.getVecSelClassList();
		strStructClassSel = usrAdminNode.getStrSelStructClass();
		vecTabList = usrAdminNode.getTabIndex();
		capName = usrAdminNode.getNamingAttr();
		strNamingString = usrAdminNode.getNamingAttr();

		if (!boolEditUser){
			readData(hashTemplate, vecTabList);
		}
		// From here hashMulti and hashTemplate refer to the same table, so changes through either
		// name are seen by both.
		hashMulti = hashTemplate;

		try {
			if (!boolEditUser) {
				m_utm.setCaptionText("Edit.Naming", capName);
			} else {
				m_utm.setCaptionText("Naming", capName);
			}
		} catch (TaskDefinitionException e) {
                        IDSTrace.logError("Error in UserBean.getSelectedTemplateData "+((Throwable)e).getMessage());
		}

	}


	/**
	 * Reads every attribute of the entry at strUserDN and stores its values in the matching
	 * AttributeInfo of hashTemplate, then builds the tabs. A template name may start with '*',
	 * which is stripped before comparing with LDAP attribute names, and the match ignores case.
	 * Each stored attribute is assigned to the first matching template attribute only. Naming
	 * errors are logged and leave the template values as they were.
	 */
	public void createHashTable() {
		
		String caption ="";
		String capName = "";
		String strAttrValue = "";
		String strName="";
		Vector vecMulValues = new Vector();
		Vector vecBinaryInstances = new Vector(); 
		Vector vecAttrNames = new Vector();
		Vector vecAttrValues = new Vector();


		try {

			// A DN containing "/" or a double quote is quoted. Otherwise the JNDI composite-name
			// parsing behind getAttributes would split it at "/" or read the quote itself.
			if ((strUserDN.indexOf("/") != -1) || (strUserDN.indexOf("\"") != -1)){
				strUserDN = "\"" + strUserDN + "\"";
			}

			Attributes attrs = ctx.getAttributes(strUserDN);

			Enumeration attrEnum = attrs.getAll();

			// A second pass over the same attributes collects their names first, so that binary
			// template attributes missing from the entry can be cleared below.
			Enumeration attrEnum1 = attrs.getAll();

			while (attrEnum1.hasMoreElements()){
				Attribute attr = (Attribute)attrEnum1.nextElement();
				strName = attr.getID();
				vecAttrNames.add(strName);
			}
			while (attrEnum.hasMoreElements()) {
				Vector vecAllValues = new Vector();
				Attribute attr = (Attribute)attrEnum.nextElement();
				strName = attr.getID();
				Enumeration valuesEnum = attr.getAll();

				while (valuesEnum.hasMoreElements()){
					vecAllValues.add(valuesEnum.nextElement());
				}
				boolean boolRet = false;
				Enumeration hashEnum = hashTemplate.keys();
				while (hashEnum.hasMoreElements()){
					strAttrValue = "";
					String strObj = (String)hashEnum.nextElement();
					if(!strObj.equals(vecTabList.elementAt(vecTabList.size() - 1))){
						Vector vec = (Vector)hashTemplate.get(strObj);
						Vector vecHash = new Vector();

						for (int i=0; i< vec.size(); i++){
							AttributeInfo attrInfo = (AttributeInfo)vec.elementAt(i);
							capName = attrInfo.getAttributeName();
							strAttrValue = "";
							if (capName.startsWith("*")){
								strAttrValue = capName.substring(1);
							} else {
								strAttrValue = capName;
							}
							if (attrInfo.getIsBinary()){

								vecBinaryInstances.add(strAttrValue);
								// A binary attribute the entry lacks loses any values copied from
								// the template, so the dialog shows none for it.
								if (!vecAttrNames.contains(strAttrValue))
									attrInfo.getBinaryValues().clear();
							}
							if (strAttrValue.equalsIgnoreCase(strName)){

								if (!attrInfo.getIsBinary()) {
									// userPassword values come back as byte arrays and are
									// converted to strings so they can go in a text field. A value
									// that fails conversion is logged and left out.
									if (strName.equalsIgnoreCase("userPassword")){

										String tmp = "";
										Vector vecPwd = new Vector();
										for(int j=0;j< vecAllValues.size();j++) {

											byte[] tempByte = (byte[])(vecAllValues.elementAt(j));
											try {

												tmp = LDAPUtilities.UTFstring(tempByte);
												vecPwd.addElement(tmp);
											} catch (IOException e) {
                    
                                                                                        IDSTrace.logError("Error while parsing attribute values for attribute userPassword "+e.getMessage());
											} 
										}
										attrInfo.setMultipleValues(vecPwd);
									}
									else
										attrInfo.setMultipleValues(vecAllValues);
								} else {
									attrInfo.setBinaryValues(vecAllValues);

								}
								boolRet = true;
								break;
							} else {
								hashTemplate.remove(strObj);
								hashTemplate.put(strObj, vec);
							}

						}
						if (boolRet)
							break;
					}
				}
			}
			// readData gets a copy of the tab list, so vecTabList itself is not handed on.
			Vector tabs = (Vector)vecTabList.clone();
			readData(hashTemplate, tabs);
		} catch (NamingException e) {
                        IDSTrace.logError("Error in UserBean.createHashtable"+e.getMessage());
		}
	}



	/**
	 * Builds the AUIML for the attribute tabs in the table and adds it to the task manager.
	 * The last entry of tabNames is not shown as a tab.
	 */
	public void readData(Hashtable table, Vector tabNames) {
		
		int iTabNumber=0;
		Enumeration e = table.keys();
		StringBuffer tabname;
		try {
			// Opens the AUIML root. addTabs appends the tabbed-pane group and closes the document,
			// so readData must always be followed by addTabs before the text is parsed.
			strAuiml = strAuiml.append("\n<AUIML VERSION=\"AUIML:1.2\">\n");
			while (e.hasMoreElements() ) {

				tabname = new StringBuffer();
				String strObj = (String)e.nextElement();

				// The key equal to the last tab name is skipped, so it gets no panel. Tabs are
				// visited in the hash table's key order, while their order on screen comes from
				// tabNames in addTabs.
				if(!strObj.equals(tabNames.elementAt(tabNames.size() - 1))){
					iTabNumber = iTabNumber + 1;
					vecTabs.add(strObj);


					// Each tab panel is generated from the whole table plus its own attribute
					// list; its AUIML is appended and its property settings are merged into prop.
					AttributesPanelCreator pnlCr = new AttributesPanelCreator((String)strObj, (Hashtable)table, user);
					pnlCr.setNamingString(strNamingString);
					String auiml = pnlCr.createCompletePanel((Vector)table.get(strObj));
					addDataGroup(auiml);
					auimlReqdAttrProperties = pnlCr.properties; 
					prop.putAll(auimlReqdAttrProperties);
				}

			}
            // The tabbed pane is given its style and cell settings before the task manager parses
            // the text.
            prop.setProperty("@NewGroup.TabbedPane1", "STYLE:SELECTABLE;CELL:1,1");
			addTabs(tabNames);
			addGroupsToUtm(iTabNumber);

		} catch (Exception e1) {
			IDSTrace.logError("Error in userBean.readData "+e1.getMessage());
		}
	}
 


	/**
	 * Appends a data group to the auiml
	 */
	public void addDataGroup(String strGrp){
	       strAuiml = strAuiml.append(strGrp);

	}


	/**
	 * create tabbedpane tag in auiml 
	 * @param vec tab names; the last one is not included.
	 */
	public void addTabs(Vector vec) {
		Vector vecTabNames = vec;       
		int size = vecTabNames.size();
		String strTabName = "";
		
		strAuiml = strAuiml.append("\n\t<DATA-GROUP NAME=\"NewGroup\">");
		strAuiml = strAuiml.append("\n\t<GROUP NAME=\"TabbedPane1\">");       
		for (int i=0; i<(size - 1); i++){

			strTabName = (String) vecTabNames.elementAt(i);
			strAuiml = strAuiml.append("\n\t\t<INCLUDE NAME=\""+strTabName+"\" ITEM-NAME=\"auiml://"+strTabName+"\"/>");

		}
		strAuiml = strAuiml.append("\n\t</GROUP>");  
		strAuiml = strAuiml.append("\n\t</DATA-GROUP>");
		strAuiml = strAuiml.append("\n</AUIML>");
	}



	/**
	 * create and add tabbedpane to utm 
	 * @param iNoOfTabs number of tabs .
	 */
	public void addGroupsToUtm(int iNoOfTabs) {
		
		String strTemp;
		try { 
			
			strTemp = strAuiml.toString();
			strTabReader = new StringReader(strTemp);
			// Records that NewTabGroup now exists, so getRealmData removes it before building
			// another one.
			boolAddGroup	= true;

			m_utm.addGroup(strTabReader, null,prop, "NewGroup", "NewTabGroup", null , "Edit", null);
			m_utm.addGroup("com.ibm.ldap.admin.usrgrp.Users", "Groups", "GroupTab", null, "NewTabGroup.TabbedPane1", null);

			// In add mode the title uses the generic new-user caption; in edit and copy mode it
			// uses the naming value the entry was loaded with.
			if(!boolEditUser) {
				String strTitle = msgLoader.format("NEW_USER_CAPTION");
				String objcapName[] = {strTitle};
				GROUP_TITLE_CAPTION = msgLoader.format("GROUP_TITLE_CAPTION", objcapName);
				m_utm.setValue("GroupTab.GroupTitle", GROUP_TITLE_CAPTION);
			} else {
				String objcapName[] = {strOriginalRDN};
				GROUP_TITLE_CAPTION = msgLoader.format("GROUP_TITLE_CAPTION", objcapName);
				m_utm.setValue("GroupTab.GroupTitle", GROUP_TITLE_CAPTION );
				m_utm.storeElement("Naming");
			}

			m_utm.refreshElement("GroupTab.AvailGroup");
			m_utm.refreshElement("GroupTab.SelGroup");
			 
			populateData(hashTemplate);
			strAuiml.delete(0,strAuiml.length());

		} catch (TaskDefinitionException e) {
			IDSTrace.logError("Error in UserBean.adGroupsToUtm "+((Throwable)e).getMessage());
		} catch (TaskManagerException tme) {
			IDSTrace.logError("Error in UserBean.adGroupsToUtm "+((Throwable)tme).getMessage());
		}

	}



	/**
		 * Fills the tab elements with the attribute values and records the element path of each attribute.
		 * @param hashList attribute lists by tab name
		 */
		private void populateData(Hashtable hashList)  {
			int iTempSize = 0;
			int iMulSize = 0;
			String strTabName = "";
			String strAttr = "";
			String pnlCap = "";
			int rbSelectedInd = 0;
			int rbSize = 0;
			hashAttrTabPath.clear();
			hashTemp.clear();
			hashBool.clear();
			hashSingle.clear();
			Enumeration e = hashList.keys();
			try {
				while (e.hasMoreElements() ) {

					Vector attrVec = new Vector();
					Vector vecTempValues = new Vector();
					strTabName = (String)e.nextElement();
					if(!strTabName.equals(vecTabList.elementAt(vecTabList.size() - 1))){
						attrVec = (Vector)hashList.get(strTabName);
						int size = attrVec.size();

						for (int i = 0; i < size ; i++) {
							AttributeInfo attInfo = (AttributeInfo)attrVec.elementAt(i);
							strAttr = attInfo.getAttributeName();
							String pnlCaption = strTabName;
							attrSyntax = attInfo.getSyntax();
							attrDisplayName = attInfo.getDisplayName();
							boolMulVal = attInfo.getMultiValued();
							boolIsBinary = attInfo.getIsBinary();
							boolean boolIsBool = attInfo.getIsBool();
							int iNumber = 0;

							Vector vecAtrValues = attInfo.getMultipleValues();
							Vector vecBinary = attInfo.getBinaryValues();
							strBooleanVal = attInfo.getBoolValue();

							// For binary attributes the binary list replaces the text values, so
							// the counts below count binary values.
							if(boolIsBinary){
								vecAtrValues = vecBinary;
								iNumber = vecAtrValues.size();
								vecBinaryAttrs.add(strAttr);
							} else {

								iNumber = vecAtrValues.size();
							}	
							if (boolMulVal){
								hashTemp.put(strAttr, vecAtrValues );

							} else {

								hashSingle.put(strAttr, vecAtrValues);
							}

							rbSelectedInd =0;
							if (boolIsBool){

								// In edit mode a stored value replaces the template's boolean
								// default. An empty list keeps the default.
								if (boolEditUser) {

									if (!vecAtrValues.isEmpty()) {

										strBooleanVal = (String) vecAtrValues.elementAt(0);
									}
								}


								hashBool.put(strAttr,strBooleanVal);
								boolean boolTemp = true;
								String radioname="";
								// The radio buttons share the attribute's path with suffix String2
								// for true, String3 for false and String1 for anything else, such
								// as an empty value. For example, "TRUE" compares equal to "true"
								// ignoring case and selects String2.
								if (strBooleanVal.compareToIgnoreCase("true") == 0) {
									radioname = NEW_TABBEDPANE_GROUPNAME + "." + strTabName + "." + strAttr + "String2";
									m_utm.setSelected(radioname, boolTemp);	
								} else if (strBooleanVal.compareToIgnoreCase("false") == 0) {

									radioname = NEW_TABBEDPANE_GROUPNAME + "." + strTabName + "." + strAttr + "String3";
									m_utm.setSelected(radioname, boolTemp);	
								} else {

									radioname = NEW_TABBEDPANE_GROUPNAME + "." + strTabName + "." + strAttr + "String1";
									m_utm.setSelected(radioname, boolTemp);	
								}
							}
							String strModAttr = "";
							if (strAttr.startsWith("*")){
								strModAttr = strAttr.substring(1);

							} else {
								strModAttr = strAttr;
							}

							// "*cn" on tab "General" gives key "cn" and path
							// "NewTabGroup.General.cn". saveUser and storeValues strip the '*'
							// before looking a path up.
							String strElementName = (NEW_TABBEDPANE_GROUPNAME + "." + strTabName + "." + strModAttr);
							hashAttrTabPath.put(strModAttr, strElementName);
							m_cdMultiVal = new ValueDescriptor[iNumber];
							String strAttrVal="";
							// Several values become list entries whose descriptor value is the
							// text plus "$" plus the template name. One value is written straight
							// into the field. No values leave the field empty.
							if (iNumber> 1){

								for(int j=0;j<iNumber;j++){
									if(boolIsBinary){

										String val = resLoader.format("BINARYVALUES");
										String instance = val +"  ";
										// Binary values are shown as the localized label, two
										// spaces and a 1-based number formatted for the locale, so
										// the third value is labelled like "<label>  3". locale
										// must have been set by load.
										String strNumber1 = NumberFormat.getInstance(locale).format(j + 1);
										instance = instance + strNumber1;
										strAttrVal = instance;

									} else {

										strAttrVal = (String)vecAtrValues.elementAt(j);
									}
									m_cdMultiVal[j] = new ValueDescriptor(strAttrVal+"$"+strAttr, strAttrVal );
									m_utm.addValidValue(strElementName, null, m_cdMultiVal[j]);
								}

							} else if (iNumber ==1) {
									strAttrVal = "";
									if (boolIsBinary){

										String val = resLoader.format("BINARYVALUES");
										String instance = val +"  ";
										String strNumber1 = NumberFormat.getInstance(locale).format(1);
										instance = instance + strNumber1;
										strAttrVal = instance;

									} else {
        	
										strAttrVal = (String)vecAtrValues.elementAt(0);

									}
										m_utm.setValue(strElementName,strAttrVal);
							}

						}
					}
				}
			} catch(TaskDefinitionException tde) {
                    	     
                                IDSTrace.logError("Error in UserBean.populateData"+((Throwable)tde).getMessage());
			}
		}  
    
    

		/**
		 * Builds the entry's Attributes from the object classes and the three attribute maps, then
		 * creates or modifies the entry and applies the group changes. Edit mode replaces the
		 * attributes of the existing entry and renames it if the naming value changed. Copy and
		 * add mode create a new entry under the realm's user container. A failed server write
		 * throws IllegalUserDataException before any group is touched.
		 */
		public void saveUser() {
    
		Name usrName = null;
		Name newUsrName = null;
		Name oldUsrName = null;
		LdapContext usrCtx = null;
		String strRet ="";
		String strRDN = "";   
		String caption = "";
		String caption1 = "";
		String caption2 = "";
		String caption3 = "";
		String strAttrValue = "";
		String strAttrName = "";
		String strAttrName1 ="";
		String strDN = "";
		int ireturn = 0;
		int iCount = 0;

		// add the user to the ctx or call main add method
		Attributes attrs = new BasicAttributes();
		Vector up_rdn = new Vector();

		boolean boolRet = false;
		boolean boolFlag = false;


		Attribute user_attr = new BasicAttribute("objectclass");

		user_attr.add("top");
		// The structural class is added to vecSel itself, and "top" plus every entry of vecSel
		// becomes an objectclass value.
		vecSel.add(strStructClassSel);

		for (int i=0; i< vecSel.size(); i++)
			user_attr.add(vecSel.elementAt(i));
		attrs.put(user_attr);


		String strUserCntr = realmObject.getUserCntr();

		try {

			if (boolEditUser) {

				caption = m_utm.getCaptionText("Naming");
				if (!boolCopyUser) {
					m_utm.storeElement("Naming");
				
					
					strDN = strUserDN;
					// createHashTable may have quoted strUserDN, so the quotes are removed before
					// the DN is parsed.
					if (strDN.startsWith("\"")) {
						strDN = strDN.substring(1, strDN.length());
					}
			
					if (strDN.endsWith("\"")) {
						strDN = strDN.substring(0, strDN.length() -1);
					}
					
					usrName = ldapParser.parse(strDN);
					// A rename is needed only when the naming value changed, ignoring case. The
					// new name is a single RDN, caption=escaped value, which rename receives
					// together with the old full name.
					if (!strOriginalRDN.equalsIgnoreCase(m_sNamingAttr)){
						
						strRDN = caption +"="+Rdn.escapeValue(m_sNamingAttr) ;
						newUsrName = ldapParser.parse(strRDN);
						boolRet = true;
					}
				} else {
					caption = m_utm.getCaptionText("Naming");
					String strName = m_utm.getValue("Naming");
					// The new DN is the naming RDN followed by the user container. For example,
					// caption "cn", value "A,B" and container "ou=users" give "cn=A\,B,ou=users",
					// because Rdn.escapeValue escapes the comma.
					strRDN = caption + "="+Rdn.escapeValue(strName)+","+strUserCntr;
					oldUsrName = ldapParser.parse(strRDN);
					strNewResDN = strRDN;
				}
			} else {
				caption = m_utm.getCaptionText("Edit.Naming");
				String strName = m_utm.getValue("Edit.Naming");
				strRDN = caption + "="+Rdn.escapeValue(strName)+","+strUserCntr;
				oldUsrName = ldapParser.parse(strRDN);
				strNewResDN = strRDN;
			}
		} catch (NamingException nexc) {
                          
                        IDSTrace.logError("Error in UserBean.saveUser"+nexc.getMessage());
		}

		Enumeration singleEnum = hashSingle.keys();
		while(singleEnum.hasMoreElements()) {

			Attribute attribute = null;
			strAttrName = (String)singleEnum.nextElement();
		        strAttrName1 = "";  
			if(strAttrName.startsWith("*")) {
				strAttrName1 = strAttrName.substring(1); 
			} else {
				strAttrName1 = strAttrName; 
			}
			attribute = new BasicAttribute(strAttrName1);
			String elementPath = (String)hashAttrTabPath.get(strAttrName1);
			// The naming attribute takes its value from the Naming field; when an existing entry
			// is edited it is left out, since a rename changes it.
			if (!caption.equalsIgnoreCase(strAttrName1)){
			
			strAttrValue = m_utm.getValue(elementPath);
			} else if (boolEditUser && !boolCopyUser) {
				continue;
			} else {
				strAttrValue = m_utm.getValue(boolEditUser ? "Naming" : "Edit.Naming");
			}
			
				attribute.add(strAttrValue);
				attrs.put(attribute);
			
		}

		Enumeration multiEnum = hashTemp.keys();
		while(multiEnum.hasMoreElements()) {

			Attribute attribute = null;
			strAttrName = (String)multiEnum.nextElement();
            strAttrName1 = "";
			if(strAttrName.startsWith("*")) {
				strAttrName1 = strAttrName.substring(1); 
			} else {
				strAttrName1 = strAttrName; 
			}

			attribute = new BasicAttribute(strAttrName1);
			Vector vec = (Vector)hashTemp.get(strAttrName);
			Vector vecTemp = null;
			iCount = 0;
			// Several values are all added. For a binary attribute only BinaryValue wrappers
			// supply bytes; raw byte arrays still in the list are not added.
			if (vec.size() > 1) {
						
				if (vecBinaryAttrs.contains(strAttrName)) {
					int idx;
					for (idx = 0; idx < vec.size(); idx++) {
						Object bin = vec.elementAt(idx);
						String name = bin.getClass().getName();
						if (name.equals("com.ibm.ldap.admin.dit.BinaryValue")){

							attribute.add(((BinaryValue)vec.elementAt(idx)).getValue());
							attrs.put(attribute);
						} else {
						
							byte[] b = (byte[])bin;
							
						}
					}
								


				} else {
					for (int i = 0; i < vec.size() ; i++) {
	                 
						attribute.add((String)(vec.elementAt(i)));	
						attrs.put(attribute);
					}
				}
			} else {
				// With one value or none, a binary attribute contributes its first value if it is
				// a BinaryValue. A text attribute is read from its field instead of the stored
				// list.
				if (vecBinaryAttrs.contains(strAttrName)){

					if (vec.size() > 0){

						Object attrObj= vec.elementAt(0);
						String name = attrObj.getClass().getName();

						if (name.equals("com.ibm.ldap.admin.dit.BinaryValue")){

							attribute.add(((BinaryValue)vec.elementAt(0)).getValue());
							attrs.put(attribute);
						} else {

							byte[] b = (byte[])attrObj;
						}
					}

				} else {
					String elementPath = (String)hashAttrTabPath.get(strAttrName1);			
					String strVal = m_utm.getValue(elementPath);
			                
					// An empty field still puts the attribute in the set. Outside add mode a
					// '*'-marked name gets a null value and any other name an empty string; in add
					// mode it gets a null value.
					if (!boolAddUser) {
						if ((strVal.length()) != 0){

							attribute.add(strVal);
							attrs.put(attribute);
						}
						else {
							if (strAttrName.startsWith("*")) {

								attribute.add(null);
							} else {

								attribute.add("");
							}
							attrs.put(attribute);
						}
					} else {

						if ((strVal.length()) != 0){
							
							attribute.add(strVal);
							attrs.put(attribute);
						} else {
								attribute.add(null);
								attrs.put(attribute);
						}

					}

				}
			}
		}

	        Enumeration boolEnum = hashBool.keys();
        	while(boolEnum.hasMoreElements()){

			Attribute attribute = null;
			strAttrName = (String)boolEnum.nextElement();
			strAttrName1 = "";
			if(strAttrName.startsWith("*")) {
				strAttrName1 = strAttrName.substring(1); 
			} else {
				strAttrName1 = strAttrName; 
			}

			attribute = new BasicAttribute(strAttrName1);
			String strTabPath = (String)hashAttrTabPath.get(strAttrName1);
			String strVal = "";
			try {
				// With the neither option (String1) selected, add mode leaves the attribute out.
				// Edit mode puts it with no values, and a REPLACE with no values removes the
				// attribute from the stored entry.
				if (m_utm.isSelected(strTabPath + "String1")) {

					strVal = "";
					if(!boolEditUser) { 
						attrs.remove(attribute.getID());
					} else {
						attrs.put(attribute);
					}
				}
				else if (m_utm.isSelected((strTabPath + "String2"))) {
					strVal = "true";
					attribute.add(strVal);
					attrs.put(attribute);
				} else if (m_utm.isSelected(strTabPath + "String3")) {
					strVal = "false";
					attribute.add(strVal);
					attrs.put(attribute);
				}

			} catch (TaskDefinitionException e) {
                            	IDSTrace.logError("Error in UserBean.saveUser- boolean"+((Throwable)e).getMessage());
			}
		}

		// Memberships are written only once the entry has been created or modified, so a failed
		// save changes no group.
		if(boolEditUser) {

			if (!boolCopyUser) {
				// A return of 1 means the modify failed, and the save stops before memberships or
				// the rename. saveMemeberships runs before the rename, so updateGroup writes the
				// member value from strUserDN, the name the entry had before renaming.
				int iret = myServer.modify(attrs,LdapContext.REPLACE_ATTRIBUTE,usrName,m_utm);
				if (iret == 1) {
					throw new IllegalUserDataException();
				}
				saveMemeberships();
				if (boolRet) {
					myServer.rename(usrName,newUsrName,m_utm);
				}
			} else {
				int iret = myServer.createNode(oldUsrName,attrs,m_utm);
				if (iret == 1) {
					throw new IllegalUserDataException();
				}
				saveMemeberships();
			}
		}


		if (!boolEditUser){

			// The new entry must exist before saveMemeberships adds its DN to groups. The success
			// status is skipped when the bean was started from the manage-user path.
			int ireturn1 = myServer.createNode(oldUsrName,attrs,m_utm);
			if (ireturn1 == 1) {
				throw new IllegalUserDataException();
			}
			saveMemeberships();
			if (!boolManageUser)
				statman.putSuccessCompletion(strTaskName,resLoader1.format("STATUS_MSG_SUCCESS"));
		}
	}




	/**
	 * Writes the pending group membership changes to the LDAP server
	 */
	public void saveMemeberships()
	{
		// All queued additions are applied first, then all removals. Both queues are cleared
		// afterwards whether or not each update succeeded, because updateGroup's result is not
		// checked.
		Object ob=null;
		String strName="";
		Name usrDn = null;	
		for (int i=0;i< vecAddGroup.size(); i++){

			usrDn = (Name)(vecAddGroup.elementAt(i));
			updateGroup(usrDn, true);
		}
		for (int i=0; i < vecRemoveGroup.size(); i++){

			usrDn = (Name)(vecRemoveGroup.elementAt(i));
			updateGroup(usrDn, false);
		}
		vecAddGroup.clear();
		vecRemoveGroup.clear();
	}



	/**
	 * Adds the user DN to, or removes it from, the member attribute of a group.
	 * @param grpdn the group
	 * @param flag true to add the user, false to remove it
	 * @return true if the group was updated
	 */
	private boolean updateGroup(Name grpdn, boolean flag) {

		Name grp_dn = null;
		DirectorySearchResultsPanel dsRsltPan = null;
		boolean  bln_return = false;
		String strUrl = "";
		String strRealmUrl = "";
		strUrl = serverNode.toString();
		strRealmUrl = realmObject.getRealmDN();
  	 	
  	 	SchemaDnNode objSchemaNode =(SchemaDnNode) serverNode.getSchemaNode();
  	 	Attributes atr = null;
		ObjectNode objNode = new ObjectNode(grpdn,myServer);
		Attribute attr = null;
		Object ob = null;
		DirectoryNode objDirNode = null;
		String strAttrName = "";
		String strEntry = "";
  	 	if (boolEditUser) {
      
			if (boolCopyUser){

				strEntry = strNewResDN.toLowerCase(user.getLocale());
			} else {

				strEntry = (strUserDN.startsWith("\"") && strUserDN.endsWith("\"") ? strUserDN.substring(1, strUserDN.length() - 1) : strUserDN).toLowerCase(user.getLocale());
			}
  	 	} else {
  	 		strEntry = strNewResDN.toLowerCase(user.getLocale());
			
		}
		atr = objNode.getObjectAttributes(1);
		if (atr == null)  {
			return bln_return;
		} else {
			NamingEnumeration ne = atr.getAll();
  			try{
  				while(ne.hasMore()) {
  					attr = (Attribute)ne.next();
					strAttrName = attr.getID();
					
					objDirNode = objSchemaNode.getAttributeDefNode(strAttrName);
					if (objDirNode != null) {

						// The schema maps the attribute's ID to its defined name, so a member
						// attribute returned under a different name is still recognised.
						if (!objDirNode.name.equals(strAttrName)) {
							strAttrName = objDirNode.name;
						}
					}

					if(strAttrName.equalsIgnoreCase("member")) {
						Enumeration member_enum = attr.getAll();
						String strDN = "";

					if(flag == true) {

						try{

							// BasicAttribute.add returns false when the value is already present.
							// That case shows ADD_GROUP_ERROR, but the exception is caught just
							// below, so the group is still written unchanged.
							if(!attr.add(strEntry.toString())){
								
								TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("ADD_GROUP_ERROR"), 2);
								tskMsg.invoke();
								throw new IllegalUserDataException();

							} else {

								// member is required by groupOfNames, so a group without real
								// members keeps the realm DN as a placeholder. For example, a
								// group holding only the realm DN gets the user added, reaches
								// size 2, and the placeholder is dropped.
								if (attr.size() == 2) {

									if (attr.contains(strRealmUrl)) {

										attr.remove(strRealmUrl);
									}
								}
							}
						} catch (IllegalUserDataException raie) {
							IDSTrace.logError("Error in UserBean.updateGroup"+((Throwable)raie).getMessage());
						}
					} else {
						try{

							// The stored value equal to the user's DN ignoring case is looked up
							// first, so remove gets the exact object held in the attribute. If
							// none matches, the lowercased DN itself is tried.
							Object objMember = strEntry;
							while (member_enum.hasMoreElements()) {
								Object objVal = member_enum.nextElement();
								if (objVal.toString().equalsIgnoreCase(strEntry)) {
									objMember = objVal;
									break;
								}
							}
							if (attr.contains(objMember)){
								if(!attr.remove(objMember)){

									TaskMessage tskMsg = new TaskMessage(m_utm,msgLoader.format("REMOVE_GROUP_ERROR"), 2);
									tskMsg.invoke();			    			
									throw new IllegalUserDataException();

								} else {

									// Removing the last member puts the realm DN back, so the
									// group still has the member value it requires.
									if (attr.size() == 0) {
										attr.add(strRealmUrl);
									}
								}
							}
						} catch (IllegalUserDataException raie) {
							IDSTrace.logError("Error in UserBean.updateGroup"+((Throwable)raie).getMessage());
						}
					}

					// Success is a return of 0, after which both group lists are refreshed.
					int iret = myServer.modify(atr,LdapContext.REPLACE_ATTRIBUTE,grpdn,m_utm);

					if (iret  == 0) {
						bln_return = true;
					  	m_utm.refreshElement("GroupTab.AvailGroup");
					  	m_utm.refreshElement("GroupTab.SelGroup");

					} else {

						IDSTrace.logError("Update failed");
					}
					return bln_return;
					}
				}
			}catch (Exception nexc) {
                    
   			IDSTrace.logError("Error in UserBean.updateGroup "+nexc.getMessage());
   			}
		}
	return bln_return;
	}



	//store all the edited values from dialog
	 public void storeValues(Hashtable hashVal) {
		  //storing the Aui values
		  
		
		String valName = "";
		String strName = "";
		String strAttrValue = "";
		Vector vecAtrValues = new Vector();
		
		String capName  = "";
		if (!boolEditUser){
			capName = m_utm.getCaptionText("Edit.Naming");
		} else {
			capName = m_utm.getCaptionText("Naming");
		}

		if (!hashSingle.isEmpty()){		
			Enumeration singleElemenum = hashSingle.keys();
			while(singleElemenum.hasMoreElements()){
	        
				String strAttr1 = "";
				strAttrName = (String)singleElemenum.nextElement();
				strAttr1 = "";
				if(strAttrName.startsWith("*")) {
					strAttr1 = strAttrName.substring(1); 
				} else {
					strAttr1 = strAttrName; 
				}
	        
                String elementPath = (String)hashAttrTabPath.get(strAttr1);

			
				if (!capName.equalsIgnoreCase(strAttr1)){
	                
					Enumeration hashTable_keys = hashVal.keys();

      				int iSize=0;

					while (hashTable_keys.hasMoreElements()){

						Vector attrVec = new Vector();
						String strTabName = (String)hashTable_keys.nextElement();
						if(!strTabName.equals(vecTabList.elementAt(vecTabList.size() - 1))){
							attrVec = (Vector)hashVal.get(strTabName);
							int size = attrVec.size();
							Vector attributeVector = new Vector();
							String strAtt = "";

		
							for (int i = 0; i < size ; i++) {

								AttributeInfo attInfo = (AttributeInfo)attrVec.elementAt(i);
								strAtt = attInfo.getAttributeName();
					
							
								// The template name is matched with and without its '*' prefix,
								// ignoring case, because hashSingle keys may keep the prefix while
								// the element path lookup uses the stripped name.
								if (strAtt.equalsIgnoreCase(strAttr1) || strAtt.equalsIgnoreCase("*"+strAttr1)) {
								
									strAttrValue = m_utm.getValue(elementPath);

									vecAtrValues = attInfo.getMultipleValues();
									if (vecAtrValues != null) {
										vecAtrValues.removeAllElements();
										vecAtrValues.add(strAttrValue);
									}
								}
							}	
						}
					}	
				}
			} 
		}
			
		if (!hashTemp.isEmpty()) {
			Enumeration muliEnum = hashTemp.keys();
			// set the revised values
	        
			while(muliEnum.hasMoreElements()){
				Vector vectorVal = new Vector();
				strAttrName = (String)muliEnum.nextElement();
	            strAttrValue="";
	            String strModAttr = "";
				if(strAttrName.startsWith("*")) {
					strModAttr = strAttrName.substring(1); 
				} else {
					strModAttr = strAttrName; 
				}

				Enumeration hashTable_keys = hashVal.keys();

				while (hashTable_keys.hasMoreElements()) {

					String strAttr = "";
					int iNumber = 0;
					Vector attributeVector = new Vector();
					String strObj = (String)hashTable_keys.nextElement();
					if(!strObj.equals(vecTabList.elementAt(vecTabList.size() - 1))){
						Vector attrVec = (Vector)hashVal.get(strObj);
						int size = attrVec.size();
						String strAtt = "";
						for (int i = 0; i < size ; i++) {	

							AttributeInfo attInfo = (AttributeInfo)attrVec.elementAt(i);
							strAtt = attInfo.getAttributeName();

							if (strAtt.equalsIgnoreCase(strModAttr) || strAtt.equalsIgnoreCase("*"+strModAttr)) {
	
								vectorVal = attInfo.getMultipleValues();
								strAttrValue= "";
								if (vectorVal != null){
									// Only lists with at most one value take the field's text.
									// Longer lists are edited in the multiple-values panel, not in
									// the field.
									if (vectorVal.size() <= 1){
	                                                                    
										try {
											String elementPath = (String)hashAttrTabPath.get(strModAttr);
											strAttrValue = m_utm.getValue(elementPath);
										} catch (TaskDefinitionException e) {
                                            						IDSTrace.logError("Error in UserBean.storeValues :"+((Throwable)e).getMessage());
										}
										vectorVal.removeAllElements();
										vectorVal.add(strAttrValue);
									}	
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * The attribute name is elementName from its 15th character on, so the caller's element name
	 * must have a 14-character prefix before it. The current field text is merged into the value
	 * list, the fields are saved, and the multiple-values panel is opened. When it reports OK, its
	 * values replace the attribute's list and the tabs are rebuilt.
	 */
	private void callMultipleValuePanel(String elementName, String tabName, String tabCaption) {

		Vector vecUnselAttrVal = new Vector();
		String strAttrName = elementName.substring(14);

		if ( hashMulti.containsKey(tabCaption)) {

			Vector vec = (Vector)hashTemplate.get(tabCaption);
			for (int i=0; i< vec.size(); i++){

				AttributeInfo attrInfo = (AttributeInfo)vec.elementAt(i);
				String attributeName = attrInfo.getAttributeName();
				if (attributeName.equals(strAttrName) || attributeName.equals("*"+strAttrName)){

					Vector vecAttrValues = attrInfo.getMultipleValues();
					for (int j=0; j < vecAttrValues.size(); j++) {

						vecTempMulVal.add(vecAttrValues.elementAt(j));
					}

					String elementPath = (String)hashAttrTabPath.get(strAttrName);
					String strVal = m_utm.getValue(elementPath);

					// Field text not already in the list replaces a single value or is appended to
					// a longer list. For example, ["a"] with field "b" becomes ["b"], while ["a",
					// "c"] with field "b" becomes ["a", "c", "b"].
					if (!vecAttrValues.contains(strVal)) {

						if (vecAttrValues.size() ==1) 
							vecAttrValues.clear();
						vecTempMulVal.add(strVal);
						vecAttrValues.add(strVal);
					}
					storeValues(hashMulti);					
					multipleValuesPanel.setUserContext(user);
					multipleValuesPanel.setStatusInfo(statman,strTaskName);
					multipleValuesPanel.setSelectedAttral(vecAttrValues);
					multipleValuesPanel.setAttrName(strAttrName);
					multipleValuesPanel.setParentUTM(m_utm);
					multipleValuesPanel.init() ;
					// After init returns, the panel's OK flag decides whether its values are
					// taken. The flag is reset afterwards, so the next opening starts from false.
					boolMultipleValueOK = multipleValuesPanel.getOKbuttonClick();
					if(boolMultipleValueOK) {

						Vector v = multipleValuesPanel.getModAttrVal();
						updateHashTemp(hashMulti,tabCaption,strAttrName,MULTIPLE,v);
						m_utm.removeGroup("NewTabGroup");
						readData(hashMulti, vecTabList);
					}
					boolMultipleValueOK = new Boolean ("false");
					return;
				}

			}
		}
	}






	/**
	 * this method loads ALL and SELECTED values for the groups
	 */
	public void loadGroups() {

		String grpCntr="";
		Name grpName = null;
		Vector vecTempName = null;
		String compositeFilter = "(objectClass=groupOfNames)";
		grpCntr =realmObject.getGrpCntr();
		try{
			grpName = ldapParser.parse(grpCntr);
		} catch (NamingException e2) {
                        IDSTrace.logError("Error in UserBean.loadGroups "+e2);
		}
			
		vecGroupsDN = usrAdminNode.getRealmInfo(grpName,compositeFilter);
		vecGroupsRdn = usrAdminNode.getRdns();
		vecAllGroups.clear();
		for (int i=0; i< vecGroupsDN.size(); i++) {
			try {

				grpName = ldapParser.parse((String)vecGroupsDN.elementAt(i));
				vecAllGroups.add(grpName);

			} catch ( NamingException e4 ) {
                
				IDSTrace.logError("Error in UserBean.loadGroups "+e4.getMessage());
			}
		} 
		vecAllGroupsRdn = (Vector)vecGroupsRdn.clone();

		if (boolEditUser) {

			getMembershipList() ;
		}
		if (!vecSelGroups.isEmpty()){

			// Selected groups are removed from the available Names by equality, so each group
			// appears in only one list.
			for(int i = 0; i < vecSelGroups.size(); i++)
				vecAllGroups.remove(vecSelGroups.elementAt(i));
		}
		if (boolCopyUser) {

			// A copy is a new entry, so every group of the source user is queued to be joined when
			// the copy is saved.
			if (!vecSelGroups.isEmpty()) {
				for(int i = 0; i < vecSelGroups.size(); i++)
					vecAddGroup.add(vecSelGroups.elementAt(i)); 
			}
		}

		if (!vecSelGroupsRdn.isEmpty()) {

			Name obDN = null;
			vecTempName = null;
			for(int i = 0; i < vecSelGroupsRdn.size(); i++) {
				obDN = (Name)(vecSelGroupsRdn.elementAt(i));
				vecAllGroupsRdn.remove(obDN);
			}

		}
		createGroupNameVector();
	}


	/**
	 * this method creates group names with only RDNs
	 */

	public void createGroupNameVector() {

		String strEntry = "";
		String strRdn="";
		vecGroupName.clear();
		for(int i = 0; i < vecAllGroupsRdn.size(); i++) {
			String strDn = ((Name)vecAllGroupsRdn.elementAt(i)).toString();
			int idx = strDn.indexOf("=")+1;
			strEntry = strDn.substring(idx);
			vecGroupName.add(strEntry);
		}

		vecSelGroupName.clear();
		for(int j = 0; j < vecSelGroupsRdn.size(); j++) {
			strRdn = ((Name)vecSelGroupsRdn.elementAt(j)).toString();
			int idx = strRdn.indexOf("=")+1;
			strEntry = strRdn.substring(idx);
			vecSelGroupName.add(strEntry); 
		}
	}





	/**
		 * Loads the groups the user identified by strUserDN belongs to, read from
		 * its ibm-allGroups attribute, into vecSelGroups and vecSelGroupsRdn.
		 */
	public void getMembershipList() {

		int MEMBERSHIP_ARRAY_INDEX = 0;
		Name tempDN =null;
		String compositeFilter = "(objectClass=*)";
		Object ob = null;
		Vector allGroup = new Vector();
		try {
			Name objectDN = ldapParser.parse(strUserDN);	
			String strUrl = serverNode.toString();
			vecSelGroups.clear();

			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.OBJECT_SCOPE);
			controls.setReturningAttributes(new String[]{"ibm-allGroups"});


			String grpCntr =realmObject.getGrpCntr();
			Name grpName = ldapParser.parse(grpCntr);
			allGroup.clear();
			allGroup.add(objectDN);
			DirectorySearchResultsPanel dsRsltPan = new DirectorySearchResultsPanel(compositeFilter,myServer,allGroup,controls,false,m_utm);

			Vector attValues = null;
			if ( dsRsltPan.getSucceeded() ) {

				attValues = dsRsltPan.searchForAttrs("ibm-allGroups");
				Enumeration enumVal = attValues.elements();
		
				while (enumVal.hasMoreElements() ) {
					String strGroupDN = enumVal.nextElement().toString();
					tempDN = ldapParser.parse ( strGroupDN );
					int idx  = 0;
					LDAPUtilities.insertAlphaObject( 
					vecSelGroups,tempDN);
					vecSelGroups = LDAPUtilities.alphabetizeVector(vecSelGroups );

				}
				vecSelGroupsRdn = new Vector();
				for (int i = 0; i < vecSelGroups.size(); i++) {
					Name selDN = (Name)vecSelGroups.elementAt(i);
					// Index 0 of a JNDI LDAP name is the rightmost RDN, so getSuffix(size - 1)
					// returns the leftmost one. For example, "cn=G1,ou=groups,o=x" has size 3, and
					// getSuffix(2) gives "cn=G1".
					vecSelGroupsRdn.add(selDN.getSuffix(selDN.size() - 1));
				}
				dsRsltPan.finalize();
				dsRsltPan = null;
			}
		} catch ( NamingException nexc ) {
                
			IDSTrace.logError("Error in UserBean.getMembershipList"+((Throwable)nexc).getMessage());
		} 
	} 
		
		
		

	/**
	 * storeElement calls setAllGroupList with the list's selection, which is then found in
	 * vecGroupName. The same index applies to vecAllGroups and vecAllGroupsRdn because the three
	 * lists are parallel.
	 */
	public void addGroupToSel() {

		int i;
		Object ob = null;
		m_utm.storeElement("GroupTab.AvailGroup");
		String rdn = m_sAllGroupList;
		i = vecGroupName.indexOf(rdn);
		vecSelGroups.addElement(vecAllGroups.elementAt(i));
		vecSelGroupsRdn.addElement(vecAllGroupsRdn.elementAt(i));
		// A group that was queued for removal is simply unqueued, so removing and re-adding a
		// group leaves no pending change.
		if (vecRemoveGroup.contains(vecAllGroups.elementAt(i))) {

			vecRemoveGroup.remove(vecAllGroups.elementAt(i));
		} else {

			vecAddGroup.add(vecAllGroups.elementAt(i));
		}

		vecAllGroups.removeElement(vecAllGroups.elementAt(i));
		vecAllGroupsRdn.removeElement(vecAllGroupsRdn.elementAt(i));
		createGroupNameVector();
		// The first remaining available group becomes the selection, so the list always has a
		// valid pick while it is not empty.
		if (!vecAllGroups.isEmpty())
			m_sAllGroupList = (String)vecGroupName.elementAt(0);
		m_utm.refreshElement("GroupTab.AvailGroup");
		m_utm.refreshElement("GroupTab.SelGroup");
	}




	/**
	 * The reverse of addGroupToSel. The selected group goes back to the available lists, a pending
	 * addition of it is cancelled or a removal is queued, and the name lists are rebuilt.
	 */
	public void removeGroupFromSel() {

		int i;
		Object ob = null;
		m_utm.storeElement("GroupTab.SelGroup");
		String rdn = m_sSelGroupList;
		i = vecSelGroupName.indexOf(rdn);

		vecAllGroups.addElement(vecSelGroups.elementAt(i));
		vecAllGroupsRdn.addElement(vecSelGroupsRdn.elementAt(i));
		if(vecAddGroup.contains(vecSelGroups.elementAt(i))) {

			vecAddGroup.remove(vecSelGroups.elementAt(i));
		} else {

			vecRemoveGroup.add(vecSelGroups.elementAt(i));
		}

		vecSelGroups.removeElement(vecSelGroups.elementAt(i));			
		vecSelGroupsRdn.removeElement(vecSelGroupsRdn.elementAt(i));
		createGroupNameVector();
		if (!vecSelGroups.isEmpty())
			m_sSelGroupList = (String)vecSelGroupName.elementAt(0);
		// vecGroupName cannot be empty here, because a group was just moved into the available
		// lists.
		m_sAllGroupList = (String)vecGroupName.elementAt(0);
		m_utm.refreshElement("GroupTab.SelGroup");
		m_utm.refreshElement("GroupTab.AvailGroup");
}

	/**
	 * The attribute name is elementName from its 11th character on, so the caller's element name
	 * needs a 10-character prefix. Raw byte values are wrapped as BinaryValue objects labelled
	 * with the localized text and a 1-based number, and existing wrappers are reused. After the
	 * binary panel's init returns, that list is written back to the attribute and the tabs are
	 * rebuilt.
	 */
	private void callBinaryDataPanel(String elementName, String tabName, String tabCaption) {
		
		String strElementName = "";
		String strAttrName = "";
		Vector vecAttrValues = new Vector();
		int uniqueValue = 1;
		Vector vecBinaryValues = new Vector();
		strAttrName = elementName.substring(10);
		hashMulti = hashTemplate;

		if ( hashMulti.containsKey(tabCaption)) {

			Vector vec = (Vector)hashTemplate.get(tabCaption);
			for (int i=0; i< vec.size(); i++){

				AttributeInfo attrInfo = (AttributeInfo)vec.elementAt(i);
				String attributeName = attrInfo.getAttributeName();
				if (attributeName.equals(strAttrName) || attributeName.equals("*"+strAttrName)){
					vecAttrValues = attrInfo.getBinaryValues();
					String val = "";
					if (vecAttrValues.size() > 0) {

						for (int j=0; j < vecAttrValues.size(); j++) {

							val = resLoader.format("BINARYVALUES");
							String strJ = val +"  ";
							String strNumber1 = NumberFormat.getInstance(locale).format(uniqueValue);
							strJ = strJ + strNumber1;

							// Values read from the server are byte arrays, while values already
							// handled by the panel are BinaryValue objects; the class name tells
							// the two apart.
							if(!(vecAttrValues.elementAt(j).getClass().getName()).equals("com.ibm.ldap.admin.dit.BinaryValue")) {

								vecTempMulVal.add(vecAttrValues.elementAt(j));
								byte[] attrVal = (byte[])vecAttrValues.elementAt(j);
								vecBinaryValues.add(new BinaryValue(strJ, attrVal));
							} else {

								vecBinaryValues.add(vecAttrValues.elementAt(j));
							}
							uniqueValue++;
						}
					}
					storeValues(hashMulti);					
					binDat.setAttrName(strAttrName);
					binDat.setAttrDesc(attrDisplayName);
					binDat.setMultiple(new Boolean(boolMulVal));
					binDat.setVecBinaryValues(vecBinaryValues);
					binDat.init();
					updateHashTemp(hashMulti,tabCaption,strAttrName,BINARY,vecBinaryValues);
					m_utm.removeGroup("NewTabGroup");
					readData(hashMulti, vecTabList);
					return;
				}
			}	
		}
	}
	


	/**
	 * Finds the attribute on the given tab, ignoring case and any '*' prefix, and replaces its
	 * value list: the text values for MULTIPLE, the binary values for BINARY. The last tab key in
	 * vecTabList and unknown tabs are left alone.
	 */
	private void updateHashTemp(Hashtable htable,String tabName,String attrName,String Format, Vector vec) {

		if(htable.containsKey(tabName)) {

		Vector attributeVector = new Vector();
		String strAttrName = "";
		if (!tabName.equals(vecTabList.elementAt(vecTabList.size() - 1))) {

			Vector vecAtt = (Vector) htable.get(tabName);
			for (int i=0; i< vecAtt.size(); i++) {

				AttributeInfo attinfo = (AttributeInfo)vecAtt.elementAt(i);
				strAttrName = attinfo.getAttributeName();
				if(strAttrName.equalsIgnoreCase(attrName) || strAttrName.equalsIgnoreCase("*"+attrName)) {

					if (Format.equals(MULTIPLE)) {

						attinfo.setMultipleValues(vec); 

					} else if (Format.equals(BINARY)) {

						attinfo.setBinaryValues(vec);
					}
				}else {

					String elementPath = (String)hashAttrTabPath.get(strAttrName);
				}

				attributeVector.add(attinfo);
					
				}

			}
			
		}

	}
 


/**
 * Realm entries come from the user admin node. On failure vecRealms keeps its previous Vector,
 * which load sets to an empty one.
 */
public void loadRealms() {
	try{
		vecRealms = usrAdminNode.getObjectList(REALMFILTER);	
	} catch (Exception e) {
                          
              IDSTrace.logError("Error in UserBean.loadRealms "+e.getMessage());
	}
}


/**
 * Sets myServer, ctx and ldapParser from the server node. On failure the error is logged and
 * whatever ctx held before is returned.
 */
public LdapContext getContext() {
	try {
		myServer = serverNode.getLDAPServer();
		ctx = myServer.getDirCtx();
		ldapParser = (ctx).getNameParser("");
	} catch (Exception e) {
                          
                IDSTrace.logError("Error in UserBean.getContext "+e.getMessage());
	}
	return ctx;
}
	
	
/**
 * Must run after setUC, setApplicationParms and load, and in edit mode after setRealmObject,
 * setUserDN and the user DN and RDN lists are set. It connects only when no server node was
 * supplied. A logon return of 2 reports that the server is in configuration mode. A throw from
 * serverLogon leaves iret at 0 and is reported as a connection error. Both cases end with
 * DMTException.
 */
public void initBean() throws DMTException {
        int iret = 0;
		userMgmt = (IDSUserManagement) (user.getUserObject());

		statman = (IDSStatusManager) (userMgmt.getObject("IDSStatusManager"));
	
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrgrp.message", user.getLocale());
		strLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", user.getLocale());
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", user.getLocale());								
		resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", user.getLocale());
		try {
			if (serverNode == null)
     	            iret = serverLogon();

			if(iret != 0) { 
				throw new DMTException();
			}
	
		} catch(DMTException e) {
        	                
			if (iret == 2) {
				statman.putErrorCompletion(strTaskName,resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
				IDSTrace.logError("Server is running in config mode so not all operations are available.");
			} else {
				statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));					
				IDSTrace.logError("Error in AddUserBean.initBean Cannot connect to server"+e.getMessage());
			}
			throw new DMTException();
		}                
		statman.putReady(strTaskName, "");
		NOT_DISPLAYED = strLoader.format("NOT_DISPLAYED");
		REQUIRED           = strLoader.format("REQUIRED");
		binDat.setParentUTM(m_utm);
		binDat.setUserContext(user);
		try {

			usrAdminNode = new UserAdminNode( );
			usrAdminNode.setUTM(m_utm);
			usrAdminNode.setServerNode(serverNode);
			usrAdminNode.init();
			ctx = getContext();		
			if (!boolEditUser) {

				loadRealms();
				if (!vecRealms.isEmpty()) {

					// The first realm becomes the default choice; on the manage-user path the
					// realm chosen by the caller replaces it.
					realmObject = (RealmObject)(vecRealms.elementAt(0));
					m_sRealmList = realmObject.getRealmName();
					if (boolManageUser) {

						m_sRealmList = strSelectedRealm;
					}
				}
			} else {
				// Edit and copy mode load in order: memberships and groups, then the naming value,
				// then the template (getRealmData), then the stored values and tabs
				// (createHashTable).
				loadGroups();
				// vecUsersDN and vecUsersRDn must be in the same order; the naming value is the
				// text after the first "=" of the RDN, unescaped, as saveUser escapes it again.
				int indx = vecUsersDN.indexOf(strUserDN);
				// The naming value is the RDN text after the first "=", unescaped because saveUser
				// escapes it again. For example, "cn=A\,B" gives "A,B". A copy keeps the value
				// only as strOriginalRDN, so its Naming field starts from the field's default.
				String strvalues = vecUsersRDn.elementAt(indx).toString();
				String namingstr = (String)Rdn.unescapeValue(strvalues.substring ( strvalues.indexOf ("=") + 1));
				if (!boolCopyUser) {
					m_sNamingAttr = namingstr;
				}
				strOriginalRDN = namingstr;
				m_utm.refreshElement("Naming");
				getRealmData();
				createHashTable();
			}
		} catch (TaskDefinitionException e) {
                        
			IDSTrace.logError("Error in UserBean.initBean"+((Throwable)e).getMessage());
		}
	}

    
	/**
	 * Connects to the user's LDAP server and creates the server node.
	 * Returns 0 on success and 2 if the server runs in safe mode.
	 */
	protected int serverLogon() throws DMTException {
		int iret=1;
		userInfo = (IDSUser)(userMgmt.getObject("IDSUser"));
		userName = userInfo.getUserName();
		userType = userInfo.getUserType();
		
		IDSServersInfo servers = (IDSServersInfo) (userMgmt.getObject("IDSServersInfo"));
		schemaManager = (IDSSchemaDataManager)(userMgmt.getObject("IDSSchemaDataManager"));
		IDSServer = servers.getServer(userInfo.getLDAPHostName());		
		LDAPServer refLDAPServer = new LDAPServer(userInfo,IDSServer,user.getLocale());
		if (refLDAPServer.getDirCtx() != null) {
			
			if(refLDAPServer.getLDAPConnect().isSafeMode() == 1)
				return 2;
			serverNode = new ServerNode(refLDAPServer,IDSServer,schemaManager);
		} else {
        				
			IDSTrace.logError("Error: cannot connect to LDAP Server");
			throw new DMTException();
		}
	return 0;
	}
	
	
	public void selectionChanged(TaskSelectionEvent evt) 
	{

	}


	public String getNamingAttr()
    	{
	        return m_sNamingAttr;
   }

	public void setNamingAttr(String m_sNamingAttr)
		throws IllegalUserDataException
	{
		this.m_sNamingAttr = m_sNamingAttr;
		         
	}

	

	public String getAllGroupList()
	{
		return m_sAllGroupList;
	}

	public void setAllGroupList(String m_sAllGroupList)
			throws IllegalUserDataException
	{
		this.m_sAllGroupList = m_sAllGroupList;
	}

	/**
	 * The Add button is enabled only while there are available groups. Each descriptor uses the
	 * display text as both value and label, so the selection addGroupToSel receives matches an
	 * entry of vecGroupName.
	 */
	public ValueDescriptor[] getAllGroupListList()
	{

		int i = 0;
		int iListSize = 0;
		String strGroupName = "";

		iListSize = vecGroupName.size();
		if(iListSize < 1) {
			m_utm.setEnabled("GroupTab.btnAddGrp",false);
		} else {
			m_utm.setEnabled("GroupTab.btnAddGrp",true);
		}

		m_cdAllGroupList = new ValueDescriptor[iListSize];
		for (i = 0; i < iListSize; i++) {

			m_cdAllGroupList[i] = new ValueDescriptor((String)vecGroupName.elementAt(i),(String)vecGroupName.elementAt(i));
		}
		return m_cdAllGroupList;
	}

	public String getSelGroupList()
	{
		return m_sSelGroupList;
	}

	public void setSelGroupList(String m_sSelGroupList)
		throws IllegalUserDataException
	{
		this.m_sSelGroupList = m_sSelGroupList;
	}

	/**
	 * The Remove button is enabled only while the user has selected groups. Values equal labels,
	 * as for the available list.
	 */
	public ValueDescriptor[] getSelGroupListList()
	{
		int i = 0;
		int iListSize = 0;
		String strGroupName = "";
		iListSize = vecSelGroupName.size();
		if(iListSize < 1){
			m_utm.setEnabled("GroupTab.btnRemoveGrp",false);
		} else {
			m_utm.setEnabled("GroupTab.btnRemoveGrp",true);
		}

		m_cdSelGroupList = new ValueDescriptor[iListSize];
		for (i =0; i < vecSelGroupName.size(); i++){
			m_cdSelGroupList[i] = new ValueDescriptor(((String)vecSelGroupName.elementAt(i)),((String)vecSelGroupName.elementAt(i)));
		}
		return m_cdSelGroupList;
	}

	

	/**
	 * Load the data into a default value or to a prepared empty data structure.
	 */
	public void load()
	{
		m_sAllGroupList = "";
		m_cdAllGroupList = new ValueDescriptor[0];
		m_sSelGroupList= "";
		m_cdSelGroupList= new ValueDescriptor[0];
		m_sRealmList = "";
		m_cdRealmList = new ValueDescriptor[0];
		vecRealms = new Vector();;
		vecRealmsName = new Vector();
		locale = user.getLocale();
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);

	}


	/**
	 * This method closes the connection to the server
	 */

	public void destroyContext() {
		try {
			if (myServer != null)
				myServer.close();
		} catch (Exception e) {

			IDSTrace.logError("Error: cannot close the context");
		}
    
	}


}
