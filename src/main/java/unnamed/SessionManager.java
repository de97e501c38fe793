/*
 * The uid is read from UserDataManager only while the cached value is null. Logged-out checks
 * therefore query each time, and clearSession forces a reread.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the signed-in uid in memory once it has been read.
 */
public class SessionManager {

	private static Long uid;

	public static boolean isLoggedIn(Context context) {
		if (uid == null) {
			uid = UserDataManager.getInstance(context).getUid();
		}
		return uid != null;
	}

	public static void clearSession() {
		uid = null;
	}
}
