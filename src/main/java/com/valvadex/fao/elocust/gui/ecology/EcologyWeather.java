/*
 * Shows the weather part of the ecology form: it links wind-direction and rain-amount buttons to
 * report properties, bounds three numeric fields, and edits the last-rain date of the current
 * report held by ReportManager. onCreateView inflates the layout, builds the button groups, sets
 * up the fields and then draws the date, so showDate must run only after localView is set. The
 * date picker callback, the delete action and isValidated all read or write the same report field,
 * and each change is followed by showDate to keep the button label in step.
 */
package com.valvadex.fao.elocust.gui.ecology;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.utils.ActionOnEditTextNumeric;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.InputFilterMinMax;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EcologyWeather extends BaseFragment implements ISetupShow {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // localView is stored before anything else because initData, the field lookups and
        // showDate all search inside it.
        localView = inflater.inflate(R.layout.ecology_weather, container, false);

        setReportView(true);

        initData(localView);

        EditText et = (EditText) localView.findViewById(R.id.ecology_weather_temperature);
        // Each numeric field gets a single InputFilterMinMax as its only filter, which replaces
        // any filters set in the layout: bounds 0 and 50 for temperature, 0 and 20 for wind speed,
        // 0 and 200 for the rain amount in mm.
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "50")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.ecology_weather_wind_speed);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "20")});
        ActionOnEditTextNumeric.addEvent(et);

        et = (EditText) localView.findViewById(R.id.ecology_weather_last_rain_mm);
        et.setFilters(new InputFilter[]{new InputFilterMinMax("0", "200")});
        ActionOnEditTextNumeric.addEvent(et);
        
        showDate();

        return localView;
    }

    /**
     * Builds a fresh group list on each view creation, so a recreated view never keeps groups
     * bound to buttons of an older view. Each group ties a report property name to buttons, each
     * paired with the code string it stands for; neither group here is flagged multiple.
     */
    private void initData(View view) {

        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();

        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        list.set_propertyName("windComingFrom");
        list.add(view, R.id.ecology_weather_wind_n, R.string.code_value_north);
        list.add(view, R.id.ecology_weather_wind_s, R.string.code_value_south);
        list.add(view, R.id.ecology_weather_wind_e, R.string.code_value_east);
        list.add(view, R.id.ecology_weather_wind_w, R.string.code_value_west);
        list.add(view, R.id.ecology_weather_wind_ne, R.string.code_value_north_east);
        list.add(view, R.id.ecology_weather_wind_nw, R.string.code_value_north_west);
        list.add(view, R.id.ecology_weather_wind_se, R.string.code_value_south_east);
        list.add(view, R.id.ecology_weather_wind_sw, R.string.code_value_south_west);
        _listLinkInterfaceButtonData.add(list);

        list = new LinkInterfaceButtonData();
        list.set_propertyName("lastRainAmount");
        list.add(view, R.id.ecology_weather_last_rain_light, R.string.code_value_rain_amount_light);
        list.add(view, R.id.ecology_weather_last_rain_moderate, R.string.code_value_rain_amount_moderate);
        list.add(view, R.id.ecology_weather_last_rain_heavy, R.string.code_value_rain_amount_heavy);
        _listLinkInterfaceButtonData.add(list);

    }

    public Boolean showFirstTitle() {
        return true;
    }

    public int getSecondMenu() {
        return R.id.ecology_menu;
    }

    /**
     * The two codes differ, so at most one branch runs per call. The picker is seeded with the
     * stored last-rain date, which may be null.
     */
    public void action(String actionCode) {
        if ("calendar".equals(actionCode)) {
            getParentActivity().showDatePicker(mDateSetListener, ReportManager.getCurentReport().getEcologyVegetationLastRain());
        }
        if ("deleteCalendar".equals(actionCode)) {
            ReportManager.getCurentReport().setEcologyVegetationLastRain(null);
            showDate();
        }
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // lastDate holds a copy of the previous value so a refused choice can be
                    // undone; it stays null when no date was stored, so a refused first choice
                    // leaves the field empty again.
                    Date lastDate = null;

                    if (ReportManager.getCurentReport().getEcologyVegetationLastRain() == null) {
                        // With no stored date, the current moment is the base, so the time of day
                        // left after the setters below is the moment of picking.
                        ReportManager.getCurentReport().setEcologyVegetationLastRain(new Date());
                    } else {
                        lastDate = (Date) ReportManager.getCurentReport().getEcologyVegetationLastRain().clone();
                    }
                    // Date.setYear takes the year minus 1900, and DatePicker months are zero-based
                    // just as Date.setMonth expects, so month 0 is January in both.
                    ReportManager.getCurentReport().getEcologyVegetationLastRain().setYear(year - 1900);
                    ReportManager.getCurentReport().getEcologyVegetationLastRain().setMonth(monthOfYear);
                    ReportManager.getCurentReport().getEcologyVegetationLastRain().setDate(dayOfMonth);
                    // a date in the future is refused: the previous value is restored
                    if (ReportManager.getCurentReport().getEcologyVegetationLastRain().getTime() > new Date().getTime()) {
                        ReportManager.getCurentReport().setEcologyVegetationLastRain(lastDate);
                    }
                    showDate();
                }
            };

    private void showDate() {
        Button tv = (Button) localView.findViewById(R.id.ecology_habitat_last_rain);
        if (ReportManager.getCurentReport().getEcologyVegetationLastRain() != null) {
            // Drawn as day/month/year with two-digit day and month; a null date gives an empty
            // label.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy");

            tv.setText("" + dateTimeFormat.format(ReportManager.getCurentReport().getEcologyVegetationLastRain()).toString());
        } else {
            tv.setText("");
        }
    }

    /**
     * Returns null when the page is acceptable, otherwise the string resource id of the message to
     * show; only a last-rain date later than now is reported.
     */
    public Integer isValidated() {
        Integer returnValue = null;
        Report r = ReportManager.getCurentReport();

        if (r.getEcologyVegetationLastRain() != null) {
            if (r.getEcologyVegetationLastRain().getTime() > new Date().getTime()) {
                returnValue = R.string.message_last_rain;
            }
        }

        return returnValue;
    }
}
