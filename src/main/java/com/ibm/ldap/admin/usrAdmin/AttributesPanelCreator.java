/*
 * Builds a markup description of an attribute-editing panel as one string, plus a Properties table
 * of layout entries for the same controls. createCompletePanel sets the key prefix from the
 * data-group name and writes the outer DATA-GROUP and GROUP tags. It then calls processValues,
 * which walks a Vector of AttributeInfo and calls createPanel once per shown attribute. Each
 * createPanel call emits the controls for one attribute and records their grid cells under keys
 * like "@<group>.<attribute>". The row counter and the accumulated markup are instance fields that
 * nothing resets, so one instance is meant to build one panel.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.debug.MessageLog;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Localized captions are loaded once in the constructor, while layout entries collect in the
 * shared properties field as the markup is generated.
 */
public class AttributesPanelCreator
{
    /**
     * Bit OR'd into every debug code sent to MessageLog, so a code of 0x0001 is logged as 0x0081.
     */
    final static int FileMask = 0x0080;

    public Vector vecAttrName = new Vector(10, 5);     // Attribute Names with <op>attributeName</op>
    public Vector vecMultipleVal = new Vector(10, 5);   // Keeps track of multiple values
    public Vector vecAttrVals = new Vector(10, 5);      // Keeps track of multiple attr values
    public Vector vecAttrDescription = new Vector(10, 5);       // Attribute description
    public Vector vecBoolean = new Vector(10, 5);       // Boolean attribute
    public Vector vecBinary = new Vector(10, 5);        // Binary data
    public Properties properties = new Properties();;

    public String strMandatory = "";
    /**
     * Used as the prefix of the ACTION name for a multi-valued attribute's button and inside its
     * property key, so attribute "mail" gives action "MultipleValuesmail".
     */
    public String strMultipleValues = "MultipleValues";
    /**
     * Plays the same role as strMultipleValues for the button of a binary attribute, e.g. action
     * "BinaryDatajpegPhoto".
     */
    public String strBinaryData = "BinaryData";
    public String strMultipleButtonCaption = "";;
    private String strBinaryButtonCaption = "";
    private String strMembersButtonCaption = "";
    private String strTrue = "";
    private String strFalse = "";
    private String strNotSpecified = "";;

    private int iNumEntries = 0;
    /**
     * Next free grid row, advanced by 2 for each attribute createPanel emits. Its final value
     * becomes the ROWS count of the enclosing group.
     */
    private int iStringRowCount = 0;
    private boolean boolBooleanAttr = false;
    private int iAttrNum = 0;

    private String strAttrDesc = new String();
    private String strGroupName = new String("Group");
    private String strDataGroupName = null;
    private String strString = null;
    private String strMultipleValuesButton = null;
    private String strBinaryValuesButton = null;
    private String strPropertyPrefix = null;
    private String strPrefix = null;

    private Vector[] vec = null;
    private Vector vectorAttribute = new Vector(10, 5);
    private Boolean boolMulVal = null;
    private Boolean boolIsBoolean = null;
    private Boolean boolIsBinary = null;
    private StringBuffer strBuff = new StringBuffer();
    private Hashtable hTable = new Hashtable();
    private Hashtable attrDispTable = new Hashtable();
    private Enumeration enumeration = null;
    private ObjectNode attrObjectNode = null;
    private SchemaDnNode schemaNode = null;
    private UserContext userCtx = null;
    private UtResourceLoader resLoader;

    public StringBuffer sb = new StringBuffer();

    /**
     * Name of the naming attribute, compared without case in processValues so that attribute can
     * be left off the panel. The empty default matches no attribute name.
     */
    private String strNamingString = "";

    /**
     * The captions for the buttons, the true/false choices and "not specified" come from the
     * StatusMessage resource bundle in the user's locale. uCtx must be non-null because its locale
     * is read here.
     */
    public AttributesPanelCreator(String dataGroupName, Hashtable attrDispTable, UserContext uCtx)
    {
        this.strDataGroupName = dataGroupName;
        this.attrDispTable = attrDispTable;
        this.userCtx = uCtx;

        resLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", userCtx.getLocale());
        strMultipleButtonCaption = resLoader.format("MULTIPLEVALUES");
        strBinaryButtonCaption = resLoader.format("BINARYVALUES");
        strMembersButtonCaption = resLoader.format("MEMBERS");
        strTrue = resLoader.format("TRUE");
        strFalse = resLoader.format("FALSE");
        strNotSpecified = resLoader.format("NOTSPECIFIED");
    }

