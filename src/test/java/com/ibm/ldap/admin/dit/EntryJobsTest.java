/*
 * Runs the tree program on scripted command lines against entries that the class setup creates
 * once under ou=Entries,o=sample. Tests mostly work on different entries, so renames, deletions
 * and class changes in one test leave the others' data as they expect. onRow adds the commands
 * that expand the tree and select one row, runs the script and splits the output on "> show".
 * Assertions check both the printed dialogs and the directory contents afterwards, which entry
 * fetches by relative DN.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The entry jobs, each started from a row of the tree under ou=Entries,o=sample: edit (with the
 * group tabs), multiple values, copy with the DN picker, add, delete, add and delete auxiliary
 * classes; what they wrote is read back from the stand-in.
 */
class EntryJobsTest extends JobTest {

    /**
     * BASE turns a relative DN into a full DN under the test container; for example, cn=Ann
     * becomes cn=Ann,ou=Entries,o=sample.
     */
    private static final String TREE = DITMain.class.getName(), BASE = ",ou=Entries,o=sample";

    @BeforeAll
    static void entries() throws Exception {
        LDAPConnection c = server.getServer().getConnection();
        c.add("dn: ou=Entries,o=sample", "objectClass: organizationalUnit", "ou: Entries");
        // Six plain persons with title Clerk, the value the edit and copy tests read back.
        for (String p : new String[] { "Ann", "Bob", "Cat", "Dan", "Eve", "Gus" })
            c.add("dn: cn=" + p + BASE, "objectClass: inetOrgPerson", "cn: " + p, "sn: " + p, "title: Clerk");
        // Fay has a password so deleteALeafOnly can log in as her.
        c.add("dn: cn=Fay" + BASE, "objectClass: inetOrgPerson", "cn: Fay", "sn: Fay", "userPassword: fay");
        // Team already lists Bob, which the group tabs test expects to see from both Bob's side
        // and Team's side.
        c.add("dn: cn=Team" + BASE, "objectClass: groupOfNames", "cn: Team", "member: cn=Bob" + BASE);
        // ou=Sub gets the child Kid, so deleting ou=Sub must be refused.
        c.add("dn: ou=Sub" + BASE, "objectClass: organizationalUnit", "ou: Sub");
        c.add("dn: cn=Kid,ou=Sub" + BASE, "objectClass: device", "cn: Kid");
        // Web has the auxiliary class labeledURIObject and a labeledURI value, and both must go
        // when the class is deleted.
        c.add("dn: cn=Web" + BASE, "objectClass: groupOfNames", "objectClass: labeledURIObject", "cn: Web",
                "member: cn=Bob" + BASE, "labeledURI: http://web.sample.example/ Web");
        // Ivy has two auxiliary classes plus member, labeledURI and description values; only
        // member is expected to go when both classes are deleted.
        c.add("dn: cn=Ivy" + BASE, "objectClass: inetOrgPerson", "objectClass: labeledURIObject",
                "objectClass: ibm-staticGroup", "cn: Ivy", "sn: Ivy", "labeledURI: http://ivy.sample.example/",
                "member: cn=Kid,ou=Sub" + BASE, "description: stays");
        // Hal's two auxiliary classes are deleted together, and userCertificate must remain.
        c.add("dn: cn=Hal" + BASE, "objectClass: inetOrgPerson", "objectClass: pkiUser",
                "objectClass: strongAuthenticationUser", "cn: Hal", "sn: Hal", "userCertificate:: MAMCAQE=");
    }

    /** Runs the tree task, opening ou=Entries first and selecting the row holding rdn. */
    private static String[] onRow(String rdn, String... commands) throws Exception {
        // These five commands expand o=sample and ou=Entries and select rdn, so the caller's
        // commands start with that row selected.
        List<String> all = new ArrayList<>(Arrays.asList("pick Table1 o=sample", "click Expand",
                "pick Table1 ou=Entries", "click Expand", "pick Table1 " + rdn));
        all.addAll(Arrays.asList(commands));
        return run(TREE, all.toArray(new String[0])).split("> show");
    }

    private static Entry entry(String rdn) throws Exception {
        return server.getServer().getEntry(rdn + BASE);
    }

