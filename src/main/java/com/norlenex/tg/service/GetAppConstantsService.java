/*
 * A service that refuses binding: onBind returns null, so it can only be started, not bound.
 */
package com.norlenex.tg.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetAppConstantsService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
