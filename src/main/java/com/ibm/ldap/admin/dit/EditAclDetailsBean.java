/*
 * Backs a dialog that shows and edits one ACL entry: load builds localized labels and fills the
 * panel from the AclEntryInfo passed to the constructor, verifyChanges writes the edited values
 * back into that same object, and actionPerformed defines or deletes attribute rows and edits the
 * object filter. Permission grids are built by addrow, which creates each row's cells directly in
 * the UserTaskManager, and edited rows reach the bean through the row setters, which append them
 * to finalGeneralPerm and finalAttributePerm. The view-only flag, filter flag, system/restricted
 * support flag, user context, task manager and server node are all read while load runs, so they
 * must be set before it. attrsAdded and attrVector split the attribute names between the attribute
 * table and the attribute combo, and defining or deleting a row moves a name between them.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves both as the data bean the panel reads and writes through its get/set pairs and as the
 * listener for the panel's buttons.
 */
public class EditAclDetailsBean implements com.ibm.ui.framework.DataBean, com.ibm.ui.framework.TaskActionListener {
	/**
	 * Row labels for the five access classes; load replaces these defaults with localized text,
	 * and addrow compares row titles against SYSTEMPERM, so that comparison uses the localized
	 * form.
	 */
	public String NORMALPERM = "normal";
	public String SENSITIVEPERM = "sensitive";
	public String CRITICALPERM = "critical";
	public String SYSTEMPERM = "system";
	public String RESTRICTEDPERM = "restricted";
	
	private String m_sObjectFilter;
	private IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private UtResourceLoader resLoader;
	ServerNode serverNode;
	LDAPServer ldapServer;
	UserContext b_uc;
	UserTaskManager b_utm;
	/**
	 * The entry being edited; verifyChanges changes it in place through addPerm, deletePerm and
	 * the attribute-name calls, so the caller sees the edits through its own reference.
	 */
	AclEntryInfo selected;
	/**
	 * Attributes offered in the attribute combo; putDataIntoBean and addAttr take names out of it
	 * as they enter the table, and deleteAttr puts them back in alphabetical position.
	 */
	Vector attrVector;
	String strTaskName;
	/**
	 * Names currently in the attribute table, kept alphabetical; addAttr uses a name's index here
	 * as its table row, and verifyChanges re-adds exactly these names to the entry.
	 */
	Vector attrsAdded = new Vector();
	/**
	 * Each general-permission row passed to the row setter is appended here; verifyChanges reads
	 * position 0 as normal, 1 sensitive, 2 critical, 3 system and 4 restricted, so rows must
	 * arrive in table order.
	 */
	Vector finalGeneralPerm = new Vector();
	/**
	 * Each attribute-permission row passed to the row setter is appended here; verifyChanges takes
	 * the attribute name from column 0 of each.
	 */
	Vector finalAttributePerm = new Vector();
	private String m_stxt_editACLDetailsDN;
	private String m_scbo_editACLDetailsType;
	private com.ibm.ui.framework.ValueDescriptor[] m_cdcbo_editACLDetailsType;
	private UtResourceLoader srvLoader;
	private String m_scbo_addChild;
	private com.ibm.ui.framework.ValueDescriptor[] m_cdcbo_addChild;
	private String m_scbo_deleteEntry;
	private com.ibm.ui.framework.ValueDescriptor[] m_cdcbo_deleteEntry;
	private com.ibm.ui.framework.ItemDescriptor[] m_idtbl_generalPerm;
	private com.ibm.ui.framework.ColumnDescriptor[] m_cdtbl_generalPermStructure;
	private int[] m_itbl_generalPermSelection;
	private String m_scbo_attribute;
	private com.ibm.ui.framework.ValueDescriptor[] m_cdcbo_attribute;
	private com.ibm.ui.framework.ItemDescriptor[] m_idtbl_attributePerm;
	private com.ibm.ui.framework.ColumnDescriptor[] m_cdtbl_attributePermStructure;
	private int[] m_itbl_attributePermSelection;
	private boolean isViewOnly = false;
	/**
	 * Stays false in view mode; becomes true once verifyChanges gets past the view-only check.
	 */
	private boolean returnCode = false;
	private Hashtable myHashtable = null;
	private boolean isFilterShown = false;
	private boolean isSysResSupported = false;
	UtResourceLoader msgLoader;
	String STR_GRANT;
	String STR_DENY;
	/**
	 * Attribute names defined on the entry at load; verifyChanges removes all of them before
	 * re-adding attrsAdded, so a row deleted in the dialog drops its attribute from the entry.
	 */
	private Vector initialATTRvec = new Vector();

