/*
 * Carries out a confirmed delete of one saved entry, reaching the owner through the click listener
 * that created it. It shows a spinner, then removes the selected index's five preference keys.
 * Next it moves every later entry down one slot, both in preferences and in the camera array.
 * Finally it removes the now-duplicated last slot, lowers both counts and rebuilds the owner's
 * controls.
 */
package com.welmeto;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteSelectedClickListener listener;

  DeleteConfirmListener(DeleteSelectedClickListener clickListener)
  {
    this.listener = clickListener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    listener.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	listener.owner.progressDialog.setMessage("削除中・・・・");
	listener.owner.progressDialog.setProgress(0);
	listener.owner.progressDialog.setMax(3000);
	listener.owner.progressDialog.show();
	
    Prefs.remove(listener.owner.context, "Userdate" + listener.owner.selectedIndex);
    Prefs.remove(listener.owner.context, "m_lLat" + listener.owner.selectedIndex);
    Prefs.remove(listener.owner.context, "m_lLon" + listener.owner.selectedIndex);
    Prefs.remove(listener.owner.context, "m_iHeading" + listener.owner.selectedIndex);
    Prefs.remove(listener.owner.context, "chiSet" + listener.owner.selectedIndex);
    
    // Shift every following entry down by one slot
    for (int i = listener.owner.selectedIndex; i < listener.owner.session.items.size() - 1; i++)
    {
      // With 4 items and index 1 deleted, i takes the values 1 and 2. Slots 2 and 3 are copied
      // into 1 and 2, and slot 3 is removed after the loop.
      int j = i + 1;
      
      String str1 = Prefs.get(listener.owner.context, "Userdate" + j);
      String str2 = Prefs.get(listener.owner.context, "m_lLat" + j);
      String str3 = Prefs.get(listener.owner.context, "m_lLon" + j);
      String str4 = Prefs.get(listener.owner.context, "m_iHeading" + j);
      Prefs.put(listener.owner.context, "Userdate" + i, str1);
      Prefs.put(listener.owner.context, "m_lLat" + i, str2);
      Prefs.put(listener.owner.context, "m_lLon" + i, str3);
      Prefs.put(listener.owner.context, "m_iHeading" + i, str4);
      
      String str5 = Prefs.get(listener.owner.context, "chiSet" + j);
      Prefs.put(listener.owner.context, "chiSet" + i, str5);
     
      // The camera array moves in step with the preferences, so index i describes the same entry
      // in both stores.
      listener.owner.session.session.cameras[i].startTime = listener.owner.session.session.cameras[j].startTime;
      listener.owner.session.session.cameras[i].elapsedTime = listener.owner.session.session.cameras[j].elapsedTime;
      listener.owner.session.session.cameras[i].flags = listener.owner.session.session.cameras[j].flags;
      listener.owner.session.session.cameras[i].count = listener.owner.session.session.cameras[j].count;
    }
    // k is the last slot, which after the shift holds a copy of its neighbour. If the last index
    // itself was deleted, the loop runs zero times and these removals repeat the ones above.
    int k = -1 + listener.owner.session.items.size();
          
    Prefs.remove(listener.owner.context, "Userdate" + k);
    Prefs.remove(listener.owner.context, "m_lLat" + k);
    Prefs.remove(listener.owner.context, "m_lLon" + k);
    Prefs.remove(listener.owner.context, "m_iHeading" + k);
    Prefs.remove(listener.owner.context, "chiSet" + k);
    
    // items itself is not changed here. initControls runs last, so the owner rebuilds only after
    // preferences, cameras and counts agree.
    listener.owner.session.session.cameraCount--;
    listener.owner.session.userCount = (-1 + listener.owner.session.userCount);
    listener.owner.initControls();
  }
}
