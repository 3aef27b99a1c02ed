/*
 * Orders reports by date, newest first, by comparing the arguments in reverse.
 */
package com.valvadex.fao.elocust.gui.reportslist;

import com.valvadex.fao.elocust.business.Report;

import java.util.Comparator;

public class ToSortReport  implements Comparator<Report> {
	@Override
	public int compare(Report rA, Report rB) {
		return rB.getReportDate().compareTo(rA.getReportDate());
	}
}
