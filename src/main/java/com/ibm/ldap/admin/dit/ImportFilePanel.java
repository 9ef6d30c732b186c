package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class holds the implementation of the Import application itself.
 * It calls the Usertaskmanager with the ImportBean as data bean and element manager,
 * which shows the file upload panel.
 *
 */
//----------------------------------------------------------------------------
public class ImportFilePanel implements ApplicationAdapterPlus
{	
    IDSStatusManager statman;
    String strTaskName;
    UserTaskManager m_userTaskManager;
    UserContext user = null;
    UserTaskManager parentUTM;
    Hashtable myHashtable;
    Vector vecBinaryValues = null;
    ImportBean dataBean;

    private static final String MYAUIML = "com.ibm.ldap.admin.dit.import";
    private static final String MYDATAGROUP = "Panel1";
    private static final String TAG = "CUSTOMHTML";

    public ImportFilePanel()
    {
    }

    //	Sets the usercontext for this import application.
    // @param userContext  user context
    public void setUserContext(UserContext userContext)
    {
        user = userContext;
    }

    //	Returns the usercontext for this import application.
    // @return UserContext user context
    public UserContext getUserContext()
    {
        return user;
    }

    //	Sets the parent UTM
    // @param taskManager  UTM of the parent
    public void setParentUTM(UserTaskManager taskManager)
    {
        this.parentUTM = taskManager;
    }

    public void setStatusInfo(IDSStatusManager statusManager, String taskName)
    {
    	this.statman = statusManager;
    	this.strTaskName = taskName;	
    }

    /**
     * Sets the binary data vector for this data bean.
     * @param vecBinary vector with the imported binary file
     */
    public void setVecBinaryValues(Vector vecBinary)
    {
   		this.vecBinaryValues = vecBinary;
    }
	
    //Destroys this application.
    public void destroy()
    {
    	ImportBean.removeBean(dataBean.hashCode());
		user = null;
        m_userTaskManager = null;
    }

    //Initializes this application
    public void init()
    {

        dataBean = new ImportBean();
        dataBean.load();

        //register the bean in a static hashtable using its hashcode as key
        ImportBean.addBean(dataBean.hashCode(), dataBean);

        // Create a Usertaskmanager with our bean as data bean and element manager
        try
        {
            ImportBean em = dataBean;
            Properties props = new Properties();
            props.put(TAG + ".ELEMENTMANAGER", em);
            m_userTaskManager = new UserTaskManager(MYAUIML, props,
                    MYDATAGROUP, new com.ibm.ui.framework.DataBean[] { dataBean },
                    null, parentUTM);
            dataBean.setUC(user);
            dataBean.setUTM(m_userTaskManager);
            dataBean.setVecBinaryValues(vecBinaryValues);
            dataBean.setStatusInfo(statman, strTaskName);
            m_userTaskManager.invoke();
        }
        catch (TaskManagerException tme)
        {
            IDSTrace.logError("Error in ImportFilePanel.init " + tme);
        }
        catch (Exception te)
        {
            IDSTrace.logError("Error in ImportFilePanel.init " + te);
        }
    }

    public void setApplicationParms(Hashtable htParms)
    {
        myHashtable = htParms;
    }
    
    public Hashtable getApplicationParms()
    {
        return myHashtable;
    }
}
