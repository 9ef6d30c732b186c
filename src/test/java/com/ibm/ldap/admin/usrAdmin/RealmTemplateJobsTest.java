/*
 * Drives the realm and template panels by script against the shared in-memory server and reads
 * back the entries written. A template is stored as a serialized TemplateContainer in
 * javaSerializedData. template deserializes it, and tab and attr look inside its tab map. A base
 * template is added once before all tests: addRealm picks it, and addTemplateWithTabAndAttribute
 * reuses its name to trigger the duplicate-name message.
 */
package com.ibm.ldap.admin.usrAdmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.sdk.Entry;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The realm and template jobs: add a realm, manage templates (delete, ACL), add a template with a
 * new tab and an edited attribute, edit and copy it; the entries written are read back.
 */
class RealmTemplateJobsTest extends JobTest {

    static final String MANAGE = ManageTemplatePanel.class.getName();

    @BeforeAll
    static void baseTemplate() throws Exception {
        addTemplate("base");
    }

    /** Adds template cn=NAME,o=sample through the list panel, with the commands given on its tab page. */
    static String addTemplate(String name, String... tabPage) throws Exception {
        // The two next commands move past the name and object class pages onto the tab page, where
        // the tabPage commands apply.
        List<String> c = new ArrayList<>(Arrays.asList("click btnAdd", "set AddTemplateName.txtTemplateName " + name,
                "set AddTemplateName.txtFullDn o=sample", "next", "next"));
        c.addAll(Arrays.asList(tabPage));
        c.add("ok");
        return run(MANAGE, c.toArray(new String[0]));
    }

    /** The template bound at dn, deserialized from the entry. */
    static TemplateContainer template(String dn) throws Exception {
        // getEntry returns null for a missing entry, which fails here with a NullPointerException.
        byte[] data = server.getServer().getEntry(dn).getAttributeValueBytes("javaSerializedData");
        return (TemplateContainer) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    }

    /** The attribute names on a tab of the template, space separated. */
    static String tab(TemplateContainer t, String tab) {
        List<String> names = new ArrayList<>();
        // getHashTabs maps a tab name to a Vector of AttributeInfo in display order; an unknown
        // tab name gives null and a NullPointerException in this loop.
        for (Object a : (Vector) t.getHashTabs().get(tab))
            names.add(((AttributeInfo) a).getAttributeName());
        return String.join(" ", names);
    }

    /**
     * Returns the first attribute with that name on the tab, or null when none matches.
     */
    static AttributeInfo attr(TemplateContainer t, String tab, String name) {
        for (Object a : (Vector) t.getHashTabs().get(tab))
            if (((AttributeInfo) a).getAttributeName().equals(name))
                return (AttributeInfo) a;
        return null;
    }

    @Test
    void addRealm() throws Exception {
        // The filter dialog is shown before the new filter is typed, to check its initial value.
        String out = run(AddRealmPanel.class.getName(), "set AddRealm.txtRealmName sales",
                "click AddRealm.btnRealmDn", "pick Table1 o=sample", "click Select", "next",
                "pick EditRealm.cmbUserTemplate cn=base,o=sample",
                "click EditRealm.btnBrowseUsrCntr", "pick Table1 ou=People", "click Select",
                "click EditRealm.btnBrowseGrpCntr", "pick Table1 ou=Groups", "click Select",
                "click EditRealm.btnUsrSrchFilter", "show", "set ManCond (&(objectclass=inetOrgPerson)(sn=*))", "ok",
                "ok");
        assertTrue(out.contains("ManCond (string) \"Filter\" = (objectclass=inetOrgPerson)"), out);
        Entry e = server.getServer().getEntry("cn=sales,o=sample");
        assertTrue(e.hasObjectClass("ibm-realm") && e.hasObjectClass("ibm-staticGroup"), e.toLDIFString());
        // The admin group value is the realm entry's own DN.
        assertEquals("cn=sales,o=sample", e.getAttributeValue("ibm-realmAdminGroup"));
        assertEquals("ou=People,o=sample", e.getAttributeValue("ibm-realmUserContainer"));
        assertEquals("ou=Groups,o=sample", e.getAttributeValue("ibm-realmGroupContainer"));
        assertEquals("cn=base,o=sample", e.getAttributeValue("ibm-realmUserTemplate"));
        assertEquals("(&(objectclass=inetOrgPerson)(sn=*))", e.getAttributeValue("ibm-realmUserSearchFilter"));
    }

    @Test
    void manageTemplates() throws Exception {
        addTemplate("used");
        addTemplate("spare");
        // A realm entry written directly points at cn=used, so that template counts as in use.
        server.getServer().add("dn: cn=user,o=sample", "objectClass: ibm-realm", "cn: user",
                "ibm-realmUserTemplate: cn=used,o=sample");
        // The delete of used is refused; the delete of spare is first cancelled (answer 1) and
        // then confirmed (answer 0); the list is shown before and after, then the ACL editor opens
        // for used.
        String out = run(MANAGE, "show", "pick tblTemplate cn=used,o=sample", "click btnDelete",
                "pick tblTemplate cn=spare,o=sample", "click btnDelete", "answer 1",
                "pick tblTemplate cn=spare,o=sample", "click btnDelete", "answer 0", "show",
                "pick tblTemplate cn=used,o=sample", "click btnEditAcl", "show", "cancel");
        assertTrue(out.contains("MESSAGE: The template is used by a realm and cannot be deleted."), out);
        assertTrue(out.contains("MESSAGE: Delete the entry cn=spare,o=sample?"), out);
        assertNull(server.getServer().getEntry("cn=spare,o=sample"));
        assertNotNull(server.getServer().getEntry("cn=used,o=sample"));
        String[] shows = out.split("> show");
        // spare is listed in the first show and gone from the second.
        assertTrue(shows[1].contains(": cn=spare,o=sample") && !shows[2].contains(": cn=spare,o=sample"), out);
        assertTrue(out.contains("OPEN editACL") && out.contains("ACLs and owners of cn=used,o=sample"), out);
    }

