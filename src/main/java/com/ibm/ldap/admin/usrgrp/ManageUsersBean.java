/*
 * Backs the manage-users panel: it holds the realm and user lists shown to the view and reacts to
 * the panel's buttons by opening user, search or ACL panels, deleting entries, and then
 * re-querying the directory. Before initBean runs, the caller must call setUC, setUTM,
 * setApplicationParms and load, plus setSearchInfo when the panel shows search results. initBean
 * logs on, builds a UserAdminNode, loads realms and users, and fills the shared vectors. The list
 * getters and actionPerformed then read those vectors. vecUsersDN and vecUsersRdn are parallel by
 * index, and the selected realm name is mapped back to vecRealms through vecRealmsName.
 * destroyContext closes the LDAP connection.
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

//CHECKSTYLE:OFF
/**
 * Class for creating the bean or dataholder class for Manage Users functionality
 * This is in essence a wrapper (proxy) for user data to be supplied to the view
 * layer through GUI widgets such as radio-buttons, edittext, label etc...
 */

public class ManageUsersBean implements DataBean, TaskActionListener {

    /**
     * Name of the selected realm; the actions look it up in vecRealmsName to find the matching
     * RealmObject in vecRealms.
     */
    private String m_sRealmList;
    private ValueDescriptor m_cdRealmList[];

    /**
     * Naming-attribute value of the selected user, such as the "jsmith" of "cn=jsmith";
     * getSelected rebuilds an RDN from it.
     */
    private String m_sUsersList;
    private ValueDescriptor m_cdUsersList[];

    private String m_sAvailGroup;
    private ValueDescriptor m_cdAvailGroup[];

    private String m_sSelGroup;
    private ValueDescriptor m_cdSelGroup[];

    private String m_sRealm;
    private ValueDescriptor m_cdRealm[];
    /**
     * Filled from the session's IDSUser by serverLogon.
     */
    private String userName = "";
    private int userType = 0;
    protected IDSUser userInfo;
    protected UserTaskManager m_utm;
    protected UserContext user;
    protected ServerNode serverNode;
    private LDAPServer ldapServer;
    protected Hashtable myHashtable = null;
    protected IDSStatusManager statman;
    protected IDSUserManagement userMgmt;
    protected IDSSchemaDataManager schemaManager;
    protected IDSServerInfo IDSServer;
    protected UtResourceLoader resLoader;
    protected UtResourceLoader tmpLoader;
    protected UtResourceLoader resLoader1;
    private UtResourceLoader msgLoader;
    protected Locale locale;
    /**
     * Task name read from the application parameters; each status-manager report is keyed by it.
     */
    protected String strTaskName;
    protected UserAdminNode usrAdminNode;
    /**
     * RealmObjects returned by the realm search in loadRealms, indexed in step with vecRealmsName.
     */
    protected Vector vecRealms;
    /**
     * Realm names appended by getRealmListList, so that a name's position here is the realm's
     * position in vecRealms.
     */
    protected Vector vecRealmsName;
    /**
     * UserObjects built by getUsersListList; refreshUsersList clears it before each rebuild.
     */
    protected Vector vecUsers;
    /**
     * DN strings of the users found by the last query, parallel by index with vecUsersRdn.
     */
    protected Vector vecUsersDN;
    /**
     * Name RDNs returned by usrAdminNode.getRdns for the same query as vecUsersDN; getSelected
     * searches this vector and the found index is then used in vecUsersDN.
     */
    protected Vector vecUsersRdn;
    /**
     * Current realm, shared by several methods and overwritten by initBean, the View and Search
     * actions and the loop in getRealmListList.
     */
    protected RealmObject realmObject;
    protected UserObject userObject;
    /**
     * Parser from the server's directory context, used to turn DN strings into Names; it stays
     * null if initBean could not obtain it.
     */
    protected NameParser ldapParser;
    /**
     * Filter that loadRealms passes to the realm search.
     */
    protected static String REALMFILTER = "objectclass=ibm-realm";
    /**
     * User search filter; in search mode loadUsers replaces it with the realm filter combined with
     * the caller's filter, and later actions reuse that combined value.
     */
    private String m_sStrFilter;
    private String m_sStrRealm;
    /**
     * DN of the realm that search results belong to; in search mode the actions resolve the realm
     * from it instead of from the realm list.
     */
    private String m_sStrRealmDn;
    /**
     * Switches initBean and the Edit, Copy, Delete and ACL actions to search-results mode; only
     * setSearchInfo sets it.
     */
    private boolean searchFlag = false;
    /**
     * Schema node taken from the server node at the end of initBean and handed to the ACL panel.
     */
    private SchemaDnNode schemaDnNode;

