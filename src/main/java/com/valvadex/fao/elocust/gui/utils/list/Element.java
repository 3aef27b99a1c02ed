/*
 * Pairs the label shown and filtered in the list with an arbitrary value that callers read back.
 */
package com.valvadex.fao.elocust.gui.utils.list;

public class Element {
	String labelDisplay = null;
	Object value = null;
	public String getLabelDisplay() {
		return labelDisplay;
	}
	public void setLabelDisplay(String labelDisplay) {
		this.labelDisplay = labelDisplay;
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	
	
}
