/*
 * An activity declaring nothing; it behaves exactly as a plain Activity.
 */
package com.norlenex.tg.function.deal;

import android.app.Activity;

public class DealDetailActivity extends Activity {
}
