package com.valvadex.fao.elocust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.valvadex.fao.elocust.transfert.TransfertDataService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part that a tablet gives and Robolectric lacks: storage kept between runs, a charging
 * battery, a GPS fix, the service that Android creates on ElocustActivity's startService, and the
 * launcher's start.
 */
public class Tablet {

	public static final double LATITUDE = 17.5;
	public static final double LONGITUDE = 8.25;
	/** The tablet's external storage (config.xml, FAO/log.txt), under target/ like the report folders. */
	public static final File STORAGE = new File("sdcard").getAbsoluteFile();

	public static ActivityController<ElocustActivity> start() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		fix(LocationManager.GPS_PROVIDER, LATITUDE, LONGITUDE, System.currentTimeMillis());

		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<ElocustActivity> controller = Robolectric.buildActivity(ElocustActivity.class, launcher).create();
		// Android creates the service once onCreate, which asks for it, has returned.
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null && service.getComponent().getClassName().equals(TransfertDataService.class.getName()))
			Robolectric.buildService(TransfertDataService.class, service).create();
		controller.start().postCreate(null).resume().visible();
		idle();
		return controller;
	}

	/** Gives the provider a last known fix at this place and time. */
	public static void fix(String provider, double latitude, double longitude, long time) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(time);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(provider, fix);
	}

	/**
	 * Plays the camera that the app starts for a photo: the app goes to the background, the
	 * camera writes a JPEG carrying EXIF tags to the file the app named, returns RESULT_OK, and
	 * the app comes back.
	 */
	public static void takePicture(ActivityController<ElocustActivity> controller) throws Exception {
		ElocustActivity activity = controller.get();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		controller.pause().stop();
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(8, 8, 32, 24);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		TiffOutputSet exif = new TiffOutputSet();
		exif.getOrCreateRootDirectory().add(TiffOutputField.create(TiffConstants.TIFF_TAG_MAKE, exif.byteOrder, "Tablet camera"));
		try (OutputStream out = new FileOutputStream(output.getPath())) {
			new ExifRewriter().updateExifMetadataLossless(jpeg.toByteArray(), out, exif);
		}
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		controller.restart().resume();
		// The photo screen hands the new file on from a timer thread.
		Thread.sleep(300);
		idle();
	}

	/**
	 * The tablet's media provider, as far as the camera start needs it: Android asks it to scan
	 * the output file of a capture for a Uri; this one indexes nothing and hands back the file's.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle result = new Bundle();
			result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return result;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Runs the main thread, as messages from other threads come in, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("still waiting after " + seconds + " s");
			Thread.sleep(50);
		}
	}

	/** Runs what the main thread has due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
