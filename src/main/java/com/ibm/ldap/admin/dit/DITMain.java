package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.DMTException;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

/**
 * The directory tree task. Started from the console it browses the suffixes; setBrowse makes it
 * the dialog that picks a DN, and forSearch + setSearchInfo make it the search results dialog.
 */
public class DITMain implements ApplicationAdapterPlus {
	private UserContext uc;
	private Hashtable myHashtable;
	private UserTaskManager parentUTM;
	private UserTaskManager dit_utm;
	private ServerNode serverNode;
	private Name startDn;
	private boolean browseFlag = false;
	private boolean searchFlag = false;
	private LdapContext searchCtx;
	private SearchControls constraints;
	private Vector vecBase;
	private String strFilter;
	private DITBean bean;

	public void setUserContext(UserContext u) {
		uc = u;
	}

	public UserContext getUserContext() {
		return uc;
	}

	public void setApplicationParms(Hashtable h) {
		myHashtable = h;
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/** Opens the tree as a dialog of parent that returns the chosen DN (getSelected). */
	public void setBrowse(UserTaskManager parent, ServerNode sn, Name start) {
		parentUTM = parent;
		serverNode = sn;
		startDn = start;
		browseFlag = true;
	}

	/** Opens the tree as the results dialog of a search run on ctx. */
	public void forSearch(UserTaskManager parent, UserContext u, ServerNode sn, boolean browse, LdapContext ctx) {
		parentUTM = parent;
		uc = u;
		serverNode = sn;
		// With browse true, the results dialog also acts as a DN picker.
		browseFlag = browse;
		searchCtx = ctx;
		searchFlag = true;
	}

	public void setSearchInfo(SearchControls c, Vector bases, String filter, Hashtable appParms) {
		constraints = c;
		vecBase = bases;
		strFilter = filter;
		myHashtable = appParms;
	}

	/**
	 * Returns null until init has created the bean.
	 */
	public Name getSelected() {
		return bean == null ? null : bean.getSelected();
	}

	public void init() {
		try {
			bean = new DITBean();
			bean.setUC(uc);
			bean.setApplicationParms(myHashtable);
			// myHashtable must be set, directly or through setSearchInfo, before init. Otherwise
			// the failure is only logged.
			bean.setTaskName((String) myHashtable.get("task-name"));
			bean.setServerNode(serverNode);
			bean.setBrowseFlag(browseFlag);
			if (searchFlag) {
				bean.setSearchCtx(searchCtx);
				bean.setSearchInfo(constraints, vecBase, strFilter);
				dit_utm = new UserTaskManager("com.ibm.ldap.admin.dit.search", "Results",
						new DataBean[] {bean}, null, parentUTM);
			} else {
				if (browseFlag) {
					bean.setParentUTM(parentUTM);
					bean.setNameDn(startDn);
				}
				dit_utm = parentUTM != null
						? new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "Main", new DataBean[] {bean}, null, parentUTM)
						: new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "Main", new DataBean[] {bean}, null, uc);
			}
			bean.setUTM(dit_utm);
			// Only a non-search dialog with a parent hides the search controls.
			if (parentUTM != null && !searchFlag)
				bean.callShowSearchHide();
			try {
				bean.initBean();
			} catch (DMTException e) {
				// The task is closed unshown, and the finally block below still runs.
				dit_utm.dispose();
				return;
			}
			dit_utm.addTaskActionListener(bean);
			dit_utm.invoke();
		} catch (Exception e) {
			IDSTrace.logError("Error in DITMain.init " + e);
		} finally {
			// A tree opened without a server node logged on by itself and owns that connection.
			if (serverNode == null && bean != null)
				bean.destroyContext();
		}
	}

	/**
	 * The connection is already released in init's finally block.
	 */
	public void destroy() {
		dit_utm = null;
	}
}
