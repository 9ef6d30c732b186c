/*
 * Pages a vector of table rows, each an ItemDescriptor array, through a UI table driven by a
 * UserTaskManager. It shows perPage rows at a time and keeps a page combo and the "Prev" and
 * "Next" enabled states in step with currentPage. Callers reset with init, feed rows with
 * setDataStore (later calls append), build the page labels with getPagesList, and show page 1 with
 * load; next, prev and both go methods then move currentPage. getPagesList must run before next,
 * prev, go or searchPageCount, because they read the combo and vdPages arrays it builds.
 */
package com.ibm.ldap.admin.utils;

import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Vector;

public class SchemaPagingHandler {

	/**
	 * Rows per page; every page index is a multiple of it, and getPagesList divides by it, so it
	 * must be positive before that call.
	 */
	private int perPage;
	private int noOfPages;
	/**
	 * Set by load to perPage * noOfPages; otherwise only read through its getter.
	 */
	private int pageSize;
	
	/**
	 * One label per numbered page, built by getPagesList; its length is the page count that next,
	 * prev and go test against.
	 */
	private String[] combo;
	
	private Vector vecBuffer = null;
	private UserTaskManager utm = null;
	/**
	 * One-based; page p covers vecData indices (p - 1) * perPage up to, not including, p *
	 * perPage.
	 */
	private int currentPage = 1;
	private String strTable = null;
	private String strCombo = null;
	/**
	 * Every row received so far; init sets it to null so that the next setDataStore starts a new
	 * set instead of appending.
	 */
	private Vector vecData = null;
	/**
	 * True when the caller reports that more rows can still be fetched; this adds a "More..."
	 * combo entry after the numbered pages.
	 */
	private boolean hasMore = false;
	private String strPages = null;
	/**
	 * The combo entries: each has the label as its title and the label plus "ss" as its other
	 * value, and searchPageCount matches on the title.
	 */
	private ValueDescriptor[] vdPages = null;
	/**
	 * Rows of the page about to be shown; each navigation step rebuilds it before calling
	 * populateTable.
	 */
	private Vector vecTemp = new Vector();
	private ItemDescriptor[] id = null;
	/**
	 * Column index in each row whose title labels the pages.
	 */
	private int sortOn;
	boolean flag = false;
	// maximum number of title characters shown in a combo entry
	private static int COMBO_LIMIT = 35;
	UtResourceLoader resLoader;
	
	
	public SchemaPagingHandler(UserTaskManager utm, String strTable, String strCombo, UtResourceLoader rLoader){
		
		this.utm = utm;
		this.strTable = strTable;
		this.strCombo = strCombo;
		this.resLoader = rLoader;
		
	}

	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPerPage() {
		return perPage;
	}
	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
	