    public UserTaskManager getUTM() {
        return m_utm;
    }

    public void setUTM(UserTaskManager p_utm) {
        m_utm = p_utm;
    }

    public UserContext getUC() {
        return user;
    }

    public void setUC(UserContext p_user) {
        user = p_user;
    }

    public Hashtable getApplicationParms() {
        return myHashtable;
    }

    /**
     * The map must not be null, and the "task-name" entry is read here so that initBean can report
     * status under that name.
     */
    public void setApplicationParms(Hashtable p_myHashtable) {
        myHashtable = p_myHashtable;
        strTaskName = (String) myHashtable.get("task-name");
    }

    /**
     * Sets the search filter, realm DN and server node used when the
     * user list shows search results.
     */
    public void setSearchInfo(String p_sStrFilter, String p_sStrRealmDn, ServerNode p_serverNode) {
        // Must be called before initBean, because initBean chooses between loading all realms and
        // loading only the searched realm by searchFlag; nothing here clears the flag once it is
        // set.
        m_sStrFilter = p_sStrFilter;
        m_sStrRealmDn = p_sStrRealmDn;
        searchFlag = true;
        serverNode = p_serverNode;
    }

    /**
     * Sets the String value for the Filter property.
     *
     * @param String The new String
     */
    public void setStrFilter(String p_sStrFilter) {
        m_sStrFilter = p_sStrFilter;
    }

    /**
     * Gets the String value for the Filter property.
     *
     * @return String
     */
    public String getStrFilter() {
        return m_sStrFilter;
    }

    /**
     * Sets the String value for the Realm property.
     *
     * @param String The new String
     */
    public void setStrRealm(String p_sStrRealm) {
        m_sStrRealm = p_sStrRealm;
    }

    /**
     * Gets the String value for the Realm property.
     *
     * @return String
     */
    public String getStrRealm() {
        return m_sStrRealm;
    }

    /**
     * Gets the name of the selected realm.
     *
     * @return String
     */
    public String getRealmList() {
        return m_sRealmList;
    }

    /**
     * Sets the name of the selected realm.
     *
     * @param String The new String
     */
    public void setRealmList(String p_sRealmList) throws IllegalUserDataException {
        m_sRealmList = p_sRealmList;
    }

    /**
     * Builds one descriptor per realm from its DN and name, attaching the RealmObject itself, and
     * appends each name to vecRealmsName so that actions can map the selected name back to an
     * index in vecRealms. The names are appended on every call, so repeats can build up; indexOf
     * returns the first occurrence. The loop also leaves realmObject set to the last realm, which
     * getUsersListList then uses for the realm DN. Any exception ends the loop, and the array
     * comes back with unfilled slots still null.
     */
    public ValueDescriptor[] getRealmListList() {

        m_cdRealmList = new ValueDescriptor[vecRealms.size()];

        try {
            if (!vecRealms.isEmpty()) {
                for (int i = 0; i < vecRealms.size(); i++) {
                    realmObject = (RealmObject) vecRealms.elementAt(i);
                    String tmp_realmName = realmObject.getRealmName();
                    String tmp_realmDn = realmObject.getRealmDN();
                    vecRealmsName.add(tmp_realmName);
                    m_cdRealmList[i] = new ValueDescriptor(tmp_realmDn, tmp_realmName);
                    m_cdRealmList[i].setUserObject((RealmObject) realmObject);
                }
            }
        } catch (Exception exp) {
        }

        return m_cdRealmList;
    }

    /**
     * Gets the name of the selected user.
     *
     * @return String
     */
    public String getUsersList() {
        return m_sUsersList;
    }

    /**
     * Sets the name of the selected user.
     *
     * @param String The new String
     */
    public void setUsersList(String p_sUsersList) throws IllegalUserDataException {
        m_sUsersList = p_sUsersList;
    }

