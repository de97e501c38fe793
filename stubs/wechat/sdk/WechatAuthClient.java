// Stand-in for the WeChat sign-in SDK (no registry serves it): it makes an authorisation code
// itself instead of asking the WeChat app, and forgets it on logout.
package wechat.sdk;

import android.content.Context;

import java.util.UUID;

public class WechatAuthClient {

	private String code;

	public void authorize() {
		code = UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * The code of the last authorisation, or null after logout.
	 */
	public String getCode() {
		return code;
	}

	public void logout(Context context) {
		code = null;
	}
}
