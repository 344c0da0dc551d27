/*
 * Gson-mapped holder for a JSON object whose "vertices" array becomes a list of ToaDoDiem; Point
 * uses it for its "boundingPoly" field.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiaTriHinh {

    @SerializedName("vertices")
    @Expose
    public List<ToaDoDiem> vertices;

    public GiaTriHinh(List<ToaDoDiem> vertices) {
        this.vertices = vertices;
    }

    public List<ToaDoDiem> getVertices() {
        return vertices;
    }

    public void setVertices(List<ToaDoDiem> vertices) {
        this.vertices = vertices;
    }

}
