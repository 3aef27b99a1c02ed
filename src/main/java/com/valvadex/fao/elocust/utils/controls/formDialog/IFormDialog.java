/*
 * Callback that receives a FormDialog's chosen value together with the dialog itself.
 */
package com.valvadex.fao.elocust.utils.controls.formDialog;

public interface IFormDialog
	{
		public void OnValueByFormDialog(FormDialog instanceFormDialog, Object value);
	}
