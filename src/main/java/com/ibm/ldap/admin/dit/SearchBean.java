package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.SchemaNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.StaticVariables;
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
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

/**
 *  The SearchBean class is the data behind the search view.
 *  This data is mainly structured based on the single selection list of 
 *  search options which is `Simple', `Advanced' and `Manual'.
 *  Then based on the option chosen, a search filter is formed
 *  according to its various combination of user specified criterias.
 */
public class SearchBean implements DataBean, TaskActionListener, TaskSelectionListener {


    //data variables from utilities
    private UserTaskManager search_utm, dit_utm;
    private UserContext search_uc;
    private LDAPServer    ldapServer;
    private ServerNode    serverNode;
    private SchemaDnNode  schemaDnNode;
    private ObjectNode    objectNode;

    private IDSStatusManager   statman;
    private IDSUserManagement  userMgmt;
    private UtResourceLoader   resLoader, msgLoader, searchLoader; 

    //variables to interact with UI controls in the AIML
    private String         strObjClass, strAdvAttr, strScope, strDerefAlias;
    private ValueDescriptor[]       vdDerefAlias, vdScope, vdObjClass, vdAdvAttr;
    private String[]       strAndOrNot; 
    private String         strAttr;
    private ValueDescriptor[]       vdAttr;
    private String[]           strBaseDn;
    private String         strDn; 
    private ValueDescriptor[]       vdDn;

    private String[]           strSizeLimit;      
    private String[]           strTimeLimit;   

    private ItemDescriptor[]  idAdvCond;
    private ColumnDescriptor[]  cdAdvCondStructure;
    private int[]              iAdvCond;

    private String             strTaskName;

    // flag set once the advanced search rows have been created
    private boolean            dispFlag = false;
    // SearchControls variable which will be intialize with the settings in the the Constraints area
    private SearchControls     constraints = new SearchControls();
    // Vectors used to hold the conditions keyed in using the Advance feature
    private Vector             vecAdvCond   = new Vector();         
    private Vector             vecAdvOp     = new Vector();        
    private Vector             vecLoadCond  = new Vector();         
    private Vector             vecLoadOp    = new Vector();        
    private Vector             vecCond      = new Vector();        

    // Vector to hold a list of suffixes in the ldap server
    private Vector             vecSuffix    ;

    private Vector             vecResults   ; 

    private LdapContext        ldapCtx;                
    private String             strSelNode = null, strDispBase = "", strDispCond = "";
    private String             deref = "", strSaveVal;
    private int                iRowCount = 0, iAdvCount = 0;
    private String             chase = "";
    private boolean             simpleFlag = false;              
    private String             saveCheck;
    private int                iSelPane = 0;
    private String             val;

    private String             strManCond;      // holds the filter keyed in for the manual search

    private String[]           strSearchOption;      
    private String[]           strOptionsSelection;      

    // used to parse DNs
    private NameParser         ldapParser;           

    //Hashtable of application setting and maximum limits
    private Hashtable          myHashtable;   

    private String             strOP,strBoolOp,strAdvAttrValue,strLangTagAdv;
    private ValueDescriptor[]            vdOP,         vdBoolOp , vdAdvAttrValue, vdLangTagAdv;

    private String   ISEQUAL    ;
    private String   ISNOTEQUAL ;
    private String   ISLTEQUAL  ;
    private String   ISGTEQUAL  ;
    private String   ISAEQUAL   ;

    private Vector  vecOpWord = new Vector();
    private Vector  vecOpSym = new Vector();

    private boolean    browseFlag = false;
    private Name    selName ;
    private boolean      filterFlag = false;
    private boolean      invalidLangTag = false;
    private boolean      isLangTagSupported = false;

    private String      strFilter;
    private String      strAuimlPrefix = "Search.";

