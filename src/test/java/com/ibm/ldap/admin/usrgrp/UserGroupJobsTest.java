/*
 * Tests the user and group panels against one setup made once in @BeforeAll. Users live under
 * ou=Crew and groups under ou=CrewGroups; the template crewtpl names entries by cn. Realm Crew
 * uses that template and the search filter (title=*), while realm Bare has the same containers and
 * neither. Tests script the panels through run and read entries back with entry and members. A
 * group with no members holds the realm DN REALM as its member, since groupOfNames requires one;
 * several tests check that this placeholder is dropped when a user joins and written back when the
 * last one leaves.
 */
package com.ibm.ldap.admin.usrgrp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Entry;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The user and group jobs on realm Crew (users under ou=Crew with a title, groups under
 * ou=CrewGroups, template crewtpl named by cn), made through the realm and template tasks; what
 * the jobs write is read back from the stand-in.
 */
class UserGroupJobsTest extends JobTest {

    /**
     * Panel class names handed to run.
     */
    static final String USERS = ManageUsersPanel.class.getName(), GROUPS = ManageGroupsPanel.class.getName();
    /**
     * DN of the realm entry the wizard writes for Crew; it is also the placeholder member of empty
     * groups.
     */
    static final String REALM = "cn=crew,o=sample";

    @BeforeAll
    static void realm() throws Exception {
        // The containers come first, because users and groups are added beneath them.
        server.getServer().add("dn: ou=Crew,o=sample", "objectClass: organizationalUnit", "ou: Crew");
        server.getServer().add("dn: ou=CrewGroups,o=sample", "objectClass: organizationalUnit", "ou: CrewGroups");
        // Users with a title pass Crew's filter. Al (B) carries parentheses to exercise filter
        // escaping.
        user("Amy Ash", "title: Clerk");
        user("Al (B)", "title: Clerk");
        user("Cy Co", "title: Cook");
        // Bea Bee has no title, so Crew's (title=*) filter hides her.
        user("Bea Bee");
        // Member DNs are written in lower case, the same form the panels are expected to write.
        group("cooks", "cn=cy co,ou=crew,o=sample");
        group("crew(a)", "cn=amy ash,ou=crew,o=sample");
        // spare starts with only the placeholder.
        group("spare", REALM);
        // Builds crewtpl through the template manager. The class page is passed with its defaults,
        // a General tab gets mail, title and userPassword, and cn is chosen as the naming
        // attribute.
        run("com.ibm.ldap.admin.usrAdmin.ManageTemplatePanel", "click btnAdd",
                "set AddTemplateName.txtTemplateName crewtpl", "set AddTemplateName.txtFullDn o=sample", "next", "next",
                "click TabPanel.btnAddTab", "set txtTabName General", "pick lstAttrRepo mail", "click btnAdd",
                "pick lstAttrRepo title", "click btnAdd", "pick lstAttrRepo userPassword", "click btnAdd", "ok",
                "pick TabPanel.cmbNamingAttrs cn", "ok", "ok");
        // Crew gets crewtpl and a filter on title, so users without a title are left out of its
        // lists.
        addRealm("Crew", "pick EditRealm.cmbUserTemplate cn=crewtpl,o=sample", "set EditRealm.txtUsrSrchFilter (title=*)");
        // Bare gets only the containers, which later produces the no-template message.
        addRealm("Bare");
        // Confirms the template link was written before any test depends on it.
        assertEquals("cn=crewtpl,o=sample", server.getServer().getEntry(REALM).getAttributeValue("ibm-realmUserTemplate"));
    }

