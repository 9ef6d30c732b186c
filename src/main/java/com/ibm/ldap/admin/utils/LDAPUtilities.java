package com.ibm.ldap.admin.utils;

import java.awt.Container;
import java.awt.Cursor;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Provides common utilities across tasks
 */
public class LDAPUtilities {

    static Collator theCollation = null;
    public static boolean isWinnt = false;
    public static boolean isAix = false;
    public static boolean isSolaris = false;
    public static boolean isLinux = false;
    public static boolean useLineAsHighlight = false;
    public static boolean useWordWrap = true;
    public static boolean padIntro = false;
    public static int tableExtraSpace = 1;
    
    public static boolean waitCursorSet = false;
    
    public static int extraPanelWidth = 0;
    
    public static boolean is32orLater;

    /**
     * Alphabetize a collection of entries
     * 
     * @param e
     *            the collection
     * @return the alphabetizes collection
     */
    public static Vector alphabetize(Enumeration e) {
        if (e == null)
            return null;
        // The 1000 is only the initial capacity; the vector grows beyond it as needed.
        Vector v = new Vector(1000);
        synchronized (v) {
            // logic is to just place the object into position at insertion
            while (e.hasMoreElements()) {
                LDAPUtilities.insertAlphaObject(v, e.nextElement());
            }
    
            return v;
        }
    }

    /**
     * Alphabetize a hashtable of entries
     * 
     * @param h
     *            the hashtable
     * @return the alphabetized values of the hashtable
     */
    public static Vector alphabetizeHashtable(Hashtable h) {
        if (h == null)
            return null;
        // The source is held locked while its elements are enumerated, so a concurrent change made
        // under the same lock cannot break the copy.
        synchronized (h) {
            return alphabetize(h.elements());
        }
    }

    /**
     * Alphabetize a vector of entries
     * 
     * @param h
     *            the vector
     * @return the alphabetized vector
     */
    public static Vector alphabetizeVector(Vector h) {
        if (h == null)
            return null;
        synchronized (h) {
            return alphabetize(h.elements());
        }
    }

    public static int getExtraPanelWidth() {
        return extraPanelWidth;
    }

    public static void setExtraPanelWidth(int extraPanelWidth) {
        LDAPUtilities.extraPanelWidth = extraPanelWidth;
    }

    // RDN parsing is not supported; always returns null
    public static String getRdn(String desired_path) {
        return null;
    }

    public static int getTableExtraSpace() {
        return tableExtraSpace;
    }

    public static void setTableExtraSpace(int width) {
        tableExtraSpace = width;
    }

    public static boolean getUseLine() {
        return useLineAsHighlight;
    }

    public static void setUseLine(boolean use_it) {
        useLineAsHighlight = use_it;
    }

    public static boolean getWordWrap() {
        return useWordWrap;
    }

    public static void setWordWrap(boolean what) {
        useWordWrap = what;
    }

    public static boolean getPadIntro() {
        return padIntro;
    }

    public static void setPadIntro(boolean what) {
        padIntro = what;
    }

    public static void init() {
        try {
            theCollation = Collator.getInstance();
        } catch (Exception ex) {
            // dont use collation
            Locale.getDefault();
        }
        // Detect what operating system we are working on
        String opsys = null;
        opsys = System.getProperty("os.name");
        // Uppercasing with Locale.ENGLISH keeps the matches below independent of the default
        // locale. Without it, the Turkish locale would turn "i" into a dotted capital I, and a
        // name like "linux" would not match. A missing os.name property makes this throw.
        opsys = opsys.toUpperCase(Locale.ENGLISH);
        // Checked by plain substring, so "Windows 2000" and "Windows NT" count, while "Windows 10"
        // sets none of the flags.
        isWinnt = ((opsys.indexOf(" NT") >= 0) || (opsys.indexOf("98") >= 0)
                || (opsys.indexOf("2000") >= 0) || opsys.indexOf(" 95") >= 0);
        isAix = (opsys.indexOf("AIX") >= 0);
        isSolaris = ((opsys.indexOf("SOLARIS") >= 0) || (opsys.indexOf("SUNOS") >= 0));
        isLinux = (opsys.indexOf("LINUX") >= 0);
        boolean isSomething = isWinnt || isAix || isSolaris || isLinux;
        if (isSomething == false) {
            // unknown operating system
        }
    }

    // inserts the object into the vector at its alphabetical position
    public static void insertAlphaObject(Vector src, Object o) {
        synchronized (src) {
            // Without init(), theCollation stays null and elements are only appended in arrival
            // order, unsorted.
            if (theCollation == null) {
                // we dont collate
                src.addElement(o);
                return;
            }
            Enumeration e = src.elements();
            int i = 0;
            int res = -1; // not equal by default
            Object b = null;
            String a = o.toString();
    
            // Linear scan for the first element that is not less than o, compared by toString()
            // ignoring case. The result is that the vector stays sorted. Note that theCollation is
            // only tested for null and is never used to compare.
            while (e.hasMoreElements()) {
                b = e.nextElement();
                res = a.compareToIgnoreCase(b.toString());
                if (res == 0) {
                    // no duplicates inserted here
                    break;
                } else {
                    if (res < 0) {
                        // we found the position
                        break;
                    }
                }
    
                // advance position
                i = i + 1;
            }
    
            // i never exceeds size(), so when no larger element exists, the insert happens at
            // size(), which is an append.
            if (res != 0) {
                // no match was found - insert a new element at this
                // position
                if (i > src.size()) {
                    // append at the very end of the vector
                    src.addElement(o);
                } else {
                    // insert at this position
                    src.insertElementAt(o, i);
                }
            } else {
                // match was found - remove and insert at this
                // position
                src.removeElementAt(i);
                src.insertElementAt(o, i);
            }
    
            return;
        }
    }

