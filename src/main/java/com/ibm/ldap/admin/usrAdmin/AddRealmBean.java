/*
 * Backs the add-realm and edit-realm dialogs of a directory user-administration console: it holds
 * the panel's field values, checks them against the LDAP server and hands a filled RealmObject to
 * UserAdminNode for writing. initBean must run first; it loads message bundles, logs on through
 * LDAPServer, and then loads either the realm being edited or the list of existing realms to copy
 * from. In add mode getNextGroup validates the name and parent DN on page 0 and seeds the admin
 * group, container, filter and template fields, either with defaults or from a chosen existing
 * realm. Buttons reach actionPerformed, which opens tree-browse or search dialogs to fill fields,
 * while btnOK or verifyChanges runs saveRealm, which re-checks the entries, builds the realm
 * object, writes it and posts a status message.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.DirectorySearchResultsPanel;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.dit.DITMain;
import com.ibm.ldap.admin.dit.Search;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * Acts as data bean, button listener and page-state machine for one dialog; its fields carry
 * values between getNextGroup, the browse handlers and saveRealm.
 */
public class AddRealmBean implements DataBean, TaskActionListener, StateMachine {

  protected ServerNode serverNode;
  /**
   * Application parameters; setApplicationParms reads the task name from it, and it is passed on
   * to the tree browser and the search panel.
   */
  protected Hashtable myHashtable = null;
  /**
   * Taken from the user-management object in initBean; receives ready, success and error messages
   * under strTaskName.
   */
  protected IDSStatusManager statman;
  protected IDSUserManagement userMgmt;
  protected IDSSchemaDataManager schemaManager;
  protected IDSServerInfo IDSServer;
  /**
   * Status-message bundle, used here only for the server-connect error text.
   */
  protected UtResourceLoader resLoader;
  /**
   * Console property bundle supplying the success and config-mode status texts.
   */
  protected UtResourceLoader resLoader1;
  protected Locale locale;
  protected String strTaskName;
  protected DirContext ctx = null;

  private IDSLDAPConnect ldapCon = null;

  /**
   * Bundle for the error dialogs and the realm caption text.
   */
  private UtResourceLoader msgLoader;
  protected NameParser ldapParser;

  /**
   * Selection of the existing-realm combo; its entries carry realm DNs, so this holds a DN, or an
   * empty string when nothing is chosen. getNextGroup and saveRealm call length() on it, so load
   * or initBean must have set it first.
   */
  private String m_sRealmList;
  private ValueDescriptor[] m_cdRealmList;
  private String m_sUserTemplate;
  private ValueDescriptor[] m_cdUserTemplate;

  private String REALM_LIST_DEFAULT="";
  /**
   * Used for the only combo entry when no template exists.
   */
  private String REALM_TEMP_LIST_DEFAULT=null;
  /**
   * Prefix of the page-two element names: initBean sets it to "EditRealm." in add mode and leaves
   * it empty in edit mode.
   */
  private String AUIML_PREFIX="";
  private String REALM_CAPTION="";

  UserTaskManager utmAddRealm;
  UserContext ucAddRealm;

  SchemaDnNode schemaDn;
  LDAPServer ldapServer;
  String strParentDn = "";                      // parent DN under which the new realm will be added
  String strTemplateName="";                    // name of the extracted template object from the templateList
  String strAdminGrp = "";                      // DN of the administrative group
  String strUserCntr = "";                      // DN of the user container
  String strGrpCntr = "";                       // DN of the Groups container
  String strUsrSrchFilter ="";                  // User Search Filter
  String strRealmName = "";                     // name of the realm
  String strNewRealmName = "";                  // name of the new realm being added

  private static final int REALM_NAME = 0;
  /**
   * Realm DN from the last page-0 pass; getNextGroup resets the seeded defaults only when name and
   * parent now give a different DN.
   */
  String strOldRealmDN = "";                // old realm DN
  /**
   * Stays true until getNextGroup completes a page-0 pass; while true, saveRealm builds the realm
   * object without reading page two.
   */
  boolean boolFirst = true;                 // the first iteration flag
  boolean boolIsEditRealm = false;          // edit (true) or add (false) realm flag
  boolean boolIsCopyRealm = false;
  boolean boolIsManagePanel = false;

  Vector vecTemplateList = new Vector();    // list of template names
  Vector vecRealmList = new Vector();       // list of Realm objects
  /**
   * vecRealmNames and vecRealmObject are filled side by side by getRealmListList, so an index
   * found in vecRealmNames selects the matching object in vecRealmObject.
   */
  Vector vecRealmNames = new Vector();      // list of Realm names
  Vector vecRealmObject = new Vector();     // list of Realm objects

  int iVecRealmSize = 0;                    // size of the vecRealmList

  /**
   * The realm being built or edited: setRealmObject supplies it for editing, getNextGroup or
   * saveRealm create or pick it when adding, and getRealmListList also overwrites it while
   * looping.
   */
  RealmObject realmObject = null;           // Realm object

  /**
   * Performs the directory lookups, list searches and the final realm write for this bean.
   */
  UserAdminNode usrAdminNode = new UserAdminNode();  // UserAdmin object
  EditTemplatePanel editTemplatePanel = new EditTemplatePanel(); //user Template Panel

          private String m_sRealmCaption;

