/*
 * Runs the album screens against a local ApiServer that serves three 8x8 PNG files, written into a
 * temporary folder before each test. One test checks CommentAlbumActivity's title for a masked and
 * a dated album. It also checks that tapping the image or the close button finishes the activity.
 * The other opens the deal gallery through CommonUtils and checks its texts, counter, page count
 * and image URLs, and that its page survives recreation. Loaded images are detected through
 * ImageLoader's disk cache.
 */
package com.norlenex.tg.function.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norlenex.tg.MainTabActivityb;
import com.norlenex.tg.R;
import com.norlenex.tg.TestSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;
import unnamed.AlbumInfo;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.Deal;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	ApiServer server;

	@Before
	public void startServer() throws Exception {
		for (String name : new String[] { "a.png", "b.png", "c.png" }) {
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB),
					"png", new File(folder.getRoot(), name));
		}
		server = TestSupport.startServer(folder.getRoot());
	}

	@After
	public void tearDown() {
		server.stop();
		// Resets the ImageLoader singleton so the next test's application start-up can initialise
		// it afresh.
		ImageLoader.getInstance().destroy();
	}

	String large(String name) {
		return ApiUrls.getInstance(RuntimeEnvironment.getApplication())
				.getLargeImageUrl(name);
	}

	void waitForImage(final String url) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// An image counts as loaded once its URL has a file in the disk cache.
				File cached = ImageLoader.getInstance().getDiskCache().get(url);
				return cached != null && cached.exists();
			}
		});
	}

	CommentAlbumActivity album(String type) {
		AlbumInfo info = new AlbumInfo();
		info.type = type;
		info.title = "夏日套餐";
		// In seconds; the expected date multiplies it by 1000 to 1400000000000 ms and formats it
		// in the default time zone.
		info.uploadTime = 1400000000;
		info.imageUrl = large("a.png");
		Intent intent = new Intent().putExtra(
				"com.norlenex.tg.intent.extra.EXTRA_DATA", info);
		return Robolectric.buildActivity(CommentAlbumActivity.class, intent)
				.setup().get();
	}

	@Test
	public void albumImageCaptionLoadAndClose() throws Exception {
		CommentAlbumActivity masked = album("1");
		// With type "1" the four-character title keeps its first and last characters with three
		// stars between.
		assertEquals("夏***餐", ((TextView) masked.findViewById(R.id.title))
				.getText().toString());
		masked.findViewById(R.id.image).performClick();
		assertTrue(masked.isFinishing());

		CommentAlbumActivity dated = album("2");
		// Any other type, here "2", shows the full title followed by " 上传于 " and the date as
		// yyyy-MM-dd.
		assertEquals("夏日套餐 上传于 "
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(1400000000000L)),
				((TextView) dated.findViewById(R.id.title)).getText().toString());
		waitForImage(large("a.png"));
		dated.findViewById(R.id.close_image).performClick();
		assertTrue(dated.isFinishing());
	}

	@Test
	public void dealGalleryPagesAndComesBackOnItsPage() throws Exception {
		Deal deal = new Deal();
		deal.title = "双人火锅";
		deal.description = "<b>含</b>饮料";
		// Plain names; the gallery must turn each into its large-image URL, as checked below for
		// b.png.
		deal.imageUrls = new ArrayList<String>(Arrays.asList("a.png", "b.png", "c.png"));
		Activity main = Robolectric.buildActivity(MainTabActivityb.class).setup().get();
		CommonUtils.openDealAlbum(main, deal);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The intent targets DealAlbumActivity_, so that is the class built next.
		assertEquals(DealAlbumActivity_.class.getName(), intent.getComponent().getClassName());

		ActivityController<DealAlbumActivity_> controller = Robolectric
				.buildActivity(DealAlbumActivity_.class, intent).setup();
		DealAlbumActivity_ gallery = controller.get();
		assertEquals("双人火锅", gallery.titleView.getText().toString());
		// The HTML tags are dropped from the shown text: "<b>含</b>饮料" reads "含饮料".
		assertEquals("含饮料", gallery.descriptionView.getText().toString());
		assertEquals("1/3", gallery.countView.getText().toString());
		assertEquals(3, gallery.pager.getAdapter().getCount());
		assertEquals(large("b.png"),
				DealAlbumActivity.getImagePaths(gallery).get(1));
		waitForImage(large("a.png"));

		gallery.pager.setCurrentItem(1);
		// setCurrentItem(1) fires onPageSelected, which shows 1 + 1 over 3 pages.
		assertEquals("2/3", gallery.countView.getText().toString());
		waitForImage(large("c.png"));

		// recreate destroys and rebuilds the activity; the new one must come back on page 1 with
		// its counter.
		controller.recreate();
		gallery = controller.get();
		assertEquals(1, gallery.pager.getCurrentItem());
		assertEquals("2/3", gallery.countView.getText().toString());
	}
}
