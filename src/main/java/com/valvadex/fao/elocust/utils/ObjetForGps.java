package com.valvadex.fao.elocust.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Listener for the single GPS update that Utils.getLastPositionGps requests. The fix it brings
 * becomes the provider's last known location, which is what the callers read.
 */
public class ObjetForGps implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
