/*
 * Holds the application settings in one lazily created instance that mirrors config.xml under the
 * external storage directory. The constructor reads that file, or writes a new one from defaults
 * when it does not exist. Reading goes element by element. If any element fails, or the file
 * cannot be opened, initData runs: it fills only fields that are still null with defaults and
 * rewrites the whole file. setData and setLastIdRepport update both memory and the file. setData
 * also clears the ReportManager caches, because the photo and report directories may have changed.
 */
package com.valvadex.fao.elocust.business;

import android.os.Environment;
import android.text.TextUtils;

import com.valvadex.fao.elocust.utils.Xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Document;

public class Settings {

	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	static Settings settings = null;
	/**
	 * Stored as "1" or "0" in the log element. initData never touches it, so it stays true unless
	 * a readable file says otherwise.
	 */
	boolean logActif = true;

	/**
	 * Base for the default directories; for example the default photo directory is
	 * "mnt/external_sdcard/photo".
	 */
	String path_sd_card = "mnt/external_sdcard";
	String timeZoneId;
	String language;
	String user;
	/**
	 * The photo and report directories are read by ReportManager; changing them through setData
	 * clears its caches.
	 */
	String photoDirectoryBackup;
	String reportDirectoryBackup;
	String bluetooth;
	String app_data;
	String app_map;
	/**
	 * Persisted under the element lastRepportId; setLastIdRepport writes it to the file at once.
	 */
	Integer lastIdRepport;
	/**
	 * The delay values are read from the file, defaulted and written back here; this class does
	 * nothing else with them.
	 */
	Integer delay_time_out_ask_gps;
	Integer delay_time_out_ask;
	Integer delay_time_out_message;
	Integer delay_time_out_connecting;
	Long delay_time_automatic;
	Long delay_time_automatic_connected;

	/**
	 * Runs once through getInstance. Computing the file path also creates the data directory when
	 * it is missing.
	 */
	private Settings() {

		// get file
		File fileSetting = new File(getFileFullName());
		if (!fileSetting.exists()) {
			initData(fileSetting);
		} else {
			loadData(fileSetting);
		}
	}

	/**
	 * Returns the cached instance, building it on first use, which reads or creates the file.
	 */
	public static Settings getInstance() {
		if (settings == null) {
			settings = new Settings();
		}
		return settings;
	}

	/**
	 * Only null fields get defaults, so after a partial load the values that parsed are kept and
	 * only the rest are filled. For example, if only user failed, lastIdRepport and the
	 * directories from the file are kept and user becomes "". The file is then rewritten from the
	 * merged values.
	 */
	private void initData(File fileSetting) {

		// default value
		if (photoDirectoryBackup == null) {
			photoDirectoryBackup = path_sd_card + "/photo";
		}

		if (reportDirectoryBackup == null) {
			reportDirectoryBackup = path_sd_card + "/report";
		}

		if (lastIdRepport == null) {
			lastIdRepport = 0;
		}

		if (language == null) {
			language = "english";
		}

		if (bluetooth == null) {
			bluetooth = "NOVASAT";
		}

		if (app_data == null) {
			app_data = "qgis.qgis";
		}
		if (app_map == null) {
			app_map = "alpine";
		}

		if (user == null) {
			user = "";
		}

		if (timeZoneId == null) {
			timeZoneId = "";
		}

		if (delay_time_out_ask_gps == null) {
			delay_time_out_ask_gps = 30000;
		}

		if (delay_time_out_ask == null) {
			delay_time_out_ask = 30000;
		}

		if (delay_time_out_message == null) {
			delay_time_out_message = 600000;
		}

		if (delay_time_out_connecting == null) {
			delay_time_out_connecting = 60000;
		}

		if (delay_time_automatic == null) {
			delay_time_automatic = 600000l;
		}

		if (delay_time_automatic_connected == null) {
			delay_time_automatic_connected = 60000l;
		}

		// Overwrites the file, so a damaged or incomplete file is replaced by a complete set of
		// elements.
		createFile(fileSetting);
	}

