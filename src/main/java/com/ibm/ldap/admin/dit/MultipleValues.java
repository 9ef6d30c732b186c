/*
 * Shows the editor for a multi-valued attribute. The setters store the attribute name, description
 * and values. init wraps the values in a MultipleValuesBean under the parent task manager, shows
 * it, and afterwards copies the bean's OK flag into boolOKButtonClick. Callers should read
 * getModAttrVal and getOKbuttonClick only after init has returned.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.admin.usrAdmin.MultipleValuesBean;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The dialog that edits the values of a multi-valued attribute. It works on a copy of the given
 * values; getModAttrVal gives the edited list and getOKbuttonClick tells whether OK closed it.
 */
public class MultipleValues implements ApplicationAdapterPlus {
	private UserContext uc;
	private UserTaskManager utmParent;
	private Hashtable myHashtable;
	private String strAttributeName;
	private String strAttributeDescription;
	private Vector vecValues = new Vector();
	/**
	 * Stays FALSE until init finishes. If an exception is thrown inside init, it stays FALSE and
	 * the exception is only logged.
	 */
	private Boolean boolOKButtonClick = Boolean.FALSE;
	private IDSStatusManager statman;
	private String strTaskName;

	public void setUserContext(UserContext u) { uc = u; }
	public UserContext getUserContext() { return uc; }
	public void setApplicationParms(Hashtable h) { myHashtable = h; }
	public Hashtable getApplicationParms() { return myHashtable; }
	public void setParentUTM(UserTaskManager u) { utmParent = u; }
	public void setAttrName(String name) { strAttributeName = name; }
	public void setAttrDesc(String desc) { strAttributeDescription = desc; }

	public void setSelectedAttral(Vector values) {
		// A null list becomes an empty vector. Otherwise the list is cloned shallowly, so the
		// caller's vector object is left unchanged while the element objects themselves are
		// shared.
		vecValues = values == null ? new Vector() : (Vector) values.clone();
	}

	public void setStatusInfo(IDSStatusManager statusManager, String taskName) {
		statman = statusManager;
		strTaskName = taskName;
	}

	public Vector getModAttrVal() { return vecValues; }
	public Boolean getOKbuttonClick() { return boolOKButtonClick; }

	public void init() {
		try {
			MultipleValuesBean bean = new MultipleValuesBean(vecValues);
			UserTaskManager utm = new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "MultipleValues",
					new DataBean[] {bean}, null, utmParent);
			bean.setUserTaskManager(utm);
			bean.setUserContext(uc);
			// The label is the name alone when the description is null or empty, and both
			// otherwise. For example, name cn with description Common name gives "cn (Common
			// name)".
			bean.setAttributeName(strAttributeDescription == null || strAttributeDescription.length() == 0
					? strAttributeName : strAttributeName + " (" + strAttributeDescription + ")");
			bean.load();
			utm.addTaskActionListener(bean);
			// The panel's own OK closes like the bean's OK button.
			utm.addCommitListener(e -> bean.OKButtonClicked = Boolean.TRUE);
			utm.invoke();
			// Read only after invoke returns, so it takes whatever value the bean holds at that
			// moment.
			boolOKButtonClick = bean.getOKButtonClicked();
		} catch (Exception e) {
			IDSTrace.logError("Error in MultipleValues.init " + e);
		}
	}

	public void destroy() {
		utmParent = null;
	}
}
