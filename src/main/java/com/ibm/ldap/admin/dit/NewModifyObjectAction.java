package com.ibm.ldap.admin.dit;

import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.admin.dirEntry.AttributeDefNode;
import com.ibm.ldap.admin.dirEntry.ObjectClassNode;
import com.ibm.ldap.admin.dirEntry.ObjectNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.admin.utils.LDAPUtilities;
import com.ibm.ldap.admin.utils.StaticVariables;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * The bean which provides the presentation interface to the
 * NewModifyObjectAction function.
 */
public class NewModifyObjectAction extends NewObjectAction {

	//	The current attributes.
	protected Hashtable attrDispTable = new Hashtable();

	//	The current object.
	protected ObjectNode modObject = null;

	/*
	 * Copy set to true when a copy operation is
	 * being performed.
	 */
	protected boolean copy = false;

	//	The current objectclasses.
	protected Vector origObjClasses = new Vector();

	//	The current objectnode.
	protected ObjectNode modObjectNode = null;

	//	The current attrdisplay for an object.
	protected Vector currentAttrs = new Vector();

	protected Vector modAttrs = null;

	protected Vector newAttrs = null;

	protected Vector delAttrs = null;

	//	Hashtable hold the original attributes.
	protected Hashtable origAttrs = new Hashtable();

	// attribute hashtable;
	protected Hashtable attrHash = new Hashtable();

	protected boolean auxFlag = false;

	protected Vector newCheck = new Vector();

	//	The servernode which refers to the server to which the
	//	current object belongs.
	protected ServerNode serverNode = null;

	//	The current objectnode.
	protected ObjectNode objectNode = null;

	//	The resource loader.
	protected UtResourceLoader resourceLoader = null;

	//	The locale.
	protected Locale locale = null;

	//	The UTM used by this bean.
	protected UserTaskManager utmEditAttrBean = null;

	//  DirContext object
	protected DirContext ctx = null;

	//  NameParser object
	protected NameParser ldapParser = null;

	//  LDAPServer object
	LDAPServer ldapServer = null;

	//  MsgConsole
	MsgConsole msgConsole = null;

	// Hashtable to hold the value of temperory language tag
	Hashtable hashTempLanguageTags = new Hashtable();

	// Vector to hold the value of temperory language tags (for the purpose of LANGTAGS stuff)
	Vector vecLangTag = new Vector();

	// Vector to hold the list of attributes, to which we can give the Language Tag
	Vector vecLangCapableAttrs = new Vector();

	// Vector to hold the list of attributes, to which we cant give the Language Tag
	Vector vecLangNotCapableAttrs = new Vector();

	/**
	 * Sets the serverNode which refers to the server to which the
	 * object belongs.
	 */
	public void setServerNode(ServerNode serverNode_) {
		serverNode = serverNode_;
		super.setServerNode(serverNode);

		/*  Call to get instance of LDAPServer, DirContext,
		 *  MsgConsole and NameParser objects
		 */
		ldapServer = serverNode.getLDAPServer();

		// get the DirContext object
		ctx = ldapServer.getDirCtx();

		// get the MsgConsole objcet
		msgConsole = ldapServer.getMsgConsole();
		try {
			ldapParser = ctx.getNameParser("");
		} catch (NamingException ne) {
			// If no parser is obtained ldapParser stays null; isLanguageTagEnabled fetches its own
			// parser.
			IDSTrace.logError("Error in NewModifyObjectAction.NewModifyObjectAction " + ne);

		}

		//  Load the lists of attributes which can and cannot
		//  carry a language tag
		callLanguageTagExtOp();
	}

	/**
	 * Sets the Object Node which holds the current selected object
	 */
	public void setObjectNode(ObjectNode objectNode_) {
		objectNode = objectNode_;
		super.setObjectNode(objectNode);
	}

	/**
	 * Sets the auxiliary flag.
	 */
	public void setAuxFlag(boolean auxFlag_) {
		auxFlag = auxFlag_;
	}

	/**
	 * getAttributes returns the attribute hashtable
	 * to the caller.
	 */

	public Hashtable getAttributes() {
		return attrDispTable;
	}

