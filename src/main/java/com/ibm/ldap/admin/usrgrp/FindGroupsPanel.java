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
* The FindGroupsPanel class is the container for the FindGroupsBean class.
* Those objects not initialized in the calling containers are initialized
* here.
*/
public class FindGroupsPanel implements ApplicationAdapterPlus, TaskActionListener
{
	protected UserTaskManager	m_utm	= null;
	protected UserTaskManager	parentUTM	= null;
	protected ServerNode 		serverNode = null;
	protected Hashtable			myHashtable		= null;		// Parent hashtable
	protected UserContext		user		= null;
	/**
	 * A single bean instance is shared for the whole life of the panel.
	 */
	protected FindGroupsBean	oBean		= new FindGroupsBean();
	protected String			AUIML_FILE_NAME	= "com.ibm.ldap.admin.usrgrp.Groups";
	protected String			AUIML_MAIN_PANEL = "Search";
	public boolean				tobeDestroyed	= false;

	public FindGroupsPanel()
	{
	}

	public FindGroupsPanel(ServerNode s)
	{
		serverNode = s;
	}

	/**
	* sets the parent UserTaskManager instance to pass to the new UTM instance
	*/
	public void setParentUTM(UserTaskManager utm)
	{
		parentUTM = utm;
	}

	public void actionPerformed(TaskActionEvent e)
	{
		String command = e.getActionCommand();

		// Both Cancel and Complete end the panel the same way.
		if (command.equalsIgnoreCase("Cancel"))
			destroy();
		else if (command.equalsIgnoreCase("Complete"))
			destroy();
	}

	/**
	* This method creates a UserTaskManager class for the AUIML file, adds
	* it to the DataBean, and sets up the various parameters used in converting
	* the AUIML file into an AUI panel.
	*
	* @see     FindGroupsBean
	* @see     UserTaskManager
	*/
	public void init()
	{
		// a connection opened by the bean itself must be closed on destroy
		if (serverNode == null)
			tobeDestroyed = true;
		try
		{
			// The task manager is attached to a parent manager when one was set, and otherwise to
			// the user context.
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
			/* add cancel */
			m_utm.addCancelListener(this);
			/* add commit    */
			m_utm.addCommitListener(this);

			try
			{
				// load must run before initBean, because it creates the vectors and resource
				// loaders that initBean uses.
				oBean.load();
				oBean.initBean();
			}
			catch (DMTException de)
			{
				// If setup fails, the task manager is discarded and the error panel is shown
				// instead of the panel.
				m_utm.dispose();
				ErrorPanel.callErrorPanel(user);

				return;
			}

			m_utm.invoke();
		}
		catch (TaskManagerException e)
		{
			IDSTrace.logError("Error in FindGroupsPanel.init " + e.getMessage());
		}
	}

	/**
	* Gets the user context.
	*
	* @return    the user context.
	* @see UserContext
	*/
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
		// Only a panel that owns its connection closes it. A shared server node stays open for the
		// caller.
		if (tobeDestroyed)
		{
			//  Remember to clean up the UI create when the window is
			//  destroyed.
			//
			if (oBean != null)
				oBean.destroyContext();

			m_utm	= null;
			user = null;
		}
	}
}
