/*
 * On click, selects group 3 in the number picker dialog. Only the pink effect switch stays
 * visible; the red, yellow and green switches are hidden but keep their layout space.
 */
package com.welmeto;

import android.view.View;

final class ShowThirdPanelListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  ShowThirdPanelListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
	  dialog.activeGroup = 3;
	  dialog.redEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.yellowEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.pinkEffectSwitch.setVisibility(View.VISIBLE);
    dialog.greenEffectSwitch.setVisibility(View.INVISIBLE);
  }
}
