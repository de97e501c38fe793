/*
 * An activity declaring no members, so plain Activity behaviour applies.
 */
package com.norlenex.tg.collection;

import android.app.Activity;

public class CollectionListActivity extends Activity {
}
