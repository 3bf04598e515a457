/*
 * A plain holder of one bank's rates and publish time as text; every field starts as "", so none
 * is null unless it is set to null.
 */
package com.dorridex.swap.model;

/**
 * One bank's row of the rates table. The four rates stay as the page's text, "" when the page
 * gives none.
 */
public class RateItem {
  public String bankName = "";
  public String spotBuying = "";
  public String cashBuying = "";
  public String spotSelling = "";
  public String cashSelling = "";
  public String publishTime = "";
}
