/*
 * Shows a photo just taken for a report and lets the user attach a comment to it. init receives
 * the photo's file name, which onCreateView splits for the report id and resolves in the backup
 * photo directory before decoding, rotating and showing it. The decoded bitmap is held until
 * onDestroy recycles it. The "validate" action stores the typed comment against
 * Photo.idReportPhoto and, like "back", returns to the Photo list.
 */
package com.valvadex.fao.elocust.gui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;

public class NewPhoto extends BaseFragment {

	/**
	 * File name in the form id + "_photo_" + time + ".jpg"; init must set it before onCreateView
	 * runs, as the split dereferences it.
	 */
	String photo;
	
	@Override
	public void init(Object is) {
		photo = (String)is;
		
	}
	
	Bitmap bm;
	File photoFile;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		localView = inflater.inflate(R.layout.photo_new, container, false);
		// Text before the first underscore is the report id: "12_photo_1000.jpg" gives "12".
		String repport = photo.split("_")[0];
		((TextView)localView.findViewById(R.id.photo_new_report)).setText(repport);
		ImageView iv = (ImageView)localView.findViewById(R.id.photo_new_photo);
		Utils.logHeap();
		photoFile = new File(Settings.getInstance().getPhotoDirectoryBackup() + "/" + photo);
		Bitmap resizedTemp = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), Utils.getOptionDecodeFile(2));
		int rotation = Utils.getMustRotation(photoFile);
		if(rotation==0){
			bm=resizedTemp;
		}else{
			Matrix matrix = new Matrix();
		    // getMustRotation counts quarter turns, so 1 rotates by 90 degrees and 3 by 270.
		    matrix.postRotate(rotation*90);
		    bm = Bitmap.createBitmap(resizedTemp, 0, 0, resizedTemp.getWidth(), resizedTemp.getHeight(), matrix, true);
		    resizedTemp.recycle();
		}
		iv.setImageBitmap(bm);
		Utils.logHeap();
		return localView;
	}


	@Override
	public void onDestroy() {
		if(bm!=null)bm.recycle();
		bm=null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public Boolean showFirstTitle() {
		return false;
	}


	@Override
	public void action(String key) {
		if("back".equals(key)){
			doBack();
		}
		if("validate".equals(key)){
			doValideComment();
		}
		
	}

	@Override
	public Integer getTitle() {
		return R.string.photo_new_title;
	}

	private void doValideComment() {
		// Reads the view inflated in onCreateView, so this only works after it has run.
		EditText et = (EditText)localView.findViewById(R.id.photo_detail_comment);
		Utils.setCommentUserPhoto(Photo.idReportPhoto, photoFile, et.getText().toString());
		doBack();
	}

	private void doBack() {
		getParentActivity().changeFragment(Photo.class);
	}

}
