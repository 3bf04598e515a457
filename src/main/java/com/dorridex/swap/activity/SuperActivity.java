/*
 * Base class for the app's screens. onCreate caches the resources and the application object and
 * registers the activity with AppExit. onDestroy unregisters it, and onPause and onResume report
 * to MobclickAgent. Subclasses set their layout and then call initContent, which uses the title
 * and ad helpers here to find views in that layout. onClick finishes the screen when the left
 * title image is tapped, so subclasses call super.onClick first.
 */
package com.dorridex.swap.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.dorridex.support.AppUtils;
import com.dorridex.support.AppExit;
import com.dorridex.swap.R;
import com.dorridex.swap.SwapApplication;
import com.umeng.analytics.MobclickAgent;

abstract public class SuperActivity extends Activity implements View.OnClickListener {
  /**
   * resources and app are null until onCreate runs, so setTitleRes and any use of app need
   * onCreate to have been called first.
   */
  public Resources resources;
  public SwapApplication app;
  protected ImageView titleLeft;
  protected ImageView titleRight;
  /**
   * Public so subclasses can compare the clicked view against it in their own onClick.
   */
  public Button rightButton;

  abstract protected void initContent();

  public void navigateTo(Class<?> cls) {
    Intent intent = new Intent(this, cls);
    startActivity(intent);
  }

  /**
   * The title helpers skip layouts that lack the view instead of failing.
   */
  protected void setupLeftButton() {
    titleLeft = (ImageView) findViewById(R.id.imageViewTitleLeft);
    if (titleLeft != null) {
      titleLeft.setVisibility(View.VISIBLE);
      titleLeft.setOnClickListener(this);
    }
  }

  public void setTitleRes(int resourceId) {
    setTitleText(resources.getString(resourceId));
  }

  public void showToast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  protected void setupRightButton() {
    titleRight = (ImageView) findViewById(R.id.imageViewTitleRight);
    if (titleRight != null) {
      titleRight.setVisibility(View.VISIBLE);
      titleRight.setOnClickListener(this);
    }
  }

  public void setTitleText(String title) {
    TextView titleText = (TextView) findViewById(R.id.textViewTitle);
    if (titleText != null)
      titleText.setText(title);
  }

  protected void loadAd() {
    // Unlike the title helpers, this has no null check, so every layout that calls loadAd must
    // contain R.id.adView.
    AdView adView = (AdView) findViewById(R.id.adView);
    adView.loadAd(AppUtils.buildAdRequest(this));
  }

  protected void setRightButtonText(String text) {
    rightButton = (Button) findViewById(R.id.buttonTitleRight);
    if (rightButton != null) {
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setText(text);
      rightButton.setOnClickListener(this);
    }
  }

  public void exitApp() {
    AppExit.exit();
  }

  @Override
  public void onClick(View view) {
    if (view == titleLeft)
      finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resources = getResources();
    app = (SwapApplication) getApplication();

    // Paired with AppExit.remove in onDestroy.
    AppExit.add(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    AppExit.remove(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
