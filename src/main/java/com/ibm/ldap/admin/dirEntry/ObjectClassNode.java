/*
 * Parses one object class definition string into schema attribute nodes and can gather attributes
 * inherited from its superclasses. The constructor passes the definition to SchemaNode, parses the
 * OID, then calls parseObjectClassFields. That method cuts the DESC, MAY, MUST, class type, SUP
 * and NAME sections off the text one at a time and stores each in attrs or in the must and may
 * nodes. getInheritedAttrs follows superclasses through an ObjectclassesContainerNode. It merges
 * each class's MUST and MAY attributes into the inherit hashtables and vectors, which grow with
 * every call.
 */
package com.ibm.ldap.admin.dirEntry;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
* This class represents an Object class node in a hierarchy.
* 
*/

public class ObjectClassNode extends SchemaNode
{
	/**
	 * Set only when the definition has a MUST section; getMustAttributes returns null while this
	 * is null.
	 */
	MustMaySchemaNode mustNode   = null;
	MustMaySchemaNode   mayNode     = null;
	/**
	 * Holds one of the SchemaStrings auxiliary, structural or abstract codes; it stays 0 when no
	 * type keyword is found.
	 */
	int objType = 0;
	/**
	 * Merged by loop; keys come from the source hashtables, so a repeated key keeps the last
	 * value.
	 */
	private Hashtable mustInheritHash = new Hashtable();
	private Hashtable mayInheritHash = new Hashtable();
	/**
	 * Receives one ID for every attribute that loop visits, so an attribute reached through two
	 * classes appears twice.
	 */
	private Vector vecInheritMay = new Vector();
	private Vector vecInheritMust = new Vector();
	AttributeNode node;
	/**
	 * getSupVec adds to this field and never clears it, so superclass names gathered earlier stay
	 * in it.
	 */
	Vector vecStruct = new Vector();
	Vector vecTempSingle = new Vector();
	Vector vecSelSup = new Vector();
	Vector supVec = new Vector();


	public void setVecSelSup(Vector vecSelSup){
		this.vecSelSup = vecSelSup;
	}

	public Vector getVecSelSup(){
		return this.vecSelSup; 
	}

	public void setVecInheritMay(Vector vecInheritMay){
		this.vecInheritMay = vecInheritMay;
	}

	public Vector getVecInheritMay(){
		return this.vecInheritMay; 
	}

	public void setVecInheritMust(Vector vecInheritMust){
		this.vecInheritMust = vecInheritMust;
	}

	public Vector getVecInheritMust(){
		return this.vecInheritMust; 
	}

	public void setMustInheritHash(Hashtable mustInheritHash){
		this.mustInheritHash = mustInheritHash;
	}

	public Hashtable getMustInheritHash (){
		return this.mustInheritHash; 
	}

	public void setMayInheritHash(Hashtable mayInheritHash){
		this.mayInheritHash = mayInheritHash;
	}

	public Hashtable getMayInheritHash(){
		return this.mayInheritHash; 
	}
    
    private static String X_ORIGIN = "X-ORIGIN";

	public void finalize()
	{
		mustNode   = null;
		mayNode     = null;
		super.finalize();
	}

	// creation methods
	public ObjectClassNode(String schemaDef)
	{
        // parseOID must run before parseObjectClassFields, because that method uses oid as the
        // name when the definition has no NAME.
        super(schemaDef);
        parseOID();
        parseObjectClassFields();
	}

	/**
	 * parseObjectClassFields creates its MUST and MAY containers through this method.
	 */
	public MustMaySchemaNode createSchemaAttributeNode(String heading)
	{
	   return new MustMaySchemaNode(heading);
	} 

	public Hashtable getMayAttributes()
    {
		if(mayNode != null)
		    return mayNode.getAttributeHashtable();
		return null;
    }

	public Hashtable getMustAttributes()
    {
		if(mustNode != null)
		    return mustNode.getAttributeHashtable();
		return null;
    }

	public int getObjectClassType()
	{
	    return objType;
    }