    /**
     * Builds the LDIF lines of an inetOrgPerson under ou=Crew with cn and sn both set to the given
     * name, followed by any extra lines such as a title.
     */
    static void user(String cn, String... more) throws Exception {
        String[] l = { "dn: cn=" + cn + ",ou=Crew,o=sample", "objectClass: inetOrgPerson", "cn: " + cn, "sn: " + cn };
        // copyOf grows the array with empty slots that arraycopy then fills with the extra lines;
        // user("Amy Ash", "title: Clerk") ends with five lines.
        String[] all = Arrays.copyOf(l, l.length + more.length);
        System.arraycopy(more, 0, all, l.length, more.length);
        server.getServer().add(all);
    }

    /**
     * Adds a groupOfNames under ou=CrewGroups with the one member it requires.
     */
    static void group(String cn, String member) throws Exception {
        server.getServer().add("dn: cn=" + cn + ",ou=CrewGroups,o=sample", "objectClass: groupOfNames", "cn: " + cn,
                "member: " + member);
    }

    /**
     * Runs the realm wizard with the given name, parent o=sample and the Crew and CrewGroups
     * containers, then any extra settings, then a closing ok. For example, addRealm("Bare") gives
     * the five base commands plus ok.
     */
    static void addRealm(String name, String... settings) throws Exception {
        String[] c = { "set AddRealm.txtRealmName " + name, "set AddRealm.txtRealmDN o=sample", "next",
                "set EditRealm.txtUserCntr ou=Crew,o=sample", "set EditRealm.txtGrpCntr ou=CrewGroups,o=sample" };
        // The array keeps one slot beyond the commands and settings for the final ok.
        String[] all = Arrays.copyOf(c, c.length + settings.length + 1);
        System.arraycopy(settings, 0, all, c.length, settings.length);
        all[all.length - 1] = "ok";
        // The wizard lives in another package, so it is named by its full class name.
        run("com.ibm.ldap.admin.usrAdmin.AddRealmPanel", all);
    }

    /**
     * Returns null when no entry has that DN, which the delete checks rely on.
     */
    static Entry entry(String dn) throws Exception {
        return server.getServer().getEntry(dn);
    }

    /**
     * Reads the member values of a group under ou=CrewGroups. The name goes into the DN as given,
     * so a comma must arrive escaped, as in pots\, pans.
     */
    static String[] members(String group) throws Exception {
        return entry("cn=" + group + ",ou=CrewGroups,o=sample").getAttributeValues("member");
    }

