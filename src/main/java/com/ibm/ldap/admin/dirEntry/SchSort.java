/*
 * Sorts schema table rows by one column by inserting them one at a time into a Vector. sort passes
 * each input element to insert, which builds a collation key from the element's column text and
 * walks the already sorted output to find where the element goes. The model and column names pick
 * that text for matching rules, syntaxes, attribute definitions or object classes. init must run
 * first to set the shared Collator; until then insert only appends, so the output keeps input
 * order. init also sets the operating system flags from the os.name property.
 */
package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.utils.IDSTrace;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class SchSort {
	/**
	 * Default-locale Collator shared by every insert call; it stays null until init succeeds, and
	 * while it is null insert just appends.
	 */
	static Collator theCollation = null;
	
	public static void init() {
		try {
			theCollation = Collator.getInstance();
		} catch (Exception e) {
			Locale theLocale = Locale.getDefault();
		}

		// Upper-casing with Locale.ENGLISH keeps the substring tests below independent of the
		// default locale, whose case mapping could change letters.
		String theName = System.getProperty("os.name");
		theName = theName.toUpperCase(Locale.ENGLISH);
		
		// For example, os.name "Windows 2000" upper-cases to contain "2000" and sets isWinnt; a
		// name that matches none of the four tests is only logged, and all four flags stay false.
		isWinnt = (theName.indexOf(" NT") >= 0 || theName.indexOf("98") >= 0 ||
			theName.indexOf("2000") >= 0 || theName.indexOf(" 95") >= 0);
			
		isAix = (theName.indexOf("AIX") >= 0);
		isSolaris = (theName.indexOf("SOLARIS") >= 0 || theName.indexOf("SUNOS") >= 0);
		isLinux = (theName.indexOf("LINUX") >= 0);
		if (!(isWinnt || isAix || isSolaris || isLinux)) {
			IDSTrace.logError("Unknown operating system:" + theName);
		}
	}

	/**
	 * Returns a new Vector with the elements of input in sorted order and does not add to or
	 * remove from input. Each element costs a scan of the output built so far, so n elements take
	 * up to about n squared over two comparisons. An empty input gives an empty output.
	 */
	public static Vector sort (String direction, Vector input, String  columnSelected, String ModelChoose, ObjectclassesContainerNode objectCNode) {
		int result = -1;
		AttributeNode aNode = null;

		Vector output = new Vector(1000);
	
		synchronized(output){
			aNode = null;
			Object temp = null;
			
			for (int ctr=0; ctr < input.size(); ++ctr) {
				insert(direction, output, input.elementAt(ctr), columnSelected, ModelChoose, objectCNode);
			}
			
		    return output;
		}
	}

	public static void insert(String direction, Vector output, Object insertValue, String  columnSelected, String ModelChoose,ObjectclassesContainerNode objectCNode) {
		synchronized (output) {
			// Without a Collator no key can be built, so the value is appended and the list keeps
			// arrival order.
			if (theCollation == null) {
				output.addElement(insertValue);
				return;
			}

			Enumeration list = output.elements();
			int ctr = 0;
			int result = -1;

			MatchingRulesNode mRulesNode;
			AttributeNode aNode = null;
			String theString = null;
			String nodeToInsert = null;
			AttributeDefNode attributeDefNode;
			 // nodeToInsert holds the new value's text for the selected column; a model and column
			 // pair not listed here leaves it null.
			 if (ModelChoose.equalsIgnoreCase("Matching Rule")){
				 			if(columnSelected.equalsIgnoreCase("Matching Rule"))
				 				nodeToInsert=insertValue.toString();
				 			else if(columnSelected.equalsIgnoreCase("Syntax"))
				 				nodeToInsert=((MatchingRulesNode)insertValue).getSyntax();
				 			else if(columnSelected.equalsIgnoreCase("OID"))
				 				nodeToInsert=((MatchingRulesNode)insertValue).getOID();
				 		}
			 		if(ModelChoose.equalsIgnoreCase("Syntax")){
			 			if(columnSelected.equalsIgnoreCase("Syntax"))
			 				nodeToInsert=insertValue.toString();
			 			else if(columnSelected.equalsIgnoreCase("OID"))
			 				nodeToInsert=((SyntaxNode)insertValue).getOID();
			 		}
			 		
				 		if(ModelChoose.equalsIgnoreCase("attribute")){
							if (columnSelected.equalsIgnoreCase("Attribute"))
							{
								nodeToInsert = insertValue.toString();
				 				
							}else if ( columnSelected.equalsIgnoreCase("Syntax"))
							{ 
								nodeToInsert= ((AttributeDefNode)insertValue).getSyntax();
								
							}else if( columnSelected.equalsIgnoreCase("Inheritance"))
							{
								nodeToInsert= ((AttributeDefNode)insertValue).getSup();
							
							}
				 			}else if(ModelChoose.equalsIgnoreCase("objectclass")){
				 				if(columnSelected.equalsIgnoreCase("Object Class"))
				 				{
				 					nodeToInsert=insertValue.toString();
				 				}
				 		// The type column sorts by label text, not by the number: 1 gives
				 		// Auxiliary, 2 gives Abstract and any other value gives Structural, so
				 		// ascending order is Abstract, Auxiliary, Structural.
				 		if(columnSelected.equalsIgnoreCase("type")) {
				 				String ctStr = null;
				 				int objType = ((ObjectClassNode)insertValue).getObjectClassType();
				 				if (objType == 1) {
				 					ctStr = "Auxiliary";
				 				} else if (objType == 2) {
				 					ctStr = "Abstract";
				 				} else {
				 					ctStr = "Structural";
				 				}
				 				
				 				nodeToInsert = ctStr;
				 			}
				 			else if( columnSelected.equalsIgnoreCase("Inheritance"))
				 			 {
				 				Vector superior=new Vector();
				 				// Only the first superior that getSupVec returns for the container
				 				// node becomes the key.
				 				superior= ((ObjectClassNode)insertValue).getSupVec(objectCNode);
				 				nodeToInsert = superior.elementAt(0).toString();
				 			}
				 			}
					// A null key, from an unmatched column or a null getter value, sorts before
					// any non-null value and equal to another null.
					CollationKey ck = theCollation.getCollationKey(nodeToInsert);
			// walk the sorted list to find the insertion position
			while (list.hasMoreElements()) {
				// Each existing element's column text is chosen by the same model and column rules
				// and compared through theString.
				if ((ModelChoose.equalsIgnoreCase("Matching Rule"))){
					
					mRulesNode =((MatchingRulesNode)list.nextElement());
			    if (columnSelected.equalsIgnoreCase("Matching Rule")){
			    	theString = (mRulesNode).toString();
			    }else if (columnSelected.equalsIgnoreCase("Syntax")){
			    	theString = (mRulesNode).getSyntax();
			    }else if (columnSelected.equalsIgnoreCase("OID")){
			    	theString = (mRulesNode).getOID();
			    }
				}
				if ((ModelChoose.equalsIgnoreCase("Syntax"))){
					SyntaxNode syntaxNode =((SyntaxNode)list.nextElement());
					if (columnSelected.equalsIgnoreCase("syntax")){
						theString = syntaxNode.toString();
					}
					else if (columnSelected.equalsIgnoreCase("OID")){
						theString = syntaxNode.getOID();
					}
				}
				if ((ModelChoose.equalsIgnoreCase("attribute"))){
					attributeDefNode =((AttributeDefNode)list.nextElement());
					if (columnSelected.equalsIgnoreCase("Attribute"))
					{
						theString=(attributeDefNode).getGUIName();
					}else if ( columnSelected.equalsIgnoreCase("Syntax"))
					{
						theString = (attributeDefNode).getSyntax();
					}else if( columnSelected.equalsIgnoreCase("Inheritance"))
					{
						theString = (attributeDefNode).getSup();
					}
				}
					if (ModelChoose.equalsIgnoreCase("objectclass"))
					{
						ObjectClassNode objnode = (ObjectClassNode)list.nextElement();
					
					if (columnSelected.equalsIgnoreCase("Object Class"))
							theString = objnode.toString();
				if( columnSelected.equalsIgnoreCase("type"))
					 {
					String ctStr = null;
					int objType = objnode.getObjectClassType();
					if (objType == 1) {
						ctStr = "Auxiliary";
					} else if (objType == 2) {
						ctStr = "Abstract";
					} else {
						ctStr = "Structural";
					}
					
					theString = ctStr;
				}
					if( columnSelected.equalsIgnoreCase("Inheritance"))
					 {
						 Vector superior=new Vector();
						 superior=objnode.getSupVec(objectCNode);
						 theString=superior.elementAt(0).toString();
					 }
					
				}
					
				try{
				// When either key is null, the null one sorts first; two nulls compare equal.
				if (ck != null && theString != null)
					result = ck.compareTo(theCollation.getCollationKey(theString));
				else
					result = (ck == null) ? ((theString == null) ? 0 : -1) : 1;
				
				// ctr counts the existing elements the new value must follow. Equal keys always
				// advance it, so a new value lands after its equals and the sort stays stable.
				// Example, ascending, keys a, c, e and new key d: d passes a and c (ctr 2), then
				// is less than e and breaks, so it goes at index 2. Descending stops at the first
				// smaller key instead.
				if (result == 0) {
					ctr++;
				} else if (direction.equalsIgnoreCase("descending")) {
					if (result > 0) {
						break;
					}

					ctr++;
				} else if (direction.equalsIgnoreCase("ascending")) {
					if (result < 0) {
						break;
					}
					ctr++;
				}
				
				}catch(Exception e){
					// A failing comparison is logged and that element is passed over without
					// advancing ctr.
					IDSTrace.logError("Error in SchSort",e);
				}
			}
			
			// On an empty output the loop never runs, result stays -1 and ctr stays 0, so the
			// value goes to index 0.
			if (result != 0) {
				if (ctr > output.size()) {
					output.addElement(insertValue);
				} else {
					output.insertElementAt(insertValue, ctr);
				}
			} else {
				output.insertElementAt(insertValue, ctr);
			}
		}
	}

	/**
	 * Set by init from os.name; each stays false until init runs.
	 */
	public static boolean isWinnt = false;
	public static boolean isAix = false;
	public static boolean isSolaris = false;
	public static boolean isLinux = false;
	public static boolean useLineAsHighlight = false;
	public static boolean useWordWrap = true;
	public static boolean padIntro = false;
	public static int tableExtraSpace = 1;
	public static boolean waitCursorSet = false;
	public static int extraPanelWidth=0;
	public static boolean is32orLater;
}
