package com.dorridex.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdRequest;
import com.dorridex.swap.SwapApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

  /**
   * Turns the digest into lowercase hex, two digits per byte: 0xFF & widens the signed byte to 0
   * to 255, and the padding keeps a byte such as 0x0a as "0a" rather than "a".
   */
  private final static String md5(final String s) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(s.getBytes());
      byte messageDigest[] = digest.digest();
      StringBuffer hexString = new StringBuffer();
      for (int i = 0; i < messageDigest.length; i++) {
        String h = Integer.toHexString(0xFF & messageDigest[i]);
        while (h.length() < 2) {
          h = "0" + h;
        }
        hexString.append(h);
      }
      return hexString.toString();
    } catch (NoSuchAlgorithmException e) {

    }
    return "";
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; any exception thrown while
   * starting is swallowed.
   */
  static public void openMarket(Context context) {
    try {
      Uri uri = Uri.parse("market://details?id=com.example.swap");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {

    }
  }

  static public AdRequest buildAdRequest(Context context) {
    AdRequest.Builder builder;
    if (SwapApplication.useDeviceIdForAds) {
      String deviceId = "";
      try {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any failure here leaves deviceId at its initial value.
        deviceId = telephonyManager.getDeviceId();
        deviceId = AppUtils.md5(deviceId);
      } catch (Exception e) {
      }

      builder = new AdRequest.Builder().addTestDevice(deviceId);
    } else {
      builder = new AdRequest.Builder();
    }
    return builder.build();
  }

}
