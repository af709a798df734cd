/*
 * On click, checks for an active network before opening the map screen. With no network, a dialog
 * asks whether to turn data on, and OK goes to EnableDataClickListener. With a network, smap
 * starts with screenMode as "data" and Main finishes.
 */
package com.welmeto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class NetworkCheckClickListener implements View.OnClickListener {

	final Main activity;

	NetworkCheckClickListener(Main act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no default network is active, and that case leads
		// to the dialog.
		if (networkInfo == null) {
			String title = activity.getResources().getString(R.string.app_name);
			new AlertDialog.Builder(Main.appContext)
					.setTitle(title)
					.setMessage("データ通信を有効にしますか？")
					.setPositiveButton("OK", new EnableDataClickListener(this))
					.setNegativeButton("Cancel  ", null).show();
		} else {
			activity.finishing = false;
			Intent intent = new Intent(activity, smap.class);
			intent.putExtra("data", activity.screenMode);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
