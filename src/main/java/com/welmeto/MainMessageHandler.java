package com.welmeto;

import android.os.Handler;
import android.os.Message;

/**
 * The {@link MainMessageHandler} class is the {@link Handler} for the {@link Main} activity.
 * Does nothing at the moment.
 */
final class MainMessageHandler 
extends Handler {
	/**
	 * Private {@link Main} instance variable
	 */
	final Main owner;

	/**
	 * Constructor for this main activities message handler
	 * 
	 * @param owner the {@link Main} parent instantiating this {@link Handler}
	 */
	MainMessageHandler(final Main owner) {
		this.owner = owner;
	}

	/**
	 * Method to handle the received {@link Message}
	 * 
	 * @param msg the {@link Message}
	 */
	@Override
	public final void handleMessage(final Message msg) {
		// No message codes are handled yet; every message goes straight to the base Handler, whose
		// default handling does nothing.
		switch (msg.what) {

		}
		super.handleMessage(msg);
	}
}
