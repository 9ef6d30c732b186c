/*
 * Lets a user view and edit the access control of one directory entry: its regular ACL (aclEntry),
 * its filter-based ACL (ibm-filterAclEntry), its owners (entryOwner) and the effective ACL that
 * the server reports. initBean resolves the server connection and decides which ACL mode applies,
 * using the server properties and the entry's own attributes. It then reads those attributes
 * through JNDI and turns each value into an AclEntryInfo plus a two-column table row, which the UI
 * framework fetches through the get/set/is methods. actionPerformed edits those lists and the
 * visible tables in step, opening EditAclDetailsPanel to add, edit or view an entry. verifyChanges
 * compares the current state with the snapshot taken at the end of initBean and writes any changed
 * attributes through AclAction.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.AttributeNode;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.StaticVariables;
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
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * One instance holds the state of one dialog. It is a DataBean, so the framework reads and writes
 * element values through the accessor pairs named after the elements. It is a TaskActionListener,
 * so tab and button events arrive in actionPerformed. The setter methods must be called before
 * initBean. initBean needs b_uc in every case, and it needs my_ServerNode and my_SchemaDnNode
 * unless serverLogon is to create them.
 */
public class EditAclBean implements DataBean, TaskActionListener {
    private UserContext b_uc;
    private UserTaskManager b_utm;
    private UserTaskManager dit_utm;
    private IDSStatusManager statman;
    private IDSUserManagement userMgmt;
    private UtResourceLoader resLoader;
    private UtResourceLoader msgLoader;
    private UtResourceLoader comLoader;
    private UtResourceLoader srvLoader;
    private UtResourceLoader resLoaderSrvAdm;
    private LDAPServer ldapServer;
    private ObjectNode objectNode;
    /**
     * acls receives the regular or filter ACL values read for the entry, owner the owner source,
     * propagate flag and owner values, and effective the effective ACL values. Each is created
     * afresh by its read method and carries the entry DN as its entry DN.
     */
    AclDisplayInfo acls;
    AclDisplayInfo owner;
    AclDisplayInfo filter;
    AclDisplayInfo effective;
    /**
     * aclEntryInfoAcls keeps the ACL entries as loaded. localAclEntryInfoAcls starts with the same
     * objects and is then changed by the add and delete actions, and getAclMods writes it back.
     * The regular ACL table and the filter ACL table share localAclEntryInfoAcls, and only one of
     * them shows rows at a time.
     */
    Vector aclEntryInfoAcls = new Vector();
    Vector localAclEntryInfoAcls = new Vector();
    Vector effectiveAclEntryInfoAcls = new Vector();
    Vector aclEntryInfoOwner = new Vector();
    Vector localAclEntryInfoOwner = new Vector();
    /**
     * Holds the owner list as loaded. putOwnerData fills it from a clone made before the editable
     * owner list may be cleared, so the effective owners table still lists owners that the entry
     * inherits.
     */
    Vector localEffectiveAclEntryInfoOwner = new Vector();
    /**
     * Each table keeps one ItemDescriptor[2] per row, with the DN in column 0 and the localized
     * type label in column 1. At load time, row i of each table matches element i of its
     * AclEntryInfo vector.
     */
    Vector vtrItemDesAclTable = new Vector();
    Vector vtrItemDesEffectiveTable = new Vector();
    Vector vtrItemDesFilterTable = new Vector();
    Vector vtrItemDesOwnerTable = new Vector();
    Vector vtrItemDesEffectiveOwnerTable = new Vector();
    Vector allAttrVector = new Vector();
    /**
     * aclAction issues the modify operations. initBean hands it the server node before any write
     * can happen.
     */
    AclAction aclAction = new AclAction();
    /**
     * These hold the return codes of setAcls and setOwner. The btn_ok handler reads them as zero
     * for success.
     */
    private int aclSuccess;
    private int ownerSuccess;
    private int removeAcl = 0;
    private int removeOwner = 0;
    /**
     * rowCountACLsTable counts the rows of whichever ACL table is active, regular or filter. It
     * bounds the duplicate search in ifAlreadyExists, drives the delete-all loops, and reaching
     * zero switches the display back to the default ACL. rowCountOwnersTable plays the same role
     * for the owners table.
     */
    private int rowCountACLsTable;
    private int rowCountFilterACLsTable;
    private int rowCountOwnersTable;
    public boolean bInheritAcl = false;
    public boolean bInheritOwner = false;
    /**
     * These flags mark pending ACL or owner changes. They are set by the edit actions and by
     * checkAclChanged and checkOwnerChanged, and verifyChanges reads them to decide which
     * attributes to write.
     */
    boolean bAclChanged = false;
    boolean bOwnerChanged = false;
    ServerNode my_ServerNode;
    SchemaDnNode my_SchemaDnNode;
    ObjectNode currentObjectNode;
    /**
     * These are snapshots of the inherit, propagate and accumulate controls, taken at the end of
     * initBean once the server values are loaded. The change checks and the modification builders
     * compare the current fields with them to decide whether a propagate or inherit attribute must
     * be replaced.
     */
    private boolean bOriginalOwners_cb_inherit;
    private boolean bOriginalOwners_cb_propagate;
    private boolean bOriginalACLs_cb_propagate;
    private NameParser ldapParser = null;


    /**
     * These fields back the framework elements named in the accessors, such as
     * "ACLs.ACLs_cb_propagate" or "Owners.Owners_tbl_subjectDN". b_utm.storeElement copies the
     * user's input into them, and refreshElement pushes their values back to the screen.
     */
    private boolean m_bOwners_cb_inherit;
    private boolean m_bOwners_cb_propagate;
    private boolean m_bACLs_cb_propagate;
    private String m_saclSource;
    private String m_sownerSource;
    private String m_sOwners_txt_subjectDN;
    private String m_sOwners_cbo_subjectDNType;
    private String m_sACLs_txt_subjectDN;
    private String m_sACLs_cbo_subjectDNType;
    private ValueDescriptor[] m_cdOwners_cbo_subjectDNType;
    private ItemDescriptor[] m_idOwners_tbl_subjectDN;
    private ColumnDescriptor[] m_cdOwners_tbl_subjectDNStructure;
    private int[] m_iOwners_tbl_subjectDNSelection;
    private ItemDescriptor[] m_idEffectiveOwners_tbl_subjectDN;
    private ColumnDescriptor[] m_cdEffectiveOwners_tbl_subjectDNStructure;
    private int[] m_iEffectiveOwners_tbl_subjectDNSelection;
    private ValueDescriptor[] m_cdACLs_cbo_subjectDNType;
    private ItemDescriptor[] m_idACLs_tbl_subjectDN;
    private ColumnDescriptor[] m_cdACLs_tbl_subjectDNStructure;
    private int[] m_iACLs_tbl_subjectDNSelection;
    private ItemDescriptor[] m_idEffectiveACLs_tbl_subjectDN;
    private ColumnDescriptor[] m_cdEffectiveACLs_tbl_subjectDNStructure;
    private int[] m_iEffectiveACLs_tbl_subjectDNSelection;
    private String m_sFilteraclSource;
    private String m_sFilterACLs_txt_subjectDN;
    private String m_sFilterACLs_cbo_subjectDNType;
    private ValueDescriptor[] m_cdFilterACLs_cbo_subjectDNType;
    private ItemDescriptor[] m_idFilterACLs_tbl_subjectDN;
    private ColumnDescriptor[] m_cdFilterACLs_tbl_subjectDNStructure;
    private int[] m_iFilterACLs_tbl_subjectDNSelection;
    private Hashtable myHashtable;
    private String strTaskName;

    /**
     * isFilteredAclSupported is true when the server lists FILTERACLOID among its ACL mechanisms.
     * isFilteredAcl reflects the mode being shown and edited. islocalFilteredAcl keeps the mode
     * found at load time, so getAclMods can tell when the other attribute kind has to be removed
     * first. isDefaultOwner starts true and is cleared when the owners are defined on the entry
     * itself or are edited.
     */
    private boolean isFilteredAclSupported = false;
    private boolean isFilteredAcl = false;
    private boolean isZ390Serv = false;
    private boolean islocalFilteredAcl = false;
    private boolean isAccessDenied = false;
    private boolean isDefaultAcl = false;
    private boolean isDefaultOwner = true;
    private boolean isAclInherit = false;
    /**
     * These are the server property that isFilterAclSupported looks up in the server properties,
     * and the token it searches for in that property's comma-separated value.
     */
    private static String FILTERACLPROPERTY = "ibm-supportedacimechanisms";
    private static String FILTERACLOID = "1.3.18.0.2.26.3";
    /**
     * checkAclType sets checkAclSource from the entry's ACL source attribute. It stays null when
     * filter ACLs are unsupported or no source is read, in which case initBean shows INHERITMSG5
     * as the source text. checkIfInherited sets checkFilterInherit.
     */
    String checkAclSource = null;
    String checkFilterInherit = null;
    /**
     * iOrgAcl counts the aclEntry values that getAclData read. When the count is zero and the
     * edited list is also empty, getAclMods returns null and nothing is written.
     */
    private int iOrgAcl = 0;
    /**
     * When repflag is set, initBean builds the edited ObjectNode from repName and the server
     * opened by serverLogon, replacing the node given to the constructor.
     */
    private boolean repflag = false;

    private Name repName = null;
    /**
     * Each of these one-element arrays holds the selected radio value: the prefix plus "NS",
     * "True" or "False", for example "FilterACLs.True". initBean copies the loaded selection into
     * the original array, so a later difference between the two means the user changed it.
     */
    private String[] m_soriginalFilterACLs_rb_accumulateSelection;
    private String[] m_sFilterACLs_rb_accumulateSelection;
    private String strAuimlFilterPrefix = "FilterACLs.";
    private boolean isSysResSupported = false;

  /**
   * ctx is fetched again from the server node at the start of each read or write, so every method
   * uses the connection's current context.
   */
  DirContext ctx;

    /**
     * This objectnode is the entry whose ACLs are edited, unless repflag makes initBean replace
     * it.
     */
    public EditAclBean(ObjectNode objectnode) {
        objectNode = objectnode;
    }

    public void setUserContext(UserContext b_uc) {
        this.b_uc = b_uc;
    }

    public UserContext getUserContext() {
        return b_uc;
    }

    public void setUserTaskManager(UserTaskManager b_utm) {
        this.b_utm = b_utm;
    }

    public void setParentUTM(UserTaskManager dit_utm) {
        this.dit_utm = dit_utm;
    }

    public UserTaskManager getUserTaskManager() {
        return b_utm;
    }

    public void setServerParameters(ServerNode my_ServerNode, SchemaDnNode my_SchemaDnNode) {
        this.my_ServerNode = my_ServerNode;
        this.my_SchemaDnNode = my_SchemaDnNode;
    }

    public void setName(Name repName) {
        this.repName = repName;
    }

