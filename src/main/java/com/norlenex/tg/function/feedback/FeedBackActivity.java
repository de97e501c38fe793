/*
 * An activity declaring no members, so plain Activity behaviour applies.
 */
package com.norlenex.tg.function.feedback;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
