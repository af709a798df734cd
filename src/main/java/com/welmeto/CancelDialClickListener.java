/*
 * Handles the cancel button: shows the activity's progress dialog in spinner style (style 0) with
 * a fixed message and a maximum of 3000, stops everything through the settings' config, then calls
 * showReleased.
 */
package com.welmeto;

import android.view.View;

final class CancelDialClickListener implements View.OnClickListener
  {
    final CancelDialLog activity;
    
    CancelDialClickListener(CancelDialLog ac)
    {
        activity = ac;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.findViewById(R.id.war1);
        activity.progressDialog.setProgressStyle(0);
        activity.progressDialog.setMessage("解除しました");
        activity.progressDialog.setProgress(0);
        activity.progressDialog.setMax(3000);
        activity.progressDialog.show();
        activity.settings.config.stopAll();
 		CancelDialLog.showReleased(activity);
    }
}
