/*
 * Lists, reads and writes user-admin entries through the LDAP context of a ServerNode: realms
 * found across all suffixes, realm attributes gathered into RealmObject, TemplateContainer objects
 * bound at template DNs, and entries that are checked to see whether they are groups.
 * setServerNode has to come before init, and init before most other calls, because init fills the
 * context, name parser, server and schema node that they use. retrieveObject writes template
 * details into instance fields, which getRealmObject then copies into each RealmObject, so the two
 * share state. getRealmInfo stores the RDNs of its last search for getRdns. saveTemplate and
 * saveRealm bind or replace entries and turn naming failures into IllegalUserDataException.
 */
package com.ibm.ldap.admin.usrAdmin;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.dirEntry.DirectorySearchResults;
import com.ibm.ldap.admin.dirEntry.DirectorySearchResultsPanel;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

public class UserAdminNode {
	/**
	 * Replaced on each objectclass scan in checkAdminGroup with the object-class container from
	 * the schema node.
	 */
	ObjectclassesContainerNode objContNode = null;
	protected UserTaskManager utmUserAdmin;
	protected UserContext ucUserAdmin;
	RealmObject realmObject;
	/**
	 * Replaced by a new list on every getObjectList call, so a list returned earlier is not
	 * changed by later calls.
	 */
	Vector vecObjectList  = new Vector();
	Vector vecSuffixElem  = new Vector();
	Vector vecSuffixes  = new Vector(); 
	Vector vecRealmList  = new Vector();
	/**
	 * vecTabList and vecSelClassList are overwritten by retrieveObject and returned by getTabIndex
	 * and getVecSelClassList.
	 */
	Vector vecTabList  = new Vector();
	Vector vecSelClassList  = new Vector();
	Hashtable env=new Hashtable();
	String  strHostName = "";
	String  strUserName = "";
	String  strUserPasswd = "";
	/**
	 * Set by retrieveObject and copied into each RealmObject that getRealmObject builds when it
	 * has a template DN.
	 */
	String strSelStructClass = "";
	String strAdminGrp = "";
	String strUserCntr = "";
	String strGrpCntr = "";
	String strUsrSrchFilter = "";
	String strTemplateName = ""; 
	String strNamingAttr = ""; 
	String strRealmName = ""; 
	String strRealmDN = ""; 
	String strRealmTemplateDN = ""; 
	ServerNode serverNode;
	/**
	 * When true, saveTemplate writes nothing but still returns true.
	 */
	boolean boolIsRealm = false;
	/**
	 * Holds the RDNs from the last successful getRealmInfo search; it is empty until then.
	 */
	Vector vecRdns = new Vector();
	/**
	 * Set by init and set again on every pass of getUserRealms, so every method that uses ctx sees
	 * the latest value.
	 */
	LdapContext ctx = null;
	LDAPServer myServer = null;
    protected NameParser ldapParser = null;
	/**
	 * Static, so it is shared by all instances and holds the schema node from whichever instance
	 * ran init last.
	 */
	static SchemaDnNode schemaDn = null; 

	/**
	 * The container that saveTemplate binds or rebinds at the template DN.
	 */
	TemplateContainer templateContainer;

	public void setUTM(UserTaskManager utmUserAdmin)
	{
		this.utmUserAdmin = utmUserAdmin;
	}
	
	public UserTaskManager getUTM()
	{	
		return this.utmUserAdmin;
	}

	public void setUC(UserContext ucUserAdmin)
	{
		this.ucUserAdmin = ucUserAdmin;
	}
	
	public UserContext getUC()
	{	
		return this.ucUserAdmin;
	}

	public void setServerNode (ServerNode serverNode)
	{
		this.serverNode = serverNode;
	}

	/**
	 * Its attributes are what saveRealm writes.
	 */
	public void setRealmObject (RealmObject realmObject)
	{
		this.realmObject = realmObject;
	}

	public void setIsRealm (boolean boolIsRealm)
	{
		this.boolIsRealm = boolIsRealm;
	}

	public void setTemplateContainer (TemplateContainer templateContainer)
	{
		this.templateContainer = templateContainer;
	}

	/**
	 * getRealmObject copies this value into a realm, but retrieveObject overwrites it whenever a
	 * template lookup succeeds.
	 */
	public void setNamingAttr (String strNamingAttr)
	{
		this.strNamingAttr = strNamingAttr;
	}

