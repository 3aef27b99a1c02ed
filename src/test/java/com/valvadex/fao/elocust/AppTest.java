package com.valvadex.fao.elocust;

import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app tests: each starts from a new tablet, with the app's static state and the
 * report and photo folders (relative to target/) cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ElocustActivity activity;

	@Before
	public void newTablet() throws Exception {
		String p = "com.valvadex.fao.elocust.";
		reset(p + "business.Settings", "settings", null);
		reset(p + "business.ReportManager", "report", null);
		reset(p + "business.ReportManager", "reportList", null);
		reset(p + "business.ReportManager", "listReportPhoto", null);
		reset(p + "business.ReportManager", "timerLoadReport", null);
		reset(p + "transfert.TransfertData", "connectionStatus",
				com.valvadex.fao.elocust.transfert.TransfertData.ConnectionStatus.None);
		reset(p + "transfert.TransfertDataService", "instance", null);
		reset(p + "transfert.timer.TimerRunAutomatic", "am", null);
		reset(p + "transfert.timer.TimerRunAutomatic", "isStoped", false);
		reset(p + "transfert.ScreenActivation", "wl", null);
		reset(p + "gui.photo.Photo", "idReportPhoto", null);
		reset(p + "gui.photo.Photo", "newFileName", null);
		delete(new File("mnt"));
	}

	static void reset(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	protected ElocustActivity start() {
		activity = Tablet.start();
		return activity;
	}

	/** Clicks the view that carries this tag, as a user's tap would. */
	protected void tap(String tag) {
		View view = activity.getWindow().getDecorView().findViewWithTag(tag);
		view.performClick();
		Tablet.idle();
	}

	protected void tap(int id) {
		activity.findViewById(id).performClick();
		Tablet.idle();
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
