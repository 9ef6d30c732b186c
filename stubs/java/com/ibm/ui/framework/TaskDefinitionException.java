// Stand-in for the panel runtime's TaskDefinitionException, for running this project.
package com.ibm.ui.framework;

/** A panel element misused; unchecked. The stand-in never throws it. */
public class TaskDefinitionException extends RuntimeException {
    public TaskDefinitionException(String message) {
        super(message);
    }
}