	/**
	 * Steps run in order: server, its directory context, a parser for that context's names, then
	 * the schema node; an exception is logged, and any field not yet reached keeps its earlier
	 * value (null at first).
	 */
	public void init()
	{
		try
		{
			myServer = serverNode.getLDAPServer();
			ctx = myServer.getDirCtx();
    	    ldapParser = ctx.getNameParser("");
			schemaDn = this.serverNode.getSchemaNode();

		}
        catch (Exception e) {
            IDSTrace.logError("Error is UserAdminNode.init" + e);
        }
	}

	/**
	 * Searches all suffixes of the server with the given filter string into a new vecObjectList,
	 * which is returned; a list handed out earlier keeps its items.
	 * The filter objectclass=ibm-realm yields RealmObject items; any other filter yields
	 * lower-cased DN strings.
	 */
	public Vector getObjectList(String strOC) {
		String strUcode="";
		String strHostName="";
		int noOfObjRetrieved = 0;
		Vector vecObjectList1 = new Vector();
		DirectorySearchResultsPanel dirSearchResPanel = null;
		int intSuffixSize = vecSuffixes.size();
		SearchControls cons = new SearchControls();
		cons.setSearchScope(SearchControls.SUBTREE_SCOPE);
		Object base =null;
		String strFilter = strOC;
		// The suffix list is fetched again on every call, and the search covers the whole subtree
		// under each suffix.
		vecSuffixes = serverNode.getSuffixes();
    	myServer = serverNode.getLDAPServer();
        dirSearchResPanel = new DirectorySearchResultsPanel(strFilter,myServer,vecSuffixes,cons,false,utmUserAdmin);
        Enumeration elem = dirSearchResPanel.getSearchDNs().elements();

        vecObjectList = new Vector();		
        while(elem.hasMoreElements()) {
	            DirectorySearchResults dirResElem = (DirectorySearchResults)elem.nextElement();
	            try {
					// Only n2, lower-cased with the default locale, feeds the result, so a DN of
					// CN=Realm1,O=Sample is stored as cn=realm1,o=sample.
					Name n1 = ldapParser.parse(dirResElem.getDn().toLowerCase(myServer.getLocale()));	            	
					Name n2 = ldapParser.parse(dirResElem.getDn().toLowerCase());
					// The whole filter must match, ignoring case; "(objectclass=ibm-realm)" with
					// parentheses takes the plain-DN branch instead.
					if(strFilter.equalsIgnoreCase("objectclass=ibm-realm"))
					{
						RealmObject realmObjElem = getRealmObject(n2.toString());
						vecObjectList.add(realmObjElem);
					}	
					else
					{
						vecObjectList.add(n2.toString());
					}	
	            } catch(javax.naming.NamingException ne) {
                	IDSTrace.logError("Error in UserAdminNode.getObjectList"+ne.getMessage());
	            }
        	noOfObjRetrieved++;
    	}	
        dirSearchResPanel.finalize();
        dirSearchResPanel= null;
		return vecObjectList;
	}
	
