package com.welmeto;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  final SettingsDialog dialog;

  DismissClickListener(SettingsDialog paramSettingsDialog)
  {
    dialog = paramSettingsDialog;
  }

  public final void onClick(View paramView)
  {
	  dialog.app.config.sendEvent(602);
    if (dialog.dismissListener != null)
      dialog.dismissListener.onDismiss(dialog);
    dialog.dismiss();
  }
}
