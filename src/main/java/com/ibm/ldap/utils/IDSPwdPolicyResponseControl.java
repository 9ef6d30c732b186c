package com.ibm.ldap.utils;

import javax.naming.ldap.Control;

/**
 * The password policy response control:
 * SEQUENCE { warning [0] CHOICE { timeBeforeExpiration [0] INTEGER, graceAuthNsRemaining [1] INTEGER } OPTIONAL,
 * error [1] ENUMERATED OPTIONAL }.
 */
public class IDSPwdPolicyResponseControl {

    private boolean warning, error, graceLoginsRead, timeBeforeExpRead;
    private int warningValue, errorValue;

    /**
     * Decodes the control's value.
     *
     * @param control A response control with the password policy OID.
     * @throws NullPointerException When the control has no value.
     */
    public IDSPwdPolicyResponseControl(Control control) {
        byte[] v = control.getEncodedValue();
        int end = v.length;
        // Skip the outer SEQUENCE header; a value that does not decode reports nothing.
        if (end < 2 || v[0] != 0x30)
            return;
        // pos lands on the first element, past the 0x30 tag and its length bytes. For example, 30
        // 03 81 01 02 gives pos 2, tag 0x81, len 1, and error value 2.
        int pos = 1 + lengthSize(v, 1);
        // An element needs at least a tag byte and a length byte ahead of it.
        while (pos + 1 < end) {
            int tag = v[pos] & 0xff;
            int len = length(v, pos + 1);
            int start = pos + 1 + lengthSize(v, pos + 1);
            // 0xa0 is the constructed [0] warning. Its inner tag 0x80 is timeBeforeExpiration and
            // 0x81 is graceAuthNsRemaining.
            if (tag == 0xa0 && start + 1 < end) {
                int inner = v[start] & 0xff;
                int value = integer(v, start + 1 + lengthSize(v, start + 1), length(v, start + 1));
                warning = true;
                warningValue = value;
                timeBeforeExpRead = inner == 0x80;
                graceLoginsRead = inner == 0x81;
            } else if (tag == 0x81) {
                error = true;
                errorValue = integer(v, start, len);
            }
            // Elements with any other tag are skipped by their length.
            pos = start + len;
        }
    }

    private static int lengthSize(byte[] v, int pos) {
        // The short form takes one byte. The long form takes the 0x8n byte plus n bytes, so 0x82
        // gives 3.
        return (v[pos] & 0x80) == 0 ? 1 : 1 + (v[pos] & 0x7f);
    }

    private static int length(byte[] v, int pos) {
        if ((v[pos] & 0x80) == 0)
            return v[pos];
        return integer(v, pos + 1, v[pos] & 0x7f);
    }

    private static int integer(byte[] v, int pos, int len) {
        int n = 0;
        // The bytes are read big-endian and unsigned, so 01 2c gives 300. Reading stops at the
        // array end, so a truncated value yields fewer bytes rather than an exception.
        for (int i = 0; i < len && pos + i < v.length; i++)
            n = (n << 8) | (v[pos + i] & 0xff);
        return n;
    }

    public boolean isWarning() {
        return warning;
    }

    public int getWarningValue() {
        return warningValue;
    }

    public boolean isGraceLoginsRead() {
        return graceLoginsRead;
    }

    public boolean isTimeBeforeExpRead() {
        return timeBeforeExpRead;
    }

    public boolean isError() {
        return error;
    }

    public int getErrorValue() {
        return errorValue;
    }
}
