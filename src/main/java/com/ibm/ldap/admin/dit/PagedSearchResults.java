/*
 * Runs one-level LDAP searches through a shared JNDI LdapContext and returns the found entry names
 * one page at a time. getData searches the base names in vecBase in turn. It moves dataCount on to
 * the next base once the server stops returning a paging cookie. onSearch merges getData batches
 * into pages of pageSize and holds any surplus in vecBuffer. getSearchResults runs a single search
 * under searchBase and returns relative or last-RDN names. Each search sets request controls on
 * the context first and clears them afterwards, while cookie and hasMore carry the paging state
 * from one call to the next.
 */
package com.ibm.ldap.admin.dit;

import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.admin.debug.MsgConsole;
import com.ibm.ldap.utils.IDSTrace;
import com.sun.jndi.ldap.ctl.PagedResultsControl;
import com.sun.jndi.ldap.ctl.PagedResultsResponseControl;

import java.io.IOException;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;

/**
 * <p>
 * Provides the support for multiple page searching.
 */
class PagedSearchResults
{
	/**
	 * Shared by every search here; request controls set on it stay in force until replaced, which
	 * is why each search path resets them to null afterwards.
	 */
	LdapContext ldapCtx = null;

	Name searchBase = null;

	String strFilter = null;

	int pageSize = 0;

	SearchControls constraints = new SearchControls();

	/**
	 * Counts the entries read by getSearchResults across all its calls; it is never reset and is
	 * reported in the size-limit warning when extop is true.
	 */
	int iSearchSet = 0;

	/**
	 * Count limit used by getData only when extop is false, so the search runs without paging
	 * controls.
	 */
	private static final int SEARCH_LIMIT = 2000;

	/**
	 * Set from the cookie after each search; in getData it is also set to true while further bases
	 * remain in vecBase.
	 */
	boolean hasMore = false;

	/**
	 * Page assembled and returned by onSearch.
	 */
	Vector vecFinal = new Vector();
	/**
	 * Holds entries fetched beyond pageSize; onSearch uses them as the start of its next page
	 * instead of searching again.
	 */
	Vector vecBuffer = null;
	/**
	 * Index into vecBase of the base that getData is currently searching.
	 */
	int dataCount = 0;

	IDSStatusManager statman = null;
	String strTaskName = null;
	MsgConsole msgConsole;

	/**
	 * When true, searches attach paged-results and sort controls; when false, they rely on a count
	 * limit instead.
	 */
	boolean extop = true;

	/**
	 * <p>
	 * Creates a PagedSearchResults with the specified LdapContext, searchBase,
	 * strFilter and PageSize.
	 * 
	 * @param LdapContext
	 *            ldapCtx
	 * @param Name
	 *            searchBase
	 * @param String
	 *            strFilter
	 * @param int
	 *            pageSize
	 */
	PagedSearchResults(LdapContext ldapCtx, Name searchBase, String strFilter,
			int pageSize)
	{
		super();

		this.ldapCtx = ldapCtx;

		try {
			ldapParser = this.ldapCtx.getNameParser("");
		} catch (NamingException e) {}
		this.searchBase = searchBase;
		// Wraps the single base in a one-element list so that getData walks both constructors'
		// bases the same way.
		this.vecBase = new Vector();
		this.vecBase.addElement(searchBase);
		this.strFilter = strFilter;
		this.pageSize = pageSize;

		// Only immediate children of the base are returned, not the base itself or deeper entries.
		this.constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);

