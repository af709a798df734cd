/*
 * On click, plays sound 602 through the session config, calls the dialog's optional dismiss
 * listener, and then dismisses the dialog.
 */
package com.welmeto;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  DismissClickListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
	  dialog.session.config.playSoundNumber(602);
    if (dialog.dismissListener != null)
      dialog.dismissListener.onDismiss(dialog);
    dialog.dismiss();
  }
}
