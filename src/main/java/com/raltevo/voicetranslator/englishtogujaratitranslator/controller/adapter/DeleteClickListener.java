/*
 * Reacts to a tap on a row's delete icon by showing a Yes/No confirmation dialog; the entry is
 * deleted only when ConfirmDialogListener receives the positive button.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;

public class DeleteClickListener implements View.OnClickListener {

  /**
   * Package-private so ConfirmDialogListener can reach the adapter and the entry to delete.
   */
  final RVHistoryAdapter adapter;
  final History history;

  public DeleteClickListener(RVHistoryAdapter adapter, History history) {
    this.adapter = adapter;
    this.history = history;
  }

  @Override
  public void onClick(View v) {
    // One listener instance serves both buttons and tells them apart by the button constant.
    DialogInterface.OnClickListener dialogClickListener = new ConfirmDialogListener(this);

    AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
    builder.setMessage("Do you want to delete it?").setPositiveButton("Yes", dialogClickListener)
        .setNegativeButton("No", dialogClickListener).show();
  }
}