	/**
	 * Each element is read in its own try, so one bad value does not stop the others from loading.
	 */
	private void loadData(File fileSetting) {
		boolean hasExecption = false;
		Document doc;
		try {
			doc = Xml.getDocument(fileSetting);

		} catch (Exception e) {
			// An unreadable file leaves every field still at its initial value, so initData
			// applies all defaults and overwrites the file.
			initData(fileSetting);
			return;
		}

		// last Id report
		try {
			// parseInt throws on missing or non-numeric text, and that counts as a failure like
			// any other.
			lastIdRepport = Integer.parseInt(Xml.getElement(doc, "settings/lastRepportId"));
		} catch (Exception e) {
			hasExecption = true;
		}

		// user
		try {
			user = Xml.getElement(doc, "settings/user");
		} catch (Exception e) {
			hasExecption = true;
		}

		// timezone
		try {
			timeZoneId = Xml.getElement(doc, "settings/timezone");
		} catch (Exception e) {
			hasExecption = true;
		}

		// rpt directory backup
		try {
			reportDirectoryBackup = Xml.getElement(doc, "settings/reportDirectoryBackup");
		} catch (Exception e) {
			hasExecption = true;
		}

		// photo directory backup
		try {
			photoDirectoryBackup = Xml.getElement(doc, "settings/photoDirectoryBackup");
		} catch (Exception e) {
			hasExecption = true;
		}

		// language
		try {
			language = Xml.getElement(doc, "settings/language");
		} catch (Exception e) {
			hasExecption = true;
		}

		// bluetooth
		try {
			bluetooth = Xml.getElement(doc, "settings/bluetooth");
		} catch (Exception e) {
			hasExecption = true;
		}

		// delay time out ask GPS
		try {
			// The delay values parse as int and the two automatic ones as long; text that does not
			// fit those types throws and counts as a failure.
			delay_time_out_ask_gps = Integer.parseInt(Xml.getElement(doc, "settings/delay_time_out_ask_gps"));
		} catch (Exception e) {
			hasExecption = true;
		}
		// delay time out ask
		try {
			delay_time_out_ask = Integer.parseInt(Xml.getElement(doc, "settings/delay_time_out_ask"));
		} catch (Exception e) {
			hasExecption = true;
		}
		// delay time out message
		try {
			delay_time_out_message = Integer.parseInt(Xml.getElement(doc, "settings/delay_time_out_message"));
		} catch (Exception e) {
			hasExecption = true;
		}
		// delay time out connecting
		try {
			delay_time_out_connecting = Integer.parseInt(Xml.getElement(doc, "settings/delay_time_out_connecting"));
		} catch (Exception e) {
			hasExecption = true;
		}
		// delay time automatic
		try {
			delay_time_automatic = Long.parseLong(Xml.getElement(doc, "settings/delay_time_automatic"));
		} catch (Exception e) {
			hasExecption = true;
		}
		// delay time automatic connected
		try {
			delay_time_automatic_connected = Long.parseLong(Xml.getElement(doc, "settings/delay_time_automatic_connected"));
		} catch (Exception e) {
			hasExecption = true;
		}

		// app carte
		try {
			app_map = Xml.getElement(doc, "settings/app_map");
		} catch (Exception e) {
			hasExecption = true;
		}

		// app donnees
		try {
			app_data = Xml.getElement(doc, "settings/app_data");
		} catch (Exception e) {
			hasExecption = true;
		}
		// log
		try {
			String val = Xml.getElement(doc, "settings/log");
			// Only the exact text "1" turns logging on; any other value turns it off.
			if (val.equals("1")) {
				logActif = true;
			} else {
				logActif = false;
			}
		} catch (Exception e) {
			hasExecption = true;
		}

		// correction
		if (hasExecption) {
			// Fills only the fields that are still null and rewrites the file, so the next start
			// reads a complete one.
			initData(fileSetting);
		}
	}

	/**
	 * These int and long getters unbox the stored wrapper, so they rely on the field having been
	 * set by loading or by the defaults.
	 */
	public int getDelay_time_out_ask_gps() {
		return delay_time_out_ask_gps;
	}

	public void setDelay_time_out_ask_gps(int delay_time_out_ask_gps) {
		this.delay_time_out_ask_gps = delay_time_out_ask_gps;
	}

	public int getDelay_time_out_ask() {
		return delay_time_out_ask;
	}

	public void setDelay_time_out_ask(int delay_time_out_ask) {
		this.delay_time_out_ask = delay_time_out_ask;
	}

	public int getDelay_time_out_message() {
		return delay_time_out_message;
	}

	public void setDelay_time_out_message(int delay_time_out_message) {
		this.delay_time_out_message = delay_time_out_message;
	}

	public int getDelay_time_out_connecting() {
		return delay_time_out_connecting;
	}

	public void setDelay_time_out_connecting(int delay_time_out_connecting) {
		this.delay_time_out_connecting = delay_time_out_connecting;
	}

	public long getDelay_time_automatic() {
		return delay_time_automatic;
	}

	public void setDelay_time_automatic(long delay_time_automatic) {
		this.delay_time_automatic = delay_time_automatic;
	}

