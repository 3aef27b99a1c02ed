/*
 * Checks the report form. A new report that is filled in and saved is written as XML for id 1 with
 * state "sending"; the save also updates lastRepportId in the config and starts the transfer. An
 * empty zone name is refused with a toast, and no file is written. The title menu switches screens
 * while the current report is kept.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.transfert.TransfertData;
import com.valvadex.fao.elocust.utils.Xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;

public class ReportTest extends AppTest {

	@Test
	public void newReportIsFilledSavedAndHandedToTheTransfer() {
		start();
		tap("newReport");
		// When the form opens, the date field holds today in day/month/year form.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(R.id.report_date_date));
		// Tablet's fix is 17.5 degrees, shown as 17 degrees and 0.5 × 60 = 30 minutes north.
		assertEquals("17°30'0\"N", text(R.id.report_gps_latitude));
		tap("zone_2");
		// 8.25 degrees gives 8 degrees and 0.25 × 60 = 15 minutes east.
		assertEquals("8°15'0\"E", text(R.id.report_zone_2_longitude));
		type(R.id.report_zone_name, "Wadi Tin");
		tap(R.id.report_locust_present_present);
		tap("save");

		Document saved = report(1);
		assertEquals("Wadi Tin", Xml.getElement(saved, "/repport/general/zone"));
		assertEquals("sending", Xml.getElement(saved, "/repport/general/state"));
		assertEquals(code(R.string.code_value_presence_present), Xml.getElement(saved, "/repport/general/presentLocust/value"));
		// The file keeps decimal degrees, not the displayed form.
		assertEquals("17.5", Xml.getElement(saved, "/repport/general/presentGpsLatitude"));
		assertEquals("8.25", Xml.getElement(saved, "/repport/general/presentGpsLongitudeZone2"));
		// The config records the id handed to the report just saved.
		assertEquals("1", Xml.getElement(config(), "settings/lastRepportId"));
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof MainMenu);
		assertEquals(TransfertData.ConnectionStatus.Connecting, TransfertData.getConnectionStatus());
	}

	@Test
	public void emptyZoneNameIsRefused() {
		start();
		tap("newReport");
		tap("save");
		assertEquals(activity.getString(R.string.message_no_zone_name), ShadowToast.getTextOfLatestToast());
		// Nothing is written for id 1 when the save is refused.
		assertFalse(reportFile(1).exists());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work)
				instanceof com.valvadex.fao.elocust.gui.report.Report);
	}

	@Test
	public void firstTitleMenuSwitchesTheReportScreens() {
		start();
		newReport("Zone A");
		tap(R.id.first_title_ecology);
		assertTrue(activity.findViewById(R.id.first_title_ecology).isSelected());
		assertFalse(activity.findViewById(R.id.first_title_report).isSelected());
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ecology_menu).getVisibility());
		tap(R.id.first_title_safety);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work)
				instanceof com.valvadex.fao.elocust.gui.safety.Safety);
		// Leaving the report screens for safety hides the ecology menu again.
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.ecology_menu).getVisibility());
		assertTrue(ReportManager.getCurentReport().getReportZoneName().equals("Zone A"));
	}
}
