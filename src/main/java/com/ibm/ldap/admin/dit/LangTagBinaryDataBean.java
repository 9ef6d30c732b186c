/*
 * Backs a dialog that lists binary attribute values grouped by language tag and lets the user
 * import, export and delete them. setOrigHash takes a map from tag to a Vector of values, puts
 * each Vector under the same key in hashModHash and builds matching row labels in hashBinName; it
 * reads the locale, so the user context must be set first. initBean counts the values, and
 * tableShow turns the map into two-column rows of tag and label, which the table getters serve.
 * actionPerformed changes hashModHash, hashBinName and iRowCount together, and callers read the
 * outcome back through getModifiedHash and getOKButtonClicked.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.utils.IDSTrace;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class LangTagBinaryDataBean implements DataBean, TaskActionListener
{
	// Strings and Variables declaration
	private String 					strAttributeID;
	private String 					strAttributeDescription;
	private String 					strTaskName;
	private IDSStatusManager 		statman;
	protected UserTaskManager 		utmBinaryDataBean=null;
	protected UserContext 			ucBinaryDataBean=null;
	/**
	 * Rebuilt by tableShow with iRowCount rows, each holding the tag as its first title and the
	 * value label as its second.
	 */
	private ItemDescriptor[][]		idMulAttrTable;		// Store the data of Multi Value attributes for display
	private ColumnDescriptor[] 		cdMulAttrTableStructure;
	private int[] 					iMulAttrTableSelection;

	private Vector tableVec = new Vector(10,5);
	private String strOperatedValue;
	public StringBuffer strVal = new StringBuffer();
	/**
	 * Number of table rows: 1 until initBean counts the real values, then kept in step by import
	 * and delete.
	 */
	private int iRowCount = 1;
	protected Vector vecBinaryValues = null;
	/**
	 * Must be set through setMultiple before load or getMulAttrTableRowCount runs, because both
	 * unbox it and a null would throw.
	 */
	protected Boolean boolMultiple;
	/**
	 * Becomes true only through verifyChanges.
	 */
	public Boolean OKButtonClicked = new Boolean("false");
	private Locale locale;
	private UtResourceLoader resLoaderSpecific, resLoader, msgLoader;// Reading Resource Properties
	/**
	 * The caller's tag-to-values map, held by reference.
	 */
	private Hashtable myHash;
	/**
	 * Working map of tag to value Vector; copyHash puts the same Vector objects that myHash holds,
	 * so clearing or removing values here also changes the caller's map.
	 */
	private Hashtable hashModHash = new Hashtable();
	Vector vecVal = new Vector();
	/**
	 * True from initBean until the next tableShow, telling tableShow to read myHash instead of
	 * hashModHash; set only when myHash has at least one tag.
	 */
	boolean boolInit = false;
	/**
	 * Per tag, the row labels in value order, so the position of a label is the index of its value
	 * in that tag's Vector.
	 */
	Hashtable hashBinName = new Hashtable();

	public LangTagBinaryDataBean (String strAttributeID, String strAttributeDescription)
	{
		this.strAttributeID = strAttributeID;
		this.strAttributeDescription = strAttributeDescription;
	}

	public UserTaskManager getUserTaskManager()
	{
		return utmBinaryDataBean;
	}

	public void setUserTaskManager( UserTaskManager utmBinaryDataBean )
	{
		this.utmBinaryDataBean = utmBinaryDataBean;
	}

	public UserContext getUserContext()
	{
		return ucBinaryDataBean;
	}

	public void setStatusInfo (IDSStatusManager statman, String strTaskName)  // setting the status info set from Data panel
	{
		this.statman = statman;
		this.strTaskName = strTaskName;
	}

	public void setOrigHash (Hashtable myHash)
	{
		this.myHash=myHash;   // copying the refernce
		// The user context must already be set, and resLoader must be loaded here, because
		// copyHash formats labels with both.
		locale = ucBinaryDataBean.getLocale();		
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		copyHash(myHash);
	}

	/**
	 * For each tag, shares its Vector with hashModHash and builds labels numbered from 1 in the
	 * locale's number format; for example, three values give labels ending in 1, 2 and 3. A tag
	 * with an empty Vector gets no hashBinName entry, because the put sits inside the loop.
	 */
	public void copyHash(Hashtable myHash)
	{		
		Enumeration keys = myHash.keys();
		while (keys.hasMoreElements())
		{
			String BinaryAttr = null;
			Vector vecVal = new Vector();
			Vector myvec = null;
			String ss = null;
			ss = (String)keys.nextElement();
			myvec = (Vector)myHash.get(ss);
			Vector vecC = new Vector();
			hashModHash.put(ss, myvec);
			for(int i = 0; i < myvec.size(); i++)
			{
				String strFamBinVal = resLoader.format("BINARYVALUES") + "  ";
				String sK = NumberFormat.getInstance(locale).format(i+1); 
				vecC.add(strFamBinVal + sK);
				hashBinName.put(ss, vecC);
			}
		}
	}

	public String getModAttrValue()
	{
		return strVal.toString();
	}

	public Hashtable getModifiedHash()
	{
		return hashModHash;
	}

	public Boolean getOKButtonClicked()
	{
		return OKButtonClicked;
	}

	public void setUserContext( UserContext ucBinaryDataBean )
	{
		this.ucBinaryDataBean = ucBinaryDataBean;
	}

	public ColumnDescriptor[] getMulAttrTableRowStructure()
	{
		return cdMulAttrTableStructure;
	}

	/**
	 * Returns the function for Add/Modify/Delete buttontask
	 * @return 		mode for button
	 */
	public int getMulAttrTableRowStatus()
	{
		return 3;
	}
	
	public int getMulAttrTableRowCount()
	{
		// For a single-valued attribute, Import is enabled only while the table is empty.
		if(!(boolMultiple))
		{
			if ( iRowCount == 0 )
				utmBinaryDataBean.setEnabled("btnImport",true);
			if ( iRowCount > 0)
				utmBinaryDataBean.setEnabled("btnImport",false);
		}
		return iRowCount;
	}

	public ItemDescriptor[] getMulAttrTableRowAt( int iRowIndex )
	{
		ItemDescriptor[] idElements = new ItemDescriptor[2];
		// The whole table is rebuilt on every row request and the asked-for row is picked out, so
		// rows reflect the current state of hashModHash.
		vecVal = tableShow();
		idElements = (ItemDescriptor[])vecVal.elementAt(iRowIndex);
		return idElements; 
	}
	
