package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 *
 * Databean class for the binary data GUI panel,which facilitates user to import
 * a binary value from a file,export binary value attribute into a file or delete a
 * binary value attribute in an advanced entry editing.
 *
 */
public class BinaryDataBean implements DataBean, TaskActionListener {

	protected UserTaskManager utmBinaryDataBean = null;

	protected UserContext ucBinaryDataBean = null;

	private ItemDescriptor[] idMulAttrTable;

	private ColumnDescriptor[] cdMulAttrTableStructure;

	private int[] iMulAttrTableSelection;

	private String strAttributeID, strAttributeDescription, strOperatedValue;
	
	public StringBuffer strVal = new StringBuffer();

	private int iRowCount;
	
	protected Vector vecBinaryValues=null;
	
	protected Boolean boolMultiple;
	
	public Boolean OKButtonClicked = new Boolean("false");
	
	private String strTaskName;
	
	private Locale locale;//current locale
	
	private UtResourceLoader resLoaderSpecific;//reference to a resource loader for the panels
	
	private UtResourceLoader resLoader;//reference to a resource loader for the panels
	
	private IDSStatusManager statman; //reference to status manager 
	
	private Vector tableVec = new Vector(10,5);
	/**
	 * Constructor
	 * 
	 * @param attrName
	 *            the attribute ID
	 * @param attrDesc
	 *            the attribute description
	 * 
	 */
	public BinaryDataBean(String attrName, String attrDesc) {

		
	this.strAttributeID = attrName;
	this.strAttributeDescription = attrDesc;	
		
	}

	/**
	 * Getter for UserTaskManager if this Databean
	 * 
	 */
	public UserTaskManager getUserTaskManager() {

		return utmBinaryDataBean;

	}

	/**
	 * Setter for UserTaskManager for this Databean
	 * 
	 * @param utmBinaryDataBean
	 *            UserTaskManager for the GUI panel
	 * 
	 */
	public void setUserTaskManager(UserTaskManager utmBinaryDataBean) {

		this.utmBinaryDataBean = utmBinaryDataBean;

	}

	/**
	 * Getter for UserContext if this Databean
	 * 
	 */
	public UserContext getUserContext() {

		return ucBinaryDataBean;

	}
	
	/**
	 * These are stored only to be handed on to the import and export panels.
	 */
	public void setStatusInfo(IDSStatusManager statman,String taskname)
	{
		this.statman = statman;
		this.strTaskName = taskname;
	}
	
	public String getModAttrValue()
	{
		// strVal is not written anywhere in this class, so this returns only what callers appended
		// to it.
		return strVal.toString();
	}
	
	public Boolean getOKButtonClicked()
	{
		return OKButtonClicked;
	}

	/**
	 * Setter for UserContext for this Databean
	 * 
	 * @param ucBinaryDataBean
	 *            UserContext for the GUI panel
	 * 
	 */
	public void setUserContext(UserContext ucBinaryDataBean) {

		this.ucBinaryDataBean = ucBinaryDataBean;

	}

	/**
	 * Getter for the structure of Multi - Value attribute values as a table
	 * 
	 */

	public ColumnDescriptor[] getMulAttrTableRowStructure() {

		return cdMulAttrTableStructure;

	}

	/**
	 * Get Multi - Valued table structure constraints
	 * 
	 * @return the row state value
	 * 
	 */
	public int getMulAttrTableRowStatus() {

		return 3;

	}

	/**
	 * Getter for the Multi - Value attributes row counts. Also enables or
	 * disables the buttons according to the number of values.
	 * 
	 */
	public int getMulAttrTableRowCount() {
		
		// Unboxing boolMultiple throws NullPointerException unless setMultiple was called first. A
		// single-valued attribute may only import while it has no value. With zero values, export
		// and delete are disabled.
		if (boolMultiple==false)
		{
			if (vecBinaryValues.size()==0)
			{
				utmBinaryDataBean.setEnabled("btnImport", true);
				utmBinaryDataBean.setEnabled("btnExport", false);
				utmBinaryDataBean.setEnabled("btnDelete", false);
			}
			if (vecBinaryValues.size()>0)
				{
				utmBinaryDataBean.setEnabled("btnImport", false);
				}
		}
		else
		{
			if (vecBinaryValues.size()==0)
				{
				utmBinaryDataBean.setEnabled("btnExport", false);
				utmBinaryDataBean.setEnabled("btnDelete", false);
				}
		}
		return vecBinaryValues.size();
		
	}

