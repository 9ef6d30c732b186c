package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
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
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 
 * This bean is called when a user chooses the 
 * delete auxiliary objects option
 * of the properties page in the right click menu of 
 * the Directory Information Tree
 *
 */


public class DeleteAuxiliaryBean implements DataBean,TaskActionListener
{

/* declare private variables */

	private ItemDescriptor[] idAuxObj;
	private ColumnDescriptor[] cdAuxObjStructure;
	private int[] iAuxObjSelection;

	private IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private UtResourceLoader resLoader;
	private UtResourceLoader msgLoader;

	private LDAPServer ldapServer;
    private ServerNode serverNode;
    private ObjectNode objectNode;

	private UserTaskManager del_utm;
	private UserContext del_uc;
	private String strTaskName;

	private Vector vecAuxObj;
	private Vector vecDelObj;
	private Vector vecActualObj;
	private Vector vecRemainObj;
    private Vector vecObjectAttrs = new Vector();
    
   	private int iRowCount;

    private SchemaDnNode schemaDnNode;
	
    private Vector vecRet;

	private static int AUXOBJCOLS = 1;

	/** constructor
	*/

	DeleteAuxiliaryBean(ServerNode serverNode, ObjectNode objectNode)
	{
		this.serverNode = serverNode;
		this.objectNode = objectNode;
	}

	/** set the UserTaskManager
	*/
	public void setUTM(UserTaskManager utm)
	{
		this.del_utm = utm;
	}

	/** set the UserContext
	*/
	public void setUC(UserContext uc)
	{
		this.del_uc = uc;
	}

	/** set the task name
	*/
	public void setTaskName(String strTaskName)
	{
		this.strTaskName = strTaskName;
	}

	/** getter method to get the structure of aux objects table
	*/
	public ColumnDescriptor[] getAuxObjRowStructure()
	{
		return cdAuxObjStructure;
	}

	/** getter method to get the status of the rows
	*/
	public int getAuxObjRowStatus()
	{
		return 3;
	}

	/** getter method to get the row count of the table
	*/
	public int getAuxObjRowCount()
	{
		return iRowCount;
	}

	/** getter method to get row i
	*/
	public ItemDescriptor[] getAuxObjRowAt(int i)
	{
		idAuxObj = new ItemDescriptor[AUXOBJCOLS];
		idAuxObj[0] = new ItemDescriptor();
		idAuxObj[0].setTitle((String)vecAuxObj.elementAt(i));

		return idAuxObj;
	}
	
	/** setter method to update the selected row
	*/
	public void setAuxObjRowAt(int i, ItemDescriptor[] id)
		throws IllegalUserDataException
	{
		this.idAuxObj = id;
	}

	/** getter method to get the entries selected in the table
	*/
	public int[] getAuxObjSelection()
	{
		return iAuxObjSelection;
	}

	/** setter method to update the selections made in the table
	*/
	public void setAuxObjSelection(int[] selArray)
		throws IllegalUserDataException
	{
		this.iAuxObjSelection = selArray;
	}

	/** obtain the capabilities of the bean
	*/
	public Capabilities getCapabilities()
	{
		return null;
	}

	/** verify the changes made in the bean
	*/

	public void verifyChanges()
	throws IllegalUserDataException
	{

		int[] iAuxSel;
		int iAuxSelLength;
		ItemDescriptor[] idRow;
        TaskMessage usrMessage;
        int iButton;
        String[] strArrButtons;
		
		// The table's current rows and selection have to be stored before they are read back, or
		// the selection read next can lag behind what the user picked.
		del_utm.storeElement("AuxObj");
			
		iAuxSel = getAuxObjSelection();

		// An empty selection is refused here, so the attributes built below always name at least
		// one object class to remove.
		if (iAuxSel.length == 0)
		{
			usrMessage=new TaskMessage(del_utm,msgLoader.format("SELECT_AUX"),2);
			usrMessage.invoke();
			throw new IllegalUserDataException();
		}
		else
		{
   			for (int i=0;i<iAuxSel.length;i++)
   			{
	   			idRow = del_utm.getRow("AuxObj",iAuxSel[i]);
				// Each chosen class moves from the remaining list to the delete list, and
				// getDelAttrs works out which attributes to drop from the difference between the
				// two.
				vecDelObj.addElement(idRow[0].getTitle());
				vecRemainObj.removeElement(idRow[0].getTitle());
			}
		}

		BasicAttributes attrs = getDelAttrs();

		/* Ask the user to confirm the deletion. On cancel the object lists
		are restored and the task stays open.
		*/

        strArrButtons = new String[] {msgLoader.format("OK"),msgLoader.format("CANCEL")};
                 
        usrMessage=new TaskMessage(del_utm, msgLoader.format("DEL_AUX"),2,strArrButtons,"OK");
        iButton = usrMessage.invoke();
        
        if (iButton == 0) 
        {
			// A single REMOVE_ATTRIBUTE request takes away the chosen object classes and the
			// attributes that only they allowed. Any result other than zero keeps the task open.
			if (ldapServer.modify(attrs,DirContext.REMOVE_ATTRIBUTE,objectNode.getName(),del_utm) != 0)
			{
				IDSTrace.logError("Error in DeleteAuxiliaryBean.actionPerformed auxiliary objects cannot be deleted");
				vecRemainObj = (Vector)vecActualObj.clone();
				vecDelObj.clear();
				throw new IllegalUserDataException();
			}	
		}
		else
		{
			// Cancel puts the remaining list back to every class of the entry and empties the
			// delete list, so the next OK starts from a clean state.
			vecRemainObj = (Vector)vecActualObj.clone();
			vecDelObj.clear(); 
			throw new IllegalUserDataException();
		}
			
	}

