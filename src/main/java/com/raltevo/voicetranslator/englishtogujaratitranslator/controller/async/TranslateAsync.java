/*
 * Translates text with an HTTP GET to a URL built from Const.TRANSLATE_GOOGLE, reads the JSON
 * reply, shows the result in a TextView and saves it as a History entry. Work is driven by
 * OkHttpUtils callbacks: onBefore opens a progress dialog, onResponse stores the parsed text in
 * translatedText, and onAfter shows and saves it. The callbacks share state only through the
 * fields, so onResponse must run before onAfter for a result to appear.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateAsync {

  private Context context;
  private String tag = "TAG_Translate";
  private String sourceText, translatedText;
  private String sourceLang, targetLang;
  private ProgressDialog progressDialog;
  private TextView resultView;

  public TranslateAsync(Context context, String sourceText, String sourceLang, String targetLang,
      TextView resultView) {
    this.context = context;
    this.sourceText = sourceText;
    this.sourceLang = sourceLang;
    this.targetLang = targetLang;
    this.resultView = resultView;
  }

  /**
   * Joins every sentences[i].trans value, each prefixed by a newline, e.g. two sentences A and B
   * give a newline, A, a newline, B. An empty body or malformed JSON yields an empty string, which
   * later skips saving and display.
   */
  private String parseResponse(String body) {
    String result = "";
    if (TextUtils.isEmpty(body)) {
      return result;
    }
    try {
      JSONObject jsonObject = new JSONObject(body);
      if (jsonObject.has("sentences")) {
        JSONArray sentences = jsonObject.getJSONArray("sentences");
        for (int i = 0; i < sentences.length(); i++) {
          JSONObject sentence = sentences.getJSONObject(i);
          if (sentence.has("trans")) {
            result += "\n" + sentence.getString("trans");
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return "";
    }
    return result;
  }

  private String buildUrl(String sourceText, String sourceLang, String targetLang) {
    String text = "";
    try {
      text = URLEncoder.encode(sourceText, "utf-8");
    } catch (UnsupportedEncodingException e) {
      // On encoding failure the query stays empty and the request is still sent.
      e.printStackTrace();
    }
    String sl = "&sl=" + sourceLang;
    String tl = "&tl=" + targetLang;
    String q = "&q=" + text;
    // Parameters are appended in the order target language, source language, query.
    return Const.TRANSLATE_GOOGLE + tl + sl + q;
  }

  private void saveHistory() {
    HistoryHelper.getInstance(context).insert(
        new History(sourceLang, sourceText, targetLang, translatedText));
  }

  public void translate() {
    String url = buildUrl(sourceText, sourceLang, targetLang);
    OkHttpUtils.get().
        url(url).
        addHeader("User-Agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.139 Safari/537.36").
        build().
        execute(new StringCallback() {
          @Override
          public void onBefore(Request request, int id) {
            progressDialog = ProgressDialog.show(context, "",
                context.getResources().getString(R.string.translating), true);
            progressDialog.setCancelable(true);
          }

          @Override
          public void onAfter(int id) {
            progressDialog.dismiss();

            // Nothing is saved or displayed when the response gave no text, so the view keeps its
            // previous result.
            if (!TextUtils.isEmpty(translatedText)) {
              saveHistory();
              resultView.setText(translatedText);
            }
            super.onAfter(id);
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            progressDialog.dismiss();
          }

          @Override
          public void onResponse(String response, int id) {
            // Only stores the parsed text; showing and saving wait for onAfter.
            translatedText = parseResponse(response);
          }
        });
  }
}
