/*
 * An activity declaring nothing; it behaves exactly as a plain Activity.
 */
package com.norlenex.tg.function.order;

import android.app.Activity;

public class SubmitOrderActivity extends Activity {
}
