package com.ibm.ldap.admin.dit;

import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.AttributeNode;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.SchemaStrings;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.StaticVariables;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Tracks the objectclasses chosen for a new entry and reference-counts their must and may
 * attributes, so removing one class drops only attributes no other chosen class still needs.
 */
public class NewObjectAction {
	public SchemaDnNode schemaNode = null;

	protected String binarySyntaxString = null;

	Vector currentStructuralClasses = new Vector();
	Vector currentAbstractClasses = new Vector();
	Vector currentMustAttrs = new Vector();
	Vector currentMayAttrs = new Vector();
	Vector displayObj = new Vector();
	String server = null;
	ObjectNode objectNode = null;
	ServerNode serverNode = null;
	ObjectclassesContainerNode objContNode = null;
	/**
	 * Keyed by lower-cased attribute ID; each value counts how many chosen classes list the
	 * attribute as must or may.
	 */
	Hashtable mustMayAttrs = new Hashtable();

	public NewObjectAction() {

	}

	public void setServerNode(ServerNode serverNode) {
		this.serverNode = serverNode;
		// The schema node is dereferenced before the null check below, so a server without a
		// schema node fails here rather than skipping the lookup.
		schemaNode = this.serverNode.getSchemaNode();
		objContNode = schemaNode.getObjectClassNode();

		if (schemaNode != null) {
			binarySyntaxString = schemaNode.getSyntaxesNode().oidToSyntax(
					StaticVariables.binaryOID);

		}
	}

	public void setObjectNode(ObjectNode objectNode) {
		this.objectNode = objectNode;
	}

	/**
	 * Adds an objectclass, and all objectclasses above it when it is an
	 * auxiliary class, to the current list of objectclasses. This increases
	 * the 'must' and 'may' counts for all attributes of the object classes
	 * 
	 * @param objnode
	 *            The objectclass to add
	 */

	public void addMustMayAttributes(ObjectClassNode objnode) {

		// Always adds; a class already in displayObj is ignored, so repeated calls do not inflate
		// the counts.
		setMustMayAttributes(objnode, true);

	}

	/**
	 * Adds the given structural objectclass, its superior classes and "top"
	 * to the current structural classes, along with their attributes.
	 * 
	 * @param structuralObjectClassName
	 *            The name of the structural object class.
	 */

	public void changeStructuralObjectClass(String structuralObjectClassName) {
		try {
			int numOld = currentStructuralClasses.size();

			int i = 0;
			Object valueToRemove = null;
			Object valueToAdd = null;

			// The superior list of the structural class; if it is null, nothing is added, not even
			// the class itself.
			Vector supList = schemaNode
					.getObjectClassNode(structuralObjectClassName).getSupVec(
							objContNode);

			if (supList != null) {
				// The list is extended to class, its superiors, then "top", and each one is added
				// and counted in that order.
				supList.add(0, structuralObjectClassName);
				supList.addElement("top");

				for (int j = 0; j < supList.size(); j++) {

					String supString = (String) supList.elementAt(j);
					if (supString != null) {
						ObjectClassNode objclassnode = schemaNode
								.getObjectClassNode(supString);
						if (objclassnode != null) {
							// There is no duplicate check here; calling this twice adds the
							// classes again, although setMustMayAttributes skips the second count.
							currentStructuralClasses.addElement(objclassnode);
							setMustMayAttributes(objclassnode, true);
						}
					} else {
						valueToRemove = null;
					}

				}
			}
		} catch (Exception e) {
		}
	}

	public void clearObjDefLists() {
		currentMustAttrs.removeAllElements();
		currentMayAttrs.removeAllElements();
		currentStructuralClasses.removeAllElements();
		currentAbstractClasses.removeAllElements();
		displayObj.removeAllElements();

		// Counts must be cleared together with the lists, or stale counts would keep attributes
		// alive across entries.
		mustMayAttrs.clear();
	}

	public AttrDisplayInfo createAttrDisplayInfo(AttributeDefNode attribute) {

		AttrDisplayInfo attrDisplayInfo = null;
		if (attribute != null) {
			attrDisplayInfo = new AttrDisplayInfo(attribute.toString(),
					attribute.getDesc());
			attrDisplayInfo.setLength(attribute.getLength());
			attrDisplayInfo.setSyntax(attribute.getSyntax());
			attrDisplayInfo.setMultiValued(attribute.isMultivalued());
		}

		return attrDisplayInfo;
	}

