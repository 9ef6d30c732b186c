package com.ibm.ldap.admin.schemaAttribute;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.MatchingRulesContainerNode;
import com.ibm.ldap.admin.dirEntry.MatchingRulesNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchSort;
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
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data bean behind the matching rule panel: it loads the matching rules from the LDAP server and
 * hands them to a paging handler that fills the table and the page combo.
 */
public class MRuleBean implements DataBean, TaskActionListener {
   
   UserTaskManager b_utm;
   UserContext b_uc;
   private ServerNode serverNode = null; 
   private ItemDescriptor [] m_idmrule;
   private ColumnDescriptor [] m_cdmruleStructure;
   private int [] m_imruleSelection;
   private MatchingRulesContainerNode mNode = null;
   private Vector mruleVector = null;
   private Vector oidVector = null;
   private IDSStatusManager statman;
   private IDSUserManagement userMgmt;
   private UtResourceLoader resLoader;
   private UtResourceLoader orderResLoader;
   private String strTaskName;
   private Hashtable myHashtable = null;
   private SchemaPagingHandler tph = null;
   private String m_sPages=null;
   private ValueDescriptor [] m_cdPages;   
   private String sortOn = null;
   private LDAPServer ldapServer = null;
   ObjectclassesContainerNode objContNode = null;

   /**
    * Only the object class node is taken from the given server node; populate() replaces
    * serverNode with a fresh one after logging on, so the matching rule node never comes from this
    * argument.
    */
   public MRuleBean(ServerNode serverNode) 
   {
      this.serverNode = serverNode;
      if (serverNode != null) {
      	objContNode = serverNode.getSchemaNode().getObjectClassNode();
      }
   }
   
   /**
    * This method sets the bean's context information  
    * 
    * @param source
    * @return void
    */

   public void setUserContext(UserContext source)
   {   
      b_uc = source;
   }

   /**
    * This method gets the bean's context information  
    * 
    * @return UserContext
    */

   public UserContext getUserContext()
   {   
      return b_uc;
   }

   /**
    * 
    * @param source
    * @return void
    */
   public void setUserTaskManager(UserTaskManager source)
   {   
      b_utm = source;
   }

   /**
    * 
    * @return UserTaskManager
    */
   public UserTaskManager getUserTaskManager()
   {   
      return b_utm;
   }

  public void setTaskName(String taskName) {
          
          strTaskName = taskName;
  }

/**
 * Fills the three column titles in the array created by load(); it fails with a
 * NullPointerException if load() has not run yet.
 */
public ColumnDescriptor[] getmruleRowStructure(){
      m_cdmruleStructure[0]= new ColumnDescriptor();
      m_cdmruleStructure[0].setTitle("Matching Rule");
      m_cdmruleStructure[1]= new ColumnDescriptor();
      m_cdmruleStructure[1].setTitle("OID");
      m_cdmruleStructure[2]= new ColumnDescriptor();
      m_cdmruleStructure[2].setTitle("Syntax");
      return m_cdmruleStructure;
   }
   /**
    * Always reports 3, the column count used by tableShow().
    */
   public int getmruleRowStatus(){
      return 3;      
   }
   /**
    * Builds one three-column row per node (name, OID, syntax) and loads it into the paging
    * handler; sortOn must already be a column name from getSortOn(), not a combo display value.
    */
   void tableShow(Vector mVector, String sortOn) {
   	
  	MatchingRulesNode node;
  	
  	int i;
  	
  	Vector tempVector = new Vector();
   
  	int rowsize = mVector.size();
  	ItemDescriptor [][] idtable = new ItemDescriptor[rowsize][3];

  	
  	for (i=0; i<rowsize; i++) {
  		node = (MatchingRulesNode)mVector.elementAt(i);
  		
  		// Item names carry the row index, so "name0", "oid0" and "desc0" make up the first row.
  		idtable[i][0] =  new ItemDescriptor("name"+i, node.toString());
  		idtable[i][1] =  new ItemDescriptor("oid"+i, node.getOID());
  		idtable[i][2] =  new ItemDescriptor("desc"+i, node.getSyntax());
  		
  		tempVector.addElement(idtable[i]);
  	}
  	// The handler is reset before every new data store, so a re-sort replaces the rows instead of
  	// adding to them.
  	tph.init();
  	
  	if (sortOn != null) { 		
  		// A column name that matches none of the three branches leaves the data store unset before
  		// load().
  		if (sortOn.equalsIgnoreCase("Matching rule"))
  			tph.setDataStore(tempVector,false,0);
  		else if (sortOn.equalsIgnoreCase("OID"))
  			tph.setDataStore(tempVector,false,1);
  		else if (sortOn.equalsIgnoreCase("Syntax"))
  			tph.setDataStore(tempVector,false,2);
  	}
  	else
  		tph.setDataStore(tempVector,false,0);
  	
  	tph.load();
   }
   
   
   /**
    * Connects on first use, reads the matching rules in alphabetical order and shows page one; any
    * connection failure is reported to the status manager and thrown again as DMTException.
    */
   void populate() throws DMTException
   {
       
    resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage",b_uc.getLocale());
       
    orderResLoader = new UtResourceLoader("com.ibm.ldap.admin.schemaAttribute.MatchingRulePanel",b_uc.getLocale());
    
    userMgmt = (IDSUserManagement)b_uc.getUserObject();
    statman =(IDSStatusManager) userMgmt.getObject("IDSStatusManager");
 
    try{
    	
    	// mNode is set only by serverLogon(), so the connection is made once per bean and later
    	// calls reuse it.
    	if (mNode == null) {
    		if ( serverLogon() !=0 )
    			throw (new DMTException());
    	} 
    	
    	LDAPUtilities.init();
        mruleVector = mNode.getAlphaNodes();
    	// The element names must match the table and page combo defined in the panel's resource
    	// file.
    	tph = new SchemaPagingHandler(b_utm,"matchingTable","PageCombo",resLoader);
    	
    	// With 10 pages of 20 rows, the handler works on at most 200 rows at a time.
    	tph.setNoOfPages(10);
    	tph.setPerPage(20);
    	
   		// getSortOn() method converts the display value to useful to us value
   		tableShow(mruleVector, getSortOn(sortOn));

   } catch (DMTException e) {      
      statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
      IDSTrace.logError("Error in DITBean.initBean Cannot connect to server");
	  throw (new DMTException());
   }
   		
   // Reached only when loading succeeded; the catch block rethrows, so failures never get here.
   statman.putReady(strTaskName, "");

   }
   
