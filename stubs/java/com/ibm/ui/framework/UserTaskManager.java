// Stand-in for the panel runtime's UserTaskManager, for running this project: in memory, no
// rendering, written from the callers in src/main/java (see the shared notes on the framework).
package com.ibm.ui.framework;

import com.ibm.aui.UserContext;
import com.ibm.ui.util.UtResourceLoader;
import standin.Console;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One open task (panel or wizard) over its DataBeans.
 * <p>
 * Elements are held by the exact names the code uses and created on first reference. An element
 * is bound to the bean property named by its BINDING (or setBinding), else by its bare name (the
 * part after the last dot); the kind of binding follows the bean's methods: getX/setX (text),
 * isX (check box), getXList (options; the value is the selected option's title), getXSelection
 * (String[]: selected radio options; int[]: selected rows), getXRowCount/getXRowAt/setXRowAt
 * (table); an element bound to both options and rows reads the options first. A bound element
 * reads its bean the first time it is used (at the latest at invoke(), which does not read it again)
 * and on every refresh; it writes its bean only on store. invoke() runs standin.Console's command
 * loop and returns when the panel is closed by OK, Cancel or dispose().
 * <p>
 * Panel definition file: the resource "/" + auiml with dots as slashes + ".auiml"; a missing file
 * is no error. The same tags the code builds at run time, read leniently:
 * <pre>
 * &lt;AUIML VERSION="AUIML:1.2"&gt;
 *  &lt;DATA-GROUP NAME="Main"&gt;&lt;CAPTION&gt;&lt;META-TEXT&gt;Syntaxes&lt;/META-TEXT&gt;&lt;/CAPTION&gt;
 *   &lt;STRING NAME="PageCombo" BINDING="Pages"/&gt;             element PageCombo, bean property Pages
 *   &lt;STRING NAME="orderCombo"&gt;&lt;VALUE NAME="Value7"/&gt;&lt;VALUE NAME="Value8"/&gt;&lt;/STRING&gt;
 *   &lt;ACTION NAME="sortButton"&gt;&lt;CAPTION&gt;&lt;META-TEXT&gt;Sort&lt;/META-TEXT&gt;&lt;/CAPTION&gt;&lt;/ACTION&gt;
 *   &lt;CHOICE NAME="Type"&gt;&lt;STRING NAME="A"/&gt;&lt;STRING NAME="B"/&gt;&lt;/CHOICE&gt;   radio options A, B
 *   &lt;INCLUDE NAME="General"/&gt;                               page or tab: elements "General.x"
 *  &lt;/DATA-GROUP&gt;
 *  &lt;DATA-GROUP NAME="General"&gt; ... &lt;/DATA-GROUP&gt;
 * &lt;/AUIML&gt;
 * </pre>
 * BINDING="Prop" names the bean property where it differs from the element name (BINDING="" leaves
 * the element unbound; ACTION, GROUP and pages are never bound). VALUE NAME="V"
 * adds an option titled by key "&lt;DataGroup&gt;.V.VALUE" of the bundle named like the auiml
 * (DataGroup = the DATA-GROUP that declares the element); the first one is the initial value. A
 * bean list getter that returns null or no options keeps these.
 * The INCLUDEs of a DATA-GROUP or GROUP make it a tab set (driver command "rows NAME i"); those
 * directly in the opened panel's DATA-GROUP are also its wizard pages, in that order ("next",
 * "back"). READ-ONLY="TRUE", SHOWN="FALSE", ENUMERATION="CLOSED" (a combo that always shows an option, the
 * first while it has no value) and CAPTION/META-TEXT are honoured; other attributes are ignored.
 * CLOSE="OK" or CLOSE="CANCEL" on an ACTION makes it a button the runtime handles: clicking it does
 * what OK or Cancel does (no action event is sent for it).
 */
public class UserTaskManager {

    /** One panel element; table cells are elements too (item set). */
    private static class El {
        String name, kind, caption = "", hint, binding, parent, group, close;
        String value = "";
        boolean enabled = true, shown = true, readOnly, mandatory, selected, loaded, closedList, declared;
        List<ValueDescriptor> options = new ArrayList<>();
        List<ItemDescriptor[]> rows;
        int[] sel = new int[0];
        List<String> tabs = new ArrayList<>(), choices = new ArrayList<>();
        ItemDescriptor item;

