/*
 * Opens the BinaryData panel for one attribute's binary values and collects what the user did
 * there. The caller sets the attribute name and description, the binary values, the multiple flag,
 * the status manager and task name, and the parent task manager before calling init. init builds a
 * BinaryDataBean from these values, runs it in its own UserTaskManager, and afterwards copies the
 * bean's modified value and OK-click flag into fields that the getters return.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;
import java.util.Vector;

public class BinaryData implements ApplicationAdapterPlus {

	private String strAttributeName = null;
	private String strAttributeDescription = null;
	private String strModAttrName = null;
	private String strModAttrVal = null;
	private Vector vecSelectedAttrVal = null;
	private Vector modAttrVals;
	private Hashtable modHashtable = null;
	private Boolean boolOKButtonClick;
	private Hashtable myHashtable;
	private Vector vecBinaryValues = null;
	private Boolean boolMultiple;
	private String strTaskName;

	private IDSStatusManager statman;
	private UserTaskManager utmBinaryData;
	private UserContext ucBinaryData;
	private UserTaskManager utmParent;


       	/**
       	 * This context is passed to the BinaryDataBean in init.
       	 */
       	public void setUserContext(UserContext u) {
                this.ucBinaryData = u;
	}

	public UserContext getUserContext() {
                return ucBinaryData;
	}

        /**
         * utmParent becomes the parent of the task manager that init creates.
         */
        public void setParentUTM(UserTaskManager u) {
                this.utmParent = u;
        }

	/**
	 * Both values are passed unchanged to the BinaryDataBean so that it can report status under
	 * this task name.
	 */
	public void setStatusInfo(IDSStatusManager statusManager, String taskName)
	{
		statman = statusManager;
		strTaskName = taskName;
	}

	public void setSelectedAttral (Vector vecSelectedAttrVal)
	{
		this.vecSelectedAttrVal = vecSelectedAttrVal;
	}

	public void setAttrName(String strName)
	{
		this.strAttributeName = strName;
	}

	public void setAttrDesc(String strName)
	{
		this.strAttributeDescription = strName;
	}

	/**
	 * Holds the bean's modified value as read at the end of the last init; it stays null if init
	 * never got that far.
	 */
	public String getModAttrVal()
	{
		return strModAttrVal;
	}

	/**
	 * init overwrites this value with the bean's OK-click result, so a value set here only lasts
	 * until the next successful init.
	 */
	public void setOKbuttonClick(Boolean bVal)
	{
		boolOKButtonClick = bVal;
	}

	public Boolean getOKbuttonClick()
	{
		return boolOKButtonClick;
	}

	public void setVecBinaryValues(Vector vecBinaryValues)
	{
		this.vecBinaryValues = vecBinaryValues;
	}

        /**
         * Passed to the bean in init together with the binary values.
         */
        public void setMultiple(Boolean bVal)
        {
                boolMultiple = bVal;
        }


	public void destroy() {
                utmBinaryData = null;
        }
  	/**
  	 * Each call builds a new bean and task manager, so nothing from a previous run is reused.
  	 */
  	public void init() {
     		try {

			String tempName = strAttributeName;

                        BinaryDataBean binDataBean = new BinaryDataBean(strAttributeName, strAttributeDescription );
			UserTaskManager utmBinData = new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "BinaryData", new DataBean[] {binDataBean}, (String)null, utmParent);

			// The bean is registered as action listener and receives its context, manager and
			// inputs before load and invoke.
			utmBinData.addTaskActionListener (binDataBean);
			binDataBean.setUserContext (ucBinaryData);
			binDataBean.setUserTaskManager (utmBinData); 
			binDataBean.setStatusInfo(statman, strTaskName);

                        binDataBean.setVecBinaryValues(vecBinaryValues);
			binDataBean.setMultiple(boolMultiple);
                        binDataBean.load();
 			utmBinData.invoke();

                        // Both results are read from the bean as it stands when invoke returns.
                        strModAttrVal = binDataBean.getModAttrValue(); 
			boolOKButtonClick = binDataBean.getOKButtonClicked();

     		}

		catch (TaskDefinitionException ex) {
                        IDSTrace.logError("Error in BinaryData.init "+ex);
                }


     		catch (TaskManagerException ex) {
                        IDSTrace.logError("Error in BinaryData.init "+ex);
                }

	  	catch (Exception ex) {
                        IDSTrace.logError("Error in BinaryData.init "+ex);
                }

	 }

        public void setApplicationParms(Hashtable h) {
                this.myHashtable = h;
        }

        public Hashtable getApplicationParms() {
                return this.myHashtable;
        }

}
