/*
 * An activity with no members of its own; plain Activity behaviour.
 */
package com.norlenex.tg.function.account;

import android.app.Activity;

public class UserModifyPassword extends Activity {
}
