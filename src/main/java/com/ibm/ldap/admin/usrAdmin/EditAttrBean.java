/*
 * Backs an edit dialog for one attribute of a template, held as a hashtable from tab names to
 * vectors of AttributeInfo. Callers set the user context, task manager, template hashtable and
 * selected attribute name. initBean then loads locale, resources and the status manager, connects
 * to the LDAP server, and calls populateData to find the attribute and lay out its value group.
 * Button events reach actionPerformed, which opens the multiple-values dialog or the binary-data
 * panel and rebuilds the group from the edited vector. upDateTemplateData writes the display name
 * and values back into the matching AttributeInfo.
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
import com.ibm.ldap.admin.dit.BinaryData;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Acts both as the dialog's data bean and as the listener for its value button, so the edited
 * value vector and the UI group layout stay in one object.
 */
public class EditAttrBean implements DataBean, TaskActionListener {
    /**
     * Hashtable for application parameters
     */
    protected Hashtable myHashtable = null;

    /**
     * Obtained from the user management object in initBean and used to post ready and error states
     * under strTaskName.
     */
    protected IDSStatusManager statman;

    protected IDSUserManagement userMgmt;
    protected IDSSchemaDataManager schemaManager;
    protected IDSServerInfo IDSServer;

    protected UtResourceLoader resLoader;
    protected UtResourceLoader msgLoader;
    protected Locale locale;
    protected String strTaskName;
    private String m_slstTab;
    private String m_sMultiVal;
    /**
     * Holds the OK result of the last multiple-values dialog; actionPerformed resets it to false
     * after each dialog closes.
     */
    private Boolean boolMultipleValueOK = new Boolean("false");

    /**
     * Name of the attribute being edited; populateData and upDateTemplateData match AttributeInfo
     * entries against it by exact equals.
     */
    String strAttrName = "";
    /**
     * Tab under which populateData actually found the attribute; upDateTemplateData looks only in
     * this tab's vector.
     */
    String strTabName = "";
    /**
     * Tab given by setTabName and also overwritten by getlstTab; initBean copies it into m_slstTab
     * to preselect the tab list.
     */
    String strAttrTabName = "";
    String attrSyntax = "";
    String attrDisplayName = "";
    boolean boolMulVal = false;
    boolean boolIsBool = false;
    boolean boolIsBinary = false;
    /**
     * Starts true; populateData sets it from the value count, so it can differ from the layout
     * when a boolean option group is chosen.
     */
    boolean isList = true;
    String strNewTabName = "";

    /**
     * For binary attributes populateData makes this refer to the same vector as vecBinaryValues,
     * so later code can handle both kinds through one variable.
     */
    Vector vecMulVal = new Vector();
    Vector vecBinaryValues = new Vector();
    protected Vector vecActualBinaryValues = new Vector();

    // Multiple values dialog
    com.ibm.ldap.admin.dit.MultipleValues MUV = new com.ibm.ldap.admin.dit.MultipleValues();

    // UserTaskManager object
    UserTaskManager utmEditAttr;
    /**
     * Task manager of the owning dialog; stored only, not used by the shown methods.
     */
    UserTaskManager parentUTM;

    public UserTaskManager getParentUTM() {
        return parentUTM;
    }

    public void setParentUTM(UserTaskManager utmParent) {
        parentUTM = utmParent;
    }

    public UserTaskManager getUTM() {
        return utmEditAttr;
    }

    public void setUTM(UserTaskManager utmAttr) {
        utmEditAttr = utmAttr;
    }

    // UserContext object
    UserContext uc;

    public UserContext getUC() {
        return uc;
    }

    public void setUC(UserContext userContext) {
        uc = userContext;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }


    public void save() {
    }

    /**
     * Drops only the task manager reference; the LDAP connection is closed separately by
     * destroyContext.
     */
    public void destroy() {
        utmEditAttr = null;
    }

    LDAPServer ldapServer;
    Vector vecAttrMulVal;

    // template data: tab name -> vector of AttributeInfo
    Hashtable hashNewTemplate;