        El(String name) {
            this.name = name;
        }
    }

    /** The element name sent with COMPLETE: the OK button's name. */
    private static final String OK_BUTTON = "btn_ok";

    private final String auiml, panel;
    private final DataBean[] beans;
    private final UserContext uc;
    private final UserTaskManager parent;
    private ElementManager elementManager;
    private String html;
    private final Map<String, El> els = new LinkedHashMap<>();
    private final List<TaskActionListener> actionListeners = new ArrayList<>(),
            commitListeners = new ArrayList<>(), cancelListeners = new ArrayList<>();
    private final Map<String, List<TaskSelectionListener>> selectionListeners = new HashMap<>();
    private StateMachine stateMachine;
    private int page;
    private final Deque<Integer> history = new ArrayDeque<>();
    private boolean open, closed;

    public UserTaskManager(String auiml, String panel, DataBean[] beans, String x, UserContext uc)
            throws TaskManagerException {
        this(uc, null, auiml, null, panel, beans);
    }

    public UserTaskManager(String auiml, String panel, DataBean[] beans, String x, UserTaskManager parent)
            throws TaskManagerException {
        this(null, parent, auiml, null, panel, beans);
    }

    public UserTaskManager(String auiml, Properties props, String panel, DataBean[] beans, String x,
            UserTaskManager parent) throws TaskManagerException {
        this(null, parent, auiml, props, panel, beans);
    }

    private UserTaskManager(UserContext uc, UserTaskManager parent, String auiml, Properties props, String panel,
            DataBean[] beans) {
        this.auiml = auiml;
        this.panel = panel;
        this.beans = beans == null ? new DataBean[0] : beans;
        this.uc = uc;
        this.parent = parent;
        if (props != null && props.get("CUSTOMHTML.ELEMENTMANAGER") instanceof ElementManager)
            elementManager = (ElementManager) props.get("CUSTOMHTML.ELEMENTMANAGER");
        el(panel).kind = "PANEL";
        Map<String, Node> doc = parse(definition(auiml));
        if (doc.containsKey(panel))
            register(doc, doc.get(panel), "", el(panel), auiml);
    }


    /** Shows the panel and runs the console driver for it; returns once it is closed. */
    public void invoke() throws TaskManagerException {
        if (closed)
            return;
        open = true;
        for (El e : new ArrayList<>(els.values()))
            load(e);
        if (elementManager != null) {
            html = text((Reader) elementManager.render(panel, this));
        }
        Console.out().println("OPEN " + panel + " (" + auiml + ")");
        Console.loop(this);
    }

    /** Closes the task; a pending invoke() returns. No events are sent. */
    public void dispose() {
        close("disposed");
    }

    private void close(String how) {
        if (open && !closed)
            Console.out().println("CLOSED " + panel + " (" + how + ")");
        closed = true;
    }

    /** Calls load() on every bean, then reads the beans into the elements. */
    public void initializeDataBeans() {
        for (DataBean b : beans)
            if (b != null)
                b.load();
        refreshAllElements();
    }

    public Locale getLocale() {
        if (uc != null)
            return uc.getLocale();
        return parent != null ? parent.getLocale() : Locale.getDefault();
    }

    public void addTaskActionListener(TaskActionListener l) { addOnce(actionListeners, l); }
    public void addCommitListener(TaskActionListener l) { addOnce(commitListeners, l); }
    public void addCancelListener(TaskActionListener l) { addOnce(cancelListeners, l); }

    public void addTaskSelectionListener(TaskSelectionListener l, String element) {
        addOnce(selectionListeners.computeIfAbsent(element, k -> new ArrayList<>()), l);
    }

    public void setStateMachine(StateMachine sm) { stateMachine = sm; }


    /** Adds data group dataGroup of another panel definition file as group newGroupName. */
    public void addGroup(String auiml, String dataGroup, String newGroupName, Object a, String target, Object b)
            throws TaskManagerException {
        Map<String, Node> doc = parse(definition(auiml));
        if (doc.containsKey(dataGroup))
            register(doc, doc.get(dataGroup), newGroupName + ".", el(newGroupName), auiml);
    }

