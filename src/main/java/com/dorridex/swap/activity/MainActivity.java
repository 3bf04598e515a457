/*
 * Lists the supported currencies with their icons; tapping one stores its position and name in the
 * shared app state and opens MoneyContentActivity. The toolbar's right button opens
 * SettingListActivity, and back must be pressed twice within two seconds to exit.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorridex.swap.R;
import com.dorridex.swap.adapter.MoneyAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SuperActivity implements AdapterView.OnItemClickListener {

  private ListView listView;
  private String[] moneyNames;

  /**
   * The static flag outlives this instance and keeps the back-press state across recreations within
   * the process.
   */
  static private boolean backPressed = false;
  Timer exitTimer = new Timer();

  private void setupToolbar() {

    setupRightButton();
  }

  private void setupList() {
    listView = (ListView) findViewById(R.id.listViewMoney);
    listView.setOnItemClickListener(this);

    moneyNames = resources.getStringArray(R.array.moneyNameArray);
    // MoneyAdapter indexes this array by list position, so it needs at least as many entries as
    // moneyNameArray has names.
    int[] iconResources = {R.mipmap.nf0, R.mipmap.nf1, R.mipmap.nf2, R.mipmap.nf3, R.mipmap.nf4,
        R.mipmap.nf5, R.mipmap.nf6, R.mipmap.nf7, R.mipmap.nf8, R.mipmap.nf9, R.mipmap.nf10,
        R.mipmap.nf11, R.mipmap.nf12, R.mipmap.nf13, R.mipmap.nf14, R.mipmap.nf15, R.mipmap.nf16,
        R.mipmap.nf17, R.mipmap.nf18};

    listView.setAdapter(new MoneyAdapter(this, iconResources, moneyNames));
  }

  @Override
  protected void initContent() {
    setupToolbar();
    setupList();

    loadAd();
  }

  /**
   * super.onClick runs first, so base-class click handling still happens.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);

    if (v == titleRight) {
      navigateTo(SettingListActivity.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    initContent();
  }

  /**
   * position matches the index into moneyNames because the adapter counts and orders rows by that
   * same array.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    app.selectedIndex = position;
    app.selectedName = moneyNames[position];
    navigateTo(MoneyContentActivity.class);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The first press sets the flag and shows a hint; a second press before the 2000 ms task
    // clears it calls exitApp. Other keys return false without reaching the superclass handler.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!backPressed) {
        backPressed = true;
        showToast("再按一次退出程序");
        // A TimerTask can be scheduled only once, so each window gets a new one.
        exitTimer.schedule(new TimerTask() {

          @Override
          public void run() {
            backPressed = false;
          }
        }, 2000);
      } else {
        exitApp();
      }
      return true;
    }
    return false;
  }
}
