/*
 * An activity with no members of its own; plain Activity behaviour.
 */
package com.norlenex.tg;

import android.app.Activity;

public class MyAccountActivity extends Activity {
}
