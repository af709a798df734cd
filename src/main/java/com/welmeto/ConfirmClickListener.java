/*
 * OK button of NumberPickerDialog. It notifies the dismiss listener and plays sound 603. For
 * dialog type 9 it then shows a spinner progress dialog, resets the session settings and starts
 * deletion. Every type closes the picker dialog at the end.
 */
package com.welmeto;

import android.app.ProgressDialog;
import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  ConfirmClickListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // The dismiss listener always runs before any deletion starts.
    if (this.dialog.dismissListener != null)
      this.dialog.dismissListener.onDismiss(this.dialog);
    this.dialog.session.config.playSoundNumber(603);
    // Only type 9 deletes. The progress dialog (maximum 3000) is shown first, settings are reset,
    // and then deletion starts. Every type dismisses afterwards.
    if (this.dialog.dialogType == 9)
    {
      this.dialog.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      this.dialog.progressDialog.setMessage("削除中・・・・");
      this.dialog.progressDialog.setProgress(0);
      this.dialog.progressDialog.setMax(3000);
      this.dialog.progressDialog.show();
      this.dialog.session.resetSettings();
      this.dialog.startDeletion();
    }
    this.dialog.dismiss();
  }
}
