/*
 * Robolectric check of the compatibility path inside home. It opens the list and picks a sign,
 * checks the signs fragment's page, text and image, then uses its back button to return to the
 * list.
 */
package taurus.findyourfate.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignsTest {
  @Before
  public void serve() throws Exception {
    LocalFeeds.start(); // home opens on the horoscope, which asks for today's feed
  }

  @Test
  public void aSignFromCompatibilityShowsItsPageAndBackReturns() {
    home activity = Robolectric.buildActivity(home.class).setup().get();
    activity.findViewById(R.id.compatibilitylink).performClick();
    // Fragment commits are asynchronous, so the looper is idled before the frame is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(frame(activity) instanceof compatibility);

    ListView list = activity.findViewById(R.id.signlist);
    // This clicks with a null view at position 3 and id 3. For Cancer that gives the asset
    // taurcancer.html, whose name is the shown sign's name after "taur".
    list.performItemClick(null, 3, 3); // Cancer
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(frame(activity) instanceof signs);
    WebView web = activity.findViewById(R.id.webView1);
    assertEquals("file:///android_asset/taurcancer.html", shadowOf(web).getLastLoadedUrl());
    assertEquals("Taurus is: COMPATIBLE with Cancer", ((TextView) activity.findViewById(R.id.text)).getText().toString().trim());
    ImageView sign = activity.findViewById(R.id.signview);
    // The image is checked by the drawable resource it was created from.
    assertEquals(R.drawable.cancer, shadowOf(sign.getDrawable()).getCreatedFromResId());

    activity.findViewById(R.id.back).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(frame(activity) instanceof compatibility);
  }

  /**
   * Returns the fragment now held in home's frame, or null if there is none.
   */
  private static Object frame(home activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
  }
}
