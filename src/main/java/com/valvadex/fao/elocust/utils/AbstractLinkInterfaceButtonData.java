/*
 * Groups selectable views, each tied to a code value under one report property, and keeps view
 * selection and ReportManager values in step. Views are registered with add, and actionOnView
 * toggles a clicked view, adding or removing its code in the report. In single mode it then
 * deselects the one other selected view; in multiple mode canAdd caps selections at _limitMax.
 * setStatusControl restores selection from the current report. add must run before actionOnView or
 * setStatusControl, because _listView is created only by add.
 */
package com.valvadex.fao.elocust.utils;

import android.app.Activity;
import android.view.View;

import com.valvadex.fao.elocust.business.ReportManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLinkInterfaceButtonData {

	private List<Reference> _listView;
	private String _propertyName;
	private boolean _multiple = false;
	/**
	 * 0 means no cap on how many views may be selected in multiple mode.
	 */
	private int _limitMax = 0;

	public AbstractLinkInterfaceButtonData() {
	}

	public void set_limitMax(int _limitMax) {
		this._limitMax = _limitMax;
	}

	public void set_multiple(boolean _multiple) {
		this._multiple = _multiple;
	}

	public void set_propertyName(String _propertyName) {
		this._propertyName = _propertyName;
	}

	public void add(View view, int ressource, int codeValue) {
		if (_listView == null)
			_listView = new ArrayList<Reference>();

		Reference reference = new Reference(ressource, codeValue,
				view.findViewById(ressource));
		_listView.add(reference);
	}

	public void add(Activity activity, int ressource, int codeValue) {
		if (_listView == null)
			_listView = new ArrayList<Reference>();

		Reference reference = new Reference(ressource, codeValue,
				activity.findViewById(ressource));
		_listView.add(reference);
	}

	public boolean actionOnView(View view) {
		boolean result = false;
		// Returns false for a view not registered here, which lets BaseFragment try the next
		// group.
		for (Reference _ref : _listView) {
			if (_ref.get_view().equals(view)) {
				result = true;
				break;
			}
		}

		if (result) {
			// When canAdd refuses, the view stays unselected and the report is untouched.
			if (this.canAdd(view)) {

				view.setSelected(!view.isSelected());

				if (view.isSelected()) {
					ReportManager.addValueElementInReport(_propertyName,
							getReferenceByView(view)._codeValue);
				} else {
					ReportManager.removeValueElementInReport(_propertyName,
							getReferenceByView(view)._codeValue);

				}
			}
			// single selection: unselect the previously selected item
			if (view.isSelected() && !_multiple) {
				for (Reference _ref : _listView) {
					if (!_ref.get_view().equals(view)
							&& _ref.get_view().isSelected()) {
						ReportManager.removeValueElementInReport(_propertyName,
								_ref._codeValue);
						_ref.get_view().setSelected(false);
						// In single mode at most one other view can be selected, so the loop stops
						// after clearing the first one it finds.
						break;
					}

				}
			}
		}
		return result;
	}

	private Reference getReferenceByView(View view) {
		Reference result = null;
		for (Reference _ref : _listView) {
			if (_ref.get_view().equals(view)) {
				result = _ref;
				break;
			}
		}

		return result;
	}

	/**
	 * Deselecting is always allowed. With _limitMax 3 and three views already selected, selecting
	 * a fourth is refused.
	 */
	private boolean canAdd(View view) {
		boolean result = true;
		if (view.isSelected())
			return result;

		if (_multiple) {
			if (_limitMax == 0)
				return result;

			int itemSeleted = 0;
			for (Reference _ref : _listView) {
				if (_ref.get_view().isSelected())
					itemSeleted++;
			}
			if (itemSeleted >= _limitMax)
				result = false;

		} else {
			// Single mode never refuses, because actionOnView clears the previous choice
			// afterwards.
			result = true;
		}
		return result;
	}

	public void setStatusControl() {
		List<Integer> listValueSelected = ReportManager.getCurentReport()
				.GetListByPropertyName(_propertyName);

		// Only sets views to selected; views already selected whose code is absent from the report
		// stay selected.
		for (Reference _ref : _listView) {
			if (listValueSelected.contains(_ref._codeValue)) {
				_ref._view.setSelected(true);
			}
		}
	}

	/**
	 * Links a resource id and its code value to the view found for that id when add ran.
	 */
	public class Reference {

		int _ressource;
		int _codeValue;
		View _view;

		public int get_codeValue() {
			return _codeValue;
		}

		public View get_view() {
			return _view;
		}

		public Reference(int ressource, int codeValue, View view) {
			this._ressource = ressource;
			this._codeValue = codeValue;
			this._view = view;
		}

	};

}
