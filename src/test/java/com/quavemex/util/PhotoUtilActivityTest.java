/*
 * Drives PhotoUtilActivity through Robolectric. With storage mounted, the activity is started with
 * dataDir and photoName extras, and the test plays the surface callbacks by hand so the camera
 * opens. It then clicks the preview and passes picture bytes to onPictureTaken, and checks the
 * saved file, the result code and that the activity finishes. A second test removes external
 * storage and expects the toast and a finishing activity.
 */
package com.quavemex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** L4: the preview opens the camera, a tap takes the picture, the JPEG is saved as dataDir/photoName. */
	@Test
	public void savesTakenJpeg() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This folder is not created beforehand, so the saved file can only be read if the
		// activity creates the path.
		File dir = new File(tmp.getRoot(), "photos/new");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoUtilActivity.class)
				.putExtra("dataDir", dir.getPath()).putExtra("photoName", "p1.jpg");
		PhotoUtilActivity activity = Robolectric.buildActivity(PhotoUtilActivity.class, intent).setup().get();
		// The preview is the first child of the content view.
		SurfaceView preview = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Each callback registered on the fake holder is sent surfaceCreated, as the platform
		// would do when the surface appears.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// A 480 by 640 surface change follows the creation, after which the camera field must be
		// set.
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
		assertNotNull(activity.mCamera);
		preview.performClick();
		// Any bytes serve here, because the saved file is compared byte for byte with this array.
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		activity.onPictureTaken(jpeg, activity.mCamera);
		assertArrayEquals(jpeg, Files.readAllBytes(new File(dir, "p1.jpg").toPath()));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	/** L4: without a mounted card the camera screen says so and closes. */
	@Test
	public void noCardCloses() {
		// With the card reported removed, setup alone leads to the toast and the finish.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PhotoUtilActivity activity = Robolectric.buildActivity(PhotoUtilActivity.class).setup().get();
		assertEquals("sd卡不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
