package com.ibm.ldap.utils;

import com.sun.jndi.ldap.BerEncoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * Extended operation that asks the server for a list of attribute type names: type 0 the
 * operational attributes, type 1 the attributes that can (capable true) or can't carry language
 * tags, type 4 the configuration attributes. Value: SEQUENCE { type ENUMERATED, capable BOOLEAN }.
 */
public class AttributeTypeRequest implements ExtendedRequest {

    /** The operation's OID, in the project's private arc. */
    public static final String OID = "1.3.6.1.4.1.99999.1.1";

    private int type;
    private boolean capable;

    public AttributeTypeRequest(int type, boolean capable) {
        this.type = type;
        this.capable = capable;
    }

    public String getID() {
        return OID;
    }

    public byte[] getEncodedValue() {
        // 0x30 is the universal SEQUENCE tag and 0x0a the ENUMERATED tag, so type goes out as an
        // enumeration, not an INTEGER.
        BerEncoder ber = new BerEncoder();
        ber.beginSeq(0x30);
        ber.encodeInt(type, 0x0a);
        ber.encodeBoolean(capable);
        try {
            // endSeq may throw a checked exception, which getEncodedValue cannot declare, so it is
            // rethrown unchecked.
            ber.endSeq();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Only the bytes written are returned. For example, type 1 with capable true gives 30 06
        // 0a 01 01 01 01 ff.
        return ber.getTrimmedBuf();
    }

    /**
     * The value is decoded in the constructor, so a malformed response fails here as a
     * NamingException.
     */
    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException {
        return new AttributeTypeResponse(id, berValue, offset, length);
    }
}
