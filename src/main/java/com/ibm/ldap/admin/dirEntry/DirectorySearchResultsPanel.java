/*
 * Runs an LDAP search with a fixed filter and search controls under each base name of one server
 * and gathers the results into vectors that callers read through getters. The constructor takes
 * the server's directory context, message console and name parser, then calls init, which runs
 * searchForDns at once. searchForDns builds a full DN for each result and records its relative
 * name in tableRdns. searchForAttrs instead collects the values of one named attribute. Both
 * searches report errors to the message console and leave an outcome in succeeded.
 */
package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class DirectorySearchResultsPanel
{ 

  String srvName = null; 
  String filterString = null;
  String searchName = null;
  /**
   * Each element must be a javax.naming.Name, because both search loops cast elements to Name.
   */
  Vector baseVector = new Vector(); 
  SearchControls constraints = null; 
  /**
   * searchForDns fills this with DirectorySearchResults objects; searchForAttrs replaces it with a
   * new empty Vector.
   */
  Vector tableDNs = new Vector(); 
  /**
   * Nothing here clears this vector, so each search call adds to what earlier calls left.
   */
  Vector tableRdns = new Vector(); 
  boolean succeeded = true;
  /**
   * Only searchForDns reads this, to decide whether a missing base name produces a message.
   */
  boolean popupNoSuffix = true;

  protected NameParser     ldapParser   = null;
  DirContext ctx= null;
  UserTaskManager p_UTM = null;
  LDAPServer myServer = null;
  MsgConsole msgConsole =null;
  public DirectorySearchResultsPanel(String aFilter, LDAPServer iServer,  
                                    Vector aBaseVector, SearchControls iConstraints,
                                    boolean popup, UserTaskManager UTM) 
  {
      filterString = aFilter; 
      baseVector = aBaseVector; 
      myServer = iServer;
      srvName = myServer.getName(); 
      constraints = iConstraints; 
      popupNoSuffix = popup; 
      ctx = myServer.getDirCtx();
      p_UTM = UTM; 

      if(ctx != null)
      {
        try { 
               // Parses names relative to the context root; if it fails, the exception is ignored
               // and ldapParser stays null.
               ldapParser = ctx.getNameParser("");
        } catch (NamingException e) { 
                } 
      }
      // The console is fetched before the null check below because that check needs it to report
      // the error.
      msgConsole= myServer.getMsgConsole(); 

      if(ctx == null ) 
         msgConsole.writeMsg(msgConsole.msgString("NULLCTXERROR", srvName), MsgConsole.ERROR, p_UTM); 

      // The search runs here, so getSearchDNs and getSucceeded have results as soon as
      // construction finishes.
      init(null); 
  } 

  private void init(String name) 
  {
      tableDNs = searchForDns(); 

      Enumeration baseEnum = baseVector.elements(); 
      while(baseEnum.hasMoreElements()) 
      {
          Name concatName = new CompositeName(); 
          Name suffix = (Name) baseEnum.nextElement();           
          if(concatName.toString().length() > 0 )
          {
            try {
            concatName.addAll(suffix);
            } catch (InvalidNameException e) {}  
          } 
    }   
  } 

  public void finalize() 
  { 
      srvName = null; 
      filterString = null; 
      baseVector = null; 
      constraints = null; 
      p_UTM = null;   
      if(tableDNs != null) 
      {
         	tableDNs = null; 
      } 
  } 



   public Vector getSearchDNs()
   {
     return tableDNs; 
   } 

   public Vector getSearchRdns()
   {
     return tableRdns; 
   } 

 /**
  * For each search result, every value of the attribute whose ID matches uid (ignoring case) is
  * added to the returned vector. The text before the first comma is lowercased in the server
  * locale, parsed and added to tableRdns. Example: "uid=Bob,o=Org" adds "uid=Bob" to the result
  * and the parsed "uid=bob" to tableRdns.
  */
 public Vector searchForAttrs(String uid)
 { 
	
   NamingEnumeration srchList = null;
   Name baseDN = null; 
   Vector aVector = new Vector(); 
   tableDNs = new Vector(); 
   
 {
    

   Enumeration baseEnum = baseVector.elements(); 
   while(baseEnum.hasMoreElements()) 
   {
      baseDN = (Name)baseEnum.nextElement(); 
      try
      { 
	        // Uses the context captured in the constructor, while searchForDns asks the server for
	        // a fresh one.
	        srchList =  ctx.search(baseDN, filterString, constraints);          
      } 
      catch( Exception e)
      { 
          msgConsole.writeMsg(msgConsole.msgString("NULLCTXERROR", e), MsgConsole.ERROR, p_UTM);      
      } 
      
     if(srchList != null)
     {
       try
  	    {
    	  while (srchList.hasMore()) 
    	  {
	 	 	  SearchResult sr = (SearchResult) srchList.next();
	 	 	  Attributes attrs = null;   
               attrs = sr.getAttributes();    
	 		  for (  NamingEnumeration ns = attrs.getAll(); ns.hasMore(); ) 
	 		  {
				  Attribute attr = (Attribute) ns.next();
				  if(attr.getID().equalsIgnoreCase(uid))
				  {
					  for ( Enumeration vals= attr.getAll();vals.hasMoreElements() ;)
					  {
						   String value = (String)vals.nextElement();
						   aVector.addElement(value);
						  
						   // keep only the part before the first comma
						   String searchRDNStr = null;
						   int comma = value.indexOf(",");
						   
						   if(comma != -1) 
							 searchRDNStr = value.substring(0,comma);
						   else 
							 searchRDNStr = value;
							 
						   Name newRdn = null;
						   newRdn = ldapParser.parse(searchRDNStr.toLowerCase( myServer.getLocale()));

						   // add to table
						    tableRdns.add(newRdn); 
					  }
				  }
			  } 
    	   } 
    	  } 
         catch(Exception e)
        {

            msgConsole.writeMsg(msgConsole.msgString("BROWSESRCHERROR",srvName, e), MsgConsole.ERROR, p_UTM);
        }
	   }
}	
 
  
  }
  return aVector; 
 }


 public Vector searchForDns()
 { 
	
  NamingEnumeration srchList = null;
  Name baseDN = null; 
  Vector aVector = new Vector(); 

 
   // The context is fetched on every call; if there is none, the method returns null and not an
   // empty vector.
   DirContext context = myServer.getDirCtx();

  if(context == null)
   {
	  msgConsole.writeMsg(msgConsole.msgString("NULLCTXERROR", srvName), MsgConsole.ERROR, p_UTM);
	  succeeded = false;
	   return null; 
   }
     else succeeded = true;

   Enumeration baseEnum = baseVector.elements(); 
   while(baseEnum.hasMoreElements()) 
   {
      baseDN = (Name)baseEnum.nextElement(); 
      try
      { 
	        srchList =  context.search(baseDN, filterString, constraints);          
      } 
      catch (NameNotFoundException nnfe)
      {
          if (popupNoSuffix)
              msgConsole.writeMsg(msgConsole.msgString("SEARCHDNERROR", baseDN.toString()), MsgConsole.ERROR, p_UTM);
          succeeded = false;
      }
      catch (NamingException nnfe2)
      {
           msgConsole.writeMsg(msgConsole.msgString("SRVSEARCHERROR", "", nnfe2), MsgConsole.ERROR, p_UTM);      
           succeeded = false;   
      }
      catch( Exception e)
      { 
          msgConsole.writeMsg(msgConsole.msgString("NULLCTXERROR", e), MsgConsole.ERROR, p_UTM);      
          succeeded = false;
      } 
      
     if(srchList != null)
     {
       try
  	    {
    while (srchList.hasMore()) 
    {
	  NameClassPair pair = (SearchResult)srchList.next();
   	  Name destName = null;
	  // A clone is made because Name.addAll changes the name it is called on, and the original
	  // baseDN must stay unchanged for later results.
	  Name entryName = (Name) baseDN.clone();
  // append name to baseDN
   if(pair.getName() != null &&   pair.getName().length() > 0 )
     { 
	 // A quoted name such as "\"cn=x\"" becomes cn=x before parsing.
	 String pairName = pair.getName().toString();

	 // strip off leading and trailing quotes
	 if (pairName.startsWith("\""))
	   pairName = pairName.substring(1, pairName.length());
	 if (pairName.endsWith("\""))
	   pairName = pairName.substring(0, pairName.length()-1);

         Name sRdn = ldapParser.parse(pairName);
   	 
        	    // Only the first component of the composite name is parsed as an LDAP name and
        	    // added to the cloned base.
        	    Name fullName = new CompositeName(pair.getName());
		    // add to table
		    tableRdns.addElement(sRdn);

		  	Name destCompName = null;
			if(fullName.size() == 0)
			  destCompName = fullName;	  
		   	else 
			  destCompName = ldapParser.parse(fullName.get(0));
			destName = entryName.addAll(destCompName);	  
     }  
     else
     {
	  // An empty relative name means the base entry itself matched the filter.
	  destName = baseDN;	  
     }
	  
	    aVector.addElement(new DirectorySearchResults(destName.toString()));
    	   } 
    }
           catch(Exception e)
    {
	msgConsole.writeMsg(msgConsole.msgString("BROWSESRCHERROR",srvName, e), MsgConsole.ERROR, p_UTM);
    	succeeded = false;
	}	
}
	 
  }
	// If any result was gathered, the outcome counts as success even when some base names failed.
	// For example, with one missing base and another that returns three entries, succeeded ends up
	// true.
	if(aVector.size() > 0) succeeded = true;
	return aVector; 
 }


   public boolean getSucceeded()
   {
     return succeeded; 
   } 


} // end class
