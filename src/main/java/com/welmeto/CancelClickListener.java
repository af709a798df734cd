/*
 * Cancel button of NumberPickerDialog. It notifies the dismiss listener, plays sound 502 and
 * closes the dialog, and changes no settings.
 */
package com.welmeto;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  CancelClickListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // The listener runs before the sound and before dismiss, while the dialog is still showing.
    if (this.dialog.dismissListener != null)
      this.dialog.dismissListener.onDismiss(this.dialog);
    this.dialog.session.config.playSoundNumber(502);
    this.dialog.dismiss();
  }
}
