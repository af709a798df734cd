/*
 * On click, selects group 2 in the number picker dialog. Only the yellow effect switch stays
 * visible; the red, pink and green switches are hidden but keep their layout space.
 */
package com.welmeto;

import android.view.View;

final class ShowSecondPanelListener
  implements View.OnClickListener
{
  final NumberPickerDialog dialog;

  ShowSecondPanelListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
	  dialog.activeGroup = 2;
	  dialog.redEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.yellowEffectSwitch.setVisibility(View.VISIBLE);
    dialog.pinkEffectSwitch.setVisibility(View.INVISIBLE);
    dialog.greenEffectSwitch.setVisibility(View.INVISIBLE);
  }
}
