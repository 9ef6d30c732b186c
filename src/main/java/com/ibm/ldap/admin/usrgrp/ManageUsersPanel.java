/*
 * Builds and shows a user list task around one ManageUsersBean: the ManageUsers panel for a realm,
 * or the UserResults panel once setSearchInfo has run. init creates the task manager and registers
 * the bean and this panel for task actions, cancel and commit. It then passes the bean its
 * context, adding the filter, realm and server node in search mode. Finally it loads the bean and
 * invokes the task. Cancel and Complete both end in destroy, which closes the bean's connection
 * and clears the task manager and user. The user context and search info must be set before init.
 */
package com.ibm.ldap.admin.usrgrp;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/*
* The ManageUsersPanel class is the container for the ManageUsersBean class: the users of a realm,
* or, after setSearchInfo, the users that a search found.
*/
public class ManageUsersPanel implements ApplicationAdapterPlus, TaskActionListener
{
	protected UserTaskManager	m_utm	= null;
	protected UserTaskManager	parentUTM	= null;
	protected ServerNode 		serverNode = null;
	protected Hashtable			myHashtable		= null;
	protected UserContext		user		= null;
	/**
	 * Created with the panel, so destroy always has a bean to close even when init never got far.
	 */
	protected ManageUsersBean	oBean		= new ManageUsersBean();
	protected String			AUIML_FILE_NAME	= "com.ibm.ldap.admin.usrgrp.Users";
	/**
	 * Panel name in the Users AUIML file; setSearchInfo changes it, so that call has to precede
	 * init.
	 */
	protected String			AUIML_MAIN_PANEL = "ManageUsers";
	private String				strFilter;
	private String				strRealmDN;
	private boolean				searchFlag = false;

	public ManageUsersPanel()
	{
	}

	/**
	 * The node is kept only for search mode, where init passes it to the bean.
	 */
	public ManageUsersPanel(ServerNode s)
	{
		serverNode = s;
	}

	/**
	* Opens the panel in search mode: the users of realm realmDN that match filter.
	*/
	public void setSearchInfo(String filter, String realmDN, UserTaskManager utm)
	{
		strFilter = filter;
		strRealmDN = realmDN;
		parentUTM = utm;
		searchFlag = true;
		// After this a later init opens the search results panel rather than the realm's user
		// list.
		AUIML_MAIN_PANEL = "UserResults";
	}

	public void actionPerformed(TaskActionEvent e)
	{
		String command = e.getActionCommand();

		if (command.equalsIgnoreCase("Cancel"))
			destroy();
		else if (command.equalsIgnoreCase("Complete"))
			destroy();
	}

	public void init()
	{
		try
		{
			// A parent task given through setSearchInfo makes this task open under it; otherwise
			// it opens for the user context.
			if (parentUTM == null)
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, user);
			else
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, parentUTM);

			m_utm.addTaskActionListener(oBean);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);

			oBean.setUTM(m_utm);
			oBean.setUC(user);
			oBean.setApplicationParms(myHashtable);
			// Only in search mode does the bean receive the filter, realm DN and server node.
			if (searchFlag)
				oBean.setSearchInfo(strFilter, strRealmDN, serverNode);

			try
			{
				// If load or initBean throws DMTException, the task manager is disposed, the error
				// message is shown and init returns without invoking the task.
				oBean.load();
				oBean.initBean();
			}
			catch (DMTException de)
			{
				m_utm.dispose();
				ErrorPanel.callErrorPanel(user);

				return;
			}

			m_utm.invoke();
		}
		catch (TaskManagerException e)
		{
			// Failures of the task manager itself are only written to the log.
			IDSTrace.logError("Error in ManageUsersPanel.init " + e.getMessage());
		}
	}

	public UserContext getUserContext()
	{
		return user;
	}

	public void setUserContext(UserContext userContext)
	{
		user = userContext;
	}

	public void setApplicationParms(Hashtable h)
	{
		myHashtable = h;
	}

	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	/**
	* The bean always opens its own connection, which is closed here.
	*/
	public void destroy()
	{
		if (oBean != null)
			oBean.destroyContext();

		m_utm	= null;
		user = null;
	}
}
