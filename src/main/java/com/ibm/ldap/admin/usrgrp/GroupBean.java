/*
 * Drives a group editor for an LDAP directory: it logs on to the server, lists realms, and loads a
 * realm's users into an available list and a selected list. Button events then move users between
 * those lists, and a filter task narrows the available users. verifyChanges then creates, copies,
 * renames or updates a groupOfNames entry whose member values are the selected user DNs. Each list
 * is kept as index-aligned vectors of lower-cased RDNs, display names and full DNs, and every move
 * must update all of them together. The expected call order is setUC and setApplicationParms, then
 * load, then initBean, then the UI getters and events.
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
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.usrAdmin.RealmObject;
import com.ibm.ldap.admin.usrAdmin.UserAdminNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.Rdn;

/**
 * Sets the AUIML prefix to "Edit." and retrieves the realm
 * information based on the Realm Distinguished Name.
 * Invokes other UTM tasks to filter the available users
 * according to the filter values. Performs the user selection actions
 * such as Add or Remove users from the group. Also creates or
 * modifies the group entry in verifyChanges.
 */

public class GroupBean implements DataBean, TaskActionListener, StateMachine {

	/**
	 * Set only by serverLogon from the logged-on IDSUser and not read again in this class.
	 */
	private String userName = "";
	private int userType = 0;
	protected IDSUser userInfo;
	protected UserTaskManager m_utm;
	protected UserContext user;
	protected ServerNode serverNode;
	/**
	 * Application parameters given by the framework; the "task-name" entry names the task for
	 * status messages.
	 */
	protected Hashtable myHashtable = null;
	protected IDSStatusManager statman;
	protected IDSUserManagement userMgmt;
	protected IDSSchemaDataManager schemaManager;
	protected IDSServerInfo IDSServer;
	protected UtResourceLoader resLoader1;

	protected UtResourceLoader resLoader;
	protected UtResourceLoader msgLoader;
	protected Locale locale;

	/**
	 * Task name under which success, error and ready states go to the status manager.
	 */
	protected String strTaskName;

	private String m_sRealmList;

	private ValueDescriptor[] m_cdRealmList;
	private ValueDescriptor[] m_cdAvailUsers;
	private ValueDescriptor[] m_cdSelUsers;

	private String m_sGroupName;
	private String m_sRealmName;
	private String m_sAvailUsers;
	private String m_sSelUsers;

	protected Vector vecRealms;
	protected Vector vecRealmsName;

	private RealmObject realmObject;
	private NameParser ldapParser;
	private UserAdminNode usrAdminNode;

	protected static String REALMFILTER = "objectclass=ibm-realm";
	protected Vector vecUsers;
	protected Vector vecUsersDN;
	protected Vector vecUsersRdn;

	protected Vector vecSelUsers;
	protected Vector vecAvailUsers;
	protected Vector vecSelUsersName;
	protected Vector vecAvailUsersName;
	/**
	 * Full DNs of the selected users, index-aligned with vecSelUsers; these are what is written to
	 * the member attribute.
	 */
	protected Vector vecSelUsersDN = new Vector();
	/**
	 * Full DNs of the available users, index-aligned with vecAvailUsers; it is replaced whenever a
	 * user search is rerun.
	 */
	protected Vector vecAvailUsersDN = new Vector();

	protected LdapContext ctx;
	protected GroupObject groupObject = null;
	/**
	 * True once initBean has loaded an existing group; verifyChanges then takes its modify path
	 * unless copyFlag is set.
	 */
	protected boolean flag = false;

	protected String realmDN;
	/**
	 * Prefix put in front of element ids in the enable and refresh calls; it is empty until
	 * setPrefix sets "Edit.".
	 */
	private String AUIML_PREFIX = "";
	/**
	 * DN of the group as it was loaded, built from the stored, still escaped RDN value; used as
	 * the old name when renaming.
	 */
	private String originalGrpName;

	/**
	 * Unescaped group name as loaded, compared with the edited name to detect a rename.
	 */
	private String grpName;

	private String m_sFilter = "";

	private UserTaskManager filter_utm = null;

	/**
	 * DN of the current realm; it is the placeholder member of an empty group, and that member is
	 * dropped when members are loaded.
	 */
	private String dummyDN;

	private boolean copyFlag = false;
	
