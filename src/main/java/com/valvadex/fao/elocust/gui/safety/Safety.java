/*
 * Edits the safety section of the current report: protective clothing worn, intoxication symptoms,
 * cholinesterase test, and crop and pasture damage percentages. Buttons are tied to report
 * properties through LinkInterfaceButtonData groups built in initData. The two percentage fields
 * are read from and written to ReportManager's current report directly. Selecting a field opens a
 * list dialog whose callback stores the chosen value and redraws the field, while delete actions
 * set the value to null and redraw it. Button sizing is deferred with a posted runnable.
 */
package com.valvadex.fao.elocust.gui.safety;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;
import com.valvadex.fao.elocust.utils.Utils;

import java.util.ArrayList;

public class Safety extends BaseFragment implements ISetupShow {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// We set the view to the view define in the XML file
		this.localView = inflater.inflate(R.layout.safety, container, false);

		setReportView(true);

		// We initiate interface link
		initData(this.localView);

		// We display associates values
		showCropDamage();
		showPasture();

		// Posting runs setSize later on the UI thread, after this method has returned the inflated
		// view, rather than during creation.
		this.localView.post(actionSize);
		return this.localView;
	}

	private Runnable actionSize = new Runnable(){

		@Override
		public void run() {
			setSize();
		}
	};

	/**
	 * Gathers the five clothing buttons and the four yes/no buttons into one list and passes them
	 * together to Utils.setSizeBoutonGroup. A button added to the layout must also be added here
	 * to be sized with the group.
	 */
	public void setSize(){
		ArrayList<Button> listButton = new ArrayList<Button>();
		listButton.add((Button) localView.findViewById(R.id.safety_protective_boots));
		listButton.add((Button) localView.findViewById(R.id.safety_protective_gloves));
		listButton.add((Button) localView.findViewById(R.id.safety_protective_goggles));
		listButton.add((Button) localView.findViewById(R.id.safety_protective_mask));
		listButton.add((Button) localView.findViewById(R.id.safety_protective_overalls));

		listButton.add((Button) localView.findViewById(R.id.safety_intoxication_no));
		listButton.add((Button) localView.findViewById(R.id.safety_intoxication_yes));
		listButton.add((Button) localView.findViewById(R.id.safety_cholinesterase_no));
		listButton.add((Button) localView.findViewById(R.id.safety_cholinesterase_yes));


		Utils.setSizeBoutonGroup( listButton);
	}

	private void initData(View v) {
		// Replaces any previous link list, so each onCreateView starts with exactly three groups.
		this._listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();

		// IntoxicationSymptom Interface Link
		LinkInterfaceButtonData list = new LinkInterfaceButtonData();
		// Each group names a report property and pairs each button id with the code value that
		// button stands for.
		list.set_propertyName("safetyIntoxicity");
		list.add(v, R.id.safety_intoxication_yes,
				R.string.code_value_boolean_yes);
		list.add(v, R.id.safety_intoxication_no, R.string.code_value_boolean_no);
		this._listLinkInterfaceButtonData.add(list);

		// A new instance per group keeps the cholinesterase buttons from joining the intoxication
		// group.
		list = new LinkInterfaceButtonData();

		// Cholinesterase Interface Link
		list.set_propertyName("safetyCholinesterase");
		list.add(v, R.id.safety_cholinesterase_yes,
				R.string.code_value_boolean_yes);
		list.add(v, R.id.safety_cholinesterase_no,
				R.string.code_value_boolean_no);
		this._listLinkInterfaceButtonData.add(list);

		list = new LinkInterfaceButtonData();

		// ProtectiveClothes Interface Link
		list.set_propertyName("safetyProtective");
		list.add(v, R.id.safety_protective_goggles,
				R.string.code_value_protective_clothes_goggles);
		list.add(v, R.id.safety_protective_mask,
				R.string.code_value_protective_clothes_mask);
		list.add(v, R.id.safety_protective_overalls,
				R.string.code_value_protective_clothes_overalls);
		list.add(v, R.id.safety_protective_boots,
				R.string.code_value_protective_clothes_boots);
		list.add(v, R.id.safety_protective_gloves,
				R.string.code_value_protective_clothes_gloves);

		// Only the clothing group is marked multiple; the two yes/no groups keep the default
		// setting.
		list.set_multiple(true);
		this._listLinkInterfaceButtonData.add(list);

	}

	@Override
	public Boolean showFirstTitle() {
		return true;
	}

	@Override
	public int getSecondMenu() {
		return 0;
	}

	@Override
	public void action(String param) {

		// Each string is checked separately, and unmatched strings do nothing.
		if ("safetyCropDamage".equals(param)) { // Select the associated value
			this.doSelectCropDamage();
		}

		if ("cropDamageDelete".equals(param)) { // Delete the associated value
			this.doDeleteCropDamage();
		}

		if ("safetyPasture".equals(param)) { // Select the associated value
			this.doSelectSafetyPasture();
		}

		if ("safetyPastureDelete".equals(param)) { // Delete the associated value
			this.doDeletesSafetyPasture();
		}
	}

	// *Delete* ////////////////////////////////////////////////////////////////

	/**
	 * Delete the pasture safety value
	 */
	private void doDeletesSafetyPasture() {
		// Null is the no-value state, so showPasture then displays a single space.
		ReportManager.getCurentReport().setSafetyPasture(null);
		this.showPasture();

	}

	// *Select* ////////////////////////////////////////////////////////////////

	/**
	 * Do select the pasture safety
	 */
	private void doSelectSafetyPasture() {
		// The dialog is given mPasture as its callback, so the user's choice arrives in
		// onElementSelected below, along with the title and the current pasture value.
		getParentActivity().showListDialog(Utils.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(), this.mPasture,
				R.string.selection_pasture_damage,
				ReportManager.getCurentReport().getSafetyPasture()));
	}

	private ListOfElement.OnListOfElementSelected mPasture = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element element, boolean add) {
			// The element value must be an Integer. The add flag is not read, so each choice
			// replaces the previous one.
			ReportManager.getCurentReport().setSafetyPasture(
					(Integer) element.getValue());
			showPasture();
		}
	};


	/**
	 * Display the selected pasture damage
	 */
	private void showPasture() {
		// A single space, not an empty string, is shown when no value is set.
		String value	= " ";
		if (ReportManager.getCurentReport().getSafetyPasture() != null)
		{
			// The stored integer is converted by DataManager.getPercentage and then formatted for
			// display by Utils.
			value = Utils.setDiplayValuePercentage(DataManager.getPercentage(ReportManager.getCurentReport().getSafetyPasture(), getParentActivity().getApplicationContext()));
		}

		((TextView) localView.findViewById(R.id.safety_pasture)).setText(value);
		((View) localView.findViewById(R.id.safety_pasture)).setOnClickListener(getParentActivity().clicActionBouton);

	}

	// *ValueCropDamage* ////////////////////////////////////////////////////////////

	/**
	 * Delete the crop damage value
	 */
	private void doDeleteCropDamage() {
		// Mirrors the pasture delete: null clears the value and the redraw shows a single space.
		ReportManager.getCurentReport().setSafetyCropDamage(null);
		this.showCropDamage();
	}

	// *Select* ////////////////////////////////////////////////////////////////

	/**
	 * Do select the crop damage value
	 */
	private void doSelectCropDamage() {
		getParentActivity().showListDialog(Utils.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(), this.mCropDamage,
				R.string.selection_crop_damage, ReportManager
						.getCurentReport().getSafetyCropDamage()));
	}

	private ListOfElement.OnListOfElementSelected mCropDamage = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element element, boolean add) {
			// The value is cast to Integer and replaces any earlier crop damage. The add flag is
			// ignored here as well.
			ReportManager.getCurentReport().setSafetyCropDamage(
					(Integer) element.getValue());
			showCropDamage();
		}
	};


	/**
	 * Display the selected cropDamage
	 */
	private void showCropDamage() {
		String value	= " ";
		// As with pasture, the field only shows a percentage when a value has been stored.
		if (ReportManager.getCurentReport().getSafetyCropDamage() != null)
		{
			value = Utils.setDiplayValuePercentage(DataManager.getPercentage(ReportManager.getCurentReport().getSafetyCropDamage(),  getParentActivity().getApplicationContext()));
		}

		((TextView) localView.findViewById(R.id.safety_crop_damage)).setText(value);
		((View) localView.findViewById(R.id.safety_crop_damage)).setOnClickListener(getParentActivity().clicActionBouton);

	}



}
