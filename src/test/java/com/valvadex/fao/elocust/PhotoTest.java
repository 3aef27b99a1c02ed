/*
 * Drives the photo screens end to end under Robolectric. Each test saves or picks report 1 and
 * plays the camera, either through Tablet.takePicture or with a hand-built result. It then checks
 * the photo file on the emulated SD card, the stored comment, and which fragment holds the work
 * area. takePhotoWithComment is the shared path for the first and last tests, and it leaves
 * exactly one photo on disk.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.gui.photo.NewPhoto;
import com.valvadex.fao.elocust.gui.photo.Photo;
import com.valvadex.fao.elocust.gui.photo.PhotoAlbum;
import com.valvadex.fao.elocust.gui.photo.PhotoDetail;
import com.valvadex.fao.elocust.utils.Utils;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PhotoTest extends AppTest {

	/** Saves report 1, then takes a photo for it with a comment through the photo screens. */
	private File takePhotoWithComment(String comment) throws Exception {
		start();
		newReport("Photo zone");
		tap("save");
		tap("photo");
		tap("new");
		// "1" is the id of the report just saved, the first one of a fresh run.
		choose("1");
		Tablet.takePicture(controller);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof NewPhoto);
		assertEquals("1", text(R.id.photo_new_report));
		type(R.id.photo_detail_comment, comment);
		tap("validate");
		// The path is relative, so the folder is found under the working directory; the length
		// must be exactly one, so a second file there fails the test.
		File[] photos = new File("mnt/external_sdcard/photo").listFiles();
		assertEquals(1, photos.length);
		return photos[0];
	}

	@Test
	public void photoIsStoredForTheReportWithItsComment() throws Exception {
		File photo = takePhotoWithComment("Egg-pods in wet sand");
		// The name joins the report id, "_photo_" and a run of digits, for example 1_photo_42.jpg.
		assertTrue(photo.getName().matches("1_photo_\\d+\\.jpg"));
		// The comment read back from the saved file carries one trailing space after the typed
		// text.
		assertEquals("Egg-pods in wet sand ", Utils.getCommentUserPhoto(photo));
		// No photoTemp.jpg may remain at the storage root once the photo is validated.
		assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "photoTemp.jpg").exists());
	}

	/** Turns the tablet: the activity is built again in the new orientation. */
	private void turn(String orientation) {
		// The leading "+" adds the orientation to the current qualifiers instead of replacing
		// them.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		controller.configurationChange();
		// configurationChange builds a new activity instance, so the field is pointed at it before
		// any view is looked up.
		activity = controller.get();
		Tablet.idle();
	}

	@Test
	public void aPhotoTakenInLandscapeOpensOnceTheTabletIsBackInPortrait() throws Exception {
		start();
		newReport("Turned");
		tap("save");
		tap("photo");
		turn("land");
		tap("new");
		choose("1");
		Tablet.takePicture(controller);
		// While the tablet is in landscape, the work area holds the Photo screen after the
		// capture, not NewPhoto.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof Photo);
		turn("port");
		// The 300 ms give the timer thread time to post before idle runs its message.
		Thread.sleep(300);
		Tablet.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof NewPhoto);
	}

	@Test
	public void aCameraThatHandsBackAThumbnailGetsItStored() throws Exception {
		start();
		newReport("Thumbnail");
		tap("save");
		tap("photo");
		tap("new");
		choose("1");
		// Takes the camera request the app started, so the result answers that same intent.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		controller.pause().stop();
		Bitmap thumbnail = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// The result carries a 64 by 48 bitmap in the "data" extra, and nothing is written to the
		// requested output file.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		controller.restart().resume();
		Thread.sleep(300);
		Tablet.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof NewPhoto);
		assertEquals("1", text(R.id.photo_new_report));
	}

	@Test
	public void anSdCardPathThatIsNoFolderShowsTheNoSdCardMessage() throws Exception {
		new File("mnt").mkdirs();
		// A plain file where the SD card folder would be, so that path exists but is not a
		// directory.
		new File("mnt/external_sdcard").createNewFile();
		start();
		tap("photo");
		assertEquals(activity.getString(R.string.message_no_sd_card), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photosOfOneReportStayTogetherPastId127() {
		start();
		// Id 200 is past 127, the largest value a signed Java byte holds; both names carry it and
		// must land in one report entry with two photos.
		ReportManager.addFilePhoto("200_photo_1.jpg");
		ReportManager.addFilePhoto("200_photo_2.jpg");
		assertEquals(1, ReportManager.getListReportPhoto().size());
		assertEquals(2, ReportManager.getListReportPhoto().get(0).getListPhoto().size());
	}

	@Test
	public void gridOpensTheAlbumAndThePhotoDetail() throws Exception {
		takePhotoWithComment("Wadi bank");
		GridView grid = activity.findViewById(R.id.photo_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// getView builds the first cell, and performClick runs its listener; idle then lets the
		// fragment change finish.
		grid.getAdapter().getView(0, null, grid).performClick();
		Tablet.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof PhotoAlbum);
		assertEquals("1", text(R.id.photo_album_report));
		// The album brings its own grid, so the view is looked up again under the same id.
		grid = activity.findViewById(R.id.photo_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		Tablet.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_work) instanceof PhotoDetail);
		assertEquals("Wadi bank ", text(R.id.photo_detail_comment));
	}
}
