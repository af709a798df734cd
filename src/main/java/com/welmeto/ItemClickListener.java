package com.welmeto;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NumberPickerDialog dialog;

  ItemClickListener(NumberPickerDialog paramSettingsDialog)
  {
    dialog = paramSettingsDialog;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Log.i("pos", "position=" + paramInt);
    Log.i("pos", "id=" + paramLong);
    
    // The list is shown in reverse order, walking the 50-slot ring back from userCount
    dialog.selectedIndex = (dialog.session.userCount - paramInt - 1 + 50) % 50;
  }
}
