/*
 * Settings screen that lists the names from settingNameArray and acts on a tap by its position.
 * Rows 0 and 1 open the help and about screens, row 2 opens the app market page, and row 3 exits
 * the app. Any other row does nothing.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorridex.support.AppUtils;
import com.dorridex.support.AppExit;
import com.dorridex.swap.R;
import com.dorridex.swap.adapter.SettingAdapter;

public class SettingListActivity extends SuperActivity implements AdapterView.OnItemClickListener {
  private ListView settingList;

  private void setupTitle() {
    setupLeftButton();
    setTitleRes(R.string.settings);
  }

  private void setupList() {
    settingList = (ListView) findViewById(R.id.listViewSetting);
    settingList.setOnItemClickListener(this);
    // Row order comes from settingNameArray, so onItemClick's positions must follow that array's
    // order.
    settingList.setAdapter(new SettingAdapter(this, resources.getStringArray(R.array.settingNameArray)));
  }

  @Override
  protected void initContent() {
    setupTitle();
    setupList();
    loadAd();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_list);
    initContent();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Class<?> targetClass = null;

    // Positions 2 and 3 act directly and return, and the default case also returns, so navigateTo
    // only ever receives a class.
    switch (position) {
    case 0:
      targetClass = HelpActivity.class;
      break;
    case 1:
      targetClass = AboutActivity.class;
      break;
    case 2:
      AppUtils.openMarket(this);
      return;
    case 3:
      AppExit.exit();
      return;
    default:
      return;
    }

    navigateTo(targetClass);
  }
}