	public String getSup()
	{
		AttributeNode node = (AttributeNode)attrs.get(SchemaStrings.supStr);

		if(node == null)
		    return null;

		// A quoted value such as 'person' loses its first and last characters and becomes person.
		String sup = node.get();

		// if there are quotes around the name, strip them off
		if (sup.charAt(0) == '\'')
			sup = sup.substring(1,sup.length()-1);

		return sup;
    }
	
	/**
	 * Starts from the direct SUP values and recurses into each superclass through classes. It adds
	 * names not already present and skips "top" among inherited names, though a direct "top" is
	 * kept. It then appends an unquoted copy of each quoted entry. It returns null when this class
	 * has no SUP.
	 */
	public Vector getSupVec( ObjectclassesContainerNode classes) 
	{
		String tempName = "";
		Vector tempSupVec = new Vector();	
		node = (AttributeNode)attrs.get(SchemaStrings.supStr);

		if(node == null)
		    return null;
	    
		Vector aVec = node.getVec();
		vecSelSup = aVec; 

		for (int i=0; i < aVec.size(); i++)
		{
			if(!vecStruct.contains(aVec.elementAt(i)))
			{
				vecStruct.addElement(aVec.elementAt(i));
			}
			// Recursion ends at a class whose definition has no SUP, where getSupVec returns null.
			vecTempSingle = ((classes.getObjectClass((String)aVec.elementAt(i)).getSupVec(classes)));
			if (vecTempSingle != null)
			{
				for(int k=0;k<vecTempSingle.size();k++)
				{
					tempName = (String)vecTempSingle.elementAt(k);
					if(!vecStruct.contains(tempName) && !tempName.equalsIgnoreCase("top"))
					{
						vecStruct.addElement(vecTempSingle.elementAt(k));
					}
				}
			}
		}

		// Copies added at the end are unquoted, so the growing loop does not add them again.
		for (int i = 0; i < vecStruct.size(); i++)
		{
			String valueOfVec = vecStruct.elementAt(i).toString();
			if (valueOfVec.charAt(0) == '\'')
			{
				String newValueOfVec = valueOfVec.substring(1,valueOfVec.length()-1);
				// add the name without its surrounding quotes
				vecStruct.add(newValueOfVec);
			}
		}
		return vecStruct;
	}


	public Vector getSupVector(ObjectclassesContainerNode classes)
	{
		
		node = (AttributeNode)attrs.get(SchemaStrings.supStr);

		if(node == null)
		    return null;
	    
		Vector aVec = node.getVec();
		vecSelSup = aVec; 
		return vecSelSup;
	}

	public String getSupStr()
	{
	 	return value;    
	}


	/**
	 * Gathers this class's own attributes first, then those of every superclass except "top". Any
	 * exception is printed and the rest of the superclasses are skipped.
	 */
	public void getInheritedAttrs(ObjectclassesContainerNode allClasses)
	{
		ObjectClassNode nodeToCheck = this;
	    
		if(nodeToCheck != null)
		{	
		    loop(allClasses,nodeToCheck);
			supVec = nodeToCheck.getSupVec(allClasses);
		}
	    
		try
		{
			if (supVec != null)
			{
				String aSupStr;
				for(int s = 0;s<supVec.size();s++)
				{
					aSupStr = supVec.elementAt(s).toString().trim();
					if(!aSupStr.equalsIgnoreCase("top"))
					{	
						//When calling getObjectClass method pass the supStr string excluding all the leading white spaces.
						loop(allClasses,allClasses.getObjectClass(aSupStr));
					}
				}
			}
		}
		catch(Exception e)
		{System.out.println("Exception found in getInheritedAttrs :" + e);}
	}