    /**
     * Turns the parallel DN and RDN vectors into descriptors whose value and label are the text
     * after the first "=" of the RDN, for example "cn=jsmith" becomes "jsmith". Each descriptor
     * carries a new UserObject with the DN, that value and the DN of realmObject, which is also
     * added to vecUsers. The array is sized from vecUsersRdn, but when vecUsersDN is empty it is
     * returned with every slot null.
     */
    public ValueDescriptor[] getUsersListList() {
        m_cdUsersList = new ValueDescriptor[vecUsersRdn.size()];
        if (!vecUsersDN.isEmpty()) {
            for (int i = 0; i < vecUsersRdn.size(); i++) {
                UserObject tmpUserObject = new UserObject();
                String tmp_userDn = (String) vecUsersDN.elementAt(i);
                String tmp_userRdn = ((Name) vecUsersRdn.elementAt(i)).toString();
                // Takes everything after the first "=", so a multi-valued RDN such as "cn=a+uid=b"
                // yields "a+uid=b".
                String tmp_rdnValue = tmp_userRdn.substring(tmp_userRdn.indexOf("=") + 1);
                tmpUserObject.setUserNamingAttributeValue(tmp_rdnValue);
                tmpUserObject.setUserDN(tmp_userDn);
                tmpUserObject.setUserRealmDN(realmObject.getRealmDN());
                m_cdUsersList[i] = new ValueDescriptor(tmp_rdnValue, tmp_rdnValue);
                m_cdUsersList[i].setUserObject(tmpUserObject);
                vecUsers.add(tmpUserObject);
            }
        }
        return m_cdUsersList;
    }

    /**
     * Gets the CapabilitiesObject.
     *
     * @return com.ibm.ui.framework.Capabilities
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verifies the bean state without committing actual change.
     */
    public void verifyChanges() {
    }

    /**
     * Nothing to save.
     */
    public void save() {
    }

    /**
     * Creates the empty realm and user lists.
     */
    public void load() {
        vecRealms = new Vector();
        vecRealmsName = new Vector();
        vecUsers = new Vector();
        vecUsersDN = new Vector();
        vecUsersRdn = new Vector();
    }

