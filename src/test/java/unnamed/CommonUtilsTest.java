/*
 * Tests CommonUtils and the screens it opens, under Robolectric. It covers the shipping fee,
 * countdown, distance, date, masking and pinyin formatters, the JSON helpers, toasts and
 * highlighting, and double back to exit. It also checks that every open method starts the right
 * activity with the right request code and extras, and that each target is declared in the
 * manifest. The navigation test shares the field from with the next helper. Starts are read back
 * one at a time, so each open call must be followed by one next call per activity it starts, or
 * later checks read the wrong entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	/**
	 * Each intent extra key is this prefix followed by the extra's name, for example EXTRA +
	 * "DEALID".
	 */
	static final String EXTRA = "com.norlenex.tg.intent.extra.";

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void shippingFee() {
		// The first firstUnit units cost firstFee, and each further stepUnit, partial ones
		// included, costs stepFee. For 5 units, 4 remain, which is 2 steps of 5, giving 10 + 10 =
		// 20. For 4 units, 3 remain, which rounds up to 2 steps, also giving 20.
		ShippingRule rule = new ShippingRule();
		rule.firstUnit = 1;
		rule.firstFee = 10.0;
		rule.stepUnit = 2;
		rule.stepFee = 5.0;
		assertEquals(10.0, CommonUtils.calculateShippingFee(rule, 1), 0.0);
		assertEquals(20.0, CommonUtils.calculateShippingFee(rule, 5), 0.0);
		assertEquals(20.0, CommonUtils.calculateShippingFee(rule, 4), 0.0);
		rule.firstFee = 0.1;
		rule.stepUnit = 1;
		rule.stepFee = 0.2;
		// The exact comparison with 0.3 means the fee cannot come from plain double addition,
		// since 0.1 + 0.2 as doubles is 0.30000000000000004.
		assertEquals(0.3, CommonUtils.calculateShippingFee(rule, 2), 0.0);
	}

	@Test
	public void formatting() {
		// Negative input gives a fixed zero text that includes hours. Otherwise only the units
		// from the largest nonzero one down are shown, and seconds are dropped once days appear:
		// 90061 is 1 day, 1 hour, 1 minute and 1 second, yet it prints no seconds.
		assertEquals("还有0小时0分0秒", CommonUtils.formatCountdown(-1));
		assertEquals("59秒", CommonUtils.formatCountdown(59));
		assertEquals("1分1秒", CommonUtils.formatCountdown(61));
		assertEquals("1时2分5秒", CommonUtils.formatCountdown(3725));
		assertEquals("1天1时1分", CommonUtils.formatCountdown(90061));

		// This variant shows at most two units and drops seconds once minutes appear, so 61 gives
		// only "1分钟". Negative input gives "0秒".
		assertEquals("0秒", CommonUtils.formatDurationCn(-1));
		assertEquals("59秒", CommonUtils.formatDurationCn(59));
		assertEquals("1分钟", CommonUtils.formatDurationCn(61));
		assertEquals("1时2分钟", CommonUtils.formatDurationCn(3725));
		assertEquals("1天1时", CommonUtils.formatDurationCn(90061));

		assertEquals("12.5", CommonUtils.trimTrailingZeros("12.500"));
		assertEquals("3", CommonUtils.trimTrailingZeros("3.00"));
		// Only zeros after a decimal point are trimmed, and the point goes too when nothing
		// follows it.
		assertEquals("100", CommonUtils.trimTrailingZeros("100"));

		// Negative distances clamp to 0. From 1000 m the text switches to kilometres with one
		// decimal, so 1234 gives 1.2.
		assertEquals("0米", CommonUtils.formatDistanceMeters(-5));
		assertEquals("999米", CommonUtils.formatDistanceMeters(999));
		assertEquals("1.2公里", CommonUtils.formatDistanceMeters(1234));

		// The input is metres as text. Non-numeric text gives the unknown label and "0" gives an
		// empty string. Below 500 reads "<0.5km", 500 up to 1000 reads "<1km", and beyond that the
		// value is in km with one decimal.
		assertEquals("未知", CommonUtils.formatDistanceKm("near"));
		assertEquals("", CommonUtils.formatDistanceKm("0"));
		assertEquals("<0.5km", CommonUtils.formatDistanceKm("499"));
		assertEquals("<1km", CommonUtils.formatDistanceKm("500"));
		assertEquals("1.5km", CommonUtils.formatDistanceKm("1500"));

		// 172799 seconds is one second short of two days, so the day count truncates rather than
		// rounds.
		assertEquals(1, CommonUtils.toDays(172799));
		// Digits go in groups of three from the left, joined by two spaces, with the short
		// remainder last.
		assertEquals("123  456  7", CommonUtils.splitByThree("1234567"));
		assertEquals("123", CommonUtils.splitByThree("123"));
		assertEquals(0, CommonUtils.sizeOf(null));

		// Formatting uses the default time zone, so it is pinned to UTC to make the expected
		// strings independent of the machine.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		assertEquals("2014-05-13 16:53", CommonUtils.formatDate(1400000000000L, "yyyy-MM-dd HH:mm"));
		assertEquals("2014.05.13", CommonUtils.formatDateDot(1400000000000L));
		assertEquals("2014-05-13", CommonUtils.formatDateDash(1400000000000L));
	}

	@Test
	public void masking() {
		assertEquals("", CommonUtils.maskMiddle(null));
		assertEquals("", CommonUtils.maskMiddle(""));
		// An 11-digit number keeps its first 3 and last 4 characters, while a 6-character string
		// keeps 2 and 2, so the kept ends depend on the length.
		assertEquals("138****5678", CommonUtils.maskMiddle("13812345678"));
		assertEquals("ab**ef", CommonUtils.maskMiddle("abcdef"));
		assertEquals("", CommonUtils.maskName(null));
		// A single character becomes three stars with nothing kept. A three-character name keeps
		// its first and last character around three stars.
		assertEquals("***", CommonUtils.maskName("张"));
		assertEquals("张***丰", CommonUtils.maskName("张三丰"));
	}

	@Test
	public void pinyin() {
		// Surrounding spaces are trimmed and Chinese becomes lower-case pinyin, while digits,
		// inner spaces and Latin letters pass through.
		assertEquals("beijing", CommonUtils.toPinyin(" 北京 "));
		assertEquals("abc", CommonUtils.toPinyin("abc"));
		assertEquals("beijing2 hao", CommonUtils.toPinyin("北京2 hao"));
		// A Chinese first character gives its pinyin initial in upper case, a Latin one keeps its
		// own case, and an empty string gives an empty string.
		assertEquals("B", CommonUtils.getFirstLetter("北京"));
		assertEquals("a", CommonUtils.getFirstLetter("abc"));
		assertEquals("", CommonUtils.getFirstLetter(""));
	}

	@Test
	public void json() throws Exception {
		HashMap<String, Object> map = CommonUtils.toHashMap("{\"a\":1,\"b\":{\"c\":\"d\"}}");
		// Numbers come back as Integer and nested objects as maps. Invalid text gives null here,
		// but an empty JSONObject from parseJsonObject.
		assertEquals(1, map.get("a"));
		assertEquals("d", ((java.util.Map<?, ?>) map.get("b")).get("c"));
		assertNull(CommonUtils.toHashMap("no json"));
		assertEquals(1, CommonUtils.parseJsonObject("{\"a\":1}").getInt("a"));
		assertEquals(0, CommonUtils.parseJsonObject("no json").length());
	}

	@Test
	public void messages() {
		CommonUtils.showMessage(app, "已收藏");
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		CommonUtils.showToastRes(app, R.string.error_netover, 0);
		assertEquals(app.getString(R.string.error_netover), ShadowToast.getTextOfLatestToast());

		TextView view = new TextView(app);
		CommonUtils.highlightText(app, view, "验证码已发送到 138", "138");
		Spanned text = (Spanned) view.getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// The span covers the first occurrence of "138": seven characters plus a space come before
		// it, so it runs from 8 to 11.
		assertEquals(8, text.getSpanStart(spans[0]));
		assertEquals(11, text.getSpanEnd(spans[0]));
		assertEquals(app.getResources().getColor(R.color.verify_text_red), spans[0].getForegroundColor());
	}

	@Test
	public void doubleBackExits() {
		Activity activity = Robolectric.buildActivity(MainTabActivityb.class).setup().get();
		// The first press only shows the exit prompt. The second finishes the activity and stops
		// GetAppConstantsService.
		CommonUtils.handleBackPress(activity);
		assertEquals(app.getString(R.string.exit_program), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		CommonUtils.handleBackPress(activity);
		assertTrue(activity.isFinishing());
		assertEquals(GetAppConstantsService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	Activity from;

	Intent next(Class<?> screen, int requestCode) throws Exception {
		// Activity.startActivity goes through startActivityForResult with -1, so -1 here means an
		// ordinary start.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// getActivityInfo throws NameNotFoundException when the component is not in the manifest,
		// so each opened screen is also checked to be declared.
		app.getPackageManager().getActivityInfo(started.intent.getComponent(), 0);
		return started.intent;
	}

	@Test
	public void navigation() throws Exception {
		from = Robolectric.buildActivity(MainTabActivityb.class).setup().get();
		Deal deal = new Deal();
		Order order = new Order();
		order.id = "o1";
		Consignee consignee = new Consignee();
		ShippingRule rule = new ShippingRule();
		RebateInfo rebate = new RebateInfo();
		rebate.uid = "9";
		rebate.phone = "138";
		rebate.role = "agent";

		CommonUtils.openActivity(from, AboutActivity.class);
		next(AboutActivity.class, -1);
		CommonUtils.openPrizeResult(from, "{}", "9", "3", 1);
		assertEquals("3", next(PrizeResultActivity.class, -1).getStringExtra(EXTRA + "EXTRA_PRIZE_NUM"));
		CommonUtils.openExpressPage(from, "o1", rule);
		assertEquals(rule, next(ExpresesActivirty.class, 0).getSerializableExtra(EXTRA + "EXTRA_EXPRESS"));
		CommonUtils.openConsigneeList(from, consignee, 2);
		assertEquals(2, next(ConsigneeList.class, 0).getIntExtra(EXTRA + "TYPE", 0));
		CommonUtils.openDealAlbum(from, deal);
		assertEquals(deal, next(DealAlbumActivity_.class, -1).getSerializableExtra(EXTRA + "EXTRA_DEAL"));
		CommonUtils.openDealDetail(from, deal, "d1");
		assertEquals("d1", next(DealDetailActivity.class, 0).getStringExtra(EXTRA + "DEALID"));
		CommonUtils.openPayResult(from, order, deal, 2, "o1");
		assertEquals("o1", next(PayResultActivity.class, -1).getStringExtra(EXTRA + "ARG1"));
		CommonUtils.openConfirmOrder(from, order, deal, new ArrayList<OrderItem>());
		assertEquals(order, next(ConfirmOrderActivity.class, -1).getSerializableExtra(EXTRA + "ORDER"));
		// pairs come back newest first: the main tab was started before the screen above it
		CommonUtils.openOrderDetail(from, order, true);
		assertEquals("o1", next(OrderDetailActivity.class, -1).getStringExtra(EXTRA + "ORDER"));
		next(MainTabActivityb.class, -1);
		CommonUtils.openRebateDetail(from, rebate);
		assertEquals("agent", next(RebateDetailActivity.class, -1).getStringExtra(EXTRA + "EXTRA_ROLE"));
		CommonUtils.openDealSearch(from);
		next(DealSearchActivity.class, -1);
		CommonUtils.openSearchList(from, "火锅");
		assertEquals("火锅", next(SearchListTabActivity.class, -1).getStringExtra(EXTRA + "EXTRA_SEARCH_NAME"));
		CommonUtils.openAddConsignee(from, consignee, 1);
		assertEquals(consignee, next(AddConsigneeActivity.class, 0).getSerializableExtra(EXTRA + "EXTRA_CONSIGNEE"));
		CommonUtils.openSubmitOrder(from, deal);
		next(SubmitOrderActivity.class, -1);
		CommonUtils.openDealAbout(from, deal, "d2");
		assertEquals("d2", next(DealAbout.class, 0).getStringExtra(EXTRA + "DEALID"));
		CommonUtils.openTelBind(from);
		next(TelBingActivity.class, 0);
		CommonUtils.openOrderPhoneBind(from);
		next(OrderPhoneBindActivity.class, 0);
		CommonUtils.openModifyPassword(from);
		next(UserModifyPassword.class, -1);
		CommonUtils.openMainTab(from);
		next(MainTabActivityb.class, -1);
		CommonUtils.openCityList(from);
		next(CityListActivity.class, -1);
		CommonUtils.openLogin(from);
		next(LoginActivity.class, 0);
		CommonUtils.openRegister(from);
		next(RegisterActivity.class, -1);
		CommonUtils.openMyAccount(from);
		next(MyAccountActivity.class, 0);
		CommonUtils.openPrizeList(from);
		next(PrizeListActivity.class, -1);
		// This call starts two activities, and both must be taken before the next check; the same
		// holds for openMainAndCouponList.
		CommonUtils.openMainAndPrizeList(from);
		next(PrizeListActivity.class, -1);
		next(MainTabActivityb.class, -1);
		CommonUtils.openCouponScan(from);
		next(CouponQRScanning.class, -1);
		CommonUtils.openCouponList(from);
		next(MyCouponListActivity.class, -1);
		CommonUtils.openMainAndCouponList(from);
		next(MyCouponListActivity.class, -1);
		next(MainTabActivityb.class, -1);
		CommonUtils.openCollectionList(from);
		next(CollectionListActivity.class, -1);
		CommonUtils.openAbout(from);
		next(AboutActivity.class, -1);
		CommonUtils.openShareOuth(from);
		next(ShareOuthActivity.class, -1);
		CommonUtils.openShareInvitation(from);
		next(ShareInvitationActivity.class, -1);
		CommonUtils.openFeedback(from);
		next(FeedBackActivity.class, -1);

		// installApk gets an application context, and starting an activity from a non-activity
		// context needs FLAG_ACTIVITY_NEW_TASK, which the last assertion checks.
		CommonUtils.installApk(app, new File("/sdcard/tg.apk"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void environment() {
		assertTrue(CommonUtils.isNetworkAvailable(app));
		// Robolectric starts with an active network. Clearing it makes isNetworkAvailable report
		// false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(CommonUtils.isNetworkAvailable(app));
		assertEquals("1.0", CommonUtils.getAppVersionName(app));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(CommonUtils.isExternalStorageMounted());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(CommonUtils.isExternalStorageMounted());
		assertTrue(CommonUtils.getExternalStoragePath().length() > 0);
	}
}
