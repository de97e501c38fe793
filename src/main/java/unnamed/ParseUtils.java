/*
 * Converts loosely typed values into boxed types with a fallback the caller supplies, and gets the
 * application object from a Context. Each converter returns the object as it is when it already
 * has the target type. Otherwise it parses the String.valueOf text, and null input or a parse
 * failure returns the default.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.norlenex.tg.TTtuangouApplication;

public class ParseUtils {

	/**
	 * Boolean.parseBoolean never throws, so any text other than true, in any case, gives false
	 * rather than the default; for example, yes gives false.
	 */
	public static Boolean toBoolean(Object obj, Boolean defaultValue) {
		if (obj != null) {
			try {
				if (obj instanceof Boolean) {
					defaultValue = (Boolean) obj;
				} else {
					defaultValue = Boolean.parseBoolean(String.valueOf(obj));
				}
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

	public static Double toDouble(Object obj, Double defaultValue) {
		if (obj != null) {
			try {
				// An Integer is not a Double, so it goes through its text: 5 becomes 5.0.
				if (obj instanceof Double) {
					defaultValue = (Double) obj;
				} else {
					defaultValue = Double.parseDouble(String.valueOf(obj));
				}
			} catch (Exception e) {

			}
		}
		return defaultValue;
	}

	public static Float toFloat(Object obj, Float defaultValue) {
		if (obj != null) {
			try {
				if (obj instanceof Float) {
					defaultValue = (Float) obj;
				} else {
					defaultValue = Float.parseFloat(String.valueOf(obj));
				}
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

	public static Integer toInteger(Object obj, Integer defaultValue) {
		if (obj != null) {
			try {
				if (obj instanceof Integer) {
					defaultValue = (Integer) obj;
				} else {
					// Text such as 3.0 fails Integer.parseInt and returns the default, while a
					// Long 7 parses to 7 through its text.
					defaultValue = Integer.parseInt(String.valueOf(obj));
				}
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

	public static Long toLong(Object obj, Long defaultValue) {
		if (obj != null) {
			try {
				if (obj instanceof Long) {
					defaultValue = (Long) obj;
				} else {
					defaultValue = Long.parseLong(String.valueOf(obj));
				}
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

	public static String toStringValue(Object obj, String defaultValue) {
		if (obj != null) {
			try {
				defaultValue = String.valueOf(obj);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
    /**
     * Activities and Services are asked for their Application, and an Application context is cast
     * directly. Any other Context, or an application of another type whose cast fails, returns
     * null.
     */
    public static TTtuangouApplication getTtApplication(Context context) {
        try {

            if (context instanceof Activity) {
                return (TTtuangouApplication) ((Activity) context).getApplication();
            } else if (context instanceof Service) {
                return (TTtuangouApplication) ((Service) context).getApplication();
            }
            if (context instanceof Application) {
                return (TTtuangouApplication) context;
            }

        } catch (Exception e) {}
        return null;
    }
}
