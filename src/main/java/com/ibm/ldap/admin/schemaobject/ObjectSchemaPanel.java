package com.ibm.ldap.admin.schemaobject;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * Application entry point for the object class panel. It builds the task manager around a
 * ManageObject bean and shows the panel.
 */
public class ObjectSchemaPanel implements ApplicationAdapterPlus, TaskActionListener
{

    private UserTaskManager m_utm = null;
    private   ServerNode serverNode=null;
    private Hashtable myHashtable=null;
    protected UserContext user = null;
    private ManageObject mobj = null;

    public ObjectSchemaPanel()
    {
    }
    public ObjectSchemaPanel(ServerNode sv)
    {
    	serverNode = sv;	
    }
    public void init()
    {
        mobj = new ManageObject(serverNode);
        try
        {
            m_utm = new UserTaskManager("com.ibm.ldap.admin.schemaobject.ObjectSchemaPanel", "ObjectClassesPanel", new DataBean[] { mobj }, null, user);
            mobj.setUTM(m_utm);
            mobj.setUC(user);
            mobj.setApplicationParms(myHashtable);         
            m_utm.initializeDataBeans();
            // Listener order matters: mobj handles table and button actions, and this panel
            // handles only COMPLETE.
            m_utm.addTaskActionListener(mobj);
            // this panel is added after mobj so that
            // task actions are handled by mobj first.
            m_utm.addTaskActionListener(this);
            m_utm.addCommitListener(this);
            
            try
            {
            	// load the data
            	mobj.load();
            	mobj.fetchData();
            }
            catch (DMTException dmte)
            {
    			// When the server cannot be reached, the task manager is disposed and an error
    			// panel is shown instead of the empty table.
    			m_utm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
            }
            
            m_utm.invoke();
        }
        catch(TaskManagerException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * return the users context.
     */
    public UserContext getUserContext()
    {
        return user;
    }

    /**
     * This method sets the users context
     *
     * @param uc The users context defined by the APH
     */
  public void setUserContext(UserContext uc)
    {
        user = uc;
    }

    /**
     * The method allows the application adapter to have application parms specific to that application.
     * @param ht Name/value Pairs
     */
    public void setApplicationParms(Hashtable ht) {
      myHashtable = ht;
    }

    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }

    /**
     * This is called by the APH to indicate the DMT is no longer required.  There
     * are no methods after this point.
     */

    public void destroy()
    {
        if (mobj != null)
        {
            mobj.destroyContext();
        }
        m_utm = null;
        user = null;

    }
    /** for responding to taksk action the finish button */
    public void actionPerformed(TaskActionEvent evt)
    {
        // COMPLETE is the finish action. It closes the LDAP connections held by mobj and drops the
        // references.
        if (evt.getActionCommand().compareTo("COMPLETE") == 0)
        {
            destroy();
            return;
        }
    }

}
