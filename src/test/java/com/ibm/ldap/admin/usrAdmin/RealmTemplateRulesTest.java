/*
 * Scripts the realm add wizard and the template manager (MANAGE), then reads the results back:
 * realms as entries from the server, and templates as a TemplateContainer from template. tab gives
 * one tab's attribute names joined by spaces, and attr gives one attribute's settings. The
 * @BeforeAll step adds aaFlags, holding only ibm-pwdPolicy, and aaNoName, which offers no naming
 * attribute. It also adds the realm cn=src, whose four values the realm west copies. Each test
 * works on its own realm or template names under o=sample.
 */
package com.ibm.ldap.admin.usrAdmin;

import static com.ibm.ldap.admin.usrAdmin.RealmTemplateJobsTest.MANAGE;
import static com.ibm.ldap.admin.usrAdmin.RealmTemplateJobsTest.addTemplate;
import static com.ibm.ldap.admin.usrAdmin.RealmTemplateJobsTest.attr;
import static com.ibm.ldap.admin.usrAdmin.RealmTemplateJobsTest.tab;
import static com.ibm.ldap.admin.usrAdmin.RealmTemplateJobsTest.template;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The rules the realm and template jobs rest on: the realm attributes the add wizard builds, the
 * template tabs after a class change, the naming-attribute candidates, the tab dialog's renames
 * and moves, the boolean default of an attribute, and the removed class and tab order being those shown.
 */
class RealmTemplateRulesTest extends JobTest {

    @BeforeAll
    static void classes() throws Exception {
        // aaNoName offers nothing that can name an entry, as namingAttributeCandidates expects.
        // aaFlags gives booleanDefaultKeepsTheChosenButton a single attribute with a True/False
        // default.
        server.getServer().modify("cn=schema", new Modification(ModificationType.ADD, "objectClasses",
                "( 1.3.6.1.4.1.99999.9.1 NAME 'aaFlags' SUP top AUXILIARY MAY ibm-pwdPolicy )",
                "( 1.3.6.1.4.1.99999.9.2 NAME 'aaNoName' SUP top STRUCTURAL MAY ( jpegPhoto $ ibm-pwdPolicy ) )"));
        // Because of the name src, later adds of a realm called src fail as duplicates. Picking
        // this entry as the source gives west its admin group, its user and group containers and
        // its search filter.
        server.getServer().add("dn: cn=src,o=sample", "objectClass: ibm-realm", "objectClass: ibm-staticGroup",
                "cn: src", "ibm-realmAdminGroup: cn=admins,ou=Groups,o=sample",
                "ibm-realmUserContainer: ou=People,o=sample", "ibm-realmGroupContainer: ou=Groups,o=sample",
                "ibm-realmUserSearchFilter: (sn=*)");
    }

    @Test
    void realmAttributesDefaultToTheRealmOrComeFromTheSource() throws Exception {
        String realm = AddRealmPanel.class.getName();
        // The first run tries east under a parent that does not exist, is refused, and retries
        // under o=sample with no source realm. The second run tries the taken name src, then
        // renames to west and picks cn=src as the source. Both outputs are joined, so one string
        // holds every message.
        String out = run(realm, "set AddRealm.txtRealmName east", "set AddRealm.txtRealmDN ou=Nowhere,o=sample",
                "next", "set AddRealm.txtRealmDN o=sample", "next", "ok")
                + run(realm, "set AddRealm.txtRealmName src", "set AddRealm.txtRealmDN o=sample", "next",
                "set AddRealm.txtRealmName west", "pick AddRealm.cmbRealmList cn=src,o=sample", "next", "ok");
        assertTrue(out.contains("MESSAGE: The parent DN of the realm does not exist."), out);
        assertTrue(out.contains("MESSAGE: A realm with this name already exists."), out);
        Entry east = server.getServer().getEntry("cn=east,o=sample");
        // With no source realm, each of the three DN values falls back to the new realm's own DN.
        for (String a : new String[] { "ibm-realmAdminGroup", "ibm-realmUserContainer", "ibm-realmGroupContainer" })
            assertEquals("cn=east,o=sample", east.getAttributeValue(a));
        assertFalse(east.hasAttribute("ibm-realmUserTemplate") || east.hasAttribute("ibm-realmUserSearchFilter")); // sent empty
        Entry west = server.getServer().getEntry("cn=west,o=sample");
        // Joining the four values with spaces checks all of them against cn=src's values in one
        // compare.
        assertEquals("cn=admins,ou=Groups,o=sample ou=People,o=sample ou=Groups,o=sample (sn=*)",
                west.getAttributeValue("ibm-realmAdminGroup") + " " + west.getAttributeValue("ibm-realmUserContainer")
                + " " + west.getAttributeValue("ibm-realmGroupContainer") + " "
                + west.getAttributeValue("ibm-realmUserSearchFilter"));
        // a name changed after Back is checked on OK too
        String back = run(realm, "set AddRealm.txtRealmName north", "set AddRealm.txtRealmDN o=sample", "next",
                "set EditRealm.txtAdminGrp cn=admins,ou=Groups,o=sample", "set EditRealm.txtUserCntr ou=People,o=sample",
                "set EditRealm.txtGrpCntr ou=Groups,o=sample", "back", "set AddRealm.txtRealmName src",
                "set AddRealm.txtRealmDN ou=People,o=sample", "ok", "cancel");
        // Going Back from the attributes page and renaming to src must still be caught on OK. That
        // OK is refused, so the run ends with cancel.
        assertTrue(back.contains("MESSAGE: A realm with this name already exists.") && back.contains("REJECTED"), back);
        // Since the OK was refused, nothing was written at the DN the renamed realm would have
        // had.
        assertFalse(server.getServer().entryExists("cn=src,ou=People,o=sample"));
    }