    @Test
    void editAnEntryAndRenameIt() throws Exception {
        // ok with an empty relative DN is refused first; the next OK sets title and description
        // and renames Ann to Anne.
        String[] shows = onRow("cn=Ann", "click EditAttr", "show", "set RelativeDN ", "ok",
                "set OptionalAttrs.title Head clerk", "set OptionalAttrs.description [draft] note",
                "set RelativeDN cn=Anne", "ok", "show");
        assertTrue(shows[1].contains("RequiredAttrs.sn (string) \"sn\" = Ann"), shows[1]);
        assertTrue(shows[1].contains("OptionalAttrs.title (string) \"title\" = Clerk"), shows[1]);
        assertTrue(shows[1].contains("> ok\nMESSAGE: Enter a relative DN.\nREJECTED"), shows[1]);
        // The old DN is gone and the new one holds the edited values, so both the rename and the
        // attribute edits were written.
        assertNull(entry("cn=Ann"));
        Entry e = entry("cn=Anne");
        assertEquals("Head clerk", e.getAttributeValue("title"));
        assertEquals("[draft] note", e.getAttributeValue("description"));
        assertTrue(shows[2].contains("| cn=Anne | inetOrgPerson"), shows[2]);
    }

    @Test
    void groupTabsOfAPersonAndOfAGroup() throws Exception {
        // Tab 2 of Bob's editor lists his group memberships, where admins is added and saved; tab
        // 3 of Team's editor lists its members, and the Members... dialog adds Dan.
        String[] shows = onRow("cn=Bob", "click EditAttr", "rows TabbedPane 2", "show",
                "pick Memberships.AvailGroups cn=admins,ou=groups,o=sample", "click Memberships.Add",
                "click Memberships.Save", "show", "ok",
                "pick Table1 cn=Team", "click EditAttr", "rows TabbedPane 3", "show", "click membersAttrs.Membersmember",
                "set Attribute cn=Dan" + BASE, "click Add", "click OK", "ok");
        // Group DNs on these tabs are printed in lower case.
        assertTrue(shows[1].contains("Memberships.StaticGroups (table) \"Static groups\"\n    0: cn=team" + BASE.toLowerCase()),
                shows[1]);
        // after Save the static groups include admins, and ibm-allGroups fills the dynamic list
        assertTrue(shows[2].contains("Memberships.StaticGroups (table) \"Static groups\"\n    0: cn=admins,ou=groups,o=sample\n"), shows[2]);
        assertTrue(shows[2].contains("Memberships.DynamicGroups (table) \"Dynamic groups\"\n    0: cn=team" + BASE.toLowerCase()
                + "\n    1: cn=web" + BASE.toLowerCase() + "\n    2: cn=admins,ou=groups,o=sample\n"), shows[2]);
        assertTrue(Arrays.asList(server.getServer().getEntry("cn=admins,ou=Groups,o=sample").getAttributeValues("member"))
                .contains("cn=Bob" + BASE), shows[2]);
        assertTrue(shows[3].contains("members.MembersTable (table) \"Members\"\n    0: cn=bob" + BASE.toLowerCase()), shows[3]);
        assertTrue(shows[3].contains("membersAttrs.Membersmember (action) \"Members...\""), shows[3]);
        // Team keeps Bob first and adds Dan after him.
        assertArrayEquals(new String[] { "cn=Bob" + BASE, "cn=Dan" + BASE }, entry("cn=Team").getAttributeValues("member"));
    }

    @Test
    void multipleValuesOfAnAttribute() throws Exception {
        // Cancel discards the first dialog's 0100; in the second dialog, row 1 (0102) is removed,
        // leaving 0101 and 0103.
        String[] shows = onRow("cn=Cat", "click EditAttr", "click OptionalAttrs.MultipleValuestelephoneNumber",
                "set Attribute 555 0100", "click Add", "cancel",
                "click OptionalAttrs.MultipleValuestelephoneNumber", "set Attribute 555 0101", "click Add",
                "set Attribute 555 0102", "click Add", "set Attribute 555 0103", "click Add",
                "rows Table 1", "click Remove", "show", "click OK", "show", "ok");
        assertTrue(shows[1].contains("Table (table) \"Values\"\n    0: 555 0101\n    1: 555 0103\n"), shows[1]);
        // After OK, the field shows the first value and lists all values as options, with the
        // current one marked by *.
        assertTrue(shows[2].contains("OptionalAttrs.telephoneNumber (string) \"telephoneNumber\" = 555 0101\n"
                + "    options: *555 0101 | 555 0103"), shows[2]);
        assertArrayEquals(new String[] { "555 0101", "555 0103" }, entry("cn=Cat").getAttributeValues("telephoneNumber"));
    }

