/*
 * Builds an in-memory schema tree from an LDAP server over a connection made from the given user
 * and server info. getRootDSE gets the directory context and a name parser and reads the root DSE.
 * setRootDSEAttributes then fills serverProps, the naming-context suffixes and the schema and
 * configuration DNs. getSchema reads each schema attribute of the schema entry through
 * getSchemaEntries and searchForDn and adds the resulting nodes to schemaDnNode. getSchemaNode
 * runs these steps in order; isIBMServer and isCompatibleLevel read serverProps, so they give
 * false until the root DSE has been read.
 */
package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.utils.AttributeTypeRequest;
import com.ibm.ldap.utils.AttributeTypeResponse;
import com.ibm.ldap.utils.IDSTrace;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

class SchemaHelper {

	int version = 3;
	IDSServerInfo serverInfo;
	Name schemaDnName = null;
	Name configDnName = null;
	String schemaDn = null;
	SchemaDnNode schemaDnNode = null;
	String configDn = null;
	/**
	 * Set true at the end of getSchema; getSchemaNode returns the tree only when this is set.
	 */
	boolean haveSchema = false;
	/**
	 * Parsed naming contexts from the root DSE, without duplicates and without the schema and
	 * configuration DNs.
	 */
	Vector suffixes = new Vector();
	IDSLDAPConnect ldapCon =null;
	Attributes rootDSEAttrs = null;
	NameParser ldapParser = null;
	/**
	 * Root DSE values keyed by attribute ID as the server returned it; naming contexts use the ID
	 * plus a running index, one key per value.
	 */
	Hashtable serverProps = new Hashtable();
	LdapContext ctx = null;

	/**
	 * Starts from an empty SchemaDnNode, which getSchema fills.
	 */
	public SchemaHelper(IDSServerInfo serverInfo, IDSUser user) {
		this(serverInfo, user, new SchemaDnNode(""));
	}
	/**
	 * Closes the connection when the object is garbage-collected, if it is still open.
	 */
	public void finalize() {
		if (ldapCon != null) {
			ldapCon.close();
			ldapCon=null;
		}
				this.serverInfo = null;
	}
	/**
	 * ctx and ldapParser stay null until getRootDSE runs, so every directory read must come after
	 * it.
	 */
	public SchemaHelper(IDSServerInfo serverInfo, IDSUser user, SchemaDnNode schemaDnNode) {
		this.serverInfo = serverInfo;
		ldapCon = new IDSLDAPConnect(user, serverInfo);
		this.schemaDnNode=schemaDnNode;
			}	
	/**
	 * Returns 0 on success and 1 on any failure. Each call fetches the context from getDirCtx
	 * again and rebuilds serverProps and suffixes from a fresh root DSE read.
	 */
	public int getRootDSE() {
		int rc = 0;
	
	
	try{
		ctx = (LdapContext)ldapCon.getDirCtx();
		
		// The parser for the root name turns DN strings into Name objects in setRootDSEAttributes.
		ldapParser = ctx.getNameParser("");
	}catch(Exception e){
		return 1;
	}
		try{
			rootDSEAttrs = ctx.getAttributes("");
			if (rootDSEAttrs == null) {
				rc=1;
				IDSTrace.logError("Error: Cannot retrieve root DSE attributes");
			}
		}catch(Exception e){
        	IDSTrace.logError("Cannot read root DSE attributes ",e);
			rc=1;
		}
		if (rc == 0) {

			rc = setRootDSEAttributes();
		}

		return rc;
	}

