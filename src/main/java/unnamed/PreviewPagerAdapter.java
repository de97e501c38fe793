/*
 * Builds each page on demand as a bare ImageView added to the container, and destroyItem removes
 * it. The pager therefore keeps only nearby pages. The view itself is the page key, which is why
 * isViewFromObject compares identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlenex.tg.function.album.DealAlbumActivity;

import java.util.ArrayList;

/**
 * The deal gallery's pages: one ImageView an image URL.
 */
public class PreviewPagerAdapter extends PagerAdapter {

	private DealAlbumActivity activity;
	private ArrayList<String> imageUrls;

	public PreviewPagerAdapter(DealAlbumActivity activity,
			ArrayList<String> imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		container.addView(imageView);
		// Loads through the activity's image loader and display options, using the URL as given
		// with no file prefix.
		DealAlbumActivity.getImageLoader(activity).displayImage(
				imageUrls.get(position), imageView,
				DealAlbumActivity.getDisplayOptions(activity));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