	/**
	 * Getter for Multi - Value attribute values based on the row index of the
	 * Multi Valued table
	 * 
	 * @param iRow
	 *            the row index
	 * 
	 */
	public ItemDescriptor[] getMulAttrTableRowAt(int iRow) {

		// This runs only when at least one row is rendered, so it turns export and delete back on
		// after getMulAttrTableRowCount disabled them for an empty list.
		utmBinaryDataBean.setEnabled("btnExport", true);
		utmBinaryDataBean.setEnabled("btnDelete", true);
				
		// resLoader and locale are set in load(), which must run before any row is rendered.
		String binaryValues = resLoader.format("BINARYVALUES");
		binaryValues = new StringBuffer().append(binaryValues).append(
				"  ").toString();
		// Rows are shown 1-based with locale digits. For example, index 0 gives the BINARYVALUES
		// text, two spaces, then "1".
		String rowDesc = NumberFormat.getInstance(locale)
				.format(iRow + 1);
		binaryValues = new StringBuffer().append(binaryValues).append(
				rowDesc).toString();
		ItemDescriptor[] iDesc = new ItemDescriptor[1];
		iDesc[0] = new ItemDescriptor();
		iDesc[0].setTitle(binaryValues);
		return iDesc;
	}

	/**
	 * Setter for Multi - Value attribute values based on the row index of the
	 * Multi Valued table
	 * 
	 * @param iRow
	 *            the row index
	 * @param iM
	 *            the row items
	 * 
	 */
	public void setMulAttrTableRowAt(int iRow, ItemDescriptor[] iM)
			throws IllegalUserDataException {

		// Since this is a table of label fields and not intended for
		// editing, there is not relevance for setting any of the values in a
		// table

		this.idMulAttrTable = iM;

	}

	/**
	 * Getter for Multi - valued attribute table row selections
	 * 
	 */
	public int[] getMulAttrTableSelection() {

		return iMulAttrTableSelection;

	}

	/**
	 * Setter for Multi - valued attribute table row selections
	 * 
	 * @param iMT
	 *            the selected rows
	 * 
	 */
	public void setMulAttrTableSelection(int[] iMT)
			throws IllegalUserDataException {

		this.iMulAttrTableSelection = iMT;

	}

	/**
	 * Method which is triggered by the Renderer when initializing the UI panel.
	 * Retrieving of translatable resources into memory are done here
	 * 
	 */
	public void load() {
		
		locale = ucBinaryDataBean.getLocale();
		resLoaderSpecific = new UtResourceLoader("com.ibm.ldap.admin.dit.import", locale);
		resLoader=new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		// The label reads the attribute ID, a space, then the SVA or MVA text in parentheses.
		String binaryData = new StringBuffer().append(strAttributeID).append(" ").toString();

		if (!(boolMultiple == true)) {
			binaryData += "(";
			binaryData += resLoaderSpecific.format("SVA");
			binaryData += ")";
			utmBinaryDataBean.setValue("lblBinaryData", binaryData);			
		} 
		else {
			binaryData += "(";
			binaryData += resLoaderSpecific.format("MVA");
			binaryData += ")";
			utmBinaryDataBean.setValue("lblBinaryData", binaryData);
		}
		

	}

	public Capabilities getCapabilities() {
		return null;

	}

	/**
	 * Performs no validations; only records that the OK button was clicked.
	 * 
	 */
	public void verifyChanges() {
		

			
			// Callers read getOKButtonClicked to tell an OK close apart; nothing in this class
			// resets it to false.
			OKButtonClicked = new Boolean("true");

		
		
	}

	/**
	 * Empty method; nothing is persisted here.
	 * 
	 */
	public void save() {
		

	}

