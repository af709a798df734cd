/*
 * Message handler tied to a NumberPickerDialog: it keeps the dialog reference and passes every
 * message to the default Handler handling.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler
{
  final NumberPickerDialog dialog;

  DialogHandler(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
  }
}
