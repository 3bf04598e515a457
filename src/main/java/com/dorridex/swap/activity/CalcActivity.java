/*
 * Converts between an amount in the selected currency and its value at four rates (spot and cash,
 * buying and selling) taken as strings from app.selectedRate. Rates are parsed once; each input
 * with a usable nonzero rate gets a TextWatcher that, on every edit, derives the amount and
 * rewrites the other fields. The shared updating flag stops those rewrites from re-triggering the
 * watchers. onCreate must bind the views before setupListeners reads them.
 */
package com.dorridex.swap.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorridex.swap.R;

import java.text.DecimalFormat;

public class CalcActivity extends SuperActivity {

  private TextView moneyLabel;
  private EditText amountInput, spotBuyingInput, cashBuyingInput, spotSellingInput, cashSellingInput;

  /**
   * Set while a watcher writes to other fields; because setText fires their afterTextChanged, this
   * guard makes them return at once instead of recursing back into each other.
   */
  private boolean updating;

  /**
   * Each stays 0 when its string is missing or unparsable; 0 then means no conversion, so that
   * input is disabled and never written.
   */
  private double spotBuyingRate, cashBuyingRate, spotSellingRate, cashSellingRate;

  /**
   * Static and created lazily, so one instance serves every CalcActivity in the process.
   */
  private static DecimalFormat decimalFormat;

  /**
   * "0.##" keeps at most two decimals and drops trailing zeros: 650.0 becomes "650" and 12.5 stays
   * "12.5".
   */
  private String formatRate(double rate) {
    if (decimalFormat == null) {
      decimalFormat = new DecimalFormat("0.##");
    }

    return decimalFormat.format(rate);
  }

