/*
 * Drives the tree program through scripted command lines to test binary jpegPhoto values in the
 * attribute editor. Where a script reaches a Runnable step, that step makes an HTTP upload or
 * download against the embedded Jetty server while the console dialog waits. play feeds the steps
 * to Console.run through a Reader and captures all output in the shared out buffer. url scans that
 * buffer for the latest FileImport or FileExport link, so an upload or download step works only
 * after a "show" has printed that link. DOWNLOAD keeps the bytes it fetched in downloaded, and
 * each test compares them and the attribute values read back from the directory server.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;
import standin.JobTest;

/**
 * Binary values of jpegPhoto from the entry editor: upload through FileImport and download through
 * FileExport over HTTP while the dialogs are open, delete, and what the entry's OK writes.
 */
class BinaryJobsTest extends JobTest {

    /**
     * Byte patterns with CR LF pairs, 0xff, a zero byte and non-ASCII bytes, so any transfer that
     * rewrote line endings or trimmed bytes would fail assertArrayEquals.
     */
    private static final byte[] A = { 1, 2, 13, 10, (byte) 0xff, 0 }, B = { 'B', 13, 10 }, C = { (byte) 0xc3, 0x28, 9 };
    /**
     * Console commands that expand o=sample and then ou=People, so the entries the tests pick are
     * listed in Table1; steps puts them in front of every script.
     */
    private static final String[] OPEN = { "pick Table1 o=sample", "click Expand", "pick Table1 ou=People",
            "click Expand" };
    /**
     * Shared by all tests of the class; url reads the port actually bound from its first connector
     * rather than assuming one.
     */
    private static Server http;
    /**
     * Replaced by each play call and read by url while the console is still running, which is how
     * a Runnable step finds the links printed so far.
     */
    private static ByteArrayOutputStream out;
    /**
     * Written by DOWNLOAD and read after play returns, so it holds the last download of the last
     * script.
     */
    private static byte[] downloaded;

    @BeforeAll
    static void web() throws Exception {
        http = Console.http(0);
    }

    @AfterAll
    static void stopWeb() throws Exception {
        http.stop();
    }

    /** The last URL of the servlet shown by the driver so far. */
    private static URI url(String servlet) {
        // Matches every link to the servlet with its numeric databean parameter; the loop keeps
        // only the last match, so after a second import the second dialog's link is used.
        Matcher m = Pattern.compile("/IDSWebApp/" + servlet + "\\?databean=\\d+").matcher(out.toString(StandardCharsets.UTF_8));
        String u = null;
        while (m.find())
            u = m.group();
        return URI.create("http://127.0.0.1:" + ((ServerConnector) http.getConnectors()[0]).getLocalPort() + u);
    }

