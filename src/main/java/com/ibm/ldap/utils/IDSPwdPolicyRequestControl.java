package com.ibm.ldap.utils;

import javax.naming.ldap.Control;

/**
 * The password policy request control, sent with an update so that the server reports password
 * policy warnings and errors in a response control. It has no value and is not critical: a server
 * without password policy ignores it.
 */
public class IDSPwdPolicyRequestControl implements Control {

    public static final String OID = "1.3.6.1.4.1.42.2.27.8.5.1";

    public String getID() {
        return OID;
    }

    public boolean isCritical() {
        return false;
    }

    /**
     * Returning null sends the control as its OID alone, with no value field rather than an empty
     * one.
     */
    public byte[] getEncodedValue() {
        return null;
    }
}