	public AttrDisplayInfo createAttrDisplayInfo(AttributeDefNode attribute,
			boolean mustValue) {
		AttrDisplayInfo attrDisplayInfo = null;
		if (attribute != null) {
			attrDisplayInfo = new AttrDisplayInfo(attribute.toString(),
					attribute.getDesc());
			attrDisplayInfo.setLength(attribute.getLength());
			attrDisplayInfo.setSyntax(attribute.getSyntax());
			attrDisplayInfo.setMultiValued(attribute.isMultivalued());
			attrDisplayInfo.setMustValue(mustValue);
		}

		return attrDisplayInfo;
	}

	public AttrDisplayInfo createAttrDisplayInfo(AttributeDefNode attribute,
			boolean mustValue, boolean languageTagCapable) {
		AttrDisplayInfo attrDisplayInfo = null;
		if (attribute != null) {
			attrDisplayInfo = new AttrDisplayInfo(attribute.toString(),
					attribute.getDesc());
			attrDisplayInfo.setLength(attribute.getLength());
			attrDisplayInfo.setSyntax(attribute.getSyntax());
			attrDisplayInfo.setMultiValued(attribute.isMultivalued());
			attrDisplayInfo.setMustValue(mustValue);
			attrDisplayInfo.setLanguageTagCapable(languageTagCapable);
		}

		return attrDisplayInfo;
	}

