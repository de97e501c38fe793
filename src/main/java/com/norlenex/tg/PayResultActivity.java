/*
 * An activity declaring nothing; it behaves exactly as a plain Activity.
 */
package com.norlenex.tg;

import android.app.Activity;

public class PayResultActivity extends Activity {
}
