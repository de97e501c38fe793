/*
 * An activity declaring no members, so plain Activity behaviour applies.
 */
package com.norlenex.tg.function.search;

import android.app.Activity;

public class SearchListTabActivity extends Activity {
}