	/**
	 * Adds or removes an objectclass and updates the 'must' and 'may'
	 * attribute lists and counts accordingly. For auxiliary classes the
	 * superior classes are processed as well.
	 * 
	 * @param addedObjectClassNode
	 *            The objectclass to add or remove
	 * @param isAdding
	 *            true to add the objectclass, false to remove it
	 */
	public void setMustMayAttributes(ObjectClassNode addedObjectClassNode,
			boolean isAdding) {

		Hashtable mustList = addedObjectClassNode.getMustAttributes();
		Hashtable mayList = null;
		Enumeration mayListEnum = null;
		Enumeration mustListEnum = null;
		Enumeration elements = null;
		ObjectClassNode superNode = null;
		String superOC = null;

		// displayObj, compared by class name, is the guard that makes add and remove each take
		// effect once per class.
		if (isAdding) {
			if (!displayObj.contains(addedObjectClassNode.toString())) {
				displayObj.addElement(addedObjectClassNode.toString());

			} else {
				// do nothing, we already did the work to add this class
				return;
			}
		} else {
			if (!displayObj.contains(addedObjectClassNode.toString())) {
				// this class isn't already in the list, do nothing
				return;
			} else {
				displayObj.removeElement(addedObjectClassNode.toString());
			}
		}

		if (mustList != null)// if must list isn't empty
		{

			mustListEnum = mustList.elements();

			while (mustListEnum.hasMoreElements()) {
				AttributeNode attrNode = (AttributeNode) mustListEnum
						.nextElement();
				String currentAttribute = attrNode.getID().toLowerCase(
						Locale.ENGLISH);
				AttributeCount attrCount = (AttributeCount) mustMayAttrs
						.get(currentAttribute);

				// if an attribute is currently in the may list, move it to the
				// must list and keep its may count
				if (isAdding && currentMayAttrs.contains(currentAttribute)) {
					currentMayAttrs.remove(currentAttribute);
					currentMustAttrs.addElement(currentAttribute);
				}

				if ((attrCount == null) && (isAdding == true)) // the
				// attribute
				// is not
				// counted
				// yet, add
				// it in
				{

					AttributeCount newAttrCount = new AttributeCount(
							currentAttribute, true, false);
					mustMayAttrs.put(currentAttribute, newAttrCount);
					currentMustAttrs.addElement(currentAttribute);
				} else if (isAdding) // the attribute is already counted, so
				// increment the count
				{

					attrCount.incMustCount();

					mustMayAttrs.put(currentAttribute, attrCount);

				} else if (!isAdding) {
					// On removal, attrCount is assumed present; a must attribute with no count
					// entry would throw here.
					if (attrCount.getMustCount() == 1) // decrement and will be
					// 0
					{

						// remove it from the must list, and from the hashtable
						// unless a class still lists it as may
						currentMustAttrs.removeElement(currentAttribute);
						if (attrCount.getMayCount() > 0) {
							attrCount.decMustCount();
							currentMayAttrs.addElement(currentAttribute);
						} else {
							mustMayAttrs.remove(currentAttribute);
						}
					} else {

						attrCount.decMustCount();
					}
				}
			}
		}

		// Attributes already on the must list are still counted as may, so a later must removal
		// restores them to the may list.
		mayList = addedObjectClassNode.getMayAttributes();

		// mayList is allowed to not have any values in it
		if (mayList != null) {
			// The duplicated enumeration call is harmless; only the second one is iterated.
			mayListEnum = mayList.elements();

			mayListEnum = mayList.elements();

			while (mayListEnum.hasMoreElements()) {
				AttributeNode attrNode = (AttributeNode) mayListEnum
						.nextElement();
				String currentAttribute = attrNode.getID().toLowerCase(
						Locale.ENGLISH);

				// count it even when it is already on the must list
				{
					AttributeCount attrCount = (AttributeCount) mustMayAttrs
							.get(currentAttribute);
					// if the may list doesn't have a key for an attribute,
					// create it and increment its mayCount
					if ((attrCount == null) && (isAdding == true)) {
						AttributeCount newAttrCount = new AttributeCount(
								currentAttribute, false, true);
						mustMayAttrs.put(currentAttribute, newAttrCount);
						currentMayAttrs.addElement(currentAttribute);
					} else if (isAdding) {
						attrCount.incMayCount();
						mustMayAttrs.put(currentAttribute, attrCount);
					} else if (!isAdding) {
						// we are removing so see if mustMayAttrs should be
						// decremented, or completely removed

						if (attrCount.getMayCount() == 1
								&& attrCount.getMustCount() == 0) {
							// remove it from the may list and from the
							// hashtable
							currentMayAttrs.removeElement(currentAttribute);
							mustMayAttrs.remove(currentAttribute);
						} else {
							attrCount.decMayCount();
						}
					}
				}
			}// end while
		}// end if mayList != null

		// now get the superior object class, but only if it is an aux class
		ObjectClassNode currentNode = addedObjectClassNode;// dont disturb the
															// passed in
															// objectclass
															// node
		if (addedObjectClassNode.getObjectClassType() == SchemaStrings.auxiliaryInt) {
			while (currentNode != null) {

				superOC = currentNode.getSup();

				if (superOC != null) {

					currentNode = schemaNode.getObjectClassNode(superOC);

					if (currentNode != null) {
						// Superiors already held as structural classes are not also recorded as
						// abstract, but their attributes are still passed on below.
						if ((isAdding == true)
								&& (!currentAbstractClasses
										.contains(currentNode))
								&& (!currentStructuralClasses
										.contains(currentNode))) {
							currentAbstractClasses.addElement(currentNode);
						} else if (!isAdding) {
							currentAbstractClasses.removeElement(currentNode);
						}

						// The recursive call counts the superior's attributes; it does not climb
						// further because the superior is usually not auxiliary, so this loop
						// walks the rest of the chain.
						setMustMayAttributes(currentNode, isAdding);
					}
				} else {
					currentNode = null;
				}
			}
			return;
		}
	}

	/**
	 * Releases all lists so the object holds no schema references once collected.
	 */
	public void finalize() {
		if (currentStructuralClasses != null) {
			currentStructuralClasses.removeAllElements();
			currentStructuralClasses = null;
		}

		if (currentAbstractClasses != null) {
			currentAbstractClasses.removeAllElements();
			currentAbstractClasses = null;
		}

		schemaNode = null;

		if (currentMustAttrs != null) {
			currentMustAttrs.removeAllElements();
			currentMustAttrs = null;
		}

		if (currentMayAttrs != null) {
			currentMayAttrs.removeAllElements();
			currentMayAttrs = null;
		}

		if (displayObj != null) {
			displayObj.removeAllElements();
			displayObj = null;
		}

		if (mustMayAttrs != null) {
			mustMayAttrs.clear();
			mustMayAttrs = null;
		}

		server = null;

		binarySyntaxString = null;
	}

}