	public RealmObject getRealmObject(String userDN)
	{
		// The DN is set before the read, so a failed read still returns a realm that carries the
		// DN and default values for everything else.
		RealmObject realmObjElem = new RealmObject();
		String strRealmDN = "";
		// Only these six attributes are requested; cn becomes the realm name.
		String[] atts = { "ibm-realmAdminGroup", "ibm-realmUserContainer", "ibm-realmGroupContainer", "ibm-realmUserTemplate", "ibm-realmUserSearchFilter","cn" };
		SearchControls cons = new SearchControls();
		Attributes allAttributes = null;
		Attributes objAttributes = null;
		realmObjElem.setRealmDN(userDN);

		String strFilter = "objectclass=ibm-realm";
		
        try {
        	// If the read fails, the error is logged and the realm is returned with its
        	// defaults.
        	allAttributes = ctx.getAttributes(userDN,atts);
        } catch (NamingException ne) {
        	IDSTrace.logError("Error in UserAdminNode.getRealmObject"+ne.getMessage());
        	return realmObjElem;
        }
        
        // IDs are matched ignoring case, and for each attribute only the first value is used, cast
        // to String.
        Enumeration allAttrEnum = allAttributes.getAll();
        Attribute myAtt = null;
        String strAttId = "";
        try {
        	while(allAttrEnum.hasMoreElements()) {
            	myAtt = (Attribute)allAttrEnum.nextElement();
				strAttId = myAtt.getID();
				if(strAttId.equalsIgnoreCase("ibm-realmAdminGroup") ) {
                	realmObjElem.setAdminGrp((String)(myAtt.get()));
            	}
				else if(strAttId.equalsIgnoreCase("ibm-realmUserContainer") ) {
                	realmObjElem.setUserCntr((String)(myAtt.get()));
            	}
				else if(strAttId.equalsIgnoreCase("ibm-realmGroupContainer") ) {
                	realmObjElem.setGrpCntr((String)(myAtt.get()));
            	}
				else if(strAttId.equalsIgnoreCase("ibm-realmUserTemplate") ) {
                	realmObjElem.setTemplateDN((String)(myAtt.get()));
            	}
				else if(strAttId.equalsIgnoreCase("ibm-realmUserSearchFilter") ) {
					realmObjElem.setUsrSrchFilter((String)(myAtt.get()));
            	}
				else if (strAttId.equalsIgnoreCase("cn") ) {
					realmObjElem.setRealmName ((String)(myAtt.get()));
				}
        	}
        	// retrieveObject refreshes strSelStructClass and strNamingAttr from the template. If
        	// the lookup fails, the realm gets whatever those fields held from an earlier call or
        	// from setNamingAttr.
        	if(realmObjElem.getTemplateDN().length()>0)
        	{
        		Hashtable hashTempElem =retrieveObject (realmObjElem.getTemplateDN());
        		realmObjElem.setTemplateUserObjectClass(strSelStructClass);
        		realmObjElem.setNamingAttrs(strNamingAttr);
        	}
    	} catch(javax.naming.NamingException ne) {
        	IDSTrace.logError("Error in UserAdminNode.getRealmObject"+ne.getMessage());
    	}
		return realmObjElem;
	}
	
	public Hashtable retrieveObject (String objDN)
	{
		Object base;
		Hashtable hashTabRes = new Hashtable();
		try
		{
			base = objDN;
			// The entry has to hold a bound TemplateContainer, because the looked-up object is
			// cast to that type.
			TemplateContainer tempCont = (TemplateContainer)ctx.lookup((String)base);

			// These assignments are side effects that later getTabIndex, getVecSelClassList,
			// getStrSelStructClass and getNamingAttr calls return.
			vecTabList = tempCont.getVecIndex();
			vecSelClassList= tempCont.getSelObjClass();
			strTemplateName = tempCont.getTemplateName();
			strSelStructClass = tempCont.getSelStructClass();
			strNamingAttr = tempCont.getNamingAttr();
			setStrSelStructClass(strSelStructClass);
			Hashtable hashTab = tempCont.getHashTabs();
			hashTabRes  = hashTab;
		}
		catch(NamingException e)
		{
			IDSTrace.logError("Error in UserAdminNode.retrieveObject"+e.getMessage());
		}
		// Returns the container's own hash table, or an empty table when the lookup fails.
		return hashTabRes;
	}

	public Object checkTemplate(String dn) {
		// Because of this default, a null DN returns a plain non-null Object rather than null.
		Object obj = (Object)new Object(); 
		if(dn!=null)
		{
			// system entries never hold a template
			if(dn.toString().equalsIgnoreCase("cn=changelog") ||dn.toString().equalsIgnoreCase("cn=configuration") ||dn.toString().equalsIgnoreCase("cn=localhost")||dn.toString().equalsIgnoreCase("cn=pwdpolicy"))
			{
				return null;
			}
			else
			{
				// Returns whatever is bound at the DN. A failed lookup, or a null context before
				// init, gives null.
				try {
					Object base = dn;
					obj = ctx.lookup((String)base);
				} catch (NamingException ne) {
					return null;
				}
				catch (NullPointerException ne) {
					return null;
				}
			}
		}
		return obj;
	}
   
	/**
	 * Same lookup as checkTemplate without the system-name filter, so any DN is looked up.
	 */
	public Object checkExistTemplate(String dn) {
		Object obj = (Object)new Object(); 
		try {
			Object base = dn;
			obj = ctx.lookup((String)base);
		} catch (NamingException ne) {
			return null;
		}
		catch (NullPointerException ne) {
			return null;
		}
		return obj;
	}