	public long getDelay_time_automatic_connected() {
		return delay_time_automatic_connected;
	}

	public void setDelay_time_automatic_connected(long delay_time_automatic_connected) {
		this.delay_time_automatic_connected = delay_time_automatic_connected;
	}

	public String getBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPhotoDirectoryBackup() {
		return photoDirectoryBackup;
	}

	public void setPhotoDirectoryBackup(String photoDirectoryBackup) {
		this.photoDirectoryBackup = photoDirectoryBackup;
	}

	public String getReportDirectoryBackup() {
		return reportDirectoryBackup;
	}

	public void setReportDirectoryBackup(String reportDirectoryBackup) {
		this.reportDirectoryBackup = reportDirectoryBackup;
	}

	public Integer getLastIdRepport() {
		return lastIdRepport;
	}

	public String getApp_map() {
		return app_map;
	}

	public String getPath_sd_card() {
		return path_sd_card;
	}

	public void setPath_sd_card(String path_sd_card) {
		this.path_sd_card = path_sd_card;
	}

	public void setApp_map(String app_map) {
		this.app_map = app_map;
	}

	public String getApp_data() {
		return app_data;
	}

	public void setApp_data(String app_data) {
		this.app_data = app_data;
	}

	public boolean isLogActif() {
		return logActif;
	}

	/**
	 * Updates memory and, only when the file already exists, rewrites just the lastRepportId
	 * element. With no file, the value stays in memory until the file is next created.
	 */
	public void setLastIdRepport(Integer lastIdRepport) {
		this.lastIdRepport = lastIdRepport;
		File fileSetting = new File(getFileFullName());
		if (fileSetting.exists()) {
			Document doc = Xml.getDocument(fileSetting);
			String lastIdRepportString = this.lastIdRepport.toString();
			Xml.setValue(doc, "settings/lastRepportId", lastIdRepportString);
			Xml.saveDocument(doc, fileSetting);
		}
	}

	/**
	 * Replaces the eight user-editable values in memory and then persists them. The delays, log
	 * flag and last id are written back unchanged.
	 */
	public void setData(String timeZoneId, String language, String user, String photoDirectoryBackup, String reportDirectoryBackup, String bluetooth, String data, String map) {
		// set
		this.timeZoneId = timeZoneId;
		this.language = language;
		this.user = user;
		this.photoDirectoryBackup = photoDirectoryBackup;
		this.reportDirectoryBackup = reportDirectoryBackup;
		this.bluetooth = bluetooth;
		this.app_data = data;
		this.app_map = map;

		// update file
		writeData();

	}

	/**
	 * With no file, createFile writes every element fresh; otherwise each element of the existing
	 * document is updated in place and saved. Either way it ends by clearing the ReportManager
	 * caches, so photos and reports reload from the directories just set.
	 */
	private void writeData() {

		// get file
		File fileSetting = new File(getFileFullName());
		if (!fileSetting.exists()) {
			createFile(fileSetting);
		} else {

			Document doc = Xml.getDocument(fileSetting);

			// last id repport
			String lastIdRepportString = lastIdRepport.toString();
			Xml.setValue(doc, "settings/lastRepportId", lastIdRepportString);

			// username
			Xml.setValue(doc, "settings/user", user);

			// timezone
			Xml.setValue(doc, "settings/timezone", timeZoneId);

			// rpt directory backup
			Xml.setValue(doc, "settings/reportDirectoryBackup", reportDirectoryBackup);

			// photo directory backup
			Xml.setValue(doc, "settings/photoDirectoryBackup", photoDirectoryBackup);

			// language
			Xml.setValue(doc, "settings/language", language);

			// bluetooth
			Xml.setValue(doc, "settings/bluetooth", bluetooth);

			// app donnees
			Xml.setValue(doc, "settings/app_data", app_data);

			// app carte
			Xml.setValue(doc, "settings/app_map", app_map);

			// delays
			Xml.setValue(doc, "settings/delay_time_out_ask_gps", "" + delay_time_out_ask_gps);
			Xml.setValue(doc, "settings/delay_time_out_ask", "" + delay_time_out_ask);
			Xml.setValue(doc, "settings/delay_time_out_message", "" + delay_time_out_message);
			Xml.setValue(doc, "settings/delay_time_out_connecting", "" + delay_time_out_connecting);

			Xml.setValue(doc, "settings/delay_time_automatic", "" + delay_time_automatic);
			Xml.setValue(doc, "settings/delay_time_automatic_connected", "" + delay_time_automatic_connected);

			// log
			String log = "1";
			// Uses the same "1"/"0" encoding that loadData expects.
			if (!logActif) {
				log = "0";
			}
			Xml.setValue(doc, "settings/log", log);

			Xml.saveDocument(doc, fileSetting);
		}

		// force load data
		ReportManager.resetData();
	}

