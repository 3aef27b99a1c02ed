/*
 * Exercises the settings screen. A typed value, a folder picked in the file dialog and a zone
 * picked from the list are written to config.xml and applied only on validate. Cancel leaves the
 * file, the footer and the default zone as they were. chooseTabletFolder and chooseZone drive the
 * two dialogs, and each expects its dialog to be the latest one shown.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.utils.Xml;

import java.io.File;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

	/** Chooses a folder of the tablet's storage in the folder dialog that is open. */
	private void chooseTabletFolder(String name) {
		// The folder has to exist on the tablet's storage for the dialog to list it.
		new File(Environment.getExternalStorageDirectory(), name).mkdirs();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.file_dialog_tablet).performClick();
		ListView folders = dialog.findViewById(R.id.file_dialog_listView);
		// Each entry whose name matches is clicked; with one folder of that name, only it is
		// picked.
		for (int i = 0; i < folders.getAdapter().getCount(); i++)
			if (((File) folders.getAdapter().getItem(i)).getName().equals(name))
				folders.getAdapter().getView(i, null, folders).performClick();
		// The choice takes effect only once the dialog is validated.
		dialog.findViewById(R.id.file_dialog_valid).performClick();
		Tablet.idle();
	}

	/** Taps the time zone, picks the first zone of the list at this GMT offset, and validates. */
	private TimeZone chooseZone(String gmt) {
		tap("timezone");
		ListView zones = ShadowDialog.getLatestDialog().findViewById(R.id.modal_list_view_listview);
		for (int i = 0; i < zones.getAdapter().getCount(); i++) {
			Element zone = (Element) zones.getAdapter().getItem(i);
			// Labels end with a newline and the offset, such as "\nGMT+01:00", so the first zone
			// at that offset is chosen.
			if (zone.getLabelDisplay().endsWith("\nGMT" + gmt)) {
				choose(zone.getLabelDisplay());
				// The settings field shows the start of the chosen label.
				assertTrue(zone.getLabelDisplay().startsWith(text(R.id.settings_time_zone)));
				return (TimeZone) zone.getValue();
			}
		}
		// Reached only when no entry of the list has the offset.
		throw new AssertionError("no zone at GMT" + gmt);
	}

	@Test
	public void validatedSettingsAreStoredAndApplied() throws Exception {
		start();
		tap("settings");
		type(R.id.settings_user, "Officer Ali");
		type(R.id.settings_bluetooth, "SATMODEM");
		tap("report");
		chooseTabletFolder("Reports2026");
		TimeZone zone = chooseZone("+01:00");
		assertEquals("Reports2026", text(R.id.settings_report_directory));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_report_directory_tablet).getVisibility());
		tap("language_french");
		tap("validate");

		String reports = new File(Environment.getExternalStorageDirectory(), "Reports2026").getPath();
		assertEquals("Officer Ali", Xml.getElement(config(), "settings/user"));
		assertEquals("SATMODEM", Xml.getElement(config(), "settings/bluetooth"));
		assertEquals("french", Xml.getElement(config(), "settings/language"));
		// The folder is stored as its full path under external storage, not as the bare name shown
		// on screen.
		assertEquals(reports, Xml.getElement(config(), "settings/reportDirectoryBackup"));
		assertEquals(zone.getID(), Xml.getElement(config(), "settings/timezone"));
		// Validating sets the JVM default zone to the chosen one at once.
		assertEquals(zone.getID(), TimeZone.getDefault().getID());
		assertEquals("Officer Ali", text(R.id.pied_page_identifiant));
		// A new language restarts the activity in it.
		assertTrue(activity.isFinishing());
		assertEquals(ElocustActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The new run reads back the stored language, so the main menu label is in French.
		restart();
		assertEquals("Nouveau rapport", ((android.widget.TextView) activity.getWindow().getDecorView().findViewWithTag("newReport")).getText().toString());
		newReport("Folder");
		tap("save");
		// The next report is written to the chosen folder as report_1.txt.
		assertTrue(new File(reports, "report_1.txt").exists());
	}

	@Test
	public void cancelLeavesTheSettingsAsTheyWere() throws Exception {
		start();
		// The whole config.xml is read before any change, to compare after cancel.
		String before = new String(java.nio.file.Files.readAllBytes(configFile().toPath()));
		tap("settings");
		type(R.id.settings_user, "Nobody");
		tap("language_arabic");
		TimeZone zone = TimeZone.getDefault();
		chooseZone("+01:00");
		tap("cancel");
		assertEquals(before, new String(java.nio.file.Files.readAllBytes(configFile().toPath())));
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof MainMenu);
		// The footer identifier stays empty because the typed user was not kept.
		assertEquals("", text(R.id.pied_page_identifiant));
		// The zone picked in the dialog is dropped with the rest.
		assertEquals(zone, TimeZone.getDefault());
	}
}
