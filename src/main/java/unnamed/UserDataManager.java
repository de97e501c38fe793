/*
 * Every method opens the helper's database on the calling thread. The account lives in tg_account
 * as at most one row. The token lives in tg_token under the fixed key tid 1. EnterMainTask reaches
 * getUid through SessionManager from a worker thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The signed-in account and the token, kept in DatabaseHelper's tables.
 */
public class UserDataManager {

	private static UserDataManager instance;

	private final Context context;
	private final DatabaseHelper helper;

	private UserDataManager(Context context) {
		this.context = context;
		helper = new DatabaseHelper(context);
	}

	public static synchronized UserDataManager getInstance(Context context) {
		// One database helper for the application.
		if (instance == null
				|| instance.context != context.getApplicationContext()) {
			instance = new UserDataManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Replaces the stored account: one account is signed in at a time.
	 */
	public void saveAccount(long uid, String name) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("name", name);
		// Deleting every row first keeps the table at one row, so getUid's LIMIT 1 reads the
		// latest account.
		db.delete("tg_account", null, null);
		db.insert("tg_account", null, values);
	}

	/**
	 * The signed-in account's uid, or null when none is stored.
	 */
	public Long getUid() {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT uid FROM tg_account LIMIT 1", null);
		try {
			// An empty table gives null, which SessionManager treats as logged out.
			return cursor.moveToFirst() ? cursor.getLong(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void saveToken(String token) {
		ContentValues values = new ContentValues();
		// Every token is written with tid 1, the same key getToken reads.
		values.put("tid", 1);
		values.put("token", token);
		helper.getWritableDatabase().replace("tg_token", null, values);
	}

	public String getToken() {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT token FROM tg_token WHERE tid = ?", new String[] { "1" });
		try {
			// With no row this returns null, and ApiClient then sends no token field.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Deletes the account and profile rows; the token stays.
	 */
	public void clearUserData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("tg_account", null, null);
		// The token table is not touched, so the next login still sends the old token.
		db.delete("tg_userinfo_version_two", null, null);
	}
}
