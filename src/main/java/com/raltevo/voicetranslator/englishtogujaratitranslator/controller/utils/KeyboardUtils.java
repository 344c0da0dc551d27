/*
 * Registers itself as a global-layout listener on the window's top view and turns each layout pass
 * into an open or closed reading. It keeps the last reading in keyboardOpen, so the listener is
 * called only when the reading changes.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes. On every layout of the activity's root
 * view the visible part of the window is measured; the keyboard counts as open when it covers more
 * than a quarter of the root view's height.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean open);
    }

    private final View rootView;
    private final SoftKeyboardToggleListener listener;
    private boolean keyboardOpen;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        // getRootView climbs from the content frame to the top view of the window, so height
        // covers the whole window and not only the content area.
        this.rootView = activity.findViewById(android.R.id.content).getRootView();
        this.listener = listener;
        // The view tree observer holds this object from here on, which is why the static factory
        // can drop its reference to it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        new KeyboardUtils(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        // Integer division floors height / 4. With height 2000 and visible.bottom 1200 the covered
        // part is 800, which is more than 500, so the keyboard is open; with bottom 1900 it is
        // 100, so closed.
        boolean open = height - visible.bottom > height / 4;
        // The keyboard starts closed, and the listener hears only changes.
        if (open != keyboardOpen) {
            keyboardOpen = open;
            listener.onToggleSoftKeyboard(open);
        }
    }
}