    /**
     * Stores the caller's hashtable by reference, so edits made by upDateTemplateData land on
     * AttributeInfo objects the caller also holds.
     */
    public void setAttrHash(Hashtable hashVal) {
        hashNewTemplate = hashVal;
    }

    /**
     * Set by populateData to the AttributeInfo whose name matched; upDateTemplateData uses it at
     * the end, so populateData must run first.
     */
    AttributeInfo AIUpdate;

    public void setSelectedAttrName(String strValue) {

        strAttrName = strValue;

    }

    public void setTabName(String strTabNameValue) {

        strAttrTabName = strTabNameValue;

    }

    public void setNewTabName(String strNewTabNameValue) {
        strNewTabName = strNewTabNameValue;

    }

    Vector vecTabList = new Vector();

    /**
     * Keeps the caller's vector itself; getlstTabList builds its choices from it on every call.
     */
    public void setTabList(Vector vecTabs) throws IllegalUserDataException {
        vecTabList = vecTabs;

    }

    /**
     * Has a side effect: each read copies the current list selection into strAttrTabName.
     */
    public String getlstTab() {
        strAttrTabName = m_slstTab;
        return m_slstTab;
    }

    public void setlstTab(String s) throws IllegalUserDataException {
        m_slstTab = s;
    }

    // content for the Tab List list
    private ValueDescriptor snl_cdlstTab[];
    private ValueDescriptor snl_cdMultiVal[];

    /**
     * Rebuilds the choices only when tabs exist, otherwise returns the previous array, which is
     * the null-filled array from load or the last one built. Each descriptor's name is the tab
     * text followed by its index, e.g. tabs "General" and "Contact" become "General0" and
     * "Contact1", so equal tab texts still get distinct names.
     */
    public ValueDescriptor[] getlstTabList() {
        String strTmp = "";
        String strValue = "";
        int i = 0;

        if (!vecTabList.isEmpty()) {
            int nAttr = vecTabList.size();
            snl_cdlstTab = new ValueDescriptor[nAttr];

            try {
                for (int nCnt = 0; nCnt < nAttr; nCnt++) {
                    strTmp = (String) vecTabList.elementAt(nCnt);
                    snl_cdlstTab[nCnt] = new ValueDescriptor((strTmp + nCnt), strTmp);
                }
            } catch (Exception exp) {
                IDSTrace.logError("Error is EditAttrBean.getTabListList " + exp);
            }
        }
        return snl_cdlstTab;
    }

    public Vector getMultiVal() {
        return vecAttrMulVal;
    }

    public void setMultiVal(String s) throws IllegalUserDataException {
        m_sMultiVal = s;
    }

    Vector vecAttrRep;

    /**
     * Replaces the working value vector itself; the String overload above only stores m_sMultiVal
     * and does not touch it.
     */
    public void setMultiVal(Vector vecAttrMulVal) throws IllegalUserDataException {
        this.vecAttrMulVal = vecAttrMulVal;
    }

    /**
     * Stores the vector; no shown method reads it.
     */
    public void setVecAttrRep(Vector vecAttrRep) {
        this.vecAttrRep = vecAttrRep;
    }

