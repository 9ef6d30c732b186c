/*
 * Opens the dialog that edits one attribute of a user template tab. The setters collect the
 * attribute name, the tab names, the tab list, the template table and the attribute vector. init
 * passes them all to the single EditAttrBean this panel owns, registers the bean and the panel as
 * listeners, and shows the dialog. When the dialog ends, actionPerformed stores the edits on
 * Complete, and for either Complete or Cancel it releases the bean's context and the panel's
 * references.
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
 * The dialog that edits one attribute of a template tab (display name, default values);
 * EditAttrBean does the work, and its upDateTemplateData() stores the edits on OK.
 */
public class EditAttrPanel implements ApplicationAdapterPlus, TaskActionListener
{
    protected String        AUIML_FILE_NAME     = "com.ibm.ldap.admin.usrAdmin.AddTemplate";
    protected String        AUIML_MAIN_PANEL    = "EditAttr";

    protected UserContext   userContext         = null;

    /**
     * Created with the panel rather than in init, so every run of init on one instance uses this
     * same bean.
     */
    private EditAttrBean    editAttrBean = new EditAttrBean();

    UserTaskManager utmEditAttrPanel;
    UserTaskManager parentUTM;
    Hashtable myHashtable;

    /**
     * The strings default to empty and the tab list to an empty vector; vecAttrRep and
     * hashTemplate stay null unless set.
     */
    String strSelectedObjName = "";
    String strTabName = "";
    String strNewTabName = "";
    Vector vecTabList = new Vector();
    Vector vecAttrRep;
    Hashtable hashTemplate;

    public Hashtable getApplicationParms() { return myHashtable; }
    public void setApplicationParms(Hashtable ht) { myHashtable = ht; }
    public void setParentUTM(UserTaskManager utm) { parentUTM = utm; }
    public UserContext getUserContext() { return userContext; }
    public void setUserContext(UserContext uc) { userContext = uc; }
    public void setSelectedObjName(String s) { strSelectedObjName = s; }
    public void setTabList(Vector v) { vecTabList = v; }
    public void setAttrHash(Hashtable h) { hashTemplate = h; }
    public void setVecAttrRep(Vector v) { vecAttrRep = v; }
    public void setTabName(String s) { strTabName = s; }
    public void setNewTabName(String s) { strNewTabName = s; }

    public void destroy()
    {
        editAttrBean.destroyContext();
        userContext = null;
        utmEditAttrPanel = null;
    }

    public void actionPerformed(TaskActionEvent Event)
    {
        String actionCommand = Event.getActionCommand();
        // Commands are matched ignoring case. Any other command is ignored and the dialog state is
        // kept.
        if (actionCommand.equalsIgnoreCase("Complete"))
        {
            // The edits are stored before destroy, because destroy clears the bean's context.
            editAttrBean.upDateTemplateData();
            destroy();
        }
        else if (actionCommand.equalsIgnoreCase("Cancel"))
        {
            destroy();
        }
    }

    public void init()
    {
        try
        {
            utmEditAttrPanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {editAttrBean}, null, parentUTM);
            utmEditAttrPanel.addTaskActionListener(editAttrBean);
            // The panel listens for cancel, commit and task actions, so whichever of these carries
            // Complete or Cancel reaches actionPerformed.
            utmEditAttrPanel.addCancelListener(this);
            utmEditAttrPanel.addCommitListener(this);
            utmEditAttrPanel.addTaskActionListener(this);

            editAttrBean.setSelectedAttrName(strSelectedObjName);
            editAttrBean.setTabName(strTabName);
            editAttrBean.setNewTabName(strNewTabName);
            editAttrBean.setTabList(vecTabList);
            editAttrBean.setAttrHash(hashTemplate);
            editAttrBean.setVecAttrRep(vecAttrRep);
            editAttrBean.setParentUTM(parentUTM);
            editAttrBean.setUTM(utmEditAttrPanel);
            editAttrBean.setUC(userContext);
            editAttrBean.setApplicationParms(myHashtable);
            try
            {
                editAttrBean.load();
                editAttrBean.initBean();
            }
            catch (DMTException e)
            {
                // On a DMTException from load or initBean, the manager is disposed before it is
                // shown and an error panel opens in the user context instead.
                utmEditAttrPanel.dispose();
                ErrorPanel.callErrorPanel(userContext);
                return;
            }
            // The attribute name field has no bean property; the bean reads it back by name.
            utmEditAttrPanel.setValue("txtAttrName", strSelectedObjName);
            utmEditAttrPanel.invoke();
        }
        catch (Exception e)
        {
            // Any other exception is only logged by its message, and no dialog opens.
            IDSTrace.logError("Error is EditAttrPanel.init " + e.getMessage());
        }
    }
}
