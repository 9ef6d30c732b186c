/*
 * Generates an AUIML data-group XML string, plus a Properties table of layout hints, for the
 * attributes held in an AttrDisplayInfo table. Construction walks that table once and fills
 * parallel vectors (name, flags, values, description) index by index. It then packs each
 * attribute's flags into a per-name vector stored in hTable. Afterwards createCompletePanel is the
 * entry point: it sets the property prefix, writes the outer DATA-GROUP, and calls processValues,
 * which sorts the names and emits one block per attribute through createPanel. The properties map
 * and the row counter are shared state that createPanel advances on each call, so the layout keys
 * and cell rows depend on that call order.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The class would display the data group for all the selected entries in the ditTree
 */
public class AttributesPanelCreator
{
	//Use Vector to hold Attributes names,Description,Values,FlagMustAttributes,MultipleValuesBit, BooleanFlag,boolean to decide language tag capability
	public Vector vecAttrName = new Vector(10, 5);
	/**
	 * The attribute vectors are parallel: populateVectors appends exactly one element to each of
	 * them per attribute it keeps, so index i refers to the same attribute in every one.
	 * putKeyValue and processValues both rely on that alignment.
	 */
	public Vector vecMultipleVal= new Vector(10, 5);
	/**
	 * Each element is itself a Vector of values for one attribute, taken from getValues in the
	 * normal view; an attribute with no values holds a single empty string.
	 */
	public Vector vecAttrVals = new Vector(10,5);
	/**
	 * Used instead of vecAttrVals when boolIsChangedView is set; each element holds the values
	 * stored under strLangTag, or a single empty string.
	 */
	public Vector vecAttrValsLang = new Vector(10,5);
	public Vector vecAttrDescription= new Vector(10, 5);
	public Vector vecBoolean= new Vector(10, 5);
	public Vector vecBinary = new Vector(10,5);
	/**
	 * Each element is a Boolean taken from isMust. processValues reads it but clears the must
	 * state in both of its branches.
	 */
	public Vector vecIsMust = new Vector();

	public Properties properties= new Properties();
	/**
	 * Inserted verbatim after the NAME attribute of STRING elements, so any text set here must be
	 * valid attribute markup or empty.
	 */
	public String strMandatory= "";
	public String strMultipleValues= "MultipleValues"; 
	public String strLanguageTagsButton = null;
	public String strLanguageTags = "LanguageTags";
	public String strBinaryData = "BinaryData";
	public String strMultipleButtonCaption = "";
	private String strBinaryButtonCaption = "";
	private String strMembersButtonCaption = "";
	private String strTrue = "";
	private String strFalse = "";
	private String strNotSpecified = "";

	private int iNumEntries = 0;
	/**
	 * Grid row of the next attribute; createPanel adds 2 per emitted attribute and
	 * createCompletePanel uses the final value as the group's ROWS count.
	 */
	private int iStringRowCount = 0;

	private boolean boolBooleanAttr = false;
	private boolean boolMustAttribute = false;

	private int iAttrNum= 0;
	private String strAttrDesc = new String();
	private String strGroupName = new String("Group");
	private String strDataGroupName = null;

	private String strString = null;
	private String strMultipleValuesButton = null;
	private String strBinaryValuesButton = null;

	private String strPropertyPrefix = null;
	private String strPrefix = null;

	/**
	 * One metadata vector per attribute, built in putKeyValue, holding in order: description,
	 * multivalued, boolean, binary, must, language-tag capable.
	 */
	private Vector vec[]  = null;                                              // Vector array
	/**
	 * Attribute names in the same order as vecAttrName until processValues sorts them in place.
	 */
	private Vector vectorAttribute = new Vector(10, 5);                        // Vector to hold Key.
	private Boolean boolMulVal = null;
	private Boolean boolIsBoolean = null;
	private Boolean boolIsBinary = null;
	private StringBuffer strBuff = new StringBuffer();