    @Test
    void copyUnderAParentPicked() throws Exception {
        // The picker's dialog cancel and its own Cancel button both leave the parent DN at
        // ou=Entries; Select with ou=Groups picked replaces it.
        String[] shows = onRow("cn=Dan", "click Copy", "set RelativeDN cn=Dan2", "click Browse", "show", "cancel",
                "show", "click Browse", "pick Table1 ou=Groups", "click Cancel", "show",
                "click Browse", "pick Table1 ou=Groups", "click Select", "show", "ok");
        assertTrue(shows[1].contains("| ou=Entries | organizationalUnit") && shows[1].contains("Select (action) \"Select\"\n"),
                shows[1]);
        assertTrue(shows[2].contains("ParentDN (string) \"Parent DN\" = ou=Entries,o=sample\n"), shows[2]);
        // the picker's Cancel button closes it with no DN chosen
        assertTrue(shows[3].contains("ParentDN (string) \"Parent DN\" = ou=Entries,o=sample\n"), shows[3]);
        assertTrue(shows[4].contains("ParentDN (string) \"Parent DN\" = ou=Groups,o=sample\n"), shows[4]);
        // The copy is made under the picked parent and keeps the title, and the source entry
        // remains.
        Entry copy = server.getServer().getEntry("cn=Dan2,ou=Groups,o=sample");
        assertEquals("Clerk", copy.getAttributeValue("title"));
        assertNotNull(entry("cn=Dan"));
    }

    @Test
    void deleteAndMembershipAddWithNothingSelected() throws Exception {
        // Delete with no row selected is refused; Add on the memberships tab with no group
        // selected must not raise an error.
        String out = run(TREE, "click Delete", "pick Table1 o=sample", "click Expand", "pick Table1 ou=Entries",
                "click Expand", "pick Table1 cn=Cat", "click EditAttr", "rows TabbedPane 2", "click Memberships.Add", "ok");
        assertTrue(out.contains("> click Delete\nMESSAGE: Select an entry."), out);
        assertFalse(out.contains("ERROR:"), out);
    }

