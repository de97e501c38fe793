// Stand-in for the share SDK (no registry serves it): stopSDK has nothing to stop here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * The empty body means stopping has no effect here.
	 */
	public static void stopSDK(Context context) {
	}
}