	/**
	 * Needs rootDSEAttrs from getRootDSE. Returns 0, or 1 when the attribute list is missing,
	 * reading it fails or the schema DN does not parse.
	 */
	public int setRootDSEAttributes(){
		int rc = 0;
		NamingEnumeration rootDSEAttrsN = rootDSEAttrs.getAll();
		if (rootDSEAttrsN == null) {
			IDSTrace.logError("Error: no root DSE attributes");
			return 1;
		}
		try{

		NamingEnumeration vals = null;
		String attrName = null;
		String contextString = null;
		String val = null;
		Name name = null;
		AttributeNode attrNode = null;
		
		// Clearing first makes a repeated root DSE read replace the earlier values rather than add
		// to them.
		serverProps.clear();
		suffixes.removeAllElements();
		while (rootDSEAttrsN.hasMore()) {
			Attribute attr = (Attribute)rootDSEAttrsN.next();
			attrName = attr.getID();
			vals= attr.getAll();
			val = null;
			if (attrName.equalsIgnoreCase("namingcontexts")) {
				int valCtr = 0;
				while (vals.hasMore()) {
					val = vals.next().toString();
					try{
						// A naming context that does not parse is skipped before valCtr advances,
						// so the indexed keys stay contiguous.
						name = ldapParser.parse(val);
					}catch(NamingException e){
						continue;
					}
					if (suffixes.contains(name) == false) {
						suffixes.addElement(name);
					}
					attrNode = new AttributeNode(attrName + " : " + val);
					serverProps.put(attrName + valCtr, attrNode);
					valCtr++;
				}
			}else if (attrName.equalsIgnoreCase("subschemasubentry")) {
				// Only the first value is used for the schema DN, and likewise for the
				// configuration DN below.
				schemaDn = vals.next().toString();
				attrNode = new AttributeNode(attrName + " : " + schemaDn);
				serverProps.put(attrName, attrNode);
			}else if (attrName.equalsIgnoreCase("ibm-configurationnamingcontext")) {
				configDn = vals.next().toString();
				attrNode = new AttributeNode(attrName + " : " + configDn);
				serverProps.put(attrName, attrNode);
			} else {
				// Other attributes keep every value, joined by a comma and space: values x and y
				// become "x, y".
				while (vals.hasMore()) {
					String curVal = vals.next().toString();
					if (val == null) {
						val = curVal;
					} else {
						val = val + ", " + curVal;
					}
				}
				attrNode = new AttributeNode(attrName + " : " + val);
				serverProps.put(attrName, attrNode);
			}
		}
		}catch(Exception e){
			IDSTrace.logError("Error in setRootDSEAttributes",e);
			return 1;
		}
		
		// Without a subschemasubentry value the schema DN defaults to cn=schema.
		if (schemaDn == null) {
			schemaDn = "cn=schema";
		}

		try{
			schemaDnName=ldapParser.parse(schemaDn);
		}catch(NamingException e){
			return 1;
		}

		// Removing the schema and configuration DNs by Name equality leaves only data suffixes in
		// the list.
		suffixes.removeElement(schemaDnName);
		if (configDn != null) {
			try{
				configDnName = ldapParser.parse(configDn);
				}catch (NamingException e){
				
			}

			suffixes.removeElement(configDnName);
		}

		if (suffixes.size() == 0) {
			IDSTrace.logError("No naming contexts returned");
		}

		if (schemaDn == null) {
			IDSTrace.logError("cn=schema not found on server");
		}
	
		return rc;
	}
	/**
	 * Syntaxes load first because the matching rule and attribute constructors take the syntax
	 * container, and matching rules load before attribute types for the same reason.
	 */
	private void getSchema() {
		version = 3;

		String values, sup, computeCanName, errMsg;
		schemaDnNode.resetAll();
		
		Vector rset = null;
		rset = getSchemaEntries("ldapsyntaxes");
		if (rset != null) {
			Enumeration list = rset.elements();
			while (list.hasMoreElements()) {
				Vector values1 = null;
				String val = null;
				values1 = (Vector)list.nextElement();
				// The string at index 1 of each row is the definition handed to the node
				// constructor.
				values =(String)values1.elementAt(1);				
				schemaDnNode.addNode(new SyntaxNode(values));
			}
		}
		// For a server without an ibmdirectoryversion value, an empty syntax list is filled by
		// setDefaults; matching rules get the same treatment below.
		if(isIBMServer() == false) {
			Vector alphaNodes = null;
			SyntaxContainerNode sNode = schemaDnNode.getSyntaxesNode();
			if(sNode != null) {
				alphaNodes = sNode.getAlphaNodes();
			}
			if(alphaNodes == null || alphaNodes.isEmpty()) { // only do for non-IBM servers.
				sNode.setDefaults();
			}
		}
		rset = getSchemaEntries("matchingrules");
		if (rset != null) {
			Enumeration list = rset.elements();
			while (list.hasMoreElements()) {
				Vector values1 = null;
				String val = null;
				values1 = (Vector)list.nextElement();
				values =(String)values1.elementAt(1);				
				schemaDnNode.addNode(new MatchingRulesNode(values, schemaDnNode.getSyntaxesNode()));
			}
		}
		if(isIBMServer() == false) {
			Vector alphaNodes = null;
			MatchingRulesContainerNode mRulesNode = schemaDnNode.getMRulesNode();
			if(mRulesNode!= null) {
				alphaNodes = mRulesNode.getAlphaNodes();
			}
			if(alphaNodes == null || alphaNodes.isEmpty()) { // only do for non-IBM servers.
				mRulesNode.setDefaults(schemaDnNode.getSyntaxesNode());
			}
		}

		rset = getSchemaEntries("attributetypes");
		if (rset != null) {
			Enumeration list = rset.elements();
			while (list.hasMoreElements()) {
	        	Vector values1 = null;
	        	String val = null;
	        	values1 = (Vector)list.nextElement();
	        	values =(String)values1.elementAt(1);				
	        	SchemaNode n;
	        	n = new AttributeDefNode(values, schemaDnNode.getSyntaxesNode());
		        // Standard attribute definitions get a link back to the schema tree; IBM attribute
		        // definitions below are added without one.
		        n.setSchemaDnNode(schemaDnNode);
	        	schemaDnNode.addNode(n);
	        }
		}
		rset = getSchemaEntries("ibmattributetypes");
		if(rset != null) {
			Enumeration list = rset.elements();
			while (list.hasMoreElements()) {
	        	Vector values1 = null;
	        	String val = null;
	        	values1 = (Vector)list.nextElement();
	        	values =(String)values1.elementAt(1);				
	        	IbmAttributeDefNode n;
	        	n = new IbmAttributeDefNode(values, schemaDnNode.getSyntaxesNode());
	        	schemaDnNode.addNode(n);
	        }
		}
		rset = getSchemaEntries("objectclasses");
		if (rset != null) {
			Enumeration list = rset.elements();
			while (list.hasMoreElements()) {
				Vector values1 = null;
				String val = null;
				values1 = (Vector)list.nextElement();
				values =(String)values1.elementAt(1);				
				schemaDnNode.addNode(new ObjectClassNode(values));
			}
		}
	  schemaDnNode.getStringAlphaObjectClassNodes();
    //populate Language Tag attributes if it is supported
    if (this.isLangTagSupported(ctx)){
      // The four lists are read only when the server reports the language tag capability; a failed
      // request stores null for that list.
      schemaDnNode.setCapableAttrs(populateAttributes(1, true));
      schemaDnNode.setNotCapableAttrs(populateAttributes(1,false));
      schemaDnNode.setConfAttrs(populateAttributes(4,true));
      schemaDnNode.setOpAttrs(populateAttributes(0,true));
    }
			haveSchema = true;
		
	} //end getSchema
	/**
	 * Compares the server's ibmdirectoryversion value with sLevel one dot-separated part at a
	 * time. Example: sLevel 6.1 against server 6.2 compares 6 with 6, then 1 with 2, giving true;
	 * sLevel 6.2 against 6.1 gives false. A missing version gives false, and a non-numeric part
	 * throws NumberFormatException out of this method.
	 */
	public boolean isCompatibleLevel(String sLevel) {
		boolean isCompatible = false;
		String wrkStr = null;
		String rStr = null;
		
		AttributeNode dirNode = (AttributeNode)serverProps.get("ibmdirectoryversion");
		if(dirNode != null) {
			rStr = ((AttributeNode)serverProps.get("ibmdirectoryversion")).get();
		}
		if(rStr != null) {
			// A plain prefix match counts as compatible without any parsing.
			if(rStr.startsWith(sLevel)) {
				isCompatible = true;
			} else {
				int gtrThan1 = 0;
				int gtrThan2 = 0;
				int l1 = 0;
				int i1 = 0;
				int l2 = 0;
				int i2 = 0;
				
				wrkStr = sLevel;
				gtrThan1 = wrkStr.indexOf(".");
				gtrThan2 = rStr.indexOf(".");
				if(gtrThan1 > -1) {
					l1 = Integer.valueOf(wrkStr.substring(0,gtrThan1));
					wrkStr = wrkStr.substring(gtrThan1+1);
				} else {
					l1 = Integer.valueOf(wrkStr);
				}
				if(gtrThan2 > -1) {
					l2 = Integer.valueOf(rStr.substring(0,gtrThan2));
					rStr = rStr.substring(gtrThan2+1);
				} else {
					l2 = Integer.valueOf(rStr);
				}
				// While the parts are equal and both strings still contain a dot, one more part is
				// taken from each side.
				while(l1 == l2 && gtrThan1 > -1 && gtrThan2 > -1) {
					gtrThan1 = wrkStr.indexOf(".");
					gtrThan2 = rStr.indexOf(".");
					if(gtrThan1 > -1) {
						l1 = Integer.valueOf(wrkStr.substring(0,gtrThan1));
						wrkStr = wrkStr.substring(gtrThan1+1);
					} else {
						l1 = Integer.valueOf(wrkStr);
					}
					if(gtrThan2 > -1) {
						l2 = Integer.valueOf(rStr.substring(0,gtrThan2));
						rStr = rStr.substring(gtrThan2+1);
					} else {
						l2 = Integer.valueOf(rStr);
					}
				}
				if(l2 >= l1) {
					// A greater server part counts as compatible. With l2 == l1 the loop ran out
					// of parts on one side; only a server version with extra parts, or a
					// requested level that also ended, counts as compatible.
					if(l2 > l1 || gtrThan2 > -1  || gtrThan1 == -1) {
						isCompatible = true;
					}
				}
			}
		}
		return isCompatible;
	}

