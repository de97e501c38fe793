/*
 * Checks that the ParseUtils converters return the value itself when it already has the target
 * type, parse it when it is text, and use the fallback for null or unparsable input. It also
 * checks that getTtApplication gives the same Application from an activity and from a service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.norlenex.tg.MainTabActivityb;
import com.norlenex.tg.service.GetAppConstantsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilsTest {

	@Test
	public void convertersTakeTheTypeParseTextOrFallBack() {
		assertEquals(Boolean.TRUE, ParseUtils.toBoolean(true, false));
		assertEquals(Boolean.TRUE, ParseUtils.toBoolean("TRUE", false));
		// Only "true" in any letter case parses as true, so "yes" gives false rather than the
		// fallback true.
		assertEquals(Boolean.FALSE, ParseUtils.toBoolean("yes", true));
		assertEquals(Boolean.TRUE, ParseUtils.toBoolean(null, true));

		assertEquals(1.5, ParseUtils.toDouble(1.5, 0.0), 0.0);
		assertEquals(2.5, ParseUtils.toDouble("2.5", 0.0), 0.0);
		assertEquals(9.0, ParseUtils.toDouble("x", 9.0), 0.0);

		assertEquals(1.5f, ParseUtils.toFloat(1.5f, 0f), 0f);
		assertEquals(2.5f, ParseUtils.toFloat("2.5", 0f), 0f);
		assertEquals(9f, ParseUtils.toFloat(null, 9f), 0f);

		assertEquals(Integer.valueOf(3), ParseUtils.toInteger(3, 0));
		// A Long converts to Integer. The text "12.0" is not a whole-number string, so it gives
		// the fallback 7 rather than 12.
		assertEquals(Integer.valueOf(5), ParseUtils.toInteger(5L, 0));
		assertEquals(Integer.valueOf(7), ParseUtils.toInteger("12.0", 7));
		assertEquals(Integer.valueOf(7), ParseUtils.toInteger(null, 7));

		assertEquals(Long.valueOf(4), ParseUtils.toLong(4L, 0L));
		assertEquals(Long.valueOf(42), ParseUtils.toLong("42", 0L));
		assertEquals(Long.valueOf(3), ParseUtils.toLong("x", 3L));

		assertEquals("12", ParseUtils.toStringValue(12, "d"));
		assertEquals("d", ParseUtils.toStringValue(null, "d"));
	}

	@Test
	public void getTtApplicationFromActivityAndService() {
		// The activity and the service must both yield the very same Application instance, which
		// assertSame checks by identity.
		assertSame(RuntimeEnvironment.getApplication(), ParseUtils.getTtApplication(
				Robolectric.buildActivity(MainTabActivityb.class).create().get()));
		assertSame(RuntimeEnvironment.getApplication(), ParseUtils.getTtApplication(
				Robolectric.buildService(GetAppConstantsService.class).create().get()));
	}
}