    /**
     * Gets current UserTaskManager object for the data bean.
     * @return     A UserTaskManager object.
     */
    public UserTaskManager getUTM () {

        return search_utm;

    }
    /**
     * Sets a newly instantiated UserTaskManager 
     * object (search_utm) into the object.
     * @param UserTaskManager     UserTaskManager object (search_utm)
     */
    public void setUTM (UserTaskManager UTM) {

        search_utm = UTM;

    }
    /**
     * Sets a reference of the UserTaskManager for the `Browse' and `Query'
     * pane so that capable of performing inter-pane communication.
     * @param UserTaskManager     UserTaskManager object from `Browse' and `Query'
     */
    public void setParentUTM (UserTaskManager PARENTUTM) {

        dit_utm = PARENTUTM;

    }
    /**
     * Gets current UserContext object for the data bean.
     * @return     A UserContext object.
     */
    public UserContext getUC () {

        return search_uc;

    }
    /**
     * Sets a newly instantiated UserContext 
     * object (search_uc) into the object.
     * @param UserContext    UserContext (search_uc)
     */
    public void setUC (UserContext UC) {

        search_uc = UC;

    }
    /**
     * Sets a newly instantiated taskname into the object.
     * @param taskname String containing task name
     */
    public void setTaskName (String taskname) {

        strTaskName = taskname;

    }
    /** 
     * Sets a hashtable of application setting and maximum limits 
     * into the object.
     * @param  Hashtable
     */
    public void setApplicationParms(Hashtable hTbl)  {

        myHashtable    = hTbl;

    }
    /**
     * Sets a newly instantiated serverNode 
     * object (serverNode) into the object.
     * @param ServerNode     serverNode object (serverNode)
     */
    public void setServerNode (ServerNode sNode) {

        serverNode = sNode;
    }
    /**
     * Sets a newly instantiated objectNode 
     * object (objectNode) into the object.
     * @param ObjectNode     objectNode object (objectNode)
     */
    public void setObjectNode (ObjectNode oNode) {

        objectNode = oNode;
        // The selected entry's name is cached for the base DN list.
        if (objectNode != null) strSelNode = objectNode.getName().toString();

    }
    /**
     * Gets the currently selected search option (`Simple', `Advanced' or `Manual').
     * @return     selected search option
     */
    public String[] getOptionsSelection() {
        return strOptionsSelection; 
    }
    /**
     * Sets the currently selected search option (`Simple', `Advanced' or `Manual').
     */
    public void setOptionsSelection( String[] selected) throws IllegalUserDataException {
        strOptionsSelection = selected;
    }
    /**
     *  Entry: populateCond(int count)
     *  count = iAdvCount
     */
    //Within this method, it will create the number of advance search row options
    public void populateCond(int count) {

        idAdvCond = new ItemDescriptor[5];

        // This loop is executed everywhime the `Add' button is clicked. 
        for (int i=0; i<count; i++) {
            idAdvCond[0] = new ItemDescriptor("name" + i + 0 , "");
            idAdvCond[1] = new ItemDescriptor("name" + i + 1 , "");
            idAdvCond[2] = new ItemDescriptor("name" + i + 2 , "");
            idAdvCond[3] = new ItemDescriptor("name" + i + 3 , "");
            idAdvCond[4] = new ItemDescriptor("name" + i + 4 , "");
            // Create one row based on the ItemDescriptor array above.
            search_utm.addRow(strAuimlPrefix + "Adv", i, idAdvCond);
            dispFlag = true;
            // "name00" : nameRow+Col
            // Within this loop, it will get all the attributes from the 
            // AdvAttr dropdown listbox ,(i.e. cn, etc) and format it.
            // ValueDescriptor - Class used to define value descriptors for a 
            // model container element.
            for (int j=0; j<5; j++) {
                if (j == 0) { 
                    for (int k=0; k<vdAdvAttr.length; k++) {
                        //Finally, it will add each row of the first column with the value of 
                        //(i.e. cn, etc) to the UTM.
                        String title = vdAdvAttr[k].getTitle();
                        ValueDescriptor vd = new ValueDescriptor ("name"+i+j+title, title);
                        // Column 0 lists every attribute, column 2 the five operators and column 4
                        // AND/OR. Columns 1 and 3 are free text.
                        search_utm.addValidValue ("name"+i+j, null, vd);
                    }
                }
                if (j == 2) {
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+"=", ISEQUAL));
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+"!=", ISNOTEQUAL));
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+"<=", ISLTEQUAL));
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+">=", ISGTEQUAL));
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+"~=", ISAEQUAL));
                }
                if (j == 4) {
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+"AND", msgLoader.format("STR_AND")));
                    search_utm.addValidValue ("name"+i+j, null, new ValueDescriptor ("name"+i+j+"OR", msgLoader.format("STR_OR")));
                }

            }
            // builds the filter for this row
            buildCond(i);
        }
    }
    /*  
     *  This method retrieves individual rows of the advance table when the `Add' button is clicked.
     */
    public ItemDescriptor[] getAdvCondRowAt(int rowIndex) {
        // Return the one array ItemDescriptor idAdvCond[]
        return idAdvCond;
    }
    /** buildCond()
     *
     */
    // Fills the row with the stored condition and builds the filter for it
    public void buildCond(int index) {

        //each list holds one condition of the row that 
        //the user has keyed in when the `Add' button is clicked.
        String loadCond = (String)vecLoadCond.elementAt(index);
        String loadOp = (String)vecLoadOp.elementAt(index);
        // Splits this string into different token with the delimiter ":"
        StringTokenizer st = new StringTokenizer(loadCond, ":");

        String attrstr = "",          condstr = "",
        langstr = "",      opstr   = "";
        String bOp      = "";   

        int col = 0;
        String operator = null;
        // NEED TO VALIDATE THIS 
        // Loop thru each condition 
        while ( st.hasMoreTokens() ) { 
            String aToken = (col == 3) ? st.nextToken("").substring(1) : st.nextToken();
            // dispFlag is set only after a row exists in the table, so values are pushed into the
            // cells only when there is a row to hold them.
            if (dispFlag == true) {
                // Cells show the localized operator word while the filter keeps the symbol. The
                // symbol is mapped to the word at the same position in the two parallel vectors.
                if (vecOpSym.contains(aToken)) {
                    int   tmpIndex = vecOpSym.indexOf(aToken);
                    operator = aToken;
                    aToken = (String) vecOpWord.elementAt(tmpIndex);
                }
                search_utm.setValue(((AbstractDescriptor) idAdvCond[col]).getName(), aToken);
            }
            if (col == 0) {
                attrstr = aToken;
            } else if (col == 1) {
                langstr = aToken;
            } else if (col == 2) {
                // The column-2 token was swapped for the word above, so the saved symbol is used
                // for the filter.
                opstr = operator;
            } else {
                condstr = aToken;
            }
            col++;
        }
        //"name00" : nameRow+Col 
        bOp = loadOp;
        //AND and OR is set into column 4 of the AIML
        search_utm.setValue(((AbstractDescriptor) idAdvCond[4]).getName(), bOp);


        // An empty tag is normalised to the single space used as the "no tag" marker.
        if (langstr.equals("") || langstr == null ) langstr = " "; 
        // An invalid tag stops the rebuild with a message and an exception, so the view stays
        // open.
        if (!langstr.equals(" ") && validLangTag(langstr) == false) {
            TaskMessage m = new TaskMessage(search_utm, msgLoader.format("STR_LANG"), 2);
            m.invoke();
            throw new IllegalUserDataException();
        }

        if (!langstr.equals(" ") && langstr != null) {
            // With a tag, the filter attribute becomes attr;lang-xx, e.g. cn;lang-en.
            attrstr = attrstr + ";" + langstr;
        }

        // LDAP filters have no "!=" operator, so a not-equal condition is written as the negation
        // of an equality, e.g. (!(cn=x)).
        if (opstr.equals("!=")) {
            condstr = "(!(" + attrstr + "=" + condstr + "))";
        } else {
            condstr = "(" + attrstr + opstr + condstr + ")";
        }

        if (index > 0) {
            loadOp = (String) vecLoadOp.elementAt(index-1);
            String str = "";
            if (loadOp.equalsIgnoreCase(msgLoader.format("STR_AND"))) str = "&";
            else if (loadOp.equalsIgnoreCase(msgLoader.format("STR_OR"))) str = "|";
            else str = "!";
            // Each row's filter wraps the cumulative filter of all earlier rows, joined by the
            // operator stored one position back. For example, rows A, B and C with operators AND
            // then OR give (|(&(A)(B))(C)). Any word other than the localized AND or OR falls back
            // to "!".
            condstr = "(" + str + (String) vecCond.elementAt(index -1) + condstr +")";
        }
        // Slot index holds the filter for rows 0..index. The last slot is therefore the whole
        // advanced filter.
        vecCond.add(index, condstr);
    }
    /**
     * cdAdvCondStructure holds the definition of the table structure; 
     * there will only be one row in the table at design time.
     * Stores the table structure of the advanced search 
     */
    public ColumnDescriptor[] getAdvCondRowStructure() {
        // Return the one array ColumnDescriptor cdAdvCondStructure[]
        return cdAdvCondStructure;
    }
    /**
     * adjusts the ability of the table to accept new or deleted rows
     * @return      AutoNewDelRow int
     */
    public int getAdvCondRowStatus() {
        // 3 is the table's new/delete row status.
        return 3;
    }
    /**
     * getAdvCondRowCount
     * @return      Rowcount int
     */
    public int getAdvCondRowCount() {
        return 0;
    }
    /**
     * The setAdvCondRowAt method takes the table data in the AIML and set them
     * into the appropriate vectors. It also requires the code to parse an entire row
     * from the table into the respective vectors.
     * @param index - index of the row
     * @param idAdvCond - entire table that contains search criteria specified
     */
    public void setAdvCondRowAt(final int index, final ItemDescriptor[] idAdvCond) throws IllegalUserDataException {

        String opword = ((AbstractDescriptor) idAdvCond[2]).getTitle();
        int opIndex = vecOpWord.indexOf(opword);
        // The title must be one of the five words loaded in load(). For any other title indexOf
        // returns -1 and elementAt throws.
        String opsymb = (String) vecOpSym.elementAt(opIndex);
        String AOcond = null;
        String tmpStr = null;

        //Based on the advancesearch attribute that has a LangTagAttribute suffix, this will be set into column 1 of the AIML
        if (((AbstractDescriptor) idAdvCond[1]).getTitle().equals("") || ((AbstractDescriptor) idAdvCond[1]).getTitle() == null) {
            //Based on the advancesearch attribute that has a string value, this will be set into column 0 of the AIML
            AOcond = ((AbstractDescriptor) idAdvCond[0]).getTitle() + ":" + " " + ":" + opsymb + ":" + ((AbstractDescriptor) idAdvCond[3]).getTitle();
        } else {
            //The value before the advance search attribute, it will fixed it up with AOcond.
            AOcond = ((AbstractDescriptor) idAdvCond[0]).getTitle() + ":" + ((AbstractDescriptor) idAdvCond[1]).getTitle() + ":" + opsymb + ":" + ((AbstractDescriptor) idAdvCond[3]).getTitle();
        }
        tmpStr =  ((AbstractDescriptor) idAdvCond[4]).getTitle();

        vecAdvCond.setElementAt(AOcond, index);
        vecAdvOp.setElementAt(tmpStr, index);

        // Snapshots are taken so that a later rebuild of the rows reads a stable copy of the
        // stored conditions.
        vecLoadCond = (Vector) vecAdvCond.clone ();
        vecLoadOp   = (Vector) vecAdvOp.clone ();

        // The row count always follows the size of the condition list.
        iAdvCount = vecAdvCond.size();
        this.idAdvCond = idAdvCond;
    }
    /**
     * The getAdvCondSelection method returns a reference to an int containing 
     * index of the record selected in the advance search table.
     */
    public int[] getAdvCondSelection() {
        return iAdvCond;
    }
    /**
     * The setAdvCondSelection method sets the indexes
     * of the records selected in the advance search table.
     */
    public void setAdvCondSelection(int[] selected) throws IllegalUserDataException {
        iAdvCond = selected;
    }
    /**
     * Gets the currently selected attribute in the left hand area of the HTML page
     * in the `Simple' search view.
     * The getAttr method gets the selection from the Attribute dropdown listbox 
     */
    public String getAttr() {
        return strAttr;
    }
    /**
     * The setAttr method sets the selection from the Attribute dropdown listbox (present
     * in the `Simple' option).
     */
    public void setAttr(String attr) throws IllegalUserDataException {
        strAttr = attr;
    }
    /**
     * The getAttrList method gets the list of attribtues in the Attribute dropdown listbox
     * present in the `Simple' option, sorted alphabetically. It also fills the
     * attribute list of the `Advance' option.
     * @return ValueDescriptor[] - attribute list
     */
    public ValueDescriptor[] getAttrList() {

        LDAPUtilities.init();
        Vector attrVec = LDAPUtilities.alphabetizeHashtable( schemaDnNode.getAttributeHashtable());

        Enumeration enumeration = attrVec.elements();
        vdAttr              = new ValueDescriptor[attrVec.size()];
        vdAdvAttr           = new ValueDescriptor[attrVec.size()];
        
        // populate the Attr ValueDescriptor array for the `Simple' option 
        // and the AdvAttr ValueDescriptor array for the `Adavance' option
        for (int i = 0; enumeration.hasMoreElements(); i++) {
       
            String str = null;
            SchemaNode node = (SchemaNode) enumeration.nextElement();
            str = node.stripQuotes(node.getAttributeHashtable().get("NAME").toString());
            int cutat = str.indexOf("'");
            if (cutat != -1) str = str.substring(0, cutat);
            str.trim();
            if (str != null) {
                vdAttr[i]  = new ValueDescriptor (str+"xxxx",str);
                vdAdvAttr[i] = new ValueDescriptor (str+"yyyy",str);
            }
        }

        return vdAttr;
    }
    /** 
     *  The getAdvAttr method gets the selection from the AdvAttr dropdown listbox (present in the
     *  `Advance' option).
     */
    public String getAdvAttr() {
        return strAdvAttr;
    }
    /**
     * The setAdvAttr method sets the selection from the AdvAttr dropdown listbox (present in the
     * `Advance' option).
     */
    public void setAdvAttr(String advattr) throws IllegalUserDataException {
        strAdvAttr = advattr;

    }
    /**      
     * Retrieves the valueDescriptor advanced attribute list
     */
    public ValueDescriptor[] getAdvAttrList(){
        return vdAdvAttr;
    }  

    public String getAdvAttrValue() {

        return strAdvAttrValue;

    }
    /**
     * Set the value into strAdvAttrValue
     */
    public void setAdvAttrValue(String advattrvalue) throws IllegalUserDataException {

        strAdvAttrValue = advattrvalue;

    }
    public String getLangTagAdv() {
        return strLangTagAdv;
    }
    /**
     * Set the value into strLangTagAdv
     */
    public void setLangTagAdv(String advattrvalue) throws IllegalUserDataException {

        strLangTagAdv = advattrvalue;

    }
    /**
     * Retrieves the valueDescriptor advanced attribute value list
     */
    public ValueDescriptor[] getAdvAttrValueList() {
        return vdAdvAttrValue;
	}  

	/**
     * Retrieves the valueDescriptor advanced language tag list
     */
    public ValueDescriptor[] getLangTagAdvList() {
        return vdLangTagAdv;
	}  

	public String getOP() {
        return strOP;
    }
    /**
     * Sets the value of strOP
     */
    public void setOP(String op) throws IllegalUserDataException {

        strOP = op;

    }
    /**
     * Retrieves the valueDescriptor operator list
     */
    public ValueDescriptor[] getOPList() {
        return vdOP;
	} 

	public String getBoolOp() {
        return strBoolOp;
    }

    public void setBoolOp(String boolOp) throws IllegalUserDataException {

        strBoolOp = boolOp;

    }
    public ValueDescriptor[] getBoolOpList() {
        return vdBoolOp;
    }
    public String getManCond() {
        return strManCond;
    }

    public void setManCond(String val) {
        strManCond = val;
    }
    /**
     * The getSearchOptionSelection method returns a reference to an String
     * containing index of what has been selected in the tab pane.
     * @return strSearchOptions - valuedescriptors to be loaded into list
     */
     public String[] getSearchOptionSelection() {
        return strSearchOption;
    }
    /**
     * The setSearchOptionSelection method stores the selection
     * made in the tab pane.
     */
    public void setSearchOptionSelection(String[] selected) throws IllegalUserDataException {
        strSearchOption = selected;

    } 
    /**
     * The getObjClass method gets the selection from the Object Class dropdown listbox in
     * `Simple'. This selection is then made into a condition which is appended to 
     * the overall condition string.
     */
    public String getObjClass() {
        return strObjClass;
    }
    /**
     * The setObjClass method sets the selection from the Object Class listbox.
     */
    public void setObjClass(String objclass) throws IllegalUserDataException {
        strObjClass = objclass;
    }
    /**
     *  The getObjClassList method is to retrieve the list of object classes in the
     *  ObjectClass dropdown listbox.
     */  

    public ValueDescriptor[] getObjClassList() {

        LDAPUtilities.init();
        Vector objectVec = LDAPUtilities.alphabetizeHashtable( schemaDnNode.getObjectClassHashtable());

        Enumeration enumeration = objectVec.elements();

        vdObjClass = new ValueDescriptor[objectVec.size()];

        for (int i = 0; enumeration.hasMoreElements(); i++) {

            String str = null;
            SchemaNode node = (SchemaNode) enumeration.nextElement();
            str = node.stripQuotes(node.getAttributeHashtable().get("NAME").toString());
            int cutat = str.indexOf("'");
            if (cutat != -1) str = str.substring(0, cutat);
            str.trim();
            if (str != null) {

                vdObjClass[i] = new ValueDescriptor (str+"tttt",str);
            }
        }
        return vdObjClass;
    }
    /**
     * The getBaseDnSelection method gets the index of what has been selected 
     * from the BaseDn Dropdown lisbox which is either Any DN or Specify DN.
     */
    public String[] getBaseDnSelection() {
        return strBaseDn;
    }
    /**
     * The setBaseDnSelection method sets the index of what has been selected from the BaseDn 
     * Dropdown lisbox which is either Any DN or Specify DN.
     */
    public void setBaseDnSelection(String[] index) throws IllegalUserDataException {
        strBaseDn = index;
    }
    /**
     * The getDn method gets the Dn keyed into the textfield box when the Specify DN option
     * is chosen in the Base DN for search section for the advance option.
     */
    public String getDn() {
        return strDn;
    }
    /**
     * The setDn method sets the Dn keyed into the textfield box when the Specify DN option
     * is chosen in the Base DN for search section for the advance option.
     */
    public void setDn(String dn) throws IllegalUserDataException {
        strDn = dn;
    }

    public ValueDescriptor[] getDnList() {

        // Get the size of the Vector pointing to the suffix.
        boolean bObj = true;
        int numSuf  = vecSuffix.size( );

        int j = 0;

        if (objectNode != null) {
            bObj = vecSuffix.contains(objectNode.getName());
        }

        if (bObj == false) {

            // One extra slot is made when the selected entry is not itself a suffix, so that it
            // can be offered as a base.
            vdDn = new ValueDescriptor[numSuf + 1];
        } else {
            vdDn = new ValueDescriptor[numSuf];
        }

        //Get all the values in the Suffix list

        for (int i = 0; i < numSuf; i++) {

            // navigating suffix structure
            String tmpName = ((Name)vecSuffix.elementAt(i)).toString(); 
            vdDn[j] = new ValueDescriptor (tmpName+"SUFFIX",tmpName);
            j++;
        }

        if (objectNode != null) {
            if (bObj == false) {
                vdDn[j] = new ValueDescriptor(objectNode+"SUFFIX", strSelNode );
            }
        }
        return vdDn;
    }


    public String[] getSizeLimitSelection() {
        return strSizeLimit;
    }
    /**
     * The setSizeLimit method sets the selection from the sizelimit value radio button
     * in the constraints section. The selection is based on either unlimited or limited.
     */
    public void setSizeLimitSelection(String[] index) throws IllegalUserDataException {
        strSizeLimit = index;
    }
    /**
     * The getTimeLimit method gets the selection from the timelimit value radio button
     * in the constraints section. The selection is based on either unlimited or limited.
     */    
    public String[] getTimeLimitSelection() {
        return strTimeLimit;
    } 
    /**
     * The setTimeLimit method sets the selection from the timelimit value radio button
     * in the constraints section. The selection is based on either unlimited or limited.
     */
    public void setTimeLimitSelection(String[] index) throws IllegalUserDataException {
        strTimeLimit = index;
    }
    /**
     * Gets the capabilities of the datbean.
     * @return A Capabilities object (null currently).
     */
    public Capabilities getCapabilities () {
        return null;
    }
    /**
     * The verifyChanges method verifies if the change is Throw a 
     * TaskMessage if the change isn't valid and then throw an 
     * IllegalUserDataException to keep the view up.
     * Among the responsibilities are.....
     * 1. Obtain the search base
     * 2. Obtain the search filter  ( simple, advance, manual )
     * 3. Obtain the scope, size and time limit specified.
     */
    public void verifyChanges() throws IllegalUserDataException {

        Vector vecTmp2 = new Vector ();

        /****************************************************************************
         * create a search filter based on what's selected in the TabSelectionList
         ****************************************************************************/
        // Update the values of preceding and trailling spaces and store them into the user context.
        search_utm.storeAllElements();
        // Iterates thru each element in the Vector add removes each row in the advance table.
        for (int i = 0; i < iAdvCount; i++) {
            // Removing index 0 repeatedly clears the table, because the remaining rows shift up
            // after each removal.
            search_utm.removeRow(strAuimlPrefix + "Adv", 0);
        }

        vecLoadCond = (Vector) vecAdvCond.clone ();
        vecLoadOp   = (Vector) vecAdvOp.clone ();

        // Rebuilding the rows also regenerates vecCond, which the Advanced branch below reads.
        populateCond(iAdvCount);
        if (filterFlag == false) {
            deref = search_utm.getValue("Constraints.DerefAlias");
            chase = search_utm.getValue("Constraints.ChaseReferrals");

            // Get the search constraints and environment before going into searching
            constraints = getConstraints ();
            setEnviron ();
        }

        if (getOptionsSelection()[0].equalsIgnoreCase(strAuimlPrefix + "Simple") ) {

            String simpleCond = getSimpleCond();
            if (invalidLangTag == true) {
                TaskMessage m = new TaskMessage(search_utm, msgLoader.format("STR_LANG"), 2);
                m.invoke();
                throw new IllegalUserDataException();
            }
            if (filterFlag == false) {
                launchSearch( simpleCond );
            } else {
                strFilter = simpleCond;
            }
        } else if (getOptionsSelection()[0].equalsIgnoreCase(strAuimlPrefix + "Advanced") ) {

            // With no rows there is no filter to run, so the user is told and the view stays up.
            if (iAdvCount == 0) {
                TaskMessage m = new TaskMessage(search_utm,msgLoader.format("STR_MSG"), 2);
                m.invoke();
                throw new IllegalUserDataException();
            }
            // The last entry holds the combined filter for every row.
            String advCond = (String) vecCond.elementAt(iAdvCount-1);
            if (filterFlag == false) {
                launchSearch( advCond );
            } else {
                strFilter = advCond;
            }
        } else if (getOptionsSelection()[0].equalsIgnoreCase(strAuimlPrefix + "Manual")) {

            String manCond = getManCond().trim();
            // An empty manual filter is refused with a message.
            if (manCond.length() == 0) {
                TaskMessage m = new TaskMessage(search_utm, msgLoader.format("STR_MSG"), 2);
                m.invoke();
                throw new IllegalUserDataException();
            }
            if (filterFlag == false) {
                launchSearch (manCond);
            } else {
                strFilter = manCond;
            }
        }

        if (filterFlag == false) {
            // Throwing here keeps the search view open after a search has run. Only in filter mode
            // does the method return normally, leaving the filter in strFilter.
            throw new IllegalUserDataException(); 
        }

    }
    /**
     * Saves the settings.
     */
    public void save() {
    }
    /**
     * The load method is called during the initialization of the task.
     */
    //INITIALIZATION OF SEARCH
    public void load() {
        msgLoader   = new UtResourceLoader("com.ibm.ldap.admin.dit.message", search_uc.getLocale());
        searchLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.search", search_uc.getLocale());
        // Each selection array holds exactly one entry, read as [0].
        strOptionsSelection = new String[1];
        strBaseDn= new String[1];
        strSizeLimit= new String[1];
        strTimeLimit= new String[1];

        if (strManCond == null) strManCond = "";
        // Operator words come from the message bundle in the user's locale and are stored in
        // fields of this instance.
        ISEQUAL    = msgLoader.format("STR_EQ");
        ISNOTEQUAL = msgLoader.format("STR_NE");
        ISLTEQUAL  = msgLoader.format("STR_LE");
        ISGTEQUAL  = msgLoader.format("STR_GE");
        ISAEQUAL   = msgLoader.format("STR_AE");

        strOP     = ISEQUAL;   
        strAdvAttr = "objectClass";
        strAdvAttrValue = "*";
        strLangTagAdv = "";
        strBoolOp = msgLoader.format("STR_AND");

        strOptionsSelection[0] = strAuimlPrefix + "Simple";
        strBaseDn[0] = "Constraints.AS";          
        strSizeLimit[0] = "Constraints.VSize";
        strTimeLimit[0] = "Constraints.VTime";

        vecOpWord.addElement (ISEQUAL);
        vecOpWord.addElement (ISNOTEQUAL);
        vecOpWord.addElement (ISLTEQUAL);
        vecOpWord.addElement (ISGTEQUAL);
        vecOpWord.addElement (ISAEQUAL);

        vecOpSym.addElement ("=");
        vecOpSym.addElement ("!=");
        vecOpSym.addElement ("<=");
        vecOpSym.addElement (">=");
        vecOpSym.addElement ("~=");
        // In filter mode the view opens on the Manual option and shows OKGroup.
        if (filterFlag == true) {

            String str[] = { "Manual" };

            search_utm.setShown("OKGroup", true);
            setOptionsSelection(str);
        }

    }
    /**
     * The initBean method initiate the bean information and loads all 
     * the predefined variables used for default purposes 
     */
    public void initBean() throws DMTException {
        // load resource (messages) property file.
        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", search_uc.getLocale());
        userMgmt = (IDSUserManagement) search_uc.getUserObject();

        statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

        try {
            if (serverNode == null)
            {
                if (serverLogon() != 0)
                    throw new DMTException();  
            }
            vecSuffix = serverNode.getSuffixes();

            strObjClass = "top";
            strAttr = "objectClass";
            if (objectNode != null) strDn = objectNode.toString();
            else strDn = ((Name)vecSuffix.elementAt(0)).toString();
            strAdvAttr = "objectClass";

            strScope = searchLoader.format("Constraints.Value4.VALUE");                           
            strDerefAlias = searchLoader.format("Constraints.Value6.VALUE");

            // An empty DescriptorValue array to prevent error before loading
            // the DnList pages.
            vdDn = new ValueDescriptor[0];
            idAdvCond = new ItemDescriptor[0];
            cdAdvCondStructure = new ColumnDescriptor[0];
            iAdvCond = new int[0];

            iAdvCount = 0;

            isLangTagSupported = isLanguageTagSupported();
            setSizeTimeLimit();
            /**
             * 
             *  When server is not support language tag, hide entry fields.
             *
             */

            if (isLangTagSupported == false) {

                // Without tag support all three language tag fields are hidden.
                search_utm.setShown(strAuimlPrefix + "strLangTagSimple", false);
                search_utm.setShown(strAuimlPrefix + "LangTagAdv", false);
                search_utm.setShown(strAuimlPrefix + "LangTag", false);

            }
            ldapCtx = serverNode.getLDAPServer().getDirCtx();

            try {
                ldapParser = ldapCtx.getNameParser ("");
            }catch (NamingException e) {}

            schemaDnNode = serverNode.getSchemaNode();

            while (schemaDnNode == null) {
                schemaDnNode = serverNode.getSchemaNode();
                if (schemaDnNode != null) break;
            }
            if (filterFlag == false) {
                search_utm.setValue("Constraints.Scope", searchLoader.format("Constraints.Value4.VALUE")); 
            }

            vecLoadCond = null;
            vecLoadOp = null;

        } catch (DMTException e) {
            IDSTrace.logError("Error in SearchBean.initBean " + e);
            throw new DMTException();
        }

    }
    /**
     *  The TaskSelectionListener method is needed for the multi pane view.
     */
    public void selectionChanged(TaskSelectionEvent evt) {

        evt.getElementName();

        // Only the first selected row of "TP" is recorded.
        iSelPane = search_utm.getSelectedRows("TP")[0];

    }
    /**
     *  The actionPerformed method is needed for the multi pane view.
     */
    //Mainly action listener is in several action buttons like "ADD, DEL, and RESET".
    //Add button for advance search.
    //Delete button for advance search.
    //Reset button for advance search.
    public void actionPerformed(TaskActionEvent evt) {

        String sAction = evt.getActionCommand();       

        if (sAction.equalsIgnoreCase(strAuimlPrefix + "Add")) {

            //Update the values of preceding and trailling spaces and store them into the user context.
            search_utm.storeAllElements();
            addToAdv();

        } else if (sAction.compareTo(strAuimlPrefix + "Delete")==0) {

            deleteAdv();

        } else if (sAction.compareTo(strAuimlPrefix + "Reset")==0) {

            reset();

        }

    }

    public Vector getVecBase() {

        Vector vecTmp = new Vector();

        // "Specify DN" searches only the parsed DN. If parsing fails, the base list holds a single
        // null element. Any other choice searches under every server suffix.
        if (getBaseDnSelection()[0].equalsIgnoreCase("Constraints.DnGroup")) {
            Name name = null;
            try{
                name = ldapParser.parse(getDn());
            }catch (NamingException e) {}                
            vecTmp.addElement(name);
            return vecTmp;
        } else {
            return vecSuffix;
        }

    }

    //getSearchConstraints()
    public SearchControls getConstraints() {

        SearchControls constraints = new SearchControls();

        // Only the rdn attribute is requested for each result.
        String returnAttrs[] = { "rdn" };
        String scope ;
        long sizelimit;
        int timelimit;

        scope = search_utm.getValue("Constraints.Scope");
        // trim spaces (leading and trailing)
        sizelimit = Long.parseLong((search_utm.getValue("Constraints.VSize")).trim());
        timelimit = Integer.parseInt((search_utm.getValue("Constraints.VTime")).trim()); 

        // The entered seconds become the milliseconds that SearchControls takes.
        timelimit = timelimit * 1000;
        // Set search scope
        if (scope.equalsIgnoreCase(searchLoader.format("Constraints.Value2.VALUE" ))) 
            constraints.setSearchScope(SearchControls.OBJECT_SCOPE);
        else if (scope.equalsIgnoreCase(searchLoader.format("Constraints.Value3.VALUE"))) 
            constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        else if (scope.equalsIgnoreCase(searchLoader.format("Constraints.Value4.VALUE"))) 
            constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);

        //Take the value of the limitations set below in the preference

        if (search_utm.isSelected("Constraints.US")) {

            // A limit of 0 means no limit to SearchControls.
            sizelimit = 0; 

        }

        if (search_utm.isSelected("Constraints.UT")) {

            timelimit = 0;

        }

        constraints.setCountLimit(sizelimit);
        constraints.setTimeLimit(timelimit);
        constraints.setDerefLinkFlag(false);
        constraints.setReturningObjFlag(false);
        constraints.setReturningAttributes(returnAttrs); 
        return constraints;
    }
    //setEnviron
    public void setEnviron() {

        try {
            // The localized dropdown choices map to the four JNDI derefAliases values. Any other
            // choice leaves the environment unchanged.
            if (deref.equals(searchLoader.format("Constraints.Value6.VALUE"))) {
                ldapCtx.addToEnvironment("java.naming.ldap.derefAliases", "never");
            } else if (deref.equals(searchLoader.format("Constraints.Value7.VALUE"))) {
                ldapCtx.addToEnvironment("java.naming.ldap.derefAliases", "finding");
            } else if (deref.equals(searchLoader.format("Constraints.Value8.VALUE"))) {
                ldapCtx.addToEnvironment("java.naming.ldap.derefAliases", "searching");
            } else if (deref.equals(searchLoader.format("Constraints.Value9.VALUE"))) {
                ldapCtx.addToEnvironment("java.naming.ldap.derefAliases", "always");
            }
            // Referrals are followed only when the checkbox value is "true"; otherwise the context
            // setting is left as it is.
            if (chase.equalsIgnoreCase("true")) 
                ldapCtx.addToEnvironment("java.naming.referral", "follow");
        } catch (NamingException e) {
            IDSTrace.logError("Error in SearchBean.setEnviron " + e);
        } 

    }
    /**
     *  The getSimpleCond method obtains the user's selections for "Simple" search.
     *  It contructs the basic search filter from the users input for Simple search.
     */
    public String getSimpleCond() {

        //Get the objectClass value, it will contain one value based on what they selected.
        String str = getObjClass();
        String vec = search_utm.getValue(strAuimlPrefix + "AttrValue");
        String vec2 = search_utm.getValue(strAuimlPrefix + "Attr");
        // Get the value of the LangTag in Simple option
        String vec3 = search_utm.getValue(strAuimlPrefix + "strLangTagSimple");
        // The flag is reset on every call, so it reflects only the current Simple input.
        // verifyChanges reports it.
        invalidLangTag = false;
        String str2 = vec3.trim();
        //Only flags an invalid language tag here; the caller reports the error to the user.
        if (!str2.equals("") && validLangTag(str2) == false) {
            invalidLangTag = true;
        }
        // Without an object class the filter matches any object class, (objectclass=*).
        if (str != null && (!str.equals(""))) str = "(objectclass=" + str + ")";
        else str = "(objectclass=*)";

        // An empty value leaves only the object-class filter. A tag gives e.g.
        // (&(objectclass=top)(cn;lang-en=x)).
        if (!vec.equals("") && vec != null && !str2.equals("") && str2 != null) {
            str = "(&" + str + "(" + vec2 + ";" + str2 + "=" + vec + "))";
        } else if (!vec.equals("") && vec != null) {
            str = "(&" + str + "(" + vec2 + "=" + vec + "))";
        } 
        return str;
    }
    /**
     * The addToAdv method adds sets the user's inputs into the advance fields for 
     * the specified search criteria
     */
    public void addToAdv() {   

        String AOcond = null, AOop = null, tmpVal = null, tmpVal2, tmpVal3, tmpVal4;
        //Remove the rows before any new value is added (i.e., clear the rows..
        for (int i = 0; i < iAdvCount; i++) {    
            // This clears the table from the top. populateCond below re-adds every row, including
            // the new one.
            search_utm.removeRow(strAuimlPrefix + "Adv", 0);
        }

        //according to the user selection in UI, it returns a 4 values
        tmpVal  = getAdvAttr();
        tmpVal2 = getOP();
        tmpVal3 = getAdvAttrValue();
        tmpVal4 = getBoolOp();
        //getting the LangTag.
        String tmpVal5 = getLangTagAdv();
        tmpVal5 = tmpVal5.trim();

        invalidLangTag = false;

        //validating the language tag
        if (!tmpVal5.equals("") && validLangTag(tmpVal5) == false) {

            invalidLangTag = true;
            TaskMessage m = new TaskMessage(search_utm, msgLoader.format("STR_LANG"), 2);
            m.invoke();
        }
        //searching for the word in the operator.
        int idx = vecOpWord.indexOf(tmpVal2);
        // The operator word must be one of the five loaded words. For any other word indexOf
        // returns -1 and elementAt throws.
        AOop = (String) vecOpSym.elementAt(idx);

        //Concatenate the tmpVal,AOop and tmpVal3 together.
        //Based on the advancesearch attribute that has a LangTagAttribute suffix, this will be set into column 1 of the AIML
        if (!tmpVal5.equals("") && tmpVal5 != null) {
            AOcond = tmpVal + ":" + tmpVal5 + ":" + AOop + ":" + tmpVal3;
        } else {
            //Based on the advancesearch attribute that has a string value, this will be set into column 0 of the AIML
            AOcond = tmpVal + ":" + " " + ":" + AOop + ":" + tmpVal3;
        }

        if (invalidLangTag == false) {
            //It will add a condition into the vector
            vecAdvCond.addElement(AOcond);
            // A new operator goes in just before the last slot, so the operator at i joins row i
            // to row i+1. The last slot always stays the AND placeholder from the first add. For
            // example, the first add gives [AND], and a second add with OR gives [OR, AND].
            if (iAdvCount > 0) vecAdvOp.add(iAdvCount-1, tmpVal4);
            else vecAdvOp.addElement(msgLoader.format("STR_AND"));

            vecLoadCond = (Vector) vecAdvCond.clone ();
            vecLoadOp   = (Vector) vecAdvOp.clone ();

            iAdvCount++;
        }
        populateCond(iAdvCount);    
    }

    /**
     *  The deleteAdv method removes the selected entries from the advance 
     *  search conditions
     */
    public void deleteAdv() {
        //Store all the values into the user context from the 'Advance search option' or from 'BAOA'.
        search_utm.storeElement (strAuimlPrefix + "Adv");

        boolean noSelectedRows = false;
        int range[] = null;
        int selectCount = 0;

        try {
            range = search_utm.getSelectedRows(strAuimlPrefix + "Adv");
            selectCount = range.length;

        }catch (ArrayIndexOutOfBoundsException e) { 
            noSelectedRows = true;
            IDSTrace.logError("Error in SearchBean.deleteAdv " + e); 
        }catch (NullPointerException e) {
            noSelectedRows = true;
            IDSTrace.logError("Error in SearchBean.deleteAdv " + e); 
        }

        if (noSelectedRows == false) {
            int tmp = 0;
            for (int i = 0; i < selectCount; i++) { 
                // Each removal shifts the later rows up by one, so the offset tmp grows with every
                // deletion. For example, with rows 1 and 3 selected, row 1 is removed first and
                // then the old row 3 is removed at index 2. This relies on the selected indexes
                // arriving in ascending order. The table row, the condition and its operator are
                // removed at the same index so the three lists stay aligned.
                search_utm.removeRow(strAuimlPrefix + "Adv", range[i]- tmp);
                vecAdvCond.removeElementAt(range[i] - tmp);
                vecAdvOp.removeElementAt(range[i] - tmp);
                tmp++;
            }
            // tmp ends equal to the number of deleted rows, so the count drops by exactly that
            // much.
            iAdvCount = iAdvCount - tmp;
            //Update the values of preceding and trailling spaces and store them into the user context.
            search_utm.storeElement (strAuimlPrefix + "Adv");
        }
    }

    // Reset button
    /**
     *  The reset method reset both the condition vector and the row param to it's original value.
     *  AdvAttrValue is set to * and LangTagAdv is cleared.
     */
    public void reset() {

        vecAdvCond  = new Vector();
        vecAdvOp    = new Vector();
        vecLoadCond  = new Vector();         
        vecLoadOp    = new Vector(); 
        iAdvCount   = 0; 
        strAdvAttrValue = "*";
        strLangTagAdv = "";
        search_utm.refreshElement(strAuimlPrefix + "AdvAttrValue");
        search_utm.refreshElement(strAuimlPrefix + "LangTagAdv");
        search_utm.refreshElement(strAuimlPrefix + "Adv");

    }

    public void setBrowseFlag (boolean val) {

        browseFlag = val;

    }
    public Name getSelected() {

        return selName;

    }

    /**
     * The launchSearch method handles all types of searches with the
     * filter passed in
     */
    public void launchSearch(String filter) {

        Vector vecTmp   = getVecBase();
        DITMain dMain   = new DITMain();

        dMain.forSearch (search_utm, search_uc, serverNode, browseFlag, ldapCtx);
        dMain.setSearchInfo (constraints, vecTmp, filter, myHashtable);

        dMain.init(); 

        // In browse mode the chosen entry is kept for getSelected and the search view is closed.
        if (browseFlag) {
            selName = dMain.getSelected();
            search_utm.dispose();
        }

    }
    /**
     *  The serverLogon method creates a LDAPserver when loading the data bean
     *  TO logon to starting the search
     */
    private int serverLogon() {

        int rc = 1;	    
        IDSUserManagement    userObject  = (IDSUserManagement) search_uc.getUserObject();
        IDSUser              user        = (IDSUser)userObject.getObject("IDSUser");            
        IDSServersInfo       serversInfo = (IDSServersInfo)userObject.getObject("IDSServersInfo");
        IDSSchemaDataManager sManager    = (IDSSchemaDataManager)userObject.getObject("IDSSchemaDataManager");
        IDSServerInfo        sInfo       = serversInfo.getServer(user.getLDAPHostName());

        ldapServer = new LDAPServer(user, sInfo, search_uc.getLocale());

        // A null directory context means the logon failed. The return code stays 1, and initBean
        // turns that into DMTException.
        if (ldapServer.getDirCtx() != null) {
            serverNode=new ServerNode(ldapServer, sInfo, sManager);
            rc = 0;
        } else {
            IDSTrace.logError("Error: cannot connect to LDAP Server in SearchBean.serverLogon");
        }

        return rc;              

    }

    /**
     * Filter mode clears the "Search." prefix, so element names are looked up without it from then
     * on.
     */
    public void setFilterFlag () {
        filterFlag = true;
        strAuimlPrefix = "";
    }
    public String getFilter () {

        return strFilter;

    }

    public void destroyContext() {

        ldapServer.close();

    }

    public boolean validLangTag(String str) {
        // The prefix check ignores case, and the English locale keeps toLowerCase independent of
        // the user's locale.
        if (!str.toLowerCase(Locale.ENGLISH).startsWith("lang-")) 
            return false;

        String strPrimaryTag = null;
        String strSubTag     = null;

        // The search starts at index 5, the length of "lang-", so only a hyphen after the prefix
        // splits the primary tag from the subtags. For example, "lang-en-US" gives primary "en"
        // and subtag "US".
        int    idx = str.indexOf("-", 5);

        if (idx != -1) {
            strPrimaryTag = str.substring(5, idx);
            strSubTag = str.substring(idx+1);
        } else {
            strPrimaryTag = str.substring(5);
        }

        // The primary tag must be non-empty and made only of letters. The subtag part may hold
        // letters, digits and hyphens, or be absent. The whole tag must be at most 240 characters.
        if (strPrimaryTag.equalsIgnoreCase("") == true ||
            containsLetters(strPrimaryTag) == false || 
            containsDigitsOrLetters(strSubTag) == false || 
            str.length() > 240) {
            return false;
        }

        return true;

    }

    public boolean containsLetters(String val) {

        for (int len = 0; len < val.length(); len++)
            if (Character.isLetter(val.charAt(len)) == false) return false;

        return true;

    }

    public boolean containsDigitsOrLetters(String str) {

        // A null subtag means no subtag was given, which is accepted.
        if (str == null) return true;

        for (int len = 0; len < str.length(); len++) {
            if (Character.isLetterOrDigit(str.charAt(len)) == false && str.charAt(len) != '-') return false;
        }

        return true;

    }

    public boolean isLanguageTagSupported() {

        /** 
         *  supportedControls attribute contains the object identifier 1.3.6.1.4.1.4203.1.5.4; 
         *  The enabledControls attrubuteType contains the object identifier 1.3.6.1.4.1.4203.1.5.4;
         *
         *  returns true when both supportedControls and enabledControls
         *  attributes contain the appropiate values, if both conditions are not met 
         *  then it returns false.
         *  
         */

        Attributes    supportedAttributes = null;
        Attributes    enabledAttributes   = null; 
        Attribute     supportedControls   = null;
        Attribute     enabledControls     = null;
        Name          name                = null;
        boolean       isSupportedTag      = false;
        boolean       isEnabledTag        = false;
        String[]      langTagAttr         = { StaticVariables.LANGTAGSUPPORT };
        String[]      enabledLangTagAttr  = { StaticVariables.LANGTAGENABLE };

        ldapCtx = serverNode.getLDAPServer().getDirCtx();

        supportedAttributes = null;      

        if (ldapCtx != null) {

            try {

                ldapParser = ldapCtx.getNameParser ("");
                name       = ldapParser.parse("");

                supportedAttributes = ldapCtx.getAttributes(name, langTagAttr);
                enabledAttributes = ldapCtx.getAttributes(name, enabledLangTagAttr);

                supportedControls = supportedAttributes.get(StaticVariables.LANGTAGSUPPORT);
                enabledControls = enabledAttributes.get(StaticVariables.LANGTAGENABLE);
                if (supportedControls != null) {
                    // Support is reported only when both the supported and the enabled attribute
                    // list this identifier.
                    if (supportedControls.contains("1.3.6.1.4.1.4203.1.5.4"))
                        isSupportedTag = true;
                }
                if (enabledControls != null) {
                    if (enabledControls.contains("1.3.6.1.4.1.4203.1.5.4")) 
                        isEnabledTag   = true;
                }
            }catch (NamingException e) {
                IDSTrace.logError("Error in SearchBean.isLanguageTagSupported " + e);
            } catch (Exception e) {
                IDSTrace.logError("Error in SearchBean.isLanguageTagSupported " + e);

            }

        }
        // Any naming or other error leaves both flags false, so the tag fields are hidden.
        return ((isSupportedTag && isEnabledTag)) ? true : false;

    }   

    public void setSizeTimeLimit() {

        ldapCtx = serverNode.getLDAPServer().getDirCtx();

        Attributes atts = null;
        String val = null;

        if (ldapCtx != null) {

            try {

                atts = ldapCtx.getAttributes("");
                NamingEnumeration allAttrs = atts.getAll();
                Attribute buffer = null;

                while (allAttrs.hasMore()) {

                    buffer = (Attribute)allAttrs.next();
                    String tmpStr = buffer.getID().trim();

                    if (tmpStr.equalsIgnoreCase("ibm-slapdSizeLimit")) {

                        try {

                            NamingEnumeration tmpEnum = buffer.getAll();

                            // Only the last value of a multi-valued limit attribute is kept.
                            while (tmpEnum.hasMore()) {

                                val = (String) tmpEnum.next();

                            }

                        }catch (Exception e) {

                            IDSTrace.logError(e);

                        }

                        // If reading the values fails, the value found for an earlier attribute,
                        // or null, is written.
                        search_utm.setValue("Constraints.VSize", val);

                    }

                    if (tmpStr.equalsIgnoreCase("ibm-slapdTimeLimit")) {

                        try {

                            NamingEnumeration tmpEnum = buffer.getAll();

                            while (tmpEnum.hasMore()) {

                                val = (String) tmpEnum.next();

                            }

                        }catch (Exception e) {

                            IDSTrace.logError(e);

                        }

                        search_utm.setValue("Constraints.VTime", val);

                    }

                }

            }catch (Exception e) {

                IDSTrace.logError(e); 

            }

        } 

    }

}
