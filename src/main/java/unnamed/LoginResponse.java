/*
 * The result of ApiClient.loginWithWechat: status, the reply's data value and its error code.
 */
package unnamed;

public class LoginResponse {

	/**
	 * "ok", "server.netover" when the server could not be reached or read, or the server's own
	 * status for a refused login. Never null.
	 */
	public String status;
	public Object data;
	public int errorCode;
}