	public Object checkRealmDn(String dn) {
		// Same behaviour as checkTemplate: null for the four system names or for a failed lookup,
		// and a plain Object for a null DN.
		Object obj = (Object)new Object(); 
		if(dn!=null)
		{
			// system entries are never realms
			if(dn.toString().equalsIgnoreCase("cn=changelog") ||dn.toString().equalsIgnoreCase("cn=configuration") ||dn.toString().equalsIgnoreCase("cn=localhost")||dn.toString().equalsIgnoreCase("cn=pwdpolicy"))
			{
				return null;
			}
			else
			{
				try {
					Object base = dn;
					obj = ctx.lookup((String)base);
				} catch (NamingException ne) {
					return null;
				}
				catch (NullPointerException ne) {
					return null;
				}
			}
		}
		return obj;
	}
   
	// An entry is a group when one of its object classes has a membership attribute.
	public boolean checkAdminGroup(String dn) {
		boolean boolFound = false;
		Object obj = null; 
		Name nmRdns = null;
		if(dn!=null)
		{
			try {
		        Object base = dn;
	            Name n3 = ldapParser.parse((String)base);
				// The entry's attributes are read through ObjectNode for the parsed DN, and only
				// the objectclass attribute is examined.
				ObjectNode testObjNd2 = new ObjectNode(n3,myServer);
	            Attributes objAtts = testObjNd2.getObjectAttributes(1);
	            Enumeration allAttrEnum = objAtts.getAll();
	            
	            Attribute att;
	            String strAttId = "";
	            String strAttVal = "";
	            Hashtable hash = new Hashtable();
	            Hashtable hash2 = new Hashtable();
	            while(allAttrEnum.hasMoreElements())
	            {
	            	att = (Attribute)allAttrEnum.nextElement();
	            	
	                strAttId = att.getID();
	                if(strAttId.compareToIgnoreCase("objectclass")==0)
	                {
	                    try
	                    {
	                    	hash = new Hashtable();
	                        hash2 = new Hashtable();
	                        String strAux = "";
	                    	// Uses the static schema node set by init.
	                    	objContNode = (ObjectclassesContainerNode)this.schemaDn.getObjectClassNode();
	                        Enumeration attVals = att.getAll();
	                        while(attVals.hasMoreElements() && !boolFound)
	                        {
	                            strAttVal = "";
				                strAttVal = (String)attVals.nextElement();
	                            ObjectClassNode objClassNode = (ObjectClassNode)objContNode.getObjectClass(strAttVal.toLowerCase( Locale.ENGLISH ));
	                            // MUST attributes are scanned first and then MAY attributes. The
	                            // break leaves only the inner loop; boolFound is what stops the
	                            // outer loop from going on to the next class. For example,
	                            // groupOfNames requires member, so it gives true.
	                            Hashtable hashMust = objClassNode.getMustAttributes();
	                            if(hashMust!=null)
	                            {
	                            	Enumeration mustEnum = hashMust.elements();
	                            	while(mustEnum.hasMoreElements())
	                            	{
	                            		String strAttName = mustEnum.nextElement().toString();
	                            		if(strAttName.compareToIgnoreCase("member")==0 || strAttName.compareToIgnoreCase("memberurl")==0 || strAttName.compareToIgnoreCase("uniquemember")==0 || strAttName.compareToIgnoreCase("ibm-membergroup")==0)
	                            		{
	                            			boolFound = true;
	                            			break;
	                            		}
	                            	}
	                            }
	                            Hashtable hashMay = objClassNode.getMayAttributes();
	                            if(hashMay!=null)
	                            {
	                            	Enumeration mayEnum = hashMay.elements();
	                            	while(mayEnum.hasMoreElements())
	                            	{
	                            		String strAttName = mayEnum.nextElement().toString();
	                            		if(strAttName.compareToIgnoreCase("member")==0 || strAttName.compareToIgnoreCase("memberurl")==0 || strAttName.compareToIgnoreCase("uniquemember")==0 || strAttName.compareToIgnoreCase("ibm-membergroup")==0)
	                            		{
	                            			boolFound = true;
	                            			break;
	                            		}
	                            	}
	                            }
		                    }
	                    }
	                    catch (Exception e) {
	                    	IDSTrace.logError("Error in UserAdminNode.checkAdminGroup"+e.getMessage());
	                    }
	                }
	            }
			} catch (NamingException ne) {
				// For parse or other failures the method returns the current flag, and a null DN
				// gives false.
				return boolFound;
			}
			catch (NullPointerException ne) {
				return boolFound;
			}
			catch (Exception e) {
				return boolFound;
			}
		}
		return boolFound;
	}
    
