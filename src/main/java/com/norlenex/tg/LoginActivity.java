/*
 * onCreate builds the screen, the loading dialog and a new shared auth client. A click then runs
 * four steps in order: authorise, pack the code as a "code" form value, show the dialog, start
 * LoginTask. EnterMainTask later reaches the dialog through getLoadingDialog to cancel it, so the
 * dialog must exist before any task starts.
 */
package com.norlenex.tg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.LoginTask;
import wechat.sdk.WechatAuthClient;

/**
 * WeChat login: the button asks the WeChat client for an authorisation code and hands it to
 * LoginTask while the loading dialog shows.
 */
public class LoginActivity extends Activity {

	/**
	 * Static, so it outlives the activity; each onCreate replaces it with a new client.
	 */
	public static WechatAuthClient authClient;

	private ProgressDialog loadingDialog;

	public static ProgressDialog getLoadingDialog(LoginActivity activity) {
		return activity.loadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		authClient = new WechatAuthClient();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("登录中…");
		findViewById(R.id.wechat_login).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						authClient.authorize();
						List<NameValuePair> values = new ArrayList<NameValuePair>();
						values.add(new BasicNameValuePair("code", authClient
								.getCode()));
						loadingDialog.show();
						new LoginTask(LoginActivity.this).execute(values);
					}
				});
	}
}
