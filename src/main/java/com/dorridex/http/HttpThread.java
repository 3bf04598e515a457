/*
 * Runs one GET on a thread of its own. run prepares a Looper, reports the start, and then either
 * reads a 200 body whole as UTF-8 or reports the status or the exception. It then loops until the
 * callback quits looper.
 */
package com.dorridex.http;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs one URL on its own thread and hands the result to the callback. The thread keeps a Looper,
 * so the callback can show toasts from it; the callback ends the thread by quitting looper.
 */
public class HttpThread extends Thread {
  public Looper looper;
  private byte what;
  private String url;
  private HttpCallback callback;

  /** params goes unused: the one caller passes "", and the request is a GET. */
  public HttpThread(byte what, String url, String params, HttpCallback callback) {
    this.what = what;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void run() {
    // prepare must come before myLooper, which gives null on a thread without a Looper. looper is
    // set only once run has started, so reading it before then gives null.
    Looper.prepare();
    looper = Looper.myLooper();
    callback.onRequestStart();
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      // getResponseCode sends the request. A refused connection here, or a bad URL one line up,
      // throws and ends in onFailure with the exception's message, which may be null.
      int code = connection.getResponseCode();
      if (code == HttpURLConnection.HTTP_OK) {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096 bytes at a time until read returns -1, so the whole body is in hand before it
        // is decoded; decoding each chunk alone could split a multi-byte UTF-8 character.
        for (int n; (n = in.read(buffer)) != -1;)
          body.write(buffer, 0, n);
        in.close();
        callback.onSuccess(what, body.toString("UTF-8"));
      } else {
        callback.onResponseError(code);
      }
    } catch (Exception e) {
      callback.onFailure(e.getMessage());
    }
    // loop blocks until looper is quit, so the thread stays alive after the callback returns.
    Looper.loop();
  }
}
