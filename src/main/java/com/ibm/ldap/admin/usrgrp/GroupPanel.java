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
* The GroupPanel class is the container for the GroupBean class: a wizard (name and realm, then the
* members) that adds a group, or one panel that edits or copies the group setGroupObject names.
*/
public class GroupPanel implements ApplicationAdapterPlus, TaskActionListener
{
	protected UserTaskManager	m_utm	= null;
	protected UserTaskManager	parentUTM	= null;
	protected ServerNode 		serverNode = null;
	protected Hashtable			myHashtable		= null;
	protected UserContext		user		= null;
	protected GroupBean			oBean		= new GroupBean();
	protected String			AUIML_FILE_NAME	= "com.ibm.ldap.admin.usrgrp.Groups";
	/**
	 * The panel the task opens with; init switches it to Edit whenever a group object is set.
	 */
	protected String			AUIML_MAIN_PANEL = "AddGroup";
	private GroupObject			groupObject = null;
	private String				strRealmDN = null;
	private boolean				copyFlag = false;

	public GroupPanel()
	{
	}

	public void setParentUTM(UserTaskManager utm)
	{
		parentUTM = utm;
	}

	public void setServerNode(ServerNode s)
	{
		serverNode = s;
	}

	public void setGroupObject(GroupObject go)
	{
		groupObject = go;
	}

	public void setRealmDN(String dn)
	{
		strRealmDN = dn;
	}

	public void setCopyFlag(boolean b)
	{
		copyFlag = b;
	}

	/**
	 * Cancel and Complete both end the task through destroy. Every other command is left to the
	 * bean, which is registered as a listener too.
	 */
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
		// edit and copy show the group on one panel; add is a wizard
		if (groupObject != null)
			AUIML_MAIN_PANEL = "Edit";
		try
		{
			// Without a parent task manager the task is built on the user context. With one, it is
			// built on the parent.
			if (parentUTM == null)
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, user);
			else
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, parentUTM);

			// Only the add wizard gets the bean as its state machine and a prefix. Edit and copy
			// run on the single Edit panel.
			if (groupObject == null)
			{
				m_utm.setStateMachine(oBean);
				oBean.setPrefix();
			}
			// The bean and this panel both listen. This panel reacts only to Cancel and Complete.
			m_utm.addTaskActionListener(oBean);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);

			// Every setting is handed over before load() and initBean() run.
			oBean.setUTM(m_utm);
			oBean.setUC(user);
			oBean.setApplicationParms(myHashtable);
			oBean.setServerNode(serverNode);
			oBean.setGroupObject(groupObject);
			oBean.setRealmDN(strRealmDN);
			oBean.setCopyFlag(copyFlag);
			// started on its own, the task reports the success of an empty group itself
			oBean.setManageFlag(parentUTM != null);

			try
			{
				// A DMTException here drops the task before it is shown and reports that it cannot
				// start. The outer TaskManagerException catch never sees it.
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
			// A task manager that cannot be built is only logged; no error panel is shown.
			IDSTrace.logError("Error in GroupPanel.init " + e.getMessage());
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
	* GroupBean.destroyContext closes only a connection the bean opened itself.
	*/
	public void destroy()
	{
		if (oBean != null)
			oBean.destroyContext();

		// Dropping the references releases this panel's hold on the task and user context.
		m_utm	= null;
		user = null;
	}
}
