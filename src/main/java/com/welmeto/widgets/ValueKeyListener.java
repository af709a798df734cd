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
    // A null result from super means the digits pass unchanged. The text after the edit (source
    // in place of dest's dstart..dend) must then parse to 0..maxValue, or an empty result rejects
    // the input. An emptied field reads as 0.
    if (filtered == null) {
      filtered = "";
      String out = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
          + dest.subSequence(dend, dest.length());

      int inputedCount = Integer.parseInt("0" + out);
      if (0 <= inputedCount && inputedCount <= owner.maxValue) {
        owner.value = inputedCount;
        filtered = null;
      }
    }
    return filtered;
  }
}
