/*
 * Parses single ACL values into AclEntryInfo and writes them back with buildEntryString. It checks
 * the subject type and DN, and the object and class permissions. It also checks attribute classes,
 * an object filter and a quoted DN.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

/** One ACL value read and written back: grant and deny, object and attribute classes, filter, quoted DN. */
class AclEntryInfoTest {

    @Test
    void readsGrantDenyAndAttributeClasses() {
        // Colon-separated: subject type, DN, then object, the classes and at.-prefixed attributes,
        // each followed by grant or deny and permission letters.
        AclEntryInfo a = new AclEntryInfo(
                "access-id:cn=a,o=x:object:deny:ad:normal:rsc:sensitive:grant:r:deny:w:at.cn:grant:w:at.mail:deny:c");
        assertEquals("access-id", a.getType());
        assertEquals("cn=a,o=x", a.getDN());
        assertEquals("deny", a.getObjectPermAction("d"));
        // a class without grant or deny grants its letters
        assertEquals("grant", a.getActionForPerm(a.getNormal(), "s"));
        // w is not among normal's letters, so no action is reported for it.
        assertNull(a.getActionForPerm(a.getNormal(), "w"));
        assertEquals("deny", a.getActionForPerm(a.getSensitive(), "w"));
        assertEquals("grant", a.getActionForPerm(a.getSensitive(), "r"));
        assertEquals(List.of("at.cn", "at.mail"), a.getDefinedAttrNames());
        assertEquals("deny", a.getActionForPerm(a.getPermsForAttr("at.mail"), "c"));
        // Writing back inserts the implied grant before rsc; everything else matches the input.
        assertEquals("access-id:cn=a,o=x:object:deny:ad:normal:grant:rsc:sensitive:grant:r:deny:w"
                + ":at.cn:grant:w:at.mail:deny:c", a.buildEntryString());
    }

    @Test
    void keepsFilterAndQuotedDn() {
        // The quoted DN holds a colon and an escaped quote, and the filter a colon; both stay
        // whole, and the value is written back unchanged.
        String v = "group:\"cn=a:b\\\"c,o=x\":(&(objectclass=person)(description=a:b)):normal:grant:r";
        AclEntryInfo a = new AclEntryInfo(v);
        assertEquals("\"cn=a:b\\\"c,o=x\"", a.getDN());
        assertEquals("(&(objectclass=person)(description=a:b))", a.getObjectFilter());
        assertEquals("grant", a.getActionForPerm(a.getNormal(), "r"));
        assertEquals(v, a.buildEntryString());
    }
}
