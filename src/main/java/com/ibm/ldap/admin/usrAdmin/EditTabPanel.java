/*
 * Opens the dialog that names a template tab and chooses its attributes. The setters collect the
 * template table, the tab name, the vectors of available and selected attributes, and the tab
 * list. init hands these to the panel's own EditTabBean together with the sizes of the two
 * vectors, then shows the dialog. On Complete or Cancel the panel only releases the bean's context
 * and its own references; storing any result is left to the bean.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The dialog that names a template tab and chooses its attributes; EditTabBean does the work.
 */
public class EditTabPanel implements ApplicationAdapterPlus, TaskActionListener
{
    protected String        AUIML_FILE_NAME     = "com.ibm.ldap.admin.usrAdmin.AddTemplate";
    protected String        AUIML_MAIN_PANEL    = "EditTab";

    protected UserContext   userContext         = null;

    private EditTabBean     editTabBean = new EditTabBean();

    UserTaskManager utmEditTabPanel;
    UserTaskManager parentUTM;
    Hashtable myHashtable;

    String strSelectedObjName = "";
    Hashtable hashTemplate;
    Vector vecAttrRep;
    Vector vecAttrSel;
    Vector vecTabList;
    /**
     * Passed on to the bean as it is; the panel itself does nothing different for a new tab.
     */
    boolean boolIsNewTab = false;

    public Hashtable getApplicationParms() { return myHashtable; }
    public void setApplicationParms(Hashtable ht) { myHashtable = ht; }
    public void setParentUTM(UserTaskManager utm) { parentUTM = utm; }
    public UserContext getUserContext() { return userContext; }
    public void setUserContext(UserContext uc) { userContext = uc; }
    public void setSelectedObjName(String s) { strSelectedObjName = s; }
    public void setAttrHash(Hashtable h) { hashTemplate = h; }
    public void setVecAttrRep(Vector v) { vecAttrRep = v; }
    public void setVecAttrSel(Vector v) { vecAttrSel = v; }
    public void setVecTabList(Vector v) { vecTabList = v; }
    public void setIsNewTab(boolean b) { boolIsNewTab = b; }

    public void destroy()
    {
        editTabBean.destroyContext();
        userContext = null;
        utmEditTabPanel = null;
    }

    public void actionPerformed(TaskActionEvent Event)
    {
        String actionCommand = Event.getActionCommand();
        // Unlike the attribute dialog, Complete stores nothing here. Both commands, matched
        // ignoring case, only call destroy.
        if (actionCommand.equalsIgnoreCase("Cancel") || actionCommand.equalsIgnoreCase("Complete"))
        {
            destroy();
        }
    }

    public void init()
    {
        try
        {
            utmEditTabPanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {editTabBean}, null, parentUTM);
            utmEditTabPanel.addTaskActionListener(editTabBean);
            // Registered for cancel, commit and task actions, so any of these routes that carries
            // Complete or Cancel ends in destroy.
            utmEditTabPanel.addCancelListener(this);
            utmEditTabPanel.addCommitListener(this);
            utmEditTabPanel.addTaskActionListener(this);

            editTabBean.setUTM(utmEditTabPanel);
            editTabBean.setUC(userContext);
            editTabBean.setParentUTM(parentUTM);
            editTabBean.setApplicationParms(myHashtable);
            editTabBean.setAttrHash(hashTemplate);
            editTabBean.setSelectedTabName(strSelectedObjName);
            editTabBean.setVecAttrRep(vecAttrRep);
            editTabBean.setVecAttrSel(vecAttrSel);
            editTabBean.setVecTabList(vecTabList);
            editTabBean.setIsNewTab(boolIsNewTab);
            // vecAttrRep and vecAttrSel must be set before init. A null vector throws
            // NullPointerException here, which the outer catch only logs, so no dialog opens. The
            // sizes are taken at this point (5 available and 2 selected pass 5 and 2) and do not
            // follow later changes to the vectors.
            editTabBean.setIAttrRep(vecAttrRep.size());
            editTabBean.setIAttrSel(vecAttrSel.size());
            try
            {
                editTabBean.load();
                editTabBean.initBean();
            }
            catch (DMTException e)
            {
                // A DMTException from load or initBean disposes the manager before it is shown and
                // opens an error panel instead.
                utmEditTabPanel.dispose();
                ErrorPanel.callErrorPanel(userContext);
                return;
            }
            // The tab name field has no bean property; the bean reads it back by name.
            utmEditTabPanel.setValue("txtTabName", strSelectedObjName);
            utmEditTabPanel.invoke();
        }
        catch (Exception e)
        {
            IDSTrace.logError("Error is EditTabPanel.init " + e.getMessage());
        }
    }
}
