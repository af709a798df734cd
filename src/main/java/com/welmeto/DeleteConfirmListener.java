package com.welmeto;

import android.content.DialogInterface;

final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteClickListener listener;

  DeleteConfirmListener(DeleteClickListener paramDeleteClickListener)
  {
    this.listener = paramDeleteClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    listener.dialog.progressDialog.setProgressStyle(0);
	listener.dialog.progressDialog.setMessage("削除中・・・・");
	listener.dialog.progressDialog.setProgress(0);
	listener.dialog.progressDialog.setMax(3000);
	listener.dialog.progressDialog.show();
	
    Prefs.remove(listener.dialog.context, "Userdate" + listener.dialog.selectedIndex);
    Prefs.remove(listener.dialog.context, "m_lLat" + listener.dialog.selectedIndex);
    Prefs.remove(listener.dialog.context, "m_lLon" + listener.dialog.selectedIndex);
    Prefs.remove(listener.dialog.context, "m_iHeading" + listener.dialog.selectedIndex);
    Prefs.remove(listener.dialog.context, "chiSet" + listener.dialog.selectedIndex);
    
    // Shift every following entry down by one slot
    for (int i = listener.dialog.selectedIndex; i < listener.dialog.app.items.size() - 1; i++)
    {
      int j = i + 1;
      
      String str1 = Prefs.get(listener.dialog.context, "Userdate" + j);
      String str2 = Prefs.get(listener.dialog.context, "m_lLat" + j);
      String str3 = Prefs.get(listener.dialog.context, "m_lLon" + j);
      String str4 = Prefs.get(listener.dialog.context, "m_iHeading" + j);
      Prefs.put(listener.dialog.context, "Userdate" + i, str1);
      Prefs.put(listener.dialog.context, "m_lLat" + i, str2);
      Prefs.put(listener.dialog.context, "m_lLon" + i, str3);
      Prefs.put(listener.dialog.context, "m_iHeading" + i, str4);
      
      String str5 = Prefs.get(listener.dialog.context, "chiSet" + j);
      Prefs.put(listener.dialog.context, "chiSet" + i, str5);
     
      listener.dialog.app.session.entries[i].startX = listener.dialog.app.session.entries[j].startX;
      listener.dialog.app.session.entries[i].startY = listener.dialog.app.session.entries[j].startY;
      listener.dialog.app.session.entries[i].goalX = listener.dialog.app.session.entries[j].goalX;
      listener.dialog.app.session.entries[i].goalY = listener.dialog.app.session.entries[j].goalY;
    }
    int k = -1 + listener.dialog.app.items.size();
          
    Prefs.remove(listener.dialog.context, "Userdate" + k);
    Prefs.remove(listener.dialog.context, "m_lLat" + k);
    Prefs.remove(listener.dialog.context, "m_lLon" + k);
    Prefs.remove(listener.dialog.context, "m_iHeading" + k);
    Prefs.remove(listener.dialog.context, "chiSet" + k);
    
    listener.dialog.app.session.entryCount--;
    listener.dialog.app.userCount = (-1 + listener.dialog.app.userCount);
    listener.dialog.initControls();
  }
}
