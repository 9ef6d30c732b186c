/*
 * Opens the task panel for adding, editing or copying a realm, with an AddRealmBean acting as its
 * data bean, state machine and listener. Callers set the user context, parent task manager,
 * parameter table, flags, realm object and realm name through the setters, and then call init,
 * which reads them. init picks the panel and its owner, wires the listeners, copies the settings
 * into the bean, loads the bean and shows the panel. A Cancel or Complete action calls destroy,
 * which releases the bean's context and drops the panel's references.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;

////////////////////////////////////////////////////////////////////////////////////////////
// NAME: AddRealmPanel
//
// FUNCTION:  This entity is the panel that gets called when a user wants to add/edit/copy a realm.
//            The settings passed in here are handed on to AddRealmBean, which does the actual work.
//
////////////////////////////////////////////////////////////////////////////////////////////

public class AddRealmPanel implements ApplicationAdapterPlus, TaskActionListener
{
    // Initialization info
    protected String        AUIML_FILE_NAME     = "com.ibm.ldap.admin.usrAdmin.Realm";
    /**
     * init replaces this value with "Main" or "EditRealm" according to the flags, so this initial
     * value is never used to build a panel.
     */
    protected String        AUIML_MAIN_PANEL    = "AddRealm";                   // Default panel

    protected UserContext   userContext         = null;

    private UtResourceLoader    msgLoader;
    private UtResourceLoader    strLoader;
    protected Locale            locale;

    protected String    ADD_REALM_CAPTION = "";
    protected String    EDIT_REALM_CAPTION = "";

    /**
     * Created together with the panel, so one bean instance serves this panel from init to
     * destroy; destroy releases its context but keeps the reference.
     */
    private AddRealmBean    addRealmBean = new AddRealmBean();

    String  strRealmName = "";

	/**
	 * These flags are read only in init, so their setters must be called before init to take
	 * effect.
	 */
	boolean boolIsEditRealm = false;
	boolean boolIsCopyRealm = false;
	boolean boolIsManagePanel = false;

    // Declare UserTaskManager
    UserTaskManager utmAddRealmPanel;

    // Declare Parent UserTaskManager
    UserTaskManager parentUTM;

    // Declare PanelManager
    PanelManager    pnManager;

    // Application parameters, handed on to the AddRealmBean.
    Hashtable myHashtable;
    LDAPServer  ldapServer;

    ServerNode  serverNode;
    SchemaDnNode schemaDn;

    RealmObject realmObject;

    public AddRealmPanel()
    {
    }

    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }

    public void setApplicationParms(Hashtable ht)
    {
        myHashtable = ht;
    }

    public void setparentUTM(UserTaskManager utm)
    {
        parentUTM = utm;
    }

    /*
    Public method retrieving the UserTaskManager being used with this panel.
    */
    public UserTaskManager getUTM()
    {
        return utmAddRealmPanel;
    }

    // This is how the UserContext for the corresponding Panel should be set.
    public void setUserContext(UserContext uc)
    {
        userContext = uc;
    }

    public UserContext getUserContext()
    {
        return userContext;
    }

    /**
     * After this runs, getUTM returns null, and a further init fails on the null user context;
     * that failure is caught and only logged.
     */
    public void destroy()
    {
        if (addRealmBean != null)
        {
            addRealmBean.destroyContext();
        }
        userContext = null;
        utmAddRealmPanel = null;
    }

    /*
    Sets whether this panel is opened from a managing panel.
    If it is false, the panel is created on the user context instead of the parent UserTaskManager.
    */
    public void setIsManagePanel(boolean boolIsManage)
    {
        boolIsManagePanel = boolIsManage;
    }

    public void setIsEditRealm(boolean boolIsEdit)
    {
        boolIsEditRealm = boolIsEdit;
    }

    public void setRealmObject(RealmObject realmObj)
    {
        realmObject = realmObj;
    }

    public void setIsCopyRealm(boolean boolIsCopy)
    {
        boolIsCopyRealm = boolIsCopy;
    }

    public void setRealmName(String strRealm)
    {
        strRealmName = strRealm;
    }

    /**
     * Action Performed method.
     * Destroys the panel when Cancel or Complete is chosen.
     */
    public void actionPerformed(TaskActionEvent Event)
    {
        String actionCommand = Event.getActionCommand();

        // Both commands are matched case-insensitively and lead to the same teardown; any other
        // command is ignored here, though the bean also receives task actions.
        if (actionCommand.equalsIgnoreCase("Cancel"))
        {
            destroy();
        }
        else if (actionCommand.equalsIgnoreCase("Complete"))
        {
            destroy();
        }
    }

    public void init()
    {
        try
        {
            // userContext must be set before init; if it is null, the resulting exception is
            // caught by the generic handler below and only logged.
            locale = userContext.getLocale();

            strLoader = new UtResourceLoader("com.ibm.ldap.admin.usrgrp.message", userContext.getLocale());

            ADD_REALM_CAPTION = strLoader.format("ADD_REALM_CAPTION");
            EDIT_REALM_CAPTION = strLoader.format("EDIT_REALM_CAPTION");

            // Three cases: not a manage panel gives "Main" owned by the user context; a manage
            // panel without edit gives "Main" under parentUTM; a manage panel with edit gives
            // "EditRealm" under parentUTM. For example, manage true and edit true with realm name
            // "r1" gives the caption EDIT_REALM_CAPTION + ": r1".
            if (!boolIsManagePanel)
            {
                AUIML_MAIN_PANEL = "Main";
                utmAddRealmPanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {addRealmBean}, null, userContext);
                utmAddRealmPanel.setShown("AddRealm.Group1", false);
                utmAddRealmPanel.setShown("EditRealm.Group1", false);
                utmAddRealmPanel.setStateMachine(addRealmBean);
            }
            else
            {
                if (!boolIsEditRealm)
                {
                    AUIML_MAIN_PANEL = "Main";
                    utmAddRealmPanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {addRealmBean}, null, parentUTM);
                    utmAddRealmPanel.setStateMachine(addRealmBean);
                    utmAddRealmPanel.setShown("AddRealm.Group1", false);
                    utmAddRealmPanel.setShown("EditRealm.Group1", false);
                }

                // This test is the complement of the one above, so exactly one of the two blocks
                // builds the task manager. The edit case sets no state machine and hides no
                // groups.
                if (boolIsEditRealm)
                {
                    AUIML_MAIN_PANEL = "EditRealm";
                    utmAddRealmPanel = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] {addRealmBean}, null, parentUTM);

                    // Only the edit case hands the realm object to the bean from here.
                    addRealmBean.setRealmObject(realmObject);

                    utmAddRealmPanel.setCaptionText("EditRealm", EDIT_REALM_CAPTION + ": " + strRealmName);
                }
            }
            // The bean and this panel both receive task actions and cancels, while only this panel
            // listens for commits.
            utmAddRealmPanel.addTaskActionListener(addRealmBean);

		    utmAddRealmPanel.addCancelListener(addRealmBean);
            utmAddRealmPanel.addCancelListener(this);

            utmAddRealmPanel.addCommitListener(this);

            utmAddRealmPanel.addTaskActionListener(this);

            // The task manager must already exist because it is passed to the bean. All settings
            // reach the bean before load and initBean run.
            addRealmBean.setApplicationParms(myHashtable);
            addRealmBean.setUTM(utmAddRealmPanel);
            addRealmBean.setUC(userContext);
            addRealmBean.setServerNode(serverNode);
            addRealmBean.setIsEditRealm(boolIsEditRealm);
            addRealmBean.setIsCopyRealm(boolIsCopyRealm);
            addRealmBean.setIsManagePanel(boolIsManagePanel);
            addRealmBean.setRealmName(strRealmName);

            try
            {
                // If either call throws DMTException, the panel is disposed without ever being
                // shown, an error panel is raised on the user context, and init returns.
                addRealmBean.load();
                addRealmBean.initBean();
            }
            catch (DMTException e)
            {
                utmAddRealmPanel.dispose();
                ErrorPanel.callErrorPanel(userContext);
                return;
            }

            // Reached only after the bean has loaded and initialised without error.
            utmAddRealmPanel.invoke();
        }
        catch (TaskManagerException e)
        {
            // Task manager failures and any other exception are only logged, so the caller
            // receives no exception and no panel appears.
            IDSTrace.logError("Error is AddRealmPanel.init " + e.getMessage());
        }
        catch (Exception e)
        {
            IDSTrace.logError("Error is AddRealmPanel.init " + e.getMessage());
        }
    }
}