    @Test
    void addTemplateWithTabAndAttribute() throws Exception {
        // base is refused as a duplicate and staff entered instead; OK with the tab name Required
        // is refused, and the tab is renamed Contact before mail is edited.
        String out = run(MANAGE, "click btnAdd", "set AddTemplateName.txtTemplateName base",
                "set AddTemplateName.txtFullDn o=sample", "next",
                "set AddTemplateName.txtTemplateName staff", "next",
                "pick AddTemplateObjectClasses.tblObj uidObject", "click AddTemplateObjectClasses.btnAdd", "next",
                "click TabPanel.btnAddTab", "set txtTabName Required", "pick lstAttrRepo mail", "click btnAdd",
                "pick lstAttrRepo telephoneNumber", "click btnAdd", "ok", "set txtTabName Contact",
                "pick lstAttrSel mail", "click btnEdit", "set txtAttrDisplayName E-mail",
                "set grpTemp.txtTemp info@sample.example", "ok", "ok", "show", "ok");
        assertTrue(out.contains("MESSAGE: A template with this name already exists."), out);
        assertTrue(out.contains("MESSAGE: A tab with this name already exists."), out);
        // The new tab comes first, then Required, then Not displayed.
        assertTrue(out.contains("options: Contact | Required | Not displayed"), out);
        TemplateContainer t = template("cn=staff,o=sample");
        assertEquals("[Contact, Required, Not displayed]", t.getVecIndex().toString());
        // inetOrgPerson is the structural class, uidObject is the one added class, and uid is the
        // naming attribute.
        assertEquals("inetOrgPerson [uidObject] uid", t.getSelStructClass() + " " + t.getSelObjClass() + " " + t.getNamingAttr());
        assertEquals("telephoneNumber mail", tab(t, "Contact")); // as the tab dialog shows them
        // A star marks required attributes; the Required tab holds the must attributes of the
        // chosen classes.
        assertEquals("*uid *sn *cn", tab(t, "Required"));
        AttributeInfo mail = attr(t, "Contact", "mail");
        // The display name and the single value set in the edit dialog.
        assertEquals("E-mail [info@sample.example]", mail.getDisplayName() + " " + mail.getMultipleValues());
    }

    @Test
    void editAndCopyTemplate() throws Exception {
        addTemplate("team", "click TabPanel.btnAddTab", "set txtTabName Work", "pick lstAttrRepo title",
                "click btnAdd", "ok");
        // First pass: removing *sn from the Required tab (row 1) is refused and the edit is
        // cancelled. Second pass: title becomes the naming attribute and gets the values Clerk and
        // Boss. Third: team2 is added as a copy of team.
        String out = run(MANAGE, "pick tblTemplate cn=team,o=sample", "click btnEdit", "next", "next",
                "rows TabPanel.lstTabName 1", "click TabPanel.btnEdit", "pick lstAttrSel *sn", "click btnRemove", "ok",
                "ok", "cancel",
                "pick tblTemplate cn=team,o=sample", "click btnEdit", "show", "next", "next",
                "pick TabPanel.cmbNamingAttrs title",
                "rows TabPanel.lstTabName 0", "click TabPanel.btnEdit", "pick lstAttrSel title", "click btnEdit",
                "click grpTemp.btnMulValue", "set Attribute Clerk", "click Add", "set Attribute Boss", "click Add",
                "ok", "ok", "ok", "ok",
                "click btnAdd", "set AddTemplateName.txtTemplateName team2", "set AddTemplateName.txtFullDn o=sample",
                "pick AddTemplateName.cmbTemplateList cn=team,o=sample", "next", "next", "ok");
        // In the edit wizard the name field shows the template's full DN.
        assertTrue(out.contains("AddTemplateName.txtTemplateName (string) \"Template name\" = cn=team,o=sample"), out);
        // A required attribute removed from its tab would end up on Not displayed, which the
        // dialog refuses.
        assertTrue(out.contains("REJECTED: Required attributes must not be left on the Not displayed tab."), out);
        TemplateContainer t = template("cn=team,o=sample");
        assertEquals("title", t.getNamingAttr());
        assertEquals("[Clerk, Boss]", attr(t, "Work", "title").getMultipleValues().toString());
        // A second run reopens the value dialog to check that the values come back in the order
        // entered.
        String again = run(MANAGE, "pick tblTemplate cn=team,o=sample", "click btnEdit", "next", "next",
                "rows TabPanel.lstTabName 0", "click TabPanel.btnEdit", "pick lstAttrSel title", "click btnEdit", "show");
        assertTrue(again.contains("grpTemp.lstTemp (string) \"Values\"\n    options: Clerk | Boss\n"), again);
        TemplateContainer copy = template("cn=team2,o=sample");
        // The copy takes its tabs, naming attribute and values from team, and its name is stored
        // as cn=team2.
        assertEquals("cn=team2 [Work, Required, Not displayed] title", copy.getTemplateName() + " "
                + copy.getVecIndex() + " " + copy.getNamingAttr());
        assertEquals("[Clerk, Boss]", attr(copy, "Work", "title").getMultipleValues().toString());
    }
}
