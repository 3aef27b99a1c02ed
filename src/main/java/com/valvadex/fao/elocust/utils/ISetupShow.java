/*
 * Callbacks a screen supplies to its host: first-title flag, second-menu id, and tag or view
 * actions.
 */
package com.valvadex.fao.elocust.utils;

import android.view.View;

public interface ISetupShow {

	Boolean showFirstTitle();
	
	int getSecondMenu();
	
	void action(String tag);
	
	boolean action(View view);

}
