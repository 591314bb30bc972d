/*
 * Robolectric checks of shownote. The activity gets pagelink and pagetitle extras and fetches the
 * note from LocalFeeds, then loads it into noteview. The tests check the note and title shown,
 * where each bar link leads, the leave-confirmation dialog, and that a malformed note shows
 * nothing.
 */
package taurus.findyourfate.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShownoteTest {
  /**
   * The path ends with the pagelink extra, which the activity puts after a fixed host and folder.
   */
  private static final String NOTE = "/www.astroapp.example/data/pushnote/astro-events/2026/note.xml";

  @Before
  public void serve() throws Exception {
    LocalFeeds.start();
  }

  private static shownote start() {
    // The ampersand in the title lets the check below see it escaped as &amp; in the page HTML.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), shownote.class)
        .putExtra("pagelink", "2026/note.xml").putExtra("pagetitle", "Mars & Venus");
    return Robolectric.buildActivity(shownote.class, intent).setup().get();
  }

  private static String shown(shownote activity) {
    WebView note = activity.findViewById(R.id.noteview);
    return shadowOf(note).getLastLoadDataWithBaseURL() == null ? null : shadowOf(note).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void fetchesAndShowsTheNoteAndItsBarLinks() {
    LocalFeeds.pages.put(NOTE, "<notes><maintag><content>The note text</content></maintag></notes>");
    shownote activity = start();
    assertEquals("GET https:/" + NOTE, LocalFeeds.requests.get(0));
    assertTrue(shown(activity).contains("The note text"));
    assertTrue(shown(activity).contains("Mars &amp; Venus"));

    ShadowActivity shadow = shadowOf(activity);
    // These are parallel arrays: clicking links[i] must start opens[i] with
    // FLAG_ACTIVITY_CLEAR_TOP set.
    int[] links = {R.id.cardlink1, R.id.newevents1, R.id.characterlink1, R.id.title1, R.id.iconimage1};
    Class<?>[] opens = {card.class, newevents.class, signtraits.class, home.class, home.class};
    for (int i = 0; i < links.length; i++) {
      activity.findViewById(links[i]).performClick();
      // getNextStartedActivity takes the intent off the queue, so each round sees only its own
      // click.
      Intent started = shadow.getNextStartedActivity();
      assertEquals(opens[i].getName(), started.getComponent().getClassName());
      assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    activity.onBackPressed();
    AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Are you sure want to leave", shadowOf(leave).getMessage().toString());
    leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its click
    assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

    // once the page has its title, the bar's links still open their screens
    shadowOf((WebView) activity.findViewById(R.id.noteview)).getWebChromeClient()
        .onReceivedTitle(activity.findViewById(R.id.noteview), "t");
    // After a title arrives, the links are found in the action bar's custom view rather than the
    // activity's view tree.
    activity.getActionBar().getCustomView().findViewById(R.id.cardlink1).performClick();
    assertEquals(card.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aNoteThatFailsToParseShowsNothing() {
    LocalFeeds.pages.put(NOTE, "<notes><maintag>");
    shownote activity = start();
    assertNull(shown(activity));
  }
}
