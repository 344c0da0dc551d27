/*
 * Handles the buttons of the delete confirmation dialog: Yes asks the owning adapter to delete the
 * stored history entry, and No only closes the dialog.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

  private final DeleteClickListener deleteClickListener;

  public ConfirmDialogListener(DeleteClickListener deleteClickListener) {
    this.deleteClickListener = deleteClickListener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    // Any other button value, such as a neutral one, matches no case and leaves the dialog open.
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        deleteClickListener.adapter.deleteItem(deleteClickListener.history);
        dialogInterface.dismiss();
        break;

      case DialogInterface.BUTTON_NEGATIVE:
        dialogInterface.dismiss();
        break;
    }
  }
}
