/*
 * Runs the tree and search programs on scripted command lines through JobTest's run, which returns
 * the console output. Each test splits that output on "> show": element 0 is what came before the
 * first show, and element i is what the i-th show and the commands after it printed. The class
 * setup adds 55 device entries under ou=Browse, so browsing them needs more than one page and more
 * than one server read.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * Browsing the tree (paging through a server page and the next, sorting) and searching from each
 * tab of the search dialog into its results dialog.
 */
class BrowseSearchTest extends JobTest {

    /**
     * Class names of the two programs the scripts start.
     */
    private static final String TREE = DITMain.class.getName(), SEARCH = Search.class.getName();

    @BeforeAll
    static void entries() throws Exception {
        com.unboundid.ldap.sdk.LDAPConnection c = server.getServer().getConnection();
        c.add("dn: ou=Browse,o=sample", "objectClass: organizationalUnit", "ou: Browse");
        // Adds cn=e10 through cn=e64; with two-digit names, string order matches numeric order,
        // which the row and page assertions rely on.
        for (int i = 10; i < 65; i++)
            c.add("dn: cn=e" + i + ",ou=Browse,o=sample", "objectClass: device", "cn: e" + i);
    }

    @Test
    void browsePagesAndSorts() throws Exception {
        // Clicks Expand with no row selected first, pages through ou=Browse, reads more with
        // More..., sorts in descending order, and collapses back to o=sample.
        String out = run(TREE, "click Expand", "show", "pick Table1 o=sample", "click Expand", "pick Table1 ou=Browse",
                "click Expand", "show", "click Next", "show", "pick PageCombo More...", "click Go", "show",
                "pick Table1 cn=e50", "click Expand", "pick Order Descending", "click Sort", "show",
                "pick Location o=sample", "click Collapse", "show");
        String[] shows = out.split("> show");
        assertTrue(shows[0].contains("MESSAGE: Select an entry."), shows[0]);
        assertTrue(shows[1].contains("[more]  | o=sample | organization"), shows[1]);
        // Rows come 20 to a page: page 1 ends at index 19 with cn=e29, and page 2 starts with
        // cn=e30.
        assertTrue(shows[2].contains("19:  | cn=e29 |") && shows[2].contains("*Page 1 of 2 | Page 2 of 2 | More..."), shows[2]);
        assertTrue(shows[3].contains("0:  | cn=e30 |") && shows[3].contains("4:  | cn=e34 |"), shows[3]);
        // More... reads the next server page of 25
        assertTrue(shows[4].contains("0:  | cn=e50 | device") && shows[4].contains("*Page 3 of 3 | More..."), shows[4]);
        assertTrue(shows[4].contains("MESSAGE: The selected entry has no children."), shows[4]);
        // The descending sort puts cn=e64, the highest name, first.
        assertTrue(shows[5].contains("0:  | cn=e64 |"), shows[5]);
        assertTrue(shows[6].contains("[more]  | ou=Browse | organizationalUnit"), shows[6]);
    }

    @Test
    void searchFromEachTab() throws Exception {
        // The Simple tab combines an object class and a language-tagged attribute. ok on the
        // Advanced tab with no conditions added gives "Enter a search condition". Advanced
        // conditions are added one at a time with Add, and the Manual tab takes a raw filter.
        String out = run(SEARCH, "pick Search.ObjClass inetOrgPerson", "pick Search.Attr cn",
                "set Search.strLangTagSimple lang-fr", "set Search.AttrValue Jean*", "ok", "show", "cancel",
                "choose Search.Advanced", "ok",
                "set Search.AdvAttrValue inetOrgPerson", "click Search.Add", "pick Search.AdvAttr uid",
                "pick Search.OP not equal to", "set Search.AdvAttrValue user0*", "click Search.Add", "ok", "show", "cancel",
                "choose Search.Manual", "set Search.ManCond (sn=User060)", "ok", "show", "cancel",
                "set Search.ManCond (sn=nobody)", "ok");
        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("Filter (string) \"Filter\" = (&(objectclass=inetOrgPerson)(cn;lang-fr=Jean*))"), shows[1]);
        assertTrue(shows[1].contains("0:  | cn=jdoe,ou=People,o=sample | inetOrgPerson"), shows[1]);
        assertTrue(shows[1].contains("MESSAGE: Enter a search condition."), shows[1]);
        assertTrue(shows[2].contains("= (&(objectClass=inetOrgPerson)(!(uid=user0*)))"), shows[2]);
        // Removes the negated term and checks that nothing matching uid=user0 is left, so no
        // positive term came in next to it.
        assertFalse(shows[2].replace("(!(uid=user0*))", "").contains("uid=user0"), shows[2]);
        assertTrue(shows[3].contains("0:  | uid=user060,ou=People,o=sample"), shows[3]);
        // a filter matching nothing opens no results dialog
        assertFalse(shows[3].contains("OPEN Results"), shows[3]);
    }

    @Test
    void entryActionFromTheResults() throws Exception {
        // Searches below ou=Groups for groups with the DN-group constraint, then edits a group
        // straight from the results dialog.
        String out = run(TREE, "pick Table1 o=sample", "click Expand", "pick Table1 ou=Groups", "click Search",
                "choose Search.Manual", "set Search.ManCond (objectClass=groupOfNames)", "choose Constraints.DnGroup",
                "ok", "pick Table1 cn=webteam,ou=Groups,o=sample", "click EditAttr",
                "set OptionalAttrs.description Web pages", "ok", "show");
        assertFalse(out.contains("ERROR:"), out);
        assertEquals("Web pages", server.getServer().getEntry("cn=webteam,ou=Groups,o=sample").getAttributeValue("description"));
        // the results dialog stays open, listing the edited entry's parent as the code does after an edit
        assertTrue(out.split("> show")[1].contains("3:  | cn=webteam,ou=Groups,o=sample | groupOfNames"), out);
    }
}
