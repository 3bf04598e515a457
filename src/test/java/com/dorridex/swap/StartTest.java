/*
 * Robolectric tests of the start path. The application has CrashHandler as the default uncaught
 * handler, and the package's launch intent names LogoActivity. After its delay, the splash
 * finishes and starts MainActivity, whose list needs one row per entry of RateUrls.URLS. A second
 * test checks that LogoActivity's onCreate copies the saved tab into SwapApplication.tabIndex.
 */
package com.dorridex.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorridex.prefs.SwapPrefs;
import com.dorridex.support.CrashHandler;
import com.dorridex.swap.activity.LogoActivity;
import com.dorridex.swap.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, as the README runs it: the launcher activity, its splash, then the currency list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherOpensTheCurrencyListAfterTheSplash() throws Exception {
    SwapApplication app = (SwapApplication) RuntimeEnvironment.getApplication();
    // No activity has been built yet, so the handler must be in place once the application exists.
    assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    assertEquals(LogoActivity.class, launcher);
    Activity logo = Robolectric.buildActivity(launcher, launch).setup().get();

    // A real 4200 ms wait, then idle runs the main-looper work that is due; by then the splash is
    // expected to have finished and started the list.
    Thread.sleep(4200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(logo.isFinishing());
    Intent next = shadowOf(logo).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    // The list's pause and resume run the analytics SDK's calls as every screen makes them.
    Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().pause().resume().get();
    ListView list = (ListView) main.findViewById(R.id.listViewMoney);
    ListAdapter adapter = list.getAdapter();
    // The list must stay as long as RateUrls.URLS; CurrencyListTest expects that length to be 19.
    assertEquals(RateUrls.URLS.length, adapter.getCount());
    // The names are printed for the reader only; nothing here asserts them.
    System.out.println("The currency list shows:");
    for (int i = 0; i < adapter.getCount(); i++) {
      TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.textViewName);
      System.out.println("  " + name.getText());
    }
  }

  @Test
  public void splashReadsTheSavedTab() {
    SwapApplication app = (SwapApplication) RuntimeEnvironment.getApplication();
    // putPref stores text, which the splash is expected to turn into the int 2.
    SwapPrefs.putPref(app, "tabIndex", "2");

    // create runs only onCreate, so the saved tab must be read there, not after the splash delay.
    Robolectric.buildActivity(LogoActivity.class).create();
    assertEquals(2, app.tabIndex);
  }
}