	/**
	 * addToHashtable will add a row to the attributes
	 * hashtable with the specified attribute.
	 * @param attrName_ the attribute to add to the table
	 * @return void
	 */
	public void addToHashtable(String attrName_, boolean isMust) {

		if (schemaNode == null) {
			return;
		}

		// Attribute names may arrive in any case, the table is keyed
		// by the lower case name.
		String attrNameKey = attrName_.toLowerCase(Locale.ENGLISH);

		// Additional information is required for certain attributetypes.
		// This info is available via the AttributeDefNode object
		// Check if the attribute is in lower case, to avoid duplication
		AttributeDefNode attrDef = schemaNode.getAttributeDefNode(attrNameKey);

		// When the schema knows the attribute under a different name (for example an alias or
		// OID), the key is switched to the schema's canonical name in lower case, so "CN" and
		// "commonName" share one row instead of two.
		if (attrDef != null && !attrDef.name.equalsIgnoreCase(attrName_))
			attrNameKey = attrDef.name.toLowerCase(Locale.ENGLISH);

		// We will add this attribute to the attribute hashtable only
		// if it is not alread in the table
		AttrDisplayInfo aDispInfo = (AttrDisplayInfo) attrDispTable.get(attrNameKey);
		if (aDispInfo == null) {

			// If attribute definition is found, construct a new entry
			if (attrDef != null) {
				// A language tagged name such as "cn;lang-fr" never gets its own row here, so
				// aDispInfo stays null for it and for unknown attributes.
				if (!isLanguageTag(attrDef.name)) {
					// if Language Tag is not Enabled, certainly it wont be
					// capable, so call non-easonabled function
					if (!isLanguageTagEnabled()) {
						aDispInfo = createAttrDisplayInfo(attrDef, isMust, false);
					} else {
						// So its enabled, which doesnt guarantees, it is eligeble
						// to have L&C, but still need to check which are capable and NON capable
						// and then assign particularly which are capable
						if (vecLangCapableAttrs.contains(attrDef.name)) {
							aDispInfo = createAttrDisplayInfo(attrDef, isMust, true);
						} else {
							aDispInfo = createAttrDisplayInfo(attrDef, isMust, false);
						}
					}
				}
			}
		} else {
			aDispInfo.setMustValue(isMust);
		}

		// This line assumes aDispInfo was found or built above; a tagged or unknown name that was
		// not already in the table leaves it null here.
		Vector aVect = aDispInfo.getValues();
		// A blank value is added only to rows with no values whose name is not in newCheck, which
		// gives the panel one empty input cell for that attribute.
		if (!newCheck.contains(aDispInfo.getName().toLowerCase(Locale.ENGLISH))
			&& aVect.size() == 0) {
			aVect.add("");
			aDispInfo.setValues(aVect);
		}

		//  Adding to hashtable with the lower case attribute name as key
		attrDispTable.put(attrNameKey, aDispInfo);
	}

	/**
	 * finalize used to clean up.
	 */
	public void finalize() {

		if (attrDispTable != null) {

			attrDispTable.clear();
		}
		attrDispTable = null;
		modObject = null;

		if (origObjClasses != null) {
			origObjClasses.removeAllElements();
			origObjClasses = null;
		}

		super.finalize();
	}

	/**
	 * getNewObjectMayAttrDisplayInfo redefined for modify to avoid
	 *	key error condition.
	 *	This method will walk all of the may attributes and create
	 *	an AttrDisplayInfo for each one.
	 *	@return Vector a vector of AttrDisplayInfos representing all
	 *		of the columns of data which will be presented on the panel for
	 *	user input.
	 */
	public Vector getNewObjectMayAttrDisplayInfo() {
		AttrDisplayInfo anInfo = null;
		AttributeDefNode anAttribDef = null;
		Vector retVal = new Vector();

		String attriName = null;

		Enumeration enumer = currentMayAttrs.elements();
		while (enumer.hasMoreElements()) {
			attriName = (String) enumer.nextElement();
			anAttribDef = schemaNode.getAttributeDefNode(attriName);
			if (anAttribDef != null) {
				// Language tagged attributes are not given their own
				// AttrDisplayInfo, they are collected in the temporary hashtable
				if (!isLanguageTag(attriName)) {

					if (!isLanguageTagEnabled()) {
						anInfo = createAttrDisplayInfo(anAttribDef, false);
					} else {
						if (vecLangCapableAttrs.contains(anAttribDef.name)) {
							anInfo = createAttrDisplayInfo(anAttribDef, false, true);
						} else {
							anInfo = createAttrDisplayInfo(anAttribDef, false, false);
						}
					}
					retVal.addElement(anInfo);
				} else {
					// Initialise the vector with the Blank value,
					// So in next method (processTempLangTags), we will know
					// whether any value, for this particular attribute is added or not
					Vector vectAttr = new Vector();
					vectAttr.add("");
					if (!hashTempLanguageTags.containsKey(attriName
							.toLowerCase(Locale.ENGLISH)))
						hashTempLanguageTags.put(
							attriName.toLowerCase(Locale.ENGLISH),
							vectAttr);
				}
			}
		}
		return retVal;
	}

