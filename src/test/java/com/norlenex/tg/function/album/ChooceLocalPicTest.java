/*
 * Drives the local picture picker under Robolectric against a fake MediaStore provider that always
 * returns the same three images, two in a "Camera" folder and one in "Shots". Each test starts the
 * picker, waits until its grid has loaded, and then works its folder popup, select boxes, preview,
 * pick button, detail pager and camera cell. Every started activity is read back through the
 * shadow activity rather than actually launched. Results from the detail screen are built in a
 * real AlbumDetailActivity and fed back to the picker with receiveResult. This makes the order
 * clear: start for result first, then deliver the result against that same intent.
 */
package com.norlenex.tg.function.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlenex.tg.R;
import com.norlenex.tg.TestSupport;
import com.norlenex.tg.function.camera.CommentCameraActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooceLocalPicTest {

	/**
	 * A and B share the "Camera" folder and C is alone in "Shots", so filtering to "Shots" must
	 * leave exactly one image.
	 */
	static final String A = "/sdcard/DCIM/Camera/a.jpg";
	static final String B = "/sdcard/DCIM/Camera/b.jpg";
	static final String C = "/sdcard/Pictures/Shots/c.jpg";

	/** The device's MediaStore, answering the images query. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			// The cursor takes the caller's projection as its columns, and addRow throws if a
			// row's length differs from it. These rows therefore assume the picker asks for
			// exactly three columns, in path, number, folder order.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Selection, arguments and sort order are ignored, so every query yields these rows in
			// this order.
			String[][] rows = { { A, "Camera" }, { B, "Camera" }, { C, "Shots" } };
			for (int i = 0; i < rows.length; i++) {
				// The second column gets 3, 2, 1 for A, B, C, falling in row order.
				cursor.addRow(new Object[] { rows[i][0], 3 - i, rows[i][1] });
			}
			return cursor;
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
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection,
				String[] selectionArgs) {
			return 0;
		}
	}

	ChooceLocalPic picker;
	GridView grid;

	@Before
	public void startPicker() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		// "media" is the authority of MediaStore content URIs, so the picker's image query lands
		// in MediaProvider instead of an empty system store.
		Robolectric.buildContentProvider(MediaProvider.class).create(info);
		picker = Robolectric.buildActivity(ChooceLocalPic.class,
				new Intent(RuntimeEnvironment.getApplication(), ChooceLocalPic.class))
				.setup().get();
		// Cell 0 of this grid is the camera cell and cells 1 to 3 are the images, so a count of 4
		// means all three rows have arrived.
		grid = (GridView) picker.findViewById(R.id.gridview);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 4;
			}
		});
	}

	@After
	public void tearDown() {
		// ImageLoader is a process-wide singleton, so it is torn down after each test rather than
		// carried into the next one.
		ImageLoader.getInstance().destroy();
	}

	/**
	 * Builds a fresh cell view with no view to recycle and clicks its select box. Any effect comes
	 * from the adapter's click handling of shared selection state, not from the throwaway view.
	 */
	void tapBox(int cell) {
		grid.getAdapter().getView(cell, null, grid).findViewById(R.id.select)
				.performClick();
	}

	Intent detailFromCell(int cell) {
		// The item click starts the detail screen for result, which Robolectric records. The
		// recorded intent is what a later receiveResult must be matched against.
		grid.performItemClick(null, cell, cell);
		return shadowOf(picker).getNextStartedActivityForResult().intent;
	}

	@Test
	public void loadsFiltersSelectsAndPicks() {
		TextView title = (TextView) picker.findViewById(R.id.topbar_title);
		assertEquals("全部图片 ▼", title.getText().toString());
		// Cell 1 is the first image because cell 0 is taken by the camera.
		assertEquals(A, grid.getAdapter().getItem(1));

		title.performClick();
		assertEquals(View.VISIBLE, picker.translucentView.getVisibility());
		ListView folders = (ListView) picker.folderPopup.getContentView();
		// Folder entries read "name (count)". If no entry matches, shots stays -1 and the click
		// goes to an invalid position.
		int shots = -1;
		for (int i = 0; i < folders.getCount(); i++) {
			if (folders.getItemAtPosition(i).equals("Shots (1)")) {
				shots = i;
			}
		}
		folders.performItemClick(null, shots, shots);
		assertEquals("Shots ▼", title.getText().toString());
		// Two cells are left: the camera cell plus C.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(View.GONE, picker.translucentView.getVisibility());

		Button pick = (Button) picker.findViewById(R.id.pick);
		// The box toggles: the first tap selects C and shows the count, the second clears it and
		// disables pick, and the third selects C again for the preview and pick steps.
		tapBox(1);
		assertEquals("(1)完成", pick.getText().toString());
		tapBox(1);
		assertEquals("完成", pick.getText().toString());
		assertFalse(pick.isEnabled());
		tapBox(1);

		picker.findViewById(R.id.preview).performClick();
		Intent preview = shadowOf(picker).getNextStartedActivity();
		assertEquals(AlbumDetailActivity.class.getName(), preview.getComponent().getClassName());
		// The preview gets the selected paths as a list, so its first element is C.
		assertEquals(C, preview.getStringArrayListExtra("com.norlenex.tg.intent.extra.EXTRA_CURSOR").get(0));

		pick.performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(C, shadowOf(picker).getResultIntent().getStringExtra(
				"com.norlenex.tg.intent.extra.EXTRA_DATA"));
	}

	@Test
	public void topbarBackFinishes() {
		picker.findViewById(R.id.topbar_back).performClick();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void detailPagesSelectsAndSends() {
		Intent intent = detailFromCell(2);
		// Grid cell 2 is B, which is image index 1 once the camera cell is skipped.
		assertEquals(1, intent.getIntExtra("com.norlenex.tg.intent.extra.EXTRA_POSITION", -1));
		AlbumDetailActivity detail = Robolectric.buildActivity(
				AlbumDetailActivity.class, intent).setup().get();
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.pager))
				.getAdapter().getCount());
		// The counter shows the page plus one over the page count: index 1 of 3 reads "2/3", and
		// moving to index 2 reads "3/3".
		assertEquals("2/3", detail.countView.getText().toString());
		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals("3/3", detail.countView.getText().toString());
		detail.selectCheckBox.performClick();
		detail.findViewById(R.id.send).performClick();
		ShadowActivity shadow = shadowOf(detail);
		// Send answers with REQUEST_CAMERA as the result code, not RESULT_OK. The picker therefore
		// tells replies apart by result code as well as request code.
		assertEquals(ChooceLocalPic.REQUEST_CAMERA, shadow.getResultCode());

		// Matching the detail intent gives onActivityResult the detail request's code. With that
		// pairing, REQUEST_CAMERA finishes the picker with C, while cameraResults shows the same
		// code under the camera request only selecting.
		shadowOf(picker).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
		assertTrue(picker.isFinishing());
		assertEquals(C, shadowOf(picker).getResultIntent().getStringExtra(
				"com.norlenex.tg.intent.extra.EXTRA_DATA"));
	}

	@Test
	public void detailBackKeepsSelectionAndTapTogglesBars() {
		Intent intent = detailFromCell(1);
		AlbumDetailActivity detail = Robolectric.buildActivity(
				AlbumDetailActivity.class, intent).setup().get();
		detail.selectCheckBox.performClick();

		// The first page's first child is its image; each click on it hides or shows both the
		// title and the bottom bar.
		View image = ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.pager))
				.getChildAt(0)).getChildAt(0);
		image.performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.title).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());
		image.performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom).getVisibility());

		detail.onBackPressed();
		ShadowActivity shadow = shadowOf(detail);
		// Back answers RESULT_OK, which the picker takes as "adopt the selection and stay open",
		// unlike send.
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		shadowOf(picker).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
		assertFalse(picker.isFinishing());
		assertEquals(A, picker.selectedPath);
		assertEquals("(1)完成", ((Button) picker.findViewById(R.id.pick)).getText().toString());
	}

	@Test
	public void detailOnSelectedFirstImageStartsChecked() {
		// Selecting A before opening its detail page makes the page's box start checked.
		// Unchecking it there clears selectedImage to an empty string.
		tapBox(1);
		AlbumDetailActivity detail = Robolectric.buildActivity(
				AlbumDetailActivity.class, detailFromCell(1)).setup().get();
		assertTrue(detail.selectCheckBox.isChecked());
		detail.selectCheckBox.performClick();
		assertFalse(detail.selectCheckBox.isChecked());
		assertEquals("", detail.selectedImage);
	}

	@Test
	public void cameraResults() {
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(CommentCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		assertEquals(ChooceLocalPic.REQUEST_CAMERA, camera.requestCode);

		// result 1: the photo is selected and the picker stays
		Intent photo = new Intent().putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA", B);
		// Under the camera request, a REQUEST_CAMERA result only selects the returned path, while
		// RESULT_OK below makes that path the picker's own result and finishes it.
		shadowOf(picker).receiveResult(camera.intent, ChooceLocalPic.REQUEST_CAMERA, photo);
		assertFalse(picker.isFinishing());
		assertEquals(B, picker.selectedPath);

		// RESULT_OK: the photo's path is the picker's result
		photo.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA", C);
		shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, photo);
		assertTrue(picker.isFinishing());
		assertEquals(C, shadowOf(picker).getResultIntent().getStringExtra(
				"com.norlenex.tg.intent.extra.EXTRA_DATA"));
	}
}
