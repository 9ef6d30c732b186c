/*
 * Runs the wizard that adds, copies or edits a user template. Callers set the flags and data, then
 * call init. init builds a fresh EditTemplateBean and puts it in a task manager that also uses the
 * bean as its state machine. It passes on the template list and tab table, and for an edit also
 * the saved tabs, selections, name, structural classes, naming attribute and parent DN. Complete
 * or Cancel only releases the bean's context and the panel's references.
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
 * The wizard that adds, edits or copies a user template; EditTemplateBean does the work.
 */
public class EditTemplatePanel implements ApplicationAdapterPlus, TaskActionListener
{
    protected String        AUIML_FILE_NAME     = "com.ibm.ldap.admin.usrAdmin.AddTemplate";
    protected String        AUIML_MAIN_PANEL    = "Main";

    protected UserContext   userContext         = null;

    private EditTemplateBean    editTemplateBean;

    UserTaskManager utmEditTemplatePanel;
    UserTaskManager parentUTM;
    Hashtable myHashtable;

    /**
     * boolIsEditTemplate decides whether the saved template's values reach the bean.
     * boolIsManagePanel decides the dialog's parent and is also passed on to the bean.
     */
    boolean boolIsEditTemplate = false;
    boolean boolIsManagePanel = false;

    /**
     * Defaults are empty vectors, an empty table and empty strings, so a setter that is never
     * called passes an empty value rather than null.
     */
    Vector vecTemplateList = new Vector();
    Vector vecTabList = new Vector();
    Vector vecSel = new Vector();
    Hashtable hashTabs = new Hashtable();
    String strEditTemplateName = "";
    String strSelStructClassList = "";
    String strNamingAttr = "";
    String strParentDn = "";

    public EditTemplatePanel()
    {
    }

    public Hashtable getApplicationParms() { return myHashtable; }
    public void setApplicationParms(Hashtable ht) { myHashtable = ht; }
    public void setparentUTM(UserTaskManager utm) { parentUTM = utm; }
    public UserContext getUserContext() { return userContext; }
    public void setUserContext(UserContext uc) { userContext = uc; }
    public void setIsEditTemplate(boolean b) { boolIsEditTemplate = b; }
    public void setIsManagePanel(boolean b) { boolIsManagePanel = b; }
    public void setVecTemplateList(Vector v) { vecTemplateList = v; }
    public void setHashTabs(Hashtable h) { hashTabs = h; }
    public void setVecTabList(Vector v) { vecTabList = v; }
    public void setVecSel(Vector v) { vecSel = v; }
    public void setEditTemplateName(String s) { strEditTemplateName = s; }
    public void setStrSelStructClassList(String s) { strSelStructClassList = s; }
    public void setNamingAttr(String s) { strNamingAttr = s; }
    public void setParentDn(String s) { strParentDn = s; }

    public void destroy()
    {
        // The bean is null until init has run once, so calling destroy before init only clears the
        // references.
        if (editTemplateBean != null)
        {
            editTemplateBean.destroyContext();
        }
        userContext = null;
        utmEditTemplatePanel = null;
    }

    public void actionPerformed(TaskActionEvent Event)
    {
        String actionCommand = Event.getActionCommand();
        if (actionCommand.equalsIgnoreCase("Cancel") || actionCommand.equalsIgnoreCase("Complete"))
        {
            destroy();
        }
    }

    public void init()
    {
        try
        {
            // One instance serves every add and edit of the template list, so each run gets a
            // new bean, and only an edit hands on the saved template's values.
            editTemplateBean = new EditTemplateBean();
            // From the manage panel the dialog opens under the parent task manager; otherwise it
            // opens on its own in the user context.
            if (boolIsManagePanel)
                utmEditTemplatePanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {editTemplateBean}, null, parentUTM);
            else
                utmEditTemplatePanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {editTemplateBean}, null, userContext);
            // The same bean is the data bean, state machine and task action listener of this
            // manager, so all three roles share its fields.
            utmEditTemplatePanel.setStateMachine(editTemplateBean);
            utmEditTemplatePanel.addTaskActionListener(editTemplateBean);
            // The panel listens for cancel, commit and task actions, so any of these that carries
            // Complete or Cancel ends in destroy.
            utmEditTemplatePanel.addCancelListener(this);
            utmEditTemplatePanel.addCommitListener(this);
            utmEditTemplatePanel.addTaskActionListener(this);

            editTemplateBean.setUTM(utmEditTemplatePanel);
            editTemplateBean.setUC(userContext);
            editTemplateBean.setApplicationParms(myHashtable);
            editTemplateBean.setIsEditTemplate(boolIsEditTemplate);
            editTemplateBean.setIsManageTemplate(boolIsManagePanel);
            editTemplateBean.setVecTemplateList(vecTemplateList);
            editTemplateBean.setHashTab(hashTabs);
            // When boolIsEditTemplate is false, these six values are not passed to the bean, even
            // if their setters were called.
            if (boolIsEditTemplate)
            {
                editTemplateBean.setVecTabList(vecTabList);
                editTemplateBean.setVecSel(vecSel);
                editTemplateBean.setEditTemplateName(strEditTemplateName);
                editTemplateBean.setSelStructClass(strSelStructClassList);
                editTemplateBean.setNamingAttr(strNamingAttr);
                editTemplateBean.setParentDn(strParentDn);
            }
            try
            {
                editTemplateBean.load();
                editTemplateBean.initBean();
            }
            catch (DMTException e)
            {
                // A DMTException from load or initBean disposes the manager before it is shown and
                // opens an error panel instead.
                utmEditTemplatePanel.dispose();
                ErrorPanel.callErrorPanel(userContext);
                return;
            }
            // The parent DN field has no bean property; the bean reads it back by name.
            if (boolIsEditTemplate)
                utmEditTemplatePanel.setValue("AddTemplateName.txtFullDn", strParentDn);
            utmEditTemplatePanel.invoke();
        }
        catch (Exception e)
        {
            // Any other exception is only logged by its message, and no wizard opens.
            IDSTrace.logError("Error is EditTemplatePanel.init " + e.getMessage());
        }
    }
}
