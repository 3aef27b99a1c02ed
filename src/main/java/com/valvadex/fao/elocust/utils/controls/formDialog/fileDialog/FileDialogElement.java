/*
 * ListView adapter over a folder's subfolders that also tracks the current folder and shows its
 * path relative to the storage root. A row tap, or FileDialog's buttons, call SetFile, which
 * refills the list, updates fileSelected, and rewrites the path label. The constructor registers
 * itself as the static instance that row clicks go to.
 */
package com.valvadex.fao.elocust.utils.controls.formDialog.fileDialog;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Settings;

import java.io.File;
import java.util.List;

public class FileDialogElement extends ArrayAdapter<File> 
{
	Activity activity;
	public List<File> lnd;
	public File fileSelected;
	/**
	 * Static listener that opens the tapped row's folder in the latest adapter.
	 */
	private static View.OnClickListener SelectItem = new  View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object o = v.getTag();
			File file = (File)o;
			currentFileDialogElement.SetFile(file );
		}
	};
	TextView textViewForFullPath;
	public static FileDialogElement currentFileDialogElement=null;
			
	public FileDialogElement(Activity fileActivity, List<File> files, File file, TextView _textViewForFullPath)
	{
		super(fileActivity.getBaseContext(),1, files);
		// Makes the latest adapter the target of SelectItem.
		FileDialogElement.currentFileDialogElement=this;
		activity=fileActivity;
		lnd=files;
		fileSelected = file;
		textViewForFullPath = _textViewForFullPath;
		this.showSeletedFolder();
	}
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 // The listener is attached once per new row; the tag is refreshed on every call because
		 // recycled rows change folders.
		 if (convertView == null) 
		 {
			convertView =activity.getLayoutInflater().inflate(R.layout.file_dialog_element,null);
			convertView.setOnClickListener(SelectItem );
		 }

		 TextView label=(TextView)convertView.findViewById(R.id.file_dialog_element_text);
		 label.setText(this.lnd.get(position).getName());
		 convertView.setTag(lnd.get(position));
		 return convertView;
	 }
	 public void SetFile(File file)
		 {
			 // The list is emptied and refilled in place because the adapter was built on this
			 // same List object.
			 while(this.lnd.size()!=0)
				 {
				 	this.lnd.remove(0);
				 }
			 this.lnd.addAll(FileDialog.getChildFolder(file));
			 notifyDataSetChanged();
			 this.fileSelected=file;
			 this.showSeletedFolder();
		 }
	 private void showSeletedFolder()
		 {
		 	String root_path;
		 	// Chooses the root to strip from the label, for example root "/storage/emulated/0" and
		 	// folder "/storage/emulated/0/Download" shows "Download", while the root itself shows
		 	// an empty label.
		 	if(this.fileSelected.getAbsolutePath().contains(Settings.getInstance().getPath_sd_card()))
		 		{
		 			root_path = Settings.getInstance().getPath_sd_card() + "/";
		 		}
		 	else
		 		{
		 			root_path = Environment.getExternalStorageDirectory().toString();
		 		}
		 	
			 if(this.fileSelected.getAbsolutePath().length() == root_path.length())
				 {
					 textViewForFullPath.setText("");
				 }
			 else
				 {
					 textViewForFullPath.setText(this.fileSelected.getAbsolutePath().substring(root_path.toString().length() + 1));
				 }
		 }
}
