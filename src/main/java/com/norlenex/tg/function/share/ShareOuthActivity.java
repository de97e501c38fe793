/*
 * An activity declaring nothing; it behaves exactly as a plain Activity.
 */
package com.norlenex.tg.function.share;

import android.app.Activity;

public class ShareOuthActivity extends Activity {
}
