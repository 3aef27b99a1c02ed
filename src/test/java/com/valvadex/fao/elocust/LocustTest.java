/*
 * Fills the Hoppers, Bands, Adults and Swarms tabs of a new report's Locust screen, saves, and
 * checks the XML paths in report_1.txt. The last test checks the range of a number field instead.
 * Hoppers is open when the screen starts, so the other tests first tap their tab's unselected menu
 * button. Several toggles save a code shared with other screens, such as the density, direction
 * and area codes.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;

import com.valvadex.fao.elocust.business.ReportManager;

import org.junit.Test;

public class LocustTest extends AppTest {

	@Test
	public void hoppersValuesAreSaved() {
		openReportScreen("Hoppers", R.id.first_title_locust);
		// Stages 2 and 3 are both kept, the dominant stage saves the same code as stage 3, and the
		// high density toggle saves the dense density code.
		tapAll(R.id.locust_hoppers_stage_2, R.id.locust_hoppers_stage_3, R.id.locust_hoppers_dominant_3,
				R.id.locust_hoppers_colour_green_black, R.id.locust_hoppers_activity_marching,
				R.id.locust_hoppers_density_density_high, R.id.locust_hoppers_density_minimum_m);
		// The minimum density goes with the m unit tapped above, which is saved as minimum_area.
		type(R.id.locust_hoppers_density_minimum, "40");
		type(R.id.locust_hoppers_density_distance, "15");
		save();
		assertEquals(codes(R.string.code_value_stage_2, R.string.code_value_stage_3), values(1, "/repport/locust/hopper/stage"));
		assertEquals(codes(R.string.code_value_stage_3), values(1, "/repport/locust/hopper/dominant"));
		assertEquals(codes(R.string.code_value_hoppers_colour_green_black), values(1, "/repport/locust/hopper/color"));
		assertEquals(codes(R.string.code_value_activity_marching), values(1, "/repport/locust/hopper/activity"));
		assertEquals(codes(R.string.code_value_density_dense), values(1, "/repport/locust/hopper/density"));
		assertEquals(codes(R.string.code_value_area_m), values(1, "/repport/locust/hopper/minimum_area"));
		assertEquals("40", value(1, "/repport/locust/hopper/minimum"));
		assertEquals("15", value(1, "/repport/locust/hopper/distance"));
	}

	@Test
	public void bandsValuesAreSaved() {
		openReportScreen("Bands", R.id.first_title_locust);
		tap(R.id.locust_menu_button_bands_unselected);
		tapAll(R.id.locust_bands_stage_4, R.id.locust_bands_colour_yellow_black, R.id.locust_bands_size_ha, R.id.locust_bands_density_low);
		type(R.id.locust_bands_number, "3");
		// The average per square metre is saved under band/m2/m2_average, and the maximum size
		// under band/size/size_maximum next to the ha unit.
		type(R.id.locust_bands_density_per_m_average, "120");
		type(R.id.locust_bands_size_maximum, "700");
		save();
		assertEquals(codes(R.string.code_value_stage_4), values(1, "/repport/locust/band/stage"));
		assertEquals(codes(R.string.code_value_bands_colour_yellow_black), values(1, "/repport/locust/band/colours"));
		assertEquals(codes(R.string.code_value_size_unit_ha), values(1, "/repport/locust/band/size/size_area"));
		assertEquals(codes(R.string.code_value_density_low), values(1, "/repport/locust/band/density"));
		assertEquals("3", value(1, "/repport/locust/band/number"));
		assertEquals("120", value(1, "/repport/locust/band/m2/m2_average"));
		assertEquals("700", value(1, "/repport/locust/band/size/size_maximum"));
	}

	@Test
	public void adultsValuesAreSaved() {
		openReportScreen("Adults", R.id.first_title_locust);
		tap(R.id.locust_menu_button_adults_unselected);
		tapAll(R.id.locust_adults_stage_mature, R.id.locust_adults_colour_yellow, R.id.locust_adults_appearance_gregarious,
				R.id.locust_adults_behaviour_groups, R.id.locust_adults_breeding_laying);
		// Transect count and width are saved as adults/number and adults/width.
		type(R.id.locust_adults_number_transect, "250");
		type(R.id.locust_adults_number_width, "2");
		save();
		assertEquals(codes(R.string.code_value_global_stage_mature), values(1, "/repport/locust/adults/stage"));
		assertEquals(codes(R.string.code_value_adults_colour_yellow), values(1, "/repport/locust/adults/colour"));
		assertEquals(codes(R.string.code_value_appearance_gregarious), values(1, "/repport/locust/adults/appearance"));
		assertEquals(codes(R.string.code_value_behaviour_groups), values(1, "/repport/locust/adults/behaviour"));
		assertEquals(codes(R.string.code_value_breeding_laying), values(1, "/repport/locust/adults/breeding"));
		assertEquals("250", value(1, "/repport/locust/adults/number"));
		assertEquals("2", value(1, "/repport/locust/adults/width"));
	}

	@Test
	public void swarmsValuesAreSaved() {
		openReportScreen("Swarms", R.id.first_title_locust);
		tap(R.id.locust_menu_button_swarms_unselected);
		// Directions use the same south-west and north-east codes as the weather wind, and strong
		// cohesion saves code_value_strong_strong.
		tapAll(R.id.locust_swarms_activity_flying, R.id.locust_swarms_cohesion_strong, R.id.locust_swarms_flying_from_sw,
				R.id.locust_swarms_flying_to_ne, R.id.locust_swarms_height_high, R.id.locust_swarms_size_km);
		// Hours and minutes are saved as the hour and minute children of flyingDuration.
		type(R.id.locust_swarms_duration_h, "2");
		type(R.id.locust_swarms_duration_min, "45");
		type(R.id.locust_swarms_size, "30");
		save();
		assertEquals(codes(R.string.code_value_swarms_activity_flying), values(1, "/repport/locust/swarms/activity"));
		assertEquals(codes(R.string.code_value_strong_strong), values(1, "/repport/locust/swarms/cohesion"));
		assertEquals(codes(R.string.code_value_south_west), values(1, "/repport/locust/swarms/flyingFrom"));
		assertEquals(codes(R.string.code_value_north_east), values(1, "/repport/locust/swarms/flyingTo"));
		assertEquals(codes(R.string.code_value_height_high), values(1, "/repport/locust/swarms/height"));
		assertEquals(codes(R.string.code_value_area_unit_km), values(1, "/repport/locust/swarms/sizeUnit"));
		assertEquals("2", value(1, "/repport/locust/swarms/flyingDuration/hour"));
		assertEquals("45", value(1, "/repport/locust/swarms/flyingDuration/minute"));
		assertEquals("30", value(1, "/repport/locust/swarms/size"));
	}

	@Test
	public void aNumberOutOfItsRangeIsRefused() {
		openReportScreen("Range", R.id.first_title_locust);
		// 1001 is past the field's upper bound, so its input filter refuses the whole text and the
		// field stays empty.
		type(R.id.locust_hoppers_density_minimum, "1001");
		assertEquals("", text(R.id.locust_hoppers_density_minimum));
		// Nothing reached the current report either: the value is null, not 0.
		assertEquals(null, ReportManager.getCurentReport().getLocustHoppersDensityMinimum());
		// 1000 is accepted, so the bound is inclusive, and the current report takes it at once,
		// before any save.
		type(R.id.locust_hoppers_density_minimum, "1000");
		// getCurentReport gives the report held in memory, not the contents of report_1.txt.
		assertEquals(Integer.valueOf(1000), ReportManager.getCurentReport().getLocustHoppersDensityMinimum());
	}
}
