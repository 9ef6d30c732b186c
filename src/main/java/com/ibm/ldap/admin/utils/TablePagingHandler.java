/*
 * Pages a vector of table rows through a UI table driven by a UserTaskManager, showing perPage
 * rows at a time with a combo of "page i of s" labels. The combo offers an extra "More..." entry
 * when hasMore is set, and the code keeps the "Prev" and "Next" enabled states in step with
 * currentPage. Callers call init, setDataStore, setMsgLoader and then getPagesList, and show page
 * 1 with load. next, prev and go move between pages and catch every exception, logging it through
 * IDSTrace.
 */
package com.ibm.ldap.admin.utils;

import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Vector;

public class TablePagingHandler {

	/**
	 * Rows per page; getPagesList divides by it, so it must be positive.
	 */
	private int perPage;
	private int noOfPages;
	private int pageSize;
	
	/**
	 * @see #getPagesList()
	 */
	private String[] combo;
	
	private Vector   vecBuffer = null;
	private UserTaskManager utm  = null;
	/**
	 * One-based page index; page p covers vecData indices (p - 1) * perPage up to p * perPage.
	 */
	private int     currentPage = 1;

	private String strTable = null;
	private String strCombo = null;
	/**
	 * All rows received so far; null after init, so the next setDataStore copies instead of
	 * appending.
	 */
	private Vector vecData  = null;
	private boolean hasMore = false;
	private String strPages = null;
	
	private ValueDescriptor[] vdPages = null;
	private Vector vecTemp = new Vector();
	/**
	 * Must be set through setMsgLoader before getPagesList, which formats each label with it.
	 */
	UtResourceLoader msgLoader;
	
	public TablePagingHandler(UserTaskManager utm,
							  String strTable, 
							  String strCombo){
		
		this.utm = utm;
		this.strTable = strTable;
		this.strCombo = strCombo;

	}

	public void setMsgLoader(UtResourceLoader rLoader)
	{
		this.msgLoader=rLoader;
	}
	/**
	 * Returns the perPage.
	 * @return int
	 */
	public int getPerPage()
	{
		return perPage;
	}
	
	/**
	 * Sets the perPage.
	 * @param perPage The perPage to set
	 */
	public void setPerPage(int perPage)
	{
		this.perPage = perPage;
	}
	
	/**
	 * Returns the noOfPages.
	 * @return int
	 */
	public int getNoOfPages()
	{
		return noOfPages;
	}
	
	/**
	 * Sets the noOfPages.
	 * @param noOfPages The noOfPages to set
	 */
	public void setNoOfPages(int noOfPages)
	{
		this.noOfPages = noOfPages;
	}
	
	/**
	 * Sets the pageSize.
	 * @param pageSize The pageSize to set
	 */
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	
	/**
	 * @return the pageSize.
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	public void init(){
		vecData  = null;
		strPages = null;
		combo = null;
		
		utm.setEnabled("Prev", false);
		utm.setEnabled("Next", true);
	}
	
	public void setDataStore(Vector vecData, boolean hasMore){

		// Appends rows fetched later after the existing ones, so earlier page indices still point
		// to the same rows.
		if ( this.vecData != null ){			
			for ( int i = 0; i < vecData.size(); i++)
					this.vecData.addElement(vecData.elementAt(i));
		}
		else{
		 this.vecData = (Vector) vecData.clone();
			// A fresh set with nothing more to fetch and at most perPage rows is one page, so Next
			// is disabled.
			if ( hasMore == false && this.vecData.size() <= perPage){

				
				utm.setEnabled("Next", false);				
			}
		}
		this.hasMore = hasMore;
	}
	
	
	public void setPages(String strPages){
		
		this.strPages = strPages;
	}
	
	public String getPages(){
		return strPages;
	}
	
	public ValueDescriptor[] getPagesList(){
		
		//calculate the size of the combo box	   
			int s = vecData.size()/perPage;
			if ( vecData.size() % perPage != 0 )
				s++;
			combo = new String[s];
						
			if ( hasMore == false )
				vdPages = new ValueDescriptor[s];
			else{
				vdPages = new ValueDescriptor[s + 1];
				String more = "More...";
				vdPages[s] = new ValueDescriptor(more + "ss", more);				
			}
			
			for (int i = 1; i <= s; i++){
			    
				// Built from the "PAGE" and "OF" resources plus the numbers, for example "<PAGE> 2
				// <OF> 3"; the same text is the entry title and the combo label.
				String loadText = msgLoader.format("PAGE") + " " + i + " " + msgLoader.format("OF") + " " + s;
				vdPages[i-1] = new ValueDescriptor(loadText + "ss", loadText);
				combo[i - 1] = loadText;
				
			}
			
		return vdPages;
	}

	public void load(){
		
		this.currentPage = 1;
		
		vecTemp = new Vector();
		
		//calculate the end index
		int end = currentPage * perPage;
		
		// Page 1 is a full perPage rows unless all the data fits on it.
		if ( vecData.size() <= perPage){
			
			end = vecData.size();
		}
		
		//now populate the table entities
		for (int i = currentPage * perPage - perPage ; i < end; i++){
			
			vecTemp.add(vecData.elementAt(i));
		}
				
		populateTable(true);			
	}

	/**
	 * Counts the non-null rows at indices 0 to perPage - 1, removes that many from the top, then
	 * inserts vecTemp's rows at positions 0 upward.
	 */
	public void populateTable(boolean onload){
		
		ItemDescriptor[] id = null;
		
		int intExist = 0;
		
		// A TaskDefinitionException or an out-of-range index ends the count; the rows counted so
		// far are still removed.
		try {
			for (int i = 0; i < perPage; i++) {
				if (utm.getRow(strTable, i) != null)
					intExist++;
			}
		}
		catch (TaskDefinitionException tde){
			//We are ok here , Table is totally empty
			IDSTrace.logError("Error in TablePagingHandler.populateTable "+tde);
		}
		catch (ArrayIndexOutOfBoundsException aioobe){
			//Still ok, the rows counted so far are in intExist
		}

		for (int i = 0; i < intExist; i++){
			
			// Removes at index 0 each time, since each removal shifts the remaining rows up.
			utm.removeRow(strTable, 0);
		}
	
		for (int i = 0; i < vecTemp.size(); i++){
			
			id = (ItemDescriptor[]) vecTemp.elementAt(i);
			try {
				utm.addRow(strTable, i, id);
			}
			catch (TaskDefinitionException tde){
				//Something is wrong here but we cant do much about it here anyways
				IDSTrace.logError("Error in TablePagingHandler.populateTable "+tde);
			}
		}
					
	}
	