   /**
    * This method returns the number of rows to be displayed in the table
    * @return int
    */   
public int getmruleRowCount(){
      // Always reports 0 rows; the rows shown come from the paging handler, not from this getter.
      return 0;
   }
   
   /**
    * This method returns the information for one row to be displayed in the
    * table
    * @param idx
    * @return ItemDescriptor[]
    */   

public ItemDescriptor[] getmruleRowAt(int idx){
      // Only two slots are filled; oidVector is never assigned in this class, so calling this
      // getter would throw NullPointerException.
      m_idmrule[0]= new ItemDescriptor();
      m_idmrule[1]= new ItemDescriptor();
      ((AbstractDescriptor)m_idmrule[0]).setTitle(mruleVector.elementAt(idx).toString());
      ((AbstractDescriptor)m_idmrule[1]).setTitle(oidVector.elementAt(idx).toString());
      return m_idmrule;
   }
   /**
    * This method sets the value for a row in the table when an edit is committed   
    * @param idx
    * @param idr
    * @return void
    */   
public void setmruleRowAt(int idx, ItemDescriptor[] idr)
   throws IllegalUserDataException
   {
      m_idmrule = idr;
   }
   
   /**
    * This method gets the selected rows in the selectionstore
    * @return int[]
    */      
public int[] getmruleSelection(){
      return m_imruleSelection;
   }   
   
   /**
    * This method puts the selected rows in the selectionstore   
    * @param selections
    * @return void
    */      
public void setmruleSelection(int[] selections)
      throws IllegalUserDataException{
      m_imruleSelection = selections;
   }
   
   /**
    * This method is used to set additional capabilities for table rows. For   
    * example, if the rows in the table should be enabled/disabled conditionally
    * @return Capabilities
    */      
    @Override
public Capabilities getCapabilities(){
      return null;
   } 
   
   /**
    * This method is invoked before invoking the save() api to validate the user
    * input in the panel   
    * @return void
    */      
   @Override
public void verifyChanges() throws IllegalUserDataException{ 
    
   }
   
   /**  
    * @return the pages
    */
public String getPages()
   {
      // Needs populate() to have created tph first; before that it throws NullPointerException.
      m_sPages = tph.getPages();
      return m_sPages;
   }

   /** 
    * @param m_sPages the pages to set
    */   
public void setPages(String m_sPages) throws IllegalUserDataException
   {
      this.m_sPages = m_sPages;
      tph.setPages(m_sPages);
   }

public ValueDescriptor[] getPagesList()
   {
      m_cdPages = tph.getPagesList();
      return m_cdPages;
   }   
   
