package com.ibm.ldap.admin.debug;

import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Locale;

import javax.naming.NamingException;

/**
 * Writes the directory errors of a task: to the log always, and in a message box on the task's
 * panel when there is one. Message texts come from the bundle com.ibm.ldap.admin.debug.MsgConsole.
 */
public class MsgConsole {

    /** Kinds of message (the TaskMessage type used to show them). */
    public static final int ERROR = 2;
    public static final int WARN = 3;

    private UtResourceLoader resLoader;

    public MsgConsole(Locale locale) {
        resLoader = new UtResourceLoader("com.ibm.ldap.admin.debug.MsgConsole", locale);
    }

    /**
     * Logs a message and shows it on the task's panel.
     *
     * @param msg The text (may be null).
     * @param type ERROR or WARN.
     * @param task The task whose panel shows it, or null to only log it.
     */
    public void writeMsg(String msg, int type, UserTaskManager task) {
        // Logged even when there is no panel, so a message is never shown only on screen.
        IDSTrace.logError(msg);
        if (task != null)
            new TaskMessage(task, msg, type).invoke();
    }

    /**
     * Formats a message: {0} is the first argument, {1} the second; an exception gives its text.
     *
     * @param key The message key.
     * @param args Strings or exceptions.
     * @return The message.
     */
    public String msgString(String key, Object... args) {
        // Arguments are turned into text first, so exceptions appear as text() renders them.
        String[] texts = new String[args.length];
        for (int i = 0; i < args.length; i++)
            texts[i] = text(args[i]);
        return resLoader.format(key, texts);
    }

    private static String text(Object arg) {
        // Checked before Throwable, which it also is, so the explanation keeps its root cause in
        // the form "explanation (cause)".
        if (arg instanceof NamingException) {
            NamingException ne = (NamingException) arg;
            String s = ne.getExplanation() != null ? ne.getExplanation() : ne.toString();
            return ne.getRootCause() != null ? s + " (" + ne.getRootCause() + ")" : s;
        }
        if (arg instanceof Throwable)
            return ((Throwable) arg).getMessage() != null ? ((Throwable) arg).getMessage() : arg.toString();
        // A null argument becomes "null".
        return String.valueOf(arg);
    }
}
