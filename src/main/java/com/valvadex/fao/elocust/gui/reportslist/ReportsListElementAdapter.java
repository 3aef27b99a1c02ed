/*
 * Builds one row per report for the reports list, showing id, formatted date, locust presence,
 * control, send status and photo count, and opens a report when its row is tapped. getView fills
 * the row from the report at that position and stores the report in the row's tag. The shared
 * click listener reads that tag, makes the report current in ReportManager and switches the
 * activity to the report screen with the report tab highlighted.
 */
package com.valvadex.fao.elocust.gui.reportslist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvadex.fao.elocust.ElocustActivity;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.ReportPhoto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportsListElementAdapter extends ArrayAdapter<Report> {

    /**
     * Formats the report date as zero-padded day, month and four-digit year, followed by 24-hour
     * hours and minutes.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * The same list passed to the superclass; rows are read from it by position.
     */
    List<Report> _listLocal;

    Activity activity;

    public ReportsListElementAdapter(Context context, Activity activity,
                                        ArrayList<Report> list) {
        super(context, 1, list);
        _listLocal = list;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        LayoutInflater li = activity.getLayoutInflater();
        // Recycled rows are reused as they are, and every field below is overwritten each time, so
        // no value from a previously shown report stays visible.
        if (v == null) {
            v = li.inflate(R.layout.reports_list_line, null);
        }

        // We recover object from listLocal,
        // and we display on rapportId
        Report report = this._listLocal.get(position);

        ((TextView) v.findViewById(R.id.reports_list_line_id)).setText(report
                .getIdReport().toString());
        ((TextView) v.findViewById(R.id.reports_list_line_date))
                .setText(dateTimeFormat.format(report.getReportDate()));

        setLocust(v, report);
        setControl(v, report);
        setStatus(v, report);
        setPicture(v, report);

        // We initiate button visualization
        v.setTag(report);
        // The tag is how clickInView learns which report was tapped, since one listener instance
        // is shared by all rows.
        v.setOnClickListener(clickInView);

        return v;
    }

    private void setLocust(View v, Report report) {

        String value = "";
        // An empty presence list leaves the cell blank; otherwise only the first entry decides
        // between present and absent.
        if (report.getReportLocustPresence().size() > 0){

            if(report.getReportLocustPresence().get(0).equals(R.string.code_value_presence_present)){
                value =	activity.getString(R.string.reports_list_title_locust_present);
            }else {
                value =	activity.getString(R.string.reports_list_title_locust_absent);
            }
        }

        ((TextView) v.findViewById(R.id.reports_list_line_locust))
                .setText(value);
    }

    private void setControl(View v, Report report) {
        String value = "";
        // Shows yes when at least one control application type is recorded, and no when that list
        // is empty.
        if (report.getControlApplicationType().size() > 0){

            value =	activity.getString(R.string.reports_list_title_control_yes);

        }else {
            value =	activity.getString(R.string.reports_list_title_control_no);
        }

        ((TextView) v.findViewById(R.id.reports_list_line_control))
                .setText(value);
    }

    private void setStatus(View v, Report report) {

        String value = "";
        if (report.getIsSend()){
            value =	activity.getString(R.string.reports_list_title_status_sent);
        }else {
            value =	activity.getString(R.string.reports_list_title_status_queued);
        }
        ((TextView) v.findViewById(R.id.reports_list_line_status))
                .setText(value);

    }

    private void setPicture(View v, Report report) {

        List<ReportPhoto> lrp = ReportManager.getListReportPhoto();
        int value = 0;
        // Scans every photo group and keeps the count from the last one whose report id matches.
        // For example, a matching group holding 3 photos shows "3", and no match shows "0".
        for(ReportPhoto reportPhoto : lrp){
            if(reportPhoto.getIdReport().equals(report.getIdReport())){
                value = reportPhoto.getListPhoto().size();
            }
        }

        ((TextView) v.findViewById(R.id.reports_list_line_picture))
                .setText(value+"");
    }

    /**
     * onClick casts the activity given to the constructor, so that activity must be an
     * ElocustActivity.
     */
    public View.OnClickListener clickInView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Report item = (Report) v.getTag();

            // The report becomes current before the fragment changes, so the report screen can
            // read it from ReportManager. Afterwards the report tab is marked selected and the
            // ecology, locust, control and safety tabs are cleared.
            ReportManager.setCurrentReport(item);
            // Open the selected report and highlight the report tab
            ((ElocustActivity) activity).changeFragment(com.valvadex.fao.elocust.gui.report.Report.class);

            ((ElocustActivity) activity).findViewById(R.id.first_title_ecology).setSelected(false);
            ((ElocustActivity) activity).findViewById(R.id.first_title_locust).setSelected(false);
            ((ElocustActivity) activity).findViewById(R.id.first_title_control).setSelected(false);
            ((ElocustActivity) activity).findViewById(R.id.first_title_safety).setSelected(false);
            ((ElocustActivity) activity).findViewById(R.id.first_title_report).setSelected(true);

        }
    };

}
