/*
 * Exercises language-tagged values through the directory tree job and through the two
 * tag-validating beans. The first test seeds a tagged givenName, drives the editor by script, then
 * splits the output at each "> show". It checks the rejections, the tag table, the stored entry
 * and both language views. The second test passes the same accepted and rejected tags to the text
 * and binary beans, so the two must agree.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import org.junit.jupiter.api.Test;

import standin.JobTest;

/** Language-tagged values from the entry editor, the language view, and the tag check. */
class LanguageTagJobsTest extends JobTest {

    @Test
    void addRemoveTaggedValuesAndSwitchTheView() throws Exception {
        // a tagged value of a mixed-case attribute, as a server may return it
        server.getServer().modify("cn=jdoe,ou=People,o=sample",
                new Modification(ModificationType.ADD, "givenName;lang-fr", "Jean"));
        // In order: four additions, where the bare "fr" tag and the empty value are refused; Hallo
        // is removed again before OK; then the view is switched to lang-fr and back to untagged.
        String out = run(DITMain.class.getName(), "pick Table1 o=sample", "click Expand", "pick Table1 ou=People",
                "click Expand", "pick Table1 cn=jdoe", "click EditAttr", "click OptionalAttrs.LanguageTagsdescription",
                "set LangTag lang-fr", "set Value Bonjour", "click Add", "set LangTag lang-de", "set Value Hallo",
                "click Add", "set LangTag fr", "set Value Salut", "click Add", "set LangTag lang-es", "set Value", "click Add",
                "pick Table Hallo", "click Remove", "show", "click OK", "ok",
                "pick Table1 cn=jdoe", "click EditAttr", "pick cmbLangTag lang-fr", "click ChangeView", "show",
                "pick cmbLangTag No language tag", "click ChangeView", "show", "cancel");
        // Element 0 is everything before the first show, so it holds the messages of the refused
        // additions; elements 1 to 3 are the three show outputs in order.
        String[] shows = out.split("> show");
        assertTrue(shows[0].contains("MESSAGE: Enter a language tag of the form lang-xx.\nREJECTED"), shows[0]);
        assertTrue(shows[0].contains("MESSAGE: Enter a value.\nREJECTED"), shows[0]);
        assertTrue(shows[1].contains("\"Language tag|Value\"\n    0: lang-fr | Bonjour\n  Remove"), shows[1]);
        Entry e = server.getServer().getEntry("cn=jdoe,ou=People,o=sample");
        assertArrayEquals(new String[] { "Bonjour" }, e.getAttributeValues("description;lang-fr"));
        // The removed lang-de value is never written to the entry.
        assertNull(e.getAttribute("description;lang-de"));
        assertTrue(shows[2].contains("OptionalAttrs.description (string) \"description;lang-fr\" = Bonjour"), shows[2]);
        assertTrue(shows[2].contains("OptionalAttrs.givenName (string) \"givenName;lang-fr\" = Jean"), shows[2]);
        // With no language tag picked, the view shows the untagged givenName value instead of the
        // lang-fr one.
        assertTrue(shows[3].contains("OptionalAttrs.givenName (string) \"givenName\" = John"), shows[3]);
    }

    @Test
    void languageTagCheck() {
        LanguageTagBean text = new LanguageTagBean();
        LangTagBinaryDataBean binary = new LangTagBinaryDataBean("jpegPhoto", null);
        // Accepted: lang- in any case followed by letters, optionally with more hyphen-separated
        // parts that may hold digits, as in lang-zh-Hant-2.
        for (String ok : new String[] { "lang-fr", "LANG-de", "lang-en-US", "lang-zh-Hant-2" }) {
            assertTrue(text.validLangTag(ok), ok);
            assertTrue(binary.validLangTag(ok), ok);
        }
        // Rejected: no lang- prefix, an empty or trailing empty part, a digit in the first part,
        // an underscore as separator, and a 241-character tag.
        for (String bad : new String[] { "fr", "lang-", "lang-en-", "lang-e1", "lang-en_US", "lang-" + "a".repeat(236) }) {
            assertFalse(text.validLangTag(bad), bad);
            assertFalse(binary.validLangTag(bad), bad);
        }
    }
}
