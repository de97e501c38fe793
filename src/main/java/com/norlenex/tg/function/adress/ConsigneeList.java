/*
 * An activity declaring nothing; it behaves exactly as a plain Activity.
 */
package com.norlenex.tg.function.adress;

import android.app.Activity;

public class ConsigneeList extends Activity {
}
