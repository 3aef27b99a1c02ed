/*
 * Plain holder describing a list dialog: its elements, the elements to preselect, a title
 * resource, whether to sort, a completion flag and the callback for the choice.
 */
package com.valvadex.fao.elocust.gui.utils.list;

import java.util.List;

public class ConfigurationElement {
	List<Element> elementList = null;
	List<Element> elementListSeleted = null;
	
	Integer  ressourceTitle =  null;
	/**
	 * When true, the elements are expected to be ordered by ToSortElement before display.
	 */
	boolean mustSorted = false;
	
	boolean completion = false;
	
	
	ListOfElement.OnListOfElementSelected callBack = null;
	
	
	public boolean isMustSorted() {
		return mustSorted;
	}

	public void setMustSorted(boolean mustSorted) {
		this.mustSorted = mustSorted;
	}

	public List<Element> getElementList() {
		return elementList;
	} 

	public void setElementList(List<Element> elementList) {
		this.elementList = elementList;
	}

	public Integer getRessourceTitle() {
		return ressourceTitle;
	}

	public void setRessourceTitle(Integer ressourceTitle) {
		this.ressourceTitle = ressourceTitle;
	}

	public boolean isCompletion() {
		return completion;
	}

	public void setCompletion(boolean completion) {
		this.completion = completion;
	}

	public ListOfElement.OnListOfElementSelected getCallBack() {
		return callBack;
	}

	public void setCallBack(ListOfElement.OnListOfElementSelected callBack) {
		this.callBack = callBack;
	}

	public List<Element> getElementListSeleted() {
		return elementListSeleted;
	}

	public void setElementListSeleted(List<Element> elementListSeleted) {
		this.elementListSeleted = elementListSeleted;
	}

	
	
}
