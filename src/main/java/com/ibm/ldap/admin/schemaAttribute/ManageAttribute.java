/*
 * Backs a paged table of a directory server's attribute schema and its add, edit, copy, delete,
 * paging and sort actions. fetchData logs on, reads the attribute definitions in alphabetical
 * order, turns them into four-cell rows and hands them to a new SchemaPagingHandler;
 * populateAttrsTable then fills each row on the current page with the object classes that list
 * that attribute as must or may. actionPerformed opens an edit panel or moves the pager, then
 * rebuilds the table through fetchData or tableShow. The user context, task manager and task name
 * must be set before fetchData, and paging or populateAttrsTable need the handler that fetchData
 * creates.
 */
package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.AttributeContainerNode;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ManageAttribute
implements DataBean, TaskActionListener
{
    /**
     * Schema node of the server, taken from srvNode in fetchData; the attribute and object class
     * lookups all go through it.
     */
    SchemaDnNode schDnNode;
    /**
     * Attribute definition nodes in alphabetical order, reloaded by every fetchData; every sort
     * starts from this list.
     */
    Vector sortAttrVec = null;
    UserContext b_uc;
    UserTaskManager b_utm;
    /**
     *	Attributes
     */
    private ItemDescriptor[] m_idtbl_data;
    private ColumnDescriptor[] m_cdtbl_dataStructure;
    private int[] m_itbl_dataSelection;
    private String m_slst_data;
    private ValueDescriptor[] m_cdlst_data;

    /**
     * Pager over the table rows; fetchData replaces it with a new handler on each reload.
     */
    private SchemaPagingHandler tph = null;

    private String m_sPages = null;
    /**
     * Raw text of the sort-on combo, kept so fetchData can apply the same sort again after a
     * reload; null until the sort button is first used.
     */
    private String sortOn = null;
    private ValueDescriptor[] m_cdPages;
    private IDSStatusManager statman;
    private IDSUserManagement userMgmt;
    private IDSSchemaDataManager schemaManager;
    private IDSServerInfo IDSServer;

    private UtResourceLoader resLoader;
    private UtResourceLoader resLoader1;
    private UtResourceLoader orderResLoader;

    private String strTaskName;
    private Hashtable myHashtable;

    private boolean descending = false;


    ServerNode srvNode;

	private LDAPServer ldapServer = null;
	private IDSLDAPConnect ldapCon = null;

    AttributeContainerNode attConNode;

    int size = 0;
    /**
     * Page that was current before an edit action, so it can be shown again once the table is
     * rebuilt.
     */
    private int pageNo = 1;

    /**
     * Result of the last sort; while it is empty, fetchData and populateAttrsTable use the
     * alphabetical list instead.
     */
    private Vector sortedVec = null;

    /**
     * Raw text of the order combo, kept with sortOn for re-sorting in fetchData.
     */
    String order = null;

    ObjectclassesContainerNode objContNode = null;

    public ManageAttribute()
    {

    }

    /**
     * srvNode given here is replaced by serverLogon whenever the server is reached.
     */
    public ManageAttribute(ServerNode srvNode) {
        this.srvNode = srvNode;
        sortedVec = new Vector();
    }

    public void setUserContext(UserContext b_uc)
    {
        this.b_uc = b_uc;
    }

    public UserContext getUserContext()
    {
        return b_uc;
    }

    public void setUserTaskManager(UserTaskManager b_utm)
    {
        this.b_utm = b_utm;
    }

    public UserTaskManager getUserTaskManager()
    {
        return b_utm;
    }

    public void setApplicationParms(Hashtable parms)
    {
        myHashtable = parms;
    }

    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }

    public ColumnDescriptor[] gettbl_dataRowStructure()
    {
        return null;
    }

    /**
     * Each status request also refills the association cells of the rows on the current page.
     */
    public int gettbl_dataRowStatus()
    {
        populateAttrsTable();
        return 3;
    }

    public int gettbl_dataRowCount()
    {
        return 0;
    }

    public void setTaskName(String taskName) {
        strTaskName = taskName;
    }

    /**
     * For each object class in alphabetical order, each must and may attribute is looked up among
     * the rows of the current page only. When one is found, the class name is added as a value of
     * that row's "assoc" cell. Because tableShow names cells by their absolute row index, a match
     * at row 25 goes to "assoc25" on whatever page holds that row.
     */
    public void populateAttrsTable()
    {
        Vector objectClassVec = null;
        AttributeNode aNode = null;
        Object mustAttrs = null;
        Object MayAttrs = null;

        int startCount = tph.getStartCount();
        int endCount = tph.getEndCount();

        // The rows shown: the sorted list once a sort was chosen, else the alphabetical one.
        Vector shownVec = (sortedVec != null && sortedVec.size() > 0) ? sortedVec : sortAttrVec;
        // The bound below stops the search early on a last page that is shorter than endCount.
        int numOfAttrs = shownVec.size();

        objectClassVec = LDAPUtilities.alphabetizeHashtable(schDnNode.getObjectClassNode().getObjectClassHashtable());

        for (Enumeration e = objectClassVec.elements();
                 e.hasMoreElements();) {

            int currCount = 0;

            ObjectClassNode ocNode = (ObjectClassNode)e.nextElement();

            mustAttrs = ocNode.getMustAttributes();
            if (mustAttrs != null) {
                for (Enumeration e1 = ((Hashtable)mustAttrs).elements();
                         e1.hasMoreElements();) {
                    aNode = (AttributeNode)e1.nextElement();

                    // Look for the attribute among the rows of the current page
                    for (currCount = startCount;
                         currCount < endCount && currCount < numOfAttrs; currCount++) {
                        if (((AttributeDefNode)shownVec.elementAt(
                                currCount)).getGUIName().equals(aNode.getID()))
                        {
                          break;
                        }
                    }

                    // The search loop stops at the matching row, so a counter short of endCount
                    // names the row to fill. For example, with start 20, end 40 and a match at row
                    // 25, the counter stays at 25.
                    if (currCount != (endCount)) {
                        try {
                            // Appends to any classes already on this cell, so a row collects one
                            // value per class that names the attribute.
                            b_utm.addValidValue("assoc"+currCount, null, new ValueDescriptor(null, ocNode.toString()));
                        } catch (TaskDefinitionException e2) {
                        		IDSTrace.logError(e2);
                        } catch (Exception ee) {
                        		IDSTrace.logError(ee);
                        }
                    }
                }
            }

            // Same search and fill as for the must attributes above, but only
            // TaskDefinitionException is caught here.
            MayAttrs = ocNode.getMayAttributes();
            if (MayAttrs != null) {
                for (Enumeration e1 = ((Hashtable)MayAttrs).elements();
                         e1.hasMoreElements();) {
                    aNode = (AttributeNode)e1.nextElement();

                    for (currCount = startCount;
                         currCount < endCount && currCount < numOfAttrs; currCount++) {
                        if (((AttributeDefNode)shownVec.elementAt(
                                currCount)).getGUIName().equals(aNode.getID()))
                        {
                          break;
                        }
                    }

                    if (currCount != (endCount)) {
                        try {
                            b_utm.addValidValue("assoc"+currCount, null, new ValueDescriptor(null, ocNode.toString()));
                        } catch (TaskDefinitionException e2) {
                        		IDSTrace.logError(e2);
                        }
                    }
                }
            }

        }
    }

    public ItemDescriptor[] gettbl_dataRowAt(int nNewRowId)
    {
        return m_idtbl_data;
    }

    public void settbl_dataRowAt(int nNewRowID, ItemDescriptor[] idData)
    throws IllegalUserDataException
    {
        m_idtbl_data = idData;
    }

    public int[] gettbl_dataSelection()
    {
        return m_itbl_dataSelection;
    }

    public void settbl_dataSelection(int[] nItems)
    throws IllegalUserDataException
    {
        m_itbl_dataSelection = nItems;
    }

    public String getlst_data()
    {
        return m_slst_data;
    }

    public void setlst_data(String sData)
    throws IllegalUserDataException
    {
        m_slst_data = sData;
    }

    public ValueDescriptor[] getlst_dataList()
    {
        return m_cdlst_data;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    /**
     * Resets the framework-facing values to empty arrays and strings; deleteClicked calls it
     * before a full reload.
     */
    public void load()
    {
        m_sPages = "";
        m_cdPages = new ValueDescriptor[0];
        m_idtbl_data = new ItemDescriptor[5];
        m_cdtbl_dataStructure = new ColumnDescriptor[5];

        m_itbl_dataSelection = new int[0];

        m_slst_data = "";
        m_cdlst_data = new ValueDescriptor[0];
    }

    // Returns 0 on success, 1 if the server cannot be reached, 2 if it runs in safe mode
    private int serverLogon() {
        // A safe-mode value of 1 from the connection is treated as safe mode.
        int optionFlag = 1;
        IDSUserManagement lIDSUserManagement = (IDSUserManagement)b_uc.getUserObject();
        IDSUser userObj = (IDSUser)lIDSUserManagement.getObject("IDSUser");
        IDSServersInfo lIDSServersInfo = (IDSServersInfo)lIDSUserManagement.getObject("IDSServersInfo");
        // Kept in a field as well, because ServerNode is built with it below.
        schemaManager = (IDSSchemaDataManager)lIDSUserManagement.getObject("IDSSchemaDataManager");
        IDSServer = lIDSServersInfo.getServer(userObj.getLDAPHostName());
				ldapServer = new LDAPServer(userObj, IDSServer, b_uc.getLocale());
				// srvNode and ldapCon are replaced only when a directory context was opened; on
				// failure the earlier values stay.
				if((ldapServer.getDirCtx()) != null) {
					srvNode = new ServerNode(ldapServer, IDSServer, schemaManager);
					objContNode = srvNode.getSchemaNode().getObjectClassNode();

					ldapCon = ldapServer.getLDAPConnect();

					if(ldapCon.isSafeMode() == optionFlag) {
						return 2;
					}
				}
				else {
				IDSTrace.logError("Error: cannot connect to LDAP Server");
					return 1;
				}
        return 0;
    }

    /**
     * Each call builds new resource loaders, a new logon, a new alphabetical list and a new pager,
     * so it serves as the full reload after every edit action. A failed connection is reported and
     * rethrown. In safe mode a warning is shown, the four edit buttons are disabled, and loading
     * goes on.
     */
    void fetchData() throws DMTException {
        int initError = 0;
        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage",b_uc.getLocale());
        resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp",b_uc.getLocale());
        orderResLoader = new UtResourceLoader("com.ibm.ldap.admin.schemaAttribute.AttributeSchemaPanel",b_uc.getLocale());
        userMgmt = (IDSUserManagement )b_uc.getUserObject();
        statman = ( IDSStatusManager )userMgmt.getObject("IDSStatusManager");
        // The task is marked ready before logon, so a later error or warning replaces this status.
        statman.putReady(strTaskName,"");

        try {
			int intError = serverLogon();
			if(intError != 0) {
				initError = intError;
            // Thrown only to reach the catch just below, which sorts the two error codes.
            throw new DMTException();
        }
        } catch(DMTException e) {
        	if(initError == 1) {
            statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in ManageAttribute Cannot connect to server");
			throw new DMTException();
	}
        	else if(initError == 2) {
					statman.putWarningCompletion(strTaskName,resLoader1.format("STATUS_MSG_SERVER_CFG_MODE"));
					IDSTrace.logError("Server is running in config mode so not all operations are available.");
					b_utm.setEnabled("addButton",false);
					b_utm.setEnabled("editButton",false);
					b_utm.setEnabled("copyButton",false);
					b_utm.setEnabled("deleteButton",false);
        	}
        }
        schDnNode = srvNode.getSchemaNode();
        if(schDnNode == null) {
            return;
        }

        attConNode = schDnNode.getAttributeNodes();
        LDAPUtilities.init();

        sortAttrVec = attConNode.getAlphaNodes();

        // Ten pages in the page list and twenty rows per page.
        tph = new SchemaPagingHandler(b_utm, "tbl_data", "PageCombo", resLoader);
        tph.setNoOfPages(10);
        tph.setPerPage(20);

        // Once the sort button has been used, the same sort is applied to the freshly read list,
        // so a reload keeps the user's order.
        if (sortedVec.size() == 0) {
          tableShow(sortAttrVec, getSortOn(sortOn));
        } else {
          sortedVec.removeAllElements();

          sortedVec = SchSort.sort(getOrder(order), sortAttrVec, getSortOn(sortOn), "attribute", objContNode);
          tableShow(sortedVec, getSortOn(sortOn));
        }
        b_utm.refreshElement("PageCombo");
    }

    /**
     * The selected attribute name, or null when no row is selected, is passed to the panel. The
     * page number is read first because fetchData replaces tph, and go brings the user back to the
     * same page.
     */
    void addClicked() {
        AddAttributePanel add;

        String sel = getSelected();
        pageNo = tph.getCurrentPage();

        add = new AddAttributePanel(b_utm, srvNode, sel);
        add.setUserContext(b_uc);
        add.setApplicationParms(myHashtable);
        add.init();
        try {
            fetchData();
            tph.go(pageNo);
            populateAttrsTable();
        } catch (DMTException e) {
            statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
            IDSTrace.logError("Error in ManageAttribute.add Cannot connect to server");
        }
    }

    public int getConfirmation(String txt) {
        String[] params = new String[1];
        params[0]  = txt;
        String msg = resLoader.format("DELETE_CONFIRM", params);

        String[] buttons = new String[2];
        buttons[0] = resLoader.format("STRING_OK");
        buttons[1] = resLoader.format("STRING_CANCEL");

        String def = buttons[1]; // Default Cancel the operation.

        // Message style 4 with OK and Cancel, with Cancel as the default. The returned index is 0
        // for OK, matching the order of the buttons array.
        TaskMessage tm = new TaskMessage(b_utm, msg, 4, buttons, def);
        int choice;

        choice = tm.invoke();

        return choice;
    }

    void deleteClicked() {
        String sel = getSelected();
        if (sel == null)
            return;
        // Read before the reload, which replaces tph.
        pageNo = tph.getCurrentPage();

        int choice = getConfirmation(sel);
        if(choice == 0) {
            AttributeDefNode selAttr;

            selAttr = schDnNode.getAttributeDefNode(sel);
            if(selAttr != null) {
                srvNode.deleteSchemaEntry(selAttr, b_utm);
            } else {
            		IDSTrace.logInformation("DelNode null");
            }

            try {
                load();
                // Closes the old server and connection objects before fetchData opens new ones in
                // serverLogon.
                destroyContext();
                fetchData();
                tph.go(pageNo);
                populateAttrsTable();
            } catch(TaskDefinitionException e) {
            	IDSTrace.logError(e);
            } catch (DMTException e) {
                statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
                IDSTrace.logError("Error in ManageAttribute Cannot connect to server");
            }
        }
    }

    void editClicked() {
        String sel = getSelected();
        EditAttributePanel edit;
        pageNo = tph.getCurrentPage();

        edit = new EditAttributePanel(b_utm, srvNode, sel);
        edit.setApplicationParms(myHashtable);
        edit.setUserContext(b_uc);
        edit.init();

        try {
            fetchData();
            tph.go(pageNo);
            populateAttrsTable();
        } catch (DMTException e) {
            statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
            IDSTrace.logError("Error in ManageAttribute Cannot connect to server");
        }
    }

    /**
     * Unlike add and edit, the page is not restored, so the table shows the new handler's starting
     * page.
     */
    void copyClicked() {
        String sel = getSelected();

        CopyAttributePanel copy =new CopyAttributePanel(b_utm, srvNode, sel);
        copy.setUserContext(b_uc);
        copy.setApplicationParms(myHashtable);
        copy.init();

        try {
            fetchData();
        } catch (DMTException e) {
            statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
            IDSTrace.logError("Error in ManageAttribute Cannot connect to server");
        }
    }

    /**
     * Returns the index of the first selected row, or 0 when nothing is selected or the lookup
     * fails.
     */
    int getCount() {
        int index = 0;
        int selectedRow[] = null;
        try {
            selectedRow = b_utm.getSelectedRows("tbl_data");
            index = selectedRow[0];
        } catch (TaskDefinitionException e) {
        	IDSTrace.logError(e);
        } catch (ArrayIndexOutOfBoundsException ex) {
        	IDSTrace.logError(ex);
        }
        return index;
    }

    /**
     * Returns the title of the first cell of the selected row, which is the name column built by
     * tableShow.
     */
    public String getSelected() {
        String name = null;
        try {
            int[] selectedRow = b_utm.getSelectedRows("tbl_data");
            // With no selection, selectedRow[0] throws ArrayIndexOutOfBoundsException, and null is
            // returned.
            ItemDescriptor row[] = b_utm.getRow("tbl_data",selectedRow[0]);
            name = ((AbstractDescriptor)(((row[0]))) ).getName();
            // Overwrites the getName result, so only the title is returned.
            name = ((AbstractDescriptor)(((row[0]))) ).getTitle();
        } catch (TaskDefinitionException e) {
        	IDSTrace.logError(e);
        } catch (ArrayIndexOutOfBoundsException ex) {
        	IDSTrace.logError(ex);
        }
        return name;
    }

    /**
     * Add, delete and edit are separate ifs, while copy begins an else-if chain with paging and
     * sort. The names are all different, so at most one branch runs. Add, edit and copy close the
     * connection first; deleteClicked does that itself after the delete.
     */
    public void actionPerformed(TaskActionEvent Object) {
        String actionName = Object.getElementName();
        if(actionName.equalsIgnoreCase("addButton")) {
            destroyContext();
            addClicked();
        }
        if(actionName.equalsIgnoreCase("deleteButton")) {
            deleteClicked();
        }
        if(actionName.equalsIgnoreCase("editButton")) {
            destroyContext();
            editClicked();
        }
        if(actionName.equalsIgnoreCase("copyButton")) {
            destroyContext();
            copyClicked();
        }
        else if(actionName.compareToIgnoreCase("Prev") == 0) {
            tph.prev();
            populateAttrsTable();
        }
        else if(actionName.compareToIgnoreCase("Go") == 0) {
            tph.go();
            populateAttrsTable();
        }
        else if(actionName.compareToIgnoreCase("Next") == 0) {
            tph.next();
            populateAttrsTable();
        }
        else if (actionName.compareToIgnoreCase("sortButton") == 0) {

            descending = false;
            sortOn = b_utm.getValue("sortOnCombo");
            order = b_utm.getValue("orderCombo");

            // descending is set when the combo text itself equals, ignoring case, the word that
            // getOrder maps it to.
            if (order.equalsIgnoreCase(getOrder(order))) {
                descending = true;
            }

            SchSort.init();


            // The sort always starts from the alphabetical list, and its result is kept so that
            // later reloads repeat it.
            sortedVec = SchSort.sort(getOrder(order), sortAttrVec, getSortOn(sortOn), "attribute", objContNode);
            tableShow(sortedVec, getSortOn(sortOn));
            b_utm.refreshElement("PageCombo");
      }
    }

    /**
     * The page combo's value and its list come from the current pager, so tph must exist.
     */
    public String getPages()
    {
        m_sPages = tph.getPages();
        return m_sPages;
    }

    public void setPages(String pageno)
    throws IllegalUserDataException
    {
        m_sPages = pageno;
        tph.setPages(pageno);
    }

    public ValueDescriptor[] getPagesList()
    {
        m_cdPages = tph.getPagesList();
        return m_cdPages;
    }

    /**
     * Builds one row per node with the cells name, syntax, multivalue and assoc, each suffixed
     * with the row index. The multivalue cell holds a localized true or false, and assoc starts
     * empty for populateAttrsTable to fill. The rows are loaded into a reset pager keyed on column
     * 0 for Attribute or no sort, and column 1 for Syntax.
     */
    void tableShow(Vector vec, String sortOn1) {
        AttributeDefNode attributeDefNode;
        Vector vec1 = new Vector();

        // Also stored in the field, as the total row count of the table.
        size = vec.size();

        ItemDescriptor [][]dataStructure = new ItemDescriptor[size][4];

        for(int k=0 ; k<size ; k++) {
        	attributeDefNode = (AttributeDefNode)vec.elementAt(k);
            dataStructure[k][0] = new ItemDescriptor("name" + k, attributeDefNode.getGUIName());
            dataStructure[k][1] = new ItemDescriptor("syntax" + k, attributeDefNode.getSyntax());
            dataStructure[k][3] = new ItemDescriptor("assoc" + k, null);
            if (attributeDefNode.isMultivalued()) {
                dataStructure[k][2] = new ItemDescriptor("multivalue" + k, resLoader1.format("STR_TRUE"));
            } else {
                dataStructure[k][2] = new ItemDescriptor("multivalue" + k, resLoader1.format("STR_FALSE"));
            }
            vec1.addElement(dataStructure[k]);
        }

        tph.init();

        // getSortOn returns only Attribute, Syntax or null, so one of these branches always sets
        // the data store.
        if (sortOn1 != null) {
          if (sortOn1.equalsIgnoreCase("Attribute")) {
            tph.setDataStore(vec1, false, 0);
          }
          else if (sortOn1.equalsIgnoreCase("Syntax")) {
            tph.setDataStore(vec1, false, 1);
          }
        }
        else {
          tph.setDataStore(vec1, false, 0);
        }


        tph.load();


        populateAttrsTable();
    }


		/**
		 * Text that matches the localized label for the ascending choice gives "Ascending"; any
		 * other text gives "Descending". str must be non-null.
		 */
		String getOrder(String str) {
			if (str.equalsIgnoreCase(orderResLoader.format("pnl_test.Value7.VALUE"))) {
                                    return "Ascending";
			}
				return "Descending";
		}

		/**
		 * A null value, as before any sort, gives null, which tableShow treats as the attribute
		 * column. A match with the localized label gives "Attribute"; any other text gives
		 * "Syntax".
		 */
		String getSortOn(String val) {

			if (val != null ) {
				if (val.equalsIgnoreCase(orderResLoader.format("pnl_test.Value5.VALUE")))
                                    return "Attribute";
				else
                                    return "Syntax";
			}

				return null;
		}


    /**
     * Any failure while closing is logged only. The references are not cleared, so a second call
     * closes the same objects again.
     */
    public void destroyContext() {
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