	/**
	 * Adds chkNode's MUST and MAY attributes to the accumulating inherit hashtables and ID
	 * vectors; a class with neither section adds nothing.
	 */
	void loop(ObjectclassesContainerNode allClasses,ObjectClassNode chkNode)
    {
		Hashtable mustInherit = new Hashtable();
		Hashtable mayInherit = new Hashtable();
		Vector vecInherit = new Vector();
			  
		mustInherit = chkNode.getMustAttributes();

		if(mustInherit != null)
		{
			mustInheritHash.putAll(mustInherit);
			Enumeration enumKeysMustInherit = mustInherit.elements();

			while(enumKeysMustInherit.hasMoreElements())
			{
				AttributeNode anAttrNode = 	(AttributeNode)enumKeysMustInherit.nextElement();
				String st = anAttrNode.getID();
				vecInheritMust.addElement(st);
			}
		}

		mayInherit = chkNode.getMayAttributes();
		if(mayInherit != null)
		{
			mayInheritHash.putAll(mayInherit);
			Enumeration enumKeysMayInherit = mayInherit.elements();

			while(enumKeysMayInherit.hasMoreElements())
			{
		   		AttributeNode anAttrNode = 	(AttributeNode)enumKeysMayInherit.nextElement();
		   		String st = anAttrNode.getID();
		   		vecInheritMay.addElement(st);
			}  
		}
    }

  
	/**
	 * Splits a "$"-separated list from its end, so attributes are added last to first. Example: "a
	 * $ b" first adds " b", leaving "a", then adds "a".
	 */
	public void parseObjectClassDefFields(SchemaNode node, String fields)
    {
         String tempStr = null;
         int idx        = 0;
         // take off any parenthesis
          tempStr = trimParen( trimParen(fields) );
         while(tempStr != null)
         {
        
             idx = tempStr.lastIndexOf("$");

             AttributeNode attr = null;
             if(idx == -1)
             {
			   String parenChk = tempStr.substring(tempStr.length()-1);
               attr = new AttributeNode(tempStr);
               tempStr = null;
             }
             else
             {
               attr = new AttributeNode(tempStr.substring(idx + 1));
               // Drops one space before the "$" if present, e.g. "a $ b" leaves "a"; the name after "$"
               // keeps its leading space.
               tempStr = tempStr.substring(0, (idx > 0 && tempStr.charAt(idx - 1) == ' ') ? idx - 1 : idx);    // remove the space when there is one
             }

             node.addAttributeNode(attr);

             attr  = null;
         }
    }

