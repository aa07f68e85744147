/*
 * Checks Utility's money, date and list formatting. setUp fixes the currency sign to "$", and
 * setBaseFlag writes the base-currency flag into preferences that the checkout formatters read.
 * The assertions show that the rate is applied only when the flag is "0".
 */
package com.torvator.comman.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Tags.LABEL_DOLLAR_SIGN = "$";
    }

    private void setBaseFlag(String flag) {
        context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE)
                .edit().putString("", flag).commit();
    }

    @Test
    public void checkoutPriceIsRoundedAndConvertedOnlyAwayFromTheBaseCurrency() {
        // No flag stored yet: 12.346 is rounded to 12.35, and the 3.0 rate is not applied.
        assertEquals("$12.35", Utility.getDecimalFormateForCheckout(context, 12.346, 3.0, "0.00"));
        // A whole amount drops the ".00" of the "0.00" pattern.
        assertEquals("$5", Utility.getDecimalFormateForCheckout(context, 5.0, 3.0, "0.00"));
        // The minus sign goes before the currency sign.
        assertEquals("-$5", Utility.getDecimalFormateForCheckout(context, -5.0, 3.0, "0.00"));
        setBaseFlag("1");
        assertEquals("$12.5", Utility.getDecimalFormateForCheckout(context, 12.5, 3.0, "0.00"));
        setBaseFlag("0");
        // Flag "0" applies the rate: 12.5 × 3.0 = 37.5.
        assertEquals("$37.5", Utility.getDecimalFormateForCheckout(context, 12.5, 3.0, "0.00"));
        // A rate of 0 leaves the amount unconverted.
        assertEquals("$12.5", Utility.getDecimalFormateForCheckout(context, 12.5, 0.0, "0.00"));
    }

    @Test
    public void amountWithoutCurrencyKeepsFractionZerosAndDropsGrouping() {
        setBaseFlag("0");
        // 1234.5 × 2.0 = 2469, printed with ".00" kept and no grouping comma.
        assertEquals("2469.00", Utility.getDecimalFormateForCheckoutWithoutCurrency(context, 1234.5, 2.0, "#,##0.00"));
    }

    @Test
    public void datesAndListsAreParsedFromTheServerFormat() {
        assertEquals("Mar 07, 2018", Utility.formatDate("2018-03-07"));
        // A month outside 1–12 gives an empty string.
        assertEquals("", Utility.getMonthFormat("13"));
        // The empty piece between the two commas is dropped.
        assertEquals(new ArrayList<>(Arrays.asList("a", "b")), Utility.getArraylistFromString("a,,b", ","));
    }
}
