/*
 * Callback that passes one translated string to its implementer.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.listener;

public interface OnGetTran {
    void getTrans(String s);
}