	/**
	 * Maps attribute name to its metadata vector from vec, so the sorted names can find their
	 * flags.
	 */
	private Hashtable hTable = new Hashtable();

	private Hashtable attrDispTable = new Hashtable();
	private Enumeration keys = null;
	private ObjectNode attrObjectNode  = null;
	private SchemaDnNode schemaNode    = null;
	private AttrDisplayInfo attrDisp   = null;
	private UserContext userCtx        = null;
	private UtResourceLoader resLoader;
	
	private String strLangTagButtonCaption = "";
	/**
	 * When true, values come from the per-language-tag table and only language-tag capable
	 * attributes are emitted.
	 */
	boolean boolIsChangedView =false;
	boolean boolIsLangTagEnabled = false;
	/**
	 * Appended to every caption, for example ";en" when the tag is "EN", so the label shows which
	 * language variant is being edited.
	 */
	String strSuffix = ""; //to hold languagetag
	String strLangTag = "";
	public Vector vecIsLangTagCapable = new Vector();
	/**
	* Constructor
	* @param String, group name
	* @param Hashtable, displayed properties of all attributes to be displayed in data group
	* @param com.ibm.aui.UserContext, an object represents the user context
	*/
	public AttributesPanelCreator( String a_strDataGroupName,
	                               Hashtable a_attrDispTable,UserContext a_userCtx )
	{
		// The display table must be non-null, since putKeyValue enumerates it before this
		// constructor returns.
		strDataGroupName  = a_strDataGroupName;
		attrDispTable     = a_attrDispTable;
		userCtx           = a_userCtx;

		// initialize the multiple button caption
		resLoader          = new UtResourceLoader( "com.ibm.ldap.admin.utils.StatusMessage", userCtx.getLocale() );
		// Captions are resolved once in the user's locale and reused for every attribute's buttons
		// and boolean choices.
		strMultipleButtonCaption  = resLoader.format( "MULTIPLEVALUES" );		
		
		strBinaryButtonCaption    = resLoader.format( "BINARYVALUES" );
		strMembersButtonCaption   = resLoader.format( "MEMBERS" );
		strLangTagButtonCaption=resLoader.format( "LANGUAGETAGS" );
		strTrue                   = resLoader.format( "TRUE" );
		strFalse                  = resLoader.format( "FALSE" );
		strNotSpecified           = resLoader.format( "NOTSPECIFIED" );	
		
		// populate vectors from attrDispTable
		putKeyValue();
	}
	
	/**
	 * Constructor which supports Language Tag feature
	 */
	public AttributesPanelCreator( String a_strDataGroupName,
                               Hashtable a_attrDispTable,UserContext a_userCtx, boolean a_boolIsChangedView, String langTag,boolean langTagView )
	{
		strDataGroupName  = a_strDataGroupName;
		attrDispTable     = a_attrDispTable;
		userCtx           = a_userCtx;

		// initialize the multiple button caption
		resLoader          = new UtResourceLoader( "com.ibm.ldap.admin.utils.StatusMessage", userCtx.getLocale() );
		strMultipleButtonCaption  = resLoader.format( "MULTIPLEVALUES" );
		strBinaryButtonCaption    = resLoader.format( "BINARYVALUES" );
		strMembersButtonCaption   = resLoader.format( "MEMBERS" );
		strLangTagButtonCaption=resLoader.format( "LANGUAGETAGS" );
		strTrue                   = resLoader.format( "TRUE" );
		strFalse                  = resLoader.format( "FALSE" );
		strNotSpecified           = resLoader.format( "NOTSPECIFIED" );
		
		// Both flags must be set before putKeyValue, because populateVectors reads
		// boolIsChangedView and strLangTag to choose which value vector to fill.
		boolIsLangTagEnabled = langTagView;
		boolIsChangedView = a_boolIsChangedView;
		// Pass an empty string for no tag; a null langTag would make toLowerCase throw.
		// Lowercasing with Locale.ENGLISH keeps the result independent of the default locale's
		// case rules, so "EN-US" always becomes "en-us" and the suffix ";en-us".
		if(!"".equals(langTag))
		{
			strLangTag = langTag.toLowerCase(Locale.ENGLISH);
			strSuffix = new StringBuffer().append(";").append(langTag.toLowerCase(Locale.ENGLISH)).toString();
		}
		putKeyValue();

	}


