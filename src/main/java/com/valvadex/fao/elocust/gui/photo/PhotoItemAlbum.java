/*
 * Adapter for the PhotoAlbum grid: one cell per photo file of a report, reusing the photo_item
 * layout with its report and count fields hidden. Each cell's thumbnail is decoded from the file,
 * turned by its stored rotation and tracked so that a reused cell or destroyBitmap can recycle it.
 * Tapping a cell opens PhotoDetail with that file.
 */
package com.valvadex.fao.elocust.gui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoItemAlbum extends ArrayAdapter<File> {

	List<File> _photoList;
	ElocustActivity activity;
	/**
	 * Thumbnails currently alive; PhotoAlbum.onDestroy recycles and clears them through
	 * destroyBitmap.
	 */
	ArrayList<Bitmap> _myBitMap= new ArrayList<Bitmap>();
	
	public PhotoItemAlbum(Context context, ElocustActivity activity,List<File> values) {
		super(context, 1, values);
		this.activity=activity;
		_photoList = values;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Utils.logHeap();
		// Only cells already filled by this method carry a tag, so their old thumbnail is
		// untracked and recycled before being replaced.
		if(convertView!=null&& convertView.getTag()!=null){
			ImageView ivTemp = (ImageView)convertView.findViewById(R.id.photo_item_photo);
			BitmapDrawable b = (BitmapDrawable)ivTemp.getDrawable();
			_myBitMap.remove(b.getBitmap());
			b.getBitmap().recycle();
			System.gc();
		}
		LayoutInflater li = activity.getLayoutInflater();
		Utils.logHeap();
		View view = convertView;

		if (convertView == null) {
			view = li.inflate(R.layout.photo_item, null);
		}

		File photo = _photoList.get(position);
		ImageView iv = (ImageView)view.findViewById(R.id.photo_item_photo);
		// The layout is shared with PhotoItem; the per-report fields mean nothing for a single
		// photo, so they are hidden and the count title blanked.
		view.findViewById(R.id.photo_item_report).setVisibility(View.GONE);
		view.findViewById(R.id.photo_item_number).setVisibility(View.GONE);
		view.findViewById(R.id.photo_item_report_title).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.photo_item_number_title)).setText(" ");
		
		Utils.logHeap();
		Bitmap resizedTemp = BitmapFactory.decodeFile(photo.getAbsolutePath(), Utils.getOptionDecodeFile(10));
		int rotation = Utils.getMustRotation(photo);
		Bitmap resizedBitmap = null;
		if(rotation==0){
			resizedBitmap = resizedTemp;
		}else{
			Matrix matrix = new Matrix();
		    // Rotation is in quarter turns: a stored 1 gives 90 degrees.
		    matrix.postRotate(rotation*90);
		    resizedBitmap = Bitmap.createBitmap(resizedTemp, 0, 0, resizedTemp.getWidth(), resizedTemp.getHeight(), matrix, true);
		    resizedTemp.recycle();
		}
		System.gc();
		iv.setImageBitmap(resizedBitmap);
		Utils.logHeap();
		_myBitMap.add(resizedBitmap);
		view.setOnClickListener(clicItem);
		// clicItem reads this File back to open PhotoDetail.
		view.setTag(photo);
		return view;
	}
	
	
	@Override
	public int getCount() {
		return _photoList.size();
	}

	@Override
	public File getItem(int i) {
		return _photoList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	public void destroyBitmap() {
		for(Bitmap bm:_myBitMap){
			bm.recycle();
		}
		_myBitMap.clear();
		System.gc();
	}
	
	public View.OnClickListener clicItem = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				File item = (File)v.getTag();
				activity.changeFragment(PhotoDetail.class, item);
			} catch (Exception e) {
			}
			
		}
	};


}
