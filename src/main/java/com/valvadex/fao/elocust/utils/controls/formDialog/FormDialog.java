/*
 * Shows a folder picker (or any supplied view) inside an AlertDialog and forwards the value chosen
 * in it to a callback. Run takes the callback from the Parameter and shows the dialog. setResult
 * stores the value and notifies that callback, so Run must have been called first. RunFileDialog
 * builds the folder-picker view, starting at parameter.value, and tags its buttons with this
 * instance.
 */
package com.valvadex.fao.elocust.utils.controls.formDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.valvadex.fao.elocust.utils.controls.formDialog.fileDialog.FileDialog;

public class FormDialog
	{
		/**
		 * Set only by Run; setResult relies on it being non-null.
		 */
		IFormDialog instanceCallBack;
		AlertDialog alertDialog = null;
		Object result;
		public Object getResult()
			{
				return result;
			}
		public void setResult(Object result)
			{
				this.result = result;
				// Called by the picker's OK button before it dismisses the dialog.
				instanceCallBack.OnValueByFormDialog(this, result);
			}
		public AlertDialog getAlertDialog()
			{
				return alertDialog;
			}
		public void RunFileDialog(Activity activity, Parameter parameter)
			{
				// The view is built first so that its buttons already carry this instance as their
				// tag when the dialog shows.
				this.Run(activity, parameter, FileDialog.GetFileDialog(activity, this, null, parameter.value));
			}
		public void RunFileDialog(Activity activity, IFormDialog callBack, View viewTest)
			{

			}
		public void Run(Activity activity, Parameter parameter, View view)
			{
				instanceCallBack = parameter.getIformDialog();
				AlertDialog.Builder popupBuilder = new AlertDialog.Builder(activity);
				popupBuilder.setView(view);
				this.alertDialog = popupBuilder.create();
				this.alertDialog.show();
			}
	}
