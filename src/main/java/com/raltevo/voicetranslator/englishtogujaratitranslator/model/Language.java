/*
 * Mutable value holding one language's display name, code and flag drawable id, the same triple
 * LangConstants keeps in parallel arrays.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

public class Language {

    public String lang;
    public String code;
    /**
     * Drawable resource id, such as an entry of LangConstants.arrFlag.
     */
    public int flag;

    public Language(String lang, String code, int flag) {
        this.lang = lang;
        this.code = code;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getLang() {
        return lang;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