/**
 * Builds one row per stored value, walking tags in Hashtable key order and numbering values within
 * each tag from 1. If the maps hold more values than iRowCount, writing past idMulAttrTable
 * throws; the exception is logged and the rows built so far are returned.
 */
public Vector tableShow()
{
	Vector vec = new Vector();
	Vector vecK;
	Vector myvec;
	String ss;
	int q = 0;
	int l = 0;
	try{
	ss = "";
	String sK = null;
	int m=0;
	idMulAttrTable = new ItemDescriptor[iRowCount][2];
	Enumeration keys;
	if(boolInit == true)
		keys = myHash.keys();
	else
		keys = hashModHash.keys();
	while (keys.hasMoreElements())
	{
		String BinaryAttr = null;
		ss = (String)keys.nextElement();
		if(boolInit == true)
			myvec = (Vector)myHash.get(ss);
		else
			myvec = (Vector)hashModHash.get(ss);
		// Vector.remove(Object) drops only the first null, and it does so in the Vector shared
		// with the caller's map.
		if(myvec.contains(null))
			myvec.remove(null);
		int size = myvec.size();
		if(myvec.size() > 0)
		{
			for(int i = 0; i < size; i++)
			{
				idMulAttrTable[q][0] = new ItemDescriptor();
				idMulAttrTable[q][1] = new ItemDescriptor();
				idMulAttrTable[q][0].setTitle(ss);
				String strFamBinVal = resLoader.format("BINARYVALUES") + "  ";
				sK = NumberFormat.getInstance(locale).format(i+1);
				idMulAttrTable[q][1].setTitle(strFamBinVal + sK);
				vec.add(idMulAttrTable[q]);	
				q++;				
			}
		}
	}
	// Later calls read hashModHash, which holds the user's edits.
	boolInit = false;
	return vec;
	}
	catch(Exception e)
	{
		IDSTrace.logError("Error in LangTagbinaryDataBean.tableShow " + e.getMessage()); 
	}
return vec;
}

