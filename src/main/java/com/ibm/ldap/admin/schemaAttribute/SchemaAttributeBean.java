/*
 * Backs an LDAP schema attribute dialog by logging on to a directory server, filling dialog fields
 * and combo boxes from an existing attribute definition, and turning the dialog values back into
 * LDAP attribute-type descriptions for an add or modify. populateValues calls init and initFields
 * to build syntax and matching-rule lookup tables from the schema node, then writes the
 * attribute's values and the combo choices into the dialog. saveChanges calls getNewAttribute,
 * validSyntaxLength and, on IBM servers, getNewIBMAttribute, then sends the result through the
 * server node. These methods share state through fields such as oid, syntax, attrName and sup, so
 * the call order matters. Subclasses supply verifyChanges and save.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.dirEntry.AttributeContainerNode;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.AttributeNode;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.MatchingRulesContainerNode;
import com.ibm.ldap.admin.dirEntry.MatchingRulesNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.SchemaStrings;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.dirEntry.SyntaxContainerNode;
import com.ibm.ldap.admin.dirEntry.SyntaxNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class SchemaAttributeBean implements DataBean, TaskActionListener {
	// Server and schema nodes
	ServerNode srvNode;
	/**
	 * Set by the ServerNode constructor or setSchemaDnNode; populateValues, getNewAttribute and
	 * getNewIBMAttribute read it without a null check.
	 */
	SchemaDnNode schDnNode;
	MatchingRulesContainerNode mRuleContNode;
	SyntaxContainerNode syntaxContNode;
	/**
	 * attrDefNode holds the attribute loaded by populateValues and is reused by later calls;
	 * attDefNode is only the loop variable while the superior list is filled.
	 */
	AttributeDefNode attrDefNode, attDefNode;
	/**
	 * Only the ServerNode constructor sets this, and populateValues dereferences it, so a bean
	 * built with the empty constructor cannot populate.
	 */
	AttributeContainerNode attConNode;

	/** UserTaskManager associated with the current dialog */
	UserTaskManager m_utm;
	/**
	 * Parent dialog's task manager; it is only stored and returned here.
	 */
	UserTaskManager p_utm;

	UserContext m_uc;
	/**
	 * Name of the attribute that serverLogon checks for on the server whenever FORADD is false.
	 */
	String selected = null;
	String mValue = null;
	String name = null;
	String desc = null;
	String oid = null;
	String syntax = null;
	String equality = null;
	String sgVal = null;
	String length = null;
	String ordering = null;
	String substr = null;
	String noum = null; // no user mod
	String sup = null; // superior attribute
	String accessClass = null; // IBM Extensions
	/** Indexes */
	String iequality = null;
	String iordering = null;
	String iapprox = null;
	String isubstr = null;
	String ireverse = null;

	String attrName = null;
	String description = null;
	String len = null;
	String substring = null;
	/** DB Name and Column Name after EDIT is done */
	String tblName = null;
	String colName = null;

	// Hashtable to hold the syntax and matching rules.
	Hashtable syntaxOIDs1 = new Hashtable();
	Hashtable mRuleOIDs1 = new Hashtable();
	Hashtable mRuleName1 = new Hashtable();

	/**
	 * Filled by initFields with NameToOid values: syntaxOIDs and mRuleOIDs are keyed by display
	 * name, and mRuleName is keyed by OID. The same NameToOid object is reachable both ways.
	 */
	Hashtable syntaxOIDs = new Hashtable();
	Hashtable mRuleOIDs = new Hashtable();
	Hashtable mRuleName = new Hashtable();

	/**
	 * Ordered display names that set the combo order: keyVec holds syntaxes (built by init) and
	 * mVec holds matching rules (built by initFields). Both are recreated on each call.
	 */
	Vector keyVec = null;
	Vector mVec = null;

	Locale locale;
	ResourceBundle resBundle;
	UtResourceLoader resLoader;
	UtResourceLoader msgLoader;
	String strTaskName;

	IDSStatusManager statman;
	IDSUserManagement userMgmt;
	IDSSchemaDataManager schemaManager;
	IDSServerInfo IDSServer;

	// LDAPServer will manage the context.
	private LDAPServer ldapServer = null;
	private IDSLDAPConnect ldapCon = null;

	// Some static variables used across the class
	private static int COMBO_LIMIT = 60;
	/**
	 * Lower-cased matching-rule names containing these substrings go to the ordering or substring
	 * combo; all other names go to equality.
	 */
	private static String ORDERINGMATCH = "ordering";
	private static String SUBSTRINGMATCH = "substring";

	/**
	 * FORADD skips the existence check in serverLogon and the quote stripping in getNewAttribute.
	 * FOREDIT keeps the edited attribute out of its own superior list.
	 */
	boolean FORADD = false;
	boolean FOREDIT = false;
	boolean FORCOPY = false;

	public SchemaAttributeBean() {
	}

	/**
	 * Derives the schema, matching-rule, syntax and attribute container nodes from the server
	 * node. With a null node they all stay null.
	 */
	public SchemaAttributeBean(ServerNode node) {

		srvNode = node;
		if (srvNode != null) {
			schDnNode = node.getSchemaNode();
			mRuleContNode = schDnNode.getMRulesNode();
			syntaxContNode = schDnNode.getSyntaxesNode();
			attConNode = schDnNode.getAttributeNodes();
		}
	}

	public ServerNode getServerNode() {
		return srvNode;
	}

	public SchemaDnNode getSchemaDnNode() {
		return schDnNode;
	}

	public void setSchemaDnNode(SchemaDnNode sdnn) {
		schDnNode = sdnn;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void load() {

	}

	/** Gets UTM */
	public UserTaskManager getUTM() {
		return m_utm;
	}

	/** Sets UTM */
	public void setUTM(UserTaskManager newUTM) {
		m_utm = newUTM;
	}

	/** Gets UTM */
	public UserTaskManager getParentUTM() {
		return p_utm;
	}

	/** Sets UTM */
	public void setParentUTM(UserTaskManager newUTM) {
		p_utm = newUTM;
	}

	/** Gets UC */
	public UserContext getUC() {
		return m_uc;
	}

	/** Sets UC */
	public void setUC(UserContext newUC) {
		m_uc = newUC;
	}

	/** Implements TaskActionListener interface */
	public void actionPerformed(TaskActionEvent tae) {
		tae.getElementName();
	}

	/**
	 * Collects syntaxes in the order getAlphaSyntaxes returns them, so keyVec and the syntax combo
	 * follow that order. Must run before OidTOName or syntaxToOName can find anything.
	 */
	private void init() {

		keyVec = new Vector();
		LDAPUtilities.init();
		Vector alphaSyntaxes = schDnNode.getAlphaSyntaxes();
		Vector alphaMatchingRules = schDnNode.getAlphaMatchingRules();
		SyntaxNode sn = null;
		MatchingRulesNode mn = null;
		/* Get the information from syntaxes children */
		if (alphaSyntaxes != null) {
			Enumeration en = alphaSyntaxes.elements();
			while (en.hasMoreElements()) {
				sn = (SyntaxNode) en.nextElement();
				syntaxOIDs1.put(sn.getOID(), sn.toString());
				keyVec.add(sn.toString());
			}
		}
		if (alphaMatchingRules != null) {
			Enumeration en = alphaMatchingRules.elements();
			while (en.hasMoreElements()) {
				mn = (MatchingRulesNode) en.nextElement();
				mRuleOIDs1.put(mn.getOID(), mn.toString());
			}
		}

	}

	/**
	 * Initializes the Hashtables.
	 */
	private void initFields(SchemaDnNode sdn) {
		// Builds the name-keyed tables that getNewAttribute uses to turn combo names back into
		// OIDs. Each NameToOid pairs a display name with its OID.
		mVec = new Vector();
		LDAPUtilities.init();
		Vector alphaSyntaxes = sdn.getAlphaSyntaxes();
		Vector alphaMatchingRules = sdn.getAlphaMatchingRules();
		SyntaxNode sn = null;
		NameToOid oid = null;
		MatchingRulesNode mn = null;
		// Get the information from syntaxes children
		if (alphaSyntaxes != null) {
			Enumeration en = alphaSyntaxes.elements();
			while (en.hasMoreElements()) {
				sn = (SyntaxNode) en.nextElement();
				oid = new NameToOid(sn.toString(), sn.getOID());
				syntaxOIDs.put(sn.toString(), oid);
			}
		}

		if (alphaMatchingRules != null) {
			Enumeration en = alphaMatchingRules.elements();
			while (en.hasMoreElements()) {
				mn = (MatchingRulesNode) en.nextElement();
				oid = new NameToOid(mn.toString(), mn.getOID());
				mRuleOIDs.put(mn.toString(), oid);
				mRuleName.put(mn.getOID(), oid);
				mVec.add(mn.toString());
			}
		}
	} // End initFields.

	/**
	 * Returns the live OID-keyed table from init, not the name-keyed syntaxOIDs, so changes by a
	 * caller affect every later lookup.
	 */
	public Hashtable getsyntaxOIDs() {
		return syntaxOIDs1;
	}

	public Hashtable getmRuleOIDs() {
		return mRuleOIDs1;
	}

	// Get the matching rule name from it's corresponding oid
	public String OidTOName(String prop) {
		// An OID that init did not load gives null. A null argument makes Hashtable.containsKey
		// throw NullPointerException.
		String name = null;
		if (mRuleOIDs1.containsKey(prop))
			name = mRuleOIDs1.get(prop).toString();
		else
			name = null;

		return name;
	} // End of OidTOName().

	// Get the syntax name from it's corresponding oid
	public String syntaxToOName(String prop) {
		// Same lookup as OidTOName, against the syntax table; an unknown OID gives null.
		String name = null;
		if (syntaxOIDs1.containsKey(prop))
			name = syntaxOIDs1.get(prop).toString();
		else
			name = null;

		return name;
	} // End of syntaxToOName().

	// Performs the connection to the server.
	int serverLogon() {
		// Return codes: 0 means connected and, unless adding, the selected attribute exists; 1
		// means no directory context; 2 means the selected attribute is missing; 3 means safe
		// mode. m_uc and m_utm must be set first. The bean objects come from the user object's
		// registry.
		int rc = 1;
		IDSUserManagement ums = (IDSUserManagement) m_uc.getUserObject();
		IDSUser idsUser = (IDSUser) ums.getObject("IDSUser");
		IDSServersInfo idsSI = (IDSServersInfo) ums.getObject("IDSServersInfo");
		schemaManager = (IDSSchemaDataManager) ums.getObject("IDSSchemaDataManager");
		IDSServer = idsSI.getServer(idsUser.getLDAPHostName());

		ldapServer = new LDAPServer(idsUser, IDSServer, m_uc.getLocale());
		if (ldapServer.getDirCtx() != null) {
			// Replaces srvNode, but schDnNode and attConNode keep whatever the constructor set.
			srvNode = new ServerNode(ldapServer, IDSServer, schemaManager);

			if (!srvNode.isIBMServer())
				m_utm.removeGroup("IBMExtensions");

			// The safe-mode return comes before rc becomes 0 and before the attribute check, so
			// safe mode always reports 3.
			ldapCon = ldapServer.getLDAPConnect();

			// If server is in safe mode no changes permitted.
			if (ldapCon.isSafeMode() == 1)
				return 3;
			rc = 0;

			// Also check if the attribute selected for edit is present in the
			// server;

			if (!FORADD) {
				// Looks the name up in the newly built server's schema, not in schDnNode.
				AttributeDefNode attNode = (srvNode.getSchemaNode()).getAttributeNodes()
						.getAttributeDefNode(selected);
				if (attNode == null) {
					IDSTrace.logError("Attribute is not present on the server");
					rc = 2;
				}
			}
		} else
			IDSTrace.logError("Error: cannot connect to LDAP Server");

		return rc;

	} // End of serverLogon().

	/**
	 * Initializes the fields of the dialog with the data from the particular
	 * attribute selected for attribute.
	 */
	void populateValues(UserTaskManager utm, String attrName, boolean noChange) {
		// Initialize Dialog with current values from the LDAP server.

		Hashtable mRuleHash = null;
		int count = 0;
		// When noChange is true, the current dialog values are left as they are and only the combo
		// choices are added. When false, the selected attribute's values are written into the
		// fields.
		locale = utm.getLocale();
		resBundle = ResourceBundle.getBundle("com.ibm.ldap.admin.schemaAttribute.EditAttributePanel", locale);
		// init must run before the OidTOName calls below, because they read mRuleOIDs1, which init
		// fills.
		init();
		initFields(schDnNode);

		// With a null attrName, attrDefNode keeps the definition from any earlier call.
		if (attrName != null)
			attrDefNode = attConNode.getAttributeDefNode(attrName);
		if (attrDefNode != null) {
			// Get all the Attirbute Info

			attrDefNode.getUserMod();
			boolean mVal = attrDefNode.isMultivalued();

			name = attrDefNode.getGUIName(); // Get Name
			syntax = attrDefNode.getSyntax(); // Get syntax
			oid = attrDefNode.getOID(); // Get oid
			sup = attrDefNode.getSup(); // Get superior
			desc = attrDefNode.getDesc(); // Get Description
			equality = attrDefNode.getEqMRule(); // Get equality
			ordering = attrDefNode.getOrdMRule(); // Get ordering
			substr = attrDefNode.getSubStrMRule(); // Get substring
			length = attrDefNode.getSyntaxLen(); // Get syntax length

			// The schema stores rule OIDs, so they are turned into names to match the combo
			// entries; an unknown OID becomes null and the combo is left unset.
			equality = OidTOName(equality);
			ordering = OidTOName(ordering);
			substr = OidTOName(substr);

			// When the syntax carries no length, the IBM attribute length is shown instead.
			if (length.equals(""))
				length = attrDefNode.getIBMAttrLength(); // Get length
			// With noChange false, the raw schema name replaces the GUI name, and this name later
			// decides which entry the superior list leaves out.
			if (!noChange) {
				name = attrDefNode.getName(); // Get Name
				utm.setValue("General.desc", desc);

				utm.setValue("General.length", length);

				if (mVal)
					utm.setValue("General.mValue", "true");
				else
					utm.setValue("General.mValue", "false");
			}
		} // End if attrDefNode !=null
		// Populate the combo boxes

		utm.addValidValue("General.equality", null, new ValueDescriptor("blank", ""));

		// Each rule combo begins with an empty entry so a rule can be left unset; the ids blank,
		// blank1 and blank2 keep these entries distinct.
		utm.addValidValue("General.ordering", null, new ValueDescriptor("blank1", ""));

		utm.addValidValue("General.substring", null, new ValueDescriptor("blank2", ""));
		int i = 0;
		int j = 0;
		mRuleHash = getmRuleOIDs();
		Enumeration en = mRuleHash.keys();

		// Ordering is tested before substring, so a name containing both goes to ordering.
		// Example: "caseIgnoreOrderingMatch" goes to ordering with id "caseIgnoreOrderingMatch1";
		// "caseExactSubstringsMatch" goes to substring with suffix '2'; "caseIgnoreMatch" goes to
		// equality with its own name as id.
		for (i = 0; i < mVec.size(); i++) {
			String mvalues = (mVec.elementAt(i)).toString();
			if ((mvalues.toLowerCase(java.util.Locale.ENGLISH)).indexOf(ORDERINGMATCH) >= 0) {
				count = count + 1;

				utm.addValidValue("General.ordering", null,
						new ValueDescriptor((mvalues + '1'), mvalues));
			} else if ((mvalues.toLowerCase(java.util.Locale.ENGLISH)).indexOf(SUBSTRINGMATCH) >= 0) {
				count = count + 1;

				utm.addValidValue("General.substring", null,
						new ValueDescriptor((mvalues + '2'), mvalues));
			} else {

				utm.addValidValue("General.equality", null, new ValueDescriptor(mvalues, mvalues));
			}
		}
		if (equality != null && !noChange)
			utm.setValue("General.equality", equality);

		if (ordering != null && !noChange)
			utm.setValue("General.ordering", ordering);

		if (substr != null && !noChange)
			utm.setValue("General.substring", substr);

		// This clears mRuleOIDs1 itself, the table shared through getmRuleOIDs, so OidTOName
		// returns null until init runs again.
		mRuleHash.clear();

		Hashtable syntaxTable = getsyntaxOIDs();
		en = syntaxTable.keys();

		for (j = 0; j < keyVec.size(); j++) {

			String values = (keyVec.elementAt(j)).toString();
			String s = null;
			String full_syntax = null;
			// Example: a 75-character syntax name is shown as its first 60 characters plus "...",
			// while the entry id keeps the full name.
			if (values.length() > COMBO_LIMIT) {
				s = values.substring(0, COMBO_LIMIT);
				full_syntax = s + "...";
			} else
				full_syntax = values;
			utm.addValidValue("General.syntax", null, new ValueDescriptor(values, full_syntax));
		}
		if (syntax != null && !noChange)
			utm.setValue("General.syntax", syntax);

		// The empty entry lets the attribute have no superior.
		utm.addValidValue("General.superior", null, new ValueDescriptor("", ""));

		LDAPUtilities.init();

		Vector alphaList = attConNode.getAlphaNodes();
		int size = alphaList.size();
		String SUP = null;
		// Every attribute in the schema becomes a superior choice. In edit mode with a known name,
		// the entry whose GUI name equals the unquoted name is left out, so an attribute cannot be
		// its own superior.
		for (i = 0; i < size; i++) {

			attDefNode = (AttributeDefNode) alphaList.elementAt(i);
			SUP = attDefNode.getGUIName(); // get the attribute name

			if (name != null) {
				String strippedName = (attDefNode.stripQuotes(name));
				// view dialog have previous value for sup
				if (FOREDIT) {
					if (!strippedName.equals(SUP))
						utm.addValidValue("General.superior", null, new ValueDescriptor(SUP, SUP));
				} else
					utm.addValidValue("General.superior", null, new ValueDescriptor(SUP, SUP));
			} else
				utm.addValidValue("General.superior", null, new ValueDescriptor(SUP, SUP));
		}

		// When no attribute is loaded, sup may still hold a value from an earlier populateValues
		// or getNewAttribute call.
		if (sup != null)
			utm.setValue("General.superior", sup);
		// Set IBMExtensions

		String acValue = "Normal";
		// Access classes exist only on IBM servers. The default is the localized label for Value1,
		// which is also used when no attribute is loaded.
		if (srvNode.isIBMServer()) {
			locale = utm.getLocale();
			UtResourceLoader resLoader = new UtResourceLoader("com.ibm.ldap.admin.schemaAttribute.EditAttributePanel",
					locale);
			acValue = resLoader.format("IBMExtensions.Value1.VALUE");

			if (attrDefNode != null) {
				// Maps the lower-cased access class to a localized label: normal to Value1,
				// sensitive to Value2, critical to Value3, system to Value4, restricted to Value5.
				// Only system and restricted add their own combo entry, and both then make the
				// field read-only. Any other class keeps the Value1 label.
				accessClass = (attrDefNode.getAccessClass()).toLowerCase(java.util.Locale.ENGLISH);
				colName = attrDefNode.getColName(); // Set column name
				tblName = attrDefNode.getTableName(); // Set table name
				attrDefNode.getIBMAttrLength();
				if (accessClass.equals("normal")) {
					acValue = resLoader.format("IBMExtensions.Value1.VALUE");
				} else if (accessClass.equals("sensitive")) {
					acValue = resLoader.format("IBMExtensions.Value2.VALUE");
				} else if (accessClass.equals("critical")) {
					acValue = resLoader.format("IBMExtensions.Value3.VALUE");
				} else if (accessClass.equals("system")) {
					acValue = resLoader.format("IBMExtensions.Value4.VALUE");
					utm.addValidValue("IBMExtensions.security", null,
							new ValueDescriptor("IBMExtensions.security_system", acValue));
				} else if (accessClass.equals("restricted")) {
					acValue = resLoader.format("IBMExtensions.Value5.VALUE");
					utm.addValidValue("IBMExtensions.security", null,
							new ValueDescriptor("IBMExtensions.security_restricted", acValue));
				}
				utm.setValue("IBMExtensions.security", acValue);

				// Also, if this flag is used for adding an attribute (no
				// Default Values)
				// then set it to Normal otherwise it takes system or restricted
				// taken from
				// the previous edit call.
				if (noChange)
					utm.setValue("IBMExtensions.security", resLoader.format("IBMExtensions.Value1.VALUE"));

				if (accessClass.equals("system") || accessClass.equals("restricted"))
					utm.setReadOnly("IBMExtensions.security", true);

				// The index check boxes are only set to true here and are never cleared, so values
				// from an earlier call stay.
				if (!noChange) {
					if (attrDefNode.hasApproxIndex())
						utm.setValue("IBMExtensions.checkApx", "true");

					if (attrDefNode.hasEqualityIndex())
						utm.setValue("IBMExtensions.checkEquality", "true");

					if (attrDefNode.hasOrderingIndex())
						utm.setValue("IBMExtensions.checkOrdering", "true");

					if (attrDefNode.hasReverseIndex())
						utm.setValue("IBMExtensions.checkReverse", "true");

					if (attrDefNode.hasSubstringIndex())
						utm.setValue("IBMExtensions.checkSubstring", "true");
				}
			}
			// Security class is Combo now handle accordingly ...
			else
				utm.setValue("IBMExtensions.security", acValue);
		}
	} // End of populateValues().

	/**
	 * Saves all the changes by adding or modifying the attribute on the server.
	 */
	public int saveChanges(UserTaskManager utm, String saveType) throws IllegalUserDataException {
		// Get the whole attribute string
		String newAttribute = getNewAttribute(utm);

		// getNewAttribute must come first, because it sets syntax, oid and attrName, which
		// validSyntaxLength and getNewIBMAttribute read. validSyntaxLength may throw before
		// anything is sent. Any non-zero server result becomes IllegalUserDataException, so a
		// normal return is always 0.
		String newIBMAttr = null;

		validSyntaxLength();

		if (srvNode.isIBMServer())
			newIBMAttr = getNewIBMAttribute(utm);

		int returnCode = 0;
		// Compared without regard to case. An edit modifies by the oid read from the dialog; any
		// other value adds.
		if ((saveType.equalsIgnoreCase("edit")))
			// If user selected an edit do Modify
			returnCode = srvNode.modifyAttribute(oid, newAttribute, newIBMAttr, utm);
		else
			// Else do an Add
			returnCode = srvNode.addAttribute(newAttribute, newIBMAttr, utm);

		if (returnCode != 0)
			throw new IllegalUserDataException();

		return returnCode;

	} // End of saveChanges

	/**
	 * Reads every General field into the shared fields and builds an LDAP AttributeTypeDescription
	 * string. Example on an IBM server: name "my attr" with oid "1.2.3" starts as "( 1.2.3 NAME
	 * ('my' 'attr')", while other servers get "( 1.2.3 NAME 'my attr'". Returns null when oid or
	 * attrName is null.
	 */
	String getNewAttribute(UserTaskManager utm) {

		// Get all the data from the combo boxes and stuff.
		attrName = utm.getValue("General.attribute");

		description = utm.getValue("General.desc");
		oid = utm.getValue("General.oid");
		sup = utm.getValue("General.superior");
		syntax = utm.getValue("General.syntax");
		len = utm.getValue("General.length");
		equality = utm.getValue("General.equality");
		ordering = utm.getValue("General.ordering");
		substring = utm.getValue("General.substring");
		mValue = utm.getValue("General.mValue");

		Hashtable SyntaxHash = null;
		Enumeration idEnum;

		String attName = "";
		String tempName = null;

		attrName.trim();

		// Remove the single quotes from an attribute name containing blanks
		if (!(FORADD)) {
			// Undoes the quoting done by this method for names that contain a blank. Example:
			// "'my' 'attr'" splits on quotes into "my", " " and "attr" and is rejoined as "my
			// attr".
			if (attrName.indexOf(' ') > 0) {
				String rplnm = "";

				StringTokenizer st = new StringTokenizer(attrName, "'");

				while (st.hasMoreTokens()) {
					rplnm = rplnm + st.nextToken();
				}
				attrName = rplnm;
			}
		}

		SyntaxHash = getsyntaxOIDs();
		idEnum = SyntaxHash.keys();

		// Maps the dialog syntax back to the full name that syntaxOIDs needs as a key, comparing
		// both sides cut to 60 characters and ignoring case. If nothing matches, syntax keeps the
		// dialog value.
		while (idEnum.hasMoreElements()) {
			String key = idEnum.nextElement().toString();
			String tempSyntax = syntaxToOName(key);
			if (tempSyntax.length() > COMBO_LIMIT)
				tempSyntax = tempSyntax.substring(0, COMBO_LIMIT);
			if (syntax.length() > COMBO_LIMIT)
				syntax = syntax.substring(0, COMBO_LIMIT);
			if (tempSyntax.equalsIgnoreCase(syntax)) {
				syntax = syntaxToOName(key);
				break;
			}
		}

		attrName.trim();
		// rawName keeps the full name, because the quoting loop below consumes attrName and leaves
		// only its last blank-separated part.
		String rawName = attrName;

		// Quote each blank-separated part of the attribute name
		if (attrName.startsWith("'"))
			attName = attrName;
		else {

			int isblnk = attrName.indexOf(' ');

			if (isblnk >= 0) {
				while (isblnk > 0) {
					if (tempName != null)
						tempName += "' '";
					else
						tempName = "'";
					tempName += attrName.substring(0, isblnk);

					attrName = attrName.substring(isblnk + 1);
					attrName.trim();
					isblnk = attrName.indexOf(' ');
				}
				if (attrName.length() > 0) {
					tempName += "' '";
					tempName += attrName;
				}

			} else {

				tempName = "'" + attrName;
			}
			tempName += "'";
			attName = tempName;
		}

		// On IBM servers an empty OID is derived from the name. Example: attrName "attr" gives
		// "attr-OID".
		if (oid == null || attrName == null)
			return null;
		if (oid.length() == 0 && srvNode.isIBMServer())
			oid = attrName + "-OID";

		String s = null;
		if (srvNode.isIBMServer())

			s = "( " + oid + " NAME " + '(' + attName + ')';
		else
			s = "( " + oid + " NAME " + '\'' + rawName + '\'';

		// Add Descripton to the attribute string
		if (description != null) {
			// One leading and one trailing quote are stripped so the value is not quoted twice
			// inside DESC; a description that ends up empty is left out.
			if (description.startsWith("'"))
				description = description.substring(1);
			if (description.endsWith("'"))
				description = description.substring(0, description.length() - 1);

			if (!description.equals(""))
				s = s + " DESC '" + description + "'";
		}

		// Add the SUP attr to the attribute string
		AttributeDefNode suplst = null;
		AttributeNode supOID = null;
		// Uses the superior's OID when its definition has one, otherwise the name as typed.
		if (sup != null && !(sup.equals(""))) {
			suplst = schDnNode.getAttributeDefNode(sup);
			supOID = suplst.getFromHashtable(SchemaStrings.oidStr);
			if (supOID != null)
				s = s + " SUP " + supOID.get();
			else
				s = s + " SUP " + sup;
		}

		// Add the equality matching rule
		if (equality != null && !equality.equals("")) {
			// Combo names are turned into OIDs through mRuleOIDs, the name-keyed table from
			// initFields; both branches emit the same clause.
			NameToOid MRObj = (NameToOid) mRuleOIDs.get(equality);
			if (suplst == null)
				s = s + " EQUALITY " + MRObj.getOID() + " ";
			else {
				suplst.getEqMRule();
				s = s + " EQUALITY " + MRObj.getOID() + " ";
			}
		}

		// Add the odering matching rule
		if (ordering != null && !ordering.equals("")) {
			NameToOid MRObj = (NameToOid) mRuleOIDs.get(ordering);
			if (suplst == null)
				s = s + " ORDERING " + MRObj.getOID() + " ";
			else {
				suplst.getOrdMRule();
				s = s + " ORDERING " + MRObj.getOID() + " ";
			}
		}

		// Add the substring matching rule
		if (substring != null && !substring.equals("")) {
			NameToOid SUBStrObj = (NameToOid) mRuleOIDs.get(substring);
			if (suplst == null)
				s = s + " SUBSTR " + SUBStrObj.getOID() + " ";
			else {
				suplst.getSubStrMRule();
				s = s + " SUBSTR " + SUBStrObj.getOID() + " ";
			}
		}

		// Add the syntax string
		boolean add = true;
		// The SYNTAX clause is left out when the superior has the same syntax name and length, so
		// the attribute inherits it. Example: superior and dialog both "Directory String" with
		// length "256" give no SYNTAX clause.
		if (suplst != null) {
			String syn = suplst.getSyntax();
			String len1 = suplst.getSyntaxLen();
			if (syn.equals(syntax) && len1.equals(len))
				add = false;
		}

		// The length is written in braces. Example: len "128" gives "SYNTAX <oid>{128} ".
		if (syntax != null && add) {
			NameToOid SYN = (NameToOid) syntaxOIDs.get(syntax);
			s = s + " SYNTAX " + SYN.getOID();
			if (len != null && len.length() > 0)
				s = s + "{" + len + "}" + " ";

		}

		// Check the single value condition;
		if (mValue.equalsIgnoreCase("false"))
			s = s + " SINGLE-VALUE";

		// Add the NO-USER-MODIFICATION to the attribute string
		AttributeDefNode sdNode = schDnNode.getAttributeDefNode(attrName);
		if (sdNode != null) {
			if (sdNode.getUserMod())
				s = s + SchemaStrings.noUserModifyStr;

			String usage = sdNode.getUsage();

			if (usage != null)
				s = s + " USAGE " + usage;
		}
		s = s + " )";
		return s;

	} // End of getNewAttribute().

	/**
	 * Creates the ibmattributetypes entry for the attribute being edited.
	 */
	String getNewIBMAttribute(UserTaskManager utm) {
		// Builds the IBM extension string in a fixed order: oid, DBNAME, ACCESS-CLASS, LENGTH,
		// then index keywords. It relies on oid and attrName as getNewAttribute left them.
		String attributeStr = null;
		String tableName = null;
		String columnName = null;
		String sLength = null;
		String checkApx = null;
		String checkEquality = null;
		String checkSubstr = null;
		String checkReverse = null;
		String checkOrder = null;

		// Uses the same -OID default as getNewAttribute when the OID is still empty.
		if (oid.length() == 0) {
			oid = attrName + "-OID";
		}

		tableName = utm.getValue("IBMExtensions.tableName");
		columnName = utm.getValue("IBMExtensions.colName");

		// Add the oid to the attributeStr string
		attributeStr = "( " + oid;

		// Add the db2-info
		if (tableName != null && columnName != null)
			if (tableName.length() > 0 && columnName.length() > 0)
				attributeStr = attributeStr + " DBNAME" + " ( '" + tableName + "'" + " '" + columnName + "'" + " )";

		// Add the access class information
		String sClass = utm.getValue("IBMExtensions.security");
		// Turns the localized label back into its keyword by comparing it with each label in turn.
		// A label that matches none is written as it is.
		locale = utm.getLocale();
		UtResourceLoader resLoader = new UtResourceLoader("com.ibm.ldap.admin.schemaAttribute.EditAttributePanel",
				locale);
		if ((sClass.equals(resLoader.format("IBMExtensions.Value1.VALUE"))))
			sClass = "normal";
		if ((sClass.equals(resLoader.format("IBMExtensions.Value2.VALUE"))))
			sClass = "sensitive";
		if ((sClass.equals(resLoader.format("IBMExtensions.Value3.VALUE"))))
			sClass = "critical";
		if ((sClass.equals(resLoader.format("IBMExtensions.Value4.VALUE"))))
			sClass = "system";
		if ((sClass.equals(resLoader.format("IBMExtensions.Value5.VALUE"))))
			sClass = "restricted";

		if (sClass != null)
			attributeStr = attributeStr + " ACCESS-CLASS " + sClass;

		// Add the length of the attribute is applicable
		AttributeDefNode SdNode = schDnNode.getAttributeDefNode(attrName);
		if (SdNode != null) {
			sLength = utm.getValue("General.length");
			if (!sLength.equals("") && !(sLength == null))
				attributeStr = attributeStr + " LENGTH " + sLength;
		}

		// Add the Equality Index information
		checkEquality = utm.getValue("IBMExtensions.checkEquality");
		// Add the ordering index information
		checkOrder = utm.getValue("IBMExtensions.checkOrdering");
		// Add the approximate Index information
		checkApx = utm.getValue("IBMExtensions.checkApx");
		checkSubstr = utm.getValue("IBMExtensions.checkSubstring");
		checkReverse = utm.getValue("IBMExtensions.checkReverse");

		// Each checked index box appends its keyword, always in the order EQUALITY, ORDERING,
		// APPROX, SUBSTR, REVERSE.
		if (checkEquality.equalsIgnoreCase("true"))
			attributeStr = attributeStr + " EQUALITY";
		if (checkOrder.equalsIgnoreCase("true"))
			attributeStr = attributeStr + " ORDERING";
		if (checkApx.equalsIgnoreCase("true"))
			attributeStr = attributeStr + " APPROX";
		if (checkSubstr.equalsIgnoreCase("true"))
			attributeStr = attributeStr + " SUBSTR";
		if (checkReverse.equalsIgnoreCase("true"))
			attributeStr = attributeStr + " REVERSE";

		attributeStr = attributeStr + " )";
		return attributeStr;

	} // End of getNewIBMAttribute().

	/** Destroy the context. */
	public void destroyContext() {
		// If closing ldapServer throws, ldapCon is not closed; the exception is only logged.
		try {
			if (ldapServer != null)
				ldapServer.close();
			if (ldapCon != null)
				ldapCon.close();
		} catch (Exception ne) {
			IDSTrace.logError("Error: cannot close the context");
		}

	} // End of destroyContext().

	/**
	 * Reads the length from m_utm and the syntax field set by getNewAttribute. An empty or
	 * non-numeric length skips the check. A syntax equal to "Binary  - octet string" (two blanks,
	 * case ignored) allows 1 to 2,000,000,000; every other syntax allows 1 to 32,700. Example:
	 * "40000" on another syntax shows the message and throws.
	 */
	public void validSyntaxLength() {
		// check Syntax lenth
		int validLength = 0;
		String sLength = m_utm.getValue("General.length");
		int syntaxLength;
		try {
			if (!(sLength == null) && !(sLength.trim().equalsIgnoreCase(""))) {
				syntaxLength = Integer.parseInt(sLength);
			} else {
				return;
			}
		} catch (NumberFormatException ne) {
			return;
		}
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", m_uc.getLocale());
		if (syntax.equalsIgnoreCase("Binary  - octet string")) {
			validLength = 2000000000;
			if ((syntaxLength < 1) || (syntaxLength > validLength)) {
				TaskMessage tm = new TaskMessage(m_utm, msgLoader.format("SYTAX_LENGTH"), 2);
				tm.invoke();
				throw new IllegalUserDataException();

			}
		} else {
			validLength = 32700;
			if ((syntaxLength < 1) || (syntaxLength > validLength)) {
				TaskMessage tm = new TaskMessage(m_utm, msgLoader.format("SYTAX_LENGTH"), 2);
				tm.invoke();
				throw new IllegalUserDataException();

			}
		}
	}

	/**
	 * Subclasses define how the dialog is validated and saved.
	 */
	public abstract void verifyChanges() throws IllegalUserDataException;

	public abstract void save();

} // End of public class SchemaAttributeBean