    /** Adds data group dataGroup of markup built at run time as group newGroupName. */
    public void addGroup(Reader markup, Object a, Properties layout, String dataGroup, String newGroupName,
            Object b, String target, String before) throws TaskManagerException {
        Map<String, Node> doc = parse(text(markup));
        if (doc.containsKey(dataGroup))
            register(doc, doc.get(dataGroup), newGroupName + ".", el(newGroupName), auiml);
    }

    /** Removes an element and everything qualified by its name. */
    public void removeGroup(String name) {
        els.keySet().removeIf(k -> k.equals(name) || k.startsWith(name + "."));
    }


    public String getValue(String name) {
        if (!els.containsKey(name)) {
            ValueDescriptor v = findValue(name);
            if (v != null)
                return nn(v.getTitle());
        }
        El e = loaded(name);
        return e.item != null ? nn(e.item.getTitle()) : e.value;
    }

    public void setValue(String name, String value) {
        if (!els.containsKey(name) && findValue(name) != null) {
            findValue(name).setTitle(value);
            return;
        }
        El e = loaded(name);
        setText(e, value);
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
            e.selected = Boolean.parseBoolean(value);
    }

    public void setEnabled(String name, boolean b) { el(name).enabled = b; }
    public void setShown(String name, boolean b) { el(name).shown = b; }
    public void setReadOnly(String name, boolean b) { el(name).readOnly = b; }
    public void setMandatory(String name, boolean b) { el(name).mandatory = b; }
    public void setHintText(String name, String text) { el(name).hint = text; }
    public String getCaptionText(String name) { return nn(el(name).caption); }
    public void setCaptionText(String name, String text) { el(name).caption = nn(text); }

    /** Layout attributes (selection mode and the like) mean nothing here. */
    public void setAttribute(String name, int attribute, String value) { }

    /** Binds an element to "bean.Class#Property", or (actions, groups) to the bean of a class. */
    public void setBinding(String name, String binding) { el(name).binding = binding; }

    /** Selects a radio option (clearing its siblings) or sets a check box. */
    public void setSelected(String name, boolean b) {
        El e = el(name);
        if (e.parent != null) {
            load(el(e.parent));
            if (b)
                for (String c : el(e.parent).choices)
                    el(c).selected = false;
        }
        e.selected = b;
    }

    public boolean isSelected(String name) {
        if (el(name).parent != null)
            load(el(el(name).parent));
        return loaded(name).selected;
    }

    /** Selected rows of a table, option indices of a list, or [tab] of a tab set; never null. */
    public int[] getSelectedRows(String name) {
        return loaded(name).sel.clone();
    }

    public void setSelectedRows(String name, int[] rows) {
        El e = loaded(name);
        e.sel = rows == null ? new int[0] : rows.clone();
        if (e.rows == null && e.item == null && !e.options.isEmpty())
            e.value = e.sel.length > 0 && e.sel[0] < e.options.size() ? nn(e.options.get(e.sel[0]).getTitle()) : "";
    }

    /** Names of the selected options of a CHOICE, or of the selected values of a list. */
    public String[] getSelectedElementNames(String name) {
        El e = loaded(name);
        List<String> r = new ArrayList<>();
        for (String c : e.choices)
            if (el(c).selected)
                r.add(c);
        if (e.choices.isEmpty())
            for (int i : e.sel)
                if (i < e.options.size())
                    r.add(qualifier(name) + nn(e.options.get(i).getName() != null
                            ? e.options.get(i).getName() : e.options.get(i).getTitle()));
        return r.toArray(new String[0]);
    }

    /** Appends an option to a list, combo or table cell. */
    public void addValidValue(String name, Object a, ValueDescriptor v) {
        El e = loaded(name);
        e.options.add(v);
        showFirst(e);
    }

    /** A closed combo (ENUMERATION="CLOSED") always shows an option: the first while it has no value. */
    private void showFirst(El e) {
        if (e.closedList && e.value.isEmpty() && !e.options.isEmpty())
            setText(e, e.options.get(0).getTitle());
    }

    /** Removes the option with this value name wherever it is. */
    public void removeValidValue(String valueName) {
        for (El e : els.values())
            e.options.removeIf(v -> valueName.equals(v.getName()) || valueName.equals(qualifier(e.name) + v.getName()));
    }