    @Test
    void manageUsers() throws Exception {
        // Views Crew, clicks Edit with no user picked, then opens Add and presses ok on its first
        // page. It adds Dan Dee with two mail values, a password and group cooks, and copies him
        // to Eve Dee. It then edits Dan's title to Chef and takes him out of cooks, deletes Eve,
        // opens and cancels the ACL editor for Dan, and finally views Bare.
        String out = run(USERS, "pick RealmList Crew", "click View", "show", "click Edit",
                "click Add", "ok", "pick RealmName.NewRealm Crew", "next", "set Edit.Naming Dan Dee",
                "set NewTabGroup.Required.sn Dee", "set NewTabGroup.Required.cn Dan Dee",
                "set NewTabGroup.General.title Cook", "set NewTabGroup.General.mail dan@x.example",
                "click NewTabGroup.General.MultipleValuesmail", "set Attribute dd@x.example", "click Add", "click OK",
                "set NewTabGroup.General.userPassword pw1", "pick GroupTab.AvailGroup cooks",
                "click GroupTab.btnAddGrp", "ok",
                "pick UserList Dan Dee", "click Copy", "set Naming Eve Dee", "set NewTabGroup.Required.cn Eve Dee", "ok",
                "pick UserList Dan Dee", "click Edit", "show", "set NewTabGroup.General.title Chef",
                "pick GroupTab.SelGroup cooks", "click GroupTab.btnRemoveGrp", "ok",
                "pick UserList Eve Dee", "click Delete", "answer 0", "pick UserList Dan Dee", "click ACL", "cancel",
                "pick RealmList Bare", "click View", "ok");
        String[] shows = out.split("> show");
        // the realm filter leaves out the user without a title
        assertTrue(shows[1].contains("options: Al (B) | Amy Ash | Cy Co\n"), shows[1]);
        // Edit with no selection only shows a message.
        assertTrue(shows[1].contains("MESSAGE: Select a user to edit."), shows[1]);
        // OK on the first page of Add asks for Next instead of adding.
        assertTrue(shows[1].contains("MESSAGE: Click Next to enter the user's attributes."), shows[1]);
        // The multiple-values dialog added a second mail, and the first value stays selected.
        assertTrue(shows[2].contains("NewTabGroup.General.mail (string) \"mail\" = dan@x.example\n"
                + "    options: *dan@x.example | dd@x.example"), shows[2]);
        // When Dan is reopened for edit, cooks shows as one of his groups.
        assertTrue(shows[2].contains("GroupTab.SelGroup (string) \"Member of\"\n    options: cooks"), shows[2]);
        Entry dan = entry("cn=Dan Dee,ou=Crew,o=sample");
        assertTrue(dan.hasObjectClass("inetOrgPerson"), dan.toLDIFString());
        // The later edit replaced Cook with Chef.
        assertEquals("Chef", dan.getAttributeValue("title"));
        // Both mail values are kept in the order entered.
        assertArrayEquals(new String[] { "dan@x.example", "dd@x.example" }, dan.getAttributeValues("mail"));
        assertEquals("pw1", dan.getAttributeValue("userPassword"));
        // the copy joined the groups of its source; the edit took Dan out again
        assertArrayEquals(new String[] { "cn=cy co,ou=crew,o=sample", "cn=eve dee,ou=crew,o=sample" }, members("cooks"));
        // The delete prompt shows the DN in lower case.
        assertTrue(out.contains("MESSAGE: Delete the entry cn=eve dee,ou=crew,o=sample?"), out);
        assertNull(entry("cn=Eve Dee,ou=Crew,o=sample"));
        // ACL opens the ACL editor, which the script cancels.
        assertTrue(out.contains("OPEN editACL"), out);
        // Viewing Bare, which has no user template, gives this message.
        assertTrue(out.contains("MESSAGE: The realm has no user template."), out);
        // No command in the script was refused as an error.
        assertFalse(out.contains("ERROR"), out);
    }

    @Test
    void savingAUserMovesTheRealmPlaceholder() throws Exception {
        // Amy joins spare, which until now held only the placeholder.
        run(USERS, "pick RealmList Crew", "click View", "pick UserList Amy Ash", "click Edit",
                "pick GroupTab.AvailGroup spare", "click GroupTab.btnAddGrp", "ok", "ok");
        // Her DN replaces the placeholder instead of being added next to it.
        assertArrayEquals(new String[] { "cn=amy ash,ou=crew,o=sample" }, members("spare"));
        // Amy, spare's only member, leaves it again.
        run(USERS, "pick RealmList Crew", "click View", "pick UserList Amy Ash", "click Edit",
                "pick GroupTab.SelGroup spare", "click GroupTab.btnRemoveGrp", "ok", "ok");
        // With no member left, the placeholder is written back.
        assertArrayEquals(new String[] { REALM }, members("spare"));
    }