  private String m_sAdminGroup;
  private String m_sGroupCntr;
  private String m_sUserCntr;
  private String m_sUserSrchFilter;



  /**
   * Reports position 0 for every group.
   */
  public int getGroupPosition(int i) {
    return 0;
  }

  /**
   * Page-change hook in which only leaving page 0 does work. Returning 0 keeps the user on the
   * page, 1 lets them go on; exceptions inside are logged or dropped and still yield 1.
   */
  public int getNextGroup(int i) {

	  if(i==0)
	  {
		// Pushes the typed panel values into the bean before they are read.
		utmAddRealm.storeAllElements();	    

		try{
		// Reloads template names so the page-two template combo matches the server.
		populateTemplateList();

		    strNewRealmName = utmAddRealm.getValue("AddRealm.txtRealmName");    // get the new realm name from the user
        String realmDN = utmAddRealm.getValue("AddRealm.txtRealmDN"); // get the parent DN of the realm
        // Example: name "sales" and parent "o=sample" give "cn=sales,o=sample".
        String newRealmDN = "cn=" + strNewRealmName + "," + realmDN;          // generate the new realm DN

        // An empty parent keeps the user on the page without any dialog.
        if(realmDN.length() == 0)
        {
          return 0;
        }

        // A parent that UserAdminNode cannot find shows the REALM_LOCATION dialog and keeps the
        // page.
        if(checkRealmDn("REALM_LOCATION", realmDN) ==0)
        {
          return 0;
        }

        // Matching is by RDN alone over all suffixes, so a realm "cn=sales" under any parent
        // blocks another "sales".
        if(checkExistRealm("cn=" + strNewRealmName) == 0)   // check the existence of the realm
          return 0;

        // First pass with no source realm: all three DN fields default to the new realm's own DN
        // and the filter is cleared. Recording the DN here makes the DN-change test below false on
        // this pass.
        if(boolFirst && m_sRealmList.length() == 0)
        {
          setAdminGroup(newRealmDN);
          setGroupCntr(newRealmDN);
          setUserCntr(newRealmDN);
          setUserSrchFilter("");
          utmAddRealm.refreshAllElements();
          strOldRealmDN = newRealmDN;            // old DN of the Realm
        }

  

        // Name and parent are read again after the panel refresh above.
        strNewRealmName = utmAddRealm.getValue("AddRealm.txtRealmName");                    // get the new realm name from the user
        realmDN = utmAddRealm.getValue("AddRealm.txtRealmDN"); // get the parent DN of the realm
        newRealmDN = "cn=" + strNewRealmName + "," + realmDN;                          // generate the new realm DN


        if(m_sRealmList.length() == 0)                                  // no existing realm selected in the list
        {
          realmObject = new RealmObject();                                  // new realm object

          // On later passes the defaults are reset only when the computed DN changed, so page-two
          // edits survive leaving page 0 again with the same name and parent.
          if(!strOldRealmDN.equalsIgnoreCase(newRealmDN))
          {
            realmObject.setRealmDN(newRealmDN);                    // saving the new realm DN in the realm object

            setUserTemplate(m_sUserTemplate);
            setAdminGroup(newRealmDN);                             // in case a new realm is added, set the default admin grp and others
            setGroupCntr(newRealmDN);
            setUserCntr(newRealmDN);
            utmAddRealm.refreshAllElements();
          }
        }
        else                                                                // this is the case when we are adding a new realm from the existing realm list
        {
          realmObject= null;
          strRealmName = m_sRealmList;
          // The selected DN's position in vecRealmNames indexes vecRealmObject. That existing
          // realm object is re-pointed at the new DN, and its groups, containers, filter and
          // template are copied into the page fields.
          int actionValue = vecRealmNames.indexOf(m_sRealmList);            // index of the selected realm
          realmObject = (RealmObject)vecRealmObject.elementAt(actionValue); // retrieving the realm object
          realmObject.setRealmDN(newRealmDN);                       // saving the new realm DN in the realm object

          m_sAdminGroup=realmObject.getAdminGrp();
          m_sGroupCntr=realmObject.getGrpCntr();
          m_sUserCntr=realmObject.getUserCntr();
          m_sUserSrchFilter=realmObject.getUsrSrchFilter();
          m_sUserTemplate=realmObject.getTemplateDN();
          

          utmAddRealm.refreshAllElements();

        }

        strOldRealmDN = newRealmDN;          // old DN of the Realm
        boolFirst = false;

        // Caption shown on page two, e.g. the caption text followed by ": cn=sales,o=sample".
        m_sRealmCaption=REALM_CAPTION+": "+newRealmDN;


    } catch(IllegalUserDataException userexception){
      IDSTrace.logError("Error in AddRealmBean.getNextGroup" + ((Throwable)userexception).getMessage());
    }catch(TaskDefinitionException taskDefexcpetion){
      IDSTrace.logError("Error in AddRealmBean.getNextGroup" + ((Throwable)taskDefexcpetion).getMessage());
    }catch(Exception exception){
    }

    return 1;
	  }
	else return 1;
  }

  public UserTaskManager getUTM(){
       return utmAddRealm;
      }

      /**
       * Must be set before initBean or any handler runs, since every field access and dialog goes
       * through this task manager.
       */
      public void setUTM(UserTaskManager utmMgRealm){
        utmAddRealm = utmMgRealm;
      }

      public UserContext getUC(){
        return ucAddRealm;
      }