	public int getNoOfPages() {
		return noOfPages;
	}
	public void setNoOfPages(int noOfPages) {
		this.noOfPages = noOfPages;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * Starts a new data set on page 1, so Prev is disabled; Next stays on until setDataStore finds
	 * that everything fits on one page.
	 */
	public void init(){
		
		vecData = null;
		strPages = null;
		combo = null;
		
		utm.setEnabled("Prev", false);
		utm.setEnabled("Next", true);
	}
	
	public void setDataStore(Vector vecData, boolean hasMore, int colToSort){
		this.sortOn = colToSort;
		// With data already present, the new rows go after the old ones, so the indices of earlier
		// pages stay valid and the Next state is left as it is.
		if ( this.vecData != null ){			
      for ( int i = 0; i < vecData.size(); i++)
      {
        this.vecData.addElement(vecData.elementAt(i));
      }
    }
		else{
		 this.vecData = (Vector) vecData.clone();
			// A new set with nothing more to fetch and at most perPage rows is a single page; for
			// example, 20 rows at 20 per page disables Next.
			if ( hasMore == false && this.vecData.size() <= perPage)
				utm.setEnabled("Next", false);				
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
				// "More..." sits at index s, after the numbered pages, so vdPages is one entry
				// longer than combo.
				vdPages[s] = new ValueDescriptor(more + "ss", more);				
			}
			String args [] = new String [2];			
			for (int i = 1; i <= s; i++){
				ItemDescriptor[] id = null;
				// First row of page i, at index (i - 1) * perPage; for example, page 3 at 20 per
				// page uses row 40.
				id = (ItemDescriptor[]) vecData.elementAt( (i - 1) *perPage);
				args[0] = "" + i;
				args[1] =  "" + s;
				// The resource pattern receives the page number and the total, for example {"2",
				// "3"} for page 2 of 3.
				String loadText = resLoader.format ("STRING_PAGE_xofy",args);
				String fullText;
				// Titles over COMBO_LIMIT characters are cut to 35 characters followed by "..."; a
				// 50-character title keeps its first 35.
				if ( ((AbstractDescriptor) id[sortOn]).getTitle().length() > COMBO_LIMIT)
				{
					String substring = ((AbstractDescriptor) id[sortOn]).getTitle().substring(0,COMBO_LIMIT);
					fullText = loadText + "    " + substring + "...";
				}
				else
				{
					fullText = loadText + "    " +  ((AbstractDescriptor) id[sortOn]).getTitle();
				}
				vdPages[i-1] = new ValueDescriptor(fullText + "ss", fullText);
				combo[i - 1] = fullText;
				
			}
			
		return vdPages;
	}
	
	public void load(){
		
		this.currentPage = 1;
		this.pageSize = perPage * noOfPages;	
		
		vecTemp = new Vector();
		
		//calculate the end index
		int end = currentPage * perPage;
		
		// If all the data fits on one page, the page ends at the data size; otherwise page 1 is
		// exactly perPage rows.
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
	 * Counts the non-null rows at indices 0 to perPage - 1 (an exception ends the count with the
	 * rows found so far), removes that many rows, then inserts vecTemp's rows at positions 0
	 * upward.
	 */
	public void populateTable(boolean b){
		
		int intExist = 0;
		
		try {
			for (int i = 0; i < perPage; i++) {
				if (utm.getRow(strTable, i) != null)
					intExist++;
			}
		}
		catch (TaskDefinitionException tde){}
		
		catch (ArrayIndexOutOfBoundsException aioobe)
		{
		}

		for (int i = 0; i < intExist; i++){
			
			// Removes at index 0 each time, since every removal shifts the remaining rows up.
			utm.removeRow(strTable, 0);
		}
	
		for (int i = 0; i < vecTemp.size(); i++){
			
			id = (ItemDescriptor[]) vecTemp.elementAt(i);
			try {
				// A row that fails to add is skipped, and the rest of the page is still added.
				utm.addRow(strTable, i, id);
			
			}
			catch (TaskDefinitionException tde){
			}
		}
					
	}
	
	public void next(){
		
		currentPage ++;
		
		if ( currentPage >= 2){
			
			utm.setEnabled("Prev", true);
		}
			
		// Reaching the last numbered page disables Next.
		if ( currentPage == combo.length){
			utm.setEnabled("Next", false);
		}
			
		// One step past the numbered pages while more rows exist selects "More..." in the combo,
		// then stores and redraws it so that the caller can fetch more rows.
		if ( currentPage > combo.length && hasMore == true ){
			
			utm.setValue(strCombo, "More...");
			utm.storeElement(strCombo);				
			utm.refreshElement(strCombo);
				
		}
			
		vecTemp = new Vector();
			
		//calculate the end index
		int end = currentPage * perPage;
			
		// The last page, and a page past the data ("More..." before more rows are appended), are
		// clamped to the data size; earlier pages hold a full perPage rows.
		if ( currentPage == combo.length || end > vecData.size()){
						
			end = vecData.size();
		}
			
		//now populate the table entities
		for (int i = currentPage * perPage - perPage; i < end; i++){
					
			// Worked case: page 3 of 45 rows at 20 per page starts at index 40 and has end clamped
			// from 60 to 45, giving 5 rows.
			vecTemp.add(vecData.elementAt(i));
		}
				
		populateTable(false);         
		// Past the numbered pages there is no label, so strPages keeps its value.
		if ( currentPage <= combo.length)
			setPages(combo[currentPage - 1]);	
		utm.refreshElement(strCombo);
		
	}
	
	public void prev(){
			
				
		utm.setEnabled("Next", true);
		
		currentPage --;
		
		// At page 0 nothing is redrawn, and currentPage stays at 0.
		if( currentPage >= 1){
			
			vecTemp = new Vector();
			
			// Clamped to the data size, since the page left may be "More..." and the one shown the
			// last, partly filled page.
			for (int i = currentPage * perPage - perPage; i < currentPage * perPage && i < vecData.size(); i++){
						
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
	/**
	 * Page numbers are 1-based; combo must already exist. A page past the last, left after a
	 * delete, shows the last page.
	 */
	public void go(int page){

		// For example, page 5 with 3 pages shows page 3.
		currentPage = Math.min(page, combo.length);
		if ( currentPage == 1)
		{
			utm.setEnabled("Next", true);
			utm.setEnabled("Prev", false);
		}
		else
		{
			utm.setEnabled("Prev", true);
			utm.setEnabled("Next", true);
		}
		// The last page of a complete data set has no next page, which overrides the Next enable
		// above.
		if (hasMore == false && currentPage == combo.length){
					utm.setEnabled("Next", false);				
			        utm.setEnabled("Prev", true);
		}
		vecTemp = new Vector();			
		//calculate the end index
		int end = currentPage * perPage;			
		// Only the last page can be partial, so only it ends at the data size.
		if ( currentPage == combo.length)
		{							
			end = vecData.size();
		}					
		//now populate the table entities
		for (int i = currentPage * perPage - perPage; i < end; i++)
		{						
			vecTemp.add(vecData.elementAt(i));
		}					
		populateTable(false);         
		setPages(combo[currentPage - 1]);	
		utm.refreshElement(strCombo);
	}
	
	/**
	 * Jumps to the page whose label is in strPages, which must be non-null; the label "More..."
	 * means one past the numbered pages.
	 */
	public void go(){
		utm.storeAllElements();

		if(strPages.equalsIgnoreCase("More..."))
		{
			// With no rows appended yet, this page starts beyond the data: at 45 rows and 3 pages,
			// the start is 60 and the end is clamped to 45, so the table is emptied.
			currentPage = combo.length + 1;
			utm.refreshElement(strCombo);
			utm.refreshElement(strCombo);
		}
		else
		{
			// A label that matches no entry gives vdPages.length + 1.
			currentPage = searchPageCount(strPages);
			if ( currentPage == 1)
			{
				utm.setEnabled("Next", true);
				utm.setEnabled("Prev", false);
			}
			else
			{
				utm.setEnabled("Prev", true);
				utm.setEnabled("Next", true);
			}
			if (hasMore == false && currentPage == combo.length){
						utm.setEnabled("Next", false);				
				        utm.setEnabled("Prev", true);
			}
		}

		vecTemp = new Vector();
			
					
		//calculate the end index
		int end = currentPage * perPage;
					
		if ( currentPage == combo.length || end > vecData.size()){
								
			end = vecData.size();
		}
					
		//now populate the table entities
		for (int i = currentPage * perPage - perPage; i < end; i++){
							
			vecTemp.add(vecData.elementAt(i));
		}
						
		populateTable(false);         

	}
		
	/**
	 * Case-insensitive match on vdPages titles, returning the 1-based position; when hasMore is
	 * set, "More..." matches as combo.length + 1.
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
				
		// Zero-based index of the current page's first row; page 2 at 20 per page gives 20.
		return currentPage * perPage - perPage ;
	}
	public int getEndCount(){
				
		// Exclusive end, not clamped to the data size; page 3 of 45 rows at 20 per page gives 60.
		return currentPage * perPage ;
	}

}
