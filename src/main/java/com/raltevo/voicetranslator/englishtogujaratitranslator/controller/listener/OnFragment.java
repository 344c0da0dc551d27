/*
 * Callback that passes a fragment name as a string to its implementer.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.listener;

public interface OnFragment {
    void getFragment(String name);
}