	/**
	 * getNewObjectMustAttrDisplayInfo redefined for modify to avoid
	 *	key error condition.
	 *	This method will walk all of the must attributes and create
	 *	an AttrDisplayInfo for each one.
	 *	@return Vector a vector of AttrDisplayInfos representing all
	 *	 of the columns of data which will be presented on the panel for
	 *	user input.
	 */
	public Vector getNewObjectMustAttrDisplayInfo() {

		AttrDisplayInfo anInfo = null;
		AttributeDefNode anAttribDef = null;
		Vector retVal = new Vector();

		String attributeName = null;

		Enumeration enumer = currentMustAttrs.elements();
		while (enumer.hasMoreElements()) {
			attributeName = (String) enumer.nextElement();
			anAttribDef = schemaNode.getAttributeDefNode(attributeName);

			if (anAttribDef != null) {
				// Language Tag
				if (!isLanguageTag(attributeName)) {
					if (!isLanguageTagEnabled())
						anInfo = createAttrDisplayInfo(anAttribDef, true);
					else {
						if (vecLangCapableAttrs.contains(anAttribDef.name))
							anInfo =
								createAttrDisplayInfo(anAttribDef, true, true);
						else
							anInfo =
								createAttrDisplayInfo(anAttribDef, true, false);
					}
					retVal.addElement(anInfo);
				} else {
					// Initialise the vector with the Blank value,
					// So in next method (processTempLangTags), we will know 
					// whether any value, for this particular attribute is added or not
					Vector vectAttr = new Vector();
					vectAttr.add("");
					if (!hashTempLanguageTags.containsKey(attributeName.toLowerCase(Locale.ENGLISH)))
						hashTempLanguageTags.put(attributeName.toLowerCase(Locale.ENGLISH), vectAttr);
				}
			}
		}

		// see if objectclass attribute is already has been added
		enumer = retVal.elements();
		AttrDisplayInfo oclassAttr = null;
		while (enumer.hasMoreElements()) {
			oclassAttr = (AttrDisplayInfo) enumer.nextElement();
			// We found the objectclass attribute, stop here
			if (oclassAttr.getName().equalsIgnoreCase("objectclass"))
				break;
			// Not found, set to null
			oclassAttr = null;
		}

		// If the objectclass attribute has not been found, then
		// add it now!
		if (oclassAttr == null) {
			oclassAttr = new AttrDisplayInfo("objectclass");
			// The later setSyntax call replaces this value, so the row ends up with the case
			// insensitive string syntax.
			oclassAttr.setSyntax("128");
			oclassAttr.setSyntax(StaticVariables.caseInsensitiveString);
			oclassAttr.setMultiValued(true);
			retVal.addElement(oclassAttr);
		}

		// The objectclass row receives every displayObj value, appended to any values already
		// present.
		enumer = displayObj.elements();
		while (enumer.hasMoreElements()) {
			oclassAttr.addValue((String) enumer.nextElement());
		}
		return retVal;
	}

	/**
	 * Checks whether the parent of a language tagged attribute
	 * is already present in the attribute table.
	 */

	public boolean checkLangTagParent(String sAttrName) {
		// Since xyz;lang-fr is now a different attribute definition
		// This will not be in Must and May Attributes.
		// Hence we discard it and display it from  Hastable
		boolean isAlreadyPresent = attrDispTable
			.containsKey(sAttrName.substring(0, sAttrName.indexOf(";lang-")).toLowerCase(Locale.ENGLISH));
		// Has to added to those ldapobject, whose xyz value should have already been added.
		return isAlreadyPresent ? true : false;

	}

	/**
	 * Checks whether the attribute name carries a language tag.
	 */

	public boolean isLanguageTag(String sAttrName) {
		boolean isLangTag = ((sAttrName.indexOf(";lang-")) == -1) ? false : true;
		return isLangTag;
	}

