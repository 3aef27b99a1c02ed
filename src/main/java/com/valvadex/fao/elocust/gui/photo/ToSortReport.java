/*
 * Orders list elements by the id of the Report they wrap, smallest first, for the report picker in
 * Photo.
 */
package com.valvadex.fao.elocust.gui.photo;

import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.gui.utils.list.Element;

import java.util.Comparator;

public class ToSortReport implements Comparator<Element>{

	@Override
	public int compare(Element first, Element second) {
		int returnValue = 0;
		Report valueA = (Report)first.getValue();
		Report valueB = (Report)second.getValue();

		// Ids 3 and 7 give -1; equal ids leave 0.
		if(valueA.getIdReport()>valueB.getIdReport())returnValue = 1;
		if(valueA.getIdReport()<valueB.getIdReport())returnValue = -1;
		return returnValue;
	}


}
