// Stand-in for the console's application interface, for running this project (written from its callers).
package com.ibm.ui.application;

import com.ibm.aui.UserContext;

import java.util.Hashtable;

/**
 * A task the console starts: setUserContext, setApplicationParms (key "task-name"), then init(),
 * which builds the task's UserTaskManager and invokes it.
 */
public interface ApplicationAdapterPlus {
    void setUserContext(UserContext uc);
    UserContext getUserContext();
    void init();
    void destroy();
    void setApplicationParms(Hashtable parms);
    Hashtable getApplicationParms();
}
