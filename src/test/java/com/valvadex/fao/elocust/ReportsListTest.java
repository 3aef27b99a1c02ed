/*
 * Opens the saved-reports list and checks its rows: their order and the locust, control, status
 * and picture columns. It also checks that a report kept in a file from an earlier run opens
 * read-only with its values. row builds a list row from the adapter for a position, and cell reads
 * one text view of that row.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvadex.fao.elocust.gui.report.Report;
import com.valvadex.fao.elocust.gui.reportslist.ReportsList;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TimeZone;

import org.junit.Test;

public class ReportsListTest extends AppTest {

	private View row(int position) {
		ListView list = activity.findViewById(R.id.reports_list_listing);
		// Builds the view the adapter gives for this position, with no view to reuse.
		return list.getAdapter().getView(position, null, list);
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void savedReportsAreListedNewestFirst() throws Exception {
		start();
		newReport("First");
		tap("save");
		// Leaves at least a second between the two saves, so their times differ even at one-second
		// precision.
		Thread.sleep(1000);
		tap("newReport");
		type(R.id.report_zone_name, "Second");
		tap(R.id.report_locust_present_absent);
		tap(R.id.first_title_control);
		tap(R.id.control_application_full_cover);
		// The second report has no locusts and full cover control, unlike the first, which has
		// locusts present and no control.
		save();
		tap("report_list");

		// Row 0 is report 2, the one saved last, listed above report 1.
		View newest = row(0);
		assertEquals("2", cell(newest, R.id.reports_list_line_id));
		assertEquals(activity.getString(R.string.reports_list_title_locust_absent), cell(newest, R.id.reports_list_line_locust));
		assertEquals(activity.getString(R.string.reports_list_title_control_yes), cell(newest, R.id.reports_list_line_control));
		assertEquals(activity.getString(R.string.reports_list_title_status_queued), cell(newest, R.id.reports_list_line_status));
		// No photo was taken for this report, so its picture count is 0.
		assertEquals("0", cell(newest, R.id.reports_list_line_picture));
		View older = row(1);
		assertEquals("1", cell(older, R.id.reports_list_line_id));
		assertEquals(activity.getString(R.string.reports_list_title_locust_present), cell(older, R.id.reports_list_line_locust));
		assertEquals(activity.getString(R.string.reports_list_title_control_no), cell(older, R.id.reports_list_line_control));
	}

	@Test
	public void aReportLeftByAnEarlierRunOpensReadOnly() throws Exception {
		// The tablet's clock is on a zone away from UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
		start();
		newReport("Earlier run");
		// The time shown when the report was made; it must come back unchanged when the report is
		// opened from the list, so a shift by the zone offset fails.
		String time = text(R.id.report_date_time);
		tap(R.id.first_title_ecology);
		tap(R.id.ecology_habitat_silt);
		save();
		// The file may be indented by hand.
		Path file = reportFile(1).toPath();
		// Puts a newline and a tab on each side of the 1 inside the id element; reading the report
		// back must still find id 1.
		Files.write(file, new String(Files.readAllBytes(file)).replace("<id>1</id>", "<id>\n\t1\n</id>").getBytes());
		// The new run reads the list from the files on storage.
		restart();
		tap("report_list");
		row(0).performClick();
		Tablet.idle();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof Report);
		EditText zone = activity.findViewById(R.id.report_zone_name);
		assertEquals("Earlier run", zone.getText().toString());
		assertEquals(time, text(R.id.report_date_time));
		// Opened from the list, the fields show the saved values but cannot be edited.
		assertFalse(zone.isEnabled());
		assertTrue(activity.findViewById(R.id.report_locust_present_present).isSelected());
		assertFalse(activity.findViewById(R.id.report_locust_present_present).isEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.report_back).getVisibility());

		tap(R.id.first_title_ecology);
		assertTrue(activity.findViewById(R.id.ecology_habitat_silt).isSelected());
		assertFalse(activity.findViewById(R.id.ecology_habitat_silt).isEnabled());
		// The back control returns to the list the report was opened from.
		tap("main_back_main");
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof ReportsList);
	}
}
