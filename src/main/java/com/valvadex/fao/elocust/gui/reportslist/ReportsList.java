/*
 * Shows every stored report in a list, newest first. The manager's report list is sorted in place
 * with ToSortReport and handed directly to ReportsListElementAdapter, which builds one row per
 * report. The back action returns to the main menu.
 */
package com.valvadex.fao.elocust.gui.reportslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvadex.fao.elocust.MainMenu;
import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.utils.BaseFragment;
import com.valvadex.fao.elocust.utils.ISetupShow;

import java.util.ArrayList;
import java.util.Collections;

public class ReportsList extends BaseFragment implements ISetupShow {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// We set the view to the view define in the XML file
		this.localView = inflater.inflate(R.layout.reports_list, container,
				false);

		ListView lv = (ListView) localView
				.findViewById(R.id.reports_list_listing);

		// We sort the list
		Collections.sort(ReportManager.getListReport(), new ToSortReport());
		// The adapter receives the same list object that was just sorted, so rows appear in date
		// order. The raw cast requires the manager's list to be an ArrayList at runtime.
		ReportsListElementAdapter rlea = new ReportsListElementAdapter(
				container.getContext(), getActivity(),
				(ArrayList) ReportManager.getListReport());
		lv.setAdapter(rlea);

		return this.localView;
	}

	@Override
	public void action(String param) {
		// Any other action string is ignored.
		if ("back".equals(param)) { // Back
			doBack();
		}
	}

	private void doBack() {
		getParentActivity().changeFragment(MainMenu.class);
	}

	@Override
	public Boolean showFirstTitle() {
		return false;
	}

	@Override
	public Integer getTitle() {
		return R.string.report_list_title;
	}
}
