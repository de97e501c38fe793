/*
 * Runs only the session lookup on a worker thread, since it may hit the database. All screen
 * changes then run afterwards on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.norlenex.tg.LoginActivity;

/**
 * After a login: loads the session, then opens the main tab and closes the login screen.
 */
public class EnterMainTask extends AsyncTask<Void, Void, Void> {

	private final LoginActivity activity;

	public EnterMainTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The result is ignored; the call fills SessionManager's cached uid.
		SessionManager.isLoggedIn(activity);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		LoginActivity.getLoadingDialog(activity).cancel();
		CommonUtils.openMainTab(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
