/*
 * Checks how ObjectClassNode parses objectclasses values, and the inherited must and may sets it
 * computes over an ObjectclassesContainerNode. No server is used: definitions are parsed from
 * strings and registered in the container, which getObjectClass then searches.
 */
package com.ibm.ldap.admin.schemaobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;

import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The objectclasses value parser and the inherited-attribute computation the object class jobs
 * rest on.
 */
class ObjectClassRulesTest {

    @Test
    void parsesTheValuesTheToolWrites() {
        // The quoted DESC text contains MUST and must not be read as a keyword; the extra spaces
        // between parts are tolerated.
        ObjectClassNode n = new ObjectClassNode("( 1.2.3.4 NAME 'acWorker'  DESC 'A worker, MUST read'  "
                + "SUP ( applicationProcess $ uidObject )  AUXILIARY  MUST ( employeeNumber $ title )  MAY ( mail )  )");
        assertEquals("acWorker", n.toString());
        assertEquals("1.2.3.4", n.getOID());
        assertEquals("A worker, MUST read", n.getDesc());
        // As these assertions show, AUXILIARY gives 1, ABSTRACT gives 2, and a value with no kind
        // keyword gives 0.
        assertEquals(1, n.getObjectClassType());
        assertEquals("[applicationProcess, uidObject]", n.getSupVector(null).toString());
        // Attribute names are lower-cased as map keys.
        assertEquals(new TreeSet<>(List.of("employeenumber", "title")), new TreeSet<>(n.getMustAttributes().keySet()));
        assertEquals("[mail]", n.getMayAttributes().keySet().toString());

        ObjectClassNode bare = new ObjectClassNode("( 1.2.3.5 NAME 'acAux'   ABSTRACT  MAY ( cn )  )");
        assertEquals(2, bare.getObjectClassType());
        // Without SUP or MUST the getters return null rather than empty collections, so callers
        // must check for null.
        assertNull(bare.getSupVector(null));
        assertNull(bare.getMustAttributes());
        assertEquals(0, new ObjectClassNode("( 1.2.3.6 NAME 'plain' SUP top MUST cn )").getObjectClassType());
    }

    @Test
    void inheritedAttributesComeFromEverySuperiorButTop() {
        ObjectclassesContainerNode all = new ObjectclassesContainerNode("objectclasses");
        String[] defs = { "( 2.5.6.0 NAME 'top' ABSTRACT MUST objectClass )",
                "( 1.1 NAME 'a' SUP top STRUCTURAL MUST cn MAY description )",
                "( 1.2 NAME 'b' SUP a STRUCTURAL MUST sn )",
                "( 1.3 NAME 'x' SUP top AUXILIARY MAY ( mail $ uid ) )",
                "( 1.4 NAME 'c' SUP ( b $ 'x' ) STRUCTURAL MUST title )" };
        for (String d : defs)
            all.addAttributeNode(new ObjectClassNode(d));
        // The lookup of "C" finds class c, so getObjectClass ignores case.
        ObjectClassNode c = all.getObjectClass("C");
        // Called twice to show that a repeat neither duplicates nor changes the result.
        c.getInheritedAttrs(all);
        c.getInheritedAttrs(all);
        // cn and sn come from a and b and title is c's own; the quoted superior 'x' is resolved
        // too, which adds mail and uid to the may set.
        assertEquals(new TreeSet<>(List.of("cn", "sn", "title")), new TreeSet<>(c.getMustInheritHash().keySet()));
        assertEquals(new TreeSet<>(List.of("description", "mail", "uid")), new TreeSet<>(c.getMayInheritHash().keySet()));
        // top is skipped, so objectClass is not inherited.
        assertFalse(c.getMustInheritHash().containsKey("objectclass"));
    }
}