    /**
     * Handles the View, Add, Edit, Copy, Delete, Search and ACL buttons.
     *
     * @param TaskActionEvent The event
     */
    public void actionPerformed(TaskActionEvent event) {
        // The command is the name of the element that fired the event, and it is matched exactly
        // against each button name; an unmatched name does nothing.
        String command = event.getElementName();
        String filter = "";
        RealmObject realmSelObject = null;
        int intSelected = -1;
        Name userDetails = null;
        if (command.compareTo("View") == 0) {
            // Stores the RealmList element before m_sRealmList is read below.
            m_utm.storeElement("RealmList");
            int intselLength = 0;
            // If the name is not in vecRealmsName, indexOf gives -1 and elementAt throws.
            intselLength = vecRealmsName.indexOf(m_sRealmList);
            realmObject = (RealmObject) vecRealms.elementAt(intselLength);
            // A realm without a template DN cannot be listed, so the user lists are emptied and
            // the table is redrawn instead of running a query.
            if (realmObject.getTemplateDN().length() == 0) {
                new TaskMessage(m_utm, msgLoader.format("NO_TEMPLATE"), 2).invoke();
                vecUsersDN.clear();
                vecUsersRdn.clear();
                m_utm.refreshElement("UserList");
            } else {
                // Filter example: with template class inetOrgPerson and realm filter "(ou=sales)",
                // the result is "(&(objectClass=inetOrgPerson)(ou=sales))"; with no realm filter
                // it stays "(objectClass=inetOrgPerson)".
                String tmpFilter1 = "(objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
                if (realmObject.getUsrSrchFilter().length() > 0) {
                    tmpFilter1 = "(&" + tmpFilter1 + realmObject.getUsrSrchFilter() + ")";
                } else {
                    tmpFilter1 = "(objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
                }
                String baseDN = realmObject.getUserCntr();
                try {
                    // If parsing fails, userDetails stays null and is still passed on to
                    // refreshUsersList.
                    userDetails = ldapParser.parse(baseDN);
                } catch (NamingException nExcep) {
                    IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
                }
                refreshUsersList(userDetails, tmpFilter1);
            }
        } else if (command.compareTo("Add") == 0) {
            m_utm.storeElement("RealmList");
            // Opens the user panel in add mode for the selected realm; the realm list is then
            // re-queried so that the table reflects any user added.
            UserPanel addUserPanel = new UserPanel(serverNode);
            addUserPanel.setIsManage(true);
            addUserPanel.setIsEdit(false);
            addUserPanel.setIsCopy(false);
            addUserPanel.setParentUTM(m_utm);
            addUserPanel.setApplicationParms(myHashtable);
            addUserPanel.setParentUC(user);
            addUserPanel.setSelectedRealm(m_sRealmList);
            addUserPanel.init();

            int intLength1 = 0;
            intLength1 = vecRealmsName.indexOf(m_sRealmList);
            realmSelObject = (RealmObject) vecRealms.elementAt(intLength1);
            String fbaseDN = realmSelObject.getUserCntr();
            // Prefixing "(" gives the same "(objectClass=X)" form that the View action builds.
            String tempFilter = "objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
            filter = "(" + tempFilter;
            if (realmSelObject.getUsrSrchFilter().length() > 0) {
                filter = "(&" + filter + realmSelObject.getUsrSrchFilter() + ")";
            } else {
                filter = "(objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
            }
            try {
                userDetails = ldapParser.parse(fbaseDN);
            } catch (NamingException nExcep) {
                IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
            }
            refreshUsersList(userDetails, filter);
        } else if (command.compareTo("Edit") == 0) {
            String realmDn = "";
            // Editing needs a selected row; without one a message is shown and nothing else
            // happens.
            int selectedRows[] = m_utm.getSelectedRows("UserList");
            if ((selectedRows.length == 0)) {
                //-- no user selected, bring up message!
                new TaskMessage(m_utm, msgLoader.format("SELECT_EDIT_USER"), 2).invoke();
                return;
            }
            // In search mode the realm comes from the searched realm's DN, because the realm list
            // was not loaded in that mode.
            if (searchFlag) {
                realmSelObject = usrAdminNode.getRealmObject(m_sStrRealmDn);
            } else {
                int intLength1 = 0;
                intLength1 = vecRealmsName.indexOf(m_sRealmList);
                realmSelObject = (RealmObject) vecRealms.elementAt(intLength1);
            }
            // If the selection matches no RDN, strSelUsr stays empty and the panel is opened with
            // an empty DN.
            intSelected = getSelected(realmSelObject);
            String strSelUsr = "";
            if (intSelected >= 0) {
                strSelUsr = (String) vecUsersDN.elementAt(intSelected);
            }

            realmDn = realmSelObject.getRealmDN();
            UserPanel editUserPanel = new UserPanel(serverNode);
            editUserPanel.setIsManage(true);
            editUserPanel.setIsEdit(true);
            editUserPanel.setIsCopy(false);
            editUserPanel.setRealmObject(realmSelObject);
            editUserPanel.setVecUsersDN(vecUsersDN);
            editUserPanel.setVecUsersRDn(vecUsersRdn);
            editUserPanel.setUserDN(strSelUsr);
            editUserPanel.setParentUTM(m_utm);
            editUserPanel.setApplicationParms(myHashtable);
            editUserPanel.setParentUC(user);
            editUserPanel.init();

            // Without a search, the list is re-queried with the realm's own filter; in search mode
            // the combined filter saved by loadUsers is reused so that the table keeps showing the
            // search results.
            if (!searchFlag) {
                filter = "";
                String tempFilter = "objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
                filter = "(" + tempFilter;
                if (realmSelObject.getUsrSrchFilter().length() > 0) {
                    filter = "(&" + filter + realmSelObject.getUsrSrchFilter() + ")";
                } else {
                    filter = "(objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
                }
                int intLength1 = 0;
                intLength1 = vecRealmsName.indexOf(m_sRealmList);
                realmSelObject = (RealmObject) vecRealms.elementAt(intLength1);
            } else {
                filter = m_sStrFilter;
                setStrFilter(filter);
            }
            String fbaseDN = realmSelObject.getUserCntr();
            try {
                userDetails = ldapParser.parse(fbaseDN);
            } catch (NamingException nExcep) {
                IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
            }
            refreshUsersList(userDetails, filter);
        } else if (command.compareTo("Copy") == 0) {
            // Same flow as Edit, except that the panel is flagged as both edit and copy so that it
            // starts from the selected user's data.
            int selectedRows[] = m_utm.getSelectedRows("UserList");
            String userNamingAttr = "";
            if ((selectedRows.length == 0)) {
                new TaskMessage(m_utm, msgLoader.format("SELECT_COPY_USER"), 2).invoke();
                return;
            }
            if (searchFlag) {
                realmSelObject = usrAdminNode.getRealmObject(m_sStrRealmDn);
            } else {
                int intselLength = 0;
                intselLength = vecRealmsName.indexOf(m_sRealmList);
                realmSelObject = (RealmObject) vecRealms.elementAt(intselLength);
            }
            intSelected = getSelected(realmSelObject);
            String strSelUsr = "";
            if (intSelected >= 0) {
                strSelUsr = (String) vecUsersDN.elementAt(intSelected);
            }
            userNamingAttr = realmSelObject.getRealmDN();
            UserPanel copyUserPanel = new UserPanel(serverNode);
            copyUserPanel.setIsManage(true);
            copyUserPanel.setIsEdit(true);
            copyUserPanel.setIsCopy(true);
            copyUserPanel.setRealmObject(realmSelObject);
            copyUserPanel.setVecUsersDN(vecUsersDN);
            copyUserPanel.setVecUsersRDn(vecUsersRdn);
            copyUserPanel.setUserDN(strSelUsr);
            copyUserPanel.setParentUTM(m_utm);
            copyUserPanel.setApplicationParms(myHashtable);
            copyUserPanel.setParentUC(user);
            copyUserPanel.init();

            if (!searchFlag) {
                filter = "";
                String tempFilter2 = "objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
                filter = "(" + tempFilter2;
                if (realmSelObject.getUsrSrchFilter().length() > 0) {
                    filter = "(&" + filter + realmSelObject.getUsrSrchFilter() + ")";
                } else {
                    filter = "(objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
                }
                int intLength2 = 0;
                intLength2 = vecRealmsName.indexOf(m_sRealmList);
                realmSelObject = (RealmObject) vecRealms.elementAt(intLength2);
            } else {
                filter = m_sStrFilter;
                setStrFilter(filter);
            }
            String fbaseDN = realmSelObject.getUserCntr();
            try {
                userDetails = ldapParser.parse(fbaseDN);
            } catch (NamingException nExcep) {
                IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
            }
            refreshUsersList(userDetails, filter);
        } else if (command.compareTo("Delete") == 0) {
            // The objectClass part of this filter comes from the realmObject field, while the
            // search-filter part added below comes from realmSelObject.
            String tmpFilter1 = "objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
            tmpFilter1 = "(" + tmpFilter1;
            if (searchFlag) {
                realmSelObject = usrAdminNode.getRealmObject(m_sStrRealmDn);
            } else {
                int intselLength = 0;
                intselLength = vecRealmsName.indexOf(m_sRealmList);
                realmSelObject = (RealmObject) vecRealms.elementAt(intselLength);
            }
            // Delete does not check the selected rows; it acts only when getSelected finds the
            // selected user among the RDNs.
            intSelected = getSelected(realmSelObject);
            if (intSelected >= 0) {
                if (!vecUsersDN.isEmpty()) {
                    String strSelUsr = (String) vecUsersDN.elementAt(intSelected);
                    try {
                        userDetails = ldapParser.parse(strSelUsr);
                    } catch (NamingException nExcep) {
                        IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
                    }
                    // The Delete helper receives the connection, the parsed DN, the task manager
                    // and the parser, plus the dit message loader for its texts.
                    Delete delObject = new Delete(ldapServer, userDetails, m_utm, ldapParser);
                    delObject.setUT(tmpLoader);
                    delObject.deleteObject(userDetails);
                    // After deleting, the list is re-queried with either the realm filter or, in
                    // search mode, the stored search filter.
                    if (!searchFlag) {
                        if (realmSelObject.getUsrSrchFilter().length() > 0) {
                            tmpFilter1 = "(&" + tmpFilter1 + realmSelObject.getUsrSrchFilter() + ")";
                        } else {
                            tmpFilter1 = "(objectClass=" + realmSelObject.getTemplateUserObjectClass() + ")";
                        }
                        filter = tmpFilter1;
                    } else {
                        filter = m_sStrFilter;
                        setStrFilter(filter);
                    }
                    String fbaseDN = "";
                    fbaseDN = realmSelObject.getUserCntr();
                    try {
                        userDetails = ldapParser.parse(fbaseDN);
                    } catch (NamingException nExcep) {
                        IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
                    }
                    refreshUsersList(userDetails, filter);
                }
            }
        } else if (command.compareTo("Search") == 0) {
            // Opens the find panel; afterwards the current realm's users are re-queried, and
            // realmObject is set to the selected realm.
            FindUsersPanel findPanel = new FindUsersPanel(serverNode);
            findPanel.setApplicationParms(myHashtable);
            findPanel.setUserContext(user);
            findPanel.setParentUTM(m_utm);
            findPanel.init();

            int intselLength = 0;
            intselLength = vecRealmsName.indexOf(m_sRealmList);
            realmObject = (RealmObject) vecRealms.elementAt(intselLength);
            String tmpFilter2 = "(objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
            if (realmObject.getUsrSrchFilter().length() > 0) {
                tmpFilter2 = "(&" + tmpFilter2 + realmObject.getUsrSrchFilter() + ")";
            } else {
                tmpFilter2 = "(objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
            }
            String baseDN = realmObject.getUserCntr();
            try {
                userDetails = ldapParser.parse(baseDN);
            } catch (NamingException nExcep) {
                IDSTrace.logError("Error in ManageUsersBean.actionPerformed " + nExcep.getMessage());
            }
            refreshUsersList(userDetails, tmpFilter2);
        } else if (command.compareTo("ACL") == 0) {
            Name userDN = null;
            // With no selected row the ACL action returns without a message.
            int selectedRows[] = m_utm.getSelectedRows("UserList");
            String userNamingAttr = "";
            if ((selectedRows.length == 0)) {
                return;
            }
            if (searchFlag) {
                realmSelObject = usrAdminNode.getRealmObject(m_sStrRealmDn);
            } else {
                int intselLength = 0;
                intselLength = vecRealmsName.indexOf(m_sRealmList);
                realmSelObject = (RealmObject) vecRealms.elementAt(intselLength);
            }
            intSelected = getSelected(realmSelObject);
            String strSelUsr = "";
            if (intSelected >= 0) {
                strSelUsr = (String) vecUsersDN.elementAt(intSelected);

                try {
                    userDN = ldapParser.parse(strSelUsr);
                } catch (NamingException nExcep) {
                    IDSTrace.logError("Error in ManageUsersBean.actionPerformed() for Edit ACLS " + nExcep);
                }

            }
            userNamingAttr = realmSelObject.getRealmDN();
            // The ACL panel opens only when the selected user was found and its DN parsed;
            // otherwise nothing is shown.
            if (userDN != null) {
                ObjectNode objNode = new ObjectNode(userDN);
                if (objNode != null) {
                    EditAclPanel eaPanel = new EditAclPanel(objNode);
                    eaPanel.setParentUTM(m_utm);
                    eaPanel.setUserContext(user);
                    eaPanel.setApplicationParms(myHashtable);
                    eaPanel.setServerParameters(serverNode, schemaDnNode);
                    eaPanel.init();
                }
            }
        }
    }