	/** save the changes made in the bean
	*/
	public void save()
	{
		/* nothing to save. Just implemented the interface so that no error is thrown */
	}

	public void setReturnVec(Vector vecRet)
	{
		this.vecRet = vecRet;	
	}

	/** load method to load the bean with data
	*/

	public void load()
	{
		// The table fields start out empty here, and loadAux fills them later during initBean.
		idAuxObj = new ItemDescriptor[0];
		cdAuxObjStructure = new ColumnDescriptor[0];
		iAuxObjSelection = new int[0];
		vecAuxObj = new Vector();
		vecDelObj = new Vector();
	}

	/** initialise the bean
	*/
	public void initBean()
		throws DMTException
	{	
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage",del_uc.getLocale());
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message",del_uc.getLocale());
		
		userMgmt = (IDSUserManagement)del_uc.getUserObject();
		statman=(IDSStatusManager)userMgmt.getObject("IDSStatusManager");

		try
		{
		// A new connection is opened only when no server node was passed in. If that logon fails,
		// the schema node and LDAP server can't be read.
		if ((serverNode == null) && (serverLogon() != 0))
			throw new DMTException();
	
		schemaDnNode = serverNode.getSchemaNode();
		ldapServer=serverNode.getLDAPServer();
		}
		catch(DMTException de)
		{
			IDSTrace.logError("Error in AuxBean.initBean " + de );
			throw new DMTException();
		}

		/* load the auxiliary objects of the entry selected */
	
		loadAux();
	}

	/** actionPerformed method as defined in the interface
	*	This method is called when a button on the task page is clicked
	*/

	
	public void actionPerformed(TaskActionEvent event)
	{
	}
	
	/** method to obtain the attributes to be deleted along with the
	*	auxiliary objects
	*/

	public BasicAttributes getDelAttrs()
	{

		int i,j;
		BasicAttributes attrs = new BasicAttributes();
		BasicAttribute objClass;
        Vector vecRemainAttrs = new Vector();
        Vector vecDelAttrs = new Vector();
        Vector vecRetAttrs = new Vector();
        String retAttr,delAttr;
		
		/* get list of must and may attributes for
		*	remain objects */

		vecRemainAttrs = getAttrs(vecRemainObj);
	
		/* get the list of must and may attributes
		*	for objects to be deleted */
		
		vecDelAttrs = getAttrs(vecDelObj);
		
        // An attribute is dropped from the delete list when any class that stays still lists it.
        // For example, if a class being deleted allows cn and mail and a remaining class allows
        // cn, only mail is left as a candidate.
        for (i=0;i<vecRemainAttrs.size();i++)
        {
	        retAttr = (String)vecRemainAttrs.elementAt(i);
        	while (vecDelAttrs.contains(retAttr))
        	{
				vecDelAttrs.removeElement(retAttr);
			}
        }

		/* get the list of attributes actually present in the entry */
		
		for (j=0;j<vecDelAttrs.size();j++)
		{
			delAttr = (String)vecDelAttrs.elementAt(j);
			// Only attributes that really exist on the entry are kept, because removing an
			// attribute the entry lacks would make the modify fail.
			if(vecObjectAttrs.contains(delAttr))
			{
				vecRetAttrs.addElement(delAttr);
			}
		}

		/* make the objectclass attribute to delete */
		
		objClass = new BasicAttribute("objectclass");
		
		for (i=0;i<vecDelObj.size();i++)
		{
			objClass.add((String)vecDelObj.elementAt(i));
		}	
		// The object class values go into the same attribute set as the dependent attributes, so
		// all of them are removed in one request.
		attrs.put(objClass);
		
		/* make attribute list to delete */
		
		for (j=0;j<vecRetAttrs.size();j++)
		{
			// A BasicAttribute with no values tells REMOVE_ATTRIBUTE to delete every value of that
			// attribute.
			attrs.put(new BasicAttribute((String)vecRetAttrs.elementAt(j)));
		}
		
		return attrs;
	}

	/* get a vector of the must and may attributes
	*	takes a vector of objectclasses
	*	returns a vector of their must and may attributes
	*/