	/**
	 * setCurrentObject loads the attributes of the given object into the
	 * attribute table, collects its objectclasses and its language tagged
	 * values, and adds rows for the must and may attributes.
	 * @param modObjectNode_ the object to modify
	 */
	public void setCurrentObject(ObjectNode modObjectNode_) {
		AttrDisplayInfo anInfo = null;
		String value = null;

		if (schemaNode == null) {
			return;
		}

		if (modObjectNode_ != null) {
			modObjectNode = modObjectNode_;
			origObjClasses.removeAllElements();

			Attributes objAttrs = modObjectNode_.getObjectAttributes(1);
			if (objAttrs == null) {
				return;
			}

			LDAPUtilities.setWaitCursor();
			NamingEnumeration attrEnum = objAttrs.getAll();

			// Whether the parent of the current language tagged attribute is binary
			boolean isBinaryLangTag = false;
			try {
				while (attrEnum.hasMore()) {
					Attribute attr = (Attribute) attrEnum.next();
					String attrId = attr.getID();
					AttributeDefNode attrDef;
					if (!isLanguageTag(attrId)) {
						attrDef = schemaNode.getAttributeDefNode(attrId);
					} else {
						// Language tagged values are kept in the temporary
						// hashtable and attached to their parent later
						if (schemaNode.getAttributeDefNode(attrId.substring(0, attrId.indexOf(";lang-"))).getSyntax()
								.equals(binarySyntaxString)) {
							isBinaryLangTag = true;
						} else {
							isBinaryLangTag = false;
						}
						// A null definition sends every value of a tagged attribute into
						// hashTempLanguageTags rather than into attrDispTable.
						attrDef = null;
					}

					if (attrDef != null) {
						if (!attrDef.name.equals(attrId)) {
							attrId = attrDef.name;
						}
						if (!isLanguageTag(attrId)) {
							if (!isLanguageTagEnabled()) {
								anInfo = createAttrDisplayInfo(attrDef);
							} else if (vecLangCapableAttrs.contains(attrDef.name)) {
								anInfo = createAttrDisplayInfo(attrDef, true, true);
							} else {
								anInfo = createAttrDisplayInfo(attrDef, true, false);
							}
						}
					} else {
						anInfo = null;
					}

					NamingEnumeration valEnum = attr.getAll();
					int valueNum = 1;
					while (valEnum.hasMore()) {
						if (!isLanguageTag(attrId)) {
							if (attrDef != null && attrDef.getSyntax().equals(binarySyntaxString)) {
								Object rawValue = valEnum.next();
								byte[] bytes;
								// Binary values may come back as String or byte[]; a String is
								// turned into bytes with the platform default charset.
								if (rawValue.getClass().getName().equals("java.lang.String")) {
									bytes = ((String) rawValue).getBytes();
								} else {
									bytes = (byte[]) rawValue;
								}
								// These three names are binary in syntax but shown as decoded text
								// rather than as numbered binary labels, matching the same
								// exclusions in the conversion methods.
								if (!attrId.equalsIgnoreCase("userpassword") && !attrId.equalsIgnoreCase("secretKey")
										&& !attrId.equalsIgnoreCase("replicaCredentials")) {
									// Binary values are shown as a numbered label
									String valueNumStr = NumberFormat.getInstance(locale).format(valueNum);
									String label = resourceLoader.format("BINARYVALUES") + "  ";
									value = label + valueNumStr;
									if (anInfo != null) {
										BinaryValue bval = new BinaryValue(value, bytes);
										anInfo.getBinaryValues().addElement(bval);
									}
								} else {
									try {
										value = LDAPUtilities.UTFstring(bytes);
									} catch (Exception e) {
										IDSTrace.logError("Error in NewModifyObjectAction.NewModifyObjectAction " + e);
										value = new String(bytes);
									}
								}
							} else {
								value = valEnum.next().toString();
							}
						} else if (isBinaryLangTag) {
							Object rawValue = valEnum.next();
							byte[] bytes;
							if (rawValue.getClass().getName().equals("java.lang.String")) {
								bytes = ((String) rawValue).getBytes();
							} else {
								bytes = (byte[]) rawValue;
							}
							String valueNumStr = NumberFormat.getInstance(locale).format(valueNum);
							String label = resourceLoader.format("BINARYVALUES") + "  ";
							value = label + valueNumStr;
							BinaryValue bval = new BinaryValue(value, bytes);
							if (hashTempLanguageTags.containsKey(attrId)) {
								((Vector) hashTempLanguageTags.get(attrId)).add(bval);
							} else {
								Vector vecValues = new Vector();
								vecValues.add(bval);
								hashTempLanguageTags.put(attrId, vecValues);
							}
						} else {
							String langValue = valEnum.next().toString();
							if (hashTempLanguageTags.containsKey(attrId)) {
								((Vector) hashTempLanguageTags.get(attrId)).add(langValue);
							} else {
								Vector vecValues = new Vector();
								vecValues.add(langValue);
								hashTempLanguageTags.put(attrId, vecValues);
							}
						}

						// Known attributes are stored under their lower case name and valueNum is
						// counted only for stored values; an unknown attribute writes one error
						// message per value.
						if (!isLanguageTag(attrId)) {
							if (anInfo != null) {
								anInfo.addValue(value);
								attrDispTable.put(attrId.toLowerCase(Locale.ENGLISH), anInfo);
								// The continue skips the error message below, which is reached
								// only when no display info exists for this attribute.
								valueNum++;
								continue;
							}
							msgConsole.writeMsg(msgConsole.msgString("ERRUNKNOWNATTR", attrId), MsgConsole.ERROR,
									utmEditAttrBean);
						}
					}
				}
			} catch (Exception e) {
				IDSTrace.logError("Error in NewModifyObjectAction.setCurrentObject " + e);
			}

			// Remember the original objectclasses and load their must and may attributes
			AttrDisplayInfo oclassInfo = (AttrDisplayInfo) attrDispTable.get("objectclass");
			if (oclassInfo != null) {
				Enumeration enumer = oclassInfo.getValues().elements();
				while (enumer.hasMoreElements()) {
					String oclass = (String) enumer.nextElement();
					origObjClasses.addElement(oclass);
					ObjectClassNode ocNode = schemaNode.getObjectClassNode(oclass);
					if (ocNode == null) {
						continue;
					}
					currentStructuralClasses.addElement(ocNode);
					// Each objectclass value found on the entry adds its must and may attributes
					// before the rows are built, so later addToHashtable calls see the full set.
					setMustMayAttributes(ocNode, true);
				}

				// Add the abstract classes which are not yet listed
				enumer = currentAbstractClasses.elements();
				while (enumer.hasMoreElements()) {
					String absClass = ((ObjectClassNode) enumer.nextElement()).toString();
					// Abstract classes collected while walking the objectclasses are added only if
					// the entry does not already list them, so no duplicate values appear.
					if (!oclassInfo.getValues().contains(absClass)) {
						oclassInfo.addValue(absClass);
					}
				}
			}
		}

		Vector mustInfos = getNewObjectMustAttrDisplayInfo();
		Vector mayInfos = getNewObjectMayAttrDisplayInfo();

		Enumeration enumer = mustInfos.elements();
		while (enumer.hasMoreElements()) {
			addToHashtable(((AttrDisplayInfo) enumer.nextElement()).getName(), true);
		}
		enumer = mayInfos.elements();
		while (enumer.hasMoreElements()) {
			addToHashtable(((AttrDisplayInfo) enumer.nextElement()).getName(), false);
		}

		// origAttrs refers to the same table as attrDispTable rather than a copy, so later changes
		// to attrDispTable also show through origAttrs.
		origAttrs = attrDispTable;
		// processAttrs must run after the rows are complete, because it copies origAttrs into
		// attrHash and currentAttrs.
		processAttrs();
		// Tagged values are attached last, because each one needs its parent row to be present in
		// attrDispTable already.
		processTempLangTags(hashTempLanguageTags);
	}

