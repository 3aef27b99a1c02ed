/*
 * Builds the hopper observation screen. onCreateView inflates the locust_hoppers layout, registers
 * the button groups in initData, and then attaches numeric filters and handlers to four text
 * fields. initData fills the inherited _listLinkInterfaceButtonData with one
 * LinkInterfaceButtonData per recorded property. Each group pairs button ids from the inflated
 * view with string resources that hold the code value to store. Button sizing waits until later:
 * onCreateView posts actionSize, which calls setSize on the inherited localView, so localView must
 * already hold the inflated layout when the post is made.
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

public class LocustHoppers extends BaseFragment implements ISetupShow {

    /**
     * Wraps setSize so it can be handed to View.post. It is kept as a field, so each fragment
     * instance posts the same Runnable every time its view is created.
     */
    private Runnable actionSize =
            new Runnable() {
                public void run() {
                    setSize();
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited localView field, which setSize reads later
        // when the posted Runnable runs. attachToRoot is false because the fragment framework adds
        // the returned view to container itself.
        localView = inflater.inflate(R.layout.locust_hoppers, container, false);
        setReportView(true);
        // Must come after inflation, because each group registration passes this freshly inflated
        // view together with a button id.
        initData(localView);
        EditText et = (EditText) localView.findViewById(R.id.locust_hoppers_density_minimum);
        // setFilters replaces any filters already on the field, such as a maxLength set in the
        // layout, with a single filter built from the bounds "0" and "1000".
        // ActionOnEditTextNumeric.addEvent then attaches its own handling to the same field.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_hoppers_density_maximum);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_hoppers_density_distance);
        // The distance field gets the narrower bounds "0" and "100". The minimum, maximum and
        // number fields all use "0" and "1000".
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        ActionOnEditTextNumeric.addEvent(et);
        et = (EditText) localView.findViewById(R.id.locust_hoppers_density_number);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000")});
        ActionOnEditTextNumeric.addEvent(et);
        // Posting puts setSize on the UI thread's message queue. It runs after this method has
        // returned and the view is attached, not during inflation.
        localView.post(actionSize);

        return localView;
    }

    /**
     * The idView argument is ignored, so any action routed to this screen has no effect here.
     */
    @Override
    public void action(String idView) {
// Do nothing
    }

    /**
     * Gathers twenty-one buttons from five groups (appearance, behaviour, colour, density and
     * activity) and hands them to Utils.setSizeBoutonGroup as one list. The stage, dominant and
     * minimum and maximum area buttons registered in initData are not included. A button added to
     * a group in initData is not sized unless it is also added to this list.
     */
    public void setSize() {
        ArrayList<Button> listButton = new ArrayList<Button>();

        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_appearance_gregarious));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_appearance_solitary));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_appearance_t_congregans));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_appearance_t_dissocians));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_appearance_transiens));

        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_behaviour_groups));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_behaviour_isolated));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_behaviour_scattered));


        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_colour_black));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_colour_green));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_colour_green_black));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_colour_green_yellow));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_colour_yellow_black));

        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_density_density_high));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_density_density_low));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_density_density_medium));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_activity_feeding));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_activity_hatching));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_activity_marching));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_activity_moulting));
        listButton.add((Button) localView.findViewById(R.id.locust_hoppers_activity_roosting));
        // Within each group the list holds buttons in alphabetical order of id name, not the order
        // initData registers them in. The two lists are independent, and only initData ties a
        // button to a code value.
        Utils.setSizeBoutonGroup(listButton);
    }

    /**
     * Rebuilds _listLinkInterfaceButtonData from a new empty list, so recreating the view replaces
     * the previous groups instead of appending to them. Each group gets a property name, then one
     * add per button linking its id in view to a code-value string resource. Groups are appended
     * in the order they are built here.
     */
    private void initData(View view) {
        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();

        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        list.set_propertyName("locustHoppersStage");
        // The resources code_value_stage_e, _1 to _6 and _f are reused below for the dominant
        // group, so both properties draw on the same eight code values.
        list.add(view, R.id.locust_hoppers_stage_e, R.string.code_value_stage_e);
        list.add(view, R.id.locust_hoppers_stage_1, R.string.code_value_stage_1);
        list.add(view, R.id.locust_hoppers_stage_2, R.string.code_value_stage_2);
        list.add(view, R.id.locust_hoppers_stage_3, R.string.code_value_stage_3);
        list.add(view, R.id.locust_hoppers_stage_4, R.string.code_value_stage_4);
        list.add(view, R.id.locust_hoppers_stage_5, R.string.code_value_stage_5);
        list.add(view, R.id.locust_hoppers_stage_6, R.string.code_value_stage_6);
        list.add(view, R.id.locust_hoppers_stage_f, R.string.code_value_stage_f);
        // Marks the stage group as multiple. The dominant group below omits this call and keeps
        // whatever LinkInterfaceButtonData sets by default.
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        // Uses the same code values as the stage group but its own buttons and property name, and
        // it does not call set_multiple(true).
        list.set_propertyName("locustHoppersDominant");
        list.add(view, R.id.locust_hoppers_dominant_e, R.string.code_value_stage_e);
        list.add(view, R.id.locust_hoppers_dominant_1, R.string.code_value_stage_1);
        list.add(view, R.id.locust_hoppers_dominant_2, R.string.code_value_stage_2);
        list.add(view, R.id.locust_hoppers_dominant_3, R.string.code_value_stage_3);
        list.add(view, R.id.locust_hoppers_dominant_4, R.string.code_value_stage_4);
        list.add(view, R.id.locust_hoppers_dominant_5, R.string.code_value_stage_5);
        list.add(view, R.id.locust_hoppers_dominant_6, R.string.code_value_stage_6);
        list.add(view, R.id.locust_hoppers_dominant_f, R.string.code_value_stage_f);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustHoppersAppearance");
        // Buttons are registered here in a different order from the setSize list. Only this group
        // decides which code value each appearance button stores.
        list.add(view, R.id.locust_hoppers_appearance_solitary, R.string.code_value_appearance_solitary);
        list.add(view, R.id.locust_hoppers_appearance_transiens, R.string.code_value_appearance_transiens);
        list.add(view, R.id.locust_hoppers_appearance_t_congregans, R.string.code_value_appearance_t_congregans);
        list.add(view, R.id.locust_hoppers_appearance_t_dissocians, R.string.code_value_appearance_t_dissocians);
        list.add(view, R.id.locust_hoppers_appearance_gregarious, R.string.code_value_appearance_gregarious);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustHoppersBehaviour");
        list.add(view, R.id.locust_hoppers_behaviour_isolated, R.string.code_value_behaviour_isolated);
        list.add(view, R.id.locust_hoppers_behaviour_scattered, R.string.code_value_behaviour_scattered);
        list.add(view, R.id.locust_hoppers_behaviour_groups, R.string.code_value_behaviour_groups);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustHoppersColor");
        list.add(view, R.id.locust_hoppers_colour_green, R.string.code_value_hoppers_colour_green);
        list.add(view, R.id.locust_hoppers_colour_green_yellow, R.string.code_value_hoppers_colour_green_yellow);
        list.add(view, R.id.locust_hoppers_colour_green_black, R.string.code_value_hoppers_colour_green_black);
        list.add(view, R.id.locust_hoppers_colour_yellow_black, R.string.code_value_hoppers_colour_yellow_black);
        list.add(view, R.id.locust_hoppers_colour_black, R.string.code_value_hoppers_colour_black);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustHoppersActivity");
        list.add(view, R.id.locust_hoppers_activity_hatching, R.string.code_value_activity_hatching);
        list.add(view, R.id.locust_hoppers_activity_marching, R.string.code_value_activity_marching);
        list.add(view, R.id.locust_hoppers_activity_feeding, R.string.code_value_activity_feeding);
        list.add(view, R.id.locust_hoppers_activity_roosting, R.string.code_value_activity_roosting);
        list.add(view, R.id.locust_hoppers_activity_moulting, R.string.code_value_activity_moulting);
        list.set_multiple(true);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        // The high-density button maps to code_value_density_dense rather than a resource named
        // high. This group and the two area groups after it do not call set_multiple(true).
        list.set_propertyName("locustHoppersDensity");
        list.add(view, R.id.locust_hoppers_density_density_low, R.string.code_value_density_low);
        list.add(view, R.id.locust_hoppers_density_density_medium, R.string.code_value_density_medium);
        list.add(view, R.id.locust_hoppers_density_density_high, R.string.code_value_density_dense);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        // Unit choices for the minimum density value. The maximum group below uses the same three
        // code values with its own buttons and property name, so each bound keeps a separate unit.
        list.set_propertyName("locustHoppersDensityMinimumArea");
        list.add(view, R.id.locust_hoppers_density_minimum_tuft, R.string.code_value_area_tuft);
        list.add(view, R.id.locust_hoppers_density_minimum_m, R.string.code_value_area_m);
        list.add(view, R.id.locust_hoppers_density_minimum_site, R.string.code_value_area_site);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("locustHoppersDensityMaximumArea");
        list.add(view, R.id.locust_hoppers_density_maximum_tuft, R.string.code_value_area_tuft);
        list.add(view, R.id.locust_hoppers_density_maximum_m, R.string.code_value_area_m);
        list.add(view, R.id.locust_hoppers_density_maximum_site, R.string.code_value_area_site);
        _listLinkInterfaceButtonData.add(list);
    }

    @Override
    public Boolean showFirstTitle() {
        // Returns a constant boxed Boolean rather than a primitive, always true for this screen.
        return true;
    }

    @Override
    public int getSecondMenu() {
        // Returns the same locust_menu id as the swarms screen.
        return R.id.locust_menu;
    }

}
