/*
 * An activity with no members; it runs Activity's default behaviour as is.
 */
package com.norlenex.tg;

import android.app.Activity;

public class MainTabActivityb extends Activity {
}
