/*
 * Holds the inputs for FormDialog.Run: the callback to notify, a starting value, and an optional
 * prebuilt view. For the folder picker, the value is read with toString() as a starting path, and
 * null means the default storage root.
 */
package com.valvadex.fao.elocust.utils.controls.formDialog;

import android.view.View;

public class Parameter
	{
		IFormDialog iformDialog;
		Object value;
		View viewTest;
		public IFormDialog getIformDialog()
			{
				return iformDialog;
			}
		public void setIformDialog(IFormDialog iformDialog)
			{
				this.iformDialog = iformDialog;
			}
		public Object getValue()
			{
				return value;
			}
		public void setValue(Object value)
			{
				this.value = value;
			}
		public View getViewTest()
			{
				return viewTest;
			}
		public void setViewTest(View viewTest)
			{
				this.viewTest = viewTest;
			}
		public Parameter(IFormDialog iformDialog, Object value)
			{
				this.iformDialog = iformDialog;
				this.value = value;
			}
		/**
		 * Same as the two-argument form, and also keeps the given view.
		 */
		public Parameter(IFormDialog iformDialog, Object value, View view)
			{
				this(iformDialog, value);
				this.viewTest = view;
			}
	}
