/*
 * Settings screen that loads the values of the business Settings singleton into the layout, lets
 * the user edit them and writes them back on validate. Clicks are routed through the parent
 * activity's shared listener, and action dispatches the keys it receives to the language toggles,
 * the time-zone list dialog and the folder pickers. The chosen time zone is kept as the tag of its
 * TextView and the two folders in reportFullPath and photoFullPath, so doSaveData reads them from
 * there. Nothing is stored before validate, and cancel just returns to the main menu.
 */
package com.valvadex.fao.elocust.gui.settings;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvadex.fao.elocust.MainMenu;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.controls.formDialog.FormDialog;
import com.valvadex.fao.elocust.utils.controls.formDialog.IFormDialog;
import com.valvadex.fao.elocust.utils.controls.formDialog.Parameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Settings extends BaseFragment implements ISetupShow {
	/**
	 * The three language views, collected once and then reused; the selected one marks the current
	 * choice.
	 */
	List<View> listLanguage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// localView must be inflated first because every show method below looks its views up in
		// it.
		localView = inflater.inflate(R.layout.settings, container, false);
		
		showLanguage(com.valvadex.fao.elocust.business.Settings.getInstance().getLanguage());
		showTimeZone(TimeZone.getDefault());
		showUser();
		showAppData();
		showAppMap();
		// Both paths must be set before showPhoto and showReport, since FileToShow calls contains
		// on them.
		reportFullPath = com.valvadex.fao.elocust.business.Settings.getInstance().getReportDirectoryBackup();
		photoFullPath = com.valvadex.fao.elocust.business.Settings.getInstance().getPhotoDirectoryBackup();
		showPhoto();
		showReport();
		showBluetooth();
		return localView;
	}
	
	private void showReport() {
		FileToShow(reportFullPath, R.id.settings_report_directory, R.id.settings_report_directory_sd, R.id.settings_report_directory_tablet);
		localView.findViewById(R.id.settings_report_directory).setOnClickListener(getParentActivity().clicActionBouton);
	}

	private void showPhoto() {
		FileToShow(photoFullPath, R.id.settings_photo_directory, R.id.settings_photo_directory_sd, R.id.settings_photo_directory_tablet);
		localView.findViewById(R.id.settings_photo_directory).setOnClickListener(getParentActivity().clicActionBouton);
	}
	
	private void showBluetooth() {
		((EditText)localView.findViewById(R.id.settings_bluetooth)).setText(com.valvadex.fao.elocust.business.Settings.getInstance().getBluetooth());
	}

	/**
	 * Shows a stored folder relative to its storage root and shows one of two indicator views. A
	 * path under the SD card path is cut after that prefix, anything else after the external
	 * storage path, and one more character is skipped for the separator; for example root +
	 * "/Reports" displays as "Reports".
	 */
	private void FileToShow(String value, int settingsDirectory, int settingsDirectorySd, int settingsDirectoryTablet) {
		String returnValue;
		boolean showSdCard = true;
		if(value.contains(com.valvadex.fao.elocust.business.Settings.getInstance().getPath_sd_card())) {
			returnValue = value.substring(com.valvadex.fao.elocust.business.Settings.getInstance().getPath_sd_card().length() + 1);
		} else {
			returnValue = value.substring(Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1);
			showSdCard = false;
		}
		if(showSdCard) {
			localView.findViewById(settingsDirectoryTablet).setVisibility(View.GONE);
			localView.findViewById(settingsDirectorySd).setVisibility(View.VISIBLE);
		} else {
			localView.findViewById(settingsDirectorySd).setVisibility(View.GONE);
			localView.findViewById(settingsDirectoryTablet).setVisibility(View.VISIBLE);
		}
		((TextView)localView.findViewById(settingsDirectory)).setText(returnValue);
	}

	private void showUser() {
		((EditText)localView.findViewById(R.id.settings_user)).setText(com.valvadex.fao.elocust.business.Settings.getInstance().getUser());
	}
	private void showAppData() {
		((EditText)localView.findViewById(R.id.settings_app_data)).setText(com.valvadex.fao.elocust.business.Settings.getInstance().getApp_data());
	}
	private void showAppMap() {
		((EditText)localView.findViewById(R.id.settings_app_map)).setText(com.valvadex.fao.elocust.business.Settings.getInstance().getApp_map());
	}

	private void showTimeZone(TimeZone value) {
		((TextView)localView.findViewById(R.id.settings_time_zone)).setText(value.getDisplayName(value.inDaylightTime( new Date() ) , TimeZone.LONG));
    	((TextView)localView.findViewById(R.id.settings_time_zone)).setTag(value);
    	((TextView)localView.findViewById(R.id.settings_time_zone)).setOnClickListener(getParentActivity().clicActionBouton);
	}
	private void showLanguage(String value) {
		 // The list is built on the first call only, so later calls from setLanguage reuse the
		 // same views.
		 if(listLanguage == null) {
	    	listLanguage = new ArrayList<View>();
	    	listLanguage.add(((View)localView.findViewById(R.id.settings_language_english)));
	    	listLanguage.add(((View)localView.findViewById(R.id.settings_language_french)));
	    	listLanguage.add(((View)localView.findViewById(R.id.settings_language_arab)));
	    }
		 
		 
		 // Each view whose tag contains the code is selected and every other one cleared; a null
		 // code clears them all.
		 for(View item : listLanguage) {
				if(value != null && item.getTag().toString().contains(value)) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
	}
	
	@Override
	public Integer getTitle() {
		return R.string.settings;
	}
	
	
	@Override
	public Boolean showFirstTitle() {
		return false;
	}
	
	@Override
	public int getSecondMenu() {
		return 0;
	}
	@Override
	public void action(String key) {
		// The checks are separate ifs, not else-if, so a key matching several tests runs each
		// matching action.
		if(key.contains("language_")) setLanguage(key);
	    if("timezone".equals(key)) setTimeZone();
	      
	    // A key containing this text also opens the time-zone picker, the same as "timezone".
	    if(key.contains("libcore.util.ZoneInfo")) setTimeZone();
	    if("cancel".equals(key)) doCancel();
	    if("validate".equals(key)) doSaveData();
	    if("photo".equals(key)) doPhoto();
	    if("report".equals(key)) doReport();
	    
		
	}
	String reportFullPath;
	/**
	 * Called by the folder dialog with the chosen path; it only updates the field and display, and
	 * the path is stored on validate.
	 */
	IFormDialog ifdReport = new IFormDialog() {
		
		@Override
		public void OnValueByFormDialog(FormDialog sender, Object value) {
			reportFullPath = value.toString();
			showReport();
		}
	};
	private void doReport() {
		String folder = reportFullPath;
		FormDialog fd= new FormDialog();
		fd.RunFileDialog(getParentActivity(), new Parameter(ifdReport, folder));
	}

	String photoFullPath;
	IFormDialog ifdPhoto = new IFormDialog() {
		
		@Override
		public void OnValueByFormDialog(FormDialog sender, Object value) {
			photoFullPath = value.toString();
			showPhoto();
		}
	};
	private void doPhoto() {
		String folder = photoFullPath;
		FormDialog fd= new FormDialog();
		fd.RunFileDialog(getParentActivity(), new Parameter(ifdPhoto, folder));
	}
	private void doSaveData() {
		String user = ((EditText)localView.findViewById(R.id.settings_user)).getText().toString();
		
		// The TimeZone object comes from the tag set by showTimeZone, which also changes when a
		// zone is picked in the dialog.
		String timezone = ((TimeZone)localView.findViewById(R.id.settings_time_zone).getTag()).getID();
		String language = "";
		
		String photo = photoFullPath;
		String app_data = ((TextView)localView.findViewById(R.id.settings_app_data)).getText().toString();
		String app_map = ((TextView)localView.findViewById(R.id.settings_app_map)).getText().toString();
		String report = reportFullPath;
		String bluetooth = ((EditText)localView.findViewById(R.id.settings_bluetooth)).getText().toString();
		
		// The first selected view wins, and its tag minus the "language_" prefix becomes the code;
		// with none selected the code stays "".
		for(View item : listLanguage) {
			if(item.isSelected()) {
				language = item.getTag().toString().substring("language_".length());
				break;
			}
		}
		
		// The values are stored first, then the parent activity is asked to apply language, time
		// zone and global data and to show the main menu.
		com.valvadex.fao.elocust.business.Settings.getInstance().setData(timezone, language, user, photo, report, bluetooth, app_data, app_map);
		
		getParentActivity().setLanguage();
		getParentActivity().setTimeZone();
		getParentActivity().setDataGlobal();
		getParentActivity().changeFragment(MainMenu.class);
	}
	/**
	 * Leaves without calling setData, so edits made on this screen are dropped.
	 */
	private void doCancel() {
		getParentActivity().changeFragment(MainMenu.class);
	}
	
	/**
	 * Receives the zone chosen in the list dialog and redraws the field, which also replaces its
	 * tag for doSaveData.
	 */
	private ListOfElement.OnListOfElementSelected mTimeZone = new ListOfElement.OnListOfElementSelected() {
		@Override
		public void onElementSelected(Element element,boolean validate) {
			showTimeZone((TimeZone)element.getValue());
		}
	};
	
	/**
	 * Builds one list entry per distinct time-zone rule and opens the shared list dialog sorted,
	 * with the current zone preselected.
	 */
	private void setTimeZone() {
    	String[] lttz = TimeZone.getAvailableIDs();
    	ConfigurationElement ce = new ConfigurationElement();
    	ce.setMustSorted(true);
    	ce.setRessourceTitle(R.string.selection_timezone);
    	
    	List<Element> le = new ArrayList<Element>();
    	List<Element> leSelected = new ArrayList<Element>();
    	List<TimeZone> listTimeZoneShow = new ArrayList<TimeZone>();
    	TimeZone currentValue = (TimeZone)localView.findViewById(R.id.settings_time_zone).getTag();
    	Date timeStamp = new Date();
    	for(String item : lttz) {
    		TimeZone tz = TimeZone.getTimeZone(item);
    		Element e = new Element();
    		// canAddTimeZone keeps only the first zone for each pair of raw offset and
    		// daylight-saving use, so most IDs are skipped.
    		if(canAddTimeZone(listTimeZoneShow, tz)) {	
    			// Label is the long display name, the city part of the ID and the current GMT
    			// offset on a second line, e.g. "... (Paris)\nGMT+01:00".
    			e.setLabelDisplay(tz.getDisplayName(tz.inDaylightTime( new Date() ) , TimeZone.LONG) + getCity(tz) + "\nGMT" + getGmtValue(tz,timeStamp));
        		e.setValue(tz);
            	le.add(e);
            	// Matching uses the same two criteria as the deduplication, so at most one entry
            	// is preselected.
            	if(tz.getRawOffset() == currentValue.getRawOffset() && tz.useDaylightTime() == currentValue.useDaylightTime() ) {
            		leSelected.add(e);
            	}
    		}
    		
    	}
    	ce.setElementList(le);
    	ce.setElementListSeleted(leSelected);
    	ce.setCallBack(mTimeZone);
    	getParentActivity().showListDialog(ce);
    }
	
	/**
	 * Takes the last part of a multi-part ID, so "America/New_York" gives " (New_York)", while
	 * "Etc/GMT+3" and a single-part ID like "UTC" give "".
	 */
	private String getCity(TimeZone tz) {
		String returnValue = "";
		String[] tab = tz.getID().split("/");
		if(tab.length > 1) {
			if(!tab[tab.length-1].toLowerCase().startsWith("gmt")) {
				returnValue = " ("+tab[tab.length-1]+")";
			}
		}
		return returnValue;
	}

	/**
	 * Returns true and records tz in listTz when no zone already there has the same raw offset and
	 * daylight-saving use; the list is changed as a side effect.
	 */
	public boolean canAddTimeZone(List<TimeZone> listTz, TimeZone tz) {
		boolean returnValue = true;
		int i = 0;
		if(tz.getID().toLowerCase().contains("europe")) {
    		i++;
    	}
		for(TimeZone timeZone : listTz) {
			if(tz.getRawOffset() == timeZone.getRawOffset() && tz.useDaylightTime() == timeZone.useDaylightTime() ) {
				returnValue = false;
			}
		}
		if(returnValue) {
			listTz.add(tz);
		}
		return returnValue;
	}
	
	/**
	 * Formats the offset in effect at timeStamp, daylight saving included, as a sign, hours and
	 * minutes.
	 */
	public String getGmtValue(TimeZone tz,Date timeStamp) {
		String returnValue = "";
		int offset = tz.getOffset(timeStamp.getTime());
		// sign first, then the hours as an unsigned two-digit value
		if(offset >= 0) {
			returnValue +="+";
		} else {
			returnValue +="-";
		}
		// Whole hours of the absolute offset: 19800000 ms gives 5, written "05", for "+05".
		Integer value = Math.abs(offset)/(60*60*1000);
		if(value>9) {
			returnValue +=value;
		} else {
			returnValue +="0"+value;
		}
		returnValue +=":";
		// Java's % keeps the dividend's sign, hence abs after it: -12600000 % 3600000 is -1800000,
		// giving 30 minutes, so the result is "-03:30".
		value = Math.abs(tz.getOffset(timeStamp.getTime())%(60*60*1000))/(60*1000);
		if(value>9) {
			returnValue +=value;
		} else {
			returnValue +="0"+value;
		}
		return returnValue;
	}
	

	/**
	 * Strips the "language_" prefix, so "language_xx" selects the view whose tag contains "xx"; it
	 * is stored only on validate.
	 */
	private void setLanguage(String key) {
		showLanguage(key.substring("language_".length()));
		
		
	}
}
