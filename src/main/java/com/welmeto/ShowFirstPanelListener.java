package com.welmeto;

import android.view.View;

final class ShowFirstPanelListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  ShowFirstPanelListener(NumberPickerDialog paramSettingsDialog)
  {
    dialog = paramSettingsDialog;
  }

  public final void onClick(View paramView)
  {
	  dialog.activeGroup = 1;
	  dialog.redEffectSwitch.setVisibility(View.VISIBLE);
    dialog.yellowEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.pinkEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.greenEffectSwitch.setVisibility(View.INVISIBLE);
  }
}
