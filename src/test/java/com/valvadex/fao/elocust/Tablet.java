package com.valvadex.fao.elocust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.valvadex.fao.elocust.transfert.TransfertDataService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part that a tablet gives and Robolectric lacks: a charging battery, a GPS fix, the
 * service that Android creates on ElocustActivity's startService, and the launcher's start.
 */
public class Tablet {

	public static final double LATITUDE = 17.5;
	public static final double LONGITUDE = 8.25;

	public static ElocustActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LATITUDE);
		fix.setLongitude(LONGITUDE);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<ElocustActivity> controller = Robolectric.buildActivity(ElocustActivity.class, launcher).create();
		// Android creates the service once onCreate, which asks for it, has returned.
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null && service.getComponent().getClassName().equals(TransfertDataService.class.getName()))
			Robolectric.buildService(TransfertDataService.class, service).create();
		controller.start().postCreate(null).resume().visible();
		idle();
		return controller.get();
	}

	/** Runs what the main thread has due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
