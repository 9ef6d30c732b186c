package com.ibm.ldap.admin.dit;

import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import javax.naming.Name;
import javax.naming.NameParser;

/**
 * Deletes one entry after the user confirms it. The server's refusals (a non-leaf entry, an entry
 * that no longer exists) are shown by LDAPServer.deleteNode.
 */
public class Delete {
	private final LDAPServer server;
	private final Name dn;
	private final UserTaskManager utm;
	private final NameParser parser;
	private UtResourceLoader msgLoader;

	public Delete(LDAPServer server, Name dn, UserTaskManager utm, NameParser parser) {
		this.server = server;
		this.dn = dn;
		this.utm = utm;
		this.parser = parser;
	}

	/** The caller's message bundle; it gives DELETE_CONFIRM, OK and CANCEL. */
	public void setUT(UtResourceLoader loader) {
		msgLoader = loader;
	}

	/**
	 * @return 0 when the entry was deleted, 1 when the user cancelled or the server refused
	 */
	public int deleteObject(Name name) {
		// setUT must be called before this, since msgLoader is null until then. OK is button 0 and
		// CANCEL is button 1, and CANCEL is the default.
		String[] buttons = new String[] {msgLoader.format("OK"), msgLoader.format("CANCEL")};
		TaskMessage confirm = new TaskMessage(utm, msgLoader.format("DELETE_CONFIRM", new String[] {name.toString()}),
				4, buttons, buttons[1]);
		// Any answer other than button 0 (OK) counts as a cancel, and nothing is sent to the
		// server.
		if (confirm.invoke() != 0)
			return 1;
		// The result of deleteNode is returned unchanged as this method's 0 or 1.
		return server.deleteNode(name, utm);
	}
}