    public void setRepflag(boolean repflag) {
        this.repflag = repflag;
    }

    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
    }

    public void setTaskName(String strTaskName) {
        this.strTaskName = strTaskName;
    }

    public String getaclSource() {
        return m_saclSource;
    }

    public void setaclSource(String m_saclSource) throws IllegalUserDataException {
        this.m_saclSource = m_saclSource;
    }

    public boolean isACLs_cb_propagate() {
        return m_bACLs_cb_propagate;
    }

    public void setACLs_cb_propagate(boolean m_bACLs_cb_propagate) throws IllegalUserDataException {
        this.m_bACLs_cb_propagate = m_bACLs_cb_propagate;
    }

    public String getACLs_txt_subjectDN() {
        return m_sACLs_txt_subjectDN;
    }

    public void setACLs_txt_subjectDN(String m_sACLs_txt_subjectDN) throws IllegalUserDataException {
        this.m_sACLs_txt_subjectDN = m_sACLs_txt_subjectDN;
    }

    public String getACLs_cbo_subjectDNType() {
        return m_sACLs_cbo_subjectDNType;
    }

    public void setACLs_cbo_subjectDNType(String m_sACLs_cbo_subjectDNType) throws IllegalUserDataException {
        this.m_sACLs_cbo_subjectDNType = m_sACLs_cbo_subjectDNType;
    }

    public ValueDescriptor[] getACLs_cbo_subjectDNTypeList() {
        return m_cdACLs_cbo_subjectDNType;
    }

    public ColumnDescriptor[] getEffectiveACLs_tbl_subjectDNRowStructure() {
        return m_cdEffectiveACLs_tbl_subjectDNStructure;
    }

    public int getEffectiveACLs_tbl_subjectDNRowStatus() {
        return 3;
    }

    /**
     * The row count comes from the effective AclEntryInfo vector. The rows themselves come from
     * vtrItemDesEffectiveTable, which putEffectiveAclData fills in the same order.
     */
    public int getEffectiveACLs_tbl_subjectDNRowCount() {
        return effectiveAclEntryInfoAcls.size();
    }

    public ItemDescriptor[] getEffectiveACLs_tbl_subjectDNRowAt(int index) {
        // index must be below the row count the framework obtained. A larger index makes
        // Vector.elementAt throw ArrayIndexOutOfBoundsException.
        m_idEffectiveACLs_tbl_subjectDN = (ItemDescriptor[])vtrItemDesEffectiveTable.elementAt(index);
        return m_idEffectiveACLs_tbl_subjectDN;
    }

    /**
     * Row data pushed back by the framework is ignored. The table is changed only through the
     * b_utm addRow and removeRow calls in the action handlers.
     */
    public void setEffectiveACLs_tbl_subjectDNRowAt(int index, ItemDescriptor[] rowData) throws IllegalUserDataException {
    }

    public int[] getEffectiveACLs_tbl_subjectDNSelection() {
        return m_iEffectiveACLs_tbl_subjectDNSelection;
    }

    public void setEffectiveACLs_tbl_subjectDNSelection(int[] m_iEffectiveACLs_tbl_subjectDNSelection) throws IllegalUserDataException {
        this.m_iEffectiveACLs_tbl_subjectDNSelection = m_iEffectiveACLs_tbl_subjectDNSelection;
    }

    public ColumnDescriptor[] getACLs_tbl_subjectDNRowStructure() {
        return m_cdACLs_tbl_subjectDNStructure;
    }

    public int getACLs_tbl_subjectDNRowStatus() {
        return 3;
    }

    /**
     * The regular table reports the shared list's size only in regular mode, and
     * getFilterACLs_tbl_subjectDNRowCount reports it only in filter mode. This keeps one of the
     * two tables empty.
     */
    public int getACLs_tbl_subjectDNRowCount() {
        if (!isFilteredAcl) {
            return localAclEntryInfoAcls.size();
        } else
            return 0;
    }

    /**
     * These rows come from vtrItemDesAclTable, which putAclData builds when the bean is loaded.
     */
    public ItemDescriptor[] getACLs_tbl_subjectDNRowAt(int index) {
        m_idACLs_tbl_subjectDN = (ItemDescriptor[])vtrItemDesAclTable.elementAt(index);
        return m_idACLs_tbl_subjectDN;
    }

    public void setACLs_tbl_subjectDNRowAt(int index, ItemDescriptor[] rowData) throws IllegalUserDataException {

    }

    public int[] getACLs_tbl_subjectDNSelection() {
        return m_iACLs_tbl_subjectDNSelection;
    }

    public void setACLs_tbl_subjectDNSelection(int[] m_iACLs_tbl_subjectDNSelection) throws IllegalUserDataException {

       this.m_iACLs_tbl_subjectDNSelection = m_iACLs_tbl_subjectDNSelection;


    }

    public boolean isOwners_cb_inherit() {
        return m_bOwners_cb_inherit;
    }

    public void setOwners_cb_inherit(boolean m_bOwners_cb_inherit) throws IllegalUserDataException {
        this.m_bOwners_cb_inherit = m_bOwners_cb_inherit;
    }

    public String getFilteraclSource() {
        return m_sFilteraclSource;
    }

    public void setFilteraclSource(String m_sFilteraclSource) throws IllegalUserDataException {
        this.m_sFilteraclSource = m_sFilteraclSource;
    }

    public String[] getFilterACLs_rb_accumulateSelection() {
        return m_sFilterACLs_rb_accumulateSelection;
    }

    public void setFilterACLs_rb_accumulateSelection(String[] m_sFilterACLs_rb_accumulateSelection) throws IllegalUserDataException {
        this.m_sFilterACLs_rb_accumulateSelection = m_sFilterACLs_rb_accumulateSelection;
    }

    public String getFilterACLs_txt_subjectDN() {
        return m_sFilterACLs_txt_subjectDN;
    }

    public void setFilterACLs_txt_subjectDN(String m_sFilterACLs_txt_subjectDN) throws IllegalUserDataException {
        this.m_sFilterACLs_txt_subjectDN = m_sFilterACLs_txt_subjectDN;
    }

    public String getFilterACLs_cbo_subjectDNType() {
        return m_sFilterACLs_cbo_subjectDNType;
    }

    public void setFilterACLs_cbo_subjectDNType(String m_sFilterACLs_cbo_subjectDNType) throws IllegalUserDataException {


        this.m_sFilterACLs_cbo_subjectDNType = m_sFilterACLs_cbo_subjectDNType;
    }

    public ValueDescriptor[] getFilterACLs_cbo_subjectDNTypeList() {
        return m_cdFilterACLs_cbo_subjectDNType;
    }

    public ColumnDescriptor[] getFilterACLs_tbl_subjectDNRowStructure() {
        return m_cdFilterACLs_tbl_subjectDNStructure;
    }

    public int getFilterACLs_tbl_subjectDNRowStatus() {
        return 3;
    }

    /**
     * This mirrors the regular table's count, returning the shared list size only while
     * isFilteredAcl is true.
     */
    public int getFilterACLs_tbl_subjectDNRowCount() {
        if (isFilteredAcl) return localAclEntryInfoAcls.size();
        else
            return 0;
    }

    public ItemDescriptor[] getFilterACLs_tbl_subjectDNRowAt(int index) {

        // These rows come from vtrItemDesFilterTable, which putFilterAclData builds when the bean
        // is loaded.
        m_idFilterACLs_tbl_subjectDN = (ItemDescriptor[])vtrItemDesFilterTable.elementAt(index);
        return m_idFilterACLs_tbl_subjectDN;
    }

    /**
     * A row pushed by the framework is kept in the single-row field and is not merged into
     * vtrItemDesFilterTable.
     */
    public void setFilterACLs_tbl_subjectDNRowAt(int index, ItemDescriptor[] m_idFilterACLs_tbl_subjectDN) throws IllegalUserDataException {

       this.m_idFilterACLs_tbl_subjectDN = m_idFilterACLs_tbl_subjectDN;


    }

    public int[] getFilterACLs_tbl_subjectDNSelection() {
        return m_iFilterACLs_tbl_subjectDNSelection;
    }

    public void setFilterACLs_tbl_subjectDNSelection(int[] m_iFilterACLs_tbl_subjectDNSelection) throws IllegalUserDataException {
        this.m_iFilterACLs_tbl_subjectDNSelection = m_iFilterACLs_tbl_subjectDNSelection;
    }

    public String getownerSource() {
        return m_sownerSource;
    }

    public void setownerSource(String m_sownerSource) throws IllegalUserDataException {
        this.m_sownerSource = m_sownerSource;
    }

    public boolean isOwners_cb_propagate() {
        return m_bOwners_cb_propagate;
    }

    public void setOwners_cb_propagate(boolean m_bOwners_cb_propagate) throws IllegalUserDataException {
        this.m_bOwners_cb_propagate = m_bOwners_cb_propagate;
    }

    public String getOwners_txt_subjectDN() {
        return m_sOwners_txt_subjectDN;
    }

    public void setOwners_txt_subjectDN(String m_sOwners_txt_subjectDN) throws IllegalUserDataException {
        this.m_sOwners_txt_subjectDN = m_sOwners_txt_subjectDN;
    }

    public String getOwners_cbo_subjectDNType() {
        return m_sOwners_cbo_subjectDNType;
    }

    public void setOwners_cbo_subjectDNType(String m_sOwners_cbo_subjectDNType) throws IllegalUserDataException {

        this.m_sOwners_cbo_subjectDNType = m_sOwners_cbo_subjectDNType;
    }

    public ValueDescriptor[] getOwners_cbo_subjectDNTypeList() {
        return m_cdOwners_cbo_subjectDNType;
    }

    public ColumnDescriptor[] getOwners_tbl_subjectDNRowStructure() {
        return m_cdOwners_tbl_subjectDNStructure;
    }

    public int getOwners_tbl_subjectDNRowStatus() {
        return 3;
    }

    /**
     * With default (inherited) owners the editable table is empty. The inherited owners then
     * appear only in the effective owners table.
     */
    public int getOwners_tbl_subjectDNRowCount() {
        if (isDefaultOwner) return 0;
        else
            return localAclEntryInfoOwner.size();
    }

    /**
     * These rows come from vtrItemDesOwnerTable. putOwnerData clears that table when the owners
     * are the default ones.
     */
    public ItemDescriptor[] getOwners_tbl_subjectDNRowAt(int index) {

        m_idOwners_tbl_subjectDN = (ItemDescriptor[])vtrItemDesOwnerTable.elementAt(index);
        return m_idOwners_tbl_subjectDN;
    }

    public void setOwners_tbl_subjectDNRowAt(int index, ItemDescriptor[] rowData) throws IllegalUserDataException {

    }

    public int[] getOwners_tbl_subjectDNSelection() {
        return m_iOwners_tbl_subjectDNSelection;
    }

    public void setOwners_tbl_subjectDNSelection(int[] m_iOwners_tbl_subjectDNSelection) throws IllegalUserDataException {
        this.m_iOwners_tbl_subjectDNSelection = m_iOwners_tbl_subjectDNSelection;
    }

    public ColumnDescriptor[] getEffectiveOwners_tbl_subjectDNRowStructure() {
        return m_cdEffectiveOwners_tbl_subjectDNStructure;
    }

    public int getEffectiveOwners_tbl_subjectDNRowStatus() {
        return 3;
    }

    /**
     * This logs the count on every call the framework makes.
     */
    public int getEffectiveOwners_tbl_subjectDNRowCount() {
        IDSTrace.logInformation("Number of entries in Owner's table is " + localEffectiveAclEntryInfoOwner.size());
        return localEffectiveAclEntryInfoOwner.size();
    }

    public ItemDescriptor[] getEffectiveOwners_tbl_subjectDNRowAt(int index) {

        m_idEffectiveOwners_tbl_subjectDN = (ItemDescriptor[])vtrItemDesEffectiveOwnerTable.elementAt(index);
        return m_idEffectiveOwners_tbl_subjectDN;
    }

    public void setEffectiveOwners_tbl_subjectDNRowAt(int index, ItemDescriptor[] rowData) throws IllegalUserDataException {

    }

    public int[] getEffectiveOwners_tbl_subjectDNSelection() {
        return m_iEffectiveOwners_tbl_subjectDNSelection;
    }

    public void setEffectiveOwners_tbl_subjectDNSelection(int[] m_iEffectiveOwners_tbl_subjectDNSelection) throws IllegalUserDataException {

        this.m_iEffectiveOwners_tbl_subjectDNSelection = m_iEffectiveOwners_tbl_subjectDNSelection;

    }

    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Reads StaticVariables.SYSRESATTR from the empty DN, which is the server's root entry. It
     * returns true if any value matches the fixed string below, ignoring case. If isZ390Serv is
     * set, the result is true regardless of the server reply. Failed reads are printed and leave
     * the result false unless that flag applies. The parser obtained here is stored in ldapParser,
     * which later DN checks reuse.
     */
    public boolean isSysResSupported() {
        boolean bsysres = false;
        String attrname = StaticVariables.SYSRESATTR;
        String[] attrarray = { attrname.toLowerCase(Locale.ENGLISH) };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        Attributes returnValue = null;
        Name ldapname_root = null;
        try {
            // This call also sets the shared ldapParser field. ldapParser is used later by
            // addSubjectDNACLsTable, ifAlreadyExists, setAcls and others without being fetched
            // again.
            ldapParser = ctx.getNameParser("");
        }
        catch (NamingException e) {
            IDSTrace.logError("Error in DITBean.initBean " + e);
        }
        try {
            ldapname_root = ldapParser.parse("");
        }
        catch (NamingException ne) {}
        if (ctx != null) {
            try {
                // The attribute ID is lower-cased with Locale.ENGLISH so that the result does not
                // depend on the default locale's case rules.
                returnValue = ctx.getAttributes(ldapname_root, attrarray);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If getAttributes failed above, returnValue is null. The exception raised here is
                // then caught by the last catch, and the result stays false.
                Attribute attribute = returnValue.get(attrname.toLowerCase(Locale.ENGLISH));
                if (attribute != null) {
                    NamingEnumeration ne_attrvalues = attribute.getAll();
                    Object obj_value = null;
                    while (ne_attrvalues.hasMoreElements()) {
                        obj_value = ne_attrvalues.next();
                        // Every value is compared, ignoring case. One match is enough to set the
                        // result true.
                        if (((String)obj_value).equalsIgnoreCase("1.3.18.0.2.26.4")) {
                            bsysres = true;
                        }
                    }
                }
            }
            catch (javax.naming.NamingException ne) {
                ne.printStackTrace();
            }
            catch (Exception ne) {
                ne.printStackTrace();
            }
        }

        // isZ390Serv is read from IDSUser at the start of initBean, before initBean calls this
        // method.
        if (isZ390Serv) {
            bsysres = true;
        }
        return bsysres;
    }

    /**
     * Stores every element first, so the m_ fields hold the user's last input. It then recomputes
     * a change flag only when no action has already set it. ACLs are written before owners.
     * setAcls and setOwner throw IllegalUserDataException on a non-zero return code, so a failed
     * ACL write stops the call before any owner write.
     */
    public void verifyChanges() throws IllegalUserDataException {
        b_utm.storeAllElements();
        // checkAclChanged starts by resetting bAclChanged to false. Calling it only while the flag
        // is false keeps a true value set earlier by an add, edit or delete action.
        if (!bAclChanged) checkAclChanged();
        if (!bOwnerChanged) checkOwnerChanged();
        if (bAclChanged || bOwnerChanged) {
            if (bAclChanged) {
                aclSuccess = setAcls();
            }
            if (bOwnerChanged) {
                ownerSuccess = setOwner();
            }
        }
    }

    public void save() {
    }

    public void load() {
    }

    /**
     * Looks up FILTERACLPROPERTY in the server properties and scans the comma-separated value for
     * FILTERACLOID, ignoring case. For a value "A,B" the loop runs out of tokens and returns
     * false. If the third token equals FILTERACLOID, the loop exits and the method returns true.
     * Tokens are compared without trimming. A missing property gives false, and any exception is
     * logged and also gives false.
     */
    public boolean isFilterAclSupported() {
        boolean bFilter = false;
        ObjectNode curObjectNode = currentObjectNode;
        Hashtable myProps = my_ServerNode.getServerProps();
        AttributeNode attrNode;
        StringTokenizer tokenValues;
        try {
            attrNode = (AttributeNode)myProps.get(FILTERACLPROPERTY);
            if (attrNode != null) {
                String value = attrNode.get();
                tokenValues = new StringTokenizer(value, ",");
                String temp;
                // The early return inside the loop handles running out of tokens. Leaving the loop
                // normally therefore means a token matched.
                do {
                    if (!(tokenValues.hasMoreTokens())) {
                        return bFilter;
                    }
                    temp = tokenValues.nextToken();
                }
                while (!(temp.equalsIgnoreCase(FILTERACLOID)));
                bFilter = true;
            }
        }
        catch (Exception e) {
            IDSTrace.logError("Error in EditAclBean.isFilterAclSupported() " + e.toString());
        }
        return bFilter;
    }

    /**
     * Returns true when the entry should be edited in filter ACL mode. This can only happen when
     * the server supports filter ACLs. An entry whose first aclEntry value exists and whose ACL
     * source equals its own DN is treated as regular (false). Otherwise, an entry with filter ACL
     * attributes gives true. An entry with neither sets isDefaultAcl and returns false. The method
     * also stores the source in checkAclSource. A failed read throws DMTException.
     */
    public boolean checkAclType() {
        boolean result = false;
        Attributes returnValue = null;
        String checkAclEnry = null;
        String[] attrarray = { StaticVariables.ACLSRC, StaticVariables.ACLENTRY };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        // When filter ACLs are unsupported the method returns false without reading anything, and
        // checkAclSource stays null.
        if (isFilterAclSupported()) {
            if (ctx != null) {
                try {
                    returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
                }
                catch (Exception e) {
                    IDSTrace.logError(e.toString());
                    IDSTrace.logError("Unable to get the ACLs from the server");
                    // DMTException is thrown here without a throws clause, so it is unchecked.
                    // initBean calls this method outside its try blocks, so the exception ends
                    // initBean.
                    throw new DMTException(e.toString());
                }
                try {
                    NamingEnumeration allAttrs = returnValue.getAll();
                    while (allAttrs.hasMore()) {
                        Attribute attr = (Attribute)allAttrs.next();
                        String id = attr.getID().trim();
                        if (id.equalsIgnoreCase(StaticVariables.ACLSRC)) {
                            // Attribute.get returns only the first value of a multi-valued
                            // attribute. Reading the first value is enough here to test for
                            // presence or a single source DN.
                            checkAclSource = (String)attr.get();
                        } else if (id.equalsIgnoreCase(StaticVariables.ACLENTRY)) {
                            checkAclEnry = (String)attr.get();
                        }
                    }
                }
                catch (NamingException ne) {
                    IDSTrace.logError("Error in EditAclBean.checkAclType " + ne.getMessage());
                }
                catch (Exception e) {
                    IDSTrace.logError("Error in EditAclBean.checkAclType " + e.getMessage());
                }
            }
            // The source is compared with the entry name as a string, ignoring case. A DN with
            // different spacing or escaping does not match, and control falls through to the
            // filter-attribute test.
            if ((checkAclEnry != null) && (checkAclSource != null) && (checkAclSource.equalsIgnoreCase(currentObjectNode.getName().toString()))) {
                result = false;
            } else if (!checkIfInherited()) {
                result = true;
            } else
                isDefaultAcl = true;
        }
        return result;
    }

    /**
     * Returns true only when the entry has neither filter ACL entries nor the filter inherit
     * attribute, meaning nothing filter-related is defined on it. It also records the first
     * inherit value in checkFilterInherit. With no directory context it returns false. A failed
     * read throws DMTException.
     */
    public boolean checkIfInherited() {
        Attributes returnValue = null;
        String checkAclEnry = null;
        boolean result = false;
        String[] attrarray = { StaticVariables.FILTERACLENTRY, StaticVariables.FILTERACLINHERIT };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        if (ctx != null) {
            try {
                returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
            }
            catch (Exception e) {
                IDSTrace.logError(e.toString());
                IDSTrace.logError("Unable to get the ACLs from the server");
                throw new DMTException(e.toString());
            }
            try {
                NamingEnumeration allAttrs = returnValue.getAll();
                while (allAttrs.hasMore()) {
                    Attribute attr = (Attribute)allAttrs.next();
                    String id = attr.getID().trim();
                    if (id.equalsIgnoreCase(StaticVariables.FILTERACLENTRY)) {
                        checkAclEnry = (String)attr.get();
                    } else if (id.equalsIgnoreCase(StaticVariables.FILTERACLINHERIT)) {
                        checkFilterInherit = (String)attr.get();
                    }
                }
            }
            catch (NamingException ne) {
                IDSTrace.logError("Error in EditAclBean.checkAclType " + ne.getMessage());
            }
            catch (Exception e) {
                IDSTrace.logError("Error in EditAclBean.checkAclType " + e.getMessage());
            }
            // Both values stay null when the attributes are absent, and also when reading them
            // failed after getAttributes succeeded. Either case yields true.
            if ((checkAclEnry == null) && (checkFilterInherit == null)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Starts from true and clears the result only when an ACL source value is present and is not
     * "default". A missing attribute, or a read failure whose null reply throws inside the try,
     * leaves the result true.
     */
    public boolean isDefaultAcl() {
        boolean result = true;
        Attributes returnValue = null;
        String checkAclSource = null;
        String[] attrarray = { StaticVariables.ACLSRC };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        if (ctx != null) {
            try {
                returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
            }
            catch (Exception e) {
                IDSTrace.logError(e.toString());
                IDSTrace.logError("Unable to get the ACLs from the server");
            }
            try {
                // When getAttributes failed, returnValue is null. The exception from this call is
                // then caught below, and the default result stands.
                NamingEnumeration allAttrs = returnValue.getAll();
                while (allAttrs.hasMore()) {
                    Attribute attr = (Attribute)allAttrs.next();
                    String id = attr.getID().trim();
                    if (id.equalsIgnoreCase(StaticVariables.ACLSRC)) {
                        checkAclSource = (String)attr.get();
                        // The loop stops at the first ACL source attribute, whatever its value.
                        if (!checkAclSource.equalsIgnoreCase("default")) result = false;
                        break;
                    }
                }
            }
            catch (NamingException ne) {
                IDSTrace.logError("Error in EditAclBean.checkAclType " + ne.getMessage());
            }
            catch (Exception e) {
                IDSTrace.logError("Error in EditAclBean.checkAclType " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Shows or hides the two ACL panels according to isDefaultAcl, isFilteredAcl and
     * isFilteredAclSupported, and disables buttons that have no rows to act on. Default ACL with
     * filter support shows both panels with edit and delete disabled. Filter mode hides the
     * regular controls. Any other case hides the filter controls and sets the filter source text
     * to FILTER_NO or NO_SUPPORT.
     */
    public void showAppropriateAcl() {
        // Default owners have no rows in the editable table, so propagate and delete are disabled.
        // Adding an owner enables them again.
        if (isDefaultOwner) {
            b_utm.setEnabled("Owners.Owners_cb_propagate", false);
            b_utm.setEnabled("Owners.btn_OwnersDeleteAll", false);
            b_utm.setEnabled("Owners.btn_OwnersDelete", false);
        }
        // With no ACL of its own, the entry may receive either kind, so both panels are shown.
        // Their edit and delete buttons stay disabled until a row is added.
        if (isDefaultAcl && isFilteredAclSupported) {
            b_utm.setShown("FilterACLs.ACLs_rb_accumulate", true);
            b_utm.setShown("FilterACLs.ACLs_txt_subjectDN", true);
            b_utm.setShown("FilterACLs.ACLs_cbo_subjectDNType", true);
            b_utm.setShown("FilterACLs.ACLs_tbl_subjectDN", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsAdd", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsEdit", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsDelete", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsDeleteAll", true);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsDelete", false);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsDeleteAll", false);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsEdit", false);
            b_utm.setShown("ACLs.ACLs_cb_propagate", true);
            b_utm.setShown("ACLs.ACLs_txt_subjectDN", true);
            b_utm.setShown("ACLs.ACLs_cbo_subjectDNType", true);
            b_utm.setShown("ACLs.ACLs_tbl_subjectDN", true);
            b_utm.setShown("ACLs.btn_ACLsAdd", true);
            b_utm.setShown("ACLs.btn_ACLsEdit", true);
            b_utm.setShown("ACLs.btn_ACLsDelete", true);
            b_utm.setShown("ACLs.btn_ACLsDeleteAll", true);
            b_utm.setEnabled("ACLs.ACLs_cb_propagate", false);
            b_utm.setEnabled("ACLs.btn_ACLsDelete", false);
            b_utm.setEnabled("ACLs.btn_ACLsDeleteAll", false);
            b_utm.setEnabled("ACLs.btn_ACLsEdit", false);
        } else if (isFilteredAclSupported && isFilteredAcl)
        {
            // In filter mode the regular ACL controls are hidden, and the regular panel's source
            // text is set to FILTER_YES.
            b_utm.setShown("ACLs.ACLs_cb_propagate", false);
            b_utm.setShown("ACLs.ACLs_txt_subjectDN", false);
            b_utm.setShown("ACLs.ACLs_cbo_subjectDNType", false);
            b_utm.setShown("ACLs.ACLs_tbl_subjectDN", false);
            b_utm.setShown("ACLs.btn_ACLsAdd", false);
            b_utm.setShown("ACLs.btn_ACLsEdit", false);
            b_utm.setShown("ACLs.btn_ACLsDelete", false);
            b_utm.setShown("ACLs.btn_ACLsDeleteAll", false);
            setaclSource(msgLoader.format("FILTER_YES"));
            b_utm.setShown("FilterACLs.ACLs_rb_accumulate", true);
            b_utm.setShown("FilterACLs.ACLs_txt_subjectDN", true);
            b_utm.setShown("FilterACLs.ACLs_cbo_subjectDNType", true);
            b_utm.setShown("FilterACLs.ACLs_tbl_subjectDN", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsAdd", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsEdit", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsDelete", true);
            b_utm.setShown("FilterACLs.btn_FilterACLsDeleteAll", true);
        } else
        {
            // This is the regular ACL mode, or a server without filter ACL support. The filter
            // controls are hidden and the filter panel's source text explains why.
            b_utm.setShown("FilterACLs.ACLs_rb_accumulate", false);
            b_utm.setShown("FilterACLs.ACLs_txt_subjectDN", false);
            b_utm.setShown("FilterACLs.ACLs_cbo_subjectDNType", false);
            b_utm.setShown("FilterACLs.ACLs_tbl_subjectDN", false);
            b_utm.setShown("FilterACLs.btn_FilterACLsAdd", false);
            b_utm.setShown("FilterACLs.btn_FilterACLsEdit", false);
            b_utm.setShown("FilterACLs.btn_FilterACLsDelete", false);
            b_utm.setShown("FilterACLs.btn_FilterACLsDeleteAll", false);
            b_utm.setShown("ACLs.ACLs_cb_propagate", true);
            b_utm.setShown("ACLs.ACLs_txt_subjectDN", true);
            b_utm.setShown("ACLs.ACLs_cbo_subjectDNType", true);
            b_utm.setShown("ACLs.ACLs_tbl_subjectDN", true);
            b_utm.setShown("ACLs.btn_ACLsAdd", true);
            b_utm.setShown("ACLs.btn_ACLsEdit", true);
            b_utm.setShown("ACLs.btn_ACLsDelete", true);
            b_utm.setShown("ACLs.btn_ACLsDeleteAll", true);
            if (isFilteredAclSupported) {
                setFilteraclSource(msgLoader.format("FILTER_NO"));
            } else {
                setFilteraclSource(msgLoader.format("NO_SUPPORT"));
            }
        }
    }

    /**
     * The order of steps matters. The server node must exist before the filter-support checks. The
     * mode flags must be set before getDataFromServer picks which attributes to read. The display
     * and snapshots follow the data load. A failed logon is logged and initBean continues. A
     * failed read in checkAclType propagates as DMTException.
     */
    public void initBean() throws DMTException {
        // The user object supplies IDSUser, which provides the isZ390Serv flag, and the status
        // manager, both looked up by key.
        userMgmt = (IDSUserManagement) b_uc.getUserObject();
        IDSUser idsuser = (IDSUser) userMgmt.getObject("IDSUser");
        isZ390Serv = idsuser.isZ390Server();
        statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
        try {
            // Logon happens only when setServerParameters supplied no server node. A non-zero code
            // is converted to DMTException, caught straight away and logged.
            if (my_ServerNode == null) {
                int retcode = 0;
                retcode = serverLogon();
                if (retcode != 0) throw new DMTException();
            }
        }
        catch (DMTException e) {
            IDSTrace.logError("Error in EditAclDetailsBean.initBean " + e);
        }
        // ldapServer is assigned only in serverLogon. This path therefore relies on that logon
        // having run in this call.
        if (repflag) {
            objectNode = new ObjectNode(repName, ldapServer);
        }
        comLoader = new UtResourceLoader("com.ibm.ldap.admin.debug.errormsgs", b_uc.getLocale());
        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", b_uc.getLocale());
        msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", b_uc.getLocale());
        // srvLoader holds the localized labels for the subject types. getTypeLocalized,
        // getTypeActualValue and the invalid-combination checks compare against these labels.
        srvLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.aclEntry", b_uc.getLocale());
        resLoaderSrvAdm = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", b_uc.getLocale());
        // The element fields start empty rather than null, so the framework can read them before
        // any data is loaded or when loading fails.
        m_sFilteraclSource = "";
        m_sFilterACLs_txt_subjectDN = "";
        m_sFilterACLs_cbo_subjectDNType = "";
        m_cdFilterACLs_cbo_subjectDNType = new ValueDescriptor[0];
        m_idFilterACLs_tbl_subjectDN = new ItemDescriptor[0];
        m_cdFilterACLs_tbl_subjectDNStructure = new ColumnDescriptor[0];
        m_iFilterACLs_tbl_subjectDNSelection = new int[0];
        currentObjectNode = objectNode;
        m_bOwners_cb_inherit = false;
        m_bOwners_cb_propagate = false;
        m_sFilterACLs_rb_accumulateSelection = new String[1];
        m_soriginalFilterACLs_rb_accumulateSelection = new String[1];
        // The filter radio defaults to the "NS" choice. putFilterAclData replaces it with "True"
        // or "False" when the entry has filter ACLs.
        m_sFilterACLs_rb_accumulateSelection[0] = strAuimlFilterPrefix + "NS";
        // Propagate starts checked. putAclData overwrites it with the value read from the server
        // when regular ACLs are loaded.
        m_bACLs_cb_propagate = true;
        m_sOwners_txt_subjectDN = "";
        m_sOwners_cbo_subjectDNType = "";
        m_sACLs_txt_subjectDN = "";
        m_sACLs_cbo_subjectDNType = "";
        m_saclSource = "";
        m_sownerSource = "";
        m_cdACLs_cbo_subjectDNType = new ValueDescriptor[0];
        m_cdACLs_tbl_subjectDNStructure = new ColumnDescriptor[0];
        m_iACLs_tbl_subjectDNSelection = new int[0];
        m_cdOwners_cbo_subjectDNType = new ValueDescriptor[0];
        m_cdOwners_tbl_subjectDNStructure = new ColumnDescriptor[0];
        m_iOwners_tbl_subjectDNSelection = new int[0];


        // These set and initialize static state in LDAPUtilities, which affects every user of that
        // class.
        LDAPUtilities.is32orLater = true;
        LDAPUtilities.init();
        // AclAction needs the server node before setAcl runs in verifyChanges or getAclMods.
        aclAction.setServerNode(my_ServerNode);
        try {
            // Filter support must be known before getEffectiveData, which chooses the attribute to
            // read from isFilteredAclSupported.
            isFilteredAclSupported = isFilterAclSupported();
        }
        catch (Exception ne) {
            IDSTrace.logError("Error in EditAclBean.initBean " + ne.toString());
        }
        // This calls the method of the same name, not the field. isZ390Serv was set above, so the
        // override applies.
        isSysResSupported = isSysResSupported ();
        // checkAclType may set isDefaultAcl as a side effect. The line below consults the server's
        // ACL source only when the entry is not in filter mode and is not already known to be
        // default.
        isFilteredAcl = checkAclType();
        // This keeps the load-time mode. Later actions change isFilteredAcl, and getAclMods uses
        // this copy to tell whether the attribute of the other kind must be removed.
        islocalFilteredAcl = isFilteredAcl;
        if (!isFilteredAcl) {
            if (!isDefaultAcl) isDefaultAcl = isDefaultAcl();
        } else isDefaultAcl = false;
        try {
            // If reading or filling fails, the error is logged and the tables keep whatever was
            // filled before the failure.
            getDataFromServer();
            putDataIntoBean();
        }
        catch (Exception e) {
            IDSTrace.logError("Error in EditAclBean.load " + e.getMessage());
        }
        showAppropriateAcl();
        // Taken after putDataIntoBean, these snapshots hold the server's state. Any later
        // difference is therefore a user change.
        bOriginalOwners_cb_inherit = m_bOwners_cb_inherit;
        bOriginalOwners_cb_propagate = m_bOwners_cb_propagate;
        m_soriginalFilterACLs_rb_accumulateSelection[0] = m_sFilterACLs_rb_accumulateSelection[0];
        bOriginalACLs_cb_propagate = m_bACLs_cb_propagate;
        // Both branches give the same count. The shared ACL list serves whichever table is active.
        if (isFilteredAcl) rowCountACLsTable = aclEntryInfoAcls.size();
        else
            rowCountACLsTable = aclEntryInfoAcls.size();
        rowCountOwnersTable = aclEntryInfoOwner.size();
        // This matches getOwners_tbl_subjectDNRowCount, which shows no rows for default owners.
        // Duplicate checks and delete-all then see an empty table.
        if (isDefaultOwner) rowCountOwnersTable = 0;

        // A null source means checkAclType read no source. Both panels then show INHERITMSG5
        // instead of the source text built by putDataIntoBean.
        if (checkAclSource == null) {
            m_saclSource = msgLoader.format("INHERITMSG5");
            m_sFilteraclSource = msgLoader.format("INHERITMSG5");
        }
        if (owner.getSourceDN() == null) {
            m_sownerSource = msgLoader.format("INHERITMSG6");
        }
    }

    /**
     * Dispatches on the name of the element that fired the event. Selecting the "ACLs" tab may
     * switch between filter and default display when the entry loaded in filter mode. Each button
     * name then runs its add, edit, delete or view handler. Handlers that rely on a check box or
     * radio value store it first, so the bean holds the user's current choice.
     */
    public void actionPerformed(TaskActionEvent event) {
        IDSTrace.logInformation("The Button Clicked is " + event.getElementName());
        if (event.getElementName().compareTo("ACLs") == 0) {
            // This applies only when the entry loaded in filter mode. Storing the radio lets a
            // choice made on the filter panel take effect before the regular panel is shown.
            if (islocalFilteredAcl) {
                b_utm.storeElement("FilterACLs");
                // Any selection other than the prefix plus "NS" counts as a filter choice, so the
                // display switches to filter mode and the regular panel's source reads FILTER_YES.
                if (!(getFilterACLs_rb_accumulateSelection()[0].equalsIgnoreCase(strAuimlFilterPrefix + "NS")))
                {
                    isDefaultAcl = false;
                    isFilteredAcl = true;
                    showAppropriateAcl();
                    m_saclSource = msgLoader.format("FILTER_YES");
                    m_sFilteraclSource = "";
                }
                else if (isFilteredAcl && (rowCountACLsTable == 0))
                {
                    // With "NS" selected and no filter rows, the entry returns to the default ACL.
                    // The source text is rebuilt around "default", and propagate is reset to
                    // checked.
                    rowCountACLsTable = 0;
                    isDefaultAcl = true;
                    isFilteredAcl = false;
                    showAppropriateAcl();
                    m_saclSource = msgLoader.format("INHERITMSG1") + " default " + msgLoader.format("INHERITMSG2");
                    m_sACLs_txt_subjectDN = "";
                    m_bACLs_cb_propagate = true;
                    m_sFilteraclSource = "";
                    b_utm.refreshAllElements();
                }
            }
        }
        else if ((event.getElementName().compareTo("EffectiveACLs") == 0) ||
                (event.getElementName().compareTo("EffectiveOwners") == 0) ||
                (event.getElementName().compareTo("FilterACLs") == 0) ||
                (event.getElementName().compareTo("Owners") == 0)) {
        }
        // Edit needs a selected row and returns quietly without one. bAclChanged is set before the
        // details panel opens, whether or not the user then changes anything. No table row is
        // updated after the panel returns.
        if (event.getElementName().compareTo("ACLs.btn_ACLsEdit") == 0) {
            saveCheckBoxStateACL();
            int[] index = b_utm.getSelectedRows("ACLs.ACLs_tbl_subjectDN");
            if (index.length == 0) return;
            bAclChanged = true;
            // The table's first selected row indexes the shared ACL list. This relies on the table
            // order matching the list order.
            AclEntryInfo q = getSelectedAclEntryInfo("ACLs.ACLs_tbl_subjectDN");
            Vector vAttrList = getAttrVector();
            EditAclDetailsPanel mypanel = new EditAclDetailsPanel(q, vAttrList, msgLoader.format("EDIT_ACL_CAPTION"));
            mypanel.setSysResSupported ( isSysResSupported );
            mypanel.setEntryDN(objectNode);
            mypanel.setServerNode(my_ServerNode);
            mypanel.setApplicationParms(myHashtable);
            mypanel.setUserContext(b_uc);
            mypanel.setParentUTM(b_utm);
            mypanel.isViewOnly(false);
            mypanel.isFilterShown(false);
            mypanel.init();
        } else if (event.getElementName().compareTo("ACLs.btn_ACLsAdd") == 0) {

            // Add validates the typed DN and type, and then quotes a DN that contains ':'. It
            // builds "<type>:<dn>" as the new entry's string. Example: type label for access-id
            // and DN cn=a,o=b give "access-id:cn=a,o=b". A DN such as cn=x:y is first wrapped in
            // quotes, giving access-id:"cn=x:y".
            saveCheckBoxStateACL();
            if (addSubjectDNACLsTable()) {
                ItemDescriptor[] rowData;
                m_sACLs_txt_subjectDN = quoteDN(m_sACLs_txt_subjectDN);
                String x = getTypeActualValue(m_sACLs_cbo_subjectDNType) + ":" + m_sACLs_txt_subjectDN;
                AclEntryInfo p = new AclEntryInfo(x);
                Vector vAttrList = getAttrVector();
                EditAclDetailsPanel mypanel = new EditAclDetailsPanel(p, vAttrList, msgLoader.format("ADD_ACL_CAPTION"));
                mypanel.setSysResSupported ( isSysResSupported );
                mypanel.setEntryDN(objectNode);
                mypanel.setServerNode(my_ServerNode);
                mypanel.setApplicationParms(myHashtable);
                mypanel.isFilterShown(false);
                mypanel.setUserContext(b_uc);
                mypanel.setParentUTM(b_utm);
                mypanel.init();
                // The row is added only if the dialog reports success; a cancelled dialog leaves
                // the tables unchanged. The new row goes in at index 0, as does its AclEntryInfo in
                // the list.
                if (mypanel.getReturnCode()) {
                    // The new entry goes in at index 0 of the list, matching the addRow at index 0
                    // below. This keeps the table row index and the list index aligned.
                    localAclEntryInfoAcls.insertElementAt(p, 0);
                    bAclChanged = true;
                    rowData = new ItemDescriptor[2];
                    rowData[0] = new ItemDescriptor();
                    rowData[1] = new ItemDescriptor();

                    ((AbstractDescriptor)rowData[0]).setTitle(m_sACLs_txt_subjectDN);
                    ((AbstractDescriptor)rowData[1]).setTitle(m_sACLs_cbo_subjectDNType);
                    // Column 1 holds the localized type label exactly as chosen. ifAlreadyExists
                    // compares against this label.
                    b_utm.addRow("ACLs.ACLs_tbl_subjectDN", 0, rowData);
                    rowCountACLsTable++;
                    if (rowCountACLsTable > 0) {
                        b_utm.setEnabled("ACLs.ACLs_cb_propagate", true);
                        b_utm.setEnabled("ACLs.btn_ACLsDelete", true);
                        b_utm.setEnabled("ACLs.btn_ACLsDeleteAll", true);
                        b_utm.setEnabled("ACLs.btn_ACLsEdit", true);
                        // Any added regular ACL row puts the entry in regular mode. The regular
                        // source text is cleared and the filter panel reports FILTER_NO.
                        isDefaultAcl = false;
                        isFilteredAcl = false;
                        showAppropriateAcl();
                        m_saclSource = "";
                        m_sFilteraclSource = msgLoader.format("FILTER_NO");
                    }
                }
                // The text field is cleared whether the dialog succeeded or was cancelled, once
                // validation has passed.
                m_sACLs_txt_subjectDN = "";
                b_utm.refreshElement("ACLs.ACLs_txt_subjectDN");
                b_utm.refreshElement("ACLs.aclSource");
                b_utm.refreshElement("FilterACLs.aclSource");
            }
        } else if (event.getElementName().compareTo("FilterACLs.btn_FilterACLsEdit") == 0) {
            // This mirrors the regular edit, but on the filter table, and the details panel shows
            // the filter controls.
            saveCheckBoxStateFilter();
            int[] index = b_utm.getSelectedRows("FilterACLs.ACLs_tbl_subjectDN");
            if (index.length == 0) return;
            bAclChanged = true;
            AclEntryInfo q = getSelectedAclEntryInfo("FilterACLs.ACLs_tbl_subjectDN");
            Vector vAttrList = getAttrVector();
            EditAclDetailsPanel mypanel = new EditAclDetailsPanel(q, vAttrList, msgLoader.format("EDIT_ACL_CAPTION"));
            mypanel.setSysResSupported ( isSysResSupported );
            mypanel.setEntryDN(objectNode);
            mypanel.setServerNode(my_ServerNode);
            mypanel.setApplicationParms(myHashtable);
            mypanel.setUserContext(b_uc);
            mypanel.setParentUTM(b_utm);
            mypanel.isViewOnly(false);
            mypanel.isFilterShown(true);
            mypanel.init();
        } else if (event.getElementName().compareTo("FilterACLs.btn_FilterACLsAdd") == 0) {
            // This mirrors the regular add on the filter table. A successful add switches to
            // filter mode and sets the regular panel's source to FILTER_YES. Unlike the regular
            // add, the text field is cleared only when the dialog succeeds.
            saveCheckBoxStateFilter();
            if (addSubjectDNFilterTable()) {
                m_sFilterACLs_txt_subjectDN = quoteDN(m_sFilterACLs_txt_subjectDN);
                String x = getTypeActualValue(m_sFilterACLs_cbo_subjectDNType) + ":" + m_sFilterACLs_txt_subjectDN;
                ItemDescriptor[] rowData;
                AclEntryInfo p = new AclEntryInfo(x);
                Vector vAttrList = getAttrVector();
                EditAclDetailsPanel mypanel = new EditAclDetailsPanel(p, vAttrList, msgLoader.format("ADD_ACL_CAPTION"));
                mypanel.setSysResSupported ( isSysResSupported );
                mypanel.setEntryDN(objectNode);
                mypanel.setServerNode(my_ServerNode);
                mypanel.setApplicationParms(myHashtable);
                mypanel.isViewOnly(false);
                mypanel.isFilterShown(true);
                mypanel.setUserContext(b_uc);
                mypanel.setParentUTM(b_utm);
                mypanel.init();
                // On success, the entry is inserted at index 0 of the shared list to match the
                // table row added at index 0.
                if (mypanel.getReturnCode()) {
                    bAclChanged = true;
                    localAclEntryInfoAcls.insertElementAt(p, 0);
                    rowData = new ItemDescriptor[2];
                    rowData[0] = new ItemDescriptor();
                    rowData[1] = new ItemDescriptor();
                    ((AbstractDescriptor)rowData[0]).setTitle(m_sFilterACLs_txt_subjectDN);
                    ((AbstractDescriptor)rowData[1]).setTitle(m_sFilterACLs_cbo_subjectDNType);
                    b_utm.addRow("FilterACLs.ACLs_tbl_subjectDN", 0, rowData);
                    rowCountACLsTable++;
                    if (rowCountACLsTable > 0) {
                        b_utm.setEnabled("FilterACLs.btn_FilterACLsEdit", true);
                        b_utm.setEnabled("FilterACLs.btn_FilterACLsDelete", true);
                        b_utm.setEnabled("FilterACLs.btn_FilterACLsDeleteAll", true);
                        isDefaultAcl = false;
                        isFilteredAcl = true;
                        showAppropriateAcl();
                        m_saclSource = msgLoader.format("FILTER_YES");
                        m_sFilteraclSource = "";
                    }
                    m_sFilterACLs_txt_subjectDN = "";
                    b_utm.refreshElement("FilterACLs.ACLs_txt_subjectDN");
                    b_utm.refreshElement("FilterACLs.aclSource");
                    b_utm.refreshElement("ACLs.aclSource");
                }
            }
        } else if (event.getElementName().compareTo("Owners.btn_OwnersAdd") == 0) {
            // The DN is read directly from the element so it can be checked before anything is
            // stored. An empty value shows the NOVAL_ENTERED message and stops.
            String dn = b_utm.getValue("Owners.Owners_txt_subjectDN");
            if (dn.length() == 0) {
                new TaskMessage(dit_utm, msgLoader.format("NOVAL_ENTERED"), 2).invoke();
                return;
            }
            if (dn.length() > 0)
            {
                try {
                    // Surrounding quotes are removed only for this parse check.
                    // addSubjectDNOwnersTable stores the element again and works from that value.
                    if ((dn.startsWith("\"")) && (dn.endsWith("\""))) {
                        dn = dn.substring(1, dn.length() - 1);
                    }
                    ctx = my_ServerNode.getLDAPServer().getDirCtx();
                    // The parser fetched here also replaces the shared ldapParser. A DN it rejects
                    // shows the DN_CONFIRM message and adds nothing.
                    ldapParser = ctx.getNameParser("");
                    ldapParser.parse(dn);
                }
                catch (NamingException ne) {
                    new TaskMessage(dit_utm, resLoaderSrvAdm.format("DN_CONFIRM"), 1).invoke();
                    return;
                }
            }
            saveCheckBoxStateOwners();
            addSubjectDNOwnersTable();
            m_sOwners_txt_subjectDN = "";
            b_utm.refreshElement("Owners.Owners_txt_subjectDN");
        } else if (event.getElementName().compareTo("ACLs.btn_ACLsDelete") == 0) {
            saveCheckBoxStateACL();
            deleteSubjectDNACLsTable();
        } else if (event.getElementName().compareTo("ACLs.btn_ACLsDeleteAll") == 0) {
            saveCheckBoxStateACL();
            deleteAllSubjectDNACLsTable();
        } else if (event.getElementName().compareTo("Owners.btn_OwnersDelete") == 0) {
            saveCheckBoxStateOwners();
            deleteSubjectDNOwnersTable();
        } else if (event.getElementName().compareTo("Owners.btn_OwnersDeleteAll") == 0) {
            saveCheckBoxStateOwners();
            deleteAllSubjectDNOwnersTable();
        } else if (event.getElementName().compareTo("btn_ok") == 0) {
            // Both codes are zero only when verifyChanges wrote its changes successfully, or when
            // ACLs and owners were both written. If no write happened, the codes keep their
            // earlier values.
            if ((aclSuccess == 0) && (ownerSuccess == 0)) {
                IDSTrace.logInformation("Acl has been set successfully.");
            }
        } else if (event.getElementName().compareTo("EffectiveACLs.btn_ACLsView") == 0) {
            // View opens the selected effective entry read-only and sets no change flag.
            int[] index = b_utm.getSelectedRows("EffectiveACLs.ACLs_tbl_subjectDN");
            if (index.length == 0) return;
            AclEntryInfo q = getSelectedAclEntryInfo("EffectiveACLs.ACLs_tbl_subjectDN");
            Vector vAttrList = getAttrVector();
            EditAclDetailsPanel mypanel = new EditAclDetailsPanel(q, vAttrList, msgLoader.format("VIEW_ACL_CAPTION"));
            mypanel.setSysResSupported ( isSysResSupported );
            mypanel.setEntryDN(objectNode);
            mypanel.setServerNode(my_ServerNode);
            mypanel.setApplicationParms(myHashtable);
            mypanel.setUserContext(b_uc);
            mypanel.setParentUTM(b_utm);
            mypanel.isViewOnly(true);
            mypanel.isFilterShown(false);
            mypanel.init();
        } else if (event.getElementName().compareTo("FilterACLs.btn_FilterACLsDelete") == 0) {
            saveCheckBoxStateFilter();
            deleteSubjectDNFilterTable();
        } else if (event.getElementName().compareTo("FilterACLs.btn_FilterACLsDeleteAll") == 0) {
            saveCheckBoxStateFilter();
            deleteAllSubjectDNFilterTable();
        }
    }

    /**
     * Chooses the ACL read by mode. Filter mode reads the filter attributes. Regular and default
     * modes both call getAclData, which skips the server read when isDefaultAcl is set. Owners and
     * effective ACLs are read in every mode, but an exception in an earlier step skips the later
     * reads.
     */
    public void getDataFromServer() {
        try {
            if (!isDefaultAcl) {
                if (isFilteredAcl) {
                    getFilterAclData(currentObjectNode);
                } else getAclData(currentObjectNode);
            } else getAclData(currentObjectNode);
            getOwnerData(currentObjectNode);
            getEffectiveData(currentObjectNode);
        }
        catch (Exception e) {
            IDSTrace.logError("Error in EditAclBean.getDataFromServer " + e.getMessage());
        }
    }

    /**
     * Resets iOrgAcl and creates a fresh acls holder for the entry. Unless the ACL is default, it
     * reads the ACL source, propagate flag and entry attributes. Every aclEntry value is added to
     * acls and counted in iOrgAcl. Read failures are logged, leaving acls partly or wholly empty.
     */
    void getAclData(ObjectNode currentObjectNode) {
        iOrgAcl = 0;
        acls = new AclDisplayInfo(currentObjectNode.getName().toString());
        if (!isDefaultAcl) {
            Attributes returnValue = null;
            String[] attrarray = { StaticVariables.ACLSRC, StaticVariables.ACLPROP, StaticVariables.ACLENTRY };
            ctx = my_ServerNode.getLDAPServer().getDirCtx();
            if (ctx != null) {
                try {
                    ldapParser = ctx.getNameParser("");
                }
                catch (NamingException ne) {
                    IDSTrace.logError("NamingException :" + ne);
                }
                try {
                    returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
                }
                catch (Exception e) {
                    IDSTrace.logError(e.toString());
                    IDSTrace.logError("Unable to get the ACLs from the server");
                }
                try {
                    if (returnValue != null) {
                        NamingEnumeration allAttrs = returnValue.getAll();
                        while (allAttrs.hasMore()) {
                            Attribute attr = (Attribute)allAttrs.next();
                            String id = attr.getID().trim();
                            if (id.equalsIgnoreCase(StaticVariables.ACLSRC)) {
                                acls.setSourceDN((String)attr.get());
                            } else if (id.equalsIgnoreCase(StaticVariables.ACLPROP)) {
                                // Only a value equal to "TRUE", ignoring case, checks propagate.
                                // Any other value clears it.
                                if (((String)attr.get()).equalsIgnoreCase("TRUE")) {
                                    acls.setPropagate(true);
                                } else acls.setPropagate(false);
                            } else if (id.equalsIgnoreCase(StaticVariables.ACLENTRY)) {
                                try {
                                    NamingEnumeration aclValues = attr.getAll();
                                    while (aclValues.hasMore()) {
                                        // iOrgAcl lets getAclMods tell an entry that had ACLs from
                                        // one that never had any, when the edited list ends up
                                        // empty.
                                        iOrgAcl++;
                                        String aclEtyStr = (String)aclValues.next();
                                        acls.addValue(aclEtyStr);
                                    }
                                }
                                catch (Exception e) {
                                    IDSTrace.logError(e.toString());
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    IDSTrace.logError(e.toString());
                }
            }
        }
    }

    /**
     * Reads the filter ACL entries and the filter inherit flag into a fresh acls holder. "TRUE",
     * ignoring case, sets accumulate and any other value clears it. Absent attributes leave no
     * values and accumulate at its default. Read failures are logged.
     */
    public void getFilterAclData(ObjectNode currentObjectNode) {
        acls = new AclDisplayInfo(currentObjectNode.getName().toString());
        Attributes returnValue = null;
        String[] attrarray = { StaticVariables.FILTERACLENTRY, StaticVariables.FILTERACLINHERIT };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        if (ctx != null) {
            try {
                returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
            }
            catch (Exception e) {
                IDSTrace.logError(e.toString());
                IDSTrace.logError("Unable to get the ACLs from the server");
            }
        }
        try {
            if (returnValue != null) {
                NamingEnumeration allAttrs = returnValue.getAll();
                while (allAttrs.hasMore()) {
                    Attribute attr = (Attribute)allAttrs.next();
                    String id = attr.getID().trim();
                    if (id.equalsIgnoreCase(StaticVariables.FILTERACLENTRY)) {
                        try {
                            NamingEnumeration aclValues = attr.getAll();
                            while (aclValues.hasMore()) {
                                String aclEtyStr = (String)aclValues.next();
                                acls.addValue(aclEtyStr);
                            }
                        }
                        catch (Exception e) {
                            IDSTrace.logError(e.toString());
                        }
                    } else if (id.equalsIgnoreCase(StaticVariables.FILTERACLINHERIT)) {
                        if (((String)attr.get()).equalsIgnoreCase("TRUE")) {
                            acls.setAccumulate(true);
                        } else {
                            acls.setAccumulate(false);
                        }
                    }
                }
            }
        }
        catch (NamingException ne) {
            IDSTrace.logError("Error in EditAclBean.getFilterAclsData " + ne.getMessage());
        }
    }

    /**
     * Reads the owner source, the owner propagate flag and all owner values into a fresh owner
     * holder. Read failures are logged.
     */
    public void getOwnerData(ObjectNode currentObjectNode) {
        owner = new AclDisplayInfo(currentObjectNode.getName().toString());
        Attributes returnValue = null;
        String[] attrarray = { StaticVariables.OWNSRC, StaticVariables.OWNPROP, StaticVariables.ENTRYOWN };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        if (ctx != null) {
            try {
                ldapParser = ctx.getNameParser("");
                returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
            }
            catch (NamingException ne) {
                IDSTrace.logError("NamingException :" + ne);
            }
            catch (Exception e) {
                IDSTrace.logError(e.toString());
                IDSTrace.logError("Unable to get the ACLs from the server");
            }
        }
        try {
            if (returnValue != null) {
                NamingEnumeration allAttrs = returnValue.getAll();
                while (allAttrs.hasMore()) {
                    Attribute attr = (Attribute)allAttrs.next();
                    String id = attr.getID().trim();
                    if (id.equalsIgnoreCase(StaticVariables.OWNSRC)) {
                        owner.setSourceDN((String)attr.get());
                    } else if (id.equalsIgnoreCase(StaticVariables.OWNPROP)) {
                        if (((String)attr.get()).equalsIgnoreCase("TRUE")) {
                            owner.setPropagate(true);
                        } else {
                            owner.setPropagate(false);
                        }
                    } else if (id.equalsIgnoreCase(StaticVariables.ENTRYOWN)) {
                        try {
                            NamingEnumeration aclValues = attr.getAll();
                            while (aclValues.hasMore()) {
                                String aclEtyStr = (String)aclValues.next();
                                owner.addValue(aclEtyStr);
                            }
                        }
                        catch (Exception e) {
                            IDSTrace.logError(e.toString());
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            IDSTrace.logError(e.toString());
        }
        // Owners count as the entry's own when their source equals the entry DN, ignoring case.
        // equalsIgnoreCase(null) is false, so a missing source leaves isDefaultOwner unchanged.
        if (owner.getEntryDN().equalsIgnoreCase(owner.getSourceDN())) isDefaultOwner = false;
    }

    /**
     * Reads the effective ACL values into a fresh effective holder. The attribute depends on
     * server support: EFFECTIVEACL with filter ACL support, otherwise the entry's aclEntry values.
     * Both branches below add every value to effective.
     */
    public void getEffectiveData(ObjectNode currentObjectNode) {
        effective = new AclDisplayInfo(currentObjectNode.getName().toString());
        Attributes returnValue = null;
        String[] attrarray;
        if (isFilteredAclSupported) {
            attrarray = new String[] { StaticVariables.EFFECTIVEACL };
        } else attrarray = new String[] { StaticVariables.ACLENTRY };
        ctx = my_ServerNode.getLDAPServer().getDirCtx();
        if (ctx != null) {
            try {
                ldapParser = ctx.getNameParser("");
                returnValue = ctx.getAttributes(currentObjectNode.getName(), attrarray);
            }
            catch (NamingException ne) {
                IDSTrace.logError("NamingException :" + ne);
            }
            catch (Exception e) {
                IDSTrace.logError(e.toString());
                IDSTrace.logError("Unable to get the ACLs from the server");
            }
        }
        try {
            if (returnValue != null) {
                NamingEnumeration allAttrs = returnValue.getAll();
                while (allAttrs.hasMore()) {
                    Attribute attr = (Attribute)allAttrs.next();
                    String id = attr.getID().trim();
                    if (id.equalsIgnoreCase(StaticVariables.EFFECTIVEACL)) {
                        try {
                            NamingEnumeration aclValues = attr.getAll();
                            while (aclValues.hasMore()) {
                                String aclEtyStr = (String)aclValues.next();
                                effective.addValue(aclEtyStr);
                            }
                        }
                        catch (Exception e) {
                            IDSTrace.logError(e.toString());
                        }
                    } else if (id.equalsIgnoreCase(StaticVariables.ACLENTRY)) {
                        try {
                            NamingEnumeration aclValues = attr.getAll();
                            while (aclValues.hasMore()) {
                                String aclEtyStr = (String)aclValues.next();
                                effective.addValue(aclEtyStr);
                            }
                        }
                        catch (Exception e) {
                            IDSTrace.logError(e.toString());
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            IDSTrace.logError(e.toString());
        }
    }

    /**
     * Fills the regular ACL state from acls. The source text is cleared and propagate is taken
     * from the server. Each value becomes one AclEntryInfo, added as the same object to both the
     * loaded and the editable list. Each value also gets one table row of DN and localized type.
     * Example: a value whose type is "group" gets the ACLs.Value41.VALUE label in column 1.
     */
    public void putAclData() {
        m_saclSource = "";
        m_bACLs_cb_propagate = acls.isPropagated();
        Object checkval = null;
        Vector valFromServer = acls.getValues();
        for (int i = 0; i < valFromServer.size(); i++) {
            String temp = new String((String)valFromServer.elementAt(i));
            AclEntryInfo p = new AclEntryInfo(temp);
            aclEntryInfoAcls.addElement(p);
            localAclEntryInfoAcls.addElement(p);

            // Element i is read back from aclEntryInfoAcls. On the single load from initBean that
            // list starts empty, so element i is the entry just added.
            p = (AclEntryInfo)aclEntryInfoAcls.elementAt(i);
            m_idACLs_tbl_subjectDN = new ItemDescriptor[2];
            for (int j = 0; j < 2; j++)
                m_idACLs_tbl_subjectDN[j] = new ItemDescriptor();
            ((AbstractDescriptor)m_idACLs_tbl_subjectDN[0]).setTitle(p.getDN());
            ((AbstractDescriptor)m_idACLs_tbl_subjectDN[1]).setTitle(getTypeLocalized(p.getType()));
            vtrItemDesAclTable.addElement(m_idACLs_tbl_subjectDN);
        }
    }

    public void putFilterAclData() {
        // The radio value is the prefix plus "True" or "False", for example "FilterACLs.True". The
        // default "NS" is replaced once filter ACLs are loaded.
        if (acls.getAccumulate()) m_sFilterACLs_rb_accumulateSelection[0] = strAuimlFilterPrefix + "True";
        else m_sFilterACLs_rb_accumulateSelection[0] = strAuimlFilterPrefix + "False";
        Object checkval = null;
        Vector valFromServer = acls.getValues();
        for (int i = 0; i < valFromServer.size(); i++) {
            String temp = new String((String)valFromServer.elementAt(i));
            AclEntryInfo p = new AclEntryInfo(temp);
            aclEntryInfoAcls.addElement(p);
            localAclEntryInfoAcls.addElement(p);

            p = (AclEntryInfo)aclEntryInfoAcls.elementAt(i);
            m_idFilterACLs_tbl_subjectDN = new ItemDescriptor[2];
            for (int j = 0; j < 2; j++)
                m_idFilterACLs_tbl_subjectDN[j] = new ItemDescriptor();
            ((AbstractDescriptor)m_idFilterACLs_tbl_subjectDN[0]).setTitle(p.getDN());
            ((AbstractDescriptor)m_idFilterACLs_tbl_subjectDN[1]).setTitle(getTypeLocalized(p.getType()));
            vtrItemDesFilterTable.addElement(m_idFilterACLs_tbl_subjectDN);
        }
    }

    /**
     * Fills the effective table from the effective holder. It builds one AclEntryInfo and one row
     * of DN and localized type per value, in server order.
     */
    public void putEffectiveAclData() {
        Object checkval = null;
        Vector valFromServer = effective.getValues();
        for (int i = 0; i < valFromServer.size(); i++) {
            String temp = new String((String)valFromServer.elementAt(i));
            AclEntryInfo p = new AclEntryInfo(temp);
            effectiveAclEntryInfoAcls.addElement(p);

            p = (AclEntryInfo)effectiveAclEntryInfoAcls.elementAt(i);
            m_idEffectiveACLs_tbl_subjectDN = new ItemDescriptor[2];
            for (int j = 0; j < 2; j++)
                m_idEffectiveACLs_tbl_subjectDN[j] = new ItemDescriptor();
            ((AbstractDescriptor)m_idEffectiveACLs_tbl_subjectDN[0]).setTitle(p.getDN());
            ((AbstractDescriptor)m_idEffectiveACLs_tbl_subjectDN[1]).setTitle(getTypeLocalized(p.getType()));
            vtrItemDesEffectiveTable.addElement(m_idEffectiveACLs_tbl_subjectDN);
        }
    }

    /**
     * Sets the owner check boxes, source text and rows from the owner holder. Inherit is checked
     * only when the source names an entry other than this one and is not "default". The effective
     * owner vectors are shallow clones taken before the editable ones may be cleared, so both
     * views share the same AclEntryInfo objects.
     */
    public void putOwnerData() {
        Object checkval = null;
        Vector valFromServer = owner.getValues();
        if (owner.isPropagated()) m_bOwners_cb_propagate = true;
        else m_bOwners_cb_propagate = false;
        // Default owners show where they come from, as INHERITMSG3 followed by the source DN and
        // INHERITMSG4. Owners defined on this entry show no source text.
        if (!(isDefaultOwner)) {
            m_sownerSource = "";
        } else {
            m_sownerSource = msgLoader.format("INHERITMSG3") + " " + owner.getSourceDN() + " " + msgLoader.format("INHERITMSG4");
        }
        // Own owners, a missing source and a "default" source all leave inherit unchecked. The
        // order of the tests matters, because a null source must be caught before toString is
        // called on it.
        if (owner.getEntryDN().equalsIgnoreCase(owner.getSourceDN())) m_bOwners_cb_inherit = false;
        else if ((owner.getSourceDN() == null) || (owner.getSourceDN().toString().equalsIgnoreCase("default")))
            m_bOwners_cb_inherit = false;
        else
            m_bOwners_cb_inherit = true;
        for (int i = 0; i < valFromServer.size(); i++) {
            m_idOwners_tbl_subjectDN = new ItemDescriptor[2];
            String temp = new String((String)valFromServer.elementAt(i));
            AclEntryInfo p = new AclEntryInfo(temp);
            aclEntryInfoOwner.addElement(p);
            localAclEntryInfoOwner.addElement(p);
            for (int j = 0; j < 2; j++)
                m_idOwners_tbl_subjectDN[j] = new ItemDescriptor();
            p = (AclEntryInfo)aclEntryInfoOwner.elementAt(i);
            ((AbstractDescriptor)m_idOwners_tbl_subjectDN[0]).setTitle(p.getDN());
            ((AbstractDescriptor)m_idOwners_tbl_subjectDN[1]).setTitle(getTypeLocalized(p.getType()));
            vtrItemDesOwnerTable.addElement(m_idOwners_tbl_subjectDN);
        }
        // Vector.clone copies the element references into a new vector. Clearing the editable
        // vectors below therefore leaves the effective owner table intact.
        localEffectiveAclEntryInfoOwner = (Vector)localAclEntryInfoOwner.clone();
        vtrItemDesEffectiveOwnerTable = (Vector)vtrItemDesOwnerTable.clone();
        // For default owners the editable table starts empty. The first owner added is then the
        // start of the entry's own owner list.
        if (isDefaultOwner) {
            localAclEntryInfoOwner.clear();
            vtrItemDesOwnerTable.clear();
        }
    }

    void putDataIntoBean() {
        // A default ACL loads no rows. The source text is built from checkAclSource, which may be
        // null here and is replaced by INHERITMSG5 later in initBean.
        if (!isDefaultAcl) {
            if (!isFilteredAcl) {
                putAclData();
            } else {
                putFilterAclData();
            }
        } else
            m_saclSource = msgLoader.format("INHERITMSG1") + " " + checkAclSource + " " + msgLoader.format("INHERITMSG2");
        putEffectiveAclData();
        putOwnerData();
    }

    /**
     * Returns the list entry at the table's first selected row. The vector is chosen by table
     * name: the two ACL tables share the ACL list. Callers check first that a row is selected,
     * because an empty selection makes index[0] throw. An unknown table name leaves an empty
     * vector, and elementAt then throws.
     */
    AclEntryInfo getSelectedAclEntryInfo(String tblName) {
        int aclEntryInfoToEdit;
        AclEntryInfo aclEntryInfoToReturn;
        Vector localInfoSet = new Vector();
        int[] index = b_utm.getSelectedRows(tblName);
        if ((tblName.compareTo("ACLs.ACLs_tbl_subjectDN") == 0) || (tblName.compareTo("FilterACLs.ACLs_tbl_subjectDN") == 0)) {
            localInfoSet = localAclEntryInfoAcls;
        } else if (tblName.compareTo("Owners.Owners_tbl_subjectDN") == 0) {
            localInfoSet = localAclEntryInfoOwner;
        } else if (tblName.compareTo("EffectiveACLs.ACLs_tbl_subjectDN") == 0) {
            localInfoSet = effectiveAclEntryInfoAcls;
        }
        // Only the first selection is used. This relies on add inserting at index 0 and delete
        // removing from both the table and the list, which keeps their indexes equal.
        aclEntryInfoToEdit = index[0];
        aclEntryInfoToReturn = (AclEntryInfo)localInfoSet.elementAt(aclEntryInfoToEdit);
        return aclEntryInfoToReturn;
    }

    /**
     * Returns true when the typed DN may be added to the regular ACL table. Three pairings are
     * rejected with a message: cn=anybody or cn=authenticated with the access-id label, and
     * cn=this with the group label. A DN the shared parser rejects shows ERRORINVALID. An empty DN
     * is refused after logging. A DN and type already in the table shows ENTRY_EXISTS.
     */
    boolean addSubjectDNACLsTable() {
        // The text and type are stored first, so the m_ fields hold what the user typed before
        // they are tested.
        b_utm.storeElement("ACLs.ACLs_txt_subjectDN");
        b_utm.storeElement("ACLs.ACLs_cbo_subjectDNType");
        if ((((m_sACLs_txt_subjectDN.equalsIgnoreCase("cn=anybody")) ||
                (m_sACLs_txt_subjectDN.equalsIgnoreCase("cn=authenticated"))) &&
                (m_sACLs_cbo_subjectDNType.equalsIgnoreCase(srvLoader.format("ACLs.Value40.VALUE")))) ||
                ((m_sACLs_txt_subjectDN.equalsIgnoreCase("cn=this")) &&
                (m_sACLs_cbo_subjectDNType.equalsIgnoreCase(srvLoader.format("ACLs.Value41.VALUE"))))) {
            String[] replaceVal = new String[2];
            replaceVal[0] = m_sACLs_txt_subjectDN;
            replaceVal[1] = m_sACLs_cbo_subjectDNType;
            String[] options = new String[1];
            options[0] = msgLoader.format("OK");
            new TaskMessage(b_utm, msgLoader.format("INVALID_DNTYPE_COMBINATION", replaceVal), 1, options, options[0]).invoke();
            return false;
        } else {
            try {
                // An empty string parses as an empty name without error. The explicit empty check
                // below therefore runs after the parse.
                ldapParser.parse(m_sACLs_txt_subjectDN);
                if (m_sACLs_txt_subjectDN.compareTo("") == 0) {
                    IDSTrace.logInformation("Without giving the DN name, user is trying to add the entry into the table.");
                    return false;
                } else {
                    boolean exist = ifAlreadyExists("ACLs.ACLs_tbl_subjectDN", rowCountACLsTable, m_sACLs_txt_subjectDN, m_sACLs_cbo_subjectDNType);
                    if (exist) {
                        new TaskMessage(b_utm, msgLoader.format("ENTRY_EXISTS"), 2).invoke();
                        return false;
                    }
                }
            }
            catch (NamingException ne) {
                String[] temp = new String[1];
                temp[0] = ne.toString();
                new TaskMessage(b_utm, comLoader.format("ERRORINVALID", temp), 2).invoke();
                return false;
            }
        }
        return true;
    }

    /**
     * This runs the same checks as addSubjectDNACLsTable on the filter fields and table. The
     * duplicate search is bounded by the same shared row counter.
     */
    boolean addSubjectDNFilterTable() {
        b_utm.storeElement("FilterACLs.ACLs_txt_subjectDN");
        b_utm.storeElement("FilterACLs.ACLs_cbo_subjectDNType");
        if ((((m_sFilterACLs_txt_subjectDN.equalsIgnoreCase("cn=anybody")) ||
                (m_sFilterACLs_txt_subjectDN.equalsIgnoreCase("cn=authenticated"))) &&
                (m_sFilterACLs_cbo_subjectDNType.equalsIgnoreCase(srvLoader.format("ACLs.Value40.VALUE")))) ||
                ((m_sFilterACLs_txt_subjectDN.equalsIgnoreCase("cn=this")) &&
                (m_sFilterACLs_cbo_subjectDNType.equalsIgnoreCase(srvLoader.format("ACLs.Value41.VALUE"))))) {
            String[] replaceVal = new String[2];
            replaceVal[0] = m_sFilterACLs_txt_subjectDN;
            replaceVal[1] = m_sFilterACLs_cbo_subjectDNType;
            String[] options = new String[1];
            options[0] = msgLoader.format("OK");
            new TaskMessage(b_utm, msgLoader.format("INVALID_DNTYPE_COMBINATION", replaceVal), 1, options, options[0]).invoke();
            return false;
        }
        try {
            ldapParser.parse(m_sFilterACLs_txt_subjectDN);
            if (m_sFilterACLs_txt_subjectDN.compareTo("") == 0) {
                IDSTrace.logInformation("Without giving the DN name, user is trying to add the entry into the table.");
                return false;
            } else {
                boolean exist = ifAlreadyExists("FilterACLs.ACLs_tbl_subjectDN", rowCountACLsTable, m_sFilterACLs_txt_subjectDN,
                    m_sFilterACLs_cbo_subjectDNType);
                if (exist) {
                    new TaskMessage(b_utm, msgLoader.format("ENTRY_EXISTS"), 2).invoke();
                    return false;
                }
            }
        }
        catch (NamingException ne) {
            String[] temp = new String[1];
            temp[0] = ne.toString();
            new TaskMessage(b_utm, comLoader.format("ERRORINVALID", temp), 2).invoke();
            return false;
        }
        return true;
    }

    /**
     * Validates and adds one owner row. Unlike the ACL add there is no details dialog: the row and
     * its AclEntryInfo "<type>:<dn>" are inserted at index 0 together, and the owner buttons are
     * enabled. The rejected type pairings throw after showing their message. Duplicates show
     * ENTRY_EXISTS and add nothing. Any exception in the add path shows ERRORINVALID.
     */
    void addSubjectDNOwnersTable() {
        b_utm.storeElement("Owners.Owners_txt_subjectDN");
        b_utm.storeElement("Owners.Owners_cbo_subjectDNType");
        // Trimming comes before the pairing check, so " cn=this " is tested as "cn=this".
        m_sOwners_txt_subjectDN = m_sOwners_txt_subjectDN.trim();
        if ((((m_sOwners_txt_subjectDN.equalsIgnoreCase("cn=anybody")) ||
                (m_sOwners_txt_subjectDN.equalsIgnoreCase("cn=authenticated"))) &&
                (m_sOwners_cbo_subjectDNType.equalsIgnoreCase(srvLoader.format("ACLs.Value40.VALUE")))) ||
                ((m_sOwners_txt_subjectDN.equalsIgnoreCase("cn=this")) &&
                (m_sOwners_cbo_subjectDNType.equalsIgnoreCase(srvLoader.format("ACLs.Value41.VALUE"))))) {
            String[] replaceVal = new String[2];
            replaceVal[0] = m_sOwners_txt_subjectDN;
            replaceVal[1] = m_sOwners_cbo_subjectDNType;
            String[] options = new String[1];
            options[0] = msgLoader.format("OK");
            new TaskMessage(b_utm, msgLoader.format("INVALID_DNTYPE_COMBINATION", replaceVal), 1, options, options[0]).invoke();
            // IllegalUserDataException is thrown without a throws clause, so it is unchecked. It
            // propagates out of actionPerformed to the framework.
            throw new IllegalUserDataException();
        } else {
            try {
                m_sOwners_txt_subjectDN = quoteDN(m_sOwners_txt_subjectDN);
                if (m_sOwners_txt_subjectDN.compareTo("") == 0) {
                    IDSTrace.logInformation("Without giving the DN name, user is trying to add the entry into the table.");
                } else {
                    // The search covers rowCountOwnersTable rows, which initBean sets to zero for
                    // default owners, matching their empty table.
                    boolean exist = ifAlreadyExists("Owners.Owners_tbl_subjectDN", rowCountOwnersTable, m_sOwners_txt_subjectDN,
                        m_sOwners_cbo_subjectDNType);
                    if (exist) {
                        new TaskMessage(b_utm, msgLoader.format("ENTRY_EXISTS"), 2).invoke();
                    } else {
                        bOwnerChanged = true;
                        isDefaultOwner = false;

                        ItemDescriptor[] rowData = new ItemDescriptor[2];
                        rowData[0] = new ItemDescriptor();
                        rowData[1] = new ItemDescriptor();
                        ((AbstractDescriptor)rowData[0]).setTitle(m_sOwners_txt_subjectDN);
                        ((AbstractDescriptor)rowData[1]).setTitle(m_sOwners_cbo_subjectDNType);
                        b_utm.addRow("Owners.Owners_tbl_subjectDN", 0, rowData);
                        rowCountOwnersTable++;
                        b_utm.setEnabled("Owners.Owners_cb_propagate", true);
                        b_utm.setEnabled("Owners.btn_OwnersDelete", true);
                        b_utm.setEnabled("Owners.btn_OwnersDeleteAll", true);
                        String x = getTypeActualValue(m_sOwners_cbo_subjectDNType) + ":" + m_sOwners_txt_subjectDN;
                        AclEntryInfo p = new AclEntryInfo(x);
                        // This insertion at index 0 keeps the list aligned with the row added at
                        // index 0 above, so getSelectedAclEntryInfo picks the right owner.
                        localAclEntryInfoOwner.insertElementAt(p, 0);
                    }
                }
            }
            catch (Exception ne) {
                String[] temp = new String[1];
                temp[0] = ne.toString();
                new TaskMessage(b_utm, comLoader.format("ERRORINVALID", temp), 2).invoke();
            }
        }
    }

    /**
     * Returns true when one of the first numberOfRows rows has an equal parsed DN and the same
     * type label, ignoring case. Example: entering cn=a,o=b with label X matches a row holding
     * cn=a,o=b and X, but not a row holding cn=a,o=b with another label. A NamingException from
     * any parse ends the search with false.
     */
    boolean ifAlreadyExists(String tableName, int numberOfRows, String DN, String type) {
        try {
            Name dnEntered = ldapParser.parse(DN);
            ItemDescriptor[] rowFromTable;
            for (int i = 0; i < numberOfRows; i++) {
                rowFromTable = b_utm.getRow(tableName, i);
                // Column 0 of the row is parsed, so the DN comparison uses the Name
                // implementation's compareTo rather than plain string equality.
                Name dnFromTable = ldapParser.parse(((AbstractDescriptor)(rowFromTable[0])).getTitle());
                if ((dnEntered.compareTo(dnFromTable)) == 0)
                {
                    if (((AbstractDescriptor)(rowFromTable[1])).getTitle().equalsIgnoreCase(type)) return true;
                }
            }
        }
        catch (NamingException ne) {
        }
        return false;
    }

    /**
     * Removes the selected regular ACL from the list and the table and decrements the counter.
     * When the counter reaches zero, including when nothing was selected and it was already zero,
     * the entry reverts to the default ACL display. The propagate box is then reset to checked,
     * and the source text is rebuilt around "default".
     */
    void deleteSubjectDNACLsTable() {
        int[] index = b_utm.getSelectedRows("ACLs.ACLs_tbl_subjectDN");
        if (index.length == 0) {
            IDSTrace.logInformation("User has NOT selected an entry.");
        } else {
            bAclChanged = true;
            AclEntryInfo p = getSelectedAclEntryInfo("ACLs.ACLs_tbl_subjectDN");
            // The same object is removed from the list that the row showed. Removing it from both
            // keeps indexes aligned for later selections.
            localAclEntryInfoAcls.remove(p);
            b_utm.removeRow("ACLs.ACLs_tbl_subjectDN", index[0]);
            rowCountACLsTable--;
        }
        if (rowCountACLsTable == 0) {
            b_utm.setEnabled("ACLs.ACLs_cb_propagate", false);
            b_utm.setEnabled("ACLs.btn_ACLsDelete", false);
            b_utm.setEnabled("ACLs.btn_ACLsDeleteAll", false);
            b_utm.setEnabled("ACLs.btn_ACLsEdit", false);
            isDefaultAcl = true;
            showAppropriateAcl();
            m_saclSource = msgLoader.format("INHERITMSG1") + " default " + msgLoader.format("INHERITMSG2");
            m_sFilteraclSource = "";
            m_sACLs_txt_subjectDN = "";
            m_bACLs_cb_propagate = true;
            b_utm.refreshAllElements();
        }
    }

    /**
     * Removes rowCountACLsTable rows one at a time from index 0, clears the list and switches to
     * the default ACL display. With zero rows it does nothing and sets no change flag.
     */
    void deleteAllSubjectDNACLsTable() {


        if (rowCountACLsTable > 0) {
            for (int i = 0; i < rowCountACLsTable; i++)
                b_utm.removeRow("ACLs.ACLs_tbl_subjectDN", 0);
            bAclChanged = true;
            localAclEntryInfoAcls.clear();
            b_utm.setEnabled("ACLs.ACLs_cb_propagate", false);
            b_utm.setEnabled("ACLs.btn_ACLsEdit", false);
            b_utm.setEnabled("ACLs.btn_ACLsDelete", false);
            b_utm.setEnabled("ACLs.btn_ACLsDeleteAll", false);
            rowCountACLsTable = 0;
            isDefaultAcl = true;
            showAppropriateAcl();
            m_saclSource = msgLoader.format("INHERITMSG1") + " default " + msgLoader.format("INHERITMSG2");
            m_sACLs_txt_subjectDN = "";
            m_bACLs_cb_propagate = true;
            m_sFilteraclSource = "";
            b_utm.refreshElement("FilterACLs.aclSource");
            b_utm.refreshAllElements();
        }
    }

    /**
     * This mirrors deleteSubjectDNACLsTable for the filter table. When no rows remain, the
     * accumulate radio also goes back to "NS", which checkAclChanged then compares against the
     * loaded selection.
     */
    void deleteSubjectDNFilterTable() {
        int[] index = b_utm.getSelectedRows("FilterACLs.ACLs_tbl_subjectDN");
        if (index.length == 0) {
            IDSTrace.logInformation("User has NOT selected an entry.");
        } else {
            bAclChanged = true;
            AclEntryInfo p = getSelectedAclEntryInfo("FilterACLs.ACLs_tbl_subjectDN");
            localAclEntryInfoAcls.remove(p);
            b_utm.removeRow("FilterACLs.ACLs_tbl_subjectDN", index[0]);
            rowCountACLsTable--;
        }
        if (rowCountACLsTable == 0) {
            b_utm.setEnabled("FilterACLs.btn_FilterACLsEdit", false);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsDelete", false);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsDeleteAll", false);
            isDefaultAcl = true;
            showAppropriateAcl();
            m_saclSource = msgLoader.format("INHERITMSG1") + " default " + msgLoader.format("INHERITMSG2");
            m_sFilteraclSource = "";
            m_sFilterACLs_txt_subjectDN = "";
            m_sFilterACLs_rb_accumulateSelection[0] = strAuimlFilterPrefix + "NS";
            b_utm.refreshAllElements();
        }
    }

    /**
     * This mirrors deleteAllSubjectDNACLsTable for the filter table, and also resets the
     * accumulate radio to "NS".
     */
    void deleteAllSubjectDNFilterTable() {
        if (rowCountACLsTable > 0) {
            bAclChanged = true;
            for (int i = 0; i < rowCountACLsTable; i++)
                b_utm.removeRow("FilterACLs.ACLs_tbl_subjectDN", 0);
            localAclEntryInfoAcls.clear();
            b_utm.setEnabled("FilterACLs.btn_FilterACLsEdit", false);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsDelete", false);
            b_utm.setEnabled("FilterACLs.btn_FilterACLsDeleteAll", false);
            rowCountACLsTable = 0;
            isDefaultAcl = true;
            showAppropriateAcl();
            m_saclSource = msgLoader.format("INHERITMSG1") + " default " + msgLoader.format("INHERITMSG2");
            m_sFilterACLs_txt_subjectDN = "";
            m_sFilterACLs_rb_accumulateSelection[0] = strAuimlFilterPrefix + "NS";
            m_sFilteraclSource = "";
            b_utm.refreshElement("ACLs.aclSource");
            b_utm.refreshAllElements();
        }
    }

    /**
     * Removes the selected owner from the list and the table. The change also marks the owners as
     * the entry's own, so a default owner state is not restored. Reaching zero rows disables
     * propagate and delete.
     */
    void deleteSubjectDNOwnersTable() {
        int[] index = b_utm.getSelectedRows("Owners.Owners_tbl_subjectDN");
        if (index.length == 0) {
            IDSTrace.logInformation("User has NOT selected an entry.");
        } else {
            bOwnerChanged = true;
            isDefaultOwner = false;
            AclEntryInfo p = getSelectedAclEntryInfo("Owners.Owners_tbl_subjectDN");
            localAclEntryInfoOwner.remove(p);
            b_utm.removeRow("Owners.Owners_tbl_subjectDN", index[0]);
            rowCountOwnersTable--;
            if (rowCountOwnersTable == 0) {
                b_utm.setEnabled("Owners.Owners_cb_propagate", false);
                b_utm.setEnabled("Owners.btn_OwnersDelete", false);
                b_utm.setEnabled("Owners.btn_OwnersDeleteAll", false);
            }
        }
    }

    /**
     * The loop bound is the list size, which stays fixed during the loop because the list is
     * cleared only afterward. Each pass removes table row 0.
     */
    void deleteAllSubjectDNOwnersTable() {
        if (localAclEntryInfoOwner.size() > 0) {
            isDefaultOwner = false;
            bOwnerChanged = true;
            for (int i = 0; i < localAclEntryInfoOwner.size(); i++)
                b_utm.removeRow("Owners.Owners_tbl_subjectDN", 0);
            localAclEntryInfoOwner.clear();
            rowCountOwnersTable = 0;
            if (rowCountOwnersTable == 0) {
                b_utm.setEnabled("Owners.Owners_cb_propagate", false);
                b_utm.setEnabled("Owners.btn_OwnersDelete", false);
                b_utm.setEnabled("Owners.btn_OwnersDeleteAll", false);
            }
        }
    }

    /**
     * Collects the must and may attribute IDs of every object class on the entry, looked up in the
     * schema node. IDs shared by several classes appear more than once. The method returns null
     * when the node has no attributes, and skips object classes missing from the schema. An
     * exception is logged, and whatever was collected so far is returned.
     */
    Vector getAttributeList(String name) {
        Vector result = new Vector();
        Object obj_value = null;
        Attributes origAttributes = currentObjectNode.getObjectAttributes(0);
        if (origAttributes == null) return null;
        NamingEnumeration namingenumeration = origAttributes.getAll();
        Attribute attribute = null;
        try {
            while (namingenumeration.hasMore()) {
                attribute = (Attribute)namingenumeration.next();
                if (attribute.getID().equalsIgnoreCase("objectclass")) {
                    NamingEnumeration enumAttrVals = attribute.getAll();
                    while (enumAttrVals.hasMore()) {
                        obj_value = enumAttrVals.nextElement();
                        ObjectClassNode ocNodeOfItem = my_SchemaDnNode.getObjectClassNode((String)obj_value);
                        if (ocNodeOfItem == null) continue;
                        Hashtable table = null;
                        Enumeration elements = null;
                        table = ocNodeOfItem.getMustAttributes();
                        AttributeNode aNode = null;
                        if (table != null) {
                            elements = table.elements();
                            while (elements.hasMoreElements()) {
                                aNode = (AttributeNode)elements.nextElement();
                                result.addElement(aNode.getID());
                            }
                        }
                        table = ocNodeOfItem.getMayAttributes();
                        if (table != null) {
                            elements = table.elements();
                            while (elements.hasMoreElements()) {
                                aNode = (AttributeNode)elements.nextElement();
                                result.addElement(aNode.getID());
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ne) {
            IDSTrace.logError(ne.toString());
            IDSTrace.logError("Error in getting the attributes for the entry.");
        }
        return result;
    }

    /**
     * The details panels receive the schema's attribute name list from the schema node, not the
     * per-entry list that getAttributeList builds.
     */
    Vector getAttrVector() {

        return my_SchemaDnNode.getStringAlphaAttrNodes();
    }

    /**
     * Parses the entry DN and writes the ACL modifications built by getAclMods. A null
     * modification list means nothing needs writing and returns 0. A non-zero code from AclAction
     * throws IllegalUserDataException. When bAclChanged is false the method returns -1 without
     * writing.
     */
    private int setAcls() {
        int rc = -1;
        String obj = acls.getEntryDN();
        ModificationItem[] mods = null;
        String objDN = obj;
        Name finalLdapname = null;
        try {
            finalLdapname = ldapParser.parse(obj);
        }
        catch (NamingException ne) {
            IDSTrace.logError("Error in EditAclBean.setAcls " + ne.toString());
        }
        if (bAclChanged) {
            mods = getAclMods(mods);
            // getAclMods may itself have issued a removal write before returning. Only the final
            // list is applied here.
            if (mods != null) {
                rc = aclAction.setAcl(finalLdapname, mods, b_utm);
                if (rc != 0) throw new IllegalUserDataException();
            } else rc = 0;
        }
        return rc;
    }

    /**
     * Chooses the owner modification by where the owners come from. For owners on the entry, a
     * checked inherit box removes entryOwner and otherwise the list is replaced. With a missing or
     * "default" source the list is written. For owners inherited from another entry, the list is
     * written only if something changed, and otherwise the method returns 0. Every write targets
     * the edited entry. objDN is only logged.
     */
    private int setOwner() {
        int rc = -1;
        String obj = owner.getEntryDN();
        ModificationItem[] mods = null;
        String objDN = obj;
        Name finalLdapname = null;
        try {
            finalLdapname = ldapParser.parse(obj);
        }
        catch (NamingException ne) {}
        if (owner.getEntryDN().toString().equalsIgnoreCase(owner.getSourceDN())) {
            // Checking inherit on an entry with its own owners removes entryOwner entirely, so the
            // owners come from elsewhere again.
            if (m_bOwners_cb_inherit) {
                mods = new ModificationItem[1];
                Attribute mod0 = new BasicAttribute("entryOwner");
                mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod0);
            } else mods = getOwnerMods(mods);
        } else if ((owner.getSourceDN() == null) || (owner.getSourceDN().toString().equalsIgnoreCase("default"))) {
            objDN = owner.getEntryDN();
            mods = getOwnerMods(mods);
        } else if (bOwnerChanged) {
            if (m_bOwners_cb_inherit) {
                objDN = owner.getSourceDN();
                mods = getOwnerMods(mods);
            }
            if (!(m_bOwners_cb_inherit)) {
                objDN = owner.getEntryDN();
                mods = getOwnerMods(mods);
            }
        } else return 0;
        IDSTrace.logInformation("objDN is " + objDN);
        rc = aclAction.setAcl(finalLdapname, mods, b_utm);
        if (rc != 0) throw new IllegalUserDataException();
        return rc;
    }

    /**
     * Builds the ACL write for the current mode. In regular mode, entries that loaded in filter
     * mode first lose ibm-filterAclEntry through a separate write. In filter mode, entries that
     * loaded as regular first lose aclEntry. The returned items replace the attribute holding the
     * edited list, and replace the propagate or filter inherit attribute when that control differs
     * from its snapshot.
     */
    private ModificationItem[] getAclMods(ModificationItem[] mods) {
        ModificationItem[] values;
        String obj = acls.getEntryDN();
        String objDN = obj;
        Name finalLdapname = null;
        try {
            finalLdapname = ldapParser.parse(obj);
        }
        catch (NamingException ne) {}
        boolean firsttime;
        String propagate = "";
        int count;
        if (!isFilteredAcl) {
            // Any failure of this removal, including the IllegalUserDataException thrown for a
            // non-zero code, is caught below and logged. Building the regular ACL continues.
            if (islocalFilteredAcl) {
                ModificationItem[] mods1 = new ModificationItem[1];
                try {
                    Attribute mod0 = new BasicAttribute("ibm-filterAclEntry");
                    mods1[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod0);
                    if (aclAction.setAcl(finalLdapname, mods1, b_utm) != 0) throw new IllegalUserDataException();
                }
                catch (Exception e) {
                    IDSTrace.logError("Error in EditAclBean.getAclMods() " + e.toString());
                }
            }
            count = 0;
            if (m_bACLs_cb_propagate) propagate = "TRUE";
            else
                propagate = "FALSE";
            Attribute mod0 = new BasicAttribute("aclEntry");
            firsttime = true;
            // All entries from the shared list are added, in list order, as values of one aclEntry
            // attribute. An empty list yields an attribute with no values.
            Enumeration allAclsEnum = localAclEntryInfoAcls.elements();
            AclEntryInfo p = null;
            while (allAclsEnum.hasMoreElements()) {
                firsttime = false;
                p = (AclEntryInfo)allAclsEnum.nextElement();
                mod0.add(p.buildEntryString());
            }
            // No entries now and none read originally means nothing to write. An emptied list that
            // had values still produces a replace with no values, which deletes aclEntry on the
            // server.
            if ((firsttime == true) && (iOrgAcl == 0)) return null;
            // Example: propagate loaded as TRUE and now unchecked gives two items, replace
            // aclEntry and replace aclpropagate with "FALSE".
            if (bOriginalACLs_cb_propagate != m_bACLs_cb_propagate) {
                values = new ModificationItem[2];
                values[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
                Attribute mod = new BasicAttribute("aclpropagate", propagate);
                values[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod);
            } else {
                values = new ModificationItem[1];
                values[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
            }
            return values;
        }
        count = 0;
        if (!(islocalFilteredAcl)) {
            ModificationItem[] mods2 = new ModificationItem[1];
            Attribute mod0 = new BasicAttribute("aclEntry");
            mods2[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod0);
            // Unlike the removal of filter entries, this call is outside any try. A non-zero code
            // throws out of getAclMods and setAcls.
            if (aclAction.setAcl(finalLdapname, mods2, b_utm) != 0) throw new IllegalUserDataException();
        }
        Attribute mod0;
        // When the radio changed to True or False, the inherit replacement fills slot 0 and count
        // becomes 1, so the entry list lands in slot 1. Example: "NS" changed to "True" gives
        // [replace ibm-filterAclInherit TRUE, replace ibm-filterAclEntry]. Any other case uses a
        // single slot.
        if (!(m_soriginalFilterACLs_rb_accumulateSelection[0].equalsIgnoreCase(m_sFilterACLs_rb_accumulateSelection[0]))) {
            values = new ModificationItem[2];
            if (m_sFilterACLs_rb_accumulateSelection[0].equalsIgnoreCase(strAuimlFilterPrefix + "True")) {
                mod0 = new BasicAttribute("ibm-filterAclInherit", "TRUE");
                values[count++] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
            } else if (m_sFilterACLs_rb_accumulateSelection[0].equalsIgnoreCase(strAuimlFilterPrefix + "False")) {
                mod0 = new BasicAttribute("ibm-filterAclInherit", "FALSE");
                values[count++] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
            } else values = new ModificationItem[1];
        } else values = new ModificationItem[1];
        mod0 = new BasicAttribute("ibm-filterAclEntry");
        firsttime = true;
        Enumeration allAclsEnum = localAclEntryInfoAcls.elements();
        AclEntryInfo p = null;
        while (allAclsEnum.hasMoreElements()) {
            firsttime = false;
            p = (AclEntryInfo)allAclsEnum.nextElement();
            mod0.add(p.buildEntryString());
        }
        // count is 0 or 1 here, matching the array length chosen above, so the entry list fills
        // the last slot.
        values[count] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
        return values;
    }

    /**
     * Builds one or two replace items. When the propagate box differs from its snapshot, slot 0
     * holds ownerpropagate ("TRUE" or "FALSE") and slot 1 the owner list. Otherwise slot 0 holds
     * the owner list alone. An empty owner list still produces a replace with no values.
     */
    private ModificationItem[] getOwnerMods(ModificationItem[] mods) {
        boolean firsttime;
        String propagate;
        ModificationItem[] values;
        // The array length and the slot tests below must use the same comparison, so that every
        // slot is filled.
        if (bOriginalOwners_cb_propagate == m_bOwners_cb_propagate) {
            values = new ModificationItem[1];
        } else {
            values = new ModificationItem[2];
        }
        propagate = "";
        Attribute mod1;
        if (m_bOwners_cb_propagate) {
            propagate = "TRUE";
        } else {
            propagate = "FALSE";
        }
        if (bOriginalOwners_cb_propagate != m_bOwners_cb_propagate) {
            mod1 = new BasicAttribute("ownerpropagate", propagate);
            values[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod1);
        }
        mod1 = new BasicAttribute("entryOwner");
        firsttime = true;
        Enumeration allOwnerEnum = localAclEntryInfoOwner.elements();
        AclEntryInfo p = null;
        while (allOwnerEnum.hasMoreElements()) {
            firsttime = false;
            p = (AclEntryInfo)allOwnerEnum.nextElement();
            mod1.add(p.buildEntryString());
        }
        if (bOriginalOwners_cb_propagate != m_bOwners_cb_propagate) {
            values[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod1);
        } else {
            values[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod1);
        }
        return values;
    }

    /**
     * Each of these helpers opens one warning panel bound to the given bean and this dialog's task
     * manager, and passes on the user context and application parameters before init.
     */
    void showAclWarningPanel(EditAclBean bean) {
        AclWarningPanel panel = new AclWarningPanel(bean, b_utm);
        panel.setUserContext(b_uc);
        panel.setApplicationParms(myHashtable);
        panel.init();
    }

    void showOwnerWarningPanel(EditAclBean bean) {
        OwnerWarningPanel panel = new OwnerWarningPanel(bean, b_utm);
        panel.setUserContext(b_uc);
        panel.setApplicationParms(myHashtable);
        panel.init();
    }

    void showAclWarning2Panel(EditAclBean bean) {
        AclWarning2Panel panel = new AclWarning2Panel(bean, b_utm);
        panel.setUserContext(b_uc);
        panel.setApplicationParms(myHashtable);
        panel.init();
    }

    void showOwnerWarning2Panel(EditAclBean bean) {
        OwnerWarning2Panel panel = new OwnerWarning2Panel(bean, b_utm);
        panel.setUserContext(b_uc);
        panel.setApplicationParms(myHashtable);
        panel.init();
    }

    /**
     * Resets bAclChanged, then sets it when the propagate box or the accumulate radio differs from
     * its loaded value. A propagate change returns early. A radio change also forces filter mode,
     * so getAclMods writes filter attributes.
     */
    void checkAclChanged() {
        bAclChanged = false;

        if (bOriginalACLs_cb_propagate != m_bACLs_cb_propagate) {
            bAclChanged = true;
            return;
        }
        // The radio values compared include the prefix, for example "FilterACLs.NS" against
        // "FilterACLs.True".
        if (!(m_soriginalFilterACLs_rb_accumulateSelection[0].equalsIgnoreCase(m_sFilterACLs_rb_accumulateSelection[0]))) {
            bAclChanged = true;
            isFilteredAcl = true;
        }
    }

    /**
     * Sets bOwnerChanged when the inherit or propagate box differs from its loaded value. It never
     * clears the flag.
     */
    void checkOwnerChanged() {
        if (bOriginalOwners_cb_inherit != m_bOwners_cb_inherit) {
            bOwnerChanged = true;
            return;
        }
        if (bOriginalOwners_cb_propagate != m_bOwners_cb_propagate) {
            bOwnerChanged = true;
            return;
        }
    }

    /**
     * Each of these helpers stores one control's value into the bean before an action runs. The
     * change checks and modification builders then see the user's current choice rather than the
     * loaded value.
     */
    void saveCheckBoxStateACL() {
        b_utm.storeElement("ACLs.ACLs_cb_propagate");
    }

    void saveCheckBoxStateFilter() {
        b_utm.storeElement("FilterACLs.ACLs_rb_accumulate");
    }

    void saveCheckBoxStateOwners() {
        b_utm.storeElement("Owners.Owners_cb_propagate");
    }

    /**
     * Builds an LDAPServer from the logged-in user and the server info found under the user's host
     * name. If a directory context results, it creates the server and schema nodes and returns 0.
     * Otherwise it logs the failure and returns 1, leaving the nodes unset. The local userMgmt
     * shadows the field of the same name.
     */
    private int serverLogon() {
        int retcode = 1;
        IDSUserManagement userMgmt = (IDSUserManagement) b_uc.getUserObject();
        IDSUser idsuser = (IDSUser) userMgmt.getObject("IDSUser");
        IDSServersInfo servGroup = (IDSServersInfo) userMgmt.getObject("IDSServersInfo");
        IDSSchemaDataManager mgr = (IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");
        IDSServerInfo serverInfo = servGroup.getServer(idsuser.getLDAPHostName());
        ldapServer = new LDAPServer(idsuser, serverInfo, b_utm.getLocale());
        // A null context counts as a failed connection. my_ServerNode then stays null.
        if (ldapServer.getDirCtx() != null) {
            my_ServerNode = new ServerNode(ldapServer, serverInfo, mgr);
            my_SchemaDnNode = my_ServerNode.getSchemaNode();
            retcode = 0;
        } else {
            IDSTrace.logError("Error: cannot connect to LDAP Server in EditAclBean.serverLogon");
        }
        return retcode;
    }

    /**
     * Maps the stored type "access-id", "group" or "role", ignoring case, to its localized label.
     * Any other type gives an empty label.
     */
    public String getTypeLocalized(String type) {
        if (type.equalsIgnoreCase("access-id")) return srvLoader.format("ACLs.Value40.VALUE");
        else if (type.equalsIgnoreCase("group")) return srvLoader.format("ACLs.Value41.VALUE");
        else if (type.equalsIgnoreCase("role")) return srvLoader.format("ACLs.Value42.VALUE");
        return "";
    }

    /**
     * This is the inverse of getTypeLocalized. An unknown label gives "", so the built entry
     * string would begin with ":".
     */
    public String getTypeActualValue(String type) {
        if (type.equalsIgnoreCase(srvLoader.format("ACLs.Value40.VALUE"))) return "access-id";
        else if (type.equalsIgnoreCase(srvLoader.format("ACLs.Value41.VALUE"))) return "group";
        else if (type.equalsIgnoreCase(srvLoader.format("ACLs.Value42.VALUE"))) return "role";
        return "";
    }

    // Wraps a DN containing ':' in double quotes, escaping any embedded quotes.
    private String quoteDN(String dn) {
        // A DN that already starts with a quote, or that has no ':', is returned unchanged.
        // Example: cn=a,o=b is returned as is, and cn=a:b becomes "cn=a:b" with surrounding
        // quotes.
        if ((!dn.startsWith("\"")) && (dn.indexOf(':') != -1)) {
            StringBuffer strBuf = new StringBuffer();
            int left = 0;
            int right = 0;
            String dnQuote;
            // Each pass copies the text up to the next embedded quote (less a backslash escaping
            // it) and appends an escaped quote sequence in its place. The loop ends once indexOf
            // returns -1, after the remaining tail has been copied.
            do {
                right = dn.indexOf("\"", left);
                if (right != -1) {
                    // When the quote follows a backslash, the copy stops one character early and
                    // drops that backslash. Example: the text b\"c keeps b and not the backslash
                    // before the quote.
                    strBuf.append(dn.substring(left, (right > left && dn.charAt(right - 1) == '\\') ? right - 1 : right));
                    // This appends three backslashes and a quote in place of each embedded quote.
                    // Example: a:b"c becomes a:b\\\"c before the outer quotes are added.
                    strBuf.append("\\\\\\\"");
                } else {
                    strBuf.append(dn.substring(left, dn.length()));
                }
                // When right is -1 this sets left to 0, but the loop test ends the loop straight
                // away, so the value is never used.
                left = right + 1;
            }
            while (right != -1);
            dnQuote = strBuf.toString();
            dn = "\"" + dnQuote + "\"";
        }
        return dn;
    }
}
