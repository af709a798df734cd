/*
 * Lowers app sound while the phone rings and restores it once the line goes idle. It sets the
 * static SoundPlayer.volumeLowered before each toggleVolume call; the off-hook state is ignored.
 */
package com.welmeto;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneCallStateListener extends PhoneStateListener {
	
	final ovinavi host;

	PhoneCallStateListener(ovinavi app) {
		host = app;
	}

	/**
	 * Gates the idle branch, so an idle report before any ring changes nothing.
	 */
	private boolean wasRinging;

	
	public final void onCallStateChanged(int state, String incomingNumber) {
		if (host.config != null) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				if (host.config != null) {
					SoundPlayer.volumeLowered = false;
					host.config.toggleVolume();
					wasRinging = true;
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (wasRinging) {
					if (host.config != null) {
						SoundPlayer.volumeLowered = true;
						host.config.toggleVolume();
					}
				}
				break;
			}
		}
	}
}