	/**
	 * Create an Instance of the bean. The variable 'selected' is the selected
	 * entry that the attribute name/definition is based upon. The variable
	 * 'vector' allows the client of the popup to send the list of valid
	 * attributes that appear in the list box.
	 */
	public EditAclDetailsBean(AclEntryInfo _selected, Vector vector) {
		selected = _selected;
		// A shallow copy, so the combo bookkeeping here adds and removes names without changing
		// the caller's vector.
		attrVector = (Vector) vector.clone();
	}

	public void setUserContext(UserContext uc) {
		b_uc = uc;
	}

	public UserContext getUserContext() {
		return b_uc;
	}

	public void setUserTaskManager(UserTaskManager utm) {
		b_utm = utm;
	}

	public UserTaskManager getUserTaskManager() {
		return b_utm;
	}

	public void setApplicationParms(Hashtable ht) {
		myHashtable = ht;
	}

	public void setServerNode(ServerNode snode) {
		serverNode = snode;
	}

	public void setFilter(boolean b) {
		//This method is set accordingly , when the user
		//opens ACL Entry only for View... Search FIlter is
		//not displayed in this case...
		isFilterShown = b;
	}

	public void isViewOnly(boolean b) {
		//Marks the panel as opened only for viewing.
		isViewOnly = b;
	}

	public String gettxt_editACLDetailsDN() {
		return m_stxt_editACLDetailsDN;
	}
	public void settxt_editACLDetailsDN(String p) throws com.ibm.ui.framework.IllegalUserDataException {
		m_stxt_editACLDetailsDN = p;

	}
	public String getcbo_editACLDetailsType() {
		return m_scbo_editACLDetailsType;
	}
	public void setcbo_editACLDetailsType(String p) throws com.ibm.ui.framework.IllegalUserDataException {
		m_scbo_editACLDetailsType = p;

	}

	public com.ibm.ui.framework.ValueDescriptor[] getcbo_editACLDetailsTypeList() {
		return m_cdcbo_editACLDetailsType;
	}
	/**
	 * Overwrites the field itself, so later reads in view mode also get the localized text.
	 */
	public String getcbo_addChild() {
		//Show 'Unspecified' instead of blank in view mode.
		if (isViewOnly && m_scbo_addChild.equalsIgnoreCase(""))
			m_scbo_addChild = msgLoader.format("UNSPECIFIED");

		return m_scbo_addChild;
	}
	public void setcbo_addChild(String p) throws com.ibm.ui.framework.IllegalUserDataException {
		m_scbo_addChild = p;

	}

	public com.ibm.ui.framework.ValueDescriptor[] getcbo_addChildList() {
		return m_cdcbo_addChild;
	}
	public String getcbo_deleteEntry() {
		//Show 'Unspecified' instead of blank in view mode.
		if (isViewOnly && m_scbo_deleteEntry.equalsIgnoreCase(""))
			m_scbo_deleteEntry = msgLoader.format("UNSPECIFIED");

		return m_scbo_deleteEntry;
	}
	public void setcbo_deleteEntry(String p) throws com.ibm.ui.framework.IllegalUserDataException {
		m_scbo_deleteEntry = p;

	}

	public com.ibm.ui.framework.ValueDescriptor[] getcbo_deleteEntryList() {
		return m_cdcbo_deleteEntry;
	}
	public com.ibm.ui.framework.ColumnDescriptor[] gettbl_generalPermRowStructure() {
		return m_cdtbl_generalPermStructure;
	}

	public int gettbl_generalPermRowStatus() {
		return 1;
	}

	/**
	 * Returns zero; the rows of this table are placed by addrow through the task manager.
	 */
	public int gettbl_generalPermRowCount() {
		return 0;

	}

	public com.ibm.ui.framework.ItemDescriptor[] gettbl_generalPermRowAt(int i) {
		return m_idtbl_generalPerm;

	}

	/**
	 * Keeps the latest row in the field and also appends it, so verifyChanges sees every row
	 * stored, in the order the setter was called.
	 */
	public void settbl_generalPermRowAt(int i, com.ibm.ui.framework.ItemDescriptor[] p) throws IllegalUserDataException {
		m_idtbl_generalPerm = p;
		finalGeneralPerm.addElement(m_idtbl_generalPerm);
	}

	public int[] gettbl_generalPermSelection() {
		return m_itbl_generalPermSelection;
	}
	public void settbl_generalPermSelection(int[] i) throws IllegalUserDataException {
		m_itbl_generalPermSelection = i;
	}
	public String getcbo_attribute() {
		return m_scbo_attribute;
	}
	public void setcbo_attribute(String p) throws com.ibm.ui.framework.IllegalUserDataException {
		m_scbo_attribute = p;
	}

	public com.ibm.ui.framework.ValueDescriptor[] getcbo_attributeList() {
		return m_cdcbo_attribute;
	}

