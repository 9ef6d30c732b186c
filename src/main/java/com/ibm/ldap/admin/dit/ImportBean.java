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
import java.util.Locale;
import java.util.Vector;

/**
 * This class holds data for the UserTaskManager
 * 
 * ImportBean class used by the Import Dialog.
 *
 */
public class ImportBean implements DataBean, ElementManager
{
    // Variables
    private UserTaskManager m_userTaskManager;
    private UserContext user = null;
    private IDSStatusManager statman;
    private String strTaskName;
    protected Vector vecBinaryValues = null;
    private Locale locale;
    protected UtResourceLoader resLoaderSpecific; // Resourceloader for specific CSA texts

    // Constructor
    public ImportBean()
    {
    }

    /**
     * Returns the usertaskmanager of this data bean.
     */
    public UserTaskManager getUTM()
    {
        return m_userTaskManager;
    }

    /**
     * Returns the usercontext of this data bean.
     */
    public UserContext getUC()
    {
        return user;
    }

   // Sets the usertaskmanager for this data bean.
    public void setUTM(UserTaskManager taskManager)
    {
        this.m_userTaskManager = taskManager;
    }

    // Sets the usercontext for this data bean.
    public void setUC(UserContext userContext)
    {
        this.user = userContext;
    }

    // Sets the status manager for this data bean.
    // @param statusManager status manager
    // @param taskName task name set to status manager
    public void setStatusInfo(IDSStatusManager statusManager, String taskName)
    {
    	statman = statusManager;
    	strTaskName = taskName;	
    }

    /**
     * Sets the binary data vector for this data bean.
     * @param vecBinary vector with the imported binary file
     */
    public void setVecBinaryValues(Vector vecBinary)
    {
    	this.vecBinaryValues = vecBinary;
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
    
    private static Hashtable htDataBeans = new Hashtable();

    
    public static void addBean(int id, ImportBean bean) {
        htDataBeans.put(new Integer(id), bean);
    }

    
    public static ImportBean getBean(Integer id) {
        return (ImportBean) htDataBeans.get(id);
    }

    
    public static void removeBean(int id) {
        htDataBeans.remove(new Integer(id));
    }

    // ElementManager inteface implementation

    /**
     * render Renders a section of the aui file to a Reader
     * @param dataGroupName String dataGroup to render
     * @param tskMg Usertaskmanger owning this element manager
     * @returns Object containing a Reader
     */
    public Object render(String dataGroupName, UserTaskManager tskMg) throws TaskManagerException
    {
        locale = user.getLocale();
        resLoaderSpecific = new UtResourceLoader("com.ibm.ldap.admin.dit.import", locale);

        // Render the dialog for file import
        StringBuffer sb = new StringBuffer(4096);
        DrawPanel(sb);
        char[] dst = new char[sb.length()];
        sb.getChars(0, sb.length(), dst, 0);
        return new CharArrayReader(dst); // UserTaskManager will treat this as aui.
    }

    public void load(String key) throws TaskManagerException
    {
    }

    public void store(String key) throws TaskManagerException
    {
    }

    private void DrawPanel(StringBuffer sb) {
        sb.append(resLoaderSpecific.format("IMPORTMESSAGE"));
        sb.append("<br>");
        sb.append("<iframe src='/IDSWebApp/FileImport?databean=" + hashCode()
                + "' width = 500 height = 150 >");
        sb.append("</iframe>");
        sb.append("<br> <br>");
        sb.append("</html>");
    }
}