public void setMulAttrTableRowAt( int iRowIndex, ItemDescriptor[][] idNewValues )
throws IllegalUserDataException
{
	idMulAttrTable = idNewValues;
}

//Selected rows of the table (used only for table element).
public int[] getMulAttrTableSelection()
{
	return iMulAttrTableSelection;
}

public void setMulAttrTableSelection(int[] iRow)
throws IllegalUserDataException
{
	iMulAttrTableSelection = iRow;
}

	/**
	 * Sums the value counts of all tags into iRowCount before tableShow sizes its array; for
	 * example, tags with 2 values and 1 value give 3 rows.
	 */
	public void initBean()
	{
		
		Enumeration keys = myHash.keys();
		Vector vecVal = new Vector();
		Vector myvec = null;
		String ss = "";
		while (keys.hasMoreElements())
		{
			String BinaryAttr = null;
			ss = (String)keys.nextElement();
			myvec = (Vector)myHash.get(ss);
			boolInit = true;
			vecVal.addAll(myvec);   
		}
		iRowCount = vecVal.size();
		// An empty table leaves nothing to export or delete.
		if(iRowCount == 0)
		{
			utmBinaryDataBean.setEnabled("btnExport",false);
			utmBinaryDataBean.setEnabled("btnDelete",false);
		}
		vecVal = tableShow();
	}
	
	/**
	 * Loads the three resource bundles and labels the dialog with the attribute ID and its single-
	 * or multi-valued marker, so boolMultiple must already be set.
	 */
	public void load()
	{
		locale = ucBinaryDataBean.getLocale();
		resLoaderSpecific = new UtResourceLoader("com.ibm.ldap.admin.dit.import", locale);
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
		msgLoader = new UtResourceLoader("com.ibm.ldap.admin.dit.message", ucBinaryDataBean.getLocale());
		
		// Loading Attribute Name and Attribute Value fields with values
		if (!boolMultiple)
		{
			utmBinaryDataBean.setValue("lblBinaryData", strAttributeID +" " + "(" + resLoaderSpecific.format("SVA") + ")");
		}
		else
		{
			utmBinaryDataBean.setValue("lblBinaryData", strAttributeID + " " + "(" + resLoaderSpecific.format("MVA") + ")");
		}
	}

	public Capabilities getCapabilities(){ return null; }

	public void verifyChanges()
	{
		// save does nothing, so all changes stay in hashModHash for the caller to read.
		OKButtonClicked = (Boolean)new Boolean("true");
	}
	
	public void save()
	{
	}

	/**
	 * Dispatches on the element name to the Import, Export and Delete buttons; any other element
	 * falls through with no effect.
	 */
	public void actionPerformed( TaskActionEvent t_ae )
	{
		String strAction = t_ae.getElementName();
		
		if (strAction.compareTo("btnImport") == 0)
		{
			// An invalid tag stops the import before any wizard opens.
			if(!validLangTag(utmBinaryDataBean.getValue("txtLangTag")))
			{
				new TaskMessage(utmBinaryDataBean, msgLoader.format("STR_LANG"), 2).invoke();
			return;
			}
			if (!(boolMultiple))
			{
				// When vecBinaryValues was never set, the import wizard is launched without the
				// size check below.
				if ( vecBinaryValues == null )
					launchImport();
				else if( vecBinaryValues.size() != 0 )
				{
					giveMessage(resLoaderSpecific.format("OK"),resLoaderSpecific.format("SINGLE_VALUED_ATTR"), utmBinaryDataBean);
					return;
				}
				else
					launchImport();
			}
			else
				launchImport();
			// The tag field is cleared after the import attempt; the single-valued refusal returns
			// earlier and keeps the text.
			utmBinaryDataBean.setValue("txtLangTag","");
		}
		else if(strAction.compareTo("btnExport") == 0)
		{
			String sKey = null;
			String sSubKey = null;
			Vector tempVec;
			int iSelected=-1;
			try
			{
				int selection[] = utmBinaryDataBean.getSelectedRows("Table1");
				
				// Export works on exactly one selected row.
				if (selection.length == 0 || selection.length > 1)
				{
					giveMessage(resLoaderSpecific.format("OK"), resLoaderSpecific.format("SELECT_ENTRY_EXPORT"), utmBinaryDataBean);
					return;
				}
				else
					if(selection.length == 1)
					{
						iSelected = selection[0];
					}
				ItemDescriptor[] items = new ItemDescriptor[2];
				ItemDescriptor[] curValue;
				if( selection != null && selection.length > 0)
				{
					curValue = utmBinaryDataBean.getRow("Table1", selection[0]);
					if (curValue != null ) 
					{
						sKey = curValue[0].toString();
						sSubKey = curValue[1].toString(); 
					}
				}
				String strFamBinVal = resLoader.format("BINARYVALUES") + "  ";
				String sK = null;	
				// Final names the value only when it has to be wrapped as raw bytes; for example,
				// row index 2 gives the BINARYVALUES text, two spaces and 2 in locale format.
				sK = NumberFormat.getInstance(locale).format(iSelected);  
				String Final = strFamBinVal + sK;
				int nIndex = 0;
				Vector vec = new Vector();
				tempVec = (Vector)hashModHash.get(sKey);
				// With several values, the row's label is looked up in hashBinName to find the
				// value's position; a single value is always at 0.
				if(tempVec.size() > 1)
				{
					Vector vecTemp = (Vector)hashBinName.get(sKey);
					int indKey = vecTemp.indexOf(sSubKey);
					nIndex = indKey;
				}
				else
					nIndex = 0;
				// Raw byte arrays are wrapped in a BinaryValue named by Final, while values
				// already of that class are passed as they are.
				if(!(tempVec.elementAt(nIndex).getClass().getName().equals("com.ibm.ldap.admin.dit.BinaryValue")))
				{
					byte[] pBinaryValue = (byte[])tempVec.elementAt(nIndex);
					vec.add(new BinaryValue(Final, pBinaryValue));
				}
				else
					vec.add(tempVec.elementAt(nIndex));
				// The export wizard receives a one-element Vector holding the chosen value.
				ExportFilePanel exportFilePanel = new ExportFilePanel(0);	// Export WIZARD panel loading
				exportFilePanel.setUserContext( ucBinaryDataBean );
				exportFilePanel.setParentUTM(utmBinaryDataBean);
				exportFilePanel.setStatusInfo(statman, strTaskName);
				exportFilePanel.setVecBinaryValues(vec);
				exportFilePanel.init();
			}
			catch(Exception e){
				IDSTrace.logError("Error in LangTagbinaryDataBean.actionPerformed.btnExport "+e.getMessage()); 
			}
		}
		else if(strAction.compareTo("btnDelete") == 0)
		{
			int[] iRow = utmBinaryDataBean.getSelectedRows("Table1");
			String sK = null, sS = null;
			if (iRow.length == 0)
			{
				giveMessage(resLoaderSpecific.format("OK"), resLoaderSpecific.format("SELECT_ENTRY_DELETE"), utmBinaryDataBean);
				return;
			}
			if (getConfirmation(resLoaderSpecific.format("OK"), resLoaderSpecific.format("CANCEL"),resLoaderSpecific.format("DELETE_CONFIRMATION"), utmBinaryDataBean))
			{
				// Each pass reads one selected row, last first, and removes the value of that row's
				// tag named by the row's label. That table row is removed in the same pass.
				for(int p = iRow.length - 1; p >= 0; p--)
				{
					ItemDescriptor[] items = new ItemDescriptor[2];
					ItemDescriptor[] curValue;
					if( iRow != null && iRow.length > 0)
					{
						curValue = utmBinaryDataBean.getRow("Table1", iRow[p]);
						if (curValue != null ) 
						{
							sK = curValue[0].toString();
							sS = curValue[1].toString(); 
						}
					}
					Vector vecValue = (Vector)hashModHash.get(sK); //Remove value from hash
					// The last value of a tag is removed by clearing its Vector, so the tag stays
					// as a key with no values and tableShow skips it.
					if(vecValue.size() == 1)
					{
						vecValue.clear();
						iRowCount--;
					}
					else
					{
						// Otherwise the position of the row's label in hashBinName gives the index
						// of the value to remove.
						vecValue.remove(((Vector)hashBinName.get(sK)).indexOf(sS));
						iRowCount--;
					}
					// Rows are removed from the highest selected index down, so the indices still
					// to be processed keep pointing at the same rows.
					utmBinaryDataBean.removeRow("Table1", iRow[p]);
				}
				// Button state follows the remaining row count.
				if(iRowCount == 0)
				{
					utmBinaryDataBean.setEnabled("btnExport",false);
					utmBinaryDataBean.setEnabled("btnDelete",false);						
				}
				else
					if(iRowCount > 0)
					{
						utmBinaryDataBean.setEnabled("btnExport",true);
						utmBinaryDataBean.setEnabled("btnDelete",true);	
					}
				utmBinaryDataBean.refreshElement("Table1");
			}
			else
				return;
		}
		return;
	}

	public void setVecBinaryValues(Vector vecValues)
	{
		this.vecBinaryValues = vecValues;
	}
	
	public void setMultiple(Boolean Multiple)
	{
		this.boolMultiple = Multiple;
	}
	
	/**
	 * Opens the import wizard with an empty Vector, then stores what it holds under the lowercased
	 * tag from txtLangTag. An existing tag gets the first imported element appended and a label
	 * one past its current count; for example, two labels lead to label 3. A new tag gets the
	 * imported Vector itself as its value list, with label 1. iRowCount grows by one only when
	 * something was imported.
	 */
	public void launchImport()
	{
			Vector importedVec = new Vector();
			ImportFilePanel importFilePanel = new ImportFilePanel();	// Import WIZARD panel loading
			importFilePanel.setUserContext( ucBinaryDataBean );
			importFilePanel.setParentUTM(utmBinaryDataBean);
			importFilePanel.setStatusInfo(statman, strTaskName);
			importFilePanel.setVecBinaryValues(importedVec);
			importFilePanel.init();
			String strLangTag = utmBinaryDataBean.getValue("txtLangTag").toLowerCase(Locale.ENGLISH);
			// The tag is lowercased for the duplicate check. For a single-valued attribute an
			// existing tag that still holds a value is refused, and the wizard result is discarded.
			if (!(boolMultiple) && hashModHash.containsKey(strLangTag)
					&& !((Vector)hashModHash.get(strLangTag)).isEmpty())
			{
				new TaskMessage(utmBinaryDataBean, msgLoader.format("LANGVALUE_EXISTS"), 2).invoke();
			}
			else
			{
				// Reached for a multi-valued attribute, or for a single-valued one whose tag is
				// present with no values.
				if(importedVec.size() > 0 && hashModHash.containsKey(strLangTag))
				{
					((Vector)hashModHash.get(strLangTag)).addElement((BinaryValue)importedVec.elementAt(0));
					Vector tempVec = (Vector)hashBinName.get(strLangTag);
					int nTemp = tempVec.size();
					String strFamBinVal = resLoader.format("BINARYVALUES") + "  ";
					String sK = NumberFormat.getInstance(locale).format(nTemp+1); 
					tempVec.add(strFamBinVal + sK);	
					iRowCount++;
				}
				else
				{
					if(importedVec.size() > 0)
					{
						// A new tag is stored in the lowercased form that the lookups above use,
						// so it is found as a duplicate later.
						hashModHash.put(strLangTag, importedVec);	// Adding to hashtable
						Vector tempVec = new Vector();
						String strFamBinVal = resLoader.format("BINARYVALUES") + "  ";
						String sK = NumberFormat.getInstance(locale).format((long)1); 
						tempVec.add(strFamBinVal + sK);
						hashBinName.put(strLangTag, tempVec);
						iRowCount++;
					}
				}
				if ( iRowCount == 0 )
				{
					utmBinaryDataBean.setEnabled("btnExport",false);
					utmBinaryDataBean.setEnabled("btnDelete",false);
				}
				else
					if(iRowCount > 0)
					{
						utmBinaryDataBean.setEnabled("btnExport",true);
						utmBinaryDataBean.setEnabled("btnDelete",true);	
					}
			}
			// The table is refreshed on every path, including the refusal.
			utmBinaryDataBean.refreshElement("Table1");	//Setting the table with new values
	}
	
	/**
	 * Shows a message with a single button labeled strOK and the task title.
	 */
	private void giveMessage(String strOK, String strMsg, UserTaskManager tm)
	{
		String[] strOptions = new String[1];
		strOptions[0] = strOK;
		new TaskMessage(tm, strMsg, resLoaderSpecific.format("TASK_TITLE"), 2, strOptions, strOptions[0]).invoke();
	}
	
	/**
	 * Asks with OK and Cancel, with Cancel as the default, and returns true only when invoke
	 * returns 0.
	 */
	private boolean getConfirmation(String strOK, String strCancel, String strMsg, UserTaskManager tm)
	{
		String[] strOKCancel = new String[2];
		strOKCancel[0] = strOK;
		strOKCancel[1] = strCancel;
		int iYesNo = new TaskMessage(tm, strMsg, resLoaderSpecific.format("TASK_TITLE"), 4, strOKCancel, strOKCancel[1]).invoke();
		if(iYesNo == 0)
			return true;
		else
			return false;
	}

	/**
	 * Accepts "lang-" in any case, then a non-empty letters-only part, then after a further hyphen
	 * an optional suffix of letters, digits and hyphens, all within 240 characters. For example,
	 * "lang-en-us" splits into en and us and passes; "lang-en-" fails on the empty suffix; "lang-"
	 * and "lang--x" fail on an empty middle part; "lang-e1" fails because 1 is not a letter.
	 */
	public boolean validLangTag(String str)
	{
		if (!str.toLowerCase(Locale.ENGLISH).startsWith("lang-"))
			return false;
		String locale = null;
		String extension=null;
		// Searching from index 5 skips the "lang-" prefix, so the first hyphen after it splits the
		// tag.
		int index = str.indexOf("-", 5);
		if (index != -1)
		{
			locale = str.substring(5, index);
			extension = str.substring(index+1);
			if (extension.equalsIgnoreCase(""))
				return false;
		}
		else
			locale = str.substring(5);

		if( !locale.equalsIgnoreCase("") && containsLetters(locale) 
								&& containsDigitsOrLetters(extension) && (str.length() <=240))
			return true;
		else
			return false;
	}

	/**
	 * Returns true for an empty string; validLangTag rejects an empty part separately.
	 */
	public boolean containsLetters(String str)
	{
		for(int i=0; i < str.length(); i++)
		{
			if(!Character.isLetter(str.charAt(i)))
				return false;
		}
		return true;
	}
	
	public boolean containsDigitsOrLetters(String str)
	{
		// A null extension means the tag had none, which is allowed.
		if(str==null)
			return true;
		for(int i=0; i < str.length(); i++)
		{
			if(!(Character.isLetterOrDigit(str.charAt(i)) || (str.charAt(i)=='-')))
				return false;
		}
		return true;
	}
}
