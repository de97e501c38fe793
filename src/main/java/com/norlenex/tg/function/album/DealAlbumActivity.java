/*
 * Pages through a deal's images at large size, with its title, HTML description and a page
 * counter. DealAlbumActivity_ injects the views and the deal extra, then calls setupPager, which
 * builds the URL list and adapter and restores the page saved in onSaveInstanceState. onCreate
 * reads the saved page before setupPager runs, because the subclass sets the content view only
 * after this onCreate returns. The static getters return the image loader, display options and
 * path list of a given instance.
 */
package com.norlenex.tg.function.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.TextView;

import com.norlenex.tg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import unnamed.ApiUrls;
import unnamed.Deal;
import unnamed.PageChangeListener;
import unnamed.PreviewPagerAdapter;

@EActivity(R.layout.activity_albums)
public class DealAlbumActivity extends Activity {

	@ViewById(R.id.pager)
	ViewPager pager;

	@ViewById(R.id.title)
	TextView titleView;

	@ViewById(R.id.count)
	public TextView countView;

	@ViewById(R.id.description)
	TextView descriptionView;

	private ArrayList<String> imagePaths;
	/**
	 * Page to open; 0 unless a saved state holds another.
	 */
	int position = 0;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	@Extra("com.norlenex.tg.intent.extra.EXTRA_DEAL")
	Deal deal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the views are injected, so setupPager already sees the restored page.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}
	}

	public static DisplayImageOptions getDisplayOptions(
			DealAlbumActivity albumActivity) {
		return albumActivity.displayOptions;
	}

	public static ImageLoader getImageLoader(DealAlbumActivity albumActivity) {
		return albumActivity.imageLoader;
	}

	public static ArrayList getImagePaths(DealAlbumActivity albumActivity) {
		return albumActivity.imagePaths;
	}

	private void initData() {

		imagePaths = new ArrayList<String>();
		titleView.setText(deal.title);

		// The description is optional; null leaves the view as it was.
		if (deal.description != null) {
			descriptionView.setText(Html.fromHtml(deal.description));
		}

		// Each stored image reference becomes a large-image URL through ApiUrls; a null list
		// leaves the pager with no pages.
		if (deal.imageUrls != null) {
			for (int i = 0; i < deal.imageUrls.size(); i++) {
				imagePaths.add(ApiUrls.getInstance(this).getLargeImageUrl(
						deal.imageUrls.get(i)));
			}
		}
		// The counter starts on the first page, so three images give "1/3".
		countView.setText("1/" + imagePaths.size());

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defalut_image)
				.showImageOnFail(R.drawable.list_thumbnail_none_m)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		pager.setAdapter(new PreviewPagerAdapter(this, imagePaths));

	}

	@AfterViews
	void setupPager() {
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// Both the loader and the display options are set by the time the adapter is attached in
		// initData.
		imageLoader = ImageLoader.getInstance();
		initData();
		// After initData: the pager ignores a page asked for while it has no adapter.
		pager.setCurrentItem(position);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key onCreate reads back.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
