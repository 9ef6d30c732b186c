package com.ibm.ldap.admin.debug;

/**
 * Thrown when a task can't get or keep the data it shows, e.g. when the server connection fails.
 */
public class DMTException extends RuntimeException {

    /**
     * Unchecked, so tasks can throw it without declaring it.
     */
    public DMTException() {
        super();
    }

    public DMTException(String msg) {
        super(msg);
    }
}
