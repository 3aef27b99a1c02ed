/*
 * Checks the state right after launch: the main menu, a hidden title bar, and a footer with the
 * GPS fix and the date. It also checks that the footer clock stops once the activity is destroyed.
 * The data and map buttons must start the first installed package that has a launcher activity,
 * and install registers such a package.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsMainMenuAndFooter() {
		start();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof MainMenu);
		assertNotNull(activity.getWindow().getDecorView().findViewWithTag("newReport"));
		assertEquals(View.GONE, activity.findViewById(R.id.first_title).getVisibility());
		// Tablet's fix of 17.5 and 8.25 degrees shows as 17°30' north and 8°15' east.
		assertEquals("17°30'0\"N", text(R.id.footer_latitude));
		assertEquals("8°15'0\"E", text(R.id.footer_longitude));
		assertTrue(text(R.id.footer_date).matches("\\d\\d/\\d\\d/\\d{4}"));
	}

	@Test
	public void aDestroyedActivityStopsItsFooterClock() throws Exception {
		start();
		controller.pause().stop().destroy();
		// After 1.2 s, no message with code 0 may be left on the clock's handler.
		Thread.sleep(1200);
		assertFalse(activity.minuteurHandler.hasMessages(0));
	}

	@Test
	public void dataAndMapLaunchTheFirstMatchingApp() {
		start();
		// A matching package with no launcher activity, such as a plug-in, is passed over.
		PackageInfo plugin = new PackageInfo();
		// Shares the start of the data app's package name but has no launcher activity.
		plugin.packageName = "org.qgis.qgis.plugin";
		shadowOf(activity.getPackageManager()).installPackage(plugin);
		install("org.qgis.qgis");
		install("net.psyberia.alpinequest");
		tap("data");
		assertEquals("org.qgis.qgis", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		tap("map");
		assertEquals("net.psyberia.alpinequest", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
		// Each package gets one activity, named after it with ".Main", registered before the
		// launcher filter is attached to it.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}
}
