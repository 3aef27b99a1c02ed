package com.valvadex.fao.elocust;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.utils.Xml;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app tests: each starts from a new tablet, with the app's static state, its storage
 * and the report and photo folders (relative to target/) cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<ElocustActivity> controller;
	protected ElocustActivity activity;
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void newTablet() throws Exception {
		resetApp();
		delete(new File("mnt"));
		delete(Tablet.STORAGE);
		// Bluetooth on saves the five seconds the service waits after turning it on.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** Stops the app and starts it again, as a new run does, with the files it left. */
	protected ElocustActivity restart() throws Exception {
		stopTimers();
		resetApp();
		return start();
	}

	private static void resetApp() throws Exception {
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
	}

	/** A zone that a test gave the tablet does not outlive it. */
	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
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
		controller = Tablet.start();
		activity = controller.get();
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

	/** Focuses the field and types the value, as a user does. */
	protected void type(int id, String value) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		field.setText(value);
	}

	/** Picks the row with this label in the list dialog that is open, then validates. */
	protected void choose(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.modal_list_view_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Element) list.getAdapter().getItem(i)).getLabelDisplay().equals(label))
				list.getAdapter().getView(i, null, list).performClick();
		dialog.findViewById(R.id.modal_list_view_validate).performClick();
		Tablet.idle();
	}

	/** Sets the date in the date picker that is open and confirms it. */
	protected void pickDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		Tablet.idle();
	}

	/** Taps each view, as a user selecting toggle buttons does. */
	protected void tapAll(int... ids) {
		for (int id : ids)
			tap(id);
	}

	/** Goes back to the Report screen and saves. */
	protected void save() {
		tap(R.id.first_title_report);
		tap("save");
	}

	/** The texts of the <value> children under path in the saved report. */
	protected static List<String> values(int report, String path) {
		List<String> result = new ArrayList<String>();
		NodeList nodes = Xml.getNodeList(report(report), path);
		for (int i = 0; i < nodes.getLength(); i++)
			if ("value".equals(nodes.item(i).getNodeName()))
				result.add(nodes.item(i).getTextContent());
		return result;
	}

	protected List<String> codes(int... codeValues) {
		List<String> result = new ArrayList<String>();
		for (int codeValue : codeValues)
			result.add(code(codeValue));
		return result;
	}

	protected static String value(int report, String path) {
		return Xml.getElement(report(report), path);
	}

	/** Opens a new report, names its zone and marks locusts present. */
	protected void newReport(String zone) {
		tap("newReport");
		type(R.id.report_zone_name, zone);
		tap(R.id.report_locust_present_present);
	}

	/** Starts the app with a new report and opens one of its first-title screens. */
	protected void openReportScreen(String zone, int firstTitle) {
		start();
		newReport(zone);
		tap(firstTitle);
	}

	protected static File reportFile(int id) {
		return new File("mnt/external_sdcard/report/report_" + id + ".txt");
	}

	protected static Document report(int id) {
		return Xml.getDocument(reportFile(id));
	}

	protected static File configFile() {
		return new File(Tablet.STORAGE, "fao/elocust/data/config.xml");
	}

	protected static Document config() {
		return Xml.getDocument(configFile());
	}

	/** The code that a saved report holds for a choice's code_value string. */
	protected String code(int codeValue) {
		return activity.getString(codeValue);
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
