/*
 * Callback that passes one string of text to its implementer.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.listener;

public interface OnGetText {
    void getText(String s);
}
