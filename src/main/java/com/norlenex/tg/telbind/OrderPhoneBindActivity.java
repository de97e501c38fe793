/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg.telbind;

import android.app.Activity;

public class OrderPhoneBindActivity extends Activity {
}