      /**
       * Supplies the locale and the IDSUserManagement object that initBean reads.
       */
      public void setUC(UserContext ucMgRealm){
        ucAddRealm = ucMgRealm;
      }



  /**
   * Replaced by serverLogon with a node built on the new connection when logon succeeds.
   */
  public void setServerNode(ServerNode serverNode1)
  {
    serverNode = serverNode1;
    }



  /**
   * No capabilities are declared.
   */
  public Capabilities getCapabilities()
  {
    return null;
  }





  // getter methods to return the default values to the property page.

    public String getAdminGroup() {
		    return m_sAdminGroup;
    }

public void setAdminGroup(String sAdminGroup) throws com.ibm.ui.framework.IllegalUserDataException {
			m_sAdminGroup = sAdminGroup;
}

public String getGroupCntr() {
		return m_sGroupCntr;
}

  public void setGroupCntr(String sGroupCntr) throws com.ibm.ui.framework.IllegalUserDataException {
		m_sGroupCntr = sGroupCntr;
	}

	public String getUserCntr() {
		return m_sUserCntr;
	}

    public void setUserCntr(String sUserCntr) throws com.ibm.ui.framework.IllegalUserDataException {
			m_sUserCntr = sUserCntr;
	}

	public String getUserSrchFilter() {
		return m_sUserSrchFilter;
	}

	public void setUserSrchFilter(String sUserSrchFilter) throws com.ibm.ui.framework.IllegalUserDataException {
			m_sUserSrchFilter = sUserSrchFilter;
	}

   public void setIsEditRealm(boolean isEdit)
   {
     boolIsEditRealm = isEdit;
   }

   public void setParentDn(String initDn)
   {
     strParentDn = initDn;
   }

   /**
    * Used for editing before initBean; the name taken from the object later becomes the combo
    * selection.
    */
   public void setRealmObject(RealmObject realmObjectParm)
   {
     realmObject = realmObjectParm;
     strRealmName = realmObject.getRealmName();
   }

   public void setRealmName(String realmName)
   {
     strRealmName = realmName;

   }

   public void setIsCopyRealm(boolean iscopy)
   {
     boolIsCopyRealm = iscopy;
   }

   public void setIsManagePanel(boolean bManagePanel)
   {
    boolIsManagePanel = bManagePanel;
   }



  /**
   * Framework verification runs the full save, so an IllegalUserDataException from a failed check
   * propagates back to the framework.
   */
  public void verifyChanges()
  {
	  saveRealm();
  }

  /**
   * Nothing is written here; the write happens in verifyChanges or on btnOK.
   */
  public void save()
  {
  }


  public Vector populateRealmList()
  {
      vecRealmList = new Vector();
      // Replaces the list with every entry of object class ibm-realm; getRealmListList builds the
      // combo from it.
      vecRealmList = usrAdminNode.getObjectList("objectclass=" +"ibm-realm");
      iVecRealmSize = vecRealmList.size();
      return vecRealmList;
  }


  public void populateTemplateList()
  {

	usrAdminNode.init();
    vecTemplateList.clear();
    // Finds entries whose javaclassname is TemplateContainer; the result holds template names as
    // strings, which getUserTemplateList casts.
    vecTemplateList = usrAdminNode.getObjectList("javaclassname=" +"com.ibm.ldap.admin.usrAdmin.TemplateContainer");

  }

  /**
   * Copies the edited realm's settings into the page fields. The argument is not read; the data
   * comes from realmObject set through setRealmObject.
   */
  public void getRealmData(String rlmName)
  {


    String strAdminGrp="", strUsrCntr="", strGrpCntr="",strUserSrchFilter="";
    String rlDN = "";
  
    RealmObject rlObj=null;

   // Filter and template are copied only when the realm has a non-null template DN.
   if(realmObject.getTemplateDN() !=null )
    {
      setUserSrchFilter(realmObject.getUsrSrchFilter());
      setUserTemplate(realmObject.getTemplateDN());
    }

   
    setAdminGroup(realmObject.getAdminGrp());
    setGroupCntr(realmObject.getGrpCntr());
    setUserCntr(realmObject.getUserCntr());
    
    m_sRealmCaption=REALM_CAPTION+": "+realmObject.getRealmDN();

    // Only the caption element is refreshed here.
    utmAddRealm.refreshElement(AUIML_PREFIX+"txtRealmCaption");
  
  }