    /**
     * Needs vecAttrMulVal and utmEditAttr to be set. Besides returning the descriptors, it also
     * adds each one as a valid value of grpTemp.lstTemp and sets the button caption. A failure on
     * one element is logged, that slot stays null, and the loop goes on.
     */
    public ValueDescriptor[] getMultiValList() {
        String strTmp = "";
        String strValue = "";
        int i = 0;
        int nSize = vecAttrMulVal.size();
        snl_cdMultiVal = new ValueDescriptor[nSize];

        for (int CountMulVal = 0; CountMulVal < nSize; CountMulVal++) {
            try {
                String strMulName, strMulDesc;
                int tmpCnt = CountMulVal + 1;

                // Binary values are not shown as text; each gets the BINARYVALUES resource text,
                // two spaces and its 1-based position formatted for the locale, e.g. the element
                // at index 2 is labelled with 3.
                if (boolIsBinary) {
                    strMulName = resLoader.format("BINARYVALUES") + "  "
                                 + NumberFormat.getInstance(locale).format(CountMulVal + 1);
                    strMulDesc = resLoader.format("BINARYVALUES");
                } else {
                    strMulName = (String) vecAttrMulVal.elementAt(CountMulVal);
                    strMulDesc = (String) resLoader.format("MULTIPLEVALUES");
                }

                // Name and display value are the same string, so a selection reports the shown
                // text.
                snl_cdMultiVal[CountMulVal] = new ValueDescriptor(strMulName, strMulName);
                utmEditAttr.addValidValue("grpTemp.lstTemp", null, snl_cdMultiVal[CountMulVal]);
                utmEditAttr.setCaptionText("grpTemp.btnMulValue", strMulDesc);

            } catch (TaskDefinitionException TaskDefExp) {
                IDSTrace.logError("Error is EditAttrBean.getMultiValList " + TaskDefExp);
            } catch (Exception exp2) {
                IDSTrace.logError("Error is EditAttrBean.getMultiValList " + exp2);
            }
        }
        return snl_cdMultiVal;
    }

