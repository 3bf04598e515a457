/*
 * Shows a static about screen: after inflating its layout, it adds the left toolbar button, sets
 * the about title and calls loadAd.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;

import com.dorridex.swap.R;

public class AboutActivity extends SuperActivity {

  private void setupToolbar() {
    setupLeftButton();

    setTitleRes(R.string.aboutTitle);
  }

  @Override
  protected void initContent() {
    setupToolbar();
    loadAd();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_about);
    initContent();
  }
}
