/*
 * Shared helpers for the app. They format durations, distances, dates and decimal strings, mask
 * and convert text to pinyin, and build Intents with fixed extra keys to open screens. Many
 * launchers cast the Context to Activity and call startActivityForResult with request code 0, so
 * callers must pass an Activity. The only shared state is the last back-press time used by
 * handleBackPress. showMessage, showMessageWithDuration and showToastRes all check for one fixed
 * sentinel string, and on that value they run handleTokenError, which clears the session and
 * broadcasts a token-error action instead of showing a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.norlenex.tg.AboutActivity;
import com.norlenex.tg.LoginActivity;
import com.norlenex.tg.MainTabActivityb;
import com.norlenex.tg.MyAccountActivity;
import com.norlenex.tg.PayResultActivity;
import com.norlenex.tg.PrizeListActivity;
import com.norlenex.tg.PrizeResultActivity;
import com.norlenex.tg.R;
import com.norlenex.tg.RegisterActivity;
import com.norlenex.tg.citylist.CityListActivity;
import com.norlenex.tg.collection.CollectionListActivity;
import com.norlenex.tg.function.account.UserModifyPassword;
import com.norlenex.tg.function.adress.AddConsigneeActivity;
import com.norlenex.tg.function.adress.ConsigneeList;
import com.norlenex.tg.function.adress.ExpresesActivirty;
import com.norlenex.tg.function.album.DealAlbumActivity_;
import com.norlenex.tg.function.coupon.MyCouponListActivity;
import com.norlenex.tg.function.deal.DealAbout;
import com.norlenex.tg.function.deal.DealDetailActivity;
import com.norlenex.tg.function.feedback.FeedBackActivity;
import com.norlenex.tg.function.order.ConfirmOrderActivity;
import com.norlenex.tg.function.order.OrderDetailActivity;
import com.norlenex.tg.function.order.SubmitOrderActivity;
import com.norlenex.tg.function.search.DealSearchActivity;
import com.norlenex.tg.function.search.SearchListTabActivity;
import com.norlenex.tg.function.share.RebateDetailActivity;
import com.norlenex.tg.function.share.ShareInvitationActivity;
import com.norlenex.tg.function.share.ShareOuthActivity;
import com.norlenex.tg.qrcode.CouponQRScanning;
import com.norlenex.tg.service.GetAppConstantsService;
import com.norlenex.tg.telbind.OrderPhoneBindActivity;
import com.norlenex.tg.telbind.TelBingActivity;

import desire.JacksonMapper;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 公用类
 * 
 */
public final class CommonUtils {
	/**
	 * Holds the time in milliseconds of the last back press that showed the exit hint. It starts
	 * at zero, so the first press is always more than 2000 ms after it and only shows the hint.
	 */
	private static long lastBackPressTime = 0;

	/**
	 * 按运费规则计算运费：首段以内收首段费用，超出部分按续段单位向上取整计费
	 * 
	 * @param rule
	 * @param amount
	 * @return
	 */
	public static double calculateShippingFee(ShippingRule rule, double amount) {
		double fee = 0.0;
		try {
			// firstUnit is truncated to int before the comparison, and any amount at or below it
			// pays only firstFee.
			if (amount <= rule.firstUnit.intValue()) {
				fee = rule.firstFee;
			} else {
				// Counts the step units beyond the first unit, rounding up a partial unit. For
				// example, with firstUnit 1, stepUnit 2 and amount 6, the excess is 5, 5 % 2 is
				// not zero, so count is (int)(5 / 2) + 1 = 3; with amount 5 the excess 4 divides
				// exactly and count is 2.
				int count = (amount - rule.firstUnit.intValue())
						% rule.stepUnit.intValue() == 0.0
						? (int) (amount - rule.firstUnit.intValue())
								/ rule.stepUnit.intValue()
						: (int) ((amount - rule.firstUnit.intValue()) / rule.stepUnit
								.intValue()) + 1;
				// Adds firstFee and count * stepFee through BigDecimal values built from the
				// decimal string forms, which keeps binary rounding out of the sum. For example,
				// 0.1 + 3 * 0.2 yields exactly 0.7.
				fee = new BigDecimal(Double.toString(rule.firstFee.doubleValue()))
						.add(new BigDecimal(Integer.toString(count))
								.multiply(new BigDecimal(Double
										.toString(rule.stepFee.doubleValue()))))
						.doubleValue();
			}
		} catch (ArithmeticException e) {
		}
		// An ArithmeticException caught above leaves fee at 0.0.
		return fee;
	}