    /**
     * Stores the UserList element, then rebuilds the selected user's RDN from the realm's naming
     * attribute and m_sUsersList and compares it, ignoring case, with each entry of vecUsersRdn.
     * For example, with naming attribute "cn" and selection "jsmith", "cn=jsmith" matches
     * "CN=JSmith". It returns the first matching index, or -1 if none matches or storing the
     * element fails. Callers use the index in vecUsersDN, so both vectors must come from the same
     * query.
     */
    public int getSelected(RealmObject p_realmObj) {
        int p_index = -1;
        m_utm.storeElement("UserList");
        try {
            for (int i = 0; i < vecUsersRdn.size(); i++) {
                String fuserDN = ((Name) vecUsersRdn.elementAt(i)).toString();
                String userRDN = p_realmObj.getNamingAttrs() + "=" + m_sUsersList;
                if (fuserDN.equalsIgnoreCase(userRDN)) {
                    p_index = i;
                    break;
                }
            }
        } catch (IllegalUserDataException exp) {
            IDSTrace.logError("Error in ManageUsersBean.getSelected " + exp.getMessage());
        }
        return p_index;
    }

    /**
     * Replaces vecUsersDN with the result of the query at the given base and filter. The RDNs are
     * taken from usrAdminNode only after that query, so both vectors describe the same entries. An
     * empty result clears the RDNs and disables Edit, Copy and Delete; otherwise those buttons are
     * enabled. vecUsers is cleared before the UserList element is redrawn.
     */
    public void refreshUsersList(Name p_fDN, String p_filter) {
        vecUsersDN = usrAdminNode.getRealmInfo(p_fDN, p_filter);
        try {
            if (vecUsersDN.isEmpty() == true) {
                vecUsersRdn.clear();
                m_utm.setEnabled("Edit", false);
                m_utm.setEnabled("Copy", false);
                m_utm.setEnabled("Delete", false);
            } else {
                vecUsersRdn = usrAdminNode.getRdns();
                m_utm.setEnabled("Edit", true);
                m_utm.setEnabled("Copy", true);
                m_utm.setEnabled("Delete", true);
            }
        } catch (TaskDefinitionException tde) {
            IDSTrace.logError("Error in ManageUsersBean.refreshUsersList" + tde.getMessage());
        }
        vecUsers.clear();
        m_utm.refreshElement("UserList");
    }

