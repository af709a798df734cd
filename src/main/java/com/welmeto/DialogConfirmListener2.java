package com.welmeto;

import android.content.DialogInterface;

final class DialogConfirmListener2 implements DialogInterface.OnClickListener 
{
	final speed activity;

	DialogConfirmListener2(speed activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Every dialog button sent here confirms the reset; which is ignored.
		speed.confirmReset(activity);
	}

}