	public Vector getAttrs(Vector vecObj)
	{
		ObjectClassNode objClass = null;
		ObjectclassesContainerNode ocNode;
		Vector vecAttrs = new Vector();

		ocNode = schemaDnNode.getObjectClassNode();
    	int i=0;
        for (i=0; i<vecObj.size();i++)
        {
			// Schema lookups use lowercase names with Locale.ENGLISH, so the result doesn't depend
			// on the default locale.
			objClass = ocNode.getObjectClass(((String)vecObj.elementAt(i)).toLowerCase(Locale.ENGLISH)); 
			Hashtable ht = objClass.getMustAttributes();
            if (ht != null)
			{   
   	            Enumeration e = ht.keys();       
   			    while(e.hasMoreElements())
	   		    {
   				    String key =(String)e.nextElement();
   				    // objectclass is left out of the must list so it can never end up among the
   				    // attributes removed on their own.
   				    if (!key.equalsIgnoreCase("objectclass"))
	   			    {
   					    vecAttrs.addElement(key);
   				    }
	   		    }
            }
        	
    		ht = objClass.getMayAttributes();
            if (ht != null)
			{   
   	            Enumeration e = ht.keys();       
   			    while(e.hasMoreElements())
	   		    {
   				    String key =(String)e.nextElement();
   					    vecAttrs.addElement(key);
   			    }
            }
		}
        return vecAttrs;
    }
	
	/* method to load the aux obj object
	*/

	public void loadAux() 
	{
		Object obj = null;
		// Attribute ids other than objectclass are appended to vecObjectAttrs, and this list
		// limits what getDelAttrs will remove.
		NamingEnumeration ne = objectNode.getObjectAttributes(0).getAll();
		Attribute attr=null;
		String strObjName=null;
		String strId=null;


		vecAuxObj = new Vector();
		vecActualObj = new Vector();
		NamingEnumeration values=null;
        try 
        {
            while (ne.hasMore()) 
            { 
        		attr = (Attribute)ne.next();
        		strId=attr.getID();

				if ( strId.equalsIgnoreCase("objectclass") == true ) 
           		{
                	for (values = attr.getAll();values.hasMoreElements();) 
                	{
						strObjName = (String)values.next();
						// top is kept out of both lists, so it can never be offered for deletion
						// and always counts as remaining.
						if (!strObjName.equalsIgnoreCase("top"))
						{
							vecActualObj.addElement(strObjName);
							if (isAuxiliaryObject(strObjName))
								vecAuxObj.addElement(strObjName);
						}
					}
				}
				else
				{
					vecObjectAttrs.addElement(strId.toLowerCase(Locale.ENGLISH)); // as the schema keys it is compared with
				}
  			}
		}		
		catch(NamingException ne1)
		{
			IDSTrace.logError("Error in DITBean.populatetable " + ne1);
		}

		iRowCount = vecAuxObj.size();

		if (iRowCount == 0)
		{
			// vecRet must have been set with setReturnVec beforehand. The message placed in it
			// tells the caller why initBean failed.
			vecRet.add("NO Auxiliary Object");		
			throw new DMTException();
		}
		else
		{
			// At the start every object class counts as remaining, and verifyChanges moves the
			// chosen ones out.
			vecRemainObj = (Vector)vecActualObj.clone();
		}
	}
	
	/** method to check whether the object is an auxiliary object
	*/

	public boolean isAuxiliaryObject(String objClassName)
	{
		boolean boolflag = false;

	    ObjectClassNode objclassnode =  schemaDnNode.getObjectClassNode(objClassName);
		
        // Only classes whose schema type is 1 are listed as auxiliary.
        if (objclassnode.getObjectClassType() == 1)
        {
	         boolflag = true; 
	     }
        return boolflag;

	}
	
  /** methos to logon to the server
  **/
  private int serverLogon()
  {
    int ret = 1;
    IDSServersInfo serversInfo;
    IDSSchemaDataManager schemaDataManager;

    IDSUserManagement userMgmt = (IDSUserManagement)del_uc.getUserObject();
    IDSUser ldapUser = (IDSUser)userMgmt.getObject("IDSUser");
    serversInfo = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");
    schemaDataManager = (IDSSchemaDataManager)userMgmt.getObject("IDSSchemaDataManager");
    
    IDSServerInfo pDirServer = serversInfo.getServer(ldapUser.getLDAPHostName());
    LDAPServer ldapServer = new LDAPServer(ldapUser,pDirServer,del_uc.getLocale());
    
    // A missing directory context means the logon failed. serverNode is only assigned on success,
    // and 1 is returned on failure.
    if(ldapServer.getDirCtx() != null)
    {
      ret = 0;
      serverNode = new ServerNode(ldapServer,pDirServer,schemaDataManager);
    }
    else
      IDSTrace.logError("Error: cannot connect to LDAP Server in DeleteAuxiliaryBean.serverLogon");
    return(ret);
  }
}
