/*
 * The worker thread calls ApiClient.syncToken, which stores any token itself; onPostExecute
 * ignores the value and only sets canExecute back. A cancelled task gets onCancelled instead, so
 * the flag then stays false.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fetches and stores a new token after a token error.
 */
public class TokenSyncTask extends AsyncTask<Void, Void, String> {

	/**
	 * False from the moment a task is made until it ends, so that one token error starts one sync.
	 */
	public static boolean canExecute = true;

	private final Context context;

	public TokenSyncTask(Context context) {
		super();
		this.context = context;
		canExecute = false;
	}

	@Override
	protected String doInBackground(Void... params) {
		return ApiClient.getInstance(context).syncToken();
	}

	@Override
	protected void onPostExecute(String token) {
		canExecute = true;
	}
}
