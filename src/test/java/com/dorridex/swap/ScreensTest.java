/*
 * Robolectric tests of the settings list's four items, and of the title buttons on Help, About and
 * the rates screen. The last test covers the crash path, where an uncaught exception on any thread
 * finishes screens and kills the process. Process death is read from ShadowProcess, which records
 * the kill and leaves the JVM running.
 */
package com.dorridex.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;

import com.dorridex.swap.activity.AboutActivity;
import com.dorridex.swap.activity.HelpActivity;
import com.dorridex.swap.activity.MainActivity;
import com.dorridex.swap.activity.MoneyContentActivity;
import com.dorridex.swap.activity.SettingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The settings list, Help and About, and the ways the app ends besides the back key. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

  private static String nextScreen(Activity activity) {
    // When no activity was started this gives null, and the NullPointerException that follows
    // fails the test at that step.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void settingsItemsDoWhatTheySay() {
    SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
    ListView list = (ListView) settings.findViewById(R.id.listViewSetting);
    assertEquals("设置", ((TextView) settings.findViewById(R.id.textViewTitle)).getText().toString());

    // Item positions: 0 opens Help, 1 opens About, 2 opens the store page, 3 exits.
    list.performItemClick(null, 0, 0);
    assertEquals(HelpActivity.class.getName(), nextScreen(settings));
    list.performItemClick(null, 1, 1);
    assertEquals(AboutActivity.class.getName(), nextScreen(settings));
    list.performItemClick(null, 2, 2);
    Intent market = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    // The VIEW intent's data must match the store URI exactly, scheme included.
    assertEquals(Uri.parse("market://details?id=com.example.swap"), market.getData());
    list.performItemClick(null, 3, 3);
    // The exit item is expected to finish the screen and kill the process, the effect AppExit.exit
    // has on listed screens.
    assertTrue(settings.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void helpAndAboutShowTheirTitleAndTextAndCloseOnBack() {
    Class<?>[] screens = {HelpActivity.class, AboutActivity.class};
    int[] titles = {R.string.helpTitle, R.string.aboutTitle};
    for (int i = 0; i < screens.length; i++) {
      // asSubclass turns the Class<?> into the Class of an Activity that buildActivity needs.
      Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
      assertEquals(screen.getString(titles[i]), ((TextView) screen.findViewById(R.id.textViewTitle)).getText().toString());
      // The left title image serves as back.
      screen.findViewById(R.id.imageViewTitleLeft).performClick();
      assertTrue(screen.isFinishing());
    }

    SwapApplication app = (SwapApplication) RuntimeEnvironment.getApplication();
    // As in RatesTest, -1 is expected to keep this screen from fetching while only its title
    // button is tested.
    app.selectedIndex = -1;
    MoneyContentActivity rates = Robolectric.buildActivity(MoneyContentActivity.class).setup().get();
    rates.findViewById(R.id.buttonTitleRight).performClick();
    assertEquals(HelpActivity.class.getName(), nextScreen(rates));
  }

  @Test
  public void uncaughtExceptionOnAnyThreadEndsTheApp() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The exception leaves a plain thread that has no handler of its own, so it reaches the
    // default handler that StartTest checks is CrashHandler.
    Thread thread = new Thread(() -> {
      throw new IllegalStateException("crash");
    });
    thread.start();
    // The uncaught handler runs on the dying thread before it ends, so after join its effects are
    // visible.
    thread.join();
    assertTrue(main.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }
}
