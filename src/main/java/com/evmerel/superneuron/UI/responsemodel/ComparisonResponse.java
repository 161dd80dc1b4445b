/*
 * Carries six double scores, one per area, that Gson maps from JSON keys. Some keys contain
 * spaces, such as "PROBLEM SOLVING", which cannot be Java names. Every field has @Expose, so a
 * Gson built with excludeFieldsWithoutExposeAnnotation still reads them. Each field has one getter
 * and one setter.
 */
package com.evmerel.superneuron.UI.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComparisonResponse {

    @SerializedName("ATTENTION")
    @Expose
    private double ATTENTION;
    @SerializedName("MEMORY")
    @Expose
    private double MEMORY;
    @SerializedName("FLEXIBILITY")
    @Expose
    private double FLEXIBILITY;
    /**
     * The annotation binds the spaced JSON key to the underscore field name, so renaming the field
     * alone keeps the mapping.
     */
    @SerializedName("PROBLEM SOLVING")
    @Expose
    private double PROBLEM_SOLVING;
    @SerializedName("PROCESSING SPEED")
    @Expose
    private double PROCESSING_SPEED;
    @SerializedName("VISUAL PERCEPTION")
    @Expose
    private double VISUAL_PERCEPTION;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes even though it is a double, so 72.5 prints as
        // ATTENTION='72.5'.
        return "ComparisonResponse{" +
                "ATTENTION='" + ATTENTION + '\'' +
                ", MEMORY='" + MEMORY + '\'' +
                ", FLEXIBILITY='" + FLEXIBILITY + '\'' +
                ", PROBLEM_SOLVING='" + PROBLEM_SOLVING + '\'' +
                ", PROCESSING_SPEED='" + PROCESSING_SPEED + '\'' +
                ", VISUAL_PERCEPTION='" + VISUAL_PERCEPTION + '\'' +
                '}';
    }

    public double getATTENTION() {
        return ATTENTION;
    }

    public void setATTENTION(double ATTENTION) {
        this.ATTENTION = ATTENTION;
    }

    public double getMEMORY() {
        return MEMORY;
    }

    public void setMEMORY(double MEMORY) {
        this.MEMORY = MEMORY;
    }

    /**
     * Named FLEXIBLE, but it reads and writes the FLEXIBILITY field, which the "FLEXIBILITY" key
     * fills.
     */
    public double getFLEXIBLE() {
        return FLEXIBILITY;
    }

    public void setFLEXIBLE(double FLEXIBLE) {
        this.FLEXIBILITY = FLEXIBLE;
    }

    public double getPROBLEM_SOLVING() {
        return PROBLEM_SOLVING;
    }

    public void setPROBLEM_SOLVING(double PROBLEM_SOLVING) {
        this.PROBLEM_SOLVING = PROBLEM_SOLVING;
    }

    public double getPROCESSING_SPEED() {
        return PROCESSING_SPEED;
    }

    public void setPROCESSING_SPEED(double PROCESSING_SPEED) {
        this.PROCESSING_SPEED = PROCESSING_SPEED;
    }

    public double getVISUAL_PERCEPTION() {
        return VISUAL_PERCEPTION;
    }

    public void setVISUAL_PERCEPTION(double VISUAL_PERCEPTION) {
        this.VISUAL_PERCEPTION = VISUAL_PERCEPTION;
    }

}