	/**
	* Used for resource purpose. for placing mandatory string in data group.
	* @param String, string which needs to be placed as data group
	*/
	public void setMandatoryString(String a_strMandatory)
	{
		// processValues overwrites this value with an empty string before each attribute, so it
		// does not reach the generated XML.
		strMandatory = a_strMandatory;
	}

	/**
	* Putting values in Hashtable.
	*/
	void putKeyValue()
	{
		// getAttrs fills every parallel vector first, so iArrLen equals their common size and each
		// elementAt(i) below is in range.
		int iArrLen = getAttrs();
		vec = new Vector[iArrLen];

		for( int i=0; i<iArrLen; ++i )
		{
			vec[i] = new Vector();
			String strTempAttrName  = (String) vecAttrName.elementAt(i);
			int iIndex =  vecAttrName.indexOf(strTempAttrName);
			vec[i].add(  vecAttrDescription.elementAt( i ) );
			vec[i].add( vecMultipleVal.elementAt( i ) );
			vec[i].add( vecBoolean.elementAt( i ) );
			vec[i].add( vecBinary.elementAt( i ) );
			vec[i].add( vecIsMust.elementAt( i ) );
			vec[i].add(vecIsLangTagCapable.elementAt(i));
			vectorAttribute.add( vecAttrName.elementAt( i ) );
			// If two kept attributes report the same name, the later put replaces the earlier
			// metadata vector under that key.
			hTable.put( (String)vectorAttribute.get( i ), vec[i] );


		}
	}

