/*
 * Opens the language-tag binary data dialog and hands back what the user did there. Callers set
 * the attribute name and description, user context, parent task manager, status info, original tag
 * map and multiple flag, and then call init. init builds a LangTagBinaryDataBean and a
 * UserTaskManager for the LanguageTagBinaryData task under the parent, wires them together,
 * prepares the bean and invokes the dialog. Afterwards getModHash and getOKbuttonClick return the
 * bean's edited map and confirm flag; any exception along the way is logged rather than thrown.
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

public class LangTagBinaryDataPanel implements ApplicationAdapterPlus 
{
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
	 * The edited tag map taken from the bean after the dialog; it is null until init has run.
	 */
	private Hashtable hashModHash;
	private Hashtable myHash;
	
	public void setUserContext(UserContext uc)
	{
		ucBinaryData=uc;
	}
	
	public UserContext getUserContext()
	{
		return ucBinaryData;
	}

	public void setParentUTM (UserTaskManager utm)
	{
		utmParent=utm;
	}

	public void setStatusInfo(IDSStatusManager st, String task)
	{
		statman=st;
		strTaskName=task;
	}

	public void setSelectedAttral(Vector selAttrVal)
	{
		vecSelectedAttrVal = selAttrVal;
	}

	public void setAttrName(String AttrName)
	{
		this.strAttributeName = AttrName;			// Getting the 'strKey' to initialise BinaryData with the attribute name
	}

	public void setAttrDesc(String AttrDesc)
	{
		this.strAttributeDescription = AttrDesc;		// Getting the attribute description
	}

	public String getModAttrVal()
	{
		return strModAttrVal;
	}

	public void setOKbuttonClick(Boolean OK_OR_Cancel_Button_Clicked)
	{
		this.boolOKButtonClick = OK_OR_Cancel_Button_Clicked;
	}

	public Boolean getOKbuttonClick()
	{
		return boolOKButtonClick;
	}
	public void setVecBinaryValues(Vector pBinaryValues)
	{
		this.vecBinaryValues = pBinaryValues;
	}
	public void setMultiple(Boolean Multiple)
	{
		this.boolMultiple = Multiple;
	}
	public void setOrigHash(Hashtable myHash)
	{
		this.myHash = myHash;
	}
	
	public Hashtable getModHash()
	{
		return hashModHash;
	}
	
	public void destroy(){ utmBinaryData = null; }

	public void init()
	{
		try
		{
			Object o = null;
			LangTagBinaryDataBean BinaryDataBean = new LangTagBinaryDataBean(strAttributeName,  strAttributeDescription); // Pass the attribute name & description
			// The bean is this task's only data bean, and the caller's manager is its parent.
			UserTaskManager tmBinaryData = new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry", "LanguageTagBinaryData", new DataBean[]{ BinaryDataBean }, null, utmParent);
			// Registering the bean as listener routes the Import, Export and Delete presses to its
			// actionPerformed.
			tmBinaryData.addTaskActionListener(BinaryDataBean);	
			BinaryDataBean.setUserContext( ucBinaryData ); 	// Pass the user context
			BinaryDataBean.setUserTaskManager( tmBinaryData );
			BinaryDataBean.setStatusInfo(statman, strTaskName);
			// setOrigHash reads the locale, so the user context has to be set before it.
			BinaryDataBean.setOrigHash((myHash));
			// setMultiple must come before load, which unboxes the flag.
			BinaryDataBean.setMultiple(boolMultiple);
			BinaryDataBean.load();
			// initBean counts the rows and builds the table once the resource bundles are loaded.
			BinaryDataBean.initBean();
			tmBinaryData.invoke();	
			// Read after invoke returns; the value Vectors of this map are the same objects as
			// those in the map passed to setOrigHash.
			hashModHash = BinaryDataBean.getModifiedHash();
			boolOKButtonClick = BinaryDataBean.getOKButtonClicked();
		}   

		 catch( TaskDefinitionException tde )
		{
			IDSTrace.logError("Error in BinaryData.init " + tde );
		}
		catch( TaskManagerException tme )
		{
			IDSTrace.logError("Error in BinaryData.init " + tme );
		}	
		catch( Exception e )
		{
			IDSTrace.logError("Error in BinaryData.init " + e );
			e.printStackTrace();
		}	
	}

	public void setApplicationParms(Hashtable applicationParms) 
	{
		myHashtable = applicationParms;
	}
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}



}