    @Test
    void emptyFieldsLeaveNoValue() throws Exception {
        // Adds Gil Gap and leaves mail and userPassword empty.
        run(USERS, "pick RealmList Crew", "click View", "click Add", "pick RealmName.NewRealm Crew", "next",
                "set Edit.Naming Gil Gap", "set NewTabGroup.Required.sn Gap", "set NewTabGroup.Required.cn Gil Gap",
                "set NewTabGroup.General.title Cook", "ok", "ok");
        Entry gil = entry("cn=Gil Gap,ou=Crew,o=sample");
        // Empty fields produce no attribute at all.
        assertFalse(gil.hasAttribute("mail") || gil.hasAttribute("userPassword"), gil.toLDIFString());
        // First clears sn and presses ok, which is refused. It then restores sn, clears title and
        // saves.
        String out = run(USERS, "pick RealmList Crew", "click View", "pick UserList Gil Gap", "click Edit",
                "set NewTabGroup.Required.sn", "ok", "set NewTabGroup.Required.sn Gap", "set NewTabGroup.General.title",
                "ok", "ok");
        // sn is required, so the cleared value stops the save.
        assertTrue(out.contains("The entry is missing required attribute sn."), out);
        gil = entry("cn=Gil Gap,ou=Crew,o=sample");
        assertEquals("Gap", gil.getAttributeValue("sn"));
        // Clearing title removes the attribute rather than storing an empty value.
        assertFalse(gil.hasAttribute("title") || gil.hasAttribute("mail"), gil.toLDIFString());
    }

    @Test
    void aFailedAddJoinsNoGroup() throws Exception {
        // hue starts with only the placeholder.
        group("hue", REALM);
        // Hal Hue gets no sn, which inetOrgPerson requires, so the add fails; cancel closes the
        // failed form.
        String out = run(USERS, "pick RealmList Crew", "click View", "click Add", "pick RealmName.NewRealm Crew", "next",
                "set Edit.Naming Hal Hue", "set NewTabGroup.Required.cn Hal Hue", "pick GroupTab.AvailGroup hue",
                "click GroupTab.btnAddGrp", "ok", "cancel", "ok");
        assertTrue(out.contains("Cannot create cn=Hal Hue,ou=Crew,o=sample"), out);
        // The failed add leaves hue untouched.
        assertArrayEquals(new String[] { REALM }, members("hue"));
    }

    @Test
    void leavingAGroupRemovesTheMemberWhateverItsCase() throws Exception {
        // The member DN is stored with capitals while the panels write lower-case DNs, so the
        // removal must match regardless of case.
        group("mixed", "cn=Cy Co,ou=Crew,o=sample");
        run(USERS, "pick RealmList Crew", "click View", "pick UserList Cy Co", "click Edit",
                "pick GroupTab.SelGroup mixed", "click GroupTab.btnRemoveGrp", "ok", "ok");
        // With its only member gone, mixed holds the placeholder again.
        assertArrayEquals(new String[] { REALM }, members("mixed"));
    }

    @Test
    void aUserNamedWithACommaOrSlashJoinsGroups() throws Exception {
        // tools starts with only the placeholder.
        group("tools", REALM);
        // The user list shows the name with its comma escaped, so that is the text picked. The
        // edit also clears title before joining tools.
        run(USERS, "pick RealmList Crew", "click View", "click Add", "pick RealmName.NewRealm Crew", "next",
                "set Edit.Naming Ian/Ivy, Jr", "set NewTabGroup.Required.sn Ivy", "set NewTabGroup.Required.cn Ian/Ivy, Jr",
                "set NewTabGroup.General.title Cook", "ok", "pick UserList Ian/Ivy\\, Jr", "click Edit",
                "set NewTabGroup.General.title", "pick GroupTab.AvailGroup tools", "click GroupTab.btnAddGrp", "ok", "ok");
        // The member DN is lower case, keeps the escaped comma and leaves the slash as it is.
        assertArrayEquals(new String[] { "cn=ian/ivy\\, jr,ou=crew,o=sample" }, members("tools"));
    }

