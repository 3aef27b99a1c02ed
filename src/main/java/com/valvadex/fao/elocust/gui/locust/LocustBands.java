/*
 * Shows the band page of a locust report: six button groups link buttons to report properties and
 * eight numeric fields get bounds. onCreateView inflates the layout, builds the groups against it,
 * sets up the fields and posts actionSize so that Utils.setSizeBoutonGroup runs on a later turn of
 * the UI thread. Only the density, colour and activity buttons are passed for sizing; the stage,
 * dominant and size-unit buttons are not. Stage, activity and colours are flagged multiple, while
 * dominant, density and size unit are not.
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

public class LocustBands extends BaseFragment implements ISetupShow {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // localView is set first because initData and the field lookups search inside it, and
        // setSize, run later through the posted Runnable, still relies on it.
        localView = inflater.inflate(R.layout.locust_bands, container, false);

        setReportView(true);

        initData(localView);


        EditText et = (EditText) localView.findViewById(R.id.locust_bands_number);
        // Band count and average take bounds 0 and 100; the density per m and size fields below
        // take 0 and 1000, each filter being the field's only one.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        ActionOnEditTextNumeric.addEvent(et);
        
        et = (EditText) localView.findViewById(R.id.locust_bands_average);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_bands_density_per_m_minimum);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);
        
        et = (EditText) localView.findViewById(R.id.locust_bands_density_per_m_maximum);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_bands_density_per_m_average);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_bands_size_minimum);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_bands_size_maximum);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.locust_bands_size_average);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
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
     * Sends eleven buttons, those of the density, colour and activity groups, to
     * Utils.setSizeBoutonGroup in one call; a button added to the layout and to initData is left
     * out of that call unless it is also added here.
     */
    public void setSize() {
        ArrayList<Button> listButton  = new ArrayList<Button>();
        listButton.add((Button) localView.findViewById(R.id.locust_bands_density_high));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_density_low));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_density_medium));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_colour_black));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_colour_green));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_colour_yellow_black));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_activity_feeding));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_activity_hatching));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_activity_marching));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_activity_moulting));
        listButton.add((Button) localView.findViewById(R.id.locust_bands_activity_roosting));
        Utils.setSizeBoutonGroup(listButton);
    }

    /**
     * Rebuilds the group list on each view creation, binding each button id found in view to its
     * code string under a report property name; it must run after inflation because it looks
     * buttons up in view.
     */
    private void initData(View view) {
        
        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();

        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        list.set_propertyName("locustBandsStage");
        // Stage buttons run e, 1 to 5, then f, each paired with the code string of the same
        // suffix.
        list.add(view, R.id.locust_bands_stage_e, R.string.code_value_stage_e);
        list.add(view, R.id.locust_bands_stage_1, R.string.code_value_stage_1);
        list.add(view, R.id.locust_bands_stage_2, R.string.code_value_stage_2);
        list.add(view, R.id.locust_bands_stage_3, R.string.code_value_stage_3);
        list.add(view, R.id.locust_bands_stage_4, R.string.code_value_stage_4);
        list.add(view, R.id.locust_bands_stage_5, R.string.code_value_stage_5);
        list.add(view, R.id.locust_bands_stage_f, R.string.code_value_stage_f);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustBandsDominant");
        // Dominant stage reuses the stage codes above but stores them under its own property and
        // is not flagged multiple.
        list.add(view, R.id.locust_bands_dominant_e, R.string.code_value_stage_e);
        list.add(view, R.id.locust_bands_dominant_1, R.string.code_value_stage_1);
        list.add(view, R.id.locust_bands_dominant_2, R.string.code_value_stage_2);
        list.add(view, R.id.locust_bands_dominant_3, R.string.code_value_stage_3);
        list.add(view, R.id.locust_bands_dominant_4, R.string.code_value_stage_4);
        list.add(view, R.id.locust_bands_dominant_5, R.string.code_value_stage_5);
        list.add(view, R.id.locust_bands_dominant_f, R.string.code_value_stage_f);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustBandsActivity");
        list.add(view, R.id.locust_bands_activity_hatching, R.string.code_value_activity_hatching);
        list.add(view, R.id.locust_bands_activity_marching, R.string.code_value_activity_marching);
        list.add(view, R.id.locust_bands_activity_feeding, R.string.code_value_activity_feeding);
        list.add(view, R.id.locust_bands_activity_roosting, R.string.code_value_activity_roosting);
        list.add(view, R.id.locust_bands_activity_moulting, R.string.code_value_activity_moulting);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustBandsColours");
        list.add(view, R.id.locust_bands_colour_black, R.string.code_value_bands_colour_black);
        list.add(view, R.id.locust_bands_colour_yellow_black, R.string.code_value_bands_colour_yellow_black);
        list.add(view, R.id.locust_bands_colour_green, R.string.code_value_bands_colour_green);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustBandsDensity");
        list.add(view, R.id.locust_bands_density_low, R.string.code_value_density_low);
        list.add(view, R.id.locust_bands_density_medium, R.string.code_value_density_medium);
        // The high-density button is paired with the dense code, so the button id and the stored
        // code differ in wording.
        list.add(view, R.id.locust_bands_density_high, R.string.code_value_density_dense);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustBandsSize");
        // The size-unit group pairs the m and ha buttons with their unit codes; it is not flagged
        // multiple and its buttons are not passed to setSize.
        list.add(view, R.id.locust_bands_size_m, R.string.code_value_size_unit_m);
        list.add(view, R.id.locust_bands_size_ha, R.string.code_value_size_unit_ha);
        _listLinkInterfaceButtonData.add(list);

    }

    public Boolean showFirstTitle() {
        return true;
    }

    /**
     * Names the locust menu, the same one LocustAdults returns, as this page's second menu.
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
