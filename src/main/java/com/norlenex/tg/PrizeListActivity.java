/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg;

import android.app.Activity;

public class PrizeListActivity extends Activity {
}
