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
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This Portable bean class is for Add Auxiliary Object_Class enhancement.
 * 
 */
public class AuxBean extends EditAttrBean
					 implements DataBean,StateMachine,TaskActionListener {

	protected IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private UtResourceLoader  resLoader;				
	private UtResourceLoader  msgLoader;				
	private String  strAvailAux;
                private ValueDescriptor[] vdAvailAux;			        
	private String  strSelAux;
                private ValueDescriptor[] vdSelAux;			        
                private boolean firstFlag = false;

	UserContext aux_uc;
	UserTaskManager aux_utm;
	UserTaskManager dit_utm;
	ServerNode serverNode;
	String	strSelNode;
	Vector	vecSuffix;
	SchemaDnNode schemaDnNode;
	LDAPServer	myServer;
	ObjectNode objectNode;
	ObjectClassNode   AuxOcn;
	String SelAux;
	Hashtable obj;
	boolean flag = true;
	ObjectClassNode AuxOCN = null;
	boolean boolAux = false;
	Vector vecAvail = new Vector();
	Vector vecSel = new Vector();
	int Count = 0;
	Hashtable hashStruct;
	Hashtable Struct;
	Enumeration enumObj;
	Vector vecStruct = null;
	boolean addFlag = false;

	Vector vecVd = new Vector();
	ObjectClassNode ocn = null;
	String strTemp = "";
	private ObjectclassesContainerNode objContNode;
	private Vector alphaOclassNodes = null;
	private int size; 
	protected int position = 0;
	private Hashtable myHashtable;
	String strTaskName;
	
	Vector vecPrevSel = new Vector();
	
	public AuxBean(){

		}

	/**
	 * Stores the UserContext and passes it on to the superclass.
	 *
	 * @param u the UserContext object that is being passed
	 */
	public void setUC(UserContext u) {
		this.aux_uc = u;
		super.setUserContext(aux_uc);
	}	

	/**
	 * Returns the stored UserContext.
	 */
	public UserContext getUserContext() {
		return aux_uc;
	}	
	/**
	 * Stores the parent UserTaskManager.
	 *
	 * @param u the parent UserTaskManager
	 */
	public void setParentUTM(UserTaskManager u) {
		this.dit_utm = u;
	}	
	
	/**
	 * Returns the parent UserTaskManager.
	 */
	public UserTaskManager getParentUTM() {
		return dit_utm;
	}
	/**
	 * Stores the UserTaskManager and passes it on to the superclass.
	 *
	 * @param u the UserTaskManager of this task
	 */
	public void setUTM(UserTaskManager u) {
		this.aux_utm = u;
		super.setUserTaskManager(aux_utm);
	}	

	/**
	 * Stores the task name and passes it on to the superclass.
	 *
	 * @param strTaskName the task name
	 */
	public void setTaskName(String strTaskName) {
		this.strTaskName = strTaskName;
		super.setTaskName(strTaskName);
	}
		
	/**
	 * Stores the application parameters and passes them on to the superclass.
	 *
	 * @param hashtable the application parameters
	 */
	public void setApplicationParms(Hashtable hashtable) {
		this.myHashtable = hashtable;
		super.setApplicationParms(myHashtable);
	}
	
	
	/**
	 * Stores the server node, passes it on to the superclass and
	 * takes the schema node from it.
	 *
	 * @param sn the server node
	 */
	public void setServerNode(ServerNode sn) {
		this.serverNode = sn;
		super.setServerNode(serverNode);
		this.schemaDnNode=serverNode.getSchemaNode();
		
	}

	
	/**
	 * Stores the object node and passes it on to the superclass.
	 *
	 * @param object the object node
	 */
	public void setObjectNode(ObjectNode object) {
		this.objectNode = object;
		super.setObjectNode(objectNode);
		
	}


	/**
	 * This is a Portable bean method java.getCapabiliies.
	 *
	 * @see com.ibm.ui.framework.DataBean#getCapabilities
	 */
	public  Capabilities getCapabilities() {
		return null;
	}

	
	/**
	 * This method throws exception if the user is in the next group and
	 * tries to hit BACK, BACK or OK button.
	 *
	 * @see com.ibm.ui.framework.DataBean#verifyChanges
	 */
	public  void verifyChanges() throws IllegalUserDataException {

		// The guard passes only when the task runs as an add (newFlag true) or the user has
		// already gone past the auxiliary class page with Next (position 1); otherwise BACK or OK
		// is refused with a message.
		if (((newFlag != true) && (position!=1))) 
		{
			new TaskMessage(aux_utm, msgLoader.format("PRESS_NEXT"),2).invoke();
			throw new IllegalUserDataException();
		}
		
		super.verifyChanges();
	}




	/**
	 * This is a Portable bean method java.save.
	 *
	 * @see com.ibm.ui.framework.DataBean#save
	 */
	public  void save() {

	}


	/**
	 * This is a Portable bean method java.actionPerformed.
	 * @param e TaskActionEvent object specifying the panel and the method invoked
	 * @see com.ibm.ui.framework.DataBean#actionPerformed
	 */
	public void actionPerformed(TaskActionEvent e)
	{
		
		String methodName=e.getActionCommand();
		String methodDescription = e.getElementName();

		
		if ((methodDescription.equalsIgnoreCase("AuxObjClass"))
		&&(methodName.equalsIgnoreCase("ACTIVATED"))) {
			position = 0;
		}
		else if (methodName.equalsIgnoreCase("Cancel"))
			aux_utm.dispose();
		else if (methodName.equalsIgnoreCase("AuxObjClass.Add"))
		{
			// The on-screen selection has to be stored into the bean before getAvailAux is read,
			// or Add would act on the old value.
			aux_utm.storeElement("AuxObjClass.AvailAux");
			String val = getAvailAux();
			
			// An empty string means nothing is selected in the available list, so Add does
			// nothing.
			if(val.length() > 0)
			{
				// update the Available Object Class list.
				
				int index = vecAvail.indexOf(val);
				// Picks the entry that gets highlighted once the chosen one moves: the next entry
				// if there is one, else the previous one, else nothing when the list becomes
				// empty.
				if(index < vecAvail.size() - 1)
				{
					strAvailAux = (String)vecAvail.elementAt(index + 1);
				}
				else if(index == vecAvail.size() - 1)
				{
					if(index == 0)
						strAvailAux = "";
					else
						strAvailAux = (String)vecAvail.elementAt(index - 1);
				}
								
	                         vecAvail.removeElement(val);
	                         vecSel.addElement(val);
	                         strSelAux = val;

	                         aux_utm.refreshElement("AuxObjClass.AvailAux");
	                         aux_utm.refreshElement("AuxObjClass.SelAux");
			}
		}
		else if (methodName.equalsIgnoreCase("AuxObjClass.Remove"))
		{
			// The selected list is read straight from the task manager, not from strSelAux.
			String val = aux_utm.getValue("AuxObjClass.SelAux");

			if(val.length() > 0)
			{
				// update the Selected Object Class list.

				int index = vecSel.indexOf(val);
				// Same highlight rule as Add: next entry, else previous, else empty.
				if(index < vecSel.size() - 1)
					strSelAux = (String)vecSel.elementAt(index + 1);
				else if(index == vecSel.size() - 1)
				{
					if(index == 0)
						strSelAux = "";
					else
						strSelAux = (String)vecSel.elementAt(index - 1);
				}

	                         vecSel.removeElement(val);
	                         vecAvail.addElement(val);
	                         strAvailAux = val;

	                         
	                         aux_utm.refreshElement("AuxObjClass.AvailAux");
	                         aux_utm.refreshElement("AuxObjClass.SelAux");
			}
		}
		else super.actionPerformed(e);

      	}

        /**
        * Returns the selected entry of the selected auxiliary class list.
        */
        public String getSelAux()
        {
                return strSelAux;
        }


        /**
        * Stores the given value as the available auxiliary class selection.
        * 
        * @param serverList the value that is being passed
        */
        public void setSelAux(String serverList) throws IllegalUserDataException
        {
                // This writes strAvailAux, not strSelAux, so a value set on the selected list
                // changes the available list's selection.
                this.strAvailAux = serverList;
        }

        /**
        * Builds the sorted list of selected auxiliary classes.
        */
        public ValueDescriptor[] getSelAuxList()
        {
                // The array is sized before the sort; this works because sorting keeps the element
                // count the same.
                vdSelAux = new ValueDescriptor[vecSel.size()];
                vecSel = LDAPUtilities.alphabetizeVector(vecSel);

                for ( int i = 0; i < vecSel.size(); i++ )
                {
                	String daOClass = (String)vecSel.elementAt(i);
            		// The "ssss" suffix keeps these item names apart from the available list's
            		// "tttt" items, which hold the same class names.
            		vdSelAux[i] = new ValueDescriptor ( daOClass + "ssss", daOClass);
                }

                return vdSelAux;
        }


	/**
        * Returns the selected entry of the available auxiliary class list.
        */
        public String getAvailAux()
        {
                return strAvailAux;
        }


        /**
        * Stores the available auxiliary class selection.
        * 
        * @param serverList the AvailAux that is being passed
        */
        public void setAvailAux(String serverList) throws IllegalUserDataException
        {
                this.strAvailAux = serverList;
        }

        /**
        * Builds the sorted list of available auxiliary classes.
        */
        public ValueDescriptor[] getAvailAuxList()
        {
        	// The status manager is handed to the superclass every time the available list is
        	// built.
        	super.statman=statman;

		// sort the available list and display.
			vecAvail = LDAPUtilities.alphabetizeVector(vecAvail);
		// populate 
		int i = 0;
                vdAvailAux = new ValueDescriptor[vecAvail.size()];

		for(i = 0 ; i < vecAvail.size() ; i++)
		{
			String daOClass = (String)vecAvail.elementAt(i);
                        vdAvailAux[i] = new ValueDescriptor ( daOClass + "tttt", daOClass);
		}
                return vdAvailAux;
        }


	/**
	 * Fills the available list with the auxiliary object classes of the schema.
	 */
	public void loadAux()
	{
		objContNode = schemaDnNode.getObjectClassNode();
		LDAPUtilities.init();
               	alphaOclassNodes = LDAPUtilities.alphabetizeHashtable(objContNode.getObjectClassHashtable());
                size = alphaOclassNodes.size(); 
                ItemDescriptor[] vecData = new ItemDescriptor[5];

		// The list is rebuilt from the schema, so a reload drops any earlier Add and Remove moves.
		vecAvail = new Vector();

		for(int i = 0; i < size ; i++)
                {
                        ObjectClassNode n = (ObjectClassNode)alphaOclassNodes.elementAt(i);

			// Only object classes of type 1 are put in the available list.
			if(n.getObjectClassType() == 1)
			{
				vecAvail.add(n.toString());
			}
		}
			
	}

	public void setSchemaNode(SchemaDnNode schemaDnNode)
	{
		this.schemaDnNode=schemaDnNode;
	}


	/**
	 * This is a Portable bean method java.load.
	 *
	 * @see com.ibm.ui.framework.DataBean#load
	 */
	public  void load() {


		// load the bindings for the auxiliary class panel controls
		vecSel = new Vector();
		strAvailAux = "";

		// The list bindings are set only when not in add mode.
		if(!addFlag)
		{
			aux_utm.setBinding("AuxObjClass.AvailAux", "com.ibm.ldap.admin.dit.AuxBean#AvailAux");
			aux_utm.setBinding("AuxObjClass.Add", "com.ibm.ldap.admin.dit.AuxBean");
			aux_utm.setBinding("AuxObjClass.Remove", "com.ibm.ldap.admin.dit.AuxBean");
		}
	
		// loadAux reads schemaDnNode, so a server or schema node must be set before load runs.
		loadAux();
	}
	
	
	public void initBean() throws DMTException
	{
		aux_utm.setBinding("AuxObjClass", "com.ibm.ldap.admin.dit.AuxBean");
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", aux_uc.getLocale());
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", aux_uc.getLocale());

                // The user management and status manager are looked up only on the first call.
                if(userMgmt == null)
                {
                        userMgmt=(IDSUserManagement) aux_uc.getUserObject();
                        statman=(IDSStatusManager)userMgmt.getObject("IDSStatusManager");
                }

		// log on to the server if no server node was given
		try {
                	// A logon is made only when no server node was given; a failed logon is logged
                	// and passed on as DMTException.
                	if(serverNode == null)
				if ( ( serverLogon() ) != 0)
                                throw new DMTException();
		     }
		catch(DMTException e){
		     IDSTrace.logError("Error in AuxBean.initBean "+e);
		     throw new DMTException();
			}
		
	}


        /**
         * make appropriate classes and set the panel controls accordingly.
         */
        public int getNextGroup(int pos)
	{
		
		super.auxFlag = true;

	                SelAux=getAvailAux();
		// Next moves on only when at least one auxiliary class is selected; otherwise the position
		// stays unchanged and, outside add mode, a SELECT message is shown.
		if(!vecSel.isEmpty())
		{
			clearObjDefLists();
                
		boolean tempB =  false;

		// After the first Next, tempB stays true only while the selection matches the previous
		// one. The inner loop looks for each earlier entry among the current entries.
		if(firstFlag == true)
		{
		
	                tempB = true;
        	        
                	if( vecSel.size() != vecPrevSel.size())
                	{
                        	tempB = false;
                	}

                	for( int i = 0 ; i < vecPrevSel.size() ; i++)
                	{
                        	String temp2 = (String)vecPrevSel.elementAt(i);
                        	boolean found = false;

                        	for( int j = 0 ; j < vecSel.size() ; j++)
                        	{
                                	if( temp2.equalsIgnoreCase((String)vecSel.elementAt(j)))
                                	{
                                        	found = true;
                                        	break;
                                	}
				}

                        	if(!found)
                                	tempB = false;

                        	if(tempB == false)
                                	break;
			}

		}

                // The selection is cloned so later Add and Remove moves do not change the copy
                // used for the next comparison.
                vecPrevSel = (Vector)vecSel.clone();

		super.boolHasNotChanged=tempB;
		
		Object Obj=null;
		
		Object Obj1=null;
		// The attribute panels are rebuilt only when the selection has changed.
		if(tempB == false)
		{	
			attrDispTable = new Hashtable();

                	for(int o=0;o<vecSel.size();o++) {
                        	SelAux=(String)vecSel.elementAt(o);
                        	AuxOCN=schemaDnNode.getObjectClassNode(SelAux);


				// The class's superclass chain plus the class itself give the must and may
				// attributes; with no chain, only the class itself is used.
				Vector suprVec=AuxOCN.getSupVec(objContNode);

				if(suprVec != null)
				{
					suprVec.add(SelAux);
		
					for( int p = 0 ; p < suprVec.size() ; p++)
					{
						String tattrStr = (String)suprVec.elementAt(p);
                        			ObjectClassNode taocn = schemaDnNode.getObjectClassNode(tattrStr);
                        			addMustMayAttributes(taocn);
					}
				}

				else
				{
					Vector vt = new Vector();
					vt.add(SelAux);
					for( int p = 0 ; p < vt.size() ; p++)
					{
						String tattrStr = (String)vt.elementAt(p);
                        			ObjectClassNode taocn = schemaDnNode.getObjectClassNode(tattrStr);
                        			addMustMayAttributes(taocn);

					}
				}
				
                	}


			newObjClasses = (Vector)displayObj.clone();
                	// "top" is never reported as a newly added object class.
                	if(newObjClasses.contains("top"))
			{
                        	newObjClasses.remove("top");
			}
                	mustMayAttrs.keys();
		
                	newCheck=(Vector)currentMustAttrs.clone();
		
                	for(int u=0;u<currentMayAttrs.size();u++)
                        	newCheck.add(currentMayAttrs.elementAt(u));
					
			setCurrentObject(objectNode);

			// On a repeat Next the old editing groups are removed and the group is added again, so
			// panels do not pile up.
			if(firstFlag == true)
			{
                        	removeGroupsFromUtm();

				try
				{
                        		// add the attribute editing group to the utm again.
                        		utmEditAttrBean.addGroup("com.ibm.ldap.admin.dit.dirEntry", "editAttributes", "editAttributes", null, "AddAuxiliaryObjectClass", null);
				}
				catch(TaskManagerException e)
				{
					IDSTrace.logError("Error in AuxBean.getNextGroup "+e);
				}
				catch(TaskDefinitionException e)
				{
					IDSTrace.logError("Error in AuxBean.getNextGroup "+e);
				}
			}

			// hide OK and cancel buttons
			super.hideOKCANCEL();

			// The order matters: the parameters are set before the panels are created, and call()
			// loads the superclass data (and its message loader) before the values are displayed.
			setSuperParams();
			
			enableDisableLangTagControls();
                	createPanels();
                	call();
                	addGroupsToUtm();
                        setDisplayParams();
			modHashtable.clear();
                	

		}
			// Set even when the selection did not change, so every later Next runs the comparison.
			firstFlag = true;
			pos++;
		}
		else
		{
			if(!addFlag)
			{
				new TaskMessage(aux_utm, msgLoader.format("SELECT"),2).invoke();
			}
		}

		this.position = pos;

		return position;
	}

		public void call()
	{
		
		super.populateLangTagList();
		super.load();
	}


	/**
         * gets position of the group.
         */
        public int getGroupPosition(int pos)
        {
                return pos;
        }
        /**
         * Sets the add flag and passes it on as the superclass's new flag.
         */
	public void setAddFlag(boolean flag)
	{
		this.addFlag = flag;
		// The add flag also acts as the superclass's newFlag, which verifyChanges checks.
		super.newFlag = addFlag;
	}


        //////////////////////////////////////////////////////////////////////////
        //
        // Name:        serverLogon
        //
        // Description:	Connect to LDAP and bind
        //
        // Parameter(s):	
        //
        // Return Value(s):	0 if all is OK.  1 if login to server failed.
        //
        //////////////////////////////////////////////////////////////////////////
	
	private int serverLogon() 
	{	

		// rc starts at 1 (failed) and becomes 0 only when a directory context was made.
		int rc = 1;
		IDSUser user;
		LDAPServer myServer;
		IDSServerInfo serverNode;
        	IDSUserManagement userMgmt;
        	IDSServersInfo ldapServers;
        	IDSSchemaDataManager  schemaDataMgr;
                                                                                                                             
                                                                                                                             
        	userMgmt =(IDSUserManagement) aux_uc.getUserObject();
        	user=(IDSUser) userMgmt.getObject("IDSUser");
        	ldapServers=(IDSServersInfo) userMgmt.getObject("IDSServersInfo");
        	schemaDataMgr=(IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");
                                                                                                                             
        	// get the server from the connections manager.

                serverNode = ldapServers.getServer( user.getLDAPHostName() );

		myServer = new LDAPServer( user, serverNode, aux_uc.getLocale() );

        	if ( myServer.getDirCtx() != null )	
		{
                	rc = 0;
        		// This sets the field, not the local IDSServerInfo of the same name.
        		this.serverNode = new ServerNode(myServer, serverNode, schemaDataMgr);
		}
		else IDSTrace.logError("Error: cannot connect to LDAP Server in AuxBean.serverLogon");

        	return ( rc );	
    	}
}
