/*
 * Part of the LDAP stand-in (standin.LdapServer), for running this project: the ACL and owner
 * attributes the directory server computes for an entry, written from what the ACL editor reads.
 * It computes them; it does not enforce any ACL.
 */
package standin;

import java.util.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedModifyRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.sdk.*;

/**
 * Adds to a search result entry the ACL attributes the search names: aclSource / ownerSource (the
 * nearest entry, itself or an ancestor, that holds ACLs / owners and propagates them, else
 * "default"), the aclEntry / entryOwner and aclPropagate / ownerPropagate values that come from
 * there (defaults when none does), and ibm-effectiveAcl (the ACL values that apply; filter ACLs
 * accumulate those of ancestors unless ibm-filterAclInherit is FALSE). Removing a stored ACL or
 * owner attribute that the entry does not hold is no error.
 */
class AclAttributes {
  static final String[] DEFAULT_ACL = { "group:cn=anybody:normal:rsc:system:rsc" };
  static final String[] DEFAULT_OWNER = { "access-id:cn=root" };

  /** asked: the attributes the search names, in lower case. */
  static void add(InMemoryDirectoryServer ds, InMemoryInterceptedSearchEntry result, Set<String> asked) {
    if (Collections.disjoint(asked, Arrays.asList("aclsource", "aclentry", "aclpropagate", "ownersource",
        "entryowner", "ownerpropagate", "ibm-effectiveacl")))
      return;
    Entry e = result.getSearchEntry().duplicate();
    try {
      if (e.getParsedDN().isNullDN())
        return;
      Entry acl = holder(ds, e.getParsedDN(), "aclEntry", "aclPropagate", "ibm-filterAclEntry");
      Entry own = holder(ds, e.getParsedDN(), "entryOwner", "ownerPropagate", null);
      put(e, asked, "aclSource", acl == null ? "default" : acl.getDN());
      put(e, asked, "aclEntry", acl == null ? DEFAULT_ACL : acl.getAttributeValues("aclEntry"));
      put(e, asked, "aclPropagate", acl == null || !acl.hasAttribute("aclPropagate") ? "TRUE" : acl.getAttributeValue("aclPropagate"));
      put(e, asked, "ownerSource", own == null ? "default" : own.getDN());
      put(e, asked, "entryOwner", own == null ? DEFAULT_OWNER : own.getAttributeValues("entryOwner"));
      put(e, asked, "ownerPropagate", own == null || !own.hasAttribute("ownerPropagate") ? "TRUE" : own.getAttributeValue("ownerPropagate"));
      List<String> eff = new ArrayList<>();
      for (Entry h = acl; h != null; h = holder(ds, h.getParsedDN().getParent(), "aclEntry", "aclPropagate", "ibm-filterAclEntry")) {
        if (!h.hasAttribute("ibm-filterAclEntry")) {
          if (eff.isEmpty()) eff.addAll(Arrays.asList(h.getAttributeValues("aclEntry")));
          break;
        }
        eff.addAll(Arrays.asList(h.getAttributeValues("ibm-filterAclEntry")));
        if ("FALSE".equalsIgnoreCase(h.getAttributeValue("ibm-filterAclInherit"))) break;
      }
      put(e, asked, "ibm-effectiveAcl", eff.isEmpty() ? DEFAULT_ACL : eff.toArray(new String[0]));
      result.setSearchEntry(e);
    } catch (LDAPException x) {
      // the entry is returned as stored
    }
  }

  /** Turns a delete of a whole ACL or owner attribute into a replace with no values, which an absent one ignores. */
  static void modify(InMemoryInterceptedModifyRequest req) {
    List<Modification> mods = new ArrayList<>();
    for (Modification m : req.getRequest().getModifications())
      mods.add(m.getModificationType() == ModificationType.DELETE && !m.hasValue() && Arrays.asList("aclentry",
          "entryowner", "ibm-filteraclentry").contains(m.getAttributeName().toLowerCase(Locale.ROOT))
          ? new Modification(ModificationType.REPLACE, m.getAttributeName()) : m);
    ModifyRequest n = req.getRequest().duplicate();
    n.setModifications(mods);
    req.setRequest(n);
  }

  /** Sets attribute name to the values (if any) when it was asked for and the entry does not hold it. */
  private static void put(Entry e, Set<String> asked, String name, String... values) {
    if (asked.contains(name.toLowerCase(Locale.ROOT)) && !e.hasAttribute(name) && values != null)
      e.setAttribute(name, values);
  }

  /**
   * The nearest of dn and its ancestors that holds attribute attr (or also), where an ancestor's
   * value counts only if its propagate attribute is not FALSE; null when none does.
   */
  private static Entry holder(InMemoryDirectoryServer ds, DN dn, String attr, String propagate, String also)
      throws LDAPException {
    for (DN d = dn; d != null && !d.isNullDN(); d = d.getParent()) {
      Entry p = ds.getEntry(d.toString(), "*", "+");
      if (p != null && (also != null && p.hasAttribute(also) || p.hasAttribute(attr)
          && (d.equals(dn) || !"FALSE".equalsIgnoreCase(p.getAttributeValue(propagate)))))
        return p;
    }
    return null;
  }
}
