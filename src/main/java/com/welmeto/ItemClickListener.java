/*
 * Turns a tapped list position into a slot index of the picker dialog's 50-slot ring, logging the
 * raw position and id.
 */
package com.welmeto;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NumberPickerDialog dialog;

  ItemClickListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Log.i("pos", "position=" + position);
    Log.i("pos", "id=" + id);
    
    // The list is shown in reverse order, walking the 50-slot ring back from userCount
    dialog.selectedIndex = (dialog.session.userCount - position - 1 + 50) % 50;
  }
}