	public com.ibm.ui.framework.ColumnDescriptor[] gettbl_attributePermRowStructure() {
		return m_cdtbl_attributePermStructure;
	}

	public int gettbl_attributePermRowStatus() {
		return 1;
	}

	/**
	 * Returns zero; attribute rows are placed by addrow and addAttr through the task manager.
	 */
	public int gettbl_attributePermRowCount() {
		return 0;

	}

	public com.ibm.ui.framework.ItemDescriptor[] gettbl_attributePermRowAt(int i) {
		return m_idtbl_attributePerm;

	}
	public void settbl_attributePermRowAt(int i, com.ibm.ui.framework.ItemDescriptor[] p) throws IllegalUserDataException {
		m_idtbl_attributePerm = p;
		finalAttributePerm.addElement(m_idtbl_attributePerm);
	}

	public int[] gettbl_attributePermSelection() {
		return m_itbl_attributePermSelection;
	}


	public void settbl_attributePermSelection(int[] i) throws IllegalUserDataException {
		m_itbl_attributePermSelection = i;
	}
	
	public String getObjectFilter() {
		 return m_sObjectFilter; 
	}

	public void setObjectFilter(String m_sObjectFilter) throws IllegalUserDataException {
		this.m_sObjectFilter = m_sObjectFilter;
	}
	
	public com.ibm.ui.framework.Capabilities getCapabilities() {
		return null;
	}

	

	public void setSysResSupported(boolean support) {
		isSysResSupported = support;
	}