    /**
     * Scans every tab's vector for the entry named strAttrName and copies its syntax, display
     * name, value vectors and kind flags into the bean, then builds the matching value group and
     * fills the fields.
     */
    void populateData() {
        int nSize1 = 0;
        String strName = "";
        String strTmp = "";
        String strValue = "";
        int i = 0;

        Vector tmpVecMulVal = new Vector();

        Enumeration myEnum = hashNewTemplate.keys();


        while (myEnum.hasMoreElements()) {

            String attrName = (String) myEnum.nextElement();
            tmpVecMulVal = (Vector) hashNewTemplate.get(attrName);
            nSize1 = tmpVecMulVal.size();

            for (int innercount = 0; innercount < nSize1; innercount++) {
                AttributeInfo tmpAttInfo = (AttributeInfo) tmpVecMulVal.elementAt(innercount);
                strName = tmpAttInfo.getAttributeName();


                if (strName.equals(strAttrName)) {
                    AIUpdate = tmpAttInfo;
                    strTabName = attrName;
                    attrSyntax = tmpAttInfo.getSyntax();
                    attrDisplayName = tmpAttInfo.getDisplayName();
                    boolMulVal = tmpAttInfo.getMultiValued();
                    vecMulVal = tmpAttInfo.getMultipleValues();
                    boolIsBinary = tmpAttInfo.getIsBinary();
                    vecBinaryValues = tmpAttInfo.getBinaryValues();
                    boolIsBool = tmpAttInfo.getIsBool();

                    // A leading asterisk is dropped from the shown name, e.g. "*Name" is displayed
                    // as "Name".
                    if (attrDisplayName.startsWith("*")) {
                        attrDisplayName = attrDisplayName.substring(1);
                    }

                    int nAttrSize = 0;

                    if (boolIsBinary) {
                        nAttrSize = vecBinaryValues.size();
                        vecMulVal = vecBinaryValues;
                    } else {
                        nAttrSize = vecMulVal.size();
                    }

                    String strGroup = "";

                    // Three values give the list group and one or zero give the text field group;
                    // a boolean attribute is then switched to the option group whatever its count.
                    if (nAttrSize > 1) {
                        strGroup = "TempLstGroup";
                        isList = true;
                    } else {
                        strGroup = "TempTxtGroup";
                        isList = false;
                    }

                    if (boolIsBool) {
                        strGroup = "TempOptionGroup";
                    }

                    try {
                        utmEditAttr.addGroup("com.ibm.ldap.admin.usrAdmin.AddTemplate", strGroup, "grpTemp", null, "Group4", null);

                        // The value button stays visible only for multi-valued or binary
                        // attributes; binary non-boolean ones get the binary caption, which also
                        // routes actionPerformed to the binary panel.
                        if (boolMulVal || boolIsBinary) {
                            if (boolIsBinary && !boolIsBool) {
                                utmEditAttr.setCaptionText("grpTemp.btnMulValue", resLoader.format("BINARYVALUES"));
                            }
                        } else {
                            utmEditAttr.setShown("grpTemp.btnMulValue", false);
                        }
                        // Refreshed before selecting a radio button, since the group's elements
                        // were just added.
                        utmEditAttr.refreshAllElements();
                        // The saved choice is selected, so that OK keeps it.
                        if (boolIsBool) {
                            // A saved "true" selects grpTemp.True and "false" selects
                            // grpTemp.False; anything else, empty or null included, selects
                            // grpTemp.NotSpecified. These match the values upDateTemplateData
                            // writes back.
                            utmEditAttr.setSelected("grpTemp." + ("true".equals(tmpAttInfo.getBoolValue()) ? "True"
                                    : "false".equals(tmpAttInfo.getBoolValue()) ? "False" : "NotSpecified"), true);
                        }
                    } catch (TaskDefinitionException TaskExp) {
                        IDSTrace.logError("Error is EditAttrBean.populateData " + TaskExp);
                    } catch (TaskManagerException TaskMgrExp) {
                        IDSTrace.logError("Error is EditAttrBean.populateData " + TaskMgrExp);
                    } catch (NullPointerException NExp) {
                        IDSTrace.logError("Error is EditAttrBean.populateData " + NExp);
                    }

                    utmEditAttr.setValue("txtAttrSyntax", attrSyntax);
                    utmEditAttr.setValue("txtAttrDisplayName", attrDisplayName);

                    // Both layouts hand the attribute's vector to setMultiVal, so getMultiValList
                    // and later edits work on that same vector.
                    if (isList) {
                        setMultiVal(vecMulVal);
                        utmEditAttr.refreshElement("grpTemp.lstTemp");
                    } else {
                        setMultiVal(vecMulVal);

                        if (boolIsBinary) {
                            // An empty binary attribute leaves the text field blank.
                            if (vecMulVal.isEmpty() && vecMulVal.size() <= 0) {
                                ;
                            } else {
                                // A single binary entry is shown as the numbered label only when
                                // it is an instance of BinaryValue by class name; any other single
                                // element leaves the field as it is.
                                if (vecMulVal.size() == 1 &&
                                        vecMulVal.elementAt(0).getClass().getName().equals("com.ibm.ldap.admin.dit.BinaryValue")) {
                                    strTmp = resLoader.format("BINARYVALUES") + "  "
                                             + NumberFormat.getInstance(locale).format(1);
                                    utmEditAttr.setValue("grpTemp.txtTemp", strTmp);
                                }
                            }
                        } else if (!boolIsBinary && !vecMulVal.isEmpty()) {
                            // A plain single value is put into the text field as it is.
                            utmEditAttr.setValue("grpTemp.txtTemp", (String) vecMulVal.get(0));
                        }
                        setlstTab(strNewTabName);
                        // Only the text layout breaks here, and this ends only the scan of the
                        // current tab's vector; the enumeration over the other tabs continues.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes its tab and attribute name from populateData and writes the dialog's fields back into
     * the matching AttributeInfo, choosing the storage by the plain, binary or boolean kind found
     * earlier.
     */
    public void upDateTemplateData() {
        String strDispName = "";
        String strTabNameNew = "";
        String strTmp = "";
        String strTmp1 = "";
        String strTmp2 = "";
        int nAttr2 = 0;
        Vector Tmp1 = new Vector();
        Vector Tmp2 = new Vector();

        if (hashNewTemplate.containsKey(strTabName)) {
            int nAttr = 0, i = 0;
            Tmp1 = new Vector();
            Tmp1 = (Vector) hashNewTemplate.get(strTabName);
            nAttr = Tmp1.size();
            for (i = 0; i < nAttr; i++) {
                AttributeInfo tmpAttributeInfo = (AttributeInfo) Tmp1.elementAt(i);
                if ((tmpAttributeInfo.getAttributeName()).equals(strAttrName)) {
                    strTabNameNew = utmEditAttr.getValue("lstTabName");
                    strDispName = utmEditAttr.getValue("txtAttrDisplayName");
                    hashNewTemplate.containsKey(strTabNameNew);
                    tmpAttributeInfo.setDisplayName(strDispName);
                    if (!boolIsBinary && !boolIsBool) {
                        // With more than one value the vector is stored as it is; otherwise its
                        // content is replaced by the text field. A vector ["a"] with the field
                        // showing "b" is stored as ["b"], so typing in the field wins.
                        if (vecAttrMulVal.size() > 1) {
                            tmpAttributeInfo.setMultipleValues(vecAttrMulVal);
                        } else {
                            vecAttrMulVal.clear();
                            vecAttrMulVal.addElement(utmEditAttr.getValue("grpTemp.txtTemp"));
                            tmpAttributeInfo.setMultipleValues(vecAttrMulVal);
                        }
                    } else {
                        if (boolIsBinary && !boolIsBool) {
                            tmpAttributeInfo.setIsBinary(true);
                            // Binary values are stored whenever any exist; with none, the text
                            // field content becomes the single stored element.
                            if (vecAttrMulVal.size() > 0) {
                                tmpAttributeInfo.setBinaryValues(vecAttrMulVal);
                            } else {
                                vecAttrMulVal.clear();
                                vecAttrMulVal.addElement(utmEditAttr.getValue("grpTemp.txtTemp"));
                                tmpAttributeInfo.setBinaryValues(vecAttrMulVal);
                            }
                        } else if (boolIsBool) {
                            tmpAttributeInfo.setIsBool(true);
                            // Only the first selected name in the button group decides the value;
                            // a name matching none of the three leaves the stored value unchanged.
                            String strButtonGrp[] = utmEditAttr.getSelectedElementNames("grpTemp.ButtonGroup");
                            if (strButtonGrp[0].equals("grpTemp.True")) {
                                tmpAttributeInfo.setBoolValue("true");
                            } else if (strButtonGrp[0].equals("grpTemp.False")) {
                                tmpAttributeInfo.setBoolValue("false");
                            } else if (strButtonGrp[0].equals("grpTemp.NotSpecified")) {
                                tmpAttributeInfo.setBoolValue("");
                            }
                        }
                    }
                    Tmp2.add(tmpAttributeInfo);
                    break;
                }
            }
        }
        // Sets the display name again through the reference kept by populateData, even when the
        // tab lookup above found nothing.
        AIUpdate.setDisplayName(utmEditAttr.getValue("txtAttrDisplayName"));
    }

    /**
     * Rebuilds the value group after editing, since a change in value count can require switching
     * between the list and text layouts.
     */
    public void addGroupAfterUpdate() {
        String strGroup = "";
        boolean m_isList = true;
        // The layout follows the current count: two or more values give the list, one or none give
        // the text field.
        if (vecAttrMulVal.size() > 1) {
            strGroup = "TempLstGroup";
        } else {
            strGroup = "TempTxtGroup";
            m_isList = false;
        }
        try {
            // The old group is removed first so that only one grpTemp exists when the new layout
            // is added.
            utmEditAttr.removeGroup("grpTemp");
            utmEditAttr.addGroup("com.ibm.ldap.admin.usrAdmin.AddTemplate", strGroup, "grpTemp", null, "Group4", null);
            utmEditAttr.refreshAllElements();

            String strTmp = "";
            if (!m_isList) {
                if (boolIsBinary) {
                    if (vecAttrMulVal.isEmpty()) {
                        ;
                    } else {
                        // Even when several binary values exist, the text layout is only used for
                        // one or none, so the label always shows position 1.
                        strTmp = resLoader.format("BINARYVALUES") + "  " + NumberFormat.getInstance(locale).format(1);
                        utmEditAttr.setValue("grpTemp.txtTemp", strTmp);
                    }
                } else {
                    utmEditAttr.setValue("grpTemp.txtTemp", (String) vecAttrMulVal.get(0));
                }
            }
        } catch (TaskDefinitionException TaskExp) {
            IDSTrace.logError("Error is EditAttrBean.addGroupAfterUpdate" + TaskExp);
        } catch (NullPointerException nExp) {
            IDSTrace.logError("Error is EditAttrBean.addGroupAfterUpdate" + nExp);
        } catch (TaskManagerException taskMgrExp) {
            IDSTrace.logError("Error is EditAttrBean.addGroupAfterUpdate" + taskMgrExp);
        }
    }

    /**
     * Empties the target and appends each source element in order, so both vectors end up holding
     * the same element objects rather than copies.
     */
    private void CopyVectorReferences(Vector vecSource, Vector vecTarget) {
        int nSize = 0;

        if (!vecTarget.isEmpty()) {
            vecTarget.removeAllElements();
        }
        nSize = vecSource.size();

        for (int nCtr = 0; nCtr < nSize; nCtr++) {
            vecTarget.addElement(vecSource.elementAt(nCtr));
        }
    }

    /**
     * Opens the binary-data panel on vecBinaryValues and, after an OK, makes it the working value
     * vector.
     */
    private void callBinaryDataPanel(String strName, String strDesc) {
        BinaryData myBinaryData = new BinaryData();
        // A lone entry that is not a BinaryValue, such as a placeholder string, is cleared so the
        // panel starts from an empty binary list.
        if (vecMulVal.size() == 1) {
            if (!vecMulVal.elementAt(0).getClass().getName().equals("com.ibm.ldap.admin.dit.BinaryValue")) {
                vecBinaryValues.clear();
            }
        }
        myBinaryData.setUserContext(uc);
        myBinaryData.setAttrName(strName);
        myBinaryData.setAttrDesc(strDesc);
        myBinaryData.setParentUTM(utmEditAttr);
        // Tells the panel whether the attribute may hold more than one binary value.
        myBinaryData.setMultiple(new Boolean(boolMulVal));
        myBinaryData.setVecBinaryValues(vecBinaryValues);
        myBinaryData.init();

        // The OK result is read after init returns; on cancel vecAttrMulVal keeps its earlier
        // reference.
        if (myBinaryData.getOKbuttonClick()) {
            vecAttrMulVal = vecBinaryValues;
        }
    }

    /**
     * Chooses the action by comparing the button's caption with the localized resource texts, not
     * by the command string, so the captions set in populateData decide which dialog opens.
     */
    public void actionPerformed(TaskActionEvent taskactionevent) {
        String strActionCmd = taskactionevent.getActionCommand();

        String strCaption = utmEditAttr.getCaptionText(strActionCmd);
        if (strCaption.equals(resLoader.format("MULTIPLEVALUES"))) {
            // With zero or one value the text field is the source of truth, so its content
            // replaces the vector before the dialog opens.
            if (vecAttrMulVal.size() <= 1) {
                vecAttrMulVal.clear();
                vecAttrMulVal.addElement(utmEditAttr.getValue("grpTemp.txtTemp"));
            }
            MUV.setUserContext(uc);
            MUV.setSelectedAttral(vecAttrMulVal);
            MUV.setAttrName(utmEditAttr.getValue("txtAttrName"));
            MUV.setParentUTM(utmEditAttr);
            MUV.init();
            // The same dialog instance is reused on every click and fed the current vector each
            // time.
            boolMultipleValueOK = MUV.getOKbuttonClick();
            if (boolMultipleValueOK) {
                vecAttrMulVal = MUV.getModAttrVal();
                // The group is rebuilt before the list is refreshed, so the refreshed element
                // belongs to the new layout: the list for more than one value, otherwise the text
                // field.
                addGroupAfterUpdate();
                setMultiVal(vecAttrMulVal);
                if (vecAttrMulVal.size() > 1) {
                    utmEditAttr.refreshElement("grpTemp.lstTemp");
                } else {
                    utmEditAttr.refreshElement("grpTemp.txtTemp");
                }
            }
            boolMultipleValueOK = new Boolean("false");
        } else if (strCaption.equals(resLoader.format("BINARYVALUES"))) {
            // The group is rebuilt and the caption restored even when the panel was cancelled, so
            // the re-added button still routes here.
            callBinaryDataPanel(utmEditAttr.getValue("txtAttrName"), attrDisplayName);
            addGroupAfterUpdate();
            utmEditAttr.setCaptionText("grpTemp.btnMulValue", resLoader.format("BINARYVALUES"));
        }
    }

    /**
     * Requires setUC, setUTM, setApplicationParms, setAttrHash and setSelectedAttrName beforehand,
     * since each value read here or in populateData comes from those setters.
     */
    public void initBean() throws DMTException {
        locale = uc.getLocale();

        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
        // Messages use the task manager's locale, while status strings use the user context's
        // locale.
        msgLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", utmEditAttr.getLocale());
        userMgmt = (IDSUserManagement) uc.getUserObject();
        statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

        // A failed logon is shown in the status bar and rethrown as a new DMTException, so
        // populateData is not reached and the dialog stays empty.
        try {
            serverLogon();
        } catch (DMTException dmtExp) {
            // display the error message
            statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
            IDSTrace.logError("Error in EditAttrBean Cannot connect to server");
            throw new DMTException();
        }

        // Preselects the tab list with the tab given through setTabName.
        m_slstTab = strAttrTabName;

        // initialize the status bar
        statman.putReady(strTaskName, "");
        // Runs last, after the connection and resource loaders it depends on are in place.
        populateData();
    }

    /**
     * Pulls the user data, server list and schema manager from the user management object, looks
     * up the server by the user's LDAP host name and opens a connection. It returns 0 on success;
     * failure is reported only by the exception, never by the return code.
     */
    protected int serverLogon() throws com.ibm.ldap.admin.debug.DMTException {
        int retcode = 1;
        IDSUser userData;

        userData = (IDSUser) userMgmt.getObject("IDSUser");

        IDSServersInfo IDSServerInfos;
        IDSServerInfos = (IDSServersInfo) userMgmt.getObject("IDSServersInfo");

        // get an instance of schema data manager
        schemaManager = (IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");

        IDSServer = IDSServerInfos.getServer(userData.getLDAPHostName());
        ldapServer = new LDAPServer(userData, IDSServer, locale);
        // A null directory context counts as a failed connection; a ServerNode is built only when
        // the context exists.
        if (ldapServer.getDirCtx() != null) {
            serverNode = new ServerNode(ldapServer, IDSServer, schemaManager);
            retcode = 0;
        } else {
            IDSTrace.logError("Error: cannot connect to LDAP Server");
            throw new DMTException();
        }
        return retcode;
    }

    public Hashtable getApplicationParms() {
        return myHashtable;
    }

    protected ServerNode serverNode;

    /**
     * Sets the application parameters
     *
     * @param myHashtable a Hashtable which holds the application's parameters
     */
    public void setApplicationParms(Hashtable myHashtable) {
        this.myHashtable = myHashtable;
        // The hashtable must not be null; its "task-name" entry becomes the key under which status
        // messages are posted.
        strTaskName = (String) this.myHashtable.get("task-name");
    }

    /**
     * Closes the LDAP server context.
     */
    public void destroyContext() {
        // Close failures are only logged, so teardown continues.
        try {
            if (ldapServer != null) {
                ldapServer.close();
            }
        } catch (Exception ex) {
            IDSTrace.logError("Error: cannot close the context");
        }
    }

    // content for the Tab List list
    private ValueDescriptor snl_cdTabList[];

    /**
     * Returns the array set by load, which is empty unless something else replaces it.
     */
    public ValueDescriptor[] getTabListList() {
        return snl_cdTabList;
    }

    /**
     * This method is used to initialize all the fields in the bean.
     */
    public void load() {
        // The tab array is sized to the current tab count but holds nulls until getlstTabList
        // fills it; the value array starts with one null slot.
        snl_cdTabList = new ValueDescriptor[0];
        m_slstTab = "";
        snl_cdlstTab = new ValueDescriptor[vecTabList.size()];
        m_sMultiVal = "";
        snl_cdMultiVal = new ValueDescriptor[1];
    }

}
