/*
 * Gives subclasses one shared frame. setContentLayout shows the base layout and inflates the
 * screen's own layout into its content area. initTopbar sends back and title taps to
 * handleTopbarEvent. setContentLayout must run before initTopbar or the title setters, because it
 * is what finds the title view.
 */
package com.norlenex.tg;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Owns the top bar that its screens share: a back button (action 4) and a title (action 8).
 */
public class BaseActivity extends FragmentActivity {

	private TextView titleView;

	public void setContentLayout(int layoutResID) {
		setContentView(R.layout.activity_base);
		titleView = (TextView) findViewById(R.id.topbar_title);
		getLayoutInflater().inflate(layoutResID,
				(ViewGroup) findViewById(R.id.topbar_content));
	}

	public void setTopbarTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * The mark after the title tells that tapping it opens a list.
	 */
	public void setDropdownTitle(String title) {
		titleView.setText(title + " ▼");
	}

	public void initTopbar() {
		findViewById(R.id.topbar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						handleTopbarEvent(4);
					}
				});
		titleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleTopbarEvent(8);
			}
		});
	}

	/**
	 * Does nothing here, so taps have no effect until a subclass overrides it.
	 */
	protected void handleTopbarEvent(int input_action) {
	}
}
