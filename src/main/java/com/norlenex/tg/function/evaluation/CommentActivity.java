/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg.function.evaluation;

import android.app.Activity;

public class CommentActivity extends Activity {
}
