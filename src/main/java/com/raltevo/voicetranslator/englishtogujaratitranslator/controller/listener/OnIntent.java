/*
 * Callback that passes one string to its implementer for intent handling.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.listener;

public interface OnIntent {
    void getIntent(String s);
}
