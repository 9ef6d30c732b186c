/*
 * Drives the attribute type list panel through scripted commands and checks the attributetypes and
 * ibmattributetypes values the server holds afterwards. Each test calls run with the panel class
 * and a command list. It then reads the output text and the stored schema values through stored.
 * All tests share one server, so types added by one test stay in the list for the others; each
 * test uses its own name and OID. seed writes a type straight to cn=schema without the panel.
 */
package com.ibm.ldap.admin.schemaAttribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import standin.JobTest;

/**
 * The attribute type jobs, started from the list panel and its buttons, and the rules they rest
 * on: the attributetypes and ibmattributetypes values written, and the length and name checks.
 */
class AttributeJobsTest extends JobTest {

    static final String LIST = AttributeSchemaPanel.class.getName();
    /**
     * OID of the Directory String syntax, as the expected values show it after SYNTAX.
     */
    static final String DS = "1.3.6.1.4.1.1466.115.121.1.15";

    /** Adds an attribute type through the server's listener, which gives it a default ibm value. */
    static void seed(String value) throws Exception {
        // A new connection for each call, closed by try-with-resources, so seeding leaves no
        // connection open between tests.
        try (LDAPConnection c = new LDAPConnection("localhost", server.getPort(), "cn=root", "secret")) {
            c.modify("cn=schema", new Modification(ModificationType.ADD, "attributeTypes", value));
        }
    }

    @Test
    void listIsPagedAndSorted() throws Exception {
        // Shows page 1, moves to page 2, then sorts by syntax in descending order and shows the
        // result.
        String out = run(LIST, "show", "click Next", "show", "pick sortOnCombo Syntax",
                "pick orderCombo Descending", "click sortButton", "show", "ok");
        String[] shows = out.split("> show");
        // Rows are not checked by index: the other tests of this class add types to the list.
        assertTrue(shows[1].contains(": aliasedObjectName | DN | False |  {alias}"), shows[1]);
        // Page 2 holds cn: Directory String, multi-valued (True), followed in braces by the object
        // classes that use it.
        assertTrue(shows[2].contains(": cn | Directory String | True |  {applicationProcess|"), shows[2]);
        assertTrue(shows[2].contains("= Page 2 of "), shows[2]);
        // After sorting, each row still lists the object classes of its own attribute.
        assertTrue(shows[3].contains("0: entryUUID | UUID | False | \n"), shows[3]);
        assertTrue(shows[3].contains(": telexNumber | Telex Number | True |  {domain|organization|"), shows[3]);
        assertTrue(shows[3].contains("    OID | Page 3 of "), shows[3]);
    }

    @Test
    void addFromTheListWithTheSelectedRowAsSuperior() throws Exception {
        // The cn row picked before Add becomes the superior of the new type.
        String out = run(LIST, "click Next", "pick tbl_data cn", "click addButton", "show",
                "set General.attribute aaJobAdd", "set General.oid 1.3.6.1.4.1.99999.6.1",
                "set General.desc Added by a job", "pick General.syntax Directory String",
                "set General.length 128", "pick General.equality caseIgnoreMatch",
                "pick General.substring caseIgnoreSubstringsMatch", "check General.mValue false",
                "set IBMExtensions.tableName JOBTAB", "set IBMExtensions.colName JOBCOL",
                "check IBMExtensions.checkEquality true", "ok", "click Prev", "show", "ok");
        assertTrue(out.contains("General.superior (string) \"Superior attribute\" = cn"), out);
        assertEquals("( 1.3.6.1.4.1.99999.6.1 NAME ('aaJobAdd') DESC 'Added by a job' SUP 2.5.4.3"
                + " EQUALITY 2.5.13.2  SUBSTR 2.5.13.4  SYNTAX " + DS + "{128}  SINGLE-VALUE )",
                stored("attributeTypes", "1.3.6.1.4.1.99999.6.1"));
        // The ibm value carries the table and column names, access class normal, and EQUALITY
        // because the equality index box was checked.
        assertEquals("( 1.3.6.1.4.1.99999.6.1 DBNAME ( 'JOBTAB' 'JOBCOL' ) ACCESS-CLASS normal EQUALITY )",
                stored("ibmAttributeTypes", "1.3.6.1.4.1.99999.6.1"));
        // Back on page 1 the new type sorts first because of its aa prefix.
        assertTrue(out.contains("0: aaJobAdd | Directory String | False | "), out);
    }

