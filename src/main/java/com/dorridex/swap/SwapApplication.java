/*
 * Keeps process-wide state that the activities share (the chosen currency's name, index and rate,
 * and the tab index), and at startup installs CrashHandler before calling UMConfigure.init.
 */
package com.dorridex.swap;

import android.app.Application;

import com.dorridex.support.CrashHandler;
import com.dorridex.swap.model.RateItem;
import com.umeng.commonsdk.UMConfigure;

public class SwapApplication extends Application {

  public String selectedName = "";
  public int selectedIndex;
  public RateItem selectedRate;
  public int tabIndex = 0;

  public static boolean useDeviceIdForAds = false;

  @Override
  public void onCreate() {
    super.onCreate();

    CrashHandler crashHandler = CrashHandler.getInstance();
    crashHandler.init(getApplicationContext());

    UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
  }
}
