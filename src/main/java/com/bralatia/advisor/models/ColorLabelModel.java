package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ColorLabelModel {
    @SerializedName("Data")
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    /** A colour label carries the same ColorLabelId/ColorLabel/Color fields as a note. */
    public static class Datum extends NotesModel.Datum {
        public Datum() {
            new NotesModel().super();
        }
    }
}
