/*
 * Handler that calls smapw.refreshDisplay on its thread for message 0; any other what value only
 * reaches the base Handler.
 */
package com.welmeto;

import android.os.Handler;
import android.os.Message;

final class MapwRefreshHandler extends Handler
{
	final smapw map;
	
	MapwRefreshHandler(smapw map)
	{
		this.map = map;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
			{
				map.refreshDisplay();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