	/**
	* Method is used sort the Keys , sorting of keys present in the Hastable.
	* Pass each value to createPanel method
	*/
	public String processValues()
	{
		// Hashtable keys come in no defined order, which is why the names are sorted below before
		// any XML is produced.
		keys = hTable.keys();

		// sorting of keys present in the Vector Array.
		StringBuffer strBuff = new StringBuffer();
		// Bubble sort on the name strings: each adjacent out-of-order pair is swapped by removing
		// element j and reinserting it at j+1. For ["sn","cn","mail"], the first pass swaps to
		// [cn,sn,mail] and then to [cn,mail,sn]. compareTo is case-sensitive, so uppercase names
		// sort before lowercase ones.
		for(int i=0;i<vectorAttribute.size()-1;i++)
		{
			for(int j=0;j<vectorAttribute.size()-1;j++)
			{
				String strTemp1 = vectorAttribute.elementAt(j).toString();
				if(strTemp1.compareTo(vectorAttribute.elementAt(j+1).toString())>0)
				{
					vectorAttribute.remove(j);
					vectorAttribute.add(j+1,strTemp1);
				}
			}
		}

		String strAttrDesc = null;
		for(int i = 0; i<vecAttrName.size(); i++)
		{
			Vector temp = null;
			Vector primaryVector= null;
			boolean boolTemp = false;
			boolean boolBinary = false;
			int iVecSize = 0;
			int iTemp1 = 0;
			int iTemp2 = 0;
			int iTemp3 = 0;
			int iTemp4 = 0;
			int iTemp5 = 0;

			// Names are taken from the sorted vector, so panels appear alphabetically; vecAttrName
			// only supplies the loop count, which is the same size.
			String strAttrName = (String) vectorAttribute.get( i );    // Gets the key
			temp = (Vector)hTable.get( (String) strAttrName ); // retrieves the corresponding value object based on key
			strAttrDesc = (String) temp.elementAt(0);                 // Displays attribute description
			boolTemp = ((Boolean) temp.elementAt( 1 )).booleanValue(); // True if attribute is MultipleValued
			boolean boolIsBoolean = ((Boolean) temp.elementAt( 2 )).booleanValue(); // True if attributes a boolean attribute
			boolBinary = ( (Boolean) temp.elementAt(3)).booleanValue();        // True if attributes a binary attribute
			boolean boolIsMust = ((Boolean) temp.elementAt(4)).booleanValue();
			// Both branches clear the mandatory marker and the must flag, so createPanel always
			// receives an empty strMandatory and boolMustAttribute false, and boolean attributes
			// always get the not-specified choice.
			if (boolIsMust == true)
			{
				strMandatory = "";
				boolMustAttribute = false;
			}
			else
			{
				strMandatory = "";
				boolMustAttribute = false;
			}
			boolean boolIsLangTagCapable = ((Boolean)temp.elementAt(5)).booleanValue();
			// vecAttrName keeps construction order, so its index, not the loop index i, is the one
			// that lines up with the value vectors.
			int iIndex =  vecAttrName.indexOf(strAttrName);
			if(!boolIsChangedView)
			{
				primaryVector = (Vector)vecAttrVals.elementAt(iIndex);
				// The value count only decides the control type in createPanel: at most one value
				// gives a text field, more than one gives a combobox.
				iVecSize = primaryVector.size();
			}
			else
			{
				primaryVector = (Vector)vecAttrValsLang.elementAt(iIndex);
				iVecSize = primaryVector.size();
			}
			// In the language-tag view an attribute that cannot carry tags is skipped entirely and
			// does not advance the row counter.
			if(boolIsChangedView)
			{
				if (boolIsLangTagCapable == true)
				{
					
					strBuff.append( createPanel( strAttrName, strAttrDesc, boolTemp, iVecSize, boolIsBoolean, boolBinary,boolIsLangTagCapable ) );
						
					
					
				}
			}
			else
			{
				
				strBuff.append( createPanel( strAttrName, strAttrDesc, boolTemp, iVecSize, boolIsBoolean, boolBinary,boolIsLangTagCapable ) );
				
									
			}
			

		}
		String strOutput = strBuff.toString();
		return strOutput;
	}