    @Test
    void findUsers() throws Exception {
        // Searches Crew by naming attribute three times, with A*, Al (B* and B*, then switches to
        // Bare.
        String out = run(FindUsersPanel.class.getName(), "pick RealmList Crew", "set NamingAttrVal A*", "ok", "show",
                "ok", "set NamingAttrVal Al (B*", "ok", "show", "ok", "set NamingAttrVal B*", "ok", "show", "ok",
                "pick RealmList Bare", "ok", "cancel");
        String[] shows = out.split("> show");
        // The filter ANDs the template's object class and Crew's filter with the cn match.
        assertTrue(shows[1].contains("StrFilter (string) \"Filter\" = (&(&(objectClass=inetOrgPerson)(title=*))(cn=A*))"),
                shows[1]);
        // The two users with a title whose cn starts with A both match.
        assertTrue(shows[1].contains("options: Al (B) | Amy Ash\n"), shows[1]);
        // the parenthesis is escaped, the star stays a wildcard
        assertTrue(shows[2].contains("(cn=Al \\28B*))") && shows[2].contains("options: Al (B)\n"), shows[2]);
        // Bea Bee has no title, so the realm filter keeps her out
        assertTrue(shows[3].contains("UserList (string) \"Users\"\n"), shows[3]);
        // Bare has no user template to build a filter from.
        assertTrue(shows[3].contains("MESSAGE: The realm has no user template."), shows[3]);
    }

    @Test
    void manageGroups() throws Exception {
        // Adds group bakers with Amy and Al, picked after filtering the users by A*. It edits the
        // group to add Cy, drop Al and rename it bread, then copies bread to rolls. It adds an
        // empty group, deletes rolls, and opens and cancels the ACL editor for bread.
        String out = run(GROUPS, "pick RealmList Crew", "click View", "click Add", "set GroupName.String1 bakers",
                "pick GroupName.RealmList Crew", "next", "click Edit.FilterUser", "set FilterValue A*", "click FilterOk",
                "show", "pick Edit.AvailUsers amy ash", "click Edit.AddUser", "pick Edit.AvailUsers al (b)",
                "click Edit.AddUser", "ok",
                "pick GroupList bakers", "click Edit", "show", "pick AvailUsers cy co", "click AddUser",
                "pick SelUsers al (b)", "click RemoveUser", "set GrpName bread", "ok",
                "pick GroupList bread", "click Copy", "set GrpName rolls", "ok",
                "click Add", "set GroupName.String1 empty", "pick GroupName.RealmList Crew", "next", "ok",
                "pick GroupList rolls", "click Delete", "answer 0", "pick GroupList bread", "click ACL", "cancel", "ok");
        String[] shows = out.split("> show");
        // the filter narrows the available users to the realm's users named A...
        assertTrue(shows[1].contains("Edit.AvailUsers (string) \"Available users\" = al (b)\n    options: *al (b) | amy ash\n"),
                shows[1]);
        // Once Amy and Al are members, Cy is the one user still available.
        assertTrue(shows[2].contains("AvailUsers (string) \"Available users\" = cy co\n    options: *cy co"), shows[2]);
        // Members appear in the order they were added.
        assertTrue(shows[2].contains("SelUsers (string) \"Members\" = amy ash\n    options: *amy ash | al (b)\n"), shows[2]);
        // The rename leaves no entry under the old name.
        assertNull(entry("cn=bakers,ou=CrewGroups,o=sample"));
        Entry bread = entry("cn=bread,ou=CrewGroups,o=sample");
        assertTrue(bread.hasObjectClass("groupOfNames"), bread.toLDIFString());
        // Al was removed and Cy added, both in lower-case DN form.
        assertArrayEquals(new String[] { "cn=amy ash,ou=crew,o=sample", "cn=cy co,ou=crew,o=sample" },
                bread.getAttributeValues("member"));
        assertNull(entry("cn=rolls,ou=CrewGroups,o=sample"));
        // The delete prompt shows the group DN in lower case.
        assertTrue(out.contains("MESSAGE: Delete the entry cn=rolls,ou=crewgroups,o=sample?"), out);
        // an empty group holds the realm DN
        assertArrayEquals(new String[] { REALM }, members("empty"));
        assertTrue(out.contains("OPEN editACL"), out);
        assertFalse(out.contains("ERROR"), out);
    }