	/**
	 * To process the Language Tags separately
	 *
	 * @param hashTemp  Temporary Hashtable holding language tags
	 */
	public void processTempLangTags(Hashtable hashTemp) {
		String sAttribute = "";
		String sLangTag = "";
		// For all elements of tempLanguageTag
		for (Enumeration eLang = (hashTemp.keys());
			eLang.hasMoreElements();
			) {
			sAttribute = (String) eLang.nextElement();
			// use the same function we created tto check the parent
			// the parent attribute must already have been added
			if (checkLangTagParent(sAttribute)) {
				Hashtable hashLangTag =
					((AttrDisplayInfo) attrDispTable.get(sAttribute.substring(0, sAttribute.indexOf(";lang-")).toLowerCase(Locale.ENGLISH)))
						.getHashLanguageTag();
				// as We will know that will parent already there, no need to check
				sLangTag =
					sAttribute.substring(sAttribute.indexOf(";") + 1, sAttribute.length());

				// checking whether the particular lang tag is already present.
				if (!vecLangTag.contains(sLangTag)) {
					vecLangTag.add(sLangTag);
				}

				if (hashLangTag.containsKey(sLangTag.toLowerCase(Locale.ENGLISH))) {
					// get the already existing vector for this attribute in the langtag
					// and add the existing vector
					Vector vecLangValue =
						(Vector) hashLangTag.get(sLangTag.toLowerCase(Locale.ENGLISH));
					// For a tag that is already known only the first collected value is added to
					// it; the others are not carried over.
					vecLangValue.add(((Vector) hashTemp.get(sAttribute)).elementAt(0));
				} else {
					// create new Entries with oject its <attrname>;lang-> key
					// hashtable for that particular language tag
					Vector vec = new Vector();
					vec.add(hashTemp.get(sAttribute));
					// For a new tag the whole collected vector is stored, including the leading
					// blank placed there by the must and may scans.
					hashLangTag.put(sLangTag.toLowerCase(Locale.ENGLISH), hashTemp.get(sAttribute));
				}

			}
		}
	}

	/**
	 * Registers the language tag of an already present language tagged attribute.
	 * @param sAttributeOid the language tagged attribute name
	 * @param attrNode the attribute definition
	 */

	public void setLangTagHashtable(String sAttributeOid, AttributeDefNode attrNode) {
		String sLangTag = "";

		Hashtable hashLangTag =
			((AttrDisplayInfo) attrDispTable.get(sAttributeOid.substring(0, sAttributeOid.indexOf(";lang-"))))
				.getHashLanguageTag();
		// as We will know that will parent already there, no need to check
		sLangTag = sAttributeOid.substring(sAttributeOid.indexOf(";") + 1, sAttributeOid.length());
		// checking whether the particular lang tag is already present.
		if (!vecLangTag.contains(sLangTag)) {
			vecLangTag.add(sLangTag);
		}
		// The key tested is the full tagged name, while the lookup below uses the tag alone, so
		// the blank is added only when both keys are present.
		if (hashLangTag.containsKey(sAttributeOid.toLowerCase(Locale.ENGLISH))) {
			Vector vecLangValue =
				(Vector) hashLangTag.get(sLangTag.toLowerCase(Locale.ENGLISH));
			vecLangValue.add("");
		}
	}

	/**
	 * setCopy is used to set the copy flag.
	 * @param copy_ the flag to set
	 * @return void
	 **/
	public void setCopy(boolean copy_) {
		copy = copy_;
	}

	/** Function to update attribute info for one attribute
	  * @param name the name of the attribute
	  * @param newVals the vector containing all the new values
	  *
	  */

