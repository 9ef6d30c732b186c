package com.ibm.ldap.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace and error log of the administration tasks. All calls are static and keep no state, so
 * beans of every session may call them at once.
 */
public class IDSTrace {

    private static final Logger logger = Logger.getLogger("com.ibm.ldap");

    /**
     * Logs an error message.
     *
     * @param msg The message (may be null).
     */
    public static void logError(String msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        logger.log(Level.SEVERE, String.valueOf(msg));
    }

    /**
     * Logs an exception with its stack trace.
     *
     * @param t The exception.
     */
    public static void logError(Throwable t) {
        // The throwable's text becomes the message, and the stack trace is attached to the record.
        logger.log(Level.SEVERE, String.valueOf(t), t);
    }

    /**
     * Logs an error message and the exception that caused it.
     *
     * @param msg The message.
     * @param t The exception.
     */
    public static void logError(String msg, Throwable t) {
        // The message and the exception text are joined with a space; a null in either prints as
        // "null".
        logger.log(Level.SEVERE, msg + " " + t, t);
    }

    /**
     * Logs a trace message; hidden unless the logger's level is lowered.
     *
     * @param msg The message.
     */
    public static void logInformation(String msg) {
        logger.log(Level.FINE, msg);
    }
}
