/*
 * Base for directory-tree actions that keeps the current server node and one cancel listener built
 * in the constructor; pressing cancel calls showTree, which, like cleanup and setWaitCursor, does
 * nothing here, so subclasses override them.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ObjectAction {
	public ServerNode srvNode = null;

	ActionListener cancelListener = null;

	public ObjectAction() {
		cancelListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showTree();
			}
		};

	}

	public ActionListener getCancelListener() {
		return cancelListener;
	}

	public void cleanup() {
	}

	public void setDefaultCursor() {
		LDAPUtilities.setDefaultCursor();
	}

	public void setServerNode(ServerNode serverNode) {
		srvNode = serverNode;
	}

	public void setWaitCursor() {
	}

	public void showTree() {
	}

	/**
	 * Runs cleanup before dropping the references.
	 */
	public void finalize() {
		cleanup();
		srvNode = null;
		cancelListener = null;

		try {
			super.finalize();
		} catch (Throwable t) {
		}

	}

}
