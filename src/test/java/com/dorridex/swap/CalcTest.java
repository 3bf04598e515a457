/*
 * Robolectric test of CalcActivity. Setup stores a RateItem with an empty cashSelling in the
 * application and opens the converter. Each test then types into the five fields and compares all
 * five texts joined by '|'. Field 0 is the amount, and fields 1 to 4 show each rate times that
 * amount.
 */
package com.dorridex.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.dorridex.swap.activity.CalcActivity;
import com.dorridex.swap.model.RateItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The converter for the bank row that the rates screen hands on in app.selectedRate. */
@RunWith(RobolectricTestRunner.class)
public class CalcTest {
  private CalcActivity calc;

  @Before
  public void openConverter() {
    SwapApplication app = (SwapApplication) RuntimeEnvironment.getApplication();
    // These are set before buildActivity, so the converter sees them when it is created.
    app.selectedName = "美元";
    app.selectedRate = new RateItem();
    app.selectedRate.spotBuying = "6.5";
    app.selectedRate.cashBuying = "6.4";
    app.selectedRate.spotSelling = "6.6";
    // The test expects an empty rate to leave its field empty and disabled.
    app.selectedRate.cashSelling = "";
    calc = Robolectric.buildActivity(CalcActivity.class).setup().get();
  }

  private EditText field(int index) {
    // Index 0 is the amount; indices 1 to 4 follow spotBuying, cashBuying, spotSelling and
    // cashSelling, the order of the expected strings.
    int[] ids = {R.id.editText0, R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
    return (EditText) calc.findViewById(ids[index]);
  }

  private String fields() {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 5; i++)
      text.append(field(i).getText()).append('|');
    return text.toString();
  }

  @Test
  public void amountConvertsToEachRateAndBack() {
    assertEquals("美元", ((TextView) calc.findViewById(R.id.textViewMoney)).getText().toString());
    assertEquals("|6.5|6.4|6.6||", fields());
    assertFalse(field(4).isEnabled());

    field(0).setText("10");
    // Each rate times 10: 6.5 gives 65, 6.4 gives 64 and 6.6 gives 66; the disabled field stays
    // empty.
    assertEquals("10|65|64|66||", fields());

    field(2).setText("128");
    // Typing in a rate field works back to the amount: 128 / 6.4 = 20, then 20 × 6.5 = 130 and 20
    // × 6.6 = 132.
    assertEquals("20|130|128|132||", fields());
  }

  @Test
  public void emptiedFieldChangesNothing() {
    field(0).setText("10");
    // Clearing the amount empties only that field; the products of 10 stay.
    field(0).setText("");
    assertEquals("|65|64|66||", fields());
    field(1).setText("");
    // Clearing a rate field likewise empties only itself.
    assertEquals("||64|66||", fields());
  }
}
