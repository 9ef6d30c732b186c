package com.ibm.ldap.admin.dit;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Holds the display state of one attribute in the entry editor: its values, binary values and
 * per-language-tag values.
 */
public class AttrDisplayInfo 
{
	/* 
	 * Member variable declarations
	 */
	 // Name of the attribute
	String name = null;
	
	// Description field of the attribute
	String description = null;
	
	// Syntax of the attribute
	String syntax = null;
	
	// Length of the attribute. 0 means any value can be given
	int length = 0;
	
	// States if the attribute is a multivalued attribute or a Singl value attribute
	boolean multiValued = true;
	// A vector that holds the displayValues.
	Vector values = new Vector();
	
	// States if the attribute is a Must attribute or a May attribute
	boolean must = false;
	// Vector to hold the binary data if any
	Vector binaryValues;
	// Int variable to hold the type of binary processing done previously
	// -1 - no binary processing so far
	// 0 - one attribute one file
	// 1 - multivalued attribute
	// 2 - multiple attributes in single file style
	int prevBinaryProcess=-1;
	
	// JComponent for displaying the attribute.
	public JComponent displayComponent = null;
	
	public Hashtable hashLanguageTag=new Hashtable();
	public Vector vecLangTagValues=new Vector();
	boolean languageTagCapable=false;
	/**
	* Constructor
	*/
	public AttrDisplayInfo(AttrDisplayInfo attr)
	{
		this.name = attr.getName();
		this.syntax = attr.getSyntax();
		this.multiValued = attr.isMultiValued();
		this.length = attr.getLength();
		this.description = attr.getAttributeDescription();
		this.must = attr.isMust();
		int size = attr.getValues().size();
		for(int i =0; i<size; i++)
		{
			values.addElement( (String) attr.getValues().elementAt(i));
		}
		// getBinaryValues creates the vector lazily, so this works even if the source never had
		// binary values.
		int size1 = attr.getBinaryValues().size();
		for(int x=0;x<size1;x++)
		{
			getBinaryValues().addElement((BinaryValue) attr.getBinaryValues().elementAt(x));
		}
	}
	//------------------------------------------------------------------
	/**
	 * Constructor
	 * Here, the description is created from the name.
	 * @param nameVal String. The name of the attribute
	 */
	public AttrDisplayInfo(String nameVal)
	{
		name = nameVal;
		description = nameVal;
	}

	
	//------------------------------------------------------------------
	/**
	 * Constructor 
	 * @param nameVal The name of the attribute
	 * @param descriptionVal The descritpion of the attribute
	 */
	public AttrDisplayInfo(String nameVal,String descriptionVal)
	{
		name = nameVal;
		description = descriptionVal;
	}

	//------------------------------------------------------------------
	/**
	 * Add the given value to the list of display vlues
	 * @param value String. The value to be added
	 * @return Nothing
	 */
	public void addValue(String value)
	{
		values.addElement(value);
	}

	
	//------------------------------------------------------------------
	/**
	 * Return the description field of the attribute
	 *
	 * @return The description field of the attribute
	 */
	public String getAttributeDescription()
	{
		return description;
	}
	//------------------------------------------------------------------
	/**
	 * Return the length of the attribute
	 *
	 * @return The length of the attribute
	 */
	public int getLength()
	{
		return length;
	}

	
	//------------------------------------------------------------------
	/**
	 * Return the name of the attribute
	 *
	 * @return The name of the attribute
	 */
	public String getName()
	{
		return name;
	}

	//------------------------------------------------------------------
	/**
	 * Return the type of binary processing done previously
	 * -1 - no binary processing so far
	 * 0 - one attribute one file
	 * 1 - multivalued attribute
	 * 2 - multiple attributes in single file style
	 * 
	 *
	 * @return The int value prevBinaryProcess
	 */
	public int getPrevBinaryProcess()
	{
		return prevBinaryProcess;
	}
	
	//------------------------------------------------------------------
	/**
	 * Return the syntax of the attribute
	 *
	 * @return The syntax of the attribute
	 */
	public String getSyntax()
	{
		return syntax;
	}

	
	//------------------------------------------------------------------
	/**
	 * Return the values set for the attribute
	 *
	 * @return The values set for the attribute
	 */
	public Vector getValues()
	{
		return values;
	}

