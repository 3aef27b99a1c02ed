/*
 * Shows the adult-locust page of a report: seven button groups link buttons to report properties,
 * and three numeric fields get bounds. onCreateView inflates the layout, builds the groups against
 * that view, sets up the fields and posts actionSize, so the sizing of all twenty-four group
 * buttons happens on a later turn of the UI thread, after the view has been returned. Five groups
 * are flagged multiple; density and dominant stage are not. The page handles no actions of its
 * own.
 */
package com.valvadex.fao.elocust.gui.locust;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.utils.ActionOnEditTextNumeric;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.InputFilterMinMax;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;
import com.valvadex.fao.elocust.utils.Utils;

import java.util.ArrayList;

public class LocustAdults extends BaseFragment implements ISetupShow {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // localView is set first because initData and the field lookups search inside it, and
        // setSize, run later through the posted Runnable, still relies on it.
        localView = inflater.inflate(R.layout.locust_adults, container, false);

        setReportView(true);

        initData(localView);

        EditText et = (EditText) localView.findViewById(R.id.locust_adults_number_transect);
        // Each field gets one InputFilterMinMax as its only filter: bounds 0 and 1000 for the
        // transect count and the length, 0 and 50 for the width.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_adults_number_lenght);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_adults_number_width);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "50")});
        ActionOnEditTextNumeric.addEvent(et);

        // View.post queues actionSize on the UI thread instead of calling setSize here, so the
        // buttons are sized only after onCreateView has returned the view.
        localView.post(actionSize);

        return localView;
    }

    /**
     * Held in a field so the same Runnable object is posted each time the view is created.
     */
    private Runnable actionSize = new Runnable() {

        public void run() {
            setSize();
        }
    };

    /**
     * Collects every button of the seven groups, twenty-four in all, and hands them to
     * Utils.setSizeBoutonGroup as one set; a new group button added to the layout and to initData
     * is left out of that call unless it is also added here.
     */
    public void setSize() {
        ArrayList<Button> listButton  = new ArrayList<Button>();
        listButton.add((Button) localView.findViewById(R.id.locust_adults_stage_immature));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_stage_mature));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_stage_maturing));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_dominant_immature));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_dominant_mature));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_dominant_maturing));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_colour_brown));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_colour_grey));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_colour_pink));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_colour_yellow));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_colour_yellow_wings));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_appearance_gregarious));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_appearance_solitary));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_appearance_t_congregans));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_appearance_t_dissocians));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_appearance_transiens));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_behaviour_groups));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_behaviour_isolated));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_behaviour_scattered));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_breeding_copulating));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_breeding_laying));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_density_high));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_density_low));
        listButton.add((Button) localView.findViewById(R.id.locust_adults_density_medium));
        Utils.setSizeBoutonGroup(listButton);
    }

    /**
     * Rebuilds the group list on each view creation, binding each button id found in view to the
     * code string it stands for under a report property name; it must run after inflation because
     * it looks buttons up in view.
     */
    private void initData(View view) {

        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();

        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        // Colour, appearance, behaviour, breeding and stage are flagged multiple; density and
        // dominant stage are left at the default.
        list.set_propertyName("locustAdultsColour");
        list.add(view, R.id.locust_adults_colour_brown, R.string.code_value_adults_colour_brown);
        list.add(view, R.id.locust_adults_colour_grey, R.string.code_value_adults_colour_gray);
        list.add(view, R.id.locust_adults_colour_yellow_wings, R.string.code_value_adults_colour_yellow_wings);
        list.add(view, R.id.locust_adults_colour_pink, R.string.code_value_adults_colour_pink);
        list.add(view, R.id.locust_adults_colour_yellow, R.string.code_value_adults_colour_yellow);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustAdultsAppearance");
        list.add(view, R.id.locust_adults_appearance_solitary, R.string.code_value_appearance_solitary);
        list.add(view, R.id.locust_adults_appearance_transiens, R.string.code_value_appearance_transiens);
        list.add(view, R.id.locust_adults_appearance_t_dissocians, R.string.code_value_appearance_t_dissocians);
        list.add(view, R.id.locust_adults_appearance_t_congregans, R.string.code_value_appearance_t_congregans);
        list.add(view, R.id.locust_adults_appearance_gregarious, R.string.code_value_appearance_gregarious);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustAdultsBehaviour");
        list.add(view, R.id.locust_adults_behaviour_isolated, R.string.code_value_behaviour_isolated);
        list.add(view, R.id.locust_adults_behaviour_scattered, R.string.code_value_behaviour_scattered);
        list.add(view, R.id.locust_adults_behaviour_groups, R.string.code_value_behaviour_groups);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustAdultsDensity");
        list.add(view, R.id.locust_adults_density_low, R.string.code_value_density_low);
        list.add(view, R.id.locust_adults_density_medium, R.string.code_value_density_medium);
        // The high-density button is paired with the dense code, so the button id and the stored
        // code differ in wording.
        list.add(view, R.id.locust_adults_density_high, R.string.code_value_density_dense);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustAdultsBreeding");
        list.add(view, R.id.locust_adults_breeding_copulating, R.string.code_value_breeding_copulating);
        list.add(view, R.id.locust_adults_breeding_laying, R.string.code_value_breeding_laying);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustAdultsStage");
        list.add(view, R.id.locust_adults_stage_immature, R.string.code_value_global_stage_immature);
        list.add(view, R.id.locust_adults_stage_maturing, R.string.code_value_global_stage_maturing);
        list.add(view, R.id.locust_adults_stage_mature, R.string.code_value_global_stage_mature);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustAdultsDominant");
        // Dominant stage reuses the three stage codes of locustAdultsStage but stores them under
        // its own property and is not flagged multiple.
        list.add(view, R.id.locust_adults_dominant_immature, R.string.code_value_global_stage_immature);
        list.add(view, R.id.locust_adults_dominant_maturing, R.string.code_value_global_stage_maturing);
        list.add(view, R.id.locust_adults_dominant_mature, R.string.code_value_global_stage_mature);
        _listLinkInterfaceButtonData.add(list);

    }

    public Boolean showFirstTitle() {
        return true;
    }

    /**
     * Names the locust menu, the same one LocustBands returns, as this page's second menu.
     */
    public int getSecondMenu() {
        return R.id.locust_menu;
    }

    /**
     * No action codes are handled on this page; any code passed in is ignored.
     */
    public void action(String actionCode) {
    }
}
