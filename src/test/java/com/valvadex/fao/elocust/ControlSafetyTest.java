/*
 * Fills the Control and Safety screens of a new report through toggle taps, typed numbers and list
 * dialogs, saves it, then reads the XML of report_1.txt to check each entry. Each test starts on a
 * cleared tablet, so the first saved report is number 1. Toggle groups are compared as lists of
 * code strings taken from the <value> children, while typed numbers and single list picks are
 * compared as element text.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.valvadex.fao.elocust.business.DataManager;

import org.junit.Test;

public class ControlSafetyTest extends AppTest {

	@Test
	public void controlValuesAreSaved() {
		openReportScreen("Control", R.id.first_title_control);
		tapAll(R.id.control_application_barrier, R.id.control_formulation_ulv, R.id.control_method_vehicle,
				R.id.control_application_rate_l, R.id.control_phytoxicity_absent);
		type(R.id.control_treated_treated, "120");
		type(R.id.control_application_rate_application_rate, "4.5");
		// Typing over the selected rate replaces it.
		EditText rate = activity.findViewById(R.id.control_application_rate_application_rate);
		rate.getText().replace(0, rate.length(), "2.5");
		// Deleting the digits around the point leaves "." for a moment.
		rate.getText().replace(2, 3, "");
		// After the previous step the text is "2.", so removing the "2" leaves a lone ".". If that
		// edit were refused, the text would stay "2." and the next replacement would give "2.5."
		// instead of the "2.5" checked at the end.
		rate.getText().replace(0, 1, "");
		rate.getText().replace(0, 1, "2.5");
		type(R.id.control_treatment_h, "6");
		tap("pesticideName");
		// choose matches rows by their displayed label, so the name from DataManager must equal a
		// row's label exactly.
		choose(DataManager.getPesticideName(2));
		assertEquals(DataManager.getPesticideName(2), text(R.id.control_pesticide_name));
		tap("controlMortalityRate");
		choose(activity.getString(R.string.general_percentage_80));
		save();
		assertEquals(codes(R.string.code_value_application_type_barrier), values(1, "/repport/control/applicationType"));
		assertEquals(codes(R.string.code_value_formulation_ulv), values(1, "/repport/control/formulation"));
		assertEquals(codes(R.string.code_value_control_method_vehicle), values(1, "/repport/control/method"));
		assertEquals(codes(R.string.code_value_application_rate_l), values(1, "/repport/control/applicationRateType"));
		assertEquals(codes(R.string.code_value_presence_absent), values(1, "/repport/control/phytotoxicity"));
		assertEquals("120", value(1, "/repport/control/treated"));
		// Only the last text of the rate field reaches the file, not the "4.5" typed first.
		assertEquals("2.5", value(1, "/repport/control/applicationRate"));
		assertEquals("6", value(1, "/repport/control/treatment/hour"));
		assertEquals(DataManager.getPesticideName(2), value(1, "/repport/control/pesticideName"));
		assertEquals(code(R.string.code_value_percentage_80), value(1, "/repport/control/mortalityRate"));
	}

	@Test
	public void safetyValuesAreSaved() {
		openReportScreen("Safety", R.id.first_title_safety);
		tapAll(R.id.safety_protective_goggles, R.id.safety_protective_gloves, R.id.safety_intoxication_no, R.id.safety_cholinesterase_yes);
		tap("safetyCropDamage");
		choose(activity.getString(R.string.general_percentage_20));
		tap("safetyPasture");
		choose(activity.getString(R.string.general_percentage_5));
		// Clears the pasture pick made just before, so the file holds an empty pasture element
		// rather than the 5% code.
		tap("safetyPastureDelete");
		save();
		// Both protective choices are kept, goggles then gloves.
		assertEquals(codes(R.string.code_value_protective_clothes_goggles, R.string.code_value_protective_clothes_gloves),
				values(1, "/repport/safety/protective"));
		assertEquals(codes(R.string.code_value_boolean_no), values(1, "/repport/safety/intoxicity"));
		assertEquals(codes(R.string.code_value_boolean_yes), values(1, "/repport/safety/cholinesterase"));
		assertEquals(code(R.string.code_value_percentage_20), value(1, "/repport/safety/cropDamage"));
		assertEquals("", value(1, "/repport/safety/pasture"));
	}
}
