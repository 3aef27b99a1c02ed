/*
 * Keeps the report being edited, a list of photo files grouped by the numeric prefix of their
 * names, and a list of reports parsed from XML files. All three are static and shared by every
 * caller. Both lists are built on first use from directories given by Settings, so they must be
 * cleared with resetData after those directories change; Settings does this when it writes new
 * values. The current report must be created or set before the value and location methods, which
 * dereference it. getListReportNoLoad avoids blocking: it returns null at first, and a timer
 * thread fills the list later through getListReport.
 */
package com.valvadex.fao.elocust.business;

import android.content.Context;
import android.location.Location;

import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.utils.ReadXmlFile;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Static holder for the report being edited, the saved reports and the photo files grouped by
 * report id. The load timer calls getListReport from its own thread: the report list is published
 * only once loaded, and loading and adding are synchronized.
 */
public class ReportManager {

	/**
	 * Null until createNewReport or setCurrentReport runs; getCurentReport returns it as it is,
	 * null included.
	 */
	private static Report report = null;
	/**
	 * Non-null only while a background load is scheduled, so repeated getListReportNoLoad calls
	 * start a single timer; stopTimerLoadReport clears it again.
	 */
	static Timer timerLoadReport = null;
	static TimerTask timerLoadReportTask = null;

	public static void setCurrentReport(Report rep) {
		report = rep;
	}

	/**
	 * Replaces the current report with a new one and then fills it: two vegetation lists, the last
	 * known GPS position and the present time as report date. The location step comes after the
	 * assignment because setLocationRepport writes through the static field.
	 */
	public static void createNewReport(Context context) {
		report = new Report();

		// init annual vegetation
		report.setEcologyVegetationAnnualVegetation(new ArrayList<Integer>());
		// Each vegetation list starts with three null entries, so it already has size 3 before any
		// value is chosen.
		report.getEcologyVegetationAnnualVegetation().add(null);
		report.getEcologyVegetationAnnualVegetation().add(null);
		report.getEcologyVegetationAnnualVegetation().add(null);

		// init perennial vegetation
		report.setEcologyVegetationPerennialVegetation(new ArrayList<Integer>());
		report.getEcologyVegetationPerennialVegetation().add(null);
		report.getEcologyVegetationPerennialVegetation().add(null);
		report.getEcologyVegetationPerennialVegetation().add(null);

		setLocationRepport(context);
		// date
		Calendar c = Calendar.getInstance();
		report.setReportDate(c.getTime());
	}

	/**
	 * Copies latitude and longitude of the last known fix into the current report. With no fix the
	 * coordinates are left as they were. The current report must already exist.
	 */
	public static void setLocationRepport(Context context) {

		// location
		Location location = Utils.getLastPositionGps(context);
		if (location != null) {
			report.setReportGpsLatitude(location.getLatitude());
			report.setReportGpsLongitude(location.getLongitude());
		}
	}

	public static Report getCurentReport() {
		return report;
	}

	/**
	 * Delegates to the current report, which must already be set.
	 */
	public static void addValueElementInReport(String propertyName, Integer value) {
		report.addValue(propertyName, value);
	}

	public static void removeValueElementInReport(String propertyName, Integer value) {
		report.removeValue(propertyName, value);
	}

	/********************** PHOTO report **********************/
	static List<ReportPhoto> listReportPhoto = null;

	/**
	 * Built once from the photo directory on first call, then served from the cache until
	 * resetReportPhotoData clears it.
	 */
	public static List<ReportPhoto> getListReportPhoto() {
		if (listReportPhoto == null) {
			listReportPhoto = new ArrayList<ReportPhoto>();
			loadReportPhoto(listReportPhoto);
		}
		return listReportPhoto;
	}

	/**
	 * Get the list to recover all photo data
	 * 
	 * @param list
	 */
	private static void loadReportPhoto(List<ReportPhoto> list) {

		// get directory photo
		String path = Settings.getInstance().getPhotoDirectoryBackup();

		// check
		File directory = new File(path);
		// A missing path, or one that is not a directory, leaves the list empty instead of
		// failing.
		if (!directory.exists() || !directory.isDirectory()) {
			return;
		}

		// goes through files
		for (File file : directory.listFiles()) {
			if (file.isFile()) {
				addFileInList(list, file);
			}
		}

	}

	/**
	 * Adds one photo by name to the cached grouping, loading the cache first if needed. The file
	 * is placed under the current photo directory.
	 */
	public static void addFilePhoto(String fileName) {
		// get directory photo
		String path = Settings.getInstance().getPhotoDirectoryBackup();
		File file = new File(path, fileName);
		addFileInList(getListReportPhoto(), file);
	}

