/*
 * An activity declaring no members, so plain Activity behaviour applies.
 */
package com.norlenex.tg;

import android.app.Activity;

public class PrizeResultActivity extends Activity {
}
