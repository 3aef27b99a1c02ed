/*
 * Edits the vegetation section of the current report held by ReportManager. The section has up to
 * three annual and three perennial species slots, five percentage values, and five button groups
 * tied to report properties by name. onCreateView inflates the layout, registers the button
 * groups, draws every value from the report and attaches the parent activity's shared click
 * listener to the views that can be tapped. Taps come back through action as string keys. A key
 * either clears a value or opens a list dialog, and the dialog's callback writes the chosen
 * Integer into the report and redraws that field. Each show method reads the report again rather
 * than keeping values in the fragment, so the screen always reflects the report.
 */
package com.valvadex.fao.elocust.gui.ecology;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;
import com.valvadex.fao.elocust.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven listener fields are dialog callbacks. Each one casts ele.getValue() to Integer, so
 * every element offered in these dialogs must carry an Integer value or the cast throws
 * ClassCastException.
 */
public class EcologyVegetation extends BaseFragment implements ISetupShow {
	private ListOfElement.OnListOfElementSelected mAnnualVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			// Writes into the slot picked by the latest action call, so _indexRetour must already
			// be set; unboxing a null index here would throw NullPointerException. List.set
			// replaces the entry rather than inserting one, so the list keeps its length.
			ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().set(_indexRetour, (Integer)ele.getValue());
			showAnnualVegetation();
		}
	};

	private ListOfElement.OnListOfElementSelected mPerennialVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			// Same slot write as the annual callback, but into the perennial list, with the
			// perennial labels redrawn afterwards.
			ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().set(_indexRetour, (Integer)ele.getValue());
			showPerenialVegetation();
		}
	};

	private ListOfElement.OnListOfElementSelected mCoverAnnualVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			// Single-valued fields need no slot index: the setter stores the chosen code and the
			// matching show method redraws its label.
			ReportManager.getCurentReport().setCoverAnnualVegetation((Integer)ele.getValue());
			showCoverAnnualVegetation();
		}
	};
	private ListOfElement.OnListOfElementSelected mDryingAnnualVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			ReportManager.getCurentReport().setDryingAnnualVegetation((Integer)ele.getValue());
			showDryingAnnualVegetation();
		}
	};
	private ListOfElement.OnListOfElementSelected mCoverPerennialVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			ReportManager.getCurentReport().setCoverPerennialVegetation((Integer)ele.getValue());
			showCoverPerennialVegetation();
		}
	};
	private ListOfElement.OnListOfElementSelected mDryingPerennialVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			ReportManager.getCurentReport().setDryingPerennialVegetation((Integer)ele.getValue());
			showDryingPerennialVegetation();
		}
	};
	private ListOfElement.OnListOfElementSelected mGreeningPerennialVegetation = new ListOfElement.OnListOfElementSelected() {

		@Override
		public void onElementSelected(Element ele, boolean isSelected) {
			ReportManager.getCurentReport().setGreeningPerennialVegetation((Integer)ele.getValue());
			showGreeningPerennialVegetation();
		}
	};

	/**
	 * Zero-based slot, 0 to 2, targeted by the pending species dialog. action sets it before the
	 * dialog opens and the two species callbacks read it later. The annual and perennial branches
	 * share it, so the latest action call decides which slot is written.
	 */
	Integer _indexRetour = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		localView = inflater.inflate(R.layout.ecology_vegetation, container,
				false);
		setReportView(true);
		// Button groups are registered before drawing. The show calls below then fill every label
		// from the current report, so values entered earlier appear again when the view is
		// recreated.
		initData(localView);
		showCoverAnnualVegetation();
		showCoverPerennialVegetation();

		showDryingAnnualVegetation();
		showDryingPerennialVegetation();

		showGreeningPerennialVegetation();

		showAnnualVegetation();
		showPerenialVegetation();
		// Only the six species slots get the listener here; the five percentage labels receive it
		// inside their own show methods.
		localView.findViewById(R.id.ecology_vegetation_annual_vegetation_choice_1).setOnClickListener(getParentActivity().clicActionBouton);
		localView.findViewById(R.id.ecology_vegetation_annual_vegetation_choice_2).setOnClickListener(getParentActivity().clicActionBouton);
		localView.findViewById(R.id.ecology_vegetation_annual_vegetation_choice_3).setOnClickListener(getParentActivity().clicActionBouton);

		localView.findViewById(R.id.ecology_vegetation_perenial_choice_1).setOnClickListener(getParentActivity().clicActionBouton);
		localView.findViewById(R.id.ecology_vegetation_perenial_choice_2).setOnClickListener(getParentActivity().clicActionBouton);
		localView.findViewById(R.id.ecology_vegetation_perenial_choice_3).setOnClickListener(getParentActivity().clicActionBouton);
		return localView;
	}

	/**
	 * Draws the three annual slots in order. A slot is looked up only when the list is long enough
	 * and its entry is non-null. For example, the list [12, null] fills slot 1 with the name of
	 * species 12, while slots 2 and 3 show a space: slot 2 because its entry is null, slot 3
	 * because the size is 2. The first slot falls back to an empty string, the others to a single
	 * space.
	 */
	private void showAnnualVegetation() {
		String value ="";
		if(ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().size()>=1 && ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(0)!=null)
		{
			value = DataManager.getVegetationSpecies(ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(0));
		}
		showVegetation(R.id.ecology_vegetation_annual_vegetation_choice_1,R.id.ecology_vegetation_annual_vegetation_choice__bt_1,value);

		value =" ";
		if(ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().size()>=2 && ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(1)!=null)
		{
			value = DataManager.getVegetationSpecies(ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(1));
		}
		showVegetation(R.id.ecology_vegetation_annual_vegetation_choice_2,R.id.ecology_vegetation_annual_vegetation_choice__bt_2,value);

		value =" ";
		if(ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().size()>=3 && ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(2)!=null)
		{
			value = DataManager.getVegetationSpecies(ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(2));
		}
		showVegetation(R.id.ecology_vegetation_annual_vegetation_choice_3,R.id.ecology_vegetation_annual_vegetation_choice__bt_3,value);
	}

	/**
	 * Same three-slot drawing as showAnnualVegetation, but the names come from DataManager's
	 * perennial species lookup.
	 */
	private void showPerenialVegetation() {
		String value ="";
		if(ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().size()>=1 && ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(0)!=null)
		{
			value = DataManager.getPerennialVegetationSpecies(ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(0));
		}
		showVegetation(R.id.ecology_vegetation_perenial_choice_1,R.id.ecology_vegetation_perenial_choice_bt_1,value);

		value =" ";
		if(ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().size()>=2 && ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(1)!=null)
		{
			value = DataManager.getPerennialVegetationSpecies(ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(1));
		}
		showVegetation(R.id.ecology_vegetation_perenial_choice_2,R.id.ecology_vegetation_perenial_choice_bt_2,value);

		value =" ";
		if(ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().size()>=3 && ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(2)!=null)
		{
			value = DataManager.getPerennialVegetationSpecies(ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(2));
		}
		showVegetation(R.id.ecology_vegetation_perenial_choice_3,R.id.ecology_vegetation_perenial_choice_bt_3,value);
	}

	/**
	 * Looks up the label in localView, so this works only after onCreateView has inflated the
	 * layout.
	 */
	private void showVegetation(int idRessource, int idRessourceBt,String value) {
		TextView tv = (TextView)localView.findViewById(idRessource);
		tv.setText(value);
	}


	/**
	 * Each LinkInterfaceButtonData ties a property name to a group of view ids, each paired with a
	 * string resource holding that button's code. The _listLinkInterfaceButtonData list is
	 * replaced on every call, so recreating the view does not register the groups twice.
	 */
	private void initData(View view)
	{
		_listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();
		LinkInterfaceButtonData list = new LinkInterfaceButtonData();

		list.set_propertyName("ecologyVegetation");
		list.add(view,R.id.ecology_vegetation_vegetation_greening,R.string.code_value_vegetation_state_greening);
		list.add(view,R.id.ecology_vegetation_vegetation_green,R.string.code_value_vegetation_state_green);
		list.add(view,R.id.ecology_vegetation_vegetation_drying,R.string.code_value_vegetation_state_drying);
		list.add(view,R.id.ecology_vegetation_vegetation_dry,R.string.code_value_vegetation_state_dry);
		_listLinkInterfaceButtonData.add(list);

		// A fresh object is needed for each group because the previous one is already stored in
		// the list; adding to it would merge two groups.
		list = new LinkInterfaceButtonData();

		list.set_propertyName("ecologyDensity");
		list.add(view,R.id.ecology_vegetation_density_low,R.string.code_value_density_low);
		list.add(view,R.id.ecology_vegetation_density_medium,R.string.code_value_density_medium);
		list.add(view,R.id.ecology_vegetation_density_dense,R.string.code_value_density_dense);
		_listLinkInterfaceButtonData.add(list);


		list = new LinkInterfaceButtonData();

		list.set_propertyName("annualVegetationState");
		list.add(view,R.id.ecology_vegetation_annual_vegetation_greening,R.string.code_value_vegetation_state_greening);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_green,R.string.code_value_vegetation_state_green);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_drying,R.string.code_value_vegetation_state_drying);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_dry,R.string.code_value_vegetation_state_dry);
		_listLinkInterfaceButtonData.add(list);


		list = new LinkInterfaceButtonData();

		list.set_propertyName("annualVegetationDeveloppement");
		list.add(view,R.id.ecology_vegetation_annual_vegetation_development_1,R.string.code_value_1);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_development_2,R.string.code_value_2);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_development_3,R.string.code_value_3);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_development_4,R.string.code_value_4);
		list.add(view,R.id.ecology_vegetation_annual_vegetation_development_5,R.string.code_value_5);
		_listLinkInterfaceButtonData.add(list);


		list = new LinkInterfaceButtonData();

		list.set_propertyName("annualPerennialState");
		// The perennial state group starts with regreening where the annual group has greening;
		// its other three states use the same codes as the annual group.
		list.add(view,R.id.ecology_vegetation_perenial_vegetation_regreening,R.string.code_value_vegetation_state_regreening);
		list.add(view,R.id.ecology_vegetation_perenial_vegetation_green,R.string.code_value_vegetation_state_green);
		list.add(view,R.id.ecology_vegetation_perenial_vegetation_drying,R.string.code_value_vegetation_state_drying);
		list.add(view,R.id.ecology_vegetation_perenial_vegetation_dry,R.string.code_value_vegetation_state_dry);
		_listLinkInterfaceButtonData.add(list);
	}

	@Override
	public Boolean showFirstTitle() {
		return true;
	}

	@Override
	public int getSecondMenu() {
		return R.id.ecology_menu;
	}


	/**
	 * Handles a key sent by the shared click listener. The checks are separate ifs, not else-ifs,
	 * and contains is case-sensitive, which keeps the branches apart. For example,
	 * "coverAnnualVegetation" does not contain "annualVegetation" because of the capital A, so
	 * only the exact-match branch further down handles it.
	 */
	@Override
	public void action(String appelant) {
		if(appelant.contains("annualVegetation"))
		{
			// the key ends with the 1-based slot number
			int index = Integer.parseInt(appelant.substring(appelant.length()-1))-1;
			// Kept for the callback, which runs later, when the user picks from the dialog. For
			// example, a key ending in "3" stores 2.
			_indexRetour = index;
			// The dialog opens only for an empty slot; a filled slot is cleared through its delete
			// key instead. get(index) needs the list to already hold at least index + 1 entries.
			if (ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().get(index) == null) {

				ConfigurationElement ce = new ConfigurationElement();
				ce.setRessourceTitle(R.string.selection_annual_vegetation);
				ce.setCallBack(mAnnualVegetation);
				ce.setCompletion(true);

				List<Element> le = DataManager.setListElementForListDialog(DataManager.getListVegetationSpecies());
				// Removes species already chosen in any slot, so the same species cannot be picked
				// twice across the three slots.
				removeElementSelected(le, ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation());
				ce.setElementList(le);
				getParentActivity().showListDialog(ce);
			}
		}
		if(appelant.contains("perennialVegetation"))
		{
			int index = Integer.parseInt(appelant.substring(appelant.length()-1))-1;
			_indexRetour = index;
			if (ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().get(index) == null) {

				ConfigurationElement ce = new ConfigurationElement();
				ce.setCallBack(mPerennialVegetation);
				ce.setRessourceTitle(R.string.selection_perennial_vegetation);
				ce.setCompletion(true);

				List<Element> le = DataManager.setListElementForListDialog(DataManager.getListPerennialVegetationSpecies());

				removeElementSelected(le,ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation());
				ce.setElementList(le);
				getParentActivity().showListDialog(ce);
			}
		}

		// Delete keys go through getIndexForRemoveList, which finds the slot from a digit anywhere
		// in the key rather than from the last character.
		if(appelant.contains("annualDelete"))
			deleteAnnualVegetation(appelant);

		if(appelant.contains("annualPerenial"))
			deletePerenialVegetation(appelant);
		// The percentage fields use exact key matches; each field has one select key and one
		// delete key.
		if ("coverAnnualVegetation".equals(appelant)) {
			doSelectCoverAnnual();
		}
		if ("coverAnnualDelete".equals(appelant)) {
			doDeletesCoverAnnual();
		}
		if ("dryingAnnualVegetation".equals(appelant)) {
			doSelectDryingAnnual();
		}
		if ("dryingAnnualDelete".equals(appelant)) {
			doDeletesDryingAnnual();
		}
		if ("coverPerennialVegetation".equals(appelant)) {
			doSelectCoverPerennial();
		}
		if ("coverPerennialDelete".equals(appelant)) {
			doDeletesCoverPerennial();
		}
		if ("dryingPerennialVegetation".equals(appelant)) {
			doSelectDryingPerennial();
		}
		if ("dryingPerennialDelete".equals(appelant)) {
			doDeletesDryingPerennial();
		}
		if ("greeningPerennialVegetation".equals(appelant)) {
			doSelectGreeningPerennial();
		}
		if ("greeningPerennialDelete".equals(appelant)) {
			doDeletesGreeningPerennial();
		}

	}

	/**
	 * Setting the slot to null, rather than removing it, keeps the other species in their
	 * positions. For example, clearing slot 1 of [4, 9, 7] gives [null, 9, 7].
	 */
	private void deleteAnnualVegetation(String appelant) {
		int index = getIndexForRemoveList(appelant);


		ReportManager.getCurentReport().getEcologyVegetationAnnualVegetation().set(index,null);
		showAnnualVegetation();
	}

	private void deletePerenialVegetation(String appelant) {
		int index = getIndexForRemoveList(appelant);

		ReportManager.getCurentReport().getEcologyVegetationPerennialVegetation().set(index,null);
		showPerenialVegetation();
	}

	/**
	 * Maps a key to slot 0, 1 or 2. A "2" gives 1, a "3" gives 2, and anything else gives 0. The
	 * "3" test runs last, so a key containing both digits yields 2.
	 */
	private int getIndexForRemoveList(String appelant) {
		int index =0;
		if(appelant.contains("2"))
			index =1;
		if(appelant.contains("3"))
			index =2;
		return index;
	}

	/**
	 * For each non-null selected Integer, removes the first dialog element with an equal value.
	 * The break stops after one match, which also keeps the loop from skipping the element that
	 * shifts into index i. Example: selected [5, null, 7] over values 3, 5, 7, 9 leaves 3 and 9.
	 */
	private void  removeElementSelected(List<Element> listToDisplay, List<Integer> listSelected)
	{

		for( Integer item : listSelected)
		{
			if(item!=null)
			{
				for(int i =0; i< listToDisplay.size();i++)
				{
					if(item.equals(listToDisplay.get(i).getValue()))
					{
						listToDisplay.remove(i);
						break;
					}
				}
			}
		}
	}





	/**
	 * Clearing to null makes showCoverAnnualVegetation fall back to a blank label.
	 */
	private void doDeletesCoverAnnual() {
		ReportManager.getCurentReport().setCoverAnnualVegetation(null);

		showCoverAnnualVegetation();
	}

	/**
	 * The current value goes to the Utils builder along with the callback and the title. The
	 * callback then stores whatever the user picks and redraws the label.
	 */
	private void doSelectCoverAnnual() {
		getParentActivity().showListDialog(Utils
				.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(),mCoverAnnualVegetation,R.string.selection_cover_annual, ReportManager.getCurentReport().getCoverAnnualVegetation()));
	}


	/**
	 * Turns the stored code into a percentage through DataManager, formats it with Utils, and
	 * shows a single space when no value is set. setOnClickListener replaces any earlier listener,
	 * so calling this repeatedly still leaves one listener on the label.
	 */
	private void showCoverAnnualVegetation()
	{
		String value = " ";
		if(ReportManager.getCurentReport().getCoverAnnualVegetation()!=null)
		{

			value = Utils.setDiplayValuePercentage(DataManager
					.getPercentage(ReportManager.getCurentReport().getCoverAnnualVegetation(),getParentActivity().getApplicationContext()));


		}
		((TextView)localView.findViewById(R.id.ecology_vegetation_annual_vegetation_cover)).setText(value);
		localView.findViewById(R.id.ecology_vegetation_annual_vegetation_cover).setOnClickListener(getParentActivity().clicActionBouton);
	}




	/**
	 * Same clear-then-redraw step as doDeletesCoverAnnual, for the annual drying value.
	 */
	private void doDeletesDryingAnnual() {
		ReportManager.getCurentReport().setDryingAnnualVegetation(null);

		showDryingAnnualVegetation();
	}

	private void doSelectDryingAnnual() {
		getParentActivity().showListDialog(Utils
				.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(),mDryingAnnualVegetation,R.string.selection_drying_annual, ReportManager.getCurentReport().getDryingAnnualVegetation()));
	}


	/**
	 * Same drawing as showCoverAnnualVegetation, on the annual drying percentage label.
	 */
	private void showDryingAnnualVegetation()
	{
		String value = " ";
		if(ReportManager.getCurentReport().getDryingAnnualVegetation()!=null)
		{

			value = Utils.setDiplayValuePercentage(DataManager
					.getPercentage(ReportManager.getCurentReport().getDryingAnnualVegetation(),getParentActivity().getApplicationContext()));


		}
		((TextView)localView.findViewById(R.id.ecology_vegetation_annual_vegetation_drying_percentage)).setText(value);
		localView.findViewById(R.id.ecology_vegetation_annual_vegetation_drying_percentage).setOnClickListener(getParentActivity().clicActionBouton);
	}



	/**
	 * Clears the perennial cover value; the redraw then shows a single space.
	 */
	private void doDeletesCoverPerennial() {
		ReportManager.getCurentReport().setCoverPerennialVegetation(null);

		showCoverPerennialVegetation();
	}

	private void doSelectCoverPerennial() {
		getParentActivity().showListDialog(Utils
				.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(),mCoverPerennialVegetation,R.string.selection_cover_perennial, ReportManager.getCurentReport().getCoverPerennialVegetation()));
	}


	/**
	 * Same drawing as the annual cover, on the perennial cover percentage label.
	 */
	private void showCoverPerennialVegetation()
	{
		String value = " ";
		if(ReportManager.getCurentReport().getCoverPerennialVegetation()!=null)
		{

			value = Utils.setDiplayValuePercentage(DataManager
					.getPercentage(ReportManager.getCurentReport().getCoverPerennialVegetation(),getParentActivity().getApplicationContext()));


		}
		((TextView)localView.findViewById(R.id.ecology_vegetation_perenial_vegetation_cover_percentage)).setText(value);
		localView.findViewById(R.id.ecology_vegetation_perenial_vegetation_cover_percentage).setOnClickListener(getParentActivity().clicActionBouton);
	}


	private void doDeletesDryingPerennial() {
		ReportManager.getCurentReport().setDryingPerennialVegetation(null);

		showDryingPerennialVegetation();
	}

	/**
	 * Opens the percentage dialog for perennial drying, passing the current value and the
	 * mDryingPerennialVegetation callback.
	 */
	private void doSelectDryingPerennial() {
		getParentActivity().showListDialog(Utils
				.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(),mDryingPerennialVegetation,R.string.selection_drying_perennial, ReportManager.getCurentReport().getDryingPerennialVegetation()));
	}


	/**
	 * Draws the perennial drying percentage label and reattaches its click listener.
	 */
	private void showDryingPerennialVegetation()
	{
		String value = " ";
		if(ReportManager.getCurentReport().getDryingPerennialVegetation()!=null)
		{

			value = Utils.setDiplayValuePercentage(DataManager
					.getPercentage(ReportManager.getCurentReport().getDryingPerennialVegetation(),getParentActivity().getApplicationContext()));


		}
		((TextView)localView.findViewById(R.id.ecology_vegetation_perenial_vegetation_drying_percentage)).setText(value);
		localView.findViewById(R.id.ecology_vegetation_perenial_vegetation_drying_percentage).setOnClickListener(getParentActivity().clicActionBouton);
	}


	private void doDeletesGreeningPerennial() {
		ReportManager.getCurentReport().setGreeningPerennialVegetation(null);

		showGreeningPerennialVegetation();
	}

	/**
	 * Opens the percentage dialog for perennial greening, passing the current value and the
	 * mGreeningPerennialVegetation callback.
	 */
	private void doSelectGreeningPerennial() {
		getParentActivity().showListDialog(Utils
				.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(),mGreeningPerennialVegetation,R.string.selection_greening_perennial, ReportManager.getCurentReport().getGreeningPerennialVegetation()));
	}


	/**
	 * Draws the perennial greening percentage, or a single space when no value is set, and
	 * reattaches the click listener so the label stays tappable.
	 */
	private void showGreeningPerennialVegetation()
	{
		String value = " ";
		if(ReportManager.getCurentReport().getGreeningPerennialVegetation()!=null)
		{

			value = Utils.setDiplayValuePercentage(DataManager
					.getPercentage(ReportManager.getCurentReport().getGreeningPerennialVegetation(),getParentActivity().getApplicationContext()));


		}
		((TextView)localView.findViewById(R.id.ecology_vegetation_perenial_vegetation_greening_percentage)).setText(value);
		localView.findViewById(R.id.ecology_vegetation_perenial_vegetation_greening_percentage).setOnClickListener(getParentActivity().clicActionBouton);
	}


}