	protected void updateAttr(String name, Vector newVals) {
		AttrDisplayInfo thisAttr = inAttrVector(name, currentAttrs);
		AttrDisplayInfo thisHashAttr = (AttrDisplayInfo) attrHash.get(name);
		AttrDisplayInfo origAttr = (AttrDisplayInfo) origAttrs.get(name.toLowerCase(Locale.ENGLISH));
		AttrDisplayInfo addAttr = null;
		AttrDisplayInfo modAttr = null;
		AttrDisplayInfo delAttr = null;
		int i;
		String tmpString;

		// Find this attribute in each of the processed vectors

		addAttr = inAttrVector(name, newAttrs);
		modAttr = inAttrVector(name, modAttrs);
		delAttr = inAttrVector(name, delAttrs);

		// error condition, the hashtable and vector should match

		if (thisHashAttr == null) {
			IDSTrace.logError("attrHash is NULL");
		}

		/*
		 * This is the case where the attribute was not originally
		 * in the vector and therefore must be added in several places
		 */

		if (thisAttr == null) {

			// error condition, to reference the arrays should not be null

			if (thisHashAttr == null) {
				IDSTrace.logError("BAD ATTRIBUTE in NewModifyObjectAction.updateAttr ");
				return;
			}
			// Copy this attribute to the proper locations in the vector
			thisAttr = new AttrDisplayInfo(thisHashAttr);
			currentAttrs.addElement(thisAttr);

			Vector tmpVector = new Vector(5);
			tmpString = new String();

			// The hashtable has the new info Vector

			tmpVector = newVals;

			// copy the new values in the added vector and the mod vector

			int size = tmpVector.size();
			if (size > 0) {
				for (i = 0; i < size; i++) {
					tmpString = (String) tmpVector.elementAt(i);
					thisAttr.addValue(tmpString);
					thisHashAttr.addValue(tmpString);
				}
			} else {
				thisAttr.addValue("");
				thisHashAttr.addValue("");
			}
			// Add to new attributes
			newAttrs.addElement(thisAttr);
		} else { // attribute was already there

			/*
			 * Handling attributes referenced by this vector
			 * This is the case where the attribute was originally
			 * in the vector and therefore must be modified
			 */

			// If the Vector size is 0 then the attribute is being deleted

			if (newVals.size() == 0) {

				// Attribute not multivalued

				if (!thisAttr.isMultiValued()) {
					String nullString = null;

					Vector tmpv = thisAttr.getValues();
					if (tmpv != null && tmpv.size() > 0)
						nullString = (String) tmpv.elementAt(0);

					// If the attribute had a value then it is
					// added to the modified vector

					if (nullString != null && nullString.length() != 0) {

						// If there is an old value then it has changed

						thisAttr.removeAllValues();
						modAttrs.addElement(thisAttr);
					}
				} else {
					thisAttr.removeAllValues();
					modAttrs.addElement(thisAttr);
				}

				if (addAttr != null) {
					newAttrs.removeElement(addAttr);
				}

				// The deletion is recorded only when the attribute had original values, and only
				// once, since delAttr is checked first.
				if (origAttr.getValues().size() != 0) {
					if (delAttr == null) {
						delAttrs.addElement(thisAttr);
					}
				}
			}

			// Go through all of the values on the panel.  If an attribute
			// is found which does not exist in the vector then it must be
			// added to the end of the vector.  If an attribute does exist
			// in the vector then it must be marked as modified and checked
			// if it has value changes

			if (thisAttr != null) {
				thisAttr.removeAllValues();
			}
			if (thisHashAttr != null) {
				thisHashAttr.removeAllValues();
			}

			// The Vector has the new info

			if (newVals.size() > 0) {
				// There is something in the new values
				// was there already an entry in the
				// deleted vector?

				if (delAttr != null) {
					delAttrs.removeElement(delAttr);
				}

				Vector tmpVector = new Vector(5);
				tmpVector = newVals;

				// Check to see if the attribute has any original values

				if (origAttr.getValues().size() > 0) {
					// There are original values so this is a modify

					if (modAttr == null) {
						modAttrs.addElement(thisAttr);
					}
				} else {
					// There were no original values so this cannot be a
					// modify.  If the mod entry exists remove it
					if (modAttr != null) {
						modAttrs.removeElement(modAttr);
					}
				}

				tmpString = new String();

				// copy the new values in the added vector and the mod vector

				int size = tmpVector.size();
				for (i = 0; i < size; i++) {
					tmpString = (String) tmpVector.elementAt(i);
					thisAttr.addValue(tmpString);
					thisHashAttr.addValue(tmpString);
				}
			}
		}
	}

	/** Function to convert a vector into a string which is seperated by
	  * carriage returns
	  * @param vect the vector to convert
	  * @return String the converted data as a string
	  */

	protected String vectorToString(Vector vect) {
		String tmpString = new String();

		// Transfer elements from the vector to the string
		for (Enumeration e = vect.elements(); e.hasMoreElements();) {
			tmpString += (String) e.nextElement();
			if (e.hasMoreElements()) {
				tmpString += "\n";
			}
		}
		// Return the constructed string
		return (tmpString);
	}

	/**
	 * Function to convert a string to a Vector based on
	 *	the delimiter being a carriage return
	 * @param vect the vector into which the data is placed
	 * @param dstr the string to convert
	 * @return void (vector in is filled in)
	 */

