package com.ibm.ldap.admin.dirEntry;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * One attributetypes value (RFC 4512 AttributeTypeDescription). The name is the first NAME. Rule
 * names in EQUALITY/ORDERING/SUBSTR are given back as OIDs, a SUP OID as the superior's name, and
 * an attribute without SYNTAX takes its superior's. The IBM part (ibmattributetypes value with the
 * same OID) is attached by SchemaDnNode.
 */
public class AttributeDefNode extends SchemaNode
{
    SyntaxContainerNode syntaxes;
    Hashtable fields;
    Vector names;
    IbmAttributeDefNode ibm = null;

    public AttributeDefNode(String def, SyntaxContainerNode syntaxes)
    {
        super(def);
        this.syntaxes = syntaxes;
        // Listed keywords are flags. They get an empty value list, so only their presence is
        // tested (isMultivalued, getUserMod, hasIndex).
        fields = parseDef(def, " OBSOLETE SINGLE-VALUE COLLECTIVE NO-USER-MODIFICATION ");
        // Null when the definition is empty or is just "(".
        oid = first(fields, "");
        attrs.put(SchemaStrings.oidStr.toLowerCase(Locale.ENGLISH), new AttributeNode(SchemaStrings.oidStr + " :" + oid));
        names = (Vector) fields.get("NAME");
        if (names == null)
            names = new Vector();
        // Without NAME, the OID serves as the name.
        name = names.isEmpty() ? oid : (String) names.elementAt(0);
        String quoted = "'" + name + "'";
        // Several names are written as a list, e.g. ( 'cn' 'commonName' ).
        if (names.size() > 1)
            quoted = "( " + getName() + " )";
        attrs.put(SchemaStrings.nameStr, new AttributeNode(SchemaStrings.nameStr + ":" + quoted));
        String desc = first(fields, "DESC");
        if (desc != null)
            attrs.put(SchemaStrings.descStr, new AttributeNode(SchemaStrings.descStr + " :'" + desc + "'"));
    }

    /**
     * Splits "( oid KEYWORD value ... )" into KEYWORD -> Vector of values; the OID is under "".
     * A value is a word, a quoted string (unquoted here) or a parenthesised list ('$' dropped).
     * Keywords in flags (" A B ") take no value; any other keyword, X- extensions included, takes one.
     */
    static Hashtable parseDef(String def, String flags)
    {
        // Tokens are ( ) $, words ending at whitespace or at one of ()$', and quoted strings. A
        // quoted string keeps only its opening quote, and an unclosed quote runs to the end.
        Vector toks = new Vector();
        int n = def.length();
        for (int i = 0; i < n; )
        {
            char c = def.charAt(i);
            int e = i + 1;
            if (c == '\'')                      // quoted: kept with its opening quote as a mark
            {
                e = def.indexOf('\'', i + 1);
                if (e < 0)
                    e = n;
                toks.addElement(def.substring(i, e));
                e++;
            }
            else if (c == '(' || c == ')' || c == '$')
                toks.addElement(String.valueOf(c));
            else if (!Character.isWhitespace(c))
            {
                while (e < n && !Character.isWhitespace(def.charAt(e)) && "()$'".indexOf(def.charAt(e)) < 0)
                    e++;
                toks.addElement(def.substring(i, e));
            }
            i = e;
        }

        Hashtable h = new Hashtable();
        // The OID is the first token after an optional "(". "( 1.2.3 NAME ( 'a' 'b' ) SUP c )"
        // gives ""->[1.2.3], NAME->[a, b] and SUP->[c].
        int i = (toks.size() > 0 && toks.elementAt(0).equals("(")) ? 1 : 0;
        if (i < toks.size())
            h.put("", single((String) toks.elementAt(i++)));
        while (i < toks.size())
        {
            String key = (String) toks.elementAt(i++);
            // Stray punctuation or quoted text where a keyword is expected is skipped.
            if (key.equals(")") || key.equals("(") || key.equals("$") || key.startsWith("'"))
                continue;
            // Keywords are matched upper-cased. A repeated keyword keeps only its last values.
            key = key.toUpperCase(Locale.ENGLISH);
            Vector vals = new Vector();
            // A value keyword directly followed by ")" gets no value, and the ")" is left for the
            // loop. A keyword at the end gets an empty list.
            if (flags.indexOf(" " + key + " ") < 0 && i < toks.size())
            {
                String t = (String) toks.elementAt(i++);
                if (t.equals("("))
                {
                    while (i < toks.size() && !(t = (String) toks.elementAt(i++)).equals(")"))
                        if (!t.equals("$"))
                            vals.addElement(unquote(t));
                }
                else if (t.equals(")"))
                    i--;
                else
                    vals.addElement(unquote(t));
            }
            h.put(key, vals);
        }
        return h;
    }

    static Vector single(String s)
    {
        Vector v = new Vector();
        v.addElement(unquote(s));
        return v;
    }

    static String unquote(String tok)
    {
        // Only the opening quote is removed, because the tokenizer already dropped the closing
        // one.
        return tok.startsWith("'") ? tok.substring(1) : tok;
    }

    // the first value of a keyword, or null
    static String first(Hashtable fields, String key)
    {
        Vector v = (Vector) fields.get(key);
        return (v == null || v.isEmpty()) ? null : (String) v.elementAt(0);
    }

