package com.ibm.ldap.IDSTaskStatus;

import com.ibm.ldap.utils.IDSTrace;

import java.util.Hashtable;

/**
 * The status area of the console: the last state and message of each task.
 */
public class IDSStatusManager {

    private Hashtable status = new Hashtable();

    public void putReady(String task, String msg) {
        put(task, "READY", msg);
    }

    public void putSuccessCompletion(String task, String msg) {
        put(task, "SUCCESS", msg);
    }

    public void putWarningCompletion(String task, String msg) {
        put(task, "WARNING", msg);
    }

    public void putErrorCompletion(String task, String msg) {
        put(task, "ERROR", msg);
    }

    /**
     * @param task The task name.
     * @return "STATE: message" last put for the task, or null.
     */
    public String getStatus(String task) {
        // String.valueOf matches put, so a null task reads the entry stored under "null".
        return (String) status.get(String.valueOf(task));
    }

    private void put(String task, String state, String msg) {
        // Only the latest state of a task is kept, e.g. "ERROR: Cannot connect". A null message
        // gives "ERROR: ".
        String text = state + ": " + (msg == null ? "" : msg);
        status.put(String.valueOf(task), text);
        IDSTrace.logInformation("Task " + task + " " + text);
    }
}
