package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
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

import javax.naming.Name;

/**
 * <p>
 * Search main task form manager.
 */
public class Search implements ApplicationAdapterPlus, TaskActionListener
{
	private ServerNode serverNode;

	private ObjectNode objectNode;

	private Hashtable myHashtable;

	private boolean browseFlag = false;

	private Name selName;

	private boolean filterFlag = false;

	private String strFilter;

	UserTaskManager search_utm;

	UserContext search_uc;

	UserTaskManager dit_utm;

	private boolean toBeDestroyed = false;

	private SearchBean searchBean = null;

	public void setApplicationParms(Hashtable hash)
	{
		myHashtable = hash;
	}

	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	public void setUserContext(UserContext uc)
	{
		search_uc = uc;
	}

	public UserContext getUserContext()
	{
		return search_uc;
	}

	public void setServerNode(ServerNode sn)
	{
		serverNode = sn;
	}

	public void setObjectNode(ObjectNode on)
	{
		objectNode = on;
	}

	public void destroy()
	{
		if (toBeDestroyed) {
			search_utm = null;
			if (searchBean != null) {
				searchBean.destroyContext();
			}
		}
	}

	public void setParentUTM(UserTaskManager parentUTM)
	{
		dit_utm = parentUTM;
	}

	public UserTaskManager getParentUTM()
	{
		return dit_utm;
	}

	public void init()
	{
		// If server node is NULL when incoming
		// then we need to delete all created dataBeans
		// for this task.
		if (serverNode == null) {
			// A task opened without a server node owns its bean's context and has to release it
			// when it is destroyed.
			toBeDestroyed = true;
		}

		try {
			searchBean = new SearchBean();
			searchBean.setServerNode(serverNode);
			searchBean.setObjectNode(objectNode);
			searchBean.setUC(search_uc);
			searchBean.setApplicationParms(myHashtable);
			// Assumes the application parameters were set first; a null table makes this throw,
			// and the general catch below only logs it.
			searchBean.setTaskName((String) myHashtable.get("task-name"));

			// With a server node, the task manager is created under dit_utm; filterFlag chooses
			// whether it opens on the Search panel or on Main.
			if (serverNode != null)
				// when serverNode is not NUll, the search dialog will
				// always inherit its user contex from dit_utm
			{
				if (!filterFlag) {
					search_utm = new UserTaskManager(
							"com.ibm.ldap.admin.dit.search", "Main",
							new DataBean[] { searchBean }, null, dit_utm);
				} else {
					search_utm = new UserTaskManager(
							"com.ibm.ldap.admin.dit.search", "Search",
							new DataBean[] { searchBean }, null, dit_utm);
					searchBean.setFilterFlag();
				}
			} else
			// The search dialog will always inherit its user context from
			// search_uc
			{
				// the filter menu will never be used when serverNode is NULL
				search_utm = new UserTaskManager(
						"com.ibm.ldap.admin.dit.search", "Main",
						new DataBean[] { searchBean }, null, search_uc);
				// Browse mode is only used with a server node, so it is switched off here.
				browseFlag = false;
			}

			searchBean.setBrowseFlag(browseFlag);
			searchBean.setUTM(search_utm);
			searchBean.setManCond(strFilter);
			searchBean.load();
			try {
				// When the bean cannot start, an error panel is shown only without a parent task,
				// and the task manager is disposed so no empty dialog remains.
				searchBean.initBean();
			} catch (DMTException e) {
				if (serverNode == null) {
					ErrorPanel.callErrorPanel(search_uc);
				}
				search_utm.dispose();
				return;
			}

			// listen to Any Action happenings
			search_utm.addTaskActionListener(searchBean);
			search_utm.addCancelListener(searchBean);
			// This object also listens for cancel, so it can destroy the bean's context through
			// actionPerformed.
			search_utm.addCancelListener(this);
			// The filter and selection are read right after invoke returns; they come from
			// whatever state the bean is in at that point.
			search_utm.invoke();
			strFilter = searchBean.getFilter();
			if (browseFlag) {
				selName = searchBean.getSelected();
				// A browse dialog is disposed once its selection has been read; a non-browse
				// dialog is left to its cancel handling.
				search_utm.dispose(); // Clean up memory.
			}
		} catch (TaskManagerException tme) {
			IDSTrace.logError("Error in Search.init " + tme);
		} catch (Exception e) {
			IDSTrace.logError("Error in Search.init " + e.getMessage());
		}
	}

	/**
	 * <p>
	 * Sets the Browse Flag to indicate if this invocation for SearchBean is for
	 * Browse or not.
	 * 
	 * @param boolean
	 *            browseFlag
	 */
	public void setBrowseFlag(boolean flag)
	{
		browseFlag = flag;
	}

	/**
	 * <p>
	 * Returns the selected Name of the objects selected.
	 * 
	 * @return Name selName
	 */
	public Name getSelected()
	{
		return selName;
	}

	/**
	 * <p>
	 * Sets the Filter Flag to indicate if this invocation for searchBean must be
	 * displaying the Search/Filters Panel first or not.
	 * 
	 * @param boolean
	 *            filterFlag
	 */
	public void setFilterFlag(boolean flag)
	{
		filterFlag = flag;
	}

	/**
	 * <p>
	 * Returns the current Search Manageability Filter.
	 * 
	 * @return String filter
	 */
	public String getFilter()
	{
		return strFilter;
	}

	/**
	 * <p>
	 * Sets the current Search Manageability Filter to filter.
	 * 
	 * @param String
	 *            filter
	 */
	public void setFilter(String filter)
	{
		strFilter = filter;
	}

	/* Task action event handler (used for cancel) */
	public void actionPerformed(TaskActionEvent te)
	{
		String name = te.getActionCommand();

		if (name.compareToIgnoreCase("Cancel") == 0) {
			destroy();
		}

		return;
	}
}
