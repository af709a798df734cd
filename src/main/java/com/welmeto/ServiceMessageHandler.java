package com.welmeto;

import android.os.Handler;
import android.os.Message;

/**
 * The {@link ServiceMessageHandler} class is responsible for handling {@link AlwaysOnTopService} Messages
 */
final class ServiceMessageHandler
extends Handler {
	/**
	 * {@link AlwaysOnTopService} instance variable
	 */
	final AlwaysOnTopService service;
	
	/**
	 * {@link ServiceMessageHandler} constructor
	 * 
	 * @param service the parent {@link AlwaysOnTopService} that is instantiating {@link ServiceMessageHandler}
	 */
	ServiceMessageHandler(final AlwaysOnTopService service) {
		this.service = service;
	}
	
	/**
	 * Method to handle a Message sent to this {@link AlwaysOnTopService}'s message handler
	 * 
	 * @param msg the {@link Message} to be handled
	 */
	@Override
	public final void handleMessage(final Message msg) {
		// Only what 0 is acted on, by calling updateSigns; every message, handled or not, is then passed
		// on to the base Handler.
		switch (msg.what) {
		case 0:
            	service.updateSigns();
            	break;
		}
		super.handleMessage(msg);
	}
}
