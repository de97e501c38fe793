/*
 * Builds URLs by plain concatenation onto the api_host string, so that string must end with a
 * slash; "user/token" follows it directly.
 */
package unnamed;

import android.content.Context;

import com.norlenex.tg.R;

/**
 * The app's server URLs, all under the base URL of the api_host setting.
 */
public class ApiUrls {

	private static ApiUrls instance;

	private final String host;

	private ApiUrls(Context context) {
		host = context.getString(R.string.api_host);
	}

	public static synchronized ApiUrls getInstance(Context context) {
		// The host is read once, from the first context given; later contexts are never consulted.
		if (instance == null) {
			instance = new ApiUrls(context);
		}
		return instance;
	}

	public String getLargeImageUrl(String name) {
		return host + "images/large/" + name;
	}

	public String getLoginUrl() {
		return host + "user/wechat_login";
	}

	public String getTokenUrl() {
		return host + "user/token";
	}
}