    /**
     * Must run after setUC, setUTM, setApplicationParms and load, since it reads the user context,
     * the task name and vecRealms. Any failure to log on is reported to the status manager and
     * rethrown as DMTException, and the rest of the set-up is then skipped.
     */
    public void initBean() throws DMTException {
        int status = 0;
        // The session's user object is expected to be the IDSUserManagement holding the status
        // manager, user, server settings and schema manager.
        userMgmt = (IDSUserManagement) user.getUserObject();
        statman = (com.ibm.ldap.IDSTaskStatus.IDSStatusManager) userMgmt.getObject("IDSStatusManager");
        tmpLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", user.getLocale());
        msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrgrp.message", user.getLocale());
        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", user.getLocale());
        resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", user.getLocale());
        try {
            // serverLogon returns 0 on success and 2 for a server in configuration-only mode; if
            // it throws instead, status is still 0 and the catch reports a connection error.
            status = serverLogon();
            if (status != 0) {
                throw new DMTException();
            }
        } catch (DMTException e) {
            // 2 means the server is running in configuration-only mode
            if (status == 2) {
                statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
                IDSTrace.logError("Server is running in config mode so not all operations are available.");
            } else {
                statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
                IDSTrace.logError("Error in ManageUsersBean.initBean Cannot connect to server");
            }
            throw new DMTException();
        }
        try {
            // getNameParser("") returns the parser for the directory context's own namespace; the
            // actions use it to parse every DN.
            ldapParser = serverNode.getLDAPServer().getDirCtx().getNameParser("");
        } catch (NamingException nExcep) {
            IDSTrace.logError("Error in ManageUsersBean.initBean " + nExcep.getMessage());
        }
        statman.putReady(strTaskName, "");
        usrAdminNode = new UserAdminNode();
        usrAdminNode.setUTM(m_utm);
        usrAdminNode.setServerNode(serverNode);
        usrAdminNode.init();
        // Normally the first realm found becomes the default selection and its users are loaded.
        if (!searchFlag) {
            loadRealms();
            if (!vecRealms.isEmpty()) {
                realmObject = (RealmObject) (vecRealms.elementAt(0));
                m_sRealmList = realmObject.getRealmName();
            }
        } else {
            realmObject = (RealmObject) (usrAdminNode.getRealmObject(m_sStrRealmDn));
            // Keeps everything after the first "=", so "cn=r1,o=ex" gives "r1,o=ex"; loadUsers
            // then overwrites m_sStrRealm with the realm's name.
            int index = m_sStrRealmDn.indexOf("=");
            m_sStrRealm = m_sStrRealmDn.substring(index + 1);
            loadUsers();
        }
        // In search mode vecRealms is still the vector made by load, so this call runs only when
        // realms were loaded above.
        if (!vecRealms.isEmpty()) {
            loadUsers();
        }
        // Clears the user selection and descriptors so that the view starts with no user chosen.
        m_sUsersList = "";
        m_cdUsersList = new ValueDescriptor[0];
        schemaDnNode = serverNode.getSchemaNode();
    }

