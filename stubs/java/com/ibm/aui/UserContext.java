// Stand-in for the console's UserContext, for running this project (written from its callers).
package com.ibm.aui;

import java.util.Locale;

/** The logged-in session: its locale, and an IDSUserManagement as user object. */
public interface UserContext {
    Locale getLocale();
    Object getUserObject();
}