    @Test
    void groupAddedFromItsFirstPageTakesTheChosenRealm() throws Exception {
        // Bare comes first in the realm list
        run(GROUPS, "pick RealmList Crew", "click View", "click Add", "set GroupName.String1 vempty1",
                "pick GroupName.RealmList Crew", "ok", "ok");
        // Pressing ok on the first page with no members still uses Crew rather than Bare and
        // writes Crew's DN as the placeholder.
        assertArrayEquals(new String[] { REALM }, members("vempty1"));
    }

    @Test
    void groupNamedWithACommaIsAddedAndEdited() throws Exception {
        // Adds group pots, pans with Amy, then reopens it by its escaped name and adds Cy.
        run(GROUPS, "pick RealmList Crew", "click View", "click Add", "set GroupName.String1 pots, pans",
                "pick GroupName.RealmList Crew", "next", "pick Edit.AvailUsers amy ash", "click Edit.AddUser", "ok",
                "pick GroupList pots\\, pans", "click Edit", "pick AvailUsers cy co", "click AddUser", "ok", "ok");
        // The group DN needs the comma escaped, and both members are kept.
        assertArrayEquals(new String[] { "cn=amy ash,ou=crew,o=sample", "cn=cy co,ou=crew,o=sample" },
                members("pots\\, pans"));
    }

    @Test
    void aMemberWithoutACommaOrAfterThePlaceholderIsLoaded() throws Exception {
        // Builds a group whose members include one DN with no comma and Amy's DN after the
        // placeholder.
        server.getServer().add("dn: cn=odd,ou=CrewGroups,o=sample", "objectClass: groupOfNames", "cn: odd",
                "member: o=sample", "member: " + REALM, "member: cn=amy ash,ou=crew,o=sample");
        // Opens the group, shows its lists and adds Cy.
        String out = run(GROUPS, "pick RealmList Crew", "click View", "pick GroupList odd", "click Edit", "show",
                "pick AvailUsers cy co", "click AddUser", "ok", "ok");
        assertFalse(out.split("> show")[1].split("SelUsers")[0].contains("amy ash"), out); // a member isn't available
        // Saving keeps o=sample and Amy, drops the placeholder and appends Cy.
        assertArrayEquals(new String[] { "o=sample", "cn=amy ash,ou=crew,o=sample", "cn=cy co,ou=crew,o=sample" },
                members("odd"));
    }

    @Test
    void membersPickedBeforeARealmChangeAreNotWritten() throws Exception {
        // Picks Amy under Crew, goes back to Bare and then back to Crew, where only Cy is picked.
        run(GROUPS, "pick RealmList Crew", "click View", "click Add", "set GroupName.String1 switched",
                "pick GroupName.RealmList Crew", "next", "pick Edit.AvailUsers amy ash", "click Edit.AddUser", "back",
                "pick GroupName.RealmList Bare", "next", "back", "pick GroupName.RealmList Crew", "next",
                "pick Edit.AvailUsers cy co", "click Edit.AddUser", "ok", "ok");
        // Amy, chosen before the realm changed, is not written.
        assertArrayEquals(new String[] { "cn=cy co,ou=crew,o=sample" }, members("switched"));
    }

    @Test
    void findGroups() throws Exception {
        // Searches groups for c* and then for crew(*.
        String out = run(FindGroupsPanel.class.getName(), "pick RealmList Crew", "set GroupName c*", "ok", "show", "ok",
                "set GroupName crew(*", "ok", "show", "ok", "cancel");
        String[] shows = out.split("> show");
        // The group filter is the cn match alone, with no realm filter added.
        assertTrue(shows[1].contains("StrFilter (string) \"Filter\" = (cn=c*)"), shows[1]);
        assertTrue(shows[1].contains("options: cooks | crew(a)\n"), shows[1]);
        // crew( is matched literally, so crew(a) is the only group found.
        assertTrue(shows[2].contains("(cn=crew\\28*)") && shows[2].contains("options: crew(a)\n"), shows[2]);
    }
}
