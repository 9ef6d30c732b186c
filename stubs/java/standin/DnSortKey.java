// Part of the LDAP stand-in (standin.LdapServer), for running this project.
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.interceptor.*;
import com.unboundid.ldap.sdk.*;

/**
 * Keeps the operational attribute ibm-slapdDN (the entry's DN) on every entry, so that the server
 * side sort on it, the tree's default sort key, orders entries by DN: set on all entries at start,
 * on each add, and again after a rename.
 */
class DnSortKey extends InMemoryOperationInterceptor {
  static final String ATTR = "ibm-slapdDN";
  InMemoryDirectoryServer ds;

  /** Sets the attribute on every entry already there. */
  static void stampAll(InMemoryDirectoryServer ds) throws LDAPException {
    for (String base : LdapServer.BASES)
      stamp(ds, base);
  }

  /** Sets the attribute on base and the entries below it. */
  private static void stamp(InMemoryDirectoryServer ds, String base) throws LDAPException {
    for (SearchResultEntry e : ds.search(base, SearchScope.SUB, "(objectClass=*)", "1.1").getSearchEntries())
      ds.modify(e.getDN(), new Modification(ModificationType.REPLACE, ATTR, e.getDN()));
  }

  @Override
  public void processAddRequest(InMemoryInterceptedAddRequest req) {
    AddRequest r = req.getRequest().duplicate();
    r.replaceAttribute(ATTR, r.getDN());
    req.setRequest(r);
  }

  @Override
  public void processModifyDNResult(InMemoryInterceptedModifyDNResult res) {
    if (res.getResult().getResultCode() != ResultCode.SUCCESS) return;
    try {
      ReadOnlyModifyDNRequest r = res.getRequest();
      DN parent = r.getNewSuperiorDN() != null ? new DN(r.getNewSuperiorDN()) : new DN(r.getDN()).getParent();
      stamp(ds, new DN(new RDN(r.getNewRDN()), parent).toString());
    } catch (LDAPException e) {
      // the entries keep their old key
    }
  }
}
