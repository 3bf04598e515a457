package com.dorridex.swap;

public interface RateUrls {
  /**
   * 19 relative page paths, one per currency named in the trailing comments. This is the same
   * count as the icon array in MainActivity.
   */
  String[] URLS = {
      "huilv/c-usd.html", // 美元
      "huilv/c-hkd.html", // 港币
      "huilv/c-mop.html", // 澳门元
      "huilv/c-eur.html", // 欧元
      "huilv/c-gbp.html", // 英镑
      "huilv/c-twd.html", // 新台币
      "huilv/c-sgd.html", // 新加坡元
      "huilv/c-jpy.html", // 日元
      "huilv/c-thb.html", // 泰铢
      "huilv/c-php.html", // 菲律宾比索
      "huilv/c-krw.html", // 韩元
      "huilv/c-cad.html", // 加拿大元
      "huilv/c-aud.html", // 澳大利亚元
      "huilv/c-chf.html", // 瑞士法郎
      "huilv/c-sek.html", // 瑞典克朗
      "huilv/c-dkk.html", // 丹麦克朗
      "huilv/c-nok.html", // 挪威克朗
      "huilv/c-nzd.html", // 新西兰元
      "huilv/c-myr.html"};// 马来西亚币
}