	protected void stringToVector(Vector vect, String dstr) {
		String tmpString = new String();
		int index = dstr.indexOf("\n");

		// Transfer string to vector using the carriage return as a
		// delimiter
		while (index != -1) {
			tmpString = dstr.substring(0, index);
			if (tmpString.length() > 0) {
				vect.addElement(tmpString);
			}
			dstr = dstr.substring(index + 1);
			index = dstr.indexOf("\n");
		}

		// Add last value
		if (dstr.length() > 0) {
			vect.addElement(dstr);
		}
	}

	/**
	 * function to return a AttrDisplayInfo which matches the specified,
	 *	attribute name in the specified Vector. If it is not found null
	 *	is returned.
	 */
	protected AttrDisplayInfo inAttrVector(String name, Vector vect) {

		AttrDisplayInfo anAttr = null;
		int i, indexSize;

		indexSize = vect.size();
		for (i = 0; i < indexSize; i++) {
			anAttr = (AttrDisplayInfo) vect.elementAt(i);

			if (anAttr.getName().equalsIgnoreCase(name)) {
				return (anAttr);
			}
		}
		return (null);
	}

	/** Function to copy the original attributes into the attribute
	  * hashtable and, for those with values, into the current
	  * attributes vector, must attributes first.
	  */
	public void processAttrs() {

		Vector checkAttrs = new Vector(75);

		Vector notMustAttrs = new Vector();
		AttrDisplayInfo anInfo = null;
		AttrDisplayInfo anInfoCopy = null;

		Enumeration enumer = origAttrs.elements();
		while (enumer.hasMoreElements()) {

			// Each row is copied twice: once into attrHash, keyed by its name as given, and once
			// into currentAttrs, so edits to one do not change the other or origAttrs.
			anInfo = new AttrDisplayInfo((AttrDisplayInfo) enumer.nextElement());
			attrHash.put(anInfo.getName(), anInfo);

			// don't process attributes which are empty
			if (anInfo.getValues().size() > 0) {
				anInfoCopy = new AttrDisplayInfo(anInfo);
				if (anInfo.isMust()) {
					currentAttrs.addElement(anInfoCopy);
				} else {
					notMustAttrs.addElement(anInfoCopy);
				}
			}
		}

		// Need to add a list of non-must attributes to the currentAttrs vector
		enumer = notMustAttrs.elements();
		while (enumer.hasMoreElements()) {
			anInfo = (AttrDisplayInfo) enumer.nextElement();
			currentAttrs.addElement(anInfo);

		}

	}

	/**
	 * convertAttrDisplayInfoToAttributes will construct an Attributes
	 * collection based on the list of AttrDisplayInfo passed into
	 * the method.
	 * @param anAttrVector Vector of AttrDisplayInfo
	 * @return Attributes the new Attributes collection
	 */
	public Attributes convertAttrDisplayInfoToAttributes(Vector anAttrVector) {
		if ((anAttrVector == null) || anAttrVector.isEmpty()) {
			return (null);
		}
		BasicAttributes attrs = new BasicAttributes();
		BasicAttribute attr = null;
		AttrDisplayInfo anInfo = null;

		Enumeration enumer = anAttrVector.elements();
		Enumeration enumerBinary = null;
		Enumeration enumerValues = null;
		BinaryValue bval;

		Object obj;

		// Binary attributes are sent as their raw BinaryValue bytes, not as the displayed label
		// strings.
		String syntax = schemaNode.getSyntaxesNode().oidToSyntax(StaticVariables.binaryOID);

		while (enumer.hasMoreElements()) {

			anInfo = (AttrDisplayInfo) enumer.nextElement();
			if (anInfo == null) {
				IDSTrace.logError("Error in NewModifyObjectAction.convertAttrDisplayInfoToAttributes attrInfo is NULL");
			}

			String attrSyntax = anInfo.getSyntax();

			String tmpAttrNameKey = anInfo.getName().toLowerCase(Locale.ENGLISH);

			attr = new BasicAttribute(tmpAttrNameKey);
			// Handle syntax as octet string special
			// If the anInfo passed in here is marked as binary then
			// we need to reference the binary values vector

			if (anInfo.getSyntax().equals(syntax)
				&& (!anInfo.getName().equalsIgnoreCase("userpassword"))
				&& (!anInfo.getName().equalsIgnoreCase("secretKey"))
				&& (!anInfo.getName().equalsIgnoreCase("replicaCredentials"))) {

				enumerBinary = anInfo.getBinaryValues().elements();
				while (enumerBinary.hasMoreElements()) {
					bval = (BinaryValue) enumerBinary.nextElement();
					attr.add(bval.getValue());
				}
			} else {

				// Take all values from the anInfo at get those which
				// have a length if the value passed in is a string

				enumerValues = anInfo.getValues().elements();
				while (enumerValues.hasMoreElements()) {
					obj = enumerValues.nextElement();
					// This compares class names with ==, which works only because both sides are
					// the same interned literal; empty strings are left out so blank cells never
					// become values.
					if (obj.getClass().getName() == "java.lang.String") {
						if (((String) obj).length() == 0) {

							// Empty string values are left out
							continue;
						} else {
							attr.add(obj);
						}
					} else {
						attr.add(obj);
					}
				}
			}

			attrs.put(attr);

			// Add the language tagged variants of this attribute
			attrs =
				(BasicAttributes) addLangTagAtrribute(
					attrs,
					((AttrDisplayInfo) attrDispTable.get(anInfo.getName().toLowerCase(Locale.ENGLISH))).getHashLanguageTag(),
					attrSyntax,
					tmpAttrNameKey);
		}
		return (attrs);
	}

