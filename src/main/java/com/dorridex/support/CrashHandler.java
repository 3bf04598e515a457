/*
 * Replaces the process-wide uncaught-exception handler with one eagerly created instance; init
 * saves the previous default first so it can still be delegated to.
 */
package com.dorridex.support;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private Thread.UncaughtExceptionHandler defaultHandler;

  private static CrashHandler instance = new CrashHandler();

  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    return instance;
  }

  private boolean handleException(Throwable ex) {
    if (ex == null) {
      return false;
    }
    AppExit.exit();
    return true;
  }

  /** 注册CrashHandler */
  public void init(Context context) {
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * A non-null throwable goes to AppExit.exit(); only a null one is handed to the previously
   * installed handler, if there was one.
   */
  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    if (!handleException(ex) && defaultHandler != null) {
      defaultHandler.uncaughtException(thread, ex);
    } else {
      AppExit.exit();
    }
  }
}