   /**
    * Nothing to save for this panel.
    */   
   public void save()
   {
   } 
   
   /**
    * This method initializes the instance variables
    */      
   public void load()
   {   
      m_sPages="";
      m_cdPages=new ValueDescriptor[0];   
      
      mruleVector = new Vector();
      m_idmrule=new ItemDescriptor[2];
      m_cdmruleStructure = new ColumnDescriptor[3];
      m_imruleSelection = new int[0];
   }     
    	
   @Override
public void actionPerformed(TaskActionEvent event)
   {
      String lcSourceID	 = event.getElementName();  
    
      // Element names are compared without regard to case.
      if (lcSourceID.compareToIgnoreCase("Prev")==0) {
    	  tph.prev();
      } else if (lcSourceID.compareToIgnoreCase("Go")==0) {
    	  tph.go();
      } else if (lcSourceID.compareToIgnoreCase("Next")==0) {
    	  tph.next();
      }
      else if (lcSourceID.compareToIgnoreCase("sortButton")==0) { 
      		// The combos return display text; getOrder() and getSortOn() turn it into the order
      		// name and column name that SchSort and tableShow() expect.
      		sortOn = b_utm.getValue("sortOnCombo");
          	String orderByNum = b_utm.getValue("orderCombo"); 
             
              
          	SchSort.init();
          	// Sorts the whole rule list, not just the current page, and then rebuilds the pages.
          	tableShow(SchSort.sort(getOrder(orderByNum), mruleVector, getSortOn(sortOn), "Matching Rule", objContNode), getSortOn(sortOn));
            // The page combo is refreshed because rebuilding the pages resets its list.
            b_utm.refreshElement("PageCombo");   		     
       }   
   } 
    
    // returns 0 for success, all other values for failure
    private int serverLogon()
    {
        int returnCode = 1;
		
		// change the connection 
        IDSUserManagement idsUserManagement = (IDSUserManagement)b_uc.getUserObject();		
    	IDSUser idsUser = (IDSUser)idsUserManagement.getObject("IDSUser");		
    	IDSServersInfo idsServersInfo = (IDSServersInfo)idsUserManagement.getObject("IDSServersInfo");
        IDSSchemaDataManager idsSchemaDataManager = (IDSSchemaDataManager)idsUserManagement.getObject("IDSSchemaDataManager");
		// The server settings are looked up by the host name the user logged on with.
		IDSServerInfo idsServerInfo = idsServersInfo.getServer(idsUser.getLDAPHostName());
		ldapServer = new LDAPServer( idsUser, idsServerInfo, b_uc.getLocale() );
		
	    // A null directory context means the connection failed; mNode stays null and populate()
	    // throws.
	    if (ldapServer.getDirCtx() != null) {                   
            serverNode = new ServerNode(ldapServer, idsServerInfo, idsSchemaDataManager);
            mNode = serverNode.getSchemaNode().getMRulesNode();
            returnCode = 0;           
        } else {
			IDSTrace.logError("Error: cannot connect to LDAP Server ");
        }
		       
        return returnCode;
    }
    
   /*
	* Save the application parameters
	*/
public void setApplicationParms(Hashtable ht)
	{
		myHashtable = ht;
	}

	/*
	 * Retrieve the application parameters
	 */
public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	// converts the value displayed in the order combo box to the sort order name
	String getOrder(String orderBy){
		String orderByStr;
					
		if(orderBy.equalsIgnoreCase(orderResLoader.format("Main.Value7.VALUE"))) {  
			orderByStr = "Ascending";
    	} else {
        	orderByStr = "Descending";
    	}
    
		return orderByStr;
	}

	// converts the value displayed in the sort combo box to the column name
	String getSortOn(String orderBy){
		String sortOnStr;

		if (orderBy != null) {			
			if (orderBy.equalsIgnoreCase(orderResLoader.format("Main.Value5.VALUE"))) {  
				sortOnStr = "Matching rule";
    		} else if (orderBy.equalsIgnoreCase(orderResLoader.format("Main.Value6.VALUE"))) {  
    			sortOnStr = "Syntax";
    		} else {
        		sortOnStr = "OID";
    		}
				
			return sortOnStr;
		} else 
			return null;
	}

    /**
     * Close errors are only logged, so closing the panel does not fail because of them.
     */
    public void destroyContext(){
        try{    
            if ( ldapServer != null ) {
                ldapServer.close();
            }
        } catch (Exception e) {
            IDSTrace.logError("Error: cannot close the context");            
        }          
   }

}
