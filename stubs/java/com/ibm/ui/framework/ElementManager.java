// Stand-in for the panel runtime's ElementManager, for running this project.
package com.ibm.ui.framework;

/** Renders a data group itself; render returns a Reader with the text to show. */
public interface ElementManager {
    Object render(String dataGroupName, UserTaskManager utm) throws TaskManagerException;
    void load(String key) throws TaskManagerException;
    void store(String key) throws TaskManagerException;
}