	/**
	 * Copies the panel state into the selected entry; returns at once in view mode, so nothing is
	 * written and the return code stays false.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		//Method to verify user inputs.
		if (isViewOnly)
			return;
		returnCode = true;

		// Pulls every panel value into the bean through the setters, so the combo fields and the
		// row vectors hold the user's edits before they are read below.
		b_utm.storeAllElements();
		//code added for filter.
		if (isFilterShown && m_sObjectFilter != null && !m_sObjectFilter.equals("")) {
			// Wraps a bare filter in parentheses, so "objectclass=person" is stored as
			// "(objectclass=person)"; an empty filter or a hidden filter field leaves the entry's
			// filter untouched.
			if (!(m_sObjectFilter.startsWith("("))) {
				selected.setObjectFilter("(" + m_sObjectFilter + ")");
			} else {
				selected.setObjectFilter(m_sObjectFilter);
			}
		}
		//code added change the Value of Add Child n Delete Entry to NON DEFINED.
		if (m_scbo_addChild.equalsIgnoreCase(""))
			m_scbo_addChild = "not defined";
		// The combos offer an empty choice for unspecified, which becomes the marker "not defined"
		// here.
		if (m_scbo_deleteEntry.equalsIgnoreCase(""))
			m_scbo_deleteEntry = "not defined";
		// A localized grant choice becomes addPerm("object", "grant:a"); an unspecified one
		// becomes deletePerm("object", "not defined:a").
		if (m_scbo_addChild.equalsIgnoreCase("not defined"))
			selected.deletePerm("object", m_scbo_addChild + ":a");
		else
			selected.addPerm("object", getActualValue(m_scbo_addChild) + ":a");
		if (m_scbo_deleteEntry.equalsIgnoreCase("not defined"))
			selected.deletePerm("object", m_scbo_deleteEntry + ":d");
		else
			selected.addPerm("object", getActualValue(m_scbo_deleteEntry) + ":d");
		Enumeration none = finalGeneralPerm.elements();
		ItemDescriptor[] nrow;
		while (none.hasMoreElements()) {
			nrow = (ItemDescriptor[]) none.nextElement();
			for (int i = 0; i < 5; i++) {
			}
		}
		none = finalAttributePerm.elements();
		while (none.hasMoreElements()) {
			nrow = (ItemDescriptor[]) none.nextElement();
			for (int i = 0; i < 5; i++) {
			}
		}
		//Finally deleting the defined Normal,critical and sensitive with
		// values not defined

		String attrtype, suffix;
		String var;
		// When system and restricted rows were not built, only three rows are stored and this loop
		// stops after critical.
		for (int i = 0; i < finalGeneralPerm.size(); i++) {
			attrtype = "";
			suffix = "";
			var = "";
			if (i == 0)
				attrtype = "normal";
			if (i == 1)
				attrtype = "sensitive";
			if (i == 2)
				attrtype = "critical";
			if (i == 3)
				attrtype = "system";
			if (i == 4)
				attrtype = "restricted";
			nrow = (ItemDescriptor[]) finalGeneralPerm.elementAt(i);
			// Columns 1 to 4 map to the letters r, w, s and c; column 0 holds the row label and is
			// not read here.
			for (int j = 1; j < 5; j++) {
				if (j == 1)
					suffix = "r";
				if (j == 2)
					suffix = "w";
				if (j == 3)
					suffix = "s";
				if (j == 4)
					suffix = "c";
				var = ((AbstractDescriptor) nrow[j]).getTitle();
				// A blank cell removes the permission letter for this class; a localized deny in
				// row 1, column 2 becomes addPerm("sensitive", "deny:w").
				if (var.equalsIgnoreCase(""))
					selected.deletePerm(
						attrtype,
						"not defined:" + suffix);
				else
					selected.addPerm(attrtype, getActualValue(var) + ":" + suffix);
			}
		}
		//Removing and Readding Attributes.
		for (int i = 0; i < initialATTRvec.size(); i++) {
			// Every name defined at load is removed first, then only the names still in the table
			// are added back, which is how deletions made in the dialog reach the entry.
			selected.removeDefinedAttrName((String) initialATTRvec.elementAt(i));
		}
		for (int i = 0; i < attrsAdded.size(); i++) {
			selected.addDefinedAttrName((String) attrsAdded.elementAt(i));
		}
		// Same cell rules as the general rows, but the first argument is the attribute name from
		// column 0 with an "at." prefix.
		for (int i = 0; i < finalAttributePerm.size(); i++) {
			attrtype = "";
			suffix = "";
			var = "";
			nrow = (ItemDescriptor[]) finalAttributePerm.elementAt(i);
			// A row titled "cn" targets "at.cn".
			var = "at." + ((AbstractDescriptor) nrow[0]).getTitle();
			for (int j = 1; j < 5; j++) {
				if (j == 1)
					suffix = "r";
				if (j == 2)
					suffix = "w";
				if (j == 3)
					suffix = "s";
				if (j == 4)
					suffix = "c";
				String unspecified = ((AbstractDescriptor) nrow[j]).getTitle();
				if (unspecified.equalsIgnoreCase(""))
					selected.deletePerm(var, "not defined:" + suffix);
				else
					selected.addPerm(var, getActualValue(unspecified) + ":" + suffix);
			}
		}
	}
	public void save() {
	}

	/**
	 * The loaders and localized strings must be set up before putDataIntoBean, because building
	 * the rows calls getLocalized and getTypeLocalized. The permission names are fields of this
	 * instance, set here in the user's locale.
	 */
	public void load() {

		// Creating message Loader and Resource Loader...
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", b_uc.getLocale());
		srvLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.aclEntry", b_uc.getLocale());
		// Initialize all fields

		STR_GRANT = msgLoader.format("STR_GRANT");
		STR_DENY = msgLoader.format("STR_DENY");
		NORMALPERM = msgLoader.format("STR_NORMAL");
		SENSITIVEPERM = msgLoader.format("STR_SENSITIVE");
		CRITICALPERM = msgLoader.format("STR_CRITICAL");
		SYSTEMPERM = msgLoader.format("STR_SYSTEM");
		RESTRICTEDPERM = msgLoader.format("STR_RESTRICTED");
		// Empty strings rather than null, because the combo getters and verifyChanges call
		// equalsIgnoreCase on these fields.
		m_sObjectFilter = "";
		m_stxt_editACLDetailsDN = "";
		m_scbo_editACLDetailsType = "";
		m_scbo_addChild = "";
		m_scbo_deleteEntry = "";
		m_scbo_attribute = "";

		// One slot, filled by putDataIntoBean with the localized entry type, so the type combo
		// shows a single fixed choice.
		m_cdcbo_editACLDetailsType = new com.ibm.ui.framework.ValueDescriptor[1];
		m_cdcbo_addChild = new com.ibm.ui.framework.ValueDescriptor[0];
		m_cdcbo_deleteEntry = new com.ibm.ui.framework.ValueDescriptor[0];

		m_idtbl_generalPerm = new com.ibm.ui.framework.ItemDescriptor[5];
		m_cdtbl_generalPermStructure = new com.ibm.ui.framework.ColumnDescriptor[0];
		m_itbl_generalPermSelection = new int[0];

		m_idtbl_attributePerm = new com.ibm.ui.framework.ItemDescriptor[5];
		m_cdtbl_attributePermStructure = new com.ibm.ui.framework.ColumnDescriptor[0];
		m_itbl_attributePermSelection = new int[0];

		putDataIntoBean();
	}

