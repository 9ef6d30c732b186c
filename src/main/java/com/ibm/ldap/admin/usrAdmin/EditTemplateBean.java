package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.dit.DITMain;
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
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class EditTemplateBean implements DataBean, TaskActionListener, StateMachine
{
	private String m_sAuxObjectClass;
	private ValueDescriptor[] m_cdAuxObjectClass;
	
	private String m_sSelTable;
	private ValueDescriptor[] m_cdSelTable;
	 
	protected ServerNode serverNode;
    protected IDSStatusManager statman;
    protected IDSUserManagement userMgmt;
    protected IDSSchemaDataManager schemaManager;
    protected IDSServerInfo IDSServer;
          
	protected UtResourceLoader resLoader;
	protected UtResourceLoader resLoader1;
	protected Locale locale;	
	protected String strTaskName;
	protected UtResourceLoader msgLoader;
	protected UtResourceLoader strLoader;
	protected UtResourceLoader tmpLoader;

	LDAPServer ldapServer;
    protected DirContext ctx = null;
	SchemaDnNode schemaDn;
        
    private int[] strSelTableSelection;
	private int[] intAuxObjectClassSelection;	
	private int[] m_iAttrRepositSelection;
	private int[] m_iAttrSelSelection;
 
	private String m_sTabList;
	private String m_sNamingAttr;	
	private String strTemplateName;
	private String m_sTemplateList;
   	private ValueDescriptor[] cdStructClass;
   	private ValueDescriptor[] m_cdTemplateList;
	private ValueDescriptor[] m_cdNamingAttr;
	private ValueDescriptor[] m_cdTabList;
	
	private ColumnDescriptor[] m_cdAttrRepositStructure;
	private ColumnDescriptor[] cdAuxObjectClassStructure;
	private ColumnDescriptor[] m_cdAttrSelStructure;
	private ColumnDescriptor[] cdSelTableStructure;
	
	private ItemDescriptor[] m_idAttrReposit;
	private ItemDescriptor[] idSelTable;
	private ItemDescriptor[] idAttrSel;
	private ItemDescriptor[] m_idAttrSel;
	private ItemDescriptor[] idAuxObjectClass;
	
	private NodeDescriptor[] ndTreeTab;
	private NodeDescriptor ndTree;
	

	private static final int TEMPLATE_NAME = 0;
	private static final int CLASS_SELECT = 1;
	private final String MOVE_UP = "MOVEUP";
	private final String MOVE_DOWN = "MOVEDOWN";
	private final String NEW_TAB = "NEWTAB";
	private final String MUST = "must";
	private final String MAY = "may";
	
	private String DEFAULT_STRUCTURAL_CLASS = "inetOrgPerson";
	private String DEFAULT_NAMING_ATTRIBUTE = "cn";
	
	private String NOT_DISPLAYED = "";
	private String REQUIRED = "";
	private String TEMPLATE_CAPTION = "";
	private String LIST_DEFAULT = "";

	//Create Vectors
	Vector vecObj = new Vector();
	Vector vecSel = new Vector();
	Vector vecAttrRep = new Vector();
	Vector vecAttrSel = new Vector();
	Vector vecTabList = new Vector();
	Vector vecStructClasses = new Vector();
	Vector vecNamingAttrs = new Vector();
        /*we have to clear these vectors for each new selected template or else when a new structural class gets selected,
                    its attributes get added to the may or must vector depending on if it is a must or may attribute*/     
	Vector vecMayAttrs = new Vector();
	Vector vecMustAttrs = new Vector();
	Vector vecTemplateList;
	Hashtable hashTemplate = new Hashtable();

	//Booleans
	boolean boolFirst = false;
	boolean boolNewFirst = false;
	boolean boolPopulateFirst = false;
	boolean boolFirstStruct = true;
	boolean boolAddFirst = false;
	boolean boolEditFirst = false;
        
        //Integers
	int iObj = 0;
	int iSel = 0;

	int iGroupPosition = 1;

	// String parent DN
	String strParentDn = "";
  	String strStructClassSel = "";
	String m_sStrStructClass = "";  

	//String template name
	String strEditTemplateName = "";
	String strInitTemplateName = "";
    	String strStructuralClassName = "";
	String strSelectedNamingAttr = "";
	String strTempDn = "";
	String strSelectedNode[]; 

	//for comparing template
	String strCurrentSelectedTemplate = "";
	int iCurrentGroup = 0;
	String strCurrentStructural = "";//for Add Template
	
	boolean boolIsEditTemplate = false;
	boolean boolIsManageTemplate = false;
	boolean boolIsRepRequired = false; //true if required attribute is not added to the tab list
	boolean boolSetFirstNaming = false;
    boolean boolButtonClicked = false;
    
	UserContext m_uc;
	UserTaskManager utmEditTemplateBean;  
	TemplateData templateData;
	AttributeInfo AttrInfo = new AttributeInfo();
	UserAdminNode usrAdminNode = new UserAdminNode();
	TemplateContainer templateContainer = new TemplateContainer();
	
	DirContext schema = null;
	protected NameParser ldapParser = null;  

	/**
	 * Stores the next group before dispatching on the current one; getData and populateTabs may
	 * lower iCurrentGroup again through checkDn or checkExistTemplate when input is rejected.
	 * Example: current group 0 sets iCurrentGroup to 1 and runs getData.
	 */
	public int getNextGroup(int iCurrentGroup)
	{
		this.iCurrentGroup = iCurrentGroup+1;

		switch(iCurrentGroup)
		{
			case TEMPLATE_NAME:
                            return getData();
			case CLASS_SELECT:
	    		return populateTabs();
			default:
                    return 1;
		}
	}

	/**
	 * Maps group 0 to position 1 and group 1 to position 2; other groups map to themselves.
	 */
	public int getGroupPosition(int iCurrentGroup)
	{

		switch(iCurrentGroup)
		{
			case 0: return 1;
			case 1: return 2;
			default: return iCurrentGroup;
		}
	}

	public EditTemplateBean()
	{
	}

	protected   Hashtable                 myHashtable        = null;
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}
	/**
	 * Expects the table to hold the "task-name" key; a null table throws here.
	 */
	public void setApplicationParms( Hashtable ht )
	{
		myHashtable = ht;
			strTaskName = (String)myHashtable.get("task-name");
	}
	public void setHashTab(Hashtable hashTemplate)
	{
		this.hashTemplate =  hashTemplate;
	}
    /* Get UserTaskManager instance */
   	public UserTaskManager getUTM()
    {
   		return utmEditTemplateBean;
    }
    /* Set UserTaskManager instance */
    public void setUTM(UserTaskManager utm)
    {
   		utmEditTemplateBean = utm;
    }
    /* Get UserContext instance */
    public UserContext getUC()
    {
   		return m_uc;
    }
    /* Set UserContext instance */
  	public void setUC(UserContext uc)
  	{
		m_uc = uc;
  	}
	
    public String getTemplateName()
   	{
    	return strTemplateName;
   	}

    public void setTemplateName(String strTemplateName) throws IllegalUserDataException
    {
    	this.strTemplateName =  strTemplateName;
    }
	
	public void setEditTemplateName(String strEditTemplateName)
	{
		this.strEditTemplateName = strEditTemplateName;
		//for compare purposes
		this.strInitTemplateName = strEditTemplateName;
	}
        
	public void setVecTabList(Vector vecTabList)
	{
		this.vecTabList = vecTabList;
	}

	public Vector getVecTabList()
	{
		return vecTabList;
	}

	public void setVecTemplateList(Vector vecTemplateList)
	{
		this.vecTemplateList = vecTemplateList;
	}
 
	/**
	 * iSel is the row count reported for the selected-classes table, so it is kept equal to the
	 * vector size.
	 */
	public void setVecSel(Vector vecSel)
	{
		this.vecSel = vecSel;
		iSel = this.vecSel.size();
	}
 
   /*    methods required to implement StateMachine    */
    public void setSelStructClass(String strStructClassSel) throws IllegalUserDataException
    {
    	this.strStructClassSel =  strStructClassSel;
	}

   /*    methods required to implement StateMachine    */
    public Capabilities getCapabilities()
    {
    	return null;
    }
 
    public void setServerNode(ServerNode serverNode)
    {
	    this.serverNode = serverNode;
    }

	public void setParentDn(String strParentDn)
	{
		this.strParentDn = strParentDn;
	}
 
	public void setIsEditTemplate(boolean boolIsEditTemplate)
	{
		this.boolIsEditTemplate = boolIsEditTemplate;
	}

	public void setIsManageTemplate(boolean boolIsManageTemplate)
	{
		this.boolIsManageTemplate = boolIsManageTemplate;
	}
	/*
	**verifyChanges() - verify the information user enters and also set the global variables before saving
	**            the data
	*/
	public void verifyChanges()
	{
		utmEditTemplateBean.storeAllElements();
		int iCount = 0, zzCount2 = 0;
		iCount = iCurrentGroup;
		String strTempName = "";
		if (iCurrentGroup == TEMPLATE_NAME)
		{
			// A non-empty template list value means an existing template was chosen as the base
			// for the new one.
			if(m_sTemplateList.length() != 0)
			{
				strEditTemplateName = m_sTemplateList;
				
				//get the selected template data
				getSelectedTemplateData(strEditTemplateName);
				
				strStructuralClassName = m_sStrStructClass;
				strSelectedNamingAttr = m_sNamingAttr; 
				strTempName = utmEditTemplateBean.getValue("AddTemplateName.txtTemplateName");	
				strTempDn = utmEditTemplateBean.getValue("AddTemplateName.txtFullDn");
	
				//Check if Template DN is valid
				if(checkDn(strTempDn) == 0)
				{
					iCurrentGroup =0;
	                throw new IllegalUserDataException();
				}
	
				//Check if Template already exists
				zzCount2 = checkExistTemplate("cn="+strTempName+","+strTempDn);	
	            if (zzCount2 == 0)
				{
					iCurrentGroup =0;
	                throw new IllegalUserDataException();				
				}
			}
			else if(!boolIsEditTemplate)
			{
        		int zzCount = 0;
				zzCount2 = 0;
				strTempName = utmEditTemplateBean.getValue("AddTemplateName.txtTemplateName");	
				strTempDn = utmEditTemplateBean.getValue("AddTemplateName.txtFullDn");

				//Check two fileds, Template Name and full DN
        		if (zzCount != 1)
				{
					//Check valid full DN
					zzCount = checkDn(strTempDn);
				}

				//Check if the same Template exists when all the fields are correct
				if (zzCount != 0)
				{
					zzCount2 = checkExistTemplate("cn="+strTempName+","+strTempDn);	
                    if (zzCount2 == 0)
					{
						iCurrentGroup =0;
                  		throw new IllegalUserDataException();				
					}		
				}
	
		        else
				{
					iCurrentGroup =0;
                	throw new IllegalUserDataException();
				}

				// A template built from scratch starts from the default structural class and
				// naming attribute, with the required tab filled from them.
				populateRequired(REQUIRED);
				m_sStrStructClass = DEFAULT_STRUCTURAL_CLASS;
				m_sNamingAttr = DEFAULT_NAMING_ATTRIBUTE;
			}
			else
			{
				strTempName = utmEditTemplateBean.getValue("AddTemplateName.txtTemplateName");	
				strTempDn = utmEditTemplateBean.getValue("AddTemplateName.txtFullDn");
				
				//Check valid full DN
				if (checkDn(strTempDn) == 0)
				{
					iCurrentGroup =0;
              		throw new IllegalUserDataException();
				}

				zzCount2 = checkExistTemplate("cn="+strTempName+","+strTempDn);	
	    	    if (zzCount2 == 0)
				{
					iCurrentGroup =0;
                    throw new IllegalUserDataException();				
				}		

				//get the selected template data
				getSelectedTemplateData(strTempName);
					
				//set strSelectedNamingAttr for save
				strSelectedNamingAttr =  m_sNamingAttr; 

				//set strStructuralClassName for save
				strStructuralClassName = strStructClassSel;
			}
		}
		else if (iCurrentGroup == CLASS_SELECT)
		{
			populateTabs();
			boolSetFirstNaming = true;
		}
     	// Saving happens for every group that passed its checks, not only at the last step.
     	saveTemplate();
	}

	public void save()
	{
	}	
		
	/*
	**destroy() - destroy the object 
	*/
	public void destroy() 
	{
		utmEditTemplateBean = null;	
	}
	
	/*
	**addClass() - add the selected class from the ObjectClasses list to the selected classes table.
	**            
	*/
	public void addClass()
	{
		// Only the first selected row is moved; the caller has checked that a row is selected.
		int[] iRow = utmEditTemplateBean.getSelectedRows("AddTemplateObjectClasses.tblObj");
		ItemDescriptor[] idClass = new ItemDescriptor[1];

		utmEditTemplateBean.storeElement("AddTemplateName.txtTemplateName");
		utmEditTemplateBean.storeElement("AddTemplateObjectClasses.cmbStructObjClass");

		utmEditTemplateBean.getRow("AddTemplateObjectClasses.tblObj",iRow[0]);
		// vecObj is indexed by the table row, so it must be in the same order as shown;
		// getAuxObjectClassRowAt sorts it before the table reads it.
		vecSel.addElement(vecObj.elementAt(iRow[0]));
		vecObj.remove(iRow[0]);

		iSel = iSel + 1;
		iObj = iObj - 1;
            	boolButtonClicked = true;
		utmEditTemplateBean.refreshAllElements();
	}
  	/*
	**removeClass() - remove the selected class from the Selected Classes list and add to
	**            the ObjectClasses table.
	**            
	*/
	public void removeClass()
	{
		int[] iRow = utmEditTemplateBean.getSelectedRows("AddTemplateObjectClasses.tblSelectedClasses");

		utmEditTemplateBean.storeElement("AddTemplateName.txtTemplateName");
		utmEditTemplateBean.storeElement("AddTemplateObjectClasses.cmbStructObjClass");

		// Changing the selected classes invalidates the Not Displayed tab, so its attributes are
		// cleared and rebuilt on the next populateTabs.
		Vector vecTemp = (Vector)hashTemplate.get(NOT_DISPLAYED);
		if (vecTemp != null)
		{
			vecTemp.clear();		
		}
		vecObj.addElement(vecSel.elementAt(iRow[0]));
		vecSel.remove(iRow[0]);

		iSel = iSel - 1;
		iObj = iObj + 1;

		// Keeps the class table sorted after the class is appended at the end.
		vecObj = LDAPUtilities.alphabetizeVector(vecObj);
            	boolButtonClicked = true;
		utmEditTemplateBean.refreshAllElements();
	}

	/*
	**saveTemplate() - select a template to save or save the template data being input for group 1
	**            /group 2<->NewTab pane (add tab/edit tab) to the hashtable
	**            
	*/
	public void saveTemplate()
	{
		int iPosition = 0;
		Vector vecTemp = new Vector();
		String strTabName = "";

		String fullDn = utmEditTemplateBean.getValue("AddTemplateName.txtFullDn");    

		//check if required attributes are added to other tabs
		if(iCurrentGroup != 0) //during edittemplate group=0, attrrepository is set to nothing
		{
			vecAttrRep = getAttributeNameVector(NOT_DISPLAYED);  //vecAttrRep has the attributes not displayed
			if(vecAttrRep != null)	
			{
	        	for(int i=0; i<vecAttrRep.size(); i++)
    	        {
        		    String strAttrRepName = (String)vecAttrRep.elementAt(i);
					//if the attribute in the not display is a must attribute
					if(strAttrRepName.startsWith("*"))
					{
						boolIsRepRequired = true;
                  		vecTemp.add(strAttrRepName);												
					}
				}
			}
		}	
	
		//no required attribute is left in the Not Displayed tab
		if(!boolIsRepRequired)
		{
			String strFullDn = "";
			String strParentDn ="";
			String strAttrRep = "";
			boolean boolFlag = false;
			int iCount = 0;
			int iObjClass = 0;
			
						
			//Template and Namin Attribute
			Vector vecAddedAttr = new Vector();
			String strTempName = "";
			String strTempDn = "";
			String strNamingAttr = "";
			Hashtable htAttrRep = null;
		
			strTempName = utmEditTemplateBean.getValue("AddTemplateName.txtTemplateName");

			strNamingAttr = utmEditTemplateBean.getValue("TabPanel.cmbNamingAttrs");
				
		//if naming attribute is null, get the first one as the naming attribute
			if (m_sNamingAttr == null)
			{
				m_sNamingAttr = (String)vecNamingAttrs.elementAt(0);
			}
			else if(m_sNamingAttr.length() < 1)
			{
				//no naming attribute is selected
				m_sNamingAttr = (String)vecNamingAttrs.elementAt(0);
			}

		//set the naming attribute
			strSelectedNamingAttr = m_sNamingAttr;

		//if save template with full DN as tempdn
			if(boolIsEditTemplate)
			{
				// In edit mode the name field holds a full DN such as "cn=t1,o=org", split at the
				// first comma into "cn=t1" and parent "o=org"; without a comma indexOf gives -1
				// and the whole string becomes the parent DN, throwing on substring(0, -1).
				int iIndex = strTempName.indexOf(",");
				strParentDn = strTempName.substring(iIndex+1);
				strTempDn = strParentDn;
				strTempName = strTempName.substring(0, iIndex);
	
			}
			else //if save template normally
			{
				// Only here is "cn=" added, so in add mode the field holds the bare name.
				strTempName = "cn=" + strTempName;
				checkExistTemplate(strTempName+","+fullDn);	
				
			}
	
		//when the naming attr does not belong to the check boxes
			if(boolSetFirstNaming && !(vecNamingAttrs.isEmpty()))
			{
				strSelectedNamingAttr = (String)vecNamingAttrs.elementAt(0);  
				strStructuralClassName = m_sStrStructClass;
			}
      
       //set values to tmp container
			templateContainer.setHashTabs(hashTemplate);
			templateContainer.setVecIndex(vecTabList);
			templateContainer.setTemplateName(strTempName);
			templateContainer.setSelObjClass(vecSel);
			templateContainer.setNamingAttr(strSelectedNamingAttr);
			templateContainer.setSelStructClass(strStructuralClassName);
	
			usrAdminNode.setTemplateContainer(templateContainer);
	        usrAdminNode.setIsRealm(false);
            usrAdminNode.init();
	
		//call usernode save template function
			boolean boolSaved = usrAdminNode.saveTemplate(strParentDn, fullDn, strTempName , boolIsEditTemplate);
			
			// The status message is set only when the bean runs as its own task and the save
			// worked.
			if(!boolIsManageTemplate && boolSaved)
			{
				statman.putSuccessCompletion(strTaskName, resLoader1.format("STATUS_MSG_SUCCESS"));
			}
		}
		else	//the required attribute is not added to the User displayed Tab
		{
			// The flag is reset before throwing so the next save attempt checks the tabs again.
			boolIsRepRequired = false;
			throw new IllegalUserDataException(msgLoader.format("REQUIRED_ATTRIBUTE"));
		}
	}
 
	/*
	**CheckDn(strTempDn) - check to see if the Dn the user enters is a valid LDAP Context
	**            if it is not, give the user corresponding error message
	*/
	public int checkDn(String strTempDn)
	{
		iGroupPosition = 1;

		//Check if the filed is empty
		if(strTempDn.length() != 0)	
		{
			if(usrAdminNode.checkTemplate(strTempDn) == null)
			{
				new TaskMessage(utmEditTemplateBean, msgLoader.format("TEMPLATE_LOCATION"), 2).invoke();
				iGroupPosition = 0;
				iCurrentGroup--;        
			}       
	    }
		else
		{
        	new TaskMessage(utmEditTemplateBean, msgLoader.format("TEMPLATE_LOCATION"), 2).invoke();
        	iGroupPosition = 0;
        	iCurrentGroup--;
		}

	    return iGroupPosition;
	}

	/*
	**checkExistTemplate(name)- check the name of the new Template to ensure that it doesn't already exist
	**            if it is there already, give the user corresponding error message
	*/
	public int checkExistTemplate(String name) throws IllegalUserDataException
	{
		iGroupPosition = 1; 
    
		if(usrAdminNode.checkExistTemplate(name) != null)
		{
        	new TaskMessage(utmEditTemplateBean, msgLoader.format("TEMPLATE_EXIST"), 
            2).invoke();
        	iGroupPosition = 0;
        	iCurrentGroup--;
		}

		return iGroupPosition;
 	}

	/*
	**getData() - select a template from the Template Names Combo box or entering the template data being input for group 1
	**            
	*/
 	public int getData()
	{
		String strNamingAttr = "";
		String strTempName = "";
		String strTempDn = "";
		String strFullDn = "";
		int iSucces = 1;

		utmEditTemplateBean.storeElement("AddTemplateName.txtTemplateName");
		utmEditTemplateBean.storeElement("AddTemplateName.cmbTemplateList");
		strTempName = utmEditTemplateBean.getValue("AddTemplateName.txtTemplateName");	
		strTempDn = utmEditTemplateBean.getValue("AddTemplateName.txtFullDn");

		//Check if the DN is correct
		iSucces = checkDn(strTempDn);
		
		if (iSucces == 0)
		{
			return 0;
		}
		//In AddTemplate Name
		if(!boolIsEditTemplate)
		{
			//Check if the template name and DN are correct
			if(iSucces == 1)
			{
				//Check if the template with the same name and DN already exists
				strFullDn = "cn="+strTempName+","+strTempDn;
                		iSucces = checkExistTemplate(strFullDn);
				
				// A new, unused name starts with an empty tab table.
				if(iSucces == 1)
				{
                		//check to see if there is anything, if yes, remove them all
                		hashTemplate.clear();
				}
			}

			//user selects "Select Template" item
 			if(m_sTemplateList.length() != 0)
			{
				//When a template is selected initially, the new template name is set to the selected template
				getSelectedTemplateData(m_sTemplateList);
				boolEditFirst = true;
		 	}		
 			else //Select Template is not chosen
			{
				// On the first visit with no template chosen, the tab list is reset to only the
				// Required and Not Displayed tabs.
				if (boolFirst == false && !(vecTabList.isEmpty()))
				{
					vecTabList.clear();
					vecTabList.add(0, REQUIRED);
					vecTabList.add(NOT_DISPLAYED);	
				}	

				// Switching back to no template resets the classes and tabs to the defaults.
				if(!strCurrentSelectedTemplate.equalsIgnoreCase(m_sTemplateList))
				{
					m_sStrStructClass = DEFAULT_STRUCTURAL_CLASS;
					m_sNamingAttr = DEFAULT_NAMING_ATTRIBUTE;
					vecSel.clear();
					vecTabList.clear();
					vecTabList.add(0, REQUIRED);
					vecTabList.add(NOT_DISPLAYED);

					strCurrentSelectedTemplate = m_sTemplateList;
				}

				getAuxStructClasses();

			}
		}
		//In Edit Template Name
 		else
		{
			// In edit mode the name field already holds the full DN.
			strFullDn = strTempName;
			if (iSucces == 1)
			{
				if(m_sTemplateList.length() != 0)
				{
					strEditTemplateName = m_sTemplateList;
				}
				else
				{
					strEditTemplateName = strInitTemplateName;
				}
				//When a be edited is selected initially, the new template name is set to the selected template
				getSelectedTemplateData(strEditTemplateName);
				boolEditFirst = true;
			}
				
		}
   		try
		{	
   			utmEditTemplateBean.setValue("AddTemplateObjectClasses.strTemplateDN", TEMPLATE_CAPTION + ": " + strFullDn);	
		}	
		catch(TaskDefinitionException exe)
		{
			IDSTrace.logError("Error in EditTemplateBean.getData" + exe);
		}
		return iSucces;
	}

	/*
	**getSelectedTemplateData(strEditTemplateName) - get the selected template data
	**            
	*/
	public void getSelectedTemplateData(String strEditTemplateName)
    {

		hashTemplate = usrAdminNode.retrieveObject(strEditTemplateName);
		
		//We don't need to get selected data from retrieveObject(strEditTemplateName) 
        //after this unless this is the first time the Template selected since
		//hashTemplate contains all the updated data.
   		if(!boolEditFirst)
   		{
   			vecSel =  usrAdminNode.getVecSelClassList(); //vecSel contains the object classes in the Selected Classes List
	       	vecTabList = usrAdminNode.getTabIndex(); //Vector containing the tab names taht the user configured
    	}
    
		//when a new template is selected
    	if(!strCurrentSelectedTemplate.equalsIgnoreCase(m_sTemplateList))
    	{
    		vecSel =  usrAdminNode.getVecSelClassList(); //vecSel contains the object classes in the Selected Classes List
        	vecTabList = usrAdminNode.getTabIndex(); //Vector containing the tab names taht the user configured
        	strCurrentSelectedTemplate = m_sTemplateList;
    	}

   		//strStructClassSel is the structural class for the selected template & template data
		strStructClassSel = usrAdminNode.getStrSelStructClass();
    
		//m_sNamingAttr now only contains the Naming attribute that covnerts into the real name of the attribute
    	m_sNamingAttr = usrAdminNode.getNamingAttr();	

		// remove the selected existed structClass from the selected class list.
		vecSel.remove(strStructClassSel);

    	// set iSel the correct amount of selected classes
    	iSel = vecSel.size();
    
   		//when a new Template is selected the first time in the manage page, m_sStrStructClass contains null values
    	//since the combo box has a auto blank selection so it automatically sets the m_sStrStructClass to "" 
    	//but if the user select a new template during the second time in the manage page, m_sStrStructClass is 
    	//already set to inetOrgPerson, so have to reset it to the preselected structural class
   		if(!boolEditFirst) 
		{
    		/* THIS IS THE STRUCTURAL CLASS CHOICE */
			m_sStrStructClass = strStructClassSel ;
		}
	
    	if(!strCurrentSelectedTemplate.equalsIgnoreCase(m_sTemplateList))
    	{
    		/* THIS IS THE STRUCTURAL CLASS CHOICE */
    		m_sStrStructClass = strStructClassSel ;
    	}
	
   		getAuxStructClasses();
    }

   /*
	**getAuxStructClasses() - get the auxiliary and structural classes for values for the combo box
	*/
	public void getAuxStructClasses()
	{
		try
		{
	    	templateData.getClasses();
		}
		catch (Exception e)
		{
			IDSTrace.logError("Error in EditTemplateBean.getAuxStructClasses" + e.getMessage());
		}

   		/* THIS IS THE STRUCTURAL CLASSES COMBO BOX */
    	vecStructClasses = templateData.getStructClasses(); //structClassses:the values for the cmbStructObjClass Combo Box
    	vecObj = templateData.getAuxiliaryClasses(); //auxClasses: the vector for Object Classes
       	iObj = vecObj.size();

       	if(!boolIsEditTemplate && m_sTemplateList.length() == 0)
       	{
       		// The selection is cleared only once for a new template without a base.
       		if(!boolNewFirst)
       		{
       			vecSel.clear();
       			boolNewFirst = true;
       		}
       	}
       	
       	if(vecSel.size() > 0)
       	{
       		for(int i=0; i<vecSel.size(); i++)
       		{
       			vecObj.remove(vecSel.elementAt(i));					
                //decrease the number in the object table
       			iObj--;
       		}
       	}

   		utmEditTemplateBean.refreshElement("AddTemplateObjectClasses.tblSelectedClasses");
   		utmEditTemplateBean.refreshElement("AddTemplateObjectClasses.tblObj");
   		utmEditTemplateBean.refreshElement("AddTemplateObjectClasses.cmbStructObjClass");	
	}
 
   /*
	**populateTabs() - create/populate the tabs
	**            
	*/
	public int populateTabs()
	{
		int iPosition;

		Vector vecObjClass = new Vector(); //ocClasses
		try
		{
			utmEditTemplateBean.storeElement("AddTemplateName.txtTemplateName");
		   	utmEditTemplateBean.storeElement("AddTemplateObjectClasses.cmbStructObjClass");
     		strTempDn = utmEditTemplateBean.getValue("AddTemplateObjectClasses.strTemplateDN");
      	}
		catch(IllegalUserDataException exe)
		{
			IDSTrace.logError("Error in EditTemplateBean.populateTabs" + exe);
		}
		catch(TaskDefinitionException exe)
		{
			IDSTrace.logError("Error in EditTemplateBean.populateTabs" + exe);
		}
	
		// These are cleared so attributes of earlier class choices are not carried into the new
		// lists.
		vecNamingAttrs.clear();	
		vecMayAttrs.clear();
		vecMustAttrs.clear();
		
        	for(int i=0; i<vecSel.size(); i++)
       	{
       		vecObjClass.add(vecSel.elementAt(i)); 
   		}
          
		strStructuralClassName =  m_sStrStructClass;
	
		if(boolIsEditTemplate)
		{
			strCurrentStructural =  strStructClassSel;
					
			//this is when a new structural class is selected for the first time, since after, m_sStructClass will carry the new value
			if(strCurrentStructural != "" && !strCurrentStructural.equalsIgnoreCase(m_sStrStructClass))
			{
				hashTemplate.remove(REQUIRED);
				hashTemplate.remove(NOT_DISPLAYED);
				strCurrentStructural = m_sStrStructClass;
					
				//since we are removing Required and Not Displayed tabs, the naming attribute must be set to null
				//since when this happens (selected tab = 0) the combo box automatically gets set to the second one in the list
				m_sNamingAttr = null; 
			}
		}
		else
		{			
			if(!boolAddFirst)
			{
				strCurrentStructural = m_sStrStructClass;
				boolAddFirst = true;
			}

			if((strCurrentStructural != "") && !(strCurrentStructural.equalsIgnoreCase(m_sStrStructClass)))
			{
    			//this is when a new structural class is selected for the first time, since after, the m_sStructClass will carry the new value
    	       	strCurrentStructural = m_sStrStructClass;
           		hashTemplate.remove(REQUIRED);
           		hashTemplate.remove(NOT_DISPLAYED);
           		
           		//Note, when a Tab in the Tab List that is not NOT DISPLAYED and REQUIRED is displayed after selecting a structural class, 
               	//the Tab List is not updated
    	       	m_sNamingAttr = null;
			}
			
		}

		// The old structural class of the template is replaced by the chosen one in the class list
		// used for the schema lookup.
		if (!(m_sStrStructClass.equals(strStructClassSel)))
		{
			vecObjClass.remove(strStructClassSel);
		}
		vecObjClass.add(m_sStrStructClass);
		
		templateData.getAttrs(vecObjClass);
																			    
		vecNamingAttrs = templateData.getVecNamingAttributes();
	
		vecMayAttrs = templateData.getVecMayAttributes();
		vecMustAttrs = templateData.getVecMustAttributes(); 

		if(vecNamingAttrs.isEmpty())
		{
    			String OK = tmpLoader.format("OK");
	    		String[] strOkConfirmText = {OK};

    			new TaskMessage(utmEditTemplateBean, msgLoader.format("NO_NAMING_ATTRIBUTE"),
                	        2, strOkConfirmText, OK).invoke();
			iPosition = CLASS_SELECT;
			return iPosition;
		}
	
		// The loop runs vecTabList.size()-1 times but each pass walks every key of hashTemplate,
		// so the filtering is repeated rather than done once per tab; the last tab in vecTabList
		// and the REQUIRED tab are skipped because they are refilled from the schema below.
		for(int iOuter = 0; iOuter < vecTabList.size()-1; iOuter++)
		{
			Enumeration eTemp = hashTemplate.keys(); 
			while (eTemp.hasMoreElements()) 
			{ 
				String str = (String)eTemp.nextElement();
				//remove attributes of the selected classes' no longer valid from the user tabs
				if((!str.equals(vecTabList.elementAt(vecTabList.size()-1))) && !(str.equals(REQUIRED)))
				{
					Vector vecOuter = (Vector)hashTemplate.get(str);

					for(int iInner = 0; iInner < vecOuter.size(); iInner++)
					{
						//if vecOuter.elementAt(iInner) is not must or may, it is removed
						if(vecMustAttrs.contains(((AttributeInfo)vecOuter.elementAt(iInner)).getAttributeName()) 
                    					|| (vecMustAttrs.contains(((AttributeInfo)vecOuter.elementAt(iInner)).getAttributeName().substring(1))) 
                    					|| (vecMayAttrs.contains(((AttributeInfo)vecOuter.elementAt(iInner)).getAttributeName())) 
                            				|| (vecMayAttrs.contains(((AttributeInfo)vecOuter.elementAt(iInner)).getAttributeName().substring(1))))
						{
							//keep these attributes
						}
						else
						{
							//remove these attributes
							vecOuter.remove(iInner);	
							iInner--;
						}
					}
				}
			}
			
		}

		//just before launching the Edit Templae dialog, a new tab is needed for NotDisplayed		
		if (boolPopulateFirst == false && !boolIsEditTemplate)
		{
			String strToTheButtom = "";
			hashTemplate.remove(REQUIRED);			

			if(!(vecTabList.isEmpty()))
			{
    			strToTheButtom = (String)vecTabList.elementAt(vecTabList.size()-1);
    			hashTemplate.remove(strToTheButtom);
		    	vecTabList.remove(vecTabList.elementAt(vecTabList.size()-1));
			}
		
		    vecTabList.add(vecTabList.size(),NOT_DISPLAYED);

			boolPopulateFirst = true;
		}

		utmEditTemplateBean.refreshElement("TabPanel.lstTabName");

		templateData.setHashTemplate(hashTemplate);
		templateData.setVecTabList(vecTabList);
	
		// The order matters: may attributes go to Not Displayed and must attributes to Required,
		// then both tabs are filtered against the other tabs.
		templateData.getAttributeDef(vecMayAttrs, NOT_DISPLAYED, MAY);
		templateData.getAttributeDef(vecMustAttrs, REQUIRED, MUST);

		//fill out the not displayed tab				
		hashTemplate = templateData.filterTabAttribute(NOT_DISPLAYED);

		//fill out the required tab			
		hashTemplate = templateData.filterTabAttribute(REQUIRED);

		vecAttrRep = getAttributeNameVector(REQUIRED);  
		
		utmEditTemplateBean.refreshElement("TabPanel.cmbNamingAttrs");

        // Must attributes can appear in both tabs; this removes them from Not Displayed.
        checkRequiredAndNotDisplayedTabs();

		try
		{
            		utmEditTemplateBean.setValue("TabPanel.txtTemplateDn",strTempDn);
         	}
		catch(TaskDefinitionException exe)
		{
			IDSTrace.logError("Error in EditTemplateBean.populateTabs" + exe);
		} 
		iPosition = 2;
		return iPosition;		
	}
        
        /*
	**checkRequiredAndNotDisplayedTabs
	**                   Removes attributes that are in the Required tab from 
        **                   the NotDisplayed Tab
	*/
        public void checkRequiredAndNotDisplayedTabs(){
            String strReqAttrName = "";
            String strNotDisplayedAttrPosition = "";
            String strNotDisplayedAttrName = "";
            Vector vecRequired;
            Vector vecNotDisplayed;
            
            boolean boolIsInNotDisplayed = false;

            Enumeration eEnum = hashTemplate.keys();
            while (eEnum.hasMoreElements())
            {
                String strTabName = (String)eEnum.nextElement();
                vecRequired = (Vector)hashTemplate.get(REQUIRED);
                if(strTabName.equalsIgnoreCase(REQUIRED))
                {
                    vecNotDisplayed = (Vector)hashTemplate.get(NOT_DISPLAYED);
                    if(vecNotDisplayed != null)
                    {
                        for(int i = 0; i < vecRequired.size(); i++)
                        {
                            strReqAttrName = ((AttributeInfo)vecRequired.elementAt(i)).getAttributeName();
                            for(int iPosition = 0; iPosition < vecNotDisplayed.size(); iPosition++)
                            {
                                strNotDisplayedAttrPosition = ((AttributeInfo)vecNotDisplayed.elementAt(iPosition)).getAttributeName();
                                if(strNotDisplayedAttrPosition.equals(strReqAttrName))
                                {
                                    vecNotDisplayed.remove(iPosition);
                                    boolIsInNotDisplayed = true;
                                    break;
                                }
                            }
                        }
                        
                        
                    }
                }
            }
            
        }
 
   /*
	**populateRequired(tab)
	*/
	public void populateRequired(String tab)	
	{
		Vector vecObjClass = new Vector();
		Vector vecTemp = new Vector();
		Vector vecTabTemp;		
	
		vecObjClass.clear();
		vecObjClass.add(DEFAULT_STRUCTURAL_CLASS);
		
		vecTemp.clear();

		vecTemp.add(DEFAULT_NAMING_ATTRIBUTE);
		
		/* default this properly, the first structural class, and choose the
           		first item in the list, this has to be done because if a value
           		box is disabled, its value is not sent */
		
		strStructuralClassName =  DEFAULT_STRUCTURAL_CLASS;
       	m_sStrStructClass = DEFAULT_STRUCTURAL_CLASS;
		m_sNamingAttr = DEFAULT_NAMING_ATTRIBUTE;	
		utmEditTemplateBean.refreshElement("AddTemplateObjectClasses.cmbStructObjClass");		
		utmEditTemplateBean.refreshElement("TabPanel.cmbNamingAttrs");		
		
		vecTabTemp = (Vector)hashTemplate.get(tab);
		if (vecTabTemp != null)
		{
			vecTabTemp.clear();
		}
		vecMayAttrs.clear();
		vecMustAttrs.clear();

		templateData.getAttrs(vecObjClass);
		
		vecMustAttrs = templateData.getVecMustAttributes();
		vecMayAttrs = templateData.getVecMayAttributes();

		templateData.getAttributeDef(vecMayAttrs, NOT_DISPLAYED, MAY);
		templateData.getAttributeDef(vecMustAttrs, REQUIRED, MUST);
		templateData.getAttributeDef(vecTemp, REQUIRED, MUST);

	}

	/**
	 * Opens the directory browser at the DN typed so far; a parse error leaves name null and the
	 * browser opens without a start point.
	 */
	public void getParentDn()
	{
		DITMain itemMain = new DITMain();
		Name selected = null;
		Name name = null;
       	try
		{
			ctx = ldapServer.getDirCtx();
			ldapParser = ctx.getNameParser("");
		 	name = ldapParser.parse(utmEditTemplateBean.getValue("AddTemplateName.txtFullDn"));
		}
 		catch (TaskDefinitionException taskExcp)
 		{
 		}
		catch (NamingException namExp)
 		{
 		}		
 		try
		{
			utmEditTemplateBean.storeElement("AddTemplateName.txtTemplateName");
			utmEditTemplateBean.storeElement("AddTemplateName.cmbTemplateList");
            		itemMain.setBrowse(utmEditTemplateBean, serverNode, name);
 			itemMain.setUserContext(m_uc);
			itemMain.setApplicationParms(myHashtable);
			itemMain.init();
			selected = itemMain.getSelected();
			// An empty or cancelled selection leaves the location field unchanged.
			if(selected != null && selected.toString().compareTo("") != 0)
			{
           		strParentDn = selected.toString();
				strTemplateName = utmEditTemplateBean.getValue("AddTemplateName.txtTemplateName");
				utmEditTemplateBean.setValue("AddTemplateName.txtFullDn",strParentDn);           	
		    		utmEditTemplateBean.refreshElement("AddTemplateName.txtFullDn");	
            		utmEditTemplateBean.setValue("AddTemplateObjectClasses.strTemplateDN", TEMPLATE_CAPTION + ": cn=" + strTemplateName + "," + strParentDn);           	
			}
		}
		catch(IllegalUserDataException exe)
		{ 
			IDSTrace.logError("Error in EditTemplateBean.getParentDn" + exe);
		}
		catch(TaskDefinitionException exe)
		{ 
			IDSTrace.logError("Error in EditTemplateBean.getParentDn" + exe);
		}
	}

	/*
	**editTab(tabname) - edit an existing tab (or create a new tab) and save the tab data to the hashtable
	**            
	*/
	public void editTab(String strTabName)
	{
		Vector vecTemp = new Vector();
		Vector vecAttr = new Vector(); 
		String strAtt = "";
		boolean boolIsEditNewTab = false;

		//edit tab data
		EditTabPanel editTabPanel = new EditTabPanel();

		//Create the vector to store the Attribute Selected by user
		vecAttrSel.clear();

		utmEditTemplateBean.storeElement("TabPanel.cmbNamingAttrs");

		//set the naming attribute to the hashtemplate tab addattribute vector in EditTabPanel
		strSelectedNamingAttr = m_sNamingAttr;
	
		//user clicks "New Tab"
		if (strTabName.equals(NEW_TAB))
   		{
   			boolIsEditNewTab = true;
           	strTabName = "";

           	//Create the vector to store the Attribute Selected by user
			vecAttrSel.clear();
	     }
		//user edits the selected tab 
		else
	 	{
	 		vecAttr = (Vector)hashTemplate.get(strTabName);
	 		
	 		if(vecAttr != null && !(vecAttr.isEmpty()))
	 		{
				for (Enumeration e = vecAttr.elements(); e.hasMoreElements();)
				{
					vecTemp.addElement(e.nextElement());    			  	
				}
			}	
	 		 		
	 		//Create the vector to store the Selected Attribute by user
	 		if(vecTemp != null)
			{
	    		vecAttrSel.clear();
	        	for (int i =0; i < vecTemp.size(); i++)
				{
					strAtt = ((AttributeInfo)vecTemp.elementAt(i)).getAttributeName();
		
					// add the attribute into the list only if the it is a new item
	        		if(!vecAttrSel.contains(strAtt))
					{
						vecAttrSel.add(strAtt);
					}
				}			
		    	
                		vecTemp.clear();    	
			}		
		}

		if(!strTabName.equalsIgnoreCase((String)vecTabList.elementAt(vecTabList.size()-1)))
		{	
        	vecAttrRep = getAttributeNameVector((String)vecTabList.elementAt(vecTabList.size()-1));
		}
	        else
		{
       			vecAttrRep = getAttributeNameVector((String)vecTabList.elementAt(0));
		}	

		editTabPanel.setSelectedObjName(strTabName);
		editTabPanel.setApplicationParms(myHashtable);
		
		editTabPanel.setParentUTM(utmEditTemplateBean);
      	editTabPanel.setUserContext(m_uc);
		editTabPanel.setAttrHash(hashTemplate);
    	editTabPanel.setVecAttrRep(vecAttrRep);
		editTabPanel.setVecAttrSel(vecAttrSel);

   		editTabPanel.setVecTabList(vecTabList);   		
   		editTabPanel.setIsNewTab(boolIsEditNewTab);
        
		editTabPanel.init();	
		utmEditTemplateBean.refreshElement("TabPanel.lstTabName");
		vecAttrRep = getAttributeNameVector(NOT_DISPLAYED);		
	}
	
	/**
	 * Returns the attribute names of a tab, without names already selected in vecAttrSel; an
	 * unknown tab gives an empty vector.
	 */
	public Vector getAttributeNameVector(String strTabName)
	{
		Vector vecTemp = new Vector();
		Vector vecAttr = new Vector(); 
		Vector vecAttrRepList = new Vector();
		String strAtt = "";
		
	 	vecTemp = (Vector)hashTemplate.get(strTabName);
	 		
	 	if(vecTemp != null)
	 	{
			for (Enumeration e = vecTemp.elements(); e.hasMoreElements();)
			{
				vecAttr.addElement(e.nextElement());    			  	
			}
			
			if(vecAttr != null)
			{
                		vecAttrRepList.clear();
	            	for (int i =0; i < vecAttr.size(); i++)
				{
					strAtt = ((AttributeInfo)vecAttr.elementAt(i)).getAttributeName();

                    vecAttrRepList.add(strAtt);
				}			
		    
	                	vecAttr.clear();    	
			}
		
			// Removing inside an index loop shifts later names down by one, so a name directly
			// after a removed one is not checked in this pass.
			for (int i = 0; i < vecAttrRepList.size(); i++)
			{
            	if(vecAttrSel.contains(vecAttrRepList.elementAt(i)))
				{
            		vecAttrRepList.remove(vecAttrRepList.elementAt(i));
				}
			}
			return vecAttrRepList;
		}
		else
		{
			return vecAttrRepList;
		}
	}
	
	public void deleteTab()
	{
		Vector vecTab = new Vector();
		String[] strSelectedTab = new String[1];
		String strTabName = "";
               	int iPosition = 0;
		String Ok = tmpLoader.format("OK");
		String Cancel = tmpLoader.format("CANCEL");      
                
		strSelectedTab = utmEditTemplateBean.getSelectedElementNames("TabPanel.lstTabName");
		strTabName = strSelectedTab[iPosition];
		
		strTabName = utmEditTemplateBean.getValue(strTabName);
		
		//the two tabs, DisplayAttribute and NotDisplayed are not deletable.
		if (!strTabName.equals(NOT_DISPLAYED) && !strTabName.equals(REQUIRED))
		{
    		String[] strConfirmOption = {Ok, Cancel};
        
    		int iChoice = new TaskMessage(utmEditTemplateBean, msgLoader.format("DELETE_TAB"), 
            		2, strConfirmOption, Ok).invoke();

     		// Index 0 is the first option, Ok; any other choice leaves the tab untouched.
     		if (iChoice == 0)
			{
				//delete the tab 
		  		Vector vecDeleteTab = new Vector();		

		  	 	// The tab is taken out of the list before its attributes are moved, and only
		  	 	// removed from hashTemplate after all attributes have been moved.
		  	 	vecTabList.remove(strTabName);
		  	 		
				utmEditTemplateBean.refreshElement("TabPanel.lstTabName");		  				 	
				getTabListList();
   		
				// Delete all attributes and move them into the not display tab
				vecTab = (Vector)hashTemplate.get(strTabName);
    		
	   		try
			{
		   		//Get the not display
				for (int iLoop = 0; iLoop < vecTab.size(); iLoop++)
				{
					AttributeInfo AttrInfo = (AttributeInfo)vecTab.elementAt(iLoop);
					String strAttrName = AttrInfo.getAttributeName();
					//the attr is not a must
    	    		if(!AttrInfo.getIsMust())
				    {
				    	((Vector)hashTemplate.get(NOT_DISPLAYED)).add(0, AttrInfo);
					}
					else //attr is a must
					{
						// If no REQUIRED tab exists yet, it is created with this must attribute
						// and appended to the tab list; later must attributes are put at the front
						// of the existing vector.
						if(!hashTemplate.containsKey(REQUIRED))
						{
							vecDeleteTab.add(AttrInfo);		
					    	hashTemplate.put(REQUIRED,vecDeleteTab);
    					    vecTabList.add(REQUIRED);
						}
						else
						{
	    					((Vector)hashTemplate.get(REQUIRED)).add(0, AttrInfo);
						}			
					}	
                    // Removing the current element and stepping iLoop back keeps the index on the
                    // element that shifted into this position, so every attribute of the deleted
                    // tab is moved.
                    vecTab.remove(iLoop);
                    //the next attribute has moved to the current index
                    iLoop--;
				}
				//remove the tab from the hashTemplate and tab list
				hashTemplate.remove(strTabName);
	       		utmEditTemplateBean.refreshElement("TabPanel.lstTabName");		  				 	
				}
						catch (Exception e)
						{
							IDSTrace.logError("Error in EditTemplateBean.deleteTab()" + e.getMessage());
						}
					}
				}
		else
		{	
			//display error message
			new TaskMessage(utmEditTemplateBean, msgLoader.format("DELETE_NOTDISPLAYED_TAB"), 
            2).invoke();
		}
	}

	/*
	**moveTab(moveType) - move a tab up/down in the tab list
	**            
	*/
	public void moveTab(String strMove)
	{
		String[] strSelectedTab;
		String strTabName = "";
		
		strSelectedTab = utmEditTemplateBean.getSelectedElementNames("TabPanel.lstTabName");
	    String  strTab = strSelectedTab[0];
		strTabName = utmEditTemplateBean.getValue(strTab);

		// The tab just above the last one cannot move down, because the last position is reserved
		// for the Not Displayed tab; the check needs at least two tabs in vecTabList.
		if(strTabName.equals((String)vecTabList.elementAt(vecTabList.size()-2)) && strMove.equals(MOVE_DOWN))
	       {
				new TaskMessage(utmEditTemplateBean, msgLoader.format("MOVE_SECONDLAST_TAB"), 
					2).invoke();
		   }	
		else if (strTabName.equals((String)vecTabList.elementAt(vecTabList.size()-1)))
		//tab is not draggable if it is not displayed
		{	
			String[] strArgs = new String[1];
			strArgs[0] = (String)vecTabList.elementAt(vecTabList.size()-1);	
			//display error message
			new TaskMessage(utmEditTemplateBean, msgLoader.format("MOVE_NOTDISPLAYED_TAB", strArgs), 
            2).invoke();
		}	
		else
		{
			for (int iIndex = 0; iIndex < strSelectedTab.length; iIndex++)
			{
				String strSelectedName = utmEditTemplateBean.getValue(strSelectedTab[iIndex]);
				int iSelectedIndex = vecTabList.indexOf(strSelectedName);
				if(strMove.equals(MOVE_UP))
				{
					if (iSelectedIndex != 0)
					{
						// Index 1 moves to the top; the general branch below would give the same
						// result, add(0, ...).
						if (iSelectedIndex == 1)
						{
							// it is not the top of vecTabList but is the seond element.
							vecTabList.remove(strSelectedName);
							vecTabList.add(0, strSelectedName);
						}
						else
						{
							vecTabList.remove(strSelectedName);
    						vecTabList.add(iSelectedIndex - 1, strSelectedName);
						}
					}
				}
				else if(strMove.equals(MOVE_DOWN))
				{
					// indexOf returns -1 for a name not in the list, which passes this check;
					// remove then does nothing and add at index 0 inserts it.
					if (iSelectedIndex != vecTabList.size())
					{
						if (iSelectedIndex == vecTabList.size()-1)
						{
							// it is not the bottom of vecTabList.
							vecTabList.remove(strSelectedName);
		    				vecTabList.add(strSelectedName);
						}
						else
						{
							vecTabList.remove(strSelectedName);
    						vecTabList.add(iSelectedIndex + 1, strSelectedName);
						}
					}
				}
			}

			m_sTabList = utmEditTemplateBean.getValue(strSelectedTab[0]);
			
			utmEditTemplateBean.refreshElement("TabPanel.lstTabName");
		}	
		
	}

	public ColumnDescriptor[] getAuxObjectClassRowStructure()
	{
		return cdAuxObjectClassStructure;
	}
	
	public int getAuxObjectClassRowStatus()
	{
		return 3;
	}

	public int getAuxObjectClassRowCount()
	{
        return iObj;
	}
	
	public ItemDescriptor[] getAuxObjectClassRowAt(int iIndex)
	{
		vecObj = LDAPUtilities.alphabetizeVector(vecObj);
		idAuxObjectClass = new ItemDescriptor[1];

		idAuxObjectClass[0] = new ItemDescriptor();

		((AbstractDescriptor)idAuxObjectClass[0]).setTitle((String)vecObj.elementAt(iIndex));
        	return idAuxObjectClass;
	}
	
	public void setAuxObjectClassRowAt(int iIndex, ItemDescriptor[] idAuxObjectClass)  throws IllegalUserDataException //from interface
	{
                this.idAuxObjectClass = idAuxObjectClass;
	}

	public int[] getAuxObjectClassSelection()
	{
		return intAuxObjectClassSelection;
	}

	public void setAuxObjectClassSelection(int[] intAuxObjectClassSelection) throws IllegalUserDataException
	{
		this.intAuxObjectClassSelection = intAuxObjectClassSelection;       
   	}

	public ColumnDescriptor[] getSelTableRowStructure()
	{
		return cdSelTableStructure;
	}
	
	public int getSelTableRowStatus()
	{
		return 3;
	}

	public int getSelTableRowCount()
	{
        return iSel;
	}
	
	public ItemDescriptor[] getSelTableRowAt(int iIndex)
	{

		idSelTable = new ItemDescriptor[1];

		idSelTable[0] = new ItemDescriptor();

		((AbstractDescriptor)idSelTable[0]).setTitle((String)vecSel.elementAt(iIndex));

        	return idSelTable;
	}
	
	public void setSelTableRowAt(int iIndex, ItemDescriptor[] idSelTable) throws IllegalUserDataException
	{
		this.idSelTable = idSelTable;
	}

	public int[] getSelTableSelection()
	{
		return strSelTableSelection;
	}

	public void setSelTableSelection(int[] strSelTableSelection) throws IllegalUserDataException
	{
		this.strSelTableSelection = strSelTableSelection;       
	}

	public NodeDescriptor[] getTreeTabChildren()
	{
		return ndTreeTab;
	}

	public void setTreeTabTreeParent(String strNode)
	{
	}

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
	
	public void setAttrRepositRowAt(int iIndex, ItemDescriptor[] m_idAttrReposit) throws IllegalUserDataException
	{
		this.m_idAttrReposit = m_idAttrReposit;
	}

	public int[] getAttrRepositSelection()
	{
		return m_iAttrRepositSelection;
	}

	public void setAttrRepositSelection(int[] m_iAttrRepositSelection) throws IllegalUserDataException
	{
		this.m_iAttrRepositSelection = m_iAttrRepositSelection;       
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
	
	public void setAttrSelRowAt(int iIndex, ItemDescriptor[] m_idAttrSel) throws IllegalUserDataException
	{
		this.m_idAttrSel = m_idAttrSel;
	}

	public int[] getAttrSelSelection()
	{
		return m_iAttrSelSelection;
	}

	public void setAttrSelSelection(int[] m_iAttrSelSelection) throws IllegalUserDataException
	{
		this.m_iAttrSelSelection = m_iAttrSelSelection;       
	}

    public String getStructClass()
    {
		return m_sStrStructClass;
    }

  	public void setStructClass(String m_sStrStructClass) throws IllegalUserDataException
    {
		this.m_sStrStructClass =  m_sStrStructClass;
    }
                                                
       	/**
       	 * Each call also adds every class as a valid value of the combo box, and m_sStrStructClass
       	 * is overwritten in the loop, so a branch below must set it again; strSel holds the value
       	 * it had before.
       	 */
       	public ValueDescriptor[] getStructClassList()              
     	{              
       	int iSize = 0;
       	String strTemp = "";
		
		String strSel= m_sStrStructClass;
       	if(!vecStructClasses.isEmpty())
       	{
           	iSize = vecStructClasses.size();
       		cdStructClass =  new ValueDescriptor[iSize];              
       		try
       		{
           		for(int i = 0; i < iSize; i++)
        		{
					m_sStrStructClass = (String)vecStructClasses.elementAt(i);
        			cdStructClass[i] = new ValueDescriptor(m_sStrStructClass, m_sStrStructClass);
           		    utmEditTemplateBean.addValidValue("AddTemplateObjectClasses.cmbStructObjClass", null, cdStructClass[i]);
                }
                                                      
				if(!boolIsEditTemplate)
				{
					if(boolFirst == false)
					{
						//user has selected "add template" but did not select any Template Name
						if(m_sTemplateList.length() == 0)
						{
							if(vecStructClasses.contains(DEFAULT_STRUCTURAL_CLASS))
							{
								m_sStrStructClass = DEFAULT_STRUCTURAL_CLASS;
								boolFirst = true;
							}
						}
							//user has selected a Template
                    	else
                    	{
							m_sStrStructClass = strStructClassSel;
						}
			        }
			        else
					{
			       		try
			       		{	
			     			//user has selected a Template when it's Add Template page/when changing a select in Template Name Combo Box
			     			if(m_sTemplateList.length() == 0)
		       				{
                                            // After an add or remove button the combo box value is
                                            // read back, since the list is rebuilt by
                                            // refreshAllElements.
                                            if(boolButtonClicked)
                                            {
                                                m_sStrStructClass = utmEditTemplateBean.getValue("AddTemplateObjectClasses.cmbStructObjClass");
                                                boolButtonClicked = false;
                                            }
                                            else
                                                m_sStrStructClass = strSel;
                                        }	            		
	    	            	//when a Template is selected in Template Name, when changing to Template Objects Class,
                        	//the first selection automatically goes to the first in the structural class list
							else
            	   			{
								//user has selected a template
								m_sStrStructClass = strStructClassSel;
            	   			}

					 	}catch(TaskDefinitionException exp) 
                   		{
				       	
                       	IDSTrace.logError("Error in EditTemplateBean.getStructClassList()"+ exp.getMessage());
                       	}
			       	}
				}
				else{
                    // In edit mode the template's own structural class is chosen the first time
                    // only.
                    if(boolFirstStruct)
					{
               			 m_sStrStructClass = strStructClassSel;
                   		 boolFirstStruct= false; 
					}
              		//user has clicked "Select Template" but did not select any Template Name
                     	else if(m_sTemplateList.length() == 0)
               {
                         if(boolButtonClicked)
                         {
                             m_sStrStructClass = utmEditTemplateBean.getValue("AddTemplateObjectClasses.cmbStructObjClass");
                             boolButtonClicked = false;
                         }
                         else
                         {
    			 	 	 m_sStrStructClass = strSel;                         
                     }
					}
					else //user has selected a template
               {
                         if(boolButtonClicked)
                         {
                             m_sStrStructClass = utmEditTemplateBean.getValue("AddTemplateObjectClasses.cmbStructObjClass");
                             boolButtonClicked = false;
                         }
                         else
                         {
                      	  m_sStrStructClass = strStructClassSel;
               }
                     }
               }                                                     
            }
	                                                       
        	catch(Exception e)
        	{
 	   		IDSTrace.logError("Error in EditTemplateBean.getStructClassList "+ e.getMessage());
           }     
     	}
       	else
       	{
       		cdStructClass = new ValueDescriptor[0];
       	}        
       	return cdStructClass;              
     	}                                                

	public String getTemplateList()
	{
		return m_sTemplateList;
	}
	
	public void setTemplateList(String m_sTemplateList) throws IllegalUserDataException
	{
		this.m_sTemplateList = m_sTemplateList;       
	}

	/**
	 * Entry 0 is always the blank default item; in edit mode the template being edited is left out
	 * so it cannot be its own base.
	 */
	public ValueDescriptor[] getTemplateListList()
	{
		Vector vecTemp = new Vector();
		String strTemp = "";
		int iIsDel = 0;
		int iSize = 0;
	     	if(!vecTemplateList.isEmpty())
      		{

	 		//clone the newly added/updated vec template list
          	vecTemp = (Vector)vecTemplateList.clone();
	 		//remove the strEditTemplateName from the vector at the Select template combo list
          	if(boolIsEditTemplate)
          	{
 				if(vecTemp.contains(strInitTemplateName))
 				{
 					vecTemp.remove(strInitTemplateName);
 				}
     		}
      
      		iSize = vecTemp.size();
      		m_cdTemplateList = new ValueDescriptor[iSize+1];
      		try
		{
			m_cdTemplateList[0] = new ValueDescriptor(LIST_DEFAULT, LIST_DEFAULT);

			for (int i = 1; i <= iSize; i++)
			{
				strTemp = (String)vecTemp.elementAt(i-1);
				m_cdTemplateList[i] = new ValueDescriptor(strTemp, strTemp);
			}
		}       
		catch(Exception e)
        		{
           	IDSTrace.logError("Error in EditTemplateBean.getTemplateListList "+ e.getMessage());
         	}
        }
        else
        {
            m_cdTemplateList = new ValueDescriptor[1];
          	m_cdTemplateList[0] = new ValueDescriptor(LIST_DEFAULT, LIST_DEFAULT);
         }
         return m_cdTemplateList;
      
    }
	
	public String getNamingAttr()
	{
		return m_sNamingAttr;
	}
	public void setNamingAttr(String m_sNamingAttr) throws IllegalUserDataException
	{
		this.m_sNamingAttr =  m_sNamingAttr;
	}

	public ValueDescriptor[] getNamingAttrList()
	{
		m_cdNamingAttr = new ValueDescriptor[vecNamingAttrs.size()];
		
		for (int i = 0; i < vecNamingAttrs.size(); i++)
		{
			m_cdNamingAttr[i] = new ValueDescriptor((String)vecNamingAttrs.elementAt(i), (String)vecNamingAttrs.elementAt(i));
		}
		
		return m_cdNamingAttr;
	}

	public String getTabList()
	{
	    return m_sTabList;
	}
	public void setTabList(String m_sTabList) throws IllegalUserDataException 
	{
		this.m_sTabList =  m_sTabList;			       
	}

	/**
	 * Value names get the suffix "TAB"; deleteTab and moveTab read the tab title back through
	 * getValue of the selected element.
	 */
	public ValueDescriptor[] getTabListList()
	{
		int iSize = 0;
		int iCount = 0;
		
		iSize = vecTabList.size();
       		m_cdTabList  = new ValueDescriptor[iSize];

		for(int i=0; i<iSize; i++)
		{
        		m_cdTabList[i] = new ValueDescriptor((String)vecTabList.elementAt(i) + "TAB", (String)vecTabList.elementAt(i));
        		((AbstractDescriptor)m_cdTabList[i]).setTitle((String)vecTabList.elementAt(i));
		}
         	 	
        	return m_cdTabList;
	}

    public void actionPerformed(TaskActionEvent tae)
	{       
		String strA = tae.getActionCommand();
				       
		if (strA.equals("AddTemplateObjectClasses.btnAdd"))
		{
			int[] iRow = utmEditTemplateBean.getSelectedRows("AddTemplateObjectClasses.tblObj");

			if(iRow.length == 0)
			{
   				new TaskMessage(utmEditTemplateBean, msgLoader.format("SELECT_CLASS_ADD"), 
                	2).invoke();
			return;
            }
			addClass();			
		} 
		else if (strA.equals("AddTemplateObjectClasses.btnRemove"))
		{
			if(iSel == 0)
			{
                new TaskMessage(utmEditTemplateBean, msgLoader.format("NO_SELECTED_CLASS"), 
                    2).invoke(); 
				return;
			}

			int[] iRow = utmEditTemplateBean.getSelectedRows("AddTemplateObjectClasses.tblSelectedClasses");

			if(iRow.length == 0)
			{
				new TaskMessage(utmEditTemplateBean, msgLoader.format("SELECT_CLASS_REMOVE"), 
    	            2).invoke();
        	   
         	        return;
       	          	}
			removeClass();
		}
	 	else if (strA.equals("AddTemplateName.btnBrowse"))
	 	{
			getParentDn();
	 	}
	 	//Tab Edit pane
	 	else if (strA.equals("TabPanel.btnAddTab"))
	 	{
			editTab(NEW_TAB);
	 	}
	 	else if (strA.equals("TabPanel.btnDeleteTab"))
	 	{
			int iRow[] = utmEditTemplateBean.getSelectedRows("TabPanel.lstTabName");

			if(iRow.length == 0)
			{
   				new TaskMessage(utmEditTemplateBean, msgLoader.format("SELECT_TAB_DELETE"), 
                	2).invoke();   
   	           	
   	           	return;
   	      	}
			deleteTab();
	 	}
	 	else if (strA.equals("TabPanel.btnEdit"))
	 	{
			String[] strSelectedTab;
			String  strTab = "";
			int iRow[] = utmEditTemplateBean.getSelectedRows("TabPanel.lstTabName");

			if(iRow.length == 0)
			{
                new TaskMessage(utmEditTemplateBean, msgLoader.format("SELECT_TAB_EDIT"), 
                    2).invoke();
        	   
        	       return;
        	   }
		   
			strSelectedTab = utmEditTemplateBean.getSelectedElementNames("TabPanel.lstTabName");
	        strTab = strSelectedTab[0];
			editTab(utmEditTemplateBean.getValue(strTab));
	 	}    			
	 	else if (strA.equals("TabPanel.btnUp"))
	 	{
			int iRow[] = utmEditTemplateBean.getSelectedRows("TabPanel.lstTabName");
			if(iRow.length == 0)
			{
                new TaskMessage(utmEditTemplateBean, msgLoader.format("SELECT_TAB_MOVE"), 
                    2).invoke();
        	   
        	   	return;
        	   }
			moveTab(MOVE_UP);
	 	}
	 	else if (strA.equals("TabPanel.btnDown"))
	 	{
			int iRow[] = utmEditTemplateBean.getSelectedRows("TabPanel.lstTabName");
			if(iRow.length == 0)
			{
                new TaskMessage(utmEditTemplateBean, msgLoader.format("SELECT_TAB_MOVE"), 
                    2).invoke();
        	   
        	   	return;
        	   }
			moveTab(MOVE_DOWN);
	 	}
		else if (strA.equals("CANCEL"))
		{
			utmEditTemplateBean.dispose();
		} 
	 	else 
	 	{
      		return;
    		}
	}
	
	/**
	 * The tab names for Required and Not Displayed come from the resource bundle, so they must be
	 * loaded before the tab list is built from them.
	 */
	public void initBean() throws DMTException
    {
		String strClassName ="";
    	String strTmp ="";
        int rc = 0;

        locale =  m_uc.getLocale();

    		//resource for title login and main
    	tmpLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", m_uc.getLocale());
    	resLoader =  new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
	msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", utmEditTemplateBean.getLocale());
        strLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", utmEditTemplateBean.getLocale());
        resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", m_uc.getLocale());
        userMgmt = (IDSUserManagement) m_uc.getUserObject() ;
        statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

        try 
        {
            rc = serverLogon();
            if(rc != 0)
            	throw new DMTException();
        }
        catch (DMTException exp) 
        {
            // serverLogon returns 2 when the server is in safe mode; other failures throw or
            // return nonzero and are reported as a connection error.
            if(rc == 2)
            {
                statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
                IDSTrace.logError("Server is running in config mode so not all operations are available.");
            }
            else
            {
                statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
                IDSTrace.logError("Error in ManageGroupsBean.initBean Cannot connect to server");
            }

            throw new DMTException();
        }

        statman.putReady(strTaskName, "");

        schemaDn = serverNode.getSchemaNode();

	usrAdminNode.setServerNode(serverNode);
	usrAdminNode.init();

	templateData = new TemplateData(serverNode);
  	templateData.setUC(m_uc);
	templateData.setUTM(utmEditTemplateBean);
	
  	templateData.init();

    	templateData.setHashTemplate(hashTemplate);

	//Not Displayed and Required for tab names in tab list
        NOT_DISPLAYED = strLoader.format("NOT_DISPLAYED");
        REQUIRED = strLoader.format("REQUIRED");
        TEMPLATE_CAPTION = strLoader.format("TEMPLATE_CAPTION");

	//Add Template
    if(!boolIsEditTemplate)
    {
    		//adds required and not displayed tab 
			vecTabList.add(0, REQUIRED);
			vecTabList.add(NOT_DISPLAYED);
            m_sTemplateList = LIST_DEFAULT;
   	} 
    else // Edit Template
    {      	
    		m_sTemplateList = LIST_DEFAULT;
	}
	
    if(!boolIsManageTemplate)
    {
        //get template List
		getPanelData();
    }
    
	}

    /**
     * Returns 0 when connected normally, 2 in safe mode, and throws DMTException when no directory
     * context is available; serverNode is set only on the 0 path.
     */
    private int serverLogon()
    {
        //connect to the server
        IDSUser ldapUser = (IDSUser) userMgmt.getObject("IDSUser");
        IDSServersInfo serversInfo = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");

        schemaManager = (IDSSchemaDataManager)userMgmt.getObject("IDSSchemaDataManager");

        IDSServer = serversInfo.getServer(ldapUser.getLDAPHostName());
        ldapServer = new LDAPServer(ldapUser, IDSServer, m_uc.getLocale());

        if(ldapServer.getDirCtx() == null)
        {
            IDSTrace.logError("Error: cannot connect to LDAP Server");
            
            throw new DMTException();
        }
        else 
        {
            if(ldapServer.getLDAPConnect().isSafeMode() == 1)
            {
                return 2;
            }
            else
            {
            	serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);
                return 0;
            }
        }
    }

	public void getPanelData()
	{
		int i = 0;
		int iSize = 0;
		
		vecTemplateList = usrAdminNode.getObjectList("javaclassname=com.ibm.ldap.admin.usrAdmin.TemplateContainer");  

		iSize = vecTemplateList.size();
		utmEditTemplateBean.refreshElement("AddTemplateName.cmbTemplateList");
	}

    public String  getAuxObjectClass()
    {
	return m_sAuxObjectClass;
    }

    public void setAuxObjectClass(String m_sAuxObjectClass) throws IllegalUserDataException
    {
	this.m_sAuxObjectClass = m_sAuxObjectClass;
    }
                                         
    public ValueDescriptor[] getAuxObjectClassList()
    {
       try
       {
                        vecObj = LDAPUtilities.alphabetizeVector(vecObj);
            m_cdAuxObjectClass = new ValueDescriptor[vecObj.size()];

		  for(int i=0; i<vecObj.size(); i++)
          {

                m_cdAuxObjectClass[i] = new ValueDescriptor();
                ((AbstractDescriptor)m_cdAuxObjectClass[i]).setTitle((String)vecObj.elementAt(i));
          }
       }
       catch(Exception oEx)
       {
            IDSTrace.logError("Error in EditTemplateBean.getAuxObjectClassList" + oEx);
       }

       return m_cdAuxObjectClass;
    }

    public String  getSelTable()
    {
	return m_sSelTable;
    }

    public void setSelTable(String m_sSelTable) throws IllegalUserDataException
    {
        this.m_sSelTable = m_sSelTable;
    }
                                         
    public ValueDescriptor[] getSelTableList()
    {
       try
       {
		  vecSel = LDAPUtilities.alphabetizeVector(vecSel);
          m_cdSelTable = new ValueDescriptor[vecSel.size()];

		  for(int i=0; i<vecSel.size(); i++)
          {
	        m_cdSelTable[i] = new ValueDescriptor();
            ((AbstractDescriptor)m_cdSelTable[i]).setTitle((String)vecSel.elementAt(i));
          }
       }
       catch(Exception oEx)
       {
            IDSTrace.logError("Error in EditTemplateBean.getSelTableList" + oEx);
       }

       return m_cdSelTable;
    }

   	/**
   	 * Resets the form values; in edit mode the name field is filled with the template being
   	 * edited.
   	 */
   	public void load()
 	{
		m_sAuxObjectClass = "";
		m_cdAuxObjectClass = new ValueDescriptor[0];
		m_sSelTable = "";
		m_cdSelTable = new ValueDescriptor[0];
		m_sTabList = "";
		m_cdTabList = new ValueDescriptor[0];
		m_cdNamingAttr = new ValueDescriptor[0];
		m_sTemplateList = "";

		if(!boolIsEditTemplate)
		{
			strTemplateName = "";
		}
		else
		{
			strTemplateName = strEditTemplateName;
		}

		m_iAttrRepositSelection = new int[0];
		m_iAttrSelSelection = new int[0];
		strSelTableSelection = new int[0]; 
		intAuxObjectClassSelection = new int[0];
          	cdStructClass = new ValueDescriptor[0];
       		m_cdTemplateList = new ValueDescriptor[0];
       		m_idAttrReposit = new ItemDescriptor[0]; 
		idAttrSel = new ItemDescriptor[0];  
		idSelTable = new ItemDescriptor[0];
		idAuxObjectClass = new ItemDescriptor[0];
		m_idAttrSel =  new ItemDescriptor[0];
	
		cdSelTableStructure = new ColumnDescriptor[0];
		m_cdAttrSelStructure = new ColumnDescriptor[0];
		m_cdAttrRepositStructure = new ColumnDescriptor[0];
 		cdAuxObjectClassStructure = new ColumnDescriptor[0];

		usrAdminNode.setUTM(utmEditTemplateBean);
		usrAdminNode.setUC(m_uc);
	}

	public void destroyContext()
    {
		try
		{
	    	if(ldapServer != null)   
				ldapServer.close();
		}
		catch (Exception e)
		{
			IDSTrace.logError("Error: cannot close the context");
		}
    }   

}