  /**
   * Validates the panel and writes the realm through UserAdminNode, adding or editing by
   * boolIsEditRealm. A failed check shows a dialog and throws IllegalUserDataException before
   * anything is written; afterwards the realm list is re-read.
   */
  public void saveRealm() throws IllegalUserDataException{


   String realmName="", realmDN="", newRealmDN="", adminGrp="", userCntr="", grpCntr="";
   String tempGrpCntr="",tempUserCntr="",tempAdminGrp="",templateDN="",userSrchFltr="";

   int actionValue = 0, actionValue1 = 0;
   boolean result;
   usrAdminNode.setIsRealm(true);

   if (!boolIsEditRealm)	
   {

      // Stores the combo so m_sRealmList holds the current selection.
      utmAddRealm.storeElement("AddRealm.cmbRealmList");
      strNewRealmName = utmAddRealm.getValue("AddRealm.txtRealmName");    // get the new realm name from the user
      realmDN = utmAddRealm.getValue("AddRealm.txtRealmDN"); // get the parent DN of the realm
      newRealmDN = "cn=" + strNewRealmName + "," + realmDN;          // generate the new realm DN

       // The page-0 checks are repeated here, since the name and parent may have been changed
       // after getNextGroup last ran, and they throw instead of returning 0.
          if(checkExistRealm("cn=" + strNewRealmName)==0)
          {
            throw new IllegalUserDataException();  // check for the existence of the Realm
          }

          if(checkRealmDn("REALM_LOCATION",realmDN) ==0)
          {
            throw new IllegalUserDataException();
          }

       // boolFirst is still true only if getNextGroup never completed.
       if(boolFirst)
        {

          // Nothing from page two is read here: a chosen realm is reused, re-pointed at the new
          // DN, while a new one gets all three DNs set to the realm's own DN.
          if(m_sRealmList.length() != 0)                                          // for the case where we have selected an existing realm
           {
             realmObject=null;
             strRealmName = m_sRealmList;
             actionValue1 = vecRealmNames.indexOf(m_sRealmList);            // getting the index of the realmObject for given realm
             realmObject = (RealmObject)vecRealmObject.elementAt(actionValue1); // retrieving the realm object from the array
             realmObject.setRealmDN(newRealmDN);                       // setting the data for the specified realm
           }
           else
           {
              realmObject = new RealmObject();            // create a new realm object
              realmObject.setRealmDN(newRealmDN);                           // set the realm dn
              realmObject.setRealmName(strNewRealmName);
              realmObject.setAdminGrp(newRealmDN);
              realmObject.setGrpCntr(newRealmDN);
              realmObject.setUserCntr(newRealmDN);
           }

        }
         else                                                       // for the general case where we have either selected a realm from the list
                                                                    // or have done a modification in the panel fields.
         {

             // Stores the template combo so m_sUserTemplate is current.
             utmAddRealm.storeElement(AUIML_PREFIX + "cmbUserTemplate");
             templateDN = m_sUserTemplate;

             // Each value is trimmed part by part, e.g. " cn=admins , cn=sales,o=sample" becomes
             // "cn=admins,cn=sales,o=sample".
             tempAdminGrp = utmAddRealm.getValue(AUIML_PREFIX + "txtAdminGrp");
             strAdminGrp=normalize(tempAdminGrp);
             tempGrpCntr = utmAddRealm.getValue(AUIML_PREFIX + "txtGrpCntr");
             strGrpCntr = normalize(tempGrpCntr);
             tempUserCntr = utmAddRealm.getValue(AUIML_PREFIX + "txtUserCntr");
             strUserCntr = normalize(tempUserCntr);

             userSrchFltr = utmAddRealm.getValue(AUIML_PREFIX + "txtUsrSrchFilter");
             strUsrSrchFilter = normalize(userSrchFltr);

             realmObject.setAdminGrp(strAdminGrp);                // save admin grp dn in realm object
             realmObject.setGrpCntr(strGrpCntr);                 // save group container dn in realm object
             realmObject.setUserCntr(strUserCntr);               // save user container dn in realm object
             realmObject.setUsrSrchFilter(strUsrSrchFilter);        // save user search filter in realm object

             // A null template is saved as an empty string.
             if(m_sUserTemplate != null )
             {
               realmObject.setTemplateDN(m_sUserTemplate);
             }
             else
             {
               realmObject.setTemplateDN("");
             }


             // Values still equal to the new realm DN skip the lookup, since that entry is the one
             // being added; any other value must exist, or checkDn shows a dialog and throws,
             // stopping the save.
             if(!newRealmDN.equalsIgnoreCase(strAdminGrp))
             {
               utmAddRealm.storeElement(AUIML_PREFIX + "txtAdminGrp");
               this.checkDn("ADMIN_GRP_LOCATION", strAdminGrp);
             }
             if(!newRealmDN.equalsIgnoreCase(strUserCntr))  {
               utmAddRealm.storeElement(AUIML_PREFIX + "txtUserCntr");
               this.checkDn("USER_GRP_LOCATION", strUserCntr);
             }
             if(!newRealmDN.equalsIgnoreCase(strGrpCntr)) {
               utmAddRealm.storeElement(AUIML_PREFIX + "txtGrpCntr");
               this.checkDn("GRUOP_CNTR_LOCATION", strGrpCntr);
             }

             usrAdminNode.setRealmObject(realmObject);  // store the realm object in userAminNode class




          }



      } else {
          // In edit mode realmDN is the realm's own DN, while in add mode it is the parent DN;
          // both go to UserAdminNode.saveRealm.
          realmDN = realmObject.getRealmDN();
		      strRealmName = realmObject.getRealmName();

          // Edit-mode element names are used without a prefix.
          utmAddRealm.storeElement("cmbUserTemplate");
          templateDN = m_sUserTemplate;

          tempAdminGrp = utmAddRealm.getValue("txtAdminGrp");
          strAdminGrp=normalize(tempAdminGrp);
          tempGrpCntr = utmAddRealm.getValue("txtGrpCntr");
          strGrpCntr = normalize(tempGrpCntr);
          tempUserCntr = utmAddRealm.getValue("txtUserCntr");
          strUserCntr = normalize(tempUserCntr);
          userSrchFltr = utmAddRealm.getValue("txtUsrSrchFilter");
          strUsrSrchFilter = normalize(userSrchFltr);

          realmObject.setAdminGrp(strAdminGrp);                // save admin grp dn in realm object
          realmObject.setGrpCntr(strGrpCntr);                 // save group container dn in realm object
          realmObject.setUserCntr(strUserCntr);               // save user container dn in realm object
          realmObject.setUsrSrchFilter(strUsrSrchFilter);        // save user search filter in realm object

          if(m_sUserTemplate != null )
          {
            realmObject.setTemplateDN(m_sUserTemplate);
          }
          else
          {
           realmObject.setTemplateDN("");
           }

          // Unlike add mode, all three values are checked even when equal to the realm DN.
          this.checkDn("ADMIN_GRP_LOCATION", strAdminGrp);
          this.checkDn("USER_GRP_LOCATION", strUserCntr);
          this.checkDn("GRUOP_CNTR_LOCATION", strGrpCntr);
       }
	   usrAdminNode.setRealmObject(realmObject);

       if (!boolIsEditRealm)
       {
		   // Add mode passes the parent DN, the new name and false. The success message is skipped
		   // inside the manage panel, and a false result posts nothing.
		   if(usrAdminNode.saveRealm(realmDN, strNewRealmName, false)) {
				// now fill the status bar
			   if(!boolIsManagePanel){
		   		statman.putSuccessCompletion(strTaskName, resLoader1.format("STATUS_MSG_SUCCESS"));
			   }
		   }
        }
        else  // now its the case when there is a marked dn for editing or
              // modifications done in panel fields
        {
          // Editing also requires the admin group entry to be a group; a failed check throws
          // before the write.
          checkAdminGroup(strAdminGrp);  // once again check if entered value is a group or not
          // The third argument is true here and false for an add; success is reported only when
          // the call returns true.
          boolean changes = usrAdminNode.saveRealm(realmDN, strRealmName, true);

          if(!boolIsManagePanel && changes)
          {
            statman.putSuccessCompletion(strTaskName, resLoader1.format("STATUS_MSG_SUCCESS"));
          }

          actionValue = 0;
        }


    // Re-reads the realm list from the server after the write.
    populateRealmList();

}




