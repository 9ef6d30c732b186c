/*
 * Opens the user search dialog around a FindUsersBean. The dialog opens under the parent task
 * manager when one is set, and otherwise in the user context. init passes the manager, user
 * context, parameter table and server node to the bean, registers the bean and the panel as
 * listeners, and shows the dialog. Complete or Cancel calls destroy, and whether destroy releases
 * anything depends on whether a server node was given.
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
* The FindUsersPanel class is the container for the FindUsersBean class, the counterpart of
* FindGroupsPanel: a realm and a naming-attribute value, and OK lists the matching users.
*/
public class FindUsersPanel implements ApplicationAdapterPlus, TaskActionListener
{
	protected UserTaskManager	m_utm	= null;
	protected UserTaskManager	parentUTM	= null;
	protected ServerNode 		serverNode = null;
	protected Hashtable			myHashtable		= null;		// Parent hashtable
	protected UserContext		user		= null;
	protected FindUsersBean		oBean		= new FindUsersBean();
	protected String			AUIML_FILE_NAME	= "com.ibm.ldap.admin.usrgrp.Users";
	protected String			AUIML_MAIN_PANEL = "Search";
	/**
	 * init sets this to true when no server node was given, and the panel never sets it back to
	 * false.
	 */
	public boolean				tobeDestroyed	= false;

	public FindUsersPanel()
	{
	}

	public FindUsersPanel(ServerNode s)
	{
		serverNode = s;
	}

	public void setParentUTM(UserTaskManager utm)
	{
		parentUTM = utm;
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
		// a connection opened by the bean itself must be closed on destroy
		if (serverNode == null)
			tobeDestroyed = true;
		try
		{
			// Without a parent manager the dialog opens on its own in the user context, so
			// setUserContext needs to be called first.
			if (parentUTM == null)
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, user);
			else
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, parentUTM);

			oBean.setUTM(m_utm);
			oBean.setUC(user);
			oBean.setApplicationParms(myHashtable);
			oBean.setServerNode(serverNode);
			m_utm.addTaskActionListener(oBean);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);

			try
			{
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
			// Only TaskManagerException is caught and logged here; a runtime exception from init
			// propagates to the caller.
			IDSTrace.logError("Error in FindUsersPanel.init " + e.getMessage());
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

	public void destroy()
	{
		// A shared server node stays open for the caller.
		if (tobeDestroyed)
		{
			// When tobeDestroyed is false nothing is cleared, so the task manager and user context
			// stay referenced after the dialog ends.
			if (oBean != null)
				oBean.destroyContext();

			m_utm	= null;
			user = null;
		}
	}
}
