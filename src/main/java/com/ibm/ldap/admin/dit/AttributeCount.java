package com.ibm.ldap.admin.dit;

/**
 * Counts how many of the chosen object classes require (MUST) or allow (MAY) one attribute, so
 * that removing a class drops the attribute only when no other chosen class still names it.
 */
public class AttributeCount {
	private final String attr;
	private int mustCount;
	private int mayCount;

	public AttributeCount(String attr, boolean must, boolean may) {
		this.attr = attr;
		mustCount = must ? 1 : 0;
		mayCount = may ? 1 : 0;
	}

	public int getMustCount() { return mustCount; }
	public void incMustCount() { mustCount++; }
	/**
	 * Nothing stops the counts from going below zero, so each decrement must follow a matching
	 * increment.
	 */
	public void decMustCount() { mustCount--; }
	public int getMayCount() { return mayCount; }
	public void incMayCount() { mayCount++; }
	public void decMayCount() { mayCount--; }

	public String toString() {
		return attr;
	}
}
