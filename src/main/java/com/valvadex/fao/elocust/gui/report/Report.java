/*
 * Edits the report returned by ReportManager.getCurentReport(): onCreateView inflates the layout,
 * links the presence buttons and fills every field from that shared report. User actions arrive as
 * string keys through action(), which opens date, time or list pickers, captures GPS fixes, or
 * saves or cancels. Each callback writes straight into the current report and then redraws only
 * the view it affects. All show methods read localView, so they only work after onCreateView has
 * assigned it. Saving needs a non-empty zone name; the author is then set, the report is written,
 * and the main menu replaces this fragment.
 */
package com.valvadex.fao.elocust.gui.report;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valvadex.fao.elocust.MainMenu;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;
import com.valvadex.fao.elocust.utils.LinkInterfaceButtonData;
import com.valvadex.fao.elocust.utils.Utils;
import com.valvadex.fao.elocust.utils.WriteRepport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Report extends BaseFragment implements ISetupShow {

    /**
     * Receives the surveyed-area choice from the list dialog, stores the element's value as an
     * Integer in the report, then redraws the surveyed field so the text matches the stored value.
     */
    private ListOfElement.OnListOfElementSelected mSurveyedArea = new ListOfElement.OnListOfElementSelected() {
        @Override
        public void onElementSelected(Element element, boolean isSelected) {
            ReportManager.getCurentReport().setReportSurveyed((Integer) element.getValue());
            showSurveyedArea();
        }
    };

    /**
     * Same flow as the surveyed-area callback, but for the treated-area field.
     */
    private ListOfElement.OnListOfElementSelected mAreaTreated = new ListOfElement.OnListOfElementSelected() {
        @Override
        public void onElementSelected(Element element, boolean isSelected) {
            ReportManager.getCurentReport().setReportAreaTreated((Integer) element.getValue());
            showSurveyedAreaTreated();
        }
    };
    /**
     * Edits the report's Date in place through the legacy setters, keeping its time of day; a date
     * whose full timestamp is after now is rolled back.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // The setters below change the same Date object the report holds, so a copy is the
            // only way to restore the old value.
            Date lastDate = (Date) ReportManager.getCurentReport().getReportDate().clone();
            // Date.setYear counts from 1900, so a picked 2020 becomes 120; DatePicker months are
            // zero-based like Date.setMonth.
            ReportManager.getCurentReport().getReportDate().setYear(year - 1900);
            ReportManager.getCurentReport().getReportDate().setMonth(monthOfYear);
            ReportManager.getCurentReport().getReportDate().setDate(dayOfMonth);
            // The whole timestamp is compared, so picking today with a stored time later than now
            // is rejected too.
            if (ReportManager.getCurentReport().getReportDate().getTime() > new Date().getTime()) {
                // can t not take the futur
                ReportManager.getCurentReport().setReportDate(lastDate);
            }
            showDate();
        }
    };
    /**
     * Changes only hours and minutes of the report's Date in place; seconds and milliseconds
     * already in it are kept.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            ReportManager.getCurentReport().getReportDate().setHours(hourOfDay);
            ReportManager.getCurentReport().getReportDate().setMinutes(minute);
            showTime();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in localView because every show method looks up its widgets there.
        localView = inflater.inflate(R.layout.report, container, false);
        // The button links are built before the views are filled.
        initData(localView);
        setReportView(true);
        showDate();
        showTime();
        showGpsValue();
        showSurveyedArea();
        showSurveyedAreaTreated();
        showZoneName();

        // The report id row is only made visible here, when the report already has an id.
        if (ReportManager.getCurentReport().getIdReport() != null) {
            localView.findViewById(R.id.report_layout_report_id).setVisibility(View.VISIBLE);
            ((TextView) localView.findViewById(R.id.report_report_id)).setText(ReportManager.getCurentReport().getIdReport().toString());
        }
        return localView;
    }

    private void showZoneName() {
        // The text is set before the watcher is added, so filling the field does not write back
        // into the report.
        final EditText et = (EditText) localView.findViewById(R.id.report_zone_name);
        et.setText(ReportManager.getCurentReport().getReportZoneName());
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes on every keystroke, so the report always holds the current text even if
                // the user leaves without saving.
                ReportManager.getCurentReport().setReportZoneName(et.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * update value of best location From GPS.
     */
    private void showGpsValue() {
        showGpsGeneral();
        showGpsZone1();
        showGpsZone2();
        showGpsZone3();
        showGpsZone4();
    }

    /**
     * The refresh button shows only while the general latitude is null, letting the user retry the
     * fix through the "refresh_gps" action.
     */
    private void showGpsGeneral() {
        showGpsInView(R.id.report_gps_latitude, R.id.report_gps_longitude, ReportManager.getCurentReport().getReportGpsLatitude(), ReportManager
                .getCurentReport().getReportGpsLongitude());
        View v = localView.findViewById(R.id.report_gps_refresh);
        if (ReportManager.getCurentReport().getReportGpsLatitude() == null) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void showGpsZone1() {
        showGpsInView(R.id.report_zone_1_latitude, R.id.report_zone_1_longitude, ReportManager.getCurentReport().getReportGpsLatitudeZone1(),
                ReportManager.getCurentReport().getReportGpsLongitudeZone1());
    }

    private void showGpsZone2() {
        showGpsInView(R.id.report_zone_2_latitude, R.id.report_zone_2_longitude, ReportManager.getCurentReport().getReportGpsLatitudeZone2(),
                ReportManager.getCurentReport().getReportGpsLongitudeZone2());
    }

    private void showGpsZone3() {
        showGpsInView(R.id.report_zone_3_latitude, R.id.report_zone_3_longitude, ReportManager.getCurentReport().getReportGpsLatitudeZone3(),
                ReportManager.getCurentReport().getReportGpsLongitudeZone3());
    }

    private void showGpsZone4() {
        showGpsInView(R.id.report_zone_4_latitude, R.id.report_zone_4_longitude, ReportManager.getCurentReport().getReportGpsLatitudeZone4(),
                ReportManager.getCurentReport().getReportGpsLongitudeZone4());
    }

    /**
     * If either coordinate is null, both text views keep whatever they already showed.
     */
    private void showGpsInView(int ressourceReportGpsLatitude, int ressourceReportGpsLongitude, Double latitude, Double longitude) {
        // we show gps value only if not null
        if (latitude != null && longitude != null) {
            TextView tv = (TextView) localView.findViewById(ressourceReportGpsLatitude);
            tv.setText(Utils.convertLatitud(latitude));
            TextView tv1 = (TextView) localView.findViewById(ressourceReportGpsLongitude);
            tv1.setText(Utils.convertLongitude(longitude));
        }
    }

    private void showDate() {
        Button tv = (Button) localView.findViewById(R.id.report_date_date);
        // For example, the 5th of March 2021 shows as "05/03/2021"; the formatter uses the
        // device's default time zone.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy");
        tv.setText("" + dateTimeFormat.format(ReportManager.getCurentReport().getReportDate()).toString());
    }

    private void showTime() {
        Button tv = (Button) localView.findViewById(R.id.report_date_time);
        // A time of 9:07 in the afternoon shows as "21:07".
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm");
        tv.setText("" + dateTimeFormat.format(ReportManager.getCurentReport().getReportDate()).toString());
    }

    /**
     * Links the present and absent buttons to the report property "reportLocustPresence", each
     * button carrying its code string.
     */
    private void initData(View view) {
        _listLinkInterfaceButtonData = new ArrayList<LinkInterfaceButtonData>();
        LinkInterfaceButtonData list = new LinkInterfaceButtonData();
        list.set_propertyName("reportLocustPresence");
        list.add(view, R.id.report_locust_present_present, R.string.code_value_presence_present);
        list.add(view, R.id.report_locust_present_absent, R.string.code_value_presence_absent);
        _listLinkInterfaceButtonData.add(list);
    }

    @Override
    public Boolean showFirstTitle() {
        return true;
    }

    @Override
    public int getSecondMenu() {
        return 0;// no item in menu
    }

    /**
     * Each key is tested on its own without else, so a key matching several tests would run
     * several actions; the known keys match one each.
     */
    @Override
    public void action(String key) {
        if ("cancel".equals(key)) {
            doCancel();
        }
        if ("save".equals(key)) {
            doSave();
        }
        // contains lets "zone_1" to "zone_4" share one branch; getGpsForZone then picks the exact
        // zone.
        if (key.contains("zone_")) {
            getGpsForZone(key);
        }
        if ("calendar".equals(key)) {
            askDate();
        }
        if ("time".equals(key)) {
            askTime();
        }
        if ("surveyed".equals(key)) {
            selectArea(mSurveyedArea, ReportManager.getCurentReport().getReportSurveyed(), R.string.selection_area_surveyed);
        }
        if ("surveyedDelete".equals(key)) {
            deleteAreaSurveyed();
        }
        if ("areaTreated".equals(key)) {
            selectArea(mAreaTreated, ReportManager.getCurentReport().getReportAreaTreated(), R.string.selection_area_treated);
        }
        if ("areaTreatedDelete".equals(key)) {
            deleteAreaTreated();
        }
        if ("refresh_gps".equals(key)) {
            refreshGpsRepport();
        }
    }

    /**
     * ReportManager recomputes the report's general location, and only the general GPS fields are
     * redrawn.
     */
    private void refreshGpsRepport() {
        ReportManager.setLocationRepport(getActivity().getBaseContext());
        showGpsGeneral();
    }

    private void deleteAreaSurveyed() {
        ReportManager.getCurentReport().setReportSurveyed(null);
        showSurveyedArea();
    }

    private void deleteAreaTreated() {
        ReportManager.getCurentReport().setReportAreaTreated(null);
        showSurveyedAreaTreated();
    }

    /**
     * Builds the list dialog from DataManager's area sizes and preselects the element whose value
     * equals the current one; with null nothing is preselected.
     */
    private void selectArea(ListOfElement.OnListOfElementSelected mCallBack, Integer valueSelected, Integer titleId) {
        ConfigurationElement ce = new ConfigurationElement();
        ce.setRessourceTitle(titleId);
        ce.setCallBack(mCallBack);
        ce.setElementList(DataManager.setListElementForListDialog(DataManager.getListAreaSize()));
        if (valueSelected != null) {
            for (Element item : ce.getElementList()) {
                // If several elements had an equal value, the last one found would replace the
                // earlier selection.
                if (item.getValue().equals(valueSelected)) {
                    List<Element> l = new ArrayList<Element>();
                    l.add(item);
                    ce.setElementListSeleted(l);
                }
            }
        }
        getParentActivity().showListDialog(ce);
    }

    /**
     * A null value shows an empty field; otherwise the stored value is mapped to its area size
     * through DataManager before display.
     */
    private void showSurveyedArea() {
        String value = "";
        if (ReportManager.getCurentReport().getReportSurveyed() != null) {
            value = Utils.setDiplayValueNotEnd(DataManager.getAreaSize(ReportManager.getCurentReport().getReportSurveyed()), 0);
        }
        ((TextView) localView.findViewById(R.id.report_surveyed)).setText(value);
        // The click listener is set again on each redraw, routing taps to the parent activity's
        // shared action handler.
        localView.findViewById(R.id.report_surveyed).setOnClickListener(getParentActivity().clicActionBouton);
    }

    private void showSurveyedAreaTreated() {
        String value = "";
        if (ReportManager.getCurentReport().getReportAreaTreated() != null) {
            value = Utils.setDiplayValueNotEnd(DataManager.getAreaSize(ReportManager.getCurentReport().getReportAreaTreated()), 0);
        }
        ((TextView) localView.findViewById(R.id.report_area_treated)).setText(value);
        localView.findViewById(R.id.report_area_treated).setOnClickListener(getParentActivity().clicActionBouton);
    }

    private void askDate() {
        getParentActivity().showDatePicker(mDateSetListener, ReportManager.getCurentReport().getReportDate());
    }

    private void askTime() {
        getParentActivity().showTimePicker(mTimeSetListener, ReportManager.getCurentReport().getReportDate());
    }

    /**
     * Uses the last known position; when none exists, no zone changes and nothing is shown to the
     * user.
     */
    private void getGpsForZone(String key) {
        Location location = Utils.getLastPositionGps(getActivity().getApplicationContext());
        if (location != null) {
            if (key.equals("zone_1")) {
                ReportManager.getCurentReport().setReportGpsLatitudeZone1(location.getLatitude());
                ReportManager.getCurentReport().setReportGpsLongitudeZone1(location.getLongitude());
            }
            if (key.equals("zone_2")) {
                ReportManager.getCurentReport().setReportGpsLatitudeZone2(location.getLatitude());
                ReportManager.getCurentReport().setReportGpsLongitudeZone2(location.getLongitude());
            }
            if (key.equals("zone_3")) {
                ReportManager.getCurentReport().setReportGpsLatitudeZone3(location.getLatitude());
                ReportManager.getCurentReport().setReportGpsLongitudeZone3(location.getLongitude());
            }
            if (key.equals("zone_4")) {
                ReportManager.getCurentReport().setReportGpsLatitudeZone4(location.getLatitude());
                ReportManager.getCurentReport().setReportGpsLongitudeZone4(location.getLongitude());
            }
            // All five GPS rows are redrawn, although only one zone can have changed.
            showGpsValue();
        }

    }

    private void doCancel() {
        // Leaves without writing, but changes already pushed into the current report by callbacks
        // remain in it.
        changeFragment(MainMenu.class);
    }

    private void doSave() {
        if (canSave()) {
            // The author is taken from Settings at save time, overwriting any earlier author.
            ReportManager.getCurentReport().setAuthor(Settings.getInstance().getUser());
            WriteRepport.saveCurrentRepport(getParentActivity().getApplicationContext());
            changeFragment(MainMenu.class);
        }
    }

    /**
     * Collects at most one message resource; the only rule is a non-null, non-empty zone name, so
     * a name of only spaces passes.
     */
    private boolean canSave() {
        boolean returnValue = true;
        Integer ressource = null;
        // check if name notPresent
        if (ReportManager.getCurentReport().getReportZoneName() == null || ReportManager.getCurentReport().getReportZoneName().length() == 0) {
            returnValue = false;
            ressource = R.string.message_no_zone_name;
        }

        // The toast shows only when a check failed, and then canSave returns false so doSave
        // writes nothing.
        if (ressource != null) {
            Toast.makeText(getParentActivity().getApplicationContext(), getString(ressource), Toast.LENGTH_SHORT).show();
        }
        return returnValue;
    }

}
