/*
 * Orders list elements: time zones by their current UTC offset, ascending, all others by label
 * ignoring case.
 */
package com.valvadex.fao.elocust.gui.utils.list;

import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class ToSortElement implements Comparator<Element>{


	@Override
	public int compare(Element f1, Element f2) {
		int returnValue = 0;
		// Only f1 is checked, so when it holds a TimeZone, f2 is cast to one as well.
		if(f1.value instanceof TimeZone) {	
			Date timeStamp = new Date();
			// Offsets include daylight saving in effect now, so UTC-05:00 sorts before UTC+01:00.
			int valueF1 = ((TimeZone)f1.value).getOffset(timeStamp.getTime());
			int valueF2 = ((TimeZone)f2.value).getOffset(timeStamp.getTime());
			
			
			if(valueF1 > valueF2) {
				returnValue = 1;
			}
			if(valueF1 < valueF2) {
				returnValue = -1;
			}
		} else {
			returnValue = f1.labelDisplay.toLowerCase().compareTo(f2.labelDisplay.toLowerCase());
		}
		return returnValue;
	}
}
