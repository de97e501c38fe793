/*
 * Tests WeChat login, the token-error path and the database upgrade against a local HTTP server
 * started fresh for each test and stopped afterwards. Each test reads its outcome through the
 * shared UserDataManager, SessionManager, toasts and broadcasts, so the session is cleared first
 * to stop one test's login from leaking into another. Login runs through LoginTask, and the
 * loading dialog closing is the sign that it has finished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.norlenex.tg.LoginActivity;
import com.norlenex.tg.MainTabActivityb;
import com.norlenex.tg.R;
import com.norlenex.tg.TestSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginAndSessionTest {

	Application app;
	UserDataManager userData;
	ApiServer server;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		userData = UserDataManager.getInstance(app);
		// Clearing the session before each test keeps one test's login out of the next.
		SessionManager.clearSession();
		server = TestSupport.startServer(null);
	}

	@After
	public void tearDown() {
		server.stop();
		ImageLoader.getInstance().destroy();
	}

	/**
	 * Login is reached through CommonUtils.openLogin from the main tab, so the request code 0 and
	 * the intent it builds are part of what is tested.
	 */
	LoginActivity openLogin() {
		Activity main = Robolectric.buildActivity(MainTabActivityb.class).setup().get();
		CommonUtils.openLogin(main);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		return Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
	}

	@Test
	public void wechatButtonLogsInAndEntersMain() throws Exception {
		final LoginActivity login = openLogin();
		login.findViewById(R.id.wechat_login).performClick();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertNotNull(userData.getUid());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(MainTabActivityb.class.getName(), shadowOf(login)
				.getNextStartedActivity().getComponent().getClassName());
		// A successful login must both finish with RESULT_OK and open the main tab, with the
		// dialog already dismissed.
		assertFalse(LoginActivity.getLoadingDialog(login).isShowing());
	}

	void loginWith(final LoginActivity login, String code) throws Exception {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("code", code));
		// The dialog is shown first because its dismissal is the only completion signal the wait
		// below uses. A task that never closed it would leave the test waiting.
		LoginActivity.getLoadingDialog(login).show();
		new LoginTask(login).execute(values);
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !LoginActivity.getLoadingDialog(login).isShowing();
			}
		});
	}

	@Test
	public void refusedAndUnreachableLoginsToastAndCloseTheDialog() throws Exception {
		LoginActivity login = openLogin();
		loginWith(login, "");
		// An empty code makes the server answer error code 1001, whose text is shown as the toast
		// while no uid is stored.
		assertEquals(new ErrorMessages().getMessage(1001), ShadowToast.getTextOfLatestToast());
		assertNull(userData.getUid());

		server.stop();
		// With the server stopped, the request fails and the generic network error is shown, and
		// the login screen stays open.
		loginWith(login, "abc");
		assertEquals(app.getString(R.string.error_netover), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void tokenErrorSyncsTokenAndSignsOut() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity.authClient.authorize();
		userData.saveAccount(7, "wx_7");

		// This message text is treated as a token error instead of being shown. It clears the uid
		// and session, broadcasts the token error action, clears the auth code and starts a token
		// sync.
		CommonUtils.showMessage(app, "110110110");
		assertEquals("客户端登陆信息失效,请重新登陆", ShadowToast.getTextOfLatestToast());
		assertNull(userData.getUid());
		assertFalse(SessionManager.isLoggedIn(app));
		assertEquals("com.norlenex.tg.action.ACTION_TOKEN_ERROR",
				shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertNull(LoginActivity.authClient.getCode());

		// one sync at a time: a second token error meanwhile does nothing
		assertFalse(TokenSyncTask.canExecute);
		CommonUtils.showMessageWithDuration(app, "110110110", 0);
		assertEquals(1, ShadowToast.shownToastCount());
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return TokenSyncTask.canExecute;
			}
		});
		assertNotNull(userData.getToken());

		CommonUtils.showMessage(app, "110110110");
		// Once a token exists, the same text gives a different message, yet it still runs a sync.
		// The wait lets that sync finish so it cannot overlap the next test.
		assertEquals("未获取到数据，请稍后访问", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return TokenSyncTask.canExecute;
			}
		});
	}

	@Test
	public void databaseUpgradeRecreatesEmptyTables() {
		userData.saveAccount(7, "wx_7");
		userData.saveToken("t");
		DatabaseHelper helper = new DatabaseHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Upgrading from 14 to 15 leaves these three tables empty, dropping the account and token
		// saved just before.
		helper.onUpgrade(db, 14, 15);
		for (String table : new String[] { "tg_account", "tg_userinfo_version_two", "tg_token" }) {
			assertEquals(0, db.rawQuery("SELECT * FROM " + table, null).getCount());
		}
		db.execSQL("INSERT INTO tg_userinfo_version_two (uid) VALUES (1)");
		userData.saveAccount(8, "wx_8");
		// saveAccount still works on the recreated tables even with a row already present, and
		// getUid returns the new uid.
		assertEquals(Long.valueOf(8), userData.getUid());
	}
}
