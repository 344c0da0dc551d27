/*
 * Gson-mapped entry pairing a text "description" with its "boundingPoly", a GiaTriHinh whose
 * vertices outline it; both fields take the JSON key of the same name.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Point {

    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Filled from the nested JSON object; it stays null when that key is absent.
     */
    @SerializedName("boundingPoly")
    @Expose
    public GiaTriHinh boundingPoly;

    public Point(String description, GiaTriHinh boundingPoly) {
        this.description = description;
        this.boundingPoly = boundingPoly;
    }

    public GiaTriHinh getBoundingPoly() {
        return boundingPoly;
    }

    public String getDescription() {
        return description;
    }

    public void setBoundingPoly(GiaTriHinh boundingPoly) {
        this.boundingPoly = boundingPoly;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
