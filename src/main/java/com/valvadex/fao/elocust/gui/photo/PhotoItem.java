/*
 * Adapter for the Photo grid: one cell per report, showing the report id, its photo count and a
 * small thumbnail of its first photo. Each thumbnail is decoded, turned by the stored rotation and
 * tracked in a list so that a reused cell or a later destroyBitmap call can recycle it. Tapping a
 * cell opens PhotoAlbum with that cell's report.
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
import com.valvadex.fao.elocust.business.ReportPhoto;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoItem extends ArrayAdapter<ReportPhoto> {

	List<ReportPhoto> _reportPhoto;
	ElocustActivity activity;
	/**
	 * Every thumbnail currently shown; Photo.onDestroy empties it through destroyBitmap.
	 */
	ArrayList<Bitmap> _myBitMap= new ArrayList<Bitmap>();
	
	public PhotoItem(Context context, ElocustActivity activity,List<ReportPhoto> values) {
		super(context, 1, values);
		this.activity=activity;
		_reportPhoto = values;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Utils.logHeap();
		// A tag is set only at the end of getView, so a reused cell with a tag still holds a
		// thumbnail from this adapter; it is dropped from the list and recycled before the new one
		// replaces it.
		if(convertView!=null&& convertView.getTag()!=null){
			ImageView ivTemp = (ImageView)convertView.findViewById(R.id.photo_item_photo);
			BitmapDrawable b = (BitmapDrawable)ivTemp.getDrawable();
			_myBitMap.remove(b.getBitmap());
			b.getBitmap().recycle();
			System.gc();
		}
		
		Utils.logHeap();
		LayoutInflater li = activity.getLayoutInflater();
		View view = convertView;

		if (convertView == null) {
			view = li.inflate(R.layout.photo_item, null);
		}

		ReportPhoto photo = _reportPhoto.get(position);
		ImageView iv = (ImageView)view.findViewById(R.id.photo_item_photo);
		((TextView)view.findViewById(R.id.photo_item_report)).setText(""+photo.getIdReport());
		((TextView)view.findViewById(R.id.photo_item_number)).setText(photo.getListPhoto().size()+"");
		
		Utils.logHeap();
		Utils.logHeap();
		// The first photo stands for the whole report; a report with an empty photo list would
		// make get(0) throw.
		Bitmap resizedTemp = BitmapFactory.decodeFile(((File)photo.getListPhoto().get(0)).getAbsolutePath(), Utils.getOptionDecodeFile(10));
		int rotation = Utils.getMustRotation((File)photo.getListPhoto().get(0));
		Bitmap resizedBitmap = null;
		if(rotation==0){
			resizedBitmap=resizedTemp;
		}else{
			Matrix matrix = new Matrix();
		    matrix.postRotate(rotation*90);
		    resizedBitmap = Bitmap.createBitmap(resizedTemp, 0, 0, resizedTemp.getWidth(), resizedTemp.getHeight(), matrix, true);
		    resizedTemp.recycle();
		}
		System.gc();

		iv.setImageBitmap(resizedBitmap);
		_myBitMap.add(resizedBitmap);
		view.setOnClickListener(clicItem);
		// The tag lets clicItem find the report and marks the cell as holding a tracked bitmap.
		view.setTag(photo);
		Utils.logHeap();
		return view;
	}
	
	
	@Override
	public int getCount() {
		return _reportPhoto.size();
	}

	@Override
	public ReportPhoto getItem(int i) {
		return _reportPhoto.get(i);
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
				// Opens the album for the tapped report; any exception, such as a cell without a
				// report tag, is swallowed.
				ReportPhoto item = (ReportPhoto)v.getTag();
				activity.changeFragment(PhotoAlbum.class, item);
			} catch (Exception e) {
			}
			
		}
	};


}
