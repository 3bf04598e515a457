/*
 * Shows the fetched rate table for the bank or currency chosen earlier and lets the user re-sort
 * it by tab. onCreate builds the views and starts an HTTP thread. onSuccess parses the page into
 * rates and posts message 0, and the handler then runs refreshView to check the saved tab, sort,
 * fill the summary and bind the list. Tab changes re-sort the same list in place and save the tab
 * index. Tapping a row stores it in app.selectedRate and opens CalcActivity. The screen relies on
 * app.selectedIndex, selectedName and tabIndex being set beforehand.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorridex.http.HttpCallback;
import com.dorridex.http.HttpThread;
import com.dorridex.prefs.SwapPrefs;
import com.dorridex.swap.R;
import com.dorridex.swap.RateUrls;
import com.dorridex.swap.adapter.RateAdapter;
import com.dorridex.swap.model.RateItem;
import com.dorridex.swap.rate.RateParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MoneyContentActivity extends SuperActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, HttpCallback {
  private HttpThread rateRequest;
  private ListView listView;
  /**
   * Parsed rows, used for sorting, the summary, the adapter and item clicks; null until a response
   * parses, and set to null again if parsing fails.
   */
  private ArrayList<RateItem> rates;
  private RateAdapter adapter;
  /**
   * Created during construction, so it is bound to the main thread's looper, and refreshView runs
   * there rather than on the request thread.
   */
  private MessageHandler handler = new MessageHandler(this);

  // Insertion sort on the column of the given tab: the first two columns
  // descending, the last two ascending.
  private void sortRates(int index) {
    if ((rates == null) || (rates.size() <= 1))
      return;

    int size = rates.size();
    switch (index) {
    case 0:
      for (int i = 1; i < size; i++) {
        RateItem a = rates.get(i);
        // Walks left from i, shifting rows that rank lower one place right; e.g. spot buying
        // ["6.1", "6.3"]: at i=1, b="6.1" is below "6.3", so it moves to slot 1 and, because j
        // reached 0, "6.3" goes to slot 0.
        for (int j = i - 1; j >= 0; j--) {
          RateItem b = rates.get(j);

          // The values compare as strings with compareTo, and >= stops on an equal value, so tied
          // rows keep their fetched order.
          if (b.spotBuying.compareTo(a.spotBuying) >= 0) {
            rates.set(j + 1, a);
            break;
          }

          rates.set(j + 1, b);
          if (j == 0)
            rates.set(0, a);
        }
      }
      break;
    case 1:
      for (int i = 1; i < size; i++) {
        RateItem a = rates.get(i);
        for (int j = i - 1; j >= 0; j--) {
          RateItem b = rates.get(j);

          if (b.cashBuying.compareTo(a.cashBuying) >= 0) {
            rates.set(j + 1, a);
            break;
          }

          rates.set(j + 1, b);
          if (j == 0)
            rates.set(0, a);
        }
      }
      break;
    case 2:
      for (int i = 1; i < size; i++) {
        RateItem a = rates.get(i);
        for (int j = i - 1; j >= 0; j--) {
          RateItem b = rates.get(j);

          // Using <= here flips the direction, so the lowest selling rate comes first; ties still
          // keep their order.
          if (b.spotSelling.compareTo(a.spotSelling) <= 0) {
            rates.set(j + 1, a);
            break;
          }

          rates.set(j + 1, b);
          if (j == 0)
            rates.set(0, a);
        }
      }
      break;
    case 3:
      for (int i = 1; i < size; i++) {
        RateItem a = rates.get(i);
        for (int j = i - 1; j >= 0; j--) {
          RateItem b = rates.get(j);

          if (b.cashSelling.compareTo(a.cashSelling) <= 0) {
            rates.set(j + 1, a);
            break;
          }

          rates.set(j + 1, b);
          if (j == 0)
            rates.set(0, a);
        }
      }
      break;
    default:
      return;
    }
  }

  private void startRequest() {
    // An index outside the URL table starts no request, so the list stays empty.
    if ((app.selectedIndex < 0) || (app.selectedIndex >= RateUrls.URLS.length))
      return;

    rateRequest = new HttpThread((byte) 0, "http://www.kuaiyilicai.com/" + RateUrls.URLS[app.selectedIndex], "", this);
    rateRequest.start();
  }

  private void setupTitleBar() {
    setupLeftButton();
    setTitleText(app.selectedName);

    setRightButtonText("帮助");
  }

  private void setupTabs() {
    findViewById(R.id.layoutTab).setVisibility(View.VISIBLE);

    RadioGroup group = (RadioGroup) findViewById(R.id.radioGroupTab);
    group.setOnCheckedChangeListener(this);

    RadioButton button0 = (RadioButton) findViewById(R.id.radioButtonTab0);
    RadioButton button1 = (RadioButton) findViewById(R.id.radioButtonTab1);
    RadioButton button2 = (RadioButton) findViewById(R.id.radioButtonTab2);
    RadioButton button3 = (RadioButton) findViewById(R.id.radioButtonTab3);

    // Checking a button fires onCheckedChanged, which finds the index unchanged and does nothing;
    // a value outside 0 to 3 leaves every button unchecked.
    switch (app.tabIndex) {
    case 0:
      button0.setChecked(true);
      break;
    case 1:
      button1.setChecked(true);
      break;
    case 2:
      button2.setChecked(true);
      break;
    case 3:
      button3.setChecked(true);
      break;
    }
  }

  private void setupListView() {
    listView = (ListView) findViewById(R.id.listViewSwap);
    listView.setOnItemClickListener(this);
  }

  /**
   * The adapter is built once over the rates list; later sorts reorder that same list in place, so
   * a notify is enough to redraw it.
   */
  private void updateAdapter() {
    if (adapter == null) {
      adapter = new RateAdapter(this, rates);
      listView.setAdapter(adapter);
    } else
      adapter.notifyDataSetChanged();
  }

  private void updateSummary() {
    TextView textView = (TextView) findViewById(R.id.textViewCompute);
    if (textView == null)
      return;

    findViewById(R.id.layoutCompute).setVisibility(View.VISIBLE);
    textView.setText(RateParser.formatSummary(rates));
  }

  private void refreshView() {
    // parseRates returns null on any failure, so none of the steps below run on bad data.
    if (rates == null) {
      showToast("解析数据失败");
      return;
    }

    // The list is sorted for the saved tab before it is bound, so the first draw is already in
    // order.
    setupTabs();
    sortRates(app.tabIndex);
    updateSummary();
    updateAdapter();
  }

  @Override
  public void onRequestStart() {
  }

  @Override
  public void onSuccess(byte what, String response) {
    // Parsing happens in this callback, and only the view work is posted to the handler as message
    // 0.
    rates = RateParser.parseRates(response);
    handler.sendEmptyMessage(0);

    // Quitting the looper lets the request thread end once its response has been handled.
    if ((rateRequest != null) && (rateRequest.looper != null))
      rateRequest.looper.quit();
  }

  @Override
  public void onResponseError(int code) {
    showToast("数据错误");
  }

  @Override
  public void onFailure(String strMsg) {
    if ((rateRequest != null) && (rateRequest.looper != null))
      rateRequest.looper.quit();

    showToast(strMsg);
  }

  @Override
  public void initContent() {
    setupTitleBar();
    setupListView();
    loadAd();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int id) {
    int newIndex = 0;

    switch (id) {
    case R.id.radioButtonTab1:
      newIndex = 1;
      break;
    case R.id.radioButtonTab2:
      newIndex = 2;
      break;
    case R.id.radioButtonTab3:
      newIndex = 3;
      break;
    default:
      break;
    }

    // Re-checking the current tab is ignored, so setupTabs does not cause a second sort; a real
    // change re-sorts, saves the index as a string under "tabIndex" and redraws.
    if (newIndex != app.tabIndex) {
      app.tabIndex = newIndex;
      sortRates(app.tabIndex);
      SwapPrefs.putPref(this, "tabIndex", "" + newIndex);
      updateAdapter();
    }
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    if (view == rightButton)
      navigateTo(HelpActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initContent looks up views, and the request starts last, so
    // the list view exists when results arrive.
    setContentView(R.layout.activity_money_content);
    initContent();
    startRequest();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (parent == listView) {
      // Position indexes rates directly because the adapter shows that same list in the same
      // order.
      app.selectedRate = rates.get(position);
      navigateTo(CalcActivity.class);
    }
  }

  /**
   * Holds the activity weakly so a queued message does not keep a closed screen alive; if it has
   * been collected, the message is dropped.
   */
  private static class MessageHandler extends Handler {
    private WeakReference<MoneyContentActivity> activityRef;

    public MessageHandler(MoneyContentActivity activity) {
      activityRef = new WeakReference<MoneyContentActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MoneyContentActivity activity = activityRef.get();
      if (activity == null)
        return;
      switch (msg.what) {
      case 0:
        activity.refreshView();
        break;
      default:
        break;
      }
    }
  }
}
