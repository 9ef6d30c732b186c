// Stand-in for the panel runtime's IllegalUserDataException, for running this project.
package com.ibm.ui.framework;

/** Rejects user input; thrown from verifyChanges, setters and handlers, it keeps the panel open. */
public class IllegalUserDataException extends RuntimeException {
    public IllegalUserDataException() {
    }

    public IllegalUserDataException(String message) {
        super(message);
    }
}