  /**
   * Splits on commas, trims each part and rejoins with bare commas. StringTokenizer returns no
   * empty tokens, so "a,,b" gives "a,b" and an empty string gives an empty string.
   */
  public String normalize(String sParam)
  {
    String firstToken="";
    boolean isFirst=true;
    String nextToken;
    StringTokenizer s = new StringTokenizer(sParam, ",");
    while(s.hasMoreTokens()){
      if(isFirst){
        firstToken=s.nextToken().trim();
        isFirst=false;
      }
      else{
        nextToken=s.nextToken().trim();
        firstToken=firstToken+","+nextToken;
      }
    }
    return firstToken;
  }


  /**
   * Requires dn to be found by UserAdminNode.checkRealmDn; otherwise shows the message under
   * errorMessageKey as an error dialog and throws, aborting the caller.
   */
  public void checkDn(String errorMessageKey, String dn)
  {
    Object nodeRealmDn = null;
	  nodeRealmDn = usrAdminNode.checkRealmDn(dn);
	  if(nodeRealmDn == null)
    {
      TaskMessage errorDialog = new TaskMessage(utmAddRealm, msgLoader.format(errorMessageKey), 2);
      errorDialog.invoke();
      throw new IllegalUserDataException();
    }
  }

  
  /**
   * Shows the NOT_A_GROUP dialog and throws when UserAdminNode reports the entry is not a group.
   */
  public void checkAdminGroup(String strAdminGrp)
  {
	  boolean flag = false;
    flag = usrAdminNode.checkAdminGroup(strAdminGrp);
    if(!flag)
    {
      TaskMessage errorDialog = new TaskMessage(utmAddRealm, msgLoader.format("NOT_A_GROUP"), 2);
      errorDialog.invoke();
      throw new IllegalUserDataException();
    }
  }
  
  // check the existence for the specified realm name of dn
  public int checkRealmDn(String errorMessageKey, String realmDn)
  {
    // Returns 1 when found and 0 after showing the dialog, letting page navigation stay put
    // without an exception.
    int val = 1;
    Object nodeRealmDn = null;

	nodeRealmDn = usrAdminNode.checkRealmDn(realmDn);
	if(nodeRealmDn == null)
    {
      TaskMessage errorDialog = new TaskMessage(utmAddRealm, msgLoader.format(errorMessageKey), 2);
      errorDialog.invoke();
      val = 0;
    }
	return val;
  }

  
  /**
   * Returns 0 when any ibm-realm entry under the server's suffixes has an RDN equal, ignoring
   * case, to realm, such as "cn=sales". Each match opens its own dialog.
   */
  public int checkExistRealm(String realm)
  {
    int val = 1;
    String REALM_OBJECT = "ibm-realm";
    String realmFilter = "(objectClass=" + REALM_OBJECT + ")";
    Vector vecResults = new Vector();
    String strMessage = "";      

    javax.naming.directory.SearchControls searchCtrl = new javax.naming.directory.SearchControls();                  // uses subtree search scope as default search scope
    searchCtrl.setSearchScope(javax.naming.directory.SearchControls.SUBTREE_SCOPE);
	
    DirectorySearchResultsPanel dirSearch = new DirectorySearchResultsPanel(realmFilter, ldapServer,serverNode.getSuffixes(), searchCtrl, false, utmAddRealm);
    
	  // Only the RDN list of the search results is used.
	  vecResults = dirSearch.getSearchRdns();

    if(!vecResults.isEmpty())
    {
  	  strMessage ="";
    	for(int i = 0;i < vecResults.size(); i++)
      {
		  if(realm.equalsIgnoreCase(vecResults.elementAt(i).toString()))
      {
  		  TaskMessage errorDialog = new TaskMessage(utmAddRealm, msgLoader.format("REALM_EXIST"), 2);
  		  errorDialog.invoke();
  		  val = 0;
		  }
    	}
    }
	  return val;
  }
  

