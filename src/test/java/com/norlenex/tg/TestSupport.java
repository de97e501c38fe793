/*
 * Helpers for Robolectric tests: a polling wait that drives the paused main looper, and an
 * ApiServer started on the port of the app's api_host setting.
 */
package com.norlenex.tg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

public class TestSupport {

	/**
	 * Loaders, AsyncTasks and ImageLoader work on real threads and answer on the paused main
	 * looper.
	 */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		// At most 500 rounds of idling plus a 10 ms sleep, so about five seconds or more. The
		// final call decides the assertion.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	/**
	 * The stand-in server on the port of the api_host setting.
	 */
	public static ApiServer startServer(File imageFolder) throws Exception {
		ApiServer server = new ApiServer(Uri.parse(
				RuntimeEnvironment.getApplication().getString(R.string.api_host))
				.getPort(), imageFolder);
		server.start();
		return server;
	}
}
