package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.admin.utils.LDAPUtilities;

import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Schema element node that keeps its parsed keyword/value pieces in its own table, keyed by
 * lower-cased key, with optional alphabetical views built on demand.
 */
public class SchemaNode extends AttributeNode
{   
    //same as the default attribute node, except has it's own attributes hashtable

    String oid;
    Hashtable attrs = null; //hashtable for schema nodes
    Vector  alphaAttrNodes = null;
    boolean haveAlphaNodes = false;

    Vector stringAlphaAttrNodes = null;
    boolean haveStringAlphaNodes = false;
    //saving capable and not capable objectclass lists
    Vector vecCapableAttrs = new Vector();
    Vector vecNotCapableAttrs = new Vector();
    Vector vecOpAttrs = new Vector();
    Vector vecConfAttrs = new Vector();

    SchemaDnNode schemaDnNode=null;


    public void setSchemaDnNode(SchemaDnNode paramSchemaDnNode)
    {
        schemaDnNode = paramSchemaDnNode;
    }

    public SchemaNode(String name)
    {
        super(name);
        oid = null;
        value = this.name;
        attrs = new Hashtable(); //hashtable for schema nodes
    }

    //remove the allocated vectors and hashtable
    public void finalize()
    {
        oid = null;
        if (attrs != null)
        {
            attrs.clear();
            attrs = null;  
        }
        
        if (alphaAttrNodes != null)
        {
            alphaAttrNodes.removeAllElements();
            alphaAttrNodes = null;
            haveAlphaNodes = false;
        }

        if (stringAlphaAttrNodes != null)
        {
            stringAlphaAttrNodes.removeAllElements();
            stringAlphaAttrNodes = null;
            haveStringAlphaNodes = false;
        }

        super.finalize();
    }


    // add a node to our hastable and optionally our vector of attributes
    public void addAttributeNode(AttributeNode attribute)
    {
        String key = attribute.toString();

        // Keys are lower-cased with a fixed locale so lookups through getFromHashtable match
        // regardless of case or default locale.
        attrs.put(key.toLowerCase(Locale.ENGLISH), attribute);
                
        // The sorted views are only kept current once built; before that they are built from the
        // table in full on first request.
        if (alphaAttrNodes != null)      //if we have an alpha ordered vector
        {                   
            if (haveAlphaNodes == true){
                LDAPUtilities.insertAlphaObject(alphaAttrNodes, attribute);
            }
        }

        if (stringAlphaAttrNodes != null)      //if we have an alpha ordered vector of strings
        {                   
            if (haveStringAlphaNodes == true){
                LDAPUtilities.insertAlphaObject(stringAlphaAttrNodes, attribute.toString());
            }
        }
    }

    //get the vector of children nodes
    public Vector getAlphaNodes()
    {   
        if (haveAlphaNodes == true)
        {
            return alphaAttrNodes;
        }
        else  //put the nodes into the Vector, which saves order & can be queried
        {
            // First call builds the sorted copy; later adds are inserted in order by
            // addAttributeNode instead of rebuilding.
            alphaAttrNodes = LDAPUtilities.alphabetizeHashtable(attrs);
            haveAlphaNodes = true;
        }

        return alphaAttrNodes;
    }

    //get the hashtable reqested for query
    public Hashtable getAttributeHashtable()
    {   
        return attrs;
    }

    //get it from the hashtable
    public AttributeNode getFromHashtable (String findMe)
    {
        String key = findMe.toLowerCase(Locale.ENGLISH);
        return (AttributeNode)attrs.get(key);
    }


// get the OID
    public String getOID()
    {
        // Throws if parseOID has not run, since oid starts null.
        return oid.trim();
    }

    
//get the vector of children nodes as strings
    public Vector getStringAlphaNodes()
    {   
        if (haveStringAlphaNodes == true)
        {
            return stringAlphaAttrNodes;
        }
        else 
        {
            stringAlphaAttrNodes = new Vector(1000);   //make it big to minimize resizes

            synchronized (stringAlphaAttrNodes)
            {
                // getAlphaNodes also fills alphaAttrNodes, which the loop below reads by index.
                int size = getAlphaNodes().size();

                for (int i = 0; i < size; i++)
                {
                    stringAlphaAttrNodes.addElement(alphaAttrNodes.elementAt(i).toString());
                }
                haveStringAlphaNodes = true;
            }
        }

        return stringAlphaAttrNodes;
    }


