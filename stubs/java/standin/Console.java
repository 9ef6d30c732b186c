// Stand-in for the console that hosts this project's tasks, for running this project: it logs in,
// starts one task and plays the user from a list of commands (one a line).
package standin;

import com.ibm.aui.shared.CmUser;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Usage: {@code Console [--http PORT] TASK-CLASS [TASK-NAME]} with commands on standard input.
 * From a test: {@link #run(String, String, Reader, PrintStream)}.
 * <p>
 * Commands, for the innermost open panel: {@code show}; {@code set NAME TEXT}; {@code pick NAME
 * TITLE} (an option of a list, combo or table cell, or the table row holding a cell TITLE);
 * {@code rows NAME i[,j...]} (table or list rows, or a tab); {@code choose NAME} (radio option);
 * {@code check NAME true|false}; {@code click NAME}; {@code next}; {@code back}; {@code ok};
 * {@code cancel}; {@code answer N}; {@code #} comment. End of input cancels what is still open.
 * <p>
 * Message boxes print a line "MESSAGE: text" (with their buttons). The answer is button N of an
 * {@code answer N} given earlier and not used yet, else of an {@code answer N} that is the next
 * command, else the default button (0 when there is none).
 */
public class Console {
    private static BufferedReader in;
    private static PrintStream out;
    private static String pending, taskName;
    private static CmUser user;
    private static final List<Integer> answers = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int i = 0;
        org.eclipse.jetty.server.Server http = null;
        if (args.length > 1 && args[0].equals("--http")) {
            http = http(Integer.parseInt(args[1]));
            i = 2;
        }
        if (args.length <= i) {
            System.err.println("usage: Console [--http PORT] TASK-CLASS [TASK-NAME]");
            System.exit(2);
        }
        run(args[i], args.length > i + 1 ? args[i + 1] : null, new InputStreamReader(System.in), System.out);
        if (http != null)
            http.stop();
    }

    /** Serves src/main/webapp at /IDSWebApp in this JVM, if that directory exists. */
    public static org.eclipse.jetty.server.Server http(int port) throws Exception {
        if (!new File("src/main/webapp").isDirectory())
            return null;
        org.eclipse.jetty.server.Server server = new org.eclipse.jetty.server.Server(
                new java.net.InetSocketAddress("127.0.0.1", port));
        org.eclipse.jetty.webapp.WebAppContext web = new org.eclipse.jetty.webapp.WebAppContext(
                "src/main/webapp", "/IDSWebApp");
        web.setParentLoaderPriority(true);
        server.setHandler(web);
        server.start();
        return server;
    }

    /** Logs in, starts the task the way the console does, and plays the commands. */
    public static void run(String taskClass, String name, Reader commands, PrintStream output) throws Exception {
        in = new BufferedReader(commands);
        out = output;
        pending = null;
        answers.clear();
        Class<?> c = Class.forName(taskClass);
        taskName = name != null ? name : c.getSimpleName();
        user = new CmUser();
        ApplicationAdapterPlus task = (ApplicationAdapterPlus) c.getDeclaredConstructor().newInstance();
        Hashtable<String, String> parms = new Hashtable<>();
        parms.put("task-name", taskName);
        task.setUserContext(user);
        task.setApplicationParms(parms);
        task.init();
        String status = status();
        out.println("TASK ENDED" + (status != null ? "; STATUS: " + status : ""));
    }

    public static PrintStream out() {
        return out != null ? out : System.out;
    }

    /** The command loop of panel p; returns when p is closed. */
    public static void loop(UserTaskManager p) {
        while (p.isOpen()) {
            String line = next();
            if (line == null) {
                out().println("END OF INPUT");
                p.cancel();
                return;
            }
            out().println("> " + line);
            String[] w = line.split("\\s+", 3);
            String arg = w.length > 2 ? w[2] : "";
            try {
                switch (w[0]) {
                case "show":
                    p.show(out());
                    String status = status();
                    if (status != null)
                        out().println("STATUS: " + status);
                    break;
                case "set": p.setValue(w[1], arg); break;
                case "pick": p.pick(w[1], arg); break;
                case "rows": p.select(w[1], ints(arg)); break;
                case "choose": p.setSelected(w[1], true); break;
                case "check":
                    p.setValue(w[1], String.valueOf(Boolean.parseBoolean(arg)));
                    p.setSelected(w[1], Boolean.parseBoolean(arg));
                    break;
                case "click": p.click(w[1]); break;
                case "next": p.next(); break;
                case "back": p.back(); break;
                case "ok": p.ok(); break;
                case "cancel": p.cancel(); break;
                case "answer": answers.add(Integer.parseInt(w[1])); break;
                default: out().println("ERROR: unknown command " + w[0]);
                }
            } catch (IllegalUserDataException x) {
                rejected(x);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException x) {
                out().println("ERROR: " + (w.length < 2 ? "missing element name" : x.getMessage()));
            } catch (RuntimeException x) {
                error(x);
            }
        }
    }

    /** Shows a message box and returns the index of the button answered (see the class comment). */
    public static int message(String text, String[] buttons, String defaultButton) {
        StringBuilder s = new StringBuilder("MESSAGE: " + text);
        int answer = 0;
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            s.append(i == 0 ? "  [" : ", ").append(i).append('=').append(buttons[i]).append(i == buttons.length - 1 ? "]" : "");
            if (buttons[i] != null && buttons[i].equals(defaultButton))
                answer = i;
        }
        out().println(s);
        if (answers.isEmpty()) {
            String line = next();
            if (line != null && line.matches("answer\\s+\\d+")) {
                out().println("> " + line);
                answers.add(Integer.parseInt(line.substring(6).trim()));
            } else
                pending = line;
        }
        if (!answers.isEmpty())
            answer = answers.remove(0);
        if (buttons != null && buttons.length > 0)
            out().println("ANSWER: " + answer);
        return answer;
    }

    /** A commit, click or page change refused by an IllegalUserDataException. */
    public static void rejected(IllegalUserDataException x) {
        out().println("REJECTED" + (x.getMessage() != null ? ": " + x.getMessage() : ""));
    }

    /** An exception from the task's code: one line here, the trace on standard error. */
    public static void error(Throwable x) {
        out().println("ERROR: " + x);
        x.printStackTrace();
    }

    /** The next command line, skipping blanks and comments; null at the end. */
    private static String next() {
        if (pending != null) {
            String line = pending;
            pending = null;
            return line;
        }
        if (in == null)
            in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line; (line = in.readLine()) != null;) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#"))
                    return line;
            }
        } catch (IOException e) {
            error(e);
        }
        return null;
    }

    private static int[] ints(String s) {
        return s.isEmpty() ? new int[0]
                : java.util.Arrays.stream(s.split("[,\\s]+")).mapToInt(Integer::parseInt).toArray();
    }

    /** The session's last status for the task, or null. */
    private static String status() {
        if (user == null)
            return null;
        IDSUserManagement session = (IDSUserManagement) user.getUserObject();
        return ((IDSStatusManager) session.getObject("IDSStatusManager")).getStatus(taskName);
    }
}