	public void next(){
		try
		{
				currentPage ++;
			
				if ( currentPage >= 2)
					utm.setEnabled("Prev", true);
			
				// One step past the numbered pages while more rows exist selects "More...", then
				// stores and redraws the combo.
				if ( currentPage > combo.length && hasMore == true ){
			
					utm.setValue(strCombo, "More...");
					utm.storeElement(strCombo);				
					utm.refreshElement(strCombo);				
				}
			
				vecTemp = new Vector();
			
				//calculate the end index
				int end = currentPage * perPage;
			
				// Only the last page ends at the data size; for example, page 3 of 45 rows at 20
				// per page holds rows 40 to 44.
				if ( currentPage == combo.length){
						
					end = vecData.size();
				}
			
				//now populate the table entities
				for (int i = currentPage * perPage - perPage; i < end; i++){
					
					vecTemp.add(vecData.elementAt(i));
				}
				
				populateTable(false);         
				setPages(combo[currentPage - 1]);	
				// Next is disabled only on the last page of a complete data set.
				if ( currentPage == combo.length && hasMore == false){
				
					utm.setEnabled("Next", false);				
				}
				utm.refreshElement(strCombo);
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error in TablePagingHandler.next "+e);
		}
		
	}
	
	public void prev(){
			try
			{		
				utm.setEnabled("Next", true);
				currentPage --;
			
				// Pages below 1 are not shown, and currentPage stays at 0.
				if( currentPage >= 1){
				
					vecTemp = new Vector();
				
					for (int i = currentPage * perPage - perPage; i < currentPage * perPage; i++){
							
						vecTemp.add(vecData.elementAt(i));
					}
						
					populateTable(false);
					setPages(combo[currentPage - 1]);
					utm.refreshElement(strCombo);
							
					if ( currentPage == 1){
							
						utm.setEnabled("Prev", false);
					}
				}
			}
			catch(Exception e)
			{
				IDSTrace.logError("Error in TablePagingHandler.prev "+e);
			}
	}
	
	
	public void go(){
	 try
	 {
	    utm.storeAllElements();
		if(!strPages.equalsIgnoreCase("More..."))
		{
			// Returns the label's 1-based position, or vdPages.length + 1 when no label matches.
			currentPage = searchPageCount(strPages);
			if ( currentPage == 1)
			{
				utm.setEnabled("Next", true);
				utm.setEnabled("Prev", false);
			}
			else
			{
				utm.setEnabled("Prev", true);
			}
			if (hasMore == false && currentPage == combo.length){
				utm.setEnabled("Next", false);
				utm.setEnabled("Prev", true);
			}
		}
		else
		{
			// "More..." is the page after the last numbered one.
			currentPage = combo.length + 1;
			utm.refreshElement(strCombo);
			setPages(combo[currentPage - 1]);
			utm.setEnabled("Prev" , true);
			if ( currentPage == combo.length && hasMore == false){			
				utm.setEnabled("Next", false);				
			}
			utm.refreshElement(strCombo);
		}
		vecTemp = new Vector();
			
					
		//calculate the end index
		int end = currentPage * perPage;
					
		if ( currentPage == combo.length){
								
			end = vecData.size();
		}
					
		//now populate the table entities
		for (int i = currentPage * perPage - perPage; i < end; i++){
							
			vecTemp.add(vecData.elementAt(i));
		}
						
		populateTable(false);   
	}
	catch(Exception e)
	{
		// Any exception thrown during the jump is logged, and the table keeps whatever the steps
		// before it had done.
		IDSTrace.logError("Error in TablePagingHandler.go "+e);
	}
    }	
	/**
	 * Case-insensitive title match over vdPages, returning the 1-based position; the "More..."
	 * entry, when present, is combo.length + 1.
	 */
	public int searchPageCount(String s)
	{
		ValueDescriptor vdCurrentPage = null;
		int i;
		for (i=0; i < vdPages.length ;i++)
		{
			vdCurrentPage = vdPages[i];			
			if(s.compareToIgnoreCase(vdCurrentPage.getTitle())==0)
			{
					return i+1;
			}
		}
		return i+1;
	}

	public int getStartCount(){
				
		// Zero-based first row of the current page; page 2 at 20 per page gives 20.
		return currentPage * perPage - perPage ;
	}
	public int getEndCount(){
				
		// Exclusive end, not clamped to the data size.
		return currentPage * perPage ;
	}

/**
 * Only changes hasMore; getPagesList must run again for the "More..." entry to be added or
 * dropped.
 */
public void setMoreFlag(boolean flag) {
	hasMore = flag;
	
}

}
