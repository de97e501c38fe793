/*
 * Maps three known codes to fixed texts; any other code, e.g. 0 or 1004, gets a generic text that
 * includes the number.
 */
package unnamed;

/**
 * Messages for the error codes that the server sends on a refused login.
 */
public class ErrorMessages {

	public String getMessage(int errorCode) {
		switch (errorCode) {
		case 1001:
			return "微信授权失败，请重新登录";
		case 1002:
			return "微信授权已过期，请重新登录";
		case 1003:
			return "该账号已被冻结";
		default:
			return "登录失败（错误码 " + errorCode + "）";
		}
	}
}
