package com.ibm.ldap.admin.dit;

/**
 * One binary value of an attribute as the binary-data dialogs list it: the row label
 * ("Binary value n", or " new " for an upload) and the raw bytes that are written to the entry.
 */
public class BinaryValue {
	private final String label;
	private final byte[] value;

	public BinaryValue(String label, byte[] value) {
		this.label = label;
		this.value = value;
	}

	/**
	 * Returns the array itself, so a change to it alters the bytes that get written.
	 */
	public byte[] getValue() {
		return value;
	}

	public String toString() {
		return label;
	}
}
