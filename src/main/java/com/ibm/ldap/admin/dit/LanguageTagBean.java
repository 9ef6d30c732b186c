/*
 * Backs a dialog for editing the language-tagged values of one attribute, held in tableHash as a
 * map from a tag such as lang-en to a Vector of value strings. setTableHash copies the incoming
 * map, initBean counts the values into iRowCount and flattens the map into two-column rows in
 * vecVal, and the table reads those rows through the getLangTagTableRow methods. The Add, Remove
 * and OK buttons reach the bean through actionPerformed: Add and Remove change tableHash, adjust
 * iRowCount and rebuild vecVal, and OK sets OKButtonClicked and disposes the dialog. The task
 * manager, user context and message loader must be set before initBean or any button event,
 * because those paths call them.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class LanguageTagBean implements DataBean, TaskActionListener {
	/**
	 * Attribute name shown in the AttrName caption; load later clears this field but not the
	 * caption.
	 */
	private String m_sstrAttrName;
	private ItemDescriptor m_idLangTagTable[];
	/**
	 * Scratch row storage rebuilt by tableShow with iRowCount rows; vecVal holds references to
	 * these same row arrays.
	 */
	private ItemDescriptor m_idLangTagTableTmp[][];
	private ColumnDescriptor m_cdLangTagTableStructure[];
	private int m_iLangTagTableSelection[];
	private IDSStatusManager statman;
	private UtResourceLoader msgLoader = null;
	private UtResourceLoader resLoader = null;
	protected UserTaskManager utmLanguageTagBean = null;
	protected UserContext ucLanguageTagBean = null;
	/**
	 * Starts false and becomes true only when OK is pressed; the panel reads it once the dialog
	 * returns.
	 */
	public Boolean OKButtonClicked = new Boolean("false");
	private String strTaskName;
	private String strLanguageTag = null;
	private String strLanguageTagValue = null;
	/**
	 * Maps each language tag to a Vector of its value strings; a tag whose values were all removed
	 * stays as a key with an empty Vector.
	 */
	private Hashtable tableHash = new Hashtable();
	private String strAttrName = null;
	private String strAttrDesc = null;
	/**
	 * Number of values in tableHash, used to size the scratch array in tableShow; Add and Remove
	 * keep it in step by hand.
	 */
	private int iRowCount;
	/**
	 * Current display rows, each a tag and value ItemDescriptor pair, indexed by
	 * getLangTagTableRowAt.
	 */
	Vector vecVal = new Vector();;
	/**
	 * When false, a tag that already holds a value cannot get a second one.
	 */
	boolean isMultiValued;
	private MsgConsole msgConsole = null;

	public UserTaskManager getUserTaskManager() {
		return utmLanguageTagBean;
	}

	public void setUserTaskManager(UserTaskManager utmLanguageTagBean) {
		this.utmLanguageTagBean = utmLanguageTagBean;
	}

	public UserContext getUserContext() {
		return ucLanguageTagBean;
	}

	public void setUserContext(UserContext ucLanguageTagBean) {
		this.ucLanguageTagBean = ucLanguageTagBean;
	}

	public void setUT(UtResourceLoader msgLoader) {
		this.msgLoader = msgLoader;
	}

	public void setStatusInfo(IDSStatusManager statman, String strTaskName) {
		this.statman = statman;
		this.strTaskName = strTaskName;
	}

	/**
	 * Returns the live table, not a copy, so later edits show through the returned reference.
	 */
	public Hashtable getModHash() {
		return this.tableHash;
	}

	public Boolean getOKButtonClicked() {
		return OKButtonClicked;
	}

	public String getstrAttrName() {
		return m_sstrAttrName;
	}
	public void setstrAttrName(String m_sstrAttrName)
		   throws IllegalUserDataException {
		this.m_sstrAttrName = m_sstrAttrName;
		// Needs the task manager set first, or this dereferences null.
		utmLanguageTagBean.setCaptionText("AttrName",this.m_sstrAttrName);
	}
	public void load()
	{
		// Clears only the field; the caption set by setstrAttrName keeps its text.
		m_sstrAttrName = "";
	}

	public ColumnDescriptor[] getLangTagTableRowStructure() {
		return m_cdLangTagTableStructure;
	}

	public int getLangTagTableRowStatus() {
		return 3;
	}
	/**
	 * Rows are fetched by index from vecVal, so this count and vecVal's size must agree.
	 */
	public int getLangTagTableRowCount() {
		return iRowCount;
	}

	public ItemDescriptor[] getLangTagTableRowAt(int row) {
		// Also keeps the fetched row in m_idLangTagTable; an index at or past vecVal's size throws
		// ArrayIndexOutOfBoundsException.
		m_idLangTagTable = (ItemDescriptor[]) vecVal.elementAt(row);
		return m_idLangTagTable;
	}


    /**
     * Flattens tableHash into one row per value, in Hashtable key order, which is neither sorted
     * nor insertion order.
     */
    public Vector  tableShow(){
    Vector tableV=new Vector();
    int ii=0; int z=0;
    try {

    	Enumeration keys = tableHash.keys();
		Vector values;
		String key="";
		ii = 0;

	       // for each key in the table
		    m_idLangTagTableTmp = new ItemDescriptor[iRowCount][2];
	        while (keys.hasMoreElements()) {
	        	key = (String)keys.nextElement();
	        	values = (Vector)tableHash.get(key);
	            // get all the associated values
	        	int noValues = values.size();
	        	for (z=0; z<noValues; z++) {          // for each value
	        			m_idLangTagTableTmp[ii][0]= new ItemDescriptor();
	        			m_idLangTagTableTmp[ii][1]= new ItemDescriptor();
	        			((AbstractDescriptor)m_idLangTagTableTmp[ii][0]).setTitle(key);
	        			((AbstractDescriptor)m_idLangTagTableTmp[ii][1]).setTitle((String)values.elementAt(z));
						// A null value still gets descriptors built, but the index is not
						// advanced, so the next value overwrites that slot.
						if (values.elementAt(z)!=null) {  // skip null values
							tableV.add(m_idLangTagTableTmp[ii]);
							ii++;
						}
	        	 }
	          }
    } catch (Exception e) {
    	   IDSTrace.logError("Error in LanguageTagBean.tableShow " + e.getMessage());

    }
	return tableV;
    }


	/**
	 * Stores only the array passed; the row index is ignored and tableHash is not changed.
	 */
	public void setLangTagTableRowAt(int row, ItemDescriptor m_idLangTagTable[])
	   throws IllegalUserDataException {
		this.m_idLangTagTable = m_idLangTagTable;
	}

	public int[] getLangTagTableSelection() {
		return m_iLangTagTableSelection;
	}

	public void setLangTagTableSelection(int m_iLangTagTableSelection[])
		   throws IllegalUserDataException {
		this.m_iLangTagTableSelection = m_iLangTagTableSelection;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void save()
	{
	}
    /**
     * Must run after setTableHash, setUserTaskManager and setUserContext. Example: {lang-en=[a,
     * b], lang-fr=[c]} gives iRowCount 3 and three rows in vecVal.
     */
    public  void initBean() {
		m_idLangTagTable = new ItemDescriptor[0];
		m_idLangTagTableTmp = new ItemDescriptor[0][0];
		m_cdLangTagTableStructure = new ColumnDescriptor[0];
		m_iLangTagTableSelection = new int[0];

		Enumeration keys = tableHash.keys();
		Vector values = new Vector();
		String key="";
		// collect all values of the table into a vector
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			values.addAll((Vector) tableHash.get(key));
		}

		iRowCount = values.size();
    	vecVal = tableShow();
		// Pre-fills the tag field with the required prefix.
		utmLanguageTagBean.setValue("LangTag", "lang-");

		resLoader = new UtResourceLoader("com.ibm.ldap.admin.debug.errormsgs",
													   ucLanguageTagBean.getLocale());
		// The message console is used by Add's single-value check, so Add depends on initBean
		// having run.
		msgConsole = new MsgConsole(ucLanguageTagBean.getLocale());
	}

	/**
	 * Each validation failure shows a message and then throws IllegalUserDataException before
	 * anything is changed, leaving tableHash, iRowCount and the fields as they were.
	 */
	private void AddButtonClicked() {
		strLanguageTag = utmLanguageTagBean.getValue("LangTag");
		strLanguageTagValue = utmLanguageTagBean.getValue("Value");

		// no value entered
		if(strLanguageTagValue == null ||
					 strLanguageTagValue.compareTo("") == 0) {
			new TaskMessage(utmLanguageTagBean ,
									  msgLoader.format("NOVAL_ENTERED"),
									  2).invoke();
			throw (new IllegalUserDataException());
		}
		// With an empty or null tag nothing is added, but the Remove enabling and prefix reset
		// below still run.
		if(strLanguageTag != null && strLanguageTag.compareTo("") != 0) {
		    // lang tag is not in proper format
			if (!validLangTag(strLanguageTag)) {
				new TaskMessage(utmLanguageTagBean,
										msgLoader.format("STR_LANG"),
										2).invoke();
				throw(new IllegalUserDataException());
			}
			//if single valued and lang tag exists
			if (!isMultiValued && tableHash.containsKey(strLanguageTag)
					&& !((Vector)tableHash.get(strLanguageTag)).isEmpty()) {
				msgConsole.writeMsg(msgConsole.msgString("OBJEXISTS",
														"",
														strLanguageTag),
														MsgConsole.ERROR,
														utmLanguageTagBean);
				throw(new IllegalUserDataException());
			}
			//if value for lang tag already exists
			if (duplicateLangTagValue(strLanguageTag, strLanguageTagValue)) {
				new TaskMessage(utmLanguageTagBean ,
									  msgLoader.format("LANGVALUE_EXISTS"),
									  2).invoke();
				throw (new IllegalUserDataException());
			}

			if (tableHash.containsKey(strLanguageTag))
				((Vector)tableHash.get(strLanguageTag)).addElement(strLanguageTagValue);
			else {
				Vector v = new Vector();
				v.addElement(strLanguageTagValue);
				tableHash.put(strLanguageTag,v);
			}

			// Incremented before tableShow so its array has room for the new row; two existing
			// values plus this one give a 3 by 2 array.
			iRowCount++;
			utmLanguageTagBean.setValue("Value", "");
			utmLanguageTagBean.setValue("LangTag", "");
			vecVal = tableShow();
			utmLanguageTagBean.refreshAllElements();
		}

		// Counts keys, not values, so a key left with an empty Vector still enables Remove.
		if (tableHash.size() != 0)
			utmLanguageTagBean.setEnabled("Remove", true);

		// Runs after the clearing above, so the tag field ends with the lang- prefix again.
		utmLanguageTagBean.setValue("LangTag", "lang-");
		utmLanguageTagBean.storeElement("LangTag");
		utmLanguageTagBean.refreshAllElements();
	}

	/**
	 * Removes one value, the one in the first selected row; any other selected rows are ignored.
	 */
	private void RemoveButtonClicked() {
		int iRemovedIndices[] = null;
		String strLangPref = null;
		String strLangValue = null;
		utmLanguageTagBean.setSelected("Remove", false);
		int[] iSelectedIndices = utmLanguageTagBean.getSelectedRows("Table");



		ItemDescriptor[] row = new ItemDescriptor[2];

		if (iSelectedIndices != null && iSelectedIndices.length > 0) {
			row = utmLanguageTagBean.getRow("Table", iSelectedIndices[0]);
			if (row != null) {
				// Tag and value are read back from the row's two descriptors through toString; if
				// getRow returns null both stay null, and the lookup below throws because
				// Hashtable rejects null keys.
				strLangPref = row[0].toString();
				strLangValue = row[1].toString();
			}


			Enumeration keys = tableHash.keys();
			Vector values;
			// Only checks that the table has some key; the tag itself is looked up directly.
			if(keys.hasMoreElements()) {
			    // get the values associated with the key

			    values = (Vector)tableHash.get(strLangPref);

			    if ( values != null ) {

				// Both branches remove the first equal value; the key stays in tableHash even when
				// its Vector becomes empty.
				if (values.size() == 1) {
					values.remove(strLangValue);
				} else
					values.remove(strLangValue);
			    }

			    // Keeps the count in step so tableShow sizes its array for one fewer row.
			    iRowCount--;
			    // need to set selection
			    vecVal = tableShow();
			    utmLanguageTagBean.refreshAllElements();
			}

			// Counts keys, so Remove stays enabled while any tag remains, even one with no values.
			if (tableHash.size() != 0) {
				utmLanguageTagBean.setSelectedRows("Table", iRemovedIndices);
				utmLanguageTagBean.setEnabled("Remove", true);
			}
			else {
				utmLanguageTagBean.setEnabled("Remove", false);
			}
			utmLanguageTagBean.setValue("LangTag", "lang-");
			utmLanguageTagBean.setValue("Value", "");
			utmLanguageTagBean.refreshAllElements();
		} else {
			// With no row selected the message is shown and the exception ends the action.
			new TaskMessage(utmLanguageTagBean ,
									  msgLoader.format("SELECT_ROW"),
									  2).invoke();
			throw (new IllegalUserDataException());
		}

	}

	/**
	 * Dispatches on the element name; IllegalUserDataException from the Add and Remove handlers
	 * propagates out of here.
	 */
	public void actionPerformed(TaskActionEvent tae) {
		String strElementName = tae.getElementName();
		if (strElementName.compareTo( "Add" ) == 0)
			AddButtonClicked();
		else if (strElementName.compareTo( "Remove" ) == 0)
			RemoveButtonClicked();
		else if (strElementName.compareTo("OK") == 0) {
			// Set before verifyChanges and save, so it stays true even if either of them throws.
			OKButtonClicked = new Boolean("true");
			verifyChanges();
			save();
			// Closes the dialog; the panel then reads the table and this flag.
			utmLanguageTagBean.dispose();
		}
	}

	public Hashtable getTableHash() {
		return tableHash;
	}

	/**
	 * Merges a copy into the existing table: each key and value becomes a new String and each tag
	 * gets a new Vector, so dialog edits leave the passed table unchanged. A null table, a null
	 * value or a non-String entry throws.
	 */
	public void setTableHash(Hashtable tableHash)  {
		String key = "";
		Vector values = new Vector();
		Vector temp;
		Enumeration keys = tableHash.keys();

		while (keys.hasMoreElements()) {
			temp = new Vector();
			key = new String((String)keys.nextElement());
			values = (Vector) tableHash.get(key);

			for (int i=0; i< values.size(); i++) {
				temp.add(new String((String)values.elementAt(i)));
			}
			this.tableHash.put(key, temp);
		}
	}

	// Check if lang tag is valid:
	// 1. it must start with "lang-" after case insensitive transform;
	// 2. "lang-" is not valid, it is empty language ranges;
	// 3. the primary tag must consist of letters only;
	// 4. subtags may contain letters, digits and '-', but must not be empty;
	// 5. total length at most 240
	public boolean validLangTag(String langTag) {
		String primaryLangTag = null;
		String subLangTag = null;

		// Prefix test ignores case and uses the English locale so that lowercasing does not depend
		// on the default locale; Add stores the tag as typed, so lang-en and LANG-en become
		// separate keys.
		if (!langTag.toLowerCase(Locale.ENGLISH).startsWith("lang-")) {
			return false;
		}
		//get rid of prefix "lang-" and separate primary from sublang tag
		primaryLangTag = null;
		subLangTag = null;
		// Length of the lang- prefix.
		int beginIndex = 5;
		// The first dash after the prefix splits the primary tag from the rest; lang-en-US gives
		// primary en and subtag US, and lang-en-x-y gives subtag x-y.
		int dashIndex = langTag.indexOf("-", beginIndex);
		// has sub language tag
		if (dashIndex != -1) {
			primaryLangTag = langTag.substring(beginIndex, dashIndex);
			subLangTag = langTag.substring(dashIndex + 1);
			// A trailing dash, as in lang-en-, leaves an empty subtag and is rejected.
			if (subLangTag.equalsIgnoreCase("")) {
				return false;
			}
		} else {
		// no sub language tag
			primaryLangTag = langTag.substring(beginIndex);
		}
		// subLangTag is null when there was no dash, which containsDigitsOrLetters accepts.
		// Example: lang-en1 fails the letters test, while lang-en-US passes every test.
		if (primaryLangTag.equalsIgnoreCase("") || 	// is prefixed with zero length subtag, i.e. lang-
			!containsLetters(primaryLangTag)  ||  	// primary language tag must be composed of letters only
			!containsDigitsOrLetters(subLangTag) ||
			langTag.length() > 240) {
			return false;
		} else {
			return true;
		}
	}
	// check whether all characters are letters
	public boolean containsLetters(String primaryLangTag) {
		for (int i = 0; i < primaryLangTag.length(); i++) {
			// Character.isLetter also accepts non-ASCII letters; an empty string returns true, so
			// the caller tests for emptiness first.
			if (!java.lang.Character.isLetter(primaryLangTag.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	// all remaining subLangTags may only contain letters, digits and '-'
	public boolean containsDigitsOrLetters(String sub) {
		// Null means there is no subtag part, which is valid.
		if (sub == null) {
			return true;
		}
		for (int i = 0; i < sub.length(); i++) {
			// A dash is allowed anywhere, so lang-en--x passes with subtag -x.
			if (!Character.isLetterOrDigit(sub.charAt(i)) && (sub.charAt(i) != '-')) {
				return false;
			}
		}
		return true;
	}
	// check to see if the key value pair already exists in tablehash table
	public boolean duplicateLangTagValue(String langPref, String strVal) {
		boolean valExists = false;
		//already exists
		if (tableHash.containsKey(langPref)) {
			Vector values = (Vector) tableHash.get(langPref);
			// Vector.contains compares with equals, so matching is exact and case-sensitive; an
			// unknown tag gives false.
			if (values.contains(strVal))
				valExists = true;
		}
		return valExists;
	}

	public boolean isMultiValued() {
		return isMultiValued;
	}

	public void setIsMultiValued(boolean isMultiValued) {
		this.isMultiValued = isMultiValued;
	}
}
