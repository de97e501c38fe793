/*
 * Keeps one client per application context. loginWithWechat and syncToken both build form values,
 * send them through post, turn the reply text into a map with CommonUtils.toHashMap and read
 * fields with ParseUtils. Stored state lives in UserDataManager: login reads the token from it and
 * writes the account back, while token sync writes the token. Every network or parse failure
 * surfaces as a null answer, which login reports as status "server.netover".
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls to the app's server. Answers are JSON objects with a "status".
 */
public class ApiClient {

	private static ApiClient instance;

	private final Context context;

	private ApiClient(Context context) {
		this.context = context;
	}

	public static synchronized ApiClient getInstance(Context context) {
		// One client for the application.
		if (instance == null
				|| instance.context != context.getApplicationContext()) {
			// The client stores the application context, not the caller's, so an activity passed
			// in is not held. A new client is made only when the application context itself
			// differs.
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Posts the WeChat authorisation values (and the stored token) to the login URL. With status
	 * "ok" and data, the account in data is stored.
	 */
	public LoginResponse loginWithWechat(List<NameValuePair> values) {
		UserDataManager userData = UserDataManager.getInstance(context);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (values != null) {
			params.addAll(values);
		}
		String token = userData.getToken();
		// Without a stored token the request carries only the given values.
		if (token != null) {
			params.add(new BasicNameValuePair("token", token));
		}
		HashMap<String, Object> answer = CommonUtils.toHashMap(post(ApiUrls
				.getInstance(context).getLoginUrl(), params));

		LoginResponse response = new LoginResponse();
		// Preset so that a null answer still yields a non-null status. A null answer comes from
		// post failing or from text that is not a JSON object.
		response.status = "server.netover";
		if (answer != null) {
			response.status = ParseUtils.toStringValue(answer.get("status"),
					"server.netover");
			response.data = answer.get("data");
			response.errorCode = ParseUtils.toInteger(answer.get("error_code"),
					0);
		}
		// The account is stored only when the status is exactly "ok" and data is a JSON object.
		// For example, status "ok" with a list as data stores nothing but is still returned as
		// "ok".
		if (response.status.equals("ok") && response.data instanceof Map) {
			Map<?, ?> account = (Map<?, ?>) response.data;
			userData.saveAccount(ParseUtils.toLong(account.get("uid"), 0L),
					ParseUtils.toStringValue(account.get("name"), ""));
		}
		return response;
	}

	/**
	 * Asks the server for a new token and stores it. Returns the token, or null when none came.
	 */
	public String syncToken() {
		// Sends an empty form, so the request body is empty.
		HashMap<String, Object> answer = CommonUtils.toHashMap(post(ApiUrls
				.getInstance(context).getTokenUrl(),
				new ArrayList<NameValuePair>()));
		String token = answer == null ? null : ParseUtils.toStringValue(
				answer.get("token"), null);
		// A failed request, or an answer without a token, leaves the stored token untouched.
		if (token != null) {
			UserDataManager.getInstance(context).saveToken(token);
		}
		return token;
	}

	/**
	 * A form POST; the answer's text, or null when the server can't be reached.
	 */
	private String post(String url, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			// Builds a URL-encoded form body: pairs joined by '&', names and values encoded as
			// UTF-8. For example, code "a b" and token "t" give "code=a+b&token=t". A pair with a
			// null value throws here, and the whole call then returns null.
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after 10 seconds; a timeout lands in the catch
			// and returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// The body must be written and closed before getInputStream, which reads the response;
			// HttpURLConnection allows no writing after that.
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			// A status of 400 or above makes getInputStream throw, so error replies also come back
			// as null rather than as text.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				text.write(buffer, 0, count);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the server declares.
			return text.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on both the success and failure paths, after the return value is computed.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