	/**
	 * Dispatches on the element name of the button or link that fired the event.
	 */
	public void actionPerformed(TaskActionEvent event) {
		if (event.getElementName().compareTo("btn_delete") == 0) {
			// Stores the add-child and delete-entry choices into the bean before the attribute
			// table changes.
			b_utm.storeElement("cbo_addChild");
			b_utm.storeElement("cbo_deleteEntry");
			deleteAttr();

		}
		if (event.getElementName().compareTo("btn_define") == 0) {
			b_utm.storeElement("cbo_addChild");
			b_utm.storeElement("cbo_deleteEntry");
			addAttr();

		}
		if (event.getElementName().compareTo("btn_ok") == 0) {
		}
		// Opens the search dialog to build an object filter, seeded with the current text when
		// there is any.
		if (event.getElementName().equalsIgnoreCase("EditFilter")) {
			// Stores the typed filter first, so the length check below sees what the user entered.
			b_utm.storeElement("ObjectFilter");
			Search sf = new Search();
			//The client may set an initial filter that is to be passed to the
			// Search object
			sf.setApplicationParms(myHashtable);
			sf.setServerNode((ServerNode) serverNode);
			sf.setParentUTM(b_utm);
			sf.setUserContext(b_uc);
			if (m_sObjectFilter.length() > 0) {
				sf.setFilter(m_sObjectFilter);
			}
			sf.setFilterFlag(true);
			sf.setBrowseFlag(false);
			sf.setApplicationParms(myHashtable);
			sf.init();
			String returnFilter = sf.getFilter();
			// A null or empty result keeps the existing filter, so cancelling the search does not
			// clear it.
			if (returnFilter != null && !(returnFilter.equals(""))) {
				m_sObjectFilter = returnFilter;
				b_utm.refreshElement("ObjectFilter");
			}
		}

	}

	/**
	 * Fills every bean field and table from the selected entry; called from load after the loaders
	 * and labels exist.
	 */
	void putDataIntoBean() {
		m_cdcbo_editACLDetailsType[0] = new com.ibm.ui.framework.ValueDescriptor();
		m_cdcbo_editACLDetailsType[0].setTitle(getTypeLocalized(selected.getType()));
		m_stxt_editACLDetailsDN = selected.getDN();
		m_scbo_editACLDetailsType = getTypeLocalized(selected.getType());
		if (isFilterShown)
			m_sObjectFilter = selected.getObjectFilter();
		String actionA, actionD;
		// Actions for the letters a and d on the object itself, which feed the add-child and
		// delete-entry combos.
		actionA = selected.getObjectPermAction("a");
		actionD = selected.getObjectPermAction("d");
		//This code block is added to display the localized values
		// for"granted""denied"...
		if (actionA != null) {
			// Maps "grant" or "deny" in any case to the localized label; any other value, or none,
			// becomes the empty unspecified choice.
			if (actionA.equalsIgnoreCase("grant"))
				m_scbo_addChild = this.STR_GRANT;
			else
				if (actionA.equalsIgnoreCase("deny"))
					m_scbo_addChild = this.STR_DENY;
				else
					m_scbo_addChild = "";
		} else {
			m_scbo_addChild = "";
		}
		if (actionD != null) {
			if (actionD.equalsIgnoreCase("grant"))
				m_scbo_deleteEntry = this.STR_GRANT;
			else
				if (actionD.equalsIgnoreCase("deny"))
					m_scbo_deleteEntry = this.STR_DENY;
				else
					m_scbo_deleteEntry = "";
		} else {
			m_scbo_deleteEntry = "";
		}

		// Rows 0 to 2 are always built; rows 3 and 4 only when system and restricted classes are
		// supported.
		getNormalPermission(selected);
		getSensitivePermission(selected);
		getCriticalPermission(selected);
		if (isSysResSupported) {
			getSystemPermission(selected);
			getRestrictedPermission(selected);
		}
		// Fills attrsAdded, which the loop below uses to drop already-defined names from the combo
		// list.
		getAttributePermission(selected);

		for (int i = 0; i < attrsAdded.size(); i++) {
			String remVal = (String) attrsAdded.elementAt(i);
			attrVector.removeElement(remVal);
		}
		m_cdcbo_attribute = new com.ibm.ui.framework.ValueDescriptor[attrVector.size()];
		for (int i = 0; i < attrVector.size(); i++) {
			m_cdcbo_attribute[i] = new com.ibm.ui.framework.ValueDescriptor();
			m_cdcbo_attribute[i].setTitle((String) attrVector.elementAt(i));
		}

		// Pre-selects the first offered attribute; with none left the combo value stays the empty
		// string from load.
		if (m_cdcbo_attribute != null && m_cdcbo_attribute.length > 0) {
			m_scbo_attribute = ((AbstractDescriptor) m_cdcbo_attribute[0]).getTitle();
		}

	}

	/**
	 * Reads the entry's normal-class permission string, asks the entry for the action of each
	 * letter r, w, s and c, and builds table row 0.
	 */
	void getNormalPermission(AclEntryInfo ACLinfo) {
		String normal = ACLinfo.getNormal();
		String rs = ACLinfo.getActionForPerm(normal, "r");
		String ws = ACLinfo.getActionForPerm(normal, "w");
		String ss = ACLinfo.getActionForPerm(normal, "s");
		String cs = ACLinfo.getActionForPerm(normal, "c");
		this.addrow("tbl_generalPerm", NORMALPERM, rs, ws, ss, cs, 0);
	}

