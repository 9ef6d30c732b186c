/*
 * Backs a dialog that edits one tab of an attribute template, a Hashtable from tab name to a
 * Vector of AttributeInfo. Two string lists drive the screen: vecAttrSel holds the names on the
 * tab being edited, and vecAttrRep holds the names on another tab picked in the combo box. Add and
 * Remove shift names between the two lists and queue AttributeInfo objects in hashAddAttrTab and
 * hashRemoveAttrTab; Up and Down reorder the selected list. Nothing moves between tabs in the
 * template until verifyChanges calls saveTab, which renames or creates the tab, applies both
 * queues, orders the tab like vecAttrSel and closes the dialog. The setters for the user context,
 * task manager, tab list, selected tab and application parameters must run before initBean, which
 * connects to the LDAP server and picks the combo box's starting tab.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class EditTabBean implements DataBean, TaskActionListener
{
   protected ServerNode       serverNode;
   /**
    * Application parameters from setApplicationParms; its "task-name" entry names the task in
    * status reports, and editAttr hands the whole table on to the attribute panel.
    */
   protected Hashtable        myHashtable = null;
   protected IDSStatusManager statman;
   protected IDSUserManagement    userMgmt;
   protected IDSSchemaDataManager schemaManager;
   protected IDSServerInfo        IDSServer;
   protected UtResourceLoader     resLoader;
   protected UtResourceLoader     msgLoader;
   protected Locale               locale;
   protected String               strTaskName;

	/**
	 * Row, selection and value arrays the dialog framework reads and writes through the getter and
	 * setter pairs below; load sets each one to an empty array, so none is null before the first
	 * read.
	 */
	private int[] m_iAttrRepositSelection;
	private int[] m_iAttrSelSelection;
	private String strMultiVal;
	private String m_sTabList;
	private String m_sAttrRep1;
	private String m_sAttrSel1;
	private ItemDescriptor[] m_idAttrReposit;
	private ItemDescriptor[] m_idAttrSel;
	private ValueDescriptor[] cdMultiVal;
	private ValueDescriptor[] m_cdTabList;
	private ValueDescriptor[] cdTabList;
	private ValueDescriptor[] m_cdAttrRep1;
	private ValueDescriptor[] m_cdAttrSel1;
	private ItemDescriptor[] idAttrSel;
	private ItemDescriptor[] idAttrReposit;		  
	private ColumnDescriptor[] m_cdAttrSelStructure;
	private ColumnDescriptor[] m_cdAttrRepositStructure;
	/**
	 * moveRow compares its argument to these constants with ==, so callers must pass these very
	 * fields rather than equal strings.
	 */
	private final String MOVE_UP = "MOVEUP";
	private final String MOVE_DOWN = "MOVEDOWN";
	/**
	 * Filled from the message bundle in initBean; it is empty until then.
	 */
	private String NOT_DISPLAYED = "";

	private final String ADD = "ADD";
	private final String REMOVE = "REMOVE";

	    /**
	     * The edit dialog's task manager. destroy nulls it, so the list and button methods cannot
	     * run after that.
	     */
	    UserTaskManager utmEditTab;   
	    /**
	     * Handed to the attribute edit panel as its parent in editAttr.
	     */
	    UserTaskManager parentUTM;   
	    UserContext m_uc;
	    NodeDescriptor ndTreeTab;
	    LDAPServer ldapServer;

	    /**
	     * Tab names in display order. saveTab puts new and renamed tabs at index 0, and initBean,
	     * getAttrSel1List and saveTab treat the last element specially.
	     */
	    Vector vecTabList; 
	    /**
	     * vecAttrRep holds the names shown in the repository list, taken from the tab chosen in
	     * the combo box. It is held by reference, so clearing it also clears the caller's vector.
	     */
	    Vector vecAttrMulVal;
	    Vector vecAttrRep;
	    /**
	     * Names shown in the selected list, in display order; saveTab makes the edited tab follow
	     * this order.
	     */
	    Vector vecAttrSel;
	    Vector vecTempAttrSel;
	    Vector vecTempAttrRep;
	    /**
	     * Used by updateAttrOrder in place of a template entry while a new tab is edited; only a
	     * clone of it is ever reordered.
	     */
	    Vector vecAttrNewTab = new Vector();
	    /**
	     * Counts kept in step with the two lists by add and remove. They start from the setters
	     * and are never checked against the vectors' sizes.
	     */
	    int iAttrSel = 0;
	    int iAttrRep = 0;
	    /**
	     * Name of the tab as it was when the dialog opened; saveTab compares it with the text
	     * field to detect a rename.
	     */
	    String strSelTabName = "";
	    boolean boolIsNewTab = false;
	    /**
	     * Tab name to Vector of AttributeInfo, shared with the caller; saveTab edits it in place.
	     */
	    Hashtable hashTemplate;
	    Hashtable tempHashTemplate = new Hashtable();
	    Hashtable hashTempData = new Hashtable();
	    /**
	     * Pending additions, keyed by the tab each attribute comes from. saveTab appends them to
	     * the edited tab and takes them out of that source tab.
	     */
	    Hashtable hashAddAttrTab = new Hashtable();
	    /**
	     * Pending removals, keyed by the tab each attribute goes back to.
	     */
	    Hashtable hashRemoveAttrTab =new Hashtable();
	    AttributeInfo AIUpdate;

	    com.ibm.ldap.admin.dit.MultipleValues MUV = new com.ibm.ldap.admin.dit.MultipleValues();
	    
	    public UserTaskManager getParentUTM ()
	    {
	       return parentUTM;
	    }
	    
	    public void setParentUTM ( UserTaskManager utm )
	    {
	       parentUTM = utm;
	    }
	    
		public UserTaskManager getUTM() { return utmEditTab; }

		public void setUTM(UserTaskManager utm) { utmEditTab = utm; }

		public UserContext getUC() { return m_uc; }
		
		public void setUC(UserContext uc) { m_uc = uc; }	

 

	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Saving happens here because save does nothing, so a duplicate tab name found by saveTab
	 * surfaces as IllegalUserDataException during verification.
	 */
	public void verifyChanges()
		throws IllegalUserDataException
	{

		saveTab();
	}

	public void save()
	{
	}

	public void destroy()
	{
	    utmEditTab = null;
	}


	    public void setAttrHash(Hashtable hashTemplate){
	    	// Both fields get the same Hashtable, not a copy, so changes made through either are
	    	// seen by the caller.
	    	this.hashTemplate = hashTemplate;
	    	tempHashTemplate = hashTemplate;
	    }
	    
	    
	        public void setSelectedTabName (String strSelTabName){
	    	this.strSelTabName = strSelTabName;    	
	    }
	        
	        public Vector getMultiVal(){
	        	return vecAttrMulVal;
	        }

	    	public void setVecAttrRep(Vector vecAttrRep){
	    		this.vecAttrRep = vecAttrRep;
	    	}

	    	
	    	public void setVecAttrSel(Vector vecAttrSel){
	    		// The old vector is cleared before the reference is replaced, so passing in the
	    		// vector that is already held empties it.
	    		if (this.vecAttrSel != null)
	    			this.vecAttrSel.clear();
	    		this.vecAttrSel = vecAttrSel;
	    	}
	    	
	    	public void setTempVecAttrSel(Vector vecTempAttrSel){
	    		this.vecTempAttrSel = vecTempAttrSel;
	    	}

	    	public void setTempVecAttrRep(Vector vecTempAttrRep){
	    		this.vecTempAttrRep = vecTempAttrRep;
	    	}
	    	
	    	public void setIAttrRep(int iAttrRep){
	    		this.iAttrRep = iAttrRep;
	    	}

	    	public void setIAttrSel(int iAttrSel){
	    		this.iAttrSel = iAttrSel;
	    	}
	    	
	    	public int getIAttrSel(){
	    		return iAttrSel;
	    	}

	    	public int getIAttrRep(){
	    		return iAttrRep;
	    	}

	    	public void setVecTabList(Vector vecTabList){
	    		this.vecTabList = vecTabList;
	    	}
	    	
	    	public void setIsNewTab(boolean boolIsNewTab){
	    		this.boolIsNewTab = boolIsNewTab;
	    	}
	    	
	    	/**
	    	 * Queues one attribute move. strKey names the tab whose template is searched for
	    	 * strData, and for ADD it is also the key in hashAddAttrTab; for REMOVE, strKey2 is
	    	 * the key in hashRemoveAttrTab. addAttrToTab passes the combo box tab and then the
	    	 * edited tab, and removeAttrFromTab passes them the other way round, so an addition is
	    	 * keyed by its source and a removal by its destination. Nothing is queued if strData
	    	 * is not in strKey's template.
	    	 */
	    	public void updateTemplate(String strKey, String strKey2, String strData, String strAction){
	    		// These locals shadow the fields of the same names. The local vecAttrSel stays
	    		// empty, so the checks against it below find nothing, and the first entry for a
	    		// key is always created.
	    		Vector vecAttrRep = new Vector();
	    		Vector vecAttrSel = new Vector();
	    		String strLogger = "";
	    		Vector vecTempATab = (Vector)hashTemplate.get(strKey);
	    		
	    		
	    		if(vecTempATab != null){
	    			for(int i=0;i<vecTempATab.size();i++)
	    			{
	    			vecAttrRep.add(vecTempATab.elementAt(i));
	    			}
	    		}
	    		// For a removal this also undoes an Add made earlier in the dialog. An attribute
	    		// that was moved in and back out is dropped from the queue, and since the edited
	    		// tab's template lacks it, no removal is queued either.
	    		if(vecTempATab == null || strAction.equals(REMOVE)) {
	    				// Tab is not in the template, or a removal: drop the attribute from the pending additions
	    				Enumeration enumTLE = this.hashAddAttrTab.keys();
	    				
	    				while(enumTLE.hasMoreElements()){
	    					String NEtabkey = (String)enumTLE.nextElement();
	    					Vector vecATab = (Vector)hashAddAttrTab.get(NEtabkey);
	    					
	    					for(int i=0;i<vecATab.size();i++)
	    					{
	    						AttributeInfo attrInfo = (AttributeInfo)vecATab.elementAt(i);
	    						String strTempATab = attrInfo.getAttributeName();
	    					
		    					if (strTempATab.equals(strData)) 
		    					{
		    						vecATab.remove(i);
		    					}
	    					}
	    				
	    				}
	    			}
	    		
	    		// Any exception is swallowed, leaving whatever had been queued before it.
	    		try{
		    		for(int i=0;i<vecAttrRep.size();i++)
		    		{	
		    			AttributeInfo attrInfo = (AttributeInfo)vecAttrRep.elementAt(i);
		    			
		    			if(attrInfo.getAttributeName().equals(strData)){
		    				if(strAction.equals(ADD)){
		    					
		    						// getAttributeExistance compares names case-insensitively, so
		    						// one attribute is queued at most once per key.
		    						if(hashAddAttrTab.containsKey(strKey)){
		    							Vector TVec = (Vector)hashAddAttrTab.get(strKey);
		    							if(!getAttributeExistance(TVec,attrInfo.getAttributeName())){
		    								TVec.add(attrInfo);
		    							}
		    						
		    						}
		    						else{
		    							if(!getAttributeExistance(vecAttrSel,attrInfo.getAttributeName())){
		    								Vector vecAddTab = new Vector();
		    								vecAddTab.add(attrInfo);
		    								hashAddAttrTab.put(strKey,vecAddTab);
		    								}
		    						}
		    					
		    				}
		    				else if (strAction.equals(REMOVE)){
		    					
		    						// Removals are keyed by strKey2, the tab the attribute returns
		    						// to.
		    						if(hashRemoveAttrTab.containsKey(strKey2)){
		    							Vector TVec = (Vector)hashRemoveAttrTab.get(strKey2);
		    							if(!getAttributeExistance(TVec,attrInfo.getAttributeName())){
		    								TVec.add(attrInfo);
		    							}
		    						}
		    						else{
		    							if(!getAttributeExistance(vecAttrSel,attrInfo.getAttributeName())){
		    								Vector TVec = new Vector();
		    								TVec.add(attrInfo);
		    								hashRemoveAttrTab.put(strKey2,TVec);
		    								}
		    						}
		    				}
		    			}
	    		}
	    }catch (Exception e){}
	    }


	    /**
	     * Moves the named attribute one place inside the tab's stored order, so the template
	     * matches the on-screen list. For a new tab this works on a clone of vecAttrNewTab, so the
	     * stored vector is not changed; saveTab puts every tab in the on-screen order.
	     */
	    public void updateAttrOrder(String strKey, String strData, String strOperation){
	    	Vector vecAttr;
	    	String strLogger = "";
	    	// For an existing tab, strKey must be in hashTemplate. The vector found there is
	    	// reordered in place, so the caller's template changes at once.
	    	if(boolIsNewTab)
	    		vecAttr = (Vector)vecAttrNewTab.clone();
	    	else
	    		vecAttr = (Vector)hashTemplate.get(strKey);
	    	

	    	for(int i = 0;i<vecAttr.size();i++){
	    		AttributeInfo Atest = (AttributeInfo)vecAttr.elementAt(i);
	    				if(Atest.getAttributeName().equals(strData))
	    				{
	    					if(strOperation.equals(MOVE_UP)){
	    						// Insert, then delete the old copy, which has shifted to i+1. For
	    						// example, moving b up in [a,b,c] goes [b,a,b,c] and then [b,a,c].
	    						// The first one (i==0) stays where it is.
	    						if(i<=1){
	    							vecAttr.add(0,vecAttr.elementAt(i));
	    							vecAttr.remove(i+1);
	    						}
	    						else{
	    							vecAttr.add(i-1,vecAttr.elementAt(i));
	    							vecAttr.remove(i+1);
	    						}
	    					}
	    					
	    					else if(strOperation.equals(MOVE_DOWN)) {
	    						// The last entry is appended and its old copy removed, so it stays
	    						// last.
	    						if(i==vecAttr.size()-1) {
	    							vecAttr.add(vecAttr.elementAt(i));
	    							vecAttr.remove(i);
	    						}
	    						else{
	    							// Insert two places on, then drop the original: moving b down
	    							// in [a,b,c,d] gives [a,b,c,b,d] and then [a,c,b,d].
	    							vecAttr.add(i+2,vecAttr.elementAt(i));
	    							vecAttr.remove(i);
	    						}
	    					}
	    					// Only the first entry with that name is moved.
	    					break;
	    				}

	    	}

	    }

	    
	    /**
	     * Moves each selected repository row into the selected list and queues it for addition
	     * through updateTemplate. The source tab is the combo box value from getTabList. For a new
	     * tab, the edited tab's name is read from the text field.
	     */
	    public void addAttrToTab(){
	    	String strObjName = "";
	    	String strMulti = "";
	    	String strLogger = "";
	    	String sAttrRep1test = getAttrRep1();
	    	String strTabNameOld;
	    	if(!boolIsNewTab)
	    	  strTabNameOld = strSelTabName;
	    	else
	    		strTabNameOld = utmEditTab.getValue("txtTabName");
	    	
	    	int[] selectedEleTest = utmEditTab.getSelectedRows("lstAttrRepo");
	    	String strTabNameNew = getTabList();
	    	for(int j=selectedEleTest.length-1;j>=0;j--)
	    	{
		   	
		    		// The rows are taken from the last selected one up, so removing an entry
		    		// does not shift the indexes still to be read.
		    		vecAttrSel.add(0,(String)vecAttrRep.elementAt(selectedEleTest[j]));
		    		// Inserting at index 0 while walking backwards keeps the chosen rows in list
		    		// order: picking rows 1 and 3 of [a,b,c,d] puts d and then b at the top,
		    		// giving [b,d,...].
		    		updateTemplate(strTabNameNew,strTabNameOld,(String)vecAttrRep.elementAt(selectedEleTest[j]),ADD);
		    		vecAttrRep.remove(selectedEleTest[j]);
		    		iAttrSel++;
		    		iAttrRep--;
	    	}
	    	
	    	// The selected list's value becomes its first name; an empty list keeps the old value.
	    	if(!vecAttrSel.isEmpty()){
	    		m_sAttrSel1 = (String)vecAttrSel.elementAt(0);
	    	}
			utmEditTab.refreshElement("lstAttrRepo");
			utmEditTab.refreshElement("lstAttrSel");
	    }
	    

	    /**
	     * The reverse of addAttrToTab. Selected rows go back to the repository list, and
	     * updateTemplate is called with the edited tab as the lookup key and the combo box tab as
	     * the destination.
	     */
	    public void removeAttrFromTab(){
	    	String strObjName = "";
	    	String strMulti = "";
	    	String strTabNameNew = getTabList();
	    	String strLogger = "";
	    	String strTabName = "";
	    	String strTabNameOld;
	    	
	    	if(!boolIsNewTab)
		    	  strTabNameOld = strSelTabName;
		    else
		    	strTabNameOld = utmEditTab.getValue("txtTabName");


	    	int[] selectedEleTest1 = utmEditTab.getSelectedRows("lstAttrSel");
	    		for(int j=selectedEleTest1.length-1;j>=0;j--){
	    			// Inserted at index 0, so the rows land at the top of the repository list
	    			// until getAttrRep1List sorts it again.
	    			vecAttrRep.add(0,(String)vecAttrSel.elementAt(selectedEleTest1[j]));
		    		updateTemplate(strTabNameOld,strTabNameNew,(String)vecAttrSel.elementAt(selectedEleTest1[j]),REMOVE);
		    		vecAttrSel.remove(selectedEleTest1[j]);
		    		iAttrSel--;
		    		iAttrRep++;    		
					}
    
	    	if(!vecAttrSel.isEmpty()){
	    		m_sAttrSel1 = (String)vecAttrSel.elementAt(0);
	    	}
			utmEditTab.refreshElement("lstAttrRepo");
			utmEditTab.refreshElement("lstAttrSel");			
	    }
	    
	    /**
	     * Moves each selected row of the selected list one step and mirrors the move in the
	     * template through updateAttrOrder. Up moves walk the selection from the top and down
	     * moves from the bottom, so a block of adjacent rows moves together: moving rows 1 and 2
	     * of [a,b,c] up gives [b,a,c] and then [b,c,a].
	     */
	    public void moveRow(String strDir){
	    	int iCounter = 0;
	    	int iVecCounter = 0;
	    	String iMoveEleName = "";
	    	int[] selectedMoveEle = utmEditTab.getSelectedRows("lstAttrSel");
	    	
	    	if( strDir == MOVE_UP )
	    	{
	    		for(int i=0;i<selectedMoveEle.length;i++){
	    			iCounter = selectedMoveEle[i];
	    			iMoveEleName = (String)vecAttrSel.get(iCounter);
	    			
	    			// Row 0 cannot move up and is skipped.
	    			if( selectedMoveEle[i] != 0)
	    			{
	    			    // Insert above, then remove the old copy, which is now at iCounter+1:
	    			    // moving c up in [a,b,c] gives [a,c,b,c] and then [a,c,b].
	    			    vecAttrSel.add(iCounter-1,iMoveEleName);
	    				vecAttrSel.remove(iCounter+1);
	    				
	    				updateAttrOrder(strSelTabName,iMoveEleName,MOVE_UP);
	    			}
	    		}
	    	}
	    	else if( strDir == MOVE_DOWN){
	    		iVecCounter = vecAttrSel.size();
	    		for(int i=selectedMoveEle.length-1;i>=0;i--){
	    			iCounter = selectedMoveEle[i];
	    			iMoveEleName = (String)vecAttrSel.get(iCounter);

	    			try{
	    				// The bottom row cannot move down and is skipped.
	    				if(iCounter+1 != iVecCounter)
	    				{
	    					if(iCounter == iVecCounter-1)
	    					{
	    						vecAttrSel.add(iMoveEleName);
	    						vecAttrSel.remove(iVecCounter-2);
	    					}
	    					else{
	    						// Insert two places on, then remove the original: moving a down in
	    						// [a,b,c] gives [a,b,a,c] and then [b,a,c].
	    						vecAttrSel.add(iCounter+2,iMoveEleName);
	    						vecAttrSel.remove(iCounter);
	    					}
	    					updateAttrOrder(strSelTabName,iMoveEleName,MOVE_DOWN);
	    				}
	    			}
	    			catch(ArrayIndexOutOfBoundsException e1)
	    			{
	    				IDSTrace.logError("Error in EditTabBean.moveRow"+e1);
	    			}
	    			catch(Exception e)
	    			{
	    				IDSTrace.logError("Error in EditTabBean.moveRow"+e);
	    			}
	    		}
	    	}
	    		// The list's value becomes the last name handled: for an up move that is the last
	    		// selected row, and for a down move the first. This holds even if that row was
	    		// skipped.
	    		m_sAttrSel1 = iMoveEleName;
				utmEditTab.refreshElement("lstAttrSel");
				
	    }
	    
	    /**
	     * Applies everything queued in the dialog to hashTemplate and vecTabList, then closes the
	     * dialog. Name clashes show a message and throw IllegalUserDataException before the
	     * template is touched.
	     */
	    public void saveTab() throws IllegalUserDataException
	    {
	    	String strLogger = "";
	    	Vector vecTempVec = new Vector();
	    	String strNewHashKey = utmEditTab.getValue("txtTabName");
	    	
	    	// the name of an existing tab was changed: rename it
	    if (!(boolIsNewTab) && !(strSelTabName.equals(strNewHashKey)))
	    {
	    	// The rename is checked against vecTabList with a case-sensitive match, while the
	    	// new-tab check below ignores case.
	    	if (!(vecTabList.contains(strNewHashKey)))
	    	{
	    		Vector vecFtemp = new Vector();
	    		vecFtemp = (Vector)hashTemplate.get(strSelTabName);
	    		// The clone is a new Vector holding the same AttributeInfo objects.
	    		vecFtemp = (Vector) vecFtemp.clone();
	    		
	    		hashTemplate.put(strNewHashKey,vecFtemp);
	    		vecTabList.add(0,strNewHashKey);
	    		vecTabList.remove(strSelTabName);
	    		hashTemplate.remove(strSelTabName);
	    		
	    	}//end if tab exists check
	    	else
	    	{
	    		new TaskMessage(utmEditTab, msgLoader.format("RENAME_TAB_EXISTS"),2).invoke();
					throw new IllegalUserDataException();	    		
	    	}//end else
	    	
	    }//end rename check
	    	// A new tab's name is trimmed for the comparison but stored as typed.
	    	if(boolIsNewTab){
	        	Enumeration enumNewTest = hashTemplate.keys();
	        	String stringKey = "";
	        	boolean boolTestPass = false;
	        	while(enumNewTest.hasMoreElements()){
	    				stringKey = (String)enumNewTest.nextElement();
	    				if ((stringKey.equalsIgnoreCase(strNewHashKey.trim()))){
	    					boolTestPass = true;
	    				}
	        	}
	    		if(boolTestPass){
	    			new TaskMessage(utmEditTab,msgLoader.format("TAB_EXISTS"),2).invoke();
	    			throw new IllegalUserDataException();
	    		}
	    		
	    		else{
	    			vecTabList.add(0,strNewHashKey);
					// The new tab starts empty and is filled by the additions below.
					hashTemplate.put(strNewHashKey,vecTempVec);
	    		}
	    	}

	    	// Each pending addition is appended to the edited tab, now under strNewHashKey, and
	    	// the first entry with the same name is taken out of its source tab. That source tab
	    	// must still be a key in hashTemplate.
	    	Enumeration enumTemplateE = hashAddAttrTab.keys();

	    	while(enumTemplateE.hasMoreElements()){
	    		String tabkey = (String)enumTemplateE.nextElement();
	    		Vector vecTemp1 = (Vector)hashAddAttrTab.get(tabkey);
	    		
	    		for(int j=0;j<vecTemp1.size();j++)
	    		{
	    			AttributeInfo Atemp = (AttributeInfo)vecTemp1.elementAt(j);
	    			Vector vecChk = (Vector)hashTemplate.get(strNewHashKey);

	    			if(vecChk != null){
	    				vecChk.add((AttributeInfo)Atemp);
	    			}
	    			else{
	    				Vector vecNullToVec = new Vector();
	    				vecNullToVec.add((AttributeInfo)Atemp);
	    				hashTemplate.remove(strNewHashKey);
	    				hashTemplate.put(strNewHashKey,vecNullToVec);
	    			}

	    			String strMatchOff = Atemp.getAttributeName();
	    			Vector vecOffTabTokens = (Vector)hashTemplate.get(tabkey);
	    			for(int i=0;i < vecOffTabTokens.size();i++)
	    			{
	    				String strLoggerOFF = "";
	    				if(((AttributeInfo)vecOffTabTokens.elementAt(i)).getAttributeName().equals(strMatchOff))
	    				{
	    					((Vector)hashTemplate.get(tabkey)).remove(i);
	    					break;
	    				}
	    			}
	    		}
	    		// The queue is emptied rather than removed, so a later save does not apply it
	    		// again.
	    		vecTemp1.clear();
	    	}//end add attr iteration	  


	    	/*****************************Take care of removal of attributes*****************************************************/
	    	String strMatchTabToGet = strNewHashKey;
	    	// Removed attributes are appended to the tab they are keyed under. If that key has no
	    	// template entry, they go to the last tab in vecTabList. They are then taken out of
	    	// the edited tab (under its new name after a rename), by name.
	    	Enumeration enumTemplate = hashRemoveAttrTab.keys();
	    	while(enumTemplate.hasMoreElements())
	    	{
	    		String tabkey = (String)enumTemplate.nextElement();
	    		Vector vecTemp1 = (Vector)hashRemoveAttrTab.get(tabkey);
	    		
	    		for(int j=0;j <vecTemp1.size(); j++){
	    			AttributeInfo Atemp = (AttributeInfo)vecTemp1.elementAt(j);
	    			Vector vecChk = (Vector)hashTemplate.get(tabkey);

	    			if(vecChk == null)
	    			{
	    				Vector vecNullToVec = new Vector();
	    				vecNullToVec.add((AttributeInfo)Atemp);
	    				hashTemplate.put(vecTabList.elementAt(vecTabList.size()-1),vecNullToVec);
	    			}
	    			else{
	    				vecChk.add((AttributeInfo)Atemp);
	    			}

	    			String strMatchOff = Atemp.getAttributeName();
	    			// This is the edited tab; after a rename it is found under the new name.
	    			Vector vecOffTabTokens = (Vector)hashTemplate.get(strMatchTabToGet);
	    			for(int i=0;i < vecOffTabTokens.size();i++)
	    			{
	    				String strLoggerOFF = "";
	    				if(((AttributeInfo)vecOffTabTokens.elementAt(i)).getAttributeName().equals(strMatchOff))
	    				{
	    					vecOffTabTokens.remove(i);
	    					break;
	    				}
	    			}
	    		}
	    		vecTemp1.clear();
	    	}//end removal of attr iteration	  
	    	
	    	// The tab keeps its attributes in the order the dialog shows them.
	    	Vector vecOrdered = (Vector)hashTemplate.get(strNewHashKey);
	    	// Walking vecAttrSel backwards and moving each match to index 0 leaves the tab's
	    	// entries in vecAttrSel's order, followed by any names that are not in the list. With
	    	// vecAttrSel [x,y] and the tab [y,z,x], y moves first, giving [y,z,x], and then x,
	    	// giving [x,y,z].
	    	for(int i=vecAttrSel.size()-1;i>=0;i--)
	    		for(int k=0;k<vecOrdered.size();k++)
	    			if(((AttributeInfo)vecOrdered.elementAt(k)).getAttributeName().equals(vecAttrSel.elementAt(i)))
	    				vecOrdered.add(0,vecOrdered.remove(k));

	    	// vecAttrRep is the caller's vector, so it is emptied for the caller too.
	    	vecAttrRep.clear();
	        utmEditTab.dispose();

	    }

	    /**
	     * Empties both lists, including the caller's vectors held by reference, and closes the
	     * dialog without saving. The queued moves stay in hashAddAttrTab and hashRemoveAttrTab.
	     */
	    public void resetVect(){
	    	vecAttrRep.clear();
	    	vecAttrSel.clear();
	        utmEditTab.dispose();	    	
	    }
	    
	    /**
	     * Opens the attribute edit panel for the first selected name only. The panel receives
	     * references to the same template, tab list and repository vector held here.
	     */
	    public void editAttr(){
	    	String strCName = "";
	        int[] selectedElement = utmEditTab.getSelectedRows("lstAttrSel");
	    	
	    	String strCName2 = (String)vecAttrSel.elementAt(selectedElement[0]);
	    	
	    	EditAttrPanel oPanel = new EditAttrPanel();
	   		oPanel.setParentUTM(parentUTM);  
	    	oPanel.setUserContext(m_uc);
	    	oPanel.setSelectedObjName(strCName2);	    	
	    	oPanel.setTabList(vecTabList);
	    	oPanel.setAttrHash(hashTemplate);	    	
	    	oPanel.setVecAttrRep(vecAttrRep);
	    	oPanel.setTabName(strSelTabName);	    
	    	oPanel.setNewTabName(utmEditTab.getValue("txtTabName"));
			oPanel.setApplicationParms(myHashtable);
	    	oPanel.init();
	    }

