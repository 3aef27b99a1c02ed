/*
 * Holds a named, ordered list of entries, each pairing a code with a transmission value; the
 * one-argument addElement numbers entries by their position in the list.
 */
package com.valvadex.fao.elocust.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Named list of codes with their transmission values
 * 
 */
public class Structure {

	String name;
	List<Element> listElement = new ArrayList<Element>();

	/**
	 * Definition of element object
	 * 
	 */

	public class Element {
		Integer valueCode;
		Integer valueForTransmission;

		public Element(Integer code, Integer transmission) {
			this.valueCode = code;
			this.valueForTransmission = transmission;
		}

		public Integer getValueCode() {
			return valueCode;
		}

		public void setValueCode(Integer valueCode) {
			this.valueCode = valueCode;
		}

		public Integer getValueForTransmission() {
			return valueForTransmission;
		}

		public void setValueForTransmission(Integer valueForTransmission) {
			this.valueForTransmission = valueForTransmission;
		}
	}

	public Structure() {

	}

	/**
	 * Add one element
	 * 
	 * @param code
	 * @param transmission
	 */
	public void addElement(Integer code, Integer transmission) {
		listElement.add(new Element(code, transmission));
	}

	/**
	 * Add element with position
	 * 
	 * @param code
	 */
	public void addElement(Integer code) {
		// The transmission value is the list size before adding, so codes added to an empty
		// structure get 0, 1 and 2 in order. Earlier elements of either kind count toward that
		// size.
		listElement.add(new Element(code, listElement.size()));
	}

	public List<Element> getListElement() {
		return listElement;
	}

	/**
	 * Replacing the list also changes the positions that addElement(Integer) assigns afterwards.
	 */
	public void setListElement(List<Element> listElement) {
		this.listElement = listElement;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
