/*
 * Drives the object class panels by passing scripted commands to the inherited run method, then
 * checks the printed output and the objectClasses values that stored reads back from cn=schema by
 * OID. The @BeforeAll step writes four classes under 1.3.6.1.4.1.99999.5 and an entry that uses
 * abInUse. The tests then edit aaEditMe, copy abCopyMe, delete abDeleteMe and are refused when
 * deleting abInUse. Output is cut at each "> show", so shows[n] holds the text printed from the
 * n-th show up to the next one.
 */
package com.ibm.ldap.admin.schemaobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The object class jobs, started from the list panel: list, add (also from the console), edit,
 * copy and delete; the values written are read back from the stand-in's cn=schema.
 */
class ObjectClassJobsTest extends JobTest {

    /**
     * run takes the name of the panel class to open, so the list panel is named this way;
     * addFromTheConsole passes AddObjectPanel the same way.
     */
    private static final String LIST = ObjectSchemaPanel.class.getName();

    /**
     * Adds all four classes in one modify. Their OIDs must not clash with the ones the tests add
     * (5.10 to 5.12, and 5.20 upward), because stored looks values up by OID.
     */
    @BeforeAll
    static void classes() throws Exception {
        server.getServer().modify("cn=schema", new Modification(ModificationType.ADD, "objectClasses",
                "( 1.3.6.1.4.1.99999.5.1 NAME 'aaEditMe' SUP top STRUCTURAL MUST cn MAY description )",
                "( 1.3.6.1.4.1.99999.5.2 NAME 'abCopyMe' SUP person AUXILIARY MUST title MAY ( mail $ uid ) )",
                "( 1.3.6.1.4.1.99999.5.3 NAME 'abDeleteMe' SUP top AUXILIARY MAY mail )",
                "( 1.3.6.1.4.1.99999.5.4 NAME 'abInUse' SUP top AUXILIARY MAY mail )"));
        // The entry holding abInUse is what makes deleting that class fail. It is a person, so cn
        // and sn must be given.
        server.getServer().add("dn: cn=In Use,o=sample", "objectClass: person", "objectClass: abInUse",
                "cn: In Use", "sn: Use");
    }

    @Test
    void listPagesAndSorts() throws Exception {
        // Shows page 1, moves on and shows page 2, sorts by Type in descending order and shows the
        // result, then moves two pages on and shows again.
        String out = run(LIST, "show", "click Next", "show", "pick sortOnCombo Type", "pick orderCombo Descending",
                "click sortButton", "show", "click Next", "click Next", "show", "ok");
        String[] shows = out.split("> show");
        // A row prints name, kind, superiors, required and optional attributes; each list is in
        // braces and joined by |.
        assertTrue(shows[1].contains("account | Structural |  {top} |  {uid} |  {description|host|l|o|ou|seeAlso}"), shows[1]);
        assertTrue(shows[1].contains("options: *Page 1 of 3    aaEditMe | Page 2 of 3"), shows[1]);
        // required and optional lists include what the superiors bring
        assertTrue(shows[2].contains("inetOrgPerson | Structural |  {organizationalPerson|person|top} |  {cn|sn} |  {audio|"), shows[2]);
        // Descending order on the type text puts Structural ahead of Auxiliary and Abstract, and
        // aaEditMe leads the structural rows.
        assertTrue(shows[3].contains("0: aaEditMe | Structural"), shows[3]);
        // after the sort each row keeps its own lists
        assertTrue(shows[4].contains("javaSerializedObject | Auxiliary |  {javaObject|top} |  {javaClassName|javaSerializedData} |"), shows[4]);
        // top has no superior, so its superior column stays empty.
        assertTrue(shows[4].contains("top | Abstract |  |  {objectClass} |"), shows[4]);
        assertTrue(out.contains("CLOSED ObjectClassesPanel (OK)"), out);
    }

