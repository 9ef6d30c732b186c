/*
 * Drives the DITMain tree task with scripted steps through run, then reads the stored entry from
 * the test server to check what the ACL editor wrote. Steps pick rows and combo values, click
 * buttons, set text, check boxes, choose options, select table rows and dump the panel with show.
 * ok and cancel close dialogs, and the returned output records messages and dialogs opened and
 * closed. Before all tests ou=Groups gets one ACL and one owner, which the inheritance test reads.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The ACL editor opened from the tree (DITMain, action ACL): ACLs, filter ACLs and owners written
 * and read back; inherited values and their source; subjects the editor refuses.
 */
class AclJobTest extends JobTest {

    /**
     * Class name of the tree task that every script starts.
     */
    private static final String TREE = DITMain.class.getName();

    @BeforeAll
    static void groupsHoldAcls() throws Exception {
        // Runs once for the class: ou=Groups gets an ACL for the staff group and an owner that the
        // inheritance test shows on cn=admins below it and on ou=Groups itself.
        server.getServer().modify("ou=Groups,o=sample",
                new Modification(ModificationType.ADD, "aclEntry", "group:cn=staff,ou=Groups,o=sample:normal:rsc"),
                new Modification(ModificationType.ADD, "entryOwner", "access-id:cn=admin,ou=People,o=sample"));
    }

    private static Entry stored(String dn) throws Exception {
        // Asks for user ("*") and operational ("+") attributes, so attributes the server treats as
        // operational come back too.
        return server.getServer().getEntry(dn, "*", "+");
    }

