/*
 * Does the work DealAlbumActivity's annotations ask for: it copies the deal extra into its field,
 * sets the layout, and after each setContentView looks up the four views and calls setupPager.
 * onCreate installs its own notifier, registers itself and reads the extras, runs the parent
 * onCreate, puts the earlier notifier back, and only then sets the content view, which triggers
 * onViewChanged. setIntent reads the deal extra again.
 */
package com.norlenex.tg.function.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norlenex.tg.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.Deal;

public final class DealAlbumActivity_ extends DealAlbumActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The registration in init_ goes to whichever notifier is current, so this one is swapped
		// in first and the earlier one restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Comes after super.onCreate, so the saved page is restored before setupPager runs.
		setContentView(R.layout.activity_albums);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload notifies, so each call looks the views up again and reruns
		// setupPager.
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	/**
	 * HasViews asks for the plain View findViewById that Activity had before its generic form.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The fields are filled before setupPager, which uses all four.
		descriptionView = ((TextView) hasViews.findViewById(R.id.description));
		titleView = ((TextView) hasViews.findViewById(R.id.title));
		countView = ((TextView) hasViews.findViewById(R.id.count));
		pager = ((ViewPager) hasViews.findViewById(R.id.pager));
		setupPager();
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Only the deal field is updated; the screen already shown is not rebuilt.
		injectExtras();
	}

	private void injectExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Without the key the field keeps its value, which is null on a first create.
			if (extras_.containsKey("com.norlenex.tg.intent.extra.EXTRA_DEAL"))
				deal = (Deal) extras_.getSerializable("com.norlenex.tg.intent.extra.EXTRA_DEAL");
		}
	}
}
