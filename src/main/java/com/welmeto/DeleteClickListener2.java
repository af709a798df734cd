package com.welmeto;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener2 implements View.OnClickListener {
  final NumberPickerDialog owner;

  DeleteClickListener2(NumberPickerDialog dialog){
    owner = dialog;
  }

  public final void onClick(View v) {
    // With a negative selectedIndex the click does nothing; otherwise deletion waits for OK, and
    // Cancel only closes the dialog.
    if (owner.selectedIndex >= 0){
      final String title = owner.context.getResources().getString(R.string.app_name);
      (new AlertDialog.Builder(owner.context))
      .setTitle(title)
      .setMessage("選択中の項目を削除します？")
      .setPositiveButton("OK",  new DeleteConfirmListener(this))
      .setNegativeButton("Cancel", null)
      .show();
    }
  }
}
