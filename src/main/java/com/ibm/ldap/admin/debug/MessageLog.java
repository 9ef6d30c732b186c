package com.ibm.ldap.admin.debug;

/**
 * Debug print of single source files. A message is printed when its file mask is enabled in the
 * system property ldap.admin.debug (an integer mask, 0 by default).
 */
public class MessageLog {

    /**
     * Read once when the class loads, so a later change of the property has no effect.
     */
    private static final int enabled = Integer.getInteger("ldap.admin.debug", 0);

    /**
     * @param flags The file mask of the caller OR its level.
     * @param msg The message.
     */
    public static void DebugPrint(int flags, String msg) {
        // The low four bits (the level) never enable printing. With enabled 0x30, flags 0x12 print
        // (0x10 is set), but flags 0x05 never do.
        if ((flags & enabled & ~0xf) != 0)
            System.err.println(msg);
    }
}
