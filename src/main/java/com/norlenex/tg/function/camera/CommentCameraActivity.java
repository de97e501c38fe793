/*
 * An activity declaring no members, so plain Activity behaviour applies.
 */
package com.norlenex.tg.function.camera;

import android.app.Activity;

public class CommentCameraActivity extends Activity {
}
