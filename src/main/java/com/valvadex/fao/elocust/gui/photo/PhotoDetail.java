/*
 * Shows one photo of the report selected in PhotoAlbum at a larger size, along with its stored
 * user comment. init receives the photo File; onCreateView reads the report id from PhotoAlbum's
 * static report, decodes and rotates the image and keeps the bitmap until onDestroy recycles it.
 * The "back" action returns to the album.
 */
package com.valvadex.fao.elocust.gui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;

public class PhotoDetail extends BaseFragment {
	File photo;
	@Override
	public void init(Object is) {
		photo = (File)is;
	}
	
	Bitmap bm;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		localView = inflater.inflate(R.layout.photo_detail, container, false);
		((TextView)localView.findViewById(R.id.photo_detail_report)).setText(""+PhotoAlbum.getReportPhoto().getIdReport());
		((TextView)localView.findViewById(R.id.photo_detail_comment)).setText(Utils.getCommentUserPhoto(photo));
		ImageView iv = (ImageView)localView.findViewById(R.id.photo_detail_photo);
		Utils.logHeap();
		// Same decode-then-rotate steps as NewPhoto; the rotation count is in quarter turns, so a
		// value of 2 turns the image 180 degrees.
		Bitmap resizedTemp = BitmapFactory.decodeFile(photo.getAbsolutePath(), Utils.getOptionDecodeFile(2));
		int rotation = Utils.getMustRotation(photo);
		if(rotation==0){
			bm=resizedTemp;
		}else{
			Matrix matrix = new Matrix();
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
		// Null when onCreateView never ran; recycling releases the pixel memory without waiting
		// for the collector.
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
	
		
	}

	@Override
	public Integer getTitle() {
		return R.string.photo_detail_title;
	}

	private void doBack() {
		getParentActivity().changeFragment(PhotoAlbum.class);
	}

}
