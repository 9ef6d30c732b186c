package standin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the job tests: the LDAP stand-in on a free port for the class's tests, and a task driven
 * by console-driver commands.
 */
public abstract class JobTest {

    protected static LdapServer server;

    @BeforeAll
    static void startServer() {
        // Port 0 lets the server take a free port; the next line passes the port it got as
        // ldap.server, which CmUser reads when the task logs in.
        server = LdapServer.start(0);
        System.setProperty("ldap.server", "localhost:" + server.getPort());
        System.setProperty("ldap.password", "secret");
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    /**
     * @return The value of attr (attributeTypes, ibmAttributeTypes, objectClasses) on cn=schema
     *         with this OID, or null.
     */
    protected static String stored(String attr, String oid) throws Exception {
        // The space after the OID keeps 1.2.3 from matching a value for 1.2.30.
        for (String v : server.getServer().getEntry("cn=schema", attr).getAttributeValues(attr))
            if (v.startsWith("( " + oid + " "))
                return v;
        return null;
    }

    /**
     * Starts a task the way the console does and types the commands, one a line.
     *
     * @return What the driver printed.
     */
    protected static String run(String taskClass, String... commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        // The final newline ends the last command as a full line.
        Console.run(taskClass, null, new StringReader(String.join("\n", commands) + "\n"), out);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
