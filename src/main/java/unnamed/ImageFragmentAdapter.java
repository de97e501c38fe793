/*
 * Pages through the list that AlbumDetailActivity.getImages returns. It asks afresh for the count
 * and for each page, so the adapter keeps no copy. Each page is a new ImageFragment that gets its
 * path through arguments. Arguments survive the fragment being destroyed and rebuilt by the state
 * pager.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlenex.tg.function.album.AlbumDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page a path of AlbumDetailActivity's images.
 */
public class ImageFragmentAdapter extends FragmentStatePagerAdapter {

	private AlbumDetailActivity activity;

	public ImageFragmentAdapter(AlbumDetailActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return AlbumDetailActivity.getImages(activity).size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("path",
				(String) AlbumDetailActivity.getImages(activity).get(position));
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Shows one image; a tap on it hides or shows the activity's bars.
	 */
	public static class ImageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			ImageLoader.getInstance().displayImage(
					"file://" + getArguments().getString("path"), imageView);
			// The hosting activity must be an AlbumDetailActivity, or the cast fails on a tap.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((AlbumDetailActivity) getActivity()).toggleBars();
				}
			});
			return imageView;
		}
	}
}
