package com.ibm.ldap.admin.utils;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.utils.IDSPwdPolicyRequestControl;
import com.ibm.ldap.utils.IDSPwdPolicyResponseControl;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Locale;
import java.util.Properties;

import javax.naming.CannotProceedException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;

/**
 * Used to create an LDAP Context and return potential errors; Used by several
 * tasks to get a directory context and error message.
 * 
 */
public class LDAPServer {

  /**
   * The ldap context
   */
  private LdapContext ldapCtx = null;

  /**
   * A collection of methods that allows to perform several context operations
   */
  private IDSLDAPConnect ldapCon = null;

  /**
   * The server name
   */
  private String serverName = null;

  /**
   * The locale
   */
  private Locale locale = null;

  /**
   * The console used to log error messages
   */
  private MsgConsole msgConsole = null;

  /**
   * The resource loader used to load the localized error message
   */
  private UtResourceLoader msgLoader = null;

  /**
   * The passed in IDSUser
   */
  private IDSUser idsUser = null;

  /**
   * The passed in IDSServerInfo
   */
  private IDSServerInfo serverInfo = null;

  /**
   * LDAPServer constructor.
   * 
   * @param pUser
   *          The passed in IDSUser
   * @param pServerInfo
   *          The passed in IDSServerInfo
   * @param pLocale
   *          The locale
   */
  public LDAPServer(IDSUser pUser, IDSServerInfo pServerInfo, Locale pLocale)
  {
    idsUser = pUser;
    serverInfo = pServerInfo;
    ldapCon = new IDSLDAPConnect(pUser, pServerInfo);
    serverName = ldapCon.getName();
    locale = pLocale;

    // init() must run after locale is set, because the console and the resource loader are both
    // built from it.
    init();
  }

  /**
   * LDAPServer constructor.
   * 
   * @param serverName
   *          The server name
   * @param v
   *          The dn
   * @param pw
   *          The password
   * @param pLocale
   *          The locale
   */
  public LDAPServer(String serverName, String v, String pw, Locale pLocale)
  {
    // This constructor leaves idsUser and serverInfo null, so getIDSUser and getIDSServerInfo
    // return null for objects built this way.
    ldapCon = new IDSLDAPConnect(serverName, v, pw);
    this.serverName = ldapCon.getName();
    locale = pLocale;

    init();
  }

  /**
   * Get the locale
   * 
   * @return The locale
   */
  public Locale getLocale()
  {
    return locale;
  }

  /**
   * Get the message console
   * 
   * @return The message console
   */
  public MsgConsole getMsgConsole()
  {
    return msgConsole;
  }

  /**
   * Initilize this class
   */
  private void init()
  {
    msgConsole = new MsgConsole(locale);
    msgLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", locale);
  }

  /**
   * Get the IDSLDAPConnect for this server
   * 
   * @return The IDSLDAPConnect for this server
   */
  public IDSLDAPConnect getLDAPConnect()
  {
    return ldapCon;
  }

  /**
   * Bind anonymous
   */
  public void bindAnon()
  {
    boolean err = false;

    try
    {
      // initCtx runs only after the anonymous bind succeeds. Any failure is logged with a null
      // task, and the caller is not told about it.
      ldapCon.bindAnon();
      ldapCon.initCtx();
    }
    catch (CannotProceedException protocol_err)
    {
      msgConsole.writeMsg(msgConsole.msgString("PROTOCOLERROR"), MsgConsole.ERROR, null);
      err = true;
    }
    catch (NamingException ctx_err)
    {
      msgConsole.writeMsg(msgConsole.msgString("CTXERROR", serverName, ctx_err), MsgConsole.ERROR, null);
      err = true;
    }
    catch (Exception gen_err)
    {
      msgConsole.writeMsg(msgConsole.msgString("CONTEXTERROR", serverName, gen_err), MsgConsole.ERROR, null);
      err = true;
    }

    if (ldapCtx == null && !err)
    {
      // Not in Advanced Admin Mode
    }
  }

