package com.valvadex.fao.elocust.gui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valvadex.fao.elocust.MainMenu;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Grid of reports that have photos. It starts a camera capture for a chosen report and passes the
 * saved file to NewPhoto.
 */
public class Photo extends BaseFragment {
	

	PhotoItem photoItem;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		localView = inflater.inflate(R.layout.photo, container, false);
		GridView listView = (GridView)localView.findViewById(R.id.photo_gridview);
		photoItem = new PhotoItem(getParentActivity().getBaseContext(),getParentActivity(),ReportManager.getListReportPhoto());
		listView.setAdapter(photoItem);
		// A capture result may already be waiting when the view is first built.
		actionAfterTakePhoto();
		return localView;
	}


	
	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a name stored there is handled here.
		actionAfterTakePhoto();
	}



	private void actionAfterTakePhoto() {
		// A pending name is handled only in portrait. In landscape newFileName is kept for a later
		// call.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(newFileName!=null){
				final Timer myTimer = new Timer();
				// Delay 0 with the timer cancelled on the first run: the task runs once, right away,
				// on the timer thread, posts the real work to the UI thread, and the thread ends.
				myTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						myTimer.cancel();
						TimerMethod();

					}

				}, 0, 1000);
				
			}

		}
	}


	private void TimerMethod() {
		// Null once the fragment has left its activity, e.g. after an earlier task opened NewPhoto.
		Activity activity = this.getActivity();
		if(activity != null)
			activity.runOnUiThread(Timer_Tick);
	}

	/**
	 * Clearing newFileName after opening NewPhoto stops a later resume from opening it again. When
	 * the view is rebuilt, onCreateView and onResume both schedule a task: the one that comes second
	 * finds the name cleared and does nothing.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			if(newFileName == null)
				return;
			File file = new File(Settings.getInstance().getPhotoDirectoryBackup(),
					newFileName);
			Utils.setDataPhoto(idReportPhoto, file,getParentActivity().getBaseContext());
			getParentActivity().changeFragment(NewPhoto.class, newFileName);
			newFileName = null;
			
		}
	};


	@Override
	public Boolean showFirstTitle() {
		return false;
	}


	@Override
	public void onDestroy() {
		photoItem.destroyBitmap();
		super.onDestroy();
	}




	@Override
	public void action(String key) {
		if("back".equals(key)){
			doBack();
		}
		if("new".equals(key)){
			doActionNewPhoto();
		}
		
	}
	
	@Override
	public Integer getTitle() {
		return R.string.photo_title;
	}
	
	private void doActionNewPhoto() {
		// With no report yet, the user picks one first. The selection callback calls this method
		// again, so the camera starts right after.
		if(idReportPhoto==null){
			doSelectReport();
		}else{
			doNewPhoto();
		}
		
	}

	private void doSelectReport() {
		ConfigurationElement ce = new ConfigurationElement();
		ce.setMustSorted(false);
		ce.setRessourceTitle(R.string.selection_report_id);
		ce.setCallBack(mSelectRepport);
		List<Element> le = ReportManager.getListElementOfReport();
		// Ascending by report id; setMustSorted(false) keeps this order in the dialog.
		Collections.sort(le,new ToSortReport());
		ce.setElementList(le);
		getParentActivity().showListDialog(ce);
		
	}

	private ListOfElement.OnListOfElementSelected mSelectRepport = new ListOfElement.OnListOfElementSelected() {
		
		@Override
		public void onElementSelected(Element element, boolean isSelected) {
			idReportPhoto = ((Report)element.getValue()).getIdReport();	
			doActionNewPhoto();
		}
	};

	
	
	/**
	 * Static, so the chosen report and the pending file name outlive this fragment while the
	 * camera is in front. idReportPhoto is cleared only by doBack.
	 */
	static int photo_result=1;
	static Integer idReportPhoto=null;
	private void doNewPhoto() {


		Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera always writes to one fixed file on external storage. Any old copy is deleted
		// first, so only one capture can be pending at a time.
		String fileName = "photoTemp.jpg";
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (Exception e) {
		}
		Uri uri = Uri.fromFile(file);
		takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(takePicture, photo_result);
	}
	/**
	 * Set in onActivityResult, then used and cleared by Timer_Tick.
	 */
	static String newFileName = null;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture or another request code leaves newFileName unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == photo_result) {
			newFileName = getPhoto(getActivity().getBaseContext(),data);
			if(newFileName!=null){
				ReportManager.addFilePhoto(newFileName);
				File file= new File(Settings.getInstance().getPhotoDirectoryBackup() + "/" + newFileName);
				// Stored with a null comment first; NewPhoto stores the user's text later.
				Utils.setCommentUserPhoto(idReportPhoto,file,null);
			}
		}

	}




	/**
	 * The name is id + "_photo_" + current time in ms + ".jpg". If idReportPhoto is null it starts
	 * with "null_". If saving fails, or throws, which prints the error, null is returned.
	 */
	public static String getPhoto(Context context, Intent data) {
		String fileName=null;
	    try {
	    	String name=idReportPhoto+"_photo_"+Date.class.newInstance().getTime()+".jpg";
	    	if(Utils.takePhotoResult(context,data, name))
	    		fileName=name;
	    	
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return fileName;

	}

	
	private void doBack() {
		// Cleared so the next "new" action asks for a report again.
		idReportPhoto=null;
		getParentActivity().changeFragment(MainMenu.class);
	}








}