    @Test
    void classChangeRefillsRequiredAndDropsInvalidAttributes() throws Exception {
        // Creates template moved with uidObject and a Work tab of title, telephoneNumber, mail and
        // ou. It then edits the template, making person the structural class and removing
        // uidObject before saving.
        run(MANAGE, "click btnAdd", "set AddTemplateName.txtTemplateName moved", "set AddTemplateName.txtFullDn o=sample",
                "next", "pick AddTemplateObjectClasses.tblObj uidObject", "click AddTemplateObjectClasses.btnAdd", "next",
                "click TabPanel.btnAddTab", "set txtTabName Work", "pick lstAttrRepo title", "click btnAdd",
                "pick lstAttrRepo telephoneNumber", "click btnAdd", "pick lstAttrRepo mail", "click btnAdd",
                "pick lstAttrRepo ou", "click btnAdd", "ok", "ok",
                "pick tblTemplate cn=moved,o=sample", "click btnEdit", "next",
                "pick AddTemplateObjectClasses.cmbStructObjClass person",
                "pick AddTemplateObjectClasses.tblSelectedClasses uidObject", "click AddTemplateObjectClasses.btnRemove",
                "next", "ok");
        TemplateContainer t = template("cn=moved,o=sample");
        // With the auxiliary class removed, the selected class list is empty.
        assertEquals("person []", t.getSelStructClass() + " " + t.getSelObjClass());
        // Required is rebuilt from person's MUST attributes sn and cn, each marked with a star.
        assertEquals("*sn *cn", tab(t, "Required"));
        // Of the Work attributes, only telephoneNumber is allowed by person; title, mail and ou
        // are dropped.
        assertEquals("telephoneNumber", tab(t, "Work"));
        // Person's other optional attributes land on Not displayed.
        assertEquals("userPassword description seeAlso", tab(t, "Not displayed"));
    }

    @Test
    void namingAttributeCandidates() throws Exception {
        // Shows the naming choices for person, goes Back, switches to aaNoName and tries Next
        // again.
        String[] shows = run(MANAGE, "click btnAdd", "set AddTemplateName.txtTemplateName names",
                "set AddTemplateName.txtFullDn o=sample", "next",
                "pick AddTemplateObjectClasses.cmbStructObjClass person", "next", "show", "back",
                "pick AddTemplateObjectClasses.cmbStructObjClass aaNoName", "next", "show").split("> show");
        // required string attributes first, then optional ones; other syntaxes never
        assertTrue(shows[1].contains("cmbNamingAttrs (string) \"Naming attribute\" = sn\n    options: *sn | cn | description\n"),
                shows[1]);
        // The refusal for aaNoName is printed before the second show, so it falls in shows[1].
        assertTrue(shows[1].contains("MESSAGE: The selected object classes have no attribute that can name an entry."), shows[1]);
        // With no candidate, the wizard stays on page 2 of 3, the class page.
        assertTrue(shows[2].contains("page 2/3 AddTemplateObjectClasses"), shows[2]);
    }

