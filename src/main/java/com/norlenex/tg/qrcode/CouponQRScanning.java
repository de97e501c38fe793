/*
 * An activity with no members; it runs Activity's default behaviour unchanged.
 */
package com.norlenex.tg.qrcode;

import android.app.Activity;

public class CouponQRScanning extends Activity {
}
