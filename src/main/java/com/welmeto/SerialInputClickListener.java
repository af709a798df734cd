/*
 * On click, sets the R.id.serial EditText of RegistActivity2 to input type 1, which is
 * InputType.TYPE_CLASS_TEXT, so the field takes plain text.
 */
package com.welmeto;

import android.view.View;
import android.widget.EditText;

final class SerialInputClickListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View view) {
		((EditText) activity.findViewById(R.id.serial)).setInputType(1);
	}

	SerialInputClickListener(RegistActivity2 registActivity2) {
		super();
		activity = registActivity2;
	}

	final RegistActivity2 activity;
}