  // get the realm parent DN from the tree browser
  public void getRealmParentDn()
  {
    String parentDn = "";
    try
    {
		// Stores the typed values first so the refresh below does not lose them.
		utmAddRealm.storeElement("AddRealm.txtRealmName");
		utmAddRealm.storeElement("AddRealm.cmbRealmList");
		utmAddRealm.storeAllElements();
		utmAddRealm.refreshElement("AddRealm.txtRealmDN");
    
		parentDn = getParentDn(utmAddRealm.getValue("AddRealm.txtRealmDN"));

		// An empty selection leaves the current parent unchanged.
		if(parentDn.length() != 0)
		  utmAddRealm.setValue("AddRealm.txtRealmDN", parentDn);

		utmAddRealm.refreshElement("AddRealm.txtRealmDN");
		
	}
	catch(TaskDefinitionException tException)
	{
		IDSTrace.logError("Error in AddRealmBean.getRealmParentDn" + ((Throwable)tException).getMessage());
	}

  }
  
  

  // get the admin group parent DN from the tree browser
  public void getAdminGrpDn()
  {
    String parentDn = "";
    // Browsing starts from the current admin group; a non-empty choice replaces it and refreshes
    // the field.
    parentDn = getParentDn(getAdminGroup());

    if(parentDn.length() != 0)
    {
      setAdminGroup(parentDn);
      utmAddRealm.refreshElement(AUIML_PREFIX+"txtAdminGrp");
    }

   }

   
  
  // get the user container's parent DN from the tree browser
  public void getUserContainerDn()
  {

    String parentDn = "";
    // Stores typed values so m_sUserCntr holds the field's current text before browsing.
    utmAddRealm.storeAllElements();

    parentDn = getParentDn(m_sUserCntr);

    if(parentDn.length() != 0)
    {
      setUserCntr(parentDn);
      utmAddRealm.refreshElement(AUIML_PREFIX+"txtUserCntr");
    }

  }

  // get the group container's parent DN from the tree browser
  public void getGroupContainerDn()
  {
    String parentDn = "";
    // Same as getAdminGrpDn, starting from and replacing the group container.
    parentDn = getParentDn(m_sGroupCntr);

    if(parentDn.length() != 0)
    {
      setGroupCntr(parentDn);
      utmAddRealm.refreshElement(AUIML_PREFIX+"txtGrpCntr");
    }

  }


  // invoke the directory tree for the selection of the parent dn
  public String getParentDn(String realmDN)
  {
    String newRealmDN = "";     // new RealmDN ;  it is equal to full path of specified realmDN under the parent DN
    Name initParentName = null;
    // Stores the typed values so the setters hold the current text.
    utmAddRealm.storeAllElements();

	  try
      {
      	ctx = ldapServer.getDirCtx();
      	ldapParser = ctx.getNameParser("");
      	// Only add mode opens the browser at the given DN; in edit mode, or if getting the context
      	// or parsing fails, initParentName stays null.
      	if (!boolIsEditRealm)
            initParentName = ldapParser.parse(realmDN);
      } catch(TaskDefinitionException ee) {
        	 
      } catch (NamingException ex) {
        	  
      }

		
      DITMain ditmainpanel = new DITMain();

      ditmainpanel.setBrowse(utmAddRealm, serverNode, initParentName);
      ditmainpanel.setUserContext(ucAddRealm);
      ditmainpanel.setApplicationParms(myHashtable);
      ditmainpanel.init();

      Name selecteddn = ditmainpanel.getSelected();

      // Returns an empty string when nothing was chosen, which every caller treats as keep the
      // current value.
      if(selecteddn != null && selecteddn.toString().compareTo("") != 0)
          newRealmDN = selecteddn.toString();

      return newRealmDN;
}	
  
