/*
 * Provides shared helpers: two lock objects, byte-to-hex formatting and an append-only log file
 * named log.txt in an FAO folder on external storage. addLog writes only when logging is enabled
 * in Settings. It prefixes each line with a timestamp, the connection-state label and the report
 * count read from the running service. checkSizeLog deletes the file once it grows too large, and
 * both file methods hold objectLockToFile.
 */
package com.valvadex.fao.elocust.transfert;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.business.Settings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
	
	/**
	 * Lock that TransfertDataService's connecting time-out and pairing calls synchronise on.
	 */
	public static Object objectLock=new Object();
	
	/**
	 * Serialises the size check against log writes so the file is not deleted mid-append.
	 */
	public static Object objectLockToFile=new Object();
	
	public static String convertToHexa(List<Byte> list)
	{
		StringBuilder returnValue = new StringBuilder();
		for (Byte value : list) {
			// Unboxes each byte and shifts negatives up by 256, so -1 becomes 255 and prints as
			// ff; every byte yields two digits, so three bytes give six characters.
			Integer tt=(int) value;
			if (tt<0)
			{
				tt=tt+256;
			}
			returnValue.append(String.format("%02x", tt));
		}
		return returnValue.toString();
	}
	
	public static String convertToHexa(byte[] list)
	{
		StringBuilder returnValue = new StringBuilder();
		for (byte value : list) {
			// Formatter prints a negative byte as its unsigned value, so -1 gives ff here too,
			// matching the list version.
			returnValue.append(String.format("%02x", value));
		}
		return returnValue.toString();
	}
	
	public static void checkSizeLog()
	{
		synchronized (objectLockToFile) {
			File root = new File(Environment.getExternalStorageDirectory(), "FAO");
			if (root.exists()) {
				File gpxfile = new File(root, "log.txt");
				// A file over 300000 bytes is deleted whole, and the next addLog starts a new one.
				if (gpxfile.exists() && gpxfile.length()>300000)
				{
					gpxfile.delete();
				}
			}
		}
	}
	
	public static void addLog(String data)
	{
		// Returns before taking the lock, so disabled logging costs no file access.
		if (!Settings.getInstance().isLogActif())
		{
			return;
		}
		synchronized (objectLockToFile) {
        
			try {
				String listReport="(nb report : null)";
				// Reports the queued-report count when the service's TransfertData has a list,
				// otherwise the null placeholder.
				if (TransfertDataService.getInstance().getTransfertData()!=null && TransfertDataService.getInstance().getTransfertData().getListReport()!=null)
				{
					listReport="(nb report  : "+TransfertDataService.getInstance().getTransfertData().getListReport().size()+")";
				}
				File root = new File(Environment.getExternalStorageDirectory(), "FAO");
				if (!root.exists()) {
					root.mkdirs();
				}
				File gpxfile = new File(root, "log.txt");
				
				// obtenir une instance avec le bon locale
	            SimpleDateFormat sDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS", Locale.ENGLISH);
	            
	            // récupérer les ressources et charger la ressource en anglais
	            Resources currentResources = TransfertDataService.getInstance().getResources();
	            AssetManager assets = currentResources.getAssets();
	            DisplayMetrics metrics = currentResources.getDisplayMetrics();
	            Configuration config = new Configuration(currentResources.getConfiguration());
	            config.locale = Locale.ENGLISH;
	            Resources defaultResources = new Resources(currentResources.getAssets(), currentResources.getDisplayMetrics(), config);
	            
	            // obtenir le libellé de l'état de connexion
	            String stateConenction=TransfertDataService.getInstance().getString(ElocustActivity.getIdRessourceStateConnection());
	            
	            // recharger la configuration d'origine
	            Resources frResouces = new Resources(assets, metrics, currentResources.getConfiguration());
	            
				// Pads the label to 20 characters; a longer one gets a single space.
				int nbBlanc=1;
				if (stateConenction.length()<20)
				{
					nbBlanc=20-stateConenction.length();
				}
				
				// A 9-character label gives "%11s" and 11 spaces, so each line reads timestamp,
				// the label in parentheses with padding, the report count, then the text.
				String m=sDate.format(new Date())+" ("+stateConenction+")"+String.format("%"+(nbBlanc)+"s", " ")+listReport+" : "+data;
				
				// The writer is closed even when the write fails.
	            try (BufferedWriter bW = new BufferedWriter(new FileWriter(gpxfile, true))) {
					bW.write(m);
					bW.newLine();
					bW.flush();
				}
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
}
