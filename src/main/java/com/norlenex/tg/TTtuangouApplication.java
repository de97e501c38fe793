/*
 * Application start-up: its only work is to set up the shared ImageLoader with the default
 * configuration before any screen runs.
 */
package com.norlenex.tg;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class TTtuangouApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Every image screen uses ImageLoader.getInstance(), which throws until it is initialised.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
	}
}