	/**
	 * 返回List的大小，为null时返回0
	 * 
	 * @param list
	 * @return
	 */
	public static <V> int sizeOf(List<V> list) {
		return list == null ? 0 : list.size();
	}

	/**
	 * 
	 * <li>将秒数格式化为倒计时字符串</li>
	 * 
	 * @param second
	 * @return String
	 */
	public static String formatCountdown(long second) {

		String msg = "";
		// Negative input returns a fixed zero countdown instead of negative parts.
		if (second < 0) {
			return "还有0小时0分0秒";
		}
		long day = 0;
		long hour = 0;
		long minute = 0;
		long sec = 0;

		// Splits the total into whole days, hours within the day, minutes within the hour and
		// leftover seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second.
		day = second / (24 * 3600);
		hour = second % (24 * 3600) / 3600;
		minute = second % (24 * 3600) % 3600 / 60;
		sec = second % (24 * 3600) % 3600 % 60;

		// The largest unit present picks the format. For example, 45 shows seconds only, 3725
		// shows 1时2分5秒, and from one day upward the seconds are dropped, so 90061 shows 1天1时1分.
		if (second < 60) {
			msg = second + "秒";
		} else if (second >= 60 && second < (60 * 60)) {
			msg = minute + "分" + sec + "秒";
		} else if (second >= (60 * 60) && second < (60 * 60 * 24)) {
			msg = hour + "时" + minute + "分" + sec + "秒";
		} else {
			msg = day + "天" + hour + "时" + minute + "分";
		}
		return msg;
	}

	/**
	 * 
	 * <li>根据日期格式和时间戳输出指定的格式的字符串</li>
	 * 
	 * @param millis
	 * @param pattern
	 * @return String
	 */
	public static String formatDate(long millis, String pattern) {
		// A new formatter is built on each call, using the default locale and time zone; an
		// invalid pattern throws IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(new Date(millis));
	}

	public static HashMap<String, Object> toHashMap(String response) {
		return JacksonMapper.json2HashMap(response);
	}

