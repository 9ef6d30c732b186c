/*
 * Part of the LDAP stand-in (standin.LdapServer), for running this project: a modify that replaces
 * objectClass may leave out the superior classes, as the directory server the code was written for
 * allows (the user editor replaces objectClass with top, the template's auxiliary classes and its
 * structural class).
 */
package standin;

import java.util.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedModifyRequest;
import com.unboundid.ldap.sdk.*;
import com.unboundid.ldap.sdk.schema.*;

/** Adds the superior classes of the named classes to a REPLACE of objectClass. */
class ObjectClassSuperiors {

  static void modify(InMemoryDirectoryServer ds, InMemoryInterceptedModifyRequest req) throws LDAPException {
    Schema schema = ds.getSchema();
    List<Modification> mods = new ArrayList<>();
    for (Modification m : req.getRequest().getModifications()) {
      if (m.getModificationType() == ModificationType.REPLACE && m.getAttributeName().equalsIgnoreCase("objectClass")) {
        Map<String, String> names = new LinkedHashMap<>();
        for (String v : m.getValues()) {
          names.put(v.toLowerCase(Locale.ROOT), v);
          ObjectClassDefinition d = schema.getObjectClass(v);
          if (d != null)
            for (ObjectClassDefinition s : d.getSuperiorClasses(schema, true))
              names.putIfAbsent(s.getNameOrOID().toLowerCase(Locale.ROOT), s.getNameOrOID());
        }
        m = new Modification(ModificationType.REPLACE, m.getAttributeName(), names.values().toArray(new String[0]));
      }
      mods.add(m);
    }
    ModifyRequest n = req.getRequest().duplicate();
    n.setModifications(mods);
    req.setRequest(n);
  }
}
