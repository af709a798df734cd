package com.welmeto.widgets;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;

final class ValueKeyListener extends DigitsKeyListener {
  final TimePicker owner;

  ValueKeyListener(TimePicker wheel) {
    super();
    owner = wheel;
  }

  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    Log.d(TimePicker.TAG, "filter ...");
    CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
    // A null result from super means the digits pass unchanged. The combined text must then parse
    // to 0..maxValue, or an empty result rejects the input.
    if (filtered == null) {
      filtered = "";
      String out = dest.toString() + source.toString();

      int inputedCount = Integer.parseInt(out);
      if (0 <= inputedCount && inputedCount <= owner.maxValue) {
        owner.value = inputedCount;
        filtered = null;
      }
    }
    return filtered;
  }
}
