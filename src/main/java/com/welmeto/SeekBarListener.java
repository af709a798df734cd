/*
 * Snaps a number-picker seek bar to one of four fixed positions when the user releases it, and
 * stores the choice as selection 1 to 4 on the dialog. For dialog types 2 and 4 it also plays a
 * sound through the session's config that matches the chosen position. Changes during dragging and
 * the start of a touch are ignored, so only the release affects the dialog.
 */
package com.welmeto;

import android.util.Log;
import android.widget.SeekBar;

final class SeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final NumberPickerDialog dialog;

  SeekBarListener(NumberPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    Log.i("seek", Integer.toString(seekBar.getProgress()));
    int progress = seekBar.getProgress();
    // Bands are tested in order: above 80 snaps to 100 (selection 4), 21 to 49 to 35 (2), 50 to 80
    // to 66 (3). Everything else, 0 to 20, snaps to 0 (1); for example, a release at 47 lands on
    // 35 with selection 2.
    if (progress > 80)
    {
      if (this.dialog.dialogType == 2)
        this.dialog.session.config.playSoundNumber(363);
      if (this.dialog.dialogType == 4)
        this.dialog.session.config.playSoundNumber(300);
      seekBar.setProgress(100);
      this.dialog.selection = 4;
      return;
    }
    if ((progress > 20) && (progress < 50))
    {
      if (this.dialog.dialogType == 2)
        this.dialog.session.config.playSoundNumber(365);
      if (this.dialog.dialogType == 4)
        this.dialog.session.config.playSoundNumber(210);
      seekBar.setProgress(35);
      this.dialog.selection = 2;
      return;
    }
    if ((progress >= 50) && (progress <= 80))
    {
      if (this.dialog.dialogType == 2)
        this.dialog.session.config.playSoundNumber(364);
      if (this.dialog.dialogType == 4)
        this.dialog.session.config.playSoundNumber(211);
      seekBar.setProgress(66);
      this.dialog.selection = 3;
      return;
    }
    // Reached only for progress 20 or less, since every higher value returned above.
    if (this.dialog.dialogType == 2)
      this.dialog.session.config.playSoundNumber(416);
    if (this.dialog.dialogType == 4)
      this.dialog.session.config.playSoundNumber(209);
    seekBar.setProgress(0);
    this.dialog.selection = 1;
  }
}
