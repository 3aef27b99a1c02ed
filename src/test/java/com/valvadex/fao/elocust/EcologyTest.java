/*
 * Fills the Habitat, Vegetation and Weather tabs of a new report's Ecology screen, saves, and
 * checks the XML in report_1.txt. Besides plain saving, the tests cover a single-choice group
 * where a later tap replaces the earlier one and a topography group that refuses a third choice.
 * They also cover a filtered species list, a date picker, and reading the saved file back through
 * ReadRepport.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.ReadRepport;
import com.valvadex.fao.elocust.business.Report;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EcologyTest extends AppTest {

	@Test
	public void habitatValuesAreSaved() {
		openReportScreen("Habitat", R.id.first_title_ecology);
		// Dry is tapped before wet, so the saved soil moisture shows whether the later tap
		// replaces the earlier one.
		tapAll(R.id.ecology_habitat_sand, R.id.ecology_habitat_clay, R.id.ecology_habitat_topography_wadi,
				R.id.ecology_habitat_soil_moisture_dry, R.id.ecology_habitat_soil_moisture_wet);
		// The two depths are saved as wetSoilDepthFrom and wetSoilDepthTo.
		type(R.id.ecology_habitat_soil_moisture_from, "10");
		type(R.id.ecology_habitat_soil_moisture_to, "25");
		save();
		assertEquals(codes(R.string.code_value_soil_type_sand, R.string.code_value_soil_type_clay), values(1, "/repport/ecology/habitat/soilType"));
		assertEquals(codes(R.string.code_value_topography_wadi), values(1, "/repport/ecology/habitat/topographyType"));
		// Soil moisture takes one value: wet replaces dry.
		assertEquals(codes(R.string.code_value_soil_moisture_wet), values(1, "/repport/ecology/habitat/soilMoisture"));
		assertEquals("10", value(1, "/repport/ecology/habitat/wetSoilDepthFrom"));
		assertEquals("25", value(1, "/repport/ecology/habitat/wetSoilDepthTo"));
	}

	@Test
	public void aThirdTopographyIsRefused() {
		openReportScreen("Topography", R.id.first_title_ecology);
		tapAll(R.id.ecology_habitat_topography_wadi, R.id.ecology_habitat_topography_plain, R.id.ecology_habitat_topography_dune);
		// The third tap is refused: dune stays unselected and only wadi and plain are saved.
		assertFalse(activity.findViewById(R.id.ecology_habitat_topography_dune).isSelected());
		save();
		assertEquals(codes(R.string.code_value_topography_wadi, R.string.code_value_topography_plain),
				values(1, "/repport/ecology/habitat/topographyType"));
	}

	@Test
	public void vegetationValuesAreSaved() throws Exception {
		openReportScreen("Vegetation", R.id.first_title_ecology);
		tap(R.id.ecology_menu_button_vegetation_unselected);
		// Tapping the vegetation tab shows its selected button and hides the habitat one.
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ecology_menu_button_vegetation_selected).getVisibility());
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.ecology_menu_button_habitat_selected).getVisibility());
		// Annual vegetation is set to drying and perennial to dry. Both use the vegetation-state
		// codes, and the read-back below tells them apart.
		tapAll(R.id.ecology_vegetation_vegetation_green, R.id.ecology_vegetation_density_dense, R.id.ecology_vegetation_annual_vegetation_drying,
				R.id.ecology_vegetation_annual_vegetation_development_3, R.id.ecology_vegetation_perenial_vegetation_dry);
		tap("annualVegetation2");
		// Filtered, the list keeps the matching species at the top and hides the rows past them.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.modal_list_view_listview);
		((EditText) dialog.findViewById(R.id.modal_list_view_filter)).setText("Cynodon");
		// Filtering does not finish at once, so the test idles until the last row turns GONE,
		// passing 5 as the limit to idleUntil. Row 0 is then a matching species, which the file
		// stores by name as "Cynodon dactylon".
		Tablet.idleUntil(() -> list.getAdapter().getView(list.getCount() - 1, null, list).getVisibility() == View.GONE, 5);
		list.getAdapter().getView(0, null, list).performClick();
		// Unlike choose, this click is not followed by Tablet.idle; the next tap idles instead.
		dialog.findViewById(R.id.modal_list_view_validate).performClick();
		tap("coverAnnualVegetation");
		choose(activity.getString(R.string.general_percentage_35));
		// The field shows the bare number, while the file holds the 35% code.
		assertEquals("35", text(R.id.ecology_vegetation_annual_vegetation_cover));
		tap("perennialVegetation1");
		choose(DataManager.getPerennialVegetationSpecies(3));
		save();
		assertEquals(codes(R.string.code_value_vegetation_state_green), values(1, "/repport/ecology/vegetation/vegetationState"));
		assertEquals(codes(R.string.code_value_density_dense), values(1, "/repport/ecology/vegetation/vegetationDensity"));
		// Development stage 3 is stored with the plain code_value_3 code.
		assertEquals(codes(R.string.code_value_3), values(1, "/repport/ecology/vegetation/annualVegetationDeveloppement"));
		assertEquals(codes(R.string.code_value_vegetation_state_dry), values(1, "/repport/ecology/vegetation/perennialState"));
		assertEquals(Arrays.asList("Cynodon dactylon"), values(1, "/repport/ecology/vegetation/annualVegetation"));
		assertEquals(Arrays.asList(DataManager.getPerennialVegetationSpecies(3)), values(1, "/repport/ecology/vegetation/perennialVegetation"));
		assertEquals(code(R.string.code_value_percentage_35), value(1, "/repport/ecology/vegetation/coverAnnualVegetation"));
		// Read back, the annual and the perennial state each keep their own value.
		Report read = ReadRepport.getRepportByFile(reportFile(1));
		// The parsed report gives string resource ids, not the code texts written in the file.
		assertEquals(Arrays.asList(R.string.code_value_vegetation_state_drying), read.getAnnualVegetationState());
		assertEquals(Arrays.asList(R.string.code_value_vegetation_state_dry), read.getAnnualPerennialState());
	}

	@Test
	public void weatherValuesAreSaved() {
		openReportScreen("Weather", R.id.first_title_ecology);
		tap(R.id.ecology_menu_button_weather_unselected);
		tapAll(R.id.ecology_weather_wind_ne, R.id.ecology_weather_last_rain_moderate);
		type(R.id.ecology_weather_temperature, "38");
		type(R.id.ecology_weather_wind_speed, "7");
		type(R.id.ecology_weather_last_rain_mm, "12");
		tap("calendar");
		// Picker months count from 0, so month 10 shows as 11 in the day/month/year text, which
		// the file stores unchanged.
		pickDate(2026, 10, 5);
		assertEquals("05/11/2026", text(R.id.ecology_habitat_last_rain));
		save();
		assertEquals(codes(R.string.code_value_north_east), values(1, "/repport/ecology/weather/windComingFrom"));
		assertEquals(codes(R.string.code_value_rain_amount_moderate), values(1, "/repport/ecology/weather/lastRainAmount"));
		assertEquals("38", value(1, "/repport/ecology/weather/temperature"));
		assertEquals("7", value(1, "/repport/ecology/weather/weatherWindSpeed"));
		assertEquals("12", value(1, "/repport/ecology/weather/lastRainMm"));
		assertEquals("05/11/2026", value(1, "/repport/ecology/weather/dateLastRain"));
	}
}
