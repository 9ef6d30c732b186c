/*
 * Holds one selected binary value for download. render writes an HTML message with a link whose
 * databean parameter is this bean's hash code. FileExport later looks the bean up by that number
 * in a static table and calls getBinaryValue. The table is shared by every instance, so a bean
 * must be added with addBean under the same number the link carries and taken out with removeBean.
 * load, verifyChanges, save and the ElementManager load and store do nothing.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ElementManager;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.io.CharArrayReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ExportBean class used by the Export Dialog: it renders a link to the FileExport servlet, which
 * finds this bean by its id and sends the selected binary value as a download.
 */
public class ExportBean implements DataBean, ElementManager
{
    private UserTaskManager m_userTaskManager;
    private UserContext user = null;
    private IDSStatusManager statman;
    private String strTaskName;
    protected Vector vecBinaryValues = null;
    protected int indexOfRow;
    protected UtResourceLoader resLoaderSpecific;

    public ExportBean(int indexOfRow)
    {
        this.indexOfRow = indexOfRow;
    }

    public void setUTM(UserTaskManager taskManager)
    {
        this.m_userTaskManager = taskManager;
    }

    public void setUC(UserContext userContext)
    {
        this.user = userContext;
    }

    public void setStatusInfo(IDSStatusManager statusManager, String taskName)
    {
        statman = statusManager;
        strTaskName = taskName;
    }

    public void setVecBinaryValues(Vector vecBinary)
    {
        this.vecBinaryValues = vecBinary;
    }

    /** The value to download: the selected row of the binary values. */
    public BinaryValue getBinaryValue()
    {
        // Needs setVecBinaryValues first. A null list throws NullPointerException, and an index
        // outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return (BinaryValue) vecBinaryValues.elementAt(indexOfRow);
    }

    // DataBean interface implementation
    public void load()
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges()
    {
    }

    public void save()
    {
    }

    /**
     * Keyed by Integer ids. Hashtable synchronizes each put, get and remove, and a repeated id
     * replaces the earlier bean.
     */
    private static Hashtable htDataBeans = new Hashtable();

    public static void addBean(int id, ExportBean bean) {
        htDataBeans.put(Integer.valueOf(id), bean);
    }

    public static ExportBean getBean(Integer id) {
        return (ExportBean) htDataBeans.get(id);
    }

    public static void removeBean(int id) {
        htDataBeans.remove(Integer.valueOf(id));
    }

    // ElementManager interface implementation

    public Object render(String dataGroupName, UserTaskManager tskMg) throws TaskManagerException
    {
        // Needs setUC first, since the locale of the user context chooses the message bundle.
        resLoaderSpecific = new UtResourceLoader("com.ibm.ldap.admin.dit.export", user.getLocale());
        StringBuffer sb = new StringBuffer(1024);
        sb.append(resLoaderSpecific.format("EXPORTMESSAGE"));
        sb.append("<br>");
        sb.append("<a href='/IDSWebApp/FileExport?databean=" + hashCode() + "'>");
        sb.append(resLoaderSpecific.format("DOWNLOAD"));
        sb.append("</a>");
        sb.append("<br> <br>");
        sb.append("</html>");
        // The page is returned as a reader over a copy of the buffer's characters.
        char[] dst = new char[sb.length()];
        sb.getChars(0, sb.length(), dst, 0);
        return new CharArrayReader(dst);
    }

    public void load(String key) throws TaskManagerException
    {
    }

    public void store(String key) throws TaskManagerException
    {
    }
}
