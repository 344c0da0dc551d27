/*
 * A translation screen: the user types or dictates text, translates it between a source and a
 * target language, and then copies, speaks or shares the result, while banner, interstitial and
 * promotional images appear according to flag strings in Constants. onCreate stores the
 * "translate" argument, onViewCreated binds the views and then builds the language lists, and if
 * that argument holds text it is translated at once. translate() advances two counters that decide
 * when an interstitial loads, then sends the trimmed input to TranslateAsync, either directly or
 * after a remote config fetch. The chosen language names are saved to shared preferences in
 * onPause and read back in onResume.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.raltevo.voicetranslator.englishtogujaratitranslator.MyApplication;
import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.async.SpeechAsync;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.async.TranslateAsync;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.KeyboardUtils;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.LangConstants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.Language;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.MyConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the click listener for its own buttons and as the editor listener for the input, so the
 * buttons and the IME search key both lead into the same methods below.
 */
public class SimpleTransFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Holds the most recently loaded interstitial and is shared by both ad paths in translate().
     * The delayed show step checks it for null, so clearing it in onAdFailedToLoad or onDestroy
     * stops a pending show.
     */
    public InterstitialAd interstitialAd;
    /**
     * A non-cancelable dialog shown during the delay before an interstitial appears; each
     * successful load replaces it with a new one.
     */
    public ProgressDialog loadingDialog;
    public AdView bannerAdView;
    /**
     * Global layout fires many times, so this flag limits the banner request to the first layout
     * pass.
     */
    public boolean bannerLoaded = false;
    public EditText inputEdit;
    public View resultContainer;
    public TextView resultText;
    /**
     * Text handed in through getInstance; it is translated automatically once the spinners are
     * ready.
     */
    public String pendingText;
    /**
     * A compile-time constant, which is what allows it to serve as a case label in
     * onActivityResult.
     */
    public final int speechRequestCode = 1;
    public String[] langNames;
    public String[] langCodes;
    public int[] langFlags;
    /**
     * The target arrays are the full arrays without index 0, so target position p corresponds to
     * index p + 1 of the full arrays.
     */
    public String[] targetLangNames;
    public String[] targetLangCodes;
    public int[] targetLangFlags;
    public Language sourceLanguage;
    public Language targetLanguage;
    public MaterialSpinner sourceSpinner;
    public MaterialSpinner targetSpinner;
    public ImageView sourceFlagView;
    public TextView sourceLangLabel;
    public ImageView targetFlagView;
    public TextView targetLangLabel;
    public ImageView swapButton;
    public ImageView clearButton;
    public ImageView speakButton;
    public ImageView runButton;
    public ImageView cameraButton;
    public ImageView fileButton;
    public ImageView volumeButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView promoImageOne;
    public ImageView promoImageTwo;
    public LinearLayout contentLayout;
    public RelativeLayout backgroundLayout;
    public FrameLayout bannerContainer;
    /**
     * This counter returns to 0 each time it reaches Constants.t_b_s_ad, so its ad repeats,
     * whereas fullAdCounter is never reset and its check can match only once per fragment
     * instance.
     */
    public int repeatAdCounter = 0;
    public int swapCount = 0;
    public int clearCount = 0;
    public int translateCount = 0;
    public int fullAdCounter = 0;

    /**
     * Stores the text under the key "translate" that onCreate reads back; a null or empty text
     * means nothing is translated on start.
     */
    public static SimpleTransFragment getInstance(String text) {
        SimpleTransFragment fragment = new SimpleTransFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("translate", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_simple_trans, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // getInstance.
        pendingText = (String) getArguments().getSerializable("translate");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first: setupSpinners uses the spinners, input and result views it
        // binds and may call translate() right away.
        setupViews(view);
        setupSpinners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void setupViews(View root) {
        // The banner container is looked up in the activity rather than in this fragment's root,
        // so it belongs to the activity layout.
        if (Constants.a_m_a_b_o_o.equals("on")) {
            bannerContainer = getActivity().findViewById(R.id.a_banner_container);
            bannerAdView = new AdView(getActivity());
            bannerContainer.addView(bannerAdView);
            // Requesting the banner only after layout gives computeAdSize a measured container
            // width rather than 0.
            bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!bannerLoaded) {
                        bannerLoaded = true;
                        requestBannerAd();
                    }
                }
            });
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (Constants.a_b_ad_b.equals("on")) {
            backgroundLayout = root.findViewById(R.id.a_bg);
            backgroundLayout.setVisibility(View.VISIBLE);
        } else {
            backgroundLayout = root.findViewById(R.id.a_bg);
            backgroundLayout.setVisibility(View.GONE);
        }
        sourceSpinner = root.findViewById(R.id.spSource);
        // Both spinners are disabled here; their selections are still set in code through the
        // update methods.
        sourceSpinner.setEnabled(false);
        targetSpinner = root.findViewById(R.id.spResult);
        targetSpinner.setEnabled(false);
        contentLayout = root.findViewById(R.id.view);
        sourceFlagView = root.findViewById(R.id.ivFlag);
        sourceLangLabel = root.findViewById(R.id.tvLang);
        targetFlagView = root.findViewById(R.id.ivFlagR);
        targetLangLabel = root.findViewById(R.id.tvLangR);
        swapButton = root.findViewById(R.id.ivSwap);
        swapButton.setOnClickListener(this);
        inputEdit = root.findViewById(R.id.etSource);
        inputEdit.setOnEditorActionListener(this);
        clearButton = root.findViewById(R.id.ivClear);
        clearButton.setOnClickListener(this);
        speakButton = root.findViewById(R.id.ivSpeak);
        speakButton.setOnClickListener(this);
        runButton = root.findViewById(R.id.ivRun);
        runButton.setOnClickListener(this);
        cameraButton = root.findViewById(R.id.ivCamera);
        cameraButton.setOnClickListener(this);
        fileButton = root.findViewById(R.id.ivFile);
        fileButton.setOnClickListener(this);
        resultContainer = root.findViewById(R.id.vResult);
        // INVISIBLE keeps the result area's space in the layout until a translation makes it
        // visible.
        resultContainer.setVisibility(View.INVISIBLE);
        resultText = root.findViewById(R.id.tvResult);
        volumeButton = root.findViewById(R.id.ivVolume);
        volumeButton.setOnClickListener(this);
        copyButton = root.findViewById(R.id.ivCopy);
        copyButton.setOnClickListener(this);
        shareButton = root.findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
        backgroundLayout = root.findViewById(R.id.a_bg);
        promoImageOne = root.findViewById(R.id.c_b_a);
        promoImageTwo = root.findViewById(R.id.c_b_b_a);
        // The image URL comes from Constants, and the value of Constants.c_b_b_l_l decides the tap
        // action: "link" opens a URL, "o_link" opens a store page, and any other value does
        // nothing.
        if (Constants.c_b_o_f.equals("on")) {
            promoImageOne.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(Constants.c_b_i_l).into(promoImageOne);
            promoImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (Constants.c_b_b_l_l) {
                        case "link":
                            Uri webpage = Uri.parse(Constants.c_b_b_l);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(intent);
                            break;
                        case "o_link":
                            openPromoAppStore();
                            break;
                    }
                }
            });
        } else {
            promoImageOne.setVisibility(View.GONE);
        }
        if (Constants.c_b_b_o_f.equals("on")) {
            promoImageTwo.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(Constants.c_b_b_i_l).into(promoImageTwo);
            promoImageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (Constants.c_b_b_b_l_l) {
                        case "link":
                            Uri webpage = Uri.parse(Constants.c_b_b_b_l);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(intent);
                            break;
                        case "o_link":
                            openSecondPromoAppStore();
                            break;
                    }
                }
            });
        } else {
            promoImageTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Tries the market scheme first; if no activity handles it, the web store page for the same
     * package opens instead.
     */
    public final void openPromoAppStore() {
        String appPackageName = Constants.c_b_b_l_l_p;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Works like openPromoAppStore, but uses the package name for the second promotional image.
     */
    public final void openSecondPromoAppStore() {
        String appPackageName = Constants.c_b_b_b_l_l_p;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sets the unit id and the size before loadAd, because the request needs both; the only caller
     * is the first layout pass.
     */
    public final void requestBannerAd() {
        bannerAdView.setAdUnitId(Constants.a_m_a_b_id);

        AdSize adSize = computeAdSize();
        bannerAdView.setAdSize(adSize);

        AdRequest request = new AdRequest.Builder().build();
        bannerAdView.loadAd(request);

    }

    /**
     * The width is converted from pixels to dp because the adaptive banner size is requested in
     * dp. For example, 1080 px at density 2.75 gives 392 dp, since the cast truncates 392.7. The
     * window bounds (below Android 11, the display width) are used only when the container has not
     * been measured yet and reports width 0.
     */
    public final AdSize computeAdSize() {
        // WindowMetrics exists only on Android 11 and later, so on older versions both metrics and
        // bounds stay null and the display width is used instead.
        WindowMetrics metrics = null;
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            metrics = getActivity().getWindowManager().getCurrentWindowMetrics();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = metrics.getBounds();
        }
        float adWidthPixels = bannerContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = bounds != null ? bounds.width() : getResources().getDisplayMetrics().widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Fills both spinners, attaches their selection handlers, loads the saved pair and then
     * handles any pending text, in that order.
     */
    public final void setupSpinners() {
        langNames = LangConstants.arrLang;
        langCodes = LangConstants.arrCode;
        langFlags = LangConstants.arrFlag;

        // Copying from index 1 removes the first entry from every target array. For example, a
        // five-name list gives a four-name target list in which position 0 is the second name.
        targetLangNames = Arrays.copyOfRange(langNames, 1, langNames.length);
        targetLangCodes = Arrays.copyOfRange(langCodes, 1, langCodes.length);
        targetLangFlags = Arrays.copyOfRange(langFlags, 1, langFlags.length);

        sourceSpinner.setItems(langNames);
        targetSpinner.setItems(targetLangNames);

        // The handlers change the existing Language objects in place, so they depend on
        // loadSavedLanguages having created them; they are attached first but run only when a
        // selection happens.
        sourceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                sourceLanguage.setCode(langCodes[position]);
                sourceLanguage.setLang(langNames[position]);
                sourceLanguage.setFlag(langFlags[position]);
                updateSourceLanguageViews();
            }
        });

        targetSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The position is used on the shortened target arrays, not the full ones.
                targetLanguage.setFlag(targetLangFlags[position]);
                targetLanguage.setLang(targetLangNames[position]);
                targetLanguage.setCode(targetLangCodes[position]);
                updateTargetLanguageViews();
            }
        });

        loadSavedLanguages();

        // While the keyboard is open the result panel is hidden, so it cannot be covered. The
        // pending text is then placed in the input and translated.
        if (!TextUtils.isEmpty(pendingText)) {
            KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
                @Override
                public void onToggleSoftKeyboard(boolean open) {
                    setResultHidden(open);
                }
            });
            inputEdit.setText(pendingText);
            translate();
        }
    }

    public final void loadSavedLanguages() {
        // This file name and the keys "lang" and "langR" must match those in saveLanguages.
        SharedPreferences preferences = getActivity().getSharedPreferences("example.translator.simple.settings", Context.MODE_PRIVATE);

        // Languages are stored by name, and the name's index selects the code and flag from the
        // parallel arrays. For example, a name at index 3 of langNames takes langCodes[3] and
        // langFlags[3]. The defaults are "English" and "Gujarati".
        String lang = preferences.getString("lang", "English");
        int languageIndex = Arrays.asList(langNames).indexOf(lang);
        String langCode = langCodes[languageIndex];
        int langFlag = langFlags[languageIndex];
        sourceLanguage = new Language(lang, langCode, langFlag);

        String langR = preferences.getString("langR", "Gujarati");
        // The target name is looked up in the shortened target list, so its index is one lower
        // than in the full list.
        int targetIndex = Arrays.asList(targetLangNames).indexOf(langR);
        String targetCode = targetLangCodes[targetIndex];
        int targetFlag = targetLangFlags[targetIndex];
        targetLanguage = new Language(langR, targetCode, targetFlag);

        // Moves the spinners, flags and labels to the loaded pair.
        updateSourceLanguageViews();

        updateTargetLanguageViews();
    }

    /**
     * clear() first removes every other key in this preferences file, and commit() writes
     * synchronously before onPause returns.
     */
    public final void saveLanguages() {
        SharedPreferences preferences = getActivity().getSharedPreferences("example.translator.simple.settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putString("lang", sourceLanguage.getLang());
        editor.putString("langR", targetLanguage.getLang());
        editor.commit();
    }

    /**
     * Selects the spinner entry by looking up the language name, so the spinner follows whatever
     * sourceLanguage currently holds.
     */
    public final void updateSourceLanguageViews() {
        sourceSpinner.setSelectedIndex(Arrays.asList(langNames).indexOf(sourceLanguage.getLang()));
        sourceFlagView.setImageResource(sourceLanguage.getFlag());
        sourceLangLabel.setText(sourceLanguage.getLang());
    }

    /**
     * Uses the target list's own indexes, which differ from the full list's indexes by one.
     */
    public final void updateTargetLanguageViews() {
        targetSpinner.setSelectedIndex(Arrays.asList(targetLangNames).indexOf(targetLanguage.getLang()));
        targetFlagView.setImageResource(targetLanguage.getFlag());
        targetLangLabel.setText(targetLanguage.getLang());
    }

    /**
     * Empties the input only; the last result stays on screen.
     */
    public final void clearInput() {
        inputEdit.setText("");
        clearCount = clearCount + 1;
    }

    /**
     * Does nothing until both languages exist, or when the source name is "Auto Detect". Otherwise
     * code, name and flag are swapped through temporaries, because both Language objects are
     * changed in place. For example, English to Gujarati becomes Gujarati to English.
     */
    public final void swapLanguages() {
        if ((sourceLanguage != null) && (targetLanguage != null)) {
            if (!sourceLanguage.getLang().equals("Auto Detect")) {
                String sourceCode = sourceLanguage.getCode();
                String sourceLang = sourceLanguage.getLang();
                int sourceFlag = sourceLanguage.getFlag();
                sourceLanguage.setCode(targetLanguage.getCode());
                sourceLanguage.setLang(targetLanguage.getLang());
                sourceLanguage.setFlag(targetLanguage.getFlag());
                targetLanguage.setCode(sourceCode);
                targetLanguage.setLang(sourceLang);
                targetLanguage.setFlag(sourceFlag);
                updateSourceLanguageViews();
                updateTargetLanguageViews();
                swapCount = swapCount + 1;
            }
        }
    }

    /**
     * GONE, unlike INVISIBLE, gives the space back to the layout while the keyboard is open.
     */
    public final void setResultHidden(boolean hidden) {
        if (hidden) {
            resultContainer.setVisibility(View.GONE);
        } else {
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The source language code is sent as both the recognition language and the preference. The
     * recognized text comes back in onActivityResult under speechRequestCode, and a missing
     * recognizer shows a toast instead.
     */
    public final void startVoiceInput() {
        Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLanguage.getCode());
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, sourceLanguage.getCode());
        try {
            startActivityForResult(voiceIntent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Opps! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trims the result and copies nothing when it is empty; the R.string.copied text serves as the
     * clip label and as the toast.
     */
    public final void copyResult() {
        String text = resultText.getText().toString().trim();
        if (!text.equals("")) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.copied), text);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the trimmed result aloud in the target language through SpeechAsync, and does nothing
     * when the result is empty.
     */
    public final void speakResult() {
        String text = resultText.getText().toString().trim();
        if (!text.equals("")) {
            new SpeechAsync(getActivity(), text, targetLanguage.getCode()).execute();
        }
    }

    /**
     * Sends the trimmed result as plain text through a chooser titled with the R.string.share_app
     * text followed by "...".
     */
    public final void shareResult() {
        String text = resultText.getText().toString().trim();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app) + "..."));
    }

    /**
     * The keyboard is hidden and the ad counters are updated before the input is checked, so an
     * empty input still advances the counters and can still load an ad. Ad loading is asynchronous
     * and does not hold up the translation that follows.
     */
    public void translate() {
        hideKeyboard();
        fullAdCounter = fullAdCounter + 1;
        // Matches only on exact equality. For example, if Constants.t_b_f_ad is 2, the second call
        // loads an interstitial and later calls never match again.
        if (fullAdCounter == Constants.t_b_f_ad) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // After a load, the dialog with the message Constants.t_ad_l_n is shown for
            // Constants.t_ad_m_a_l_n milliseconds, then closed, and the ad is shown if
            // interstitialAd is still set.
            InterstitialAd.load(getActivity(), Constants.a_i_m_inter_id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    int duration = Constants.t_ad_m_a_l_n;
                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.setMessage(Constants.t_ad_l_n);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(SimpleTransFragment.this.getActivity());
                            }
                        }
                    }, duration);
                    // Each full-screen outcome closes the dialog if it is still open, so a dialog
                    // closed early by the ad is not dismissed twice.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A dialog exists only after some earlier successful load, hence the null
                    // check.
                    interstitialAd = null;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
        translateCount = translateCount + 1;

        repeatAdCounter = repeatAdCounter + 1;
        // Because of the reset below, this matches every Constants.t_b_s_ad calls. For example,
        // with 3 it matches on calls 3, 6 and 9.
        if (repeatAdCounter == Constants.t_b_s_ad) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), Constants.a_i_m_inter_id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    int duration = Constants.t_ad_m_a_l_n;
                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.setMessage(Constants.t_ad_l_n);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(SimpleTransFragment.this.getActivity());
                            }
                        }
                    }, duration);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
            // Reset as soon as the load starts, whatever its result.
            repeatAdCounter = 0;
        }
        String text = inputEdit.getText().toString().trim();
        if (!text.equals("")) {
            // When Const.checkFirebaseSuccessful() is false, the remote values are fetched first
            // and translation waits for the fetch. A failed fetch translates nothing and says so
            // in a toast, and the result panel stays as it was.
            if (Const.checkFirebaseSuccessful()) {
                // TranslateAsync writes into resultText, and the panel is made visible at once
                // instead of waiting for the result.
                new TranslateAsync(getActivity(), text, sourceLanguage.getCode(), targetLanguage.getCode(), resultText).translate();
                resultContainer.setVisibility(View.VISIBLE);
            } else {
                fetchCallback(getActivity(), text);
            }
        }
    }

    /**
     * Fetches remote config with a cache expiration of 3600 seconds. The listener is tied to the
     * activity's lifecycle, and the translation runs inside it only when the fetch succeeds.
     */
    public void fetchCallback(Activity activity, final String text) {
        MyApplication.mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        MyApplication.mFirebaseRemoteConfig.fetch(3600L)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation comes before the reads, so getString returns the newly
                            // fetched values rather than the earlier ones.
                            MyApplication.mFirebaseRemoteConfig.activateFetched();
                            Const.TRANSLATE_GOOGLE = MyApplication.mFirebaseRemoteConfig.getString("TRANSLATE_GOOGLE");
                            Const.getDataParam = MyApplication.mFirebaseRemoteConfig.getString("getDataParam");
                            Log.i("SimpletransFragment", Const.TRANSLATE_GOOGLE);
                            new TranslateAsync(getActivity(), text, sourceLanguage.getCode(), targetLanguage.getCode(), resultText).translate();
                            resultContainer.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Check your internet connection and try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Hides the keyboard from the focused view, or from contentLayout when nothing has focus. Any
     * exception, such as one from a detached fragment with no activity, is printed and not
     * rethrown.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the languages again, so the pair saved in onPause is shown on return.
        loadSavedLanguages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves here so the pair survives the fragment going to the background.
        saveLanguages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An interstitial still waiting for its delay is not shown once the screen is gone, and
        // its loading dialog closes with the window.
        interstitialAd = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case speechRequestCode:
                    if (data != null) {
                        // Only the first recognized alternative is used; it fills the input
                        // without starting a translation.
                        ArrayList<String> texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        inputEdit.setText(texts.get(0));
                    }
                    break;
                case MyConstants.REQUEST_CROP:
                    if (data != null) {
                        // Any exception here, including one from a missing extra, is printed and
                        // not rethrown.
                        try {
                            String pathCrop = data.getStringExtra("key_crop");
                            new File(pathCrop);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MyConstants.REQUEST_FILE:
                    // data is not checked for null in this case, so a null intent ends in the
                    // catch below, like a missing extra.
                    try {
                        String pathPDF = data.getStringExtra("key_pdf_out_image");
                        new File(pathPDF).exists();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the seven ids listed here have an action.
        switch (view.getId()) {
            case R.id.ivSwap:
                swapLanguages();
                break;
            case R.id.ivRun:
                translate();
                break;
            case R.id.ivClear:
                clearInput();
                break;
            case R.id.ivSpeak:
                startVoiceInput();
                break;
            case R.id.ivCopy:
                copyResult();
                break;
            case R.id.ivVolume:
                speakResult();
                break;
            case R.id.ivShare:
                shareResult();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the search action translates and hides the keyboard. Returning false leaves the
        // event unconsumed, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            translate();
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        return false;
    }
}
