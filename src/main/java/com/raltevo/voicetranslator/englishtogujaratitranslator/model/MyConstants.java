/*
 * Shared constants: request codes for activity results, intent extra keys, and settings names with
 * their keys and default language names.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

public class MyConstants {

    /**
     * Values 1 to 5 are distinct, so a result handler can tell these requests apart by code alone.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    public static final int REQUEST_FILE = 4;
    public static final int REQUEST_PDF = 5;

    public static final String KEY_PDF_FILE_PATH = "key_pdf_file_path";
    public static final String KEY_PDF_OUT_IMAGE = "key_pdf_out_image";

    public static final String KEY_INTENT_CROP = "key_crop";

    public static final String SIMPLE_SETTINGS = "sampleapp.translator.simple.settings";

    /**
     * The SIMPLE and PRO groups use the same key strings "lang" and "langR"; only SIMPLE_SETTINGS
     * and PRO_SETTINGS differ.
     */
    public static final String SIMPLE_LANG = "lang";
    public static final String SIMPLE_LANG_R = "langR";
    /**
     * Defaults are display names matching LangConstants.arrLang entries, not codes from arrCode.
     */
    public static final String SIMPLE_LANG_DEFAULT = "English";
    public static final String SIMPLE_LANG_R_DEFAULT = "Gujarati";

    public static final String PRO_SETTINGS = "sampleapp.translator.pro.settings";
    public static final String PRO_LANG = "lang";
    public static final String PRO_LANG_R = "langR";
    public static final String PRO_LANG_DEFAULT = "English";
    public static final String PRO_LANG_R_DEFAULT = "Gujarati";

    public static final String FIRST_OPEN = "sampleapp.translator.first.open";
    public static final String FIRST_KEY = "key_first_open";


}
