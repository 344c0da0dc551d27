/*
 * Shows saved translations in a RecyclerView, one row per History entry, with flags and language
 * names for both sides, the source and translated text, and icons to delete, speak, copy or share
 * the result. Each bind installs fresh click listeners that capture that row's entry. Speaking
 * runs SpeechAsync on the thread pool. Deletion goes through DeleteClickListener and
 * ConfirmDialogListener back into deleteItem, which removes the entry from the database first and
 * then from the in-memory list.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.async.SpeechAsync;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.LangConstants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.HistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RVHistoryAdapter extends RecyclerView.Adapter<RVHistoryAdapter.ViewHolder> {

  /**
   * Package-private so DeleteClickListener can build its dialog with it; also used here for system
   * services, strings and starting the share chooser.
   */
  Context context;
  private HistoryFragment fragment;
  /**
   * Holds the same list object the caller passed in, so removals in deleteItem change the caller's
   * list too.
   */
  private ArrayList<History> histories;

  public RVHistoryAdapter(Context context, HistoryFragment fragment, ArrayList<History> histories) {
    this.context = context;
    this.fragment = fragment;
    this.histories = histories;
  }

  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.layout_recycler_history, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    final History history = histories.get(position);

    // Finds each language code's position in LangConstants.arrCode and uses it to index the
    // parallel flag and name arrays; both codes must appear in arrCode, e.g. a code at position 3
    // picks arrFlag[3] and arrLang[3].
    int langIndex = Arrays.asList(LangConstants.arrCode).indexOf(history.getInCode());
    int langIndexR = Arrays.asList(LangConstants.arrCode).indexOf(history.getOutCode());
    holder.ivFlag.setImageResource(LangConstants.arrFlag[langIndex]);
    holder.ivFlagR.setImageResource(LangConstants.arrFlag[langIndexR]);
    holder.tvLang.setText(LangConstants.arrLang[langIndex]);
    holder.tvLangR.setText(LangConstants.arrLang[langIndexR]);
    holder.tvSource.setText(history.getInText());
    holder.tvResult.setText(history.getOutText());
    // Listeners are set on every bind and replace those from the row a recycled holder showed
    // before, so taps act on the entry now displayed.
    holder.ivDelete.setOnClickListener(new DeleteClickListener(this, history));
    holder.ivVolume.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // THREAD_POOL_EXECUTOR lets playback tasks run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        new SpeechAsync(context, history.getOutText(), history.getOutCode()).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
      }
    });
    holder.ivCopy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
            Context.CLIPBOARD_SERVICE);
        // The same copied string serves as the clip label and as the toast text.
        ClipData clip = ClipData.newPlainText(context.getString(R.string.copied),
            history.getOutText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
      }
    });
    holder.ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String shareBody = history.getOutText();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent,
            context.getString(R.string.share_app) + "..."));
      }
    });
  }

  @Override
  public int getItemCount() {
    return histories.size();
  }

  void deleteItem(History history) {
    // The row leaves the list only after the database delete reports success; on failure the list
    // stays unchanged and a toast is shown.
    if (HistoryHelper.getInstance(context).delete(history)) {
      histories.remove(history);
      this.notifyDataSetChanged();
      // Once the last entry is gone, the fragment's onResume is called directly so the fragment
      // can react to the empty history.
      if (histories.size() <= 0) {
        fragment.onResume();
      }
    } else {
      Toast.makeText(context, context.getString(R.string.cannot_delete), Toast.LENGTH_SHORT).show();
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    TextView tvLang, tvLangR, tvSource, tvResult;
    ImageView ivFlag, ivFlagR, ivDelete, ivVolume, ivCopy, ivShare;

    ViewHolder(View itemView) {
      super(itemView);
      tvLang = itemView.findViewById(R.id.tvLang);
      tvLangR = itemView.findViewById(R.id.tvLangR);
      ivFlag = itemView.findViewById(R.id.ivFlag);
      ivFlagR = itemView.findViewById(R.id.ivFlagR);
      ivDelete = itemView.findViewById(R.id.ivDelete);
      ivVolume = itemView.findViewById(R.id.ivVolume);
      ivCopy = itemView.findViewById(R.id.ivCopy);
      ivShare = itemView.findViewById(R.id.ivShare);
      tvSource = itemView.findViewById(R.id.tvSource);
      tvResult = itemView.findViewById(R.id.tvResult);
    }
  }
}
