/*
 * Builds the control section of the current report. It inflates the layout and binds groups of
 * choice buttons to named report properties. It limits the numeric fields to fixed ranges and
 * displays the pesticide name and mortality rate stored in the current report. To pick or clear
 * those two values, action(tag) either opens a list dialog or sets the report field to null. The
 * dialog callbacks write the chosen Integer value back through ReportManager.getCurentReport() and
 * refresh the matching TextView. localView must be inflated before initData, the show methods or
 * the posted setSize run, because all of them look up views on it.
 */
package com.valvadex.fao.elocust.gui.control;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.utils.ActionOnEditTextNumeric;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.InputFilterMinMax;
import com.valvadex.fao.elocust.utils.InputFilterMinMaxDecimal;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;
import com.valvadex.fao.elocust.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Control extends BaseFragment implements ISetupShow {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // localView is assigned first because every later step, including the Runnable posted at
        // the end, finds its views through this field rather than through the inflater result.
        localView = inflater.inflate(R.layout.control, container, false);
        setReportView(true);
        // initData fills the inherited _listLinkInterfaceButtonData list before any field values
        // are shown.
        initData(localView);

        // Shows the values already stored in the report, or a single space when a value is unset.
        showPesticideName();
        showMortalityRate();

        // Each numeric field gets a one-element filter array; setFilters replaces any filters the
        // layout declared, so this range check is the only filter left on the field.
        EditText editText = (EditText) localView.findViewById(R.id.control_mortality_time_after_time_after);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "100");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        editText = (EditText) localView.findViewById(R.id.control_treated_treated);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "1000");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        editText = (EditText) localView.findViewById(R.id.control_treated_protected);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "1000");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        editText = (EditText) localView.findViewById(R.id.control_concentration);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "100");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        // The application rate is the only decimal field: it uses InputFilterMinMaxDecimal with
        // bounds 1 to 5 and addEventDecimal instead of the integer variants used elsewhere.
        editText = (EditText) localView.findViewById(R.id.control_application_rate_application_rate);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMaxDecimal("1", "5");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEventDecimal(editText);

        editText = (EditText) localView.findViewById(R.id.control_quantity);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "100");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);


        // The treatment time is split into an hours field limited to 0–11 and a minutes field
        // limited to 0–59.
        editText = (EditText) localView.findViewById(R.id.control_treatment_h);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "11");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        editText = (EditText) localView.findViewById(R.id.control_treatment_min);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "59");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        // Posting defers setSize to the view's message queue, so it runs after onCreateView has
        // returned and the view is attached, not during inflation.
        localView.post(actionSize);
        return localView;
    }

    /**
     * Wraps setSize so it can be posted to localView; the call goes through the field, so setSize
     * sees the current localView.
     */
    private Runnable actionSize = new Runnable() {
        @Override
        public void run() {
            setSize();
        }
    };

    /**
     * Gathers the eight buttons of four two-choice groups (application type, formulation,
     * phytotoxicity, zootoxicity) and passes them to Utils.setSizeBoutonGroup as one group. The
     * control method, concentration, application rate and quantity buttons are not included.
     */
    public void setSize() {
        ArrayList<Button> listButton = new ArrayList<Button>();
        listButton.add((Button) localView.findViewById(R.id.control_application_barrier));
        listButton.add((Button) localView.findViewById(R.id.control_application_full_cover));
        listButton.add((Button) localView.findViewById(R.id.control_formulation_ec));
        listButton.add((Button) localView.findViewById(R.id.control_formulation_ulv));
        listButton.add((Button) localView.findViewById(R.id.control_phytoxicity_absent));
        listButton.add((Button) localView.findViewById(R.id.control_phytoxicity_present));
        listButton.add((Button) localView.findViewById(R.id.control_zootoxicity_absent));
        listButton.add((Button) localView.findViewById(R.id.control_zootoxicity_present));
        Utils.setSizeBoutonGroup(listButton);
    }

    /**
     * Callback for the pesticide name selection
     */
    private ListOfElement.OnListOfElementSelected mPesticideName = new ListOfElement.OnListOfElementSelected() {

        @Override
        public void onElementSelected(Element element, boolean selected) {
            // The element value is cast to Integer, so the pesticide list must carry Integer
            // values. The selected flag is ignored; the report field is overwritten and then
            // redisplayed.
            ReportManager.getCurentReport().setControlPesticideName((Integer) element.getValue());
            showPesticideName();
        }
    };

    private ListOfElement.OnListOfElementSelected mMortalityRate = new ListOfElement.OnListOfElementSelected() {

        @Override
        public void onElementSelected(Element element, boolean selected) {
            // Same pattern as the pesticide callback: stores the chosen Integer code as the
            // mortality rate and refreshes the displayed text.
            ReportManager.getCurentReport().setControlMortalityRate((Integer) element.getValue());
            showMortalityRate();
        }
    };

    /**
     * Falls back to a single space when no pesticide is set; otherwise it looks up the display
     * name by the stored Integer. The click listener is attached again on every refresh and routes
     * taps to the activity's clicActionBouton.
     */
    private void showPesticideName() {
        String results = " ";
        if (ReportManager.getCurentReport().getControlPesticideName() != null) {
            results = DataManager.getPesticideName(ReportManager.getCurentReport().getControlPesticideName());
        }
        ((TextView) localView.findViewById(R.id.control_pesticide_name)).setText(results);
        (localView.findViewById(R.id.control_pesticide_name)).setOnClickListener(getParentActivity().clicActionBouton);
    }

    /**
     * The stored code is first resolved to a percentage through DataManager.getPercentage with the
     * application context, then formatted by Utils.setDiplayValuePercentage; an unset rate shows a
     * single space.
     */
    private void showMortalityRate() {
        String results = " ";
        if (ReportManager.getCurentReport().getControlMortalityRate() != null) {
            results = Utils.setDiplayValuePercentage(DataManager.getPercentage(ReportManager.getCurentReport().getControlMortalityRate(), getParentActivity().getApplicationContext()));
        }
        ((TextView) localView.findViewById(R.id.control_mortality_rate_mortality_rate)).setText(results);
        (localView.findViewById(R.id.control_mortality_rate_mortality_rate)).setOnClickListener(getParentActivity().clicActionBouton);
    }


    /**
     * Init data for control.
     *
     * @param view
     */
    private void initData(final View view) {

        // Each LinkInterfaceButtonData ties one report property name to its buttons, each paired
        // with a code-value string resource. The list is rebuilt on every call, so earlier
        // bindings are dropped.
        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();
        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        list.set_propertyName("controlZootoxicity");
        list.add(view, R.id.control_zootoxicity_present, R.string.code_value_presence_present);
        list.add(view, R.id.control_zootoxicity_absent, R.string.code_value_presence_absent);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlPhytotoxicity");
        list.add(view, R.id.control_phytoxicity_present, R.string.code_value_presence_present);
        list.add(view, R.id.control_phytoxicity_absent, R.string.code_value_presence_absent);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlMethod");
        list.add(view, R.id.control_method_handheld, R.string.code_value_control_method_handheld);
        list.add(view, R.id.control_method_backpack, R.string.code_value_control_method_backpack);
        list.add(view, R.id.control_method_vehicle, R.string.code_value_control_method_vehicle);
        list.add(view, R.id.control_method_air, R.string.code_value_control_method_air);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlFormulation");
        list.add(view, R.id.control_formulation_ec, R.string.code_value_formulation_ec);
        list.add(view, R.id.control_formulation_ulv, R.string.code_value_formulation_ulv);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlApplicationType");
        list.add(view, R.id.control_application_full_cover, R.string.code_value_application_type_full_cover);
        list.add(view, R.id.control_application_barrier, R.string.code_value_application_type_barrier);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlConcentrationType");
        list.add(view, R.id.control_concentration_g, R.string.code_value_concentration_g);
        list.add(view, R.id.control_concentration_p, R.string.code_value_concentration_p);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlApplicationRate");
        list.add(view, R.id.control_application_rate_g, R.string.code_value_application_rate_g);
        list.add(view, R.id.control_application_rate_l, R.string.code_value_application_rate_l);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("controlQuantityUsedUnit");
        list.add(view, R.id.control_quantity_l, R.string.code_value_volume_unit_l);
        list.add(view, R.id.control_quantity_g, R.string.code_value_volume_unit_g);
        _listLinkInterfaceButtonData.add(list);
    }


    /**
     * Returns true, the same value EcologyHabitat returns.
     */
    @Override
    public Boolean showFirstTitle() {
        return true;
    }

    /**
     * Returns 0 where EcologyHabitat returns the ecology_menu id.
     */
    @Override
    public int getSecondMenu() {
        return 0;
    }

    /**
     * Tags are checked one after another, and each matches at most one branch. Unknown tags do
     * nothing, and a null tag matches none because the literal is the receiver of equals.
     */
    @Override
    public void action(String tag) {
        if ("pesticideName".equals(tag)) {
            doSelectPesticideName();
        }
        if ("pesticideNameDelete".equals(tag)) {
            doDeletePesticideName();
        }
        if ("controlMortalityRate".equals(tag)) {
            doSelectMortalityRate();
        }
        if ("mortalityRateDelete".equals(tag)) {
            doDeleteMortalityRate();
        }
    }

    /**
     * Clearing the rate sets the report field to null, so showMortalityRate falls back to a single
     * space.
     */
    private void doDeleteMortalityRate() {
        ReportManager.getCurentReport().setControlMortalityRate(null);
        showMortalityRate();
    }

    /**
     * Utils builds the dialog configuration from the percentage list, the mMortalityRate callback,
     * the title resource and the currently stored rate, which may be null.
     */
    private void doSelectMortalityRate() {
        getParentActivity().showListDialog(Utils.getConfigurationElementWithPercentage(getParentActivity().getApplicationContext(), mMortalityRate, R.string.selection_mortality_rate, ReportManager.getCurentReport().getControlMortalityRate()));
    }

    private void doDeletePesticideName() {
        ReportManager.getCurentReport().setControlPesticideName(null);
        showPesticideName();
    }

    /**
     * The pesticide dialog is sorted, titled, wired to mPesticideName and filled from
     * DataManager.getListPesticideName() converted into dialog elements.
     */
    private void doSelectPesticideName() {
        ConfigurationElement ce = new ConfigurationElement();
        ce.setMustSorted(true);
        ce.setRessourceTitle(R.string.selection_pesticide_name);
        ce.setCallBack(mPesticideName);
        ce.setElementList(DataManager.setListElementForListDialog(DataManager.getListPesticideName()));
        // Preselection only happens when a pesticide is stored. Each element value is compared
        // with the stored Integer through equals. On a match the selected list is replaced by a
        // one-element list. The loop does not stop, so if values repeat, the last match wins.
        if (ReportManager.getCurentReport().getControlPesticideName() != null) {
            for (Element item : ce.getElementList()) {
                if (item.getValue().equals(ReportManager.getCurentReport().getControlPesticideName())) {
                    List<Element> l = new ArrayList<Element>();
                    l.add(item);
                    ce.setElementListSeleted(l);
                }
            }
        }

        // Shows the dialog; the choice comes back later through mPesticideName, not as a return
        // value here.
        getParentActivity().showListDialog(ce);
    }
}
