/*
 * Delete button of NumberPickerDialog. It asks for confirmation in an AlertDialog titled with the
 * app name, and DeleteConfirmListener, which receives this listener, acts when OK is pressed.
 */
package com.welmeto;

import android.app.AlertDialog;
import android.view.View;

final class DeleteSelectedClickListener implements View.OnClickListener {
  final NumberPickerDialog owner;

  DeleteSelectedClickListener(NumberPickerDialog dialog){
    owner = dialog;
  }

  public final void onClick(View v) {
    // With a negative selectedIndex the click does nothing; otherwise deletion waits for OK, and
    // Cancel only closes the dialog.
    if (owner.selectedIndex >= 0){
      // The title is read from the app_name resource at each click.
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
