package com.welmeto;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SettingsDialog dialog;

  ItemClickListener(SettingsDialog paramSettingsDialog)
  {
    dialog = paramSettingsDialog;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Log.i("pos", "position=" + paramInt);
    Log.i("pos", "id=" + paramLong);
    
    // The list is shown in reverse order
    dialog.selectedIndex = dialog.app.userCount - paramInt - 1;
  }
}