	//------------------------------------------------------------------
	/**
	 * Returns true if the attribute is multivalued
	 *
	 * @return true if the attribute is multivalued
	 */
	public boolean isMultiValued()
	{
		return multiValued;
	}

	//------------------------------------------------------------------
	/**
	 * Retruns true if the attribute is Must
	 *
	 * @return true if the attribute is Must
	 */
	public boolean isMust()
	{
		return must;
	}

	//------------------------------------------------------------------
	/**
	 * Remove all values existing in the vector that stores the values of the attribute 
	 *
	 * @return Nothing
	 */
	public void removeAllValues()
	{
		values.removeAllElements();
	}

	//------------------------------------------------------------------
	/**
	 * Set the length of the attribute 
	 *
	 * @return Nothing
	 */
	public void setLength(int value)
	{
		length = value;
	}

	//------------------------------------------------------------------
	/**
	 * Set whether the attribute is multivalued
	 *
	 * @return Nothing
	 */
	public void setMultiValued(boolean value)
	{
		this.multiValued = value;
	}

	//------------------------------------------------------------------
	/**
	 * Set the value to be true if the attribute is a Must attribute, 
	 * else False 
	 * @return Nothing
	 */
	public void setMustValue(boolean value)
	{
		this.must = value;
	}

	//------------------------------------------------------------------
	/**
	 * Set the syntax of the attribute
	 *
	 * @return Nothing
	 */
	public void setSyntax(String value)
	{
		this.syntax = value;
	}

	//------------------------------------------------------------------
	/**
	 * Set the vector that holds the different values of the attribute
	 *
	 * @return Nothing
	 */
	public void setValues(Vector vec)
	{
		this.values = vec;
	}
	
	//------------------------------------------------------------------
	/**
	 * Set the type of binary processing done previously
	 * -1 - no binary processing so far
	 * 0 - one attribute one file
	 * 1 - multivalued attribute
	 * 2 - multiple attributes in single file style
	 * @return Nothing
	 */
	public void setPrevBinaryProcess(int value)
	{
		this.prevBinaryProcess=value;
	}

	//------------------------------------------------------------------
	/**
	 * Return the description stored in the AttrDisplayInfo class instance
	 *
	 * @return The description stored in the AttrDisplayInfo class instance
	 */
	public String toString()
	{
		return this.description;
	}

	public Vector getBinaryValues() {
		if (binaryValues==null)
			binaryValues = new Vector();
		return binaryValues;
	}

	
public Hashtable getHashLanguageTag() {
	return hashLanguageTag;
}
public void setHashLanguageTag(Hashtable hashLanguageTag) {
	this.hashLanguageTag = hashLanguageTag;
}
/**
 * Returns the vector stored for the tag when there is one. Otherwise it returns a new empty
 * vector that is not stored in the table.
 */
public Vector getVecLangTagValues(String strLangTag) {
	if(hashLanguageTag.containsKey(strLangTag))
		vecLangTagValues=(Vector)hashLanguageTag.get(strLangTag);
	else
		vecLangTagValues=new Vector();
	return vecLangTagValues;
}
/**
 * The old current vector is cleared first, unless it is stored under a tag in the table.
 */
public void setVecLangTagValues(String strLangTag, Vector vecTag) {
	if(!hashLanguageTag.contains(vecLangTagValues))
		vecLangTagValues.clear();
	vecLangTagValues=vecTag;
	// For an existing tag the values are appended, not replaced. A new tag stores vecTag itself,
	// not a copy.
	if(hashLanguageTag.containsKey(strLangTag))
	{
		vecLangTagValues=(Vector)hashLanguageTag.get(strLangTag);
		if(vecLangTagValues!=vecTag)
			for(int i=0;i<vecTag.size();i++)
				vecLangTagValues.add(vecTag.elementAt(i));
	}
	else
		hashLanguageTag.put(strLangTag,vecTag);
		
}

/**
 * This passes the stored vector as vecTag; it is not appended to itself and makes it current.
 */
public void processTag(String strTag)
{
	if(hashLanguageTag.containsKey(strTag))
		setVecLangTagValues(strTag,(Vector)hashLanguageTag.get(strTag));
}

public boolean isLanguageTagCapable() {
	return languageTagCapable;
}
public void setLanguageTagCapable(boolean languageTagCapable) {
	this.languageTagCapable = languageTagCapable;
}
  
}
