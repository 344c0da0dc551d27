/*
 * Parallel arrays where index i pairs one language's display name, code and flag drawable, so
 * their order and length must stay matched.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;

public class LangConstants {

    public static final String[] arrLang = {"Auto Detect", "English", "Gujarati"};

    public static final String[] arrCode = {"auto", "en", "gu-IN"};

    public static final int[] arrFlag = {R.drawable.flag_auto, R.drawable.flag_english, R.drawable.flag_india};

}
