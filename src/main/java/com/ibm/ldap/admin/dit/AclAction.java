package com.ibm.ldap.admin.dit;

import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ui.framework.UserTaskManager;

import javax.naming.Name;
import javax.naming.directory.ModificationItem;

/**
 * Writes the ACL and owner modifications of the ACL editor to an entry.
 */
public class AclAction {
	private ServerNode serverNode;

	public AclAction() {
	}

	public void setServerNode(ServerNode sn) {
		serverNode = sn;
	}

	/**
	 * Applies the modifications to the entry; the server's messages are shown on utm.
	 * @return 0 on success, 1 on failure (also when the entry's name could not be parsed)
	 */
	public int setAcl(Name dn, ModificationItem[] mods, UserTaskManager utm) {
		// serverNode must be set before this runs. A null dn still shows ATTRSETERROR on utm
		// before 1 is returned.
		if (dn == null) {
			serverNode.getLDAPServer().getMsgConsole().writeMsg(
				serverNode.getLDAPServer().getMsgConsole().msgString("ATTRSETERROR", "", ""),
				com.ibm.ldap.admin.debug.MsgConsole.ERROR, utm);
			return 1;
		}
		// Any other error is reported on utm by the modify, and its return code is passed back.
		return serverNode.getLDAPServer().modify(mods, dn, utm);
	}
}
