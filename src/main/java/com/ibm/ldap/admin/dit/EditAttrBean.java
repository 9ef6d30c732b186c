/*
 * Backs the attribute-editing dialog for one directory entry. It splits the entry's attribute
 * display table into required and optional sets, builds a tabbed panel for each (plus a Members
 * tab for group entries), fills the controls from the held values, and writes edits back to the
 * server as LDAP modify, add, create or rename calls. setUserContext must come first because the
 * resource loaders and locale are taken from it, and createPanels must run before addGroupsToUtm,
 * load and setDisplayParams, which read the readers and parallel vectors it fills. Later tab
 * switches and button presses arrive through selectionChanged and actionPerformed, which flush
 * typed values into shared state and rebuild the groups through replaceWholePanel. Static group
 * memberships are kept as pending addition and deletion lists that saveMemberships applies to each
 * group entry, and language-tagged values live in per-attribute hashtables keyed by tag.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.dirEntry.DirectoryNode;
import com.ibm.ldap.admin.dirEntry.DirectorySearchResults;
import com.ibm.ldap.admin.dirEntry.DirectorySearchResultsPanel;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.StaticVariables;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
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

import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

public class EditAttrBean extends NewModifyObjectAction
        implements DataBean, TaskActionListener, TaskSelectionListener
{
    /**
     * Tab positions as reported by getSelectedRows on the TabbedPane element; selectionChanged and
     * changeView store these indexes in iCurrentTab and iPreviousTab, and saveMemberships compares
     * against the literal 2, which is MEMBERSHIPS_TAB.
     */
    private final int REQUIRED_TAB = 0;
    private final int OPTIONAL_TAB = 1;
    private final int MEMBERSHIPS_TAB = 2;
    private final int MEMBERS_TAB = 3;

    /**
     * Each pair holds a tab name passed to addGroup and a group name used as the prefix of element
     * names in the form group.attribute, for example RequiredAttrs.cn. "RequiredAttrs" and
     * "OptionalAttrs" are both 13 characters, so with the dot each prefix is 14 characters, which
     * the substring(14) calls in the boolean update methods rely on to recover the bare attribute
     * name.
     */
    private final String strRequiredAttributes = new String("RequiredAttributes");
    private final String strRequiredAttributesGroup = new String("RequiredAttrs");
    private final String strOptionalAttributes = new String("OptionalAttributes");
    private final String strOptionalAttributesGroup = new String("OptionalAttrs");
    private final String strMemberAttributes = new String("members");
    private final String strMemberAttributesGroup = new String("membersAttrs");
    private final String strMembershipAttributes = new String("Memberships");

    /**
     * Status manager handed to the MultipleValues and BinaryData dialogs through setStatusInfo; it
     * is fetched in initBean, so it stays null if initBean has not run.
     */
    protected IDSStatusManager statman;
    /**
     * Fetched on first use from the user context in initBean or createPanels; while it is null
     * checkUserDNs does nothing and the session user is never matched.
     */
    private IDSUserManagement userMgmt;
    private UtResourceLoader resLoader;
    private UtResourceLoader comLoader; // Used to access the common resource bundle in
                                        // \com\ibm\ldap\admin\dit\message.properties
    protected UtResourceLoader statusLoader;
    // diffrent counts used through out the class
    private int iloadCount = 0;
    /**
     * iReplaceCount counts calls to replaceWholePanel; many steps in load, createPanels,
     * addGroupsToUtm and setDisplayParams run only while it is zero, that is on the first build,
     * and removeGroupsFromUtm resets it.
     */
    private int iVecSize, iReplacePanel = 0, iMembershipsDisplayCount = 0,
            iReplaceCount = 0;
    /**
     * iCurrentTab and iPreviousTab are updated together in selectionChanged and changeView, so the
     * edits typed on the tab being left can be flushed before the panel is rebuilt.
     */
    private int iCountTabClicked = 0, iPreviousTab = 0, iCurrentTab = 0;
    private int iMembersList = 0;
    private int iPrevBinValues, iFinalBinValues; // Used to compare the number of binary
                                                 // attribute values.
    // different booleans used through out the class
    private boolean boolFlag = false, boolRetFlag = false,
            boolMemberAttribute = false, boolIsGroup = false;
    /**
     * Set when the Members or Memberships tab was removed from the manager; replaceWholePanel and
     * setDisplayParams read them so they do not remove or fill a group that no longer exists.
     */
    private boolean boolMembersTabOnAddRemoved = false, boolMembershipTabRemoved = false;
    /**
     * True only while the Members tab Update button is being handled; it makes setDisplayParams
     * refetch the member list and keeps replaceWholePanel and refreshPanel from recording dialog
     * results in modHashtable.
     */
    private boolean boolMembersUpdateButtonClicked = false,
            boolMembershipsSaveButtonClicked = false;
    /**
     * Set around the blocking init of the MultipleValues dialog; actionPerformed returns at once
     * while it is true.
     */
    private boolean boolMultipleValuesPanelLaunched = false;
    /**
     * Set by checkUserDNs when the edited entry's DN equals the logged-in user's DN; it routes
     * convertAndUpdateModifiedObject through the session password update and verifyChanges through
     * the session user rename.
     */
    private boolean boolSameUser = false;
    /**
     * Raised when a rename fails for an auxiliary edit and cleared after a rename;
     * convertAndUpdateModifiedObject skips adding new attributes while it is true.
     */
    private boolean boolOver = false;
    private boolean boolPasswordPolicy = false;
    private boolean boolUpdateGroupSelfEntry = false;
    /**
     * Result of the last MultipleValues dialog's OK button; callMultipleValuesPanel resets it to
     * false after applying the values.
     */
    private Boolean boolMultipleValueOK = new Boolean("false");

    // strings used throughout the class
    private String strTaskName;
    // strElementName:attribute name from the tab
    private String strElementName = new String();
    private String strAuiml = "";
    private String strObjectClass = null;
    private String strPrefixString = new String();
    private String strAttrDesc = null, strPanelName = null;
    private String strAttributeID = null, strModifiedAttrVal = null, strDN = null;
    private Integer refreshOrDispose = new Integer(1);

    // vectors used throughout the class
    private Vector vecModifiedAttrVals = null; // Used to get the ModifiedValues from
                                               // MultipleValues Class.
    private Vector vecMustAttrVal = null;        // Required Attributes Values initially.
    private Vector vecMayAttrVal = null;         // Optional Attributes Values initially.
    private Vector vecMemberAttrVal = null;      // To hold values of Member Attributes.
    private Vector vecMustAttrName = null, vecMayAttrName = null,
            vecMemberAttrName = null;
    private Vector vecMustAttrMultiValued = null, vecMayAttrMultiValued = null,
            vecMemberAttrMultiValued = null; // To hold whether the given values are
                                             // MultiValued.
    private Vector vecMustAttrBoolean = null, vecMayAttrBoolean = null,
            vecMemberAttrBoolean = null; // To hold whether the given values Boolean type.
    private Vector vecMustAttrBinary = null, vecMayAttrBinary = null,
            vecMemberAttrBinary = null; // To hold whether the given values Binary Type.
    private Vector vecMustAttrDesc = null, vecMayAttrDesc = null,
            vecMemberAttrDesc = null; // Vector to hold all Attribute's description.
    /**
     * These three vectors are handed to the superclass by setSuperParams as modAttrs, newAttrs and
     * delAttrs, so entries added through either name are seen by both classes.
     */
    private Vector vecModifiedVector = new Vector();
    private Vector vecNewAttrs = new Vector();
    private Vector vecDelAttrs = new Vector();
    private Vector vecSelectedAttrVal = new Vector();
    /**
     * Pending static group changes for the edited entry, applied by saveMemberships; a group never
     * sits in both lists, because Add cancels a pending deletion instead of queueing an addition
     * and Remove does the reverse.
     */
    private Vector vecMembershipAddition = new Vector();
    private Vector vecMembershipDeletion = new Vector();
    /**
     * vecSingleVal is a scratch vector reused by load; vecGroupMembers holds the Names shown in
     * the Members table, filled by getMemberList.
     */
    private Vector vecSingleVal = null, vecGroupMembers = new Vector();
    /**
     * Names shown in the static, dynamic and available group tables; each may hold a single
     * placeholder Name built from a console message when no real group is listed.
     */
    private Vector vecMemberOfGroups = new Vector(), vecMemberOfDynamicGroups = new Vector(), vecAvailGroups = new Vector();
    private Vector vecNewMemberURLValues = null;

    /**
     * Old values are captured in load from the display table and compared, after sorting, with the
     * values sent in updateIDSUserPassword to decide whether the session password must change.
     */
    private Vector vecPasswordOldValues = new Vector();
    private Vector vecPasswordNewValues = new Vector();

    /**
     * Maps an attribute name to the value vector last returned by the MultipleValues dialog;
     * callMultipleValuesPanel and refreshPanel prefer it over the initial values so a second edit
     * starts from the first edit's result.
     */
    protected Hashtable modHashtable = new Hashtable();
    /**
     * mustAttrHash and mayAttrHash are keyed by display name and rebuilt from the display table on
     * each createPanels; memberHash collects member, memberurl, uniquemember and ibm-membergroup
     * entries and is never cleared here.
     */
    private Hashtable mustAttrHash = new Hashtable(), mayAttrHash = new Hashtable(),
            memberHash = new Hashtable();
    /**
     * Both map "Group.attribute" keys to one-element vectors holding the original text of
     * single-valued fields; updateModifiedSingleValues compares the control's text with element
     * zero and rewrites the vector in place when it differs.
     */
    private Hashtable singleValAttrsHash = new Hashtable(),
            memberAttrsHash = new Hashtable();
    // For Boolean type attributes and values are TRUE and FALSE
    private Hashtable booleanValAttrsHash = new Hashtable();
    /**
     * Recreated on every setDisplayParams call and refilled by the display-parameter methods with
     * multi-valued attributes that currently have exactly one value, since those are shown in a
     * plain text field that can be edited directly.
     */
    private Hashtable multiValAttrsWithSingleValHash = null,
            memberAttrsWithSingleValHash = null;
    private Hashtable myHashtable;

    // Instances of different classes used through out the class
    private StringReader strRequireddAttributesReader = null,
            strOptionalAttributesReader = null, strMemberAttributesReader = null;
    /**
     * Reader and properties pairs produced by createPanels and consumed by addGroupsToUtm;
     * replaceWholePanel therefore calls createPanels before each addGroupsToUtm.
     */
    private Properties auimlReqdAttrProperties = null,
            auimlOptAttrProperties = null, auimlMemberAttrProperties = null;
    private ValueDescriptor[] vdObjectClass = null;

    private ObjectNode objectNode = null;
    private SchemaDnNode schemaNode = null;
    private ServerNode serverNode = null;

    private Attributes att = null;
    private Attribute   passwordAttribute = null;
    /**
     * origRDN holds the RDN captured by populateObjectClassValues and presentRDN the one read from
     * the RelativeDN field in verifyChanges; a difference between them triggers a rename.
     */
    private Name     origRDN = null, origParent = null, presentRDN = null;
    /**
     * Placeholder Name built from the NOMEMBERSHIP message; it is shown in the static groups table
     * when the entry belongs to no group and is removed as soon as a real group is added.
     */
    private Name noMembershipsName = null;
    /**
     * newFlag marks creating an entry and auxFlag adding auxiliary classes; together with the copy
     * flag boolFlag they decide which of the create, add or modify paths
     * convertAndUpdateModifiedObject and addGroupsToUtm take.
     */
    protected boolean newFlag = false;
    protected boolean auxFlag = false;
    protected boolean showFlag = false;
    protected String strAuimlPrefix = "";
    protected Vector newObjClasses = new Vector();
    protected Vector parObj = new Vector();
    /**
     * Holds the binary value references present before the BinaryData dialog opens, so
     * callBinaryDataPanel can put them back when the dialog is cancelled.
     */
    protected Vector vecActualBinaryValues = new Vector();
    protected Name addDn = null;
    protected UserContext ucEditAttrBean = null;
    protected LDAPServer ldapServer = null;
    protected Vector vecBinaryValues;

    // tables to display the column for available groups, member of groups, dynamic groups
    // and tables to display the columns for "Members"
    private ItemDescriptor[] idMembersTable, idAvailGroups, idStaticGroups, idDynamicGroups;
    private ColumnDescriptor[] cdMembersTableStructure, cdAvailGroupsStructure, cdStaticGroupsStructure, cdDynamicGroupsStructure;
    /**
     * Row selections start as empty arrays, except the dynamic groups selection, which starts null
     * until the table sets it.
     */
    private int[] iMembersTableSelection = new int[0], iAvailGroupsSelection = new int[0], iStaticGroupsSelection = new int[0], idynamicGroupsSelection;
    private boolean boolVersion = false;
    protected boolean boolHasNotChanged = true;
    /**
     * isLangTagEnabled comes from the server's root entry in enableDisableLangTagControls and is
     * forced false in createPanels when tag controls were hidden for a special entry.
     */
    private boolean isZ390Server = false, boolTabsRemoved = false, isLangTagEnabled = false;
    boolean boolChangeView = false;

    private String m_sLangTagDisplay;
    private ValueDescriptor[] m_cdLangTagDisplay;
    Vector vecLangTag = new Vector();
    /**
     * strCurrentView is the tag shown now and strPreviousView the one shown before the last Change
     * View; the NOTAGS text or an empty string means the untagged values are shown, and strSuffix
     * holds the chosen tag passed to the panel creators.
     */
    String strSuffix = "", strCurrentView = "", strPreviousView = "";
    private Vector vecMustAttrValLang = null;
    private Vector vecMayAttrValLang = null;
    /**
     * Directory context refreshed from the server node by each feature check;
     * populateObjectClassValues parses the entry DN with its name parser.
     */
    LdapContext ldapCtx = null;
    private boolean boolLanguageTagPanelLaunched = false;
    private boolean boolChangeViewClicked = false;
    private Boolean boolLangTagValueOK = new Boolean("false");
    boolean boolLanguageTagDisabled = false;
    IDSUser userInfo;
    private boolean boolIBMAllGroups = false;

    public String getLangTagDisplay()
    {
        return m_sLangTagDisplay;
    }
    public void setLangTagDisplay(String m_sLangTagDisplay) throws IllegalUserDataException
    {
        this.m_sLangTagDisplay = m_sLangTagDisplay;
    }

    /**
     * Builds one descriptor per known tag after sorting the list; each id is the tag text followed
     * by its index, so "lang-fr" at index 1 gets the id "lang-fr1" and its display text is the tag
     * itself.
     */
    public ValueDescriptor[] getLangTagDisplayList()
    {
        m_cdLangTagDisplay = new ValueDescriptor[vecLangTag.size()];
        vecLangTag = (Vector) LDAPUtilities.alphabetizeVector(vecLangTag);

        try
        {

            for (int i = 0; i < vecLangTag.size(); i++)
            {
                m_cdLangTagDisplay[i] = new ValueDescriptor("" + vecLangTag.elementAt(i).toString()
                        + i, vecLangTag.elementAt(i).toString());
            } // end inner for
        } // end outer try
        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.getLangTagDisplayList " + e.getMessage()); //$NON-NLS-1$
        }
        return m_cdLangTagDisplay;
    }

    /**
     * Copies the tags collected by the superclass into this class's own vecLangTag field of the
     * same name, skipping any already present so the combo shows each tag once.
     */
    public void populateLangTagList()
    {
        for (int i = 0; i < super.vecLangTag.size(); i++)
        {
            if (!vecLangTag.contains(super.vecLangTag.elementAt(i)))
            {
                vecLangTag.add(super.vecLangTag.elementAt(i));
            } // end
        }
    }

    public void setApplicationParms(Hashtable myHashtable)
    {
        this.myHashtable = myHashtable;
    }

    /**
     * Points the superclass at the current entry before sharing the edit vectors, then merges the
     * superclass's tags into the combo list.
     */
    public void setAttrDispTable()
    {
        super.setCurrentObject(objectNode);
        setSuperParams();
        // Populate the language tag list as well.
        populateLangTagList();
    }

    /**
     * Replaces the display table with the one supplied and shares the edit vectors, without
     * touching the tag list.
     */
    public void setAttrDispTable(Hashtable attrDispTable)
    {
        super.attrDispTable = attrDispTable;
        setSuperParams();
    }

    /**
     * After this call super.modAttrs, super.newAttrs and super.delAttrs are the same vector
     * objects as the fields here, so additions made on either side are visible to both.
     */
    public void setSuperParams()
    {
        super.modAttrs = vecModifiedVector;
        super.newAttrs = vecNewAttrs;
        super.delAttrs = vecDelAttrs;
    }

    /**
     * serverNode must be non-null; the schema node and LDAP server used by every later lookup,
     * search and modify are taken from it here.
     */
    public void setServerNode(ServerNode serverNode)
    {
        this.serverNode = serverNode;
        super.setServerNode(this.serverNode);
        this.schemaNode = this.serverNode.getSchemaNode();
        this.ldapServer = this.serverNode.getLDAPServer();
    }

    public void setObjectNode(ObjectNode objectNode)
    {
        this.objectNode = objectNode;
        super.setObjectNode(this.objectNode);
    }

    /**
     * Requires setUserContext to have stored the context first, since the locale is read from it.
     */
    public void setResourceLoader()
    {
        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", //$NON-NLS-1$
                ucEditAttrBean.getLocale());
        super.resourceLoader = resLoader;
    }

    public void setLocale()
    {
        super.locale = ucEditAttrBean.getLocale();
    }

    /**
     * For an existing entry that is not being copied or given auxiliary classes, hides the
     * userpassword attribute from the display table when the entry is the logged-in user and the
     * password policy entry has a true value. The policy flag is cleared first because
     * searchPasswordPolicy only ever sets it.
     */
    public void removePasswordUserSame()
    {
        boolPasswordPolicy = false;
        if ((objectNode != null) && !(auxFlag) && !(boolFlag))
        {
            checkUserDNs(objectNode);
            if (boolSameUser)
            {
                searchPasswordPolicy();
                if (boolPasswordPolicy)
                {
                    if (super.attrDispTable.containsKey("userpassword"))
                    {
                        super.attrDispTable.remove("userpassword");
                    }
                }

            }
        }
    }

    /**
     * Reads ibm-pwdpolicy from cn=pwdpolicy and sets the policy flag when any value equals "true"
     * ignoring case; on any exception the error is logged and the flag keeps its previous value.
     */
    public void searchPasswordPolicy()
    {
        String[] filter =
        { "ibm-pwdpolicy" };
        Object att = null;
        Object strName = null;
        Object attVal = null;
        Object attValName = null;
        try
        {
            Attributes entry = super.ctx.getAttributes("cn=pwdpolicy", filter);
            if (entry != null)
            {
                for (NamingEnumeration as = entry.getAll(); as.hasMoreElements();)
                {
                    Attribute attrib = (Attribute) as.nextElement();
                    for (NamingEnumeration adel = attrib.getAll(); adel.hasMoreElements();)
                    {
                        String attrVal = (String) adel.nextElement();
                        if (attrVal.compareToIgnoreCase("true") == 0)
                        {
                            boolPasswordPolicy = true;
                        }
                    }

                }
            }
        }
        catch (Exception s)
        {
            IDSTrace.logError(new StringBuffer().append("Exception :").append(s).toString());
        }
    }

    /**
     * Rebuilds the required and optional panel definitions from the display table and copies out
     * the parallel vectors that the display and update methods index by position, so index i of
     * every vecMust vector describes the same attribute. It also decides, on the first build,
     * whether language tag controls and the Members and Memberships tabs stay, and builds the
     * Members panel when the schema carries both group feature attributes. Errors are logged and
     * leave earlier state in place.
     */
    public void createPanels()
    {
        try
        {
            // Cleared on each call because replaceWholePanel calls this again after every rebuild
            // and the split must reflect the current display table.
            mustAttrHash.clear();
            mayAttrHash.clear();

            boolean isMultiValued, isMust, isBinary;
            String strName = null;
            // Each attribute goes to the required or optional table by its isMust flag, keyed by
            // its display name rather than the table key.
            Enumeration attrNames = super.attrDispTable.keys();
            while (attrNames.hasMoreElements())
            {
                strName = (String) attrNames.nextElement();
                if (((AttrDisplayInfo) super.attrDispTable.get(strName)).isMust())
                {
                    mustAttrHash.put(((AttrDisplayInfo) super.attrDispTable.get(strName)).getName(),
                            super.attrDispTable.get(strName));
                }
                else
                {
                    mayAttrHash.put(((AttrDisplayInfo) super.attrDispTable.get(strName)).getName(),
                            super.attrDispTable.get(strName));

                }
            } // end while

            // A new entry has no object node, so the DN computed in verifyChanges is used instead
            // and may still be null.
            Name name = null;
            if (objectNode != null)
            {
                name = objectNode.getName();
            }
            else
            {
                name = addDn;
            }

            // Parsed so the entry name can be tested with startsWith; if parsing fails the names
            // stay null.
            Name configurationDN = null, changeLogDN = null, pwdDN = null;
            try
            {
                configurationDN = super.ldapParser.parse("cn=configuration");
                changeLogDN = super.ldapParser.parse("cn=changelog");
                pwdDN = super.ldapParser.parse("cn=pwdpolicy");
            }

            catch (NamingException e)
            {
                e.printStackTrace();
            }

            // Only on the first build of an existing entry: entries at or under cn=changelog,
            // cn=configuration or cn=pwdpolicy get the language tag controls hidden, and any other
            // entry clears the disabled flag.
            if (!newFlag && !auxFlag && !boolFlag && (iReplaceCount == 0) && (name != null))
            {
                if (name.startsWith(changeLogDN) || name.startsWith(configurationDN)
                        || name.startsWith(pwdDN))
                {
                    hideLanguageTagControls();
                } // end if
                else
                {
                    boolLanguageTagDisabled = false;
                } // end inner Else
            } // end Outer If

            if(boolLanguageTagDisabled)
                isLangTagEnabled = false;
            // Both creators receive the tag view state, so a rebuild after Change View generates
            // controls for the chosen tag's values.
            AttributesPanelCreator reqdAttrPanel = new AttributesPanelCreator(
                    strRequiredAttributes, mustAttrHash, ucEditAttrBean, boolChangeView,
                    strSuffix, isLangTagEnabled);

            AttributesPanelCreator optAttrPanel = new AttributesPanelCreator(
                    strOptionalAttributes, mayAttrHash, ucEditAttrBean, boolChangeView,
                    strSuffix, isLangTagEnabled);

            // The creators' vectors are taken by reference; the display methods read values from
            // them and load fills the single-value tables from them.
            vecMustAttrName = reqdAttrPanel.vecAttrName;
            vecMustAttrVal = reqdAttrPanel.vecAttrVals;
            vecMustAttrValLang = reqdAttrPanel.vecAttrValsLang;
            vecMustAttrMultiValued = reqdAttrPanel.vecMultipleVal;
            vecMustAttrDesc = reqdAttrPanel.vecAttrDescription;
            vecMustAttrBoolean = reqdAttrPanel.vecBoolean;
            vecMustAttrBinary = reqdAttrPanel.vecBinary;

            vecMayAttrName = optAttrPanel.vecAttrName;
            vecMayAttrVal = optAttrPanel.vecAttrVals;
            vecMayAttrValLang = optAttrPanel.vecAttrValsLang;
            vecMayAttrMultiValued = optAttrPanel.vecMultipleVal;
            vecMayAttrDesc = optAttrPanel.vecAttrDescription;
            vecMayAttrBoolean = optAttrPanel.vecBoolean;
            vecMayAttrBinary = optAttrPanel.vecBinary;
            // The generated panel text is wrapped in readers for addGroupsToUtm, and the
            // properties hold the panel's resource strings.
            strRequireddAttributesReader = new StringReader(reqdAttrPanel
                    .createCompletePanel());
            strOptionalAttributesReader = new StringReader(optAttrPanel.createCompletePanel());
            auimlReqdAttrProperties = reqdAttrPanel.properties;
            auimlOptAttrProperties = optAttrPanel.properties;

            try
            {
                // A NumberFormatException from the feature checks is logged and leaves the
                // previous flags.
                boolVersion = isCompatible();
                boolIBMAllGroups = isAllGroupsAllMembersSupported();
            }
            catch (NumberFormatException e)
            {
                IDSTrace.logError("Error in EditAttrBean.createPanels() " + e.toString());
            }

            if (userMgmt == null)
            {
                userMgmt = (IDSUserManagement) ucEditAttrBean.getUserObject();
                userInfo = (IDSUser) userMgmt.getObject("IDSUser");
            }

            // For an existing entry on a server with neither feature, both group tabs are removed
            // once; boolTabsRemoved stops a second removal on later rebuilds.
            if (!boolVersion && !boolIBMAllGroups && !newFlag && !auxFlag && !boolFlag && !boolTabsRemoved)
            {
                super.utmEditAttrBean.removeGroup(new StringBuffer().append(strAuimlPrefix)
                        .append(strMembershipAttributes).toString());

                super.utmEditAttrBean.removeGroup(new StringBuffer().append(strAuimlPrefix)
                        .append(strMemberAttributes).toString());
                boolTabsRemoved = true;
            }

            // The Members panel is built only when the schema holds both ibm-allgroups and
            // ibm-allmembers; the entry counts as a group when any of the four membership
            // attributes is displayed.
            if (boolVersion )
            {

                Enumeration memberAttrs = super.attrDispTable.keys();
                while (memberAttrs.hasMoreElements())
                {
                    strName = (String) memberAttrs.nextElement();

                    // boolIsGroup is only ever set true here; removeGroupsFromUtm is what clears
                    // it.
                    if ((strName.compareToIgnoreCase("member") == 0)
                            || (strName.compareToIgnoreCase("memberurl") == 0)
                            || (strName.compareToIgnoreCase("uniquemember") == 0)
                            || (strName.compareToIgnoreCase("ibm-membergroup") == 0))
                    {
                        memberHash.put(((AttrDisplayInfo) super.attrDispTable.get(strName))
                                .getName(), super.attrDispTable.get(strName));
                        boolIsGroup = true;
                    }
                }
                AttributesPanelCreator memberAttrPanel = new 
                    AttributesPanelCreator(strMemberAttributes, memberHash,
                        ucEditAttrBean);

                auimlMemberAttrProperties = memberAttrPanel.properties;
                // The button caption set here is the MEMBERS text that actionPerformed matches to
                // open the multiple-values dialog for a member attribute.
                memberAttrPanel.strMultipleButtonCaption = resLoader.format("MEMBERS");

                memberAttrPanel.strMultipleValues = "Members"; //$NON-NLS-1$

                strMemberAttributesReader = new StringReader( memberAttrPanel.createCompletePanel());

                vecMemberAttrName = memberAttrPanel.vecAttrName;
                vecMemberAttrVal = memberAttrPanel.vecAttrVals;
                vecMemberAttrBoolean = memberAttrPanel.vecBoolean;                 
                vecMemberAttrBinary = memberAttrPanel.vecBinary;
                vecMemberAttrMultiValued = memberAttrPanel.vecMultipleVal;
                vecMemberAttrDesc = memberAttrPanel.vecAttrDescription;
            } // end inner if
        } // end outer try

        catch (TaskDefinitionException te)
        {
            IDSTrace.logError("Error in EditAttrBean.createPanels " + te);
        } // end outer catch

        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.createPanels " + e);
        }
    } // end createPanels

    /**
     * Adds the required and optional groups to the task manager and, when the schema supports
     * group features, removes or adds the Members and Memberships tabs according to the kind of
     * entry. Removals happen only on the first build; later rebuilds only re-add the Members
     * group. Each failure type is logged and the remaining steps are skipped.
     */
    public void addGroupsToUtm()
    {
        Object text = null;
        Name name = null;
        if (objectNode != null)
        {
            name = objectNode.getName();
        } // end if
        else
        {
            name = addDn;
        } // end else
        try
        {
            super.utmEditAttrBean.addGroup(strRequireddAttributesReader, null,
                    auimlReqdAttrProperties, strRequiredAttributes,
                    strRequiredAttributesGroup, null, new StringBuffer().append(
                            strAuimlPrefix).append(strRequiredAttributes).toString(), null);

            super.utmEditAttrBean.addGroup(strOptionalAttributesReader, null,
                    auimlOptAttrProperties, strOptionalAttributes,
                    strOptionalAttributesGroup, null, new StringBuffer().append(
                            strAuimlPrefix).append(strOptionalAttributes).toString(), null);

            if (boolVersion )
            {
                // Creating, copying or extending an entry has no memberships to show, so both tabs
                // are removed on the first build; the flag stops replaceWholePanel from removing
                // the member group later.
                if (newFlag || auxFlag || boolFlag)
                {
                    if (iReplaceCount == 0)
                    {
                        super.utmEditAttrBean.removeGroup(new StringBuffer().append(
                                strAuimlPrefix).append(strMembershipAttributes).toString());
                        boolMembersTabOnAddRemoved = true;
                        super.utmEditAttrBean.removeGroup(new StringBuffer().append(
                                strAuimlPrefix).append(strMemberAttributes).toString());
                    } // end if
                }
                else
                {
                    if (iReplaceCount == 0)
                    {
                        // The changelog, configuration, localhost and password policy entries lose
                        // the Memberships tab; the flag keeps setDisplayParams and verifyChanges
                        // from loading or saving memberships for them.
                        if (name != null)
                        { // For remove the tabs if configuration entry,changelog entry .
                            if ((name.toString().equalsIgnoreCase("cn=changelog"))
                                    || (name.toString().equalsIgnoreCase("cn=configuration"))
                                    || (name.toString().equalsIgnoreCase("cn=localhost"))
                                    || (name.toString().equalsIgnoreCase("cn=pwdpolicy")))
                            {
                                super.utmEditAttrBean.removeGroup(new StringBuffer().append(
                                        strAuimlPrefix).append(strMembershipAttributes)
                                        .toString());
                                boolMembershipTabRemoved = true;
                            } // end inner if

                        } // end if (!=null)
                        // A non-group entry, or one being given auxiliary classes, has no Members
                        // tab.
                        if (!boolIsGroup || auxFlag)
                        {
                            super.utmEditAttrBean.removeGroup(new StringBuffer().append(
                                    strAuimlPrefix).append(strMemberAttributes).toString());

                        } // end if (!isGroup)
                    } // end if (replaceCount==0)

                    // Because replaceWholePanel removes the member group before each rebuild, a
                    // group entry gets it re-added here on every build, with the element id ending
                    // in ".GroupMem".
                    if (((boolVersion) || (boolIBMAllGroups)) && boolIsGroup && !auxFlag)
                    {
                        super.utmEditAttrBean.addGroup(strMemberAttributesReader, null,
                                auimlMemberAttrProperties, strMemberAttributes,
                                strMemberAttributesGroup, null, new StringBuffer().append(
                                        strAuimlPrefix).append(strMemberAttributes)
                                        .toString(), new StringBuffer().append(strAuimlPrefix)
                                        .append(strMemberAttributes).append(".GroupMem") //$NON-NLS-1$
                                        .toString());
                    } // end if
                }
            } // end if (compatible)
        } // end outer try
        catch (TaskDefinitionException te)
        {
            IDSTrace.logError("Error in EditAttrBean.addGroupsToUtm " + te);
        }
        catch (TaskManagerException tme)
        {
            IDSTrace.logError("Error in EditAttrBean.addGroupsToUtm " + tme);
        }
        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.addGroupsToUtm " + e);
        }
    } // end addGroupsToUtm

    /**
     * Removes the whole editAttributes group and resets boolIsGroup and iReplaceCount, so the next
     * createPanels and addGroupsToUtm behave as a first build.
     */
    public void removeGroupsFromUtm()
    {
        try
        {
            super.utmEditAttrBean.removeGroup("editAttributes"); //$NON-NLS-1$
        } // end try
        catch (TaskDefinitionException te)
        {
            IDSTrace.logError("Error in EditAttrBean.removeGroupsFromUtm " + te);
        } // end catch

        boolIsGroup = false;
        iReplaceCount = 0;

    } // end RemoveAddGroupsToUtm

    /**
     * Fills every control from the held values after a build, then for an existing group-capable
     * entry loads the member list and membership tables. The two single-value tables are recreated
     * here because the display methods refill them from the current values on each rebuild.
     */
    public void setDisplayParams()
    {
        multiValAttrsWithSingleValHash = new Hashtable();
        memberAttrsWithSingleValHash = new Hashtable();

        try
        {
            setMustDisplayParams();
            setMayDisplayParams();
            // Member and membership data are only loaded for an existing entry on a server whose
            // schema has both group feature attributes.
            if ((boolVersion && !newFlag) && (!auxFlag) && (!boolFlag) )

            {
                if (boolIsGroup)
                {
                    setMemberDisplayParams();
                    // The member list is fetched on the first build and again after the Update
                    // button, since the server's computed member set may have changed.
                    if ((iReplaceCount == 0) || (boolMembersUpdateButtonClicked))
                        getMemberList();

                } // end if (isGroup)
                // Membership and available group lists come from the server only on the first
                // build; on later builds the lists kept in memory are reconciled with the entry's
                // own member values and the Add and Remove buttons are re-enabled to match.
                if ((isAllGroupsAllMembersSupported()) && !boolMembershipTabRemoved)
                {
                    if (iReplaceCount == 0)
                    {
                        getMembershipList();
                        createLists(vecMemberOfGroups);
                        boolMembershipsSaveButtonClicked = false;
                    } // end if(iReplaceCount==0)
                    synchronizeMembershipsWithMembers();
                    enableDisableAddRemoveButtons();
                }
            } // if(!newFlag) end

        } // end outer try

        catch (Exception e)
        {
            IDSTrace.logError("Error in EditATtrBean.setDisplayParams " + e.toString());
        } // end outer catch

    } // end setDisplayParams

    public UserTaskManager getUserTaskManager()
    {
        return super.utmEditAttrBean;
    }

    public void setUserTaskManager(UserTaskManager utm)
    {
        super.utmEditAttrBean = utm;
    }

    public UserContext getUserContext()
    {
        return ucEditAttrBean;
    }

    public void setUserContext(UserContext uc)
    {
        ucEditAttrBean = uc;
        setResourceLoader();
        setLocale();
    }

    public void setShow(boolean show)
    {
        showFlag = show;
    }

    public void setTaskName(String value)
    {
        strTaskName = value;
    }

    public void setCopyFlag(boolean value)
    {
        boolFlag = value;
    }

    public void setAuimlPrefix(String value)
    {
        strAuimlPrefix = value;
    }

    public ColumnDescriptor[] getAvailGroupsRowStructure()
    {
        return cdAvailGroupsStructure;
    }

    /**
     * Every table in this bean reports the same constant status 3.
     */
    public int getAvailGroupsRowStatus()
    {
        return 3;
    }

    public int getAvailGroupsRowCount()
    {
        return vecAvailGroups.size();
    }

    /**
     * Builds a one-column row whose id is "availGroup" plus the row index, so row 2 has the id
     * "availGroup2", titled with that group's DN; an index past the end of the list throws from
     * Vector.
     */
    public ItemDescriptor[] getAvailGroupsRowAt(int rowIndex)
    {
        idAvailGroups = new ItemDescriptor[1];
        idAvailGroups[0] = new ItemDescriptor(new StringBuffer().append("availGroup") //$NON-NLS-1$
                .append(rowIndex).toString(), "title"); //$NON-NLS-1$

        Name name = (Name) vecAvailGroups.elementAt(rowIndex);
        idAvailGroups[0].setTitle(name.toString());
        return idAvailGroups;
    }

    /**
     * The table's edited row is kept but not copied into the group list.
     */
    public void setAvailGroupsRowAt(int rowIndex, ItemDescriptor[] rowData)
            throws IllegalUserDataException
    {
        idAvailGroups = rowData;
    }

    public int[] getAvailGroupsSelection()
    {
        return iAvailGroupsSelection;
    }

    public void setAvailGroupsSelection(int[] selectedRows) throws IllegalUserDataException
    {
        iAvailGroupsSelection = selectedRows;
    }

    public ColumnDescriptor[] getStaticGroupsRowStructure()
    {
        return cdStaticGroupsStructure;
    }

    public int getStaticGroupsRowStatus()
    {
        return 3;
    }

    public int getStaticGroupsRowCount()
    {
        return vecMemberOfGroups.size();
    }

    /**
     * Same row shape as the available groups table, with ids "staticGroup0", "staticGroup1" and so
     * on over vecMemberOfGroups.
     */
    public ItemDescriptor[] getStaticGroupsRowAt(int rowIndex)
    {
        idStaticGroups = new ItemDescriptor[1];
        idStaticGroups[0] = new ItemDescriptor(new StringBuffer().append("staticGroup") //$NON-NLS-1$
                .append(rowIndex).toString(), "title"); //$NON-NLS-1$

        Name name = (Name) vecMemberOfGroups.elementAt(rowIndex);
        idStaticGroups[0].setTitle(name.toString());
        return idStaticGroups;
    }

    public void setStaticGroupsRowAt(int rowIndex, ItemDescriptor[] rowData)
            throws IllegalUserDataException
    {
        idStaticGroups = rowData;
    }

    public int[] getStaticGroupsSelection()
    {
        return iStaticGroupsSelection;
    }

    public void setStaticGroupsSelection(int[] selectedRows)
            throws IllegalUserDataException
    {
        iStaticGroupsSelection = selectedRows;
    }

    public ColumnDescriptor[] getDynamicGroupsRowStructure()
    {
        return cdDynamicGroupsStructure;
    }

    public int getDynamicGroupsRowStatus()
    {
        return 3;
    }

    public int getDynamicGroupsRowCount()
    {
        return vecMemberOfDynamicGroups.size();
    }

    /**
     * Rows may include the placeholder or warning Names added by load and
     * getDynamicMembershipList, shown as plain titles.
     */
    public ItemDescriptor[] getDynamicGroupsRowAt(int rowIndex)
    {
        idDynamicGroups = new ItemDescriptor[1];
        idDynamicGroups[0] = new ItemDescriptor(new StringBuffer().append("dynamicGroup") //$NON-NLS-1$
                .append(rowIndex).toString(), "title"); //$NON-NLS-1$

        Name name = (Name) vecMemberOfDynamicGroups.elementAt(rowIndex);
        idDynamicGroups[0].setTitle(name.toString());
        return idDynamicGroups;
    }

    public void setDynamicGroupsRowAt(int rowIndex, ItemDescriptor[] rowData)
            throws IllegalUserDataException
    {
        idDynamicGroups = rowData;
    }

    public int[] getDynamicGroupsSelection()
    {
        return idynamicGroupsSelection;
    }

    public void setDynamicGroupsSelection(int[] selectedRows)
            throws IllegalUserDataException
    {
        idynamicGroupsSelection = selectedRows;
    }

    public ColumnDescriptor[] getMembersTableRowStructure()
    {
        return cdMembersTableStructure;
    }

    public int getMembersTableRowStatus()
    {
        return 3;
    }

    public int getMembersTableRowCount()
    {
    	
        return vecGroupMembers.size();
    }

    /**
     * Member rows use ids "tbl0", "tbl1" and so on; the NOMEMBER placeholder appears as a single
     * row when the group has no members.
     */
    public ItemDescriptor[] getMembersTableRowAt(int rowIndex)
    {

        idMembersTable = new ItemDescriptor[1];
        idMembersTable[0] = new ItemDescriptor(
                new StringBuffer().append("tbl").append(rowIndex).toString(), "title"); //$NON-NLS-1$ //$NON-NLS-2$

        Name name = (Name) vecGroupMembers.elementAt(rowIndex);
        idMembersTable[0].setTitle(name.toString());
        return idMembersTable;
    }

    public void setMembersTableRowAt(int rowIndex, ItemDescriptor[] rowData)
            throws IllegalUserDataException
    {
        idMembersTable = rowData;
    }

    public int[] getMembersTableSelection()
    {
        return iMembersTableSelection;
    }

    public void setMembersTableSelection(int[] selectedRows)
            throws IllegalUserDataException
    {
        iMembersTableSelection = selectedRows;
    }

    /**
     * Runs once the panels are built and the groups added: it sets up the resource loaders,
     * listens for tab changes, fills the DN and object class fields, and records the original text
     * of each single-valued field so later edits can be detected. It reads the parallel vectors
     * from createPanels, which must have run first, and assumes they are of equal length. It ends
     * by seeding the tag list with the NOTAGS entry and showing the untagged view.
     */
    public void load()
    {
        statusLoader = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp",
                ucEditAttrBean.getLocale()); //$NON-NLS-1$
        comLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message",
                ucEditAttrBean.getLocale()); //$NON-NLS-1$

        // Tab changes on the TabbedPane element are delivered to selectionChanged.
        super.utmEditAttrBean.addTaskSelectionListener(this, new StringBuffer().append(
                strAuimlPrefix).append("TabbedPane").toString()); //$NON-NLS-1$

        LDAPUtilities.init();
        populateObjectClassValues();

        // For each required attribute that is neither multi-valued nor binary, on the first build
        // only, the original text goes to singleValAttrsHash or booleanValAttrsHash under a
        // "RequiredAttrs.name" key; member-type names are also recorded in memberAttrsHash.
        for (int i = 0; i < vecMustAttrMultiValued.size(); i++)
        {
            String strMustAttr = (String) vecMustAttrName.elementAt(i);
            Boolean bMultiValue = (Boolean) vecMustAttrMultiValued.elementAt(i);
            Boolean bBinary = (Boolean) vecMustAttrBinary.elementAt(i);
            Boolean bBoolean;

            if ((bMultiValue == false) && (bBinary == false))
            {
                bBoolean = (Boolean) vecMustAttrBoolean.elementAt(i);
                if (iReplaceCount == 0)
                {
                    vecSingleVal = new Vector();
                    // The stored text is the string form of the attribute's value element, wrapped
                    // in a new vector that later comparisons rewrite.
                    String val = new String(vecMustAttrVal.elementAt(i).toString());
                    vecSingleVal.addElement(val);

                    if ((strMustAttr.compareToIgnoreCase("member") == 0)
                            || (strMustAttr.compareToIgnoreCase("memberurl") == 0)
                            || (strMustAttr.compareToIgnoreCase("uniquemember") == 0)
                            || (strMustAttr.compareToIgnoreCase("ibm-membergroup") == 0))
                    {
                        memberAttrsHash
                                .put(
                                        new StringBuffer()
                                                .append(strRequiredAttributesGroup)
                                                .append(".")
                                                .append(
                                                        vecMustAttrName.elementAt(i)
                                                                .toString()).toString(),
                                        vecSingleVal);
                    }
                    // Boolean attributes keep a reference to the value element itself rather than
                    // a copy, so updateModifiedBooleanValues writes the new state directly into
                    // the panel's value vector.
                    if (bBoolean == false)
                    {
                        singleValAttrsHash
                                .put(
                                        new StringBuffer()
                                                .append(strRequiredAttributesGroup)
                                                .append(".")
                                                .append(
                                                        vecMustAttrName.elementAt(i)
                                                                .toString()).toString(),
                                        vecSingleVal);
                    }
                    else
                    {
                        booleanValAttrsHash
                                .put(
                                        new StringBuffer()
                                                .append(strRequiredAttributesGroup)
                                                .append(".")
                                                .append(
                                                        vecMustAttrName.elementAt(i)
                                                                .toString()).toString(),
                                        vecMustAttrVal.elementAt(i));
                    }
                } // end if (replaceCount==0)
            } // end if (MultiValue, Binary)
        } // end for

        // The optional attributes follow the same rule, keyed under the "OptionalAttrs" prefix.
        for (int i = 0; i < vecMayAttrMultiValued.size(); i++)
        {
            String strMayAttr = (String) vecMayAttrName.elementAt(i);
            Boolean bMultiValue = (Boolean) vecMayAttrMultiValued.elementAt(i);
            Boolean bBinary = (Boolean) vecMayAttrBinary.elementAt(i);
            Boolean bBoolean = (Boolean) vecMayAttrBoolean.elementAt(i);

            if ((bMultiValue == false) && (bBinary == false) && (iReplaceCount == 0))
            {
                vecSingleVal = new Vector();
                vecSingleVal.addElement(vecMayAttrVal.elementAt(i).toString());
                if ((strMayAttr.compareToIgnoreCase("member") == 0)
                        || (strMayAttr.compareToIgnoreCase("memberurl") == 0)
                        || (strMayAttr.compareToIgnoreCase("uniquemember") == 0)
                        || (strMayAttr.compareToIgnoreCase("ibm-membergroup") == 0))
                {
                    memberAttrsHash.put(new StringBuffer().append(
                            strRequiredAttributesGroup).append(".").append(
                            vecMustAttrName.elementAt(i).toString()).toString(),
                            vecSingleVal);
                }
                if (bBoolean == false)
                {
                    singleValAttrsHash.put(new StringBuffer().append(
                            strOptionalAttributesGroup).append(".").append(
                            vecMayAttrName.elementAt(i).toString()).toString(), vecSingleVal);
                }
                else
                {
                    booleanValAttrsHash.put(new StringBuffer().append(
                            strOptionalAttributesGroup).append(".").append(
                            vecMayAttrName.elementAt(i).toString()).toString(),
                            vecMayAttrVal.elementAt(i));
                }
            }
        }

        // Two warning lines are seeded into the dynamic groups list; getDynamicMembershipList
        // clears them when it loads the real list.
        try
        {
            CompositeName warning1 = new CompositeName(super.msgConsole
                    .msgString("WARNINGDYNAMICMEMBERSHIPS1")); //$NON-NLS-1$

            vecMemberOfDynamicGroups.addElement(warning1);
            CompositeName warning2 = new CompositeName(super.msgConsole
                    .msgString("WARNINGDYNAMICMEMBERSHIPS2")); //$NON-NLS-1$

            vecMemberOfDynamicGroups.addElement(warning2);

        } // end try
        catch (NamingException ne)
        {
            IDSTrace.logError("Error in EditAttrBean.load " + ne);
        } // end catch

        // Captures the password values before editing so updateIDSUserPassword can tell whether
        // the logged-in user changed their own password.
        if (super.attrDispTable.containsKey("userpassword"))
        {
            AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable.get("userpassword");
            for (int k = 0; k < adi.getValues().size(); k++)
            {
                String pwd = new String((String) adi.getValues().elementAt(k));
                vecPasswordOldValues.addElement(pwd);
            }
        }

        // Set up the language tag controls.
        enableDisableLangTagControls();

        m_sLangTagDisplay = ""; //$NON-NLS-1$
        m_cdLangTagDisplay = new ValueDescriptor[1];

        // NOTAGS is added to the tag list once and chosen as the current view, so every display
        // method starts in the untagged branch.
        if (!vecLangTag.contains(comLoader.format("NOTAGS")))
        {
            vecLangTag.add(comLoader.format("NOTAGS")); //$NON-NLS-1$
        }
        strCurrentView = comLoader.format("NOTAGS"); //$NON-NLS-1$
        super.utmEditAttrBean.refreshAllElements();
        setLangTagDisplay(comLoader.format("NOTAGS")); //$NON-NLS-1$

    }

    /**
     * Hides the "Group3" tag controls and resets the view state; setting boolChangeViewClicked
     * with an empty previous view makes the update methods take their untagged branch from here
     * on.
     */
    public void hideLanguageTagControls()
    {
        super.utmEditAttrBean.setShown(new StringBuffer().append(strAuimlPrefix).append(
                "Group3").toString(), false); //$NON-NLS-1$
        strCurrentView = ""; //$NON-NLS-1$
        strPreviousView = ""; //$NON-NLS-1$
        boolChangeView = false;
        boolChangeViewClicked = true;
        boolLanguageTagDisabled = true;
    }

    /**
     * Asks the server whether tagged values are both supported and enabled and hides the tag
     * controls otherwise; serverNode must already be set.
     */
    public void enableDisableLangTagControls()
    {
        ldapCtx = ((LDAPServer) serverNode.getLDAPServer()).getDirCtx();
        isLangTagEnabled = isLanguageTagEnabled(ldapCtx);

        if (isLangTagEnabled == false)
        {
           hideLanguageTagControls();
        }
    }

    /**
     * Loads the message bundle and session objects, logs on when no server node was supplied, and
     * throws DMTException when logon fails, so the dialog is not shown without a connection.
     */
    public void initBean() throws DMTException
    {
        comLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", ucEditAttrBean
                .getLocale()); //$NON-NLS-1$

        if (userMgmt == null)
        {
            userMgmt = (IDSUserManagement) ucEditAttrBean.getUserObject();
            statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager"); //$NON-NLS-1$
            userInfo = (IDSUser) userMgmt.getObject("IDSUser"); //$NON-NLS-1$
            isZ390Server = userInfo.isZ390Server();
        }
        try
        {
            if ((serverNode == null))
            {
                // serverLogon returns 0 only when it obtained a directory context; any other code
                // is turned into the exception rethrown below.
                int retKey = serverLogon();
                if (retKey != 0)
                    throw new DMTException();

            } // end if

        } // end outer try
        catch (DMTException ne)
        {
            IDSTrace.logError("Error in EditAttrBean.initBean " + ne);
            throw new DMTException();

        } // end catch exception
        enableDisableLangTagControls();

    } // end initBean

    /**
     * Reads two attributes from the root entry, the empty name, and returns true only when both
     * lists contain the same fixed OID string. Each read uses the context from the server node
     * rather than the argument, and any exception is logged and gives false.
     */
    public boolean isLanguageTagEnabled(LdapContext ctx)
    {
        boolean isEnabled = false;
        String[] attrLangTagSupport =
        { com.ibm.ldap.admin.utils.StaticVariables.LANGTAGSUPPORT };
        String[] attrLangTagEnable =
        { com.ibm.ldap.admin.utils.StaticVariables.LANGTAGENABLE };
        ldapCtx = ((LDAPServer) serverNode.getLDAPServer()).getDirCtx();
        Name name = null;
        Object strName = null;
        Object attVal = null;

        if (ldapCtx != null)
        {
            try
            {
                super.ldapParser = ldapCtx.getNameParser(""); //$NON-NLS-1$
                name = super.ldapParser.parse(""); //$NON-NLS-1$
                Attributes attrsLangTagSupport = ldapCtx.getAttributes(name,
                        attrLangTagSupport);
                Attributes attrsLangTagEnable = ldapCtx
                        .getAttributes(name, attrLangTagEnable);
                Attribute langVal = attrsLangTagSupport.get(com.ibm.ldap.admin.utils.StaticVariables.LANGTAGSUPPORT);
                Attribute enableVal = attrsLangTagEnable.get(com.ibm.ldap.admin.utils.StaticVariables.LANGTAGENABLE);
                if ((langVal != null)
                        && langVal.contains("1.3.6.1.4.1.4203.1.5.4")) //$NON-NLS-1$
                    if (enableVal != null
                            && enableVal.contains("1.3.6.1.4.1.4203.1.5.4")) //$NON-NLS-1$
                        isEnabled = true;
                    else
                        isEnabled = false;
                else
                    isEnabled = false;
            }
            catch (NamingException e)
            {
                IDSTrace.logError("Error in EditttrBean.isLanguageTagEnabled " + e);
            }
            catch (Exception e)
            {
                IDSTrace.logError("Error in EditttrBean.isLanguageTagEnabled " + e);
            }

        }

        return isEnabled;
    }

    /**
     * Reads the same root entry attribute used for tag support and returns true when it lists a
     * different fixed OID string; without a context, or on any error, the result is false.
     */
    public boolean isAllGroupsAllMembersSupported()
    {
        boolean isEnabled = false;
        String[] attrSupportedFeatures =
        { com.ibm.ldap.admin.utils.StaticVariables.LANGTAGSUPPORT };
        ldapCtx = ( (LDAPServer) serverNode.getLDAPServer()).getDirCtx();
        Hashtable attrHash = null;
        Object strName = null;
        Object attVal = null;

        if (ldapCtx != null)
        {
            try
            {
                super.ldapParser = ldapCtx.getNameParser(""); //$NON-NLS-1$
                Name name = super.ldapParser.parse(""); //$NON-NLS-1$
                Attributes attrsLangTagSupport = ldapCtx
                        .getAttributes(name, attrSupportedFeatures);
                Attribute supportedFeatures = attrsLangTagSupport
                        .get(com.ibm.ldap.admin.utils.StaticVariables.LANGTAGSUPPORT);
                if (supportedFeatures != null
                        && supportedFeatures.contains("1.3.18.0.2.32.31")) //$NON-NLS-1$
                {
                    isEnabled = true;
                }
            }

            catch (NamingException e)
            {
                IDSTrace.logError("Error in EditAttrBean.isAllGroupsAllMembersSupported "
                        + e.getMessage());
            }
            catch (Exception e)
            {
                IDSTrace.logError("Error in EditAttrBean.isAllGroupsAllMembersSupported "
                        + e.getMessage());
            }

        }
        return isEnabled;
    }

    /**
     * Returns true only when the schema's attribute table has entries for both ibm-allgroups and
     * ibm-allmembers whose string forms equal those names ignoring case; createPanels uses this to
     * decide whether the group tabs can work.
     */
    public boolean isCompatible()
    {
        boolean isITDS51 = false;
        Hashtable attributeHash = serverNode.getSchemaNode().getAttributeHashtable();
        String strIsGroup = null;
        String strIsGroupMember = null;
        if (attributeHash.get("ibm-allgroups") != null) //$NON-NLS-1$
            strIsGroup = attributeHash.get("ibm-allgroups").toString(); //$NON-NLS-1$
        if (attributeHash.get("ibm-allmembers") != null) //$NON-NLS-1$
            strIsGroupMember = attributeHash.get("ibm-allmembers").toString(); //$NON-NLS-1$
        if ((strIsGroup != null) && (strIsGroupMember != null) //$NON-NLS-1$
                && (strIsGroup.equalsIgnoreCase("ibm-allgroups")) //$NON-NLS-1$
                && (strIsGroupMember.equalsIgnoreCase("ibm-allmembers"))) //$NON-NLS-1$
        	isITDS51 = true;
        return isITDS51;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Commits the dialog: it validates and normalises the RDN field, computes the entry's full DN,
     * applies pending memberships, flushes every edited field into the shared vectors, sends the
     * changes to the server and then renames the entry if its RDN changed. Any rejected input or
     * failed server call throws IllegalUserDataException, which leaves the dialog open.
     */
    public void verifyChanges()
    {
        // After leaving the Memberships tab, the member and uniquemember display entries from
        // memberHash replace any entries of the same name in the modified list, so self-membership
        // edits made there are sent.
        if (iPreviousTab == MEMBERSHIPS_TAB)
        {
            String strName = null;
            AttrDisplayInfo adi = null;
            Enumeration keys = memberHash.keys();
            while (keys.hasMoreElements())
            {
                strName = (String) keys.nextElement();
                if ((strName.compareToIgnoreCase("member") == 0)
                        || (strName.compareToIgnoreCase("uniquemember") == 0))
                {
                    adi = (AttrDisplayInfo) memberHash.get(strName);
                    String strAttName = adi.getName();

                    for (int kk = 0; kk < super.modAttrs.size(); kk++)
                    {
                        if (((AttrDisplayInfo) super.modAttrs.elementAt(kk)).getName()
                                .compareToIgnoreCase(strAttName) == 0)
                        {
                            super.modAttrs.remove(kk);
                            super.modAttrs.addElement(adi);
                        }
                    } // end for

                }
            } // end while

        }

        // Store the RelativeDN and ParentDN values
        super.utmEditAttrBean.storeElement(new StringBuffer().append(strAuimlPrefix)
                .append("RelativeDN").toString()); //$NON-NLS-1$
        super.utmEditAttrBean.storeElement(new StringBuffer().append(strAuimlPrefix)
                .append("ParentDN").toString()); //$NON-NLS-1$

        String strRelativeDN = super.utmEditAttrBean.getValue(new StringBuffer().append(
                strAuimlPrefix).append("RelativeDN").toString()); //$NON-NLS-1$

        // An empty RDN shows the MISSINGRDN message and aborts the commit.
        if ((strRelativeDN == null) || (strRelativeDN.length() == 0))
        {
            new TaskMessage(super.utmEditAttrBean, comLoader.format("MISSINGRDN"), //$NON-NLS-1$
                    2).invoke();

            throw new IllegalUserDataException();
        }
        else
        {
            try
            {
                if (super.utmEditAttrBean.getValue(new StringBuffer().append(
                        strAuimlPrefix).append("RelativeDN").toString()) == null) //$NON-NLS-1$
                {
                    throw new IllegalUserDataException();
                }
                // The RDN is parsed and written back in normalised form, a name that parses to no
                // components is rejected, and the full DN is the parsed ParentDN with the RDN
                // appended.
                presentRDN = super.ldapParser.parse(super.utmEditAttrBean.getValue(new StringBuffer()
                        .append(strAuimlPrefix).append("RelativeDN").toString())); //$NON-NLS-1$
                if (presentRDN.size() == 0)
                {
                    throw new IllegalUserDataException();
                }
                super.utmEditAttrBean.setValue(new StringBuffer().append(strAuimlPrefix)
                        .append("RelativeDN").toString(), presentRDN.toString()); //$NON-NLS-1$
                addDn = super.ldapParser
                        .parse(super.utmEditAttrBean
                                .getValue(new StringBuffer()
                                        .append(strAuimlPrefix).append(
                                                "ParentDN").toString())) //$NON-NLS-1$
                        .addAll(presentRDN);

            } // end try

            catch (NamingException e)
            {
                IDSTrace.logError("Error in EditAttrBean.verifyChanges " + e);
                throw new IllegalUserDataException(e.toString());
            }

            catch (TaskDefinitionException e)
            {
                IDSTrace.logError("Error in EditAttrBean.verifyChanges " + e);

            }
        }
        // Pending group additions and deletions are applied before the entry's own attributes, but
        // only for existing entries on servers with the group features.
        if( boolVersion && !newFlag && !auxFlag && !boolFlag && !boolMembershipTabRemoved
                && isAllGroupsAllMembersSupported())
            saveMemberships(true);
        // Member fields are flushed both when the Members tab was just left and when it is
        // current, so edits there are caught whichever way the commit starts.
        if (iPreviousTab == MEMBERS_TAB)
            updateModifiedSingleValues(memberAttrsWithSingleValHash);
        updateModifiedSingleValues(singleValAttrsHash);
        updateModifiedSingleValues(multiValAttrsWithSingleValHash);
        if (iCurrentTab == MEMBERS_TAB)
            updateModifiedSingleValues(memberAttrsWithSingleValHash);
        updateModifiedBooleanValuesInVerify();

        convertAndUpdateModifiedObject();

        // Only an existing entry can be renamed; a differing RDN is sent as a rename, and a
        // non-zero return aborts the commit.
        if (!newFlag && !auxFlag && !boolFlag)
        {
            if (!origRDN.equals(presentRDN))
            {
                Name name = objectNode.getName();
                int rc;
                String s1;
                Name newRDN = null;
                try
                {
                    s1 = super.utmEditAttrBean.getValue(new StringBuffer().append(
                            strAuimlPrefix).append("RelativeDN").toString()); //$NON-NLS-1$
                    newRDN = (Name) super.ldapParser.parse(s1);
                }

                catch (NamingException nme)
                {
                    IDSTrace.logError("Error in EditAttrBean.verifyChanges " + nme);
                    throw new IllegalUserDataException(nme.toString());
                }

                if ((rc = ldapServer.rename(name, newRDN, super.utmEditAttrBean)) != 0)
                {
                    if (auxFlag)
                        boolOver = true;
                    IDSTrace.logError("Error in EditAttrBean.verifyChanges K is not 0"); //$NON-NLS-1$

                    throw new IllegalUserDataException();
                }

                // When the logged-in user renamed their own entry, the session user name is
                // rebuilt from the original DN's prefix plus the new RDN text so later operations
                // use the new DN.
                if (boolSameUser)
                {
                    try
                    {
                        Name origRDN = super.ldapParser.parse(strDN);
                        Name prefix = origRDN.getPrefix(origRDN.size() - 1);
                        Name modifiedRDN = prefix.addAll(new CompositeName(s1));
                        if (userMgmt != null)
                        {
                            ((IDSUser) userMgmt.getObject("IDSUser")).setUserName(modifiedRDN //$NON-NLS-1$
                                    .toString());
                        }
                    }
                    catch (NamingException ne)
                    {
                        IDSTrace.logError("Error in setting IDSUser DN");
                    }
                }
                boolOver = false;

            } // end if (orig rdn is not equal to present rdn)

        } // end if (!newFlag)

    }

    /**
     * The commit is done in verifyChanges; this method does nothing.
     */
    public void save()
    {

    } // end save()

    /**
     * Fills the RelativeDN and ParentDN fields and the object class list for the entry being
     * edited or created. A suffix entry shows its whole DN as the RDN with an empty parent; a new
     * entry starts with an empty RDN and the current node as parent; any other entry splits its DN
     * into the leading RDN and the remainder. origRDN and origParent are set here for rename
     * detection in verifyChanges.
     */
    public void populateObjectClassValues()
    {
        Name nodeName = null;

        if (objectNode != null)
        {
            strDN = objectNode.getName().toString();
            nodeName = (Name) objectNode.getName();
        }
        else
        {
            strDN = ""; //$NON-NLS-1$
        }

        String strRelDN = null, strParentDN = null, strTemp = null;
        Name rdnName = null, pdnName = null;
        int index = strDN.indexOf(","); //$NON-NLS-1$
        if (serverNode.getSuffixes().contains(nodeName) && !newFlag)
        {
            super.utmEditAttrBean.setValue(new StringBuffer().append(strAuimlPrefix)
                    .append("RelativeDN").toString(), strDN); //$NON-NLS-1$
            super.utmEditAttrBean.setValue(new StringBuffer().append(strAuimlPrefix)
                    .append("ParentDN").toString(), ""); //$NON-NLS-1$
            this.origRDN = (Name) objectNode.getName(); // Used to detect a rename of the entry

            origParent = null;
        }
        else
        {

            // For a new entry the selected node's DN, or an empty string when there is none,
            // becomes the parent.
            if (newFlag)
            {
                strRelDN = ""; //$NON-NLS-1$
            }
            else
            {

                try
                {
                    // The RDN is the component at index size minus one of the parsed DN; a parse
                    // failure is logged and leaves it null.
                    Name userName = ldapCtx.getNameParser("") //$NON-NLS-1$
                            .parse(strDN);
                    int count = userName.size();
                    strRelDN = (String) userName.get(count - 1);
                }
                catch (NamingException ne)
                {
                    IDSTrace.logError("Error in EditAttrBean.populateObjectClassValues "
                            + ne);
                }
            }
            try
            {
                origRDN = (Name) super.ldapParser.parse(strRelDN);
            }
            catch (NamingException e)
            {
                IDSTrace.logError("Error in EditAttrBean.populateObjectClassValues " + e);
            }
            if (newFlag)
            {
                strParentDN = strDN;
            }
            else
            {
                // The parent is the text after the RDN and the comma that follows it: for
                // "cn=a,o=sample" with RDN "cn=a" (4 characters), the remainder is ",o=sample" and
                // the parent is "o=sample". This assumes the DN text begins with the RDN exactly
                // as parsed.
                strTemp = strDN.substring(strRelDN.length());
                strParentDN = strTemp.substring(strTemp.indexOf(",") + 1); //$NON-NLS-1$
            }
            try
            {
                origParent = (Name) super.ldapParser.parse(strParentDN);
            }
            catch (NamingException e)
            {
                IDSTrace.logError("Error in EditAttrBean.populateObjectClassValues " + e);
            }

            super.utmEditAttrBean.setValue(new StringBuffer().append(strAuimlPrefix)
                    .append("RelativeDN").toString(), strRelDN); //$NON-NLS-1$
            super.utmEditAttrBean.setValue(new StringBuffer().append(strAuimlPrefix)
                    .append("ParentDN").toString(), strParentDN); //$NON-NLS-1$
        }

        // With the show flag set the Browse button is shown so a parent can be picked; otherwise
        // the ParentDN field is made read-only.
        if (showFlag)
            super.utmEditAttrBean.setShown(new StringBuffer().append(strAuimlPrefix)
                    .append("Browse").toString(), true); //$NON-NLS-1$
        else
            super.utmEditAttrBean.setReadOnly(new StringBuffer().append(strAuimlPrefix)
                    .append("ParentDN").toString(), true); //$NON-NLS-1$

        // For a new or extended entry the object class choices come from displayObj, read by
        // casting this bean to NewObjectAction; each becomes a valid value with the id "vd" plus
        // the class name.
        if (newFlag || auxFlag)
        {
            try
            {
                String strObjectClass = null;
                for (int i = 0; i < ((NewObjectAction) this).displayObj.size(); i++)
                {
                    strObjectClass = (String) ((NewObjectAction) this).displayObj
                            .elementAt(i);
                    ValueDescriptor vdObjectClass = new ValueDescriptor(
                            new StringBuffer().append("vd").append(strObjectClass).toString(), strObjectClass); //$NON-NLS-1$

                    super.utmEditAttrBean.addValidValue(new StringBuffer().append(
                            strAuimlPrefix).append("objectClass").toString(), null,
                            vdObjectClass);
                } //

            } // end outer try

            catch (TaskDefinitionException tde)
            {
                IDSTrace
                        .logError("Error in EditAttrBean.populateObjectClassValues "
                                + tde);
            }
        }

        else
        {
            ValueDescriptor vdTmpObjectClass = null;
            // For an existing entry every objectclass value read from the server is offered as a
            // valid value in the same "vd" plus name form.
            if ((att = objectNode.getObjectAttributes(0)) != null)
            {
                try
                {
                    for (NamingEnumeration as = att.getAll(); as.hasMore();)
                    {
                        Attribute attrib = (Attribute) as.next();
                        if (attrib.getID().equalsIgnoreCase("objectclass"))
                        {
                            for (NamingEnumeration adel = attrib.getAll(); adel.hasMore();)
                            {
                                String attrVal = (String) adel.next();
                                vdTmpObjectClass = new ValueDescriptor(new StringBuffer()
                                        .append("vd") //$NON-NLS-1$
                                        .append(attrVal).toString(), attrVal);
                                super.utmEditAttrBean.addValidValue(new StringBuffer().append(
                                        strAuimlPrefix).append("objectClass").toString(),
                                        null, vdTmpObjectClass);
                            }
                        }
                    } // end for
                }
                catch (TaskDefinitionException tde)
                {
                    IDSTrace.logError("Error in EditAttrBean.populateObjectClassValues "
                            + tde);
                }
                catch (NamingException ne)
                {
                    IDSTrace.logError("Error in EditAttrBean.populateObjectClassValues "
                            + ne);
                }
            }

            else
            {
                IDSTrace.logError("Error in EditAttrBean.populateObjectClassValues att is null"); //$NON-NLS-1$
            }
        }
    } // end populateObjectClasses

    /**
     * Puts each required attribute's values into its control: a text field for single values, a
     * true or false radio pair for booleans, and a list for multi-valued attributes. In a tag view
     * the tag's values are used and binary values are shown as numbered labels. Multi-valued
     * attributes with exactly one value are shown as plain text and recorded in
     * multiValAttrsWithSingleValHash so direct edits are picked up.
     */
    public void setMustDisplayParams()
    {
        iVecSize = vecMustAttrName.size();
        String strNameVal = null, strBooleanVal = null, strAttrValue = null;
        Boolean bMultiValue, bBoolean, bBinary;
        for (int i = 0; i < iVecSize; i++)
        {
            String strMustAttr = vecMustAttrName.elementAt(i).toString();
            strAttrValue = new String(strMustAttr);
            Vector value = null;

            // The untagged or the tagged value vector is chosen by whether a tag view is active;
            // both come from createPanels.
            if (boolChangeView == false)
                value = (Vector) vecMustAttrVal.elementAt(i);
            else

                value = (Vector) vecMustAttrValLang.elementAt(i);

            bMultiValue = (Boolean) vecMustAttrMultiValued.elementAt(i);
            bBoolean = (Boolean) vecMustAttrBoolean.elementAt(i);
            bBinary = (Boolean) vecMustAttrBinary.elementAt(i);

            String strPrefix;
            if (bMultiValue == false)
            {
                if (bBoolean == false)
                {
                    strPrefix = new StringBuffer().append(strRequiredAttributesGroup)
                            .append(".").append(strMustAttr).toString(); //$NON-NLS-1$

                    String strBuffer = (String) value.elementAt(0);
                    strNameVal = new String(strBuffer);
                    int iAttrValLength = strNameVal.length();
                    super.utmEditAttrBean.setValue(strPrefix, strNameVal);
                }

                else
                {
                    // A value of "true" ignoring case selects the String2 button; any other value
                    // selects String3.
                    strPrefix = new StringBuffer().append(strRequiredAttributesGroup)
                            .append(".").append(strMustAttr).toString(); //$NON-NLS-1$
                    if (boolChangeView == false)
                        value = (Vector) vecMustAttrVal.elementAt(i);
                    else
                        value = (Vector) vecMustAttrValLang.elementAt(i);

                    strNameVal = (String) value.elementAt(0);

                    boolean b = true;
                    if (strNameVal.compareToIgnoreCase("true") == 0)
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String2")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    }
                    else
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String3")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    } // end else false
                }

            } // end if (!bMultiValue)

            else if (bMultiValue == true)
            {
                ValueDescriptor vd = null;
                String str = null;
                // Any count other than one, including zero, fills a list: each value becomes a
                // valid value and the first is selected. Display text over 60 characters is cut to
                // its first 59 plus "...", so a 75-character value shows as 62 characters; the
                // update methods skip texts ending in "..." so the cut form is never written back.
                if ((value).size() != 1 )
                {
                    if (strCurrentView.compareTo(comLoader.format("NOTAGS")) == 0) //$NON-NLS-1$

                    {
                        // No NOTAGS selected i.e ChangeView is not pressed before.
                        for (int j = 0; j < value.size(); j++)
                        {
                            str = (String) value.elementAt(j);
                            String strDisplay = new String(str);
                            if (strDisplay.length() > 60)
                                strDisplay = strDisplay.substring(0, 59).concat("..."); //$NON-NLS-1$

                            ValueDescriptor vdTemp = new ValueDescriptor(new StringBuffer()
                                    .append(strMustAttr).append("VD").append(str).toString(), strDisplay); //$NON-NLS-1$

                            super.utmEditAttrBean.addValidValue(new StringBuffer().append(
                                    strRequiredAttributesGroup).append(".").append(
                                    strMustAttr).toString(), null, vdTemp);
                            if (j == 0)
                            {
                                super.utmEditAttrBean.setValue(new StringBuffer().append(
                                        strRequiredAttributesGroup).append(".").append(
                                        strMustAttr).toString(), str);

                            }
                        }
                        // The list path is complete, so the loop moves to the next attribute.
                        continue;

                    }
                    else
                    // In case of the view of the value for a particular language tag.
                    {
                        try
                        {
                            if (bBinary == false)
                            // Other than Binary.
                            {
                                for (int j = 0; j < value.size(); j++)
                                {
                                    str = (String) value.elementAt(j);
                                    String strDisplay = new String(str);
                                    if (strDisplay.length() > 60)
                                        strDisplay = strDisplay.substring(0, 59).concat("...");

                                    ValueDescriptor vdTemp = new ValueDescriptor(
                                            new StringBuffer().append(strMustAttr).append(
                                                    "VD").append(str).toString(), strDisplay);

                                    super.utmEditAttrBean.addValidValue(new StringBuffer()
                                            .append(strRequiredAttributesGroup).append(".")
                                            .append(strMustAttr).toString(), null, vdTemp);
                                    if (j == 0)
                                    {
                                        super.utmEditAttrBean.setValue(
                                                new StringBuffer().append(
                                                        strRequiredAttributesGroup).append(
                                                        ".").append(strMustAttr).toString(), str);

                                    }
                                }// end for
                            }

                            // Binary Values
                            else
                            {
                                // Binary values in a tag view are listed as the BINARYVALUES text,
                                // two spaces and a locale-formatted number, so three values show
                                // labels ending in 1, 2 and 3; a single value shows label 1
                                // directly.
                                AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable
                                .get(strMustAttr);
                                if (adi != null)
                                {
                                    Hashtable langAttrDispInfo = adi.getHashLanguageTag();
                                    if (langAttrDispInfo != null)
                                    {
                                        Vector binVals = (Vector) langAttrDispInfo
                                                .get(strCurrentView);
                                        String binaryText = new StringBuffer().append(
                                                super.resourceLoader
                                                        .format("BINARYVALUES")) //$NON-NLS-1$
                                                        .append("  ").toString(); //$NON-NLS-1$
                                        String num = ""; //$NON-NLS-1$
                                        if (binVals != null)
                                        {
                                            if (binVals.size() != 1)
                                            // For binary multivalued data with same
                                            // language tag selected.
                                            {
                                                for (int kk = 0; kk < binVals.size(); kk++)
                                                {
                                                    num = NumberFormat.getInstance(
                                                            super.locale).format(kk + 1);
                                                    String binValue = new StringBuffer()
                                                            .append(binaryText)
                                                            .append(num)
                                                            .toString();

                                                    vd = new ValueDescriptor(new StringBuffer()
                                                            .append(strMustAttr).append(
                                                                    "VD").append(
                                                                    strMustAttr).append(
                                                                    kk).toString(), binValue);

                                                    super.utmEditAttrBean.addValidValue(
                                                            new StringBuffer().append(
                                                                    strOptionalAttributesGroup)
                                                                    .append(".").append(
                                                                            strMustAttr)
                                                                    .toString(), null, vd);
                                                    if (kk == 0)
                                                    {
                                                        super.utmEditAttrBean.setValue(
                                                                new StringBuffer().append(
                                                                        strOptionalAttributesGroup)
                                                                        .append(".").append(
                                                                                strMustAttr)
                                                                        .toString(),
                                                                binValue);

                                                    }
                                                }// end for
                                            }
                                            else
                                            {
                                                num = NumberFormat.getInstance(
                                                        super.locale).format(1);
                                                String binValue = new StringBuffer().append(
                                                        binaryText).append(num).toString();
                                                super.utmEditAttrBean.setValue(
                                                        new StringBuffer().append(
                                                                strOptionalAttributesGroup)
                                                                .append(".").append(
                                                                        strMustAttr)
                                                                .toString(), binValue);
                                            }

                                        }

                                    }
                                }

                            }

                        }
                        catch (Exception e)
                        {
                            IDSTrace.logError("Error in EditAttrBean.setMustDisplayParams() "
                                    + e.getMessage());
                        } // end inner catch

                    } // end inner else.

                }

                // The multivalued attribute has only one value.
                else
                {
                    // Binary attributes stay out of the single-value table, since their text is a
                    // label and not data.
                    vd = null;
                    String strAttrName = new String(new StringBuffer().append(
                            strRequiredAttributesGroup).append(".").append(strMustAttr) //$NON-NLS-1$
                            .toString());

                    if (bBinary == false)
                    {
                        multiValAttrsWithSingleValHash.put(strAttrName, value);
                    }
                    strNameVal = (String) value.elementAt(0);

                    strAttrValue = new String(strNameVal);
                    int iAttrValLength = strAttrValue.length();

                    super.utmEditAttrBean.setValue(strAttrName, strAttrValue);
                }
            } // end if (bMultiValue)

        }

    } // end setMustDisplayParams

    /**
     * Optional counterpart of setMustDisplayParams with the "OptionalAttrs" prefix. Optional
     * attributes may have no values, so an empty value vector leaves text fields blank and skips
     * list attributes, and booleans get a third String1 button selected when the stored value is
     * neither true nor false.
     */
    public void setMayDisplayParams()
    {
        String strNameVal, strBooleanVal;
        Boolean bMultiValue, bBoolean, bBinary;

        iVecSize = vecMayAttrName.size();
        for (int j = 0; j < iVecSize; j++)
        {
            String strMayAttr = vecMayAttrName.elementAt(j).toString(); // Name of the
                                                                        // Attribute
            String strAttrValue = new String(strMayAttr);

            Vector value = null;

            // The value vectors can be empty for optional attributes, in which case value stays
            // null and the branches below treat the attribute as having no value.
            if (boolChangeView == false)
            {
                if (!vecMayAttrVal.isEmpty())
                    value = (Vector) vecMayAttrVal.elementAt(j);
            }

            else
            {

                if (!vecMayAttrValLang.isEmpty())
                    value = (Vector) vecMayAttrValLang.elementAt(j);
            }

            bMultiValue = (Boolean) vecMayAttrMultiValued.elementAt(j);
            bBoolean = (Boolean) vecMayAttrBoolean.elementAt(j);
            bBinary = (Boolean) vecMayAttrBinary.elementAt(j);
            String strPrefix;
            if (bMultiValue == false)
            {
                if (bBoolean == false)
                {
                    strNameVal = ""; //$NON-NLS-1$
                    if (value != null)
                        strNameVal = (String) value.elementAt(0);

                    String strValue = new String(strNameVal);

                    strPrefix = new StringBuffer().append(strOptionalAttributesGroup)
                            .append(".").append(strMayAttr).toString(); //$NON-NLS-1$

                    int iAttrValueLength = strValue.length();

                    super.utmEditAttrBean.setValue(strPrefix, strValue);
                } // if bBoolean

                else
                {
                    strPrefix = new StringBuffer().append(strOptionalAttributesGroup)
                            .append(".").append(strMayAttr).toString(); //$NON-NLS-1$
                    Vector tempValue = null;
                    
                    if (!vecMayAttrVal.isEmpty())
                        tempValue = (Vector) vecMayAttrVal.elementAt(j);

                    strNameVal = ""; //$NON-NLS-1$
                    if (tempValue != null)
                        strNameVal = (String) tempValue.elementAt(0);
                    boolean b = true;
                    // "true" selects String2, "false" selects String3 and anything else, including
                    // an empty value, selects String1.
                    if (strNameVal.compareToIgnoreCase("true") == 0)
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String2")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    }

                    else if (strNameVal.compareToIgnoreCase("false") == 0)
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String3")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    }
                    else
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String1")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);

                    } // end inner else
                } // end inner else
            } // end if (!bMultiValue)
            else if (bMultiValue == true)
            {
                ValueDescriptor vd = null;
                String str = null;
                // With no value vector nothing is shown for a multi-valued attribute.
                if (value != null)
                {
                    if (value.size() != 1)
                    {
                        if (strCurrentView.compareTo(comLoader.format("NOTAGS")) == 0) //$NON-NLS-1$
                        {
                            // No NOTAGS selected i.e ChangeView is not pressed
                            // before.
                            for (int i = 0; i < value.size(); i++)
                            {
                                str = (String) value.elementAt(i);
                                String strDisplay = new String(str);
                                if (strDisplay.length() > 60)
                                    strDisplay = strDisplay.substring(0, 59).concat("..."); //$NON-NLS-1$

                                ValueDescriptor vdTemp = new ValueDescriptor(
                                        new StringBuffer().append(strMayAttr).append(
                                                "VD").append(str).toString(), strDisplay); //$NON-NLS-1$

                                super.utmEditAttrBean.addValidValue(new StringBuffer()
                                        .append(strOptionalAttributesGroup).append(".")
                                        .append(strMayAttr).toString(), null, vdTemp);
                                if (i == 0)
                                {
                                    super.utmEditAttrBean.setValue(
                                            new StringBuffer().append(
                                                    strOptionalAttributesGroup).append(
                                                    ".").append(strMayAttr).toString(), str);

                                }
                            }
                            // The untagged list path is complete for this attribute.
                            continue;
                        }
                        else
                        {
                            try
                            {
                                // In case of the view of the value for a
                                // particular language tag.
                                if (bBinary == false)
                                // Other than Binary.
                                {

                                    for (int i = 0; i < value.size(); i++)
                                    {
                                        str = (String) value.elementAt(i);

                                        String strDisplay = new String(str);
                                        if (strDisplay.length() > 60)
                                            strDisplay = strDisplay.substring(0, 59).concat("...");

                                        ValueDescriptor vdTemp = new ValueDescriptor(
                                                new StringBuffer().append(strMayAttr)
                                                        .append("VD").append(str).toString(), //$NON-NLS-1$
                                                strDisplay);

                                        super.utmEditAttrBean.addValidValue(
                                                new StringBuffer().append(
                                                        strOptionalAttributesGroup)
                                                        .append(".").append(strMayAttr)
                                                        .toString(), null, vdTemp);
                                        if (i == 0)
                                        {
                                            super.utmEditAttrBean.setValue(
                                                    new StringBuffer().append(
                                                            strOptionalAttributesGroup)
                                                            .append(".").append(
                                                                    strMayAttr)
                                                            .toString(), str);

                                        }
                                    } // end for
                                } // end outer if

                                else
                                {
                                    AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable
                                            .get(strMayAttr);
                                    if (adi != null)
                                    {
                                        Hashtable langAttrDispInfo = adi.getHashLanguageTag();
                                        if (langAttrDispInfo != null)
                                        {
                                            Vector binVals = (Vector) langAttrDispInfo
                                                    .get(strCurrentView);

                                            String binaryText = new StringBuffer().append(
                                                    super.resourceLoader
                                                            .format("BINARYVALUES")) //$NON-NLS-1$
                                                    .append("  ").toString(); //$NON-NLS-1$
                                            String num = "";//$NON-NLS-1$
                                            if (binVals != null)
                                            {
                                                if (binVals.size() != 1)
                                                // For binary multivalued data with same
                                                // language tag selected.
                                                {
                                                    for (int kk = 0; kk < binVals.size(); kk++)
                                                    {
                                                        num = NumberFormat.getInstance(
                                                                super.locale).format(kk + 1);
                                                        String binValue = new StringBuffer()
                                                                .append(binaryText).append(
                                                                        num).toString();

                                                        vd = new ValueDescriptor(
                                                                new StringBuffer().append(
                                                                        strMayAttr).append(
                                                                        "VD").append(
                                                                        strMayAttr)
                                                                        .append(kk).toString(),
                                                                binValue);

                                                        super.utmEditAttrBean
                                                                .addValidValue(
                                                                        new StringBuffer()
                                                                                .append(
                                                                                        strOptionalAttributesGroup)
                                                                                .append(
                                                                                        ".")
                                                                                .append(
                                                                                        strMayAttr)
                                                                                .toString(),
                                                                        null, vd);
                                                        if (kk == 0)
                                                        {
                                                            super.utmEditAttrBean
                                                                    .setValue(
                                                                            new StringBuffer()
                                                                                    .append(
                                                                                            strOptionalAttributesGroup)
                                                                                    .append(
                                                                                            ".")
                                                                                    .append(
                                                                                            strMayAttr)
                                                                                    .toString(),
                                                                            binValue);

                                                        }
                                                    }// end for
                                                }
                                                else
                                                {
                                                    num = NumberFormat.getInstance(
                                                            super.locale).format(1);
                                                    String binValue = new StringBuffer()
                                                            .append(binaryText).append(num)
                                                            .toString();

                                                    super.utmEditAttrBean.setValue(
                                                            new StringBuffer().append(
                                                                    strOptionalAttributesGroup)
                                                                    .append(".").append(
                                                                            strMayAttr)
                                                                    .toString(), binValue);
                                                } // end INner else.
                                            }
                                        }
                                    }
                                } // end else of main if.
                            }
                            catch (Exception e)
                            {
                                IDSTrace
                                        .logError("Error in EditAttrBean.setMayDisplayParams() "
                                                + e.getMessage());
                            } // end if view pressed

                        } // end else
                    }// if size >1 .
                    else
                    {
                        // A multi-valued attribute holding one value is shown as plain text; in a
                        // tag view a binary one shows label 1 only when the tag holds exactly one
                        // value, otherwise the field is set from a null text.
                        vd = null;
                        strNameVal = null;
                        String strAttrName = new StringBuffer().append(
                                strOptionalAttributesGroup).append(".").append(strMayAttr)
                                .toString();

                        if (bBinary == false)
                        {
                            multiValAttrsWithSingleValHash.put(strAttrName, value);
                        }

                        if (strCurrentView.compareTo(comLoader.format("NOTAGS")) == 0) //$NON-NLS-1$
                        // No NOTAGS selected i.e ChangeView is not pressed before.
                        {
                            String str1 = (String) value.elementAt(0);

                            strNameVal = new String(str1);
                        }
                        else
                        // In case of the view of the value for a particular language
                        // tag.
                        {
                            try
                            {
                                if (bBinary == true)
                                // Binary values.
                                {
                                    AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable
                                            .get(strMayAttr);
                                    if (adi != null)
                                    {
                                        Hashtable langAttrDispInfo = adi.getHashLanguageTag();
                                        if (langAttrDispInfo != null)
                                        {
                                            Vector binVals = (Vector) langAttrDispInfo
                                                    .get(strCurrentView);

                                            if ((binVals != null) && (binVals.size() == 1))
                                            {
                                                String binaryText = new StringBuffer()
                                                        .append(
                                                                super.resourceLoader
                                                                        .format("BINARYVALUES")).append("  ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

                                                String num = NumberFormat.getInstance(
                                                        super.locale).format(1);
                                                strNameVal = new StringBuffer().append(
                                                        binaryText).append(num).toString();
                                            }

                                        }
                                    }
                                }

                                else
                                {
                                    String str1 = (String) value.elementAt(0);
                                    strNameVal = new String(str1);
                                    int iAttrValLength = strAttrValue.length();
                                }
                            }
                            catch (Exception e)
                            {
                                IDSTrace.logError("Error in EditAttrBean.setMayDisplayParams() "
                                        + e.getMessage());
                            } // end inner catch

                        } // end inner else

                        super.utmEditAttrBean.setValue(strAttrName, strNameVal);

                    }

                }// if value it not null

            } // else if

        } // end for

    } // end setMayDisplayParams

    /**
     * Fills the Members tab controls from the member attribute vectors in the same way as the
     * required tab. List entries here use the value's index in their ids, for example memberVD0,
     * and a member attribute with one value is recorded in memberAttrsWithSingleValHash so its
     * text field can be edited directly.
     */
    public void setMemberDisplayParams()
    {
        String strMemberAttr;
        Boolean bMultiValue, bBoolean, bBinary;
        iVecSize = vecMemberAttrName.size();
        for (int i = 0; i < iVecSize; i++)
        {
            strMemberAttr = vecMemberAttrName.elementAt(i).toString();
            String strNameVal;
            Vector vecMembers = (Vector) vecMemberAttrVal.elementAt(i);
            bMultiValue = (Boolean) vecMemberAttrMultiValued.elementAt(i);
            bBoolean = (Boolean) vecMemberAttrBoolean.elementAt(i);
            bBinary = (Boolean) vecMemberAttrBinary.elementAt(i);
            String strPrefix;
            if (bMultiValue == false)
            {
                if (bBoolean == false)
                {
                    String strBuffer = (String) vecMembers.elementAt(0);

                    String strNmVal = new String(strBuffer);
                    strPrefix = new StringBuffer().append(strMemberAttributesGroup)
                            .append(".").append(strMemberAttr).toString(); //$NON-NLS-1$

                    int iAttrValLength = strNmVal.length();
                    super.utmEditAttrBean.setValue(strPrefix, strNmVal);
                } // if (!bBoolean)
                else
                {
                    strPrefix = new StringBuffer().append(strMemberAttributesGroup)
                            .append(".").append(strMemberAttr).toString(); //$NON-NLS-1$

                    Vector value = (Vector) vecMemberAttrVal.elementAt(i);

                    String strNameVall = (String) value.elementAt(0);
                    boolean b = true;
                    if (strNameVall.compareToIgnoreCase("true") == 0)
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String2")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    }
                    else if (strNameVall.compareToIgnoreCase("false") == 0)
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String3")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    }
                    else
                    {
                        strPrefix = new StringBuffer().append(strPrefix).append("String1")
                                .toString();
                        super.utmEditAttrBean.setSelected(strPrefix, b);
                    } // end else
                } // end else
            } // end if bMultivalue
            else if (bMultiValue == true)
            {
                String str = null;

                // Zero or several values go to a list with long texts cut to 59 characters plus
                // "..."; the first is selected.
                if (vecMembers.size() != 1)
                {
                    for (int j = 0; j < vecMembers.size(); j++)
                    {
                        str = (String) vecMembers.elementAt(j);

                        String strDisplay = new String(str);

                        if (strDisplay.length() > 60)
                            strDisplay = strDisplay.substring(0, 59).concat("...");

                        ValueDescriptor vdTemp = new ValueDescriptor(new StringBuffer()
                                .append(strMemberAttr).append("VD").append(j).toString(), strDisplay); //$NON-NLS-1$

                        super.utmEditAttrBean.addValidValue(new StringBuffer().append(
                                strMemberAttributesGroup).append(".").append(strMemberAttr)
                                .toString(), null, vdTemp);
                        if (j == 0)
                        {
                            super.utmEditAttrBean.setValue(new StringBuffer().append(
                                    strMemberAttributesGroup).append(".").append(
                                    strMemberAttr).toString(), str);

                        }
                    }
                    continue;

                }
                else
                {
                    // Only this single-value branch reaches the setValue below, because the list
                    // branch continues to the next attribute.
                    String strBufferVal = (String) vecMembers.elementAt(0);

                    strNameVal = new String(strBufferVal);

                    String strNameV = new StringBuffer().append(strMemberAttributesGroup)
                            .append(".").append(strMemberAttr).toString(); //$NON-NLS-1$

                    if (bBinary == false)
                    {
                        memberAttrsWithSingleValHash.put(strNameV, vecMembers);
                    }

                    int iBuffLength = strNameVal.length();
                }
                super.utmEditAttrBean.setValue(new StringBuffer().append(
                        strMemberAttributesGroup).append(".").append(strMemberAttr)
                        .toString(), strNameVal);
            } // else if boolean true
        }
    } // end setMemberDisplayParams

    /**
     * Handles a tab switch: the newly selected tab becomes current, fields typed on the tab being
     * left are flushed into the held values, and the panel is rebuilt. The flush must precede
     * replaceWholePanel, which resets every control from the held values and would otherwise lose
     * typed text; nothing is flushed when leaving Memberships, which has no attribute fields.
     */
    public void selectionChanged(TaskSelectionEvent event)
    {
        int iSelectedRow[] = super.utmEditAttrBean.getSelectedRows(new StringBuffer().append(
                strAuimlPrefix).append("TabbedPane").toString()); //$NON-NLS-1$

        iPreviousTab = iCurrentTab;
        iCurrentTab = iSelectedRow[0];
        tabSelectionAction();
        if (iPreviousTab != MEMBERSHIPS_TAB)
        {
            updateModifiedSingleValues(singleValAttrsHash);
            updateModifiedSingleValues(multiValAttrsWithSingleValHash);
            updateModifiedBooleanValues();
            updateTextFieldValues(iPreviousTab);
        }
        replaceWholePanel();
       
    }

	/**
	 * Dispatches button presses. It strips the prefix and group name from the element id to get
	 * the attribute name, then acts on the button's caption: opening the multiple-values, binary
	 * or language tag dialog, switching the tag view, handling the Members Update and Memberships
	 * Add, Remove and Save buttons, cancelling, or browsing for a parent DN.
	 */
	public void actionPerformed(TaskActionEvent event) 
    {
        if (boolMultipleValuesPanelLaunched == true)
            return;
        // A tab or page activation names the bare tab ("Memberships"), which the stripping below
        // cannot take; selectionChanged handles tab changes.
        if (event.getActionCommand().equals("ACTIVATED"))
            return;
        strElementName = event.getElementName();

        if (strElementName.startsWith("editAttributes.")) //$NON-NLS-1$
            strAuiml = "editAttributes."; //$NON-NLS-1$

        // The caption, not the id, tells which kind of button was pressed, so the captions come
        // from the same resource loader used when the panels were built.
        String strTemp = super.utmEditAttrBean.getCaptionText(strElementName);

        if (strElementName.startsWith(strAuimlPrefix))
            strElementName = strElementName.substring(strAuimlPrefix.length());

        // After dropping "RequiredAttrs." the id still carries a button-specific lead whose length
        // depends on the caption; removing that fixed count leaves the attribute name used to look
        // up the attribute below.
        if (strElementName.startsWith(strRequiredAttributesGroup))
        {
            strElementName = strElementName.substring(strRequiredAttributesGroup
                    .length() + 1);
            strPanelName = strRequiredAttributes;
            if (strTemp.compareTo(resLoader.format("MULTIPLEVALUES")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(14);
            else if (strTemp.compareTo(resLoader.format("BINARYVALUES")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(10);
            else if (strTemp.compareTo(resLoader.format("MEMBERS")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(7);
            else if (strTemp.compareTo(resLoader.format("LANGUAGETAGS")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(12);
        }
        else if (strElementName.startsWith(strOptionalAttributesGroup))
        {
            strElementName = strElementName.substring(strOptionalAttributesGroup
                    .length() + 1);
            strPanelName = strOptionalAttributes;
            if (strTemp.compareTo(resLoader.format("MULTIPLEVALUES")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(14);
            else if (strTemp.compareTo(resLoader.format("BINARYVALUES")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(10);
            else if (strTemp.compareTo(resLoader.format("MEMBERS")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(7);
            else if (strTemp.compareTo(resLoader.format("LANGUAGETAGS")) == 0) //$NON-NLS-1$
                strElementName = strElementName.substring(12);
            // For an optional attribute the description passed to the dialogs is found by the
            // attribute's position in vecMayAttrName.
            int iIndex = vecMayAttrName.indexOf(strElementName);
            strAttrDesc = (String) vecMayAttrDesc.elementAt(iIndex);
        }

		else if (strElementName.startsWith(strMemberAttributesGroup) ||
				strElementName.startsWith("members")) //$NON-NLS-1$
		{
			strElementName = strElementName
					.substring(strMemberAttributesGroup.length() + 1);
			strPanelName = strMemberAttributes;

			if (strTemp.compareTo(resLoader.format("MULTIPLEVALUES")) == 0) //$NON-NLS-1$
			{
				strElementName = strElementName.substring(14);
			}
			else if (strTemp.compareTo(resLoader.format("BINARYVALUES")) == 0) //$NON-NLS-1$

			{
				strElementName = strElementName.substring(10);
			}
			else if (strTemp.compareTo(resLoader.format("MEMBERS")) == 0) //$NON-NLS-1$

			{
				strElementName = strElementName.substring(7);
			}

			// The Members tab Update button flushes single member fields and commits the
			// attributes at once, ignoring a rejected commit, then rebuilds with the flag set so
			// the member list is refetched, and reselects the Members tab because the rebuild
			// resets the selection.
			if (strTemp.compareTo("Update") == 0) //$NON-NLS-1$
			{
				boolMembersUpdateButtonClicked = true;
				updateModifiedSingleValues(memberAttrsWithSingleValHash);
                try
                {
                    convertAndUpdateModifiedObject();
                }
                catch(IllegalUserDataException iude) {}
				replaceWholePanel();
				int[] sel = new int[1];
				sel[0] = MEMBERS_TAB;
				super.utmEditAttrBean.setSelectedRows(new StringBuffer().append(strAuimlPrefix).
											append("TabbedPane").toString(), //$NON-NLS-1$
											sel);
				boolMembersUpdateButtonClicked = false;
			}
			else
			{
				int iIndex = vecMemberAttrName.indexOf(strElementName);
				strAttrDesc = (String) vecMemberAttrDesc.elementAt(iIndex);
			}
		}
		else if (strElementName.startsWith(strMembershipAttributes))
		{
			strElementName = strElementName
					.substring(strMembershipAttributes.length() + 1);
			strPanelName = strMembershipAttributes;

			// Add and Remove move the selected group between the tables; Save first commits the
			// attributes, ignoring a rejected commit, and then applies the pending memberships.
			if (strElementName.compareTo("Add") == 0) //$NON-NLS-1$
				callMembershipsAdd();
			else if (strElementName.compareTo("Remove") == 0) //$NON-NLS-1$
				callMembershipsRemove();
			else if (strElementName.compareTo("Save") == 0) //$NON-NLS-1$
			{
                try
                {
                    convertAndUpdateModifiedObject();
                }
                catch(IllegalUserDataException iude) {}
				boolMembershipsSaveButtonClicked = true;
				callMembershipsDisplay();
			}
			enableDisableAddRemoveButtons();

		} // end MEMBERS

        // Both the MULTIPLEVALUES and MEMBERS captions open the same multiple-values dialog.
        if (strTemp.compareTo(resLoader.format("MULTIPLEVALUES")) == 0 || strTemp.compareTo(resLoader.format("MEMBERS")) == 0) //$NON-NLS-1$ //$NON-NLS-2$
        {
                callMultipleValuesPanel(strElementName, strAttrDesc);
        } 
        else if (strTemp.compareTo(resLoader.format("BINARYVALUES")) == 0) //$NON-NLS-1$
        {

        	// In a tag view binary values are edited per tag; otherwise the plain binary dialog
        	// edits the attribute's own values.
        	if(!(this.strCurrentView.equalsIgnoreCase(this.comLoader.format("NOTAGS")))  && this.strCurrentView.length() != 0)//$NON-NLS-1$
     	    {
             	callBinaryDataLanguageTagPanel(strElementName,strAttrDesc);
            }
            else
            {
            	callBinaryDataPanel(strElementName, strAttrDesc);
            }
        } 
               
        else if (strTemp.compareTo(resLoader.format("LANGUAGETAGS")) == 0)
        {
            // Non-binary attributes use the text tag dialog; binary ones use the binary tag dialog
            // except userPassword, secretKey and replicaCredentials, which keep the text dialog.
            // Afterwards the fields are flushed and the panel rebuilt so new tags show.
            if(!isBinary(strElementName))
            {
                callLanguageTagPanel(strElementName,strAttrDesc);
            }
            else
            {
                if(!strElementName.equalsIgnoreCase("userPassword")
                		&& !strElementName.equalsIgnoreCase("secretKey")
                		&& !strElementName.equalsIgnoreCase("replicaCredentials"))//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            		callBinaryDataLanguageTagPanel(strElementName, strAttrDesc);
            	else
            	    callLanguageTagPanel(strElementName, strAttrDesc);
            }


            changeView();
            createPanels();
            replaceWholePanel();
        } 

        else if (strTemp.compareTo(resLoader.format("CHANGEVIEW")) == 0) 
        {
        	// The flag stays true while changeView flushes, so the update methods write the typed
        	// values into the view being left rather than the newly chosen one.
        	boolChangeViewClicked = true;
            super.utmEditAttrBean.storeElement(new StringBuffer().append(strAuimlPrefix)
                    .append("cmbLangTag").toString());//$NON-NLS-1$
            strPreviousView = strCurrentView;
            strCurrentView = super.utmEditAttrBean.getValue(new StringBuffer().append(strAuimlPrefix).
        	                append("cmbLangTag").toString());//$NON-NLS-1$
  			
			if(!(super.utmEditAttrBean.getValue(new StringBuffer().append(strAuimlPrefix).
										append("cmbLangTag").//$NON-NLS-1$
										toString()).equalsIgnoreCase(this.comLoader.format("NOTAGS")))//$NON-NLS-1$ 
										&& super.utmEditAttrBean.getValue(new StringBuffer().
										        append(strAuimlPrefix)
										        .append("cmbLangTag").//$NON-NLS-1$
										        toString()).length() != 0 )//$NON-NLS-1$ 
				
			{
                    // A chosen tag is checked by validLangTag; "lang-fr" is accepted, while "fr"
                    // or "lang-" shows the STR_LANG message and aborts.
                    strSuffix = super.utmEditAttrBean.getValue(new StringBuffer().
                            append(strAuimlPrefix).append("cmbLangTag").//$NON-NLS-1$
                            toString());
                    if(!this.validLangTag(strSuffix))
                    {
                        new TaskMessage(super.utmEditAttrBean, comLoader
                                .format("STR_LANG"), //$NON-NLS-1$
                                2).invoke();
                        throw new IllegalUserDataException();
                    }
                    else
                    {
                        this.boolChangeView = true;
                    }
            }
            else
            {
                 // Choosing NOTAGS or an empty entry returns to the untagged values.
                 this.boolChangeView = false;
                 this.strSuffix = "";//$NON-NLS-1$
            }

            // Flush first, then rebuild the panels for the new view, then clear the flag so later
            // edits go to the current view.
            changeView();
            createPanels();
            replaceWholePanel();
            boolChangeViewClicked = false;
        } // end if (CHANGE VIEW)
        if (strElementName.compareTo("Cancel") == 0) //$NON-NLS-1$
        {
            super.utmEditAttrBean.dispose();
        }
        else if (strElementName.equalsIgnoreCase("Browse"))
        {
            // An unparsable ParentDN leaves the browse start point null.
            Name parDN = null;
            try
            {
                parDN = super.ldapParser.parse(super.utmEditAttrBean
                        .getValue(new StringBuffer().append(strAuimlPrefix)
                                .append("ParentDN").toString()));
            }
            catch (TaskDefinitionException e)
            {
            }
            catch (NamingException e)
            {
            }

            // All elements are stored so typed values survive while the browse dialog is open.
            super.utmEditAttrBean.storeAllElements();
            
            DITMain browseMain = new DITMain();

            browseMain.setUserContext(ucEditAttrBean);

            browseMain.setBrowse(super.utmEditAttrBean, serverNode, parDN);

            browseMain.setApplicationParms(myHashtable);

            // The selection is read after init returns; only a non-null choice replaces the
            // ParentDN field.
            browseMain.init();
            Name selected = browseMain.getSelected();

            if (selected != null)
            {
                super.utmEditAttrBean.setValue(new StringBuffer().append(strAuimlPrefix)
                        .append("ParentDN").toString(), selected.toString());
                super.utmEditAttrBean.refreshElement(new StringBuffer().append(
                        strAuimlPrefix).append("ParentDN").toString());
                           
            }
            
        }

    }

    /**
     * Looks the attribute up by its lowercase name and returns true when its syntax equals the
     * syntax that the schema's syntax node maps from the binary OID; the attribute must be in the
     * display table.
     */
    public boolean isBinary(String attrName)
    {
        AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable.get(attrName.toLowerCase());
        String syntax = adi.syntax;
        String goct = schemaNode.getSyntaxesNode().oidToSyntax(StaticVariables.binaryOID);
        if (adi.syntax.equalsIgnoreCase(goct))
            return true;
        else
            return false;

    }

    /**
     * Records the current tab and flushes text, single and boolean fields into the held values
     * without rebuilding; callers rebuild afterwards.
     */
    public void changeView()
    {
	
        int iSelectedRow[] = super.utmEditAttrBean.getSelectedRows(new StringBuffer().append(
                strAuimlPrefix).append("TabbedPane").toString()); //$NON-NLS-1$
        iPreviousTab = iCurrentTab;
        iCurrentTab = iSelectedRow[0];
        
        updateModifiedSingleValues(singleValAttrsHash);
        updateModifiedSingleValues(multiValAttrsWithSingleValHash);
        updateModifiedBooleanValues();
        updateTextFieldValues(iPreviousTab);       
        
    }

    /**
     * Accepts tags of the form "lang-" plus a primary part of letters only, optionally followed by
     * "-" and a subtag of letters, digits and hyphens, and at most 240 characters in all. For
     * "lang-en-US" the primary part is "en" and the subtag "US", so it passes; "lang-en-" fails on
     * the empty subtag, "lang-e1" fails because the primary part has a digit, and "lang-" fails
     * because the primary part is empty.
     */
    public boolean validLangTag(String strTag)
    {
        if (!strTag.toLowerCase().startsWith("lang-")) //$NON-NLS-1$
            return false;
        String strPrimTag;
        Object strSubTag = null;
        // The search starts at index 5, just past "lang-", so only a hyphen after the primary part
        // splits off a subtag.
        int index = strTag.indexOf("-", 5);
        if (index != -1)
        {
            strPrimTag = strTag.substring(5, index);
            strSubTag = strTag.substring(index + 1);

            if (((String) strSubTag).equalsIgnoreCase(""))
                return false;

        }
        else
        {
            strPrimTag = strTag.substring(5);
        }
        if (strPrimTag.equalsIgnoreCase("") || !containsLetters(strPrimTag)
                || !containsDigitsOrLetters((String) strSubTag) || strTag.length() > 240)
            return false;
        else
            return true;

    }

   /**
    * Returns true for an empty string, which is why validLangTag tests the empty primary part
    * separately.
    */
   public boolean containsLetters(String s)
   {
        for (int i = 0; i < s.length(); i++)
        {
            if (!Character.isLetter(s.charAt(i)))
                return false;
        }
        return true;
    }

   /**
    * A null subtag, meaning the tag has none, counts as valid.
    */
   public boolean containsDigitsOrLetters(String s)
   {
        if (s == null)
            return true;

        for (int i = 0; i < s.length(); i++)
        {
            if ((!Character.isLetterOrDigit(s.charAt(i))) && (s.charAt(i) != '-'))
                return false;
        }

        return true;
    }

    /**
     * Opens the language tag dialog on the attribute's tag hashtable. When the user confirms, the
     * attribute's hashtable is replaced with the one returned and every new tag is added to the
     * combo list, which is refreshed; on cancel nothing changes. Errors are logged.
     */
    private void callLanguageTagPanel(String strElementName, String strAttrDesc)
    {
    	
        try
        {
            LanguageTagPanel LTPanel = new LanguageTagPanel();
            this.boolLanguageTagPanelLaunched = true;
            Hashtable origHash = new Hashtable();
            AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable.get(strElementName
                    .toLowerCase());
            origHash = adi.getHashLanguageTag();            
            LTPanel.setUserContext(ucEditAttrBean);
            LTPanel.setStrAttributeName(strElementName);
            LTPanel.setStrAttributeDescription(strAttrDesc);
            LTPanel.setParentUTM(super.utmEditAttrBean);
            LTPanel.setOrigHash(origHash);
            LTPanel.setIsMultiValued(adi.isMultiValued());
            LTPanel.init();
            this.boolLangTagValueOK = LTPanel.getOKbuttonClick();
            Hashtable modHash = LTPanel.getModHash();
            if (this.boolLangTagValueOK)
            {
                ((AttrDisplayInfo) super.attrDispTable.get(strElementName.toLowerCase())).setHashLanguageTag(modHash);                    
                // For Getting the List of the Language Tags
                
                Enumeration keys = modHash.keys();
                String key = null;
                while (keys.hasMoreElements())
                {
                    key = (String) keys.nextElement();
                    if (!vecLangTag.contains(key))
                    {
                        vecLangTag.add(key);                        
                    }
                }
                super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix).append("cmbLangTag").toString());//$NON-NLS-1$
            }  
        } // end outer try
        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.callLanguageTagPanel() "
                    + e.getMessage());
        } // end catch
    }

    /**
     * Opens the binary tag dialog for the attribute, telling it whether the attribute is
     * multi-valued; on OK the returned entries are copied into the hashtable obtained from
     * getHashLanguageTag after clearing it, rather than handing the attribute a new table.
     */
    private void callBinaryDataLanguageTagPanel(String strElementName,String strAttrDesc)
    {
        try
        {
            LangTagBinaryDataPanel binaryLTPanel = new LangTagBinaryDataPanel();
            this.boolLanguageTagPanelLaunched = true;
            Hashtable origHash = new Hashtable();
            AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable.get(strElementName
                    .toLowerCase());
            origHash = adi.getHashLanguageTag();            
            
            if(!adi.isMultiValued())
                binaryLTPanel.setMultiple(new Boolean(false));
            else
                binaryLTPanel.setMultiple(new Boolean(true));
            
            binaryLTPanel.setUserContext(ucEditAttrBean);
            binaryLTPanel.setAttrName(strElementName);
            binaryLTPanel.setAttrDesc(strAttrDesc);            
            binaryLTPanel.setParentUTM(super.utmEditAttrBean);
            binaryLTPanel.setOrigHash(origHash);
            
            binaryLTPanel.init();
            
            this.boolLangTagValueOK = binaryLTPanel.getOKbuttonClick();
            Hashtable modHash = binaryLTPanel.getModHash();
            if (this.boolLangTagValueOK)
            {                       
                origHash.clear();
                origHash.putAll(modHash);
            }  
        } //end outer try
            
        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.callBinaryDataLanguageTagPanel " + e.getMessage());
        } // end catch
            
    }

    /**
     * Opens the multiple-values dialog for one attribute and applies its result. In the untagged
     * view it edits the attribute's values, preferring a previous dialog result kept in
     * modHashtable; in a tag view it edits that tag's vector, creating an empty one if the tag has
     * none. After OK it writes the values back, marks the attribute modified and then either
     * refreshes the list in place or rebuilds the panel.
     */
    private void callMultipleValuesPanel(String strElementName, String strAttrDesc)
    {
        Vector vecAvailVal;
        try
        {
            Vector vecTemp = null;
            if (strCurrentView.equalsIgnoreCase(comLoader.format("NOTAGS")) //$NON-NLS-1$
                    || strCurrentView.length() == 0)
            {
                if (!boolHasNotChanged)
                {
                    modHashtable.clear();
                    boolHasNotChanged = true;
                }
                // Typed text on the current tab is flushed first so the dialog starts from what
                // the user sees.
                updateTextFieldValues(iCurrentTab);
                if (strPanelName.compareTo(strRequiredAttributes) == 0)

                {
                    iReplacePanel = REQUIRED_TAB;
                    int iIndex = vecMustAttrName.indexOf(strElementName);

                    if (((modHashtable != null) && (modHashtable.containsKey(strElementName))))
                    {

                        vecSelectedAttrVal = (Vector) modHashtable.get(strElementName);

                    }
                    else
                    {
                        vecSelectedAttrVal = (Vector) vecMustAttrVal.elementAt(iIndex);
                    }

                } // end if (REQUIRED TAB)

                else if (strPanelName.compareTo(strOptionalAttributes) == 0)
                {
                    iReplacePanel = OPTIONAL_TAB;
                    int iIndex = vecMayAttrName.indexOf(strElementName);
                    if (((modHashtable != null) && (modHashtable.containsKey(strElementName))))
                    {
                        vecSelectedAttrVal = (Vector) modHashtable.get(strElementName);
                    }
                    else
                    {
                        vecSelectedAttrVal = (Vector) vecMayAttrVal.elementAt(iIndex);
                    }

                } // end else if (OPTIONAL TAB)

                else if (strPanelName.compareTo(strMemberAttributes) == 0)
                {
                    iReplacePanel = MEMBERS_TAB;

                    int iIndex = vecMemberAttrName.indexOf(strElementName);
                    if (((modHashtable != null) && (modHashtable.containsKey(strElementName))))
                    {
                        vecSelectedAttrVal = (Vector) modHashtable.get(strElementName);
                    }
                    else
                    {
                        vecSelectedAttrVal = (Vector) vecMemberAttrVal.elementAt(iIndex);
                    }

                } // end else if(MEMBERS)
            } // end if (strCurrentView==NOTAGS)

            MultipleValues newMultipleValueBean = new MultipleValues();
            this.boolMultipleValuesPanelLaunched = true;
            newMultipleValueBean.setUserContext(ucEditAttrBean);
            newMultipleValueBean.setAttrName(strElementName);
            newMultipleValueBean.setAttrDesc(strAttrDesc);
            newMultipleValueBean.setParentUTM(super.utmEditAttrBean);
            int size = 0;
            if (!strCurrentView.equalsIgnoreCase(comLoader.format("NOTAGS")) //$NON-NLS-1$
                    && strCurrentView.length() != 0)
            {
                AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable.get(strElementName
                        .toLowerCase());

            	vecTemp = (Vector) adi.getHashLanguageTag().get(strCurrentView);
                 if (vecTemp == null)
                 {
                     vecTemp = new Vector();
                     adi.getHashLanguageTag().put(strCurrentView, vecTemp);
                 }
                 newMultipleValueBean.setSelectedAttral(vecTemp);
                 // In a tag view the dialog shows the attribute as name;tag, for example
                 // cn;lang-fr.
                 newMultipleValueBean.setAttrName(new StringBuffer().append(strElementName).append(";")
                                .append(strCurrentView).toString()); //$NON-NLS-1$
                if (vecTemp != null)
                {
                    size = vecTemp.size();
                }
                // A single empty string counts as no values, so an attribute that only has the
                // blank placeholder starts with a size of 0.
                if ((size == 1) && (((String) (vecTemp.elementAt(0))).length() == 0))
                {
                    size = 0;
                }
            }
            else
            {
                newMultipleValueBean.setSelectedAttral(vecSelectedAttrVal);
                size = vecSelectedAttrVal.size();
                if ((size == 1) && (((String) (vecSelectedAttrVal.elementAt(0))).length() == 0))
                {
                    size = 0;
                }
            }
            newMultipleValueBean.setStatusInfo(statman, strTaskName);

            newMultipleValueBean.init();
            this.boolMultipleValuesPanelLaunched = false;
            vecModifiedAttrVals = new Vector();
            vecModifiedAttrVals = newMultipleValueBean.getModAttrVal();
            this.boolMultipleValueOK = newMultipleValueBean.getOKbuttonClick();

            if (this.boolMultipleValueOK)
            {
                // RDN and parent fields are stored before any rebuild so their typed text is kept.
                super.utmEditAttrBean.storeElement(new StringBuffer().append(
                        strAuimlPrefix).append("RelativeDN").toString());
                super.utmEditAttrBean.storeElement(new StringBuffer().append(
                        strAuimlPrefix).append("ParentDN").toString());

                if (!strCurrentView.equalsIgnoreCase(comLoader.format("NOTAGS")) //$NON-NLS-1$
                        && strCurrentView.length() != 0)
                {

                    // The tag's vector is refilled in place with the dialog's values, dropping
                    // duplicates.
                    vecTemp.clear();
                    for (int ii = 0, size1 = vecModifiedAttrVals.size(); ii < size1; ii++)
                    {
                        if (!vecTemp.contains(vecModifiedAttrVals.elementAt(ii)))
                        {
                            vecTemp.add(vecModifiedAttrVals.elementAt(ii));
                        } 
                    }
                    replaceWholePanel();
                }
                else
                {
                    // Other typed fields are flushed before the rebuild, which would otherwise
                    // reset them.
                    updateModifiedSingleValues(singleValAttrsHash);
                    updateModifiedSingleValues(multiValAttrsWithSingleValHash);
                    updateModifiedBooleanValues();
                    
                  
                    AttrDisplayInfo thisAttrInfo = null;
                    while (thisAttrInfo == null)
                    {
                        thisAttrInfo = (AttrDisplayInfo) super.attrDispTable
                        .get(strElementName);
                        if (thisAttrInfo == null)
                            thisAttrInfo = (AttrDisplayInfo) super.attrDispTable
                            .get(strElementName.toLowerCase());
                    }
                    
                    
                    int size1 = vecModifiedAttrVals.size();
                    thisAttrInfo.setValues(vecModifiedAttrVals);
                    updateAttr(strElementName, vecModifiedAttrVals);

                    //if its a member/memberurl/uniquemember/ibm-membergroup attribute, need call replacewholepanel()
                    if ((strElementName.compareToIgnoreCase("member") == 0)
                            || (strElementName.compareToIgnoreCase("memberurl") == 0)
                            || (strElementName.compareToIgnoreCase("uniquemember") == 0)
                            || (strElementName.compareToIgnoreCase("ibm-membergroup") == 0))
                    {
                        boolMemberAttribute = true;
                    }
                    else
                    {
                        boolMemberAttribute = false;
                    }

                    //if limits are crossed from single value to multivalue or vice verse, do a whole replace. 
                    if (((size == size1) || ((size>1) && (size1>1))) && !(boolMemberAttribute))
                    {
                        refreshPanel();
                    }
                    else
                    {
                        replaceWholePanel();
                    }
                }
                this.boolMultipleValueOK = new Boolean("false");
            }
        } // end outer try
        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.callMultipleValuesBean "
                    + e.getMessage());
        } // end catch
    }

    /**
     * Opens the binary values dialog for one attribute, restores the previous values on cancel,
     * replaces the displayed values with numbered labels, and records the attribute in the new or
     * modified list according to the edit mode. The panel is rebuilt when the value count moves
     * across the one-value boundary and refreshed otherwise.
     */
    private void callBinaryDataPanel(String strElementName,String strAttrDesc)
    {
       
        updateTextFieldValues(iCurrentTab);
        if (strPanelName.compareTo(strRequiredAttributes) == 0)
        {
            this.iReplacePanel = this.REQUIRED_TAB;

        }
        else if (strPanelName.compareTo(strOptionalAttributes) == 0)
        {
            this.iReplacePanel = this.OPTIONAL_TAB;
        }

        BinaryData newBinaryBean = new BinaryData();
        newBinaryBean.setStatusInfo(statman, strTaskName);
        newBinaryBean.setUserContext(ucEditAttrBean);
        newBinaryBean.setAttrName(strElementName);
        newBinaryBean.setAttrDesc(strAttrDesc);
        newBinaryBean.setParentUTM(super.utmEditAttrBean);
        // The attribute's binary values come from the superclass's current list; an attribute not
        // yet there is first added from the display table.
        AttrDisplayInfo adi = inAttrVector(strElementName, currentAttrs);
        if (adi != null)
        {
        	vecBinaryValues = adi.getBinaryValues();
        }
        else
        {
         AttrDisplayInfo adiTemp= (AttrDisplayInfo)super.attrDispTable.get(strElementName.toLowerCase());
         currentAttrs.addElement(adiTemp);
         adi = inAttrVector(strElementName, currentAttrs);
         vecBinaryValues = adi.getBinaryValues();
        }
        if(!adi.isMultiValued())
            newBinaryBean.setMultiple(new Boolean(false));
        else
            newBinaryBean.setMultiple(new Boolean(true));
        newBinaryBean.setVecBinaryValues(vecBinaryValues);
        // The existing references are copied aside because the dialog edits the vector in place;
        // on cancel they are copied back into the same vector.
        CopyVectorReferences(vecBinaryValues, vecActualBinaryValues);
        iPrevBinValues = vecBinaryValues.size();
        newBinaryBean.init();
        if(!newBinaryBean.getOKbuttonClick())
        {
        	CopyVectorReferences(vecActualBinaryValues,vecBinaryValues);
        }
        iFinalBinValues = vecBinaryValues.size();

        AttrDisplayInfo thisAttrInfo = (AttrDisplayInfo) super.attrDispTable
                .get(strElementName.toLowerCase());

        Vector attrVals = new Vector();
        vecModifiedAttrVals = new Vector();
        // Display values become labels, the BINARYVALUES text, two spaces and a locale number from
        // 1 upward, so the fields show a count rather than binary data.
        for (int i = 0; i < vecBinaryValues.size(); i++)
        {
            String initStr = new StringBuffer().append(
                    super.resourceLoader.format("BINARYVALUES")).append("  ").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            String n = NumberFormat.getInstance(super.locale).format(i + 1);
            initStr = new StringBuffer().append(initStr).append(n).toString();
            attrVals.addElement(initStr);
            vecModifiedAttrVals.addElement(initStr);
        }

        thisAttrInfo.getValues().removeAllElements();
        thisAttrInfo.setValues(attrVals);
        
        AttrDisplayInfo modattr = inAttrVector(strElementName, modAttrs);
        AttrDisplayInfo newattr = inAttrVector(strElementName, vecNewAttrs);

        // When extending with auxiliary classes, the attribute is recorded only if it has values:
        // as a new attribute when its name is in newCheck, otherwise as a modified one, replacing
        // any earlier entry of the same name.
        if (auxFlag )
        {

            if ((vecBinaryValues.size() > 0) )
            {
                if ((super.newCheck.contains(strElementName.toLowerCase()))
                        || (super.newCheck.contains(strElementName)))
                {
                    if (newattr == null)
                        vecNewAttrs.addElement(adi);
                    else
                    {
                        vecNewAttrs.remove(newattr);
                        vecNewAttrs.addElement(adi);
                    }
                }
                else
                {
                    if (modattr == null)
                        modAttrs.addElement(adi);
                    else
                    {
                        modAttrs.remove(modattr);
                        modAttrs.addElement(adi);
                    }
                }
            }
        }
        else if (newFlag )
        {
        	if (vecBinaryValues.size() > 0 )
            {
                if (newattr == null)
                    vecNewAttrs.addElement(adi);
                else
                {
                    vecNewAttrs.remove(newattr);
                    vecNewAttrs.addElement(adi);
                }
            }
            else
            { //values not changed
                if (newattr!=null)
                {
                    vecNewAttrs.remove(newattr);
                }
                
            }
        }
        else
        {
            if( modattr == null)
                modAttrs.addElement(adi);
            else
            {
                modAttrs.remove(modattr);
                modAttrs.addElement(adi);
            }
        }
        // Crossing one value, such as 1 to 3 or 0 to 1, rebuilds; 3 to 2 only refreshes. A member
        // attribute edited last forces a rebuild.
        if ( (iPrevBinValues != iFinalBinValues) && (iPrevBinValues <= 1 || iFinalBinValues <= 1) || (boolMemberAttribute) )
            replaceWholePanel();
        else
            refreshPanel();
    }

    /**
     * Moves the first selected available group into the static groups list and queues the change:
     * a pending deletion of that group is cancelled, otherwise an addition is queued. When the
     * group is the entry itself its own member attribute is updated too, and the placeholder row
     * is dropped before the group is inserted in alphabetical order.
     */
    public void callMembershipsAdd()
    {
        super.utmEditAttrBean.storeElement(new StringBuffer().append(strAuimlPrefix).
                				append(strMembershipAttributes).append(".AvailGroups").toString());  //$NON-NLS-1$
        super.utmEditAttrBean.setAttribute(new StringBuffer().append(strAuimlPrefix).
                				append(strMembershipAttributes).append(".StaticGroups").toString(),   //$NON-NLS-1$
                                                16, "SINGLE"); //$NON-NLS-1$
        Name name = null;
        try
        {
            if (this.iAvailGroupsSelection != null && this.iAvailGroupsSelection.length > 0)
                name = (Name) vecAvailGroups.elementAt(iAvailGroupsSelection[0]);
        }
        catch (TaskDefinitionException tde)
        {
            IDSTrace.logError("Error in EditAttrBean.callMembershipsAdd " + tde);
        }
        if (name == null)
            return;

        if (vecMembershipDeletion.contains(name))
            vecMembershipDeletion.remove(name);
        else
            vecMembershipAddition.addElement(name);

        synchronizeMembersWithMembershipsAdd(name);

        if (vecMemberOfGroups.contains(noMembershipsName))
            vecMemberOfGroups.remove(noMembershipsName);

        LDAPUtilities.insertAlphaObject(vecMemberOfGroups, name);
        vecMemberOfGroups = (Vector) LDAPUtilities.alphabetizeVector(vecMemberOfGroups);
        vecAvailGroups.removeElement(name);
        super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix).
                				append(strMembershipAttributes).append(".StaticGroups").toString());  //$NON-NLS-1$
        super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix).
                				append(strMembershipAttributes).append(".AvailGroups").toString());   //$NON-NLS-1$

    }

    /**
     * Mirror of callMembershipsAdd: the first selected static group goes back to the available
     * list, a pending addition of it is cancelled or a deletion queued, and the entry's own member
     * attribute is updated when the group is the entry itself.
     */
    public void callMembershipsRemove()
    {
        super.utmEditAttrBean.storeElement(new StringBuffer().append(strAuimlPrefix)
                .append(strMembershipAttributes).append(".StaticGroups").toString()); //$NON-NLS-1$
        super.utmEditAttrBean.setAttribute(new StringBuffer().append(strAuimlPrefix)
                .append(strMembershipAttributes).append(".StaticGroups").toString(), //$NON-NLS-1$
                16, "SINGLE"); //$NON-NLS-1$
        Name name = null;
        try
        {
            if (this.iStaticGroupsSelection != null && this.iStaticGroupsSelection.length > 0)
                name = (Name) vecMemberOfGroups.elementAt(iStaticGroupsSelection[0]);
        }
        catch (TaskDefinitionException tde)
        {
            IDSTrace.logError("Error in EditAttrBean.callMembershipsRemove " + tde);
        }
        if (name == null)
            return;

        if (vecMembershipAddition.contains(name))
            vecMembershipAddition.remove(name);
        else
            vecMembershipDeletion.addElement(name);

        synchronizeMembersWithMembershipsDel(name);

        vecAvailGroups.addElement(name);

        vecAvailGroups = (Vector) LDAPUtilities.alphabetizeVector(vecAvailGroups);
        if (vecMemberOfGroups.contains(noMembershipsName))
            vecMemberOfGroups.remove(noMembershipsName);

        vecMemberOfGroups.removeElement(name);

        super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix)
                .append(strMembershipAttributes).append(".StaticGroups").toString()); //$NON-NLS-1$
        super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix)
                .append(strMembershipAttributes).append(".AvailGroups").toString()); //$NON-NLS-1$
    }

    /**
     * Applies the pending memberships when the server supports the group features, then refreshes
     * the tables; if the entry appears both as a dynamic group and as an available group, it is
     * dropped from the dynamic list.
     */
    public void callMembershipsDisplay()
    {
        if (isAllGroupsAllMembersSupported()) 
            saveMemberships(false);
    
        if (vecMemberOfDynamicGroups.contains(objectNode.getName()) && vecAvailGroups.contains(objectNode.getName()))
            vecMemberOfDynamicGroups.remove(objectNode.getName());
        super.utmEditAttrBean.refreshAllElements();
        super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix)
                .append(strMembershipAttributes).append(".StaticGroups").toString()); //$NON-NLS-1$
        super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix)
                .append(strMembershipAttributes).append(".DynamicGroups").toString()); //$NON-NLS-1$
    }

    /**
     * Applies each queued addition and then each queued deletion through updateGroup. The loops
     * read at index iAddRemoveErrors rather than i: a success removes the element so the next one
     * slides into the same index, while a failure advances past it. With additions A, B, C where B
     * fails, A is removed, B is skipped and stays, C is removed, leaving B queued for a later
     * attempt.
     */
    public void saveMemberships(boolean fromVerify)
    {
        Name groupName = null;
        int rc = 0, iAddRemoveErrors = 0;
        int size = vecMembershipAddition.size();
        for (int i = 0; i < size; i++)
        {
            groupName = (Name) vecMembershipAddition.elementAt(iAddRemoveErrors);
            if (updateGroup(groupName, true))
            {
                vecMembershipAddition.removeElement(groupName);
            }
            else
                iAddRemoveErrors++;
        }
        iAddRemoveErrors = 0;
        size = vecMembershipDeletion.size();
        for (int i = 0; i < size; i++)
        {
            groupName = (Name) vecMembershipDeletion.elementAt(iAddRemoveErrors);
            if (updateGroup(groupName, false))
            {
                vecMembershipDeletion.removeElement(groupName);
            }
            else
                iAddRemoveErrors++;

        }
        // Outside a commit, for an existing entry, the tables are reloaded from the server so they
        // show the result.
        if (!fromVerify && !newFlag && !auxFlag && !boolFlag)
        {
            getMembershipList();
            createLists(vecMemberOfGroups);
            getDynamicMembershipList();
        }

        // An empty static list gets the placeholder row and the table is marked "NONE".
        if (vecMemberOfGroups.size() == 0)
        {
            vecMemberOfGroups.addElement(noMembershipsName);
            super.utmEditAttrBean.setAttribute(new StringBuffer().append(strAuimlPrefix)
                    .append(strMembershipAttributes).append(".StaticGroups").toString(), //$NON-NLS-1$
                    16, "NONE"); //$NON-NLS-1$            
        }

        // The panel is rebuilt only when the Memberships tab is showing.
        iMembershipsDisplayCount++;
        if (iCurrentTab == 2)
            replaceWholePanel();

    }

    /**
     * Rebuilds the attribute tabs from the held values: the count goes up first so the build steps
     * take their non-first-build paths, the old groups are removed, the panel text regenerated,
     * the groups added back and the controls refilled. The last dialog result is then recorded in
     * modHashtable under the attribute name, except during Update or in a tag view reached from
     * another tag view.
     */
    public void replaceWholePanel()
    {
        iReplaceCount++;
        super.utmEditAttrBean.removeGroup(strRequiredAttributesGroup);
        super.utmEditAttrBean.removeGroup(strOptionalAttributesGroup);
        // The member group is removed only when it was added, which is what addGroupsToUtm does
        // under the same conditions.
        if (boolVersion && boolIsGroup && !boolMembersTabOnAddRemoved && !auxFlag)
            super.utmEditAttrBean.removeGroup(strMemberAttributesGroup);
        createPanels();
        addGroupsToUtm();
        setDisplayParams();
        super.utmEditAttrBean.refreshAllElements();
        boolean containsElement = modHashtable.containsKey(strElementName);

        if ((strCurrentView.equalsIgnoreCase(comLoader.format("NOTAGS")) || //$NON-NLS-1$
                strPreviousView.length() == 0) && !boolMembersUpdateButtonClicked)
            if (!containsElement)
            {
                if ((vecModifiedAttrVals != null) && (strElementName.length() > 0))
                    modHashtable.put(strElementName, vecModifiedAttrVals);
            }
            else
            { // containsElement
                if ((vecModifiedAttrVals != null) && (strElementName.length() > 0))
                {
                    modHashtable.remove(strElementName);
                    modHashtable.put(strElementName, vecModifiedAttrVals);
                }
            }

    }

    /**
     * Compares each tracked single-value field with its recorded text and, when it changed, writes
     * the new text into the held values and marks the attribute modified. Keys look like
     * "OptionalAttrs.cn", and the name after the first dot is the attribute. Because the recorded
     * vector is rewritten in place, a later call compares against the last text written, so an
     * unchanged field is not marked again. Texts ending in "..." are cut list displays and are
     * never written back.
     */
    public void updateModifiedSingleValues(Hashtable AttrValHashTable)
    {
        Vector values;
        String strValue;
        Enumeration keys;

        Vector tags = new Vector();
        if (AttrValHashTable != null)
        {
            keys = AttrValHashTable.keys();

            while (keys.hasMoreElements())
            {
                try
                {
                    String strKey = (String) keys.nextElement();
                    values = (Vector) AttrValHashTable.get(strKey);
                    if (values.size() != 0)
                    {
                        // The original text passes through the superclass's trimmedString before
                        // comparison, while the control text is used as read.
                        String strOrigVal = trimmedString((String) values.elementAt(0));
                        strValue = super.utmEditAttrBean.getValue(strKey);
                        String strModElement = strKey.substring(strKey.indexOf('.') + 1);

                        // Member attributes are written into the recorded vector in the untagged
                        // view or into a scratch vector otherwise, and are marked modified only
                        // when the text differs.
                        if ((strModElement.compareToIgnoreCase("member") == 0)
                                || (strModElement.compareToIgnoreCase("memberurl") == 0)
                                || (strModElement.compareToIgnoreCase("uniquemember") == 0)
                                || (strModElement.compareToIgnoreCase("ibm-membergroup") == 0))
                        {
                        	  if( strValue.endsWith( "..." ) )
                                  continue;
                        	  
                        	  if(!boolChangeView)
                        	  {
                        		  values.removeAllElements();
                        	      values.addElement(strValue);
                        	  }
                        	  else
                        	  {
                        		  tags.removeAllElements();
                        	  	  tags.addElement(strValue); 
                        	  }

                            if (strOrigVal.compareTo(strValue) != 0)
                            {
                                if (boolChangeView == false)
                                    updateAttr(strModElement, values);
                                else
                                {

                                    updateLangTagHashtable(strModElement, tags, strPreviousView);
                                } // end else if option pressed

                            } // end if != 0

                        } // end outer If

                        else if ((strOrigVal.compareTo(strValue) != 0) && !strValue.endsWith("..."))
                        {

                            // During a Change View the typed text belongs to the view being left,
                            // so the previous view decides between the untagged values and the tag
                            // table; otherwise the current view does.
                            if (boolChangeViewClicked == true)
                            {
                                if ((strPreviousView.equalsIgnoreCase(comLoader
                                        .format("NOTAGS"))) || strPreviousView.length() == 0) //$NON-NLS-1$
                                {
                                    values.removeAllElements();
                                    // Clearing a field keeps an empty-string value only for an
                                    // existing entry; for a new, extended or copied entry the
                                    // vector is left empty.
                                    if (strValue.length() == 0)
                                    {
                                        if (!newFlag && !auxFlag && !boolFlag)
                                            values.addElement(strValue);
                                    }
                                    else
                                    {
                                        values.addElement(strValue);
                                    }

                                } // end inner if
                                else
                                {
                                    tags.removeAllElements();
                                    if (strValue.length() == 0)
                                    {
                                        if (!newFlag && !auxFlag && !boolFlag)
                                            tags.addElement(strValue);
                                    }
                                    else
                                    {
                                        tags.addElement(strValue);
                                    }

                                }

                            }// end outer if changeviewClicked
                            else
                            {
                                if ((strCurrentView.equalsIgnoreCase(comLoader
                                        .format("NOTAGS"))) || strCurrentView.length() == 0) //$NON-NLS-1$
                                {

                                    values.removeAllElements();
                                    if (strValue.length() == 0)
                                    {
                                        if (!newFlag && !auxFlag && !boolFlag)
                                            values.addElement(strValue);
                                    }
                                    else
                                    {
                                        values.addElement(strValue);
                                    }

                                } // end inner if
                                else
                                {
                                    tags.removeAllElements();
                                    if (strValue.length() == 0)
                                    {
                                        if (!newFlag && !auxFlag && !boolFlag)
                                            tags.addElement(strValue);
                                    }
                                    else
                                    {
                                        tags.addElement(strValue);
                                    }

                                }

                            } // end oter else changeViewCLicked
                            if (boolChangeViewClicked == true)
                            {
                                if ((strPreviousView.equalsIgnoreCase(comLoader
                                        .format("NOTAGS"))) || strPreviousView.length() == 0) //$NON-NLS-1$
                                {
                                    updateAttr(strModElement, values);
                                }
                                else
                                {
                                    updateLangTagHashtable(strModElement, tags,
                                            strPreviousView);
                                } // end else
                            } // end outer ifs
                            else
                            {
                                if ((strCurrentView.equalsIgnoreCase(comLoader
                                        .format("NOTAGS"))) || strCurrentView.length() == 0) //$NON-NLS-1$
                                {
                                    updateAttr(strModElement, values);
                                }
                                else
                                {
                                    updateLangTagHashtable(strModElement, tags,
                                            strCurrentView);
                                }
                            } // end outer else
                        } // end else comparing strings

                    } // end if (Vector size is 0)

                } // end outer try
                catch (TaskDefinitionException tde)
                {
                    IDSTrace.logError("Error in EditAttrBean.updateModifiedSingleValues "
                            + tde.toString());
                } // end outer catch

            } // End while

        } // end outer if HAshtable != null
    }

    /**
     * Writes the given values into the attribute's tag table under the lowercase view name. A
     * NOTAGS view name is replaced by the combo's current text. An existing tag vector is cleared
     * and refilled in place so other holders see the new values; a tag not yet present is added
     * only when the combo does not show NOTAGS. Errors are logged.
     */
    public void updateLangTagHashtable(String attrToMod, Vector attrValues,
            String modifiedView)
    {
        try
        {
            AttrDisplayInfo attrDisp = (AttrDisplayInfo) super.attrDispTable
                    .get(attrToMod.toLowerCase());
            Hashtable hash = attrDisp.getHashLanguageTag();
            if (modifiedView.equalsIgnoreCase(comLoader.format("NOTAGS")))//$NON-NLS-1$
            {
                modifiedView = super.utmEditAttrBean.getValue(new StringBuffer().append(
                        strAuimlPrefix).append("cmbLangTag").toString());//$NON-NLS-1$
            }

            if (hash.containsKey(modifiedView.toLowerCase()))
            {
                try
                {
                    Vector tagValues = (Vector) hash.get(modifiedView.toLowerCase());
                    if ((tagValues != null) && (!tagValues.isEmpty())
                            && tagValues.contains(""))
                    {
                        tagValues.remove("");
                    }
                    tagValues.clear();
                    for (int i = 0; i < attrValues.size(); i++)
                    {
                        if (tagValues != null)
                        {
                        	
                            tagValues.add(attrValues.elementAt(i));
                        }
                    }

                }
                catch (Exception e)
                {
                    IDSTrace.logError("Error in EditAttrBean.updateLangHashtable "
                            + e.getMessage());
                }

            }
            else
            {
            	if(!(super.utmEditAttrBean.getValue(new StringBuffer().append(strAuimlPrefix).
						append("cmbLangTag").//$NON-NLS-1$
						toString()).equalsIgnoreCase(this.comLoader.format("NOTAGS"))))//$NON-NLS-1$ 
            		hash.put(modifiedView.toLowerCase(), attrValues);
            }
        }

        catch (Exception e)
        {
            IDSTrace.logError("Error in EditAttrBean.updateLangTagHashtable "
                    + e.getMessage());
        }
    }

    /**
     * Reads each boolean attribute's radio buttons, String2 giving "true", String3 "false" and
     * String1 an empty value, with null when none is selected. In the untagged view the value is
     * written into the panel's value vector in place; in a tag view it goes to the tag table. It
     * does not mark the attribute modified; updateModifiedBooleanValuesInVerify does that at
     * commit time.
     */
    public void updateModifiedBooleanValues()

    {
        String strOrigValue, strName, strCheckBox;
        String strValue;

        if (booleanValAttrsHash != null)
        {
            Enumeration keys = booleanValAttrsHash.keys();
            while (keys.hasMoreElements())
            {
                String strKey = (String) keys.nextElement();

                Vector value = (Vector) booleanValAttrsHash.get(strKey);

                strValue = null;
                try
                {
                    if (super.utmEditAttrBean.isSelected(strKey + "String2")) //$NON-NLS-1$
                        strValue = "true";
                    else if (super.utmEditAttrBean.isSelected(strKey + "String3")) //$NON-NLS-1$
                        strValue = "false";
                    else if (super.utmEditAttrBean.isSelected(strKey + "String1")) //$NON-NLS-1$
                        strValue = "";

                    // Dropping 14 characters removes the "RequiredAttrs." or "OptionalAttrs."
                    // prefix, both exactly 14 long, leaving the attribute name for the tag table.
                    strKey = strKey.substring(14);
                    if (boolChangeViewClicked == true)
                    {

                        if ((strPreviousView.equalsIgnoreCase(comLoader.format("NOTAGS"))) //$NON-NLS-1$
                                || strPreviousView.length() == 0)
                        {
                            Vector vec = new Vector();
                            vec.addElement(strValue);
                            value.removeAllElements();
                            value.addElement(strValue);

                        } // end inner If
                        else
                        {

                            Vector vec = new Vector();
                            vec.addElement(strValue);
                            updateLangTagHashtable(strKey, vec, strPreviousView);
                        } // end else

                    }
                    else
                    {
                        if ((strCurrentView.equalsIgnoreCase(comLoader.format("NOTAGS"))) //$NON-NLS-1$
                                || strCurrentView.length() == 0)
                        {
                            Vector vec = new Vector();
                            vec.addElement(strValue);
                            value.removeAllElements();
                            value.addElement(strValue);

                        } // end inner If
                        else
                        {
                            Vector vec = new Vector();
                            vec.addElement(strValue);
                            updateLangTagHashtable(strKey, vec, strCurrentView);
                        } // end else
                    } // end else Changeview not clicked

                } // end try

                catch (TaskDefinitionException tde)
                {
                    IDSTrace
                            .logError("Error in EditAttrBean.updateModifiedBooleanValues() "
                                    + tde.getMessage());
                } // end catch

                catch (Exception e)
                {
                    IDSTrace.logError("Error in EditAttrBean.updateModifiedBooleanValues() "
                            + e.getMessage());
                } // end Inner catch

            } // end while Loop

        } // end if hashtable!=null

    } // end updateModifiedBooleanValues

    /**
     * Commit-time version of updateModifiedBooleanValues that also marks each boolean attribute
     * modified. A null state, with no button selected, is skipped; an empty state is sent only for
     * an existing entry, while "true" and "false" are always sent.
     */
    public void updateModifiedBooleanValuesInVerify()

    {

        String strOrigValue, strName, strCheckBox;
        String strValue;
        if (booleanValAttrsHash != null)
        {
            Enumeration keys = booleanValAttrsHash.keys();
            while (keys.hasMoreElements())
            {
                String strKey = (String) keys.nextElement();

                Vector value = (Vector) booleanValAttrsHash.get(strKey);

                strValue = null;
                if (super.utmEditAttrBean.isSelected(strKey + "String2")) //$NON-NLS-1$
                    strValue = "true";
                else if (super.utmEditAttrBean.isSelected(strKey + "String3")) //$NON-NLS-1$
                    strValue = "false";
                else if (super.utmEditAttrBean.isSelected(strKey + "String1")) //$NON-NLS-1$
                    strValue = "";

                strKey = strKey.substring(14);
                Vector vec = new Vector();
                if (boolChangeViewClicked == true)
                {

                    if ((strPreviousView.equalsIgnoreCase(comLoader.format("NOTAGS"))) //$NON-NLS-1$
                            || strPreviousView.length() == 0)
                    {
                        vec.addElement(strValue);
                        value.removeAllElements();
                        value.addElement(strValue);

                    } // end inner If
                    else

                    {

                        Vector vec1 = new Vector();
                        vec1.addElement(strValue);
                        updateLangTagHashtable(strKey, vec1, strPreviousView);
                    } // end else

                }
                else
                {
                    if ((strCurrentView.equalsIgnoreCase(comLoader.format("NOTAGS"))) //$NON-NLS-1$
                            || strCurrentView.length() == 0)
                    {

                        vec.addElement(strValue);

                        value.removeAllElements();
                        value.addElement(strValue);

                    } // end inner If
                    else
                    {

                        Vector vec1 = new Vector();
                        vec1.addElement(strValue);
                        updateLangTagHashtable(strKey, vec1, strCurrentView);
                    } // end else
                } // end else Changeview not clicked

                if (strValue != null)
                {
                    if (strValue.compareToIgnoreCase("") == 0)
                    {
                        if (!auxFlag && !newFlag )
                            updateAttr(strKey, vec);
                    } // end if
                    else
                    {
                        updateAttr(strKey, vec);
                    } // end else

                } // end if

            } // end while Loop

        } // end hashtable!=null

    } // end updateModifiedBooleanValues

    /**
     * Updates one attribute's list in place after the multiple-values dialog, instead of
     * rebuilding the panel. Old entries are removed by their ids, attribute plus "VD" plus value,
     * the dialog's values are added with long texts cut to 59 characters plus "...", and a
     * single-value field just gets its text. The result is recorded in modHashtable so the next
     * dialog starts from it. strPanelName must name the required or optional tab.
     */
    public void refreshPanel()
    {
        boolean isSingle = false;
        Vector tags = null;
        Vector values = null;
        int iIndex = 0;
        if (strPanelName.compareTo(strRequiredAttributes) == 0)
        {
            iIndex = vecMustAttrName.indexOf(strElementName);
            values = (Vector) vecMustAttrVal.elementAt(iIndex);
            strPrefixString = new StringBuffer().append(strRequiredAttributesGroup)
                    .append(".").toString(); //$NON-NLS-1$

        }
        else if (strPanelName.compareTo(strOptionalAttributes) == 0)
        {
            iIndex = vecMayAttrName.indexOf(strElementName);
            values = (Vector) vecMayAttrVal.elementAt(iIndex);
            strPrefixString = new StringBuffer().append(strOptionalAttributesGroup)
                    .append(".").toString(); //$NON-NLS-1$
        }
        if (!boolMembersUpdateButtonClicked)
        {
            // The previous dialog result, when present, lists the entries actually showing, so
            // those are the ids removed.
            if ((modHashtable != null) && (modHashtable.containsKey(strElementName)))
            {
                values = (Vector) modHashtable.get(strElementName);
            }
            if (values.size() != 1)
            {
                String strBuffer;
                for (int j = 0; j < values.size(); j++)
                {
                    strBuffer = new StringBuffer().append(strElementName).append("VD"). //$NON-NLS-1$ 
                    append(values.elementAt(j).toString()).toString(); 
                    super.utmEditAttrBean.removeValidValue(strBuffer);
                } // end for
                for (int i = 0; i < vecModifiedAttrVals.size(); i++)
                {
                    String temp = (String) vecModifiedAttrVals.elementAt(i);
                    String m = new String(temp);
                    if (m.length() > 60)
                    {
                        m = m.substring(0, 59).concat("..."); //$NON-NLS-1$
                    } // end if
                    ValueDescriptor vdTemp = new ValueDescriptor(new StringBuffer().append(
                            strElementName).append("VD").append(temp).toString(), m); //$NON-NLS-1$
                    super.utmEditAttrBean.addValidValue(new StringBuffer().append(strPrefixString)
                            .append(strElementName).toString(), null, vdTemp);
                } // end for
            }
            else if (!vecModifiedAttrVals.isEmpty())
            {
                String text = (String) vecModifiedAttrVals.elementAt(0);
                super.utmEditAttrBean
                        .setValue(new StringBuffer().append(strPrefixString).append(strElementName)
                                .toString(), text);
            }
            if (!(modHashtable.containsKey(strElementName)))
            {
                modHashtable.put(strElementName, vecModifiedAttrVals);

            } // end if
            else
            {
                modHashtable.remove(strElementName);
                modHashtable.put(strElementName, vecModifiedAttrVals);

            } // end else if hashtable contains element
        }

        super.utmEditAttrBean.refreshAllElements();
    }

    /**
     * Walks the display table and, for every attribute except objectclass that has a tag table,
     * passes the tag values to the superclass's addLangTagAtrribute with a shared attribute set;
     * the result of the last such call is returned.
     */
    public Attributes addUpdatedLangValues(Attributes attrs)
    {
        String syntax = "";//$NON-NLS-1$

        String strValue = "";//$NON-NLS-1$
        BasicAttributes binaryAttr = new BasicAttributes();
        Enumeration keys = super.attrDispTable.keys();

        while (keys.hasMoreElements())
        {
            String strAttrName = (String) keys.nextElement();
            AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable.get(strAttrName
                    .toLowerCase());
            String attrName = adi.getName();
            String attSyn = adi.getSyntax();

            if (attrName.equalsIgnoreCase("objectclass"))
            {
                continue;
            }
            Hashtable tagsInfo = adi.getHashLanguageTag();
            if (tagsInfo != null)
            {
                attrs = (Attributes)addLangTagAtrribute(binaryAttr,tagsInfo,attSyn,attrName);              
            }
        }
        return attrs;
    }

    /**
     * Sends the collected edits to the server according to the edit mode. In copy mode a new entry
     * is created at the parent plus presentRDN from the source entry's attributes with the edits
     * applied; for new or extended entries an objectclass attribute is added to the new list;
     * modified attributes of an existing entry are sent as a replace; new attributes are sent as a
     * create for a new entry or as an add otherwise. Any failed call throws
     * IllegalUserDataException. presentRDN is set by verifyChanges, which must run first.
     */
    public void convertAndUpdateModifiedObject()
    {
        int iModrc, check;
        Attribute tempAttr;
        ObjectNode objectNode = this.objectNode;
        Attributes modLangTagAttr = null;
        Attributes newLangTagAttr = null;
        // Sets the same-user flag used below to choose the password-aware modify path.
        checkUserDNs(objectNode);
        Attributes modAttrs = convertAttrDisplayInfoToAttributes(vecModifiedVector);
        // Tagged values are collected only when no plain modifications were converted.
        if(modAttrs == null)
        {
            modAttrs = addUpdatedLangValues(modAttrs);
        }
        
        if (boolFlag)
        {
            String strVal = "", strAttributeID;
            Attributes attrs = this.objectNode.getObjectAttributes(1);

            if (modAttrs != null)
            {
                Attribute attr;
                // An attribute whose edit left no values is removed from the copy; any other
                // replaces the source's attribute of the same name.
                for (NamingEnumeration as = modAttrs.getAll(); as.hasMoreElements();)
                {
                    attr = (Attribute) as.nextElement();
                    try
                    {
                        boolean flag = false;
                        for (NamingEnumeration attrValues = attr.getAll(); attrValues
                                .hasMoreElements();)
                        {
                            attrValues.nextElement();
                            flag = true;
                        }

                        if (flag == false)
                            attrs.remove(attr.getID());
                        else
                            attrs.put(attr);
                    }
                    catch (NamingException ne)
                    {
                    }
                }
            }
            Name newDN = null;
            try
            {
                origParent = (Name) super.ldapParser.parse(super.utmEditAttrBean
                        .getValue(new StringBuffer().append(strAuimlPrefix).append(
                                "ParentDN").toString()));
                newDN = origParent.addAll(presentRDN);
            }
            catch (NamingException e)
            {
                IDSTrace.logError("Error in EditAttrBean.convertAndUpdateModifiedObject "
                        + e);
                throw new IllegalUserDataException(e.toString());
            }

            catch (TaskDefinitionException te)
            {
                IDSTrace.logError("Error in EditAttrBean.convertAndUpdateModifiedObject "
                        + te);
                throw new IllegalUserDataException(te.toString());
            }

            if ((check = ldapServer.createNode(newDN, attrs, super.utmEditAttrBean)) != 0)
            {
                IDSTrace.logError("Error in EditAttrBean.convertAndUpdateModifiedObject check is not 0"); //$NON-NLS-1$

                throw new IllegalUserDataException();
            }
        }

        if ((modAttrs == null) && !(boolFlag) && !(newFlag))
        {
        }

        // The object class attribute is built from newObjClasses as a multi-valued required
        // attribute; the second setSyntax call decides its syntax.
        if ((newFlag) || (auxFlag))
        {
            AttrDisplayInfo temp = new AttrDisplayInfo("objectclass"); //$NON-NLS-1$
            temp.setSyntax("128"); //$NON-NLS-1$
            
            temp.setSyntax(com.ibm.ldap.admin.utils.StaticVariables.caseInsensitiveString);
            temp.setMultiValued(true);
            temp.setMustValue(true);

            String value;
            for (int i = 0; i < newObjClasses.size(); i++)
            {
                value = (String) newObjClasses.elementAt(i);
                temp.addValue(value);
            }

            vecNewAttrs.addElement(temp);
        }
        
        Attributes newLangTagsAttr = null;
        newLangTagsAttr = convertAttrDisplayInfoToAttributes(vecNewAttrs);
        
        if ((!newFlag) && (!boolFlag) && (modAttrs != null))
        {
            // When editing the logged-in user, the replace is sent without the required-attribute
            // check and the session password is then updated if userPassword changed.
            if (boolSameUser)
            {
                vecPasswordNewValues = new Vector();
                passwordAttribute = modAttrs.get("userPassword");
                if ((iModrc = ldapServer.modify(modAttrs, DirContext.REPLACE_ATTRIBUTE,
                        this.objectNode.getName(), super.utmEditAttrBean)) != 0)
                {
                    IDSTrace.logError("Error in EditAttrBean.verifyChanges 1 iModrc is not 0"); //$NON-NLS-1$

                    throw new IllegalUserDataException();
                }
                updateIDSUserPassword();
            }
            else
            {
                // checkForRequiredAttrsNotFilled throws when a required attribute was emptied,
                // which aborts the commit before the replace.
                if (checkForRequiredAttrsNotFilled(modAttrs, this.objectNode.getName().toString()))
                {
                }
                else
                {
                    if ((iModrc = ldapServer.modify(modAttrs, DirContext.REPLACE_ATTRIBUTE,
                            this.objectNode.getName(), super.utmEditAttrBean)) != 0)
                    {
                        IDSTrace.logError("Error in EditAttrBean.verifyChanges 2 iModrc is not 0"); //$NON-NLS-1$

                        throw new IllegalUserDataException();
                    }
                }
            }
        }

        // A new entry is created at ParentDN plus RelativeDN from the new attributes; otherwise
        // the new attributes are added to the existing entry unless there are none, a rename
        // failed, or a required attribute is empty.
        if( newLangTagsAttr != null)
        {
            int iRC = 0;
            if( newFlag )
            {
                if( newLangTagsAttr.size() == 0 )
                {
                    iRC = 0;
                }
                else
                {
                   String strElementName = super.utmEditAttrBean.getValue(new StringBuffer().
                		                           append(strAuimlPrefix).append("RelativeDN").toString());
                   
                   String parentDN = super.utmEditAttrBean.getValue(new StringBuffer().
                	                               append(strAuimlPrefix).append("ParentDN").toString());
                  
                   Name relDN = null;
                   Name parDN = null;
                   Name targetDN = null;
                   try 
                   {
                	   relDN = (Name)super.ldapParser.parse(strElementName);
                	   parDN = (Name)super.ldapParser.parse(parentDN);
                       targetDN = parDN.addAll(relDN);
                   }
    		       catch (NamingException e )
    		       {
    		    	   IDSTrace.logError("Error in EditAttrBean.convertAndUpdateModifiedObject "+e);
    		    	   throw new IllegalUserDataException(e.toString());
    		       }         
                   if ((ldapServer.createNode(targetDN, newLangTagsAttr,super.utmEditAttrBean)) != 0) 
                   {
                	   IDSTrace.logError("Error in EditAttrBean.verifyChanges 3 iModrc is not 0");

                	   throw new IllegalUserDataException();
    		       } 
                }   
            }
            else
            {
            	if( newLangTagsAttr.size() == 0 || this.boolOver || checkForRequiredAttrsNotFilled(newLangTagsAttr,this.objectNode.getName().toString()))
                {
            		iRC = 0;
                }
                else
                {
                    if( ( iRC = ldapServer.modify(newLangTagsAttr, DirContext.ADD_ATTRIBUTE,
                        objectNode.getName(), super.utmEditAttrBean))!= 0)
                    {
                        IDSTrace.logError("Error in EditAttrBean.verifyChanges iModrc is not 0");

                        throw new IllegalUserDataException();
                    }
                }
            }
        }   
    }

    /**
     * Reads ibm-allMembers from the entry itself with a base-scope search and fills the Members
     * table with each value, lowercased in the user's locale and parsed as a Name; an empty result
     * shows the NOMEMBER placeholder.
     */
    public void getMemberList()
    {
        Name getMemberOfDN = null;
        if (objectNode != null)
            getMemberOfDN = objectNode.getName();
        else
            getMemberOfDN = addDn;
        Name resMemberDN = null;

        String strServerName = serverNode.toString();

        vecGroupMembers.removeAllElements();

        String strFilterTemp = new String("(objectClass=*)"); //$NON-NLS-1$
        SearchControls controlsTemp = new SearchControls();
        controlsTemp.setSearchScope(SearchControls.OBJECT_SCOPE);
        String[] attrListTemp =
        { "ibm-allMembers" }; //$NON-NLS-1$
        controlsTemp.setReturningAttributes(attrListTemp);

        Vector dnListTemp = new Vector();
        dnListTemp.addElement(getMemberOfDN);

        DirectorySearchResultsPanel searchPanel = new DirectorySearchResultsPanel(
                strFilterTemp, (LDAPServer) ldapServer, dnListTemp, controlsTemp,
                false, super.utmEditAttrBean);

        Vector givenMemberObjects = searchPanel.searchForAttrs("ibm-allMembers"); //$NON-NLS-1$
        Enumeration e = givenMemberObjects.elements();

        Name dn = null;
        String strDn;
        int i = 1;
        while (e.hasMoreElements())
        {
            try
            {
                dn = (Name) super.ldapParser.parse(e.nextElement().toString()

                .toLowerCase(ucEditAttrBean.getLocale()));
            }
            catch (NamingException ne)
            {
                IDSTrace.logError("Error in EditAttrBean.getMemberList " + ne);
            }

            vecGroupMembers.addElement(dn);

            iMembersList++;
        }
        if (vecGroupMembers.isEmpty())
        {
            try
            {
                vecGroupMembers.addElement(new CompositeName(super.msgConsole
                        .msgString("NOMEMBER"))); //$NON-NLS-1$

            }
            catch (InvalidNameException ne)
            {
                IDSTrace.logError("Error in EditAttrBean.getMemberList " + ne);
            }
        }
        searchPanel.finalize();
        searchPanel = null;
        resMemberDN = null;
    } // end getMemberList()

    /**
     * Finds the static groups that list the entry: a subtree search under each suffix, minus
     * changelog, schema and the entries removeSuffixes drops, for entries whose member or
     * uniquemember equals the entry's DN. The DN is escaped for the filter, so "cn=a(1),o=x" is
     * searched as "cn=a\281\29,o=x". Results are lowercased, parsed and kept sorted; with none the
     * placeholder row is shown and the table marked "NONE", otherwise "SINGLE".
     */
    public void getMembershipList()
    {
        try
        {
            noMembershipsName = new CompositeName(super.msgConsole
                    .msgString("NOMEMBERSHIP"));
        }
        catch (InvalidNameException ne)
        {
            IDSTrace.logError("Error in EditAttrBean.getMembershipList " + ne);
        }

        Name getMemberOfDN = null;
        if (objectNode != null)
            getMemberOfDN = objectNode.getName();
        else
            getMemberOfDN = addDn;
        Name resMemberDN = null;

        String strServerName = serverNode.toString();

        vecMemberOfGroups.removeAllElements();

        String strMemberDN = escapeFilterValue(String.valueOf(getMemberOfDN));
    	String strFilterTemp = new String("(|(member=" + strMemberDN + ")(uniquemember=" + strMemberDN + "))"); //$NON-NLS-1$
        SearchControls controlsTemp = new SearchControls();
        controlsTemp.setSearchScope(SearchControls.SUBTREE_SCOPE);

        // The suffix list is cloned so the removals below do not change the server node's own
        // list.
        Vector dnListTemp = (Vector) serverNode.getSuffixes().clone();
       
        Name cl = null;
        Name schema = null;
        try
        {

            cl = new CompositeName("cn=changelog");
            schema = new CompositeName("cn=schema");

        }
        catch (InvalidNameException ne)
        {
            IDSTrace.logError("Error in EditAttrBean.getMembershipList " + ne);
        }
        for (int i = 0; i < dnListTemp.size(); i++)
        {
            String dn = ((Name) dnListTemp.elementAt(i)).toString();

            if ((dn.toString().compareToIgnoreCase("cn=changelog")) == 0
                    || (dn.toString()
                            .compareToIgnoreCase("cn=schema")) == 0)
            {
                dnListTemp.remove(i);
            }
        }
        removeSuffixes(dnListTemp);   // drop the special suffixes from the search bases

        DirectorySearchResultsPanel searchPanelTemp = new DirectorySearchResultsPanel(
                strFilterTemp, (LDAPServer) ldapServer, dnListTemp, controlsTemp,
                false, super.utmEditAttrBean);

        Vector givenMemberObjectsTemp = searchPanelTemp.getSearchDNs();
        Enumeration eTemp = givenMemberObjectsTemp.elements();

        Name dn = null;
        String strDn;
        int i = 1;
        while (eTemp.hasMoreElements())
        {
            DirectorySearchResults dsr = (DirectorySearchResults) eTemp.nextElement();

            try
            {
               dn = (Name) super.ldapParser.parse(dsr.getDn()
                .toLowerCase(ucEditAttrBean.getLocale()));
            }
            catch (NamingException ne)
            {
                IDSTrace.logError("Error in EditAttrBean.getMembershipList " + ne);
            }

            vecMemberOfGroups.addElement(dn);
            vecMemberOfGroups = (Vector) LDAPUtilities.alphabetizeVector(vecMemberOfGroups);

        }
        if (vecMemberOfGroups.isEmpty())
        {
            vecMemberOfGroups.addElement(noMembershipsName);
            super.utmEditAttrBean.setAttribute(new StringBuffer().append(strAuimlPrefix)
                    .append(strMembershipAttributes).append(".StaticGroups").toString(), //$NON-NLS-1$
                    16, "NONE"); //$NON-NLS-1$
        }
        else
        {
            super.utmEditAttrBean.setAttribute(new StringBuffer().append(strAuimlPrefix)
                    .append(strMembershipAttributes).append(".StaticGroups").toString(), //$NON-NLS-1$
                    16, "SINGLE"); //$NON-NLS-1$

        }
        searchPanelTemp.finalize();
        searchPanelTemp = null;
        resMemberDN = null;
    }

    /**
     * Removes the OS/400 DN name, cn=changelog, cn=configuration and cn=pwdpolicy from the given
     * search bases, comparing by Name equality; the list is changed in place.
     */
    public void removeSuffixes(Vector dnListTemp)
    {
        Name cl = null, conf = null;
        Name pwdPolicy = null, os400DnName = null;

        os400DnName = serverNode.getOS400DnName();
        
        try
        {

            cl = super.ldapParser.parse("cn=changelog");
            pwdPolicy = super.ldapParser.parse("cn=pwdpolicy");
            conf = super.ldapParser.parse("cn=configuration");
        }
        catch (NamingException ne)
        {
            IDSTrace.logError("Error in EditAttrBean.createLists / EditAttrBean.getMembershipList "
                    + ne);
        }

        if(dnListTemp.contains(os400DnName))
            dnListTemp.remove(os400DnName);
        
        if (dnListTemp.contains(cl))
            dnListTemp.remove(cl);

        if (dnListTemp.contains(conf))
            dnListTemp.remove(conf);
        
        if (dnListTemp.contains(pwdPolicy))
            dnListTemp.remove(pwdPolicy);

    }

    /**
     * Reads ibm-allGroups from the entry with a base-scope search, sorts the values and lists
     * them, lowercased and parsed, as the dynamic groups; clearing first also drops the warning
     * lines added by load, and an empty result shows the NODYNAMICMEMBERSHIP placeholder.
     */
    public void getDynamicMembershipList()
    {
        int iGroupCount = 0;
        Name getMemberOfDN = null;
        if (objectNode != null)
            getMemberOfDN = objectNode.getName();
        else
            getMemberOfDN = addDn;
        Name resMemberDN = null;

        String strServerName = serverNode.toString();

        vecMemberOfDynamicGroups.clear();

        String strFilterTemp = new String("(objectClass=*)"); //$NON-NLS-1$
        SearchControls controlsTemp = new SearchControls();
        controlsTemp.setSearchScope(SearchControls.OBJECT_SCOPE);
        String[] attrListTemp =
        { "ibm-allGroups" }; //$NON-NLS-1$
        controlsTemp.setReturningAttributes(attrListTemp);

        Vector dnListTemp = new Vector();
        dnListTemp.addElement(getMemberOfDN);

        DirectorySearchResultsPanel searchPanel = new DirectorySearchResultsPanel(
                strFilterTemp, (LDAPServer) ldapServer, dnListTemp, controlsTemp,
                false, super.utmEditAttrBean);

        Vector givenMemberObjects = searchPanel.searchForAttrs("ibm-allGroups"); //$NON-NLS-1$
        
        Collections.sort(givenMemberObjects);

        Enumeration e = givenMemberObjects.elements();

        Name dn = null;
        String strDn;
        int i = 1;
        while (e.hasMoreElements())
        {
            try
            {
                dn = (Name) super.ldapParser.parse(e.nextElement().toString()
                .toLowerCase(ucEditAttrBean.getLocale()));
            }
            catch (NamingException ne)
            {
                IDSTrace.logError("Error in EditAttrBean.getDynamicMembershipList " + ne);
            }

            vecMemberOfDynamicGroups.addElement(dn);

            iGroupCount = 1;
        }
        if (iGroupCount == 0)
        {
            try
            {
                vecMemberOfDynamicGroups.addElement(new CompositeName(super.msgConsole
                        .msgString("NODYNAMICMEMBERSHIP"))); //$NON-NLS-1$

            }
            catch (InvalidNameException ne)
            {
                IDSTrace.logError("Error in EditAttrBean.getDynamicMembershipList " + ne);
            }

        } // end if(no elements)
        searchPanel.finalize();
        searchPanel = null;
        resMemberDN = null;
    }// end of getDynamicMembershipList

    /**
     * Builds the available groups list: a subtree search over the suffixes, minus the special
     * ones, for entries that either list the entry as member or uniquemember or belong to one of
     * the group object classes. Results are sorted, lowercased and parsed; then every group in the
     * given membership list is removed, so only groups the entry can still join remain.
     */
    public void createLists(Vector memberOf)
    {
        String strServerName = serverNode.toString();

        Name getMemberOfDN = null;
        if (objectNode != null)
            getMemberOfDN = objectNode.getName();
        else
            getMemberOfDN = addDn;

        String strMemberDN = escapeFilterValue(String.valueOf(getMemberOfDN));
        String strFilterTemp = new String("(|(|(member=" + strMemberDN
                + ")(uniquemember=" + strMemberDN + "))"
                + "(|(|(|(|(objectclass=accessGroup)(objectclass=accessRole))(objectclass=GroupofNames))(objectclass=GroupofUniqueNames))(objectclass=ibm-staticGroup)))");

        SearchControls controlsTemp = new SearchControls();
        controlsTemp.setSearchScope(SearchControls.SUBTREE_SCOPE);

        Vector memberListTemp = (Vector) serverNode.getSuffixes().clone();
        
        removeSuffixes(memberListTemp);   //Removing the suffixes that needs to be removed
        
        DirectorySearchResultsPanel members = new DirectorySearchResultsPanel(
                strFilterTemp, (LDAPServer) ldapServer, memberListTemp, controlsTemp,
                false, super.utmEditAttrBean);

        Vector givenMemberObjects = members.getSearchDNs();
        Collections.sort(givenMemberObjects); // Sorting the names in the Available Groups
                                              // List
        Enumeration e = givenMemberObjects.elements();

        Name dn = null;
        Name resultsDN = null;
        vecAvailGroups.removeAllElements();
        while (e.hasMoreElements())
        {
            DirectorySearchResults dsr = (DirectorySearchResults) e.nextElement();
            try
            {
               dn = (Name) super.ldapParser.parse(dsr.getDn().toLowerCase(
                        ucEditAttrBean.getLocale()));
            }
            catch (NamingException ne)
            {
                IDSTrace.logError("Error in EditAttrBean.createLists " + ne);
            }

            vecAvailGroups.addElement(dn);
        }
        members.finalize();
        members = null;
        dn = null;

        // Remove the groups the entry already belongs to from the available list
        Enumeration elements = memberOf.elements();
        while (elements.hasMoreElements())
        {
            try
            {
                resultsDN = (Name) super.ldapParser.parse(elements.nextElement().toString());
            }
            catch (NamingException ne)
            {
            }
            vecAvailGroups.remove(resultsDN);
        }
    }
    // end createLists

    // Escapes the characters that are special in an LDAP search filter value.
    private static String escapeFilterValue(String value)
    {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Each filter special character becomes a backslash and two hex digits as in LDAP
            // string filters, so "a*b(c)" becomes "a\2ab\28c\29"; other characters pass through.
            switch (c)
            {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '*':
                    escaped.append("\\2a");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Adds the entry to, or removes it from, one group. It reads the group's attributes, finds the
     * first member or uniquemember attribute under the schema's canonical name, changes that
     * attribute's copy and sends the whole attribute set as a replace, unless the group is the
     * entry itself or a required attribute is empty. A group with neither attribute gets a member
     * attribute holding the entry's DN when adding. It returns true only when the server accepted
     * a modify.
     */
    private boolean updateGroup(Name grpName, boolean isAdd)
    {
        int count = 0;
        Name objectNodeDN = null;
        if (objectNode != null)
            objectNodeDN = objectNode.getName();
        else
            objectNodeDN = addDn;
        String strServerName = serverNode.toString();
        boolean fResult = false;

        ObjectNode myNode = new ObjectNode(grpName, (LDAPServer) ldapServer);

        Attributes allAttributes = myNode.getObjectAttributes(1);

        if (allAttributes == null)
        {
            return fResult;
        }
        try
        {
            for (NamingEnumeration as = allAttributes.getAll(); as.hasMore();)
            {
                Attribute attr = (Attribute) as.next();
                String attrID = attr.getID();

                DirectoryNode attrDef = schemaNode.getAttributeDefNode(attrID);
                if ((attrDef != null) && (!attrDef.name.equals(attrID)))
                    attrID = attrDef.name;

                if ((attrID.equalsIgnoreCase("member"))
                        || (attrID.equalsIgnoreCase("uniquemember")))
                {

                    count = 1;
                    // Check whether the entry is already a member
                    boolean b = false;
                    String strMember = null;

                    for (NamingEnumeration attrValues = attr.getAll(); attrValues
                            .hasMoreElements();)
                    {

                        String strValue = (String) attrValues.nextElement();
                        // Membership is matched by comparing the entry's DN text with each value
                        // ignoring case, and the stored form is kept so removal uses the exact
                        // value.
                        if (objectNodeDN.toString().compareToIgnoreCase(strValue) == 0)
                        {
                            strMember = new String(strValue);
                            b = true;
                        }
                    }
                    // Adding an existing member or removing a non-member changes nothing, but the
                    // group is still sent below.
                    if (isAdd)
                    {
                        // Adding only if the member does not already exist
                        if ((b == false) && (!attr.add(objectNodeDN.toString())))
                        {
                            super.msgConsole.writeMsg(super.msgConsole.msgString(
                                    "ERRADDMEMBER", grpName.toString()), MsgConsole.ERROR, //$NON-NLS-1$
                                    super.utmEditAttrBean);
                            break;
                        }
                    }
                    else
                    {
                        // Deleting only if the member does exist
                        if ((b == true) && (!attr.remove(strMember)))
                        {
                            super.msgConsole.writeMsg(super.msgConsole.msgString(
                                    "ERRDELMEMBER", grpName.toString()), MsgConsole.ERROR, //$NON-NLS-1$
                                    super.utmEditAttrBean);
                            break;
                        }
                    }

                    // Update the group unless it is the entry itself or a required
                    // attribute has no values.
                    if (((objectNode.getName().toString())
                            .compareToIgnoreCase(grpName.toString()) != 0)
                            && !checkForRequiredAttrsNotFilled(allAttributes, grpName.toString()))
                    {
                        if (ldapServer.modify(allAttributes, DirContext.REPLACE_ATTRIBUTE,
                                grpName, super.utmEditAttrBean) == 0)
                        {
                            fResult = true;
                            super.utmEditAttrBean.refreshAllElements();
                        }
                        else
                        {
                            IDSTrace.logError("Update failed"); //$NON-NLS-1$

                        }
                        break;
                    }

                }
            } // end for
        }
        catch (Exception nme)
        {
            IDSTrace.logError("Error in EditAttrBean.updateGroup " + nme);
        }

        // count stays 0 when the group had no member or uniquemember attribute, so only then is a
        // fresh member attribute written.
        if ((isAdd) && (count == 0))
        {
            // not under Members or Uniquemembers.
            Attributes attrs = new BasicAttributes("member", objectNodeDN.toString());//$NON-NLS-1$

            // Adding only if DN of the objectnode is not equal to group selected.
            if ((objectNode.getName().toString()).compareToIgnoreCase(grpName.toString()) != 0)
            {
                if (ldapServer.modify(attrs, DirContext.REPLACE_ATTRIBUTE, grpName,
                        super.utmEditAttrBean) == 0)
                {
                    fResult = true;
                    super.utmEditAttrBean.refreshAllElements();
                }
                else
                {
                    IDSTrace.logError("Update failed"); //$NON-NLS-1$

                }
            }
        } // end if isAdd
        return fResult;
    } // end updateGroup method

    /**
     * Reloads the entry's memberurl values from the server into the matching display entry,
     * replacing its values; it always returns false.
     */
    private boolean updateDynamicMembers()
    {
        String strAttributeID;

        String strNewMemberValue = objectNode.toString();

        String strServerName = serverNode.toString();

        boolean fResult = false;
        AttrDisplayInfo adi = null;
        Attributes allAttributes = objectNode.getObjectAttributes(1);

        if (allAttributes == null)
            return fResult;

        try
        {
            for (NamingEnumeration as = allAttributes.getAll(); as.hasMore();)
            {
                Attribute attr = (Attribute) as.next();

                strAttributeID = attr.getID();

                DirectoryNode attrDef = schemaNode.getAttributeDefNode(strAttributeID);
                if ((attrDef != null) && (!attrDef.name.equals(strAttributeID)))
                    strAttributeID = attrDef.name;

                if (strAttributeID.equalsIgnoreCase("memberurl"))
                {
                    vecNewMemberURLValues = new Vector();
                    for (NamingEnumeration attrValues = attr.getAll(); attrValues
                            .hasMore();)
                    {
                        String strAttrVal = attrValues.next().toString();
                        vecNewMemberURLValues.addElement(strAttrVal);
                    }
                    adi = (AttrDisplayInfo) super.attrDispTable.get(strAttributeID);
                    adi.removeAllValues();
                    adi.setValues(vecNewMemberURLValues);
                }

            } // end for
        }
        catch (Exception nme)
        {
            IDSTrace.logError("Error in EditAttrBean.updateDynamicMembers " + nme);
        }
        return fResult;
    } // end updateDynamicMembers

    public void hideOKCANCEL()
    {
        super.utmEditAttrBean.setShown(new StringBuffer().append(strAuimlPrefix).append(
                "OK").toString(), false);
        super.utmEditAttrBean.setShown(new StringBuffer().append(strAuimlPrefix).append(
                "Cancel").toString(), false);
        super.utmEditAttrBean.setShown(new StringBuffer().append(strAuimlPrefix).append(
                "Help").toString(), false);
    }

    /**
     * Replaces dest's contents with src's element references without copying the elements; each
     * element is cast to BinaryValue, so any other element type throws.
     */
    private void CopyVectorReferences(Vector src, Vector dest)
    {
        if (!dest.isEmpty())
            dest.removeAllElements();
        for (int i = 0; i < src.size(); i++)
        {
            dest.addElement((BinaryValue) src.elementAt(i));
        }
    }

    /**
     * Connects using the session's user and the server info for the user's host; returns 0 and
     * creates the server node when a directory context was obtained, otherwise logs and returns 1.
     */
    private int serverLogon()
    {
        int retKey = 1;
        IDSServersInfo serversInfo;
        LDAPServer ldServer;
        IDSSchemaDataManager schemaDataMgr;

        IDSUserManagement userObject = (IDSUserManagement) ucEditAttrBean.getUserObject();
        userInfo = (IDSUser) userObject.getObject("IDSUser"); //$NON-NLS-1$
        isZ390Server = userInfo.isZ390Server();
        serversInfo = (IDSServersInfo) userObject.getObject("IDSServersInfo"); //$NON-NLS-1$
        schemaDataMgr = (IDSSchemaDataManager) userObject.getObject("IDSSchemaDataManager"); //$NON-NLS-1$

        IDSServerInfo serverInfo;
        serverInfo = serversInfo.getServer(userInfo.getLDAPHostName());
        ldServer = new LDAPServer(userInfo, serverInfo, ucEditAttrBean.getLocale());

        if (ldServer.getDirCtx() != null)
        {
            serverNode = new ServerNode(ldServer, serverInfo, schemaDataMgr);
            retKey = 0;
        } // end if
        else
        {
            IDSTrace
                    .logError("Error: cannot connect to LDAP Server in EditAttrBean.serverLogon");
        } // end else
        return (retKey);
    } // end serverLogon

    /**
     * Copies text typed on the given tab into the held values of attributes with at most one
     * value. Empty or null text and cut list displays ending in "..." are not copied for the
     * required and optional tabs; in a tag view the text goes into the previous view's tag vector
     * instead. On the Members tab an empty text is copied as well.
     */
    public void updateTextFieldValues(int panelNo)
    {

        try
        {
            if (panelNo == REQUIRED_TAB)
            {
                Enumeration requiredKeys = mustAttrHash.keys();
                while (requiredKeys.hasMoreElements())
                {

                    String key = (String) requiredKeys.nextElement();

                    Vector vec = ((AttrDisplayInfo) mustAttrHash.get(key)).getValues();

                    Vector tagValues = new Vector();

                    if ((strPreviousView.equalsIgnoreCase(comLoader.format("NOTAGS"))) //$NON-NLS-1$
                            || strPreviousView.length() == 0)
                    {
                        if (vec.size() <= 1)
                        {
                            String strAttrName = new StringBuffer().append(strRequiredAttributesGroup)
                                    .append(".").append(key).toString(); //$NON-NLS-1$

                            String strAttrVal = super.utmEditAttrBean
                                    .getValue(strAttrName);                            
                            if ((strAttrVal != null)
                                    && (!strAttrVal.equalsIgnoreCase("")))
                                if((((String) vec.elementAt(0)).compareTo(strAttrVal)) != 0)
                                    if (!strAttrVal.endsWith("..."))
                                    {
                                        vec.removeAllElements();
                                        vec.addElement(strAttrVal);
                                    } // end if
                        } // end if (vec.size()<=1)
                    } // end if (strPrviousView)

                    else
                    {

                        AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable
                                .get(key.toLowerCase());
                        Hashtable langAttrDispInfo = adi.getHashLanguageTag();

                        if (langAttrDispInfo.containsKey(strPreviousView.toLowerCase()))
                        {
                            try
                            {
                                tagValues = (Vector) langAttrDispInfo.get(strPreviousView
                                        .toLowerCase());
                                if (!tagValues.isEmpty())
                                {
                                    if ((tagValues.size() <= 1))
                                    {
                                        String strAttrName = new StringBuffer().append(
                                                strRequiredAttributesGroup).append(".")
                                                .append(key) 
                                                .toString();
                                        String strAttrVal = super.utmEditAttrBean
                                                .getValue(strAttrName);
                                        if ((strAttrVal != null)
                                                && (!strAttrVal.equalsIgnoreCase("")))
                                            if ((((String) vec.elementAt(0))
                                                    .compareTo(strAttrVal)) != 0)
                                                if (!strAttrVal.endsWith("..."))
                                                {
                                                    tagValues.removeAllElements();
                                                    tagValues.add(strAttrVal);
                                                } // end if
                                    } // end if (Tagvalues.size()<=1)
                                }
                            }
                            catch (Exception e)
                            {
                                IDSTrace.logError("Error in EditAttrBean.updateTextFieldValues "
                                        + e.getMessage());
                            }
                        }
                    } // end inner else (language Tag present)

                }

            } // end if (iPreviousTab == REQUIRED..)

            if (panelNo == OPTIONAL_TAB)
            {
                Enumeration optionalKeys = mayAttrHash.keys();
                while (optionalKeys.hasMoreElements())
                {

                    String key = (String) optionalKeys.nextElement();
                    Vector vec = ((AttrDisplayInfo) mayAttrHash.get(key)).getValues();
                    Vector tagValues = new Vector();
                    if ((strPreviousView.equalsIgnoreCase(comLoader.format("NOTAGS"))) //$NON-NLS-1$
                            || strPreviousView.length() == 0)
                    {
                        if (vec.size() <= 1)
                        {
                            String strAttrName = new StringBuffer().append(
                                    strOptionalAttributesGroup).append(".").append(key) //$NON-NLS-1$
                                    .toString();

                            String strAttrVal = super.utmEditAttrBean
                                    .getValue(strAttrName);

                            if ((strAttrVal != null)
                                    && (!strAttrVal.equalsIgnoreCase("")))
                                if((((String) vec.elementAt(0)).compareTo(strAttrVal)) != 0)
                                    if (!strAttrVal.endsWith("..."))
                                    {
                                        vec.removeAllElements();
                                        vec.addElement(strAttrVal);
                                    } // end if

                        } // end if

                    }// end if(str previosu)
                    else
                    {
                        AttrDisplayInfo adi = (AttrDisplayInfo) super.attrDispTable
                                .get(key.toLowerCase());
                        Hashtable langAttrDispInfo = adi.getHashLanguageTag();

                        if (langAttrDispInfo.containsKey(strPreviousView.toLowerCase()))
                        {
                            try
                            {
                                tagValues = (Vector) langAttrDispInfo.get(strPreviousView
                                        .toLowerCase());
                                if (!tagValues.isEmpty())
                                {
                                    if ((tagValues.size() <= 1))
                                    {

                                        String strAttrVal = super.utmEditAttrBean
                                                .getValue(new StringBuffer().append(
                                                        strOptionalAttributesGroup)
                                                        .append(".").append(key).toString());
                                        if ((strAttrVal != null)
                                                && (!strAttrVal.equalsIgnoreCase("")))
                                            if ((((String) tagValues.elementAt(0))
                                                    .compareTo(strAttrVal)) != 0)
                                                if (!strAttrVal.endsWith("..."))
                                                {
                                                    tagValues.removeAllElements();
                                                    tagValues.add(strAttrVal);
                                                } // end if
                                    } // end if (Tagvalues.size()<=1)
                                }
                            }
                            catch (Exception e)
                            {
                                IDSTrace.logError(//$NON-NLS-1$
                                        "Error in EditAttrBean.updateLangHashtable "
                                                + e.getMessage()); //$NON-NLS-1$
                            }
                        }
                    } // end else (Other than "No Language Tag")

                } // end while
            } // end if (OPTIONAL TAB)

            if (panelNo == MEMBERS_TAB)
            { // Start For the Members Tab
                Enumeration memberskeys = memberHash.keys();
                while (memberskeys.hasMoreElements())
                {
                    String key = (String) memberskeys.nextElement();
                    Vector vec = ((AttrDisplayInfo) memberHash.get(key)).getValues();

                    if (vec.size() <= 1)
                    {
                        String strAttrName = new StringBuffer().append(
                                strMemberAttributesGroup).append(".").append(key) //$NON-NLS-1$
                                .toString();

                        String val = super.utmEditAttrBean.getValue(strAttrName);

                        if ((val != null)
                                && ((String) vec.elementAt(0)).compareTo(val) != 0)
                            if (!val.endsWith("..."))
                            {
                                vec.removeAllElements();
                                vec.addElement(val);

                            } // end if

                    } // end if
                } // end while
            } // end if

        } // end outer try
        catch (TaskDefinitionException te)
        {
            IDSTrace.logError("Error in EditAttrBean.updateLangHashtable "
                    + te.getMessage());

        }
    }

    public void tabSelectionAction()
    {
        if (iCurrentTab == REQUIRED_TAB)
            iCurrentTab = REQUIRED_TAB;

        else if (iCurrentTab == OPTIONAL_TAB)
        {
            iCurrentTab = OPTIONAL_TAB;
        }
        else if (iCurrentTab == MEMBERSHIPS_TAB)
        {
            iCurrentTab = MEMBERSHIPS_TAB;
        }
        else if (iCurrentTab == MEMBERS_TAB)
        {
            iCurrentTab = MEMBERS_TAB;
        }

    }

    /**
     * Add is enabled only while groups are available; Remove is disabled when the static list is
     * empty or shows only the placeholder row.
     */
    public void enableDisableAddRemoveButtons()
    {
        if (vecAvailGroups.size() == 0)

        {
            super.utmEditAttrBean.setEnabled(new StringBuffer().append(strAuimlPrefix)
                    .append(strMembershipAttributes).append(".Add").toString(), false);
        }
        else
        {
            super.utmEditAttrBean.setEnabled(new StringBuffer().append(strAuimlPrefix)
                    .append(strMembershipAttributes).append(".Add").toString(), true);

        }
        if (vecMemberOfGroups.size() == 0)
             super.utmEditAttrBean.setEnabled(new StringBuffer().append(strAuimlPrefix)
                     .append(strMembershipAttributes).append(".Remove").toString(), false);
        else if (vecMemberOfGroups.contains(noMembershipsName))
                 super.utmEditAttrBean.setEnabled(new StringBuffer().append(strAuimlPrefix)
                         .append(strMembershipAttributes).append(".Remove").toString(), false);
        else
            super.utmEditAttrBean.setEnabled(new StringBuffer().append(strAuimlPrefix)
                    .append(strMembershipAttributes).append(".Remove").toString(), true);
    }

    /**
     * Sets the same-user flag when the logged-in user's DN, parsed, equals the given entry's name;
     * it never clears the flag, and parse errors are ignored.
     */
    public void checkUserDNs(ObjectNode objectnode)
    {
        if (objectnode != null)
        {
            IDSUser userInfo = null;
            try
            {
                if (userMgmt != null)
                {
                    String currentUserDN = ((IDSUser) userMgmt.getObject("IDSUser"))
                            .getUserName();
                    if (currentUserDN != null)
                    {
                        try
                        {
                            Name currentUserDN1 = super.ldapParser.parse(currentUserDN);
                            if (currentUserDN1.equals(objectnode.getName()))
                                this.boolSameUser = true;
                        }
                        catch (Exception e)
                        {
                        }
                    }

                }

            }
            catch (Exception e)
            {
                IDSTrace.logError("Exception in checkUserDNs : " + e);
            }
        }
    }

    /**
     * Collects the sent userPassword values and compares them, sorted, with the values captured in
     * load; when they differ the session password becomes the first new value so later connections
     * use it.
     */
    public void updateIDSUserPassword()
    {
        if (passwordAttribute != null)
        {
            vecPasswordNewValues.removeAllElements();
            try
            {
                for (Enumeration valuesEnum = passwordAttribute.getAll(); valuesEnum
                        .hasMoreElements();)
                {
                    String newValue = (String) valuesEnum.nextElement();
                    vecPasswordNewValues.addElement(newValue);
                }
            }
            catch (NamingException ne)
            {
                IDSTrace
                        .logError("Error in getting new userPassword values from the Password Attribute ");
            }

            vecPasswordOldValues = (Vector) LDAPUtilities
                    .alphabetizeVector(vecPasswordOldValues);
            vecPasswordNewValues = (Vector) LDAPUtilities
                    .alphabetizeVector(vecPasswordNewValues);

            if (vecPasswordOldValues.equals(vecPasswordNewValues))
            {
            }
            else
            {
                IDSUser userInfo = (IDSUser) userMgmt.getObject("IDSUser");
                if (userInfo != null)
                {
                    try
                    {
                        userInfo.setUserPasswd((String) vecPasswordNewValues
                                .elementAt(0));

                    }
                    catch (Exception e)
                    {
                        IDSTrace.logError("Error in setting IDSUser password");
                    }
                }
            }
        }
    }

    /**
     * When the entry joins itself as a group, its DN is added to the first member or uniquemember
     * attribute found, a blank placeholder value is removed and the attribute is marked modified,
     * keeping the Members tab consistent with the Memberships tab.
     */
    public void synchronizeMembersWithMembershipsAdd(Name addedGrp)
    {
        String strNewMemberValue;
        if ((objectNode != null) && (objectNode.getName().equals(addedGrp)))
        {

            Enumeration keys = memberHash.keys();
            while (keys.hasMoreElements())
            {
                String strKey = (String) keys.nextElement();
                if ((strKey.compareToIgnoreCase("member") == 0)
                        || (strKey.compareToIgnoreCase("uniquemember") == 0))
                {
                    AttrDisplayInfo adi = (AttrDisplayInfo) memberHash.get(strKey);
                    Vector tempVec = adi.getValues();
                    if (!tempVec.contains(addedGrp.toString()))
                        tempVec.addElement(addedGrp.toString());
                    if (tempVec.contains(""))
                        tempVec.remove("");
                    updateAttr(strKey, tempVec);
                    if (!super.modAttrs.contains(adi))
                        super.modAttrs.addElement(adi);
                    // Only the first member attribute is updated.
                    break;
                }
            }
        }
    }

    /**
     * When the entry leaves itself as a group, its DN and any blank values are removed from every
     * member and uniquemember attribute, stepping the index back after each removal so adjacent
     * matches are not skipped.
     */
    public void synchronizeMembersWithMembershipsDel(Name delGrp)
    {
        if ((objectNode != null) && (objectNode.getName().equals(delGrp)))
        {
            Enumeration keys = memberHash.keys();
            while (keys.hasMoreElements())
            {
                String strKey = (String) keys.nextElement();
                if ((strKey.compareToIgnoreCase("member") == 0)
                        || (strKey.compareToIgnoreCase("uniquemember") == 0))
                {
                    Vector tempVec = ((AttrDisplayInfo) memberHash.get(strKey)).getValues();
                    for (int i = 0; i < tempVec.size(); i++)
                    {
                        String strTemp = (String) tempVec.elementAt(i);
                        if (strTemp.compareToIgnoreCase(delGrp.toString()) == 0 || strTemp.compareToIgnoreCase("")==0)
                        {
                            tempVec.remove(i);
                            i--;
                        }
                    }
                    updateAttr(strKey, tempVec);
                }
            }
        }
    }

    /**
     * Reconciles the Memberships tab with the entry's own member values. If its own DN is among
     * them, it is treated as a member of itself: a pending deletion is cancelled or an addition
     * queued, and it moves from the available list to the static list. If the attributes hold
     * other values but not its own DN, the reverse is queued. With no values at all nothing
     * changes.
     */
    public void synchronizeMembershipsWithMembers()
    {
        if (objectNode != null)
        {
            Enumeration keys = memberHash.keys();
            Name memberName = null;
            boolean bResult = false, bElementNotExists = false;
            while (keys.hasMoreElements())
            {
                String strKey = (String) keys.nextElement();
                if ((strKey.compareToIgnoreCase("member") != 0)
                        && (strKey.compareToIgnoreCase("uniquemember") != 0))
                {
                    continue;
                }
                Vector tempVec = ((AttrDisplayInfo) memberHash.get(strKey)).getValues();
                for (int i = 0; i < tempVec.size(); i++)
                {
                    String strTemp = (String) tempVec.elementAt(i);
                    try
                    {
                        memberName = super.ldapParser.parse(strTemp);
                    }
                    catch (NamingException ne)
                    {
                        IDSTrace.logError("Error in synchronizeMembershipsWithMembers");
                    }

                    if (memberName.equals(objectNode.getName()))
                    {
                        bResult = true;
                        if (vecMembershipDeletion.contains(memberName))
                            vecMembershipDeletion.remove(memberName);
                        else if (!vecMembershipAddition.contains(memberName))
                        {
                            vecMembershipAddition.addElement(memberName);
                            if (vecMemberOfGroups.contains(noMembershipsName))
                            {
                                vecMemberOfGroups.remove(noMembershipsName);
                                super.utmEditAttrBean
                                        .setAttribute(new StringBuffer().append(
                                                strAuimlPrefix).append(
                                                strMembershipAttributes).append(
                                                ".StaticGroups").toString(), //$NON-NLS-1$
                                                16, "SINGLE"); //$NON-NLS-1$
                            }
                        }
                        if (!vecMemberOfGroups.contains(memberName))
                            vecMemberOfGroups.addElement(memberName);
                        if (vecAvailGroups.contains(memberName))
                            vecAvailGroups.removeElement(memberName);

                        super.utmEditAttrBean
                                .refreshElement(new StringBuffer().append(strAuimlPrefix)
                                        .append(strMembershipAttributes).append(
                                                ".StaticGroups").toString()); //$NON-NLS-1$
                        super.utmEditAttrBean
                                .refreshElement(new StringBuffer().append(strAuimlPrefix)
                                        .append(strMembershipAttributes).append(
                                                ".AvailGroups").toString()); //$NON-NLS-1$

                    }
                    else
                    {
                        bElementNotExists = true;
                    }
                }
                Collections.sort(vecMemberOfGroups);
            }
            if ((bResult == false) && (bElementNotExists == true))
            {
                if (vecMembershipAddition.contains(objectNode.getName()))
                    vecMembershipAddition.remove(objectNode.getName());
                else
                {
                    if (!vecMembershipDeletion.contains(objectNode.getName()))
                        vecMembershipDeletion.addElement(objectNode.getName());
                }

                if (!vecAvailGroups.contains(objectNode.getName()))
                    vecAvailGroups.addElement(objectNode.getName());

                vecAvailGroups = (Vector) LDAPUtilities.alphabetizeVector(vecAvailGroups);
                if (vecMemberOfGroups.contains(objectNode.getName()))
                    vecMemberOfGroups.removeElement(objectNode.getName());

                if (vecMemberOfGroups.size() == 0)
                {
                    vecMemberOfGroups.addElement(noMembershipsName);
                    super.utmEditAttrBean.setAttribute(new StringBuffer().append(
                            strAuimlPrefix).append(strMembershipAttributes).append(
                            ".StaticGroups").toString(), //$NON-NLS-1$
                            16, "NONE"); //$NON-NLS-1$            
                }
                super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix)
                        .append(strMembershipAttributes).append(".StaticGroups").toString()); //$NON-NLS-1$
                super.utmEditAttrBean.refreshElement(new StringBuffer().append(strAuimlPrefix)
                        .append(strMembershipAttributes).append(".AvailGroups").toString()); //$NON-NLS-1$
            }

        }

    }

    /**
     * Throws IllegalUserDataException after showing the MISSINGMANDATORY message when any required
     * attribute in the set has no values; otherwise returns false, so a true result is never
     * returned. Names are compared in lowercase, and a NamingException while reading values is
     * logged and treated as filled.
     */
    public boolean checkForRequiredAttrsNotFilled(Attributes attrs, String name)
    {
        boolean found = false;
        Enumeration attrlist = attrs.getAll();
        Enumeration reqkeys = mustAttrHash.keys();
        Vector strReq = new Vector();
        while (reqkeys.hasMoreElements())
        {
            strReq.addElement(((String) reqkeys.nextElement()).toLowerCase());
        }
        while (attrlist.hasMoreElements())
        {
            Attribute attr = (Attribute) attrlist.nextElement();
            if (strReq.contains(attr.getID().toLowerCase()))
            {
                try
                {
                    found = !attr.getAll().hasMoreElements();
                    if (found)
                    {
                        new TaskMessage(super.utmEditAttrBean, super.msgConsole
                                .msgString("MISSINGMANDATORY", "", name),
                                1).invoke();

                        throw new IllegalUserDataException();
                    }
                }
                catch (NamingException ne)
                {
                    IDSTrace.logError("Error in checkForRequiredAttrsNotFilled :" + ne);
                }

            }
        }
        return found;
    }

}// end of class
