/*
 * Checks the schema model read from the test server's cn=schema through the schema cache. Before
 * each test it logs in through CmUser and looks up the cache, the user and the server entry for
 * the user's host. The tests cover attribute types with their IBM values, and object classes,
 * matching rules and syntaxes. They also check that dollar-separated attribute lists without
 * spaces are parsed. Two tests change the server's schema: one to test parsing after an explicit
 * refresh, the other to test that the cache reloads by itself when the schema changes.
 */
package com.ibm.ldap.admin.dirEntry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.aui.shared.CmUser;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.JobTest;

/**
 * The schema values as the server serves them, read into the model through the schema cache.
 */
class SchemaModelTest extends JobTest {

    private IDSSchemaDataManager cache;
    private IDSServerInfo info;
    private IDSUser user;

    /**
     * Runs before every test, so each test looks up the cache, user and server entry anew.
     */
    @BeforeEach
    void login() {
        IDSUserManagement um = (IDSUserManagement) new CmUser().getUserObject();
        cache = (IDSSchemaDataManager) um.getObject("IDSSchemaDataManager");
        user = (IDSUser) um.getObject("IDSUser");
        // The server entry is chosen by the host name the logged-in user connects to.
        info = ((IDSServersInfo) um.getObject("IDSServersInfo")).getServer(user.getLDAPHostName());
    }

    @Test
    void attributeTypesAndTheirIbmValues() {
        SchemaDnNode schema = cache.getSchemaDnNode(info, user);
        // Looked up as "CN" while the GUI name reads "cn"; the last three values checked for cn
        // are the IBM-specific ones in the test's name.
        AttributeDefNode cn = schema.getAttributeDefNode("CN");
        assertEquals("cn", cn.getGUIName());
        assertEquals("2.5.4.3", cn.getOID());
        assertEquals("name", cn.getSup());
        assertEquals("2.5.13.2", cn.getEqMRule());
        assertEquals("2.5.13.4", cn.getSubStrMRule());
        assertEquals("Directory String", cn.getSyntax());
        assertTrue(cn.isMultivalued());
        assertEquals("normal", cn.getAccessClass());
        assertEquals("CN", cn.getTableName());
        assertEquals("256", cn.getIBMAttrLength());
        // An operational attribute: single-valued, directoryOperation usage and system access
        // class, while userPassword is expected to be critical.
        AttributeDefNode stamp = schema.getAttributeDefNode("createTimestamp");
        assertFalse(stamp.isMultivalued());
        assertTrue(stamp.getUserMod());
        assertEquals("directoryOperation", stamp.getUsage());
        assertEquals("system", stamp.getAccessClass());
        assertEquals("critical", schema.getAttributeDefNode("userPassword").getAccessClass());
    }

    @Test
    void objectClassesRulesAndSyntaxes() {
        SchemaDnNode schema = cache.getSchemaDnNode(info, user);
        ObjectClassNode person = schema.getObjectClassNode("Person");
        assertEquals("2.5.6.6", person.getOID());
        assertEquals("top", person.getSup());
        assertTrue(person.getMustAttributes().containsKey("cn"));
        assertTrue(person.getMayAttributes().containsKey("telephonenumber"));
        assertEquals(1, schema.getObjectClassNode("extensibleObject").getObjectClassType());
        // getFromHashtable returns a general object, so the matching rule is cast before its OID
        // and syntax are read.
        MatchingRulesNode rule = (MatchingRulesNode) schema.getMRulesNode().getFromHashtable("caseIgnoreMatch");
        assertEquals("2.5.13.2", rule.getOID());
        assertEquals("Directory String", rule.getSyntax());
        Vector syntaxes = schema.getSyntaxesNode().getAlphaNodes();
        // The alphabetical syntax list starts with "Access Point", and oidToSyntax maps a syntax
        // OID back to the same display name cn reports.
        assertEquals("Access Point", syntaxes.firstElement().toString());
        assertEquals("Directory String", schema.getSyntaxesNode().oidToSyntax("1.3.6.1.4.1.1466.115.121.1.15"));
    }

    @Test
    void attributeListsWithoutASpaceBeforeTheDollarKeepWholeNames() throws Exception {
        // Adds a class whose MUST list has no spaces around the dollar ("c$sn"), then rereads the
        // schema so the class is present.
        server.getServer().modify("cn=schema", new Modification(ModificationType.ADD, "objectClasses",
                "( 1.3.6.1.4.1.99999.9.2 NAME 'dollarProbe' SUP top STRUCTURAL MUST ( c$sn ) MAY ( l $ st ) )"));
        ObjectClassNode probe = cache.refreshSchemaDnNode(info, user).getObjectClassNode("dollarProbe");
        // Exactly two MUST names, c and sn, show the list was split at the dollar rather than kept
        // as "c$sn" or cut short.
        assertEquals(2, probe.getMustAttributes().size());
        assertTrue(probe.getMustAttributes().containsKey("c"));
        assertTrue(probe.getMustAttributes().containsKey("sn"));
        assertTrue(probe.getMayAttributes().containsKey("l"));
    }

    @Test
    void theCacheIsReloadedWhenTheSchemaChanges() throws Exception {
        SchemaDnNode first = cache.getSchemaDnNode(info, user);
        // Without a schema change a second call returns the very same node, so the cache is
        // reused.
        assertSame(first, cache.getSchemaDnNode(info, user));
        // Waits a second so the schema change does not fall in the same second as the first read.
        Thread.sleep(1000);
        server.getServer().modify("cn=schema", new Modification(ModificationType.ADD, "attributeTypes",
                "( 1.3.6.1.4.1.99999.9.1 NAME 'cacheProbe' SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )"));
        // Only getSchemaDnNode is called here, without refreshSchemaDnNode, yet it returns a new
        // node that holds the added attribute.
        SchemaDnNode second = cache.getSchemaDnNode(info, user);
        assertNotSame(first, second);
        assertTrue(second.getAttributeDefNode("cacheProbe") != null);
    }
}
