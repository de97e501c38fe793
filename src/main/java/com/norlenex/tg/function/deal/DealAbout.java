/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg.function.deal;

import android.app.Activity;

public class DealAbout extends Activity {
}
