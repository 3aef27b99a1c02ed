/*
 * Builds the swarm observation screen in the same way as the hopper screen. onCreateView inflates
 * locust_swarms into the inherited localView, calls initData to register button groups, attaches
 * numeric filters and handlers to six text fields, and posts setSize to run later. initData fills
 * the inherited _listLinkInterfaceButtonData with twelve LinkInterfaceButtonData groups. Each
 * group maps button ids in the inflated view to string resources that supply the stored code
 * values under a property name. setSize runs from the posted Runnable and relies on localView
 * already holding the inflated layout.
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

public class LocustSwarms extends BaseFragment implements ISetupShow {

    /**
     * Wraps setSize for View.post. As a field, one instance is reused every time this fragment's
     * view is created.
     */
    private Runnable actionSize =
            new Runnable() {
                public void run() {
                    setSize();
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in localView first, so both initData and the later setSize call see the inflated
        // layout. attachToRoot is false because the fragment framework attaches the returned view.
        localView = inflater.inflate(R.layout.locust_swarms, container, false);
        setReportView(true);

        // Registration needs the inflated view, so it must follow the inflate call.
        initData(localView);
        EditText et = (EditText) localView.findViewById(R.id.locust_swarms_duration_h);
        // Each setFilters call replaces the field's existing filters with one filter. Hours get
        // the bounds "0" and "11" and minutes "0" and "59", so a duration is entered as two
        // separate fields.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "11")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_swarms_duration_min);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "59")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_swarms_density_min);
        // Minimum and maximum density both use the bounds "0" and "1000". Nothing here compares
        // the two values.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_swarms_density_max);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_swarms_size);
        // Both size fields use the bounds "0" and "100". The separate locustSwarmSizeUnit group
        // holds the ha and km buttons.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_swarms_size_number);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        ActionOnEditTextNumeric.addEvent(et);
        // Puts setSize on the UI thread's message queue, so it runs after this method returns and
        // the view is attached.
        localView.post(actionSize);

        return localView;
    }

    @Override
    public void action(String idView) {
// Nothing done
    }

    /**
     * Hands fifteen buttons from six groups (stage, dominant, colour, breeding, cohesion and
     * shape) to Utils.setSizeBoutonGroup as one list. The activity, height, density, size-unit and
     * flying-direction buttons are not passed, so that call never sees them. A new button needs
     * adding here as well as in initData if it should be sized with the rest.
     */
    public void setSize() {
        ArrayList<Button> listButton = new ArrayList<Button>();

        listButton.add((Button) localView.findViewById(R.id.locust_swarms_stage_immature));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_stage_mature));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_stage_maturing));

        listButton.add((Button) localView.findViewById(R.id.locust_swarms_dominant_immature));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_dominant_mature));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_dominant_maturing));

        listButton.add((Button) localView.findViewById(R.id.locust_swarms_colour_pink));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_colour_yellow));

        listButton.add((Button) localView.findViewById(R.id.locust_swarms_breeding_copulating));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_breeding_laying));

        listButton.add((Button) localView.findViewById(R.id.locust_swarms_cohesion_medium));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_cohesion_strong));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_cohesion_weak));

        listButton.add((Button) localView.findViewById(R.id.locust_swarms_shape_cumuliform));
        listButton.add((Button) localView.findViewById(R.id.locust_swarms_shape_stratiform));
        Utils.setSizeBoutonGroup(listButton);
    }

    private void initData(View view) {
        // Starts from a new empty list, so recreating the view replaces the previous groups
        // instead of adding duplicates.
        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();

        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmsBreeding");
        list.add(view, R.id.locust_swarms_breeding_copulating, R.string.code_value_breeding_copulating);
        list.add(view, R.id.locust_swarms_breeding_laying, R.string.code_value_breeding_laying);
        // Breeding, colour, activity and stage allow multiple selection. The remaining groups omit
        // set_multiple(true) and keep the LinkInterfaceButtonData default.
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmsColour");
        list.add(view, R.id.locust_swarms_colour_pink, R.string.code_value_swarms_colour_pink);
        list.add(view, R.id.locust_swarms_colour_yellow, R.string.code_value_swarms_colour_yellow);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        // Property names from here on mostly use locustSwarm, while breeding, colour, stage and
        // dominant use locustSwarms. Each string is the name a group is registered under, so
        // editing one changes that property's name.
        list.set_propertyName("locustSwarmActivity");
        list.add(view, R.id.locust_swarms_activity_settled, R.string.code_value_swarms_activity_settled);
        list.add(view, R.id.locust_swarms_activity_take_off, R.string.code_value_swarms_activity_take_off);
        list.add(view, R.id.locust_swarms_activity_milling, R.string.code_value_swarms_activity_milling);
        list.add(view, R.id.locust_swarms_activity_flying, R.string.code_value_swarms_activity_flying);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmCohesion");
        // The cohesion buttons map to the code_value_strong_* resources for weak, medium and
        // strong.
        list.add(view, R.id.locust_swarms_cohesion_weak, R.string.code_value_strong_weak);
        list.add(view, R.id.locust_swarms_cohesion_medium, R.string.code_value_strong_medium);
        list.add(view, R.id.locust_swarms_cohesion_strong, R.string.code_value_strong_strong);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmShape");
        list.add(view, R.id.locust_swarms_shape_cumuliform, R.string.code_value_shape_cumuliform);
        list.add(view, R.id.locust_swarms_shape_stratiform, R.string.code_value_shape_stratiform);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmHeight");
        list.add(view, R.id.locust_swarms_height_low, R.string.code_value_height_low);
        list.add(view, R.id.locust_swarms_height_medium, R.string.code_value_height_medium);
        list.add(view, R.id.locust_swarms_height_high, R.string.code_value_height_high);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmDensity");
        list.add(view, R.id.locust_swarms_density_low, R.string.code_value_density_low);
        list.add(view, R.id.locust_swarms_density_medium, R.string.code_value_density_medium);
        // The high-density button stores code_value_density_dense, the same resource the hopper
        // density group uses.
        list.add(view, R.id.locust_swarms_density_high, R.string.code_value_density_dense);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmSizeUnit");
        list.add(view, R.id.locust_swarms_size_ha, R.string.code_value_area_unit_ha);
        list.add(view, R.id.locust_swarms_size_km, R.string.code_value_area_unit_km);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmFlyingFrom");
        // Registers eight compass-direction buttons. The flying-to group below reuses the same
        // eight code values under its own property, so origin and destination are stored
        // separately but share one code set.
        list.add(view, R.id.locust_swarms_flying_from_n, R.string.code_value_north);
        list.add(view, R.id.locust_swarms_flying_from_s, R.string.code_value_south);
        list.add(view, R.id.locust_swarms_flying_from_e, R.string.code_value_east);
        list.add(view, R.id.locust_swarms_flying_from_w, R.string.code_value_west);
        list.add(view, R.id.locust_swarms_flying_from_ne, R.string.code_value_north_east);
        list.add(view, R.id.locust_swarms_flying_from_nw, R.string.code_value_north_west);
        list.add(view, R.id.locust_swarms_flying_from_se, R.string.code_value_south_east);
        list.add(view, R.id.locust_swarms_flying_from_sw, R.string.code_value_south_west);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmFlyingTo");
        list.add(view, R.id.locust_swarms_flying_to_n, R.string.code_value_north);
        list.add(view, R.id.locust_swarms_flying_to_s, R.string.code_value_south);
        list.add(view, R.id.locust_swarms_flying_to_e, R.string.code_value_east);
        list.add(view, R.id.locust_swarms_flying_to_w, R.string.code_value_west);
        list.add(view, R.id.locust_swarms_flying_to_ne, R.string.code_value_north_east);
        list.add(view, R.id.locust_swarms_flying_to_nw, R.string.code_value_north_west);
        list.add(view, R.id.locust_swarms_flying_to_se, R.string.code_value_south_east);
        list.add(view, R.id.locust_swarms_flying_to_sw, R.string.code_value_south_west);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmsStage");
        // The stage and dominant groups share the three code_value_global_stage_* resources. Only
        // stage calls set_multiple(true).
        list.add(view, R.id.locust_swarms_stage_immature, R.string.code_value_global_stage_immature);
        list.add(view, R.id.locust_swarms_stage_maturing, R.string.code_value_global_stage_maturing);
        list.add(view, R.id.locust_swarms_stage_mature, R.string.code_value_global_stage_mature);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustSwarmsDominant");
        list.add(view, R.id.locust_swarms_dominant_immature, R.string.code_value_global_stage_immature);
        list.add(view, R.id.locust_swarms_dominant_maturing, R.string.code_value_global_stage_maturing);
        list.add(view, R.id.locust_swarms_dominant_mature, R.string.code_value_global_stage_mature);
        _listLinkInterfaceButtonData.add(list);
    }

    @Override
    public Boolean showFirstTitle() {
        // Returns a constant boxed Boolean, always true for this screen.
        return true;
    }

    @Override
    public int getSecondMenu() {
        // Returns the same locust_menu id as the hopper screen.
        return R.id.locust_menu;
    }

}