	/**
	 * Create initial file
	 * 
	 * @param fileSetting
	 */
	private void createFile(File fileSetting) {
		// These tag names must match the paths read in loadData. Otherwise the next start counts a
		// failure and rewrites the file. Text values are escaped, so a name such as "A & B" keeps
		// the file well formed.
		StringBuilder sb = new StringBuilder();
		sb.append("<settings>");

		// last repport ID report
		addLineSeparator(sb);
		sb.append("<lastRepportId>");
		// The id is an integer and so needs no escaping, unlike the text values.
		sb.append(lastIdRepport.toString());
		sb.append("</lastRepportId>");

		// user
		addLineSeparator(sb);
		sb.append("<user>");
		sb.append(TextUtils.htmlEncode(user));
		sb.append("</user>");

		// timezone
		addLineSeparator(sb);
		sb.append("<timezone>");
		sb.append(TextUtils.htmlEncode(timeZoneId));
		sb.append("</timezone>");

		// rpt directory backup
		addLineSeparator(sb);
		sb.append("<reportDirectoryBackup>");
		sb.append(TextUtils.htmlEncode(reportDirectoryBackup));
		sb.append("</reportDirectoryBackup>");

		// photo directory backup
		addLineSeparator(sb);
		sb.append("<photoDirectoryBackup>");
		sb.append(TextUtils.htmlEncode(photoDirectoryBackup));
		sb.append("</photoDirectoryBackup>");

		// language
		addLineSeparator(sb);
		sb.append("<language>");
		sb.append(TextUtils.htmlEncode(language));
		sb.append("</language>");

		// bluetooth
		sb.append("<bluetooth>");
		sb.append(TextUtils.htmlEncode(bluetooth));
		sb.append("</bluetooth>");

		// delays
		sb.append("<delay_time_out_ask_gps>");
		sb.append(delay_time_out_ask_gps);
		sb.append("</delay_time_out_ask_gps>");
		sb.append("<delay_time_out_ask>");
		sb.append(delay_time_out_ask);
		sb.append("</delay_time_out_ask>");
		sb.append("<delay_time_out_message>");
		sb.append(delay_time_out_message);
		sb.append("</delay_time_out_message>");
		sb.append("<delay_time_out_connecting>");
		sb.append(delay_time_out_connecting);
		sb.append("</delay_time_out_connecting>");

		sb.append("<delay_time_automatic>");
		sb.append(delay_time_automatic);
		sb.append("</delay_time_automatic>");
		sb.append("<delay_time_automatic_connected>");
		sb.append(delay_time_automatic_connected);
		sb.append("</delay_time_automatic_connected>");

		// app donnees
		sb.append("<app_data>");
		sb.append(TextUtils.htmlEncode(app_data));
		sb.append("</app_data>");

		// app carte
		sb.append("<app_map>");
		sb.append(TextUtils.htmlEncode(app_map));
		sb.append("</app_map>");

		sb.append("<log>");
		if (logActif) {
			sb.append("1");
		} else {
			sb.append("0");
		}
		sb.append("</log>");

		addLineSeparator(sb);
		sb.append("</settings>");

		// Replaces any existing file content. A write failure is only logged, and the in-memory
		// values stay in use. The writer is closed either way.
		try (FileWriter writer = new FileWriter(fileSetting)) {
			writer.append(sb);

			writer.flush();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * The separator only improves readability; it falls between elements, so the values read back
	 * are unaffected.
	 */
	public static void addLineSeparator(StringBuilder sb) {
		sb.append(System.getProperty("line.separator"));
	}

	/**
	 * Called before each file access. It creates the external storage path fao/elocust/data when
	 * missing and returns the path of config.xml inside it.
	 */
	private String getFileFullName() {

		// create directory data
		File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fao/elocust", "data");
		if (!root.exists()) {
			root.mkdirs();
		}

		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/fao/elocust/data/config.xml";
	}

	/**
	 * Maps the stored language name to a locale code: "french" gives "fr", "arabic" gives "ar",
	 * and any other value, null included, gives "en".
	 */
	public String getLanguageForAndroid() {
		String returnValue = "en";
		if ("french".equals(language)) {
			returnValue = "fr";
		}
		if ("arabic".equals(language)) {
			returnValue = "ar";
		}

		return returnValue;
	}
}