	/**
	 * Same as the normal row, but for the sensitive class in row 1.
	 */
	void getSensitivePermission(AclEntryInfo ACLinfo) {
		String sensitive = ACLinfo.getSensitive();
		String rs = ACLinfo.getActionForPerm(sensitive, "r");
		String ws = ACLinfo.getActionForPerm(sensitive, "w");
		String ss = ACLinfo.getActionForPerm(sensitive, "s");
		String cs = ACLinfo.getActionForPerm(sensitive, "c");
		this.addrow("tbl_generalPerm", SENSITIVEPERM, rs, ws, ss, cs, 1);
	}

	/**
	 * Same as the normal row, but for the critical class in row 2.
	 */
	void getCriticalPermission(AclEntryInfo ACLinfo) {
		String critical = ACLinfo.getCritical();
		String rs = ACLinfo.getActionForPerm(critical, "r");
		String ws = ACLinfo.getActionForPerm(critical, "w");
		String ss = ACLinfo.getActionForPerm(critical, "s");
		String cs = ACLinfo.getActionForPerm(critical, "c");
		this.addrow("tbl_generalPerm", CRITICALPERM, rs, ws, ss, cs, 2);
	}

	/**
	 * Same as the normal row, but for the system class in row 3; only called when system and
	 * restricted are supported.
	 */
	void getSystemPermission(AclEntryInfo ACLinfo) {
		String system = ACLinfo.getSystem();
		String rs = ACLinfo.getActionForPerm(system, "r");
		String ws = ACLinfo.getActionForPerm(system, "w");
		String ss = ACLinfo.getActionForPerm(system, "s");
		String cs = ACLinfo.getActionForPerm(system, "c");
		this.addrow("tbl_generalPerm", SYSTEMPERM, rs, ws, ss, cs, 3);
	}

	/**
	 * Same as the normal row, but for the restricted class in row 4; only called when system and
	 * restricted are supported.
	 */
	void getRestrictedPermission(AclEntryInfo ACLinfo) {
		String restricted = ACLinfo.getRestricted();
		String rs = ACLinfo.getActionForPerm(restricted, "r");
		String ws = ACLinfo.getActionForPerm(restricted, "w");
		String ss = ACLinfo.getActionForPerm(restricted, "s");
		String cs = ACLinfo.getActionForPerm(restricted, "c");
		this.addrow("tbl_generalPerm", RESTRICTEDPERM, rs, ws, ss, cs, 4);
	}

	/**
	 * Builds one attribute-table row per attribute name defined on the entry, in alphabetical
	 * order, and records each name in attrsAdded and initialATTRvec.
	 */
	void getAttributePermission(AclEntryInfo ACLinfo) {
		attrsAdded = new Vector();
		int arow = 0;

		String at, attrname;
		String attrAction, rs, ws, ss, cs;
		Vector defAttrs = ACLinfo.getDefinedAttrNames();
		// With no defined names, attrsAdded stays the empty vector made above and no rows are
		// built.
		if (defAttrs == null)
			return;
		if (defAttrs != null && defAttrs.size() > 1)
			defAttrs = LDAPUtilities.alphabetizeVector(defAttrs);
		for (Enumeration enum_2 = defAttrs.elements();
		enum_2.hasMoreElements();
		) {
			at = (String) enum_2.nextElement();
			// Keeps the text after the first dot, so "at.cn" becomes "cn"; a name without a dot is
			// kept whole because indexOf returns -1.
			attrname = at.substring(at.indexOf(".") + 1);
			attrAction = ACLinfo.getPermsForAttr(at);

			rs = ACLinfo.getActionForPerm(attrAction, "r");
			ws = ACLinfo.getActionForPerm(attrAction, "w");
			ss = ACLinfo.getActionForPerm(attrAction, "s");
			cs = ACLinfo.getActionForPerm(attrAction, "c");
			attrsAdded.addElement(attrname);
			initialATTRvec.addElement(attrname);
			this.addrow("tbl_attributePerm", attrname, rs, ws, ss, cs, arow);
			arow++;
		}

	}

