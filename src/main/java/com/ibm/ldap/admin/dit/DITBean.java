/*
 * Drives a paged, sortable table view of an LDAP directory tree, and the same table for search
 * results, for a task panel. initBean must run after setUC, setUTM, setTaskName and, for search
 * mode, setSearchInfo. It connects or reuses a server node, reads the server's page size limit and
 * sets up the TablePagingHandler. It then lists the suffixes (addSuffix, getAllData, sortFirst,
 * populateTable) or runs the search (getEntries). Later table actions come through
 * actionPerformed. Expand, collapse and refreshes all go through getChildren and populateResults,
 * which refill the shared vectors vecAttrs (full DNs) and vecRdn (their RDNs) index by index.
 * populateTable turns those vectors into the rows in vecData that the paging handler shows, while
 * vecLocation keeps the path from the server down to the current level.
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
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.TablePagingHandler;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

public class DITBean implements DataBean, TaskActionListener {

	/**
	 * Search mode builds this in searchEntries by appending each base as "(base)"; initBean resets
	 * it to an empty string.
	 */
	private String strBaseDN;
	private String strFilter = "";
	private UserTaskManager dit_utm;
	private UserContext dit_uc;
	private IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private UtResourceLoader resLoader;
	private UtResourceLoader msgLoader;
	private UtResourceLoader searchLoader;
	private UtResourceLoader ditLoader;
	/**
	 * Operational attributes that getOprAttributes requests. Results are placed by attribute name,
	 * not by position in this array.
	 */
	private String[] strOperAttr = {	"createTimestamp",
	"modifiersName",
	"modifyTimestamp"};

	//for expand and collapse
	private String strSel = null;
	/**
	 * initBean sets this to one-level scope, and it is passed along to each getChildren call.
	 */
	private SearchControls  constraints;
	/**
	 * Filter that matches every entry, used when listing the children of a location.
	 */
	private String strCond = new String("(ObjectClass=*)");
	/**
	 * Server naming contexts. Whether a selected entry is in this list decides if a refresh
	 * rebuilds the suffix list or re-lists the entry's parent.
	 */
	private Vector vecSuffix;
	/**
	 * Full DNs of the rows on the current page. Each index lines up with vecRdn.
	 */
	private Vector vecAttrs;
	/**
	 * Displayed RDN for each entry in vecAttrs, at the same index.
	 */
	private Vector vecRdn;
	/**
	 * Obtained from ldapCtx in initBean. Every later parse of a DN string goes through it.
	 */
	private NameParser ldapParser = null;
	/**
	 * One row per entry with six columns: 0 holds the ObjectNode and the expand icon, 1 the RDN, 2
	 * the object class, 3 the creation date, 4 the modification date, 5 the last modifier.
	 */
	private ItemDescriptor[][] idDirTree;
	/**
	 * Set true in initBean and addSuffix, and cleared by populateTable once it reaches the last
	 * row. getChildren and searchEntries test it before reading results.
	 */
	private boolean boolload = false;
	private ServerNode serverNode;
	private SchemaDnNode schemaDnNode;
	private LDAPServer ldapServer;
	/**
	 * DN string for the current level as picked in the Location combo. It equals
	 * nameSrvName.toString() when the suffix list is shown.
	 */
	private String strLocation;
	private ValueDescriptor[] vdLocation;
	/**
	 * Location path: element 0 is nameSrvName, then each expanded DN in turn, deepest last.
	 */
	private Vector vecLocation;
	private boolean copyFlag;
	private boolean showBrowseFlag = false;
	private boolean browseFlag = false;
	/**
	 * Server name as a CompositeName. It marks the top of the tree in the location path and in
	 * location comparisons.
	 */
	private Name nameSrvName = null;
	//for expand and collapse

	//pagination
	private String strPages;
	/**
	 * Page choices, fetched from the paging handler on every getPagesList call.
	 */
	private ValueDescriptor[] vdPages;
	private TablePagingHandler tph;
	private Vector vecData = null;
	/**
	 * Next page fetched ahead of time by populateResults. null forces the next call to query psr
	 * again.
	 */
	private Vector vecBuffer = null;
	private Vector vecExtraBuffer = null;
	/**
	 * true when setLocation receives the same value it already holds. onCollapse treats that as a
	 * request to move one level up.
	 */
	private boolean boolCollapse = false;
	/**
	 * Replaced with a new paged search on every getChildren and searchEntries call.
	 */
	private PagedSearchResults psr;
	private LdapContext ldapCtx = null;
	/**
	 * Rows per page. initBean lowers it to the page size limit when that limit is under 20.
	 */
	private int perPage = 20;
	private int noOfPages = 0;
	/**
	 * Server page size limit from getPageSizeLimit, or 201 when it cannot be read.
	 */
	private int pageSize;
	/**
	 * Whether psr reported more results after the latest fetch.
	 */
	private boolean moreFlag = false;
	/**
	 * More-results flag passed to the paging handler with each data store.
	 */
	private boolean prevFlag = false;
	//pagination

	private String strTaskName;
	private Hashtable myHashtable;

	//search
	private Vector vecBase;
	/**
	 * Search-mode inputs, all set together by setSearchInfo.
	 */
	private SearchControls searchControls;
	/**
	 * When true, the bean lists search results from vecBase and strCondition instead of browsing
	 * children.
	 */
	private boolean searchFlag = false;
	private String strCondition;
	/**
	 * Entry picked through Select or through a browse-mode search, returned by getSelected.
	 */
	private Name selName;
	//search

	//sort
	private String strOrder = "Ascending";
	private ValueDescriptor[] vdOrder;
	private String strSortBy = "ibm-slapdDN";
	private ValueDescriptor[] vdSortBy;
	/**
	 * true only while a Sort action reloads data, so the new paged search gets the sort attribute
	 * and order.
	 */
	private boolean isSort = false;
	/**
	 * Server-side attribute to sort on. The Sort action picks it from the chosen label and keeps
	 * the previous value when no label matches.
	 */
	private String attrId;
	/**
	 * Ascending when true. sortFirst and the paged search both use it.
	 */
	private boolean boolOrder = true;
	//sort

	private LdapContext searchCtx;

	/**
	 * Entry to open at start in browse mode. setNameDn turns an empty name into null, and initBean
	 * replaces it with its parent.
	 */
	private Name browseNameDN = null;
	/**
	 * Set once the browse target is a suffix or missing, or after initBean finishes. It lets
	 * addSuffix fill the table.
	 */
	private boolean suffFlag = false;
	/**
	 * Per-suffix records that getAllData fills and sortFirst orders in place.
	 */
	private Entries [] suffixSort;
	private UserTaskManager parent_utm;

	private MsgConsole msgConsole;
	/**
	 * Result of the 5.1 level check, always false for z/OS-type servers. It is passed to each
	 * paged search as its extended-operation flag and decides whether Group5 or Group11 stays
	 * shown.
	 */
	private boolean boolTemp = false;

	/**
	 * Set by serverLogon from the logged-in user. It makes initBean skip the level check.
	 */
	private boolean isZ390Server = false;

	public UserTaskManager getUTM() 
	{
		return dit_utm;
	}

	public void setUTM(UserTaskManager inUTM) 
	{
		dit_utm = inUTM;
	}

	public void setParentUTM(UserTaskManager inUTM) 
	{
		parent_utm = inUTM;
	}

	public UserContext getUC() 
	{
		return dit_uc;
	}

	public void setUC(UserContext inUC) 
	{
		dit_uc = inUC;
	}

	/**
	 * Reports the task as ready with an empty message on the status manager set up in initBean.
	 */
	public void verifyChanges() 
	{
		statman.putReady(strTaskName, "");
	}

	public void save() 
	{
	}

	public void setApplicationParms(Hashtable inHashTable) 
	{
		myHashtable = inHashTable;
	}

	public void setTaskName(String inTaskName) 
	{
		strTaskName = inTaskName;
	}

	public void setServerNode(ServerNode inDNode) 
	{
		serverNode = inDNode;
	}

	public void setNameDn(Name inDn) 
	{
		browseNameDN = inDn;
		if (browseNameDN != null  && browseNameDN.size() <= 0)
			browseNameDN = null;
	}

	public String getBaseDN() 
	{
		return (strBaseDN);
	}

	public void setBaseDN(String inBase) throws IllegalUserDataException 
	{
		strBaseDN = inBase;
	}

	public String getFilter() 
	{
		return (strFilter);
	}

	public void setFilter(String inFilter) throws IllegalUserDataException 
	{
		strFilter = inFilter;
	}

	/**
	 * "More..." asks for results past the loaded pages. populateResults(1) then takes the page
	 * held in vecBuffer, or queries again when none is buffered, and the rows are rebuilt before
	 * the handler shows the chosen page.
	 */
	public void setPages(String pageCombo) 
	{
		strPages = pageCombo;
		if (strPages.equalsIgnoreCase("More...")) 
		{
			populateResults(1);
			populateTable();
			tph.setDataStore(vecData, prevFlag);
		}
		tph.setMoreFlag(prevFlag);
		tph.setPages(strPages);
	}

	public String getPages() 
	{
		strPages = tph.getPages();
		return (strPages); 
	}

	public ValueDescriptor[] getPagesList() 
	{

		vdPages = tph.getPagesList();
		return(vdPages);
	}

	/**
	 * Builds one Entries object per name in vecAttrs for sortFirst. The array is sized from
	 * vecRdn, so vecRdn and vecAttrs must have the same length. An entry whose lookup throws is
	 * logged, and its slot keeps only its RDN and an empty object class.
	 */
	public void getAllData() 
	{
		ObjectNode node;
		Attributes attrs = null;
		String[] attrNames = new String[1];
		attrNames[0] = "objectClass";
		suffixSort = new Entries[vecRdn.size()];
		Name inDn;
		String rdn = null;
		String[] allValues = null;
		vecData = new Vector();  

		// The loop runs over vecAttrs while writing into suffixSort, which is sized from vecRdn.
		for (int i = 0; i < vecAttrs.size(); i++) 
		{
			String objectClass = "";
			String modifiedBy = null;

			try {
				inDn = (Name) vecAttrs.elementAt(i);
				rdn = ((Name) vecRdn.elementAt(i)).toString();
				suffixSort[i] = new Entries (rdn, objectClass, null, null, modifiedBy);
				node = new ObjectNode(inDn, ldapServer);
				//objectClass
				attrs = ldapCtx.getAttributes(inDn, attrNames);
				NamingEnumeration ator = attrs.getAll();
				Attribute oc = null;
				//    - find ObjectClass attribute and get its value
				while (ator.hasMore()) 
				{   
					oc = (Attribute)ator.next();
					if (oc.getID().equalsIgnoreCase("objectclass")) 
					{
						// Keeps only the first value of objectClass.
						objectClass = (String)oc.getAll().next();
						break;
					}
				}  

				// Index 0 is createTimestamp, 1 modifiersName, 2 modifyTimestamp. Each may be
				// null, and getDate returns null for a null input.
				allValues = getOprAttributes(inDn);
				modifiedBy = allValues[1];
				Date created = getDate(allValues[0]);
				Date modified = getDate(allValues[2]);

				suffixSort[i] = new Entries (rdn, objectClass, created, modified, modifiedBy);

			} catch (NamingException e) {
				IDSTrace.logError("Error in DITBean.getAllData " +e);
			}
			catch (Exception e) {
				IDSTrace.logError("Error in DITBean.getAllData " + e); 	
			}
		}  
	}

	/**
	 * Sorts the suffix records by one column and rebuilds vecRdn and vecAttrs in the new order.
	 * Only the fixed English labels below are recognized. Any other key, such as the default
	 * "ibm-slapdDN", leaves index 0 and sorts by RDN.
	 */
	public void sortFirst(String sortKey) 
	{
		int sortIndex=0;
		Entries tempEntry = null;

		/*** Sorting Vector Values to be stored based on sort key ***/

		if(sortKey.equalsIgnoreCase("RDN")) 
		{
			sortIndex = 0;
		}
		else if(sortKey.equalsIgnoreCase("object class")) 
		{
			sortIndex = 1;
		}
		else if(sortKey.equalsIgnoreCase("Created")) 
		{
			sortIndex = 2;
		}
		else if(sortKey.equalsIgnoreCase("Last modified")) 
		{
			sortIndex = 3;
		}
		else if(sortKey.equalsIgnoreCase("Last modified by")) 
		{
			sortIndex = 4;
		}

		// Exchange sort: each position i swaps with any later entry that should come before it, so
		// after pass i that slot holds its final entry.
		for (int i = 0; i < suffixSort.length -1 ; i++) 
		{
			for (int j = i + 1; j < suffixSort.length; j++) 
			{
				if (sortIndex == 2 || sortIndex == 3) 
				{
					if (boolOrder) 
					{
						// An entry without a date always trades places, so entries with dates move
						// ahead of it. Ascending trace [null, D1, D0] with D0 before D1: after i=0
						// it is [D0, null, D1], and after i=1 it is [D0, D1, null]. A null date
						// therefore ends up last in both orders.
						if (suffixSort[i].getDate(sortIndex) == null) 					{
							tempEntry = suffixSort[i];
							suffixSort[i] = suffixSort[j];
							suffixSort[j] = tempEntry;
						}
						else if (suffixSort[j].getDate(sortIndex) == null) 
						{
						//do not change
						}
						else if (suffixSort[i].getDate(sortIndex).compareTo(suffixSort[j].getDate(sortIndex)) > 0) 
						{
							tempEntry = suffixSort[i];
							suffixSort[i] = suffixSort[j];
							suffixSort[j] = tempEntry;
						}
					}
					else 
					{
						if (suffixSort[i].getDate(sortIndex) == null) 
						{
							tempEntry = suffixSort[i];
							suffixSort[i] = suffixSort[j];
							suffixSort[j] = tempEntry;
						}
						else if (suffixSort[j].getDate(sortIndex) == null) 
						{
						//do not change
						}
						else if (suffixSort[i].getDate(sortIndex).compareTo(suffixSort[j].getDate(sortIndex)) < 0) 
						{
							tempEntry = suffixSort[i];
							suffixSort[i] = suffixSort[j];
							suffixSort[j] = tempEntry;
						}
					}
				}
				else 
				{
					if (boolOrder) 
					{
						// String order uses case-sensitive compareTo. getString gives "" rather
						// than null for a missing object class or modifier.
						if (suffixSort[i].getString(sortIndex).compareTo(suffixSort[j].getString(sortIndex)) > 0) 
						{  
							tempEntry = suffixSort[i];
							suffixSort[i] = suffixSort[j];
							suffixSort[j] = tempEntry;
						}
					}
					else 
					{
						if (suffixSort[i].getString(sortIndex).compareTo(suffixSort[j].getString(sortIndex)) < 0) 
						{ 
							tempEntry = suffixSort[i];
							suffixSort[i] = suffixSort[j];
							suffixSort[j] = tempEntry;
						}
					}
				}
			}
		}

		// At this point every RDN string is a full suffix DN, because addSuffix fills vecRdn with
		// the suffixes themselves. That is why parsing it again can serve as both the RDN and the
		// full DN. A parse failure stores null.
		vecRdn = new Vector();
		for (int i=0;i<suffixSort.length;i++) 
		{
			Name rdnName = null;
			try {
				rdnName = ldapParser.parse(suffixSort[i].getString(0));
			} catch (NamingException e) {
				IDSTrace.logError("Error in DITBean.sortFirst " + e.toString());
			}
			vecRdn.addElement(rdnName);
		}

		vecAttrs = (Vector)vecRdn.clone();
	}

	/*** Add the attributes to the descriptor ***/
	public void populateTable() {
		Name inDn;
		ObjectNode node = null;
		String objectClass = "";
		String rdn = null;

		Attributes attrs = null;
		String[] attrNames = new String[1];
		attrNames[0] = "objectClass";
		boolean entryExists = true;
		Attribute attribute;

		// Rebuilt from scratch, so the paging handler must be handed vecData again after each
		// call.
		idDirTree = new ItemDescriptor[vecAttrs.size()][6];
		vecData = new Vector();

		for (int i = 0; i < vecAttrs.size(); i++) 
		{
			objectClass = "";
			entryExists = true;
			String modifiedBy = null;
			try {
				inDn = (Name) vecAttrs.elementAt(i);
				rdn = ((Name) vecRdn.elementAt(i)).toString();
				node = new ObjectNode(inDn, ldapServer);

				//objectClass
				try 
				{
					// A missing entry still gets a row, just with a blank object class.
					attrs = ldapCtx.getAttributes(inDn, attrNames);
				}
				catch (NameNotFoundException e) 
				{
					entryExists = false;
				}
				if (entryExists) 
				{
					NamingEnumeration ator = attrs.getAll();
					//    - find ObjectClass attribute and get its value
					while (ator.hasMore()) 
					{   
						attribute = (Attribute)ator.next();
						if (attribute.getID().equalsIgnoreCase("objectclass")) 
						{
							objectClass = (String)attribute.getAll().next();
							break;
						}
					}  
				}
				for (int j=0;j<6;j++) 
				{
					// Each cell gets a name built from its row and column. Column 0's name is the
					// one the child hint is attached to.
					String identifier = "Entry" + i + j;
					idDirTree[i][j] = new ItemDescriptor(identifier,"");
				}
				String[] allValues = getOprAttributes(inDn);
				modifiedBy = allValues[1];
				if (allValues[0] != null) 
				{
					// trimDate turns the server timestamp into the locale's short date.
					allValues[0] = trimDate(allValues[0]);
				}
				if (allValues[2] != null) 
				{
					allValues[2] = trimDate(allValues[2]);
				}
				idDirTree[i][3].setTitle(allValues[0]);  
				idDirTree[i][4].setTitle(allValues[2]); 
				idDirTree[i][5].setTitle(modifiedBy); 

				if (node.hasChildren()) 
				{
					idDirTree[i][0].setImageSrc ("com/ibm/ldap/admin/dit/more.gif");
				}

				// getON reads the selected row's ObjectNode back from column 0.
				idDirTree[i][0].setUserObject(node);
				idDirTree[i][1].setTitle(rdn);
				if (!objectClass.equals("")) 
				{
					idDirTree[i][2].setTitle(objectClass);
				}

				if (i == vecAttrs.size()-1) 
				{
					boolload = false;
				}
				// A row is appended only when nothing above threw. A failing entry is logged and
				// skipped, so vecData can end up shorter than vecAttrs.
				vecData.addElement(idDirTree[i]);

				if (node.hasChildren())
				{
					dit_utm.setHintText(idDirTree[i][0].getName(),msgLoader.format("CHILDHINT"));
				}

			}
			catch(NamingException e) 
			{
				IDSTrace.logError("Error in DITBean.populatetable " + e);
			}
			catch (Exception e) {
				IDSTrace.logError("Error in DITBean.populatetable " + e);
			}
		}

	}

	/**
	 * Selecting the location that is already current sets boolCollapse. Any other value clears it.
	 */
	public void setLocation(String  strEntry) 
	{
		if (strEntry.equals(strLocation)) 
			boolCollapse = true;
		else 
			boolCollapse = false;

		strLocation = strEntry;
	}

	public String getLocation() 
	{
		return (strLocation);
	}

	/**
	 * Rebuilds the combo from the location path and selects its deepest element. That selection
	 * goes through setLocation, so it also recomputes boolCollapse.
	 */
	public ValueDescriptor[] getLocationList() 
	{
		if (!vecLocation.isEmpty()) 
		{
			vdLocation = new ValueDescriptor[vecLocation.size()];
			for (int i = 0; i < vecLocation.size();i++) 
			{
				Name name = (Name)vecLocation.elementAt(i);
				vecLocation.elementAt(i);
				// Each value's identifier is the DN text followed by "128". The Name itself is
				// attached as the user object.
				vdLocation[i] = new ValueDescriptor(name.toString() + "128", name.toString());
				vdLocation[i].setUserObject(name); 
			}
			setLocation(((Name)vecLocation.elementAt(vecLocation.size()-1)).toString());
		}
		else 
		{
			vdLocation = new ValueDescriptor[0];
			setLocation("");
		}
		return(vdLocation);
	}

	public String getOrder() 
	{
		return (strOrder);
	}

	public void setOrder(String sOrder) 
	{
		strOrder = sOrder;
	}

	public ValueDescriptor[] getOrderList() 
	{
		return (vdOrder);
	}

	public String getSortBy() 
	{
		return (strSortBy);
	}

	public void setSortBy(String str) 
	{
		strSortBy = str;
	}

	public ValueDescriptor[] getSortByList() 
	{
		return (vdSortBy);
	}
	public Capabilities getCapabilities() 
	{
		return null;
	}

	public void setConstraints(SearchControls cons) 
	{
		constraints = cons;
	}

	public void load() 
	{
	}

	/**
	 * Throws DMTException when the logon fails. Other exceptions are logged and swallowed, and
	 * suffFlag is still set at the end.
	 */
	public void initBean() throws DMTException 
	{
		if(browseFlag && searchFlag)  
		{
			// In browse mode combined with search, Select and Cancel are shown in place of Ok.
			callShowSearchHide();  
		}
		strBaseDN = "";
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", dit_uc.getLocale());
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", dit_uc.getLocale());
		searchLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.search", dit_uc.getLocale());
		ditLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.dirEntry", dit_uc.getLocale());
		userMgmt = (IDSUserManagement) (dit_uc.getUserObject());
		statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");
		statman.putReady(strTaskName, "");

		if (searchFlag) 
		{
			// The default SortBy label is the RDN entry from whichever resource bundle the current
			// mode uses.
			dit_utm.setValue("SortBy", searchLoader.format("Results.Value2.VALUE"));
		}
		else 
		{
			dit_utm.setValue("SortBy", ditLoader.format("Main.Value9.VALUE"));
		}

		try 
		{
			//if no server node then, logon to be done
			if (serverNode == null) {
				// A caller that already supplied a ServerNode skips logging on. Otherwise any
				// nonzero return code aborts through the DMTException handler below.
				int rc = 0;
				rc = serverLogon();
				if (rc != 0) 
				{
					throw new DMTException();
				}
			}

			try 
			{
				if (!isZ390Server)
				{
					boolTemp = (serverNode.isCompatibleLevel("5.1"));
				}
				else
				{
					boolTemp = false;
				}
			}
			catch (NumberFormatException nfe) {
				IDSTrace.logError("Error in DitBean.initBean " + nfe.toString());
			}
			// Servers below the required level, or whose level check failed, lose the sort group
			// for the current mode.
			if (boolTemp == false)
			{
				if (!searchFlag) 
				{
					dit_utm.setShown("Group5", false);
				}
				else 
				{
					dit_utm.setShown("Group11", false);
				}
			}

			boolload = true;
			schemaDnNode = serverNode.getSchemaNode();
			ldapServer = serverNode.getLDAPServer();
	
			try 
			{
				nameSrvName = new CompositeName(ldapServer.getName());
			} catch (InvalidNameException e) {
				IDSTrace.logError("Error in DITBean.initBean " +e);
			}
			ldapCtx = ldapServer.getDirCtx();
			// Example: with the default limit of 201, noOfPages is 201/20+1 = 11 and perPage stays
			// 20. With a limit of 10, noOfPages is 1 and perPage becomes 10.
			pageSize = getPageSizeLimit();

			if (pageSize > 0) 
			{
				noOfPages = pageSize/perPage;
				noOfPages ++;

				if (pageSize < 20) 
				{
					perPage = pageSize;
				}
			}

			tph = new TablePagingHandler(dit_utm, "Table1", "PageCombo");
			tph.setMsgLoader(msgLoader);
			tph.setPageSize(pageSize);
			tph.setNoOfPages(noOfPages);
			tph.setPerPage(perPage);

			try 
			{
				ldapParser = ldapCtx.getNameParser("");
			} catch (NamingException e) {
				IDSTrace.logError("Error in DITBean.initBean " + e);
			}

			msgConsole = new MsgConsole(dit_uc.getLocale());
			constraints = new SearchControls();
			constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);		

			Vector today = new Vector();

			if (!searchFlag) 
			{
				// Browse mode lists the suffixes first. The path then starts at the server name.
				serverNode.getRootDSE();
				refresh();
				addSuffix();
				vecLocation = new Vector();
				vecLocation.add(nameSrvName);

				// Only on the first load toward a preset browse DN: collects its ever shorter
				// prefixes until one is a suffix, then stores them in the path shortest first. The
				// first prefix, which is the name minus its last component, becomes browseNameDN,
				// and onExpand(true) lists that prefix's children.
				if (browseFlag && !suffFlag) 
				{
					browseNameDN.getAll();
					int no = browseNameDN.size()-1;
	
					for (int k=0;k<browseNameDN.size();k++) 
					{
						Name bDN = browseNameDN.getPrefix(no);
						if (k == 0) 
						{
							browseNameDN = bDN;
						}
						today.add(bDN); 

						if (vecSuffix.contains(bDN)) 
						{
							break;
						}
						no--;
					}
					for (int p = today.size(); p > 0; p--) 
					{
						vecLocation.add(today.elementAt(p-1));
					}
					onExpand(true);
				}
			}
			else 
			{
				// Search mode starts at the server root and loads the first page of results
				// directly.
				vecSuffix = (Vector)serverNode.getSuffixes().clone();
				setLocation(nameSrvName.toString());
				getEntries();
			}
		}  
		catch (DMTException e)
		{
			// Only browse mode posts the connection error to the status manager. Both modes
			// rethrow to the caller.
			if (!searchFlag) 
			{
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				IDSTrace.logError("Error in DITBean.initBean Cannot connect to server");
			}
			throw new DMTException();
		}
		catch (Exception e) {
			IDSTrace.logError("Error in DITBean.initBean "+ e);
		}
		suffFlag = true;
	}

	/**
	 * Runs the search and shows its first page. No results at all throws DMTException, which
	 * reaches the caller unless it is caught, as initBean does.
	 */
	public void getEntries() 
	{
		vecAttrs = searchEntries();
		if (vecAttrs.isEmpty()) 
		{
			throw new DMTException();
		}
		populateTable();
		tph.init();
		tph.setDataStore(vecData, prevFlag);
		tph.load();				
		dit_utm.refreshElement("PageCombo");
	}  

	public void setSearchCtx(LdapContext ctx) 
	{
		searchCtx = ctx;
	}
 
	public Vector searchEntries() 
	{
		strFilter = strCondition;
		for (int i = 0; i < vecBase.size(); i++) 
		{
			// Example: bases o=a and o=b append "(o=a)(o=b)" to the current value.
			strBaseDN = strBaseDN + "("+ ((Name)vecBase.elementAt(i)).toString() + ")";
		} 
		vecBuffer = null;
		psr = new PagedSearchResults(searchCtx, vecBase, strCondition, searchControls, pageSize);
		psr.setExtOp(boolTemp);

		if (isSort) 
		{
			psr.setSortAttrs(attrId, boolOrder);
		} 
		psr.setParam(statman, strTaskName, msgConsole);
		if (!boolload) 
		{
			if (psr.hasMore()) 
			{
				psr.close();
			}
		}
		populateResults(1);
		return (vecAttrs);  
	}

	/**
	 * Reads ibm-slapdpagesizelmt from the RDBM backend configuration entry. A missing entry or
	 * attribute, a lookup error or a non-numeric value all leave -1, which becomes 201.
	 */
	public int getPageSizeLimit() 
	{

		int limit = -1;
		Attributes attrs = null;
		//"dn: cn=Directory,cn=RDBM Backends,cn=IBM Directory,cn=Schemas,cn=Configuration"

		String dn = "cn=Directory,cn=RDBM Backends" + "," + "cn=IBM Directory" + "," + "cn=Schemas" + "," + "cn=Configuration";
		String[] attrNames = new String[1];
		attrNames[0] = "ibm-slapdpagesizelmt";

		try 
		{
			attrs = ldapCtx.getAttributes(dn, attrNames);
			NamingEnumeration ator = attrs.getAll();
			Attribute attribute = null;
			String name = null;

			while (ator.hasMore()) 
			{
				attribute = (Attribute)ator.next();
				name = attribute.getID();
				limit = Integer.parseInt((String)attribute.get());
			}
		}
		catch (NameNotFoundException e) 
		{
		}
		catch (NamingException e) {
			IDSTrace.logError("Error in DITBean.getPageSizeLimit "+e);
		}
		catch (Exception e) {
			IDSTrace.logError("Error in DITBean.getPageSizeLimit "+e);
		}
		if (limit == -1) 
		{
			limit = 201;
		}
		return limit;
	}

	public void refresh() 
	{
		serverNode.setRootDSEAttributes();
	}

	/**
	 * The order matters: re-read the suffixes, drop cn=pwdpolicy in browse mode, build and sort
	 * the records, and only then fill the table. The table is filled only when not browsing, or
	 * when the browse target is a suffix or absent, so it does not flash the suffix list before
	 * initBean expands to the target.
	 */
	public void addSuffix() 
	{ 
		serverNode.setRootDSEAttributes();
		boolload = true;
		vecAttrs = (Vector)serverNode.getSuffixes().clone();
		vecSuffix = (Vector)serverNode.getSuffixes().clone();
		vecRdn = (Vector)serverNode.getSuffixes().clone();

		if(browseFlag) 
		{
			hideSuffixes(true, true, true);
		}

		getAllData();
		sortFirst(strSortBy);

		if (vecSuffix.contains(browseNameDN) || (browseNameDN == null)) 
		{
			suffFlag = true;
		}

		if ((!browseFlag) || (suffFlag)) 
		{
			populateTable();
			tph.init();
			tph.setDataStore(vecData, false);
			tph.load();
 
			dit_utm.refreshElement("PageCombo");
		}
	}

	/**
	 * Only the pwdPolicy flag affects the result. In every case vecAttrs and vecRdn are reset to
	 * copies of the remaining suffixes unless the parse fails.
	 */
	public void hideSuffixes(boolean inSchema, boolean pwdPolicy, boolean configuration) 
	{
		try 
		{
			if (pwdPolicy) 
			{
				Name inDn = ldapParser.parse("cn=pwdpolicy");

				if (vecSuffix.contains(inDn)) 
				{
					vecSuffix.remove(inDn);
				}
			}
			vecAttrs = (Vector)vecSuffix.clone();
			vecRdn = (Vector)vecSuffix.clone();
		} catch (NamingException e) {
			IDSTrace.logError("Error in DITBean.hideSuffixes " + e.toString());
		}
	}

	public void actionPerformed(TaskActionEvent tae) 
	{
		// Commands up to ACL must match case exactly. Sort, Select, Prev, Go and Next are matched
		// ignoring case.
		String actionCommand = tae.getActionCommand();

		if (actionCommand.compareTo("Expand") == 0) 
		{
			// Location is stored first because onExpand and onCollapse depend on the current
			// location and its collapse flag.
			dit_utm.storeElement("Location");	
			onExpand(false);
		}
		else if (actionCommand.compareTo("Collapse") == 0) 
		{
			dit_utm.storeElement("Location");	
			onCollapse();
		}
		else if (actionCommand.compareTo("EditAttr") == 0) 
		{
			showBrowseFlag = false;
			copyFlag = false;
			editAttributes();
		}
		else if (actionCommand.compareTo("Copy") == 0) 
		{
			showBrowseFlag = true;
			copyFlag = true;   
			editAttributes();
		}
		else if (actionCommand.compareTo("Search") == 0) 
		{
			onSearch();
		}
		else if (actionCommand.compareTo("Delete") == 0) 
		{
			boolean errorCheck = false;
			ObjectNode entrySel = null;
			entrySel = getON();
			// true means the selected entry is the logged-in user's own DN. A null selection
			// returns false and is handled by the next test.
			errorCheck = checkUserDNs(entrySel);
			if (entrySel == null)
			{
				TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("SELECT_ENTRY"), 2);
				msg.invoke();
			}
			else if(!errorCheck) 
			{  
				Name name = (Name)getON().getName();
				Delete delete = new Delete(ldapServer, name, dit_utm, ldapParser);
				delete.setUT(msgLoader);
				delete.deleteObject(name);	

				// After deleting a non-suffix entry, the table re-lists its parent. The parent is
				// the DN text with the component at index size-1 and the following comma removed.
				// If that component is the leftmost RDN, "cn=a,ou=b,o=c" gives "ou=b,o=c".
				// Deleting a suffix rebuilds the suffix list instead.
				if (!vecSuffix.contains(entrySel.getName())) 
				{
					String str = name.toString().substring(name.get(name.size()-1).length());
					StringBuffer sb = new StringBuffer(str);
					int pos = sb.indexOf(",");
					String s = sb.substring(pos + 1); 
					Name newDN = null;

					try {
						newDN = ldapParser.parse(s);
					} catch (NamingException e) {
						IDSTrace.logError("Error in DITBean.editAttributes " + e); 	 
					}
					vecAttrs = getChildren(newDN, strCond, constraints);	
					populateTable();
					tph.init();
					tph.setDataStore(vecData, prevFlag);
					tph.load();
					dit_utm.refreshElement("PageCombo");
					dit_utm.refreshElement("Location");
				}
				else 
				{
					addSuffix();
				}
			}
			else
			{
				// the logged-in user's own entry cannot be deleted
				msgConsole.writeMsg(msgConsole.msgString("DELOBJERROR", entrySel.toString(), ""),MsgConsole.ERROR, dit_utm);
			}			
		}
		else if (actionCommand.compareTo("AddAux") == 0) 
		{   
			showBrowseFlag = false;
			onAddAux();
		}
		else if (actionCommand.compareTo("DelAux") == 0) 
		{
			onDelAux();
		}
		else if (actionCommand.compareTo("Add") == 0) 
		{
			showBrowseFlag = true;
			onAdd();
		}
		else if (actionCommand.compareTo("ACL") == 0) 
		{
			ObjectNode entrySel = null;
			Name configName = null;
			entrySel = getON();
			try
			{
				configName = ldapParser.parse("cn=configuration");
			}
			catch(NamingException e)
			{
				e.printStackTrace();
			}
			// Entries whose names begin with cn=configuration get a message, then
			// IllegalUserDataException aborts the action.
			if(entrySel != null && entrySel.getName().startsWith(configName) == true) // no ACL editing for entries under cn=configuration
			{
				TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("CONFIG_ACL"), 2);
				msg.invoke();
				throw new IllegalUserDataException();
			}
			else if (entrySel != null) 
			{
				EditAclPanel panel = new EditAclPanel(entrySel);
				panel.setParentUTM(dit_utm);
				panel.setUserContext(dit_uc);
				panel.setApplicationParms(myHashtable);
				panel.setServerParameters(serverNode, schemaDnNode);
				panel.init();

				// After the ACL panel returns, the view is reloaded the same way as after a
				// delete: the parent's children, or the suffix list for a suffix.
				if (!vecSuffix.contains(entrySel.getName())) 
				{
					Name name = entrySel.getName(); //get the name
					Name newDN = null;
					String str = name.toString().substring(name.get(name.size()-1).length());
					StringBuffer sb = new StringBuffer(str);
					int pos = sb.indexOf(",");
					String s = sb.substring(pos + 1); 
					try {
						newDN = ldapParser.parse(s);
					} catch (NamingException e) {
						IDSTrace.logError("Error in DITBean.editAttributes " + e); 	 
					}
					vecAttrs = getChildren(newDN, strCond, constraints);	
					populateTable();
					tph.init();
					tph.setDataStore(vecData, prevFlag);
					tph.load();
					dit_utm.refreshElement("PageCombo");
				}
				else {
					addSuffix();
				}

				dit_utm.refreshElement("Table1");							
			}	
		}
		else if (actionCommand.compareToIgnoreCase("Sort") == 0) 
		{ 
			dit_utm.storeElement("SortBy");
			dit_utm.storeElement("Order");

			// isSort stays true only for this reload, so the new paged search carries attrId and
			// boolOrder. It is cleared at the end of the branch.
			isSort = true;  
			strOrder = dit_utm.getValue("Order");
			strSortBy = dit_utm.getValue("SortBy");

			if(searchFlag) 
			{
				// Order and SortBy hold localized labels, so they are compared with the bundle
				// text of the current mode.
				if (strOrder.equalsIgnoreCase(searchLoader.format("Results.Value11.VALUE")))
				{
					boolOrder = true; //ascending
				}
				else
				{
					boolOrder = false;
				}
			}
			else 
			{
				if (strOrder.equalsIgnoreCase(ditLoader.format("Main.Value7.VALUE")))
				{
					boolOrder = true; //ascending
				}
				else
				{
					boolOrder = false;
				}
			}

			if(searchFlag) 
			{
				if (strSortBy.equalsIgnoreCase(searchLoader.format("Results.Value2.VALUE"))) //RDN
				{
					attrId = "ibm-slapdDN";
				}
				else if (strSortBy.equalsIgnoreCase(searchLoader.format("Results.Value3.VALUE"))) //Object Class
				{
					attrId = "objectclass";
				}
				else if (strSortBy.equalsIgnoreCase(searchLoader.format("Results.Value4.VALUE"))) //Created TimeStamp
				{
					attrId = "createTimestamp";
				}
				else if (strSortBy.equalsIgnoreCase(searchLoader.format("Results.Value5.VALUE"))) //Modified TimeStamp
				{
					attrId = "modifyTimestamp";
				}
				else if (strSortBy.equalsIgnoreCase(searchLoader.format("Results.Value10.VALUE")))
				{ 
					attrId = "modifiersName";
				}
			}
			else 
			{
				if (strSortBy.equalsIgnoreCase(ditLoader.format("Main.Value9.VALUE"))) //RDN
				{
					attrId = "ibm-slapdDN";
				}
				else if (strSortBy.equalsIgnoreCase(ditLoader.format("Main.Value6.VALUE"))) //Object Class
				{
					attrId = "objectclass";
				}
				else if (strSortBy.equalsIgnoreCase(ditLoader.format("Main.Value14.VALUE"))) //Created TimeStamp
				{
					attrId = "createTimestamp";
				}
				else if (strSortBy.equalsIgnoreCase(ditLoader.format("Main.Value15.VALUE"))) //Modified TimeStamp
				{
					attrId = "modifyTimestamp";
				}
				else if (strSortBy.equalsIgnoreCase(ditLoader.format("Main.Value16.VALUE")))
				{
					attrId = "modifiersName";
				}
			}

			if (!searchFlag) 
			{
				Name inDn = null;

				if ((getLocation() != null) && (getLocation().length() > 0))
				{
					try {
						inDn = ldapParser.parse(getLocation());
					} catch (NamingException e) {
						IDSTrace.logError("Error in DITBean.actionPerformed is " + e);
					}

					// At the server root the suffix list is rebuilt and sorted by sortFirst. Any
					// deeper location is fetched again with server-side sorting.
					if (getLocation().equalsIgnoreCase(nameSrvName.toString())) 
					{
						refresh();
						addSuffix();
					}
					else 
					{
						vecAttrs = getChildren(inDn, strCond, constraints);
						populateTable();
						tph.init();
						tph.setDataStore(vecData, prevFlag);
						tph.load();			
						dit_utm.refreshElement("PageCombo");
					}
				}
			}
			else 
			{
				getEntries();
			} 
			isSort = false;
		}
		else if (actionCommand.compareToIgnoreCase("Select") == 0) 
		{  
			selName = getON().getName();
			verifyChanges();
			save();
			dit_utm.dispose();
		}
		else if (actionCommand.compareToIgnoreCase("Prev") == 0) 
		{  
			// Page navigation works entirely on the data already handed to the paging handler.
			tph.prev();
		}
		else if (actionCommand.compareToIgnoreCase("Go") == 0) 
		{ 
			tph.go();
		}
		else if (actionCommand.compareToIgnoreCase("Next") == 0) 
		{ 
			tph.next();
		}
	}

	/**
	 * expSuffix true is the initial expansion from initBean, using browseNameDN without a
	 * selection. In that case the path is not extended, because initBean has already built it.
	 */
	public void onExpand(boolean expSuffix) 
	{
		ObjectNode entrySel = null;
		Name inDn = null;
		ItemDescriptor[] idRow = new ItemDescriptor[5];

		if (expSuffix) 
		{
			inDn = browseNameDN;  
		}
		else 
		{
			entrySel = getON();
		}
		if (entrySel == null && !expSuffix) 
		{
			TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("SELECT_ENTRY"), 2);
			msg.invoke();
		}
		else 
		{
			if (!expSuffix) inDn = entrySel.getName(); 
			inDn.toString();
			// Nodes the ObjectNode reports as having no children are refused with a message
			// instead of being listed.
			if (!expSuffix && !entrySel.hasChildren()) 
			{
				TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("LEAF_NODE"), 2);
				msg.invoke();
			}
			else 
			{
				vecAttrs.removeAllElements();
				vecAttrs = getChildren(inDn,strCond,constraints);

				// In browse mode an empty child list drops the preset target and falls back to the
				// suffix list with a fresh path.
				if (browseFlag && vecAttrs.isEmpty()) 
				{
					browseNameDN = null;
					vecLocation = new Vector();
					vecLocation.add(nameSrvName);
					addSuffix();
					return;
				}
				else 
				{
					if (!expSuffix) vecLocation.add(inDn);
					populateTable();
					tph.init(); 
					tph.setDataStore(vecData, prevFlag);
					tph.load();
				}

				if (!expSuffix) 
				{
					dit_utm.refreshElement("PageCombo");
					dit_utm.refreshElement("Location");
				}
			}
		}
	}

	/**
	 * Re-selecting the current location steps one level up: the previous path element is set as
	 * location, which clears boolCollapse, and the method runs again. Example: path [server, o=c,
	 * ou=b] with ou=b chosen again makes no=2. The recursive call lists o=c's children and trims
	 * the path to [server, o=c]. A path holding only the server name gets the TOP_LEVEL message.
	 */
	public void onCollapse() 
	{
		Name inDn = null;
		try {
			inDn = ldapParser.parse(getLocation());
		} catch (NamingException e) {
			IDSTrace.logError("Error in DITBean.onCollapse is " + e);
		}
		int no = vecLocation.indexOf(inDn);  
		if (boolCollapse) 
		{  
			if (vecLocation.size() > 1) 
			{
				String loc = ((Name)vecLocation.elementAt(no-1)).toString();
				setLocation(loc);
				onCollapse();
			}
			else 
			{
				TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("TOP_LEVEL"), 2);
				msg.invoke();
			}	  
			return;
		}
		// Choosing the server name resets the path and lists the suffixes.
		if (getLocation().equalsIgnoreCase(nameSrvName.toString())) 
		{
			vecLocation.removeAllElements();
			vecLocation.add(nameSrvName);
			refresh();
			addSuffix();
			dit_utm.refreshElement("Location");
		}
		else 
		{
			vecAttrs = getChildren(inDn, strCond, constraints);
			populateTable();
			tph.init();
			tph.setDataStore(vecData, prevFlag);
			tph.load();				
			dit_utm.refreshElement("PageCombo");		
			if (!boolCollapse) 
			{	
				// Choosing an earlier element drops every path entry below it.
				for (int k = vecLocation.size()-1; k > no; k--) 
				{
					vecLocation.removeElementAt(k);
				}
			}
			else 
			{
				vecLocation.removeElementAt(vecLocation.size()-1);
			}
			dit_utm.refreshElement("Location");
		}
	}

	/**
	 * strSel is set to the parent first, because populateResults builds full DNs by appending each
	 * returned name to it. The result is the vecAttrs field itself, refilled with page 1.
	 */
	public Vector getChildren(Name parentName, String strCondition, SearchControls constraints) 
	{
		moreFlag = false;
		vecBuffer = null;
		strSel = parentName.toString();
		psr = new PagedSearchResults (ldapCtx, parentName, strCondition, pageSize);
		psr.setExtOp(boolTemp);

		psr.setParam(statman, strTaskName, msgConsole);
		if (!boolload) 
		{
			if (psr.hasMore()) 
			{
				psr.close();
			}
		}
		if (isSort) 
		{
			psr.setSortAttrs(attrId, boolOrder);
		} 
		populateResults(1);

		dit_utm.refreshElement("Location");
		return (vecAttrs);
	}

	/**
	 * Fills vecAttrs and vecRdn from page pageNo, or from the page buffered by the previous call.
	 * When more results remain, it fetches the following page into vecBuffer ahead of time. An
	 * empty prefetch clears both flags. Any exception leaves the vectors holding what was added
	 * before the failure.
	 */
	public void populateResults(int pageNo) 
	{
		Vector tempData = null;
		Vector tempData2 = new Vector();
		Vector vecTempRdn = null;
		String entry;
		Name inDn = null;
		Name tempName = null;
		vecAttrs = new Vector();
		vecRdn = new Vector();
		int j = 0;
		prevFlag = moreFlag;

		try 
		{
			if (vecBuffer == null)
			{
				if (!searchFlag) 
					tempData = psr.getSearchResults(pageNo);
				else 
					tempData = psr.onSearch(pageNo);
				moreFlag = psr.hasMore();
				prevFlag = moreFlag;
			}
			else
			{
				tempData = (Vector)vecBuffer.clone();
			}
			if(moreFlag) 
			{
				if (!searchFlag) 
					vecBuffer = psr.getSearchResults(pageNo+1);
				else 
					vecBuffer = psr.onSearch(pageNo+1);
				if (vecBuffer.size() == 0) 
				{							
					moreFlag = false;
					prevFlag = false;
				}
				moreFlag = psr.hasMore();
			}

			if (!searchFlag) 
			{
				// In browse mode the results are name strings relative to strSel. Example: strSel
				// "o=c" and entry "ou=b" give a full name that is the parsed "o=c" plus "ou=b",
				// with "ou=b" parsed again as the row's RDN.
				for (j=0; j < tempData.size(); j++) 
				{
					entry = (String)tempData.elementAt(j);
					entry = new String(entry);
					strSel = new String (strSel);
					Name newName = null;
					Name newRdn = null;
					Name pDN = null;
					try {
						pDN = ldapParser.parse(strSel);
						newRdn = new CompositeName(entry);
						newName = pDN.addAll(newRdn);
						newRdn = ldapParser.parse(newRdn.get(0));
					} catch (NamingException e) {
						IDSTrace.logError("Error in DITBean.populateResults is " + e);
					}
					inDn = newName;  
					inDn.toString();
					vecAttrs.addElement(inDn);
					vecRdn.addElement(newRdn);
				}
			}
			else 
			{
				// Search results are already Names. The full DN doubles as the displayed RDN.
				for (int i = 0; i < tempData.size(); i++) 
				{
					inDn = (Name)tempData.elementAt(i);  
					vecAttrs.addElement(inDn);
					vecRdn.addElement(inDn);
				}
			} 
		} catch (Exception e) {
			IDSTrace.logError("Error in DITBean.populateResults is " + e);
		}
	}

	public boolean isSuffix(Name inDn) 
	{
		return vecSuffix.contains(inDn);
	}

	/**
	 * Returns an array of three: created, modifier, modified. An element stays null when the entry
	 * or that attribute is missing.
	 */
	public String[] getOprAttributes(Name inDn) {
		String[] oprValues = new String[3];
		Attributes attrs = null;
		Attribute attribute; 
		String nextValue = null;
		String attrName = null;
		boolean entryExists = true;

		try {
			LdapContext ctx = ldapServer.getDirCtx();
			try 
			{
				attrs = ctx.getAttributes(inDn, strOperAttr);
			}
			catch (NameNotFoundException e) 
			{
				entryExists = false;
			}
			if (entryExists) 
			{
				NamingEnumeration ator = attrs.getAll();
				while (ator.hasMore()) 
				{
					attribute = (Attribute)ator.next();
					attrName = attribute.getID().trim();
					if (attrName.equalsIgnoreCase("createTimestamp")) 
					{
						nextValue = (String)attribute.get();
						oprValues[0] = nextValue;
					}
					else if (attrName.equalsIgnoreCase("modifiersName")) 
					{
						nextValue = (String)attribute.get();
						oprValues[1] = nextValue;
					}
					else if (attrName.equalsIgnoreCase("modifyTimestamp")) 
					{
						nextValue = (String)attribute.get();
						oprValues[2] = nextValue;
					}
				}
			}
		} 
		catch (NameNotFoundException e) 
		{
		}
		catch (NamingException e) 
		{
			IDSTrace.logError("Error in DITBean.getOprAttributes : " + e);
		}
		return oprValues;
	}

	/**
	 * Expects the server timestamp to start with four year digits, two month digits and two day
	 * digits. The month is shifted down by one for Calendar, so "03" becomes 2. A shorter string
	 * throws StringIndexOutOfBoundsException.
	 */
	public String trimDate(String date) 
	{
		String year = null;
		String month = null;
		String day = null;
		year = date.substring(0,4);
		month = date.substring(4,6);
		day   = date.substring(6,8);
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day)); 

		return (DateFormat.getDateInstance(DateFormat.SHORT, dit_uc.getLocale()).format(cal.getTime()));
	}   

	/**
	 * Same parsing as trimDate, but it returns the Date and returns null for null input. The time
	 * of day comes from the current clock, so sortFirst effectively compares these values by day.
	 */
	public Date getDate(String inDate) 
	{
		String year = null;
		String month = null;
		String day = null;
		Date date = null;

		if (inDate != null) 
		{
			year = inDate.substring(0,4);
			month = inDate.substring(4,6);
			day   = inDate.substring(6,8);
			Calendar cal = Calendar.getInstance();
			cal.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
			DateFormat dateformat = DateFormat.getDateInstance(DateFormat.SHORT, dit_uc.getLocale());

			date = cal.getTime();
		}
		return date;
	}

	public void editAttributes() 
	{
		Name newRdn = null;
		ObjectNode entry = null;
		entry = getON();

		EditAttr edAttr = new EditAttr(serverNode, entry);

		if (entry != null) 
		{
			edAttr.setParentUTM(getUTM());
			edAttr.setUserContext(getUC());
			edAttr.setShow(showBrowseFlag);
			edAttr.setCopyFlag(copyFlag);
			edAttr.setApplicationParms(myHashtable);
			edAttr.init();

			// After the editor closes, the table reloads the parent's children, found by the same
			// string trimming as in Delete, or the suffix list when a suffix was edited.
			if (!vecSuffix.contains(entry.getName())) 
			{
				Name name = entry.getName(); //get the name

				String str = name.toString().substring(name.get(name.size()-1).length());
				StringBuffer sb = new StringBuffer(str);
				int pos = sb.indexOf(",");
				String s = sb.substring(pos + 1); 

	
				try {
					newRdn = ldapParser.parse(s);
				} catch (NamingException e) {
					IDSTrace.logError("Error in DITBean.editAttributes " + e); 	 
				}
				vecAttrs = getChildren(newRdn, strCond, constraints);	
				populateTable();
				tph.init();
				tph.setDataStore(vecData, prevFlag);
				tph.load();
				dit_utm.refreshElement("PageCombo");			    
			}
			else {
				addSuffix();
			}

			dit_utm.refreshElement("Table1");							
		}
		else 
		{
			TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("SELECT_ENTRY"), 2);
			msg.invoke();
		}
	}

	public void onSearch()
	{
		// This local shadows the searchFlag field. It is true only in browse mode, where the entry
		// picked in the search becomes selName and this panel is closed.
		boolean searchFlag = false;
		if(browseFlag) {
			searchFlag = true;
		}
		ObjectNode entrySel = getON();
		Name newRdn = null;

		// With no selection, the first suffix serves as the search's starting entry. This throws
		// when there are no suffixes.
		if(entrySel == null)
		{
			entrySel = new ObjectNode((Name)vecSuffix.elementAt(0),ldapServer);
		}

		Search search = new Search();
		search.setServerNode(serverNode);
		search.setObjectNode(entrySel);
		search.setParentUTM(getUTM());
		search.setUserContext(getUC());
		search.setBrowseFlag(searchFlag);
		search.setApplicationParms(myHashtable);
		search.init();

		if (!vecSuffix.contains(entrySel.getName())) {
			Name name = entrySel.getName(); //get the name

			String str = name.toString().substring(name.get(name.size()-1).length());
			StringBuffer sb = new StringBuffer(str);
			int pos = sb.indexOf(",");
			String s = sb.substring(pos + 1); 

			try {
				newRdn = ldapParser.parse(s);
			} catch (NamingException e) {
				IDSTrace.logError("Error in DITBean.editAttributes " + e); 	 
			}
			vecAttrs = getChildren(newRdn, strCond, constraints);	
			populateTable();
			tph.init();
			tph.setDataStore(vecData, prevFlag);
			tph.load();
			dit_utm.refreshElement("PageCombo");
		}
		else {
			addSuffix();
		}

		dit_utm.refreshElement("Table1");

		if (searchFlag) 
		{
			selName = search.getSelected();
			dit_utm.dispose();	
		}
	}

	/**
	 * Returns the ObjectNode of the first selected row. No selection, or a row without a node, is
	 * logged and returns null.
	 */
	public ObjectNode getON() 
	{
		int [] rows;
		ItemDescriptor[] idRow = new ItemDescriptor[6];
		ObjectNode entry = null;
		Name name = null;
		String local = "";

		try{
			rows = dit_utm.getSelectedRows("Table1");
			idRow = dit_utm.getRow("Table1",rows[0]);

			if (idRow != null) 
			{
				entry = (ObjectNode)idRow[0].getUserObject();
				name = entry.getName();
				local = name.toString();
			}
		}  catch (ArrayIndexOutOfBoundsException e) 
		{
			IDSTrace.logError("Error in DITBean.getON is " + e);
		} catch (NullPointerException e) 
		{
			IDSTrace.logError("Error in DITBean.getON is " + e);
		}		
		return (entry);
	}

	public void onAddAux() 
	{
		Name inDn = null;

		ObjectNode entrySel = getON();
		if (entrySel != null) 
		{
			String str = entrySel.toString();
			Auxiliary auxPanel = new Auxiliary(serverNode, entrySel);
			auxPanel.setApplicationParms(myHashtable);
			auxPanel.setParentUTM(getUTM());
			auxPanel.setUserContext(getUC());
			auxPanel.init();

			// After the panel returns, the current location is listed again, or the suffix list is
			// rebuilt at the server root.
			if (!getLocation().equalsIgnoreCase(nameSrvName.toString())) 
			{
				String loc = getLocation();
				try {
					inDn = ldapParser.parse(loc);
				} catch (NamingException e) {
					IDSTrace.logError("Error in DITBean.editAttributes " + e); 	 
				}
				vecAttrs = getChildren(inDn, strCond, constraints);
				populateTable();
				tph.init();
				tph.setDataStore(vecData, prevFlag);
				tph.load();
				dit_utm.refreshElement("PageCombo");
			}
			else 
			{
			addSuffix();
			}
		}
		else 
		{
			TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("SELECT_ENTRY"), 2);
			msg.invoke();
		}
	}

	public void onDelAux() 
	{
		ObjectNode entrySel = getON();
		Vector vecResults = new Vector();
		if (entrySel != null) 
		{	
			String str = entrySel.toString();
			DeleteAuxiliaryPanel delEntry = new DeleteAuxiliaryPanel(serverNode, entrySel);
			delEntry.setApplicationParms(myHashtable);
			delEntry.setParentUTM(getUTM());
			delEntry.setUserContext(getUC());
			// The panel fills vecResults. Any element there triggers the NO_AUX message.
			delEntry.setReturnVec(vecResults);
			delEntry.init();

			if (!vecResults.isEmpty()) 
			{
				//PopUp dialog for no auxiliary
				String str2 = msgLoader.format("NO_AUX");
				TaskMessage msg = new TaskMessage(this.dit_utm, str2, 2);
				msg.invoke();
			}
		}

		else 
		{
			//Popup dialog for selecting an entry
			TaskMessage msg = new TaskMessage(dit_utm, msgLoader.format("SELECT_ENTRY"), 2);
			msg.invoke();
		}
	}

	public void onAdd() 
	{
		ObjectNode entrySel = getON();

		// With no selection, the first suffix is given to the Add panel as the parent.
		if(entrySel == null)
		{
			entrySel = new ObjectNode((Name)vecSuffix.elementAt(0),ldapServer);
		}
		Add entryAdd = new Add();
		entryAdd.setServerNode(serverNode);
		entryAdd.setObjectNode(entrySel);
		entryAdd.setShow(showBrowseFlag);
		entryAdd.setParentUTM(getUTM());
		entryAdd.setUserContext(getUC());
		entryAdd.setApplicationParms(myHashtable);
		entryAdd.init();

		if(!getLocation().equalsIgnoreCase(nameSrvName.toString()))
		{
			Name inDn = null;

			String loc = getLocation();

			try {
				inDn = ldapParser.parse(loc);
			} catch (NamingException e) {
				IDSTrace.logError("Error in DITBean.editAttributes " + e); 	 
			}
			vecAttrs = getChildren(inDn, strCond, constraints);
			populateTable();
			tph.init();
			tph.setDataStore(vecData, prevFlag);
			tph.load();
			dit_utm.refreshElement("PageCombo");	
		}
		else 
		{
			addSuffix();
		}
	}

	public void callShowSearchHide() 
	{
		dit_utm.setShown("Select", true);
		dit_utm.setShown("Cancel", true);
		dit_utm.setShown("Ok", false);
	}

	public Name getSelected() 
	{
		return selName;
	}

	/**
	 * Switches the bean into search mode. Call it before initBean so the search runs instead of
	 * the suffix listing.
	 */
	public void setSearchInfo(SearchControls constraints, Vector scope, String filter) 
	{
		searchFlag = true;
		searchControls = constraints;
		vecBase = scope;
		strCondition = filter;
	}

	public void setBrowseFlag(boolean inBrowse) 
	{
		browseFlag = inBrowse;
	}

	public void setSearchFlag(boolean inSearch) 
	{
		searchFlag = inSearch;
	}

	/**
	 * Connects with the logged-in user's credentials to the server for that user's host. It
	 * returns 0 and sets serverNode once a directory context exists, and returns 1 otherwise.
	 */
	private int serverLogon() 
	{
		int retval = 1;
		IDSUserManagement managerObj = (IDSUserManagement) dit_uc.getUserObject();
		IDSUser user = (IDSUser) managerObj.getObject("IDSUser");
		isZ390Server = user.isZ390Server();
		IDSServersInfo serversInfoObj = (IDSServersInfo)managerObj.getObject("IDSServersInfo");
		IDSSchemaDataManager schemaDataManagerObj = (IDSSchemaDataManager)managerObj.getObject("IDSSchemaDataManager");
		IDSServerInfo serverInfo = serversInfoObj.getServer(user.getLDAPHostName());
		LDAPServer server = new LDAPServer( user, serverInfo, dit_uc.getLocale());
		if (server.getDirCtx() != null)
		{
			serverNode = new ServerNode(server, serverInfo, schemaDataManagerObj);
			retval = 0;
		}
		else
		{
			IDSTrace.logError("Error: cannot connect to LDAP Server in DITBean.serverLogon");
			retval = 1;
		}
		return retval;

	}

	/**
	 * Returns true only when the selection's name equals the logged-in user's DN after parsing.
	 * Parse and lookup errors are logged and give false.
	 */
	public boolean checkUserDNs(ObjectNode pSelected) 
	{
		boolean validDN = false;
		IDSUser userObj;
		String userDN ="";
		if (pSelected != null) {
			try {
				if (userMgmt != null) {
					userObj = (IDSUser) userMgmt.getObject("IDSUser");
					userDN = userObj.getUserName();
					if (userDN != null) 
					{
						try 
						{
							if (ldapParser.parse(userDN).equals(pSelected.getName())) 
							{
								validDN = true;
							}
						} catch (Exception e) 
						{
							IDSTrace.logError("Error in DITBean.checkUserDNs " + e);
						}
					}
				}
			} catch (Exception e) {
				IDSTrace.logError("Exception in DITBean.checkUserDNs : " + e);
			}
		}
		return validDN;
	}   

	/**
	 * One sortable row for the suffix list. getString and getDate use the same column indices as
	 * sortFirst: 0 RDN, 1 object class, 2 created, 3 modified, 4 modifier.
	 */
	private class Entries {
		String strRdn;
		String strObjClass;
		Date created;
		Date modified;
		String strModifiedBy;

		Entries (String strRdn,String strObjClass, Date created, Date modified, String strModifiedBy) 
		{
			this.strRdn = strRdn;
			this.strObjClass = strObjClass;
			this.created = created;
			this.modified = modified;
			this.strModifiedBy = (strModifiedBy == null) ? "" : strModifiedBy;
		}

		/**
		 * Returns null for indices 2 and 3, which hold dates.
		 */
		public String getString(int i) 
		{
			String value = null;
			if (i == 0) 
			{
				value = strRdn;
			}
			else if (i == 1) 
			{
				value = strObjClass;
			}
			else if(i == 4)
			{
				value = strModifiedBy;
			}
			return value;
		}

		public Date getDate(int i) 
		{
			Date value = null;
			if (i == 2) 
			{
				value = created;
			}
			else if (i == 3) 
			{
				value = modified;
			}
			return value;
		}
	}

	//Close the LDAP context
	public void destroyContext() 
	{
		// When ldapServer was never set, for instance because logon failed, nothing is closed. A
		// failure while closing is logged.
		try {
			if (ldapServer != null) 
			{
				ldapServer.close();
			}
		} catch (Exception e) 
		{
			IDSTrace.logError("Error: cannot close the context");
		}
	}
}
