/*
 * Decodes the reply to an AttributeTypeRequest in its constructor and keeps the names in a vector
 * that getAttributeValues returns. A null value gives an empty vector and a null encoded value.
 */
package com.ibm.ldap.utils;

import com.sun.jndi.ldap.BerDecoder;

import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

/**
 * The answer to an AttributeTypeRequest: SEQUENCE OF OCTET STRING, the attribute type names.
 */
public class AttributeTypeResponse implements ExtendedResponse {

    private String id;
    private byte[] value;
    private Vector names = new Vector();

    public AttributeTypeResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
        this.id = id;
        if (berValue == null)
            return;
        // Copies just the response's slice of the caller's buffer, so later changes to that buffer
        // don't affect it.
        value = new byte[length];
        System.arraycopy(berValue, offset, value, 0, length);
        try {
            BerDecoder ber = new BerDecoder(value, 0, length);
            int[] seqLen = new int[1];
            ber.parseSeq(seqLen);
            // end is the offset just past the sequence contents. With a 2-byte header saying 8,
            // end is 10, and strings are read until position 10, so bytes after the sequence are
            // ignored.
            int end = ber.getParsePosition() + seqLen[0];
            while (ber.getParsePosition() < end)
                names.addElement(ber.parseString(true));
        } catch (Exception e) {
            // Any decoding failure is turned into a NamingException that carries the original
            // exception as its root cause.
            NamingException ne = new NamingException("Bad attribute type response");
            ne.setRootCause(e);
            throw ne;
        }
    }

    public String getID() {
        return id;
    }

    public byte[] getEncodedValue() {
        return value;
    }

    /**
     * @return The attribute type names, as the schema spells them.
     */
    public Vector getAttributeValues() {
        return names;
    }
}
