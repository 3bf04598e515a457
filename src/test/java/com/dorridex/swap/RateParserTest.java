/*
 * Plain JUnit tests of RateParser, with no Android runtime. parseRates turns the rows of a
 * bank_rate table into RateItems and gives null for a page without a complete table. formatSummary
 * picks the highest buying rate and the lowest selling rate among the rows.
 */
package com.dorridex.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorridex.swap.model.RateItem;
import com.dorridex.swap.rate.RateParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class RateParserTest {
  /**
   * The page up to where the data rows start; each test appends its rows and the closing tbody.
   */
  private static final String HEAD = "<table id=\"bank_rate\"><thead><tr><th>银行</th></tr></thead><tbody>";

  private static RateItem item(String bank, String spotBuying, String cashBuying, String spotSelling, String cashSelling) {
    RateItem item = new RateItem();
    item.bankName = bank;
    item.spotBuying = spotBuying;
    item.cashBuying = cashBuying;
    item.spotSelling = spotSelling;
    item.cashSelling = cashSelling;
    return item;
  }

  @Test
  public void cellsAreCleanedIntoBankRatesAndTime() {
    // The first row shows what cleaning removes: spaces and &nbsp; in the name, the thousands
    // comma, inner tags such as the span, and a "-" cell, which becomes "". The cell with class
    // "r" still counts, the sixth cell (711.90) is not kept, and the time comes from the seventh.
    ArrayList<RateItem> rates = RateParser.parseRates(HEAD
        + "<tr><td>中国 银行&nbsp;</td><td>1,234.50</td><td>-</td><td>710.52<span>↑</span></td>"
        + "<td class=\"r\">713.50</td><td>711.90</td><td class=\"time\">10:30:00</td></tr>\n"
        + "<tr><td>工商银行</td><td>1</td><td>2</td><td>3</td><td>4</td><td>5</td><td>09:00</td></tr></tbody>");
    assertEquals(2, rates.size());
    RateItem first = rates.get(0);
    assertEquals(Arrays.asList("中国银行", "1234.50", "", "710.52", "713.50", "10:30:00"), Arrays.asList(first.bankName,
        first.spotBuying, first.cashBuying, first.spotSelling, first.cashSelling, first.publishTime));
    assertEquals("工商银行", rates.get(1).bankName);
  }

  @Test
  public void pagesWithoutAWholeTableGiveNull() {
    // Three pages that fail: one with no bank_rate table, one with a table but no head or rows,
    // and one whose row stops at two cells. Each gives null, not a partial list.
    assertNull(RateParser.parseRates("<html>维护中</html>"));
    assertNull(RateParser.parseRates("<table id=\"bank_rate\"><tbody></tbody>"));
    assertNull(RateParser.parseRates(HEAD + "<tr><td>中国银行</td><td>1</td></tr></tbody>"));
  }

  @Test
  public void summaryTakesTheHighestBuyingAndLowestSellingRates() {
    ArrayList<RateItem> rates = new ArrayList<RateItem>(Arrays.asList(
        item("甲", "6.48", "", "6.60", "6.62"),
        item("乙", "6.5", "6.40", "", "6.62"),
        item("丙", "6.49", "6.40", "6.59", "-1")));
    // Rates compare as numbers but print as given. Spot buying 6.48, 6.5 and 6.49 picks the second
    // bank, printed "6.5". Empty cells are skipped, so cash buying ties at 6.40 and the earlier
    // row wins. Spot selling's lowest is 6.59. For cash selling, -1 is not picked, so the tie at
    // 6.62 goes to the first row.
    assertEquals("现汇结汇最优:乙  6.5\n现钞结汇最优:乙  6.40\n现汇购汇最优:丙  6.59\n现钞购汇最优:甲  6.62",
        RateParser.formatSummary(rates));
    // With no rows, each line keeps its label and has neither bank nor value.
    assertEquals("现汇结汇最优:\n现钞结汇最优:\n        现汇购汇最优:\n现钞购汇最优:",
        RateParser.formatSummary(new ArrayList<RateItem>()));
  }
}
