package com.ibm.ldap.admin.dirEntry;

/**
 * Keyword constants used to locate and key the parts of schema definitions.
 */
public class SchemaStrings extends ObjectClassNode
{
    
    static public String  objectClassType = " ObjectClass";
    static public String  structuralString = " STRUCTURAL";
    static public String  auxiliaryString = " AUXILIARY";
    static public String  abstractString = " ABSTRACT";
    /**
     * Numeric kinds matching the three class-type keywords above.
     */
    static public  int  structuralInt = 0;
    static public  int  auxiliaryInt = 1;
    static public  int  abstractInt = 2;

    //syntax strings
    static public String equalityString = " EQUALITY";
    static public String orderingString = " ORDERING";
    static public String approxString = " APPROX";
    static public String substrString = " SUBSTR";
    static public String reverseString = " REVERSE";

    //db syntax strings
    static public String dbNameStr = " DBNAME ";
    /**
     * Unlike most keywords these have no surrounding spaces, so they also match inside longer
     * words.
     */
    static public String db2ColStr = "DBColumnNAME";
    static public String db2TableStr = "DBTableNAME";
    static public String accessClassStr = " ACCESS-CLASS ";
    
    //syntax strings
    static public String obsoleteString = " OBSOLETE";

    //searched for strings
    static public String syntaxStr = " SYNTAX ";
    //search for length
    static public String lengthStr = " LENGTH ";
    
    /**
     * Without spaces this also matches keywords that merely contain NAME; nameSpaceStr below
     * requires word boundaries.
     */
    static public String nameStr = "NAME";  //search without spaces

    //names are handled differently, since the quotes need to be stripped
    static public String nameSpaceStr = " NAME ";
    /**
     * Also used as a table key by SchemaNode.getDesc, so its exact spelling matters there.
     */
    static public String descStr = "DESC";
    static public String descSpaceStr = " DESC ";

    //OIDs are also handled differently
    static public String oidStr = " OID ";

    /**
     * Leading and trailing spaces make a search match only the whole keyword.
     */
    static public String usageStr = " USAGE ";

    //other attribute keywords:
    static public String collectiveStr = " COLLECTIVE";         //collective indicator
    static public String noUserModifyStr = " NO-USER-MODIFICATION";    //user modify 
    static public String singleValString = " SINGLE-VALUE";            //single value
    static public String supStr = " SUP ";                      //superior attribute OID
    static public String syntaxLenStr = " SYNTAX-LENGTH";       //length of the syntax

    //keywords for objectClass
    static public String mustStr = " MUST ";
    static public String mayStr = " MAY ";
    
    public SchemaStrings(String name){super(name);}
};
