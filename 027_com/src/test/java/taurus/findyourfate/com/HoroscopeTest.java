/*
 * Robolectric checks of the home screen's horoscope against LocalFeeds. Each test keys feed bodies
 * by paths built from today's date and starts home. It then reads the request log and the HTML
 * last loaded into the content WebView. Wheel choices are made by feeding synthetic touch drags to
 * WheelMenu.
 */
package taurus.findyourfate.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
  /**
   * This is the "/host/path" prefix that LocalFeeds keys pages on. Prefixing a path with "GET
   * https:/" rebuilds the logged form, because the path already starts with a slash.
   */
  private static final String FEED = "/www.horoscope-feed.example/android-horoscope/";
  /**
   * JUnit makes one instance per test method, so every expected path below is worked out from the
   * date at that instance's creation.
   */
  private final LocalDate today = LocalDate.now();
  private final int yr = today.getYear();
  /**
   * The short English month name is lowercased, so March gives "mar".
   */
  private final String mon = today.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toLowerCase(Locale.ROOT);
  /**
   * Month and day numbers are appended to the year without zero padding, so month 3 and day 5 put
   * "35" after the year.
   */
  private final String daily = FEED + "daily/" + yr + "/" + mon + "/" + yr + today.getMonthValue() + today.getDayOfMonth() + ".xml";
  private final String monthly = FEED + "monthly/" + yr + "/" + mon + ".xml";
  private final String yearly = FEED + "yearly/" + yr + "/" + yr + ".xml";
  private final String nextYearly = FEED + "yearly/" + (yr + 1) + "/" + (yr + 1) + ".xml";

  @Before
  public void serve() throws Exception {
    // Clears pages and requests so each test's log starts empty and index 0 is its first request.
    // The server and the https handler carry on across tests in the same JVM.
    LocalFeeds.start();
  }

  /**
   * Returns null when loadDataWithBaseURL was never called on the content view. The parse-failure
   * test relies on that to mean nothing was shown.
   */
  private static String shown(home activity) {
    WebView content = activity.findViewById(R.id.content);
    return shadowOf(content).getLastLoadDataWithBaseURL() == null ? null
        : shadowOf(content).getLastLoadDataWithBaseURL().data;
  }

  /** Drags the wheel around its centre by the given number of twelfths of a turn (+ = clockwise). */
  private static void turn(WheelMenu wheel, int divisions) {
    // A radius of a third of the width keeps every touch point inside the view.
    float cx = wheel.getWidth() / 2f, cy = wheel.getHeight() / 2f, r = wheel.getWidth() / 3f;
    long t = SystemClock.uptimeMillis();
    // Each step is 15 degrees and there are two steps per division, so one division is 30 degrees,
    // a twelfth of a turn.
    int steps = Math.abs(divisions) * 2;
    for (int i = 0; i <= steps; i++) {
      // The drag starts at -90 degrees, the top of the circle, because screen y grows downward.
      // For -4 the angles run -90, -105, and so on to -210 degrees, a 120-degree sweep against the
      // clock.
      double a = Math.toRadians(-90 + 15.0 * i * Math.signum(divisions));
      // The first event is a DOWN and the rest are MOVEs, each one millisecond later than the
      // last.
      int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
      wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
    }
    // The UP is sent at the top point the drag began from, not at the last MOVE position.
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + steps + 1, MotionEvent.ACTION_UP, cx, cy - r, 0));
  }

  @Test
  public void startedHomeShowsTodaysDailyReadingAndTheRotateHint() {
    // feed puts "not this" in the first item and this reading in the second, so the check below
    // shows that only the second item is displayed.
    LocalFeeds.pages.put(daily, LocalFeeds.feed("Daily reading for today"));
    home activity = Robolectric.buildActivity(home.class).setup().get();

    // The whole request log is the failure message. The check relies on the fetch and the display
    // being done when setup() returns.
    assertEquals(LocalFeeds.requests.toString(), "GET https:/" + daily, LocalFeeds.requests.get(0));
    assertTrue(shown(activity).contains("Daily reading for today"));
    assertFalse(shown(activity).contains("not this"));

    activity.findViewById(R.id.rotate).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Rotate the Wheel", shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void wheelPicksWeeklyMonthlyYearlyAndDaily() {
    // previousOrSame goes back to the first day of the locale's week, and the added days then
    // reach that week's Monday. With Sunday first, (1 - 7 + 7) % 7 = 1 day is added; with Monday
    // first, none.
    DayOfWeek first = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    LocalDate monday = today.with(TemporalAdjusters.previousOrSame(first))
        .plusDays((DayOfWeek.MONDAY.getValue() - first.getValue() + 7) % 7);
    DateTimeFormatter f = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    // The weekly path has the Monday's year and two-digit month, then the Monday and the day six
    // days later in MM-dd-yyyy form, joined by "to".
    String weekly = FEED + "weekly/" + monday.getYear() + "/" + String.format("%02d", monday.getMonthValue()) + "/"
        + f.format(monday) + "to" + f.format(monday.plusDays(6)) + ".xml";
    LocalFeeds.pages.put(daily, LocalFeeds.feed("daily text"));
    LocalFeeds.pages.put(weekly, LocalFeeds.feed("weekly text"));
    LocalFeeds.pages.put(monthly, LocalFeeds.feed("monthly text"));
    LocalFeeds.pages.put(yearly, LocalFeeds.feed("yearly text"));
    home activity = Robolectric.buildActivity(home.class).setup().get();
    WheelMenu wheel = activity.findViewById(R.id.wheelMenu);

    // Turns add up from one line to the next: -4, -3 and -3 reach 4, 7 and 10, and one more -3
    // wraps past twelve to 1.
    turn(wheel, -4); // division 4 of 12: weekly
    assertEquals("GET https:/" + weekly, last());
    assertTrue(shown(activity).contains("weekly text"));
    turn(wheel, -3); // 7: monthly
    assertEquals("GET https:/" + monthly, last());
    assertTrue(shown(activity).contains("monthly text"));
    turn(wheel, -3); // 10: yearly, and it asks whether next year is there
    // The yearly GET is second to last because a HEAD request for next year's file follows it.
    assertEquals("GET https:/" + yearly, LocalFeeds.requests.get(LocalFeeds.requests.size() - 2));
    assertEquals("HEAD https:/" + nextYearly, last());
    assertTrue(shown(activity).contains("yearly text"));
    // Next year's path has no page here, so the server answers 404 and the link stays hidden.
    assertEquals(View.GONE, activity.findViewById(R.id.nextyear).getVisibility());
    turn(wheel, -3); // 1: daily again
    assertEquals("GET https:/" + daily, last());
    assertTrue(shown(activity).contains("daily text"));
  }

  @Test
  public void nextYearIsOfferedWhenTheServerHasIt() {
    LocalFeeds.pages.put(yearly, LocalFeeds.feed("this year"));
    LocalFeeds.pages.put(nextYearly, LocalFeeds.feed("next year"));
    home activity = Robolectric.buildActivity(home.class).setup().get();
    // A positive count turns clockwise.
    turn(activity.findViewById(R.id.wheelMenu), 3); // division 9: yearly
    TextView next = activity.findViewById(R.id.nextyear);
    assertEquals(View.VISIBLE, next.getVisibility());
    // The link text is a space followed by next year's number.
    assertEquals(" " + (yr + 1), next.getText().toString());

    next.performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Loading Content..."
    assertEquals("GET https:/" + nextYearly, last());
    assertTrue(shown(activity).contains("next year"));
    TextView prev = activity.findViewById(R.id.prevyear);
    // Once next year is shown, the previous-year link carries the current year, with the same
    // leading space.
    assertEquals(" " + yr, prev.getText().toString());

    prev.performClick();
    assertEquals("GET https:/" + yearly, last());
    assertTrue(shown(activity).contains("this year"));
  }

  @Test
  public void withoutNetworkTheFeedErrorIsShown() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the content view shows the download error text instead of a reading.
    shadowOf(cm).setActiveNetworkInfo(null);
    home activity = Robolectric.buildActivity(home.class).setup().get();
    assertTrue(shown(activity).contains("Unable to Download Feed"));
  }

  @Test
  public void aFeedThatFailsToParseShowsNoReading() {
    // The body is malformed but still served with a 200. The request is made, yet nothing is
    // loaded into the view.
    LocalFeeds.pages.put(daily, "<rss><item>unclosed");
    home activity = Robolectric.buildActivity(home.class).setup().get();
    assertEquals("GET https:/" + daily, last());
    assertNull(shown(activity));
  }

  private static String last() {
    return LocalFeeds.requests.get(LocalFeeds.requests.size() - 1);
  }
}
