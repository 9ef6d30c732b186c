/*
 * Backs a paged, sortable table of the server's schema syntaxes and their OIDs. The owning panel
 * calls load() to allocate empty arrays, sets the user context and task manager, then calls
 * populate(), which logs on to the LDAP server when no syntax container is known yet. populate()
 * reads the syntax nodes, builds a SchemaPagingHandler and fills it through tableShow. Later page
 * and sort actions reach actionPerformed, which either forwards to the paging handler or sorts the
 * stored list and rebuilds the table. destroyContext closes the connection that serverLogon
 * opened.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchSort;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.dirEntry.SyntaxContainerNode;
import com.ibm.ldap.admin.dirEntry.SyntaxNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.SchemaPagingHandler;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Vector;

public class SyntaxBean implements DataBean, TaskActionListener {

	UserContext b_uc; // UserContext

	UserTaskManager b_utm; // UserTaskManager

	private ItemDescriptor[] m_idsyntax;

	private ColumnDescriptor[] m_cdsyntaxStructure;

	private int[] m_isyntaxSelection;

	/**
	 * Assigned only by serverLogon, so a freshly constructed bean always logs on during populate.
	 */
	private SyntaxContainerNode sNode = null;

	/**
	 * Emptied by load and replaced by populate; sorting reads it but never reassigns it, so every
	 * sort starts from the list populate fetched.
	 */
	private Vector syntaxVector = null;

	private Vector oidVector = null;

	private ServerNode serverNode = null;

	private IDSStatusManager statman;

	private IDSUserManagement userMgmt;

	private UtResourceLoader resLoader;

	private UtResourceLoader orderResLoader;

	private String strTaskName;

	private Hashtable myHashtable = null;

	private SchemaPagingHandler sph = null;

	private String m_sPages = null;

	private ValueDescriptor[] m_cdPages;

	/**
	 * Holds the raw label chosen in the sort combo, not a column name; getSortOn maps it each time
	 * it is used.
	 */
	private String sortOn = null;

	ObjectclassesContainerNode objContNode = null;

	private LDAPServer ldapServer = null;


	public SyntaxBean(ServerNode serverNode) {
		this.serverNode = serverNode;
		if (serverNode != null) { 
			objContNode = serverNode.getSchemaNode().getObjectClassNode();
		}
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

	public void setTaskName(String strTaskName) {
		this.strTaskName = strTaskName;
	}

	public String getPages() {
		m_sPages = sph.getPages();
		return m_sPages;
	}

	public void setPages(String sPages) throws IllegalUserDataException {
		m_sPages = sPages;
		sph.setPages(sPages);
	}

	public ValueDescriptor[] getPagesList() {
		m_cdPages = sph.getPagesList();
		return m_cdPages;
	}

	/**
	 * Fills the two-slot array that load() allocates, so load() must have run first or this fails
	 * on a null array.
	 */
	public ColumnDescriptor[] getsyntaxRowStructure() {
		m_cdsyntaxStructure[0] = new ColumnDescriptor();
		m_cdsyntaxStructure[0].setTitle("Syntax");
		m_cdsyntaxStructure[1] = new ColumnDescriptor();
		m_cdsyntaxStructure[1].setTitle("Oid");
		return m_cdsyntaxStructure;
	}

	public int getsyntaxRowStatus() {
		return 3;

	}

	/**
	 * Needs the user context and task manager set beforehand, and the context's user object must
	 * be an IDSUserManagement. Any failure, including a failed logon, is reported as a connection
	 * error on the status manager and rethrown as DMTException. On success the task is reported
	 * ready.
	 */
	void populate() throws DMTException {

		resLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.utils.StatusMessage", b_uc.getLocale());
		orderResLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.schemaAttribute.SyntaxPanel", b_uc
						.getLocale());
		userMgmt = (IDSUserManagement) b_uc.getUserObject();
		statman = (IDSStatusManager) (userMgmt.getObject("IDSStatusManager"));

		try {
			// log on to the server only if the syntax node is not known yet
			if (sNode == null)
			{
				// A non-zero result means no directory context; the exception thrown here is
				// caught below, which records the connection error.
				if (serverLogon()!=0)
					throw new DMTException();
			}

			LDAPUtilities.init();
			syntaxVector = sNode.getAlphaNodes();

			// init the paging stuff
			sph = new SchemaPagingHandler(b_utm, "syntaxTable", "PageCombo",
					resLoader);
			sph.setNoOfPages(10);
			sph.setPerPage(20);
			// On the first populate sortOn is still null, so getSortOn returns null and tableShow
			// orders by the name column.
			tableShow(syntaxVector, getSortOn(sortOn));

		} catch (Exception e) {
			statman.putErrorCompletion(strTaskName, resLoader
					.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in DITBean.initBean Cannot connect to server");
			throw new DMTException();
		}

		statman.putReady(strTaskName, "");
	}

	// fills the paged table with the given syntax nodes
	void tableShow(Vector ObjVector, String fsortOn) {
		Vector Store = new Vector();
		SyntaxNode obj;
		int i = 0;
		int size;
		ItemDescriptor[][] id;

		size = ObjVector.size();
		id = new ItemDescriptor[size][2];

		while (i < size) {
			obj = (SyntaxNode) ObjVector.elementAt(i);
			id[i][0] = new ItemDescriptor("name" + i, obj.toString());
			id[i][1] = new ItemDescriptor("oid" + i, obj.getOID());
			Store.addElement(id[i]);
			i++;
		}
		sph.init();
		if (fsortOn != null) {
			// fsortOn is already "Syntax" or "OID", so it is compared as given.
			if (fsortOn.equalsIgnoreCase("Syntax")) {
				sph.setDataStore(Store, false, 0);
			} else {
				if (fsortOn.equalsIgnoreCase("OID")) {
					sph.setDataStore(Store, false, 1);
				}
			}
		} else {
			sph.setDataStore(Store, false, 0);
		}
		sph.load();
	}

	public int getsyntaxRowCount() {
		return 0;
	}

	public ItemDescriptor[] getsyntaxRowAt(int i) {
		this.m_idsyntax[0] = new ItemDescriptor();
		this.m_idsyntax[1] = new ItemDescriptor();
		(this.m_idsyntax[0]).setTitle(syntaxVector.elementAt(i).toString());
		(this.m_idsyntax[1]).setTitle(oidVector.elementAt(i).toString());
		return m_idsyntax;
	}

	public void setsyntaxRowAt(int i, ItemDescriptor[] idObjectclass)
			throws IllegalUserDataException {
		m_idsyntax = idObjectclass;
	}

	public int[] getsyntaxSelection() {
		return m_isyntaxSelection;
	}

	public void setsyntaxSelection(int[] isObjectclassSelection)
			throws IllegalUserDataException {
		m_isyntaxSelection = isObjectclassSelection;
	}

	public com.ibm.ui.framework.Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void save() {
	}

	/**
	 * Allocates empty defaults. The panel calls this right after construction, before the bean is
	 * given to the task manager.
	 */
	public void load() { 
		m_sPages = "";
		m_cdPages = new ValueDescriptor[0];
		syntaxVector = new Vector();
		m_idsyntax = new ItemDescriptor[2];
		m_cdsyntaxStructure = new ColumnDescriptor[2];
		m_isyntaxSelection = new int[0];
	}

	/**
	 * Element names are matched case-insensitively, and names other than the four handled here are
	 * ignored. For the sort button, both combo values are read and the column label is kept in
	 * sortOn. The stored syntax list is then sorted, the table is rebuilt, and PageCombo is
	 * refreshed because the page list now reflects the new data store.
	 */
	public void actionPerformed(TaskActionEvent e) {
		String sortingOn = null;
		String order = null;

		String id = e.getElementName();

		if (id.compareToIgnoreCase("Prev") == 0) {
			sph.prev();
		} else if (id.compareToIgnoreCase("Go") == 0) {
			sph.go();

		} else if (id.compareToIgnoreCase("Next") == 0) {
			sph.next();

		} else if (id.compareToIgnoreCase("sortButton") == 0) {
			sortingOn = b_utm.getValue("sortOnCombo");
			sortOn = sortingOn;
			order = b_utm.getValue("orderCombo");
			order = getOrder(order);
			SchSort.init();
			Vector vec = SchSort.sort(order, syntaxVector,
					getSortOn(sortingOn), "Syntax", objContNode);
			tableShow(vec, getSortOn(sortingOn));
			b_utm.refreshElement("PageCombo");

		}

	}

	// connects to the LDAP server; returns 0 on success, 1 on failure
	private int serverLogon() {
		// Starts at failure and changes to 0 only once a directory context exists.
		int iRet = 1;
		IDSUserManagement userMgmt = (IDSUserManagement) b_uc.getUserObject();
		IDSUser currentUser = (IDSUser) userMgmt.getObject("IDSUser");
		IDSServersInfo iServers = (IDSServersInfo) userMgmt
				.getObject("IDSServersInfo");
		IDSSchemaDataManager schMgr = (IDSSchemaDataManager) userMgmt
				.getObject("IDSSchemaDataManager");
		
		// The server entry is chosen by the current user's LDAP host name.
		IDSServerInfo info = iServers.getServer(currentUser.getLDAPHostName());
		
		ldapServer = new LDAPServer(currentUser, info, b_uc.getLocale());
		// A null directory context is treated as a failed connection. On success, serverNode is
		// replaced by one built on this connection, and the syntax container is taken from its
		// schema.
		if (ldapServer.getDirCtx() != null) {
			serverNode = new ServerNode(ldapServer, info, schMgr);
			sNode = serverNode.getSchemaNode().getSyntaxesNode();
			iRet = 0;

		} 
		else
			IDSTrace.logError("Error: cannot connect to LDAP Server in DITBean.serverLogon");
		return iRet;


	}

	// added method to retrieve the value got from the application object
	public void setApplicationParms(Hashtable parms) {
		myHashtable = parms;
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	// maps the selected order label to the sort order
	String getOrder(String s) {

		// Only a label equal to the localized Main.Value7.VALUE text gives "Ascending"; every
		// other label gives "Descending".
		if (s.equalsIgnoreCase(orderResLoader.format("Main.Value7.VALUE"))) {
			return "Ascending";

		} else {
			return "Descending";

		}
	}

	// maps the selected column label to the sort column
	String getSortOn(String s) {

		// A null label gives null, and tableShow then uses column 0. A label matching the
		// localized Main.Value1.VALUE text gives "OID"; any other label gives "Syntax".
		if (s != null) {
			if (s.equalsIgnoreCase(orderResLoader.format("Main.Value1.VALUE"))) {
				return "OID";

			} else {
				return "Syntax";

			}
		}
		return null;

	}

	/**
	 * This method is called by SyntaxPanel class which is a caller the method
	 * here.
	 * 
	 * This is to close the context when the panel closed.
	 */
	public void destroyContext() {
		// Errors on close are logged and swallowed so that panel shutdown continues.
		try {
			if (ldapServer != null) // check if the context is still valid
				ldapServer.close(); // destroy the context
		} catch (Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}
	}
}
