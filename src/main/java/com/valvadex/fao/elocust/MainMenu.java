/*
 * Main menu screen fragment. It inflates its layout, and through action(String) it turns a menu
 * code into either a fragment change via changeFragment or the launch of another installed app
 * whose name comes from Settings. The photo, new-report and report-list entries first ask
 * Utils.canSaveFile whether the configured backup directory is writable. When it is not, they show
 * the no-SD-card toast instead of navigating.
 */
package com.valvadex.fao.elocust;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.gui.photo.Photo;
import com.valvadex.fao.elocust.gui.report.Report;
import com.valvadex.fao.elocust.gui.reportslist.ReportsList;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.Utils;

import java.util.List;

/**
 * The Class MainMenu.
 */
public class MainMenu extends BaseFragment implements ISetupShow {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself; attaching it here as well would add it twice.
		View view = inflater.inflate(R.layout.main_menu, container, false);
		
		return view;
	}

	/* (non-Javadoc)
	 * @see com.valvadex.fao.elocust.utils.ISetupShow#showFirstTitle()
	 */
	@Override
	public Boolean showFirstTitle() {
		
		return false;
	}

	/* (non-Javadoc)
	 * @see com.valvadex.fao.elocust.utils.ISetupShow#getSecondMenu()
	 */
	@Override
	public int getSecondMenu() {
		
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.valvadex.fao.elocust.utils.ISetupShow#action(java.lang.String)
	 */
	@Override
	public void action(String code){
		// Codes are tested with independent ifs, but the six strings differ, so at most one branch
		// runs. An unknown or null code does nothing because equals is called on the literal.
		if("newReport".equals(code)){
			DoNewReport();
		}
		if("settings".equals(code)){
			doSetting();
		}
		if("photo".equals(code)){
			doPhoto();
		}
		if("data".equals(code)){
			doData();
		}
		if("report_list".equals(code)){
			doReportList();
		}
		if("map".equals(code)){
			doMap();
		}
	}
	
	private void doData(){
		// Opens the app set as the data app. When the setting is null or empty, or matches no
		// launchable package, nothing happens and no message is shown.
		runApp(Settings.getInstance().getApp_data());
	}
	
	/**
	 * Launches the first installed application with a launcher activity whose package name contains
	 * the given name.
	 */
	private void runApp(String appName){
		if(appName != null && appName.length() > 0){
			 int i = 0;
			 // The package manager comes from ElocustActivity.getCurrentActivity(), so that
			 // activity must be set whenever a menu code is handled.
			 PackageManager manager = ElocustActivity.getCurrentActivity().getPackageManager();
			 List<ApplicationInfo> packages = manager.getInstalledApplications(PackageManager.GET_META_DATA);
			 for (ApplicationInfo packageInfo : packages) {
				 // Substring match on the lowercased setting, e.g. "Maps" matches any package name
				 // containing "maps". The first hit in the installed list that has a launcher
				 // activity is launched and the loop stops; a hit without one is passed over.
				 if(packageInfo.packageName.contains(appName.toLowerCase())){
					 Intent LaunchIntent = manager.getLaunchIntentForPackage(packageInfo.packageName);
					 if(LaunchIntent == null)
						 continue;
					 startActivity(LaunchIntent);
					 i++;
					 break;
				 }
		     }
		}
	}

	private void doMap() {
		runApp(Settings.getInstance().getApp_map());
	}
	
	private void testRun(){
		Intent intent = new Intent(Intent.ACTION_MAIN);
    	intent.setComponent(new ComponentName("com.google.android.apps.maps","com.google.android.maps.MapsActivity"));
    	startActivity(intent);
	}
	
	private void TestTransfert(){
	}
	
	/**
	 * Do photo.
	 */
	private void doPhoto(){
		// The photo screen needs a writable photo backup directory, while the report screens check
		// the report directory instead.
		if(Utils.canSaveFile(Settings.getInstance().getPhotoDirectoryBackup())){
			changeFragment(Photo.class);
		}else{
			Toast.makeText(getParentActivity(), R.string.message_no_sd_card, Toast.LENGTH_SHORT).show();
		}
	}

	/* (non-Javadoc)
	 * @see com.valvadex.fao.elocust.utils.ISetupShow#action(android.view.View)
	 */
	@Override
	public boolean action(View view){
		
		return false;
		
	}

	/**
	 * Do new report.
	 */
	private void DoNewReport(){
		if(Utils.canSaveFile(Settings.getInstance().getReportDirectoryBackup())){
			// The new report is created before the Report fragment is shown.
			ReportManager.createNewReport(getActivity().getApplicationContext());
			changeFragment(Report.class);
			// Marks the report title as selected and clears the other four. Each id must exist in
			// the activity's current layout, or findViewById returns null and the call throws.
			getActivity().findViewById(R.id.first_title_report).setSelected(true);
			getActivity().findViewById(R.id.first_title_ecology).setSelected(false);
			getActivity().findViewById(R.id.first_title_locust).setSelected(false);
			getActivity().findViewById(R.id.first_title_control).setSelected(false);
			getActivity().findViewById(R.id.first_title_safety).setSelected(false);
			
		}else{
			Toast.makeText(getParentActivity(), R.string.message_no_sd_card, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void doSetting() {
		// Fully qualified because the imported business.Settings has the same simple name as this
		// settings screen class.
		changeFragment(com.valvadex.fao.elocust.gui.settings.Settings.class);
		
	}
	
	private void doReportList(){
		if(Utils.canSaveFile(Settings.getInstance().getReportDirectoryBackup())){
			changeFragment(ReportsList.class);
		}else{
			Toast.makeText(getParentActivity(), R.string.message_no_sd_card, Toast.LENGTH_SHORT).show();
		}
	}

} //class MainMenu
