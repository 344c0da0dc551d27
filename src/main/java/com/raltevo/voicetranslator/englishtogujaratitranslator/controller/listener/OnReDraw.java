/*
 * Callback that passes a list of points and an int move value for redrawing.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.listener;

import com.raltevo.voicetranslator.englishtogujaratitranslator.model.Point;

import java.util.List;

public interface OnReDraw {
    public void reDraw(List<Point> paths, int move);
}
