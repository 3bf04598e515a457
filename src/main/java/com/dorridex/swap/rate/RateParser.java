/*
 * Turns the rate page's HTML into RateItem rows and condenses them into a best-rate summary.
 * parseRates finds the table after id="bank_rate" and reads each row between the header end and
 * the body end. From each row it takes the first seven cells: the bank name, four rates and, in
 * cell 6, a publish time. formatSummary picks the best bank per rate column. Both methods catch
 * any exception: parsing then yields null, and the summary falls back to blank labels.
 */
package com.dorridex.swap.rate;

import com.dorridex.swap.model.RateItem;

import java.util.ArrayList;

public class RateParser {
  public static String formatSummary(ArrayList<RateItem> rates) {
    // A null or empty list gets the same blank labels as a parse failure.
    if ((rates == null) || (rates.size() <= 0))
      return "现汇结汇最优:\n现钞结汇最优:\n        现汇购汇最优:\n现钞购汇最优:";

    try {
      String spotBuying = "";
      String cashBuying = "";
      String spotSelling = "";
      String cashSelling = "";

      String spotBuyingBank = "";
      String cashBuyingBank = "";
      String spotSellingBank = "";
      String cashSellingBank = "";

      // The buying rates keep the highest value, and the selling rates keep the lowest.
      // Empty values and ones starting with "-" are skipped, and on a tie the earlier bank stays.
      for (int i = 0; i < rates.size(); i++) {
        RateItem item = rates.get(i);

        // Values compare as numbers, so "10.2" beats "9.8" and "6.50" ties with "6.5".
        if ((item.spotBuying.length() > 0) && (!item.spotBuying.startsWith("-"))
            && ((spotBuying.length() == 0) || (Double.parseDouble(spotBuying) < Double.parseDouble(item.spotBuying)))) {
          spotBuying = item.spotBuying;
          spotBuyingBank = item.bankName;
        }

        if ((item.cashBuying.length() > 0) && (!item.cashBuying.startsWith("-"))
            && ((cashBuying.length() == 0) || (Double.parseDouble(cashBuying) < Double.parseDouble(item.cashBuying)))) {
          cashBuying = item.cashBuying;
          cashBuyingBank = item.bankName;
        }

        if ((item.spotSelling.length() > 0) && (!item.spotSelling.startsWith("-"))
            && ((spotSelling.length() == 0) || (Double.parseDouble(spotSelling) > Double.parseDouble(item.spotSelling)))) {
          spotSelling = item.spotSelling;
          spotSellingBank = item.bankName;
        }

        if ((item.cashSelling.length() > 0) && (!item.cashSelling.startsWith("-"))
            && ((cashSelling.length() == 0) || (Double.parseDouble(cashSelling) > Double.parseDouble(item.cashSelling)))) {
          cashSelling = item.cashSelling;
          cashSellingBank = item.bankName;
        }
      }

      return "现汇结汇最优:" + spotBuyingBank + "  " + spotBuying + "\n现钞结汇最优:" + cashBuyingBank + "  " + cashBuying + "\n现汇购汇最优:"
          + spotSellingBank + "  " + spotSelling + "\n现钞购汇最优:" + cashSellingBank + "  " + cashSelling;
    } catch (Exception e) {
    }
    return "现汇结汇最优:\n现钞结汇最优:\n        现汇购汇最优:\n现钞购汇最优:";
  }

  public static ArrayList<RateItem> parseRates(String html) {
    try {
      ArrayList<RateItem> rates = new ArrayList<RateItem>();

      int index1 = 0;
      int index2 = 0;

      index1 = html.indexOf("id=\"bank_rate\"");
      if (index1 == -1)
        return null;

      // Rows are searched from the header end, so header rows are never read.
      index1 = html.indexOf("/thead", index1);
      if (index1 == -1)
        return null;

      index2 = html.indexOf("/tbody", index1);
      if (index2 == -1)
        return null;

      // Walk the table rows between the header and the end of the body
      for (;;) {
        // Each pass takes the next "<tr>" and "</tr>" at or after index1; a closing tag past the
        // body end stops the walk, so rows after the table are ignored.
        int rowStart = html.indexOf("<tr>", index1);
        index1 = html.indexOf("</tr>", index1);

        if ((rowStart == -1) || (index1 == -1))
          break;

        if (index1 > index2)
          break;

        String data = html.substring(rowStart, index1);

        RateItem rate = new RateItem();

        int startIndex = 0;
        for (int i = 0; i < 7; i++) {
          // Cells are found in order from the end of the previous "</td>"; a row with fewer than
          // seven cells gives -1 here, the substring throws, and the catch turns the whole page
          // into null.
          int startTag = data.indexOf("<td", startIndex);
          int endTag = data.indexOf("</td>", startIndex);

          startIndex = endTag + 5;

          // Skipping four characters passes "<td" and one more, e.g. "<td>6.52</td>" yields
          // "6.52".
          String text = data.substring(startTag + 4, endTag).replaceAll("&nbsp;", "").replaceAll("\\n", "");
          int index = text.indexOf("<");
          // Text is cut at its first "<", e.g. "Bank<br>" becomes "Bank"; a cell that starts with
          // "<" is left whole.
          if (index > 0)
            text = text.substring(0, index);

          switch (i) {
          case 0:
            rate.bankName = cleanText(text);
            break;
          case 1:
            rate.spotBuying = extractNumber(cleanText(text));
            break;
          case 2:
            rate.cashBuying = extractNumber(cleanText(text));
            break;
          case 3:
            rate.spotSelling = extractNumber(cleanText(text));
            break;
          case 4:
            rate.cashSelling = extractNumber(cleanText(text));
            break;
          case 6:
            index = text.indexOf(">");
            if (index != -1)
              text = text.substring(index + 1);
            rate.publishTime = cleanText(text);
            break;
          }
        }

        rates.add(rate);
        // Moves past "</tr>" so the next pass finds the following row.
        index1 += 5;
      }

      return rates;
    } catch (Exception e) {
      return null;
    }
  }

  private static String cleanText(String text) {
    // Strips non-breaking-space entities, spaces, "<br>", carriage returns and newlines.
    return text.replaceAll("&nbsp;", "").replaceAll(" ", "").replaceAll("<br>", "").replaceAll("\\r", "").replaceAll("\\n", "");
  }

  /**
   * Keeps only digits and dots, e.g. "6.52元" gives "6.52", and a cell with none gives "", which
   * formatSummary skips.
   */
  private static String extractNumber(String text) {
    String result = "";
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (((ch >= '0') && (ch <= '9'))
          || (ch == '.'))
        result += ch;
    }
    return result;
  }
}