	public static void handleBackPress(Context context) {
		// Double-press-to-exit: a press more than 2000 ms after the last hint shows the hint and
		// restarts the window, while a press inside the window closes the app. The context must be
		// an Activity for the else branch.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			CommonUtils.showToastRes(context, R.string.exit_program,
					Toast.LENGTH_SHORT);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			Activity activity = (Activity) context;
			activity.finish();
			// After finishing the Activity, stops the constants service and the share SDK so that
			// neither outlives the UI.
			CommonUtils.stopAppService(context);
			ShareSDK.stopSDK(context);
		}
	}

	public static void showToastRes(Context context, int resId, int duration) {
		// Resolves the resource text first, so a resource holding the sentinel string also leads
		// to token error handling.
		showMessageWithDuration(context, context.getString(resId), duration);
	}

	/**
	 * 高亮显示指定字符串
	 * 
	 * @param contextTxt
	 * @param text
	 * @param needLight
	 */
	public static void highlightText(Context context, TextView contextTxt,
			String text, String needLight) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.clear();
		style.clearSpans();

		// Only the first occurrence of needLight is colored, spanning from its index to index plus
		// its length.
		int startIndex = text.indexOf(needLight);
		int endIndex = startIndex + needLight.length();

		style.append(text);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.verify_text_red)), startIndex, endIndex,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		contextTxt.setText(style);
	}

	/**
	 * 安装apk
	 * 
	 * @param context
	 * @param file
	 */
	public static void installApk(Context context, File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a non-Activity context such as a Service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package-archive MIME type on a file Uri routes the Intent to the system package
		// installer.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void openActivity(Context context, Class<?> cls) {
		Intent i = new Intent(context, cls);
		context.startActivity(i);
	}

	public static void showMessage(Context context, String message) {
		// An exact match on the sentinel string triggers token error handling instead of a toast.
		// message must not be null, because equals is called on it.
		if (message.equals("110110110")) {
			handleTokenError(context);
		} else {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	public static void showMessageWithDuration(Context context, String message,
			int duration) {
		if (message.equals("110110110")) {
			handleTokenError(context);
		} else {
			Toast.makeText(context, message, duration).show();
		}
	}

	public static void openPrizeResult(Context context, String json, String uid,
			String times, int type) {
		Intent intent = new Intent(context, PrizeResultActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_PRIZE_RESULT", json);
		// The uid travels under the EXTRA_FLAG key, so the receiving screen must read it from
		// there.
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_FLAG", uid);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_PRIZE_NUM", times);
		context.startActivity(intent);
	}

	public static void openExpressPage(Context context, String order,
			ShippingRule express) {
		Intent intent = new Intent(context, ExpresesActivirty.class);
		intent.putExtra("com.norlenex.tg.intent.extra.ORDER", order);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_EXPRESS", express);
		// The express selection screen reports back through onActivityResult with request code 0,
		// which requires an Activity context.
		Activity activity = (Activity) context;
		activity.startActivityForResult(intent, 0);
	}

	public static void openConsigneeList(Context context, Consignee con,
			int type) {
		Intent intent = new Intent(context, ConsigneeList.class);
		// The same TYPE and EXTRA_CONSIGNEE keys are used by openAddConsignee, so both screens
		// read a mode int and a consignee under one key pair.
		intent.putExtra("com.norlenex.tg.intent.extra.TYPE", type);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_CONSIGNEE", con);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static void openDealAlbum(Context context, Deal deal) {
		Intent intent = new Intent(context, DealAlbumActivity_.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DEAL", deal);
		context.startActivity(intent);
	}

	public static void openDealDetail(Context context, Deal deal, String dealId) {
		Intent intent = new Intent(context, DealDetailActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DEAL", deal);
		intent.putExtra("com.norlenex.tg.intent.extra.DEALID", dealId);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static void openPayResult(Context context, Order order, Deal deal,
			int payType, String orderId) {
		Intent intent = new Intent(context, PayResultActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.ORDER", order);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DEAL", deal);
		intent.putExtra("com.norlenex.tg.intent.extra.TYPE", payType);
		// The order id goes in the generic ARG1 key alongside the full order object.
		intent.putExtra("com.norlenex.tg.intent.extra.ARG1", orderId);
		context.startActivity(intent);
	}

	public static void openConfirmOrder(Context context, Order order, Deal deal,
			ArrayList<OrderItem> orderItems) {
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.ORDER", order);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DEAL", deal);
		// The order item list travels under the TYPE key, not under a key of its own.
		intent.putExtra("com.norlenex.tg.intent.extra.TYPE", orderItems);
		context.startActivity(intent);
	}

	public static void openOrderDetail(Context context, Order order,
			boolean showTab) {
		// Starting the main tab screen first puts order detail on top of it. Only order.id is
		// passed, so order must not be null.
		if (showTab) {
			Intent i = new Intent(context, MainTabActivityb.class);
			context.startActivity(i);
		}
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.ORDER", order.id);
		context.startActivity(intent);
	}

	public static void openRebateDetail(Context context, RebateInfo rebateInfo) {
		Intent intent = new Intent(context, RebateDetailActivity.class);
		// The three rebate fields go out as separate extras rather than the whole object.
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_UID", rebateInfo.uid);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_PHONE", rebateInfo.phone);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_ROLE", rebateInfo.role);
		context.startActivity(intent);
	}

	public static boolean isExternalStorageMounted() {
		// True only for the fully mounted state; read-only or absent media count as not mounted.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 
	 * <li>将秒数格式化为时长字符串</li>
	 * 
	 * @param seconds
	 * @return String
	 */
	public static String formatDurationCn(long seconds) {
		String msg = "";
		// Negative input returns a zero-seconds text.
		if (seconds < 0) {
			return "0秒";
		}

		long day = 0;
		long hour = 0;
		long minute = 0;
		long sec = 0;
		day = seconds / (24 * 3600);
		hour = seconds % (24 * 3600) / 3600;
		minute = seconds % (24 * 3600) % 3600 / 60;
		sec = seconds % (24 * 3600) % 3600 % 60;

		// Coarser than formatCountdown. Under an hour it shows minutes only, under a day hours and
		// minutes, and beyond that days and hours. For example, 3725 gives 1时2分钟 and 90061 gives
		// 1天1时.
		if (seconds < 60) {
			msg = seconds + "秒";
		} else if (seconds >= 60 && seconds < (60 * 60)) {
			msg = minute + "分钟";
		} else if (seconds >= (60 * 60) && seconds < (60 * 60 * 24)) {
			msg = hour + "时" + minute + "分钟";
		} else {
			msg = day + "天" + hour + "时";
		}
		return msg;
	}

	/**
	 * 
	 * <li>去掉小数末尾多余的0和小数点</li>
	 * 
	 * @param value
	 * @return String
	 */
	public static String trimTrailingZeros(String value) {
		// Trailing zeros are stripped one per recursive call, but only when a decimal point
		// exists, and a bare trailing point is then dropped. For example, 12.500 becomes 12.5 and
		// 3.00 becomes 3, while 100 stays unchanged. value must be non-empty, because
		// charAt(length - 1) is read.
		if (value.indexOf(".") != -1
				&& value.charAt(value.length() - 1) == '0') {
			return trimTrailingZeros(value.substring(0, value.length() - 1));
		} else if (value.charAt(value.length() - 1) == '.') {
			return value.substring(0, value.length() - 1);
		}
		return value;
	}

	public static void openDealSearch(Context context) {

		context.startActivity(new Intent(context, DealSearchActivity.class));
	}

	public static void openSearchList(Context context, String searchName) {
		Intent i = new Intent(context, SearchListTabActivity.class);
		i.putExtra("com.norlenex.tg.intent.extra.EXTRA_SEARCH_NAME", searchName);
		context.startActivity(i);
	}

	public static void openAddConsignee(Context context, Consignee con,
			int add) {
		Intent intent = new Intent(context, AddConsigneeActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.TYPE", add);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_CONSIGNEE", con);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static void openSubmitOrder(Context context, Deal deal) {
		Intent intent = new Intent(context, SubmitOrderActivity.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DEAL", deal);
		context.startActivity(intent);
	}

	public static void openDealAbout(Context context, Deal deal, String dealId) {
		Intent intent = new Intent(context, DealAbout.class);
		intent.putExtra("com.norlenex.tg.intent.extra.EXTRA_DEAL", deal);
		intent.putExtra("com.norlenex.tg.intent.extra.DEALID", dealId);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * 
	 * <li>根据距离 meter 米转换成对应单位的值</li>
	 * 
	 * @return String
	 */
	public static String formatDistanceMeters(long meters) {
		String distance = "";
		// Negative input returns zero metres. Under 1000 the value prints as whole metres;
		// otherwise it prints as kilometres with one decimal, so 1234 gives 1.2公里.
		if (meters < 0) {
			return "0米";
		} else if (meters < 1000) {
			distance = meters + "米";
		} else if (meters >= 1000) {
			double kmeters = meters / 1000.0;

			distance = new DecimalFormat("0.0").format(kmeters) + "公里";

		}
		return distance;
	}

	public static String formatDistanceKm(String distance_temp) {
		String distance = "未知";
		int distance_meter = 0;
		try {
			// Text that is not an integer, including null, returns the unknown-distance text.
			distance_meter = Integer.parseInt(distance_temp);
		} catch (Exception e) {
			return distance;
		}

		// Values below 1 give an empty string, below 500 give <0.5km, below 1000 give <1km, and
		// anything else gives one-decimal kilometres, so 2345 gives 2.3km.
		if (distance_meter < 1) {
			distance = "";
		} else if (distance_meter < 500) {
			distance = "<0.5km";
		} else if (distance_meter >= 500 && distance_meter < 1000) {
			distance = "<1km";
		} else if (distance_meter >= 1000) {
			double kmeters = distance_meter / 1000.0;
			distance = new DecimalFormat("0.0").format(kmeters) + "km";

		}

		return distance;
	}

	public static void openTelBind(Context context) {
		Intent intent = new Intent(context, TelBingActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/***
	 * 将秒数转为天数
	 * 
	 * @return
	 */
	public static long toDays(long seconds) {
		// Integer division truncates, so 172799 seconds is 1 day.
		return seconds / (24 * 3600);
	}

	/**
	 * 隐藏字符串中间约三分之一的字符
	 * 
	 * @param str
	 * @return
	 */
	public static String maskMiddle(String str) {
		if (str == null) {
			return "";
		} else {
			int len = str.length();
			int mask_len = 0;
			// The mask length is a third of the length, rounded up. The kept prefix is half of
			// what remains, and the suffix keeps the rest. For example, 13812345678 (11 chars)
			// masks 4 from index 3, giving 138****5678. Empty input returns empty.
			if (len % 3 == 0) {
				mask_len = len / 3;
			} else {
				mask_len = len / 3 + 1;
			}
			int start_len = (len - mask_len) / 2;
			String preFix = str.substring(0, start_len);
			String suFix = str.substring(start_len + mask_len, len);
			for (int i = 0; i < mask_len; i++) {
				preFix = preFix + "*";
			}
			return preFix + suFix;
		}
	}

	public static void openOrderPhoneBind(Context context) {
		Intent intent = new Intent(context, OrderPhoneBindActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static String formatDateDot(long dateline) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return dateFormat.format(new Date(dateline));
	}

	/***
	 * 汉字转换为汉语拼音，英文字符不变
	 * 
	 * @param chines
	 *            汉字
	 * @return 拼音
	 */
	public static String toPinyin(String chines) {
		String pinyinName = "";
		// The output is lowercase and has no tone marks, and ü is written as v.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// Input is trimmed first, and null input throws before the try block.
		char[] nameChar = chines.trim().toCharArray();
		try {
			for (int i = 0; i < nameChar.length; i++) {
				// Only characters from U+4E00 to U+9FA5 with a reading are converted, using the first
				// reading of polyphones. Everything else is copied unchanged.
				if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")
						&& PinyinHelper.toHanyuPinyinStringArray(nameChar[i], format) != null) {
					pinyinName += PinyinHelper.toHanyuPinyinStringArray(
							nameChar[i], format)[0];
				} else {
					pinyinName += Character.toString(nameChar[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return pinyinName;
	}

	public static void openModifyPassword(Context context) {
		Intent i = new Intent(context, UserModifyPassword.class);
		context.startActivity(i);
	}

	public static String formatDateDash(long dateline) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date(dateline));
	}

	/**
	 * 获得首字母
	 * 
	 * @param chines
	 *            汉字
	 * @return 首字母
	 */
	public static String getFirstLetter(String chines) {
		String pinyinName = "";
		// Unlike toPinyin, the input is not trimmed and the letters are uppercase.
		char[] nameChar = chines.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			// The break limits the work to the first character, so the result has at most one
			// letter and is empty for empty input.
			if (i > 0) {
				break;
			}
			// A character above 128 yields the first letter of its first reading, or nothing if it
			// has no reading; other characters are copied as they are.
			if (nameChar[i] > 128) {
				try {
					if (PinyinHelper.toHanyuPinyinStringArray(nameChar[i],
							format) != null) {
						pinyinName += PinyinHelper.toHanyuPinyinStringArray(
								nameChar[i], format)[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}

		return pinyinName;
	}

	public static void openMainTab(Context context) {
		Intent i = new Intent(context, MainTabActivityb.class);
		context.startActivity(i);
	}

	public static String splitByThree(String str) {
		StringBuilder sb = new StringBuilder();
		// Strings of up to three characters come back unchanged. Longer ones are cut into groups
		// of three joined by two spaces with none after the last, so 1234567 becomes "123  456
		// 7".
		if (str.length() > 3) {
			for (int i = 0; i < str.length(); i += 3) {
				if (i + 3 >= str.length()) {
					sb.append(str.substring(i, str.length()));
				} else {
					sb.append(str.substring(i, i + 3) + "  ");
				}
			}
			str = sb.toString();
		}
		return str;
	}

	public static void openCityList(Context context) {
		context.startActivity(new Intent(context, CityListActivity.class));
	}

	/**
	 * 只保留首尾字符，中间用***代替
	 * 
	 * @param str
	 * @return
	 */
	public static String maskName(String str) {
		if (str == null) {
			return "";
		} else if (str.length() > 1) {
			return str.substring(0, 1) + "***"
					+ str.substring(str.length() - 1);
		} else {
			return "***";
		}
	}

	public static void openLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static JSONObject parseJsonObject(String json) {
		JSONObject obj = null;
		try {
			// Invalid JSON yields an empty JSONObject rather than null, so callers can read
			// optional fields without a null check.
			obj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return obj;
	}

	public static void openRegister(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	public static void openMyAccount(Context context) {
		Intent intent = new Intent(context, MyAccountActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static void openPrizeList(Context context) {
		context.startActivity(new Intent(context, PrizeListActivity.class));
	}

	public static void openMainAndPrizeList(Context context) {
		// The two starts run back to back so the prize list lands on top of the main tab screen;
		// openMainAndCouponList follows the same order.
		context.startActivity(new Intent(context, MainTabActivityb.class));
		context.startActivity(new Intent(context, PrizeListActivity.class));
	}

	public static void openCouponScan(Context context) {
		context.startActivity(new Intent(context, CouponQRScanning.class));
	}

	public static void openCouponList(Context context) {
		context.startActivity(new Intent(context, MyCouponListActivity.class));
	}

	public static void openMainAndCouponList(Context context) {
		context.startActivity(new Intent(context, MainTabActivityb.class));
		context.startActivity(new Intent(context, MyCouponListActivity.class));
	}

	public static void openCollectionList(Context context) {
		context.startActivity(new Intent(context, CollectionListActivity.class));
	}

	public static void openAbout(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	public static void openShareOuth(Context context) {
		context.startActivity(new Intent(context, ShareOuthActivity.class));
	}

	public static void openShareInvitation(Context context) {
		context.startActivity(new Intent(context,
				ShareInvitationActivity.class));
	}

	public static void openFeedback(Context context) {
		context.startActivity(new Intent(context, FeedBackActivity.class));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives false; otherwise the result is that network's availability flag.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		} else {
			return false;
		}
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			// A missing or empty versionName and any lookup failure all return an empty string,
			// and failures are logged.
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			} else {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return "";
	}

	public static void stopAppService(Context context) {
		Intent intent = new Intent(context, GetAppConstantsService.class);
		context.stopService(intent);
	}

	private static void handleTokenError(Context context) {
		// Runs only while TokenSyncTask.canExecute allows it, and executes a new TokenSyncTask
		// before choosing a message.
		if (TokenSyncTask.canExecute) {
			new TokenSyncTask(context).execute();
			if (SessionManager.isLoggedIn(context)) {
				Toast.makeText(context, "客户端登陆信息失效,请重新登陆",
						Toast.LENGTH_LONG).show();
				// For a logged-in user, stored user data and the session are cleared before the
				// token-error broadcast goes out, so listeners see the logged-out state. The auth
				// client is logged out only if it exists.
				UserDataManager.getInstance(context).clearUserData();
				SessionManager.clearSession();
				Intent intent = new Intent();
				intent.setAction("com.norlenex.tg.action.ACTION_TOKEN_ERROR");
				context.sendBroadcast(intent);
				if (LoginActivity.authClient != null) {
					LoginActivity.authClient.logout(context);
				}
			} else {
				Toast.makeText(context, "未获取到数据，请稍后访问",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