    /**
     * Must be called before createCompletePanel for the naming attribute to be skipped, since
     * processValues reads the value at generation time.
     */
    public void setNamingString(String SN)
    {
        strNamingString = SN;
    }

    public void setMandatoryString(String M)
    {
        strMandatory = M;
    }

    /**
     * Forwards to MessageLog with this class's mask combined into the caller's constant.
     */
    void DebugPrint(int errorconstant, String msg)
    {
        MessageLog.DebugPrint(FileMask | errorconstant, msg);
    }

    /**
     * Expects obj to be a Vector of AttributeInfo; any other element type fails the cast. Each
     * attribute's markup is appended to the strBuff field, and the whole field is returned. A
     * second call therefore returns the earlier output again, followed by the new output.
     */
    public String processValues(Object obj)
    {
        boolean boolMultiValued = false;

        Vector vecAttributeInfo = (Vector) obj;
        int siz = vecAttributeInfo.size();

        for (int i = 0; i < siz; ++i)
        {
            Vector vecMultipleValues = new Vector();

            String strAttributeName = "";
            String strSyntax = "";
            String strDispName = "";

            int iMultipleValuesSize = 0,
            iBinaryValuesSize = 0;

            boolean boolIsBool = false;
            boolean boolIsMust = false;

            AttributeInfo ainfo = (AttributeInfo) vecAttributeInfo.elementAt(i);
            strAttributeName = ainfo.getAttributeName();
            strSyntax = ainfo.getSyntax();
            strDispName = ainfo.getDisplayName();
            boolMultiValued = ainfo.getMultiValued();
            boolean boolIsBinary = ainfo.getIsBinary();
            vecMultipleValues = ainfo.getMultipleValues();
            Vector vecBinaryValues = ainfo.getBinaryValues();
            boolIsBool = ainfo.getIsBool();
            boolIsMust = ainfo.getIsMust();

            // A leading "*" on the stored name is dropped before the name is used for matching or
            // in markup, so "*cn" is emitted as "cn".
            if ((strAttributeName.startsWith("*")))
            {
                strAttributeName = strAttributeName.substring(1);
            }

            // The count passed on comes from the binary values for binary attributes and from the
            // multiple values otherwise. The Vector that is not read may be absent.
            if (!boolIsBinary)
            {
                iMultipleValuesSize = vecMultipleValues.size();
            }
            else
            {
                iBinaryValuesSize = vecBinaryValues.size();
                // Binary attributes are treated as multi-valued, so they always take the
                // multi-valued branch of createPanel, which adds a button, even when the naming
                // test would otherwise drop them.
                boolMultiValued = true;
            }

            // The naming attribute is skipped unless it is multi-valued
            if ((!strAttributeName.equalsIgnoreCase(strNamingString)) || (boolMultiValued))
            {
                // The size argument decides in createPanel whether a plain text field (0 or 1
                // value) or a closed combo box (2 or more values) is emitted.
                strBuff = strBuff.append(createPanel(strAttributeName, strDispName, strSyntax, boolMultiValued, (boolIsBinary ? iBinaryValuesSize : iMultipleValuesSize), boolIsBool, boolIsBinary, boolIsMust));
            }
        }

        // Holds every attribute processed so far, not just those from this call.
        return strBuff.toString();
    }

