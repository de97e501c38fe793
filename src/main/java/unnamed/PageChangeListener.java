/*
 * Only page selection does work. It shows position plus one over the gallery's image count, so
 * page 1 of 3 reads "2/3". Scroll callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.norlenex.tg.function.album.DealAlbumActivity;

/**
 * Keeps the deal gallery's "i/n" counter on the selected page.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

	private DealAlbumActivity activity;

	public PageChangeListener(DealAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.countView.setText((position + 1) + "/"
				+ DealAlbumActivity.getImagePaths(activity).size());
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
