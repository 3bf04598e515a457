/*
 * HttpThread calls onRequestStart first, then onSuccess for status 200, onResponseError for any
 * other status, or onFailure on an exception.
 */
package com.dorridex.http;

/**
 * Receives the result of an HttpThread. Every method runs on the request's own thread.
 */
public interface HttpCallback {
  void onRequestStart();

  void onSuccess(byte what, String response);

  void onResponseError(int code);

  void onFailure(String strMsg);
}
