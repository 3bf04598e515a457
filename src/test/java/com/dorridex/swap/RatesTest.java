/*
 * Robolectric tests of MoneyContentActivity against a RateSite on a free port for each test. The
 * proxy properties make HttpURLConnection send the app's requests, addresses unchanged, to that
 * local server. @After clears them, so later tests connect directly. HttpThread calls back on its
 * own thread, so waitFor idles the main looper until the result has reached the screen.
 */
package com.dorridex.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorridex.http.HttpThread;
import com.dorridex.prefs.SwapPrefs;
import com.dorridex.swap.activity.CalcActivity;
import com.dorridex.swap.activity.MainActivity;
import com.dorridex.swap.activity.MoneyContentActivity;
import com.dorridex.swap.model.RateItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import ratesite.RateSite;

/** A currency's rates, fetched from the rate site's stand-in through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest {
  private HttpServer site;
  private SwapApplication app;

  @Before
  public void startSite() throws Exception {
    // Port 0 lets the system choose a free port, which is read back from the server's address
    // below.
    site = RateSite.start(0);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
    app = (SwapApplication) RuntimeEnvironment.getApplication();
  }

  @After
  public void stopSite() {
    site.stop(0);
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so that posted
    // work runs; the final assert fails the test if the condition never held.
    for (int i = 0; (i < 500) && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /** Opens the rates of the list's position as a tap on the currency list does. */
  private MoneyContentActivity openRates(int position) throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView list = (ListView) main.findViewById(R.id.listViewMoney);
    // The rates screen is built from the intent this click recorded, as the app would start it.
    list.performItemClick(null, position, position);
    Intent intent = shadowOf(main).getNextStartedActivity();
    MoneyContentActivity rates = Robolectric.buildActivity(MoneyContentActivity.class, intent).setup().get();
    ListView rows = (ListView) rates.findViewById(R.id.listViewSwap);
    // The test takes the appearance of an adapter as the end of the load.
    waitFor(() -> rows.getAdapter() != null);
    return rates;
  }

  private static String banks(MoneyContentActivity activity) {
    ListView rows = (ListView) activity.findViewById(R.id.listViewSwap);
    StringBuilder banks = new StringBuilder();
    for (int i = 0; i < rows.getAdapter().getCount(); i++)
      banks.append(((RateItem) rows.getAdapter().getItem(i)).bankName).append(' ');
    // Bank names in list order, separated by spaces, so a whole order can be compared at once.
    return banks.toString().trim();
  }

  @Test
  public void tapOnACurrencyShowsItsBanksInTheSavedTabsOrder() throws Exception {
    // Set before the screen is built, so it should open on tab 2, with radioButtonTab2 checked and
    // the rows ordered by that tab's column.
    app.tabIndex = 2;
    MoneyContentActivity activity = openRates(0);

    assertEquals("美元", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
    assertEquals("工商银行 招商银行 中国银行", banks(activity));
    ListView rows = (ListView) activity.findViewById(R.id.listViewSwap);
    View row = rows.getAdapter().getView(0, null, rows);
    // Each value is shown after its kind, and the time as the page gives it.
    assertEquals("现汇:710.38", ((TextView) row.findViewById(R.id.textViewSpotBuying)).getText().toString());
    assertEquals("现钞:713.60", ((TextView) row.findViewById(R.id.textViewCashSelling)).getText().toString());
    assertEquals("10:31:00", ((TextView) row.findViewById(R.id.textViewPublishTime)).getText().toString());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTab).getVisibility());
    assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonTab2)).isChecked());
    // Each line names the bank with the best value in that column among the three rows, the rule
    // RateParserTest checks.
    assertEquals("现汇结汇最优:招商银行  710.60\n现钞结汇最优:工商银行  705.10\n现汇购汇最优:工商银行  713.38\n现钞购汇最优:中国银行  713.40",
        ((TextView) activity.findViewById(R.id.textViewCompute)).getText().toString());

    // Tapping row 1 is expected to hand that row's RateItem to CalcActivity through
    // app.selectedRate.
    rows.performItemClick(null, 1, 1);
    Intent calc = shadowOf(activity).getNextStartedActivity();
    assertEquals(CalcActivity.class.getName(), calc.getComponent().getClassName());
    assertEquals("招商银行", app.selectedRate.bankName);
  }

  @Test
  public void eachTabOrdersByItsColumnAndIsSaved() throws Exception {
    MoneyContentActivity activity = openRates(0);
    int[] tabs = {R.id.radioButtonTab1, R.id.radioButtonTab2, R.id.radioButtonTab3, R.id.radioButtonTab0};
    // orders[i] is the bank order expected after checking tabs[i].
    String[] orders = {"工商银行 中国银行 招商银行", "工商银行 招商银行 中国银行", "中国银行 招商银行 工商银行",
        "招商银行 中国银行 工商银行"};
    for (int i = 0; i < tabs.length; i++) {
      ((RadioButton) activity.findViewById(tabs[i])).setChecked(true);
      assertEquals(orders[i], banks(activity));
      // The checked tab is saved as text under "tabIndex". Tabs 1, 2, 3 and 0 are checked for i =
      // 0 to 3, hence (i + 1) % 4.
      assertEquals("" + ((i + 1) % 4), SwapPrefs.getPref(app, "tabIndex"));
    }
  }

  @Test
  public void pagesThatFailShowTheirToasts() throws Exception {
    // With selectedIndex -1 the test expects no fetch during setup, so each failure below is
    // driven by hand.
    app.selectedIndex = -1;
    MoneyContentActivity activity = Robolectric.buildActivity(MoneyContentActivity.class).setup().get();

    // A page with no bank_rate table, which makes parseRates give null; the screen is expected to
    // toast its parse-failure text.
    activity.onSuccess((byte) 0, "<html><body>维护中</body></html>");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("解析数据失败", ShadowToast.getTextOfLatestToast());

    // RateSite has no table for this path and answers 404, so HttpThread calls onResponseError
    // with 404.
    new HttpThread((byte) 0, "http://www.kuaiyilicai.com/huilv/c-xxx.html", "", activity).start();
    waitFor(() -> "数据错误".equals(ShadowToast.getTextOfLatestToast()));

    // With the server stopped, the proxy port refuses connections. HttpThread reaches onFailure
    // with the exception's message, which the toast is expected to contain.
    site.stop(0);
    app.selectedIndex = 0;
    // selectedIndex 0 makes this setup fetch; the activity itself is not needed.
    Robolectric.buildActivity(MoneyContentActivity.class).setup();
    waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused"));
  }
}