    @Test
    void addWithNoRowSelected() throws Exception {
        // A minimal add with only name, OID and syntax, and no table row picked.
        String out = run(LIST, "click addButton", "set General.attribute aaJobAddFree",
                "set General.oid 1.3.6.1.4.1.99999.6.8", "pick General.syntax Directory String", "ok", "ok");
        assertTrue(out.contains("CLOSED Main (OK)"), out);
        // With no length, description, superior or rules set, the value has only NAME and SYNTAX,
        // and without SINGLE-VALUE the type is multi-valued.
        assertEquals("( 1.3.6.1.4.1.99999.6.8 NAME ('aaJobAddFree') SYNTAX " + DS + " )",
                stored("attributeTypes", "1.3.6.1.4.1.99999.6.8"));
    }

    @Test
    void editChangesDescriptionAndMatchingRule() throws Exception {
        seed("( 1.3.6.1.4.1.99999.6.2 NAME 'aaJobEdit' DESC 'before' EQUALITY 2.5.13.2 SYNTAX " + DS + "{64} )");
        // The seeded description and equality rule are expected to fill the dialog before the
        // edit.
        String out = run(LIST, "pick tbl_data aaJobEdit", "click editButton", "show",
                "set General.desc after", "pick General.ordering caseIgnoreOrderingMatch", "ok", "ok");
        assertTrue(out.contains("PANEL Main \"Edit attribute type: aaJobEdit\""), out);
        assertTrue(out.contains("General.desc (string) \"Description\" = before"), out);
        assertTrue(out.contains("General.equality (string) \"Equality\" = caseIgnoreMatch"), out);
        // The unchanged equality rule and length are kept, and the picked rule adds ORDERING
        // 2.5.13.3.
        assertEquals("( 1.3.6.1.4.1.99999.6.2 NAME ('aaJobEdit') DESC 'after' EQUALITY 2.5.13.2 "
                + " ORDERING 2.5.13.3  SYNTAX " + DS + "{64}  )", stored("attributeTypes", "1.3.6.1.4.1.99999.6.2"));
        // After the edit the ibm value holds the upper-cased name as both table and column, LENGTH
        // 64 from the syntax braces, and EQUALITY.
        assertEquals("( 1.3.6.1.4.1.99999.6.2 DBNAME ( 'AAJOBEDIT' 'AAJOBEDIT' ) ACCESS-CLASS normal LENGTH 64 EQUALITY )",
                stored("ibmAttributeTypes", "1.3.6.1.4.1.99999.6.2"));
    }

    @Test
    void copyOpensWithNameAndOidBlank() throws Exception {
        seed("( 1.3.6.1.4.1.99999.6.3 NAME 'aaJobCopy' DESC 'copied' SYNTAX " + DS + "{32} SINGLE-VALUE )");
        String out = run(LIST, "pick tbl_data aaJobCopy", "click copyButton", "show",
                "set General.attribute aaJobCopy2", "set General.oid 1.3.6.1.4.1.99999.6.4", "ok", "ok");
        // The line ends right after the label, so the copy dialog shows the name and OID fields
        // with no value.
        assertTrue(out.contains("General.attribute (string) \"Attribute name\"\n"), out);
        assertTrue(out.contains("General.oid (string) \"OID\"\n"), out);
        // Description, length and SINGLE-VALUE come from the source type; only the name and OID
        // are new.
        assertEquals("( 1.3.6.1.4.1.99999.6.4 NAME ('aaJobCopy2') DESC 'copied' SYNTAX " + DS + "{32}  SINGLE-VALUE )",
                stored("attributeTypes", "1.3.6.1.4.1.99999.6.4"));
        // The source type is left in place.
        assertTrue(stored("attributeTypes", "1.3.6.1.4.1.99999.6.3").contains("'aaJobCopy'"));
    }