    @Test
    void editAclsAndOwners() throws Exception {
        // On ou=People adds staff as a Group subject, sets permission cells, defines mail with a
        // grant, adds two owners, deletes row 0 and clears propagate.
        String out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=People", "click ACL",
                "set ACLs.ACLs_txt_subjectDN cn=staff,ou=Groups,o=sample", "pick ACLs.ACLs_cbo_subjectDNType Group",
                "click ACLs.btn_ACLsAdd", "pick tbl_generalPerm_0_1 Grant", "pick tbl_generalPerm_0_3 Grant",
                "pick tbl_generalPerm_1_2 Deny", "pick cbo_addChild Grant", "pick cbo_attribute mail",
                "click btn_define", "pick tbl_attributePerm_0_2 Grant", "ok",
                "set Owners.Owners_txt_subjectDN cn=admin,ou=People,o=sample", "click Owners.btn_OwnersAdd",
                "set Owners.Owners_txt_subjectDN cn=jdoe,ou=People,o=sample", "click Owners.btn_OwnersAdd",
                "rows Owners.Owners_tbl_subjectDN 0", "click Owners.btn_OwnersDelete",
                "check Owners.Owners_cb_propagate false", "show", "ok");
        // After the delete the Owners table holds only admin, so jdoe, added second, was row 0.
        assertTrue(out.contains("\"Owners\"\n   *0: cn=admin,ou=People,o=sample | Access ID\n  Owners.btn_OwnersDelete"), out);
        assertTrue(out.contains("CLOSED editACL (OK)"), out);
        Entry e = stored("ou=People,o=sample");
        // Cell 0_1 is normal r, 0_3 normal s, 1_2 sensitive w, addChild object a, and attribute
        // cell 0_2 mail w, giving this value.
        String acl = "group:cn=staff,ou=Groups,o=sample:object:grant:a:normal:grant:rs:sensitive:deny:w:at.mail:grant:w";
        assertArrayEquals(new String[] { acl }, e.getAttributeValues("aclEntry"));
        // The stored value also survives a parse and rewrite through AclEntryInfo unchanged.
        assertEquals(acl, new AclEntryInfo(acl).buildEntryString());
        // the deleted row is the owner deleted
        assertArrayEquals(new String[] { "access-id:cn=admin,ou=People,o=sample" }, e.getAttributeValues("entryOwner"));
        // Clearing the propagate box stores FALSE in ownerPropagate.
        assertEquals("FALSE", e.getAttributeValue("ownerPropagate"));
    }

    @Test
    void filterAclWithAnObjectFilter() throws Exception {
        // On cn=staff adds cn=anybody as a Group filter subject, grants cell 4_1, enters the
        // manual filter (objectclass=person) and chooses inherit True.
        String out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=Groups", "click Expand",
                "pick Table1 cn=staff", "click ACL", "set FilterACLs.ACLs_txt_subjectDN cn=anybody",
                "pick FilterACLs.ACLs_cbo_subjectDNType Group", "click FilterACLs.btn_FilterACLsAdd",
                "pick tbl_generalPerm_4_1 Grant", "click EditFilter", "choose Search.Manual",
                "set ManCond (objectclass=person)", "ok", "ok", "choose FilterACLs.True", "ok");
        assertTrue(out.contains("CLOSED editACL (OK)"), out);
        Entry e = stored("cn=staff,ou=Groups,o=sample");
        // Row 4 is the restricted class and column 1 is r; the filter sits between the DN and the
        // class.
        assertArrayEquals(new String[] { "group:cn=anybody:(objectclass=person):restricted:grant:r" },
                e.getAttributeValues("ibm-filterAclEntry"));
        assertEquals("TRUE", e.getAttributeValue("ibm-filterAclInherit"));
        // Only the filter ACL attributes are written; cn=staff gets no plain aclEntry.
        assertNull(e.getAttributeValue("aclEntry"));
    }

    @Test
    void inheritedValuesShowTheirSource() throws Exception {
        // Opens the editor on cn=admins and cancels, then collapses back, opens it on ou=Groups,
        // checks inherit owners and saves.
        String out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=Groups", "click Expand",
                "pick Table1 cn=admins", "click ACL", "show", "cancel", "pick Location o=sample", "click Collapse",
                "pick Table1 ou=Groups", "click ACL", "show", "check Owners.Owners_cb_inherit true", "ok");
        // shows[1] holds the dump for cn=admins, shows[2] the one for ou=Groups; shows[0] is the
        // output before the first show.
        String[] shows = out.split("> show");
        // For cn=admins everything comes from ou=Groups: both sources name it, inherit owners is
        // selected, its own Owners table is empty and the effective views list staff and admin.
        assertTrue(shows[1].contains("ACLs.aclSource (string) \"Source\" = The ACLs come from ou=Groups,o=sample (inherited)."), shows[1]);
        assertTrue(shows[1].contains("Owners.ownerSource (string) \"Source\" = The owners come from ou=Groups,o=sample (inherited)."), shows[1]);
        assertTrue(shows[1].contains("Owners.Owners_cb_inherit (string) \"Inherit owners\" = true [selected]"), shows[1]);
        assertTrue(shows[1].contains("Owners.Owners_tbl_subjectDN (table) \"Owners\"\n  Owners.btn_OwnersDelete"), shows[1]);
        assertTrue(shows[1].contains("\"Subjects\"\n    0: cn=staff,ou=Groups,o=sample | Group\n  EffectiveACLs.btn_ACLsView"), shows[1]);
        assertTrue(shows[1].contains("\"Owners\"\n    0: cn=admin,ou=People,o=sample | Access ID\nSTATUS"), shows[1]);
        // the entry holding them shows them as its own; inherit removes its owners
        assertTrue(shows[2].contains("\"Subjects\"\n    0: cn=staff,ou=Groups,o=sample | Group\n  ACLs.btn_ACLsEdit"), shows[2]);
        assertTrue(shows[2].contains("Owners.Owners_cb_inherit (string) \"Inherit owners\" = false\n"), shows[2]);
        Entry e = stored("ou=Groups,o=sample");
        // Checking inherit owners on ou=Groups removed its entryOwner, while its aclEntry is
        // unchanged.
        assertNull(e.getAttributeValue("entryOwner"));
        assertEquals("group:cn=staff,ou=Groups,o=sample:normal:rsc", e.getAttributeValue("aclEntry"));
    }

    @Test
    void subjectsWithAColonAndAQuote() throws Exception {
        // Adds two subjects with a colon on cn=jdoe, one with a plain quote and one with an
        // escaped quote, each granted r.
        run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=People", "click Expand", "pick Table1 cn=jdoe",
                "click ACL", "set ACLs.ACLs_txt_subjectDN cn=x:y\"z,o=sample", "click ACLs.btn_ACLsAdd",
                "pick tbl_generalPerm_0_1 Grant", "ok", "set ACLs.ACLs_txt_subjectDN cn=p:q\\\"r,o=sample",
                "click ACLs.btn_ACLsAdd", "pick tbl_generalPerm_0_1 Grant", "ok", "ok");
        // a plain quote keeps the character before it, and an escaped one gives the same form
        assertArrayEquals(new String[] { "access-id:\"cn=p:q\\\\\\\"r,o=sample\":normal:grant:r",
                "access-id:\"cn=x:y\\\\\\\"z,o=sample\":normal:grant:r" },
                stored("cn=jdoe,ou=People,o=sample").getAttributeValues("aclEntry"));
    }

    @Test
    void refusedSubjectsAreNotAdded() throws Exception {
        // On o=sample tries cn=anybody as Access ID, then an owner that is not a DN, then admin
        // twice, and cancels.
        String out = run(TREE, "pick Table1 o=sample", "click ACL",
                "set ACLs.ACLs_txt_subjectDN cn=anybody", "pick ACLs.ACLs_cbo_subjectDNType Access ID",
                "click ACLs.btn_ACLsAdd", "set Owners.Owners_txt_subjectDN not a dn", "click Owners.btn_OwnersAdd",
                "set Owners.Owners_txt_subjectDN cn=admin,ou=People,o=sample", "click Owners.btn_OwnersAdd",
                "set Owners.Owners_txt_subjectDN cn=admin,ou=People,o=sample", "click Owners.btn_OwnersAdd",
                "show", "cancel");
        assertTrue(out.contains("MESSAGE: cn=anybody cannot be used with the type Access ID."), out);
        // The refused subject opens no details dialog.
        assertFalse(out.contains("OPEN editACLDetails"), out);
        assertTrue(out.contains("MESSAGE: Enter a valid DN."), out);
        assertTrue(out.contains("MESSAGE: The subject is already in the table."), out);
        // Of the three owner attempts only the first admin reached the table.
        assertTrue(out.contains("\"Owners\"\n    0: cn=admin,ou=People,o=sample | Access ID\n  Owners.btn_OwnersDelete"), out);
        // Cancel writes nothing, so o=sample has no entryOwner despite the owner in the table.
        assertNull(stored("o=sample").getAttributeValue("entryOwner"));
    }
}
