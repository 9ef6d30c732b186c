/*
 * Runs the wizard that adds a directory entry. The user picks a structural object class from the
 * server schema, then auxiliary classes, then fills in the attributes those classes require or
 * allow. Wizard state is held in fields inherited through AuxBean: position, the auxiliary
 * selection vecSel, the must and may attribute lists, and the attribute table. initBean must run
 * after setUTM, setUC and setTaskName, since it reads the context and the manager. It opens its
 * own connection only when no server node was supplied. getNextGroup then moves through the pages,
 * and verifyChanges accepts the entry only on the last page.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.StaticVariables;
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
import java.util.Locale;
import java.util.Vector;

/**
 * Acts as data bean, action listener and state machine for the same task, so page changes and
 * element activations all update the one shared position.
 */
public class AddBean extends AuxBean implements DataBean ,TaskActionListener,StateMachine
{
	private IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private UtResourceLoader resLoader;
	private UtResourceLoader msgLoader;
	/**
	 * Number of alphabetized object classes read by the last getObjClassList call, before
	 * filtering.
	 */
	private int size;
	private String strParentDN;
	private String strRDN;
	private String strTaskName;
	private LDAPServer ldapServer;
	private Hashtable myHashtable;
	UserTaskManager parent_utm;
	UserTaskManager add_utm;
	UserContext add_uc;
	ServerNode serverNode;
	String strSel;
	Vector vecSuffix;
	private String strObjClass;
	private ValueDescriptor[] vdObjClass;
	SchemaDnNode sdn=null;
	ObjectNode objectNode=null;
	/**
	 * Becomes true after the first pass through the auxiliary page; it enables the
	 * unchanged-selection check in getNextGroup and the group removal in invokeEdit.
	 */
	boolean firstFlag=false;
	private ObjectclassesContainerNode objContNode;
	private Vector alphaOclassNodes=null;
	/**
	 * strTemp and strPrev hold the current and previous structural class, and vecPrevSel the
	 * previous auxiliary selection, so a repeat visit can tell whether anything changed.
	 */
	String strTemp=null;
	String strPrev=null;
	Vector vecPrevSel=new Vector();
	/**
	 * True only when initBean had to log on by itself; then verifyChanges also reports success to
	 * the status manager.
	 */
	private boolean boollaunch=false;
	/**
	 * Names of language-tagged attributes seen before their base attribute was in the table;
	 * processLangTags resolves them later.
	 */
	Vector vecTempLangTags=new Vector();

	public void setParentUTM(UserTaskManager utm) {
		this.parent_utm=utm;
	}

	/**
	 * The same manager is stored in two superclass fields, so the attribute-editing code and the
	 * auxiliary-class code drive the same panels.
	 */
	public void setUTM(UserTaskManager utm) {
		this.add_utm= utm;
		super.aux_utm=add_utm;
		super.utmEditAttrBean = add_utm;
	}

	public UserTaskManager getUTM() {
		return this.add_utm;
	}

	public void setUC(UserContext uc) {
		super.setUC(uc);
		this.add_uc=uc;
	}

	public void setShow(boolean bShow) {
		showFlag = bShow;
	}

	public void setTaskName(String name) {
		this.strTaskName=name;
		super.setTaskName(this.strTaskName);
	}

	public void setApplicationParams(Hashtable params) {
		this.myHashtable=params;
		super.setApplicationParms(this.myHashtable);
	}
	public String getParentDN() {
		return strParentDN;
	}

	public void setParentDN(String dn) throws IllegalUserDataException 
	{
		this.strParentDN=dn;
	}

	public String getRDN() {
		return strRDN;
	}

	public void setRDN(String rdn) throws IllegalUserDataException {
		this.strRDN=rdn;
	}

	public String getObjClass() {
		return strObjClass;
	}