    public static void setDefaultCursor() {
    }

    public static void setDefaultCursor(Container c) {
        if (c != null) {
            c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            waitCursorSet = false;
        } else {
            setDefaultCursor();
        }
    }

    public static void setWaitCursor() {
    }

    public static void setWaitCursor(Container c) {
        if (c != null) {
            c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            waitCursorSet = true;
        } else {
            setWaitCursor();
        }
    }

    public static void setReadyStatus() {
    }

    public static void setStatus(String msg) {
    }

    public static String stripServerName(String value) {
    	String extractedValue = value;
        //determine where to start value
        int startIndex = value.lastIndexOf("/");
        //determine where stop value
        int lpIndex = value.lastIndexOf(":");
        // For "host:389", startIndex is -1, so the substring starts at 0 and gives "host". An
        // input with neither "/" nor ":" is returned unchanged.
        if (lpIndex > 0 && lpIndex > startIndex) {
          extractedValue = value.substring(startIndex+1, lpIndex);
        } else {
          if (startIndex > 0) {
            extractedValue= value.substring(startIndex+1);                             
          }
        }
        return extractedValue;
    }

    /**
     * Produces a Java String object from an array of UTF encoded bytes
     * 
     * @param b
     *            byte array
     * @return String
     */
    public static String UTFstring(byte[] b) throws java.io.IOException {
        // readUTF expects a 2-byte big-endian length first, so it is prepended here. For 300
        // bytes, b2[0]=1 and b2[1]=44. Inputs longer than 65535 bytes lose the high bits of the
        // length, and the bytes must be modified UTF-8.
        byte[] b2 = new byte[b.length + 2];
        b2[0] = (byte) (((((b.length) & 0xff00) >> 8) & 0x000000ff));
        b2[1] = (byte) (((b.length) & 0x000000ff));
        java.lang.System.arraycopy(b, 0, b2, 2, b.length);
        java.io.InputStream b3 = new java.io.ByteArrayInputStream(b2);
        java.io.DataInput p = new java.io.DataInputStream(b3);
        String r = p.readUTF();
        return r;
    }

    /**
     * Get a vector of the naming contexts
     * 
     * @return The naming contexts vector
     */
    public static Vector getSuffixes(DirContext dirCtx)
    throws NamingException
    {
	    Vector namingContexts = new Vector();

	    // Get a list of naming attributes for this connection
	    Attributes result = dirCtx.getAttributes("");
	    Enumeration allAttrs = result.getAll();
	    Attribute attr = null;

	    while (allAttrs.hasMoreElements())
	    {
	      attr = (Attribute)allAttrs.nextElement();

	      if (attr.getID().equalsIgnoreCase("namingcontexts"))
	      {
	        // found 'namingcontexts'
	        for (NamingEnumeration vals = attr.getAll(); vals.hasMore();)
	        {
	          // loop through NamingEnumeration & collect values
	          String suffix = (String)vals.next();
	          namingContexts.add(suffix);
	        }
	      }
	    }

	    return namingContexts;
    }

    /**
     * Get the Administrator DN of the selected Server
     * 
     * @return The Administrator DN
     */
    public static String getAdminId(DirContext dirCtx)
    throws NamingException, UnsupportedOperationException
    {
	    String adminId = "";

	    // Get a list of naming attributes for this connection
	    Attributes result = dirCtx.getAttributes("");
	    Enumeration allAttrs = result.getAll();
	    Attribute attr = null;

	    while (allAttrs.hasMoreElements())
	    {
	      attr = (Attribute)allAttrs.nextElement();

	      if (attr.getID().equalsIgnoreCase("ibm-adminid"))
	      {
	        // found 'ibm-adminid'
	        for (NamingEnumeration vals = attr.getAll(); vals.hasMore();)
	        {
	          // loop through NamingEnumeration
	          adminId = (String)vals.next();
	        }
	      }
	    }
	    // If the server version is not at least 3.2, the server does not have
	    // the ibm-adminid attribute.
	    if (adminId.equals(""))
	    {
	    	throw new java.lang.UnsupportedOperationException("Server version must be 3.2 or later.");
	    }

	    return adminId;
    }

    /**
     * Get the server version for the server identified with this connection
     * 
     * @return The server version number 
     */
    public static String getVersion(DirContext dirCtx)
    throws NamingException, UnsupportedOperationException
    {
	    String version = "";

	    // Get a list of naming attributes for this connection
	    Attributes result = dirCtx.getAttributes("");
	    Enumeration allAttrs = result.getAll();
	    Attribute attr = null;

	    while (allAttrs.hasMoreElements())
	    {
	      attr = (Attribute)allAttrs.nextElement();

	      if (attr.getID().equalsIgnoreCase("ibmdirectoryversion"))
	      {
	        // found 'ibmdirectoryversion', take its first value
	        version = (String)attr.getAll().next();
	      }
	    }
	    // If the server version is not at least 3.2, the server does not have
	    // the ibmdirectoryversion attribute.
	    if (version.equals(""))
	    {
	    	throw new java.lang.UnsupportedOperationException("Server version must be 3.2 or later.");
	    }

	    return version;
    }
}