    //strip the surrounding single quotes
    public String stripQuotes(String instr)
    {
        // With no quote indexOf gives -1, so p is 0 and the whole string is kept; "'abc'" gives
        // p=1, e=4, result "abc".
        int p = instr.indexOf('\'') + 1;  //start after str
        int e = instr.lastIndexOf('\'');

        // Covers a single quote only, e.g. "'abc" returns "abc"; with no quote at all e is -1 and
        // the full string is returned.
        if (e < p)   //no closing quote present
        {                
            return instr.substring(p);
        }
             
        // Only true when the string starts with "''", so the empty value between two adjacent
        // quotes is returned.
        if (e == p && e == 1)
        {
            return new String();      //handle the degenerate case
        }
   
        return instr.substring(p,e);   
    }

//strip parentheses from input string
    public String trimParen(String input)
    {
        input = input.trim();

        if (input.startsWith("("))
        {
            input = input.substring(1);
        }
        if (input.endsWith(")"))
        {
            input = input.substring(0, input.length() -1);
        }
        input = input.trim();
        // A second closing paren is removed once more, so "( a ) )" becomes "a"; any further ones
        // stay.
        if (input.endsWith(")")) 
        {
        	input = input.substring(0, input.length() -1);
        	input = input.trim();
        }
        return input;
    }

    /**
     * Takes the second whitespace-separated token of the name as the OID; the first token,
     * normally "(", is skipped. Throws NoSuchElementException with fewer than two tokens.
     */
    public void parseOID()
    {
        String line = name;                                       //copy our name
        String out = null;
        
        StringTokenizer tok = new StringTokenizer(line);

        
        out = tok.nextToken();
        
        oid = tok.nextToken();
        
        
        // Stored under the lower-cased oidStr, which keeps its surrounding spaces.
        attrs.put(SchemaStrings.oidStr.toLowerCase(Locale.ENGLISH), new AttributeNode(SchemaStrings.oidStr + " :" + oid));

    }

    /**
     * Returns the first quoted value; when parentheses are present the text is cut at the next
     * quote, so "( 'a' 'b' )" yields "a".
     */
    public String singleVal(String line)
    {
        String out = null;
        
        //check if there are parenths, if not, just return rest of the string

        int pindex = line.indexOf('(');

        if (pindex < 0)                                      //we didn't find an opening paren
        {
            return stripQuotes(line);
        }
        else
        {
            out = stripQuotes(line);                              //just get rid of the first part
            
            int qindex = out.indexOf('\'');

            if (qindex < 0)
            {      
                return  out.trim();
            }
         
            return  out.substring(0, qindex).trim();                 
        }

    }

    // get the description from the attributes
    public String getDesc()
    {    
        //locate the description

        String desc = null;
        // Looked up with "DESC" as written; this matches only if the description was stored under
        // exactly that key, as addAttributeNode lower-cases its keys.
        AttributeNode node = (AttributeNode)attrs.get(SchemaStrings.descStr);
        
        if (node == null)
        {
            return null;
        }

        desc = node.get();                            //get attribute
        
        // Each end is stripped independently, so a value with only one quote still loses it.
        if (desc.startsWith("'")){ desc = desc.substring(1);}
        if (desc.endsWith("'")) { desc = desc.substring(0, desc.length() - 1);}
        
        return desc;
    }

    public Vector getCapableAttrs(){ return vecCapableAttrs;}

    public Vector getNotCapableAttrs(){ return vecNotCapableAttrs;}

    public void setCapableAttrs(Vector paramVec){ vecCapableAttrs = paramVec;}

    public void setNotCapableAttrs(Vector paramVec){ vecNotCapableAttrs = paramVec;}

    public Vector getConfAttrs(){ return vecConfAttrs;}

    public Vector getOpAttrs(){ return vecOpAttrs;}

    public void setConfAttrs(Vector paramVec){ vecConfAttrs = paramVec;}

    public void setOpAttrs(Vector paramVec){ vecOpAttrs = paramVec;}

}
