package com.ibm.ldap.admin.dit;

import java.util.Vector;

/**
 * The ACL, owner or effective values read for one entry: the raw values, the entry they come
 * from (aclSource / ownerSource) and the propagate and accumulate settings.
 */
public class AclDisplayInfo {
	private final String entryDN;
	/**
	 * getValues returns this vector itself, so callers that add to it change this object.
	 */
	private final Vector values = new Vector();
	private String sourceDN;
	private boolean propagate;
	/**
	 * Both flags are false until they are set.
	 */
	private boolean accumulate;

	public AclDisplayInfo(String entryDN) {
		this.entryDN = entryDN;
	}

	public String getEntryDN() { return entryDN; }
	public void addValue(String value) { values.addElement(value); }
	public Vector getValues() { return values; }
	public String getSourceDN() { return sourceDN; }
	public void setSourceDN(String dn) { sourceDN = dn; }
	public boolean isPropagated() { return propagate; }
	public void setPropagate(boolean b) { propagate = b; }
	public boolean getAccumulate() { return accumulate; }
	public void setAccumulate(boolean b) { accumulate = b; }
}
