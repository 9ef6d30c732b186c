package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This panel displays the edit ACL panel
 *
 */
public class EditAclDetailsPanel implements ApplicationAdapterPlus {
	/**
	 * The task panel.
	 */
	UserTaskManager utm;

	/**
	 * The user context
	 */
	UserContext uc;
	AclEntryInfo selected;
	Vector attrVector;
	String title;
	UserTaskManager pUTM;
	Hashtable myHashtable;
	ObjectNode objectNode;
	boolean isViewOnly = false;
	boolean isFilterShown = false;
	boolean returnCode = false;
	ServerNode serverNode = null;
	private boolean isSysResSupported = false;

	public EditAclDetailsPanel(AclEntryInfo s, Vector attrs, String title) {
		selected = s;
		attrVector = attrs;
		this.title = title;
	}

	/**
	 * Sets the user context
	 * @param uc the user context
	 */
	public void setUserContext(UserContext uc) {
		this.uc = uc;
	}

	/**
	 * Gets the user context
	 * @return the user context
	 */
	public UserContext getUserContext() {
		return uc;
	}

	/**
     * Receives list of parms from application that invoked this panel
     * @param h the hashtable containing parms
     *
     */
	public void setApplicationParms(Hashtable h) {
		myHashtable = h;
	}

	/**
     * Gets the parms being used by the panel
     * @return hashtable of parms
     *
     */
	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/**
     * Receives the taskmanager for the controlling panel
     *
     */
	public void setParentUTM(UserTaskManager u) {
		pUTM = u;
	}

	public void setSysResSupported(boolean b) {
		isSysResSupported = b;
	}

	public void setEntryDN(ObjectNode objectNode) {
		this.objectNode = objectNode;
	}

	public void isViewOnly(boolean b) {
		isViewOnly = b;
	}

	public void isFilterShown(boolean b) {
		isFilterShown = b;
	}

	public void destroy() {
		utm = null;
		uc = null;
	}

	/**
     * Loads and displays the taskmanager
     *
     */
	public void init() {
		try {
			// Set acl variables

			EditAclDetailsBean entryBean =
				new EditAclDetailsBean(selected, attrVector);

			// Edit and view mode use different task definitions from the same AUIML, and the same
			// id has to be given later for the caption.
			if (!(isViewOnly)) {
				utm =
					new UserTaskManager(
					"com.ibm.ldap.admin.dit.aclEntry",
					"editACLDetails",
					new DataBean[] { entryBean },
					null,
					pUTM);
			} else {
				utm =
					new UserTaskManager(
						"com.ibm.ldap.admin.dit.aclEntry",
						"viewACLDetails",
						new DataBean[] { entryBean },
						null,
						pUTM);
			}
			// The bean's setters run after the task manager is created because the bean needs that
			// manager. They all must finish before load and invoke.
			entryBean.setSysResSupported(isSysResSupported);
			entryBean.setServerNode(serverNode);
			entryBean.setApplicationParms(myHashtable);
			entryBean.setUserContext(uc);
			entryBean.setUserTaskManager(utm);
			entryBean.isViewOnly(isViewOnly);

			// The caption adds the ACL subject DN and the entry DN to the title. Because title is
			// reassigned, calling init twice would add the suffix twice.
			title = title + ": " + selected.getDN() + "," + objectNode.getName().toString();

			if (!(isViewOnly)) {
				utm.setCaptionText("editACLDetails", title);
			} else {
				utm.setCaptionText("viewACLDetails", title);
			}

			// In edit mode, show the filter group only when requested
			if (!(isViewOnly)) {
				if (isFilterShown) {
					// When the filter group is shown its field becomes mandatory, and the bean is
					// told so that it handles the filter.
					utm.setMandatory("ObjectFilter", true);
					utm.setShown("FilterGroup", true);
					entryBean.setFilter(true);
				} else {
					utm.setShown("FilterGroup", false);
				}
			}
			entryBean.load();
			utm.addTaskActionListener(entryBean);
			utm.addCommitListener(entryBean);
			utm.invoke();
			// invoke is expected to return after the dialog closes, so the return code is read
			// only at that point. Any exception leaves it false.
			returnCode = entryBean.getReturnCode();
		} catch (Exception e) {
			IDSTrace.logError("Error in EditAclDetailsPanel " + e);
		}
	} // end of init()

	public boolean getReturnCode() {
		return returnCode;
	}

	public void setServerNode(ServerNode serverNode) {
		this.serverNode = serverNode;
	}

}