/**********************************************************************/

	public void actionPerformed(TaskActionEvent event) {
			// Routes button commands. Every button except Refresh needs at least one selected row,
			// and shows a message instead of acting when there is none.
			String strAction = event.getActionCommand();

			if (strAction.equals("btnAdd"))
			{
				if (utmEditTab.getSelectedRows("lstAttrRepo").length==0)
				{
				    			TaskMessage msg = new TaskMessage(utmEditTab,msgLoader.format("SELECT_ATTRIBUTE_ADD"),2);
					msg.invoke();

				}

				else
					addAttrToTab();

			}

			else if (strAction.equals("btnRemove"))
			{
				if (utmEditTab.getSelectedRows("lstAttrSel").length==0)
				{
				    	TaskMessage msg = new TaskMessage(utmEditTab,msgLoader.format("SELECT_ATTRIBUTE_REMOVE"),2);
					msg.invoke();

				}

				else
					removeAttrFromTab();

			}


			else if (strAction.equals("btnUp"))
			{
				if (utmEditTab.getSelectedRows("lstAttrSel").length==0)
				{
				    TaskMessage msg = new TaskMessage(utmEditTab,msgLoader.format("SELECT_ATTRIBUTE_MOVE"),2);
					msg.invoke();

				}
				else{
					moveRow(MOVE_UP);
				}

			}

			else if (strAction.equals("btnDown"))
			{
				if (utmEditTab.getSelectedRows("lstAttrSel").length==0)
				{
				    TaskMessage msg = new TaskMessage(utmEditTab,msgLoader.format("SELECT_ATTRIBUTE_MOVE"),2);
					msg.invoke();

				}

				else
					moveRow(MOVE_DOWN);

			}

			else if (strAction.equals("btnRefresh"))
				{		
					reloadAttrList();
				}

			else if(strAction.equals("btnEdit")){
				if (utmEditTab.getSelectedRows("lstAttrSel").length==0){
					TaskMessage msg = new TaskMessage(utmEditTab,msgLoader.format("SELECT_ATTRIBUTE"),2);
					msg.invoke();
				}
				
				else{
					editAttr();
				}
			}
		 
		 }
