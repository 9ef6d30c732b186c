/*
 * Checks two rule sets without a server. NewModifyObjectAction turns field edits into replace, add
 * and delete lists, and NewObjectAction builds the object class chain with per-attribute must/may
 * counts. The first test seeds origAttrs and calls processAttrs before any updateAttr, then reads
 * the three lists back as Attributes. The second registers five class definitions in a
 * SchemaDnNode and feeds in the structural chain and then an auxiliary chain. It checks the
 * display order, the current must/may sets and the counts, both before and after clearObjDefLists.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.naming.directory.Attributes;

import org.junit.jupiter.api.Test;

/**
 * The rules the entry editor and the add wizards rest on: the modifications built from changed,
 * added and emptied fields, and the object class chain with its must/may counting.
 */
class EntryRulesTest {

    /**
     * Builds a multi-valued Directory String attribute holding the given values in order; with no
     * values it stands for a field that is empty in the stored entry, as description is below.
     */
    private static AttrDisplayInfo info(String name, String... values) {
        AttrDisplayInfo a = new AttrDisplayInfo(name);
        a.setSyntax("Directory String");
        a.setMultiValued(true);
        for (String v : values)
            a.addValue(v);
        return a;
    }

    private static Vector<String> values(String... v) {
        return new Vector<>(List.of(v));
    }

    @Test
    void changedAddedAndEmptiedFieldsBecomeReplaceAndAddItems() {
        NewModifyObjectAction a = new NewModifyObjectAction();
        a.schemaNode = new SchemaDnNode("cn=schema");
        // The test sets the schema node and the three result vectors itself; updateAttr appends to
        // modAttrs, newAttrs and delAttrs, so each must be non-null before the edits.
        a.modAttrs = new Vector();
        a.newAttrs = new Vector();
        a.delAttrs = new Vector();
        for (AttrDisplayInfo i : List.of(info("title", "Clerk"), info("mail", "a@sample.example"), info("description")))
            a.origAttrs.put(i.getName(), i);
        // attrDispTable shares the origAttrs map, so the display table and the original values
        // start identical before processAttrs runs.
        a.attrDispTable = a.origAttrs;
        a.processAttrs();

        // One edit per case: title changes from Clerk (a replace), description gains a value where
        // it had none (an add), and mail loses its only value (a valueless replace plus a delete
        // entry).
        a.updateAttr("title", values("Head clerk"));
        a.updateAttr("description", values("new"));
        a.updateAttr("mail", values());

        Attributes replace = a.convertAttrDisplayInfoToAttributes(a.modAttrs);
        // Only title and mail land in modAttrs; description goes to newAttrs, so the replace set
        // has size 2.
        assertEquals(2, replace.size());
        // Attribute.toString prints "name: value", so stripping the "title: " prefix leaves the
        // single value.
        assertEquals("Head clerk", replace.get("title").toString().substring("title: ".length()));
        assertEquals(0, replace.get("mail").size()); // a REPLACE without values deletes the attribute
        assertEquals("description: new", a.convertAttrDisplayInfoToAttributes(a.newAttrs).get("description").toString());
        assertEquals("mail", ((AttrDisplayInfo) a.delAttrs.get(0)).getName());
        // An empty vector converts to null rather than to an empty Attributes, so a caller must
        // check for null before using the result.
        assertNull(a.convertAttrDisplayInfoToAttributes(new Vector()));
    }

    @Test
    void classChainCountsEachAttributeOncePerClass() {
        SchemaDnNode schema = new SchemaDnNode("cn=schema");
        for (String d : new String[] { "( 2.5.6.0 NAME 'top' ABSTRACT MUST objectClass )",
                "( 1.1 NAME 'person' SUP top STRUCTURAL MUST ( sn $ cn ) MAY ( description $ telephoneNumber ) )",
                "( 1.2 NAME 'orgPerson' SUP person STRUCTURAL MAY ( title $ telephoneNumber ) )",
                "( 1.3 NAME 'x' SUP top AUXILIARY MAY ( mail $ description ) )",
                "( 1.4 NAME 'y' SUP x AUXILIARY MUST mail MAY seeAlso )" })
            schema.addNode(new ObjectClassNode(d));
        NewObjectAction a = new NewObjectAction();
        a.schemaNode = schema;
        a.objContNode = schema.getObjectClassNode();

        // as the add wizard does: the structural chain, then each auxiliary class after its superiors
        a.changeStructuralObjectClass("orgPerson");
        // getSupVec collects y's superiors from the container; y is appended so the loop adds each
        // superior before y itself, and top still appears only once in the display list.
        Vector aux = schema.getObjectClassNode("y").getSupVec(a.objContNode);
        aux.add("y");
        for (Object c : aux)
            a.addMustMayAttributes(schema.getObjectClassNode((String) c));

        // The structural chain runs from the chosen class up to top, then the auxiliary classes
        // follow in the order they were added.
        assertEquals("[orgPerson, person, top, x, y]", a.displayObj.toString());
        // Names are lower-cased in both sets; mail is a must through y although x lists it as may,
        // and it does not also appear in the may set.
        assertEquals(Set.of("objectclass", "sn", "cn", "mail"), new TreeSet<>(a.currentMustAttrs));
        assertEquals(Set.of("description", "telephonenumber", "title", "seealso"), new TreeSet<>(a.currentMayAttrs));
        // telephoneNumber is a may of both person and orgPerson, and description a may of person
        // and x, so each has may count 2: counting is once per class that names the attribute.
        assertEquals(2, ((AttributeCount) a.mustMayAttrs.get("telephonenumber")).getMayCount());
        assertEquals(2, ((AttributeCount) a.mustMayAttrs.get("description")).getMayCount());
        AttributeCount mail = (AttributeCount) a.mustMayAttrs.get("mail");
        // Becoming a must through y leaves the may count from x in place, so both counts are 1.
        assertTrue(mail.getMustCount() == 1 && mail.getMayCount() == 1, "mail keeps its may count from x");

        // Next after Back starts the chain afresh
        a.clearObjDefLists();
        a.changeStructuralObjectClass("person");
        assertEquals("[person, top]", a.displayObj.toString());
        assertEquals(Set.of("description", "telephonenumber"), new TreeSet<>(a.currentMayAttrs));
        assertEquals(1, ((AttributeCount) a.mustMayAttrs.get("telephonenumber")).getMayCount());
    }
}