	/**
	 * Each section is removed from the text once read, so later searches cannot match inside it.
	 * MAY is cut at its last occurrence before MUST, so the MUST search only sees the text before
	 * MAY.
	 */
	public void parseObjectClassFields()
    {
		String tempStr = value;
   
		int idx        = 0;
		AttributeNode attr      = null;
		int startIdx   = 0;
		int endIdx     = 0;

		// Make sure that descStr is the first attr added.
		idx = tempStr.indexOf(SchemaStrings.descSpaceStr);
		if(idx != -1)
		{
			startIdx     = SchemaStrings.descSpaceStr.length();

			// the description runs up to the second single quote after DESC
			endIdx = tempStr.substring(idx).indexOf("'");
			int endIdx2 = tempStr.substring(idx + endIdx+1).indexOf("'");
			attr = new AttributeNode(SchemaStrings.descStr + " :" + tempStr.substring(idx+startIdx, idx+endIdx+endIdx2+2));
			tempStr = tempStr.substring(0,idx)+tempStr.substring(idx+endIdx+endIdx2+2);
			attrs.put(SchemaStrings.descStr, attr);
		}
		//-------------------------------

		// handle MAY section
		idx = tempStr.lastIndexOf(SchemaStrings.mayStr);
		if(idx != -1)
		{
			startIdx = SchemaStrings.mayStr.length();
			mayNode = createSchemaAttributeNode(SchemaStrings.mayStr);
			String tempStr1 = tempStr.substring(idx+startIdx);
			int indexOfOrigin = tempStr1.indexOf(X_ORIGIN);
			// A trailing X-ORIGIN extension is cut off so that its text is not parsed as attribute
			// names.
			if (indexOfOrigin > 0)
			{
				tempStr1 = tempStr1.substring(0, indexOfOrigin);
			}

			parseObjectClassDefFields( mayNode, tempStr1 );
			tempStr = tempStr.substring(0, idx);
		}
		//-------------------------------

		// handle MUST section of tempStr
		idx = tempStr.lastIndexOf(SchemaStrings.mustStr);
		if(idx != -1) 
		{
			startIdx = SchemaStrings.mustStr.length();
									
			mustNode = createSchemaAttributeNode(SchemaStrings.mustStr);
			
			String tempStr2 = tempStr.substring(idx + startIdx);
			int indexOfOrigin = tempStr2.indexOf(X_ORIGIN);
			if (indexOfOrigin > 0)
			{
				tempStr2 = tempStr2.substring(0, indexOfOrigin);
			}

			parseObjectClassDefFields(mustNode, tempStr2);
			tempStr = tempStr.substring(0, idx);
		}
		//-------------------------------

		// Handle AUXILIARY, STRUCTURAL, ABSTRACT
		String temp2 = trimParen(tempStr);
		String objectClassType = SchemaStrings.objectClassType;
		// Matching uses uppercase text so the keyword's case does not matter, while the stored
		// value keeps the original case. When several type keywords appear, ABSTRACT is checked
		// last and decides objType.
		idx = temp2.toUpperCase(Locale.ENGLISH).lastIndexOf(SchemaStrings.auxiliaryString);

		if(idx != -1)
		{
			attr = new AttributeNode(objectClassType + ":" + temp2.substring(idx));
			attrs.put(objectClassType,attr);
			temp2      = temp2.substring(0,idx);
			objType = SchemaStrings.auxiliaryInt;
		}
	
		// check to see if it is a structural object class
		idx = temp2.toUpperCase(Locale.ENGLISH).lastIndexOf(SchemaStrings.structuralString);
		
		if(idx != -1)
		{
			attr = new AttributeNode(objectClassType + ":" + temp2.substring(idx));
			attrs.put(objectClassType ,attr);
			temp2      = temp2.substring(0,idx);
			objType = SchemaStrings.structuralInt;
		}
	
		idx = temp2.toUpperCase(Locale.ENGLISH).lastIndexOf(SchemaStrings.abstractString);
		if(idx != -1)
		{
			attr = new AttributeNode(objectClassType + ":" + temp2.substring(idx));
			attrs.put(objectClassType ,attr);
			temp2      = temp2.substring(0,idx);
			objType = SchemaStrings.abstractInt;
		}
		//--------------------------------

		// handle SuperClass
		idx = temp2.lastIndexOf(SchemaStrings.supStr);
		if(idx != -1)
		{
			startIdx = SchemaStrings.supStr.length();
							  	// The SUP value keeps its quotes; getSup and getSupVec remove them
							  	// later.
							  	attr = new AttributeNode(SchemaStrings.supStr + ":" + trimParen(temp2.substring(idx + startIdx)));
			attrs.put(SchemaStrings.supStr, attr);

			temp2 = temp2.substring(0, idx);
		}
		// -------------------------------
		
		//handle	NAME
		String tempStr3;
		idx = temp2.lastIndexOf(SchemaStrings.nameSpaceStr); //Obtaining the index of NAME
	
		if (idx != -1)//if the index is -1 the definition has no NAME
		{
			startIdx = SchemaStrings.nameSpaceStr.length();
			tempStr3 = temp2.substring(idx+startIdx);
			name = singleVal(tempStr3);
			attr = new AttributeNode(SchemaStrings.nameStr + ":" + tempStr3);
		    attrs.put(SchemaStrings.nameStr, attr);
		    temp2 = temp2.substring(0,idx);

		}
		else
		{
			//Adding name as if name is not present the OID should be used as the name.
			name = oid;
			attr = new AttributeNode(SchemaStrings.nameStr + ":" + oid);
		    attrs.put(SchemaStrings.nameStr, attr);
		}
    }

  	/**
  	 * Returns the text between the first and last single quote, so "'cn'" gives cn. If there is no
  	 * quote, the whole string is returned.
  	 */
  	public String stripQuotes(String value)
  	{
	    int idx1 = 0;
	    int idx2 = 0;
	    idx1 = value.indexOf('\'') + 1;
	    idx2 = value.lastIndexOf('\'');
	    if(idx2 < 0)
	        return value.substring(idx1);
	    else
	        return value.substring(idx1, idx2);
	}
   
} // endclass
