/*
 * Reads the server schema to support a user-template editor: it lists structural and auxiliary
 * object classes, gathers must, may and naming-candidate attributes for the chosen classes, and
 * fills a table that maps tab names to Vectors of AttributeInfo. Call order: construct with a
 * ServerNode, call setUTM, then init; call setHashTemplate and setVecTabList before
 * getAttributeDef, checkNewAttribute or filterTabAttribute. getAttributeDef and filterTabAttribute
 * change hashTemplate in place, and getClasses and getAttrs leave their results in fields that the
 * getters return. A leading "*" in an attribute name marks it as required, and filterTabAttribute
 * depends on that marker.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.dirEntry.AttributeContainerNode;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.StaticVariables;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class TemplateData implements Serializable
{

	UserContext m_uc;
	UserTaskManager utmTemplatedata;
	
	ServerNode srvNode=null;
	SchemaDnNode schemaDn=null;
	/**
	 * These are the standard LDAP syntax OIDs that the field names describe. getAttrs converts
	 * them with oidToSyntax into the server's syntax form, then treats attributes with these
	 * syntaxes as naming candidates.
	 */
	private static String dirStringSyntax="1.3.6.1.4.1.1466.115.121.1.15";
	private static String iA5StringSyntax="1.3.6.1.4.1.1466.115.121.1.26";
	private static String integerSyntax="1.3.6.1.4.1.1466.115.121.1.27";
	Hashtable hashTemplate;
	Hashtable hashAttrInfo=new Hashtable();
	Vector vecAuxClasses=new Vector();
	Vector vecStructClasses=new Vector();
	Vector vecNamingAttrs=new Vector();
	Vector vecMustAttributes = new Vector();
	Vector vecMayAttributes = new Vector();
	Vector vecNamingAttributes = new Vector();
	Vector vecTabList;
	String strDirStringSyntax="", strIA5StringSyntax="",strIntegerSyntax="";
	/**
	 * Written by checkNewAttribute and returned from it. Because the field is shared, overlapping
	 * calls on one instance overwrite each other's result.
	 */
	boolean boolAttrExist=false;
    protected Hashtable myHashtable = null;
    protected String strTaskName;
    protected UtResourceLoader strLoader;
    ObjectclassesContainerNode objContNode = null;
    ObjectClassNode objClassNode;
    /**
     * Both stay empty until init loads the localized text. REQUIRED is the name of the
     * required-attributes tab that filterTabAttribute checks for.
     */
    protected String NOT_DISPLAYED = "";
	protected String REQUIRED = "";
	/**
	 * getAttributeDef compares its strDivision argument with this value to decide whether
	 * attributes get the "*" prefix.
	 */
	protected String MUST = "must";

	public TemplateData(ServerNode _srvNode)
	{
		srvNode = _srvNode;
	}


	/**
	 * setUTM must be called first, because the message locale comes from the task manager. Schema
	 * nodes are fetched here, so every schema method depends on init having run.
	 */
	public void init()
	{
		schemaDn=srvNode.getSchemaNode();
		objContNode = schemaDn.getObjectClassNode();
		strLoader = new UtResourceLoader("com.ibm.ldap.admin.usrAdmin.message", utmTemplatedata.getLocale());
		NOT_DISPLAYED = strLoader.format("NOT_DISPLAYED");
		REQUIRED = strLoader.format("REQUIRED");
	}



	public Hashtable getApplicationParms() 
    {
        return myHashtable;
    }

	/**
	 * ht must not be null. The task name is read from its "task-name" key.
	 */
	public void setApplicationParms(Hashtable ht) 
    {
        myHashtable = ht;
        strTaskName = (String)myHashtable.get("task-name");
    }

	public UserTaskManager getUTM()
	{
		return this.utmTemplatedata;
	}
	
	public void setUTM(UserTaskManager utm)
	{
		this.utmTemplatedata=utm;
	}
	
    public UserContext getUC() 
    {
        return this.m_uc;
    }
    public void setUC(UserContext uc) 
    {
        this.m_uc = uc;
    }	
	
	public Hashtable getHashTab()
	{
		return hashTemplate;
	}
	public void setHashTemplate(Hashtable hashTemplate)
	{
		this.hashTemplate=hashTemplate;
	}
	
	public void setVecTabList(Vector v)
	{
		this.vecTabList = v;
	}
	

	/**
	 * Clears both lists and refills them from the alphabetized object-class table, storing each
	 * class by its toString name. Type 1 goes to the auxiliary list and type 0 to the structural
	 * list. Any other type lands in neither.
	 */
	public void getClasses()
	{
		String strClassName = "";
		String strClassType = "";
		LDAPUtilities.init();
		vecAuxClasses.clear();
		vecStructClasses.clear();
		Vector vecAux=new Vector();
		
		vecAux= LDAPUtilities.alphabetizeHashtable(objContNode.getObjectClassHashtable());
		
		int vecSize=vecAux.size();
		for(int i=0;i<vecSize;i++)
		{
			strClassType="";
			objClassNode=(ObjectClassNode)vecAux.elementAt(i);
			String strClass=objClassNode.toString();
			strClassName = objClassNode.getOID();
			String strDesc=objClassNode.getDesc();
			String strSup=objClassNode.getSup();
			int intClassType=objClassNode.getObjectClassType();
			Hashtable h1=objClassNode.getMustAttributes();
			Hashtable h2=objClassNode.getMayAttributes();
			
			if (intClassType == 1)  //Aux Class
			{
				vecAuxClasses.addElement(strClass);
			}
			else if (intClassType == 0) //Struct Class
			{
				vecStructClasses.addElement(strClass);
			}
			
		}
	}
	
	public Vector getAuxiliaryClasses()
	{
		return vecAuxClasses;
	}
	
	public Vector getStructClasses()
	{
		return vecStructClasses;
	}

	public void setVecMustAttr(Vector v)
	{
		this.vecMustAttributes = v;
	}
	public void setVecMayAttr(Vector v)
	{
		this.vecMayAttributes = v;
	}
	public Vector getVecMustAttributes()
	{
		return vecMustAttributes;
	}
	public Vector getVecMayAttributes()
	{
		return vecMayAttributes;
	}
	public void setVecNamingAttrs(Vector v)
	{
		this.vecNamingAttributes = v;
	}
	public Vector getVecNamingAttributes()
	{
		return vecNamingAttributes;
	}

	
	/**
	 * For each selected class name, looked up in lowercase, appends the class's must attributes in
	 * alphabetical order and then its may attributes in alphabetical order. Unknown names are
	 * skipped and duplicates are kept: two selected classes that both list cn yield cn twice. If
	 * an exception occurs, it is logged and the list built so far is returned.
	 */
	public Vector getClassAttr(Vector vecSelected)
	{
		Vector vecClassAttr = new Vector();
		Vector vecMust= new Vector();
		Vector vecMay = new Vector();
		String strObjClass="";
		try
		{
			for(int ik=0;ik<vecSelected.size();ik++)
			{
				strObjClass=(String)vecSelected.elementAt(ik);
				ObjectClassNode obcNode = objContNode.getObjectClass(strObjClass.toLowerCase(Locale.ENGLISH));
				
				if ( obcNode != null) 
				{

					Hashtable hm = obcNode.getMustAttributes();
					Hashtable hmay = obcNode.getMayAttributes();	
					
					if ( hm != null) { 
						vecMust = LDAPUtilities.alphabetize( hm.elements() ); 
						for(int jk=0;jk<vecMust.size();jk++)
						{
							vecClassAttr.addElement(vecMust.elementAt(jk));
						}
					}
				
					if ( hmay != null) { 
						vecMay = LDAPUtilities.alphabetize( hmay.elements() ); 
						for(int l=0;l<vecMay.size();l++)
						{
							vecClassAttr.addElement(vecMay.elementAt(l));
						}				
					}
				}				
				
			}
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error is TemplateData.getClassAttr"+e);
		}
		return vecClassAttr;

	}

	/**
	 * Builds one AttributeInfo per selected attribute name from its schema definition. It is
	 * appended to the tab's Vector in hashTemplate unless the tab already holds an attribute of
	 * that name, compared case-insensitively.
	 */
	public void getAttributeDef(Vector vecSelected,String strTabName, String strDivision)
	{
		Vector vecExistObjects=new Vector();
		boolean multi=false;
		String strOID="";
		String strDesc="";
		
		AttributeInfo attrInfo;
		try
		{
			LDAPUtilities.init();
			AttributeContainerNode attrContNode=schemaDn.getAttributeNodes();
			Vector hashAttr=attrContNode.getAlphaNodes();
			int intSize=vecSelected.size();
			String binaryOid = schemaDn.getSyntaxesNode().oidToSyntax(StaticVariables.binaryOID);
			String booleanOid = schemaDn.getSyntaxesNode().oidToSyntax(StaticVariables.booleanOID);
			Enumeration en=vecSelected.elements();
			while(en.hasMoreElements())
			{
				attrInfo=new AttributeInfo();
				boolean bBinary=false,isBool=false;
				int isBinaryCheck=0;
				
				String strObjVal=en.nextElement().toString();
				AttributeDefNode adefNode=attrContNode.getAttributeDefNode(strObjVal);
				if(adefNode!=null)
				{
					multi=adefNode.isMultivalued();
					String strSyntax=adefNode.getSyntax();
					strOID=adefNode.getOID();
					strDesc=adefNode.getDesc();
					// A boolean syntax clears the binary flag and forces the attribute to
					// single-valued, whatever the schema says.
					if (adefNode.getSyntax().equals(binaryOid))
					{
						bBinary=true;
					}
					else if	(adefNode.getSyntax().equals(booleanOid))
					{
						isBool=true;
						bBinary=false;
						multi=false;
					}
					// These three names are never marked binary, even when their syntax is the
					// binary one.
					if((strObjVal.equalsIgnoreCase("userPassword")) || (strObjVal.equalsIgnoreCase("secretKey")) || (strObjVal.equalsIgnoreCase("replicaCredentials")))
					{
						bBinary=false;
						isBinaryCheck=0;
					}
		
					// The "*" is added before the duplicate check, so "*cn" and "cn" count as
					// different attributes in the same tab.
					if(strDivision.equals(MUST))
					{
						strObjVal="*"+strObjVal;
						attrInfo.setIsMust(true);
					}
		
					attrInfo.setAttributeName(strObjVal);
					attrInfo.setDisplayName(strObjVal);
					attrInfo.setMultivalued(multi);
					attrInfo.setSyntax(strSyntax);
					attrInfo.setIsBinary(bBinary);
					attrInfo.setIsBool(isBool);
					boolean boolAttrCheck=checkNewAttribute(strObjVal,strTabName);
					if(boolAttrCheck == false)
					{
						vecExistObjects.addElement(attrInfo);
					}
					else
					{
						isBinaryCheck++;
					}
		
				}
				// This runs for every element, including names with no definition. An unknown tab
				// therefore gets an empty Vector even when no attribute resolves.
				if((hashTemplate).containsKey(strTabName))
				{
					Vector vecTabVal=(Vector)((hashTemplate).get(strTabName));
					for(int i=0;i<vecExistObjects.size();i++)
					{
						(vecTabVal).add((AttributeInfo)vecExistObjects.elementAt(i));
					}
				}
				else
				{
					Vector v11=new Vector();
					for(int iiij=0;iiij<vecExistObjects.size();iiij++)
					{
						v11.add((AttributeInfo)vecExistObjects.elementAt(iiij));
					}
					(hashTemplate).put(strTabName,v11);
				}
				// Cleared so the AttributeInfo just stored is not added again on the next pass.
				// The Vector holds at most one entry per element.
				vecExistObjects.clear();
			}
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error is TemplateDate.getAttributeDef"+e);
		}
		
	}
	
	
	/**
	 * Returns true when the tab's Vector already holds an attribute whose name equals strNew,
	 * ignoring case. Returns false when the tab is absent from hashTemplate.
	 */
	public boolean checkNewAttribute(String strNew,String strTabName)
	{
		String strObj="";
		Vector vObj=new Vector();
		boolAttrExist=false;
		vObj=(Vector)(hashTemplate.get(strTabName));
		if(vObj != null)
		{
			int intSize=vObj.size();
			for(int i=0;i<intSize;i++)
			{
				AttributeInfo attrInfo=(AttributeInfo)vObj.elementAt(i);
				strObj=attrInfo.getAttributeName();
				if(strObj.equalsIgnoreCase(strNew))
				{
					boolAttrExist=true;
					break;
				}
	
			}
		}
		return boolAttrExist;
	}


	/**
	 * Reconciles strTabName's list with every other tab, except the last tab in vecTabList and the
	 * REQUIRED tab, and edits the Vectors in place. An attribute found in another tab is removed
	 * from the target list. When the target is REQUIRED, unmatched "*" entries are removed from
	 * the other tab; when the target is the last tab, unmatched unstarred entries are removed
	 * instead. For example, REQUIRED holds [*cn] and a tab holds [*cn, *sn, mail]: filtering
	 * REQUIRED leaves REQUIRED [] and the tab [*cn, mail].
	 */
	public Hashtable filterTabAttribute(String strTabName)
	{
		String strObj="";
		Vector vObj=new Vector();
		
		Vector vReq=new Vector();
		String strRObj="";
		int flow=0;
		Enumeration enu=hashTemplate.keys();
		while(enu.hasMoreElements())
		{
			String strVal=(String)enu.nextElement();

			// vecTabList must be non-empty, because its last element names the tab that is
			// excluded here.
			if(!strVal.equals(vecTabList.elementAt(vecTabList.size() -1)) && !strVal.equals(REQUIRED))
			{
				vObj=(Vector)(hashTemplate.get(strVal));
				vReq=(Vector)(hashTemplate.get(strTabName));
				if(vReq!=null)		
				{
					for(int j=0;j<vObj.size();j++)
					{
						AttributeInfo attrInfo=(AttributeInfo)vObj.elementAt(j);
						strObj=attrInfo.getAttributeName();
						flow=0;
						for(int k=0;k<vReq.size();k++)
						{
							AttributeInfo attrReq=(AttributeInfo)vReq.elementAt(k);
							strRObj=attrReq.getAttributeName();
							// This comparison is case-sensitive, unlike the case-insensitive one
							// in checkNewAttribute.
							if(strRObj.equals(strObj))
							{
								vReq.remove(k);
								flow=1;
								break;
							} 
	
						}
						// flow is reset to 0 for each attribute, so only unmatched attributes
						// are considered for removal.
						if(flow == 0)
						{
							if(strTabName.equals(REQUIRED))
							{
								if(strObj.startsWith("*"))
								{
									vObj.remove(j);
									// Stepping j back keeps the loop on the element that shifted
									// into the removed slot.
									j--;
									flow=0;
								}
								
							}
							else if(strTabName.equals(vecTabList.elementAt(vecTabList.size() -1)))
							{
								if(! strObj.startsWith("*"))
								{
									vObj.remove(j);
									j--;
									flow=0;
								}
							}
						}
					}
				}
			}
		}
		return hashTemplate ;
	}

	
	/**
	 * Appends every superclass except top to the caller's vecSelected. The loop bound grows as it
	 * runs, so appended superclasses are expanded too. It then collects the inherited must and may
	 * attributes of the originally chosen classes only. Results go into the must, may and naming
	 * fields. Any exception is logged by the catch below and stops the remaining classes, leaving
	 * the results gathered so far.
	 */
	public void getAttrs( Vector vecSelected)
	{
		Vector vecAttrMay = new Vector();
		Vector vecAttrMust = new Vector();
		String strObj="", strSup="";
		String strClassVal="";
		Vector vecInherit=new Vector();
		// keep the originally selected classes; superclasses get appended to vecSelected below
		Vector vecCheckVal=new Vector();
		vecCheckVal.addAll(vecSelected);
		for(int ll=0;ll<vecSelected.size();ll++)
		{
			strClassVal=(String)vecSelected.elementAt(ll);
			objClassNode=(ObjectClassNode)objContNode.getObjectClass(strClassVal);
			if(objClassNode != null)
			{
				vecInherit=objClassNode.getSupVec(objContNode);
				strSup=objClassNode.getSup();
				if(vecInherit!=null)
				{
					boolean boolVal=false;
					for(int m=0;m<vecInherit.size();m++)
					{
						boolVal=vecSelected.contains(vecInherit.elementAt(m));
						if(!boolVal && !((String)vecInherit.elementAt(m)).equalsIgnoreCase("top"))
						{
							vecSelected.addElement(vecInherit.elementAt(m));	
						}
					}
				}
			}
		}
		// Converted into the server's syntax form, because the attribute definitions are compared
		// against it below.
		strDirStringSyntax=schemaDn.getSyntaxesNode().oidToSyntax(dirStringSyntax);
		strIA5StringSyntax=schemaDn.getSyntaxesNode().oidToSyntax(iA5StringSyntax);
		strIntegerSyntax=schemaDn.getSyntaxesNode().oidToSyntax(integerSyntax);
		
		LDAPUtilities.init();
		AttributeContainerNode attrContNode=schemaDn.getAttributeNodes();
		Vector hashAttr=attrContNode.getAlphaNodes();
		vecAttrMay.clear();
		vecAttrMust.clear();
		// The field Vector is cleared and refilled rather than replaced. A Vector obtained earlier
		// from getVecNamingAttributes therefore changes on the next call.
		vecNamingAttrs.clear();
		try
		{
			for(int ik=0;ik<vecCheckVal.size();ik++)
			{
				strObj=(String)vecCheckVal.elementAt(ik);
				
				ObjectClassNode obcNode= (ObjectClassNode)objContNode.getObjectClass(strObj.toLowerCase(Locale.ENGLISH));
				if ( obcNode != null) 
				{
	
					// Invoked before the inherited must and may tables are read just after it.
					obcNode.getInheritedAttrs(objContNode);
					Hashtable hm = obcNode.getMustInheritHash();
					Hashtable hmay = obcNode.getMayInheritHash();	
					
					if ( hm != null) { 
						Enumeration eumMust=hm.elements();
						while(eumMust.hasMoreElements())
						{
							String atrName = eumMust.nextElement().toString();
							AttributeDefNode adn1 = attrContNode.getAttributeDefNode(atrName);
							// Must attributes with a string or integer syntax also become naming
							// candidates. Names containing "lang-" are excluded, and duplicates
							// are skipped by exact match.
							if(adn1.getSyntax().equals(strDirStringSyntax) || adn1.getSyntax().equals(strIA5StringSyntax) || (adn1.getSyntax().equals(strIntegerSyntax)))
							{
								String str=atrName;
								if(! vecNamingAttrs.contains(str) && !isLanguageTag( str ))
									vecNamingAttrs.add(str);
								if(! vecAttrMust.contains(str) &&!isLanguageTag( str ))
									vecAttrMust.add(str);							
							}
							else	
							{
								String str=atrName;
								if(! vecAttrMust.contains(str) &&!isLanguageTag( str ))
									vecAttrMust.add(str);
							}
							
						}
						setVecMustAttr(vecAttrMust);
					}
				
					if ( hmay != null) { 
						Enumeration eumMay=hmay.elements();
						
						while(eumMay.hasMoreElements())
						{
							String atrMay = eumMay.nextElement().toString();
							AttributeDefNode adn1 = attrContNode.getAttributeDefNode(atrMay);
							
							// May attributes are always added to the may list, but become naming
							// candidates only when they have one of the three syntaxes.
							if((adn1.getSyntax().equals(strDirStringSyntax) || adn1.getSyntax().equals(strIA5StringSyntax) || (adn1.getSyntax().equals(strIntegerSyntax))) && ! vecNamingAttrs.contains(atrMay) &&!isLanguageTag( atrMay ))
							{
								vecNamingAttrs.add(atrMay);						
							}
							if(! vecAttrMay.contains(atrMay) &&!isLanguageTag( atrMay ))
								vecAttrMay.add(atrMay);
								
						}
						setVecMayAttr(vecAttrMay);				
					}
					setVecNamingAttrs(vecNamingAttrs);		
				}
				
			}
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error is TemplateData.getAttrs"+e);
		}

	}

	/**
	 * Matches "lang-" anywhere in the name, case-sensitively: "cn;lang-en" returns true and "cn"
	 * returns false.
	 */
	public boolean isLanguageTag( String strLang )
    {  
        if ( strLang.indexOf("lang-") == -1 )
            return false;
            
        return true;
    }
}
