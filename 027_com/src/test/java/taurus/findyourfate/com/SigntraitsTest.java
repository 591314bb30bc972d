/*
 * Robolectric check of signtraits. It loads the taurus asset page and offers four menu items. The
 * test clicks each item in turn: two start activities, one builds a share intent, and one asks
 * before leaving for the home screen. The back view finishes the activity.
 */
package taurus.findyourfate.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SigntraitsTest {
  @Test
  public void showsItsPageAndEachMenuItemWorks() {
    signtraits activity = Robolectric.buildActivity(signtraits.class).setup().get();
    ShadowActivity shadow = shadowOf(activity);
    assertEquals("file:///android_asset/taurus.html", shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    // The count of 4 matches the four items clicked below.
    assertEquals(4, shadow.getOptionsMenu().size());

    shadow.clickMenuItem(R.id.character);
    // The character item starts signtraits again.
    assertEquals(signtraits.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    shadow.clickMenuItem(R.id.card);
    assertEquals(card.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    shadow.clickMenuItem(R.id.share);
    Intent share = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    // The subject ends with a trailing space, so the match must be exact.
    assertEquals("Taurus - Astroapp.example ", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://link.astroapp.example/taurus"));

    shadow.clickMenuItem(R.id.exit);
    AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Exit!", shadowOf(exit).getTitle().toString());
    // The exit dialog's positive button starts an ACTION_MAIN intent in CATEGORY_HOME, which goes
    // to the device home screen. The looper is idled first because the click is posted.
    exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its click
    Intent home = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, home.getAction());
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

    activity.findViewById(R.id.back).performClick();
    // The back view finishes the activity rather than starting another one.
    assertTrue(activity.isFinishing());
  }
}