	public void setObjClass(String objClass) throws IllegalUserDataException {
		this.strObjClass = objClass;
	}
	/**
	 * Needs sdn, which initBean sets. Each choice gets the class name plus the suffix "tttt1" as
	 * its key and the plain name as its label, so "person" becomes key "persontttt1".
	 */
	public ValueDescriptor[] getObjClassList()
	{

		Vector vecTemp=new Vector();
		objContNode=sdn.getObjectClassNode();
		LDAPUtilities.init();
		alphaOclassNodes=LDAPUtilities.alphabetizeHashtable(objContNode.getObjectClassHashtable());
		size=alphaOclassNodes.size();
		ItemDescriptor[] descriptors = new ItemDescriptor[5];
		// Only structural object classes (type 0) are offered
		for(int i=0;i<size;i++)
		{
			ObjectClassNode oclass=(ObjectClassNode)alphaOclassNodes.elementAt(i);
			if(oclass.getObjectClassType()== 0)
			{
				vecTemp.add(oclass.toString());
			}
		}
		vdObjClass = new ValueDescriptor[vecTemp.size()];

		for(int i=0;i<vecTemp.size();i++)
		{
			String strTemp=(String)vecTemp.elementAt(i);
			vdObjClass[i]=new ValueDescriptor(strTemp+"tttt1",strTemp);
		}
		return vdObjClass;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * The entry can only be finished from the attribute page, position 2; on any earlier page a
	 * PRESS_NEXT message is shown and the exception stops completion.
	 */
	public void verifyChanges() throws IllegalUserDataException {

		if(super.position != 2){
			TaskMessage tm = new TaskMessage(add_utm,msgLoader.format("PRESS_NEXT") , 2);
			tm.invoke();
			throw new IllegalUserDataException();
		}
		super.verifyChanges();
		if(boollaunch)
			statman.putSuccessCompletion(strTaskName, statusLoader.format("STATUS_MSG_SUCCESS"));
	}
	public void save()
	{

	}

	/**
	 * Position 0 stores the structural-class element and advances once a class is chosen. Position
	 * 1 rebuilds the attribute lists from the chosen classes. Any other position just advances if
	 * a class is set; with no class chosen, a SELECT message is shown and the position stays put.
	 */
	public int getNextGroup(int position) {
		boolean process=false;
		newFlag = true;
		if(position==0)
		{
			add_utm.storeElement("ObjectClass.ObjClass");
		}
		if(position==1)
		{
			add_utm.storeElement("AuxObjClass.AvailAux");
			clearObjDefLists();
			strPrev=strTemp;
			strTemp=getObjClass();
			// Check whether the structural and auxiliary selection is unchanged since the last pass
			if(firstFlag)
			{
				if(strTemp.equalsIgnoreCase(strPrev))
				{
					process=true;
					if(vecSel.size()!=vecPrevSel.size())
						process=false;
					for(int j=0;j<vecPrevSel.size();j++)
					{
						String temp=(String)vecPrevSel.elementAt(j);
						boolean found=false;
						for(int k=0;k<vecSel.size();k++)
						{
							// Each previous entry must match some current entry; an entry with no
							// match clears process.
							if(temp.equalsIgnoreCase((String)vecSel.elementAt(k)))
							{
								found=true;
								break;
							}
						}
						if(!found)
							process=false;
						if(!process)
							break;
					}
				}
				else
					process=false;
			}
			changeStructuralObjectClass(getObjClass());
			Vector vec=null;
			{
				// For each auxiliary class, its superior classes are added first and then the
				// class itself, so inherited must and may attributes are collected; a null
				// superior list means only the class's own attributes are added.
				if(!vecSel.isEmpty())
				{
					for(int i=0;i<vecSel.size();i++)
					{
						SelAux=(String)vecSel.elementAt(i);

						AuxOCN=schemaDnNode.getObjectClassNode(SelAux);
						vec=AuxOCN.getSupVec(objContNode);
						System.out.println("vec "+vec);
						if(vec!=null)
						{
							vec.add(SelAux);
							for(int j=0;j<vec.size();j++)
							{
								String strObj=(String)vec.elementAt(j);
								addMustMayAttributes(schemaDnNode.getObjectClassNode(strObj));

							}
						}
						else
						{
							Vector tempsup=new Vector();
							tempsup.add(SelAux);
							for(int j=0;j<tempsup.size();j++)
							{
								String strObj=(String)tempsup.elementAt(j);
								addMustMayAttributes(schemaDnNode.getObjectClassNode(strObj));

							}
						}
					}
				}
			}
			// Cloned so the snapshot used on the next visit does not follow later changes to
			// vecSel.
			vecPrevSel=(Vector)vecSel.clone();
			newObjClasses=(Vector)displayObj.clone();
			// newCheck lists the must attributes first, then the may attributes.
			newCheck=(Vector)currentMustAttrs.clone();
			for(int i=0;i<currentMayAttrs.size();i++)
			{
				newCheck.add(currentMayAttrs.elementAt(i));
			}

			// The attribute table and edit page are rebuilt only when process is false, so a
			// repeat visit with the same selection skips invokeEdit.
			boolHasNotChanged=process;
			if(!process)
			{
				attrDispTable = new Hashtable();
				attrDispTable=getNewObjectMustMayAttrDisplayInfo();
				invokeEdit();
			}
			firstFlag=true;
			position++;
		}
		else if(getObjClass() != null)
		{
			position++;
		}
		else
		{
			TaskMessage tm = new TaskMessage(add_utm, msgLoader.format("SELECT"), 2);
			tm.invoke();
		}
		// Copied to the superclass so verifyChanges and actionPerformed read the same page number.
		super.position=position;
		return position;
	}

	public int getGroupPosition(int position) {
		return position;
	}

	public void setServerNode(ServerNode sNode)
	{

		this.serverNode = sNode;
		super.setServerNode(serverNode);
		// The schema node comes from the server node; initBean later sets sdn from the same
		// source.
		super.schemaDnNode=serverNode.getSchemaNode();

	}
	public void setObjectNode(ObjectNode oNode)
	{

		this.objectNode = oNode;
		super.setObjectNode(objectNode);

	}

	public void load() {

	}

	/**
	 * Steps run in a fixed order: resource loaders, status manager, an optional logon, then sdn
	 * and super.load, which need a server node. A failed logon posts a connect-error status and
	 * throws again, so the task does not open.
	 */
	public void initBean() throws DMTException {
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage",add_uc.getLocale());
		msgLoader= new UtResourceLoader("com.ibm.ldap.admin.dit.message",add_uc.getLocale());
		userMgmt = (IDSUserManagement)add_uc.getUserObject();
		statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");
		add_utm.setBinding("AuxObjClass","com.ibm.ldap.admin.dit.AddBean");
		super.statman=this.statman;

		statman.putReady(this.strTaskName,"");
		try
		{
			// A null server node means the bean was started without a selected server and must
			// connect by itself.
			if(serverNode == null)
			{
				boollaunch=true;
				if(serverLogon() != 0)
					throw new DMTException();
			}
			strAuimlPrefix="editAttributes.";
			boolAux=true;
		}	

		catch(DMTException ex){
			statman.putErrorCompletion(this.strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in AddBean.initBean " +  ex);
			throw new DMTException();
		}
		super.setAddFlag(true);
		sdn=serverNode.getSchemaNode();
		serverNode = serverNode;
		super.load();

	}

	/**
	 * Activating the ObjectClass or AuxObjClass group sends the wizard back to position 0 or 1;
	 * every other event goes to the superclass.
	 */
	public void actionPerformed(TaskActionEvent event) 
	{
		String command = event.getActionCommand();
		if(event.getElementName().equalsIgnoreCase("ObjectClass") && command.equalsIgnoreCase("ACTIVATED"))
		{	
		super.position=0;
		}
		else if(event.getElementName().equalsIgnoreCase("AuxObjClass") && command.equalsIgnoreCase("ACTIVATED"))
		{
			super.position=1;
		}
		else
		{ super.actionPerformed(event);
		}
	}

	/************************************************************************************************
	 * Method obtains the AttributeDisplayInfo for every Must and May attribute in a
	 * ObjectNode and stores them in a Hashtable .This Hashtable is returned
	 ***********************************************************************************************/
	public Hashtable getNewObjectMustMayAttrDisplayInfo() 
	{
		// Keys are lowercased with Locale.ENGLISH so the key does not depend on the user's locale.
		// May attributes are stored first, so a must attribute with the same key replaces the may
		// entry.
		AttributeDefNode attrDefNode=null;
		Hashtable myHash=null;
		AttrDisplayInfo info=null;
		// Create a new hashtable in which the AttrDisplayInfo classes will be stored
		myHash = new Hashtable();
		// Get the AttrDisplayInfo for every May attribute

		for(Enumeration may = currentMayAttrs.elements();may.hasMoreElements();)
		{
			attrDefNode = sdn.getAttributeDefNode((String)may.nextElement());

			if(attrDefNode == null)
				continue;

			// Language-tagged attributes never get their own entry: if the base attribute is
			// already stored they are attached to it, otherwise they are deferred.
			if(isLangTag(attrDefNode.getName()))
			{
				if(isLangTagParent(attrDefNode.getGUIName(),myHash))
					setLangTagHashtable(attrDefNode.getName(),schemaDnNode.getAttributeDefNode(attrDefNode.getName()));
				else
					vecTempLangTags.add(attrDefNode.getGUIName());
				continue;
			}
			if(!isLanguageTagEnabled())
				info=createAttrDisplayInfo(attrDefNode,false);	
			else
			{				
				if(vecLangCapableAttrs.contains(attrDefNode.name))
					info=createAttrDisplayInfo(attrDefNode,false,true);
				else
					info=createAttrDisplayInfo(attrDefNode,false,false);
			}

			myHash.put(attrDefNode.toString().toLowerCase(Locale.ENGLISH),info);
		}

		// Get the AttrDisplayInfo for every Must attribute
		for(Enumeration Must = currentMustAttrs.elements();Must.hasMoreElements();)
		{

			attrDefNode = sdn.getAttributeDefNode((String)Must.nextElement());
			if(attrDefNode == null)
				continue;
			if(isLangTag(attrDefNode.getName()))
			{
				if(isLangTagParent(attrDefNode.getGUIName(),myHash))
					setLangTagHashtable(attrDefNode.getGUIName(),schemaDnNode.getAttributeDefNode(attrDefNode.getName()));
				else
					vecTempLangTags.add(attrDefNode.getGUIName());
				
				continue;
			}
			
			if(!isLanguageTagEnabled())
				info = createAttrDisplayInfo(attrDefNode,true);				
			else
			{				
				if(vecLangCapableAttrs.contains(attrDefNode.name))
					info=createAttrDisplayInfo(attrDefNode,true,true);
				else
					info=createAttrDisplayInfo(attrDefNode,true,false);
			}

			myHash.put(attrDefNode.toString().toLowerCase(Locale.ENGLISH),info);
		}
		//Setting of the objectclass attribute as a Must attribute as it is not in the Must list
		info = (AttrDisplayInfo)myHash.get("objectclass");
		// If no objectclass entry exists yet, one is built as a multi-valued must attribute; the
		// second setSyntax call replaces the first. The structural and then the abstract class
		// names are appended as its values.
		if(info==null)
		{		
			info=new AttrDisplayInfo("objectclass");
			info.setSyntax("128");
			info.setSyntax(StaticVariables.caseInsensitiveString);
			info.setMultiValued(true);
			info.setMustValue(true);
		}


		ObjectClassNode objClassNode=null;
		// Enumerating through the current Structural classes Vector
		for(Enumeration strClasses = currentStructuralClasses.elements();strClasses.hasMoreElements();) 
		{
			objClassNode = (ObjectClassNode)strClasses.nextElement();
			info.addValue( objClassNode.toString() );
		}

		// Enumerating through the current Abstract classes Vector
		for(Enumeration AbsClasses = currentAbstractClasses.elements();AbsClasses.hasMoreElements();) 
		{ 		   
			objClassNode = (ObjectClassNode)AbsClasses.nextElement();
			info.addValue( objClassNode.toString() );
		}

		myHash.put("objectclass",info);
		// Deferred tags are handled last, once every base attribute is in the table.
		processLangTags(vecTempLangTags,myHash);
		return myHash;
	}
	/**
	 * For a name such as "cn-lang-fr", the base key is the text before "-lang-" ("cn") and the tag
	 * is the text after the first hyphen ("lang-fr"). Any exception, such as a missing base entry,
	 * is logged and the loop moves on.
	 */
	public void processLangTags(Vector vecLangTags,Hashtable hash)
	{
		String strLangTag="";String strLanguageTag="";
		for(int i=0;i<vecLangTags.size();i++)
		{
			strLanguageTag=(String)vecLangTags.elementAt(i);
			try {
				if(isLangTagParent(strLanguageTag,hash))
				{
					AttrDisplayInfo attrDispInfo=(AttrDisplayInfo)hash.get(strLanguageTag.substring(0,strLanguageTag.indexOf("-lang-")));
					Hashtable tempTable=(Hashtable)attrDispInfo.getHashLanguageTag();
					strLangTag=strLanguageTag.substring(strLanguageTag.indexOf("-")+1,strLanguageTag.length());
					if(!vecLangTag.contains(strLangTag))
						vecLangTag.add(strLangTag);
					if(tempTable.containsKey(strLangTag))
						((Vector)tempTable.get(strLangTag)).add(hashTempLanguageTags.get(strLanguageTag));
					else
						tempTable.put(strLangTag,new Vector());					
				}
			} catch (Exception e) {
				IDSTrace.logError("Error in AddBean.processLAngTags " +e.getMessage());
			}
			
		}
	}
	/**
	 * Because firstFlag turns true only after the first call returns, the first call skips group
	 * removal; later calls drop the old groups and add editAttributes again before the panels are
	 * rebuilt. Clearing modAttrs and newAttrs stops edits from an earlier selection from carrying
	 * over.
	 */
	public void invokeEdit()
	{
		if(firstFlag)
		{
			this.removeGroupsFromUtm();
			try {
				utmEditAttrBean.addGroup("com.ibm.ldap.admin.dit.dirEntry","editAttributes","editAttributes",null,"AddEntry",null);
			} catch (TaskManagerException e) {
				IDSTrace.logError("Error in AddBean.invokeEdit " +e);
			} catch (TaskDefinitionException e) {
				IDSTrace.logError("Error in AddBean.invokeEdit " +e);
			}

		}

		if(modAttrs!=null)
			modAttrs.removeAllElements();
		if(newAttrs!=null)
			newAttrs.removeAllElements();
		enableDisableLangTagControls();
		setAttrDispTable(attrDispTable);
		origAttrs=attrDispTable;

		processAttrs();
		super.hideOKCANCEL();
		createPanels();
		super.call();
		addGroupsToUtm();
		setDisplayParams();

	}


	/**
	 * The name must contain "-lang-"; otherwise indexOf gives -1 and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public boolean isLangTagParent(String strLanguageTag,Hashtable hashTable)
	{
		boolean boolLangTime=false;
		if(hashTable.containsKey(strLanguageTag.substring(0,strLanguageTag.indexOf("-lang-"))))
			boolLangTime=true;
		return boolLangTime;
	}
	public boolean isLangTag(String attributeName)
	{
		boolean boolLangTag=false;
		if(attributeName.indexOf("-lang-")==-1)
			boolLangTag=false;
		else
			boolLangTag=true;
		return boolLangTag;
	}
	/**
	 * Returns 0 when a directory context was opened for the logged-in user's host and 1 otherwise.
	 * On success, setServerNode also fills in the schema node.
	 */
	private int serverLogon()
	{ 
		int iRetval = 1;
		IDSUserManagement umgr = (IDSUserManagement)add_uc.getUserObject();
		IDSUser user                      = (IDSUser)umgr.getObject("IDSUser");
		IDSServersInfo serversInfo = (IDSServersInfo)umgr.getObject("IDSServersInfo");
		IDSSchemaDataManager idsschemaDataManager = (IDSSchemaDataManager)umgr.getObject("IDSSchemaDataManager");
		String serverAddr = user.getLDAPHostName();
		IDSServerInfo serverInfo = serversInfo.getServer(serverAddr);

		ldapServer = new LDAPServer(user, serverInfo, add_uc.getLocale());

		if(ldapServer.getDirCtx() != null)
		{   
			serverNode = new ServerNode(ldapServer, serverInfo,idsschemaDataManager);
			setServerNode(serverNode);
			iRetval = 0;
		}
		else
			IDSTrace.logError("Error: cannot connect to LDAP Server in AddBean.serverLogon");
		return iRetval;
	}

	/**
	 * Only a connection opened by serverLogon is closed here; a close failure is logged and not
	 * rethrown.
	 */
	public void destroyContext() 
	{	
 		try
		{
			if(ldapServer != null)
			{
				ldapServer.close();
			}
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error: cannot close the context");	
		}
	}
}