	/**
	 * False until getNextGroup first succeeds; after that, strPrevRealm tracks the realm of the
	 * last visit.
	 */
	private boolean boolFirstFlag = false;
	
	/**
	 * Set only when serverLogon opens the connection itself, so destroyContext closes only
	 * connections this bean opened.
	 */
	LDAPServer ldapServer;
			
	/**
	 * When true, creating an empty group posts no success status.
	 */
	private boolean boolManageGroup = true;
	
	/**
	 * Realm DN from the previous getNextGroup call, used to decide whether the user lists must be
	 * reloaded.
	 */
	private String strPrevRealm = "";

	public GroupBean() {

	}

	public UserTaskManager getUTM() {
		return m_utm;
	}

	public void setUTM( UserTaskManager utm ) {
		m_utm = utm;
	}

	public UserContext getUC() {
		return user;
	}

	public void setUC( UserContext uc ) {
		user = uc;
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	public void setApplicationParms( Hashtable applicationParms ) {
		myHashtable = applicationParms;
		// A null table throws NullPointerException here, and a missing key leaves the task name
		// null.
		strTaskName = (String) myHashtable.get("task-name");
	}

	public void setPrefix() {
		// In this method set the desired UI component id prefix.
		AUIML_PREFIX = "Edit.";
	}

	public void setFilter( String s ) {
		m_sFilter = s;
	}

	public void setManageFlag(boolean bool){
		boolManageGroup = bool;		
	}

	public String getFilter() {
		return m_sFilter;
	}

	public void setGroupName( String name ) {
		m_sGroupName = name;
	}

	public String getGroupName() {
		return m_sGroupName;
	}

	public void setRealmName( String name ) {
		m_sRealmName = name;
	}

	public String getRealmName() {
		return m_sRealmName;
	}

	public void setAvailUsers( String list ) {
		m_sAvailUsers = list;
	}

	public String getAvailUsers() {
		return m_sAvailUsers;
	}

	public ValueDescriptor[] getAvailUsersList() {

		ValueDescriptor vCD[] = null;
		m_cdAvailUsers =null;
		vecAvailUsersName = new Vector();
		// Rebuilds the display-name list from scratch so that its indexes match vecAvailUsers
		// exactly; actionPerformed relies on this when it maps a chosen name back to an index.
		m_cdAvailUsers = new ValueDescriptor[vecAvailUsers.size()];
		// With nothing to add, the Add and Filter buttons are disabled.
		if(vecAvailUsers.size()<1){
			m_utm.setEnabled(AUIML_PREFIX + "AddUser",false);
			m_utm.setEnabled(AUIML_PREFIX + "FilterUser",false);
		} else {
			m_utm.setEnabled(AUIML_PREFIX + "AddUser",true);
			m_utm.setEnabled(AUIML_PREFIX + "FilterUser",true);
		}

		String tmpstr = null;
		try {
			for ( int i = 0; i < vecAvailUsers.size(); i++ ) {
				tmpstr = (String) vecAvailUsers.elementAt(i);
				// Keeps everything after the first '=', so the RDN "cn=bob" is shown as "bob".
				String cn = tmpstr.substring(tmpstr.indexOf("=") + 1);
				vecAvailUsersName.add( cn );
				m_cdAvailUsers[i] = new ValueDescriptor( "availusr" + i, cn );
			}
			// Preselects the first entry; on an empty list elementAt(0) throws, the error is
			// logged and the descriptor array is still returned, empty.
			m_sAvailUsers = (String)vecAvailUsersName.elementAt(0);
		} catch ( Exception e ) {
			IDSTrace.logError( "Error in GroupBean.getAvailUsersList " +
				e.getMessage() );
		}
		return m_cdAvailUsers;
	}

	public void setSelUsers( String list ) {
		m_sSelUsers = list;
	}

	public String getSelUsers() {
		return m_sSelUsers;
	}

	public ValueDescriptor[] getSelUsersList() {
		m_cdSelUsers =null;
		// Mirrors getAvailUsersList for the selected side; vecSelUsersName gives actionPerformed
		// its index lookup for Remove.
		m_cdSelUsers = new ValueDescriptor[vecSelUsers.size()];
		vecSelUsersName = new Vector();
		if(vecSelUsers.size()<1){
			m_utm.setEnabled(AUIML_PREFIX + "RemoveUser",false);
		} else {
			m_utm.setEnabled(AUIML_PREFIX + "RemoveUser",true);
		}
		String tmpstr = null;
		try {
			for ( int i = 0; i < vecSelUsers.size(); i++ ) {
				tmpstr = (String) vecSelUsers.elementAt(i);
				String cn = tmpstr.substring(tmpstr.indexOf("=") + 1);
				vecSelUsersName.add( cn );

				m_cdSelUsers[i] = new ValueDescriptor( "selusr" + i, cn );
			}
			// Preselects the first selected user; an empty list throws here and is only logged.
			m_sSelUsers = (String)vecSelUsersName.elementAt(0);
		} catch ( Exception e ) {
			IDSTrace.logError( "Error in GroupBean.getSelUsersList " +
				e.getMessage() );
		}
		return m_cdSelUsers;
	}

	public String getRealmList() {
		return m_sRealmList;
	}

	public void setRealmList( String realm ) throws IllegalUserDataException {
		// Choosing a realm in the list sets both the realm name and the list value.
		m_sRealmName = realm;
		m_sRealmList = realm;
	}

	public ValueDescriptor[] getRealmListList() {

		ValueDescriptor vCD[] = null;
		m_cdRealmList =null;
		// Each descriptor uses the realm DN as its value and the realm name as its text, with the
		// RealmObject attached for the UI.
		m_cdRealmList = new ValueDescriptor[vecRealms.size()];
		String realmName;
		String realmDN;

		try {
			for ( int i = 0; i < vecRealms.size(); i++ ) {
				realmObject = (RealmObject) vecRealms.elementAt(i);
				realmName = realmObject.getRealmName();
				realmDN = realmObject.getRealmDN();
				// vecRealmsName is filled only here; getNextGroup and verifyChanges find the
				// chosen realm by indexOf on it.
				vecRealmsName.add(realmName);
				m_cdRealmList[i] = new ValueDescriptor( realmDN, realmName );
				((AbstractDescriptor)m_cdRealmList[i]).setUserObject(realmObject);
			}
		} catch(Exception e) {
			IDSTrace.logError( "Error in ManageGroupsBean.getRealmListList " +
					e.getMessage() );
		}
		return m_cdRealmList;
	}
	
	public void setRealmDN( String dn ) {
		realmDN = dn;
	}
	
	public void setCopyFlag( boolean bool ) {
		copyFlag = bool;
	}

	// *****************************************************
	// Overridden methods from DataBean, StateMachine,
	// TaskActionListener
	// *****************************************************

	/**
	 * getCapabilities
	 */
	public Capabilities getCapabilities() {
		return null;
	}


	/**
	 * actionPerformed
	 *
	 * @param event
	 */
	public void actionPerformed( TaskActionEvent event ) {

		// Dispatches on the element that fired; the Add test ignores case, the others match
		// exactly.
		String elementID = event.getElementName();

		if ( elementID.equalsIgnoreCase(AUIML_PREFIX+"AddUser")) {

			try {
				// Stores the page values first so that m_sAvailUsers holds the entry the user
				// picked.
				m_utm.storeElement("Edit");
				// The picked display name is mapped to a position through vecAvailUsersName; with
				// duplicate names the first match wins.
				int index = vecAvailUsersName.indexOf(m_sAvailUsers);
				if (index != -1){
					// Moves the entry and its DN from the available vectors to the selected
					// vectors at the same index, so both pairs stay aligned.
					vecSelUsers.add(vecAvailUsers.elementAt(index));
					vecSelUsersDN.add(vecAvailUsersDN.elementAt(index));

					vecAvailUsers.removeElementAt(index);
					vecAvailUsersDN.removeElementAt(index);


					m_utm.refreshElement( AUIML_PREFIX + "AvailUsers" );
					m_utm.refreshElement( AUIML_PREFIX + "SelUsers" );
				}
			} catch ( Exception e ) {
				IDSTrace.logError( "Eror in GroupBean.actionPerformed " +
					e.getMessage() );
			}
		} else if ( elementID.compareTo(AUIML_PREFIX + "RemoveUser") == 0 ) {
			m_utm.storeElement("Edit");
			// Reverse of Add: moves the picked selected user and its DN back to the end of the
			// available vectors.
			int index = vecSelUsersName.indexOf(m_sSelUsers);
			if (index != -1){
				vecAvailUsersDN.add(vecSelUsersDN.elementAt(index));
				vecAvailUsers.add(vecSelUsers.elementAt(index));
				vecSelUsers.removeElementAt(index);
				vecSelUsersDN.removeElementAt(index);
				m_utm.refreshElement( AUIML_PREFIX + "AvailUsers" );
				m_utm.refreshElement( AUIML_PREFIX + "SelUsers" );
			}
		} else if ( elementID.compareTo(AUIML_PREFIX + "FilterUser") == 0 ) {

			// Opens a "Filter" task with this bean as its data bean; its OK button comes back here
			// as a FilterOk event.
			String mbClsName = "com.ibm.ldap.admin.usrgrp.Groups";
			String taskName = "Filter";
			DataBean[] dataBeans = new DataBean[1];
			dataBeans[0] = this;
			try {
				filter_utm = new UserTaskManager( mbClsName, taskName,
					dataBeans, null, m_utm );
				filter_utm.addTaskActionListener( this );
				filter_utm.invoke();
			} catch ( TaskManagerException e ) {
				IDSTrace.logError( "Eror in GroupBean.actionPerformed " +
					e.getMessage() );
			}
		} else if ( elementID.compareTo(AUIML_PREFIX + "FilterOk") == 0 ||
					elementID.compareTo("FilterOk") == 0) {

			// Copies the filter dialog's entry into m_sFilter through setFilter.
			filter_utm.storeAllElements();
			boolean boolWildCard = false;
			String userObjClass = "(objectClass=" +
				realmObject.getTemplateUserObjectClass() +
				")";
			String newsearchfilter = "";
			// The realm's own user search filter is ANDed with its object class when one is set.
			if (realmObject.getUsrSrchFilter().length() > 0) {
				newsearchfilter = "(&" + userObjClass +
						realmObject.getUsrSrchFilter() + ")";
			} else {
				newsearchfilter = userObjClass;
			}

			// A null or empty filter becomes the wildcard "*", which matches every user.
			if(m_sFilter!=null){
				if (m_sFilter.length()<1){
					m_sFilter = "*";
					boolWildCard = true;
				}
			} else {
				m_sFilter = "*";
				boolWildCard = true;
			}



			// For object class inetOrgPerson, no realm filter, naming attribute cn and input
			// "bo(b", this builds "(&(objectClass=inetOrgPerson)(cn=bo\28b))".
			newsearchfilter = "(&" + newsearchfilter + "(" +
				realmObject.getNamingAttrs() + "=" +
				escapeFilterValue(m_sFilter) + "))";

			// The wildcard put in for an empty entry is cleared again so the filter field still
			// shows empty.
			if(boolWildCard){
				m_sFilter = "";
			}
			String usercntr = realmObject.getUserCntr();
			Name userCntrName = null;
			try {
				userCntrName = ldapParser.parse(usercntr);
			} catch(NamingException e){
				IDSTrace.logError( "Eror in GroupBean.actionPerformed " +
					e.getMessage() );
			}
			// Reruns the user search under the realm's user container, replacing the available
			// DNs; the RDNs read next are used index for index alongside them.
			vecAvailUsersDN = usrAdminNode.getRealmInfo(userCntrName,newsearchfilter);
			Vector temprdns = usrAdminNode.getRdns();
			vecAvailUsers.clear();

			if (!temprdns.isEmpty()){
				for (int i=0 ; i < temprdns.size() ; i++){
					vecAvailUsers.add(((Name)temprdns.elementAt(i)).toString().toLowerCase(locale));
				}
			}

			// Users that are already selected are removed from the new results, along with their
			// DNs, so no user appears in both lists.
			if (!vecSelUsers.isEmpty()) {
				for ( int i = 0; i < vecSelUsers.size(); i++ ) {
					String user = (String)vecSelUsers.elementAt(i);
					if (!vecAvailUsers.isEmpty()){
						int idx = vecAvailUsers.indexOf(user);
						if (idx != -1){
							vecAvailUsers.removeElementAt(idx);
							vecAvailUsersDN.removeElementAt(idx);
						}
					}
				}
			}

			m_utm.refreshElement(AUIML_PREFIX + "AvailUsers");

			// Closes the filter dialog once the available list has been refreshed.
			filter_utm.dispose();

		} else if ( elementID.compareTo(AUIML_PREFIX + "AddNew") == 0 ) {

		}
	}

	/**
	 * Escapes the special characters of an LDAP filter value (RFC 4515),
	 * leaving the '*' wildcard in place.
	 */
	private static String escapeFilterValue(String value) {
		// Replaces backslash, both parentheses and NUL with their \hh hex forms so input cannot
		// alter the filter structure; "a\b" becomes "a\5cb".
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\':
					sb.append("\\5c");
					break;
				case '(':
					sb.append("\\28");
					break;
				case ')':
					sb.append("\\29");
					break;
				case '\0':
					sb.append("\\00");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Wizard step handler: it takes the realm chosen on the first page and returns the next
	 * position, or the same position when no realm matches.
	 */
	public int getNextGroup(int position) {

		m_utm.setMandatory("Edit.GrpName",true);
		// The group name is shown read-only from this page on.
		m_utm.setReadOnly("Edit.GrpName",true);
		m_utm.storeAllElements();

		m_sRealmName = m_sRealmList;
		// The realm is looked up by its display name. vecRealmsName is filled only by
		// getRealmListList, so that method must have run first. With no realm loaded the wizard
		// stays on this page.
		int realmindx = vecRealmsName.indexOf(m_sRealmList);
		if (realmindx < 0)
			return position;
		realmObject = (RealmObject)vecRealms.elementAt(realmindx);
		// On the first call strPrevRealm is still "", so users are always loaded; later calls
		// compare against the realm DN of the previous call.
		if (boolFirstFlag) {
			strPrevRealm = dummyDN;
		}
		dummyDN = realmObject.getRealmDN();
		// A changed realm clears the selection and reloads the available users from the new realm;
		// returning with the same realm keeps the user's choices.
		if(!dummyDN.equalsIgnoreCase(strPrevRealm)){
			vecSelUsers.clear();
			vecSelUsersDN.clear();
			loadUsers();
		}
		m_utm.refreshElement("Edit");
		position++;
		boolFirstFlag  = true;
		return position;
	}

	public int getGroupPosition(int position) {
		return position;
	}

	/**
	 * verifyChanges
	 *
	 */
	public void verifyChanges() {

		// Holds the status returned by rename, createNode and modify; any nonzero value is turned
		// into IllegalUserDataException.
		int ret = 0;
		m_utm.storeElement(AUIML_PREFIX+"GrpName");
		Name groupName = null;

		// A new group that never passed getNextGroup reads its name and realm straight from the
		// GroupName page and starts with no members.
		if(!copyFlag && groupObject==null){
			if (!boolFirstFlag){
				//creates a new group. if it is copy there is no need.
				m_sGroupName = m_utm.getValue("GroupName.String1");
				m_utm.storeElement("GroupName.RealmList");
				vecSelUsers.clear();
				m_sRealmName = m_sRealmList;
				int realmindx = vecRealmsName.indexOf(m_sRealmList);
				// with no realm loaded there is nowhere to add the group
				if (realmindx < 0)
					throw new IllegalUserDataException();
				realmObject = (RealmObject)vecRealms.elementAt(realmindx);
				dummyDN = realmObject.getRealmDN();
			} else {
				int realmindx = vecRealmsName.indexOf(m_sRealmList);
				realmObject = (RealmObject)vecRealms.elementAt(realmindx);
			}
		}

		// Builds the group DN with the name escaped as an RDN value, so the name "a,b" under
		// container "ou=groups,o=x" gives "cn=a\,b,ou=groups,o=x".
		String grpname = "cn="+Rdn.escapeValue(m_sGroupName)+","+realmObject.getGrpCntr();

		try {
			groupName = ldapParser.parse(grpname);
		} catch(NamingException e) {
			IDSTrace.logError( "Error in GroupBean.verifyChanges " +
					e.getMessage() );
		}

		//check for renaming here
		if(!copyFlag && groupObject!=null){
			try{
				if(!grpName.equalsIgnoreCase(m_sGroupName)){
					Name oldGroupName = ldapParser.parse(originalGrpName);
					Name newgroupName = ldapParser.parse("cn="+Rdn.escapeValue(m_sGroupName));

					ret = serverNode.getLDAPServer().rename(
							oldGroupName,newgroupName,m_utm);
					if( ret != 0 ) {
						throw new IllegalUserDataException();
					}
				}

			} catch(NamingException e){
				IDSTrace.logError( "Error in GroupBean.verifyChanges " +
					e.getMessage() );
			}
		}

		// Creates a new entry when no existing group was loaded or when copying; otherwise it
		// updates the member list of the existing entry.
		if(!flag | copyFlag ){
			if(!flag){
				// When no group was loaded, the name shown on the GroupName page wins over the
				// stored one and the DN is rebuilt from it.
				String val = m_utm.getValue("GroupName.String1");
				if(!m_sGroupName.equalsIgnoreCase(val)){
					m_sGroupName = val;
					grpname = "cn="+Rdn.escapeValue(m_sGroupName)+","+realmObject.getGrpCntr();
					try {
						groupName = ldapParser.parse(grpname);
					} catch(NamingException e) {
						IDSTrace.logError( "Error in GroupBean.verifyChanges " +
								e.getMessage() );
					}
				}
			}

			// Add Group
			BasicAttributes grpAttribs = new BasicAttributes();
			BasicAttribute bAttr = new BasicAttribute("objectclass");
			bAttr.add("groupOfNames");
			bAttr.add("top");
			grpAttribs.put(bAttr);

			bAttr = new BasicAttribute("cn");
			bAttr.add(m_sGroupName);
			grpAttribs.put(bAttr);

			// The member attribute gets every selected DN; groupOfNames requires at least one
			// member.
			if(vecSelUsers.size() > 0){
				bAttr = new BasicAttribute("member");
				for ( int i = 0; i < vecSelUsersDN.size(); i++ ) {
					bAttr.add((String)vecSelUsersDN.elementAt(i));
				}
				grpAttribs.put(bAttr);
				if ((ret = serverNode.getLDAPServer().createNode(groupName,
						grpAttribs, m_utm))!= 0) {
					throw new IllegalUserDataException();
				} else {
					statman.putSuccessCompletion(strTaskName, resLoader1.format("STATUS_MSG_SUCCESS"));
				}
			} else {
				// An empty group keeps the realm DN as placeholder member
				bAttr = new BasicAttribute("member");
				bAttr.add(dummyDN);
				grpAttribs.put(bAttr);
				if ((ret = serverNode.getLDAPServer().createNode(groupName,
						grpAttribs, m_utm))!= 0) {
					throw new IllegalUserDataException();
				} else {
					if (!boolManageGroup){
						statman.putSuccessCompletion(strTaskName, resLoader1.format("STATUS_MSG_SUCCESS"));
					}
				}
			}
		} else {
			// Modify Group

			BasicAttributes attrs = new BasicAttributes();
			Name entryDN = null;
			if(vecSelUsers.size() > 0){
				BasicAttribute bAttr = new BasicAttribute("member");
				for ( int i = 0; i < vecSelUsersDN.size(); i++ ) {
					bAttr.add((String)vecSelUsersDN.elementAt(i));
				}
				attrs.put(bAttr);
				if((ret = serverNode.getLDAPServer().modify(attrs,
						DirContext.REPLACE_ATTRIBUTE, groupName ,m_utm)) != 0) {
					throw new IllegalUserDataException();
				}
			} else {
				BasicAttribute bAttr = new BasicAttribute("member");
				// With no selected users the member list is replaced by the realm placeholder DN
				// alone.
				bAttr.add(dummyDN);
				attrs.put(bAttr);
				try {
					entryDN = ldapParser.parse(originalGrpName);
				} catch (NamingException e){

				}
				if ((ret = serverNode.getLDAPServer().modify(attrs,
					DirContext.REPLACE_ATTRIBUTE, groupName, m_utm))!= 0) {
						throw new IllegalUserDataException();
				}
			}
		}
	}

	public void save() {
	}

	public void setGroupObject( GroupObject go ) {
		groupObject = go;
	}

	public void setServerNode( ServerNode serverNode ) {
		this.serverNode = serverNode;
	}

	public void load(){

		// Must run before initBean, since initBean and its error path use resLoader, locale and
		// these vectors.
		locale = user.getLocale();
		resLoader = new UtResourceLoader( "com.ibm.ldap.admin.utils.StatusMessage", locale );
		msgLoader = new UtResourceLoader( "com.ibm.ldap.admin.usrgrp.message", locale );

		vecRealms = new Vector();
		vecRealmsName = new Vector();
		vecUsers = new Vector();
		vecUsersDN = new Vector();
		vecUsersRdn = new Vector();
		vecAvailUsers = new Vector();
		vecSelUsers = new Vector();
	}

	public void loadRealms () {
		try {
			// Fetches every realm entry; the first realm name becomes the default choice in the
			// realm list.
			vecRealms = usrAdminNode.getObjectList(REALMFILTER);

			if(!vecRealms.isEmpty())
			{
				RealmObject realmObj = (RealmObject) vecRealms.elementAt(0);
				m_sRealmList = realmObj.getRealmName();
			}
		} catch(Exception e) {
			IDSTrace.logError( "Error in ManageGroupsBean.loadRealms " +
					e.getMessage() );
		}
	}

	/**
	 * Searches the realm's user container and fills the available lists; selected users are not
	 * removed here, so callers do that afterwards.
	 */
	public void loadUsers() {
		Name userCntrName = null;
		String searchfilter = "";
		String userObjClass = "(objectClass=" +
				realmObject.getTemplateUserObjectClass() +
				")";

		// With no realm user filter, only the realm's user object class is searched.
		if (realmObject.getUsrSrchFilter().length() > 0) {
			searchfilter = "(&" + userObjClass +
					realmObject.getUsrSrchFilter() + ")";
		} else {
			searchfilter = "(objectClass=" + realmObject.getTemplateUserObjectClass() + ")";

		}

		String usercntr = realmObject.getUserCntr();

		try {
			userCntrName = ldapParser.parse(usercntr);
		} catch(NamingException e){
			IDSTrace.logError( "Error in ManageUsersBean.loadUsers " +
					e.getMessage() );
		}
		vecAvailUsersDN = usrAdminNode.getRealmInfo(userCntrName,searchfilter);
		Vector temprdns = usrAdminNode.getRdns();
		vecAvailUsers.clear();

		if (!temprdns.isEmpty()){
			for (int i=0 ; i < temprdns.size() ; i++){
				// RDNs are lower-cased with the user's locale so that they compare equal to the
				// lower-cased member RDNs from loadSelUsers.
				vecAvailUsers.add(((Name)temprdns.elementAt(i)).toString().toLowerCase(locale));
			}
		}
	}

	/**
	 * Connects if no server node was given, wires up the user admin helper, and then prepares
	 * either a new group or an existing one to edit or copy.
	 */
	public void initBean() throws DMTException {
		int servLogonRet = 0;

		userMgmt = (IDSUserManagement) user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		resLoader1 = new UtResourceLoader( "com.ibm.ldap.console_nls.IDSConsoleProp", user.getLocale() );

		try {
			// serverLogon returns only 0 or 2 or throws; 2 means the server is in config (safe)
			// mode and no changes are possible.
			if (serverNode == null) {
				servLogonRet = serverLogon();
				if (servLogonRet != 0) {
					throw new DMTException();
				}
			}
		} catch(DMTException e) {

			// If serverLogon itself throws, servLogonRet is still 0, so the connection error
			// message is posted.
			if(servLogonRet == 2) {
				//running in config mode - cannot make changes
				statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
				IDSTrace.logError("Server is running in config mode so not all operations are available.");
			} else {
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				IDSTrace.logError("Error in AddGroupBean.initBean Cannot connect to server");
			}
			throw new DMTException();
		}

		statman.putReady(strTaskName, "");
		usrAdminNode = new UserAdminNode();
		// The helper needs the task manager and server node before init; it then serves the realm
		// and user searches.
		usrAdminNode.setUTM(m_utm);
		usrAdminNode.setServerNode(serverNode);
		usrAdminNode.init();
		ctx = serverNode.getLDAPServer().getDirCtx();

		try {
			// The name parser from the directory context turns the DN strings built in this class
			// into Name objects.
			ldapParser = serverNode.getLDAPServer().getDirCtx().getNameParser("");
		} catch(NamingException e){
			IDSTrace.logError( "Error in ManageUsersBean.initBean " +
				e.getMessage() );
		}
		// With no group given, the dialog is for a new group: realms are loaded and the edit OK
		// button is hidden.
		if (groupObject == null) {

			m_utm.setCaptionText("Edit","");
			m_utm.setShown("Edit.OKGroup",false);
			loadRealms();
		} else {
			if (copyFlag){
				m_utm.setCaptionText("Edit","Copy Group");
			}
			// The listed name is the RDN value as written in the DN, so it is unescaped here and
			// escaped again wherever a DN is built from it.
			m_sGroupName = (String)Rdn.unescapeValue(groupObject.getGroupName());
			flag = true;
			realmObject = usrAdminNode.getRealmObject(realmDN);
			dummyDN = realmObject.getRealmDN();
			m_sRealmName = realmObject.getRealmName();
			// Built from the stored, still escaped name, so this DN matches the entry as it sits
			// in the directory.
			originalGrpName = "cn="+groupObject.getGroupName()+","+realmObject.getGrpCntr();
			grpName = m_sGroupName;
			// Available users must be loaded before loadSelUsers, which removes the group's
			// members from them.
			loadUsers();
			loadSelUsers();
		}
	}

	public void loadSelUsers() {
		// Reads every member value of the group and builds both the selected DN and selected RDN
		// vectors from scratch.
		vecSelUsersDN = new Vector();
		vecSelUsers = new Vector();
		String[] attrID = {"member"};
		try {
			Enumeration answer = ctx.getAttributes(
				groupObject.getGroupDN(), attrID).getAll();
			while ( answer.hasMoreElements() ) {
				Attribute attr = (Attribute)answer.nextElement();
				Enumeration enumAttr = attr.getAll();
				while ( enumAttr.hasMoreElements() ) {
					String userDN = (String)enumAttr.nextElement();
					vecSelUsersDN.add( userDN );
					// The member DN is cut at its first comma and lower-cased, so "cn=Bob,o=x"
					// becomes "cn=bob"; a DN with no comma is kept whole. This is the same RDN form
					// that vecAvailUsers holds, so indexOf can match the two.
					int index = userDN.indexOf(",");
					vecSelUsers.add((index == -1 ? userDN : userDN.substring(0,index)).toLowerCase(locale));
				}
			}
		} catch (NamingException e){
			IDSTrace.logError("Error in GroupBean.loadSelUsers " + e.getMessage() );
		} catch (Exception e){
			IDSTrace.logError("Error in GroupBean.loadSelUsers " + e.getMessage() );
		}
		int i = 0 ;
		// Drops the realm placeholder member; i is stepped back after a removal so that the
		// element moved into that slot is still checked.
		for(i=0 ; i < vecSelUsers.size() ; i++){
			String user = (String)vecSelUsers.elementAt(i);
			String userDN = (String)vecSelUsersDN.elementAt(i);

			if ( userDN.equalsIgnoreCase( dummyDN ) ) {
				vecSelUsers.remove( user );
				vecSelUsersDN.remove( userDN );
				i--;
			} else{
				// Each real member is taken out of the available lists at the same index in both
				// vectors, so the two lists do not overlap.
				if (!vecAvailUsers.isEmpty()){
					int idx = vecAvailUsers.indexOf(user);
					if (idx != -1){
						vecAvailUsers.removeElementAt(idx);
						vecAvailUsersDN.removeElementAt(idx);
					}
				}
			}
		}
	}

	/**
	 * Builds an LDAPServer for the user's host; returns 2 in safe mode, 0 once a ServerNode is
	 * made, and throws when no directory context is obtained.
	 */
	protected int serverLogon() throws DMTException {

		// Retrieves the user, the server info and the user information.
		int ret = -1;

		userInfo = (IDSUser) userMgmt.getObject("IDSUser");
		userName = userInfo.getUserName();
		userType = userInfo.getUserType();

		IDSServersInfo IDSServerInfo = (IDSServersInfo) userMgmt.
			getObject("IDSServersInfo");
		schemaManager = (IDSSchemaDataManager) userMgmt.
			getObject("IDSSchemaDataManager");
		IDSServer = IDSServerInfo.getServer( userInfo.getLDAPHostName() );


		ldapServer = new LDAPServer( userInfo, IDSServer, user.getLocale() );
		// The server node is only created outside safe mode, so on return 2 serverNode stays null.
		if( ldapServer.getDirCtx() != null ) {
			if( ldapServer.getLDAPConnect().isSafeMode() == 1 ) {
				return 2; // return value of 2 used to indicate Config Mode
			}
			serverNode = new ServerNode( ldapServer, IDSServer, schemaManager);
			ret = 0;
		}
		else{
			IDSTrace.logError("Error: cannot connect to LDAP Server");
			throw new DMTException();
		}
		return(ret);
	}
	public void destroyContext() {
		// Closes the connection opened by serverLogon; an error while closing is only logged.
		try {
			if (ldapServer != null)
				ldapServer.close();
		} catch (Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}
	}
}
