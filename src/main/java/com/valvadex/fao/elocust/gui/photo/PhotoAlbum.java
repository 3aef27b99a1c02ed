/*
 * Shows the photos of one report as a grid of thumbnails. init stores the chosen report in a
 * static field, which onCreateView reads to fill the header and the PhotoItemAlbum adapter, and
 * which PhotoDetail reads back through getReportPhoto. onDestroy has the adapter recycle its
 * thumbnails.
 */
package com.valvadex.fao.elocust.gui.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.ReportPhoto;
import com.valvadex.fao.elocust.utils.BaseFragment;

public class PhotoAlbum extends BaseFragment {


	PhotoItemAlbum photoItem;

	/**
	 * Static so it outlives this fragment; init ignores null, so the last report set stays in
	 * place.
	 */
	static ReportPhoto reportPhoto;
	

	public static ReportPhoto getReportPhoto() {
		return reportPhoto;
	}
	@Override
	public void init(Object is) {
		if(is!=null){
			reportPhoto = (ReportPhoto)is;
		}
		
	} 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		localView = inflater.inflate(R.layout.photo_album, container, false);
		GridView listView = (GridView)localView.findViewById(R.id.photo_gridview);
		((TextView)localView.findViewById(R.id.photo_album_report)).setText(""+reportPhoto.getIdReport());
		photoItem = new PhotoItemAlbum(getParentActivity().getBaseContext(),getParentActivity(),reportPhoto.getListPhoto());
		listView.setAdapter(photoItem);
		
	
		return localView;
	}




	@Override
	public void onDestroy() {
		// Frees each thumbnail bitmap the adapter decoded, since the grid goes away with the
		// fragment.
		photoItem.destroyBitmap();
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
		if("new".equals(key)){
			doNewPhoto();
		}
		
	}
	
	@Override
	public Integer getTitle() {
		return R.string.photo_album_title;
	}
	
	private void doNewPhoto() {
		
	}
	

	private void doBack() {
		getParentActivity().changeFragment(Photo.class);
	}






}