    @Test
    void deleteRemovesOwnTypeAndShowsTheRefusalOfOneInUse() throws Exception {
        seed("( 1.3.6.1.4.1.99999.6.5 NAME 'aaJobDelete' SYNTAX " + DS + " )");
        // answer 0 confirms each delete dialog; the second delete targets a standard type that an
        // object class still uses.
        String out = run(LIST, "pick tbl_data aaJobDelete", "click deleteButton", "answer 0", "show",
                "pick tbl_data aliasedObjectName", "click deleteButton", "answer 0", "ok");
        assertTrue(out.contains("MESSAGE: Are you sure you want to delete aaJobDelete?"), out);
        assertNull(stored("attributeTypes", "1.3.6.1.4.1.99999.6.5"));
        assertNull(stored("ibmAttributeTypes", "1.3.6.1.4.1.99999.6.5"));
        // The show output, cut at the next pick, no longer lists aaJobDelete.
        assertTrue(out.split("> show")[1].split("> pick")[0].indexOf("aaJobDelete") < 0, out);
        // The server's refusal (result code 53) is shown as a message, and the type stays, as the
        // check by its OID below confirms.
        assertTrue(out.contains("MESSAGE: Cannot modify cn=schema: [LDAP: error code 53 - Attribute type"
                + " aliasedObjectName is still used by object class alias"), out);
        assertTrue(stored("attributeTypes", "2.5.4.1") != null);
    }

    @Test
    void lengthOutOfRangeAndEmptyNameKeepTheDialogOpen() throws Exception {
        // Length 40000, then length 0, then an empty name are each tried with OK, and the dialog
        // is finally left with Cancel.
        String out = run(LIST, "rows tbl_data 0", "click addButton", "set General.attribute aaBadLength",
                "set General.oid 1.3.6.1.4.1.99999.6.6", "pick General.syntax Directory String",
                "set General.length 40000", "ok", "answer 0", "set General.length 0", "ok", "answer 0",
                "set General.length 64", "set General.attribute", "ok", "show", "cancel", "ok");
        // Splitting and subtracting one counts occurrences: two range messages, one for 40000 and
        // one for 0.
        assertEquals(2, out.split("MESSAGE: The length must be between 1 and 32700").length - 1, out);
        // The empty name reaches the server, whose error 84 is shown; three OKs are rejected in
        // all, and after Cancel nothing is stored under the OID.
        assertTrue(out.contains("MESSAGE: Cannot modify cn=schema: [LDAP: error code 84"), out);
        assertEquals(3, out.split("REJECTED").length - 1, out);
        assertTrue(out.contains("CLOSED Main (Cancel)"), out);
        assertNull(stored("attributeTypes", "1.3.6.1.4.1.99999.6.6"));
    }

    @Test
    void severalNamesInheritedSyntaxAndExtensions() throws Exception {
        // Two names separated by a space become two quoted NAME values.
        run(LIST, "rows tbl_data 0", "click addButton", "set General.attribute aaRuleOne aaRuleTwo",
                "set General.oid 1.3.6.1.4.1.99999.6.7", "pick General.superior cn",
                "pick General.syntax Directory String", "pick IBMExtensions.security Sensitive",
                "set IBMExtensions.tableName RT", "set IBMExtensions.colName RC",
                "check IBMExtensions.checkOrdering true", "check IBMExtensions.checkReverse true", "ok", "ok");
        // Same syntax and length as the superior: SYNTAX is left to inheritance; multi-valued.
        assertEquals("( 1.3.6.1.4.1.99999.6.7 NAME ('aaRuleOne' 'aaRuleTwo') SUP 2.5.4.3 )",
                stored("attributeTypes", "1.3.6.1.4.1.99999.6.7"));
        // Sensitive security becomes ACCESS-CLASS sensitive, and the ordering and reverse index
        // boxes add ORDERING and REVERSE; no LENGTH appears because none was set.
        assertEquals("( 1.3.6.1.4.1.99999.6.7 DBNAME ( 'RT' 'RC' ) ACCESS-CLASS sensitive ORDERING REVERSE )",
                stored("ibmAttributeTypes", "1.3.6.1.4.1.99999.6.7"));
    }
}
