/*
 * Hosts the app's single screen: a work area that shows one BaseFragment at a time, a first-level
 * button bar, second-level tab bars and a footer with user, position, date, time, queue size and
 * transfer status. Button clicks run through actionFirstMenu, actionSecondMenu or actionBouton.
 * Each of these ends in changeFragment, which swaps the fragment and records it in oldFragment.
 * Fragments call back through the public show and picker methods to set which menus are visible
 * and to open date, time and list dialogs. Two timers, started in onCreate and cancelled in
 * onDestroy, post to main-thread handlers that refresh the footer. The transfer service's shared
 * static status drives the connection label.
 */
package com.valvadex.fao.elocust;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvadex.fao.elocust.business.MediaMounted;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.gui.control.Control;
import com.valvadex.fao.elocust.gui.ecology.EcologyHabitat;
import com.valvadex.fao.elocust.gui.ecology.EcologyVegetation;
import com.valvadex.fao.elocust.gui.ecology.EcologyWeather;
import com.valvadex.fao.elocust.gui.locust.LocustAdults;
import com.valvadex.fao.elocust.gui.locust.LocustBands;
import com.valvadex.fao.elocust.gui.locust.LocustHoppers;
import com.valvadex.fao.elocust.gui.locust.LocustSwarms;
import com.valvadex.fao.elocust.gui.reportslist.ReportsList;
import com.valvadex.fao.elocust.gui.safety.Safety;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.transfert.TransfertData;
import com.valvadex.fao.elocust.transfert.TransfertData.ConnectionStatus;
import com.valvadex.fao.elocust.transfert.TransfertDataService;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.DetailSecondMenu;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ElocustActivity extends Activity {
	/**
	 * Set in onCreate to the most recently created instance, so getCurrentActivity returns the
	 * latest one, not necessarily the one in front.
	 */
	static Activity currentActivity;
	/**
	 * Last fragment shown through changeFragment. It is asked for a validation message before it
	 * may be replaced. It is null until the first successful change.
	 */
	BaseFragment oldFragment;
	// 0 = Date picker
	// 1 = Time picker
	// 2 = Custom list view.
	/**
	 * Date Dialog
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Time Dialog.
	 */
	static final int TIME_DIALOG_ID = 1;
	/**
	 * Custom list view Dialog.
	 */
	static final int LOCAL_LIST_VIEW = 2;
	
	/*
	 * Static function.
	 */
	/**
	 * Get Current Activity.
	 * @return {@link Activity}
	 */
	public static Activity getCurrentActivity(){return currentActivity; };
	
	/**
	 * The back button closes the activity only while the main menu is shown.
	 */
	boolean canClose = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both backup directories are prepared before any fragment or the transfer service can
		// write reports or photos.
		MediaMounted.ExitAndCreateDirectory(Settings.getInstance().getReportDirectoryBackup());
		MediaMounted.ExitAndCreateDirectory(Settings.getInstance().getPhotoDirectoryBackup());
		
		// Passing true means the location settings screen opens when GPS is not among the allowed
		// providers.
		toggleGPS(true);
		
		// Locale and time zone are applied before the layout is inflated. setLanguage may also
		// finish this instance and restart it with the same intent.
		setLanguage();
        setTimeZone();
        setContentView(R.layout.main);
        currentActivity = this;
		// On first launch the container is empty and the main menu is added. When a fragment is
		// already there, it is kept.
		if(getFragmentManager().findFragmentById(R.id.fragment_work) == null)
			changeFragment(MainMenu.class);
		// Both button tables need the inflated layout, because they look their views up with
		// findViewById.
		loadListButtonFirstMenu();
		loadListButtonSecondMenu();
		// Timer tasks run on background threads. They only post to handlers created on the main
		// thread, so the footer views are updated on the UI thread. onDestroy cancels them.
		timerGlobal = new Timer();
		// Called once directly so the footer is filled at once instead of after the first
		// 30-second delay.
		setDataGlobal();
		timerGlobal.schedule(timerUpdateData, 30000, 30000);

		timerMinute = new Timer();
		// Despite its name, this timer fires every second. It drives the clock and the connection
		// label.
		timerMinute.schedule(timerUpdateMinute, 1000, 1000);
		
		// Demarrer le service de transfert en background
		Intent bindIntent = new Intent(this, TransfertDataService.class);
		// Started rather than bound, so the transfer service is not tied to this activity's
		// lifetime.
		startService(bindIntent);
		
	}
	
	/**
	 * Open the location settings when the GPS state differs from the wanted one.
	 * @param enable True to enable.
	 */
	private void toggleGPS(boolean enable) {
	    String preference = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	    // For example, with enable true and only the network provider allowed, contains returns
	    // false and differs from true, so the settings screen opens.
	    if(preference.contains(LocationManager.GPS_PROVIDER) != enable)
	    {
			Toast.makeText(getApplicationContext(), getString(R.string.main_menu_enabled_gps), Toast.LENGTH_SHORT).show();
		    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	    }
	}

	Timer timerGlobal;
	Timer timerMinute;
	/**
	 * A TimerTask can be scheduled only once, so each activity instance builds its own task as a
	 * field and schedules it on its own Timer.
	 */
	TimerTask timerUpdateData= new TimerTask() {

		@Override
		public void run() {
			globalHandler.obtainMessage().sendToTarget();
		}
	};
	TimerTask timerUpdateMinute= new TimerTask() {

		@Override
		public void run() {
			minuteurHandler.obtainMessage().sendToTarget();
		}
	};
	/**
	 * Its only job is to call setDataGlobal on the UI thread for each tick posted by
	 * timerUpdateData.
	 */
	public Handler globalHandler = new Handler() {
		 public void handleMessage(Message msg) {
			 setDataGlobal();
		 }
	};
	/**
	 * Calls setMinuteur on the UI thread for each one-second tick posted by timerUpdateMinute.
	 */
	public Handler minuteurHandler = new Handler() {
		 public void handleMessage(Message msg) {
			 setMinuteur();
		 }
	};
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	TextView footer_time_tv = null;
	TextView footer_connection = null;
	/**
	 * Runs once a second. It writes the clock as 24-hour HH:mm:ss and the connection label. Both
	 * TextViews are looked up on the first call and then cached.
	 */
	public void setMinuteur(){
		if(footer_time_tv == null)
			footer_time_tv = (TextView) findViewById(R.id.footer_time);
		footer_time_tv.setText(timeFormat.format(new Date()));
		String value = getStateConnection();
		if(footer_connection == null)
			footer_connection = (TextView)findViewById(R.id.pied_page_state_connection);
		footer_connection.setText(value);
	}
	/**
	 * Time at which the transfer first reached an ended state with an empty queue. It is null
	 * while that state does not hold.
	 */
	Date dateUpdateStatus = null;
	/**
	 * Gets the label from getIdRessourceStateConnection and holds an ended state for one minute
	 * before moving it to idle. For example, if the status becomes Sended with an empty queue, the
	 * first tick records the time. On the tick where more than 60000 ms have passed, the status is
	 * set to Finished and the idle label is shown. Finished no longer counts as ended, so the
	 * clock does not restart. If the state ends earlier, the recorded time is cleared.
	 */
	private String getStateConnection(){
		String returnValue = "";
		Integer ressource = getIdRessourceStateConnection(); 
		if(dateUpdateStatus == null && getStateFinishSend()) {
			dateUpdateStatus = new Date();
		}
		if(dateUpdateStatus != null){
			if(getStateFinishSend()){
				if(new Date().getTime() - dateUpdateStatus.getTime() > 60000){
					TransfertData.setConnectionStatus(TransfertData.ConnectionStatus.Finished);
					ressource = R.string.connection_state_idle;
					dateUpdateStatus = null;
				}
			}
			else{
				dateUpdateStatus = null;
			}
		}
		if(ressource != null){ returnValue = getString(ressource.intValue());};
		return returnValue;
	}
	
	/**
	 * Get boolean to say if the buffer is empty and the button sending is avaible.
	 * @return Boolean
	 */
	private static boolean getStateFinishSend() {
		// True only when the service's report list is null or empty and the status is one of
		// FailledBleuthooth, failledSatellite, Failled or Sended.
		boolean returnValue =false;
		if(
			(TransfertDataService.getInstance().getTransfertData().getListReport() == null || TransfertDataService.getInstance().getTransfertData().getListReport().size() == 0)
			&&
			(
				TransfertData.getConnectionStatus() == TransfertData.ConnectionStatus.FailledBleuthooth
				|| 
				TransfertData.getConnectionStatus() == TransfertData.ConnectionStatus.failledSatellite
				||
				TransfertData.getConnectionStatus() == TransfertData.ConnectionStatus.Failled
				||
				TransfertData.getConnectionStatus() == TransfertData.ConnectionStatus.Sended
			)
		)
			returnValue = true;
		
		return returnValue;
	}
	
	/**
	 * Get the string resource id for the current connection status.
	 * @return
	 */
	public static Integer getIdRessourceStateConnection(){
		// The checks test separate values of the same status, so at most one applies. The result
		// is null for any status not listed, and callers then show an empty string.
		Integer ressource = null;
		if(TransfertData.getConnectionStatus() == ConnectionStatus.None){ressource = R.string.connection_state_idle;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Connecting){ressource = R.string.connection_state_connecting;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Connected){ressource = R.string.connection_state_connected;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.InProgress){ressource = R.string.connection_state_sending;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.WaitingProgressMessage){ressource = R.string.connection_state_waiting_progress_message;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Sended){ressource = R.string.connection_state_sended;};
		// Failled and failledSatellite share the no-satellite label. None and Finished share the
		// idle label.
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Failled){ressource = R.string.connection_state_no_sat;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.failledSatellite){ressource = R.string.connection_state_no_sat;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.FailledBleuthooth){ressource = R.string.connection_state_no_bt;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Finished){ressource = R.string.connection_state_idle;};
		return ressource;
	}
	
	/*
	 * Older labels for the connection status.
	 */
	private String getStateConnectionV1(){
		String returnValue = "";
		Integer ressource = null; 
		if(TransfertData.getConnectionStatus() == ConnectionStatus.None){ressource = R.string.connection_state_none;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Connecting){ressource = R.string.connection_state_connecting;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Connected){ressource = R.string.connection_state_connected;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.InProgress){ressource = R.string.connection_state_in_progress;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.WaitingProgressMessage){ressource = R.string.connection_state_waiting_progress_message;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Sended){ressource = R.string.connection_state_sended;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Failled){ressource = R.string.connection_state_failled;};
		if(TransfertData.getConnectionStatus() == ConnectionStatus.Finished){ressource = R.string.connection_state_finished;};
		if(ressource != null){ returnValue = getString(ressource.intValue());};
		return returnValue;
	}

	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy");
	Report reportForTest = null;
	/**
	 * Shared listener that fragments can attach to their buttons so that clicks reach
	 * actionBouton.
	 */
	public View.OnClickListener clicActionBouton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			actionBouton(v);
		}
	};
	/**
	 * Runs at start and every 30 seconds. It fills the footer with the user, the last GPS position
	 * and the date (dd/MM/yyyy). It also counts the reports in the queue that are not yet sent.
	 */
	public void setDataGlobal(){
		((TextView) findViewById(R.id.pied_page_identifiant)).setText(Settings.getInstance().getUser());
		Location location = Utils.getLastPositionGps(getApplicationContext());
		// The position fields show "-" while no last location is available.
		String latitude  = "-";
		String longitude = "-";
		if(location != null)
		{
			latitude = Utils.convertLatitud(location.getLatitude());
			longitude = Utils.convertLongitude(location.getLongitude());
		}
		((TextView) findViewById(R.id.footer_latitude)).setText(latitude);
		((TextView) findViewById(R.id.footer_longitude)).setText(longitude);
		((TextView) findViewById(R.id.footer_date)).setText(dateTimeFormat.format(new Date()));
		
		List<Report> lr = ReportManager.getListReportNoLoad();
		
		// Shows "-" when the report list is null. Otherwise it shows the number of reports whose
		// getIsSend is false. For example, 5 reports with 2 sent give "3".
		String countValue = "-"; 
		if(lr != null){
			int count = 0;
			for(Report report : lr){
				if(!report.getIsSend()){
					count = count + 1;
				}
			}
			countValue = count + "";
		}
		((TextView) findViewById(R.id.footer_queue)).setText(countValue + "");
		
	}
	
	public void setLanguage(){
		// Read before updateConfiguration changes it, so that it can be compared with the
		// configured language below.
		String currentLanguage =  getApplicationContext().getResources().getConfiguration().locale.getLanguage();
		String langue = Settings.getInstance().getLanguageForAndroid();
		Locale local = new Locale(langue);
		Locale.setDefault(local);
		Configuration config = new Configuration();
		config.locale = local;
		getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
		
		// When the language changes, the activity finishes and restarts with its own intent so
		// that its views are rebuilt in the new locale. When the language is unchanged, nothing
		// restarts, which prevents an endless restart loop.
		if(!currentLanguage.equals(local.getLanguage()))
		{
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}
	public void setTimeZone(){
		// The system time zone is changed through AlarmManager only when a non-empty id is
		// configured.
		if(Settings.getInstance().getTimeZoneId() != null && Settings.getInstance().getTimeZoneId().length() > 0){
			AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			alarmManager.setTimeZone(Settings.getInstance().getTimeZoneId());	
		}
	}
	
	/**
	 * Maps each first-level button to the fragment class that it opens.
	 */
	Hashtable<Button, Class> listButton;
	
	/**
	 * Builds the tab table once. Each entry holds the id of the menu bar it belongs to, its four
	 * selected and unselected views, the fragment it opens and its position in that bar (ecology 0
	 * to 2, locust 0 to 3).
	 */
	private void loadListButtonSecondMenu(){
		if(listButtonSecondMenu == null){
			listButtonSecondMenu = new ArrayList<DetailSecondMenu>();
			
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.ecology_menu, // Menu d'appartenance
					findViewById(R.id.ecology_menu_button_habitat_selected),
					findViewById(R.id.ecology_menu_button_habitat_unselected),
					findViewById(R.id.ecology_menu_button_habitat_selected_bottom),
					findViewById(R.id.ecology_menu_button_habitat_unselected_bottom),
					EcologyHabitat.class, 
					0
				));
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.ecology_menu, // Menu d'appartenance
					findViewById(R.id.ecology_menu_button_vegetation_selected),
					findViewById(R.id.ecology_menu_button_vegetation_unselected),
					findViewById(R.id.ecology_menu_button_vegetation_selected_bottom),
					findViewById(R.id.ecology_menu_button_vegetation_unselected_bottom),
					EcologyVegetation.class, 
					1
				));
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.ecology_menu, // Menu d'appartenance
					findViewById(R.id.ecology_menu_button_weather_selected),
					findViewById(R.id.ecology_menu_button_weather_unselected),
					findViewById(R.id.ecology_menu_button_weather_selected_bottom),
					findViewById(R.id.ecology_menu_button_weather_unselected_bottom),
					EcologyWeather.class, 
					2
				));
			
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.locust_menu, // Menu d'appartenance
					findViewById(R.id.locust_menu_button_hoppers_selected),
					findViewById(R.id.locust_menu_button_hoppers_unselected),
					findViewById(R.id.locust_menu_button_hoppers_selected_bottom),
					findViewById(R.id.locust_menu_button_hoppers_unselected_bottom), 
					LocustHoppers.class, 
					0
				));
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.locust_menu, // Menu d'appartenance
					findViewById(R.id.locust_menu_button_bands_selected),
					findViewById(R.id.locust_menu_button_bands_unselected),
					findViewById(R.id.locust_menu_button_bands_selected_bottom),
					findViewById(R.id.locust_menu_button_bands_unselected_bottom), 
					LocustBands.class, 
					1
				));
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.locust_menu, // Menu d'appartenance
					findViewById(R.id.locust_menu_button_adults_selected),
					findViewById(R.id.locust_menu_button_adults_unselected),
					findViewById(R.id.locust_menu_button_adults_selected_bottom),
					findViewById(R.id.locust_menu_button_adults_unselected_bottom), 
					LocustAdults.class, 
					2
				));
			listButtonSecondMenu.add(new DetailSecondMenu(
					R.id.locust_menu, // Menu d'appartenance
					findViewById(R.id.locust_menu_button_swarms_selected),
					findViewById(R.id.locust_menu_button_swarms_unselected),
					findViewById(R.id.locust_menu_button_swarms_selected_bottom),
					findViewById(R.id.locust_menu_button_swarms_unselected_bottom), 
					LocustSwarms.class, 
					3
				));
		}
	}
	/**
	 * The tab table. getListSecondMenu, setFirstElementSecondMenu, setButtonMenuStatus and
	 * searchButtonMenu all iterate over it, so loadListButtonSecondMenu must run first.
	 */
	List<DetailSecondMenu> listButtonSecondMenu;
	private void loadListButtonFirstMenu(){
		if(listButton == null){
			listButton = new Hashtable<Button, Class>();
			listButton.put(((Button)findViewById(R.id.first_title_control)),Control.class);
			// The ecology and locust buttons open the first tab of their bar (habitat and
			// hoppers), matching position 0 in the tab table.
			listButton.put(((Button)findViewById(R.id.first_title_ecology)),EcologyHabitat.class);
			listButton.put(((Button)findViewById(R.id.first_title_locust)),LocustHoppers.class);
			listButton.put(((Button)findViewById(R.id.first_title_report)),com.valvadex.fao.elocust.gui.report.Report.class);
			listButton.put(((Button)findViewById(R.id.first_title_safety)),Safety.class);
		}
	}
	
	public void changeFragment(Class newFragment){
		changeFragment(newFragment, null);
	}
	/**
	 * Refuses the change and shows a toast when the current fragment returns a message id from
	 * getMessageWhenValidating. Otherwise it creates the new fragment through its no-argument
	 * constructor, passes obj to init and then shows it. Any exception is ignored and leaves the
	 * shown fragment and oldFragment as they were.
	 */
	public void changeFragment(Class newFragment, Object obj){
		if(oldFragment != null){
			Integer messageId = oldFragment.getMessageWhenValidating();
			if(messageId != null){
				Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The back button can close the activity only after the main menu has been requested.
		if(newFragment.equals(MainMenu.class))
		{
			canClose = true;
		}
		else
		{
			canClose = false;
		}
		
		BaseFragment o;
		try {
			o = (BaseFragment)newFragment.newInstance();
			o.init(obj);
			if(o != null){
				FragmentTransaction ft = getFragmentManager().beginTransaction();		    
				ShowFragment(ft, o);
				ft.commit();
				oldFragment = o;
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Called by fragments to show or hide the first-level title bar, as each fragment's
	 * showFirstTitle reports.
	 */
	public void showFirstMenu(ISetupShow fragmentInterface){
		View v = findViewById(R.id.first_title);
		if(v != null) {
			if(fragmentInterface.showFirstTitle()){
				v.setVisibility(View.VISIBLE);
			} else{ v.setVisibility(View.GONE);};
		}
	}
	/**
	 * Shows only the bar whose id matches the fragment's getSecondMenu and hides every other bar.
	 * A bar that was hidden gets its lowest-position tab selected before it appears, without
	 * changing fragment. For example, moving to the locust bar selects hoppers.
	 */
	public void showSecondMenu(ISetupShow fragmentInterface){
		List<Integer> list = getListSecondMenu();
		for(Integer integer : list){
			if(integer.equals(fragmentInterface.getSecondMenu())){
				View v = findViewById(integer);
				if(v.getVisibility() == View.GONE){
					setFirstElementSecondMenu(integer);
					findViewById(integer).setVisibility(View.VISIBLE);
				}
			}
			else
				findViewById(integer).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Display back button in report menu.
	 * @param visible
	 */
	public void showBackBoutonReport(boolean visible) {
		// The view is changed only when its visibility actually differs from the requested one.
		View v = findViewById(R.id.report_back);
		if(!visible && v.getVisibility() == View.VISIBLE)
		{
			v.setVisibility(View.GONE);
		}
		if(visible)
		{
			if(v.getVisibility() == View.GONE)
			{
				v.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Picks the entry with the smallest position in the given bar. If the bar has no entries, the
	 * result is null and setButtonMenuStatus does nothing.
	 */
	private void setFirstElementSecondMenu(Integer integer){
		DetailSecondMenu detailSecondMenuSelected = null;
		for(DetailSecondMenu item : listButtonSecondMenu){
			if(item.get_menu() == integer)
			{
				if(detailSecondMenuSelected == null) detailSecondMenuSelected = item;
				if(item.get_ordre()< detailSecondMenuSelected.get_ordre())
					detailSecondMenuSelected = item;
			}
		}
		setButtonMenuStatus(detailSecondMenuSelected, false);
	}

	/**
	 * Returns the distinct bar ids in table order: ecology first, then locust.
	 */
	private List<Integer> getListSecondMenu(){
		List<Integer> returnValue = new ArrayList<Integer>();
		for(DetailSecondMenu item : listButtonSecondMenu){
			if(!returnValue.contains(item.get_menu())) 
				returnValue.add(item.get_menu());
		}
		return returnValue;
	}
	
	
	/**
	 * Replaces the fragment in the work container when one is present, and adds the new one when
	 * the container is empty, as on first launch.
	 */
	private void ShowFragment(FragmentTransaction ft, Fragment fragment) {
		Fragment fOld = getFragmentManager().findFragmentById(R.id.fragment_work);
		if(fOld != null )
		{
			ft.remove(fOld);
		    ft.replace(R.id.fragment_work, fragment);
		}
		else
		{
		    ft.add(R.id.fragment_work, fragment);
		}
	}
	
	/**
	 * Clicking the button that is already selected does nothing. Otherwise every button is
	 * deselected, the clicked one is selected and its mapped fragment is requested.
	 */
	public void actionFirstMenu(View view) {
		boolean canChange = true;
		Enumeration<Button> it = listButton.keys();
		while (it.hasMoreElements()) {
			Button item = (Button) it.nextElement();
			if(item.isSelected()) if(view.equals(item)) canChange=false;  
		}
		it = listButton.keys();
		if(canChange){
			while (it.hasMoreElements()) {
				Button item = (Button) it.nextElement();
				item.setSelected(false);
			}
			view.setSelected(true);	
			// The clicked view is the key, so a view that is not in the table yields null here.
			changeFragment((Class) listButton.get(view));
		}
	}
	/**
	 * Finds the clicked tab's entry and selects it, also switching to its fragment.
	 */
	public void actionSecondMenu(View view) {
		setButtonMenuStatus(searchButtonMenu(view), true);
	}
	
	/**
	 * The current fragment handles the view first. Only when its action returns false does the
	 * click fall back to tag-based handling. Clicks are ignored when the fragment is not an
	 * ISetupShow.
	 */
	public void actionBouton(View view){
		Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_work);
		if(currentFragment instanceof ISetupShow){
			boolean status = ((ISetupShow) currentFragment).action(view);
			if(!status)
			{
				actionFragment(view);
			}
		}
	}
	
	
	
	/**
	 * Within the bar of the given entry, it sets the matching entry's status to true and every
	 * other entry's status to false. Entries in other bars are left alone. The fragment changes
	 * only when changeFragment is true, the entry's setStatus(true) returns true and a class is
	 * set.
	 */
	public void setButtonMenuStatus(DetailSecondMenu detailSecondMenu, boolean changeFragment){
		if(detailSecondMenu != null)
		for(DetailSecondMenu item : listButtonSecondMenu){
			if(item.get_menu() == detailSecondMenu.get_menu() )
				if (item.get_button().equals(detailSecondMenu.get_button())){
					if(item.setStatus(true) && changeFragment) if(item.get_class() != null) changeFragment(item.get_class());
				}
				else 
				{
					item.setStatus(false);
				}
		}
	}
	
	/**
	 * Returns the first entry whose button equals the clicked view, or null when none does.
	 */
	public DetailSecondMenu searchButtonMenu(View view){
		DetailSecondMenu returnValue = null;
		for(DetailSecondMenu item : listButtonSecondMenu){
			if (item.get_button().equals(view)) { returnValue = item; break; }
		}
		return returnValue;
	}
	
	/**
	 * The view's tag string goes to the fragment first and then to the activity. Views without a
	 * tag do nothing.
	 */
	public void actionFragment(View view){
		Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_work);
		if(currentFragment instanceof ISetupShow && view.getTag() != null){
			((ISetupShow) currentFragment).action(view.getTag().toString());
			action(view.getTag().toString());
		}
	}
	
	private void action(String key){
		// "main_back_main" is the only key the activity handles itself. It leads to the reports
		// list.
		if("main_back_main".equals(key)){
			backToMenu();
		}
	}
	
	private void backToMenu(){
		changeFragment(ReportsList.class);
	}
	
	/*
	 * Display mode management.
	 */

	/**
	 * Date picker listener.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener=null;
	/**
	 * Date picker initiale value.
	 */
	private Date dateInit = null;
	
	/**
	 * Display a popup for select a date.
	 * @param dateSetListener Listener when the date is selected.
	 * @param date To show (if null the today is displayed)
	 */
	public void showDatePicker(DatePickerDialog.OnDateSetListener dateSetListener,Date date){
		// The initial date and listener are stored in fields, because showSeleteDate reads them
		// from there.
		dateInit = date;
		mDateSetListener = dateSetListener;
		showSeleteDate();
	}
	
	/**
	 * Time picker listener.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener=null;
	/**
	 * Time picker initiale value.
	 */
	private Date timeInit = null;
	
	/**
	 * Display a popup for select a Time.
	 * @param timeSetListener Listener when the time is selected.
	 * @param date To show.
	 */
	public void showTimePicker(TimePickerDialog.OnTimeSetListener timeSetListener,Date date){
		// timeInit is passed straight to Calendar.setTime, with no today fallback as in the date
		// picker, so callers should pass a date.
		timeInit = date;
		mTimeSetListener = timeSetListener;
		showSeleteTime();
	}
	
	/**
	 * Display List dialog.
	 * @param ce List of element to be displayed, with Callback.
	 */
	public void showListDialog(ConfigurationElement ce) {
		// The ConfigurationElement supplies the elements, the sort flag, the preselected items,
		// the title resource and the callback.
		showCustomListView(ce);
	}
	
	/*
	 * Dialog management.
	 */
	
	/**
	 * Show Custom list view.
	 * @param ce List of element.
	 * @return
	 */
	private Dialog showCustomListView(ConfigurationElement ce) {
		Dialog dialog = new Dialog(this);
		// The list data, selection and title are given through ListOfElement's static setters
		// before the view is constructed. The dialog itself is passed in with the callback.
		ListOfElement.setListElement(ce.getElementList(), ce.isMustSorted());
		ListOfElement.setListElementSelected(ce.getElementListSeleted());		
		ListOfElement.setTitle_id(ce.getRessourceTitle());
		dialog.setContentView(new ListOfElement(getApplicationContext(), this, ce.getCallBack(), dialog));
		dialog.show();
		return dialog;
	}
	
	/**
	 * Show TimePicker dialog.
	 * @return
	 */
	private Dialog showSeleteTime(){
		Calendar c2 = Calendar.getInstance();
		c2.setTime(timeInit);
		
		// Theme 0 uses the default, and true opens the picker in 24-hour mode with the stored hour
		// and minute.
		Dialog f = new TimePickerDialog(this,0,mTimeSetListener,c2.get(Calendar.HOUR_OF_DAY),c2.get(Calendar.MINUTE),true);
		f.show();
		return f;
	}
	
	/**
	 * Show DatePicker dialog.
	 * @return
	 */
	private Dialog showSeleteDate(){
		Calendar c = Calendar.getInstance();
		// A null initial date falls back to today.
		if(dateInit != null)
			c.setTime(dateInit);
		else
			c.setTime(new Date());
		
		// Calendar.MONTH is zero-based, which is the month form that DatePickerDialog expects.
		Dialog f = new DatePickerDialog(
				this, 
				mDateSetListener,
		        c.get(Calendar.YEAR),
		        c.get(Calendar.MONTH),
		        c.get(Calendar.DAY_OF_MONTH)
		);
		f.show();
		return f;
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored on every screen except the main menu, because canClose is true only
		// after changeFragment(MainMenu.class).
		if(canClose)
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * The footer timers and the search receiver belong to this instance: a recreated activity
	 * starts its own.
	 */
	@Override
	protected void onDestroy() {
		timerGlobal.cancel();
		timerMinute.cancel();
		// Cancelling the timers does not remove ticks already posted. Removing them keeps queued
		// messages from touching views after destruction.
		globalHandler.removeCallbacksAndMessages(null);
		minuteurHandler.removeCallbacksAndMessages(null);
		// The receiver is registered only by searchOtherDevice, after the adapter has been set, so
		// a null adapter means there is nothing to unregister.
		if(bluetoothAdapter != null)
			unregisterReceiver(bluetoothReceiver);
		super.onDestroy();
	}

	BluetoothAdapter bluetoothAdapter;
	public void searchOtherDevice() {
		
		// Only an earlier search sets the adapter, and that search registered the receiver.
		boolean registered = bluetoothAdapter != null;
		// getDefaultAdapter returns null on a device without Bluetooth: there is nothing to search.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(bluetoothAdapter == null)
			return;
		if(!bluetoothAdapter.isEnabled())
		{
			// enable() returns before the radio is on. The three-second pause gives it time before
			// discovery starts, and it blocks the calling thread meanwhile.
			bluetoothAdapter.enable();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		CheckBlueToothState();
		// Register the BroadcastReceiver
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// Registering only on the first search keeps repeated searches from registering the same
		// receiver twice.
		if(!registered)
			registerReceiver(bluetoothReceiver, filter);
		bluetoothAdapter.startDiscovery();
		CheckBlueToothState();
	}
	private void CheckBlueToothState(){
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
            bluetoothAdapter.isDiscovering();
        }
    }
	/**
	 * Receives the ACTION_FOUND broadcasts started by startDiscovery and reads each found device
	 * from the intent's EXTRA_DEVICE.
	 */
	private final BroadcastReceiver bluetoothReceiver  = new BroadcastReceiver() {
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        // When discovery finds a device
	        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
	            // Get the BluetoothDevice object from the Intent
	            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	            device.getName();
	        }
	    }
	};

}
