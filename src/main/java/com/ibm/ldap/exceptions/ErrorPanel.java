package com.ibm.ldap.exceptions;

import com.ibm.aui.UserContext;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.util.UtResourceLoader;

/**
 * The message shown when a task cannot start, e.g. because the directory server can't be reached
 * or refuses the login.
 */
public class ErrorPanel {

    /**
     * Shows the error message in the user's locale. Never throws.
     *
     * @param uc The user's context.
     */
    public static void callErrorPanel(UserContext uc) {
        try {
            // The key is looked up in the ErrorPanel bundle for the user's locale. A null context
            // or a missing key lands in the catch and is only logged.
            String msg = new UtResourceLoader("com.ibm.ldap.exceptions.ErrorPanel", uc.getLocale())
                    .format("TASK_CANNOT_START");
            new TaskMessage(null, msg, 2).invoke();
        } catch (Exception e) {
            IDSTrace.logError(e);
        }
    }
}
