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
  private EditText amountInput, rateFirstInput, rateSecondInput, rateThirdInput, rateFourthInput;

  private boolean updating;

  private double rateFirst, rateSecond, rateThird, rateFourth;

  /**
   * Shared lazily across instances. "0.##" keeps at most two decimals and drops trailing zeros:
   * 6.4567 becomes "6.46", and 100.0 becomes "100".
   */
  private static DecimalFormat decimalFormat;

  private String formatRate(double rate) {
    if (decimalFormat == null) {
      decimalFormat = new DecimalFormat("0.##");
    }

    return decimalFormat.format(rate);
  }

  /**
   * Expects app.selectedRate to be set before this screen opens. Its fields are used outside any
   * try block.
   */
  private void setupListeners() {
    try {
      // A rate that fails to parse stays 0. That input is then disabled and skipped by every
      // watcher.
      rateFirst = Double.parseDouble(app.selectedRate.spotBuying);
    } catch (Exception ex) {
    }

    try {
      rateSecond = Double.parseDouble(app.selectedRate.cashBuying);
    } catch (Exception ex) {
    }

    try {
      rateThird = Double.parseDouble(app.selectedRate.spotSelling);
    } catch (Exception ex) {
    }

    try {
      rateFourth = Double.parseDouble(app.selectedRate.cashSelling);
    } catch (Exception ex) {
    }

    int len = amountInput.getText().toString().length();
    amountInput.setSelection(len);

    // The raw rate strings are filled in before any watcher is attached, so these setText calls
    // trigger no recalculation.
    rateFirstInput.setText(app.selectedRate.spotBuying);
    rateSecondInput.setText(app.selectedRate.cashBuying);
    rateThirdInput.setText(app.selectedRate.spotSelling);
    rateFourthInput.setText(app.selectedRate.cashSelling);

    amountInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        // Each watcher sets the other fields with setText, which fires their watchers. This shared
        // flag stops that recursion.
        if (updating) {
          return;
        }

        updating = true;
        String amountText = s.toString();
        // Clearing the field leaves the other fields unchanged.
        if (amountText.length() == 0) {
          updating = false;
          return;
        }

        try {
          double value = Double.parseDouble(amountText);

          if (rateFirst != 0) {
            // Amount times rate. With rate 6.5 and amount 10, this shows "65".
            rateFirstInput.setText(formatRate(rateFirst * value));
          }

          if (rateSecond != 0) {
            rateSecondInput.setText(formatRate(rateSecond * value));
          }

          if (rateThird != 0) {
            rateThirdInput.setText(formatRate(rateThird * value));
          }

          if (rateFourth != 0) {
            rateFourthInput.setText(formatRate(rateFourth * value));
          }
        } catch (Exception e) {
        }

        // A parse error above skips the remaining updates but still clears the flag, so later
        // edits keep working.
        updating = false;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });

    if (rateFirst != 0) {
      // Attached only when the rate is non-zero, so the division below cannot divide by zero.
      rateFirstInput.addTextChangedListener(new TextWatcher() {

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
            // Converts back to the amount first. Entering 65 with rate 6.5 gives amount 10, and
            // the other fields become their rate times 10.
            value = value / rateFirst;

            amountInput.setText(formatRate(value));

            if (rateSecond != 0) {
              rateSecondInput.setText(formatRate(rateSecond * value));
            }

            if (rateThird != 0) {
              rateThirdInput.setText(formatRate(rateThird * value));
            }

            if (rateFourth != 0) {
              rateFourthInput.setText(formatRate(rateFourth * value));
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
      // Without a usable rate this field cannot drive the conversion.
      rateFirstInput.setEnabled(false);
    }

    if (rateSecond != 0) {
      rateSecondInput.addTextChangedListener(new TextWatcher() {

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
            value = value / rateSecond;

            amountInput.setText(formatRate(value));

            if (rateFirst != 0) {
              rateFirstInput.setText(formatRate(rateFirst * value));
            }
            if (rateThird != 0) {
              rateThirdInput.setText(formatRate(rateThird * value));
            }
            if (rateFourth != 0) {
              rateFourthInput.setText(formatRate(rateFourth * value));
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
      rateSecondInput.setEnabled(false);
    }

    if (rateThird != 0) {
      rateThirdInput.addTextChangedListener(new TextWatcher() {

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
            value = value / rateThird;

            amountInput.setText(formatRate(value));

            if (rateFirst != 0) {
              rateFirstInput.setText(formatRate(rateFirst * value));
            }
            if (rateSecond != 0) {
              rateSecondInput.setText(formatRate(rateSecond * value));
            }
            if (rateFourth != 0) {
              rateFourthInput.setText(formatRate(rateFourth * value));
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
      rateThirdInput.setEnabled(false);
    }

    if (rateFourth != 0) {
      rateFourthInput.addTextChangedListener(new TextWatcher() {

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
            value = value / rateFourth;

            amountInput.setText(formatRate(value));

            if (rateFirst != 0) {
              rateFirstInput.setText(formatRate(rateFirst * value));
            }
            if (rateSecond != 0) {
              rateSecondInput.setText(formatRate(rateSecond * value));
            }
            if (rateThird != 0) {
              rateThirdInput.setText(formatRate(rateThird * value));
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
      rateFourthInput.setEnabled(false);
    }
  }

  private void setupCalcToolbar() {
    setupLeftButton();

    setTitleText("汇率计算器");
  }

  private void bindViews() {
    moneyLabel = (TextView) findViewById(R.id.textViewMoney);
    amountInput = (EditText) findViewById(R.id.editText0);
    rateFirstInput = (EditText) findViewById(R.id.editText1);
    rateSecondInput = (EditText) findViewById(R.id.editText2);
    rateThirdInput = (EditText) findViewById(R.id.editText3);
    rateFourthInput = (EditText) findViewById(R.id.editText4);

    moneyLabel.setText(app.selectedName);
  }

  @Override
  protected void initContent() {
    setupCalcToolbar();
    // The toolbar and ad are set up before bindViews. bindViews needs the layout set in onCreate.
    loadAd();
    bindViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calc);
    initContent();

    // Must run after initContent, because bindViews assigns the inputs used here.
    setupListeners();
  }
}