	/**
	* Creating panels based on the attribute name, attribute description and the values for that attribute name.
	* In this method, panels are created based on attribute name, number of rows.
	* @param  String, attribute name
	* @param String, attribute description
	* @param boolean ,attribute Multi valued or not?
	* @param int total number of values of that attribute
	* @return String xml string which creates panels for DataGroups
	*/
	public String createPanel( String a_strAttributeName, String a_strAttributeDescription,
	                           boolean a_boolIsMulVal, int a_iNumEntries, boolean a_boolIsBoolean, boolean a_boolIsBinary,boolean a_boolIsLangTagCapable)
	{
		// Reset per call; a boolean attribute sets it again below.
		boolBooleanAttr = false;

		StringBuffer strBuff = new StringBuffer();

		// strPropertyPrefix is set by createCompletePanel, so calling this method first would
		// produce keys starting with "null". For group Person and attribute cn, the keys are
		// "@Person.cn", "@Person.MultipleValuescn", "@Person.BinaryDatacn" and
		// "@Person.LanguageTagscn".
		strString = strPropertyPrefix + a_strAttributeName;
		strMultipleValuesButton = strPropertyPrefix + strMultipleValues + a_strAttributeName;
		strBinaryValuesButton = strPropertyPrefix + strBinaryData + a_strAttributeName;
		strLanguageTagsButton = strPropertyPrefix + strLanguageTags + a_strAttributeName;

		if ( a_boolIsMulVal == true )                           // Attribute is multivalued. So button with string is created.
		{
                        strBuff.append("\n\n\t\t\t<STRING NAME=\"")
                        .append(a_strAttributeName)
                        .append("\"  ")
                        .append(strMandatory).toString();

                        // One or zero values fit an editable text field; a userpassword attribute
                        // is masked with OBSCURED.
                        if ( a_iNumEntries <= 1 )
                        {
                                if(a_strAttributeName.compareToIgnoreCase("userpassword")==0)
                                        strBuff.append("OBSCURED=\"TRUE\">\n");
                                else
                                        strBuff.append(">\n");
                                properties.setProperty( strString, "CELL:0," + iStringRowCount + ";CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:25;" );
                        }
                        else if(a_strAttributeName.compareToIgnoreCase("userpassword")==0)
                        {
                                strBuff.append("ENUMERATION=\"CLOSED\">\n");
                                properties.setProperty( strString, "CELL:0," + iStringRowCount + ";" + "CONTROL-TYPE:COMBOBOX;OPTIMUM-LENGTH:10;" );
                        }
                        else
                        {
                                strBuff.append("ENUMERATION=\"CLOSED\">\n");
                                properties.setProperty( strString, "CELL:0," + iStringRowCount + ";" + "CONTROL-TYPE:COMBOBOX;OPTIMUM-LENGTH:10;" );
                        }
                        // The caption and the input share row iStringRowCount in column 0; the
                        // action buttons go to column 1 and column 2 of the same row.
                        strBuff.append("\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(a_strAttributeName).append(strSuffix).append("</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</STRING>");

                        properties.setProperty(strString + ".CAPTION", "CELL:0,"+iStringRowCount+";");

                        // A binary attribute gets the binary-data button in place of the
                        // multiple-values button, so column 1 holds exactly one of them.
                        if ( a_boolIsBinary == true )
                        {
                                strBuff.append( "\n\t\t\t<ACTION NAME=\"" ).append( strBinaryData ).append(
                                        a_strAttributeName ).append( "\">\n" );
                                strBuff.append( "\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>" ).append(strBinaryButtonCaption).append(
                                        "</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</ACTION>" );
                                properties.setProperty(strBinaryValuesButton,	"ANCHOR:SOUTHWEST;CELL:1," +
                                        iStringRowCount + ";" );
                        }
                        else
                        {
                                strBuff.append( "\n\t\t\t<ACTION NAME=\"" ).append( strMultipleValues ).append(
                                        a_strAttributeName ).append( "\">\n" );
                                strBuff.append( "\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>" ).append(strMultipleButtonCaption).append(
                                        "</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</ACTION>" );
                                properties.setProperty(	strMultipleValuesButton,	"ANCHOR:SOUTHWEST;CELL:1," +
                                        iStringRowCount + ";" );
                        }
                        // The language-tag button appears only when the view enables tags and this
                        // attribute supports them; it takes column 2.
                        if(boolIsLangTagEnabled && a_boolIsLangTagCapable)
                        {
                                strBuff.append( "\n\t\t\t<ACTION NAME=\"" ).append( strLanguageTags ).append(
                                        a_strAttributeName ).append( "\">\n" );
                                strBuff.append( "\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>" ).append(strLangTagButtonCaption).append(
                                        "</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</ACTION>" );
                                properties.setProperty(strLanguageTagsButton,	"ANCHOR:SOUTHWEST;CELL:2," +
                                        iStringRowCount + ";" );
                        }
		}
		else if ( a_boolIsMulVal == false )                               // Attribute is not multiValued. So creating string.
		{

			// A boolean attribute becomes a radio-style CHOICE of read-only options instead of a
			// text field.
			if ( a_boolIsBoolean == true )                                 // Attribute is boolean
			{
				boolBooleanAttr = true;

				strBuff.append("\t\t\t<GROUP NAME=\"")
				.append( a_strAttributeName )
				.append( "\">\n").toString();

				strBuff.append("\t\t\t\t<CHOICE NAME=\"")
				.append( a_strAttributeName )
				.append("ButtonGroup\">").toString();

				strBuff.append("\t\t\t\t\t<CAPTION>").append("\t\t\t\t\t<META-TEXT>")
				.append(a_strAttributeName).append(strSuffix).append("</META-TEXT>\n\t\t\t\t\t</CAPTION>\n").toString();

				// The not-specified option lets the user leave the value empty; it is left out for
				// must attributes.
				if ( boolMustAttribute == false )
				{
					strBuff.append("\t\t\t\t\t<STRING NAME=\"")
					.append(a_strAttributeName)
					.append("String1\" READ-ONLY=\"TRUE\">\n").toString();
					strBuff.append("\t\t\t\t\t<CAPTION><META-TEXT>").append( strNotSpecified ).append(
					"</META-TEXT></CAPTION>\n").toString();
					strBuff.append("\t\t\t\t\t</STRING>\n");
				}
				strBuff.append( "\t\t\t\t\t<STRING NAME=\"" ).append(a_strAttributeName).
				append("String2\" READ-ONLY=\"TRUE\">\n" ).toString();
				strBuff.append("\t\t\t\t\t<CAPTION><META-TEXT>").append( strTrue ).append(
				"</META-TEXT></CAPTION>\n").toString();
				strBuff.append("\t\t\t\t\t</STRING>\n");
				strBuff.append("\t\t\t\t\t<STRING NAME=\"").append(a_strAttributeName).
				append("String3\" READ-ONLY=\"TRUE\">\n").toString();
				strBuff.append("\t\t\t\t\t<CAPTION><META-TEXT>").append( strFalse ).append(
				"</META-TEXT></CAPTION>\n").toString();
				strBuff.append("\t\t\t\t\t</STRING>\n");

				strBuff.append("\t\t\t\t</CHOICE>\n");
				strBuff.append("\t\t\t</GROUP>\n");


				// The group fills one row at the attribute's grid position. Inside it the button
				// group uses its own 3-column grid: each option sits in row 1 with its caption in
				// row 0, at columns 0, 1 and 2 for not specified, true and false.
				properties.setProperty( strString, "ROWS:1;CELL:0,"+ iStringRowCount + ";" + "COLUMNS:1;" );
				properties.setProperty( strString +  "ButtonGroup",
				                        "ROWS:2;CELL:0,0;COLUMNS:3;" );
				if ( boolMustAttribute == false )
				{
					properties.setProperty( strString +  "String1", "CELL:0,1;" + "CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:10;" );
					properties.setProperty(strString+"String1.CAPTION",	"CELL:0,0;");
				}

				properties.setProperty( strString +  "String2", "CELL:1,1;" + "CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:10;" );
				properties.setProperty(strString + "String2.CAPTION", "CELL:1,0;");
				properties.setProperty( strString +  "String3", "CELL:2,1;" + "CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:10;" );
				properties.setProperty(strString + "String3.CAPTION", "CELL:2,0;");
			}

			else                                                            // Attribute is a String type
			{
			strBuff.append("\n\n\t\t\t<STRING NAME=\"")
				.append(a_strAttributeName)
				.append("\" ")
				.append(strMandatory).toString();

			// These two names are masked with OBSCURED; populateVectors also keeps them out of the
			// binary category, so they reach this branch as plain strings.
			if ( a_strAttributeName.compareToIgnoreCase( "replicaCredentials" ) == 0 || a_strAttributeName.compareToIgnoreCase( "secretKey" ) == 0)
				{
				strBuff.append("OBSCURED=\"TRUE\">\n");
				}
				else
				strBuff.append(">\n");

				strBuff.append( "\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(a_strAttributeName).
				append(strSuffix).append("</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</STRING>" );

                                properties.setProperty( 	strString,"CELL:0,"+ iStringRowCount + ";" + "CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:25;" );
                                properties.setProperty(strString+".CAPTION",	"CELL:0,"+iStringRowCount+";");

				// The language-tag button is emitted before the binary button here, but the cell
				// positions, column 2 and column 1, fix where they are drawn.
				if(boolIsLangTagEnabled && a_boolIsLangTagCapable)
				{
				strBuff.append( "\n\t\t\t<ACTION NAME=\"" ).append( strLanguageTags ).append(
				a_strAttributeName ).append( "\">\n" );
				strBuff.append( "\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>" ).append(strLangTagButtonCaption).append(
				"</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</ACTION>" );
				properties.setProperty(strLanguageTagsButton,	"ANCHOR:SOUTHWEST;CELL:2," +
				iStringRowCount + ";" );

				}
				if ( a_boolIsBinary==true )
				{
                                        strBuff.append("\n\t\t\t<ACTION NAME=\"").append( strBinaryData ).append(
                                                a_strAttributeName ).append( "\">\n" );
                                        strBuff.append( "\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>" ).append(strBinaryButtonCaption).append(
                                                "</META-TEXT>\n\t\t\t\t</CAPTION>\n\t\t\t</ACTION>" );


                                        properties.setProperty(strString+".CAPTION",	"CELL:0,"+iStringRowCount+";");
                                        properties.setProperty(strBinaryValuesButton,	"ANCHOR:SOUTHWEST;CELL:1," +iStringRowCount + ";" );
				}
			}
		}
			// Each attribute reserves two grid rows. For example, three attributes sit at rows 0,
			// 2 and 4 and leave the counter at 6.
			iStringRowCount = iStringRowCount + 2;
			iAttrNum++;

		String strXmlString = strBuff.toString();
		return strXmlString;
	}

	/**
	 * Builds the complete AUIML panel for the data group.
	 */
	public String createCompletePanel()
	{
		StringBuffer strBuff = new StringBuffer();

		// Must run before processValues, because createPanel builds every property key from
		// strPropertyPrefix.
		strPropertyPrefix =  new StringBuffer().append("@").append( strDataGroupName ).append( "." ).toString();
		strPrefix = new StringBuffer().append(strDataGroupName).append( "." ).toString();
		strBuff.append("\n<AUIML VERSION=\"AUIML:1.2\">\n")
		.append( "\n\t<DATA-GROUP NAME=\"" ).append(strDataGroupName).append("\">")
		.append("\n\t\t<CAPTION>\n\t\t\t<META-TEXT></META-TEXT>\n\t\t</CAPTION>")
		.append( "\n\t\t<GROUP NAME=\"" ).append( strGroupName ).append( "\">" );


		// Top-level layout for the data group itself; the inner group's row count is not known
		// until processValues has run.
		properties.setProperty( 	"@"+strDataGroupName,
		                         	"ROWS:1;PERSISTBOUNDS:FALSE;COMPRESS-HIDDEN:FALSE;COLUMNS:3");
		properties.setProperty("@StringEditorBounds","25,102,454,400");


		strBuff.append(processValues());

		// iStringRowCount now holds two rows per emitted attribute, so ROWS covers every block
		// written by createPanel.
		properties.setProperty( "@" +strDataGroupName + "." + strGroupName,"ROWS:" + iStringRowCount + ";" +
		                        "CELL:0,0;HELPGEN:FALSE;COLUMNS:" + 3 + ";" );

		strBuff.append("\n\t\t</GROUP>")
		.append("\n\t</DATA-GROUP>")
		.append("\n</AUIML>");
		String strXmlString = strBuff.toString();

		return strXmlString;
	}


	/**
	 * To get the number of attributes available that is to be displayed.
	 */
	public int getAttrs()
	{
		// A local enumeration, separate from the keys field. Each call appends to the vectors
		// again, so this runs once, from putKeyValue.
		Enumeration keys = attrDispTable.keys();
		while( keys.hasMoreElements() )
		{
			String key = (String) keys.nextElement();
			// populateVectors reads the current attribute from this field instead of a parameter,
			// so the assignment must come first.
			attrDisp = (AttrDisplayInfo)attrDispTable.get(key);
			populateVectors();
		}
		// Counts only kept attributes, so it can be smaller than the display table when
		// objectclass is present.
		iNumEntries =vecAttrName.size();
		return iNumEntries;
	}

	/**
	 * Method which is used to populate the  vectors of Attribute Names, Values etc
	 */
	public void populateVectors()
	{
		// objectclass is skipped before anything is appended, so no vector gains an entry for it
		// and the indexes stay aligned.
		if ( attrDisp.getName().compareToIgnoreCase("objectclass") != 0)             //objectclass should not be added.
		{
			vecAttrName.add(attrDisp.getName());
			String strAttrSyntax = attrDisp.getSyntax();
			// Syntax names are matched exactly and case-sensitively, including the double space in
			// the binary syntax string.
			if (strAttrSyntax.compareTo("Boolean - TRUE/FALSE") == 0)
			{
				boolIsBoolean = new Boolean(true);
				vecBoolean.add(boolIsBoolean);
				boolIsBinary = new Boolean(false);
				vecBinary.add(boolIsBinary);
			}
			else if((strAttrSyntax.compareTo("Binary  - octet string") == 0) && (attrDisp.getName().compareToIgnoreCase("userpassword")!= 0) && (attrDisp.getName().compareToIgnoreCase("secretKey") != 0) && !(attrDisp.getName().compareToIgnoreCase("replicaCredentials") == 0))
			{
				boolIsBinary = new Boolean(true);
				vecBinary.add(boolIsBinary);
				boolIsBoolean = new Boolean(false);
				vecBoolean.add(boolIsBoolean);
			}
			else
			{
				boolIsBoolean = new Boolean(false);
				vecBoolean.add(boolIsBoolean);
				boolIsBinary = new Boolean(false);
				vecBinary.add(boolIsBinary);
			}

			if( 	attrDisp.isMultiValued() == true )
			{
				boolMulVal = new Boolean(true);
				vecMultipleVal.add(boolMulVal);
			}
			else
			{
				boolMulVal = new Boolean(false);
				vecMultipleVal.add(boolMulVal);
			}

			if ( attrDisp.isMust() == true )
			{
				vecIsMust.addElement(new Boolean( true ));
			}
			else
			{
				vecIsMust.addElement(new Boolean( false ));
			}
			
			if ( attrDisp.isLanguageTagCapable() == true )
			{
				vecIsLangTagCapable.addElement(new Boolean( true ));
			}
			else
			{
				vecIsLangTagCapable.addElement(new Boolean( false ));
			}
			// The view flag chooses which value vector is filled, and processValues reads the same
			// one, so each attribute contributes to exactly one of them.
			if(!boolIsChangedView)
			{
				Vector vecValues = (Vector)attrDisp.getValues();
				if (vecValues.size() == 0)
					vecValues.add(""); // empty attributes get one empty value
				vecAttrVals.add(vecValues);
			}
			else
			{
				// Keys are compared with the lowercased strLangTag. If there is no entry for that
				// tag, a fresh empty vector is used, which then receives one empty string.
				Hashtable hLangTags = (Hashtable)attrDisp.getHashLanguageTag();	
				Vector vecValues = new Vector();
				if(hLangTags.containsKey(strLangTag))
				{
					vecValues = (Vector)hLangTags.get(strLangTag);
				}
				// An attribute with no values gets one empty string, so its value count is 1 and
				// createPanel shows a text field rather than a combobox.
				if (vecValues.size() == 0)
					vecValues.add(""); // empty attributes get one empty value
				vecAttrValsLang.add(vecValues);
			}
			// The description is appended last; it stays aligned because every kept attribute
			// appends exactly one entry to each vector in this block.
			strAttrDesc = attrDisp.getAttributeDescription();
			vecAttrDescription.add( strAttrDesc );
		}
	}
}