    /**
     * Returns the markup for one attribute and, as side effects, writes its layout entries into
     * properties and advances iStringRowCount by 2. Key names depend on strPropertyPrefix, which
     * createCompletePanel sets, so that method must run first for the keys to carry the group
     * prefix.
     */
    public String createPanel(String strAttributeName, String strDispName, String strSyntax, boolean boolMultiValue, int iSize, boolean boolIsBool, boolean boolIsBinary, boolean boolIsMust)
    {
        StringBuffer	strBuffCreatePannel = new StringBuffer();

        // With group "Person" and attribute "mail", these three keys become "@Person.mail",
        // "@Person.MultipleValuesmail" and "@Person.BinaryDatamail".
        strString = new StringBuffer().append(strPropertyPrefix).append(strAttributeName).toString();
        strMultipleValuesButton = new StringBuffer().append(strPropertyPrefix).append(strMultipleValues).append(strAttributeName).toString();
        strBinaryValuesButton = new StringBuffer().append(strPropertyPrefix).append(strBinaryData).append(strAttributeName).toString();

        // Multi-valued attributes get a value control in column 0 and a button in column 1 of the
        // same row.
        if (boolMultiValue)
        {
            // With at most one value, a single text field is enough. The value of userpassword is
            // obscured, matched without regard to case.
            if (iSize <= 1)
            {
                if (strAttributeName.compareToIgnoreCase("userpassword") == 0)
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append("OBSCURED=\"TRUE\">\n").toString());
                else
                {
                    if (boolIsMust == false)
                        strBuffCreatePannel= strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append(">\n").toString());
                    else
                        strBuffCreatePannel= strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append(">\n").toString());
                }
             
                
                // For the first attribute, iStringRowCount is 0, so the entry reads
                // "CELL:0,0;CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:25;".
                properties.setProperty(strString, new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:25;").toString());
            }
            else
            {
                // Two or more values are shown as a closed enumeration in a combo box, so only
                // existing values can be picked and editing is done through the button.
                if (strAttributeName.compareToIgnoreCase("userpassword") == 0)
                {
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append("ENUMERATION=\"CLOSED\">\n").toString());
                    properties.setProperty(strString, new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";CONTROL-TYPE:COMBOBOX;OPTIMUM-LENGTH:10;").toString());
                }
                else
                {
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append("ENUMERATION=\"CLOSED\">\n").toString());
                    properties.setProperty(strString, new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";CONTROL-TYPE:COMBOBOX;OPTIMUM-LENGTH:10;").toString());
                }
            }
            // The caption shares the value control's cell, using the display name rather than the
            // attribute name.
            strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(strDispName).append("</META-TEXT>\n\t\t\t\t</CAPTION>").append("\n\t\t\t</STRING>").toString());
            properties.setProperty(new StringBuffer().append(strString).append(".CAPTION").toString(), new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";").toString());
            // Binary attributes get the binary-data button. Others get the multiple-values button,
            // and both are anchored southwest in column 1.
            if (boolIsBinary)
            {
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\t\t\t<ACTION NAME=\"").append(strBinaryData).append(strAttributeName).append("\">\n").toString());
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(strBinaryButtonCaption).append("</META-TEXT>\n\t\t\t\t</CAPTION>").append("\n\t\t\t</ACTION>").toString());
                // On the third emitted attribute, iStringRowCount is 4, so this gives
                // "ANCHOR:SOUTHWEST;CELL:1,4;".
                properties.setProperty(strBinaryValuesButton, new StringBuffer().append("ANCHOR:SOUTHWEST;CELL:1,").append(iStringRowCount).append(";").toString());
            }
            else
            {
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\t\t\t<ACTION NAME=\"").append(strMultipleValues).append(strAttributeName).append("\">\n").toString());
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(strMultipleButtonCaption).append("</META-TEXT>\n\t\t\t\t</CAPTION>").append("\n\t\t\t</ACTION>").toString());
                properties.setProperty(strMultipleValuesButton, new StringBuffer().append("ANCHOR:SOUTHWEST;CELL:1,").append(iStringRowCount).append(";").toString());
            }
        }
        else if (!boolMultiValue)
        {
            // A single-valued boolean becomes a choice group of read-only strings. "Not specified"
            // is offered only when the attribute is not mandatory, followed by true and false.
            if (boolIsBool)
            {
                boolBooleanAttr = true;

                // The GROUP takes the attribute name, and the CHOICE inside it takes the name plus
                // "ButtonGroup", which matches the property keys set below.
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t<GROUP NAME=\"").append(strAttributeName).append("\">\n").toString());
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t<CHOICE NAME=\"").append(strAttributeName).append("ButtonGroup\">").toString());
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<CAPTION>").append("\t\t\t\t\t<META-TEXT>").append(strDispName).append("</META-TEXT>\n").append("\t\t\t\t\t</CAPTION>\n").toString());

                if (!boolIsMust)
                {
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<STRING NAME=\"").append(strAttributeName).append("String1\" READ-ONLY=\"TRUE\">\n").toString());
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<CAPTION><META-TEXT>").append(strNotSpecified).append("</META-TEXT></CAPTION>\n").toString()).append("\t\t\t\t\t</STRING>\n");
                }
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<STRING NAME=\"").append(strAttributeName).append("String2\" READ-ONLY=\"TRUE\">\n").toString());
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<CAPTION><META-TEXT>").append(strTrue).append("</META-TEXT></CAPTION>\n").toString()).append("\t\t\t\t\t</STRING>\n");
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<STRING NAME=\"").append(strAttributeName).append("String3\" READ-ONLY=\"TRUE\">\n").toString());
                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t\t<CAPTION><META-TEXT>").append(strFalse).append("</META-TEXT></CAPTION>\n").toString()).append("\t\t\t\t\t</STRING>\n");
                strBuffCreatePannel = strBuffCreatePannel.append("\t\t\t\t</CHOICE>\n").append("\t\t\t</GROUP>\n");

                // The outer group occupies one cell in the panel's current row. Its choice group
                // and the three option strings use fixed cells inside it: String1 at column 0,
                // String2 at column 1, String3 at column 2, each with its caption in row 0 and its
                // field in row 1. The String1 entries are written even when that option is not
                // emitted.
                properties.setProperty(strString, new StringBuffer().append("ROWS:1;CELL:0,").append(iStringRowCount).append(";COLUMNS:1;").toString());
                properties.setProperty(new StringBuffer().append(strString).append("ButtonGroup").toString(), "ROWS:2;CELL:0,0;COLUMNS:3;");
                properties.setProperty(new StringBuffer().append(strString).append("String1").toString(), "CELL:0,1;CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:10;");
                properties.setProperty(new StringBuffer().append(strString).append("String1.CAPTION").toString(), "CELL:0,0;");
                properties.setProperty(new StringBuffer().append(strString).append("String2").toString(), "CELL:1,1;CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:10;");
                properties.setProperty(new StringBuffer().append(strString).append("String2.CAPTION").toString(), "CELL:1,0;");
                properties.setProperty(new StringBuffer().append(strString).append("String3").toString(), "CELL:2,1;CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:10;");
                properties.setProperty(new StringBuffer().append(strString).append("String3.CAPTION").toString(), "CELL:2,0;");
            }
            else
            {
                // replicaCredentials and secretKey, matched without regard to case, are emitted as
                // obscured text fields. Every other single-valued, non-boolean attribute is a
                // plain field.
                if (strAttributeName.compareToIgnoreCase("replicaCredentials") == 0 || strAttributeName.compareToIgnoreCase("secretKey") == 0)
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append("OBSCURED=\"TRUE\">\n").toString());
                else
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\n\t\t\t<STRING NAME=\"").append(strAttributeName).append("\" ").append(">\n").toString());

                strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(strDispName).append("</META-TEXT>\n\t\t\t\t</CAPTION>").append("\n\t\t\t</STRING>").toString());
                properties.setProperty(strString, new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";CONTROL-TYPE:TEXTFIELD;OPTIMUM-LENGTH:25;").toString());
                properties.setProperty(new StringBuffer().append(strString).append(".CAPTION").toString(), new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";").toString());
                // Binary attributes reach this branch only when createPanel is called directly,
                // because processValues marks every binary attribute as multi-valued.
                if (boolIsBinary)
                {
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\n\t\t\t<ACTION NAME=\"").append(strBinaryData).append(strAttributeName).append("\">\n").toString());
                    strBuffCreatePannel = strBuffCreatePannel.append(new StringBuffer().append("\t\t\t\t<CAPTION>\n\t\t\t\t\t<META-TEXT>").append(strBinaryButtonCaption).append("</META-TEXT>\n\t\t\t\t</CAPTION>").append("\n\t\t\t</ACTION>").toString());
                    properties.setProperty(new StringBuffer().append(strString).append(".CAPTION").toString(), new StringBuffer().append("CELL:0,").append(iStringRowCount).append(";").toString());
                    properties.setProperty(strBinaryValuesButton, new StringBuffer().append("ANCHOR:SOUTHWEST;CELL:1,").append(iStringRowCount).append(";").toString());
                }
            }
        }
        // Every call uses two rows, whichever branch ran, so row numbers for attributes go 0, 2, 4
        // and so on.
        iStringRowCount += 2;

        return strBuffCreatePannel.toString();
    }

    /**
     * Sets the prefixes, opens the DATA-GROUP with its caption and inner GROUP, and appends the
     * attributes' markup. Only then does it size the group from the row counter, because that
     * count is known only after processValues has run.
     */
    public String createCompletePanel(Object objVector)
    {
        StringBuffer strBuff_CompletePanel = new StringBuffer();

        // For group "Person", this gives property prefix "@Person." used in every layout key, and
        // "Person." in strPrefix.
        strPropertyPrefix = new StringBuffer().append("@").append(strDataGroupName).append(".").toString();
        strPrefix = new StringBuffer().append(strDataGroupName).append(".").toString();

        strBuff_CompletePanel = strBuff_CompletePanel.append(new StringBuffer().append("\n\t<DATA-GROUP NAME=\"").append(strDataGroupName).append("\">").toString());
        strBuff_CompletePanel = strBuff_CompletePanel.append(new StringBuffer().append("\n\t\t<CAPTION>\n\t\t\t<META-TEXT>").append(strDataGroupName).append("</META-TEXT>").append("\n\t\t</CAPTION>").toString());
        strBuff_CompletePanel = strBuff_CompletePanel.append(new StringBuffer().append("\n\t\t<GROUP NAME=\"").append(strGroupName).append("\">").toString());

        // The data group itself is laid out as one row of two columns. The string editor gets
        // fixed bounds under a key that carries no group prefix.
        properties.setProperty(new StringBuffer().append("@").append(strDataGroupName).toString(), "ROWS:1;PERSISTBOUNDS:FALSE;COMPRESS-HIDDEN:FALSE;COLUMNS:2");
        properties.setProperty("@StringEditorBounds", "25,102,454,400");

        // processValues must run before the group's ROWS entry is written below, because it is
        // what advances iStringRowCount.
        strBuff_CompletePanel = strBuff_CompletePanel.append(processValues(objVector));
        // After three attributes, iStringRowCount is 6, so "@Person.Group" gets
        // "ROWS:6;CELL:0,0;HELPGEN:FALSE;COLUMNS:2;".
        properties.setProperty(new StringBuffer().append("@").append(strDataGroupName).append(".").append(strGroupName).toString(), new StringBuffer().append("ROWS:").append(iStringRowCount).append(";CELL:0,0;HELPGEN:FALSE;COLUMNS:2;").toString());
        // Closes the GROUP and DATA-GROUP opened above, so the returned markup is balanced around
        // the attribute elements.
        strBuff_CompletePanel.append("\n\t\t</GROUP>").append("\n\t</DATA-GROUP>");

        return strBuff_CompletePanel.toString();
    }

    /**
     * Replaces the public sb field, which is a separate buffer from the strBuff that processValues
     * fills.
     */
    public void setStrBuff(StringBuffer str)
    {
        sb = str;
    }

    /**
     * Lets callers add or overwrite any entry in the same Properties table that the generated
     * layout uses, such as settings for a surrounding tabbed pane.
     */
    public void setTabbedPanProperty(String strProp, String strVal)
    {
        properties.setProperty(strProp, strVal);
    }

    /**
     * Returns the instance's own Properties object, holding every entry set so far, so later
     * generation or setTabbedPanProperty calls change what the caller holds.
     */
    public Properties getProperty()
    {
        return properties;
    }
}
