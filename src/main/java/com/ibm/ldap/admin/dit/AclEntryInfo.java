package com.ibm.ldap.admin.dit;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One aclEntry, ibm-filterAclEntry or entryOwner value, parsed and rebuilt:
 * <pre>type:subjectDN[:(filter)][:class:[grant:|deny:]perms]*</pre>
 * type is access-id, group or role; a DN holding ':' stands in double quotes. The classes are
 * object (a, d), normal, sensitive, critical, system, restricted and at.&lt;attr&gt; (r, w, s, c). A
 * permission without grant or deny is granted. A class's permissions are kept as a string such
 * as "grant:rs:deny:w", which getActionForPerm reads.
 */
public class AclEntryInfo {
	private static final String GRANT = "grant";
	private static final String DENY = "deny";

	private String type = "";
	private String dn = "";
	private String objectFilter = "";
	/** class name (lower case except the attribute part) -> letter -> grant|deny, in the order read */
	private final Vector classes = new Vector();
	/**
	 * A Hashtable keeps no order, so buildEntryString walks classes instead. Every key here must
	 * also be in classes.
	 */
	private final Hashtable perms = new Hashtable();

	public AclEntryInfo(String entry) {
		int pos = entry.indexOf(':');
		// A value without ':' keeps only its type; dn and the filter stay empty.
		if (pos < 0) {
			type = entry.trim();
			return;
		}
		type = entry.substring(0, pos).trim();
		pos++;
		int end;
		if (entry.startsWith("\"", pos)) {
			end = pos + 1;
			// Stops at the first quote not preceded by a backslash, and the quotes stay in dn. For
			// example, access-id:"cn=a:b":normal:r gives the dn "cn=a:b" with its quotes.
			while (end < entry.length() && !(entry.charAt(end) == '"' && entry.charAt(end - 1) != '\\'))
				end++;
			// An unterminated quote takes the rest of the value as the dn.
			end = Math.min(end + 1, entry.length());
		} else {
			end = entry.indexOf(':', pos);
			if (end < 0)
				end = entry.length();
		}
		dn = entry.substring(pos, end);
		pos = end + 1;
		// The filter's parentheses are balanced, skipping backslash-escaped characters, so a ':'
		// inside the filter does not split it.
		if (pos < entry.length() && entry.charAt(pos) == '(') {
			int depth = 0;
			end = pos;
			do {
				char c = entry.charAt(end);
				if (c == '\\')
					end++;
				else if (c == '(')
					depth++;
				else if (c == ')')
					depth--;
				end++;
			} while (depth > 0 && end < entry.length());
			objectFilter = entry.substring(pos, end);
			pos = end + 1;
		}
		String cls = null;
		String action = GRANT;
		boolean expectClass = true;
		// What remains runs as class, then an optional grant or deny, then letters. split drops
		// trailing empty tokens.
		String[] tokens = pos < entry.length() ? entry.substring(pos).split(":") : new String[0];
		for (int i = 0; i < tokens.length; i++) {
			String t = tokens[i].trim();
			if (t.equalsIgnoreCase(GRANT) || t.equalsIgnoreCase(DENY)) {
				action = t.toLowerCase();
				expectClass = false;
			} else if (expectClass || isClass(t)) {
				cls = className(t);
				action = GRANT;
				perms(cls);
				expectClass = false;
			} else {
				// Later letters override earlier ones, so "normal:grant:r:deny:r" leaves r denied.
				for (int j = 0; j < t.length(); j++)
					perms(cls).put(String.valueOf(t.charAt(j)).toLowerCase(), action);
				expectClass = true;
			}
		}
	}

	private static boolean isClass(String t) {
		String l = t.toLowerCase();
		return l.equals("object") || l.equals("normal") || l.equals("sensitive") || l.equals("critical")
				|| l.equals("system") || l.equals("restricted") || l.startsWith("at.");
	}

	private static String className(String t) {
		// Only the "at." prefix and plain class names are lower-cased. "AT.cn" becomes "at.cn",
		// but "at.CN" and "at.cn" stay different classes.
		return t.toLowerCase().startsWith("at.") ? "at." + t.substring(3) : t.toLowerCase();
	}

	private Hashtable perms(String cls) {
		Hashtable h = (Hashtable) perms.get(cls);
		if (h == null) {
			h = new Hashtable();
			perms.put(cls, h);
			classes.addElement(cls);
		}
		return h;
	}