    /**
     * Searches for realm entries and enables View, Search, Add, Edit, Copy and Delete together
     * when at least one realm exists, or disables all six when none does. If the search throws,
     * the error is logged and vecRealms keeps its earlier contents.
     */
    public void loadRealms() {
        try {
            vecRealms = usrAdminNode.getObjectList(REALMFILTER);
            try {
                if (vecRealms.isEmpty()) {
                    m_utm.setEnabled("View", false);
                    m_utm.setEnabled("Search", false);
                    m_utm.setEnabled("Add", false);
                    m_utm.setEnabled("Edit", false);
                    m_utm.setEnabled("Copy", false);
                    m_utm.setEnabled("Delete", false);
                } else {
                    m_utm.setEnabled("View", true);
                    m_utm.setEnabled("Search", true);
                    m_utm.setEnabled("Add", true);
                    m_utm.setEnabled("Edit", true);
                    m_utm.setEnabled("Copy", true);
                    m_utm.setEnabled("Delete", true);
                }
            } catch (TaskDefinitionException tde) {
                IDSTrace.logError("Error in ManageUsersBean.loadRealms " + tde.getMessage());
            }
        } catch (Exception exp) {
            IDSTrace.logError("Error in ManageUsersBean.loadRealms " + exp.getMessage());
        }
    }