	/**
	 * Hook up all operations done with the GUI elements. ActionListener logic
	 * is written here.
	 * 
	 */
	public void actionPerformed(TaskActionEvent tae) {
		
		String resID = tae.getElementName();
		String noticeTitle;
		if (resID.compareTo("btnImport") == 0) {
			if (!(boolMultiple == true)) {
				
				// A single-valued attribute holds at most one value, so import is refused once the
				// list is non-empty.
				if (vecBinaryValues.size()==0){
					launchImport();
				}
				else {
					noticeTitle = resLoaderSpecific.format("OK");
					String messageID = resLoaderSpecific
							.format("SINGLE_VALUED_ATTR");
					giveMessage(noticeTitle, messageID, utmBinaryDataBean);
					return;
				}					
			} 
			else if (boolMultiple == true) {
				launchImport();
			}
			
		} 
		else if (resID.compareTo("btnExport") == 0) {
			int[] selRow;
			int selRowOne = - 1;
			selRow = utmBinaryDataBean.getSelectedRows("Table1");
			// Export works on exactly one value; zero or several selected rows only show a
			// message.
			if (selRow.length == 0 || selRow.length > 1) {
				noticeTitle = resLoaderSpecific.format("OK");
				String messageID=resLoaderSpecific.format("SELECT_ENTRY_EXPORT");
				giveMessage(noticeTitle, messageID, utmBinaryDataBean);
				return;
			}		
			
			if (selRow.length == 1) {					
					selRowOne = selRow[0];
			}				
			
			
			ExportFilePanel exFilePanel = new ExportFilePanel(selRowOne);
			exFilePanel.setUserContext(ucBinaryDataBean);
			exFilePanel.setParentUTM(utmBinaryDataBean);
			exFilePanel.setStatusInfo(statman,strTaskName);
			exFilePanel.setVecBinaryValues(vecBinaryValues);
			exFilePanel.init();
		} 
		else if (resID.compareTo("btnDelete") == 0) {
		
			int[] selRow;
			selRow = utmBinaryDataBean.getSelectedRows("Table1");
			if(selRow.length == 0) {
				noticeTitle = resLoaderSpecific.format("OK");
				String messageID=resLoaderSpecific.format("SELECT_ENTRY_DELETE");
				giveMessage(noticeTitle, messageID, utmBinaryDataBean);
				return;
			}
			
			noticeTitle=resLoaderSpecific.format("OK");
			String cancelTitle=resLoaderSpecific.format("CANCEL");
			String messageID=resLoaderSpecific.format("DELETE_CONFIRMATION");
			// Nothing is removed unless the first button (OK) is chosen.
			if((getConfirmation(noticeTitle,cancelTitle,messageID,utmBinaryDataBean))){
				
				// Each pass re-reads the selection and removes its first row from both Table1 and
				// vecBinaryValues at the same index, so the table and the vector stay aligned row
				// for row. The loop runs once per row that was selected before the confirmation.
				for (int i = 0; i< selRow.length; i++) {
					int[] selRowarr= utmBinaryDataBean.getSelectedRows("Table1");
			        utmBinaryDataBean.removeRow("Table1",selRowarr[0]);
			        vecBinaryValues.removeElementAt(selRowarr[0]);
			    }			
				
				utmBinaryDataBean.refreshElement("Table1");
			}
			else 
			return;				
		} 		
				
		
	}
	
	public void setVecBinaryValues(Vector vec)
	{
		this.vecBinaryValues=vec;
	}
	
	public void setMultiple(Boolean boolMul)
	{
		this.boolMultiple=boolMul;
	}
	
	public void launchImport()
	{
		ImportFilePanel imFilePanel;		
			imFilePanel=new ImportFilePanel();
			imFilePanel.setUserContext(ucBinaryDataBean);
			imFilePanel.setParentUTM(utmBinaryDataBean);
			imFilePanel.setStatusInfo(statman, strTaskName);
			// This is the same vector object that the export panel and the delete branch use.
			imFilePanel.setVecBinaryValues(vecBinaryValues);			
			imFilePanel.init();			
			utmBinaryDataBean.refreshElement("Table1");
	}
	
	private void giveMessage(String buttonText, String messageID,UserTaskManager userTaskMgr)
	{
		String msgButtons[] = new String[1];
		msgButtons[0] = buttonText;
		int msgType = 2; // error message
		String msgTitle = resLoaderSpecific.format("TASK_TITLE");
		TaskMessage tmsg;
		tmsg = new TaskMessage(userTaskMgr, messageID, msgTitle, msgType, 
							   msgButtons, msgButtons[0]);
		tmsg.invoke();
	}
		
	private boolean getConfirmation(String buttonText,String buttonText2, String messageID,UserTaskManager userTaskMgr) 
	{	
		String msgButtons[] = new String[2];
		msgButtons[0] = buttonText;
		msgButtons[1] = buttonText2;
		int msgType = 4; // confirmation message
		String msgTitle = resLoaderSpecific.format("TASK_TITLE");
		TaskMessage tmsg;
		tmsg = new TaskMessage(userTaskMgr, messageID, msgTitle, msgType, 
								msgButtons, msgButtons[1]);
		int choice = tmsg.invoke();
	
		// 0 is the first button (OK)
		if (choice == 0) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
		

}