/**********************************************************************/


	    public void reloadAttrList()
	{
            // Refills the repository list from the tab now chosen in the combo box, leaves out
            // names already on the selected list, and sorts it. A tab with no template entry gives
            // an empty list.
            Vector vecTemp = new Vector();
	    String strTab;
	    String strLogger = "";
	    vecAttrRep.clear();
	    // Only the first selected name is used, so the combo box must have a selection.
	    strTab = utmEditTab.getSelectedElementNames("cmbTabList")[0];
	    utmEditTab.storeElement("cmbTabList");

     	    vecTemp = (Vector)hashTemplate.get(strTab);

	    		if(vecTemp != null){
	    			for(int i=0;i<vecTemp.size();i++)
	    			{
	    				AttributeInfo Atemp = (AttributeInfo)vecTemp.elementAt(i);
	    				String strLoggerTemp = Atemp.getAttributeName();
	    				vecAttrRep.add(strLoggerTemp);
	    			}
	    			for(int i=0;i<vecAttrSel.size();i++){
	    				if (vecAttrRep.contains(vecAttrSel.elementAt(i)))
	    						vecAttrRep.remove(vecAttrSel.elementAt(i));
	    					
	    			}//end for loop
	    		}
	    	
	        // The sorted result replaces the field's reference.
	        vecAttrRep = LDAPUtilities.alphabetizeVector(vecAttrRep);      	
			utmEditTab.refreshElement("lstAttrRepo");
		}
		
