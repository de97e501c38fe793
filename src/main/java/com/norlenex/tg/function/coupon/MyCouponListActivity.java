/*
 * An activity with no members of its own; plain Activity behaviour.
 */
package com.norlenex.tg.function.coupon;

import android.app.Activity;

public class MyCouponListActivity extends Activity {
}