	public void deleteObject(String strDNName) {
		try {
			// Removes only the named entry. A failure, such as an entry that still has children,
			// is logged and not passed on, so the caller cannot tell whether the delete happened.
			ctx.destroySubcontext(strDNName);
		} catch (NamingException e) {	
			IDSTrace.logError("Error is UserAdminNode.deleteObject"+e);
		}
	}
	
	public boolean saveTemplate(String templateDN, String templateBaseDN, String templateName, boolean bReplace) {
		String strBaseId = "";
		String strBaseClasses = "";
		if(!boolIsRealm)
		{
			// The name is joined as an RDN, so it has to be "attr=value". For example, "cn=tmpl1"
			// with base "ou=templates,o=sample" gives "cn=tmpl1,ou=templates,o=sample".
			this.strTemplateName = templateName;
			Hashtable hashTab = templateContainer.getHashTabs();
			String templateDN2 = this.strTemplateName + "," + templateBaseDN;
			String templateDN3 = this.strTemplateName + "," + templateDN;
			try
			{
				// rebind replaces an existing binding, while bind fails if the name is already
				// bound.
				if(bReplace == true)
					ctx.rebind(templateDN2,templateContainer);
				else
					ctx.bind(templateDN2, templateContainer);
			}
			catch(NamingException nee)
			{
				// Naming errors reach the caller as IllegalUserDataException; other exceptions are
				// only logged, and true is still returned.
				throw new IllegalUserDataException(nee.getMessage());				
			}
			catch (Exception e) {
	        	IDSTrace.logError("Error in UserAdminNode.saveTemplate"+e.getMessage());
			}
		}
		return true;	
	}				   	

	public boolean saveRealm(String templateName,String realmName,boolean bReplace) {
		boolean boolRet = false;
		// For a new realm the second parameter is the parent DN: realmName "realm1" with
		// "cn=realms,o=sample" gives "cn=realm1,cn=realms,o=sample". When replacing, it is taken
		// as the full realm DN.
		if(!bReplace)
		{
			strRealmDN = "cn=" + realmName + "," + templateName;
		}
		else
		{
			strRealmDN = templateName;
		}
		Attributes atts = realmObject.getAttributes();
		
		try
		{
			if(bReplace == true)
			{
				Name n = null;
				n = ldapParser.parse(strRealmDN);
				// Replace mode overwrites the listed attributes of the existing entry through
				// LDAPServer.modify, while add mode creates the entry from the attributes with no
				// bound object.
				myServer.modify(atts, DirContext.REPLACE_ATTRIBUTE, n , utmUserAdmin);
			}
			else
			{
				ctx.bind(strRealmDN, null, atts);
			}	
			boolRet = true;
		}
		catch(NamingException nee)
		{
			// Because every failure is thrown, the method either returns true or throws.
			// strRealmDN has already been updated by the time this runs.
			throw new IllegalUserDataException(nee.getMessage());				
		}
		return boolRet;
	}				   	
	
	public Vector getTabIndex() {
		return vecTabList;
	}
	
	public Vector getVecSelClassList() {
		return vecSelClassList;
	}

	public void setStrSelStructClass(String strSelStructObjClass) {
		this.strSelStructClass = strSelStructObjClass;
	}
	
	public String getStrSelStructClass() {
		return strSelStructClass;
	}	
				   	
	public String getNamingAttr() {
		return strNamingAttr;
	}	

