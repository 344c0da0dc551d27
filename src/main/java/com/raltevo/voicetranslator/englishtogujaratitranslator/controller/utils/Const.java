/*
 * Holds shared language tables and app settings as static fields. arrLang display names and
 * arrCode codes are parallel arrays matched by index, and the static block maps each index to a
 * Locale in lstLocale. checkFirebaseSuccessful reports whether the TRANSLATE_GOOGLE string has
 * been given a non-empty value.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Const {

    public static String TRANSLATE_GOOGLE = null;

    /**
     * Index 0 is the auto-detect entry and lines up with "auto" at index 0 of arrCode; both arrays
     * must keep the same order.
     */
    public static final String[] arrLang = {
            "Auto Detect","English","Gujarati"

    };

    public static String getDataParam;
    public static String PREF_APP = "CameraTranslate";
    public static String appDirName = "CameraTranslate";
    /**
     * Computed once when the class loads.
     */
    public static String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appDirName;
    /**
     * Copied into a LinkedList so entries can be added or removed, which the fixed-size
     * Arrays.asList view does not allow.
     */
    public static List<String> TRANSLATE_FROM = new LinkedList<>(Arrays.asList(arrLang));

    public static HashMap<Integer, Locale> lstLocale = new HashMap<Integer, Locale>();
    public static List<Locale> lst = new ArrayList<Locale>();

    public static final String[] arrCode = {
            "auto", "en", "gu-IN"
    };

    static {
        for (int i = 0; i < arrCode.length; i++) {
            // "auto" is not a language, so index 0 gets a placeholder locale; every other index
            // builds its Locale from the code, e.g. index 2 passes "gu-IN" whole as the language
            // argument.
            if (i == 0) {
                Locale auto_detect = new Locale("kaka");
                lstLocale.put(i, auto_detect);
            } else {
                Locale lang = new Locale(arrCode[i]);
                lstLocale.put(i, lang);
            }
        }
    }


    public static boolean checkFirebaseSuccessful() {
        // Returns false for both null and an empty string.
        return TRANSLATE_GOOGLE != null && TRANSLATE_GOOGLE.length() > 0;
    }
}