    /** The live row, or null past the end. */
    public ItemDescriptor[] getRow(String table, int row) {
        El e = loaded(table);
        return e.rows != null && row >= 0 && row < e.rows.size() ? e.rows.get(row) : null;
    }

    public void addRow(String table, int index, ItemDescriptor[] row) {
        El e = loaded(table);
        if (e.rows == null)
            e.rows = new ArrayList<>();
        row = row == null ? null : row.clone(); // the caller may refill its array for the next row
        e.rows.add(Math.max(0, Math.min(index, e.rows.size())), row);
        cells(row, true);
    }

    public void removeRow(String table, int index) {
        El e = loaded(table);
        if (e.rows == null || index < 0 || index >= e.rows.size())
            return;
        cells(e.rows.remove(index), false);
        e.sel = Arrays.stream(e.sel).filter(i -> i < e.rows.size()).toArray();
    }

    /** Makes the named cells of a row addressable elements, or drops them. */
    private void cells(ItemDescriptor[] row, boolean add) {
        for (ItemDescriptor c : row == null ? new ItemDescriptor[0] : row) {
            if (c == null || c.getName() == null)
                continue;
            if (add) {
                El ce = new El(c.getName());
                ce.item = c;
                ce.loaded = true;
                els.put(c.getName(), ce);
            } else if (els.get(c.getName()) != null && els.get(c.getName()).item == c)
                els.remove(c.getName());
        }
    }

    private void setRows(El e, List<ItemDescriptor[]> rows) {
        if (e.rows != null)
            e.rows.forEach(r -> cells(r, false));
        (e.rows = rows).forEach(r -> cells(r, true));
    }


    public void refreshElement(String name) { targets(name).forEach(this::refresh); }
    public void storeElement(String name) { targets(name).forEach(this::store); }
    public void refreshAllElements() { refreshElement(panel); }
    public void storeAllElements() { storeElement(panel); }

    /** The element itself, or every element of a group; the panel's name means all of them. */
    private List<El> targets(String name) {
        el(name);
        List<El> r = new ArrayList<>();
        for (El e : new ArrayList<>(els.values()))
            if (e.item == null && (name.equals(panel) || e.name.equals(name) || e.name.startsWith(name + ".")))
                r.add(e);
        return r;
    }

    private static final Object FAIL = new Object();

    /** Reads the bean into the element; a getter that fails leaves its part unchanged. */
    private void refresh(El e) {
        e.loaded = true;
        Object[] bp = bean(e);
        if (bp != null)
            read(e, bp[0], (String) bp[1]);
        showFirst(e);
        if (!e.choices.isEmpty() && e.choices.stream().noneMatch(c -> el(c).selected))
            el(e.choices.get(0)).selected = true;
    }

    private void read(El e, Object b, String p) {
        Object o = call(b, "get" + p + "List", ValueDescriptor[].class); // before the rows, which it may reorder
        if (o != FAIL && o != null
                && !(e.declared && ((ValueDescriptor[]) o).length == 0)) // null or none keeps the definition's options
            e.options = new ArrayList<>(Arrays.asList((ValueDescriptor[]) o));
        if ((o = call(b, "get" + p + "RowCount", int.class)) != FAIL) {
            List<ItemDescriptor[]> rows = new ArrayList<>();
            Object row = null;
            for (int i = 0; i < (Integer) o && row != FAIL; i++)
                rows.add((ItemDescriptor[]) (row = call(b, "get" + p + "RowAt", ItemDescriptor[].class, i)));
            if (row != FAIL)
                setRows(e, rows);
        }
        if ((o = call(b, "get" + p, String.class)) != FAIL)
            setText(e, (String) o);
        if ((o = call(b, "is" + p, boolean.class)) != FAIL) {
            e.selected = (Boolean) o;
            e.value = o.toString();
        }
        if ((o = call(b, "get" + p + "Selection", int[].class)) != FAIL)
            e.sel = o == null ? new int[0] : ((int[]) o).clone();
        if ((o = call(b, "get" + p + "Selection", String[].class)) != FAIL && o != null) {
            for (String c : e.choices)
                el(c).selected = false;
            for (String c : (String[]) o)
                option(e, c).selected = true;
        }
    }

