/*
 * Broadcast receiver that acts when storage is mounted. For each of the report and photo backup
 * directories whose configured path contains the SD card path, it recreates the directory and
 * resets the matching report data in ReportManager.
 */
package com.valvadex.fao.elocust.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class MediaMounted extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)){

			if(Settings.getInstance().getReportDirectoryBackup().contains(Settings.getInstance().getPath_sd_card())){
				MediaMounted.ExitAndCreateDirectory(Settings.getInstance().getReportDirectoryBackup());
				ReportManager.resetDataReportList();
			}
			if(Settings.getInstance().getPhotoDirectoryBackup().contains(Settings.getInstance().getPath_sd_card())){
				ReportManager.resetReportPhotoData();
				MediaMounted.ExitAndCreateDirectory(Settings.getInstance().getPhotoDirectoryBackup());
			}
		}
	}
	
	/**
	 * Creates the directory and any missing parents, and leaves an existing directory untouched.
	 */
	public static void ExitAndCreateDirectory(String path){
		File directory = new File(path);
		if(!directory.exists()){
			directory.mkdirs();
		}
	}
}
