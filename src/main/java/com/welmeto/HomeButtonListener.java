/*
 * Goes back to the main screen from the map. It shows the pressed home image, sets app state 3,
 * and stops location updates and tracking. Then it starts Main with the data type and map flag 1,
 * and finishes.
 */
package com.welmeto;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

final class HomeButtonListener implements View.OnClickListener {
	HomeButtonListener(smap owner){
		activity = owner;
	}
	
	final smap activity;
	@Override
	public final void onClick(View view) {
		ImageButton button = (ImageButton)activity.findViewById(R.id.button1);
		button.setBackgroundResource(R.drawable.kyo_home2);
		button.invalidate();
		activity.app.state = 3;
		try{
			Thread.sleep(300L);
		}
		catch(InterruptedException e){
			e.printStackTrace();
		}
		activity.locationManager.removeUpdates(activity.locationListener);
		activity.tracking = false;
		Intent intent = new Intent(activity, Main.class);
		intent.putExtra("data", activity.dataType);
		intent.putExtra("map", 1);
		activity.startActivity(intent);
		activity.finish();
	}
}
