/*
 * Backs a dialog that edits the values of one multi-valued attribute. A table lists the current
 * values, Add appends the text typed in the Attribute field, Remove drops the selected value, and
 * OK records the click and closes the dialog. The vector passed to the constructor is used
 * directly, so additions and removals show up in the caller's vector. load removes empty strings
 * and builds strVal, a newline-joined string that each change keeps in step, and the caller reads
 * it through getModAttrValue. setUserTaskManager and setAttributeName must be called before load,
 * which sets the caption through the task manager.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Vector;

public class MultipleValuesBean implements DataBean, TaskActionListener{
	
	protected UserTaskManager utmMultipleValuesBean = null;
	protected UserContext ucMultipleValuesBean = null;
	private ItemDescriptor[] idMulAttrTable;
	private ColumnDescriptor[] cdMulAttrTableStructure;
	private int[] iMulAttrTableSelection;
	private Vector tableVec = new Vector(10,5) ;
  	private String strAttributeID;
  	private String strAttributeDescription;
	private String strOperatedValue;
	/**
	 * Each value followed by a newline: values a and b give "a\nb\n". Add appends to it, and
	 * Remove rebuilds it from the list.
	 */
	public StringBuffer strVal = new StringBuffer();
	/**
	 * Becomes true only when OK is pressed, so a caller can check it after the dialog closes.
	 */
	public Boolean OKButtonClicked = new Boolean("false");
	
	/**
	 * Number of table rows; load sets it from the filtered list, and Add and Remove change it by
	 * one.
	 */
	private int iRowCount;
	Vector vecTemp = null ;
	Object objBeanMain ;
	
	public MultipleValuesBean(Vector tab)
	{
		tableVec = tab ;
	}
	public UserTaskManager getUserTaskManager()
	{
		return utmMultipleValuesBean;
	}
	
	public void setUserTaskManager (UserTaskManager utmMultipleValuesBean)
	{
		this.utmMultipleValuesBean = utmMultipleValuesBean;
	}
	
	public UserContext getUserContext()
	{
		return ucMultipleValuesBean;
	}
	
	public String getModAttrValue()
	{
		return strVal.toString();
	}
	
	public Boolean getOKButtonClicked()
	{
		return OKButtonClicked;
	}
	
	public void setUserContext(UserContext ucMultipleValuesBean)
	{
		this.ucMultipleValuesBean = ucMultipleValuesBean;
	}
	
	public ColumnDescriptor[] getMulAttrTableRowStructure()
	{
		return cdMulAttrTableStructure;
	}
	
	public int getMulAttrTableRowStatus()
	{
		return 3;
	}
		 
	public int getMulAttrTableRowCount()
	{
		return iRowCount;
	}
	
	/** Sets the bean of the calling class
	 * 
	 * @param obj
	 * 
	 */
	public void setObjBean(Object obj)
	{
		objBeanMain = obj ;
	}	
	/**
	 * Returns a one-item descriptor titled with the value at the given row.
	 */
	public ItemDescriptor[] getMulAttrTableRowAt(int row)
	{
		idMulAttrTable = new ItemDescriptor[1];
		idMulAttrTable[0] = new ItemDescriptor();
		String strEle = (String) tableVec.elementAt(row);
		( (AbstractDescriptor) idMulAttrTable[0] ).setTitle(strEle);	// caption			
		return idMulAttrTable;
	}

	public void setMulAttrTableRowAt(int row, ItemDescriptor[] idVal)
	       throws IllegalUserDataException
	{
		idMulAttrTable = idVal;
	}
	
	public int[] getMulAttrTableSelection()
	{
		return iMulAttrTableSelection;
	}
	
	public void setMulAttrTableSelection(int[] iSelected)
	       throws IllegalUserDataException
	{
		iMulAttrTableSelection = iSelected;
	}
	
	public void setAttributeName(String strAttributeID)
	{
		this.strAttributeID = strAttributeID;
	}
	
	public void load()
	{
		String strEle;
		// Empty strings are removed in place and the index steps back, so the element that shifts
		// into slot i is checked too: for a, "", "", b both blanks go and strVal gets a and b.
		for(int i=0;i<tableVec.size();i++)
		{
			strEle = (String) tableVec.elementAt(i);
			if(strEle.compareTo("") == 0)
			{
				tableVec.removeElementAt(i);
				i--;
			}
			else
				strVal.append(strEle+"\n");
		}
		// The count is taken after the removals, so it matches the filtered list.
		iRowCount = tableVec.size();
		utmMultipleValuesBean.setCaptionText("Attribute", "Attribute : "+strAttributeID);
	}
	
	public Capabilities getCapabilities()
	{
	    return null;
	}
	public void verifyChanges()
  	{
  	}
  	public void save()
  	{
  	}

	private void AddButtonClicked()
	{	
		strOperatedValue = utmMultipleValuesBean.getValue("Attribute");
		// Null, empty and already listed values are ignored, so Add never creates a duplicate. The
		// field is cleared only after a successful add, while the table is redrawn either way.
		if(strOperatedValue != null && strOperatedValue.compareTo("") != 0 && !tableVec.contains(strOperatedValue) )
		{
			strVal.append(strOperatedValue+"\n");
			tableVec.addElement(strOperatedValue);
			iRowCount++;
			utmMultipleValuesBean.setValue("Attribute", "");
		} 
		utmMultipleValuesBean.refreshAllElements();
	}
	private void RemoveButtonClicked()
	{
		int[] iRightSelection = utmMultipleValuesBean.getSelectedRows("Table");
		// Nothing happens without a selection, or when the first selected index lies past the end
		// of the list.
		if(iRightSelection == null || iRightSelection.length == 0 || iRightSelection[0] >= tableVec.size())
			return;
		// Only the first selected row is removed. removeElement drops the first string equal to
		// that value, and strVal is then rebuilt from the rows that remain.
		strVal = new StringBuffer();
		iRowCount--;
		strOperatedValue = (String) tableVec.elementAt(iRightSelection[0]);
		tableVec.removeElement(strOperatedValue);
		for(int i=0;i<iRowCount;i++)
		{
			strVal.append(tableVec.elementAt(i).toString()+"\n");
		}
		int[] iSel =new int[1]; 
		iSel[0]=iRowCount;
		utmMultipleValuesBean.setSelectedRows("Table",iSel);	
		utmMultipleValuesBean.refreshElement("Table");
	}
	
	/**
	 * Dispatches on the element name rather than the action command; OK sets the flag before
	 * disposing, so a caller sees true once the dialog has closed.
	 */
	public void actionPerformed(TaskActionEvent e)
	{
		String strElement = e.getElementName();
		if(strElement.compareTo("Add")==0)
			AddButtonClicked();
		else if(strElement.compareTo("Remove")==0)
			RemoveButtonClicked();
		else if(strElement.compareTo("OK")==0)
		{
			OKButtonClicked = new Boolean("true");
			utmMultipleValuesBean.dispose();
		}
	}
	
}
