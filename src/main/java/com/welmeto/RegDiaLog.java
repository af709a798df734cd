/*
 * Transparent, untitled dialog activity that opens SplashActivity and closes itself when the OK
 * image is tapped. It also sends an empty message to a RegDiaLogHandler one second after creation.
 */
package com.welmeto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class RegDiaLog extends Activity
  implements View.OnClickListener
{
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.dialogOk:
      startActivity(new Intent(this, SplashActivity.class));
      finish();
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
     getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, because window features can't be
    // requested once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_ok);
    ((ImageView)findViewById(R.id.dialogOk)).setOnClickListener(this);
    new RegDiaLogHandler(this).sendEmptyMessageDelayed(0, 1000L);
  }
}