    /** Posts the file as the upload page's form does; checks the page's answer. */
    private static Runnable upload(byte[] file) {
        // Returns a Runnable instead of posting at once, so the post happens only when play
        // reaches this step, after the preceding show has printed the upload link.
        return () -> {
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                // Builds the multipart body by hand with boundary XyZ: one part named InputFile,
                // headers encoded as ISO-8859-1 so each character is one byte, then the raw file
                // bytes, then the closing boundary.
                b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"InputFile\"; filename=\"p.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                b.write(file);
                b.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
                String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(url("FileImport"))
                        .header("Content-Type", "multipart/form-data; boundary=XyZ")
                        .POST(HttpRequest.BodyPublishers.ofByteArray(b.toByteArray())).build(),
                        HttpResponse.BodyHandlers.ofString()).body();
                // The page text is the failure message, so a refused upload shows the servlet's
                // answer.
                assertTrue(page.contains("The file was uploaded."), page);
            } catch (Exception e) {
                // Runnable.run cannot throw checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
        };
    }

    /**
     * Fetches the export link shown last, requires a binary attachment answer, and keeps the body
     * for the test to compare.
     */
    private static final Runnable DOWNLOAD = () -> {
        try {
            HttpResponse<byte[]> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(url("FileExport")).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            assertEquals("application/octet-stream", r.headers().firstValue("Content-Type").orElse(""));
            assertTrue(r.headers().firstValue("Content-Disposition").orElse("").startsWith("attachment"));
            downloaded = r.body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    };

    /** Starts the tree and plays the steps: command lines, and actions run when they are reached. */
    private static String play(Object... steps) throws Exception {
        // A fresh buffer per run, so url never finds links left by an earlier test.
        out = new ByteArrayOutputStream();
        Iterator<Object> it = List.of(steps).iterator();
        // Each read call hands back exactly one command line; Runnable steps met on the way run
        // inline and are skipped, so each runs after the previous command was consumed and before
        // the next is returned. Once the steps run out, -1 ends the input.
        Reader commands = new Reader() {
            public int read(char[] b, int off, int len) {
                while (it.hasNext()) {
                    Object s = it.next();
                    if (s instanceof Runnable) {
                        ((Runnable) s).run();
                        continue;
                    }
                    String line = s + "\n";
                    line.getChars(0, line.length(), b, off);
                    return line.length();
                }
                return -1;
            }

            public void close() {
            }
        };
        // Autoflush is on, so the buffer holds each printed line when a Runnable step scans it.
        Console.run(DITMain.class.getName(), null, commands, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Joins OPEN and the given steps with OPEN first; for example, 4 OPEN lines and 20 steps give
     * 24 elements.
     */
    private static Object[] steps(Object... s) {
        Object[] all = new Object[OPEN.length + s.length];
        System.arraycopy(OPEN, 0, all, 0, OPEN.length);
        System.arraycopy(s, 0, all, OPEN.length, s.length);
        return all;
    }

    @Test
    void importExportAndDeleteBinaryValues() throws Exception {
        // Uploads A and then B, selects row 0 (A) and confirms its deletion, and exports the
        // remaining row; the first btnExport, with no row selected, must give the "Select one
        // value to export" message.
        String shown = play(steps("pick Table1 cn=jdoe", "click EditAttr", "click OptionalAttrs.BinaryDatajpegPhoto",
                "click btnImport", "show", upload(A), "ok", "click btnExport", "click btnImport", "show", upload(B), "ok",
                "rows Table1 0", "click btnDelete", "answer 0", "rows Table1 0", "click btnExport", "show", DOWNLOAD,
                "ok", "show", "ok", "ok"));
        assertTrue(shown.contains("MESSAGE: Select one value to export."), shown);
        assertTrue(shown.contains("Table1 (table) \"Values\"\n   *0: Binary data  1\n  btnImport"), shown);
        assertArrayEquals(B, downloaded);
        assertTrue(shown.contains("CLOSED editAttributes (OK)"), shown);
        // After the final OK the attribute holds just B, so the deleted A was not written.
        assertArrayEquals(new byte[][] { B },
                server.getServer().getEntry("cn=jdoe,ou=People,o=sample").getAttribute("jpegPhoto").getValueByteArrays());
    }

    @Test
    void languageTaggedBinaryValues() throws Exception {
        // The tag fr must be refused; C and then A are uploaded under lang-fr, row 1 (A) is
        // deleted and row 0 is exported.
        String shown = play(steps("pick Table1 cn=msmith", "click EditAttr", "click OptionalAttrs.LanguageTagsjpegPhoto",
                "set txtLangTag fr", "click btnImport",
                "set txtLangTag lang-fr", "click btnImport", "show", upload(C), "ok",
                "set txtLangTag lang-fr", "click btnImport", "show", upload(A), "ok",
                "rows Table1 1", "click btnDelete", "answer 0", "rows Table1 0", "click btnExport", "show", DOWNLOAD,
                "ok", "show", "ok", "ok"));
        assertTrue(shown.contains("MESSAGE: Enter a language tag of the form lang-xx."), shown);
        // the second row's value is the one deleted
        assertTrue(shown.contains("\"Language tag|Value\"\n   *0: lang-fr | Binary data  1\n  btnImport"), shown);
        assertArrayEquals(C, downloaded);
        assertArrayEquals(new byte[][] { C }, server.getServer().getEntry("cn=msmith,ou=People,o=sample")
                .getAttribute("jpegPhoto;lang-fr").getValueByteArrays());
    }

    @Test
    void twoImportsUnderAMixedCaseTagKeepBothValues() throws Exception {
        // The tag is typed as lang-FR, but the attribute is read under lang-fr, so both uploads
        // landed in one attribute, A before C.
        play(steps("pick Table1 uid=user005", "click EditAttr", "click OptionalAttrs.LanguageTagsjpegPhoto",
                "set txtLangTag lang-FR", "click btnImport", "show", upload(A), "ok",
                "set txtLangTag lang-FR", "click btnImport", "show", upload(C), "ok", "ok", "ok"));
        assertArrayEquals(new byte[][] { A, C }, server.getServer().getEntry("uid=user005,ou=People,o=sample")
                .getAttribute("jpegPhoto;lang-fr").getValueByteArrays());
    }

    @Test
    void deletingTwoSelectedTaggedValuesDeletesBoth() throws Exception {
        // Seeds two values under different tags directly in the directory server, so the editor
        // lists two rows; selecting rows 0 and 1 and confirming must remove both.
        server.getServer().modify("uid=user001,ou=People,o=sample",
                new com.unboundid.ldap.sdk.Modification(com.unboundid.ldap.sdk.ModificationType.ADD, "jpegPhoto;lang-de", A),
                new com.unboundid.ldap.sdk.Modification(com.unboundid.ldap.sdk.ModificationType.ADD, "jpegPhoto;lang-fr", C));
        play(steps("pick Table1 uid=user001", "click EditAttr", "click OptionalAttrs.LanguageTagsjpegPhoto",
                "rows Table1 0,1", "click btnDelete", "answer 0", "ok", "ok"));
        com.unboundid.ldap.sdk.Entry e = server.getServer().getEntry("uid=user001,ou=People,o=sample");
        assertFalse(e.hasAttribute("jpegPhoto;lang-de") || e.hasAttribute("jpegPhoto;lang-fr"), e.toLDIFString());
    }

    @Test
    void storedTaggedBinaryValueReadsBackAsItsBytes() throws Exception {
        // Seeds a value the editor did not write: export must return its stored bytes, and the OK
        // presses must leave it unchanged.
        server.getServer().modify("cn=admin,ou=People,o=sample",
                new com.unboundid.ldap.sdk.Modification(com.unboundid.ldap.sdk.ModificationType.ADD, "jpegPhoto;lang-de", C));
        play(steps("pick Table1 cn=admin", "click EditAttr", "click OptionalAttrs.LanguageTagsjpegPhoto", "rows Table1 0",
                "click btnExport", "show", DOWNLOAD, "ok", "ok", "ok"));
        assertArrayEquals(C, downloaded);
        assertArrayEquals(new byte[][] { C }, server.getServer().getEntry("cn=admin,ou=People,o=sample")
                .getAttribute("jpegPhoto;lang-de").getValueByteArrays());
    }
}
