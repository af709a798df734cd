package com.welmeto;

import android.os.Handler;
import android.os.Message;

/**
 * The {@link UiMessageHandler} class is the message handler for the
 * {@link NumberPickerDialog} dialog class. Does nothing at the moment.
 */
final class UiMessageHandler
extends Handler {
	/**
	 * Private {@link NumberPickerDialog} instance variable
	 */
	final NumberPickerDialog owner;

	/**
	 * {@link UiMessageHandler} class constructor
	 * 
	 * @param owner the {@link NumberPickerDialog} instance that instantiated
	 * this class
	 */
	UiMessageHandler(final NumberPickerDialog owner) {
		this.owner = owner;
	}

	/**
	 * Method to handle the received message
	 * 
	 * @param msg the message object
	 */
	@Override
	public final void handleMessage(final Message msg) {
		// No message codes are handled yet; every message falls through to the base Handler, whose
		// default handling does nothing.
		switch (msg.what) {

		}
		super.handleMessage(msg);
	}
}
