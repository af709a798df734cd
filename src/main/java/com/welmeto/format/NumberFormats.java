/*
 * Supplies a default-locale number format that pads integers to at least two digits.
 */
package com.welmeto.format;

import java.text.NumberFormat;

public final class NumberFormats {

  public static NumberFormat twoDigitFormat() {
    NumberFormat formatter = NumberFormat.getInstance();
    formatter.setMinimumIntegerDigits(2);
    return formatter;
  }
}
