/*
 * Runs the matching rule and syntax list panels by script and checks the first row of each shown
 * page. It also checks the start-up failure with a wrong password. Output is split at "> show", so
 * each element after the first holds one page display. The last test changes the ldap.password
 * system property and sets it back to secret in finally, so later runs in the same JVM bind as
 * before.
 */
package com.ibm.ldap.admin.schemaAttribute;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The list jobs of matching rules and syntaxes, and a task started with a wrong password.
 */
class RuleAndSyntaxListTest extends JobTest {

    @Test
    void matchingRulesArePagedAndSorted() throws Exception {
        String out = run(MRulePanel.class.getName(), "show", "click Next", "show",
                "pick sortOnCombo OID", "pick orderCombo Descending", "click sortButton", "show", "ok");
        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("0: algorithmIdentifierMatch | 2.5.13.40 | X.509 Algorithm Identifier"), shows[1]);
        // Each page combo option reads "Page n of m" followed by the first name on that page, and
        // the starred option is the current page.
        assertTrue(shows[1].contains("options: *Page 1 of 3    algorithmIdentifierMatch"), shows[1]);
        assertTrue(shows[2].contains("0: certificatePairExactMatch | 2.5.13.36"), shows[2]);
        // String order of the OIDs, descending.
        assertTrue(shows[3].contains("0: numericStringOrderingMatch | 2.5.13.9"), shows[3]);
        assertTrue(out.contains("CLOSED Main (OK)"), out);
    }

    @Test
    void syntaxesArePagedAndSorted() throws Exception {
        // Jumps straight to page 3 with the combo and Go, then steps back with Prev.
        String out = run(SyntaxPanel.class.getName(), "pick PageCombo Page 3 of 4    Numeric String",
                "click Go", "show", "click Prev", "show", "pick sortOnCombo OID", "click sortButton", "show", "ok");
        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("0: Numeric String | 1.3.6.1.4.1.1466.115.121.1.36"), shows[1]);
        assertTrue(shows[2].contains("0: DSE Type | 1.3.6.1.4.1.1466.115.121.1.20"), shows[2]);
        // Sorted ascending by OID as strings, 1.2.840... comes before 1.3.6..., so PKCS9 String
        // heads the list, and the page 2 option now names ...121.1.19 as its first entry.
        assertTrue(shows[3].contains("0: PKCS9 String | 1.2.840.113549.1.9.26.1"), shows[3]);
        assertTrue(shows[3].contains("Page 2 of 4    1.3.6.1.4.1.1466.115.121.1.19"), shows[3]);
    }

    @Test
    void wrongPasswordShowsTheErrorPanel() throws Exception {
        System.setProperty("ldap.password", "wrong");
        try {
            String out = run(SyntaxPanel.class.getName(), "show");
            // The bind failure ends in a message, and the main panel is never opened.
            assertTrue(out.contains("MESSAGE: The task cannot be started."), out);
            assertFalse(out.contains("OPEN Main"), out);
        } finally {
            System.setProperty("ldap.password", "secret");
        }
    }
}