/***************************************************************************************************************************************************************************************/
  
	public String getAttrRep1() {
		return m_sAttrRep1;
	}
	
	public void setAttrRep1(String sAttrRep1)
			throws IllegalUserDataException
	{
		m_sAttrRep1 = sAttrRep1;
	} 
	
	    /**
	     * Sorts the repository names, builds one titled descriptor per name, and enables Add only
	     * when there is at least one. If anything throws, the error is logged and the previous
	     * array is returned.
	     */
	    public ValueDescriptor[] getAttrRep1List() { 	    
		try	    
			{		
			vecAttrRep = LDAPUtilities.alphabetizeVector(vecAttrRep);    

			if (vecAttrRep.size()<1){
			    	utmEditTab.setEnabled("btnAdd",false);
			    }

			    else{
			    	utmEditTab.setEnabled("btnAdd",true);
			    }
			    m_cdAttrRep1 = new ValueDescriptor[vecAttrRep.size()];
			    for (int i=0;i<vecAttrRep.size();i++) { 							  		
					m_cdAttrRep1[i] = new ValueDescriptor(); 
					
					((AbstractDescriptor)m_cdAttrRep1[i]).setTitle((String)vecAttrRep.elementAt(i));
			    }
		} 
		catch(Exception e)
		{
			IDSTrace.logError("Error in EditTabBean"+e);
		}
		return m_cdAttrRep1; 
	 } 
	 
	public String getAttrSel1() {
		return m_sAttrSel1;
	}
	
	public void setAttrSel1(String sAttrSel1)
			throws IllegalUserDataException
	{
		m_sAttrSel1 = sAttrSel1;
	} 
	
	    public ValueDescriptor[] getAttrSel1List() { 	    
		try	    
			{	
			   // the last tab in the list is kept in alphabetical order
			   if (strSelTabName.equals((String) vecTabList.elementAt(vecTabList.size()-1))){
				    		  vecAttrSel = LDAPUtilities.alphabetizeVector(vecAttrSel);
				    	  }
				    	  	// Remove and Edit need at least one entry, and Up and Down need at
				    	  	// least two, since a single row has nowhere to move.
				    	  	if(vecAttrSel.size()<1){
			    	utmEditTab.setEnabled("btnRemove",false);
			    	utmEditTab.setEnabled("btnEdit",false);
				}
			
			    else{
			    	utmEditTab.setEnabled("btnRemove",true);
			    	utmEditTab.setEnabled("btnEdit",true);
			    }
				    	  	if(vecAttrSel.size()<2){
				    	    	utmEditTab.setEnabled("btnUp",false);
				    	    	utmEditTab.setEnabled("btnDown",false);
				    		}
				
				    	    else{
				    	    	utmEditTab.setEnabled("btnUp",true);
				    	    	utmEditTab.setEnabled("btnDown",true);
				    	    }
	
			    m_cdAttrSel1 = new ValueDescriptor[vecAttrSel.size()];
			    for (int i=0;i<vecAttrSel.size();i++) { 			    	

					m_cdAttrSel1[i] = new ValueDescriptor(); 
					
					((AbstractDescriptor)m_cdAttrSel1[i]).setTitle((String)vecAttrSel.elementAt(i));
			    }
			    } 
		catch(Exception e)
			{
			IDSTrace.logError("Error in EditTabBean"+e.getMessage());  
			} 
		return m_cdAttrSel1; 
	} 
	
 
	public String getTabList() {
		return m_sTabList;
	}
	
	public void setTabList(String sTabList)
			throws IllegalUserDataException
	{
		m_sTabList = sTabList;
	} 
	
	/**
	 * Offers every tab except the one being edited as the other side of a move. vecTabList is
	 * cloned, so removing the edited tab's name leaves the shared list intact.
	 */
	public ValueDescriptor[] getTabListList() {
		
		 	Vector vecTabList2 = new Vector();
		     
		    vecTabList2 = (Vector) vecTabList.clone();	
		    
		    vecTabList2.remove(strSelTabName);
		    
		      m_cdTabList = new ValueDescriptor[vecTabList2.size()];
		      for (int i=0;i<vecTabList2.size();i++) {
		         m_cdTabList[i] = new ValueDescriptor((String)vecTabList2.elementAt(i), (String)vecTabList2.elementAt(i));
		      }
	
		      return m_cdTabList;
	}

	/***********************/
	public ColumnDescriptor[] getAttrRepositRowStructure()
	{
		return m_cdAttrRepositStructure;
	}

	public int getAttrRepositRowStatus()
	{
		return 3;
	}
	

	public int getAttrRepositRowCount()
	{
		return 0;
	}

	public ItemDescriptor[] getAttrRepositRowAt(int iIndex)
	{
		return m_idAttrReposit;
	}

	public void setAttrRepositRowAt(int iIndex, ItemDescriptor[] idData)
			throws IllegalUserDataException
	{
		m_idAttrReposit = idData;
	}

	public int[] getAttrRepositSelection()
	{
		return m_iAttrRepositSelection;
	}

	public void setAttrRepositSelection(int[] iSelection)
			throws IllegalUserDataException
	{
		m_iAttrRepositSelection = iSelection;
	}

	public ColumnDescriptor[] getAttrSelRowStructure()
	{
		return m_cdAttrSelStructure;
	}

	public int getAttrSelRowStatus()
	{
		return 3;
	}

	public int getAttrSelRowCount()
	{
		return 0;
	}

	public ItemDescriptor[] getAttrSelRowAt(int iIndex)
	{
		return m_idAttrSel;
	}

	public void setAttrSelRowAt(int iIndex, ItemDescriptor[] idData)
			throws IllegalUserDataException
	{
		m_idAttrSel = idData;
	}

	public int[] getAttrSelSelection()
	{
		return m_iAttrSelSelection;
	}

	public void setAttrSelSelection(int[] iSelection)
			throws IllegalUserDataException
	{
		m_iAttrSelSelection = iSelection;
	}
		

	/**
	 * Resets the displayed values and every framework array to empty, so no getter returns null
	 * before data arrives.
	 */
	public void load() {
		

		m_sTabList = "";
		m_sAttrRep1 = "";
		m_sAttrSel1 = "";
		m_iAttrRepositSelection = new int[0];
		m_iAttrSelSelection = new int[0];
		m_cdAttrRepositStructure = new ColumnDescriptor[0];
		m_cdAttrSelStructure = new ColumnDescriptor[0];
		m_idAttrSel = new ItemDescriptor[0];
		m_idAttrReposit = new ItemDescriptor[0];
		m_cdAttrSel1 = new ValueDescriptor[0];
		m_cdAttrRep1 = new ValueDescriptor[0];
		m_cdTabList = new ValueDescriptor[0];
		cdTabList = new ValueDescriptor[0];
	}
	
	/**
	 * Needs setUC, setUTM, setApplicationParms, setVecTabList and setSelectedTabName to run first.
	 * A failed logon records an error completion under the task name and is rethrown as a new
	 * DMTException.
	 */
	public void initBean() throws DMTException  
	{
		  locale = m_uc.getLocale();
		  resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		  msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message",utmEditTab.getLocale());
	      userMgmt = (IDSUserManagement)m_uc.getUserObject();
      
	      statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");   
      
		  try
		  {
		     serverLogon();
		  }
		  catch( DMTException e )
		  {
		     statman.putErrorCompletion( strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
		     IDSTrace.logError("Error in EditTabBean Cannot connect to server");
		     throw new DMTException();
		  }
		  
		  NOT_DISPLAYED = msgLoader.format("NOT_DISPLAYED");

		  statman.putReady(strTaskName,"");
		  
		  utmEditTab.refreshElement("lstAttrRepo");
		  
		  // The combo box starts on the last tab unless that tab, compared without case, is the
		  // one being edited; then it starts on the first. vecTabList must not be empty.
		  if (!(strSelTabName.equalsIgnoreCase((String) this.vecTabList.elementAt(vecTabList.size()-1)))){
			  m_sTabList = (String) vecTabList.elementAt(vecTabList.size()-1);
		  }
		  else
			  m_sTabList = (String) vecTabList.elementAt(0);
			  
		  utmEditTab.refreshElement("lstAttrRepo");
		  
		  if (boolIsNewTab){
				this.utmEditTab.setCaptionText("EditTab",msgLoader.format("ADD_TAB"));
			 
		  }
		  
		  LDAPUtilities.init();		  
	      		  
	}
	
	
	/**
	 * Gets the user, the server list and the schema manager from the user-management object and
	 * opens an LDAPServer for the user's host. A ServerNode is built only when a directory context
	 * was obtained. The method returns 0 whenever it returns, and failure is signalled by
	 * DMTException.
	 */
	protected int serverLogon() throws DMTException
	  {
	     boolean boolRv = false;


	      IDSUser           user;
	      IDSServersInfo    myIDSServersInfo;

	      user            = (IDSUser)userMgmt.getObject("IDSUser");
	      myIDSServersInfo = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");
	      schemaManager  = (IDSSchemaDataManager)userMgmt.getObject("IDSSchemaDataManager");

	      // Take the IDSServerInfo for the user's LDAP host from the servers list.
	      IDSServer = myIDSServersInfo.getServer(user.getLDAPHostName());

	      ldapServer = new LDAPServer(user,IDSServer, m_uc.getLocale());   // LDAPServer object used to connect to the server.
	      if (ldapServer.getDirCtx() != null)
	           serverNode = new ServerNode(ldapServer,IDSServer, schemaManager);
	      else {
	    	  IDSTrace.logError("Error: cannot connect to LDAP Server");
	    	  throw new DMTException();  
	      }
	       

	      return 0;
	  }
	
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}


	/**
	 * ht must not be null; the task name read here is used in initBean's status reports.
	 */
	public void setApplicationParms( Hashtable ht )
	{
		myHashtable = ht;
		strTaskName = (String)myHashtable.get("task-name");
	}
	
	/**
	 * Closes the LDAP connection if one was opened; a failure to close is only logged.
	 */
	public void destroyContext()
	{
		try {
		     if (ldapServer != null)
		          ldapServer.close();
		}
		catch( Exception e )
		{
			IDSTrace.logError("Error: cannot close the context");
		}
	}
	
	/**
	 * Searches a Vector of AttributeInfo by name, ignoring case, and stops at the first match; an
	 * empty vector gives false.
	 */
	public boolean getAttributeExistance(Vector vecT, String strAName)
	{
		boolean boolT = false;
		
		for(int j=0;j<vecT.size();j++){
			String strTestTemp = ((AttributeInfo)vecT.elementAt(j)).getAttributeName();
			if(strAName.equalsIgnoreCase(strTestTemp))
			{
				boolT = true;
				break;
			}
			else
				boolT = false;
		}
		
		return boolT;
	}

}
