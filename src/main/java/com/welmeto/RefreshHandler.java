/*
 * Handler that calls smap.updateAlertDisplay on its thread for message 0; any other what value
 * only reaches the base Handler.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
	final smap map;
	
	RefreshHandler(smap map)
	{
		this.map = map;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
			{
				map.updateAlertDisplay();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
