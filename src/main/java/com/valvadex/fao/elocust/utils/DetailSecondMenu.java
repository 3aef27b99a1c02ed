/*
 * Holds one second-menu entry: menu id, order, associated class, and two pairs of views. One pair
 * is a selected button and surface, the other an unselected button and bottom surface; setStatus
 * swaps their visibility.
 */
package com.valvadex.fao.elocust.utils;

import android.view.View;

public class DetailSecondMenu {

	public int get_ordre() {
		return _ordre;
	}

	private int _ordre;
	
	public Class get_class() {
		return _class;
	}

	private Class _class;

	public int get_menu() {
		return _menu;
	}

	/**
	 * Returns the unselected button, not the selected one.
	 */
	public View get_button() {
		return _buttonUnselected;
	}
	

	private int _menu;
	private View _buttonSelected;
	private View _buttonUnselected;

	private View _surfaceNotSelectedBottom;
	private View _surfaceSelected;

	public DetailSecondMenu(int menu, View button, View buttonUnselected,
			View surfaceSelected, View surfaceNotSelectedBottom, Class classAssociated, int ordre) {
		this._menu = menu;
		this._buttonSelected = button;
		this._buttonUnselected = buttonUnselected;

		this._surfaceSelected = surfaceSelected;
		this._surfaceNotSelectedBottom = surfaceNotSelectedBottom;
		this._class = classAssociated;
		this._ordre = ordre;
	}

	/**
	 * Returns true only when the state changes, judged by whether the target button is GONE. With
	 * statut true and the selected button GONE, it hides the unselected pair, shows the selected
	 * pair and returns true; a repeat call returns false and changes nothing.
	 */
	public boolean setStatus(boolean statut) {
		boolean result = false;
		if (statut) {

			if (_buttonSelected.getVisibility() == View.GONE) {
				result = true;
				_buttonUnselected.setVisibility(View.GONE);
				_surfaceNotSelectedBottom.setVisibility(View.GONE);

				_buttonSelected.setVisibility(View.VISIBLE);
				_surfaceSelected.setVisibility(View.VISIBLE);
			}
		} else {
			if (_buttonUnselected.getVisibility() == View.GONE) {
				result = true;
				_buttonSelected.setVisibility(View.GONE);
				_surfaceSelected.setVisibility(View.GONE);

				_buttonUnselected.setVisibility(View.VISIBLE);
				_surfaceNotSelectedBottom.setVisibility(View.VISIBLE);
			}
		}

		return result;
	}
}
