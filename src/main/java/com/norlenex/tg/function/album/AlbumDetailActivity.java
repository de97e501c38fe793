/*
 * Shows a swipeable full-screen preview of the image paths passed in the launching intent and lets
 * the user mark at most one of them as the selection. onCreate reads the path list, then initViews
 * reads the start position and any earlier selection, wires the pager, counter and checkbox, and
 * jumps to the start page. currentIndex and selectedImage are shared by the page listener and the
 * checkbox and send handlers. Leaving by back, the back click handler or send returns the selected
 * path as EXTRA_DATA, with RESULT_OK or, for send, ChooceLocalPic.REQUEST_CAMERA.
 */
package com.norlenex.tg.function.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlenex.tg.R;

import java.util.ArrayList;

import unnamed.ImageFragmentAdapter;

public class AlbumDetailActivity extends FragmentActivity {

	private ArrayList<String> images;
	private ViewPager pager;
	TextView countView;
	CheckBox selectCheckBox;

	private View titleBar;
	private View bottomBar;
	private View sendView;

	private boolean barsShown = true;

	/**
	 * Index of the page on screen, kept by the page listener and read by the checkbox handler.
	 */
	int currentIndex;
	/**
	 * The one selected path, or "" when nothing is selected; a single string, so a new choice
	 * replaces the old one.
	 */
	String selectedImage = "";

	private void initViews() {
		
		int position = getIntent().getIntExtra(
				"com.norlenex.tg.intent.extra.EXTRA_POSITION", 0);

		selectedImage = getIntent().getStringExtra(
				"com.norlenex.tg.intent.extra.EXTRA_DATA");
		// A missing extra becomes "" so the equals calls in the listeners never run on null.
		if (selectedImage == null) {
			selectedImage = "";
		}
		pager = (ViewPager) findViewById(R.id.pager);

		countView = (TextView) findViewById(R.id.count);
		selectCheckBox = (CheckBox) findViewById(R.id.select);
		sendView = findViewById(R.id.send);
		sendView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With nothing selected the tap does nothing and the screen stays open.
				if (!selectedImage.equals("")) {
					Intent intent = new Intent(AlbumDetailActivity.this,
							ChooceLocalPic.class);
					intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA",
							selectedImage);
					// result code 1 tells the picker to send the selection right away
					setResult(ChooceLocalPic.REQUEST_CAMERA, intent);
					finish();
				}
			}
		});

		selectCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Works as a toggle: on the page that is already selected it clears the selection,
				// on any other page it replaces it, so with b selected a tap on page a selects a.
				if (images.get(currentIndex).equals(selectedImage)) {
					selectedImage = "";
				} else {
					selectedImage = images.get(currentIndex);
				}
			}
		}

		);

		titleBar = findViewById(R.id.title);
		bottomBar = findViewById(R.id.bottom);

		pager.setAdapter(new ImageFragmentAdapter(this,
				getSupportFragmentManager()));
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				// The counter is 1-based, so position 2 of 5 images shows "3/5".
				countView.setText((position + 1) + "/" + images.size());
				if (selectedImage.equals(images.get(position))) {
					selectCheckBox.setChecked(true);
				} else {
					selectCheckBox.setChecked(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Keeps up to four pages on each side of the current one alive instead of rebuilding them
		// while swiping.
		pager.setOffscreenPageLimit(4);
		// The counter and the checkbox are set here because setCurrentItem does not call
		// onPageSelected when position is already the pager's current item (0).
		countView.setText((position + 1) + "/" + images.size());
		selectCheckBox.setChecked(selectedImage.equals(images.get(position)));
		pager.setCurrentItem(position);
	}

	/**
	 * Returns the activity's own list, not a copy; it is null once onDestroy has run.
	 */
	public static ArrayList getImages(AlbumDetailActivity activity) {
		return activity.images;
	}

	/**
	 * barsShown starts true, so the first call hides both bars and the next shows them again.
	 */
	public void toggleBars() {
		titleBar.setVisibility(barsShown ? View.GONE : View.VISIBLE);
		bottomBar.setVisibility(barsShown ? View.GONE : View.VISIBLE);
		barsShown = !barsShown;
	}

	public void backClick(View view) {
		Intent intent = new Intent(AlbumDetailActivity.this,
				ChooceLocalPic.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA", selectedImage);
		// The caller gets the selection with RESULT_OK, where "" stands for a cleared selection.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(AlbumDetailActivity.this,
				ChooceLocalPic.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DATA", selectedImage);
		// The result has to be set before super.onBackPressed, which finishes the activity.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_image_preview);
		// The list must be in place before initViews, which reads it at the start position.
		images = getIntent().getStringArrayListExtra(
				"com.norlenex.tg.intent.extra.EXTRA_CURSOR");
		initViews();
	}

	@Override
	protected void onDestroy() {
		images = null;
		super.onDestroy();
	}

}