	public Vector getRealmInfo(Name realmBase, String strFilter) {
		SearchControls cons = new SearchControls();
		DirectorySearchResultsPanel dirSearchResPanel2 = null;
		Vector vecRealmRes = new Vector();
		Vector vecNames = new Vector();
		Object base;
		// One-level scope returns only the direct children of realmBase.
		cons.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		base = realmBase;
		vecNames.addElement((Name)base);

		dirSearchResPanel2 = new DirectorySearchResultsPanel(strFilter,myServer,vecNames,cons,false,utmUserAdmin);
		// When the search fails, the result is empty and vecRdns keeps its previous value.
		if(dirSearchResPanel2.getSucceeded())
		{
			Enumeration elem = dirSearchResPanel2.getSearchDNs().elements();
			while(elem.hasMoreElements()) 
			{
	            DirectorySearchResults dirResElem = (DirectorySearchResults)elem.nextElement();
				try 
				{
					// Unlike getObjectList, this lower-cases with the server's locale.
					Name n2 = ldapParser.parse(dirResElem.getDn().toLowerCase(myServer.getLocale()));
					vecRealmRes.add(n2.toString());					
				} 
				catch(javax.naming.NamingException ne) 
				{
				   	IDSTrace.logError("Error in UserAdminNode.getRealmInfo "+ ne.getMessage());	  			
				}
			}	
	        Vector vecRdns2 = dirSearchResPanel2.getSearchRdns();
	        vecRdns = vecRdns2;
			dirSearchResPanel2.finalize();
			dirSearchResPanel2= null;
		}
		else
		{
			IDSTrace.logError("Error in UserAdminNode.getRealmInfo");	  			
		}	
		return vecRealmRes;
	}
	
	// Removes from vecRealms every realm whose group container does not list strBase as a member.
	public Vector getUserRealms(Vector vecRealms, String strBase) 
	{	
		String strRealmName = "";										
		String strRealmDn = "";				
		Vector vecData = new Vector();										
		Vector vecRealmListTmp = new Vector();								
		// Only member values are compared; no other membership attribute is read.
		String[] attribs = { "member" };
		try {			
			if(vecRealms.isEmpty()==false)			
			{	
				for(int iIdx = 0; iIdx < vecRealms.size(); iIdx++)	
				{			
					vecData.clear();
					// The DN read is the realm's group container, not the realm entry itself.
					strRealmDn = ((RealmObject)vecRealms.elementAt(iIdx)).getGrpCntr();
					ctx = serverNode.getLDAPServer().getDirCtx();
					Attributes datas = null;
					try {
						datas = ctx.getAttributes(strRealmDn,attribs);
					} catch(NamingException ne) {
						IDSTrace.logError("Error in UserAdminNode.getUserRealms "+ne.getMessage());
						// A realm whose group container cannot be read is also marked for removal.
						vecRealmListTmp.add(vecRealms.elementAt(iIdx));
						continue;
					}
					for(Enumeration namingEnum = datas.getAll(); 
							namingEnum.hasMoreElements();
							) 
					{
			            Attribute attrib = 
							(Attribute)namingEnum.nextElement();
						for(Enumeration attEnum = attrib.getAll(); 
							attEnum.hasMoreElements();
							) 
						{
							String val = (String)attEnum.nextElement();
							vecData.add(val);
						}
					}	
					// The comparison is exact and case-sensitive, so strBase "CN=Admin,O=Sample"
					// does not match a stored "cn=admin,o=sample", and that realm is removed.
					if(vecData.contains(strBase)==false)
					{
						vecRealmListTmp.add(vecRealms.elementAt(iIdx));
					}
				}
				// Removal waits until the scan is done so the index loop above does not skip
				// elements. Each remove(Object) deletes the first equal element.
				for(int iIdx = 0; iIdx < vecRealmListTmp.size(); iIdx++)
				{
					vecRealms.remove(vecRealmListTmp.elementAt(iIdx));
				}
				// vecRealms is changed in place, and that same vector is returned.
				return vecRealms;
			}

		} catch(NamingException ne) {	
			// An exception during the scan comes before any removal, so vecRealms is returned
			// unchanged.
			IDSTrace.logError("Error in ManageGroupsBean.loadRealms "+ne.getMessage());
		} 
		catch(Exception e) {
			IDSTrace.logError("Error in ManageGroupsBean.loadRealms "+e.getMessage());
		}
	
		return vecRealms;
	}
	
	/**
	 * Returns the list itself as stored by the last successful getRealmInfo search.
	 */
	public Vector getRdns()
	{
		return vecRdns;
	}
}
