/*
 * Pair of public int coordinates with no behaviour beyond its constructor.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One corner of a bounding polygon. Gson fills both fields by the keys "x" and "y"; a missing key
 * leaves its field at 0.
 */
public class ToaDoDiem {

    @SerializedName("x")
    @Expose
    public int x;
    @SerializedName("y")
    @Expose
    public int y;

    /**
     * Builds a point directly, without Gson. Any int is accepted, negative values included.
     */
    public ToaDoDiem(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