  /**
   * Close the context
   * 
   * @return int
   *          0- Success 1- Failure
   */
  public int close()
  {
    int ret = 0;
    try
    {
      // ldapCtx is cleared only when close succeeds. On failure the method returns 1 after logging
      // a warning.
      ldapCon.close();
      ldapCtx = null;
    }
    catch (Exception ex)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("CTXCLOSEERROR", serverName, ex), MsgConsole.WARN, null);
    }
    return ret;
  }

  /**
   * Create a node
   * 
   * @param newNode
   *          The node to create
   * @param nodeAttr
   *          The attrs for the new node
   * @param task
   *          The UserTaskManager
   * @return int
   *          0- Success 1- Failure
   */
  public int createNode(Name newNode, Attributes nodeAttr, UserTaskManager task)
  {

    int ret = 0;
    LdapContext dirCtx = null;

    // Get a directory context
    dirCtx = this.getDirCtx();
    if (dirCtx == null)
      return 1;

    // Set Referrals mode to THROW
    try {
      // Referrals are set to throw only for the duration of the update. Every path after a
      // successful getDirCtx resets them to ignore below, because the context is shared through
      // ldapCtx.
      dirCtx.addToEnvironment("java.naming.referral", "throw");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }

    try
    {
      // Passing null as the object means the entry is created from nodeAttr alone.
      dirCtx.bind(newNode, null, nodeAttr);
    }
    catch (NameAlreadyBoundException nab)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("OBJEXISTS", newNode.toString(), nab), MsgConsole.ERROR, task);
    }
    catch (InvalidAttributesException | javax.naming.directory.SchemaViolationException missing_required_attr)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("MISSINGMANDATORY", newNode.toString(), missing_required_attr), MsgConsole.ERROR, task);
    }
    catch (Exception ex)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("CREATEOBJERROR", newNode.toString(), ex), MsgConsole.ERROR, task);
    }
    // Set the referral mode back to IGNORE
    try {
      dirCtx.addToEnvironment("java.naming.referral", "ignore");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }

    dirCtx = null;
    return ret;
  }

  /**
   * Delete a node
   * 
   * @param newNode
   *          The node to delete
   * @param task
   *          The UserTaskManager
   * @return int
   *          0- Success 1- Failure
   */
  public int deleteNode(Name newNode, UserTaskManager task)
  {
    int ret = 0;
    Context dirCtx = null;

    // Get a directory context
    dirCtx = this.getDirCtx();
    if (dirCtx == null)
      return 1;

    // Try to delete the node
    try
    {
      dirCtx.destroySubcontext(newNode);
    }
    catch (NameNotFoundException nnf)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("OBJNOTEXIST", newNode.toString()), MsgConsole.ERROR, task);
    }
    catch (InvalidNameException | javax.naming.ContextNotEmptyException inf)
    {
      ret = 1;
      // JNDI reports a non-leaf entry as ContextNotEmptyException; the text "notAllowedOnNonLeaf"
      // (any case) means the same.
      if  (inf instanceof javax.naming.ContextNotEmptyException || (inf.getMessage()).equalsIgnoreCase("notAllowedOnNonLeaf"))
      {
        msgConsole.writeMsg(msgConsole.msgString("DELNONLEAF", newNode.toString()), MsgConsole.ERROR, task);
      }
      else
      {
        msgConsole.writeMsg(msgConsole.msgString("DELOBJERROR", newNode.toString(), inf), MsgConsole.ERROR, task);
      }
    }
    catch (Exception ex)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("DELOBJERROR", newNode.toString(), ex), MsgConsole.ERROR, task);
    }
    // Set the referral mode back to IGNORE
    try {
      // deleteNode never switches referrals to throw, yet it still resets them to ignore like the
      // other update methods.
      dirCtx.addToEnvironment("java.naming.referral", "ignore");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }

    dirCtx = null;
    return ret;
  }

  /**
   * Finalize this object
   */
  public void finalize()
  {
    // If close() was already called, the connection is closed a second time here.
    ldapCon.close();
    ldapCon = null;
    serverName = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * Get the bind DN for this server connection
   * 
   * @return The bind DN for this server connection
   */
  public String getBindDn()
  {
    return ldapCon.getBindDn();
  }

  /**
   * Get the LdapContext for this connection
   * 
   * @return The LdapContext for this connection
   */
  public LdapContext getDirCtx()
  {
    boolean err = false;

      try
      {
        // Each call asks the connection again and overwrites ldapCtx. After a failure, ldapCtx
        // keeps whatever the previous call stored, which may not be null.
        ldapCtx = ldapCon.getDirCtx();
      }
      catch (CannotProceedException protocol_err)
      {
        msgConsole.writeMsg(msgConsole.msgString("PROTOCOLERROR"), MsgConsole.ERROR, null);
        err = true;
      }
      catch (NamingException ctx_err)
      {
        msgConsole.writeMsg(msgConsole.msgString("CTXERROR", serverName, ctx_err), MsgConsole.ERROR, null);
        err = true;
      }
      catch (Exception gen_err)
      {
        msgConsole.writeMsg(msgConsole.msgString("CONTEXTERROR", serverName, gen_err), MsgConsole.ERROR, null);
        err = true;
      }

    if (ldapCtx == null && !err)
    {
      // Not in Advanced Admin Mode
    }
    // Callers treat null as failure and return 1. The error has already been written to the
    // console with a null task.
    return ldapCtx;
  }

  /**
   * Get the environment for this connection
   * 
   * @return The environment for this connection
   */
  public Properties getEnv()
  {
    return ldapCon.getEnv();
  }

  /**
   * Get the server name for this connection
   * 
   * @return The server name for this connection
   */
  public String getName()
  {
    return ldapCon.getName();
  }

  /**
   * Modify the directory entry specified by 'name' using the ModificationItem[] specified by 'items'
   * 
   * @param items
   *          The modification items
   * @param name
   *          The node to modfiy
   * @return int
   *          0- Success 1- Failure
   */
  public int modify(ModificationItem[] items, Name name, UserTaskManager task)
  {
    int ret = 0;
    LdapContext dirCtx = null;
    Exception exp = null;

    // Get a directory context
    dirCtx = this.getDirCtx();
    if (dirCtx == null)
      return 1;

    // Set Referrals mode to THROW
    try {
      dirCtx.addToEnvironment("java.naming.referral", "throw");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }
    // The password policy request control stays on the context until checkAndUnsetPwdPolicyControl
    // clears it. Both calls must run as a pair around the update.
    setPwdPolicyControl(dirCtx);

    // Try to modify the node
    try
    {
      dirCtx.modifyAttributes(name, items);
    }
    catch (Exception ex)
    {
      // The failure is held back rather than reported at once, because the response control has to
      // be read and the request controls cleared first, whether or not the modify failed.
      exp = ex;
    }
    // Bitwise OR keeps a 1 from the password policy check, and the generic ATTRSETERROR below is
    // only written when that check returned 0. This way the policy message is not followed by a
    // second, vaguer error.
    ret |= checkAndUnsetPwdPolicyControl(task, dirCtx);
    if (ret == 0 && exp != null)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("ATTRSETERROR", name.toString(), exp), MsgConsole.ERROR, task);
    }

    // Set the referral mode back to IGNORE
    try {
      dirCtx.addToEnvironment("java.naming.referral", "ignore");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }

    dirCtx = null;
    return ret;
  }

  /**
   * Adds a pwdPolicy request control to the environment prior to an update
   * 
   * @param dirCtx the execution context
   */
  public void setPwdPolicyControl(LdapContext dirCtx)
  {
    /* Set the ldap control for password policy */
    IDSPwdPolicyRequestControl requestControl;
    requestControl = new IDSPwdPolicyRequestControl();
    try
    {
      dirCtx.setRequestControls(new Control[] {requestControl});
    }
    catch (NamingException ne)
    {
      IDSTrace.logError("Error setting password policy control");
    }
  }

  /**
   * Checks the response control, if present, for any warnings or errors.
   * 
   * @param task the current task manager
   * @param dirCtx the execution context
   * @return int 0 - any warnings 1 - a critical error
   */
  public int checkAndUnsetPwdPolicyControl(UserTaskManager task, LdapContext dirCtx)
  {
    /* Get the response control, if present, to check for a password policy message */
    IDSPwdPolicyRequestControl requestControl = new IDSPwdPolicyRequestControl();
    IDSPwdPolicyResponseControl responseControl = null;

    int ret = 0;

    try
    {
      Control[] rControls = dirCtx.getResponseControls();

      if (rControls != null)
      {
        for (int i = 0; i < rControls.length; i++)
        {
          Control rControl = rControls[i];

          // The request control is built only to get its ID for matching. If several response
          // controls match, the last one wins.
          if (rControl.getID().equals(requestControl.getID()))
          {
            try
            {
              responseControl = new IDSPwdPolicyResponseControl(rControl);
            }
            catch (NullPointerException npe)
            {
              // Control is not a password policy control
            }
          }
        }
      }

      // Clear the password policy request critical control so it will not trigger
      // other ldap operations.
      dirCtx.setRequestControls(null);
    }
    catch (javax.naming.NamingException exception)
    {
      IDSTrace.logError("Error retrieving controls");
    }

    if (responseControl != null)
    {
      // If the control carries neither a warning nor an error, or a warning of neither kind, the
      // popup below is still shown with an empty message.
      String msg = "";

      if (responseControl.isWarning())
      {
        int warningValue = responseControl.getWarningValue();
        String[] objArray = {warningValue + ""};

        if (responseControl.isGraceLoginsRead())
        {
          msg = msgLoader.format("PwdGraceWarningMsg", objArray);
        }
        else if (responseControl.isTimeBeforeExpRead())
        {
          msg = msgLoader.format("PwdTimeBeforeExpMsg", objArray);
        }
      }

      else if (responseControl.isError())
      {
        int errorValue = responseControl.getErrorValue();
        // The message key is built from the raw error value, e.g. an error value of 2 looks up
        // "PwdErrorMsg_2". Each value the server can return needs a matching key in StatusMessage.
        msg = msgLoader.format("PwdErrorMsg_" + errorValue);

        // flag a critical error
        ret = 1;
      }

      // pop up a message
      new TaskMessage(task, msg, 2).invoke();
    }

    return ret;
  }

  /**
   * Modify the directory entry specified by 'name' using the Attributes specified by 'attrs' and the modify type specifed by 'opcode'
   * 
   * @param attrs
   *          The attributes to modfiy
   * @param opcode
   *          The modify type
   * @param name
   *          The node to modfiy
   * @return int
   *          0- Success 1- Failure
   */
  public int modify(Attributes attrs, int opcode, Name name, UserTaskManager task)
  {

    int ret = 0;
    LdapContext dirCtx = null;
    Exception exp = null;

    // Get a directory context
    dirCtx = this.getDirCtx();
    if (dirCtx == null)
      return 1;

    // Set Referrals mode to THROW
    try {
      dirCtx.addToEnvironment("java.naming.referral", "throw");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }
    setPwdPolicyControl(dirCtx);

    // Try to modify the node
    try
    {
      dirCtx.modifyAttributes(name, opcode, attrs);
    }
    catch (Exception ex)
    {
      exp = ex;
    }
    // Same order as the ModificationItem variant: check the policy response and clear the control
    // first, and only report ATTRSETERROR when no policy error was flagged.
    ret |= checkAndUnsetPwdPolicyControl(task, dirCtx);
    if (ret == 0 && exp != null)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("ATTRSETERROR", name.toString(), exp), MsgConsole.ERROR, task);
    }

    // Set the referral mode back to IGNORE
    try {
      dirCtx.addToEnvironment("java.naming.referral", "ignore");
    } catch (Exception e){
      msgConsole.writeMsg(e.getMessage(), MsgConsole.ERROR, task);
    }

    dirCtx = null;
    return ret;
  }

  /**
   * Rename the DN specified by 'oldDN' into thr DN specified by 'newDN'
   * 
   * @param oldDN
   *          The DN to rename
   * @param newDN
   *          The new name
   * @return int
   *          0- Success 1- Failure
   */
  public int rename(Name oldDN, Name newDN, UserTaskManager task)
  {
    int ret = 0;
    Context dirCtx = null;

    // Get a directory context
    dirCtx = this.getDirCtx();
    if (dirCtx == null)
      return 1;

    try
    {
      //---- set referrals to "throw" ----
      dirCtx.addToEnvironment("java.naming.referral", "throw");

      //---- set deleteRDN attribute to "false" ----
      dirCtx.addToEnvironment("java.naming.ldap.deleteRDN", "false");

      //---- do the renaming ----
      dirCtx.rename(oldDN, newDN);
    }
    catch (NamingException modrdn_err)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("MODRDNERROR", modrdn_err), MsgConsole.ERROR, task);
    }
    catch (Exception ex)
    {
      ret = 1;
      msgConsole.writeMsg(msgConsole.msgString("RENAMEERROR", oldDN.toString(), ex), MsgConsole.ERROR, task);
    }
    try
    {
      //---- always restore referrals to "ignore" ----
      dirCtx.addToEnvironment("java.naming.referral", "ignore");
    }
    catch (Exception ex)
    {
      msgConsole.writeMsg(ex.getMessage(), MsgConsole.ERROR, task);
    }
    dirCtx = null;
    return ret;
  }

  public IDSUser getIDSUser()
  {
	return idsUser;  	
  }
  
  public IDSServerInfo getIDSServerInfo()
  {
	return serverInfo;  	
  }
}
