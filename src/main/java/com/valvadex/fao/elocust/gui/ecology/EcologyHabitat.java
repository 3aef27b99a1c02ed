/*
 * Builds the habitat screen of the ecology section. It inflates the layout and binds three button
 * groups to the report properties soilType, topographyType and soilMoisture. It limits the two
 * soil-moisture range fields to 0–50. It reports ecology_menu as its secondary menu and ignores
 * every action tag.
 */
package com.valvadex.fao.elocust.gui.ecology;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.utils.ActionOnEditTextNumeric;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.InputFilterMinMax;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;

import java.util.ArrayList;

public class EcologyHabitat extends BaseFragment implements ISetupShow {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // localView is set before initData and the field lookups, which all read views from it.
        localView = inflater.inflate(R.layout.ecology_habitat, container, false);
        setReportView(true);
        initData(localView);

        // The "from" and "to" soil-moisture fields each get a 0–50 range filter. Nothing here
        // checks that "from" is not greater than "to".
        EditText editText = (EditText) localView.findViewById(R.id.ecology_habitat_soil_moisture_from);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "50");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        editText = (EditText) localView.findViewById(R.id.ecology_habitat_soil_moisture_to);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilterMinMax("0", "50");
        editText.setFilters(filterArray);
        ActionOnEditTextNumeric.addEvent(editText);

        return localView;
    }

    /**
     * Init data for ecology habitat.
     *
     * @param view
     */
    private void initData(final View view) {
        // The binding list is recreated each time, so inflating the view again does not duplicate
        // groups.
        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();
        // Soil type has six buttons and allows multiple selection, with no limit set here.
        LinkInterfaceButtonData soil_type = new LinkInterfaceButtonData();
        soil_type.set_propertyName("soilType");
        soil_type.add(view, R.id.ecology_habitat_sand, R.string.code_value_soil_type_sand);
        soil_type.add(view, R.id.ecology_habitat_silt, R.string.code_value_soil_type_silt);
        soil_type.add(view, R.id.ecology_habitat_clay, R.string.code_value_soil_type_clay);
        soil_type.add(view, R.id.ecology_habitat_stone, R.string.code_value_soil_type_stone);
        soil_type.add(view, R.id.ecology_habitat_gravel, R.string.code_value_soil_type_gravel);
        soil_type.add(view, R.id.ecology_habitat_rocks, R.string.code_value_soil_type_rocks);
        soil_type.set_multiple(true);
        _listLinkInterfaceButtonData.add(soil_type);

        // Topography binds fifteen buttons and enables multiple selection with set_limitMax(2).
        // Its property name is set after the buttons are added, unlike the soil type group, which
        // sets it first.
        LinkInterfaceButtonData topography = new LinkInterfaceButtonData();
        topography.add(view, R.id.ecology_habitat_topography_wadi, R.string.code_value_topography_wadi);
        topography.add(view, R.id.ecology_habitat_topography_plain, R.string.code_value_topography_plain);
        topography.add(view, R.id.ecology_habitat_topography_plateau, R.string.code_value_topography_plateau);
        topography.add(view, R.id.ecology_habitat_topography_hills, R.string.code_value_topography_hills);
        topography.add(view, R.id.ecology_habitat_topography_dune, R.string.code_value_topography_dunes);
        topography.add(view, R.id.ecology_habitat_topography_interdunes, R.string.code_value_topography_interdunes);
        topography.add(view, R.id.ecology_habitat_topography_crops, R.string.code_value_topography_crops);
        topography.add(view, R.id.ecology_habitat_topography_pasture, R.string.code_value_topography_pasture);
        topography.add(view, R.id.ecology_habitat_topography_oasys, R.string.code_value_topography_oasys);
        topography.add(view, R.id.ecology_habitat_topography_reg, R.string.code_value_topography_reg);
        topography.add(view, R.id.ecology_habitat_topography_salt_flat, R.string.code_value_topography_slat_flat);
        topography.add(view, R.id.ecology_habitat_topography_depression, R.string.code_value_topography_depression);
        topography.add(view, R.id.ecology_habitat_topography_well, R.string.code_value_topography_well);
        topography.add(view, R.id.ecology_habitat_topography_beach, R.string.code_value_topography_beach);
        topography.add(view, R.id.ecology_habitat_topography_town, R.string.code_value_topography_town);
        topography.set_limitMax(2);
        topography.set_propertyName("topographyType");
        topography.set_multiple(true);
        _listLinkInterfaceButtonData.add(topography);

        // Soil moisture pairs dry and wet buttons with the numeric range fields above. It is the
        // only group here without set_multiple(true), so it keeps the class default.
        LinkInterfaceButtonData soil_moisture = new LinkInterfaceButtonData();
        soil_moisture.add(view, R.id.ecology_habitat_soil_moisture_dry, R.string.code_value_soil_moisture_dry);
        soil_moisture.add(view, R.id.ecology_habitat_soil_moisture_wet, R.string.code_value_soil_moisture_wet);
        soil_moisture.set_propertyName("soilMoisture");
        _listLinkInterfaceButtonData.add(soil_moisture);

    }

    /**
     * Returns true, the same value Control returns.
     */
    @Override
    public Boolean showFirstTitle() {
        return true;
    }

    /**
     * Returns the ecology_menu id as the secondary menu, where Control returns 0.
     */
    @Override
    public int getSecondMenu() {
        return R.id.ecology_menu;
    }

    /**
     * Has no tags to handle: every tag, including null, is ignored.
     */
    @Override
    public void action(String tag) {
    }
}
