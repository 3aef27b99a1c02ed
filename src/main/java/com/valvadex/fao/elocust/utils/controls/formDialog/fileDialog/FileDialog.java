/*
 * Builds the folder-picker view for FormDialog, with OK, Back, Cancel, and SD/tablet storage
 * toggles, over a list of subfolders. GetFileDialog inflates or reuses the layout, tags each
 * button with the owning FormDialog, picks a start folder, and creates the FileDialogElement
 * adapter. The button listeners are static and act on the static adapter and views, so only the
 * most recently built picker is driven by them. OK passes the adapter's current folder to
 * FormDialog.setResult and closes the dialog.
 */
package com.valvadex.fao.elocust.utils.controls.formDialog.fileDialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.utils.controls.formDialog.FormDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class FileDialog
	{
		/**
		 * Static views and adapter are shared by every listener and overwritten on each
		 * GetFileDialog call.
		 */
		static View vSd;
		static View vTablet;
		static FileDialogElement fileDialogElement=null;
		
		/**
		 * Reads the FormDialog from the button tag set in GetFileDialog.
		 */
		private static View.OnClickListener Valider = new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object o = v.getTag();
				FormDialog fd = (FormDialog)o;
				fd.setResult(fileDialogElement.fileSelected);
				fd.getAlertDialog().dismiss();
			}
		};
		/**
		 * Moves up one level unless the current folder is the external storage root or "/"
		 * followed by the configured SD path, which act as top levels.
		 */
		private static View.OnClickListener Back = new  View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(	fileDialogElement.fileSelected.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())==false
					&&	fileDialogElement.fileSelected.getAbsolutePath().equals("/" +Settings.getInstance().getPath_sd_card())==false
					
					)
				{
					fileDialogElement.SetFile(fileDialogElement.fileSelected.getParentFile());
				}
			}
		};
		private static View.OnClickListener Cancel = new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object o = v.getTag();
				FormDialog fd = (FormDialog)o;
				fd.getAlertDialog().dismiss();
			}
		};
		/**
		 * Highlights the SD toggle and lists the configured SD path.
		 */
		private static View.OnClickListener SetSd = new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object o = v.getTag();
				FormDialog fd = (FormDialog)o;
				
				setSd();
				File file = new File(Settings.getInstance().getPath_sd_card());
				fileDialogElement.SetFile(file);
			}
		};
		/**
		 * Highlights the tablet toggle and lists external storage.
		 */
		private static View.OnClickListener SetTablet = new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object o = v.getTag();
				FormDialog fd = (FormDialog)o;
				setTablet();
				fileDialogElement.SetFile(Environment.getExternalStorageDirectory());
			}
		};
		public static View GetFileDialog(Activity activity, FormDialog fd, View viewTest, Object value)
			{
				View returnValue;
				boolean fileRootExist=true;
				// A view passed in is wired instead of inflating the layout.
				if (viewTest == null) 
					{
						returnValue = View.inflate(activity.getApplicationContext(),R.layout.file_dialog, null);
					}
				else
					{
						returnValue = viewTest;
					}
				
				// Each listener is static, so the tag is how it reaches the owning FormDialog.
				View bOk = returnValue.findViewById(R.id.file_dialog_valid);
				bOk.setOnClickListener(Valider);
				bOk.setTag(fd);
				
				View bBack = returnValue.findViewById(R.id.file_dialog_back);
				bBack.setOnClickListener(Back);
				bBack.setTag(fd);
				
				bBack = returnValue.findViewById(R.id.file_dialog_back_text);
				bBack.setOnClickListener(Back);
				bBack.setTag(fd);
				
				
				View bCancel = returnValue.findViewById(R.id.file_dialog_cancel);
				bCancel.setOnClickListener(Cancel );
				bCancel.setTag(fd);
				
				vSd = returnValue.findViewById(R.id.file_dialog_sd);
				vSd.setOnClickListener(SetSd);
				vSd.setTag(fd);
				
				vTablet = returnValue.findViewById(R.id.file_dialog_tablet);
				vTablet.setOnClickListener(SetTablet);
				vTablet.setTag(fd);
				
				
				
				
				TextView tv = (TextView) returnValue.findViewById(R.id.file_dialog_full_path);
				File fileRoot;
				
				// A null value, or a path that does not exist, falls back to external storage, and
				// the fallback is remembered for the toggle choice below.
				if(value  == null)
					{
						fileRoot = Environment.getExternalStorageDirectory();
					}
				else
					{
						fileRoot = new File(value.toString());
						if(fileRoot.exists()==false)
							{
								fileRootExist=false;
								fileRoot = Environment.getExternalStorageDirectory();
							}
					}
				
				File fileSd = new File(Settings.getInstance().getPath_sd_card());
				// listFiles() returns null when the SD card folder is missing
				File[] sdFiles = fileSd.listFiles();
				// The SD toggle is hidden when the configured folder is missing or empty.
				if(sdFiles == null || sdFiles.length == 0)
					{
						vSd.setVisibility(View.GONE);
					}
					
				// The SD toggle is highlighted only for an existing value containing the SD path;
				// for example, a null value or a missing folder highlights the tablet toggle.
				if(fileRootExist == false || value==null || value.toString().contains(Settings.getInstance().getPath_sd_card())==false)
					{
						setTablet();
					}
				else
					{
						setSd();
					}
				
				List<File> listFile = getChildFolder(fileRoot);
				ListView listView = (ListView) returnValue.findViewById(R.id.file_dialog_listView);
				// The new adapter replaces the one used by the static listeners.
				fileDialogElement = new FileDialogElement(activity,listFile,fileRoot,tv);
				listView.setAdapter(fileDialogElement );
				
				
				return returnValue;
			}

		/**
		 * Returns the directories directly inside fileRoot, each built as fileRoot + "/" + name;
		 * plain files are filtered out.
		 */
		public static List<File> getChildFolder(File fileRoot)
			{
				// Build the list of child folders
				List<File> returnValue = new ArrayList<File>();
				// Create a FilenameFilter
				FilenameFilter filter = new FilenameFilter()
				{
					public boolean accept(File dir, String filename) {
						File sel = new File(dir, filename);
						return (sel.isDirectory());
					}};
				// List file in this directory with the directory filter

				String[] listFileInString=fileRoot.list(filter);
				// list() gives null when fileRoot is not a readable directory, so an empty list is
				// returned.
				if(listFileInString == null)
					{
						return returnValue;
					}
				File file;
				// Add each child folder
				for(String fileName : listFileInString)
				{
					file = new File(fileRoot + "/" + fileName);
					returnValue.add(file);
				}
				return returnValue;
			}
		
		/**
		 * The selected toggle is focusable and green, and the other one is black.
		 */
		private static void setTablet()
			{
				vSd.setFocusable(false);
				vSd.setBackgroundColor(Color.BLACK);
				vTablet.setFocusable(true);
				vTablet.setBackgroundColor(Color.GREEN);
			}
		private static void setSd()
		{
			vSd.setFocusable(true);
			vSd.setBackgroundColor(Color.GREEN);
			vTablet.setFocusable(false);
			vTablet.setBackgroundColor(Color.BLACK);
		}
	}
