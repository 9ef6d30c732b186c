/*
 * Part of the LDAP stand-in (standin.LdapServer), for running this project: the group attributes
 * the directory server computes, written from what the entry editor's group tabs read.
 */
package standin;

import java.util.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.sdk.*;

/**
 * Adds to a search result entry, when the search names them: ibm-allGroups (the DNs of the static
 * groups whose member or uniqueMember holds the entry's DN) and ibm-allMembers (the member and
 * uniqueMember values of the entry itself). Nested and dynamic groups are not followed.
 */
class GroupAttributes {

  /** asked: the attributes the search names, in lower case. */
  static void add(InMemoryDirectoryServer ds, InMemoryInterceptedSearchEntry result, Set<String> asked) {
    boolean groups = asked.contains("ibm-allgroups"), members = asked.contains("ibm-allmembers");
    if (!groups && !members)
      return;
    Entry e = result.getSearchEntry().duplicate();
    try {
      if (groups) {
        List<String> dns = new ArrayList<>();
        Filter f = Filter.createORFilter(Filter.createEqualityFilter("member", e.getDN()),
            Filter.createEqualityFilter("uniqueMember", e.getDN()));
        for (DN base : ds.getBaseDNs())
          if (ds.entryExists(base.toString()))
            for (SearchResultEntry g : ds.search(base.toString(), SearchScope.SUB, f, "1.1").getSearchEntries())
              dns.add(g.getDN());
        if (!dns.isEmpty()) e.setAttribute("ibm-allGroups", dns);
      }
      if (members) {
        List<String> dns = new ArrayList<>();
        Entry stored = ds.getEntry(e.getDN(), "member", "uniqueMember");
        for (String a : new String[] { "member", "uniqueMember" })
          if (stored != null && stored.hasAttribute(a)) dns.addAll(Arrays.asList(stored.getAttributeValues(a)));
        if (!dns.isEmpty()) e.setAttribute("ibm-allMembers", dns);
      }
      result.setSearchEntry(e);
    } catch (LDAPException x) {
      // the entry is returned as stored
    }
  }
}
