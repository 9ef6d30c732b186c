/*
 * Opens the language tag dialog for one attribute and collects its result. The caller sets the
 * user context, parent task manager, original table, attribute name and multi-valued flag, then
 * calls init. init builds a LanguageTagBean, wires it to a new UserTaskManager for the LanguageTag
 * task and invokes it, then reads the edited table and the OK flag back, which callers get through
 * getModHash and getOKbuttonClick.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

//  Language Tag Panel

public class LanguageTagPanel
{
	private Hashtable myHashtable;
	Boolean boolOKButtonClick;
	private UserTaskManager utmLanguageTags = null;
	private UserContext ucLanguageTags = null;
	private UserTaskManager utmParent = null;
	IDSStatusManager statman = null;
	private String strTaskName = null;
	private UtResourceLoader msgLoader = null;
	/**
	 * Edited table taken from the bean after the dialog; null until init succeeds.
	 */
	Hashtable tableHash;
    /**
     * Passed to the bean, which copies it, so it keeps the values from before the dialog.
     */
    Hashtable origHash;
    String strAttributeName = null;
    String strAttributeDescription = null;
    boolean isMultiValued;

	public void setApplicationParms(Hashtable myHashtable)
	{
		this.myHashtable = myHashtable;
	}

	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}
	public void setStatusInfo(IDSStatusManager statman,
							  String strTaskName) {
		this.statman = statman;
		this.strTaskName = strTaskName;
	}

	public void setUserContext(UserContext ucLanguageTags)
	{
		this.ucLanguageTags = ucLanguageTags;
	}
	public UserContext getUserContext()
	{
		return ucLanguageTags;
	}
	public void setParentUTM(UserTaskManager utmParent)
	{
		this.utmParent = utmParent;
	}
	public void setOKbuttonClick(Boolean boolOKButtonClick){
		this.boolOKButtonClick = boolOKButtonClick;
	}

	public Boolean getOKbuttonClick(){
		return boolOKButtonClick;
	}

	public void destroy(){
		utmLanguageTags = null;
	}
	public Hashtable getModHash()
	{
		return tableHash;
	}
	public void init() {
	// Needs ucLanguageTags set first for the locale; this call is outside the try, so a missing
	// context is not caught here.
	msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message",
										   ucLanguageTags.getLocale());
	String strAttrName = null;
	try {
		strAttrName = strAttributeName;
		LanguageTagBean LanguageTagBean = new LanguageTagBean();
		UserTaskManager utmLanguageTagBean =
		new UserTaskManager("com.ibm.ldap.admin.dit.dirEntry",
								"LanguageTag",
								 new DataBean [] {LanguageTagBean},
								 null, utmParent);
			// Registering the bean as listener routes Add, Remove and OK to its actionPerformed.
			utmLanguageTagBean.addTaskActionListener(LanguageTagBean);
			LanguageTagBean.setUserContext(ucLanguageTags);
			// The setters run in this order because setstrAttrName calls the task manager, and
			// initBean reads the user context and counts the table copied by setTableHash.
			LanguageTagBean.setUserTaskManager(utmLanguageTagBean);
			LanguageTagBean.setUT(msgLoader);
			LanguageTagBean.setStatusInfo(statman, strTaskName);
			LanguageTagBean.setTableHash(origHash);
			LanguageTagBean.setstrAttrName(strAttrName);
			LanguageTagBean.setIsMultiValued(isMultiValued);
			LanguageTagBean.load();
			LanguageTagBean.initBean();
			utmLanguageTagBean.invoke();
			// Read once invoke returns; any failure above skips these lines, leaving tableHash and
			// the OK flag as they were.
			tableHash  = LanguageTagBean.getModHash();
			boolOKButtonClick = LanguageTagBean.getOKButtonClicked();


		} catch (TaskDefinitionException tde)
		{
			IDSTrace.logError("Error in LanguageTagPanel.init " + tde.getMessage());
		} catch (TaskManagerException tme)
		{
			IDSTrace.logError("Error in LanguageTagPanel.init " + tme.getMessage());
		} catch (Exception e)
		{
			// Any other exception, such as a null origHash rejected by setTableHash, is logged the
			// same way.
			IDSTrace.logError("Error in LanguageTagPanel.init " + e.getMessage());
		}
	}
	public String getStrAttributeName()
	{
		return this.strAttributeName;

	}
	public Hashtable getOrigHash()
	{
		return this.origHash;

	}
	public void setStrAttributeName(String strAttributeName)
	{
		this.strAttributeName = strAttributeName;

	}
	public void setOrigHash(Hashtable origHash)
	{
		this.origHash = origHash;

	}

	public String getStrAttributeDescription()
	{
		return this.strAttributeDescription;

	}

	public void setStrAttributeDescription(String strAttributeDescription)
	{
		this.strAttributeDescription = strAttributeDescription;

	}

	public boolean isMultiValued() {
		return isMultiValued;
	}

	public void setIsMultiValued(boolean isMultiValued) {
		this.isMultiValued = isMultiValued;
	}
}