    /** Writes the element into the bean; setter exceptions propagate. */
    private void store(El e) {
        load(e);
        Object[] bp = bean(e);
        if (bp == null)
            return;
        Object b = bp[0];
        String p = (String) bp[1];
        if (e.rows != null && method(b, "set" + p + "RowAt", int.class, ItemDescriptor[].class) != null) {
            List<ItemDescriptor[]> rows = new ArrayList<>(e.rows);
            for (int i = 0; i < rows.size(); i++)
                set(b, "set" + p + "RowAt", new Class<?>[] { int.class, ItemDescriptor[].class }, i, rows.get(i));
        }
        if (!e.choices.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String c : e.choices)
                if (el(c).selected)
                    names.add(c);
            set(b, "set" + p + "Selection", new Class<?>[] { String[].class }, (Object) names.toArray(new String[0]));
        } else
            set(b, "set" + p + "Selection", new Class<?>[] { int[].class }, (Object) e.sel.clone());
        set(b, "set" + p, new Class<?>[] { String.class }, e.value);
        set(b, "set" + p, new Class<?>[] { boolean.class }, Boolean.parseBoolean(e.value));
    }

    /** The bean and property an element is bound to, or null. */
    private Object[] bean(El e) {
        if (e.item != null || "".equals(e.binding) || Arrays.asList("ACTION", "GROUP", "PAGE", "PANEL").contains(e.kind))
            return null;
        String cls = null, p = e.name.substring(e.name.lastIndexOf('.') + 1);
        if (e.binding != null && e.binding.contains("#")) {
            cls = e.binding.substring(0, e.binding.indexOf('#'));
            p = e.binding.substring(e.binding.indexOf('#') + 1);
        } else if (e.binding != null && e.binding.contains("."))
            return null;
        else if (e.binding != null)
            p = e.binding;
        for (DataBean b : beans) {
            if (b == null || (cls != null && !isA(b, cls)))
                continue;
            for (Method m : b.getClass().getMethods())
                for (String pre : new String[] { "get", "is", "set" })
                    if (m.getName().startsWith(pre + p) && Arrays.asList("", "List", "Selection", "RowCount")
                            .contains(m.getName().substring(pre.length() + p.length())))
                        return new Object[] { b, p };
        }
        return null;
    }

    private static boolean isA(Object o, String className) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            if (c.getName().equals(className))
                return true;
        return false;
    }

    private static Method method(Object b, String name, Class<?>... params) {
        try {
            Method m = b.getClass().getMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    /** Calls getter name (with an int argument if given) if it returns type; FAIL if absent or it throws. */
    private static Object call(Object b, String name, Class<?> type, Object... args) {
        Method m = method(b, name, args.length == 0 ? new Class<?>[0] : new Class<?>[] { int.class });
        if (m == null || m.getReturnType() != type)
            return FAIL;
        try {
            return m.invoke(b, args);
        } catch (Exception | LinkageError e) {
            return FAIL;
        }
    }

    /** Calls setter name if the bean has it; its RuntimeExceptions propagate. */
    private static void set(Object b, String name, Class<?>[] params, Object... args) {
        Method m = method(b, name, params);
        if (m == null)
            return;
        try {
            m.invoke(b, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /** Driver side (standin.Console): whether invoke() is still running. */
    public boolean isOpen() {
        return open && !closed;
    }

    /** Prints the panel: every element with caption, value, state, options and rows. */
    public void show(java.io.PrintStream out) {
        List<String> pages = el(panel).tabs;
        out.println("PANEL " + panel + (el(panel).caption.isEmpty() ? "" : " \"" + el(panel).caption + "\"")
                + (stateMachine != null && !pages.isEmpty() ? " page " + (page + 1) + "/" + pages.size()
                        + " " + pages.get(page) : ""));
        if (html != null)
            out.println("  HTML: " + html);
        for (El e : new ArrayList<>(els.values())) {
            if (e.item != null || e.name.equals(panel))
                continue;
            load(e);
            StringBuilder s = new StringBuilder("  " + e.name);
            if (e.kind != null || e.rows != null)
                s.append(" (").append(e.rows != null ? "table" : e.kind.toLowerCase()).append(')');
            if (!e.caption.isEmpty())
                s.append(" \"").append(e.caption).append('"');
            String v = e.choices.isEmpty() ? e.value : String.join(", ", getSelectedElementNames(e.name));
            if (!v.isEmpty())
                s.append(" = ").append(v);
            s.append(e.enabled ? "" : " [disabled]").append(e.shown ? "" : " [hidden]")
                    .append(e.readOnly ? " [read-only]" : "").append(e.mandatory ? " [mandatory]" : "")
                    .append(e.selected ? " [selected]" : "");
            if (!e.tabs.isEmpty())
                s.append(" tabs: ").append(String.join(" | ", e.tabs));
            out.println(s);
            if (!e.options.isEmpty()) {
                StringBuilder o = new StringBuilder("    options:");
                for (int i = 0; i < e.options.size(); i++)
                    o.append(i == 0 ? " " : " | ").append(selected(e, i) ? "*" : "").append(e.options.get(i).getTitle());
                out.println(o);
            }
            for (int i = 0; e.rows != null && i < e.rows.size(); i++) {
                List<String> cells = new ArrayList<>();
                for (ItemDescriptor c : e.rows.get(i) == null ? new ItemDescriptor[0] : e.rows.get(i)) {
                    El ce = c == null || c.getName() == null ? null : els.get(c.getName());
                    String img = c == null || c.getImageSrc() == null ? "" : c.getImageSrc();
                    cells.add((img.isEmpty() ? "" : "[" + img.replaceAll(".*/|\\.\\w+$", "") + "] ")
                            + (c == null ? "" : nn(c.getTitle())) + (ce == null || ce.options.isEmpty() ? ""
                            : " {" + String.join("|", ce.options.stream().map(o -> nn(o.getTitle())).toList()) + "}"));
                }
                out.println((selected(e, i) ? "   *" : "    ") + i + ": " + String.join(" | ", cells));
            }
        }
    }

    private static boolean selected(El e, int i) {
        return Arrays.stream(e.sel).anyMatch(x -> x == i);
    }

    /** The user chooses an option of a list, combo or table cell, or the table row holding TITLE. */
    public void pick(String name, String title) {
        El e = loaded(name);
        if (e.rows != null) {
            for (int i = 0; i < e.rows.size(); i++)
                for (ItemDescriptor c : e.rows.get(i) == null ? new ItemDescriptor[0] : e.rows.get(i))
                    if (c != null && title.equals(c.getTitle())) {
                        select(name, new int[] { i });
                        return;
                    }
            throw new IllegalArgumentException("no row with " + title + " in " + name);
        }
        for (int i = 0; i < e.options.size(); i++)
            if (title.equals(e.options.get(i).getTitle())) {
                setText(e, title);
                e.sel = new int[] { i };
                return;
            }
        throw new IllegalArgumentException("no option " + title + " in " + name);
    }

    /** The user selects rows or a tab: a tab sends ACTIVATED; selection listeners are told. */
    public void select(String name, int[] rows) {
        El e = loaded(name);
        setSelectedRows(name, rows);
        List<Object> to = new ArrayList<>(selectionListeners.getOrDefault(name, new ArrayList<>()));
        if (!e.tabs.isEmpty() && rows.length > 0 && rows[0] < e.tabs.size()) {
            fire(new TaskActionEvent("ACTIVATED", e.tabs.get(rows[0])), listeners(e.tabs.get(rows[0])));
            for (DataBean b : beans)
                if (b instanceof TaskSelectionListener && !to.contains(b))
                    to.add(b);
        }
        for (Object l : to)
            ((TaskSelectionListener) l).selectionChanged(new TaskSelectionEvent(name));
    }

    /** The user presses a button or action; a disabled enclosing GROUP disables it too. */
    public void click(String name) {
        El e = el(name);
        for (El g = e; g != null; g = g.group != null ? els.get(g.group) : null)
            if (!g.enabled || !g.shown)
                throw new IllegalArgumentException(name + " is " + (g.enabled ? "hidden" : "disabled"));
        if ("OK".equalsIgnoreCase(e.close))
            ok();
        else if ("CANCEL".equalsIgnoreCase(e.close))
            cancel();
        else
            fire(new TaskActionEvent(name, name), listeners(name));
    }

    /** Wizard: asks the state machine for the next page and activates it. */
    public void next() {
        List<String> pages = el(panel).tabs;
        if (pages.isEmpty())
            throw new IllegalArgumentException(panel + " has no pages");
        int n;
        try {
            n = stateMachine != null ? stateMachine.getNextGroup(page) : page + 1;
        } catch (IllegalUserDataException x) {
            Console.rejected(x);
            return;
        }
        if (n == page || n < 0 || n >= pages.size())
            return;
        history.push(page);
        page = n;
        fire(new TaskActionEvent("ACTIVATED", pages.get(page)), listeners(pages.get(page)));
    }

    public void back() {
        if (history.isEmpty())
            throw new IllegalArgumentException("no page to go back to");
        page = history.pop();
        String p = el(panel).tabs.get(page);
        fire(new TaskActionEvent("ACTIVATED", p), listeners(p));
    }

    /** OK: verifyChanges and save on each bean, close, COMPLETE to the commit listeners. */
    public void ok() {
        try {
            for (DataBean b : beans)
                if (b != null)
                    b.verifyChanges();
            for (DataBean b : beans)
                if (b != null)
                    b.save();
        } catch (IllegalUserDataException x) {
            Console.rejected(x);
            return;
        }
        close("OK");
        fire(new TaskActionEvent("COMPLETE", OK_BUTTON), new ArrayList<>(commitListeners));
    }

    /** Cancel: close, CANCEL to the cancel listeners. */
    public void cancel() {
        close("Cancel");
        fire(new TaskActionEvent("CANCEL", panel), new ArrayList<>(cancelListeners));
    }

    /** The action listeners, plus a bean bound by class to the element (setBinding), each once. */
    private List<TaskActionListener> listeners(String name) {
        List<TaskActionListener> r = new ArrayList<>(actionListeners);
        String cls = els.containsKey(name) ? el(name).binding : null;
        for (DataBean b : beans)
            if (cls != null && b instanceof TaskActionListener && isA(b, cls) && !r.contains(b))
                r.add((TaskActionListener) b);
        return r;
    }

    private void fire(TaskActionEvent ev, List<TaskActionListener> to) {
        for (TaskActionListener l : to) {
            try {
                l.actionPerformed(ev);
            } catch (IllegalUserDataException x) {
                Console.rejected(x);
            } catch (RuntimeException x) {
                Console.error(x);
            }
        }
    }


    private El el(String name) {
        return els.computeIfAbsent(name, El::new);
    }

    /** The element, read from its bean if this is its first use. */
    private El loaded(String name) {
        return load(el(name));
    }

    private El load(El e) {
        if (!e.loaded)
            refresh(e);
        return e;
    }

    private static <T> void addOnce(List<T> list, T o) {
        if (o != null && !list.contains(o))
            list.add(o);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private static String qualifier(String name) {
        return name.substring(0, name.lastIndexOf('.') + 1);
    }

    /** Sets an element's text; for a list or combo also the matching option (if any) as selection. */
    private void setText(El e, String v) {
        e.value = nn(v);
        if (e.item != null)
            e.item.setTitle(e.value);
        if (e.rows == null && !e.options.isEmpty()) {
            int i = 0;
            while (i < e.options.size() && !e.value.equals(e.options.get(i).getTitle()))
                i++;
            e.sel = i < e.options.size() ? new int[] { i } : new int[0];
        }
    }

    /** The radio option c of choice e, recorded as its option. */
    private El option(El e, String c) {
        El o = el(c);
        o.parent = e.name;
        addOnce(e.choices, c);
        return o;
    }

    /** A value descriptor by (qualified) value name. */
    private ValueDescriptor findValue(String name) {
        for (El e : els.values())
            for (ValueDescriptor v : e.options)
                if (v.getName() != null && name.equals(qualifier(e.name) + v.getName()))
                    return v;
        return null;
    }


    /** A tag of the markup. */
    private static class Node {
        String tag, caption;
        Map<String, String> attrs = new HashMap<>();
        List<Node> children = new ArrayList<>();
    }

    private static final Pattern TOKEN = Pattern.compile(
            "<META-TEXT>(.*?)</META-TEXT>|<(/?)(DATA-GROUP|GROUP|STRING|ACTION|CHOICE|INCLUDE|VALUE)\\b([^>]*?)(/?)>",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");

    private static String definition(String auiml) {
        try (InputStream in = UserTaskManager.class.getResourceAsStream("/" + auiml.replace('.', '/') + ".auiml")) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static String text(Reader r) throws TaskManagerException {
        StringWriter w = new StringWriter();
        try (r) {
            r.transferTo(w);
        } catch (java.io.IOException e) {
            throw new TaskManagerException(e.toString());
        }
        return w.toString();
    }

    /** Scans the markup leniently; returns its DATA-GROUPs by name. */
    private static Map<String, Node> parse(String text) {
        Map<String, Node> groups = new HashMap<>();
        Deque<Node> open = new ArrayDeque<>();
        open.push(new Node());
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            if (m.group(1) != null) {
                Node n = open.peek();
                if (n.caption == null)
                    n.caption = m.group(1).trim();
            } else if (m.group(2).equals("/")) {
                for (Node n : open)
                    if (n.tag != null && n.tag.equalsIgnoreCase(m.group(3))) {
                        while (open.pop() != n)
                            ;
                        break;
                    }
            } else {
                Node n = new Node();
                n.tag = m.group(3).toUpperCase();
                Matcher a = ATTR.matcher(m.group(4));
                while (a.find())
                    n.attrs.put(a.group(1).toUpperCase(), a.group(2));
                open.peek().children.add(n);
                if (n.tag.equals("DATA-GROUP"))
                    groups.put(n.attrs.get("NAME"), n);
                if (m.group(5).isEmpty() && !n.tag.equals("INCLUDE") && !n.tag.equals("VALUE"))
                    open.push(n);
            }
        }
        return groups;
    }

    /**
     * Registers the children of data group dg under prefix; container is the element whose tabs
     * the INCLUDEs become. Names: prefix + element name; an INCLUDEd data group adds its own level.
     */
    private void register(Map<String, Node> doc, Node dg, String prefix, El container, String file) {
        if (container.caption.isEmpty() && dg.caption != null)
            container.caption = dg.caption;
        children(doc, dg, prefix, container, null, dg.attrs.get("NAME"), file);
    }

    private void children(Map<String, Node> doc, Node n, String prefix, El container, El choice, String dgName,
            String file) {
        for (Node c : n.children) {
            String name = c.attrs.get("NAME");
            if (name == null)
                continue;
            if (c.tag.equals("INCLUDE")) {
                addOnce(container.tabs, prefix + name);
                if (container.sel.length == 0)
                    container.sel = new int[] { 0 };
                el(prefix + name).kind = "PAGE";
                if (doc.containsKey(name))
                    register(doc, doc.get(name), prefix + name + ".", el(prefix + name), file);
                continue;
            }
            if (c.tag.equals("VALUE") || c.tag.equals("DATA-GROUP"))
                continue;
            El e = el(prefix + name);
            e.kind = c.tag;
            e.caption = nn(c.caption);
            if (c.attrs.containsKey("BINDING"))
                e.binding = c.attrs.get("BINDING");
            e.readOnly = "TRUE".equalsIgnoreCase(c.attrs.get("READ-ONLY"));
            e.closedList = "CLOSED".equalsIgnoreCase(c.attrs.get("ENUMERATION"));
            e.shown = !"FALSE".equalsIgnoreCase(c.attrs.get("SHOWN"));
            e.close = c.attrs.get("CLOSE");
            if ("GROUP".equals(container.kind))
                e.group = container.name;
            if (choice != null)
                option(choice, e.name);
            for (Node v : c.children)
                if (v.tag.equals("VALUE") && v.attrs.containsKey("NAME")) {
                    String title = new UtResourceLoader(file, getLocale())
                            .format(dgName + "." + v.attrs.get("NAME") + ".VALUE");
                    e.options.add(new ValueDescriptor(v.attrs.get("NAME"), title));
                    e.declared = true;
                    if (e.value.isEmpty())
                        setText(e, title);
                }
            children(doc, c, prefix, c.tag.equals("GROUP") ? e : container, c.tag.equals("CHOICE") ? e : null, dgName,
                    file);
        }
    }
}
