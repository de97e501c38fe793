/*
 * An activity declaring no members, so plain Activity behaviour applies.
 */
package com.norlenex.tg.telbind;

import android.app.Activity;

public class TelBingActivity extends Activity {
}