	/**
	 * Creates a five-column row in the task manager: label in column 0, and in columns 1 to 4 the
	 * actions for r, w, s and c, either as fixed text in view mode or as editable choices.
	 */
	void addrow(
		String tableName,
		String attrType,
		String rs,
		String ws,
		String ss,
		String cs,
		int row) {
		int rownum = row;
		// Null actions, as passed by addAttr for a new attribute, become the empty unspecified
		// value, so getLocalized never sees null.
		if (rs == null)
			rs = "";
		if (ws == null)
			ws = "";
		if (ss == null)
			ss = "";
		if (cs == null)
			cs = "";

		String systemCell = null;
		String andcriticalCell = null;

		ItemDescriptor[] tempRow = new ItemDescriptor[5];

		for (int i = 0; i < 5; i++) {
			// Cell names follow table, row and column, so row 3 column 2 of the general table is
			// "tbl_generalPerm_3_2"; later calls address cells by these names.
			tempRow[i] = new com.ibm.ui.framework.ItemDescriptor(tableName + "_" + row + "_" + i, "");
			// Marks the column 2 cell of the system-class row for disabling.
			if (attrType.equalsIgnoreCase(SYSTEMPERM) && i == 2) {
				systemCell = tableName + "_" + row + "_" + i;
			}
			// Looks the row label up in the schema on every column pass; when its access class is
			// "system", the column 2 cell is marked for disabling too.
			if (getAccessClass(attrType) != null
				&& getAccessClass(attrType).equalsIgnoreCase("system")
				&& i == 2) {
				andcriticalCell = tableName + "_" + row + "_" + i;
			}

		}

		((AbstractDescriptor) tempRow[0]).setTitle(attrType);
		//This 'if' block is added to view the localized values.'in View
		// mode'...
		if (isViewOnly == true) {
			((AbstractDescriptor) tempRow[1]).setTitle(getLocalized(rs));
			((AbstractDescriptor) tempRow[2]).setTitle(getLocalized(ws));
			((AbstractDescriptor) tempRow[3]).setTitle(getLocalized(ss));
			((AbstractDescriptor) tempRow[4]).setTitle(getLocalized(cs));
		}
		// The row is added before its cells get choices and values below, and those calls address
		// the cells by the names built above.
		b_utm.addRow(tableName, row, tempRow);

		if (isViewOnly == false) {
			for (int i = 1; i < 5; i++) {
				// Each editable cell offers three choices: localized grant, localized deny and an
				// empty value standing for unspecified.
				b_utm.addValidValue(
					((AbstractDescriptor) tempRow[i]).getName(),
					null,
					new ValueDescriptor(
						((AbstractDescriptor) tempRow[i]).getName() + "_grant",
						getLocalized("grant")));
				b_utm.addValidValue(
					((AbstractDescriptor) tempRow[i]).getName(),
					null,
					new ValueDescriptor(
						((AbstractDescriptor) tempRow[i]).getName() + "_deny",
						getLocalized("deny")));
				b_utm.addValidValue(
					((AbstractDescriptor) tempRow[i]).getName(),
					null,
					new ValueDescriptor(
						((AbstractDescriptor) tempRow[i]).getName() + "_unspacified",
						""));
			}

			//Setting the values to Cells...
			b_utm.setValue(((AbstractDescriptor) tempRow[1]).getName(), getLocalized(rs));
			// Cell values are the localized labels, which getActualValue turns back into "grant"
			// or "deny" in verifyChanges.
			b_utm.setValue(((AbstractDescriptor) tempRow[2]).getName(), getLocalized(ws));
			b_utm.setValue(((AbstractDescriptor) tempRow[3]).getName(), getLocalized(ss));
			b_utm.setValue(((AbstractDescriptor) tempRow[4]).getName(), getLocalized(cs));
		}
		//Disabling the system cells...
		if (systemCell != null)
			b_utm.setEnabled(systemCell, false);
		// Disabling applies in both modes, after the row and its values exist.
		if (andcriticalCell != null)
			b_utm.setEnabled(andcriticalCell, false);
	}

	/**
	 * Removes the selected attribute rows, one per pass, and returns their names to the attribute
	 * combo.
	 */
	private void deleteAttr() {
		String s = "";
		int[] selectedRows = b_utm.getSelectedRows("tbl_attributePerm");

		// With nothing selected, only a trace message is written and the table is unchanged.
		if (selectedRows.length == 0) {
			IDSTrace.logError("User has NOT selected any Entry in the table");
			return;
		}

		for (int i = 0; i < selectedRows.length; i++) {
			// Each pass re-reads the selection and takes its first row, rather than using the
			// indices read before any row was removed.
			int[] selrows = b_utm.getSelectedRows("tbl_attributePerm");
			ItemDescriptor[] id = b_utm.getRow("tbl_attributePerm", selrows[0]);
			String selobj = ((AbstractDescriptor) id[0]).getTitle();
			s = selobj;
			//Following is to add the deleted attribute to the
			// Attributevector..used to diplay attributes in CBO...
			if (attrsAdded.contains(selobj)) {
				// Moves the name back into the combo list at its alphabetical position; it also
				// leaves attrsAdded, so verifyChanges will not re-add it to the entry.
				attrsAdded.remove(selobj);
				LDAPUtilities.insertAlphaObject(attrVector, selobj);
			}
			b_utm.removeRow("tbl_attributePerm", selrows[0]);
		}
		//Adding the Remaining Values to the attr CBO...
		m_cdcbo_attribute = new com.ibm.ui.framework.ValueDescriptor[attrVector.size()];
		// Rebuilds the combo choices from the updated list.
		for (int i = 0; i < attrVector.size(); i++) {
			m_cdcbo_attribute[i] = new com.ibm.ui.framework.ValueDescriptor();
			m_cdcbo_attribute[i].setTitle((String) attrVector.elementAt(i));
		}

		// Selects the last deleted name in the combo, so it can be defined again right away.
		m_scbo_attribute = s;
		b_utm.refreshElement("cbo_attribute");
	}