    @Test
    void tabRenameMovesAndRemovesInOneCommit() throws Exception {
        // addTemplate builds template tabs with a Work tab of title, ou and l, added in that
        // order.
        addTemplate("tabs", "click TabPanel.btnAddTab", "set txtTabName Work", "pick lstAttrRepo title", "click btnAdd",
                "pick lstAttrRepo ou", "click btnAdd", "pick lstAttrRepo l", "click btnAdd", "ok");
        // The tab lists its attributes sorted by name, not in the order they were added.
        assertEquals("l ou title", tab(template("cn=tabs,o=sample"), "Work"));
        // Renames Work to Job and removes rows 0 and 2 (l and title). It adds the first two
        // repository rows, removes businessCategory again and moves ou up. The tab dialog's OK and
        // the wizard's OK then save it all together.
        String out = run(MANAGE, "pick tblTemplate cn=tabs,o=sample", "click btnEdit", "next", "next",
                "rows TabPanel.lstTabName 0", "click TabPanel.btnEdit", "set txtTabName Job",
                "rows lstAttrSel 0,2", "click btnRemove", "rows lstAttrRepo 0,1", "click btnAdd",
                "pick lstAttrSel businessCategory", "click btnRemove", "pick lstAttrSel ou", "click btnUp", "show",
                "ok", "ok");
        // The order shown after the move, ou above audio, is the order the template must store.
        assertTrue(out.contains("lstAttrSel (string) \"Attributes on this tab\" = ou\n    options: *ou | audio\n"), out);
        TemplateContainer t = template("cn=tabs,o=sample");
        // The renamed tab keeps its first place in the tab order.
        assertEquals("[Job, Required, Not displayed]", t.getVecIndex().toString());
        assertEquals("ou audio", tab(t, "Job"));
        // Spaces on both ends let contains match whole attribute names only.
        String notDisplayed = " " + tab(t, "Not displayed") + " ";
        // Attributes taken off a tab go back to Not displayed. audio, now on Job, is not listed
        // there as well.
        assertTrue(notDisplayed.contains(" title ") && notDisplayed.contains(" l ")
                && notDisplayed.contains(" businessCategory ") && !notDisplayed.contains(" audio "), notDisplayed);
        // The rename leaves no tab under the old name.
        assertFalse(t.getHashTabs().containsKey("Work"));
    }

    @Test
    void booleanDefaultKeepsTheChosenButton() throws Exception {
        // Builds template flags with aaFlags, opens tab row 1, edits ibm-pwdPolicy there and
        // chooses False.
        run(MANAGE, "click btnAdd", "set AddTemplateName.txtTemplateName flags", "set AddTemplateName.txtFullDn o=sample",
                "next", "pick AddTemplateObjectClasses.tblObj aaFlags", "click AddTemplateObjectClasses.btnAdd", "next",
                "rows TabPanel.lstTabName 1", "click TabPanel.btnEdit", "pick lstAttrSel ibm-pwdPolicy", "click btnEdit",
                "choose grpTemp.False", "ok", "ok", "ok");
        // The default is kept as the text false.
        assertEquals("false", attr(template("cn=flags,o=sample"), "Not displayed", "ibm-pwdPolicy").getBoolValue());
        // Reopens the same attribute, shows the dialog and changes only its display name.
        String out = run(MANAGE, "pick tblTemplate cn=flags,o=sample", "click btnEdit", "next", "next",
                "rows TabPanel.lstTabName 1", "click TabPanel.btnEdit", "pick lstAttrSel ibm-pwdPolicy", "click btnEdit",
                "show", "set txtAttrDisplayName Policy", "ok", "ok", "ok");
        // The dialog must reopen with the False button selected.
        assertTrue(out.contains("grpTemp.False (string) \"False\" [selected]"), out);
        AttributeInfo policy = attr(template("cn=flags,o=sample"), "Not displayed", "ibm-pwdPolicy");
        // Saving the dialog with only a new display name keeps the boolean default.
        assertEquals("Policy false", policy.getDisplayName() + " " + policy.getBoolValue());
    }

    @Test
    void removedClassAndTabOrderAreTheOnesShown() throws Exception {
        // Adds simpleSecurityObject and labeledURIObject, then removes the first again. It then
        // fills a Contact tab with three attributes and moves mail up once.
        run(MANAGE, "click btnAdd", "set AddTemplateName.txtTemplateName order", "set AddTemplateName.txtFullDn o=sample",
                "next", "pick AddTemplateObjectClasses.tblObj simpleSecurityObject", "click AddTemplateObjectClasses.btnAdd",
                "pick AddTemplateObjectClasses.tblObj labeledURIObject", "click AddTemplateObjectClasses.btnAdd",
                "pick AddTemplateObjectClasses.tblSelectedClasses simpleSecurityObject",
                "click AddTemplateObjectClasses.btnRemove", "next", "click TabPanel.btnAddTab", "set txtTabName Contact",
                "pick lstAttrRepo mail", "click btnAdd", "pick lstAttrRepo telephoneNumber", "click btnAdd",
                "pick lstAttrRepo labeledURI", "click btnAdd", "pick lstAttrSel mail", "click btnUp", "ok", "ok");
        TemplateContainer t = template("cn=order,o=sample");
        // Only the class picked in the selected table is removed; the other one stays.
        assertEquals("[labeledURIObject]", t.getSelObjClass().toString());
        assertEquals("labeledURI mail telephoneNumber", tab(t, "Contact")); // the dialog: labeledURI | mail | telephoneNumber
    }
}