    @Test
    void addFromTheSelectedRow() throws Exception {
        // Picking applicationProcess before Add makes it the first superior. The script adds
        // uidObject and top, then removes row 1 of the superior list, which is top, since the
        // stored SUP keeps the other two. It puts employeeNumber under required and title and mail
        // under optional, then moves title to required. The first ok has no OID and is refused;
        // the second succeeds.
        String out = run(LIST, "pick tbl_objectDetail applicationProcess", "click bn_add", "show",
                "set General.tb_Name acWorker", "set General.tb_Desc A worker",
                "pick Attributes.cb_AvailableAttrs employeeNumber", "click Attributes.bn_ReqdAdd",
                "pick General.cb_SUP uidObject", "click General.btnAdd",
                "pick General.cb_SUP top", "click General.btnAdd", "rows General.lst_SEL 1", "click General.btnRemove",
                "pick Attributes.cb_AvailableAttrs title", "click Attributes.bn_OptionalAdd",
                "pick Attributes.cb_AvailableAttrs mail", "click Attributes.bn_OptionalAdd",
                "pick Attributes.lb_OptionalSel title", "click Attributes.bn_OptionalMove", "show",
                "ok", "set General.tb_OID 1.3.6.1.4.1.99999.5.10", "ok", "show", "ok");
        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("General.lst_SEL (string) \"Selected\" = applicationProcess"), shows[1]);
        // With applicationProcess as the only superior, cn is the one inherited required
        // attribute.
        assertTrue(shows[1].contains("Attributes.lb_ReqdInherit (string) \"Required\"\n    options: cn\n"), shows[1]);
        // Adding uidObject brings in its required uid.
        assertTrue(shows[2].contains("Attributes.lb_ReqdInherit (string) \"Required\"\n    options: cn | uid\n"), shows[2]);
        // Neither employeeNumber, now chosen, nor uid, now inherited, may appear between two
        // separators of the available attributes line.
        assertFalse(shows[2].matches("(?s).*cb_AvailableAttrs[^\n]*\n    options:[^\n]*\\| (employeeNumber|uid) \\|.*"), shows[2]);
        // the empty OID is refused by the server and the panel stays open
        assertTrue(shows[2].contains("MESSAGE: Cannot modify cn=schema"), shows[2]);
        assertTrue(shows[2].contains("REJECTED"), shows[2]);
        // The value is compared exactly as written, double spaces between clauses included. After
        // the move, title sits under MUST.
        assertEquals("( 1.3.6.1.4.1.99999.5.10 NAME 'acWorker'  DESC 'A worker'  SUP ( applicationProcess $ uidObject )  "
                + "STRUCTURAL  MUST ( employeeNumber $ title )  MAY ( mail )  )", stored("objectClasses", "1.3.6.1.4.1.99999.5.10"));
        // The superior column lists each superior followed by its own ancestors, here top twice.
        // The attribute columns merge what every superior brings.
        assertTrue(shows[3].contains("acWorker | Structural |  {applicationProcess|top|Inheritance level  2|uidObject|top} |"
                + "  {cn|employeeNumber|title|uid} |  {description|l|mail|ou|seeAlso}"), shows[3]);
        // Adding an entry with the new class shows the server accepts the stored definition. The
        // entry gives its own MUST attributes employeeNumber and title, and the inherited cn and
        // uid.
        server.getServer().add("dn: uid=ww,o=sample", "objectClass: applicationProcess", "objectClass: uidObject",
                "objectClass: acWorker", "uid: ww", "cn: W W", "employeeNumber: 7", "title: boss");
    }

    @Test
    void addFromTheConsole() throws Exception {
        // Opens the add panel on its own. The first ok carries an OID but no name; then the name,
        // the AUXILIARY kind and cn as optional are set before the second ok.
        String out = run(AddObjectPanel.class.getName(), "set General.tb_OID 1.3.6.1.4.1.99999.5.11", "ok",
                "set General.tb_Name acAux", "choose General.AUXILIARY",
                "pick Attributes.cb_AvailableAttrs cn", "click Attributes.bn_OptionalAdd", "ok");
        // the empty name is refused by the server; with no superior the value has no SUP
        assertTrue(out.contains("MESSAGE: Cannot modify cn=schema"), out);
        assertTrue(out.contains("CLOSED Main (OK)"), out);
        assertTrue(out.contains("STATUS: SUCCESS"), out);
        // No superior and no description were given, so NAME is followed directly by the kind.
        assertEquals("( 1.3.6.1.4.1.99999.5.11 NAME 'acAux'   AUXILIARY  MAY ( cn )  )",
                stored("objectClasses", "1.3.6.1.4.1.99999.5.11"));
    }

    @Test
    void editChangesTheDefinition() throws Exception {
        // Edits aaEditMe's description and optional list and saves. It then opens alias and tries
        // to add a superior before cancelling.
        String out = run(LIST, "pick tbl_objectDetail aaEditMe", "click bn_edit", "show",
                "set General.tb_Desc Edited", "pick Attributes.cb_AvailableAttrs mail",
                "click Attributes.bn_OptionalAdd", "ok", "pick tbl_objectDetail alias", "click bn_edit",
                "show", "click General.btnAdd", "cancel", "ok");
        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("PANEL Main \"Edit object class aaEditMe\""), shows[1]);
        assertTrue(shows[1].contains("General.tb_OID (string) \"OID\" = 1.3.6.1.4.1.99999.5.1 [read-only]"), shows[1]);
        // Only DESC and MAY changed; SUP top, STRUCTURAL and MUST cn carry over from the old
        // value.
        assertEquals("( 1.3.6.1.4.1.99999.5.1 NAME 'aaEditMe'  DESC 'Edited'  SUP ( top )  STRUCTURAL  MUST ( cn )  "
                + "MAY ( description $ mail )  )", stored("objectClasses", "1.3.6.1.4.1.99999.5.1"));
        // a restricted class is locked
        assertTrue(shows[2].contains("General.Group2 (group) \"Superior object classes\" [disabled]"), shows[2]);
        // Clicking a disabled control is reported in the output, and the script goes on to cancel.
        assertTrue(shows[2].contains("ERROR: General.btnAdd is disabled"), shows[2]);
    }

    @Test
    void copyMakesANewClass() throws Exception {
        String out = run(LIST, "pick tbl_objectDetail abCopyMe", "click bn_copy", "show",
                "set General.tb_Name abCopied", "set General.tb_OID 1.3.6.1.4.1.99999.5.12", "ok", "ok");
        String[] shows = out.split("> show");
        // Both lines end right after the label, so the copy starts with no name and no OID.
        assertTrue(shows[1].contains("General.tb_Name (string) \"Object class name\"\n"), shows[1]);
        assertTrue(shows[1].contains("General.tb_OID (string) \"OID\"\n"), shows[1]);
        // Everything except name and OID carries over from abCopyMe.
        assertEquals("( 1.3.6.1.4.1.99999.5.12 NAME 'abCopied'  SUP ( person )  AUXILIARY  MUST ( title )  "
                + "MAY ( mail $ uid )  )", stored("objectClasses", "1.3.6.1.4.1.99999.5.12"));
    }

    @Test
    void deleteRemovesAnUnusedClassOnly() throws Exception {
        // answer 0 takes the first button of each confirmation dialog, which confirms the delete.
        String out = run(LIST, "pick tbl_objectDetail abDeleteMe", "click bn_del", "answer 0",
                "pick tbl_objectDetail abInUse", "click bn_del", "answer 0", "ok");
        assertTrue(out.contains("MESSAGE: Are you sure you want to delete abDeleteMe?"), out);
        // stored gives null once no value with that OID is left.
        assertNull(stored("objectClasses", "1.3.6.1.4.1.99999.5.3"));
        assertTrue(out.contains("Object class abInUse is still used by entries"), out);
        assertTrue(stored("objectClasses", "1.3.6.1.4.1.99999.5.4") != null);
    }

    @Test
    void deletingTheOnlyClassOnTheLastPageShowsTheNewLastPage() throws Exception {
        // Counts the classes at run time, so the test holds whatever classes other tests have
        // added or removed before it.
        int count = server.getServer().getEntry("cn=schema", "objectClasses").getAttributeValues("objectClasses").length;
        // Adds classes until the last page holds exactly one. With 20 rows a page, 47 classes get
        // 14 more, making 61, and page 4 then holds a single class.
        for (int i = 0; count % 20 != 1; i++, count++)
            server.getServer().modify("cn=schema", new Modification(ModificationType.ADD, "objectClasses",
                    "( 1.3.6.1.4.1.99999.5.2" + i + " NAME 'zzLast" + i + "' SUP top AUXILIARY MAY mail )"));
        // For 61 classes this is 3: four pages shrink to three once the lone class on page 4 is
        // deleted.
        int pages = count / 20; // after the delete
        // That many clicks on Next go from page 1 to page pages + 1, the last page before the
        // delete.
        List<String> c = new ArrayList<>(Collections.nCopies(pages, "click Next"));
        // Row 0 is the only row on that page.
        c.addAll(List.of("rows tbl_objectDetail 0", "click bn_del", "answer 0", "show", "ok"));
        String out = run(LIST, c.toArray(new String[0]));
        // The page combo must move to the new last page rather than stay on the emptied one.
        assertTrue(out.split("> show")[1].contains("PageCombo (string) = Page " + pages + " of " + pages), out);
        assertFalse(out.contains("ERROR"), out);
    }
}
