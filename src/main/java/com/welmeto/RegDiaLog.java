package com.welmeto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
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
     getWindow().setBackgroundDrawable(new ColorDrawable(0));
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    setContentView(R.layout.dialog_ok);
    ((ImageView)findViewById(R.id.dialogOk)).setOnClickListener(this);
    new RegDiaLogHandler(this).sendEmptyMessageDelayed(0, 1000L);
  }
}
