/*
 * Tests the photo store screens: GalleryActivity listing the image folders found in external
 * storage, GridImageViewActivity letting the user pick images and returning their paths, and
 * ImageSwitcher paging through images with FlingGallery. Every test image is written from one
 * fixed byte payload. Results appear asynchronously, so the tests poll with Await.until and wait
 * for ThumbnailLoader.requestQueue to drain before they end. The helpers read the shown image's
 * source path through Robolectric bitmap shadows and build swipe gestures from raw touch events.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.quavemex.szrcsc.Await.idle;
import static com.quavemex.szrcsc.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoStoreTest {
	/**
	 * Decoded once with flag 0 and used as the content of every test image.
	 */
	static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

	/**
	 * Creates the folder if needed and returns the path of the written file.
	 */
	static String image(File dir, String name) throws Exception {
		dir.mkdirs();
		return Files.write(new File(dir, name).toPath(), PNG).toString();
	}

	/** L1 + L2: the gallery lists the image folders in storage, a folder opens the grid, the picked image comes back as selectedpath. */
	@Test
	public void galleryListsFoldersAndReturnsSelection() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		File dcim = new File(storage, "DCIM");
		// A lower-case and an upper-case extension both count, while notes.txt does not, so DCIM
		// shows 2.
		String a = image(dcim, "a.png"), b = image(dcim, "b.JPG");
		new File(dcim, "notes.txt").createNewFile();
		// A nested folder is listed under its own last name, Trip, with 1 image.
		image(new File(storage, "Pictures/Trip"), "c.png");

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		ListView list = (ListView) gallery.findViewById(R.id.list);
		until(() -> list.getAdapter().getCount() >= 2);
		Map<String, String> rows = new HashMap<String, String>();
		View dcimRow = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView makes the adapter build each row fresh.
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.gallery_list_item_namelabel)).getText().toString();
			rows.put(name, ((TextView) row.findViewById(R.id.gallery_list_item_imageCount)).getText().toString());
			if (name.equals("DCIM")) dcimRow = row;
		}
		assertEquals("2", rows.get("DCIM"));
		assertEquals("1", rows.get("Trip"));

		// Clicking the DCIM row starts the grid for a result, and that intent is then used to
		// build the grid.
		dcimRow.performClick();
		ShadowActivity.IntentForResult open = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(GridImageViewActivity.class.getName(), open.intent.getComponent().getClassName());
		GridImageViewActivity grid = Robolectric.buildActivity(GridImageViewActivity.class, open.intent).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		// b's index in grid.data serves as both the position and the id of the click.
		int bAt = grid.data.indexOf(b);
		gridView.performItemClick(grid.adapter.getView(bAt, null, gridView), bAt, bAt);
		TextView sure = (TextView) grid.findViewById(R.id.btnResult);
		// The button label after one pick.
		assertEquals("确定（1）", sure.getText().toString());
		sure.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		Intent picked = shadowOf(grid).getResultIntent();
		assertEquals(Arrays.asList(b), picked.getStringArrayListExtra("selectedpath"));
		// The grid still lists a, and only the picked path is returned.
		assertTrue(grid.data.contains(a));

		// Passing the grid's result to the gallery makes it finish with the same selection.
		shadowOf(gallery).receiveResult(open.intent, Activity.RESULT_OK, picked);
		assertTrue(gallery.isFinishing());
		assertEquals(Arrays.asList(b), shadowOf(gallery).getResultIntent().getStringArrayListExtra("selectedpath"));
		until(() -> ThumbnailLoader.requestQueue.isEmpty());
	}

	/** L2: a name without an extension is captioned whole; an image that fails to load doesn't hold up the others. */
	@Test
	public void gridPassesOverUnloadableFile() throws Exception {
		// The folder name has a dot while "scan" has none, so the caption must come from the file
		// name alone.
		File dir = new File(Environment.getExternalStorageDirectory(), "my.pics");
		String image = image(dir, "a.png");
		File scan = Files.write(new File(dir, "scan").toPath(), "not a picture".getBytes()).toFile();
		// Makes Robolectric's decoding of data that is not an image fail, as it would on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList(scan.getPath(), image));
		GridImageViewActivity grid = Robolectric.buildActivity(GridImageViewActivity.class, new Intent().putStringArrayListExtra("data", paths)).setup().get();
		ViewGroup cell = (ViewGroup) grid.adapter.getView(0, null, (GridView) grid.findViewById(R.id.gridview));
		assertEquals("scan", ((TextView) cell.getChildAt(1)).getText().toString());
		// The queue still drains after scan fails to load, so a.png is not held up.
		until(() -> ThumbnailLoader.requestQueue.isEmpty());
	}

	/** L3: the viewer swipes through a folder's images, one page each way. */
	@Test
	public void imageSwitcherSwipesThroughFolder() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList(image(dir, "a.png"), image(dir, "b.png"), image(dir, "c.png")));
		Intent intent = new Intent().putStringArrayListExtra("pathes", paths);
		ImageSwitcher switcher = Robolectric.buildActivity(ImageSwitcher.class, intent).setup().get();
		FlingGallery gallery = (FlingGallery) switcher.findViewById(R.id.fling_gallery);
		assertEquals("a.png", shown(gallery));
		// A swipe from 0.8 to 0.1 of the width moves forward one page; the third swipe stays on c,
		// the last page, and the reverse swipe goes back to b.
		fling(gallery, 0.8f, 0.1f);
		assertEquals("b.png", shown(gallery));
		fling(gallery, 0.8f, 0.1f);
		assertEquals("c.png", shown(gallery));
		fling(gallery, 0.8f, 0.1f);
		assertEquals("c.png", shown(gallery));
		fling(gallery, 0.1f, 0.8f);
		assertEquals("b.png", shown(gallery));
	}

	/** The file name of the image on the gallery's current page, once its loader has finished. */
	private static String shown(FlingGallery gallery) throws Exception {
		// The page shown is the one at currentIndex in pages.
		GalleryPage page = gallery.pages[gallery.currentIndex];
		// The image view only exists once the page's loader has added it.
		until(() -> page.layout.getChildCount() > 0);
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) page.layout.getChildAt(0)).getChildAt(0)).getChildAt(0);
		// The displayed bitmap was made from another bitmap that was decoded from a file, and the
		// shadows keep that chain back to the path.
		String path = shadowOf(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromBitmap()).getCreatedFromPath();
		return new File(path).getName();
	}

	private static void fling(View view, float from, float to) throws Exception {
		// A swipe is sent only once the private swipeEnabled flag reads true.
		Field enabled = FlingGallery.class.getDeclaredField("swipeEnabled");
		enabled.setAccessible(true);
		until(() -> {
			try {
				return enabled.getBoolean(view);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		long t = SystemClock.uptimeMillis();
		float w = view.getWidth(), y = view.getHeight() / 2f;
		// Down at from times the width, five moves 10 ms apart, then up at 60 ms; from 0.8 to 0.1,
		// the first move lands at 0.66 of the width.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (from + (to - from) * i / 5), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * to, y, 0));
		// Runs the work the gesture posted before the next check of the shown page.
		idle();
	}

}
