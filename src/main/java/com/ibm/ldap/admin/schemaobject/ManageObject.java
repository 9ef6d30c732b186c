/*
 * Backs a paged table of LDAP schema object classes. fetchData logs on to the server, reads the
 * object classes from the schema node, puts them in alphabetical order and hands them to
 * tableShow, which builds the rows and loads them into the SchemaPagingHandler. populateTable then
 * fills the superior, required and optional lists for the rows on the current page, naming each
 * list by a prefix plus the row index. actionPerformed handles the buttons: add, copy and edit
 * open a child panel for the selected class, and delete asks for confirmation; each then refetches
 * the data and returns to the saved page, while the paging and sort buttons move the pager or
 * re-sort. load must run before fetchData, because it creates the resource loaders and the pager
 * that every later step uses.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.AttributeNode;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchSort;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.SchemaPagingHandler;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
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

public class ManageObject implements DataBean, TaskActionListener {
	/**
	 * Each of these prefixes is joined to a row index to name one list element per row, so
	 * tableShow and populateTable must use the same prefix for the same column; for example, row
	 * 3's required list is "strRequired3".
	 */
	private static String REQUIRED = "strRequired";// Constants for set the list
	private static String OPTIONAL = "strOptional";// dynamic arrays
	private static String SUPERIOR = "strObjectSUP";
	private int m_selected = 0;
	private ItemDescriptor[] m_idList;
	private ColumnDescriptor[] m_cdListStructure;
	private int[] m_iListSelection;
	private int size = 0;
	private int pageNo = 1;
	/**
	 * Inheritance level shown in the superior list; populateTable resets it to 1 for each row and
	 * getInhList raises it after each completed chain of superiors.
	 */
	private int mulInherit = 1;
	private SchemaDnNode schDnNode;
	private ObjectclassesContainerNode objContNode;
	/**
	 * All object classes in alphabetical order, rebuilt by fetchData; sortedVec stays empty until
	 * the sort button is used, and populateTable and fetchData test its size to choose between the
	 * two orders.
	 */
	private Vector alphaOclassNodes = null;
	private Vector sortedVec = null;
	/**
	 * Path of superior names from the row's class to the class being visited, shared across
	 * getInhList's recursion; it is empty between rows only because every push there is matched by
	 * a pop.
	 */
	private Vector tmpVec = new Vector();
	private UserTaskManager m_utm;
	private String strObjName = null;
	private UserContext user;
	private ServerNode serverNode;
	private Hashtable myHashtable = null;
	private String m_sPages = null;
	private String sortOn = null;
	private String order = null;
	private ValueDescriptor[] m_cdPages;
	private SchemaPagingHandler tph = null;
	private IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private IDSSchemaDataManager schemaManager;
	private IDSServerInfo IDSServer;

	private UtResourceLoader resLoader;// used for messages and paging
	private UtResourceLoader resLoader1; // used for status and error messages
	private UtResourceLoader orderResLoader; // used for sorting
	private Locale locale;
	private String strTaskName;

	private LDAPServer ldapServer = null;
	private IDSLDAPConnect ldapCon = null;
	private static final String STATUS_PROPERTIES = "com.ibm.ldap.console_nls.IDSConsoleProp";

	/**
	 * serverNode is replaced by serverLogon whenever the server answers, so this one is used only
	 * until the first fetchData.
	 */
	public ManageObject(ServerNode sn) {
		serverNode = sn;
		sortedVec = new Vector();
	}

	public UserTaskManager getUTM() {
		return m_utm;
	}

	public void setUTM(UserTaskManager utm) {
		m_utm = utm;
	}

	public UserContext getUC() {
		return user;
	}

	public void setUC(UserContext uc) {
		user = uc;
	}

	public void setApplicationParms(Hashtable ht) {
		myHashtable = ht;
		// The task name is the key under which fetchData posts ready, warning and error status.
		strTaskName = (String) myHashtable
				.get("task-name");
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/**
	 * getConfirmation
	 * 
	 * @param strName
	 * @return if success returns integer value of the selected choice
	 */
	public int getConfirmation(String strName) {
		String strMessage = null;
		String args[] = new String[1];
		args[0] = strName;
		// resLoader is created in load, so this needs load to have run first.
		strMessage = (String) resLoader.format("DELETE_CONFIRM", args);

		// create new confirm with OK and Cancel buttons
		String buttonLabels[] = new String[2];
		buttonLabels[0] = (String) resLoader.format("STRING_OK");
		buttonLabels[1] = (String) resLoader.format("STRING_CANCEL");
		// Cancel is the default button; the delete branch treats a return of 0, the position of
		// the OK label, as confirmation.
		TaskMessage m = new TaskMessage(m_utm, strMessage,
				4, buttonLabels, buttonLabels[1]);
		return m.invoke();

	}

	public void actionPerformed(TaskActionEvent e) {

		String actionCommand = e.getElementName();
		if (e.getElementName().compareTo("bn_add") == 0) {
			// Closes the current connections before the child panel runs; the fetchData call below
			// opens new ones through serverLogon.
			destroyContext();
			int[] sel;
			try {
				sel = m_utm.getSelectedRows("tbl_objectDetail");
				if (sel.length > 0) {

					// The current page is saved first so that the rebuilt table can return to it
					// through tph.go(pageNo).
					pageNo = tph.getCurrentPage();
					ItemDescriptor[] row = m_utm.getRow("tbl_objectDetail",
							sel[0]);
					// Column 0 holds the object class name that tableShow put there.
					String attISUNIQUE = ((AbstractDescriptor) row[0]).toString();
					strObjName = attISUNIQUE;

					AddObjectPanel addObject = new AddObjectPanel(serverNode,
							strObjName);
					addObject.setUserContext(user);
					addObject.setParentUTM(m_utm);
					addObject.setApplicationParms(myHashtable);
					addObject.init();
					// After the panel's init returns, the schema is read again and the table
					// rebuilt; a DMTException from fetchData is logged by the catch below.
					fetchData();
					tph.go(pageNo);
					populateTable();
				}
			} catch (Exception ex) {
				IDSTrace.logError(ex);
			}

			return;
		} else if (e.getElementName().compareTo("bn_copy") == 0) {
			destroyContext();
			int[] sel;
			try {
				sel = m_utm.getSelectedRows("tbl_objectDetail");
				if (sel.length > 0) {

					pageNo = tph.getCurrentPage();
					ItemDescriptor[] row = m_utm.getRow("tbl_objectDetail",
							sel[0]);
					String attISUNIQUE = ((AbstractDescriptor) row[0]).toString();
					strObjName = attISUNIQUE;

					CopyObjectPanel copyObject = new CopyObjectPanel(
							serverNode, strObjName);
					copyObject.setUserContext(user);
					copyObject.setParentUTM(m_utm);
					copyObject.setApplicationParms(myHashtable);
					copyObject.init();

					fetchData();
					tph.go(pageNo);
					populateTable();
				}
			} catch (Exception ex) {
				IDSTrace.logError(ex);
			}

			return;
		} else if (e.getElementName().compareTo("bn_edit") == 0) {
			destroyContext();
			int[] sel;
			try {
				sel = m_utm.getSelectedRows("tbl_objectDetail");
				if (sel.length > 0) {
					pageNo = tph.getCurrentPage();
					ItemDescriptor[] row = m_utm.getRow("tbl_objectDetail",
							sel[0]);
					String attISUNIQUE = ((AbstractDescriptor) row[0]).toString();
					strObjName = attISUNIQUE;

					EditObjectPanel editObject = new EditObjectPanel(
							serverNode, strObjName);
					editObject.setUserContext(user);
					editObject.setParentUTM(m_utm);
					editObject.setApplicationParms(myHashtable);
					editObject.init();

					fetchData();
					tph.go(pageNo);
					populateTable();
				}
			} catch (Exception ex) {
				IDSTrace.logError(ex);
			}
			return;
		} else if (e.getElementName().compareTo("bn_del") == 0) {
			// getSelected returns null when no row is selected, and delete needs exactly one
			// selected row.
			String strName = getSelected();
			if (strName == null)
				return;
			pageNo = tph.getCurrentPage();

			if (getConfirmation(strName) == 0) {
				// The class node is looked up by name in the schema node read by the most recent
				// fetchData.
				ObjectClassNode oc = schDnNode.getObjectClassNode(strName);
				serverNode.deleteSchemaEntry(oc, m_utm);
				destroyContext();
				fetchData();
				tph.go(pageNo);
				populateTable();

			}
			return;
		} else if (actionCommand.compareToIgnoreCase("Prev") == 0) {
			// Each paging command moves the pager, and populateTable then fills the lists for the
			// rows on the new page.
			tph.prev();
			populateTable();
		} else if (actionCommand.compareToIgnoreCase("Go") == 0) {
			tph.go();
			populateTable();
		} else if (actionCommand.compareToIgnoreCase("Next") == 0) {
			tph.next();
			populateTable();
		} else if (actionCommand.compareToIgnoreCase("sortButton") == 0) {
			sortOn = m_utm.getValue("sortOnCombo");
			order = m_utm.getValue("orderCombo");
			SchSort.init();
			// getOrder and getSortOn turn the localized combo texts into the fixed words that
			// SchSort and tableShow compare against; the result replaces sortedVec, so later
			// refreshes keep this sort.
			sortedVec = SchSort.sort(getOrder(order), alphaOclassNodes,
					getSortOn(sortOn), "objectclass", objContNode);
			tableShow(sortedVec, getSortOn(sortOn));

			m_utm.refreshElement("PageCombo");

		}
	}

	/** getSelected method to get the name of the selected object class */
	public String getSelected() {
		String strtestName = null;
		String strValue = null;
		try {
			int sel[] = m_utm.getSelectedRows("tbl_objectDetail");
			// Returns null when nothing is selected. Only TaskDefinitionException is caught here.
			if (sel.length == 0)
				return null;
			ItemDescriptor[] row = m_utm.getRow("tbl_objectDetail", sel[0]);

			strtestName = ((AbstractDescriptor) row[0]).getName();
			// The title of the first column's descriptor is returned as the class name; when
			// several rows are selected, only the first one counts.
			strValue = ((AbstractDescriptor) row[0]).getTitle();
		} catch (TaskDefinitionException tde) {
			tde.printStackTrace();
		}
		return strValue;

	}

	/**
	 * getListRowStatus
	 * 
	 * @return Always returns int value 0
	 */

	public int getListRowStatus() {
		// The lists are refilled each time the framework asks for row status.
		populateTable();
		return 0;
	}

	/** populateTable method to populate the object class tabel */
	void populateTable() {
		ObjectClassNode ocn = null;
		Vector tmpMustSorStr = null;
		Vector tmpMaySorStr = null;
		Hashtable m_oAttributeList = null;
		Hashtable m_mAttributeList = null;
		// the rows shown: the sorted list once a sort has been chosen, else the alphabetical one
		Vector shown = (sortedVec.size() == 0) ? alphaOclassNodes : sortedVec;
		// start and end come from the pager, so only the current page's rows get their lists; the
		// size check keeps the loop inside the list on a short last page.
		int start = tph.getStartCount();
		int end = tph.getEndCount();
		try {
			for (int i = start; i < end && i < shown.size(); i++) {
				ocn = (ObjectClassNode) shown.elementAt(i);

				// Called with the container node before the must and may hashes are read on the
				// next lines.
				ocn.getInheritedAttrs(objContNode);
				m_mAttributeList = ocn.getMustInheritHash();
				if (m_mAttributeList != null) {
					tmpMustSorStr = LDAPUtilities
							.alphabetizeHashtable(m_mAttributeList);
					// i is the absolute row index, which matches the element names tableShow gave
					// that row.
					attrToScreen(tmpMustSorStr, REQUIRED, i);						
				}

				m_oAttributeList = ocn.getMayInheritHash();
				if (m_oAttributeList != null) {
					tmpMaySorStr = LDAPUtilities
							.alphabetizeHashtable(m_oAttributeList);
					attrToScreen(tmpMaySorStr, OPTIONAL, i);					
				}
				ocn = (ObjectClassNode) shown.elementAt(i);				
				// Resetting here makes each row's level numbering start at 1.
				mulInherit = 1;
				// check if it is a top level object class
				// if top then do nothing
				if (!ocn.toString().equalsIgnoreCase("top")) {
					// populate the vector of superior to be populated to screen
					getInhList(ocn, i);
				}
			}
		} catch (Exception e) {
			IDSTrace.logError("Exception in ManageObject ", e);
		}

	}

	/**
	 * Walks the superior classes depth first, and each time getSupVector returns null it writes
	 * the path held in tmpVec into the row's superior list, with a level heading before every path
	 * after the first. Example: for class C with superiors A and B, where each of those has top as
	 * its only superior and top returns null, the list reads A, top, then the heading for level 2,
	 * then B, top.
	 */
	void getInhList(ObjectClassNode ocn, int cnt) {
		String[] logtempPrr = new String[1];
		// The leading space and the level number are formatted into the INHERITLEVEL message.
		logtempPrr[0] = " " + mulInherit;

		String finalStr = resLoader.format("INHERITLEVEL", logtempPrr);

		// get superior classes of the object class
		Vector superVec = ocn.getSupVector(objContNode);

		if (superVec == null) {
			// The first chain of a row gets no heading.
			if (mulInherit != 1)
				m_utm.addValidValue(SUPERIOR + cnt, null, new ValueDescriptor(
						null, finalStr));

			for (int j = 0; j < tmpVec.size(); j++) {
				m_utm.addValidValue(SUPERIOR + cnt, null, new ValueDescriptor(
						null, tmpVec.elementAt(j).toString()));
			}
			// Counts completed chains, so the next heading shows the next number.
			mulInherit++; // increment value by one for the next line
		} else {
			int z = 0;
			for (z = 0; z < superVec.size(); z++) {

				if (superVec != null) {
					// The push before recursing and the pop after it keep tmpVec equal to the path
					// from the row's class to the class being visited.
					tmpVec.addElement(superVec.elementAt(z));
					ocn = objContNode.getObjectClass((String) superVec
							.elementAt(z));
					getInhList(ocn, cnt);
					tmpVec.remove(tmpVec.lastElement());
				}
			}
		}
	}

	/** attrToScreen method to add the attribute names as valid values of the list */
	void attrToScreen(Vector sortedVec, String attrLbl, int cnt) {
		// The sortedVec parameter hides the field of that name; it holds the alphabetized
		// AttributeNodes, and each ID becomes a value of the list named attrLbl plus cnt.
		AttributeNode an;
		for (int i = 0; i < sortedVec.size(); i++) {
			an = (AttributeNode) sortedVec.elementAt(i);
			ValueDescriptor attriVd = new ValueDescriptor(null, an.getID());
			m_utm.addValidValue(attrLbl + cnt, null, attriVd);
		}

	}

	/** getListRowCount method always returns 0 */
	public int getListRowCount() {
		return 0;
	}

	/** getListRowAt returns an empty row */
	public ItemDescriptor[] getListRowAt(int row) {
		return new ItemDescriptor[6];
	}

	/** getListSelection method returns an empty selection */
	public int[] getListSelection() {
		return new int[0];
	}

	/**
	 * setListSelection method to set list selection
	 */
	public void setListSelection(int[] index) {
		// Only a single selection is recorded; empty or multiple selections leave m_selected
		// unchanged.
		if (index.length != 1)
			return;
		m_selected = index[0];
	}

	public void refreshSelectedRow() {
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {
		// no state to save
	}

	public void save() {
	}

	/** getListRowStructure method to get the columns in the tabel */
	public ColumnDescriptor[] getListRowStructure() {

		return m_cdListStructure;
	}

	/** setListRowAt stores the given row */
	public void setListRowAt(int row, ItemDescriptor[] idList)
			throws IllegalUserDataException {
		m_idList = idList;
	}

	/**
	 * getPages to get the combobox page value
	 */

	public String getPages() {
		// Page state lives in the pager, so these accessors just pass through to tph and need load
		// to have run first.
		m_sPages = tph.getPages();
		return m_sPages;
	}

	/**
	 * setPages combobox value
	 */
	public void setPages(String sPages) throws IllegalUserDataException {
		m_sPages = sPages;
		tph.setPages(sPages);
	}

	/**
	 * getPagesList combo box data
	 */
	public ValueDescriptor[] getPagesList() {
		m_cdPages = tph.getPagesList();
		return m_cdPages;
	}

	public void load() {
		// Empty arrays replace null here so that the framework's getters return something before
		// any data is fetched.
		m_sPages = "";// the pages combo box val
		m_cdPages = new ValueDescriptor[0];// update the pageslist in the combo
		// box
		m_idList = new ItemDescriptor[0];// make old vector empty
		m_cdListStructure = new ColumnDescriptor[0];
		m_iListSelection = new int[0];

		// make a resource loader for the UserContext locale
		locale = user.getLocale();
		resLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.utils.StatusMessage", locale);
		resLoader1 = new UtResourceLoader(STATUS_PROPERTIES, locale);
		orderResLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.schemaobject.ObjectSchemaPanel", locale);

		// The pager is bound to the table and the page combo by their element names, which the
		// button handlers and fetchData also use.
		tph = new SchemaPagingHandler(m_utm, "tbl_objectDetail", "PageCombo",
				resLoader);

		tph.setNoOfPages(10);
		tph.setPerPage(20);
	}

	/**
	 * Fetch default data for the table Load the hash table
	 * */
	void fetchData() throws DMTException {
		userMgmt = (IDSUserManagement) user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		// The task is marked ready before the logon, so an error or warning posted below replaces
		// that status.
		statman.putReady(strTaskName, "");
		
		int serverStatus = 0;

		try {
			serverStatus = serverLogon();
			// Any non-zero status is turned into a DMTException so that both failure cases go
			// through the one handler below.
			if (serverStatus != 0) { // server is down or in config mode
				throw new DMTException();
			}
		} catch (DMTException dmte) {
			// Status 1 posts an error and rethrows to the caller, which ObjectSchemaPanel.init
			// answers by disposing the panel; status 2 posts a warning, disables the four change
			// buttons and carries on, so the schema can still be viewed.
			if (serverStatus == 1)
			{
				statman.putErrorCompletion(strTaskName,	resLoader
						.format("STR_SERVER_CONNECT_ERROR"));
				IDSTrace.logError("Error in ManageObject Cannot connect to server");
				throw new DMTException();
			}
			else if (serverStatus == 2)
			{				
				statman.putWarningCompletion(strTaskName,
						resLoader1.format("STATUS_MSG_SERVER_CFG_MODE"));
				IDSTrace
				.logError("Server is running in config mode so not all operations are available.");
				m_utm.setEnabled("bn_add", false);
				m_utm.setEnabled("bn_edit", false);
				m_utm.setEnabled("bn_copy", false);
				m_utm.setEnabled("bn_del", false);
			}						
		}
		// Read schema nodes from schema manager
		schDnNode = serverNode.getSchemaNode();
		if (schDnNode == null) {
			IDSTrace.logInformation("SchemaDnNode is null.");
			IDSTrace.logError("SchemaDnNode is null.");
			return;
		}
		objContNode = schDnNode.getObjectClassNode();
		// sort the object class
		LDAPUtilities.init();
		alphaOclassNodes = LDAPUtilities.alphabetizeHashtable(objContNode
				.getObjectClassHashtable());
		// With no sort chosen, the alphabetical list is shown; otherwise the saved order and
		// column are applied again to the fresh list, so a refresh after an add or delete keeps
		// the user's sort.
		if (sortedVec.size() == 0)
			tableShow(alphaOclassNodes, getSortOn(sortOn));
		else {
			sortedVec.removeAllElements();
			sortedVec = SchSort.sort(getOrder(order), alphaOclassNodes,
					getSortOn(sortOn), "objectclass", objContNode);
			tableShow(sortedVec, getSortOn(sortOn));
		}
		m_utm.refreshElement("PageCombo");
	}
	
	private int serverLogon() {
		int serverDownFlag = 1; // status that is returned back, zero for server
		// up, one for server down, two for
		// server in config mode

		IDSUserManagement usrMgmt = (IDSUserManagement) this.user
				.getUserObject();
		IDSUser usr = (IDSUser) usrMgmt
				.getObject("IDSUser");

		IDSServersInfo servers = (IDSServersInfo) usrMgmt
				.getObject("IDSServersInfo");

		schemaManager = (IDSSchemaDataManager) usrMgmt
				.getObject("IDSSchemaDataManager");

		IDSServer = servers.getServer(usr.getLDAPHostName());
		ldapServer = new LDAPServer(usr, IDSServer, this.user.getLocale());

		// A null directory context means the logon failed, which leaves the result at 1.
		if (ldapServer.getDirCtx() != null) { // server is up
			serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);
			ldapCon = ldapServer.getLDAPConnect();
			// Safe mode returns 2 after serverNode and ldapCon have already been replaced, so
			// those fields are set in this case too.
			if (ldapCon.isSafeMode() == 1) {
				return 2;
			}
			serverDownFlag = 0;
		} else {
			IDSTrace.logError("Error: cannot connect to LDAP Server");
		}

		return serverDownFlag;
	}

	/** tableShow method to display the object classes into the table */
	void tableShow(Vector sortedVec, String sortCombo) {
		// Vector of object class vector
		Vector totalVec = new Vector();
		ItemDescriptor[][] OATable = null;
		int i = 0;
		// size counts every class in the list, not only those on the current page.
		this.size = sortedVec.size();

		// Each row holds the name, the type and three empty list cells whose element names, a
		// prefix plus i, populateTable fills later.
		OATable = new ItemDescriptor[size][5];
		for (i = 0; i < size; i++) {
			ObjectClassNode ocn = (ObjectClassNode) sortedVec.elementAt(i);
			int ocType = ocn.getObjectClassType();
			String typStr;
			// Type 1 shows auxiliary and type 2 shows abstract; any other value shows structural.
			if (ocType == 1) {
				typStr = orderResLoader.format("STR_AUXILIARY");
			} else if (ocType == 2) {
				typStr = orderResLoader.format("STR_ABSTRACT");
			} else {
				typStr = orderResLoader.format("STR_STRUCTURAL");
			}
			OATable[i][0] = new ItemDescriptor("name" + i, ocn
					.toString());
			OATable[i][1] = new ItemDescriptor(typStr + i, typStr);
			OATable[i][2] = new ItemDescriptor(SUPERIOR + i, null);
			OATable[i][3] = new ItemDescriptor(REQUIRED + i, null);
			OATable[i][4] = new ItemDescriptor(OPTIONAL + i, null);
			totalVec.addElement(OATable[i]);
		}

		// The pager is reset before it is given the new rows, then loaded, and populateTable fills
		// the lists for its current page.
		tph.init();
		if (sortCombo != null) {
			// The last setDataStore argument is the column index the pager orders by: 0 for name,
			// 1 for type. sortCombo is already mapped here, so it is compared directly.
			if (sortCombo.equalsIgnoreCase("Object class"))
				tph.setDataStore(totalVec, false, 0);
			else if (sortCombo.equalsIgnoreCase("Type"))
				tph.setDataStore(totalVec, false, 1);
		} else
			tph.setDataStore(totalVec, false, 0);
		tph.load();
		populateTable();

	}

	String getOrder(String order) {
		// Only text equal to the localized Value7 entry maps to Ascending; any other text maps to
		// Descending.
		if (order.equalsIgnoreCase(orderResLoader
				.format("ObjectClassesPanel.Value7.VALUE")))
			order = "Ascending";
		else
			order = "Descending";
		return order;
	}

	String getSortOn(String sortOn) {
		// A null input returns null, which tableShow treats as ordering by name.
		if (sortOn != null) {
			if (sortOn.equalsIgnoreCase(orderResLoader
					.format("ObjectClassesPanel.Value17.VALUE")))
				sortOn = "Type";
			else
				sortOn = "Object class";

			return sortOn;
		} else
			return null;
	}

	public void destroyContext() {
		// Both connection objects are closed and any failure is only logged, so callers such as
		// the button handlers and ObjectSchemaPanel.destroy carry on afterwards.
		try {
			if (ldapServer != null) {
				ldapServer.close();
			}

			if (ldapCon != null) {
				ldapCon.close();
			}

		} catch (Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}
	}

}