  // this method invokes the search panel with relevant search criteria.
  private void getUserSearchFilter()
  {
  	// Stores template and filter so the branch below sees the current choices.
  	utmAddRealm.storeElement(AUIML_PREFIX+"cmbUserTemplate");
    utmAddRealm.storeElement(AUIML_PREFIX+"txtUsrSrchFilter");

    Search searchPanel = new Search();
    searchPanel.setApplicationParms(myHashtable);
	  searchPanel.setServerNode(serverNode);
	  searchPanel.setParentUTM(utmAddRealm);
    searchPanel.setUserContext(ucAddRealm);
    searchPanel.setFilterFlag(true);
    searchPanel.setBrowseFlag(false);
    searchPanel.setApplicationParms(myHashtable);
    
    // Seed filter: the field's own filter if set, else objectclass of the chosen template's
    // structural class, else inetOrgPerson; an empty filter with an empty template gives
    // "(objectclass=inetOrgPerson)".
    if(m_sUserSrchFilter.length() == 0)
  	{
   	  if(m_sUserTemplate !=null )
      {
        if(m_sUserTemplate.length() > 0)
        {
	      String struserTemplate = "";
		  usrAdminNode.retrieveObject(m_sUserTemplate);
	      struserTemplate = usrAdminNode.getStrSelStructClass();
	  
	 	  searchPanel.setFilter( "(objectclass=" + struserTemplate +")");
        }
        else
          searchPanel.setFilter("(objectclass=inetOrgPerson)");
      }
      else
       searchPanel.setFilter("(objectclass=inetOrgPerson)");
  	}
   	else
   	{
      searchPanel.setFilter(m_sUserSrchFilter);
  	 }

     searchPanel.init();

     String strUsrFilter = searchPanel.getFilter();

     // Only a non-empty result from the search panel replaces the filter.
     if(strUsrFilter != null && !(strUsrFilter.equals("")))
	 {
       m_sUserSrchFilter = strUsrFilter;
       utmAddRealm.refreshElement(AUIML_PREFIX+"txtUsrSrchFilter");
     }
   }
    
    
  /**
   * Dispatches by element name; the four browse and search buttons are compared with AUIML_PREFIX
   * plus the element name.
   */
  public void actionPerformed(TaskActionEvent event)
  {
    String cmd = event.getActionCommand();
     
	if(cmd.equals("AddRealm.btnRealmDn"))
    {
    	getRealmParentDn();
	}
	else if(cmd.equals(AUIML_PREFIX+"btnBrowseAdminGrp"))
      getAdminGrpDn();
    else if(cmd.equals(AUIML_PREFIX+"btnBrowseUsrCntr")) 
      getUserContainerDn();
    else if(cmd.equals(AUIML_PREFIX+"btnBrowseGrpCntr"))
      getGroupContainerDn();
    else if (cmd.equals(AUIML_PREFIX+"btnUsrSrchFilter"))
      getUserSearchFilter();
	else if(cmd.equals("btnOK"))
	{
	   // If saveRealm throws, dispose is skipped and the dialog stays open.
	   saveRealm();
       utmAddRealm.dispose();
	}
    else if(cmd.equals("btnCancel"))
      utmAddRealm.dispose();

  }

      public String getUserTemplate()
  {
          return m_sUserTemplate;
  }

  public void setUserTemplate(String sUserTemplate) throws com.ibm.ui.framework.IllegalUserDataException {

          m_sUserTemplate = sUserTemplate;
  }

  /**
   * Builds the template combo: index 0 holds a placeholder ahead of the templates, so three
   * templates give four descriptors.
   */
  public ValueDescriptor[] getUserTemplateList() {
  String val = "";
  int iSize = 0;
  String strTemp = "";

  iSize = vecTemplateList.size();
  if(!vecTemplateList.isEmpty())
  {
    int vec_size = vecTemplateList.size();

    m_cdUserTemplate = new ValueDescriptor[vec_size+1];
    m_cdUserTemplate[0] = new ValueDescriptor("TEMP", "");

    try {

      for(int i = 0; i < vec_size; i++) {

        strTemplateName = (String)vecTemplateList.elementAt(i);

        m_cdUserTemplate[i+1] = new ValueDescriptor(strTemplateName, strTemplateName);

      }

    } catch (Exception ex) {
      IDSTrace.logError("Error in AddRealmBean.getUserTemplateList" + ex.getMessage());
    }

  }
  else
  {
   // With no templates the single entry uses REALM_TEMP_LIST_DEFAULT, which is null.
   m_cdUserTemplate = new ValueDescriptor[1];
   m_cdUserTemplate[0] = new ValueDescriptor(REALM_TEMP_LIST_DEFAULT, REALM_TEMP_LIST_DEFAULT);
  }

    return m_cdUserTemplate;
  }


  public String getRealmList() {
    return m_sRealmList;
  }

  public void setRealmList(String strRealm) throws com.ibm.ui.framework.IllegalUserDataException  {

  m_sRealmList = strRealm;
  }

  /**
   * Builds the existing-realm combo from a fresh server search, with a blank first entry and one
   * entry per realm whose name and value are the realm DN. The RealmObject is attached to each
   * entry and appended to the parallel vectors.
   */
  public ValueDescriptor[] getRealmListList() {
  String val = "";
  int iSize = 0;
  String strTemp = "";
  Object tempObj = "";

  populateRealmList();
  if(!vecRealmList.isEmpty())
  {
      iSize = vecRealmList.size();
      m_cdRealmList = new ValueDescriptor[iSize+1];

    try {

        m_cdRealmList[0] = new ValueDescriptor(REALM_LIST_DEFAULT, REALM_LIST_DEFAULT);

      for(int i = 0; i < iSize; i++) {

        tempObj = (Object)vecRealmList.elementAt(i);
        // Leaves realmObject pointing at the last listed realm once the loop ends.
        realmObject = (RealmObject)vecRealmList.elementAt(i);

        strTemp = realmObject.getRealmDN();

        m_cdRealmList[i+1] = new ValueDescriptor(strTemp, strTemp);
        m_cdRealmList[i+1].setUserObject(tempObj);
        // Appended without clearing, so repeated calls add duplicates; indexOf still finds the
        // first copy, and its object sits at the same index.
        vecRealmObject.add(realmObject);
        vecRealmNames.add(((RealmObject) vecRealmList.elementAt(i)).getRealmDN());

      }

    } catch (Exception ex) {
      IDSTrace.logError("Error in AddRealmBean.getRealmListList" + ex.getMessage());
    }

  }
  else
  {
   m_cdRealmList = new ValueDescriptor[1];
   m_cdRealmList[0] = new ValueDescriptor(REALM_LIST_DEFAULT,REALM_LIST_DEFAULT);
  }

  return m_cdRealmList;
  }



  


