package com.valvadex.fao.elocust;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvadex.fao.elocust.utils.Xml;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.w3c.dom.Document;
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
		// Bluetooth on saves the five seconds the service waits after turning it on.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** The activity's footer timers run on their own threads: stop them with the test. */
	@After
	public void stopTimers() {
		if (activity != null) {
			activity.timerUpdateData.cancel();
			activity.timerUpdateMinute.cancel();
			activity.globalHandler.removeCallbacksAndMessages(null);
			activity.minuteurHandler.removeCallbacksAndMessages(null);
		}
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

	protected void type(int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Opens a new report, names its zone and marks locusts present. */
	protected void newReport(String zone) {
		tap("newReport");
		type(R.id.report_zone_name, zone);
		tap(R.id.report_locust_present_present);
	}

	protected static File reportFile(int id) {
		return new File("mnt/external_sdcard/report/report_" + id + ".txt");
	}

	protected static Document report(int id) {
		return Xml.getDocument(reportFile(id));
	}

	protected static Document config() {
		return Xml.getDocument(new File(Environment.getExternalStorageDirectory(), "fao/elocust/data/config.xml"));
	}

	/** The code that a saved report holds for a choice's code_value string. */
	protected String code(int codeValue) {
		return activity.getString(codeValue);
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
