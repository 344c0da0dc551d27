/*
 * Speaks a text aloud in a given language by streaming synthesized audio from Google Translate's
 * text-to-speech endpoint into a MediaPlayer. A progress dialog opens in onPreExecute on the UI
 * thread, speak runs in the background, and onPostExecute closes the dialog.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SpeechAsync extends AsyncTask<Void, Void, Void> {

  private Context context;
  private String text;
  private String language;
  private ProgressDialog progressDialog;

  public SpeechAsync(Context context, String text, String language) {
    this.context = context;
    this.text = text;
    this.language = language;
  }

  private void speak(String text, String language) {
    String encoded_text = "";
    try {
      // If UTF-8 encoding fails, nothing is played: the method returns before any player is
      // created.
      encoded_text = URLEncoder.encode(text, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return;
    }
    String tl = "&tl=" + language;
    String q = "&q=" + encoded_text;
    String url = "http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0&textlen=100&client=tw-ob"
        + q + tl;
    MediaPlayer player = new MediaPlayer();
    // The player is released once playback ends (an error during playback ends it too), or at
    // once when the stream cannot be opened.
    player.setOnCompletionListener(mp -> mp.release());
    try {
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setDataSource(url);
      // prepare blocks this background thread while the stream loads, and start returns once
      // playback begins, so the progress dialog covers loading but not playback.
      player.prepare();
      player.start();
    } catch (IOException e) {
      player.release();
      e.printStackTrace();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = ProgressDialog.show(context, "",
        context.getResources().getString(R.string.initializing), true);
    progressDialog.setCancelable(true);
  }

  @Override
  protected Void doInBackground(Void... voids) {
    speak(text, language);
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);

    // The dialog is cancelable, so the user may already have closed it.
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
}