	/**
	 * Add on photo in list
	 * 
	 * @param list
	 * @param file
	 */
	private static void addFileInList(List<ReportPhoto> list, File file) {

		// separated names
		String name = file.getName();
		// The text before the first underscore is the report id. For example "12_3.jpg" splits
		// into "12" and "3.jpg" and is filed under id 12.
		String[] tab = name.split("_");

		// check
		if (tab.length <= 1) {
			// Names without an underscore are skipped.
			return;
		}

		// extract id for report
		Integer idReport = Integer.parseInt(tab[0]);

		// create in object ReportPhoto
		boolean find = false;
		// parseInt throws NumberFormatException for a non-numeric prefix such as "a_1.jpg", and
		// that exception leaves this method before the file is added. A file whose id already has
		// a group joins it; otherwise a new group is appended, so each id has one group.
		for (ReportPhoto rp : list) {
			if (rp.getIdReport().equals(idReport)) {
				rp.getListPhoto().add(file);
				find = true;
				break;
			}
		}
		if (!find) {
			ReportPhoto rp = new ReportPhoto();
			rp.setIdReport(idReport);
			rp.getListPhoto().add(file);
			list.add(rp);
		}

	}

	/********************** report **********************/
	private static volatile List<Report> reportList = null;

	/**
	 * permit to get list report but start timer for load report
	 * @return
	 */
	public static List<Report> getListReportNoLoad() {
		// Schedules a load only when nothing is cached and no load is pending. The first call
		// therefore returns null, and the caller has to ask again later.
		if (reportList == null && timerLoadReport == null) {
			timerLoadReport = new Timer();
			timerLoadReportTask = new TimerTask() {

				@Override
				public void run() {
					// Runs 2000 ms after scheduling, loads the list and then cancels the timer, so
					// the task normally runs once despite the 10000 ms period.
					getListReport();
					stopTimerLoadReport();

				}
			};

			timerLoadReport.schedule(timerLoadReportTask, 2000, 10000);
		}
		return reportList;
	}

	/**
	 * Runs on the timer's own thread, where cancelling is allowed and lets the current run finish.
	 * Clearing the field lets a later getListReportNoLoad, after a reset, schedule a new load.
	 */
	private static void stopTimerLoadReport() {
		timerLoadReportTask.cancel();
		timerLoadReport.cancel();
		timerLoadReport.purge();
		timerLoadReport = null;
	}

	/**
	 * Fills a local list and assigns it to the volatile field only when complete, so readers never
	 * see a half-loaded list. The lock stops two threads from loading at the same time.
	 */
	public static synchronized List<Report> getListReport() {
		if (reportList == null) {
			List<Report> list = new ArrayList<Report>();
			loadReport(list);
			reportList = list;
		}
		return reportList;
	}

	public static synchronized void addReport(Report reportAdd) {
		reportAdd.setIsReading(true);
		// If no list is loaded yet, the report is only flagged and not stored. A later load reads
		// only the report directory.
		if (reportList != null)
			reportList.add(reportAdd);
	}

	/**
	 * Loads the report list on the calling thread if needed, then wraps each report in a display
	 * element labelled with its id.
	 */
	public static List<Element> getListElementOfReport() {
		List<Element> returnValue = new ArrayList<Element>();
		List<Report> l = getListReport();
		for (Report reportElement : l) {
			Element element = new Element();
			element.setValue(reportElement);
			element.setLabelDisplay(reportElement.getIdReport().toString());
			returnValue.add(element);
		}

		return returnValue;

	}

	/**
	 * Get the list to recover all report data
	 * 
	 * @param list
	 */
	private static void loadReport(List<Report> list) {
		// get directory report
		String path = Settings.getInstance().getReportDirectoryBackup();

		// check
		File directory = new File(path);
		// Without a usable directory the list stays empty.
		if (!directory.exists() || !directory.isDirectory()) {
			return;
		}

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;

			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// One parser and one handler serve every file; after each parse the report is read
			// back from the handler.
			ReadXmlFile rxf = new ReadXmlFile();
			xr.setContentHandler(rxf);
			Report reportAdd;

			Date d = new Date();
			// goes through files
			for (File file : directory.listFiles()) {
				// Errors are caught per file, so a broken file is logged and skipped while the
				// other files still load.
				try {
					if (file.isFile()) {
						// debug
						String name = file.getName();

						try (FileInputStream in = new FileInputStream(file)) {
							xr.parse(new InputSource(in));
						}
						reportAdd = rxf.getData();
						if (reportAdd != null) {
							// Reports read from disk get the same flag that addReport sets.
							reportAdd.setIsReading(true);
							list.add(reportAdd);
						}
					}
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (SAXException e1) {
			// If the parser cannot be built, the error is logged and the list stays empty.
			e1.printStackTrace();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/********************** other **********************/
	/**
	 * Delete all data
	 */
	public static void resetData() {
		// Clears both caches; the next getter call reloads from the directories currently set in
		// Settings.
		resetDataReportList();
		resetReportPhotoData();
	}

	/**
	 * Delete list photo
	 */
	public static void resetReportPhotoData() {
		listReportPhoto = null;

	}

	/**
	 * Delete list report
	 */
	public static void resetDataReportList() {
		reportList = null;
	}

}