	/**
	 * Adds one attribute per language tag of the given attribute.
	 * 
	 * The hashtable held by the attribute's AttrDisplayInfo maps each
	 * language tag to its vector of values.
	 */
	public Attributes addLangTagAtrribute(
		Attributes tempAttrs,
		Hashtable ht,
		String sAttrsyntax,
		String sAttributeName)
		{
		try {

			BasicAttribute tempAttr = null;
			Object obj;
			String sTempAttrName = "";
			Enumeration eLangTags = null;

			// The attribute name is of the format "attrname;lang-xx"
			for (eLangTags = ht.keys(); eLangTags.hasMoreElements();) {
				sTempAttrName = (String) eLangTags.nextElement();
				// The key is the tag alone, so the attribute becomes for example "cn;lang-fr".
				tempAttr = new BasicAttribute(sAttributeName + ";" + sTempAttrName);
				// Handle syntax as octet string special
				// If the attribute is marked as binary then
				// we need to reference the binary values
				if (sAttrsyntax.equals(binarySyntaxString)
					&& (!sAttributeName.equalsIgnoreCase("userpassword"))
					&& (!sAttributeName.equalsIgnoreCase("secretKey"))
					&& (!sAttributeName.equalsIgnoreCase("replicaCredentials"))) {

					Enumeration enumerBinary = ((Vector) ht.get(sTempAttrName)).elements();
					while (enumerBinary.hasMoreElements()) {
						obj = enumerBinary.nextElement();
						tempAttr.add(((BinaryValue) obj).getValue());
					}
					tempAttrs.put(tempAttr);
				} else {
					// Take all values and keep those which
					// have a length if the value is a string
					Enumeration enumer = ((Vector) ht.get(sTempAttrName)).elements();
					while (enumer.hasMoreElements()) {
						obj = enumer.nextElement();
						if (obj.getClass().getName() == "java.lang.String") {
							if (((String) obj).length() == 0) {

								// Empty string values are left out
								continue;
							} else {

								tempAttr.add(obj);
							}
						} else {
							tempAttr.add(obj);
						}

					}

					tempAttrs.put(tempAttr);

				}
			}
		} catch (Exception e) {
			IDSTrace.logError("Error in NewModifyObjectAction.addLangTagAtrribute " + e.getMessage());
		}
		return tempAttrs;

	}

	//Function to parse the string value passed
	public String trimmedString(String strSyntaxTag) {
		// Trying to eliminate to extra rectangle braces
		// (mainly () braces cannot be eliminated,so safely we can eliminate
		// only the [] barces
		while (strSyntaxTag.startsWith("["))
			strSyntaxTag = strSyntaxTag.substring(1, strSyntaxTag.length() - 1);
		return strSyntaxTag;
	}

	/**
	 * Loads from the schema the attributes which can and cannot
	 * carry a language tag.
	 */
	public void callLanguageTagExtOp() {

		// initialising the vectors
		new Vector();
		vecLangCapableAttrs.clear();
		vecLangNotCapableAttrs.clear();

		// The vectors are replaced by the schema's own lists, so the clear calls above only empty
		// the previous lists.
		vecLangCapableAttrs = schemaNode.getCapableAttrs();
		vecLangNotCapableAttrs = schemaNode.getNotCapableAttrs();
	}

	/**
	* Checks whether the server has language tags enabled.
	* @return boolean
	 */
	public boolean isLanguageTagEnabled() {
		boolean isEnabled = false;
		String[] langAttrs = { StaticVariables.LANGTAGENABLE };
		Attribute langAttr = null;
		Name name;
		Attributes attrs = null;
		if (ctx != null) {
			try {
				// The root DSE is queried on every call, so each attribute row built in a loop
				// costs one directory round trip.
				ldapParser = ctx.getNameParser("");
				name = ldapParser.parse("");
				attrs = ctx.getAttributes(name, langAttrs);
				if ((langAttr = attrs.get(StaticVariables.LANGTAGENABLE)) != null) {
					// The root DSE is read with the attribute list limited to the LANGTAGENABLE
					// attribute, and tags count as enabled only when that attribute lists the
					// language tag feature OID. Any naming failure or a null context leaves the
					// result false, so every caller falls back to the non language capable
					// display.
					if (langAttr.contains("1.3.6.1.4.1.4203.1.5.4"))
						isEnabled = true;
				}
			} catch (NamingException ne) {
				IDSTrace.logError("Error in EditttrBean.isLanguageTagEnabled " + ne);
			} catch (Exception e) {
				IDSTrace.logError("Error in EditttrBean.isLanguageTagEnabled " + e);
			}
		}
		return isEnabled;
	}

}