		// An empty cookie asks the server for the first page.
		cookie = new byte[0];
	}

	/**
	 * <p>
	 * Creates a PagedSearchResults with the specified LdapContext,
	 * searchBaseVectors, strFilter and PageSize.
	 * 
	 * @param LdapContext
	 *            ldapCtx
	 * @param Vector
	 *            baseVector
	 * @param String
	 *            strFilter
	 * @param int
	 *            pageSize
	 */
	PagedSearchResults(LdapContext ldapCtx, Vector baseVector, String strFilter,
			SearchControls searchCon, int pageSize)
	{
		super();

		this.ldapCtx = ldapCtx;

		try {
			ldapParser = this.ldapCtx.getNameParser("");
		} catch (NamingException e) {}
		// The caller's Vector is stored as given; searchBase stays null here, so close() falls
		// back to nameBase.
		this.vecBase = baseVector;
		this.strFilter = strFilter;
		this.pageSize = pageSize;

		// Replaces the default constraints, so the scope comes from the caller rather than
		// one-level.
		this.constraints = searchCon;

		cookie = new byte[0];
	}

	Vector vecBase = null;

	NameParser ldapParser;

	Vector vecResults = new Vector();

	/**
	 * A sortId left null is replaced with the ibm-slapdDN ascending default at the first search,
	 * and that default then persists in the fields.
	 */
	public void setSortAttrs(String sortId, boolean isAsc)
	{
		this.sortId = sortId;
		this.sortOrder = isAsc;
	}

	/**
	 * Runs one search under searchBase with paging and sort controls, or with a 2000-entry count
	 * limit when extop is false. Relative results are added by name and absolute ones by their
	 * first RDN; cookie and hasMore are then updated for the next page.
	 */
	public Vector getSearchResults(int priority)
	{
		int Const_Max_Size = 2000;
		Vector vecSrch_List = new Vector();

		NamingEnumeration search = null;

		if (extop) {
			if (pageSize > 0) {
				Control[] ctr = new Control[2];

				if (sortId == null) {
					// Default sorting
					sortId = "ibm-slapdDN";
					sortOrder = true;
				}

				try {
					// Sends the cookie from the previous response so the server continues where
					// the last page ended; false marks the control as non-critical.
					ctr[0] = new PagedResultsControl(pageSize, cookie, false);
					if (sortId != null) {
						com.sun.jndi.ldap.ctl.SortKey[] sortKey = new com.sun.jndi.ldap.ctl.SortKey[1];
						sortKey[0] = new com.sun.jndi.ldap.ctl.SortKey(sortId,
								sortOrder, null);
						ctr[1] = new com.sun.jndi.ldap.ctl.SortControl(
								sortKey, false);
					}
					ldapCtx.setRequestControls(ctr);
				} catch (IOException e) {
					IDSTrace.logError("Error1 in PagedSearchResults.getSearchResults "
							+ e);
				} catch (NamingException e) {
					IDSTrace.logError("Error2 in PagedSearchResults.getSearchResults "
							+ e);
				}
			} else {
				Control[] ctr = new Control[1];

				if (sortId == null) {
					// Default sorting
					sortId = "ibm-slapdDN";
					sortOrder = true;
				}

				if (sortId != null) {
					com.sun.jndi.ldap.ctl.SortKey[] sortKey = new com.sun.jndi.ldap.ctl.SortKey[1];
					sortKey[0] = new com.sun.jndi.ldap.ctl.SortKey(sortId,
							sortOrder, null);
					try {
						ctr[0] = new com.sun.jndi.ldap.ctl.SortControl(
								sortKey, false);
					} catch (IOException e) {
						IDSTrace.logError("Error3 in PagedSearchResults.getSearchResults "
								+ e);
					}
				}
				try {
					ldapCtx.setRequestControls(ctr);
				} catch (NamingException e) {
					IDSTrace.logError("Error4 in PagedSearchResults.getSearchResults "
							+ e);
				}

			}
		} else {
			constraints.setCountLimit(Const_Max_Size);

		}

		try {
			search = ldapCtx.search(searchBase, strFilter, constraints);
		} catch (NamingException e) {
			IDSTrace.logError("Error5 in PagedSearchResults.getSearchResults "
					+ e);
			// Retries the same search with every request control removed after the first attempt
			// fails.
			try {
				ldapCtx.setRequestControls(null);
				search = ldapCtx.search(searchBase, strFilter, constraints);
			} catch (NamingException e1) {
				IDSTrace.logError("Error6 in PagedSearchResults.getSearchResults "
						+ e);
			}
		}
		try {
			while (search != null && search.hasMore()) {
				SearchResult obj = (SearchResult) (search.next());
				if (obj.isRelative()) {
					vecSrch_List.add(obj.getName());
				} else {
					CompositeName composite = new CompositeName(obj.getName());
					Name theObject = ldapParser.parse(composite.get(3)
							.toString());
					// In an LDAP name the highest index is the leftmost RDN, so for cn=a,o=b this
					// adds cn=a.
					vecSrch_List.add(theObject.get(
							(theObject.size() - 1)).toString());
				}
				iSearchSet++;
			}

			// Response controls are read only after the enumeration is exhausted, because the
			// paging cookie arrives with the final search result.
			cookie = parseControls(ldapCtx.getResponseControls());

		} catch (SizeLimitExceededException e) {
			if (extop) {
				String strMessage = msgConsole.msgString("BROWSEEXPNDERROR",
						"" + iSearchSet, e.toString());
				statman.putWarningCompletion(strTaskName, strMessage);
			} else {
				String strMessage = msgConsole.msgString("BROWSESRCHERROR", "",
						e.toString());
				statman.putWarningCompletion(strTaskName, strMessage);
			}
		} catch (NamingException e) {
			IDSTrace.logError("Error7 in PagedSearchResults.getSearchResults "
					+ e);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// An empty cookie means the server has no further page.
		if ((cookie == null) || (cookie.length == 0)) {
			setHasMore(false);
		} else {
			setHasMore(true);
		}

		try {
			// Clears paging and sort controls so that later operations on the shared context do
			// not carry them.
			ldapCtx.setRequestControls(null);
		} catch (NamingException e) {
			IDSTrace.logError("Error8 in PagedSearchResults.getSearchResults "
					+ e);
		}
		return vecSrch_List;
	}

	/**
	 * Returns up to pageSize names, e.g. pageSize 10: getData gives 6 and hasMore is true, the
	 * next getData gives 10, and 4 are copied (k 6 to 9) while 6 go to vecBuffer to open the next
	 * page.
	 */
	public Vector onSearch(int priority)
	{
		if (vecBuffer == null) {
			vecFinal = getData();
		} else {
			vecFinal = (Vector) (vecBuffer.clone());
			vecBuffer = new Vector();
		}

		Vector vecRet = new Vector();

		// Stops fetching once the page is full or no further data remains.
		while (vecFinal.size() < pageSize) {
			if (hasMore) {
				Vector vecTemp = getData();
				int i = 0;
				int j = pageSize;
				int k;
				if (vecTemp.size() < pageSize) {
					j = (vecTemp.size() + vecFinal.size());
				}
				for (k = vecFinal.size(); k < j; k++) {
					vecFinal.addElement(vecTemp.elementAt(i));
					i++;
				}
				vecBuffer = new Vector();
				for (k = i; k < vecTemp.size(); k++) {
					vecBuffer.addElement(vecTemp.elementAt(k));
				}
			} else {
				break;
			}
		}

		if (pageSize > 0) {
			try {
				ldapCtx.setRequestControls(null);
			} catch (NamingException e) {}
		}
		return vecFinal;
	}

	/**
	 * Paging cookie from the latest response; an empty array means start fresh or no more pages.
	 */
	byte[] cookie = new byte[0];

	/**
	 * <p>
	 * Parse the control from the ldapCtx.
	 * 
	 * @param controls
	 *            an array of Controls
	 */
	static byte[] parseControls(Control[] controls) throws NamingException
	{
		// Keeps the cookie of the last PagedResultsResponseControl found and returns an empty
		// array instead of null, so callers only need to test its length.
		byte[] cookie = null;
		if (controls != null) {
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof PagedResultsResponseControl) {
					cookie = ((PagedResultsResponseControl) controls[i])
							.getCookie();
				}
			}
		}
		return (cookie == null) ? new byte[0] : cookie;
	}

	/**
	 * A page size of zero together with the current cookie asks the server to end the paged result
	 * set, and the search that follows carries that request.
	 */
	public void close()
	{
		try {
			try {
				ldapCtx.setRequestControls(new Control[] { new PagedResultsControl(
						0, cookie, false) });
			} catch (IOException e) {
				IDSTrace.logError("Error in PagedSearchResults.parseControls "
						+ e);
			} catch (NamingException e) {
				IDSTrace.logError("Error in PagedSearchResults.parseControls "
						+ e);
			}
			// Prefers the single constructor base, otherwise the base last used by getData.
			Name base = (searchBase != null) ? searchBase : nameBase;
			if (base != null) {
				ldapCtx.search(base, strFilter, constraints);
			}
		} catch (NamingException e) {
			IDSTrace.logError("Error in PagedSearchResults.parseControls " + e);
		}
	}

	public boolean hasMore()
	{
		return hasMore;
	}

	public void setHasMore(boolean more)
	{
		hasMore = more;
	}

	String sortId = null;

	boolean sortOrder = false;

	/**
	 * Searches the base at vecBase[dataCount] for one page and returns full Names of the results.
	 * It updates cookie, and hasMore and dataCount, for the next call.
	 */
	public Vector getData()
	{
		vecResults = new Vector();

		NamingEnumeration search = null;
		SearchResult obj = null;

		// Throws if dataCount is past the end of vecBase.
		nameBase = (Name) vecBase.elementAt(dataCount);

		Vector vecStrings = new Vector();
		String dbgAttrsType[] = null;

		if (extop) {
			if (pageSize > 0) {
				Control[] ctr = new Control[2];

				if (sortId == null) {
					// Default sorting
					sortId = "ibm-slapdDN";
					sortOrder = true;
				}

				try {
					ctr[0] = new PagedResultsControl(pageSize, cookie, false);
					if (sortId != null) {
						com.sun.jndi.ldap.ctl.SortKey[] sortKey = new com.sun.jndi.ldap.ctl.SortKey[1];
						sortKey[0] = new com.sun.jndi.ldap.ctl.SortKey(sortId,
								sortOrder, null);
						ctr[1] = new com.sun.jndi.ldap.ctl.SortControl(
								sortKey, false);
					}
					ldapCtx.setRequestControls(ctr);
				} catch (IOException e) {
					IDSTrace.logError("Error in PagedSearchResults.getSearchResults "
							+ e);
				} catch (NamingException e) {
					IDSTrace.logError("Error in PagedSearchResults.getSearchResults "
							+ e);
				}
			} else {
				Control[] ctr = new Control[1];

				if (sortId == null) {
					// Default sorting
					sortId = "ibm-slapdDN";
					sortOrder = true;
				}

				if (sortId != null) {
					com.sun.jndi.ldap.ctl.SortKey[] sortKey = new com.sun.jndi.ldap.ctl.SortKey[1];
					sortKey[0] = new com.sun.jndi.ldap.ctl.SortKey(sortId,
							sortOrder, null);

					try {
						ctr[0] = new com.sun.jndi.ldap.ctl.SortControl(
								sortKey, false);
					} catch (IOException e) {
						IDSTrace.logError("Error3 in PagedSearchResults.getSearchResults "
								+ e);
					}
				}

				try {
					ldapCtx.setRequestControls(ctr);
				} catch (NamingException e) {
					IDSTrace.logError("Error4 in PagedSearchResults.getSearchResults "
							+ e);
				}

			}
		} else {
			// No paging controls are sent in this mode, so the count limit caps the results
			// instead.
			constraints.setCountLimit(SEARCH_LIMIT);

		}

		try {
			search = ldapCtx.search(nameBase, strFilter, constraints);
		} catch (NamingException e) {
			IDSTrace.logError("Error in PagedSearchResults.getSearchResults "
					+ e);
			try {
				ldapCtx.setRequestControls(null);
				search = ldapCtx.search(nameBase, strFilter, constraints);
			} catch (NamingException e1) {
				IDSTrace.logError("Error in PagedSearchResults.getSearchResults "
						+ e);
			}
		}
		try {
			while (search.hasMore()) {
				Name theObject;
				// Cloned because addAll changes the Name it is called on, which would otherwise
				// grow nameBase across results.
				Name objectName = (Name) nameBase.clone();
				obj = (SearchResult) (search.next());
				String full = obj.getName().trim();

				Name dn = new CompositeName(full);
				if (!dn.isEmpty()) {
					if (obj.isRelative()) {
						// Example: with base o=b and result cn=a, appending puts cn=a at the
						// highest index, giving cn=a,o=b.
						theObject = ldapParser.parse(dn.get(0));
						theObject = objectName.addAll(theObject);
					} else {
						theObject = ldapParser.parse(dn.get(3));
					}
				} else {
					// An empty result name denotes the base entry itself.
					theObject = objectName;
				}
				vecResults.addElement(theObject);
			}

			cookie = parseControls(ldapCtx.getResponseControls());

		} catch (SizeLimitExceededException e) {
			String strMessage = msgConsole.msgString("BROWSESRCHERROR", "", e
					.toString());
			statman.putWarningCompletion(strTaskName, strMessage);
		} catch (TimeLimitExceededException e) {
			String strMessage = msgConsole.msgString("BROWSESRCHERROR", "", e
					.toString());
			statman.putWarningCompletion(strTaskName, strMessage);
		} catch (Exception e) {
			IDSTrace.logError("Error in PagedSearchResults.getData " + e);
			// Clearing the cookie sends control to the next-base logic below instead of requesting
			// another page of a failed search.
			cookie = new byte[0];
		}
		// Example: with 3 bases and dataCount 0, the last page of base 0 has no cookie, so
		// dataCount becomes 1 and hasMore stays true; the next call then starts base 1 from an
		// empty cookie.
		if ((cookie == null) || (cookie.length == 0)) {
			setHasMore(false);
			if (dataCount < (vecBase.size() - 1)) {
				dataCount++;
				setHasMore(true);
			}
		} else {
			setHasMore(true);
		}

		return vecResults;
	}

	/**
	 * Supplies the status manager, task name and message source that are used to report size and
	 * time limit warnings.
	 */
	public void setParam(IDSStatusManager sm, String task, MsgConsole mC)
	{
		statman = sm;
		strTaskName = task;
		msgConsole = mC;
	}

	public void setExtOp(boolean toBool)
	{
		extop = toBool;
	}

	/**
	 * Base used by the most recent getData call.
	 */
	Name nameBase = null;
}
