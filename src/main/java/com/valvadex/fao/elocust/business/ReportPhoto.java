package com.valvadex.fao.elocust.business;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo files of one report, grouped by ReportManager from the id before "_" in their names.
 */
public class ReportPhoto {

	Integer idReport;
	List<File> listPhoto = new ArrayList<File>();

	public Integer getIdReport() {
		return idReport;
	}

	public void setIdReport(Integer idReport) {
		this.idReport = idReport;
	}

	public List<File> getListPhoto() {
		return listPhoto;
	}
}
