/*
 * Shows a static help screen: after inflating its layout, it adds the left toolbar button, sets
 * the help title and calls loadAd.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;

import com.dorridex.swap.R;

public class HelpActivity extends SuperActivity {

  private void setupToolbar() {
    setupLeftButton();

    setTitleRes(R.string.helpTitle);
  }

  @Override
  protected void initContent() {
    setupToolbar();
    loadAd();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_help);
    initContent();
  }
}