    /**
     * Queries the users of realmObject under its user container. In search mode the realm filter
     * is combined with the caller's filter, for example "(&(objectClass=inetOrgPerson)(cn=j*))",
     * and saved back as the filter together with the realm name, so later actions re-run the same
     * search. Edit, Copy and Delete are enabled only when the query finds users.
     */
    public void loadUsers() {
        String filter = "";
        String tempFilter = "objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
        filter = "(" + tempFilter;
        if (realmObject.getUsrSrchFilter().length() > 0) {
            filter = "(&" + filter + realmObject.getUsrSrchFilter() + ")";
        } else {
            filter = "(objectClass=" + realmObject.getTemplateUserObjectClass() + ")";
        }

        if (searchFlag) {
            filter = "(&" + filter + m_sStrFilter + ")";
            setStrFilter(filter);
            setStrRealm(realmObject.getRealmName());
        }

        String fbaseDN = realmObject.getUserCntr();
        Name fDN = null;
        try {
            fDN = ldapParser.parse(fbaseDN);
        } catch (NamingException nExcep) {
            IDSTrace.logError("Error in ManageUsersBean.loadUsers " + nExcep.getMessage());
        }
        vecUsersDN = usrAdminNode.getRealmInfo(fDN, filter);
        // Read right after getRealmInfo so that the RDNs line up by index with the DNs just
        // returned.
        vecUsersRdn = usrAdminNode.getRdns();

        try {
            if (vecUsersDN.isEmpty() == true) {
                m_utm.setEnabled("Edit", false);
                m_utm.setEnabled("Copy", false);
                m_utm.setEnabled("Delete", false);
            } else {
                m_utm.setEnabled("Edit", true);
                m_utm.setEnabled("Copy", true);
                m_utm.setEnabled("Delete", true);
            }
        } catch (TaskDefinitionException tde) {
            IDSTrace.logError("Error in ManageUsersBean.loadUsers " + tde.getMessage());
        }
    }

    /**
     * Reads the user, server settings and schema manager from the session, then opens an
     * LDAPServer for the user's host. It throws DMTException when no directory context could be
     * made, returns 2 for a server in safe mode without creating serverNode, and otherwise creates
     * serverNode and returns 0.
     */
    protected int serverLogon() throws DMTException {
        int success = 0;

        //-- fetch the user object from the session
        userInfo = (IDSUser) userMgmt.getObject("IDSUser");
        userName = userInfo.getUserName();
        userType = userInfo.getUserType();
        IDSServersInfo settingsMgr = (IDSServersInfo) userMgmt.getObject("IDSServersInfo");
        schemaManager = (IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");
        IDSServer = settingsMgr.getServer(userInfo.getLDAPHostName());

        //-- Create the server object prior to connecting
        ldapServer = new LDAPServer(userInfo, IDSServer, user.getLocale());

        if (ldapServer.getDirCtx() == null) {
            IDSTrace.logError("Error: cannot connect to LDAP Server");
            throw new DMTException();
        } else {
            if (ldapServer.getLDAPConnect().isSafeMode() == 1) {
                return 2;
            }

        }

        //-- create the server node
        serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);

        return success;
    }

    /**
     * Closes the LDAP connection if serverLogon created one; a failure while closing is logged,
     * not rethrown.
     */
    public void destroyContext() {
        try {
            if (ldapServer != null) {
                ldapServer.close();
            }
        } catch (Exception exp) {
            IDSTrace.logError("Error: cannot close the context");
        }
    }
}
//CHECKSTYLE:ON
