/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg.function.adress;

import android.app.Activity;

public class ExpresesActivirty extends Activity {
}
