// Stand-in for the panel runtime's TaskManagerException, for running this project.
package com.ibm.ui.framework;

public class TaskManagerException extends Exception {
    public TaskManagerException(String message) {
        super(message);
    }
}
