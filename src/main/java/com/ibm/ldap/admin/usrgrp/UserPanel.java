/*
 * Builds the AddUser wizard, or the single Edit panel when setIsEdit(true) was called, around one
 * UserBean. init first fixes ownership of the connection: tobeDestroyed becomes true only when no
 * server node was given. It then creates the task manager, making the bean the state machine in
 * wizard mode. After registering listeners, it passes the bean every value the setters collected:
 * mode flags, realm object, vectors of user DNs and RDNs, user DN and selected realm. Cancel and
 * Complete call destroy, which does nothing unless tobeDestroyed is set. All setters must run
 * before init.
 */
package com.ibm.ldap.admin.usrgrp;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.usrAdmin.RealmObject;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

/*
* The UserPanel class is the container for the UserBean class: a wizard (realm, then the template's
* tabs and the groups) that adds a user, or one panel that edits or copies the user setUserDN names.
*/
public class UserPanel implements ApplicationAdapterPlus, TaskActionListener
{
	protected UserTaskManager	m_utm	= null;
	protected UserTaskManager	parentUTM	= null;
	protected ServerNode 		serverNode = null;
	protected Hashtable			myHashtable		= null;
	protected UserContext		user		= null;
	protected UserBean			oBean		= new UserBean();
	protected String			AUIML_FILE_NAME	= "com.ibm.ldap.admin.usrgrp.Users";
	protected String			AUIML_MAIN_PANEL = "AddUser";
	/**
	 * Set by init only when there is no server node; being public, code outside the class can also
	 * change it and so decide whether destroy does anything.
	 */
	public boolean				tobeDestroyed	= false;
	private boolean				boolManage = false;
	private boolean				boolEdit = false;
	private boolean				boolCopy = false;
	private RealmObject			realmObject = null;
	private Vector				vecUsersDN = null;
	private Vector				vecUsersRDn = null;
	/**
	 * Starts as an empty string, so the bean receives that rather than null when setUserDN is
	 * never called.
	 */
	private String				strUserDN = "";
	private String				strSelectedRealm = "";

	public UserPanel()
	{
	}

	/**
	 * A node given here keeps tobeDestroyed false in init, so destroy leaves this node's
	 * connection alone.
	 */
	public UserPanel(ServerNode s)
	{
		serverNode = s;
	}

	public void setParentUTM(UserTaskManager utm)
	{
		parentUTM = utm;
	}

	/**
	 * Writes the same field as setUserContext; whichever of the two runs last before init decides
	 * the context used.
	 */
	public void setParentUC(UserContext uc)
	{
		user = uc;
	}

	public void setIsManage(boolean b)
	{
		boolManage = b;
	}

	public void setIsEdit(boolean b)
	{
		boolEdit = b;
	}

	public void setIsCopy(boolean b)
	{
		boolCopy = b;
	}

	public void setSelectedRealm(String realm)
	{
		strSelectedRealm = realm;
	}

	public void setRealmObject(RealmObject ro)
	{
		realmObject = ro;
	}

	public void setVecUsersDN(Vector v)
	{
		vecUsersDN = v;
	}

	public void setVecUsersRDn(Vector v)
	{
		vecUsersRDn = v;
	}

	public void setUserDN(String dn)
	{
		strUserDN = dn;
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
		// edit and copy show the user on one panel; add is a wizard
		if (boolEdit)
			AUIML_MAIN_PANEL = "Edit";
		// The task manager is opened under the parent task when one was set, otherwise for the
		// user context.
		try
		{
			if (parentUTM == null)
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, user);
			else
				m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL, new DataBean[] { oBean },
											null, parentUTM);

			// The state machine is set whenever boolEdit is false, including a copy that is not
			// also flagged as edit, so such a copy runs as the wizard.
			if (!boolEdit)
				m_utm.setStateMachine(oBean);
			m_utm.addTaskActionListener(oBean);
			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);

			// Each value goes to the bean as the panel holds it, so an unset realmObject or vector
			// reaches the bean as null.
			oBean.setUTM(m_utm);
			oBean.setUC(user);
			oBean.setApplicationParms(myHashtable);
			oBean.setServerNode(serverNode);
			oBean.setBoolManageUser(boolManage);
			oBean.setIsEdit(boolEdit);
			oBean.setIsCopy(boolCopy);
			oBean.setRealmObject(realmObject);
			oBean.setVecUsersDN(vecUsersDN);
			oBean.setVecUsersRDn(vecUsersRDn);
			oBean.setUserDN(strUserDN);
			oBean.setSelectedRealm(strSelectedRealm);

			try
			{
				// A DMTException from load or initBean disposes the task manager, shows the error
				// message and skips invoke.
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
			// Only logged; the user sees no message for a task manager failure.
			IDSTrace.logError("Error in UserPanel.init " + e.getMessage());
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
	 * With tobeDestroyed false nothing is cleared, so the panel keeps m_utm and user after Cancel
	 * or Complete.
	 */
	public void destroy()
	{
		// UserBean.destroyContext closes the server node's connection, so only one the bean opened
		// itself; a caller's server node stays open.
		if (tobeDestroyed)
		{
			if (oBean != null)
				oBean.destroyContext();

			m_utm	= null;
			user = null;
		}
	}
}