  /**
   * Needs bindViews to have run and app.selectedRate to be non-null.
   */
  private void setupListeners() {
    // Each parse is isolated, so one bad rate leaves only its own field at 0.
    try {
      spotBuyingRate = Double.parseDouble(app.selectedRate.spotBuying);
    } catch (Exception ex) {
    }

    try {
      cashBuyingRate = Double.parseDouble(app.selectedRate.cashBuying);
    } catch (Exception ex) {
    }

    try {
      spotSellingRate = Double.parseDouble(app.selectedRate.spotSelling);
    } catch (Exception ex) {
    }

    try {
      cashSellingRate = Double.parseDouble(app.selectedRate.cashSelling);
    } catch (Exception ex) {
    }

    // Puts the cursor after any existing amount text.
    int len = amountInput.getText().toString().length();
    amountInput.setSelection(len);

    // These writes happen before any watcher is attached, so they show the raw rate strings
    // without triggering a recalculation.
    spotBuyingInput.setText(app.selectedRate.spotBuying);
    cashBuyingInput.setText(app.selectedRate.cashBuying);
    spotSellingInput.setText(app.selectedRate.spotSelling);
    cashSellingInput.setText(app.selectedRate.cashSelling);

    // Amount edits multiply by each rate: with an amount of 100 and a spotBuying rate of 6.5, the
    // spot buying field becomes "650". Fields whose rate is 0 are skipped.
    amountInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        if (updating) {
          return;
        }

        updating = true;
        String amountText = s.toString();
        // Clearing a field leaves the others as they were and releases the guard before returning.
        if (amountText.length() == 0) {
          updating = false;
          return;
        }

        // Text that does not parse, such as a lone ".", throws here; the catch skips the update
        // and the flag is still cleared below.
        try {
          double value = Double.parseDouble(amountText);

          if (spotBuyingRate != 0) {
            spotBuyingInput.setText(formatRate(spotBuyingRate * value));
          }

          if (cashBuyingRate != 0) {
            cashBuyingInput.setText(formatRate(cashBuyingRate * value));
          }

          if (spotSellingRate != 0) {
            spotSellingInput.setText(formatRate(spotSellingRate * value));
          }

          if (cashSellingRate != 0) {
            cashSellingInput.setText(formatRate(cashSellingRate * value));
          }
        } catch (Exception e) {
        }

        updating = false;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });

    // Editing a rate field divides by that rate to recover the amount, then multiplies it by the
    // other rates: with spot 6.5 and cash 6.4, typing 650 gives an amount of 100 and a cash buying
    // value of "640".
    if (spotBuyingRate != 0) {
      spotBuyingInput.addTextChangedListener(new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
          if (updating) {
            return;
          }

          updating = true;
          String amountText = s.toString();
          if (amountText.length() == 0) {
            updating = false;
            return;
          }

          try {
            double value = Double.parseDouble(amountText);
            // spotBuyingRate is nonzero here, since this watcher is attached only in that case.
            value = value / spotBuyingRate;

            // The amount is shown rounded, but the unrounded value feeds the other fields.
            amountInput.setText(formatRate(value));

            if (cashBuyingRate != 0) {
              cashBuyingInput.setText(formatRate(cashBuyingRate * value));
            }

            if (spotSellingRate != 0) {
              spotSellingInput.setText(formatRate(spotSellingRate * value));
            }

            if (cashSellingRate != 0) {
              cashSellingInput.setText(formatRate(cashSellingRate * value));
            }

          } catch (Exception e) {
          }

          updating = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
      });
    } else {
      // With a zero rate this field cannot recover an amount, so it is disabled, and the other
      // watchers skip it too.
      spotBuyingInput.setEnabled(false);
    }

    // Same pattern keyed to cashBuyingRate, updating the amount and the remaining three rate
    // fields.
    if (cashBuyingRate != 0) {
      cashBuyingInput.addTextChangedListener(new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
          if (updating) {
            return;
          }

          updating = true;
          String amountText = s.toString();
          if (amountText.length() == 0) {
            updating = false;
            return;
          }

          try {
            double value = Double.parseDouble(amountText);
            value = value / cashBuyingRate;

            amountInput.setText(formatRate(value));

            if (spotBuyingRate != 0) {
              spotBuyingInput.setText(formatRate(spotBuyingRate * value));
            }
            if (spotSellingRate != 0) {
              spotSellingInput.setText(formatRate(spotSellingRate * value));
            }
            if (cashSellingRate != 0) {
              cashSellingInput.setText(formatRate(cashSellingRate * value));
            }

          } catch (Exception e) {
          }

          updating = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
      });
    } else {
      cashBuyingInput.setEnabled(false);
    }

    // Same pattern keyed to spotSellingRate.
    if (spotSellingRate != 0) {
      spotSellingInput.addTextChangedListener(new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
          if (updating) {
            return;
          }

          updating = true;
          String amountText = s.toString();
          if (amountText.length() == 0) {
            updating = false;
            return;
          }

          try {
            double value = Double.parseDouble(amountText);
            value = value / spotSellingRate;

            amountInput.setText(formatRate(value));

            if (spotBuyingRate != 0) {
              spotBuyingInput.setText(formatRate(spotBuyingRate * value));
            }
            if (cashBuyingRate != 0) {
              cashBuyingInput.setText(formatRate(cashBuyingRate * value));
            }
            if (cashSellingRate != 0) {
              cashSellingInput.setText(formatRate(cashSellingRate * value));
            }
          } catch (Exception e) {
          }

          updating = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
      });
    } else {
      spotSellingInput.setEnabled(false);
    }

    // Same pattern keyed to cashSellingRate.
    if (cashSellingRate != 0) {
      cashSellingInput.addTextChangedListener(new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
          if (updating) {
            return;
          }

          updating = true;
          String amountText = s.toString();
          if (amountText.length() == 0) {
            updating = false;
            return;
          }

          try {
            double value = Double.parseDouble(amountText);
            value = value / cashSellingRate;

            amountInput.setText(formatRate(value));

            if (spotBuyingRate != 0) {
              spotBuyingInput.setText(formatRate(spotBuyingRate * value));
            }
            if (cashBuyingRate != 0) {
              cashBuyingInput.setText(formatRate(cashBuyingRate * value));
            }
            if (spotSellingRate != 0) {
              spotSellingInput.setText(formatRate(spotSellingRate * value));
            }
          } catch (Exception e) {
          }

          updating = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
      });
    } else {
      cashSellingInput.setEnabled(false);
    }
  }

  private void setupCalcToolbar() {
    setupLeftButton();

    setTitleText("汇率计算器");
  }

  /**
   * The money label shows app.selectedName.
   */
  private void bindViews() {
    moneyLabel = (TextView) findViewById(R.id.textViewMoney);
    amountInput = (EditText) findViewById(R.id.editText0);
    spotBuyingInput = (EditText) findViewById(R.id.editText1);
    cashBuyingInput = (EditText) findViewById(R.id.editText2);
    spotSellingInput = (EditText) findViewById(R.id.editText3);
    cashSellingInput = (EditText) findViewById(R.id.editText4);

    moneyLabel.setText(app.selectedName);
  }

  @Override
  protected void initContent() {
    setupCalcToolbar();
    loadAd();
    bindViews();
  }

  /**
   * setupListeners runs after initContent because it reads the views bound there and writes the
   * initial rate texts into them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calc);
    initContent();

    setupListeners();
  }
}