    public String getGUIName()
    {
        return name;
    }

    // one name unquoted; several as 'a' 'b'
    public String getName()
    {
        // Names cn and commonName give 'cn' 'commonName'.
        if (names.size() <= 1)
            return name;
        String s = "";
        for (int i = 0; i < names.size(); i++)
            s = s + (i > 0 ? " '" : "'") + names.elementAt(i) + "'";
        return s;
    }

    // superior as a name (an OID or alias is mapped to the superior's GUI name)
    public String getSup()
    {
        String sup = first(fields, "SUP");
        // Before the node is attached to a schema, the value is returned as written.
        if (sup == null || schemaDnNode == null)
            return sup;
        AttributeDefNode node = schemaDnNode.getAttributeDefNode(sup);
        return (node != null) ? node.getGUIName() : sup;
    }

    public String getEqMRule()
    {
        return ruleOid("EQUALITY");
    }

    public String getOrdMRule()
    {
        return ruleOid("ORDERING");
    }

    public String getSubStrMRule()
    {
        return ruleOid("SUBSTR");
    }

    // a rule given by name is resolved to its OID through the schema's matching rules; "" when
    // absent (the dialogs look the value up in a Hashtable, which refuses null)
    String ruleOid(String key)
    {
        String rule = first(fields, key);
        if (rule == null)
            return "";
        if (Character.isDigit(rule.charAt(0)) || schemaDnNode == null)
            return rule;
        SchemaNode node = (SchemaNode) schemaDnNode.getMRulesNode().getFromHashtable(rule);
        return (node != null) ? node.getOID() : rule;
    }

    // SYNTAX as written (with any {len}), else the superior's; null when none
    String rawSyntax(int depth)
    {
        String syn = first(fields, "SYNTAX");
        String sup = first(fields, "SUP");
        // depth < 20 stops a SUP cycle (a -> b -> a), and node != this catches a SUP naming
        // itself.
        if (syn == null && sup != null && schemaDnNode != null && depth < 20)
        {
            AttributeDefNode node = schemaDnNode.getAttributeDefNode(sup);
            if (node != null && node != this)
                syn = node.rawSyntax(depth + 1);
        }
        return syn;
    }

    // display name of the syntax; "" when there is none
    public String getSyntax()
    {
        String syn = rawSyntax(0);
        if (syn == null)
            return "";
        // "1.2.3{64}" is looked up as "1.2.3".
        int idx = syn.indexOf('{');
        if (idx >= 0)
            syn = syn.substring(0, idx);
        return (syntaxes != null) ? syntaxes.oidToSyntax(syn) : syn;
    }

    // the digits of {len}; "" when absent
    public String getSyntaxLen()
    {
        String syn = rawSyntax(0);
        int idx = (syn == null) ? -1 : syn.indexOf('{');
        if (idx < 0)
            return "";
        // "1.2.3{64}" gives "64". The length may come from the superior's syntax.
        return syn.substring(idx + 1).replace("}", "").trim();
    }

    // syntax length, else the IBM LENGTH, else 0
    public int getLength()
    {
        String len = getSyntaxLen();
        // The syntax length wins over the LENGTH of the attached part. Text that isn't a number
        // gives 0.
        if (len.equals(""))
            len = getIBMAttrLength();
        try
        {
            return Integer.parseInt(len);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public boolean isMultivalued()
    {
        return !fields.containsKey("SINGLE-VALUE");
    }

    // true when NO-USER-MODIFICATION is present
    public boolean getUserMod()
    {
        return fields.containsKey("NO-USER-MODIFICATION");
    }

    public String getUsage()
    {
        return first(fields, "USAGE");
    }

    // IBM part -----------------------------------------------------------------------------------

    String ibmValue(String key, int idx)
    {
        Vector v = (ibm == null) ? null : (Vector) ibm.fields.get(key);
        // Gives "" when there is no attached part, no such keyword or too few values. DBNAME (
        // 'table' 'column' ) gives the table at 0 and the column at 1.
        return (v == null || v.size() <= idx) ? "" : (String) v.elementAt(idx);
    }

    // ACCESS-CLASS; "normal" when the server gives none
    public String getAccessClass()
    {
        String ac = ibmValue("ACCESS-CLASS", 0);
        return ac.equals("") ? "normal" : ac;
    }

    public String getTableName()
    {
        return ibmValue("DBNAME", 0);
    }

    public String getColName()
    {
        return ibmValue("DBNAME", 1);
    }

    public String getIBMAttrLength()
    {
        return ibmValue("LENGTH", 0);
    }

    boolean hasIndex(String key)
    {
        // The index keywords are flags in the attached part, so presence is all that counts.
        return ibm != null && ibm.fields.containsKey(key);
    }

    public boolean hasEqualityIndex()
    {
        return hasIndex("EQUALITY");
    }

    public boolean hasOrderingIndex()
    {
        return hasIndex("ORDERING");
    }

    public boolean hasApproxIndex()
    {
        return hasIndex("APPROX");
    }

    public boolean hasSubstringIndex()
    {
        return hasIndex("SUBSTR");
    }

    public boolean hasReverseIndex()
    {
        return hasIndex("REVERSE");
    }
}
