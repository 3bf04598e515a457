/*
 * A static list of screens: add and remove keep it up to date, and exit finishes every screen
 * still listed, then kills the process.
 */
package com.dorridex.support;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the open screens, so that the app can close all of them and end its process.
 */
public class AppExit {
  private static final ArrayList<Activity> activities = new ArrayList<Activity>();

  public static synchronized void add(Activity activity) {
    activities.add(activity);
  }

  public static synchronized void remove(Activity activity) {
    activities.remove(activity);
  }

  public static synchronized void exit() {
    // Iterates over a copy, so a remove during the loop cannot disturb the iteration.
    for (Activity activity : new ArrayList<Activity>(activities))
      activity.finish();
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
