/*
 * Tests BinaryRequest's multipart parsing without a servlet container. post builds a dynamic-proxy
 * HttpServletRequest that answers only the content length, content type, headers and body stream.
 * form builds a body with one file part followed by one plain field. Each test constructs a
 * BinaryRequest with an ImportBean whose value vector starts empty, then checks what was appended
 * or which IOException was thrown.
 */
package com.ibm.ldap.admin.dit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

/** BinaryRequest's multipart parsing: file parts, form fields, the size limit, the boundary. */
class BinaryRequestTest {

    /**
     * Holds CR LF pairs, a zero, 0xff, and a CR LF followed by "--x", so splitting on a bare line
     * break or on a partial boundary would cut the file short.
     */
    private static final byte[] FILE = { 'A', 'B', 13, 10, 0, (byte) 0xff, 13, 10, '-', '-', 'x' };

    /** A POST with this content type and body, as the servlet container hands it over. */
    private static HttpServletRequest post(String type, byte[] body) {
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        // Wraps the byte array with blocking reads; isFinished turns true once no bytes remain.
        ServletInputStream sin = new ServletInputStream() {
            public int read() { return in.read(); }
            public boolean isFinished() { return in.available() == 0; }
            public boolean isReady() { return true; }
            public void setReadListener(ReadListener l) { }
        };
        // getHeader returns the content type whatever header name is asked for, and every unlisted
        // method returns null.
        return (HttpServletRequest) Proxy.newProxyInstance(BinaryRequestTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> switch (m.getName()) {
                    case "getContentLength" -> body.length;
                    case "getContentType", "getHeader" -> type;
                    case "getInputStream" -> sin;
                    default -> null;
                });
    }

    /** A form of a file part followed by the submit button's field. */
    private static byte[] form(byte[] file) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The filename is a full path with backslashes.
        b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"InputFile\"; filename=\"C:\\tmp\\photo.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        b.write(file);
        b.write(("\r\n--XyZ\r\nContent-Disposition: form-data; name=\"InputSubmit\"\r\n\r\nSubmit file\r\n--XyZ--\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        return b.toByteArray();
    }

    private static ImportBean bean() {
        ImportBean bean = new ImportBean();
        // Empty at the start, so the size checks count only what the constructor added.
        bean.setVecBinaryValues(new Vector());
        return bean;
    }

    @Test
    void filePartIsAddedWithItsExactBytesAndFieldsAreDropped() throws Exception {
        ImportBean bean = bean();
        // The limit of 1000 is above the body length, so the request is parsed; the InputSubmit
        // field is not a file and adds no value.
        new BinaryRequest(post("multipart/form-data; boundary=XyZ", form(FILE)), bean, 1000);
        assertEquals(1, bean.vecBinaryValues.size());
        assertArrayEquals(FILE, ((BinaryValue) bean.vecBinaryValues.get(0)).getValue());
        // A freshly uploaded value prints as " new " rather than as its bytes.
        assertEquals(" new ", bean.vecBinaryValues.get(0).toString());
    }

    @Test
    void refusedRequestsAddNothing() throws Exception {
        ImportBean bean = bean();
        byte[] body = form(FILE);
        IOException big = assertThrows(IOException.class,
                () -> new BinaryRequest(post("multipart/form-data; boundary=XyZ", body), bean, body.length - 1));
        assertTrue(big.getMessage().contains("exceeds limit"), big.getMessage());
        // With no boundary parameter in the content type, the request is refused.
        IOException noBoundary = assertThrows(IOException.class,
                () -> new BinaryRequest(post("multipart/form-data", body), bean, 1000));
        assertEquals("Separation boundary was not specified", noBoundary.getMessage());
        IOException empty = assertThrows(IOException.class,
                () -> new BinaryRequest(post("multipart/form-data; boundary=XyZ", form(new byte[0])), bean, 1000));
        assertEquals("file with zero length", empty.getMessage());
        // The same bean went through all three refused requests and is still empty, so no refusal
        // left a partial value behind.
        assertEquals(0, bean.vecBinaryValues.size());
    }
}
