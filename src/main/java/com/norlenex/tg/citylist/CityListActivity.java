/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg.citylist;

import android.app.Activity;

public class CityListActivity extends Activity {
}