	public boolean getReturnCode() {
		return returnCode;
	}
	/**
	 * Adds a table row for the attribute chosen in the combo, with all four cells unspecified, and
	 * removes that name from the combo.
	 */
	private void addAttr() {
		b_utm.storeElement("cbo_attribute");
		// A name already in the table is rejected with a trace message; this also catches a repeat
		// click when the combo has no other names left to select.
		if (attrsAdded.contains(m_scbo_attribute)) {
			IDSTrace.logError("Attribute entry already present");
			return;
		}
		LDAPUtilities.insertAlphaObject(attrsAdded, m_scbo_attribute);
		// Inserting alphabetically and using the resulting index keeps table rows in the same
		// order as attrsAdded; with [cn, sn], adding "mail" lands at row 1.
		int row = attrsAdded.indexOf(m_scbo_attribute);
		addrow("tbl_attributePerm", m_scbo_attribute, null, null, null, null, row);
		attrVector.removeElement(m_scbo_attribute);
		m_cdcbo_attribute = new com.ibm.ui.framework.ValueDescriptor[attrVector.size()];
		for (int i = 0; i < attrVector.size(); i++) {
			m_cdcbo_attribute[i] = new com.ibm.ui.framework.ValueDescriptor();
			m_cdcbo_attribute[i].setTitle((String) attrVector.elementAt(i));
		}
		// Selects the first remaining choice; if none remain, the combo value keeps the name just
		// added.
		if (m_cdcbo_attribute != null && m_cdcbo_attribute.length > 0) {
			m_scbo_attribute = ((AbstractDescriptor) m_cdcbo_attribute[0]).getTitle();
		}
		b_utm.refreshElement("cbo_attribute");
	}

	/**
	 * Turns a stored action into its localized label; "GRANT" and "grant" both give the grant
	 * label, and anything else, including the empty string, gives the empty unspecified choice.
	 */
	public String getLocalized(String val) {
		if (val.equalsIgnoreCase("grant"))
			return this.STR_GRANT;
		else
			if (val.equalsIgnoreCase("deny"))
				return this.STR_DENY;
			else
				return "";

	}

	/**
	 * Inverse of getLocalized: a localized grant or deny label gives "grant" or "deny", and any
	 * other text gives the empty string.
	 */
	public String getActualValue(String val) {
		if (val.equalsIgnoreCase(this.STR_GRANT))
			return "grant";
		else
			if (val.equalsIgnoreCase(this.STR_DENY))
				return "deny";
			else
				return "";

	}
	/**
	 * Looks the name up in the server node's schema and returns that attribute definition's access
	 * class, or null when no definition matches.
	 */
	public String getAccessClass(String fullName) {
		String accessClass = null;
		AttributeDefNode adn = serverNode.getSchemaNode().getAttributeNodes().getAttributeDefNode(fullName);
		if (adn != null) {
			accessClass = adn.getAccessClass();
		}

		return accessClass;
	}

	/**
	 * Maps the entry type "access-id", "group" or "role", in any case, to its localized label from
	 * the ACL entry resources; any other type gives the empty string.
	 */
	public String getTypeLocalized(String val) {
		if (val.equalsIgnoreCase("access-id"))
			return srvLoader.format("ACLs.Value40.VALUE");
		else if (val.equalsIgnoreCase("group"))
			return srvLoader.format("ACLs.Value41.VALUE");
		else if (val.equalsIgnoreCase("role"))
			return srvLoader.format("ACLs.Value42.VALUE");
		else
			return "";
	}
	/**
	 * Inverse of getTypeLocalized, comparing against the same three localized labels; unmatched
	 * text gives the empty string.
	 */
	public String getTypeActualValue(String val) {
		if (val.equalsIgnoreCase(srvLoader.format("ACLs.Value40.VALUE")))
			return "access-id";
		else if (val.equalsIgnoreCase(srvLoader.format("ACLs.Value41.VALUE")))
			return "group";
		else if (val.equalsIgnoreCase(srvLoader.format("ACLs.Value42.VALUE")))
			return "role";
		else
			return "";

	}

}
