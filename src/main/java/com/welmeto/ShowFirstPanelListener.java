/*
 * On click, selects group 1 in the number picker dialog. Only the red effect switch stays visible;
 * the yellow, pink and green switches are hidden but keep their layout space.
 */
package com.welmeto;

import android.view.View;

final class ShowFirstPanelListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  ShowFirstPanelListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
	  dialog.activeGroup = 1;
	  dialog.redEffectSwitch.setVisibility(View.VISIBLE);
    dialog.yellowEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.pinkEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.greenEffectSwitch.setVisibility(View.INVISIBLE);
  }
}
