/*
 * Robolectric tests of MainActivity's currency list, its back-key exit and the test devices in the
 * ad request. The first test taps a row and checks both the selection stored in SwapApplication
 * and the screen started. The second drives the back-press timing with real sleeps. The third sets
 * the static useDeviceIdForAds and resets it in finally, so tests that run later see false.
 */
package com.dorridex.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorridex.swap.activity.HelpActivity;
import com.dorridex.swap.activity.MainActivity;
import com.dorridex.swap.activity.MoneyContentActivity;
import com.dorridex.swap.activity.SettingListActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CurrencyListTest {

  @Test
  public void listShowsTheCurrenciesAndLeadsToRatesAndSettings() {
    SwapApplication app = (SwapApplication) RuntimeEnvironment.getApplication();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView list = (ListView) main.findViewById(R.id.listViewMoney);
    // 19 currencies, so position 18 is the last row.
    assertEquals(19, list.getAdapter().getCount());
    View row = list.getAdapter().getView(18, null, list);
    assertEquals("马来西亚币", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
    assertNotNull(((ImageView) row.findViewById(R.id.imageViewIcon)).getDrawable());
    // With useDeviceIdForAds false, the request must carry no test device.
    assertEquals(Collections.emptyList(), ((AdView) main.findViewById(R.id.adView)).getRequest().testDevices);

    // A null view still fires the list's item listener, here for position 1.
    list.performItemClick(null, 1, 1);
    assertEquals(1, app.selectedIndex);
    assertEquals("港币", app.selectedName);
    // getNextStartedActivity removes the intent it returns, so the check after the next click sees
    // only that click's start.
    assertEquals(MoneyContentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    main.findViewById(R.id.imageViewTitleRight).performClick();
    assertEquals(SettingListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void secondBackPressLeavesTheApp() throws InterruptedException {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Each press that comes after the window has closed opens it again.
    for (int press = 1; press <= 3; press++) {
      // A 2300 ms wait is taken to outlast the exit window, so presses 2 and 3 each count as a
      // first press again and show another toast.
      if (press > 1)
        Thread.sleep(2300);
      assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
      // shownToastCount counts every toast since the test began, so it must equal the press
      // number.
      assertEquals(press, ShadowToast.shownToastCount());
      assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
      assertFalse(main.isFinishing());
      assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    // This press follows the third with no wait, inside the window. The activity is expected to
    // finish and the process to be killed, which ShadowProcess records instead of ending the JVM.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(main.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void adRequestNamesTheHashedDeviceIdWhenAsked() {
    // The flag is static, so finally resets it even when an assertion fails.
    SwapApplication.useDeviceIdForAds = true;
    try {
      Context app = RuntimeEnvironment.getApplication();
      // The permission and the device id are in place before HelpActivity is built, because the
      // test expects the request made during setup to carry the id.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
      shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("123456");

      HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
      // The expected entry is a hash of the id "123456", not the id itself.
      assertEquals(Arrays.asList("e10adc3949ba59abbe56e057f20f883e"),
          ((AdView) help.findViewById(R.id.adView)).getRequest().testDevices);
    } finally {
      SwapApplication.useDeviceIdForAds = false;
    }
  }
}