  /**
   * Prepares the bean for use: loads bundles, connects to the server, then loads edit data or the
   * realm list. A failed logon posts an error status and throws DMTException.
   */
  public void initBean() throws com.ibm.ldap.admin.debug.DMTException
  {

  int iRetVal = 0;

  resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", ucAddRealm.getLocale());
  msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", ucAddRealm.getLocale());
  resLoader1 = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", ucAddRealm.getLocale());

  userMgmt = (IDSUserManagement)ucAddRealm.getUserObject();
  statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");
  REALM_CAPTION=msgLoader.format("REALM_CAPTION");
    try
  {

    // serverLogon returns 0 on success and 2 for a server in config mode.
    iRetVal = this.serverLogon();

    if(iRetVal != 0)
      throw new DMTException();

  } catch(DMTException te) {

    // A DMTException thrown inside serverLogon arrives here with iRetVal still 0, so it is
    // reported as a connect failure.
    if(iRetVal == 2)
    {
      statman.putErrorCompletion(strTaskName, resLoader1.format("STATUS_MSG_CANNOT_CFG_MODE"));
      IDSTrace.logError("Server is running in config mode so not all operations are available.");
    }
    else
    {
      statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
      IDSTrace.logError("Error in ManageGroupsBean.initBean"+" Cannot connect to server");
    }

    throw new DMTException();
  }

  try {
      // A parser failure is only logged; getParentDn obtains its own parser.
      ldapParser = serverNode.getLDAPServer().getDirCtx().getNameParser("");
    } catch (NamingException ne) {

      IDSTrace.logError("Error in ManageRealmBean.initBean "+ne.getMessage());
    }

  statman.putReady(strTaskName, "");

  schemaDn = this.serverNode.getSchemaNode();

  serverNode = serverNode;
  usrAdminNode.setServerNode(serverNode);
  usrAdminNode.init();




  // Editing loads templates and the realm's data; adding sets the page-two prefix and loads the
  // realm list.
  if(boolIsEditRealm)
  {
          // The realm name becomes the combo selection, so the length checks on m_sRealmList see a
          // non-empty value.
          m_sRealmList = strRealmName;
	  populateTemplateList();
	  getRealmData(strRealmName);
  } else {
	  AUIML_PREFIX="EditRealm.";
	  populateRealmList();
  }
  }//end of initBean
  
  /**
   * Connects as the console user to that user's host. Returns 2 in config mode, 0 after building a
   * new ServerNode, and throws DMTException when no directory context exists.
   */
  private int serverLogon() {
    int returnValue = 1;
    IDSUser user = (IDSUser)userMgmt.getObject("IDSUser");
    IDSServersInfo serversInfo = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");
    schemaManager = (IDSSchemaDataManager)userMgmt.getObject("IDSSchemaDataManager");

    IDSServer = serversInfo.getServer(user.getLDAPHostName());

    ldapServer = new LDAPServer(user, IDSServer, ucAddRealm.getLocale());

    if(ldapServer.getDirCtx() != null)
    {
      // server running in config (safe) mode
      if(ldapServer.getLDAPConnect().isSafeMode() == 1)
        return 2;
      // Replaces serverNode, so the realm search and the browsers use this connection.
      serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);
      returnValue = 0;
    } else {
      IDSTrace.logError("Error: cannot connect to LDAP Server");
      throw new DMTException();
    }
    return returnValue;
  }

  public Hashtable getApplicationParms()
      {
          return myHashtable;
      }

      public void setApplicationParms(Hashtable hashtable)
      {
          myHashtable = hashtable;
          // The task name labels every status message this bean posts.
          strTaskName = (String)myHashtable.get("task-name");
      }

 public String getRealmCaption() {

          return m_sRealmCaption;
  }

  public void setRealmCaption(String m_sRealmCaption1) throws com.ibm.ui.framework.IllegalUserDataException{
          m_sRealmCaption=m_sRealmCaption1;
  }


  //AUI preload
  public void load()
  {
    // Sets every string field to empty so the length checks in getNextGroup and saveRealm never
    // meet null.
    m_sRealmCaption="";
    m_sRealmList = "";
    m_sUserTemplate = "";
    m_cdRealmList = new ValueDescriptor[0];
    m_cdUserTemplate = new ValueDescriptor[0];
    m_sAdminGroup = "";
    m_sGroupCntr = "";
    m_sUserCntr = "";
    m_sUserSrchFilter = "";
  }

  /**
   * Closes the server connection opened by serverLogon; a failure is only logged.
   */
  public void destroyContext()
  {
  try {
          if(ldapServer != null)
            ldapServer.close();
        } catch(Exception exception) {
          IDSTrace.logError("Error: cannot close the context");
        }
  }

}
