/*
 * Backs a schema object-class task whose subclasses supply load(). populateData() reads the schema
 * node tree into shared Vectors: available attributes, MUST and MAY attributes, and selected and
 * available superclasses. The list getters turn those Vectors into ValueDescriptor arrays for the
 * panels and record a default selection. actionPerformed(), addClass() and removeClass() move
 * names between the Vectors and ask the UserTaskManager to refresh. getNewObjClass() builds an
 * object-class definition string from the stored fields. setUTM() and setUC() must run before
 * populateData(), serverLogon() or any list getter, since those read m_utm3 or user; serverLogon()
 * opens the connection that destroyContext() closes.
 */
package com.ibm.ldap.admin.schemaobject;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.dirEntry.AttributeContainerNode;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.DirectoryNode;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPStrCmpIgnore;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/****************************************************************************
* <P>The java bean used for Add Object Class Task.
*/

public abstract class SchemaObjectBean implements DataBean, TaskActionListener, TaskSelectionListener
  {
/** The TaskManager for the Object class Containers.*/
  UserTaskManager m_utm3;

/** The ServerNode of the Object class.*/
  ServerNode servernode;
/** The SchemaDnNode of the Object class.*/
  SchemaDnNode schDnNode;
/** The ObjectClassNode of the Object class.*/
  ObjectClassNode objClassNode;
/** The AttributeContainerNode Node of the Object class.*/
  AttributeContainerNode attConNode          =null;
/** The ObjectClassContainerNode of the Object class.*/
  ObjectclassesContainerNode objContNode     =null;
/** The Vector holding the attribute names.*/
  Vector attrVector;
/** The Vector holding the selected attributes.*/
  Vector selectedAttr;
/** The Vector holding the required names.*/
  Vector mustAttr;
/** The Vector holding the alphabetized object class nodes.*/
  Vector alphaOclassNodes;
/** The Vector holding the currently selected object classes.*/
  Vector vecSelObjClasses    =new Vector();
/** The Vector holding the available object classes.*/
  Vector vecAvailObjClasses  =new Vector();
/** The Vector holding the inherited required attributes.*/
  Vector vecInheritMust      =new Vector();
/** The Vector holding the inherited optional attributes.*/
  Vector vecInheritMay      =new Vector();

  /**
   * Each holds the title currently selected in one list. The matching list getter sets it to the
   * first entry, the framework setter overwrites it, and actionPerformed reads it as the item to
   * move.
   */
  String m_sAvailableAttrs    =null;
  String m_sOptionalSel       =null;
  String m_sOptionalInherit   =null;
  String m_sReqdSelected      =null;
  String m_sReqdInherit       =null;

  /**
   * Shared scratch strings: strName and strTmp are reused by the list getters, populateData and
   * actionPerformed, so their value only means something within one call.
   */
  String strName              =null;
  String strOID               =null;
  String strTmp               =null;
  String strDesc              =null;
  String strMay               =null;
  String strMust              =null;
  String strObjType           =null;
  String strSUP               =null;
  String strObjName           =null;
  String strRequired          =null;
  String strOptional          =null;

  /**
   * Form values for name, description and OID. populateData fills them from the server entry
   * outside add mode, and getNewObjClass reads them after storeAllElements.
   */
  String m_stb_Name    =null;
  String m_stb_Desc    =null;
  String m_stb_OID     =null;

  /**
   * Adjusted by addClass and removeClass only; no method here reads them.
   */
  int iAvail=0;
  int iSel=0;

/*check if the request come from add or edit context*/
  boolean FORADD    =false;
  /**
   * FOREDIT makes getcb_SUPList drop strObjName from the superclass choices. FORADD makes
   * populateData treat strObjName as the first superclass and skips the server lookups for an
   * existing class.
   */
  boolean FOREDIT   =false;
  boolean FORCOPY   =false;

  /**
   * One-element array holding the element name of the chosen type radio button, such as
   * "General.ABSTRACT", written by populateData.
   */
  String[] m_sObjectClassTypeSelection = new String[1];
  ValueDescriptor[] m_cdcb_SUP;
  /**
   * Default superclass selection; getcb_SUPList resets it to "top" whenever "top" is among the
   * choices.
   */
  String  m_scb_SUP="top";

  /**
   * Title of the selected entry in the chosen-superclass list, set to the first entry by
   * getlst_SUPSELList.
   */
  private String                  m_slst_SEL       = "";
  private ValueDescriptor[]       m_cdlst_SEL      = new ValueDescriptor[]{};

  /**
   * Enumeration field reused by several methods; each method reassigns it before it loops.
   */
  Enumeration valEnum;
  Hashtable myHashtable=null;
  UserContext user;
  ResourceBundle resBundle;
  Locale locale;
  UtResourceLoader resLoader;
  String strTaskName;
  IDSStatusManager statman;
  IDSUserManagement userMgmt;
  IDSSchemaDataManager schemaManager;
  IDSServerInfo IDSServer;
  /**
   * Opened by serverLogon and closed by destroyContext; they stay null until serverLogon reaches
   * the server.
   */
  private LDAPServer     ldapServer       = null;
  private IDSLDAPConnect ldapCon          = null;

/****************************************************************************
* <P>Method to return the Entered Name of the Object Class.
*
* @return  String  
* 
*/

  public String gettb_Name()
  {
    return m_stb_Name;
  }

/****************************************************************************
* <P>Method to set the Entered Name of the Object Class.
*
* @param m_stb_Name  - the String value of the Entered Name
* 
*/

  public void settb_Name(String m_stb_Name)
  {
    this.m_stb_Name=m_stb_Name;
  }
/****************************************************************************
* <P>Method to return the Entered Description of the Object Class.
*
* @return  String  
* 
*/

  public String gettb_Desc()
  {
    return m_stb_Desc;
  }

/****************************************************************************
* <P>Method to set the Entered Description of the Object Class.
*
* @param m_stb_Desc  - the String value of the description
* 
*/

  public void settb_Desc(String m_stb_Desc)
  {
    this.m_stb_Desc=m_stb_Desc;
  }
/****************************************************************************
* <P>Method to return the Entered OID of the Object Class.
*
* @return  String  
* 
*/

  public String gettb_OID()
  {
    return m_stb_OID;
  }

/****************************************************************************
* <P>Method to set the Entered OID of the Object Class.
*
* @param m_stb_OID  - the String value of the OID
* 
*/

   public void settb_OID(String m_stb_OID)
  {
    this.m_stb_OID=m_stb_OID;
  }

/****************************************************************************
* <P>Method to return the selected SUP of the Object Class.
* @return  String 
* 
*/

  public String getcb_SUP()
  {
    return m_scb_SUP;
  }

/****************************************************************************
* <P>Method to return the values of the SUP Object Class combo box.
*
* @return  ValueDescriptor[] - array of SUP Object classes
* 
*/

  public ValueDescriptor[] getcb_SUPList()
  {
    // In edit mode the class being edited is removed so that it cannot be offered as its own
    // superclass.
    if(FOREDIT){
    vecAvailObjClasses.remove(strObjName);
    }

    try 
      {
      // alphabetizeVector returns a Vector that replaces the field, so later index lookups in
      // addClass see this sorted order.
      vecAvailObjClasses=LDAPUtilities.alphabetizeVector(vecAvailObjClasses);

      // One descriptor per name, titled with the class name, in the same order as
      // vecAvailObjClasses; addClass relies on this to map a row index to a name.
      m_cdcb_SUP = new ValueDescriptor[vecAvailObjClasses.size()];
      for (int j = 0; j < vecAvailObjClasses.size(); j++)
        {
        m_cdcb_SUP[j] = new ValueDescriptor();
        ((AbstractDescriptor)m_cdcb_SUP[j]).setTitle((String)vecAvailObjClasses.elementAt(j));
        }
      }
    catch (Exception E)
      {
         // A failure is only logged, and m_cdcb_SUP may keep the array from an earlier call.
         IDSTrace.logError("Error in "+E);
      }

    // Defaults the selection to "top" when present, otherwise to the first name. This runs outside
    // the try, so an empty list makes elementAt(0) throw ArrayIndexOutOfBoundsException.
    if(!vecAvailObjClasses.contains("top"))
      {
        m_scb_SUP=(String)vecAvailObjClasses.elementAt(0);
      }else
      {
        m_scb_SUP="top";
      }

  return m_cdcb_SUP;
  }

/****************************************************************************
* <P>Method to set the value of the SUP Object class combo box.
*
* @param m_scb_SUP  - the String value of the SUP Object Class 
* 
*/

  public void setcb_SUP(String m_scb_SUP)
  {
    this.m_scb_SUP=m_scb_SUP;
  }
/****************************************************************************
* <P>Method to return the value of selected SUP values.
*
* @return  String 
* 
*/

  public String getlst_SUPSEL()
  {
    return m_slst_SEL;
  }

/****************************************************************************
* <P>Method to set the value of the selected SUP value.
*
* @param m_slst_SEL  - the String value of selected SUPs
* 
*/

  public void setlst_SUPSEL(String m_slst_SEL) throws IllegalUserDataException
  {

    this.m_slst_SEL = m_slst_SEL;
  }
/****************************************************************************
* <P>Method to return the value of selected SUP Objects.
*
* @return  ValueDescriptor - the ValueDescriptor array  
* 
*/

  public ValueDescriptor[] getlst_SUPSELList()
  {
    // Sorts the chosen superclasses and mirrors them as descriptors; removeClass uses the same
    // sorted order to turn a selected row index into a name.
    try 
      {
      vecSelObjClasses=LDAPUtilities.alphabetizeVector(vecSelObjClasses);

      m_cdlst_SEL = new ValueDescriptor[vecSelObjClasses.size()];

      for (int j = 0; j < vecSelObjClasses.size(); j++)
        {
        m_cdlst_SEL[j] = new ValueDescriptor();
        ((AbstractDescriptor)m_cdlst_SEL[j]).setTitle((String)vecSelObjClasses.elementAt(j));
        }
      }
    catch (Exception E)
      {
        IDSTrace.logError("Error in "+E);
      }

    // With no chosen superclasses the previous m_slst_SEL is kept rather than cleared.
    if(!vecSelObjClasses.isEmpty())
      {
      m_slst_SEL=(String)vecSelObjClasses.elementAt(0);
      }

  return (m_cdlst_SEL);
  }

public String[] getObjectClassTypeSelection()       { return m_sObjectClassTypeSelection;  }
public void setObjectClassTypeSelection(String[] m_sObjectClassTypeSelection)       { this.m_sObjectClassTypeSelection=m_sObjectClassTypeSelection;  }

  /**
   * Connects with the logged-in user's host and returns a status code: 1 when no directory context
   * was obtained, 3 when the server reports safe mode, 2 when not adding and strObjName is missing
   * from the schema, and 0 otherwise. For example, editing a class that exists on a server in
   * normal mode returns 0.
   */
  int serverLogon()
    {
       int iExisting=1;

       // This local userMgmt hides the field of the same name, so the field is not set here.
       IDSUserManagement userMgmt = (IDSUserManagement)user.getUserObject();
       IDSUser idsUser            = (IDSUser)userMgmt.getObject("IDSUser");
       IDSServersInfo serversInfo = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");
       schemaManager              = (IDSSchemaDataManager)userMgmt.getObject("IDSSchemaDataManager");
       IDSServer                  =serversInfo.getServer(idsUser.getLDAPHostName());

       ldapServer  = new LDAPServer(idsUser,IDSServer,user.getLocale());

       if(ldapServer.getDirCtx()!=null)
        {
          // The field servernode is replaced by a node for this connection, while schDnNode keeps
          // the node given to the constructor.
          servernode=new com.ibm.ldap.admin.dirEntry.ServerNode(ldapServer,IDSServer,schemaManager);
          ldapCon   =ldapServer.getLDAPConnect();

           if(ldapCon.isSafeMode()==1)
             {
               iExisting=3;

             }else
             {
               iExisting=0;

               // Outside add mode strObjName must be non-null. It is lowercased with
               // Locale.ENGLISH so that the lookup key does not depend on the default locale.
               if(!FORADD)
               {
               ObjectClassNode cls = servernode.getSchemaNode().getObjectClassNode().getObjectClass(strObjName.toLowerCase(Locale.ENGLISH));
               if(cls == null)
                 {
                     IDSTrace.logError("Attribute is not present on the server");
                     iExisting=2;
                 }
               }
             }
        }else
        {
          IDSTrace.logError("Error: cannot connect to LDAP Server");
        }

        return iExisting;
    }
/****************************************************************************
* <P>The constructor accepting the server node.
* 
* @param servernode - Server Node
* 
* 
*/

  public SchemaObjectBean(ServerNode servernode)
  {
    // With a null servernode, schDnNode stays null and populateData later fails inside its try
    // block.
    this.servernode = servernode;

     if(this.servernode !=null)
      schDnNode=servernode.getSchemaNode();
  }
/****************************************************************************
* <P>Returns the UserTaskManager of this bean.
*
* @return UTM3  
* 
* 
*/

  public UserTaskManager getUTM()
  {
    return m_utm3;
  }

  public void setUTM(UserTaskManager utm3)
  {
    m_utm3=utm3;
  }
/****************************************************************************
* <P>Returns the User Context of this bean.
*
* @return User Context  
* 
* 
*/

  public UserContext getUC()
  {
    return user;
  }

  public void setUC(UserContext user)
  {
    this.user=user;
  }

  public void setSelectedObjName(String strObjName)
  {
    this.strObjName=strObjName;
  }

  public String getSelectedObjName()
  {
    return strObjName;
  }

/****************************************************************************
* <P>Not Impelemented Method.
* 
* 
*/

  public Capabilities getCapabilities()
  {
    return null;
  }
/****************************************************************************
* <P>Not Impelemented Method.
* 
* 
*/

  public void verifyChanges() throws
                              IllegalUserDataException
  {
  }
/****************************************************************************
* <P>Not Impelemented Method.
* 
* 
*/

  public void save()
  {
  }

/****************************************************************************
* <P>Abstract Method for Loading the Bean.
* 
* 
*/

  public abstract void load();

  public void setApplicationParms(Hashtable myHashtable)
  {
    this.myHashtable=myHashtable;
  }

  public Hashtable getApplicationParms()
  {
    return myHashtable;
  }

  public String getOptionalInherit()
  {
    return m_sOptionalInherit;
  }

  public ValueDescriptor[] getOptionalInheritList()
  {
   // Recomputes the inherited MAY attributes of every chosen superclass. This also removes them
   // from attrVector, which is why the available list is refreshed afterwards. The local array
   // hides the field m_cdcb_SUP.
   ValueDescriptor[]   m_cdcb_SUP  = populateInheritedAttrs(vecSelObjClasses,"may");
   m_utm3.refreshElement("Attributes.cb_AvailableAttrs");
  return m_cdcb_SUP;
  }

  public void setOptionalInherit(String m_sOptionalInherit) throws IllegalUserDataException
  {
    this.m_sOptionalInherit=m_sOptionalInherit;
  }

  public String getReqdInherit()
  {
    return m_sReqdInherit;
  }

  public ValueDescriptor[] getReqdInheritList()
  {
   // Same as getOptionalInheritList but for MUST attributes; the call also strips them from the
   // available list.
   ValueDescriptor[]   m_cdcb_SUP  = populateInheritedAttrs(vecSelObjClasses,"must");
   m_utm3.refreshElement("Attributes.cb_AvailableAttrs");
   return m_cdcb_SUP;
  }

  public void setReqdInherit(String m_sReqdInherit) throws IllegalUserDataException
  {
    this.m_sReqdInherit=m_sReqdInherit;
  }

  public String getOptionalSel()
  {
    return m_sOptionalSel;
  }

  /**
   * Sorts the MAY list in place and builds descriptors whose names carry the suffix "oSelAttr", so
   * that they stay distinct from entries with the same title in the other lists.
   */
  public ValueDescriptor[] getOptionalSelList()
  {
    int iCount=0;

    selectedAttr=LDAPUtilities.alphabetizeVector(selectedAttr);
    ValueDescriptor[] optional = new ValueDescriptor[selectedAttr.size()];
    valEnum = selectedAttr.elements();
       while(valEnum.hasMoreElements())
         {
           strName = valEnum.nextElement().toString();
           // toString never yields null, so every slot is filled; a null element would instead
           // throw on toString.
           if(strName!=null)
             {
               optional[iCount] = new ValueDescriptor(strName+"oSelAttr",strName);
               iCount += 1;
             }
         }

      // The array is never null, so only the length matters. The first title becomes the default
      // selection, and an empty list keeps the old value.
      if( (optional!=null) && (optional.length>0) )
          m_sOptionalSel = ((AbstractDescriptor)optional[0]).getTitle();

     return optional;
  }

  public void setOptionalSel(String m_sOptionalSel) throws IllegalUserDataException
  {
    this.m_sOptionalSel=m_sOptionalSel;
  }

  public String getAvailableAttrs()
  {
    return m_sAvailableAttrs;
  }

  /**
   * The array is sized before sorting. Sorting uses the LDAPStrCmpIgnore comparator, and
   * descriptor names end in "rAttr".
   */
  public ValueDescriptor[] getAvailableAttrsList()
  {
    int iCount=0;

    ValueDescriptor[]  available = new ValueDescriptor[attrVector.size()];
    Collections.sort(attrVector,new LDAPStrCmpIgnore());
     valEnum = attrVector.elements();
      while(valEnum.hasMoreElements())
        {
        strName = valEnum.nextElement().toString();
          if(strName!=null)
            {
              available[iCount] = new ValueDescriptor(strName+"rAttr",strName);
              iCount += 1;
            }
        }

     if( (available!=null) && (available.length>0) )
      m_sAvailableAttrs = ((AbstractDescriptor)available[0]).getTitle();

    return available;
  }

  public void setAvailableAttrs(String m_sAvailableAttrs) throws IllegalUserDataException
  {
    this.m_sAvailableAttrs=m_sAvailableAttrs;
  }

  /**
   * Reading this value also enables or disables the Remove and Move buttons of both lists,
   * depending on whether MUST and MAY are empty. mustAttr and selectedAttr must already exist, as
   * populateData ensures.
   */
  public String getReqdSelected()
  {
    if(mustAttr.size()==0)
      {
      m_utm3.setEnabled("Attributes.bn_ReqdRemove",false);
      m_utm3.setEnabled("Attributes.bn_ReqdMove",false);
      }else
      {
      m_utm3.setEnabled("Attributes.bn_ReqdRemove",true);
      m_utm3.setEnabled("Attributes.bn_ReqdMove",true);
      }
      if(selectedAttr.size()==0)
        {
        m_utm3.setEnabled("Attributes.bn_OptionalRemove",false);
        m_utm3.setEnabled("Attributes.bn_OptionalMove",false);
        }else
        {
        m_utm3.setEnabled("Attributes.bn_OptionalRemove",true);
        m_utm3.setEnabled("Attributes.bn_OptionalMove",true);
        }
    return m_sReqdSelected;
  }

  public ValueDescriptor[] getReqdSelectedList()
  {
     int iCount=0;
     // Sorted in place. Descriptor names end in "rSelAttr", and the first title becomes the
     // default selection.
     mustAttr=LDAPUtilities.alphabetizeVector(mustAttr);
     ValueDescriptor[]   required = new ValueDescriptor[mustAttr.size()];
     valEnum = mustAttr.elements();
       while(valEnum.hasMoreElements())
         {
            strName = valEnum.nextElement().toString();

            if(strName!=null)
               {
                required[iCount] = new ValueDescriptor(strName+"rSelAttr",strName);
                iCount += 1;
               }

          }
     if( (required!=null) && (required.length>0) )
     m_sReqdSelected = ((AbstractDescriptor)required[0]).getTitle();
     return required;
  }


  public void setReqdSelected(String m_sReqdSelected) throws IllegalUserDataException
  {
    this.m_sReqdSelected=m_sReqdSelected;
  }

  /**
   * Any selection change refreshes both inherited lists, whose getters recompute inheritance from
   * the chosen superclasses.
   */
  public void selectionChanged(TaskSelectionEvent event)
   {
    m_utm3.refreshElement("Attributes.lb_ReqdInherit");
    m_utm3.refreshElement("Attributes.lb_OptionalInherit");
   }


/**
 * Rebuilds the available attributes from the full schema, e.g. after a superclass is removed and
 * its inherited attributes must become available again. Attributes already in the MUST or MAY
 * lists stay out of it.
 */
public void populateAllAttributes()
  {

    // attrVector is cleared and then replaced by a new Vector that holds every schema attribute
    // name in the order getAlphaNodes gives.
    attrVector.clear();
    attConNode     = schDnNode.getAttributeNodes();
    objContNode    = schDnNode.getObjectClassNode();
    Vector attrs   = attConNode.getAlphaNodes();
    attrVector     = new Vector();
    valEnum        = attrs.elements();
        while(valEnum.hasMoreElements())
          {
          DirectoryNode attrNode   = (AttributeDefNode)valEnum.nextElement();
          attrVector.add(attrNode.toString());
         }
    // MUST and MAY attributes are taken out. Attributes still inherited are stripped later, when
    // the inherited-list getters run after the refresh.
    attrVector.removeAll(mustAttr);
    attrVector.removeAll(selectedAttr);
  }
   /**
   * Method to Populate the objectclass name,description,oid,must represented
   * by server.
   */
  void populateData(boolean p_int)
    {
       try
        {
        // Called before any use of LDAPUtilities below.
        LDAPUtilities.init();
        locale = m_utm3.getLocale();
        // m_utm3 must be set first, because the locale comes from it.
        resBundle = ResourceBundle.getBundle("com.ibm.ldap.admin.schemaobject.AddObjectPanel", locale);
        // A null node is only logged. The next line then throws, the exception is caught below,
        // and the lists stay unset.
        if(schDnNode ==null)
          IDSTrace.logInformation("SchemaDn Node is null.");

        attConNode     = schDnNode.getAttributeNodes();
        objContNode    = schDnNode.getObjectClassNode();

        Vector attrs   = attConNode.getAlphaNodes();
        // Starts as every attribute name; MUST and MAY names from an existing class are removed
        // below.
        attrVector = new Vector();
        Enumeration valEnum = attrs.elements();

        while(valEnum.hasMoreElements())
          {
          DirectoryNode attrNode   = (AttributeDefNode)valEnum.nextElement();
          attrVector.add(attrNode.toString());
         }

        selectedAttr=new Vector();
        mustAttr=new Vector();

       if((FORADD) &&(strObjName!=null))
           vecSelObjClasses.addElement(strObjName);

           if((!FORADD) && (strObjName!=null))
           {
              // Outside add mode the existing class is looked up by its lowercased name to load
              // its MAY and MUST attributes.
              objClassNode = objContNode.getObjectClass(strObjName.toLowerCase(Locale.ENGLISH));
           if(objClassNode==null);
               Hashtable mayHash    = objClassNode.getMayAttributes();
               Hashtable mustHash   = objClassNode.getMustAttributes();
          //For May attrs
           if(mayHash!=null)
             valEnum = mayHash.elements();
             // When mayHash is null, valEnum still holds the attribute enumeration, which the loop
             // above exhausted, so this loop does nothing.
             while(valEnum.hasMoreElements() && (mayHash!=null))
             {
              strTmp = valEnum.nextElement().toString();
              selectedAttr.add(strTmp);
              attrVector.removeElement(strTmp);
             }

          //For Must attrs
           if(mustHash!=null)
             valEnum = mustHash.elements();
             // Likewise, a null mustHash leaves valEnum on an enumeration that is already
             // exhausted.
             while(valEnum.hasMoreElements()&&(mustHash!=null))
             {
              strTmp = valEnum.nextElement().toString();
              mustAttr.add(strTmp);
              attrVector.removeElement(strTmp);
             }
           }
         // Maps the type code: 1 gives AUXILIARY, 2 gives ABSTRACT, and anything else, including 0
         // in add mode, gives STRUCTURAL.
         int iType=0;

         if(!FORADD)
           {

            m_stb_Name = objClassNode.toString();

             m_stb_Desc = objClassNode.getDesc();

             m_stb_OID  = objClassNode.getOID();

              iType      = objClassNode.getObjectClassType();

             // getSupVec is called before getVecSelSup, and the superclass Vector it returns
             // replaces vecSelObjClasses.
             objClassNode.getSupVec(objContNode);

             vecSelObjClasses= objClassNode.getVecSelSup();

             // On a first call vecAvailObjClasses is still empty here. The removal that takes
             // effect is the one after the list is filled below.
             for(int i=0; i< vecSelObjClasses.size();i++)
                vecAvailObjClasses.remove((String)vecSelObjClasses.elementAt(i));

             vecAvailObjClasses.remove(objClassNode.toString());
              }else
           {
            m_scb_SUP=strObjName;
           }

        if(iType == 1)
          {
          strObjType="AUXILIARY";
          }else if(iType ==2)
          {
          strObjType="ABSTRACT";
          }else
          {
          strObjType="STRUCTURAL";
          }

        // For example, type code 2 yields "General.ABSTRACT", naming the radio element to
        // preselect.
        m_sObjectClassTypeSelection[0]="General."+strObjType;

        // The available superclasses are every object class in the schema, sorted. m_cdcb_SUP is
        // only sized here and is rebuilt by getcb_SUPList.
        alphaOclassNodes = LDAPUtilities.alphabetizeHashtable(objContNode.getObjectClassHashtable());
        int size       = alphaOclassNodes.size();

        m_cdcb_SUP=new ValueDescriptor[size];
        String   tStr=null;
        int k=0;


         // Names are appended, so a second call adds every class to the list again.
         for(k=0; k<size; k++)
           {
             tStr=((ObjectClassNode)alphaOclassNodes.elementAt(k)).toString();
             vecAvailObjClasses.addElement(tStr);
           }

          // Chosen superclasses are removed so that no class appears in both lists.
          if(!vecSelObjClasses.isEmpty())
             {
               for(int i=0; i< vecSelObjClasses.size();i++)
                vecAvailObjClasses.remove((String)vecSelObjClasses.elementAt(i));
              }

         return;

        }
          catch(Exception ex)
           {
              // Any failure is logged with its message, and the fields keep whatever the steps
              // before it set.
              IDSTrace.logError("Error in SchemaObjectBean.populateData "+ex.getMessage());
           }
    }

 /**
   * Method to get the new Object Class added.
   * @return newobjclass value.
   */
  public String getNewObjClass()
    {
      // Pushes every panel value into the setters first, so the fields below reflect what was
      // entered.
      m_utm3.storeAllElements();

       String SP=" ";
       
       // Without an OID no definition is built and null is returned.
       if (m_stb_OID == null)
                return null;
       // For example, OID 1.2.3 and name myClass give "( 1.2.3 NAME 'myClass' ".
       String newobjclass = "( "+m_stb_OID+" NAME '"+m_stb_Name+"' ";
       String m_stb_Desc = this.m_stb_Desc;

       // Strips one leading and one trailing single quote so that DESC is not quoted twice; "'hi'"
       // becomes "hi". An empty result leaves the DESC clause out.
       if((m_stb_Desc != null) && (m_stb_Desc.startsWith("'")))
         m_stb_Desc = m_stb_Desc.substring(1);

       if((m_stb_Desc != null) && (m_stb_Desc.endsWith("'")))
         m_stb_Desc = m_stb_Desc.substring(0,m_stb_Desc.length()-1);

       if((m_stb_Desc!=null) &&(!m_stb_Desc.equals("")))
           newobjclass= newobjclass+" DESC '"+m_stb_Desc+"' ";

       String tmp="";

      // Superclasses are joined with " $ ", e.g. [a, b] becomes "a $ b". The SUP clause is left
      // out when no superclass is selected.
      for(int i=0; i<vecSelObjClasses.size(); i++)
      {
        if(i==0)
          tmp =tmp+(String)vecSelObjClasses.elementAt(i);
        else
          tmp =tmp+" $ "+(String)vecSelObjClasses.elementAt(i);
      }

      if(tmp.length()>0)
        newobjclass=newobjclass + " SUP ( "+tmp+" )";

      // Uses the first selected element of the type group; if it matches none of the three names,
      // the default "STRUCTURAL" stands. The matched values carry a leading space, which only adds
      // whitespace.
      String[] cn_ObjectClassTypeSelection = m_utm3.getSelectedElementNames("General.ObjectClassType");
      String strObjType="STRUCTURAL";

      if(cn_ObjectClassTypeSelection[0].equals("General.AUXILIARY"))
          strObjType=" AUXILIARY";

      if(cn_ObjectClassTypeSelection[0].equals("General.ABSTRACT"))
          strObjType=" ABSTRACT";

      if(cn_ObjectClassTypeSelection[0].equals("General.STRUCTURAL"))
          strObjType=" STRUCTURAL";

      newobjclass=newobjclass+SP+strObjType+SP;
/*For MUST Attributes*/
     boolean MUSTFLAG=false;
     boolean flag = false;
     int i;

     // Builds " MUST ( cn $ sn ) " from [cn, sn]. flag marks whether a name was already written,
     // and the clause is left out when the list is empty.
     if(mustAttr != null)
     {
      for(i=0;i<mustAttr.size();i++)
     {
      MUSTFLAG=
      
      true;
      if(flag==true)
       {
        newobjclass += " $ ";
        }
      else
       {
       newobjclass += " MUST ( ";
       flag=true;
       }
        newobjclass += mustAttr.elementAt(i);
     }
    if(MUSTFLAG==true)
    {
     newobjclass += " ) ";
     MUSTFLAG=false;
    }
   }
  // Reset so that the MAY group opens with its own " MAY ( ".
  flag=false;

/*For MAY Attributes*/
  MUSTFLAG=false;

  // Same joining as MUST; for example, [description] gives " MAY ( description ) ".
  if(selectedAttr != null)
  {
    for(i=0;i<selectedAttr.size();i++)
    {
     MUSTFLAG=true;
     if(flag==true)
       {
       newobjclass += " $ ";
       }else{
       newobjclass += " MAY ( ";
       flag=true;
       }
      newobjclass += selectedAttr.elementAt(i);
    }
   if(MUSTFLAG==true)
   {
      newobjclass += " ) ";
   }
  }

    // Closes the parenthesis opened before the OID.
    newobjclass=newobjclass+" )";
 	  
    IDSTrace.logInformation("Value send is : "+newobjclass);
    return newobjclass;
    }

  /**
   * Iterates the field vecSelObjClasses. For each chosen superclass, getInheritedAttrs runs before
   * its inherited MUST and MAY Vectors are read and merged.
   */
  ValueDescriptor[] populateInheritedAttrs(Vector alAllObjClasses, String strType)
  {


    ValueDescriptor[] inheritedattrs;

    ObjectClassNode classToLoad;
    ValueDescriptor[] valTemp;
    Hashtable htMustAttrs = new Hashtable();
    Hashtable htMayAttrs = new Hashtable();
    // The shared inherited Vectors are cleared first so that repeated calls do not accumulate
    // entries.
    vecInheritMay.clear();
    vecInheritMust.clear();
    Vector vecInheritMayTemp=new Vector();
    Vector vecInheritMustTemp;

    for(int j=0;j<vecSelObjClasses.size();j++)         // Loop to read thru all Super classes.
    {

      classToLoad = (ObjectClassNode)objContNode.getObjectClass((String)vecSelObjClasses.elementAt(j));
    	classToLoad.getInheritedAttrs(objContNode);
    	vecInheritMustTemp=classToLoad.getVecInheritMust();
    	vecInheritMust.addAll(vecInheritMustTemp);
    	// Re-sorted after every merge, so the final lists are alphabetical.
    	vecInheritMust=LDAPUtilities.alphabetizeVector(vecInheritMust);
    	vecInheritMayTemp=classToLoad.getVecInheritMay();
       	vecInheritMay.addAll(vecInheritMayTemp);
    	vecInheritMay=LDAPUtilities.alphabetizeVector(vecInheritMay);
    }//end of for(j=0)..loop

    valTemp = new ValueDescriptor[vecInheritMayTemp.size()];

    // "must" returns the MUST list, and any other strType returns the MAY list.
    if(strType.equals("must"))
    	{
    	inheritedattrs = new ValueDescriptor[vecInheritMust.size()];
    	for(int i=0; i< vecInheritMust.size();i++)
    	{
    		String tmp = vecInheritMust.elementAt(i).toString();
  	    	  // An inherited attribute leaves the available list so it cannot be added again; for
  	    	  // example, inheriting cn removes cn from attrVector.
  	    	  if(attrVector.contains(tmp))
             attrVector.remove(tmp);
           inheritedattrs[i] = new ValueDescriptor(tmp,tmp);
    	}
    	return inheritedattrs;
      }
  	  	inheritedattrs = new ValueDescriptor[vecInheritMay.size()];
  		for(int i=0; i< vecInheritMay.size();i++)
  	   	{
        	String tmp = vecInheritMay.elementAt(i).toString();
        	  if(attrVector.contains(tmp))
                attrVector.remove(tmp);

              inheritedattrs[i] = new ValueDescriptor(tmp,tmp);
  	     }
  		return inheritedattrs;

  }
  public void refreshControls()
  {

      // Re-reads both chosen-attribute lists after a move between them.
      m_utm3.refreshElement("Attributes.lb_ReqdSelected");
      m_utm3.refreshElement("Attributes.lb_OptionalSel");

  }
  /**
   * Handles the Cancel button and the attribute and superclass buttons
   * of the task panels.
   * @param actionevent : Event source
   */
  public void actionPerformed( TaskActionEvent actionevent )
  {
      int[] selected;

      // Stores all elements first so that the m_s* selection fields hold what the user currently
      // selected.
      m_utm3.storeAllElements();

    // Cancel disposes of the task and returns; a failure while disposing is printed.
    if(actionevent.getElementName().compareTo("bn_Cancel")==0)
      {
       try
         {
         m_utm3.dispose();
         }catch(Exception e)
         {
          e.printStackTrace();
         }
         return;
      }

   // Activating the Attributes page recomputes both inherited lists.
   if(actionevent.getElementName().compareTo("Attributes")==0)
   {
   m_utm3.refreshElement("Attributes.lb_ReqdInherit");
   m_utm3.refreshElement("Attributes.lb_OptionalInherit");
   }

  // Moves the selected available attribute into MUST. There is no return, so the remaining name
  // checks run and none of them match.
  if(actionevent.getElementName().compareTo("Attributes.bn_ReqdAdd")==0)
    {

      try
      {
         strName=m_sAvailableAttrs;
       if(mustAttr==null)
        {
        mustAttr=new Vector();
        }
       mustAttr.add(strName);
       attrVector.removeElement(strName);
       m_utm3.refreshAllElements();
       m_utm3.refreshElement("Attributes.lb_ReqdSelected");
       m_utm3.refreshElement("Attributes.cb_AvailableAttrs");
       refreshControls();
      }
      catch(TaskDefinitionException e)
        {
           e.printStackTrace();
        }

    }
     // Moves the selected MUST attribute back to the available list. An empty selection returns
     // without a change.
     if(actionevent.getElementName().compareTo("Attributes.bn_ReqdRemove")==0)
    {

      try
      {
       strName=m_sReqdSelected;
       if((mustAttr!=null)&&(!strName.equals("")))
        {

         mustAttr.remove(strName);
         attrVector.add(strName);
         m_utm3.refreshAllElements();
         m_utm3.refreshElement("Attributes.lb_ReqdSelected");
         m_utm3.refreshElement("Attributes.cb_AvailableAttrs");

        }else
        {
         return;
        }

      }
      catch(TaskDefinitionException e)
        {
           e.printStackTrace();
        }
      return;
    }

   // Moves the selected MUST attribute to MAY without touching attrVector, so only the two chosen
   // lists are refreshed.
   if(actionevent.getElementName().compareTo("Attributes.bn_ReqdMove")==0)
    {

      try
      {
       strName=m_sReqdSelected;
       if((mustAttr!=null)&&(!strName.equals("")))
        {

          mustAttr.remove(strName);
          selectedAttr.add(strName);
        refreshControls();
        }else
        {
        return;
        }

      }
      catch(TaskDefinitionException e)
        {
           e.printStackTrace();
        }
      return;

    }

  // Moves the selected available attribute into MAY, mirroring the MUST add.
  if(actionevent.getElementName().compareTo("Attributes.bn_OptionalAdd")==0)
    {

      try
      {
         strName=m_sAvailableAttrs;
       if(selectedAttr==null)
        {
        selectedAttr=new Vector();
        }
       selectedAttr.add(strName);
       attrVector.removeElement(strName);
       m_utm3.refreshAllElements();
       m_utm3.refreshElement("Attributes.lb_OptionalSel");
       m_utm3.refreshElement("Attributes.cb_AvailableAttrs");
       refreshControls();
      }
      catch(TaskDefinitionException e)
        {
           e.printStackTrace();
        }

    }
    // Returns the selected MAY attribute to the available list; an empty selection does nothing.
    if(actionevent.getElementName().compareTo("Attributes.bn_OptionalRemove")==0)
      {

      try
      {
       strName=m_sOptionalSel;
       if((selectedAttr!=null)&&(!strName.equals("")))
        {

         selectedAttr.remove(strName);
         attrVector.add(strName);
         m_utm3.refreshAllElements();
         m_utm3.refreshElement("Attributes.lb_OptionalSel");
         m_utm3.refreshElement("Attributes.cb_AvailableAttrs");

        }else
        {
         return;
        }

      }
      catch(TaskDefinitionException e)
        {
           e.printStackTrace();
        }
      return;
    }
    // Moves the selected MAY attribute to MUST; the available list is unaffected.
    if(actionevent.getElementName().compareTo("Attributes.bn_OptionalMove")==0)
    {

      try
      {
       strName=m_sOptionalSel;
       if((selectedAttr!=null)&&(!strName.equals("")))
        {
          selectedAttr.remove(strName);
          mustAttr.add(strName);
          refreshControls();
        }else
        {
        return;
        }

      }
      catch(TaskDefinitionException e)
        {
           e.printStackTrace();
        }
      return;

    }

   // The superclass buttons do nothing when no row is selected.
   if(actionevent.getElementName().compareTo("General.btnAdd") == 0)
     {
      selected = m_utm3.getSelectedRows("General.cb_SUP");

      if (selected.length == 0)
        return;

      addClass();
    }

  if(actionevent.getElementName().compareTo("General.btnRemove") == 0)
    {
     selected = m_utm3.getSelectedRows("General.lst_SEL");

     if (selected.length == 0)
         return;
       removeClass();
   }
}

   /**
   * Removes the selected class from the available classes and adds it
   * to the selected superclasses.
   * @param none
   * @return void
   */
  public void addClass()
    {
        // The first selected row index is used directly on vecAvailObjClasses. This holds only
        // while the combo shows that Vector in the sorted order getcb_SUPList produced.
        int[] selected = m_utm3.getSelectedRows("General.cb_SUP");

        ItemDescriptor id[] = new ItemDescriptor[1];
        m_utm3.getRow(
                "General.cb_SUP",  selected[0]);

       vecSelObjClasses.addElement(vecAvailObjClasses.elementAt(selected[0]));
       vecAvailObjClasses.remove(selected[0]);

       iSel++;
       iAvail--;

       // Name and OID are stored, and any IllegalUserDataException is ignored so that a bad entry
       // does not block the move.
       try
        {
        m_utm3.storeElement("General.tb_Name");
        m_utm3.storeElement("General.tb_OID");

       }catch(IllegalUserDataException e){}
       m_utm3.storeElement("General.tb_Desc");
       m_utm3.storeElement("General.ObjectClassType");

         // Refreshing the inherited lists recomputes them, which also strips the new superclass's
         // attributes from the available list.
         m_utm3.refreshAllElements();
         m_utm3.refreshElement("Attributes.lb_ReqdInherit");
         m_utm3.refreshElement("Attributes.lb_OptionalInherit");
         m_utm3.refreshElement("Attributes.cb_AvailableAttrs");
  }
  /**
   * Removes the selected superclass from the selected classes and adds it
   * back to the available classes.
   * @param none
   * @return void
   */
  public void removeClass()
  {
      // The row index maps into vecSelObjClasses in the sorted order getlst_SUPSELList produced.
      int[] selected = m_utm3.getSelectedRows("General.lst_SEL");
      ItemDescriptor id[] = new ItemDescriptor[1];
      m_utm3.getRow(
             "General.lst_SEL",  selected[0]);

      vecAvailObjClasses.addElement(vecSelObjClasses.elementAt(selected[0]));
      vecSelObjClasses.remove(selected[0]);
      iSel++;
      iAvail--;
      // Rebuilds the available attributes so that those the removed class contributed return. The
      // refreshes that follow remove the ones still inherited from the remaining superclasses.
      populateAllAttributes();
      m_utm3.refreshAllElements();
      m_utm3.refreshElement("Attributes.lb_ReqdInherit");
      m_utm3.refreshElement("Attributes.lb_OptionalInherit");
      m_utm3.refreshElement("Attributes.cb_AvailableAttrs");
  }

  /**
   * Closes the server and then the connection. Either may be null if serverLogon never connected,
   * and any failure is only logged.
   */
  public void destroyContext()
  {
  try
    {
      if (null != ldapServer)
         ldapServer.close();
      if(null != ldapCon)
    	 ldapCon.close();
     
  }
  catch (Exception e)
  {IDSTrace.logError("Error: cannot close the context");}
  }
}