    @Test
    void addAnEntryWithAnAuxiliaryClass() throws Exception {
        // ok on the class page gives "Click Next to continue". The first ok on the attribute page
        // fails because sn is not set yet, and the second creates cn=Neo.
        String out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=Entries", "click Add", "ok",
                "pick ObjectClass.ObjClass inetOrgPerson", "next", "pick AuxObjClass.AvailAux labeledURIObject",
                "click AuxObjClass.Add", "next", "show", "set editAttributes.RelativeDN cn=Neo",
                "set RequiredAttrs.cn Neo", "set OptionalAttrs.labeledURI http://neo.sample.example/", "ok",
                "set RequiredAttrs.sn Neo", "ok");
        assertTrue(out.contains("MESSAGE: Click Next to continue."), out);
        assertTrue(out.contains("editAttributes.ParentDN (string) \"Parent DN\" = ou=Entries,o=sample"), out);
        assertTrue(out.contains("MESSAGE: Cannot create cn=Neo" + BASE + ": a required attribute is missing."), out);
        Entry e = entry("cn=Neo");
        assertTrue(e.hasObjectClass("labeledURIObject") && e.hasObjectClass("inetOrgPerson"), e.toLDIFString());
        assertEquals("http://neo.sample.example/", e.getAttributeValue("labeledURI"));
    }

    @Test
    void deleteALeafOnly() throws Exception {
        // Answer 1 to the confirmation keeps Eve and answer 0 deletes her; ou=Sub is refused
        // because it has a child.
        String out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=Entries", "click Expand",
                "pick Table1 cn=Eve", "click Delete", "answer 1", "pick Table1 cn=Eve", "click Delete", "answer 0",
                "pick Table1 ou=Sub", "click Delete", "answer 0", "show");
        assertTrue(out.contains("MESSAGE: Delete the entry cn=Eve" + BASE + "?"), out);
        assertTrue(out.contains("MESSAGE: Cannot delete ou=Sub" + BASE + ": the entry has children."), out);
        assertNull(entry("cn=Eve"));
        assertFalse(out.split("> show")[1].contains("cn=Eve"), out);
        // Logs in as Fay for the second run; the finally block clears the user and sets the
        // password property again so later tests do not run as Fay.
        System.setProperty("ldap.user", "cn=Fay" + BASE);
        System.setProperty("ldap.password", "fay");
        try {
            out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=Entries", "click Expand",
                    "pick Table1 cn=Fay", "click Delete");
        } finally {
            System.clearProperty("ldap.user");
            System.setProperty("ldap.password", "secret");
        }
        // Fay's delete of her own entry is refused, and the entry remains.
        assertTrue(out.contains("MESSAGE: Cannot delete cn=Fay" + BASE), out);
        assertNotNull(entry("cn=Fay"));
    }

    @Test
    void addAuxiliaryClasses() throws Exception {
        // Next with no class picked gives "Select an object class", and ok on that page gives
        // "Click Next to continue"; with uidObject added, uid is required on the next page.
        String[] shows = onRow("cn=Gus", "click AddAux", "next", "ok", "pick AuxObjClass.AvailAux labeledURIObject",
                "click AuxObjClass.Add", "pick AuxObjClass.AvailAux uidObject", "click AuxObjClass.Add", "next", "show",
                "set RequiredAttrs.uid gus", "set OptionalAttrs.labeledURI http://gus.sample.example/", "ok");
        assertTrue(shows[0].contains("MESSAGE: Select an object class.\n> ok\nMESSAGE: Click Next to continue."), shows[0]);
        assertTrue(shows[1].contains("RequiredAttrs.uid (string) \"uid\"\n"), shows[1]);
        Entry e = entry("cn=Gus");
        assertTrue(e.hasObjectClass("labeledURIObject") && e.hasObjectClass("uidObject"), e.toLDIFString());
        assertEquals("gus", e.getAttributeValue("uid"));
        assertEquals("http://gus.sample.example/", e.getAttributeValue("labeledURI"));
    }

    @Test
    void backAndNextWithTheSameAuxiliaryClassesKeepsTheValues() throws Exception {
        // Going Back and then Next with the same classes must keep the typed uid and labeledURI
        // for the final OK to write.
        onRow("cn=Cat", "click AddAux", "pick AuxObjClass.AvailAux labeledURIObject", "click AuxObjClass.Add",
                "pick AuxObjClass.AvailAux uidObject", "click AuxObjClass.Add", "next", "set RequiredAttrs.uid cat",
                "set OptionalAttrs.labeledURI http://cat.sample.example/", "back", "next", "ok");
        Entry e = entry("cn=Cat");
        assertEquals("cat", e.getAttributeValue("uid"), e.toLDIFString());
        assertEquals("http://cat.sample.example/", e.getAttributeValue("labeledURI"));
    }

    @Test
    void deleteAnAuxiliaryClassAndWhatOnlyItAllowed() throws Exception {
        // Dan has no auxiliary class, so DelAux is refused for him; on Web, ok with no row
        // selected is refused, then row 0 is chosen and the deletion confirmed.
        String[] shows = onRow("cn=Dan", "click DelAux", "pick Table1 cn=Web", "click DelAux", "show", "ok",
                "rows AuxObj 0", "ok", "answer 0");
        assertTrue(shows[0].contains("MESSAGE: The entry has no auxiliary object classes."), shows[0]);
        assertTrue(shows[1].contains("AuxObj (table) \"Auxiliary object classes\"\n    0: labeledURIObject\n"), shows[1]);
        assertTrue(shows[1].contains("MESSAGE: Select an auxiliary object class."), shows[1]);
        Entry e = entry("cn=Web");
        assertFalse(e.hasObjectClass("labeledURIObject"), e.toLDIFString());
        assertFalse(e.hasAttribute("labeledURI"), e.toLDIFString());
    }

    @Test
    void deletingTwoAuxiliaryClassesKeepsWhatTheStructuralClassAllows() throws Exception {
        // Rows 0 and 1 select both of Ivy's auxiliary classes.
        onRow("cn=Ivy", "click DelAux", "rows AuxObj 0,1", "ok", "answer 0");
        Entry e = entry("cn=Ivy");
        assertFalse(e.hasObjectClass("labeledURIObject") || e.hasObjectClass("ibm-staticGroup"), e.toLDIFString());
        assertFalse(e.hasAttribute("member"), e.toLDIFString());
        // labeledURI and description survive the removal, while member went with the second
        // auxiliary class.
        assertEquals("http://ivy.sample.example/", e.getAttributeValue("labeledURI"));
        assertEquals("stays", e.getAttributeValue("description"));
    }

    @Test
    void deletingTwoAuxiliaryClassesKeepsTheirSharedAttributeTheStructuralClassAllows() throws Exception {
        onRow("cn=Hal", "click DelAux", "rows AuxObj 0,1", "ok", "answer 0");
        Entry e = entry("cn=Hal");
        assertFalse(e.hasObjectClass("pkiUser") || e.hasObjectClass("strongAuthenticationUser"), e.toLDIFString());
        // The shared userCertificate attribute is still present after both classes are gone.
        assertTrue(e.hasAttribute("userCertificate"), e.toLDIFString());
    }
}