	public String getDN() { return dn; }
	public String getType() { return type; }
	public String getObjectFilter() { return objectFilter; }
	public void setObjectFilter(String filter) { objectFilter = filter == null ? "" : filter; }

	/** The permissions of one class as "grant:letters:deny:letters" (either part may be missing). */
	private String permString(String cls) {
		// Letters come out in the fixed order a, d, r, w, s, c, with grant before deny, not in the
		// order read.
		Hashtable h = (Hashtable) perms.get(className(cls));
		if (h == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (String action : new String[] {GRANT, DENY}) {
			StringBuffer letters = new StringBuffer();
			for (String l : new String[] {"a", "d", "r", "w", "s", "c"})
				if (action.equals(h.get(l)))
					letters.append(l);
			if (letters.length() > 0)
				sb.append(sb.length() > 0 ? ":" : "").append(action).append(':').append(letters);
		}
		return sb.toString();
	}

	public String getNormal() { return permString("normal"); }
	public String getSensitive() { return permString("sensitive"); }
	public String getCritical() { return permString("critical"); }
	public String getSystem() { return permString("system"); }
	public String getRestricted() { return permString("restricted"); }
	public String getPermsForAttr(String attrClass) { return permString(attrClass); }

	/** grant, deny or null: what a permission string of this class says of one letter. */
	public String getActionForPerm(String permString, String letter) {
		// Returns the action in force at the first letter group that contains the letter. Letters
		// before any keyword count as granted.
		if (permString == null)
			return null;
		String action = GRANT;
		String[] tokens = permString.split(":");
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].equalsIgnoreCase(GRANT) || tokens[i].equalsIgnoreCase(DENY))
				action = tokens[i].toLowerCase();
			else if (tokens[i].toLowerCase().indexOf(letter.toLowerCase()) >= 0)
				return action;
		}
		return null;
	}

	public String getObjectPermAction(String letter) {
		return getActionForPerm(permString("object"), letter);
	}

	/** The "at.&lt;attr&gt;" classes of this value. */
	public Vector getDefinedAttrNames() {
		Vector v = new Vector();
		for (Enumeration e = classes.elements(); e.hasMoreElements();) {
			String cls = (String) e.nextElement();
			if (cls.startsWith("at."))
				v.addElement(cls);
		}
		return v;
	}

	public void addDefinedAttrName(String attr) {
		// The new class has no letters, so buildEntryString leaves it out until a permission is
		// added.
		perms("at." + attr);
	}

	public void removeDefinedAttrName(String attr) {
		// Removing from both structures keeps them in step. The name is not passed through
		// className.
		perms.remove("at." + attr);
		classes.removeElement("at." + attr);
	}

	/** Sets one letter of a class: addPerm("normal", "grant:r"). */
	public void addPerm(String cls, String actionAndLetter) {
		// Everything before the last ':' is the action and the rest is the letter. Without a ':',
		// substring(0, -1) throws.
		int pos = actionAndLetter.lastIndexOf(':');
		perms(className(cls)).put(actionAndLetter.substring(pos + 1).toLowerCase(),
				actionAndLetter.substring(0, pos).toLowerCase());
	}

	/** Clears one letter of a class: deletePerm("normal", "not defined:r"). */
	public void deletePerm(String cls, String anyAndLetter) {
		// An unknown class is ignored, and the text before the last ':' is never read.
		Hashtable h = (Hashtable) perms.get(className(cls));
		if (h != null)
			h.remove(anyAndLetter.substring(anyAndLetter.lastIndexOf(':') + 1).toLowerCase());
	}

	/** The value in the form the constructor reads; classes without permissions are left out. */
	public String buildEntryString() {
		// Classes are written in the order first seen. The dn is written as stored, quotes
		// included, so a quoted DN reads back the same.
		StringBuffer sb = new StringBuffer(type).append(':').append(dn);
		if (objectFilter.length() > 0)
			sb.append(':').append(objectFilter);
		for (Enumeration e = classes.elements(); e.hasMoreElements();) {
			String cls = (String) e.nextElement();
			String p = permString(cls);
			if (p.length() > 0)
				sb.append(':').append(cls).append(':').append(p);
		}
		return sb.toString();
	}
}