	public boolean isIBMServer() {
		boolean isIBM = false;
		String wrkStr = null;
		// The Hashtable lookup is case-sensitive, so it finds the entry only when the server
		// returned the ID in exactly this case.
		if((AttributeNode)serverProps.get("ibmdirectoryversion") != null) {
			wrkStr = ((AttributeNode)serverProps.get("ibmdirectoryversion")).get();
			if(wrkStr != null && wrkStr.length() > 0) {
				isIBM = true;
			}
		}
		return isIBM;
	}
	
	/**
	 * Returns null when there is no context or the search fails or finds nothing. Each entry found
	 * replaces searchResults, so only the last one is returned; the object-scope searches used
	 * here yield one entry. A relative entry name is joined to dn with a comma, and an empty name
	 * means dn itself.
	 */
	private DirectorySearchResults searchForDn(String dn, String filter, SearchControls constraints) {
		NamingEnumeration en = null;
		SearchResult result = null;
		DirectorySearchResults searchResults = null;
		Attribute attr = null;
		NamingEnumeration desc = null;
		String attrName = null;
		
		if(ctx == null) {
			return null;
		}
		try{
			en = ctx.search( dn, filter, constraints);
		}catch (Exception e) {
			IDSTrace.logError("Error occured while searching" ,e);
		}
		Vector rValues = null;
		String atName = null;
		if(en != null) {
		try{	
			while (en.hasMore()) {
				result = (SearchResult)en.next();
			
				String theDn = null;
				if(result.getName() != null && result.getName().length() >0) {
					theDn = result.getName()+ "," + dn;
				} else {
					theDn = dn;
				}
				searchResults = new DirectorySearchResults(theDn);
				
				Attributes attrs = result.getAttributes();
				NamingEnumeration descN= attrs.getAll();
				while (descN.hasMore()) {
					 attr = (Attribute)descN.next();
					 Enumeration values = attr.getAll();
					 try{
					 	 while (values.hasMoreElements()) {
					 	 	  	atName = attr.getID();
						 		// A value that is not a String throws ClassCastException here; the
						 		// catch drops the rest of that attribute's values and moves on to
						 		// the next attribute.
						 		searchResults.addValue(attr.getID(), (String)values.nextElement());
						 }
					 }catch(Exception e2){
					 
					 }
				}
			}
			
		}catch(Exception e1){
			IDSTrace.logError("Error occured reading search results" ,e1);
		}
		}
		result = null;
		attr = null;
		desc = null;			
	return searchResults;
	}
	
	
	/**
	 * Reads one attribute of the schema entry itself through a base-object search with a match-all
	 * filter.
	 */
	private Vector getSchemaEntries( String attributes) {
			String filter = new String("(objectClass=*)");
		SearchControls constraints =   new SearchControls();
		constraints.setSearchScope( SearchControls.OBJECT_SCOPE );
		constraints.setReturningAttributes(new String[] {attributes});
		DirectorySearchResults searchResults = searchForDn(schemaDn, filter, constraints) ;	
		if (searchResults != null) {
			return searchResults.getAttrVals();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the filled tree, or null when the root DSE cannot be read. Reading the timestamp
	 * calls getRootDSE a second time.
	 */
	public SchemaDnNode getSchemaNode() {
		if (getRootDSE() == 0) {
			schemaDnNode.setTimestamp(getSchemaModifyTimestamp());
			getSchema();
			if(haveSchema == true) {
				return schemaDnNode;
			} 
		}
		return null;
	}
	/**
	 * Returns the schema modifyTimestamp as epoch milliseconds, or 0 on any failure. The month is
	 * shifted by one because Calendar months are zero-based; seconds stop at character 14 and any
	 * zone suffix is ignored.
	 */
	public long getSchemaModifyTimestamp() {
		String timestamp = null;
		String[] attr = {"modifyTimestamp"};
		try{
			// The root DSE is read again so ctx and schemaDn are current. The calendar uses the
			// JVM default time zone, so the digits are taken as local time.
			if (getRootDSE() == 0) {
				Attributes atr = ctx.getAttributes(schemaDn,attr);
				Attribute a =atr.get(attr[0]);
    			
    			timestamp = (String)a.get(0);
    			Calendar c = new GregorianCalendar();
    			// clear zeroes the milliseconds and every other field not set below.
    			c.clear();
    			c.set(Integer.parseInt(timestamp.substring(0, 4)),
    				  Integer.parseInt(timestamp.substring(4, 6)) - 1,
    				  Integer.parseInt(timestamp.substring(6, 8)),
    				  Integer.parseInt(timestamp.substring(8, 10)),
    				  Integer.parseInt(timestamp.substring(10, 12)),
    				  Integer.parseInt(timestamp.substring(12, 14))			 
    				);
    			return c.getTime().getTime();			
			}
		}catch(NamingException ne){			
		}catch(Exception e){			
		}
		return 0;
	}
	
	/**
	 * Sends an AttributeTypeRequest extended operation built from the type and flag and returns
	 * the response's values. Any failure is logged and gives null, not an empty Vector.
	 */
	public Vector populateAttributes(int requested,boolean capable){
		int reqType=requested;
		boolean isCapable=capable;
		AttributeTypeRequest attrTypeReq=null;
		AttributeTypeResponse attrTypeResp=null;
		Vector capableAttrs=new Vector();
		try{
		attrTypeReq=new AttributeTypeRequest(reqType,isCapable);
		attrTypeResp=(AttributeTypeResponse)ctx.extendedOperation(attrTypeReq);
		capableAttrs=attrTypeResp.getAttributeValues();
		}catch(OperationNotSupportedException e){
			IDSTrace.logError("Error in IDSSchemaDataManager.populateLanguageTagAttrs() "+e.getMessage());
			return null;
		}catch(NamingException e){
			IDSTrace.logError("Error in IDSSchemaDataManager.populateLanguageTagAttrs() "+e.getMessage());
			return null;
			}catch(Exception e){
				IDSTrace.logError("Error in IDSSchemaDataManager.populateLanguageTagAttrs() "+e.getMessage());
				return null;
			}

		return capableAttrs;
	}
	/**
	 * Returns false for a null context or a failed read. Otherwise it returns true unless the
	 * server lists ibm-supportedcapabilities without the language tag OID, so a server that
	 * reports no capabilities at all counts as supporting it.
	 */
	public boolean isLangTagSupported(LdapContext ctx1){
		Attributes answer=null;
		String attrs2[] = { "ibm-supportedcapabilities"};
		if (ctx1==null)
			{
			return false;
			}
		try{
		answer= ctx1.getAttributes("", attrs2);
		}catch(OperationNotSupportedException onse){
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		Attribute attr=answer.get("ibm-supportedcapabilities");
		if (attr!=null){
			if (!attr.contains("1.3.6.1.4.1.4203.1.5.4"))//language tag capability OID
			{
				return false;
			}
		}
		return true;
	}
}
