// Stand-in for the panel runtime's DataBean, for running this project (written from its callers).
package com.ibm.ui.framework;

/** A bean whose properties a UserTaskManager binds to panel elements. */
public interface DataBean {
    void load();
    void save();
    /** Runs on OK; an IllegalUserDataException keeps the panel open. */
    void verifyChanges() throws IllegalUserDataException;
    Capabilities getCapabilities();
}
