/*
 * Binds EditText fields to report values keyed by each field's tag. addEvent and addEventDecimal
 * attach a watcher that parses integer or decimal text, plus a shared focus listener, then fill
 * the field from the stored value. The static propertyName comes from the tag of the focused field
 * and tells the watchers which property to write. Because it is reset to empty just before the
 * fill, the setText during binding writes nothing back; only edits made while a tagged field has
 * focus reach the report.
 */
package com.valvadex.fao.elocust.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valvadex.fao.elocust.business.ReportManager;

public class ActionOnEditTextNumeric {

	/**
	 * Shared by every bound field; an empty value means no write.
	 */
	static String propertyName = "";
	private static View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (v.getTag() != null) {

				if (hasFocus) {
					propertyName = v.getTag().toString();
				} else {
					// Clears only when the field losing focus is the one recorded, so a name
					// already set by the field gaining focus survives.
					if (propertyName.equals(v.getTag().toString()))
						propertyName = "";
				}

			}

		}
	};

	public static void addEvent(EditText et) {
		propertyName = "";
		et.addTextChangedListener(getTextWatcher());
		et.setOnFocusChangeListener(focusChange);

		if (et.getTag() != null) {
			Object obj = ReportManager.getCurentReport().getValue(
					et.getTag().toString());
			if (obj != null) {
				et.setText(obj.toString());
			}
		}
	}

	public static void addEventDecimal(EditText et) {
		propertyName = "";
		et.addTextChangedListener(getTextWatcherDecimal());
		et.setOnFocusChangeListener(focusChange);

		if (et.getTag() != null) {
			Object obj = ReportManager.getCurentReport().getValue(
					et.getTag().toString());
			if (obj != null) {
				et.setText(obj.toString());
			}
		}

	}

	private static TextWatcher getTextWatcher() {
		TextWatcher result = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (propertyName.length() > 0) {
					// Empty text stores null, and "42" stores Integer 42.
					Integer value = null;

					if (s.length() > 0) {
						value = Integer.parseInt(s.toString());
					}
					ReportManager.getCurentReport().setValue(propertyName,
							value);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		return result;
	}

	private static TextWatcher getTextWatcherDecimal() {
		TextWatcher result = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (propertyName.length() > 0) {
					Double value = null;

					// Text that is no number yet, such as "." left by deleting the digits around the
					// point, stores null like empty text.
					if (s.length() > 0) {
						try {
							value = Double.parseDouble(s.toString());
						} catch (NumberFormatException e) {
						}
					}
					ReportManager.getCurentReport().setValue(propertyName,
							value);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		return result;
	}

}
