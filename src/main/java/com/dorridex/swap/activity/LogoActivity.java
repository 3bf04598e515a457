/*
 * Shows a splash screen and restores the saved tab index from SwapPrefs into app.tabIndex; after a
 * four-second sleep on a background thread it posts message 0, so the handler opens MainActivity
 * and finishes this activity.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorridex.prefs.SwapPrefs;
import com.dorridex.swap.R;

public class LogoActivity extends SuperActivity implements Runnable {

  /**
   * Created during construction on the main thread, so it is bound to the main looper and openMain
   * runs there.
   */
  private Handler handler = new Handler() {

    @Override
    public void dispatchMessage(Message msg) {

      if (msg.what == 0) {
        openMain();
      }
      super.dispatchMessage(msg);
    }
  };

  /**
   * An empty or unparsable stored value leaves app.tabIndex unchanged.
   */
  private void loadTabIndex() {
    try {
      String tabIndexString = SwapPrefs.getPref(this, "tabIndex");
      if (tabIndexString.length() > 0) {
        app.tabIndex = Integer.parseInt(tabIndexString);
      }
    } catch (Exception ex) {
    }
  }

  private void openMain() {

    navigateTo(MainActivity.class);
    finish();

  }

  @Override
  protected void initContent() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_logo);
    initContent();

    Thread t = new Thread(this);
    t.start();

    loadTabIndex();
  }

  @Override
  public void run() {
    try {
      Thread.sleep(4000);// 等待计时
      handler.sendEmptyMessage(0);// 发送消息
    } catch (Exception e) {
    }
  }

}
