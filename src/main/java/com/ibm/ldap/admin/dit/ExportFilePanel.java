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

/*
 * Panel that shows the export task for a row of an entry.
 */
public class ExportFilePanel implements ApplicationAdapterPlus {

	private IDSStatusManager statman;
	private String strTaskName;
	private UserTaskManager m_userTaskManager;
	private UserTaskManager parentUTM;

	private UserContext user = null;
	private Hashtable myHashtable;
	protected Vector vecBinaryValues = null;
	protected int indexOfRow;
	protected ExportBean dataBean;

	private final static String MYAUIML = "com.ibm.ldap.admin.dit.export";
	private final static String MYDATAGROUP = "Panel1";
	private final static String TAG = "CUSTOMHTML";

	public ExportFilePanel(int indexOfRow) {
		this.indexOfRow = indexOfRow;
	}

	/**
	 * setter method for user context
	 */
	public void setUserContext(UserContext u) {
		this.user = u;
	}

	/**
	 * getter method for user context
	 */
	public UserContext getUserContext() {
		return user;
	}

	/**
	 * setter method for parent UTM
	 */
	public void setParentUTM(UserTaskManager u) {
		this.parentUTM = u;
	}

	/**
	 * this method is used to set up values for vecBinaryValues should be called before init method
	 */
	public void setVecBinaryValues(Vector v) {
		vecBinaryValues = v;
	}

	/**
	 * setter method for status information
	 */
	public void setStatusInfo(IDSStatusManager statman, String strTaskName) {
		this.statman = statman;
		this.strTaskName = strTaskName;
	}

	/*
	 * Unregisters the bean and clears the user context and task manager.
	 */
	public void destroy() {
		// destroy expects init to have run first. Otherwise dataBean is null and this call throws.
		ExportBean.removeBean(dataBean.hashCode());
		user = null;
		m_userTaskManager = null;
	}

	/*
	 * Creates and registers the bean, then builds and invokes the task manager.
	 */
	public void init() {
		dataBean = new ExportBean(indexOfRow);
		// The bean is loaded and registered under its hash code before the task manager is built,
		// so the custom HTML element manager can look it up.
		dataBean.load();
		ExportBean.addBean(dataBean.hashCode(), dataBean);

		try {
			ExportBean mypanel = dataBean;
			Properties myProperties = new Properties();
			// The bean is also passed as the element manager of the custom HTML tag in the export
			// definition.
			myProperties.put(TAG + ".ELEMENTMANAGER", mypanel);
			m_userTaskManager =
				new UserTaskManager(
					MYAUIML,
					myProperties,
					MYDATAGROUP,
					new DataBean[] {
						dataBean },
					null,
					parentUTM);

			dataBean.setUC(user);
			dataBean.setUTM(m_userTaskManager);
			// vecBinaryValues has to be set with setVecBinaryValues before init, because it is
			// passed on to the bean here.
			dataBean.setVecBinaryValues(vecBinaryValues);
			dataBean.setStatusInfo(statman, strTaskName);

			m_userTaskManager.invoke();
		} catch (TaskManagerException tme) {
			IDSTrace.logError("Error in ExportFilePanel.init " + tme);
		} catch (Exception e) {
			IDSTrace.logError("Error in ExportFilePanel.init " + e);
		}
	}
	public void setApplicationParms(Hashtable h) {
		myHashtable = h;
	}

	public Hashtable getApplicationParms() {
		return myHashtable;
	}
}
